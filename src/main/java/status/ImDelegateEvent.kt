package status

/** What the IM SDK tells its delegate about receiving messages: a sync pass starts or ends. */
enum class ImDelegateEvent {
    START_RECEIVE_MSG,
    FINISH_RECEIVE_MSG
}
