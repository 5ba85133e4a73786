/*
 * Shows a loading layout inside BBTransActivity and closes it by local broadcast. showLoading
 * starts that activity with a LoadingTransCallback, whose onCreated sets the layout and registers
 * a LoadingReceiver for the "loadingDialog" action. dismissLoading sends that action and also
 * finishes any BBTransActivity directly. The receiver unregisters itself, clears the shared holder
 * and finishes its activity, so each created activity gets one receiver that lasts until the first
 * dismiss.
 */
package app.loading;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.UtilsTransActivity;
import com.blankj.utilcode.util.Utils;
import com.im.bbc.R;
import com.im.bbchat.activity.BBTransActivity;

import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GlobalLoadingUtils {

    public static final GlobalLoadingUtils instance = new GlobalLoadingUtils();

    private GlobalLoadingUtils() {

    }

    public final void showLoading() {
        Log.d("GlobalLoadingUtils", "startLoading() called");
        BBTransActivity.Companion.start(new LoadingTransCallback());
    }

    /**
     * If dismiss runs before onCreated has registered a receiver, the broadcast reaches no one and
     * only finishActivity closes the screen.
     */
    public final void dismissLoading() {
        final Intent i = new Intent("loadingDialog");
        LocalBroadcastManager.getInstance(Utils.getApp()).sendBroadcast(i);
        com.blankj.utilcode.util.ActivityUtils.finishActivity(BBTransActivity.class);
    }

    private static final  class LoadingTransCallback extends UtilsTransActivity.TransActivityDelegate {

        @Override
        public void onCreated(@NotNull UtilsTransActivity activity, @Nullable Bundle bundle) {
            super.onCreated(activity, bundle);
            activity.setContentView(R.layout.activity_bc_loading_dialog);
            final IntentFilter actionFilter = new IntentFilter();
            // This action string must match the one dismissLoading sends, or the receiver never
            // fires.
            actionFilter.addAction("loadingDialog");
            // Shared with the receiver so it can unregister itself and drop the reference
            final Ref.ObjectRef<LocalBroadcastManager> loadingReceiver = new Ref.ObjectRef<>();
            loadingReceiver.element = LocalBroadcastManager.getInstance(Utils.getApp());
            LocalBroadcastManager r = loadingReceiver.element;
            if (r != null) {
                r.registerReceiver(new LoadingReceiver(loadingReceiver, activity), actionFilter);
            }
        }
    }

    private static final  class LoadingReceiver extends BroadcastReceiver {

        private final Ref.ObjectRef<LocalBroadcastManager> holder;
        private final UtilsTransActivity activity;

        LoadingReceiver(@NotNull Ref.ObjectRef<LocalBroadcastManager> holder, @NotNull UtilsTransActivity activity) {
            this.holder = holder;
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("GlobalLoadingUtils", "onReceive() called" + " with: context = "+context+", intent = "+intent);
            LocalBroadcastManager m = holder.element;
            if (m!=null) {
                // Unregistering before finishing keeps a later broadcast from reaching this
                // receiver and finishing an already closed activity again.
                m.unregisterReceiver(this);
            }
            holder.element = null;
            activity.finish();
        }
    }
}
