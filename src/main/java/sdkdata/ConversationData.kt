package sdkdata

/** A conversation the IM side reports changed to a SyncCallback. */
class ConversationData
