/*
 * Checks a phone number against per-country rules and returns Success or a Failure carrying an
 * ApiException code. validate first applies a minimum-length gate of 9 for 86, 8 for 90 and 6
 * otherwise, failing with 404 and an empty message. It then matches a country regex; on a
 * mismatch, buildLengthError returns 400 when the length is within the expected bounds, or 401
 * with a localized message naming the expected length or range.
 */
package app.util

import android.text.TextUtils
import app.common.ResourceUtils
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.Utils
import com.im.bbc.R

/**
 * 电话号码验证工具类
 */
object PhoneValidator {

    /**
     * Exactly ten digits, used for country code 90.
     */
    private var tenDigitPattern = "^\\d{10}$"

    // 中国（+86）
    private var chinaMobilePattern = "^(1)[1-9]\\d{9}$" // 11位

    // 通用国际号码（8-15位纯数字）
    private var generalPhonePattern = "^\\d{8,15}$"

    /**
     * Country codes are matched as exact strings without a plus sign, so "+86" falls through to
     * the general rules.
     */
    private var chinaCountryCode = "86"
    private var turkeyCountryCode = "90"

    // 特殊国家专用长度定义
    private var chinaPhoneLength = 11
    /**
     * The expected length reported in code 90 errors; the regex also requires exactly ten digits.
     */
    private var turkeyPhoneLength = 10

    // 特殊国家最小长度
    private var minChinaLength = 9
    /**
     * Minimum lengths used only by the 404 length gate, which runs before any regex.
     */
    private var minTurkeyLength = 8

    // 默认最小长度
    private var minDefaultLength = 6

    /**
     * Bounds reported in general-number errors; they match the 8-15 range in generalPhonePattern.
     */
    private var minGeneralLength = 8
    private var maxGeneralLength = 15

    // Error codes 错误码定义
    private const val CODE_INCORRECT = 400      // 格式错误
    /**
     * 401 means the length is outside the country's expected length or range.
     */
    private const val CODE_LENGTH_WRONG = 401   // 长度错误
    /**
     * 404 is returned when the number is shorter than the country's minimum in isLengthValid.
     */
    private const val CODE_NOT_SUPPORTED = 404  // 不可用


    /**
     * 长度校验
     * @param countryCode 区号（如 86/90）
     * @param phone 手机号
     * @return Boolean 是否有效
     */
    private fun isLengthValid(countryCode: String, phone: String?): Boolean {
        // Null is never valid.
        if (phone == null) return false

        // For example, code 86 with "12345678" has length 8, which is below 9, so the number is
        // invalid.
        val minRequired = when (countryCode) {
            chinaCountryCode -> minChinaLength    // 86对应中国
            turkeyCountryCode -> minTurkeyLength
            else -> minDefaultLength
        }
        // Empty input also fails this check, since every minimum is above zero.
        return !(TextUtils.isEmpty(phone) || phone.length < minRequired)
    }

    /**
     * 验证电话号码格式
     * @param countryCode 国家区号（如86）
     * @param phone 纯数字手机号
     * @return 校验结果，失败时带错误码（400、401、404）
     */
    fun validate(countryCode: String, phone: String): Result2<Any> {
        // Too-short input stops here with 404 and an empty message, before any pattern is tried.
        if (!isLengthValid(countryCode, phone)) {
            return Result2.Failure(ApiException(CODE_NOT_SUPPORTED, ""))
        }

        // Each branch builds [regex matched, expected or minimum length, optional maximum]; only
        // the general branch adds the third element.
        val res: List<Any> = when (countryCode) {
            // 中国（+86）
            chinaCountryCode -> {
                listOf(
                    RegexUtils.isMatch(chinaMobilePattern, phone),
                    chinaPhoneLength
                )
            }

            // 土耳其（+90）
            turkeyCountryCode -> {
                listOf(
                    RegexUtils.isMatch(tenDigitPattern, phone),
                    turkeyPhoneLength
                )
            }

            // 通用国际号码
            else -> {
                listOf(
                    RegexUtils.isMatch(generalPhonePattern, phone),
                    minGeneralLength,
                    maxGeneralLength
                )
            }

        }
        // The casts rely on the list shape built above; maxIntLength is non-null only for the
        // general case.
        val isPhoneValidate = res[0] as Boolean
        val minIntLength = res[1] as Int
        val maxIntLength = if (res.size >= 3) { res[2] as Int } else null

        // Success carries a placeholder Any() value rather than the number.
        return if (isPhoneValidate) Result2.Success(Any())
        else buildLengthError(phone, minIntLength, maxIntLength)
    }

    /**
     * 构建长度错误
     * @param currentPhone 当前输入手机号
     * @param expectedLength 最小长度
     * @param maxLength 最大长度
     * @return Result.Failure
     */
    private fun buildLengthError(currentPhone: String, expectedLength: Int, maxLength: Int?): Result2<Any> {
        // General numbers: a length from min to max inclusive means a wrong format (400), e.g.
        // "123a5678"; otherwise 401 with "8-15", e.g. "1234567" for code 1, which passes the gate
        // of 6 but has length 7.
        return if (maxLength != null) {
            val isBetweenMinMax = currentPhone.length > (expectedLength - 1)
                    && currentPhone.length < (maxLength + 1)
            if (isBetweenMinMax) {
                Result2.Failure(ApiException(CODE_INCORRECT, ResourceUtils.getString(R.string.phone_incorrect)))
            } else {
                Result2.Failure(ApiException(CODE_LENGTH_WRONG,
                    Utils.getApp().getString(R.string.phone_incorrect_length,
                    "$expectedLength-${maxLength}")))
            }
        } else {
            // Fixed-length countries: the right length with a failed regex gives 400, e.g. code 86
            // with "21234567890"; any other length gives 401, e.g. "1234567890" reported against
            // 11.
            if (currentPhone.length == expectedLength) {
                Result2.Failure(ApiException(CODE_INCORRECT, ResourceUtils.getString(R.string.phone_incorrect)))
            } else {
                Result2.Failure(ApiException(CODE_LENGTH_WRONG,
                    Utils.getApp().getString(R.string.phone_incorrect_length,
                    expectedLength.toString())))
            }
        }
    }

    /**
     * Exposes 404 so callers can tell a too-short number from a format or length error.
     */
    fun getNotSupportedCode(): Int {
        return CODE_NOT_SUPPORTED
    }

}
