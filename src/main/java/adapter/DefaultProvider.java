package adapter;

import loadmore.FooterProvider;
import loadmore.LoadMoreFooter;

/**
 * Holds the process-wide footer provider, which defaults to LoadMoreFooter.
 */
public final class DefaultProvider {
  public static final DefaultProvider INSTANCE = new DefaultProvider();
  /**
   * Footer 提供者
   */
  private static FooterProvider impl = new LoadMoreFooter();

  private DefaultProvider() {
  }

  /**
   * Never null; no setter exists, so it is always the initial LoadMoreFooter.
   */
  public static FooterProvider getImpl() {
    return impl;
  }

}
