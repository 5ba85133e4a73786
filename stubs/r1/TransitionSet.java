// Stand-in for androidx.transition.TransitionSet with renamed members (a addListener, V removeListener, a0 setDuration, c addTarget); extends it.
package r1;

import android.view.View;

import androidx.transition.Transition;

public class TransitionSet extends androidx.transition.TransitionSet {
    public TransitionSet() {
    }

    public TransitionSet a(Transition.TransitionListener listener) {
        addListener(listener);
        return this;
    }

    public TransitionSet V(Transition.TransitionListener listener) {
        removeListener(listener);
        return this;
    }

    public TransitionSet a0(long duration) {
        setDuration(duration);
        return this;
    }

    public TransitionSet c(View target) {
        addTarget(target);
        return this;
    }
}
