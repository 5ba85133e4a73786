/*
 * Factory interface for AdapterHelper instances bound to a quick adapter. Its nested
 * DefaultFactory builds one by calling the AdapterHelper constructor on the adapter.
 */
package adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface AdapterHelperFactory {
  /**
   * 为适配器创建 AdapterHelper 实例
   *
   * @param baseQuickAdapter 需要绑定的适配器
   * @return AdapterHelper 实例
   */
  AdapterHelper createHelper(BaseQuickAdapter<?, ?> baseQuickAdapter);

  final class DefaultFactory {
    public static AdapterHelper create(AdapterHelperFactory factory, BaseQuickAdapter<?, ?> baseQuickAdapter) {
      return new AdapterHelper(baseQuickAdapter);
    }
  }
}
