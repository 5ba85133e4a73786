// Stand-in for a divider library's base item decoration (renamed package "decoration"; no served
// package holds it): the per-position padding providers that the project's RecyclerViewStateKt names.
package decoration;

import androidx.recyclerview.widget.RecyclerView;

public abstract class DividerDecoration extends RecyclerView.ItemDecoration {
    /** Padding in px before the divider's start, for the item at the position. */
    public interface StartPaddingProvider { int getPadding(int position); }

    public interface EndPaddingProvider { int getPadding(int position); }

    public interface TopPaddingProvider { int getPadding(int position); }

    public interface BottomPaddingProvider { int getPadding(int position); }
}
