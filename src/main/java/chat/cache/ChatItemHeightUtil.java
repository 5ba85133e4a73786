/*
 * Compares how tall a RecyclerView's attached children are against a pixel limit. measureHeight
 * returns their summed height clamped to the limit, and exceedsHeight reports whether the limit is
 * passed. Both walk the children in order, stop as soon as the running sum passes the limit, and
 * then also test the last child's bottom edge.
 */
package chat.cache;

import android.view.View;

import androidx.core.view.ViewGroupKt;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;

public final class ChatItemHeightUtil {
  public static final ChatItemHeightUtil instance = new ChatItemHeightUtil();
  
  private static final String TAG = "ChatItemHeightUtil";
  
  private ChatItemHeightUtil() {}
  
  private final int getViewHeight(View view) {
    return view.getHeight();
  }
  
  // Sums the heights of the visible children, capped at maxHeight.
  public final int measureHeight(RecyclerView recycleView, int maxHeight) {
    if (maxHeight <= 0)
      return 0; 
    if (recycleView.getChildCount() < 1)
      return 0; 
    View view = null;
    Iterator<View> iterator = ViewGroupKt.getChildren(recycleView).iterator();
    int total = 0;
    while (iterator.hasNext()) {
      view = iterator.next();
      total += getViewHeight(view);
      // With maxHeight 500 and children of 200, 200 and 150, the sum reaches 550 at the third
      // child, so 500 is returned there.
      if (total > maxHeight)
        return maxHeight; 
    } 
    // Catches extent the sum misses, such as gaps between children: two children of 200 whose last
    // bottom is 520 give 500, not 400.
    if (((view != null) ? view.getBottom() : 0) > maxHeight)
      return maxHeight; 
    return total;
  }
  
  public final boolean exceedsHeight(RecyclerView recycleView, int maxHeight) {
    // A non-positive limit counts as exceeded here, whereas measureHeight returns 0 for it.
    if (maxHeight <= 0)
      return true; 
    if (recycleView.getChildCount() < 1)
      return false; 
    View view = null;
    Iterator<View> iterator = ViewGroupKt.getChildren(recycleView).iterator();
    int total = 0;
    while (iterator.hasNext()) {
      view = iterator.next();
      total += getViewHeight(view);
      if (total > maxHeight)
        return true; 
    } 
    int bottom;
    if (view != null) {
      bottom = view.getBottom();
    } else {
      bottom = 0;
    } 
    return (bottom > maxHeight);
  }
}
