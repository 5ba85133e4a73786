package app.sandbox

/**
 * A picked image to put into the media cache before upload: its local path and size. compress 1
 * keeps the original file; any other value stores a scaled, compressed copy.
 */
class ImageTask(val path: String, val width: Int, val height: Int, val compress: Int = 0)
