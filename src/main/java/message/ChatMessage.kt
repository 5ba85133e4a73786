package message

/** A message of a chat that a SyncCallback loads for the IM side. */
class ChatMessage
