package sdkdata

/** A message the IM side reports changed to a SyncCallback. */
class MessageData
