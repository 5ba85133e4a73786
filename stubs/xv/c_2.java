// Stand-in for BasePopup's renamed AnimationHelper (xv.c_2): hands on to razerdp.util.animation.AnimationHelper.
package xv;

import android.view.animation.Animation;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.ScaleConfig;

public final class c_2 {
    private c_2() {}

    /** asAnimation() */
    public static Builder a() { return new Builder(); }

    /** AnimationHelper.AnimationBuilder with its renamed members */
    public static final class Builder extends AnimationHelper.AnimationBuilder {
        /** withAlpha(config) */
        public Builder b(AlphaConfig config) { withAlpha(config); return this; }
        /** withScale(config) */
        public Builder c(ScaleConfig config) { withScale(config); return this; }
        /** toDismiss() */
        public Animation d() { return toDismiss(); }
        /** toShow() */
        public Animation f() { return toShow(); }
    }
}
