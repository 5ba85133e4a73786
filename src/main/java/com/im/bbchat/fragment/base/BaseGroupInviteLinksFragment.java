/*
 * Abstract ViewBinding fragment base whose subclasses must implement refreshInviteLinks to reload
 * their links.
 */
package com.im.bbchat.fragment.base;

import androidx.viewbinding.ViewBinding;

import com.im.bbchat.base.BaseFragment;

/**
 * 群组邀请链接类的基类
 */
public abstract class BaseGroupInviteLinksFragment<T extends ViewBinding> extends BaseFragment<T> {

    public abstract void refreshInviteLinks();

}
