/*
 * Inflates one or more generated view bindings from each layout family with an inflater themed by
 * AppTheme. Most tests only call inflate and rely on it not throwing. The others also check wiring
 * that the layout or its widgets set up: a merge layout's children land in the given parent, and
 * toolbar-state roots carry a title view. The emoji panel also names its trigger button, and a
 * compound switch passes its checked state to the switch inside it.
 */
package ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import androidx.test.core.app.ApplicationProvider;
import app.chat.binding.ActionRowBinding;
import app.chat.binding.StubContainerBinding;
import com.im.bbc.R;
import com.im.bbchat.widget.SwitchButton;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import ui.binding2.MeetingCardLayoutBinding;

/**
 * One binding of each layout family inflates its layout under the app theme; a binding throws
 * when a view it looks up is missing, which fails the test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingsInflateTest {
    /**
     * A bare application context carries no AppTheme. The wrapper supplies the theme's attributes,
     * which the layouts' theme references need in order to resolve.
     */
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme));

    @Test
    public void namedIdLayoutsInflate() {
        // Inflated with no parent, so the layout's root becomes the binding's root.
        ActivityLoginPageBinding.inflate(inflater);
    }

    @Test
    public void mergeLayoutFillsItsParent() {
        FrameLayout parent = new FrameLayout(inflater.getContext());
        // A merge layout has no root of its own, so this binding takes the parent. Its views are
        // added straight into that parent, which is what the assertSame checks: tvConfirm has no
        // wrapper in between.
        ViewConfirmBinding binding = ViewConfirmBinding.inflate(inflater, parent);
        assertSame(parent, binding.tvConfirm.getParent());
    }

    @Test
    public void numberedIdLayoutsInflate() {
        ActionRowBinding.inflate(inflater);
        StubContainerBinding.inflate(inflater);
    }

    @Test
    public void stateToolbarLayoutsAddTheirToolbar() {
        // findViewById gives null when the toolbar lacks the title view, so assertNotNull shows
        // that each root built its toolbar with the title inside.
        assertNotNull(FeedbackBinding.inflate(inflater).getRoot().getCustomToolBar().findViewById(R.id.tvTopBarTitle));
        assertNotNull(AccountSecurityBinding.inflate(inflater).getRoot().getCustomToolBar().findViewById(R.id.tvTopBarTitle));
    }

    @Test
    public void meetingLayoutsInflate() {
        MeetingCardLayoutBinding.inflate(inflater);
    }

    @Test
    public void keyboardPanelKnowsItsTriggerButton() {
        BottomEditViewPopupBinding binding = BottomEditViewPopupBinding.inflate(inflater);
        // The panel holds its trigger by view id, and that id must be the emoji button's id from
        // the same layout.
        assertEquals(binding.emojiButton.getId(), binding.emotionPanel.getBindingTriggerViewId());
    }

    @Test
    public void compoundWidgetsInflateTheirOwnLayouts() {
        AppSettingsNotificationsBinding binding = AppSettingsNotificationsBinding.inflate(inflater);
        binding.soundSwitch.setChecked(true, false);
        // The inner SwitchButton exists only if soundSwitch inflated its own layout, and its
        // checked state shows that setChecked reached it.
        SwitchButton inner = binding.soundSwitch.findViewById(R.id.switchButton);
        assertTrue(inner.isChecked());
    }

    @Test
    public void contactLayoutsInflate() {
        UserRemarkInfoBinding.inflate(inflater);
        ActivityChatSearchBinding.inflate(inflater);
        ChatMessageSearchBinding.inflate(inflater);
        ContactsNewBinding.inflate(inflater);
        ContactsNewItemBinding.inflate(inflater);
        PhoneContactsBinding.inflate(inflater);
        PhoneContactItemBinding.inflate(inflater);
    }

    @Test
    public void imageViewLayoutsInflate() {
        BlockUserItemBinding.inflate(inflater);
        GroupQrJoinUserItemBinding.inflate(inflater);
        MyQrCodeBinding.inflate(inflater);
    }
}
