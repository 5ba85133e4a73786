// Stand-in for PictureSelector's PictureSelector under the renamed package np: the real com.luck.picture.lib.basic.PictureSelector.
package np

typealias PictureSelector = com.luck.picture.lib.basic.PictureSelector
