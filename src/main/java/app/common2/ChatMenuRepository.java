/*
 * Decides which chat features and menu entries apply to one chat, using a ChatPermissionData that
 * holds a role bit set (type), a feature bit set (mask) and the chat id. Factory.create builds
 * that data from an optional mask and the chat kind parsed from the id, while fromData wraps data
 * that already exists. The instance methods then test single bits, and getHasMenuItems also asks
 * Factory.eventsFor whether the chat has extra menu events. The static forwarders and the Factory
 * field expose the same three factory calls.
 */
package app.common2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import chat.ChatTarget;

public final class ChatMenuRepository {
    /**
     * May be null when built through fromData(null). The private getters then give 0 for both bit
     * sets.
     */
    private final ChatPermissionData permissionData;

    /**
     * The only Factory instance; the static forwarders and getHasMenuItems go through it.
     */
    public static final Factory Factory = new Factory(null);

    /** Static forwarder of Factory.create, for Kotlin callers (which cannot reach the nested class named like the field). */
    public static ChatMenuRepository create(final Integer menuMask, final String chatId) {
        return Factory.create(menuMask, chatId);
    }

    /** Static forwarder of Factory.fromData, for Kotlin callers. */
    public static ChatMenuRepository fromData(final ChatPermissionData data) {
        return Factory.fromData(data);
    }

    /** Static forwarder of Factory.eventsFor, for Kotlin callers. */
    public static List<MenuItem2> eventsFor(final String chatId) {
        return Factory.eventsFor(chatId);
    }

    private ChatMenuRepository(final ChatPermissionData chatPermissionData) {
        this.permissionData = chatPermissionData;
    }

    /**
     * Public overload that Factory calls; the marker argument is ignored.
     */
    public ChatMenuRepository(final ChatPermissionData chatPermissionData, final DefaultConstructorMarker marker) {
        this(chatPermissionData);
    }

    /**
     * Returns 0 without data, so isOwner and isAdmin are both false.
     */
    private final int getType() {
        final int result;
        if (permissionData != null) {
            result = this.permissionData.getType();
        } else {
            result = 0;
        }
        return result;
    }

    /**
     * Returns 0 without data, so every mask check is false and isIconStyle is true.
     */
    private final int getMask() {
        final int result;
        if (permissionData != null) {
            result = this.permissionData.getMask();
        } else {
            result = 0;
        }
        return result;
    }

    /**
     * Type bit 1. The default type 3 for group and other chats sets it, and type 0 for single
     * chats does not.
     */
    public final boolean isOwner() {
        int type = this.getType();
        return (type & 1) != 0;
    }

    /**
     * Mask bit 1 is the same bit that isIconStyle negates and that getHasMenuItems accepts as a
     * reason to show a menu.
     */
    public final boolean getHasOwnerMask() {
        int mask = this.getMask();
        return (mask & 1) != 0;
    }

    /**
     * True when any of the given bits is set in the chat's mask, not only when all are. For
     * example, hasMask(6) with mask 4 is true, and hasMask(0) is always false.
     */
    public final boolean hasMask(final int mask) {
        int maskSelf = this.getMask();
        return (mask & maskSelf) != 0;
    }

    /**
     * Mask bit 4, the same bit canShowLastSeen tests.
     */
    public final boolean getHasAdminMask() {
        int mask = this.getMask();
        return (mask & 4) != 0;
    }

    /**
     * Type bit 2. For example, type 3 gives true here and in isOwner.
     */
    public final boolean isAdmin() {
        int type = this.getType();
        return (type & 2) != 0;
    }

    /**
     * Mask bit 2, the same bit canInput tests.
     */
    public final boolean getIsAdminMask() {
        int maskSelf = this.getMask();
        return (maskSelf & 2) != 0;
    }

    /** Mask bit 2: the chat takes input. */
    public final boolean canInput() {
        return hasMask(2);
    }

    /** Mask bit 4: the peer's last-seen time is shown. */
    public final boolean canShowLastSeen() {
        return hasMask(4);
    }

    /** Mask bit 8: messages open the long-click menu. */
    public final boolean canLongClick() {
        return hasMask(8);
    }

    /** Mask bit 16: voice and video calls. */
    public final boolean canCall() {
        return hasMask(16);
    }

    /** Mask bit 32: messages wait until the peer is added as a friend. */
    public final boolean needAddFriend() {
        return hasMask(32);
    }

    /** The input's plus-box style (no menu box) unless mask bit 1 gives the chat its own menu. */
    public final boolean isIconStyle() {
        return !this.getHasOwnerMask();
    }

    /**
     * True for a chat whose parsed target is a mass group, or for any chat with mask bit 1.
     */
    public final boolean getHasMenuItems() {
        final Factory factory = Factory;
        String chatId;
        // eventsFor rejects a null id, so a missing data object or chat id becomes an empty
        // string.
        if (permissionData == null || (chatId = permissionData.getChatId()) == null) {
            chatId = "";
        }
        return !factory.eventsFor(chatId).isEmpty() || this.getHasOwnerMask();
    }

    public static final class Factory {
            private Factory() {
            }

            public Factory(final DefaultConstructorMarker marker) {
                this();
            }

            /**
             * Single chats get type 0. Group chats and every other kind get 3, which sets both the
             * owner and admin bits.
             */
            private final int defaultTypeFor(final String chatId) {
                final ChatTarget target = ChatTarget.parse(chatId);
                int roleValue;
                if (target.isSingle()) {
                    roleValue = 0;
                } else if (target.isGroup()) {
                    roleValue = 3;
                } else {
                    roleValue = 3;
                }
                return roleValue;
            }

            /**
             * Single chats get mask 0, so every feature is off. Groups get 15 (bits 1, 2, 4 and
             * 8), so canCall and needAddFriend are false. Any other kind gets 63, which sets all
             * six bits.
             */
            private final int defaultMaskFor(final String chatId) {
                final ChatTarget target = ChatTarget.parse(chatId);
                int maskValue;
                if (target.isSingle()) {
                    maskValue = 0;
                } else if (target.isGroup()) {
                    maskValue = 15;
                } else {
                    maskValue = 63;
                }
                return maskValue;
            }

            /**
             * A non-null menuMask replaces only the mask. The type is always the default for the
             * chat kind. For example, create(null, groupId) yields type 3 and mask 15: canInput,
             * canShowLastSeen and canLongClick are true, and canCall is false.
             */
            public final ChatMenuRepository create(final Integer menuMask, final String chatId) {
                Intrinsics.checkNotNullParameter(chatId, "chatId");
                int maskValue;
                if (menuMask != null) {
                    maskValue = menuMask;
                } else {
                    maskValue = this.defaultMaskFor(chatId);
                }
                final int typeValue = this.defaultTypeFor(chatId);
                return new ChatMenuRepository(new ChatPermissionData(typeValue, maskValue, chatId), null);
            }

            /**
             * Wraps the given data as is, including null.
             */
            public final ChatMenuRepository fromData(final ChatPermissionData data) {
                return new ChatMenuRepository(data, null);
            }

            /**
             * Returns a one-element list holding MASS_DELIVERY for mass-group chats; otherwise
             * returns a new empty list.
             */
            public final List<MenuItem2> eventsFor(final String chatId) {
                Intrinsics.checkNotNullParameter(chatId, "chatId");
                return ChatTarget.parse(chatId).isMassGroup() ? or.o_2.n(new MenuItem2[]{MenuItem2.MASS_DELIVERY}) : (List<MenuItem2>) new ArrayList<MenuItem2>();
            }
        }
}
