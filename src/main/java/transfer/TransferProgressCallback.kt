package transfer

/** Hears a file transfer's progress (the video preview keeps one while its file downloads). */
interface TransferProgressCallback
