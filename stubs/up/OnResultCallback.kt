// Stand-in for PictureSelector's OnResultCallbackListener under the renamed package up: the real com.luck.picture.lib.interfaces.OnResultCallbackListener.
package up

typealias OnResultCallback<T> = com.luck.picture.lib.interfaces.OnResultCallbackListener<T>
