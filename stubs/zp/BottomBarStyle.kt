// Stand-in for PictureSelector's BottomBarStyle under the renamed package zp: the real com.luck.picture.lib.style.BottomNavBarStyle.
package zp

typealias BottomBarStyle = com.luck.picture.lib.style.BottomNavBarStyle
