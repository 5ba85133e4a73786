/*
 * State whose onAction shows the disconnected title on the fragment and stays put. Cancel and
 * select-all also stay, while delete or done hand over to a new SearchState for the same fragment.
 */
package app.conversation.state;

import kotlin.jvm.internal.Intrinsics;

import com.im.bbchat.fragment.ConversationListFragment;

public final class EditingState extends BaseListState {
    public EditingState(ConversationListFragment fragment) {
        super();
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.fragment = fragment;
    }

    @Override
    public ListState onAction() {
        fragment.showDisconnectedTitle();
        return this;
    }

    @Override
    public ListState onCancel() {
        return this;
    }

    @Override
    public ListState onSelectAll() {
        return this;
    }

    @Override
    public ListState onDelete() {
        return new SearchState(fragment);
    }

    @Override
    public ListState onDone() {
        return new SearchState(fragment);
    }

    private final ConversationListFragment fragment;
}
