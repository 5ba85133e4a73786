package app.conversation.state;

/**
 * State of the conversation list; each transition returns the next state.
 */
public interface ListState {

    /**
     * Each handler returns the state to use next; returning this means no transition.
     */
    ListState onAction();

    ListState onCancel();

    ListState onSelectAll();

    ListState onDelete();

    ListState onDone();
}
