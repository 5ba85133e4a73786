/*
 * Binds a message cell of eight child views: a sending-status view, two spacers, title and
 * subtitle text, an icon, a time text and a divider. inflate attaches the layout to a required
 * parent and binds that parent. bind resolves the IDs in order and throws a NullPointerException
 * naming the first missing one. Several fields are filled from IDs with different names, so the
 * lookups in bind show which view each field holds.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.sdk.view.message.widget.IMMessageSendingView;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class MessageSendingCellBinding implements ViewBinding {
    /**
     * The view given to bind; through inflate this is the caller's parent.
     */
    @NonNull
    private final View rootView;

    /**
     * Filled from the constructor's sendingView parameter, which bind reads from
     * ResourceIds.sendingView.
     */
    @NonNull
    public final IMMessageSendingView imMessageStatusImg;

    @NonNull
    public final View spacerStart;

    @NonNull
    public final View spacerEnd;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView timeText;

    @NonNull
    public final View divider;

    private MessageSendingCellBinding(@NonNull View rootView,
                                      @NonNull IMMessageSendingView sendingView,
                                      @NonNull View spacerStart,
                                      @NonNull View spacerEnd,
                                      @NonNull AppCompatTextView titleText,
                                      @NonNull AppCompatImageView icon,
                                      @NonNull AppCompatTextView subtitleText,
                                      @NonNull AppCompatTextView timeText,
                                      @NonNull View divider) {
        this.rootView = rootView;
        this.imMessageStatusImg = sendingView;
        this.spacerStart = spacerStart;
        this.spacerEnd = spacerEnd;
        this.titleText = titleText;
        this.icon = icon;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.divider = divider;
    }

    /**
     * Each lookup runs only if every earlier one succeeded, so a binding is returned only when all
     * eight children exist.
     */
    @NonNull
    public static MessageSendingCellBinding bind(@NonNull View rootView) {
        // id records the ID being looked up. For example, if no view has
        // ResourceIds.secondaryText, the spacer, title and icon lookups succeed and the exception
        // names secondaryText.
        int id = ResourceIds.sendingView;
        IMMessageSendingView sendingView = ViewBindings.findChildViewById(rootView, id);
        if (sendingView != null) {
            id = ResourceIds.spacerStart;
            View spacerStart = ViewBindings.findChildViewById(rootView, id);
            if (spacerStart != null) {
                id = ResourceIds.spacerEnd;
                View spacerEnd = ViewBindings.findChildViewById(rootView, id);
                if (spacerEnd != null) {
                    // Field names differ from the IDs here: titleText comes from primaryText, icon
                    // from primaryIcon, subtitleText from secondaryText, and timeText from
                    // infoText.
                    id = ResourceIds.primaryText;
                    AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        id = ResourceIds.primaryIcon;
                        AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
                        if (icon != null) {
                            id = ResourceIds.secondaryText;
                            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                            if (subtitleText != null) {
                                id = ResourceIds.infoText;
                                AppCompatTextView timeText = ViewBindings.findChildViewById(rootView, id);
                                if (timeText != null) {
                                    id = ResourceIds.divider;
                                    View divider = ViewBindings.findChildViewById(rootView, id);
                                    if (divider != null) {
                                        // rootView is passed as given; no cast is needed because
                                        // the root field is a plain View.
                                        return new MessageSendingCellBinding(rootView, sendingView, spacerStart, spacerEnd,
                                                titleText, icon, subtitleText, timeText, divider);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup, with id still set to the ID that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The parent is required. The layout is attached to it by the two-argument inflate, and the
     * parent is then bound, so getRoot returns the parent.
     */
    @NonNull
    public static MessageSendingCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // Fails early with the message "parent" instead of passing null into the inflater.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(LayoutIds.messageSendingCell, parent);
        return bind(parent);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
