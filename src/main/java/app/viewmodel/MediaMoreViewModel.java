/*
 * Android view model that keeps a single IMMediaMoreActionVo, null until setActionVo stores one
 * and returned as is by getActionVo.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import kotlin.jvm.internal.Intrinsics;

import com.im.sdk.view.vo.IMMediaMoreActionVo;

public final class MediaMoreViewModel extends AndroidViewModel {
    private IMMediaMoreActionVo actionVo;

    public MediaMoreViewModel(Application application) {
        super(application);
        // Throws when application is null, but only after super has already received it.
        Intrinsics.checkNotNullParameter(application, "application");
    }

    public final IMMediaMoreActionVo getActionVo() {
        return this.actionVo;
    }

    public final void setActionVo(IMMediaMoreActionVo vo) {
        this.actionVo = vo;
    }
}
