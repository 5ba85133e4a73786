/*
 * Gson-mapped metadata for one file: bucket and object ids, type, name, path, size, picture
 * dimensions and media duration.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is nullable, so callers must handle null as well as the empty-string and zero
 * defaults.
 */
@Keep
data class FileItemVo(
    @c_2("bucketId")
    var bucketId: String? = "",
    @c_2("file_type")
    var fileType: String? = "",
    /*
    照片的高
     */
    @c_2("height")
    var height: Int? = 0,
    @c_2("objectId")
    var objectId: String? = "",
    /*
    照片的宽
     */
    @c_2("width")
    var width: Int? = 0,
    /*
    文件路径
     */
    @c_2("path")
    var path: String? = "",
    @c_2("size")
    var size: Long? = 0L,
    @c_2("fileName")
    var fileName: String? = "",
    /*
       Audio视频才有用
    */
    @c_2("duration")
    var duration: Long? = 0
)
