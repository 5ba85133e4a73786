// Stand-in for PictureSelector's UiStyle under the renamed package zp: the real com.luck.picture.lib.style.PictureSelectorStyle.
package zp

typealias UiStyle = com.luck.picture.lib.style.PictureSelectorStyle
