/*
 * State whose onAction shows the receiving title and stays put. Cancel returns to a new IdleState,
 * select-all moves to a new EditingState, and done stays. Delete returns a new SearchState on the
 * same fragment rather than this instance.
 */
package app.conversation.state;

import kotlin.jvm.internal.Intrinsics;

import com.im.bbchat.fragment.ConversationListFragment;

public final class SearchState extends BaseListState {
    public SearchState(ConversationListFragment fragment) {
        super();
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.fragment = fragment;
    }

    @Override
    public ListState onAction() {
        fragment.showReceivingTitle();
        return this;
    }

    @Override
    public ListState onCancel() {
        return new IdleState(fragment);
    }

    @Override
    public ListState onSelectAll() {
        return new EditingState(fragment);
    }

    @Override
    public ListState onDelete() {
        return new SearchState(fragment);
    }

    @Override
    public ListState onDone() {
        return this;
    }

    private final ConversationListFragment fragment;
}
