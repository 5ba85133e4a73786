/*
 * A mutable phone contact: country code, number, label, nickname and user id. label starts as ""
 * and the other fields start as null. getFullNumber and getDialCode build their strings from
 * countryCode when they are called, so a later setter call changes what they return.
 */
package app.entity;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PhoneNumber {
    /**
     * 国家代码
     */
    private String countryCode;

    /**
     * 电话号码
     */
    private String number;

    /**
     * 标签
     */
    private String label = "";

    /**
     * 昵称
     */
    private String nickname;

    /**
     * 用户编号
     */
    private String userId;

    /**
     * 拨号代码
     */
    public final String getCountryCode() {
        return this.countryCode;
    }

    /**
     * 获取电话号码
     */
    public final String getNumber() {
        return this.number;
    }

    /**
     * 获取标签
     */
    @NotNull
    public final String getLabel() {
        return this.label;
    }

    /**
     * 获取昵称
     */
    public final String getNickname() {
        return this.nickname;
    }

    /**
     * 获取用户编号
     */
    public final String getUserId() {
        return this.userId;
    }

    /**
     * 国家代码为 1 或 7 时附带号码，否则只返回国家代码
     */
    public final String getFullNumber() {
        // Examples: countryCode "1" with number "5550100" gives "15550100"; countryCode "44" gives
        // "44"; a null countryCode gives "null" through String.valueOf. With code "1" or "7" and a
        // null number, the text "null" is appended, as in "1null".
        return Intrinsics.areEqual(this.countryCode, "1") ? this.countryCode + this.number : (Intrinsics.areEqual(this.countryCode, "7") ? this.countryCode + this.number : String.valueOf(this.countryCode));
    }

    /**
     * 拨号代码
     */
    public final String getDialCode() {
        // Prefixes a plus sign, so "44" becomes "+44". A null countryCode yields "+null".
        return "+" + this.countryCode;
    }

    /**
     * 设置拨号代码
     */
    public final void setCountryCode(@Nullable String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * 设置电话号码
     */
    public final void setNumber(@Nullable String number) {
        this.number = number;
    }

    public final void setLabel(@NotNull String label) {
        this.label = label;
    }

    public final void setNickname(@Nullable String nickname) {
        this.nickname = nickname;
    }

    public final void setUserId(@Nullable String userId) {
        this.userId = userId;
    }
}
