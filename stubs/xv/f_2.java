// Stand-in for BasePopup's renamed ScaleConfig (xv.f_2): extends razerdp.util.animation.ScaleConfig.
package xv;

import razerdp.util.animation.Direction;
import razerdp.util.animation.ScaleConfig;

public class f_2 extends ScaleConfig {
    /** from(directions) */
    public f_2 k(Direction... directions) { from(directions); return this; }
    /** to(directions) */
    public f_2 m(Direction... directions) { to(directions); return this; }
    /** scale(from, to) */
    public f_2 l(float from, float to) { scale(from, to); return this; }
}
