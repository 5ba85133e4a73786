/*
 * Binds the chat screen layout. After inflating it, bind resolves each required child by id into
 * final fields and hands two included sub-layouts to their own binding classes. Lookups run in a
 * fixed order inside a labeled block. The first id that finds no view breaks out and becomes a
 * NullPointerException naming that resource, so a returned binding has every field set. The root
 * must be a StateToolBarConstraintLayout: it is cast twice and also stored as toolbarLayout.
 * Callers keep the binding and reach views through its public fields.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;
import com.im.bbchat.widget.BBChatInputView;
import com.im.sdk.view.message.widget.IMSelectMessageOperatorView;
import com.im.bbchat.widget.keyborad1.view.PanelSwitchLayout;
import com.im.bbchat.widget.keyborad1.view.content.RelativeContentContainer;
import com.im.bbchat.widget.keyborad1.view.panel.PanelContainer;
import com.im.bbchat.widget.keyborad1.view.panel.PanelView;

import org.garrobex.core.ui.layout.StateToolBarConstraintLayout;

public final class ChatBbActivityBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot; bind also stores this same object in
     * toolbarLayout.
     */
    @NonNull
    private final StateToolBarConstraintLayout rootView;

    /**
     * Holds the stub itself; if a caller inflates it, the view that replaces it is not tracked
     * here and this field keeps pointing to the stub, as with the other ViewStub fields.
     */
    @NonNull
    public final ViewStub atViewStub;

    @NonNull
    public final View bottomLine;

    /**
     * Not found by id: bind stores the cast root here, so this is always the same object as
     * rootView.
     */
    @NonNull
    public final StateToolBarConstraintLayout toolbarLayout;

    @NonNull
    public final BBChatInputView inputBox;

    @NonNull
    public final FrameLayout chatList;

    @NonNull
    public final RelativeContentContainer contentContainer;

    @NonNull
    public final ViewStub meetingStub;

    @NonNull
    public final ViewStub noticeStub;

    @NonNull
    public final IMSelectMessageOperatorView selectOperatorView;

    @NonNull
    public final PanelContainer panelContainer;

    @NonNull
    public final PanelSwitchLayout panelSwitchLayout;

    /**
     * Binding of the included quote layout, built by QuoteMessagePopupBinding.bind from the view
     * found under R.id.quoteLayout.
     */
    @NonNull
    public final QuoteMessagePopupBinding quoteBinding;

    @NonNull
    public final ViewStub settingMenuStub;

    @NonNull
    public final View topBox;

    @NonNull
    public final View topLine;

    @NonNull
    public final BBAppCompatTextView notFriendTipsText;

    @NonNull
    public final PanelView additionPanel;

    @NonNull
    public final PanelView emotionPanel;

    /**
     * Binding of the included top bar, built by ViewToolbarLayoutChatBinding.bind from the view
     * found under R.id.viewChatTopBar.
     */
    @NonNull
    public final ViewToolbarLayoutChatBinding topBarBinding;

    private ChatBbActivityBinding(@NonNull StateToolBarConstraintLayout rootView,
            @NonNull ViewStub atViewStub, @NonNull View bottomLine,
            @NonNull StateToolBarConstraintLayout toolbarLayout, @NonNull BBChatInputView inputBox,
            @NonNull FrameLayout chatList, @NonNull RelativeContentContainer contentContainer,
            @NonNull ViewStub meetingStub, @NonNull ViewStub noticeStub,
            @NonNull IMSelectMessageOperatorView selectOperatorView,
            @NonNull PanelContainer panelContainer, @NonNull PanelSwitchLayout panelSwitchLayout,
            @NonNull QuoteMessagePopupBinding quoteBinding, @NonNull ViewStub settingMenuStub,
            @NonNull View topBox, @NonNull View topLine,
            @NonNull BBAppCompatTextView notFriendTipsText, @NonNull PanelView additionPanel,
            @NonNull PanelView emotionPanel, @NonNull ViewToolbarLayoutChatBinding topBarBinding) {
        this.rootView = rootView;
        this.atViewStub = atViewStub;
        this.bottomLine = bottomLine;
        this.toolbarLayout = toolbarLayout;
        this.inputBox = inputBox;
        this.chatList = chatList;
        this.contentContainer = contentContainer;
        this.meetingStub = meetingStub;
        this.noticeStub = noticeStub;
        this.selectOperatorView = selectOperatorView;
        this.panelContainer = panelContainer;
        this.panelSwitchLayout = panelSwitchLayout;
        this.quoteBinding = quoteBinding;
        this.settingMenuStub = settingMenuStub;
        this.topBox = topBox;
        this.topLine = topLine;
        this.notFriendTipsText = notFriendTipsText;
        this.additionPanel = additionPanel;
        this.emotionPanel = emotionPanel;
        this.topBarBinding = topBarBinding;
    }

    @Override
    @NonNull
    public StateToolBarConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatBbActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the caller must add getRoot to a container
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatBbActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the layout's own root even when a parent is given,
        // so bind gets the StateToolBarConstraintLayout and not the parent; attachment follows by
        // hand, and a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_chat_bb, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatBbActivityBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // Every break skips the return and reaches the throw with id holding the failed lookup;
        // for example, if chatList is absent, id is R.id.chatList at the break and all lookups
        // after it are skipped.
        missingId: {
            id = R.id.atViewStub;
            ViewStub atViewStub = ViewBindings.findChildViewById(rootView, id);
            if (atViewStub == null) {
                break missingId;
            }

            id = R.id.bottomLineView;
            View bottomLine = ViewBindings.findChildViewById(rootView, id);
            if (bottomLine == null) {
                break missingId;
            }

            // This cast runs before the remaining lookups, so a root of another type throws
            // ClassCastException even if a later view would also be missing.
            StateToolBarConstraintLayout toolbarLayout = (StateToolBarConstraintLayout) rootView;

            id = R.id.chatInputBoxView;
            BBChatInputView inputBox = ViewBindings.findChildViewById(rootView, id);
            if (inputBox == null) {
                break missingId;
            }

            id = R.id.chatList;
            FrameLayout chatList = ViewBindings.findChildViewById(rootView, id);
            if (chatList == null) {
                break missingId;
            }

            id = R.id.content_view;
            RelativeContentContainer contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.groupMeetingViewStub;
            ViewStub meetingStub = ViewBindings.findChildViewById(rootView, id);
            if (meetingStub == null) {
                break missingId;
            }

            id = R.id.groupNoticeViewStub;
            ViewStub noticeStub = ViewBindings.findChildViewById(rootView, id);
            if (noticeStub == null) {
                break missingId;
            }

            id = R.id.layoutSelectMessageOperater;
            IMSelectMessageOperatorView selectOperatorView = ViewBindings.findChildViewById(rootView, id);
            if (selectOperatorView == null) {
                break missingId;
            }

            id = R.id.panel_container;
            PanelContainer panelContainer = ViewBindings.findChildViewById(rootView, id);
            if (panelContainer == null) {
                break missingId;
            }

            id = R.id.panel_switch_layout;
            PanelSwitchLayout panelSwitchLayout = ViewBindings.findChildViewById(rootView, id);
            if (panelSwitchLayout == null) {
                break missingId;
            }

            id = R.id.quoteLayout;
            View quoteLayout = ViewBindings.findChildViewById(rootView, id);
            if (quoteLayout == null) {
                break missingId;
            }
            // Only the include's root is checked here; resolving the views inside it is left to
            // QuoteMessagePopupBinding.bind.
            QuoteMessagePopupBinding quoteBinding = QuoteMessagePopupBinding.bind(quoteLayout);

            id = R.id.settingMenuStub;
            ViewStub settingMenuStub = ViewBindings.findChildViewById(rootView, id);
            if (settingMenuStub == null) {
                break missingId;
            }

            id = R.id.topBox;
            View topBox = ViewBindings.findChildViewById(rootView, id);
            if (topBox == null) {
                break missingId;
            }

            id = R.id.topLineView;
            View topLine = ViewBindings.findChildViewById(rootView, id);
            if (topLine == null) {
                break missingId;
            }

            id = R.id.tvNotFriendTips;
            BBAppCompatTextView notFriendTipsText = ViewBindings.findChildViewById(rootView, id);
            if (notFriendTipsText == null) {
                break missingId;
            }

            id = R.id.viewChatPanelAddition;
            PanelView additionPanel = ViewBindings.findChildViewById(rootView, id);
            if (additionPanel == null) {
                break missingId;
            }

            id = R.id.viewChatPanelEmotion;
            PanelView emotionPanel = ViewBindings.findChildViewById(rootView, id);
            if (emotionPanel == null) {
                break missingId;
            }

            id = R.id.viewChatTopBar;
            View viewChatTopBar = ViewBindings.findChildViewById(rootView, id);
            if (viewChatTopBar == null) {
                break missingId;
            }
            // As with the quote layout, only the top bar's root is checked here and its inner
            // views are resolved by ViewToolbarLayoutChatBinding.bind.
            ViewToolbarLayoutChatBinding topBarBinding = ViewToolbarLayoutChatBinding.bind(viewChatTopBar);

            // The root is cast again for the rootView argument, so rootView and toolbarLayout
            // receive the same object.
            return new ChatBbActivityBinding((StateToolBarConstraintLayout) rootView, atViewStub,
                    bottomLine, toolbarLayout, inputBox, chatList, contentContainer, meetingStub,
                    noticeStub, selectOperatorView, panelContainer, panelSwitchLayout, quoteBinding,
                    settingMenuStub, topBox, topLine, notFriendTipsText, additionPanel, emotionPanel,
                    topBarBinding);
        }
        // Reached only through a break; getResourceName turns the failed numeric id into its
        // resource name, so the message ends with a name such as id/chatList rather than a bare
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
