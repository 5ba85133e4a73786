// Stand-in for PictureSelector's MediaType under the renamed package op: the real com.luck.picture.lib.config.SelectMimeType.
package op

typealias MediaType = com.luck.picture.lib.config.SelectMimeType
