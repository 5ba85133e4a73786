/*
 * Hosts the area-picking navigation graph and lets a fragment open it for a result and read that
 * result back. Companion.launch starts the page with request code 1200, and parseResult turns the
 * returned intent's AREA_RESULT_ID and AREA_RESULT_NAME extras into an ItemRecord.
 */
package com.im.bbchat.activity;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.im.bbc.R;
import com.im.bbchat.base.BaseActivity;

import app.items.ItemRecord;

public final class AreaActivity extends BaseActivity {
    public static final AreaActivity.Companion Companion = new AreaActivity.Companion((DefaultConstructorMarker) null);

    @Override
    public void initViews() {
        this.setContentView(R.layout.activity_area);
        NavHostFragment fragment = NavHostFragment.create(R.navigation.nav_area);
        Intrinsics.checkNotNullExpressionValue(fragment, "create(R.navigation.nav_area)");
        // Adds a NavHostFragment built from nav_area into fragmentContainer under the tag
        // AREA_FRAGMENT.
        this.getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, fragment, "AREA_FRAGMENT").commit();
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initObservers() {
    }

    public static final class Companion {
        public final void launch(Fragment fragment) {
            Intrinsics.checkNotNullParameter(fragment, "fragment");
            Intent intent = new Intent(fragment.getActivity(), AreaActivity.class);
            // The result is delivered to this fragment's onActivityResult with request code 1200.
            fragment.startActivityForResult(intent, 1200);
        }

        /**
         * Returns null for a null intent. A missing extra becomes an empty string, and the third
         * field is always 0. For example, an intent carrying only AREA_RESULT_ID "12" gives
         * ItemRecord("12", "", 0).
         */
        public final ItemRecord parseResult(Intent data) {
            if (data != null) {
                String areaId = data.getStringExtra("AREA_RESULT_ID");
                if (areaId == null) {
                    areaId = "";
                }

                String areaName = data.getStringExtra("AREA_RESULT_NAME");
                if (areaName == null) {
                    areaName = "";
                }

                return new ItemRecord(areaId, areaName, 0);
            } else {
                return null;
            }
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
