package chat2

/**
 * The chat screen's sends that go beyond a message (written from ChatListActivity): the group
 * invites IMSdk.inviteToGroup hands on.
 */
class MessageSender {

    /** One invite from the group chat chatId (its invite message id fromId) to the user targetId. */
    class InviteItem(val chatId: String, val fromId: String, val targetId: String)
}
