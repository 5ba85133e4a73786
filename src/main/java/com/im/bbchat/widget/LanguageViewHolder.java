/*
 * Binds a Country row in a list. It shows the name, shows or hides a status icon based on the
 * selected flag, and forwards clicks to dispatchEvent with a 600 ms throttle. The position and
 * item passed on are read when the click happens, not taken from the bind arguments.
 */
package com.im.bbchat.widget;

import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.im.bbc.R;

import app.contact.Country;

import app.common.ViewUtils;

import multitype.ItemViewHolder;

public final class LanguageViewHolder extends ItemViewHolder<Country> {

    public LanguageViewHolder(View view) {
        super(view);
    }

    @Override
    public void bind(Country language, int i) {
        TextView tvLanguageName = itemView.findViewById(R.id.tvLanguageName);
        if (tvLanguageName != null)
            tvLanguageName.setText(language.getName());

        if (language.isSelected()) {
            View ivLanguageStatus = itemView.findViewById(R.id.ivLanguageStatus);
            if (ivLanguageStatus != null) ViewUtils.visible(ivLanguageStatus);
        } else {
            View ivLanguageStatus = itemView.findViewById(R.id.ivLanguageStatus);
            if (ivLanguageStatus != null) ViewUtils.gone(ivLanguageStatus);
        }

        // A new listener is installed on each bind, so its throttle timer starts over whenever the
        // row is rebound.
        View itemView = this.itemView;
        // 忽略间隔 600ms 内的重复点击
        itemView.setOnClickListener(new View.OnClickListener() {
            private long lastClickTime = 0L;
            private long delayMills = 600L;

            @Override
            public void onClick(View v) {
                if (delayMills == 0L) {
                    LanguageViewHolder.this.dispatchEvent(v, LanguageViewHolder.this.getLayoutPosition(),
                            LanguageViewHolder.this.getItem(LanguageViewHolder.this.getLayoutPosition()), false);
                } else {
                    // Every click restarts the window, even one that is ignored. Clicks at 1000,
                    // 1400 and 2100 ms dispatch at 1000, skip 1400 (a 400 ms gap), and dispatch at
                    // 2100 (700 ms after 1400).
                    if (SystemClock.elapsedRealtime() - lastClickTime > delayMills) {
                        LanguageViewHolder.this.dispatchEvent(v, LanguageViewHolder.this.getLayoutPosition(),
                                LanguageViewHolder.this.getItem(LanguageViewHolder.this.getLayoutPosition()), false);
                    }
                    lastClickTime = SystemClock.elapsedRealtime();
                }
            }
        });
    }
}
