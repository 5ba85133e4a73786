package adapter;

import quickadapter.MessageAdapter;

/**
 * Builds the AdapterHelper bound to a message adapter.
 */
public interface AdapterHelperFactory {
  /**
   * 为适配器创建 AdapterHelper 实例
   *
   * @param baseQuickAdapter 需要绑定的适配器
   * @return AdapterHelper 实例
   */
  AdapterHelper createHelper(MessageAdapter<?, ?> baseQuickAdapter);

  final class DefaultFactory {
    /**
     * Ignores factory and always builds a plain AdapterHelper for the adapter.
     */
    public static AdapterHelper create(AdapterHelperFactory factory, MessageAdapter<?, ?> baseQuickAdapter) {
      return new AdapterHelper(baseQuickAdapter);
    }
  }
}
