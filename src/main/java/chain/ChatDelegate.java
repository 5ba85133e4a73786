package chain;

import java.util.List;

/** Runs the steps of a dialog chain one after another, each when the one before is dismissed. */
public final class ChatDelegate {
    private final List<ChatHost> hosts;
    private int index;

    public ChatDelegate(List<ChatHost> hosts) {
        this.hosts = hosts;
    }

    /** Runs the step at the given position; past the last step the chain ends. */
    public final void proceed(int index) {
        if (index < 0 || index >= hosts.size()) {
            return;
        }
        this.index = index;
        hosts.get(index).setChain(this);
    }

    /** The current step is done: runs the step at next. */
    public final void dispatchDismiss(int next) {
        proceed(next);
    }

    /** The current step is done: runs the one after it. */
    public final void dispatchDismiss() {
        dispatchDismiss(index + 1);
    }

    /** Bit 1 of mask takes the default next step: the one after the current. */
    public static void dispatchDismiss$default(ChatDelegate chain, int next, int mask, Object marker) {
        if ((mask & 1) != 0) {
            chain.dispatchDismiss();
        } else {
            chain.dispatchDismiss(next);
        }
    }
}
