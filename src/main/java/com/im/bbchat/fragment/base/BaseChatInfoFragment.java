/*
 * Abstract ViewBinding fragment base whose subclasses must supply their information text through
 * getInfoText.
 */
package com.im.bbchat.fragment.base;

import androidx.viewbinding.ViewBinding;

import com.im.bbchat.base.BaseFragment;

/**
 * 聊天信息类的基类
 */
public abstract class BaseChatInfoFragment<T extends ViewBinding> extends BaseFragment<T> {

    public abstract String getInfoText();

}
