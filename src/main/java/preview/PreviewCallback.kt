package preview

/** What the caller of a one-picture preview hands it for the picture at [url]. */
class PreviewCallback(val url: String)
