package mediacallback

/** The media picker's result: the picked items, or cancel (PictureSelector's result listener). */
typealias PickResultCallback<T> = com.luck.picture.lib.interfaces.OnResultCallbackListener<T>
