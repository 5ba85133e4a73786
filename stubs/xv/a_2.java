// Stand-in for BasePopup's renamed AlphaConfig (xv.a_2): its constants are razerdp.util.animation.AlphaConfig's.
package xv;

import razerdp.util.animation.AlphaConfig;

public final class a_2 {
    private a_2() {}
    /** AlphaConfig.IN */
    public static final AlphaConfig r = AlphaConfig.IN;
}
