// Stand-in for PictureSelector's Compressor under the renamed package rp: the real com.luck.picture.lib.engine.CompressEngine.
package rp

typealias Compressor = com.luck.picture.lib.engine.CompressEngine
