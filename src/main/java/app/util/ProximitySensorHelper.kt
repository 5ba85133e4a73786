/*
 * Turns the screen off while the device is held near the face, by pairing a proximity listener
 * with a PROXIMITY_SCREEN_OFF wake lock. A reading at or below zero acquires the lock, and any
 * positive reading releases it. The sensor manager, sensor and wake lock are created once, from
 * the application context, when the object first loads. startListening registers the listener, and
 * stopListening unregisters it and releases the lock.
 */
package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.PowerManager
import com.blankj.utilcode.util.Utils

@SuppressLint("InvalidWakeLockTag")
object ProximitySensorHelper {
    /**
     * 距离传感器辅助类 - 用于语音播放防蓝屏
     *
     * 该类通过检测设备是否靠近面部来控制屏幕唤醒锁的获取和释放，
     * 有效防止在使用听筒播放语音时意外触碰屏幕导致的蓝屏问题。
     *
     * 使用方法：
     * 1. 在语音播放前调用 ProximitySensorHelper.startListening()
     * 2. 在语音播放结束后调用 ProximitySensorHelper.stopListening()
     */

    private val application = Utils.getApp()
    private val sensorManager = application.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    /**
     * The default proximity sensor is registered in startListening.
     */
    private val proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY)
    private val powerManager = application.getSystemService(Context.POWER_SERVICE) as PowerManager

    // 创建距离感应传感器的 WakeLock，用于在贴近面部时锁定屏幕
    private val proximityWakeLock: PowerManager.WakeLock = powerManager.newWakeLock(
        PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK,   // 使用距离传感器类型
        "ProximityWake" // WakeLock 的标签
    )

    // 距离传感器监听器，用于监听设备是否靠近或远离面部
    private val proximityListener = object : SensorEventListener {
        @SuppressLint("WakelockTimeout")
        override fun onSensorChanged(event: SensorEvent?) {
            // 如果传感器事件为空则直接返回
            if (event == null) return

            // 获取距离传感器的当前值（单位通常为厘米）
            val distance = event.values[0]

            // 如果距离小于等于0表示设备贴近面部
            if (distance <= 0) {
                // The isHeld check keeps the reference-counted lock from being acquired again on
                // repeated near readings.
                if (!proximityWakeLock.isHeld) {
                    proximityWakeLock.acquire()
                }
            }
            // 如果距离大于0表示设备远离面部
            else {
                if (proximityWakeLock.isHeld) {
                     // Turning reference counting off lets this single release free the lock no
                     // matter how it was acquired.
                     proximityWakeLock.setReferenceCounted(false)
                     proximityWakeLock.release()
                }
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
            // 监听传感器精度变化（当前未使用）
        }
    }

    /**
     * 注册距离传感器监听器
     *
     * 在语音播放开始前调用此方法，以启动距离感应功能
     */
    fun startListening() {
        // SENSOR_DELAY_NORMAL is enough for near/far changes, which arrive as discrete readings.
        sensorManager.registerListener(
            proximityListener,
            proximitySensor,
            SensorManager.SENSOR_DELAY_NORMAL
        )
    }

    /**
     * 注销距离传感器监听器并释放资源
     *
     * 在语音播放结束后调用此方法以避免资源泄漏
     */
    fun stopListening() {
        // Unregistering first means no later event can re-acquire the lock after it is released
        // below.
        sensorManager.unregisterListener(proximityListener)
        if (proximityWakeLock.isHeld) {
            proximityWakeLock.release()
        } else {
            // When the lock is not held, reference counting is turned off so this release does not
            // throw an under-locked error.
            proximityWakeLock.setReferenceCounted(false)
            proximityWakeLock.release()
        }
    }
}
