// Stand-in for PictureSelector's OnCallbackListener under the renamed package up: the real com.luck.picture.lib.interfaces.OnCallbackListener.
package up

typealias OnCallback<T> = com.luck.picture.lib.interfaces.OnCallbackListener<T>
