// Stand-in for PictureSelector's LocalMedia under the renamed package sp: the real com.luck.picture.lib.entity.LocalMedia.
package sp

typealias LocalMedia = com.luck.picture.lib.entity.LocalMedia
