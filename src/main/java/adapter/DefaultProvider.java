/*
 * Holds the process-wide load-more footer: a single LoadMoreFooter created when the class loads,
 * which getImpl returns to every caller.
 */
package adapter;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import loadmore.LoadMoreFooter;

public final class DefaultProvider {
  public static final DefaultProvider INSTANCE = new DefaultProvider();
  /**
   * Footer 提供者
   */
  private static BaseLoadMoreView impl = new LoadMoreFooter();

  private DefaultProvider() {
  }

  public static BaseLoadMoreView getImpl() {
    return impl;
  }

}
