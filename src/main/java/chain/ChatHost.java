package chain;

/**
 * One step of the start-up dialog chain (DialogChainManager): a popup or a queued link that runs
 * when the chain reaches it and hands on through the chain when it is done.
 */
public interface ChatHost {
    /** The step's place in the chain: lower values run first. */
    int getType();

    /** The chain reached this step; the step runs and later calls chain.dispatchDismiss. */
    void setChain(ChatDelegate chain);

    void dismiss();
}
