package com.im.bbchat.base;

import androidx.viewbinding.ViewBinding;

/**
 * 带搜索功能的页面
 */
public abstract class BaseSearchFragment<T extends ViewBinding> extends BaseFragment<T> {


}
