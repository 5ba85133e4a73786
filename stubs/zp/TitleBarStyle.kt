// Stand-in for PictureSelector's TitleBarStyle under the renamed package zp: the real com.luck.picture.lib.style.TitleBarStyle.
package zp

typealias TitleBarStyle = com.luck.picture.lib.style.TitleBarStyle
