package mediaentity

/** One item the media picker returns (PictureSelector's LocalMedia: paths, mime type, size, duration). */
typealias PickedMedia = com.luck.picture.lib.entity.LocalMedia
