package app.preview

/** What a preview shows when it is one picture at [url] (an avatar) rather than a chat's media. */
class PreviewUrlSource(val url: String)
