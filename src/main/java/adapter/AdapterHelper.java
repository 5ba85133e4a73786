package adapter;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Made by AdapterHelperFactory for one message adapter; BRVAH's load-more module for that adapter
 * does the work.
 */
public class AdapterHelper extends BaseLoadMoreModule {
  public AdapterHelper(BaseQuickAdapter<?, ?> baseQuickAdapter) {
    super(baseQuickAdapter);
  }
}
