package com.im.bbchat.widget.keyborad1.view.panel;

/**
 * Contract for a view whose trigger control decides whether a target panel is shown or hidden.
 */
public interface PanelToggleHost {
    /**
     * 返回影响目标面板显示隐藏行为的 view 的 id
     *
     * @return view 的 id 值
     */
    int getBindingTriggerViewId();

    /**
     * 表示本事件被观测的 view 目前是否具有可交互性, 即是是否可被用户操作, 点击
     *
     * @return 查询目标触发控件的交互性质
     */
    boolean isTriggerViewCanToggle();

    /**
     * 查询目标面板是否显示
     *
     * @return 返回目标面板是否显示
     */
    boolean isShowing();
}
