/*
 * Maps a device record from JSON, binding each property to a snake_case key through the aliased
 * SerializedName annotation, with defaults of empty strings, zeros, false or null for absent
 * values. toEntity copies the record into a DeviceInfo, flattening the nested place info into
 * country, region, city and timezone fields.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import app.entity.DeviceInfo
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class MyDeviceInfoItem(
    @c_2("id")
    var id: String?="",
    @c_2("uid")
    var uid: String?="",
    @c_2("os")
    var os: String?="",

    @c_2("device_name")
    var deviceName: String?="",

    @c_2("device_id")
    var deviceId: String?="",

    @c_2("ip")
    var ip: String?="",

    @c_2("expire_time")
    var expireTime: Long?=0L,
    @c_2("over")
    var over: String?="",

    @c_2("tn")
    var tn: String?="",


    @c_2("version")
    var version: String?="",

    @c_2("is_online")
    var isOnline: Boolean?=false,
    @c_2("last_active_time")
    var lastActiveTime: Long?=0L,
    @c_2("create_time")
    var createTime: Long?=0L,

    @c_2("update_time")
    var updateTime: Long?=0L,

    @c_2("place_info")
    var placeInfoItem: PlaceInfoItem?=null) {


    /**
     * Builds a new DeviceInfo and copies each field across, passing nullable values on unchanged.
     */
    fun toEntity(): DeviceInfo?{
        // A record with no id gives null instead of an entity, so callers must skip a null result.
        if (id==null) return null
        return DeviceInfo().apply {
            this.id = this@MyDeviceInfoItem.id?:""
            this.deviceId = this@MyDeviceInfoItem.deviceId
            this.expireTime = this@MyDeviceInfoItem.expireTime
            this.tn = this@MyDeviceInfoItem.tn
            this.updateTime = this@MyDeviceInfoItem.updateTime
            this.createTime = this@MyDeviceInfoItem.createTime
            this.deviceName = this@MyDeviceInfoItem.deviceName
            this.ip = this@MyDeviceInfoItem.ip
            this.os = this@MyDeviceInfoItem.os
            this.over = this@MyDeviceInfoItem.over
            this.uid = this@MyDeviceInfoItem.uid
            this.version = this@MyDeviceInfoItem.version
            // When place_info is missing, all five location fields end up null.
            this.country = placeInfoItem?.country
            this.countryCode = placeInfoItem?.countryCode
            this.regionName = placeInfoItem?.regionName
            this.city = placeInfoItem?.city
            this.timezone = placeInfoItem?.timezone
            // Null and false both become 0, and only true gives 1, so isOnline null stores 0.
            this.online = if (isOnline==true) { 1 } else { 0 }
            this.lastActiveTime = this@MyDeviceInfoItem.lastActiveTime

        }
    }

}
