/*
 * Keeps a local database cache of login devices, read and written through the app database's
 * settingDao. refreshLoginDevices fetches the list from MyDeviceApi, converts each item to a
 * DeviceInfo, replaces the cached rows and then posts a SignalEvent. If appDatabase or settingDao
 * is null, the safe calls make every cache operation do nothing.
 */
package app.chat.store

import app.api.MyDeviceApi
import app.database.AppDatabaseManager
import app.entity.DeviceInfo
import app.network.ApiException
import app.network.ErrorCode
import app.result.Result2
import com.im.bbchat.event.SignalEvent

// 数据库缓存设备登录信息管理
object LoginDevicesManager {

    // 清除所有设备登录记录
    fun clearLoginDevices() {
        AppDatabaseManager.getInstance().appDatabase?.settingDao?.deleteAll()
    }

    // 获取所有设备登录记录
    fun getLoginDevices(): MutableList<DeviceInfo>? {
        return AppDatabaseManager.getInstance().appDatabase?.settingDao?.all
    }

    // 数据库插入本地设备登录记录
    fun saveLoginDevices(devices: MutableList<DeviceInfo>?) {
        devices?.let {
            AppDatabaseManager.getInstance().appDatabase?.settingDao?.insertAll(devices)
        }
    }

    suspend fun refreshLoginDevices(): Result2<*> {
        return when(val result = MyDeviceApi.execute()) {
            is Result2.Success -> {
                val devices = ArrayList<DeviceInfo>()
                result.value?.items?.forEach {
                    val deviceInfo = it.toEntity()
                    // Items whose toEntity returns null are dropped, so the saved list may be
                    // shorter than the response.
                    if (deviceInfo != null) {
                        devices.add(deviceInfo)
                    }
                }
                // An empty fetch keeps the old cache, because clearing happens only when there are
                // rows to replace it with.
                if (devices.isNotEmpty()) {
                    // 保存到本地数据库
                    clearLoginDevices()
                    saveLoginDevices(devices)
                }
                // 发送信号事件
                SignalEvent.Companion.post()
                // The SignalEvent is posted even when nothing was saved. The success carries no
                // device data, so the fresh list must be read back with getLoginDevices.
                Result2.Success(Any())
            }
            else -> Result2.Failure(ApiException(ErrorCode.ERROR_COMMON))
        }
    }

}
