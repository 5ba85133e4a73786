// Stand-in for androidx.transition.TransitionSet under a renamed name (k0 addTransition, a0 setDuration, c0 setInterpolator); extends it.
package r1;

import android.animation.TimeInterpolator;

import androidx.transition.Transition;
import androidx.transition.TransitionSet;

public class f0_2 extends TransitionSet {
    public f0_2() {
    }

    public f0_2 k0(Transition transition) {
        addTransition(transition);
        return this;
    }

    public f0_2 a0(long duration) {
        setDuration(duration);
        return this;
    }

    public f0_2 c0(TimeInterpolator interpolator) {
        setInterpolator(interpolator);
        return this;
    }
}
