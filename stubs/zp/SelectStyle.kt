// Stand-in for PictureSelector's SelectStyle under the renamed package zp: the real com.luck.picture.lib.style.SelectMainStyle.
package zp

typealias SelectStyle = com.luck.picture.lib.style.SelectMainStyle
