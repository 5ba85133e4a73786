// Stand-in for the renamed utilcodex class PermissionUtils (b0_2); hands on to com.blankj.utilcode.util.PermissionUtils.
package com.blankj.utilcode.util;

import java.util.List;

public final class b0_2 {
    private final PermissionUtils request;
    private b0_2(PermissionUtils request) { this.request = request; }
    public static b0_2 y(String... permissions) { return new b0_2(PermissionUtils.permission(permissions)); }
    public b0_2 A(d_2 listener) {
        request.rationale((activity, shouldRequest) -> listener.a(activity, shouldRequest::again));
        return this;
    }
    public b0_2 n(b_2 callback) {
        request.callback(new PermissionUtils.FullCallback() {
            @Override public void onGranted(List<String> granted) { callback.a(granted); }
            @Override public void onDenied(List<String> deniedForever, List<String> denied) { callback.b(deniedForever, denied); }
        });
        return this;
    }
    public void B() { request.request(); }
    public static void w() { PermissionUtils.launchAppDetailsSettings(); }

    /** PermissionUtils.FullCallback */
    public interface b_2 {
        void a(List<String> granted);
        void b(List<String> deniedForever, List<String> denied);
    }

    /** PermissionUtils.OnRationaleListener */
    public interface d_2 {
        void a(UtilsTransActivity activity, a_2 shouldRequest);

        /** OnRationaleListener.ShouldRequest */
        interface a_2 { void a(boolean again); }
    }
}
