/*
 * Popup whose content is inflated from RelativeItemBinding in the constructor; once onViewCreated
 * runs, a tap on the container dismisses it through a 600 ms ThrottledClickListener, and the
 * recycler view takes the current theme's background drawable when the theme supplies one.
 */
package com.im.meeting.view.meeting.popup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import app.theme.AudioVideoThemeProvider;

import com.chad.library.adapter.base.BaseBinderAdapter;

import razerdp.basepopup.BasePopupWindow;

import ui.binding2.RelativeItemBinding;

/**
 * 播放设备Popup
 *
 * */
public final class PlaybackDevicePopupWindow extends BasePopupWindow {

    private RelativeItemBinding mBinding;
    private Callback listener;
    private final BaseBinderAdapter mutex = new BaseBinderAdapter();

    public PlaybackDevicePopupWindow(Context context) {
        super(context);
        // Assigns mBinding here; onViewCreated reads mBinding, so the inflate has to happen first.
        setContentView(onCreateContentView());
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        mBinding.container.setOnClickListener(new ThrottledClickListener(600, this));

        Drawable backgroundDrawable =
                AudioVideoThemeProvider.companion.getInstance().getTheme().getBgDrawable();
        // A null drawable leaves the recycler view's layout background in place.
        if (backgroundDrawable != null) {
            mBinding.recyclerView.setBackground(backgroundDrawable);
        }
    }

    public View onCreateContentView() {
        mBinding = RelativeItemBinding.inflateInto(LayoutInflater.from(getContext()), null, false);
        return mBinding.getRoot();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Releases the callback reference when the popup closes.
        listener = null;
    }

    /**
     * 监听器
     */
    public interface Callback {


    }


}
