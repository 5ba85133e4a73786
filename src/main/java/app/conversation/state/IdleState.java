/*
 * State whose onAction shows the chats title and stays put. Select-all moves to a new
 * EditingState, delete moves to a new SearchState, and cancel or done keep this state.
 */
package app.conversation.state;

import kotlin.jvm.internal.Intrinsics;

import com.im.bbchat.fragment.ConversationListFragment;

public final class IdleState extends BaseListState {

    public IdleState(ConversationListFragment fragment) {
        super();
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        // The fragment is passed on to every state this one creates.
        this.fragment = fragment;
    }

    @Override
    public ListState onAction() {
        fragment.showChatsTitle();
        return this;
    }

    @Override
    public ListState onCancel() {
        return this;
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
