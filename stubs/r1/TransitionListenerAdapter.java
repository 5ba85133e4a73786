// Stand-in for androidx.transition.TransitionListenerAdapter with onTransitionEnd renamed a; extends it.
package r1;

import androidx.transition.Transition;

public class TransitionListenerAdapter extends androidx.transition.TransitionListenerAdapter {
    public void a(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        a(transition);
    }
}
