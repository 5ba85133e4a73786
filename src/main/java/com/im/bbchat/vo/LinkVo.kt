/*
 * Describes a link as internal or external, with a sub type, a URL and extra text, and Gson turns
 * it into JSON for share links. convertToShareLink wraps a URL in a LinkVo: internal when its
 * scheme is bbchat, external otherwise. That LinkVo is turned into JSON, encoded with StringCodec
 * and appended to the share page as the data query parameter. shareUrl and downUrl are mutable
 * values in the companion object, shared across the whole process.
 */
package com.im.bbchat.vo

import android.net.Uri
import android.text.TextUtils
import androidx.annotation.Keep
import app.util.LanguageHelper
import app.util.StringCodec
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.annotations.SerializedName

@Keep
data class LinkVo(
    val type: Int = TYPE_EXTERNAL, @field:SerializedName("sub_type") val subType: Int = SUB_TYPE_EX_NORMAL, val url: String? = null, val ext: String? = null
) {
    fun isExternal(): Boolean = type == TYPE_EXTERNAL

    fun isInternal(): Boolean = type == TYPE_INTERNAL

    companion object {
        const val TYPE_INTERNAL = 1
        const val TYPE_EXTERNAL = 2

        //INTERNAL
        const val SUB_TYPE_IN_NORMAL = 100
        const val SUB_TYPE_IN_CONTACTS = 101
        const val SUB_TYPE_IN_GROUP = 102
        const val SUB_TYPE_IN_OFFICIAL = 103
        const val SUB_TYPE_IN_MOMENTS = 104
        const val SUB_TYPE_IN_NEARBY = 105
        const val SUB_TYPE_IN_APPLETS = 106
        const val SUB_TYPE_IN_WALLET = 107
        const val SUB_TYPE_IN_COIN = 1081
        const val SUB_TYPE_IN_NEWS = 109

        //EXTERNAL
        const val SUB_TYPE_EX_NORMAL = 201

        /**
         * Empty until something sets it. buildShareLink fills in a default page if it is still
         * empty.
         */
        var shareUrl: String = ""
        var downUrl: String = ""

        fun createExternalLink(url: String, ext: String? = null): LinkVo = LinkVo(TYPE_EXTERNAL, SUB_TYPE_EX_NORMAL, url, ext)

        fun createInternalLink(url: String, ext: String? = null): LinkVo = LinkVo(TYPE_INTERNAL, SUB_TYPE_IN_NORMAL, url, ext)

        private fun buildShareLink(vo: LinkVo): String {
            val json = GsonUtils.toJson(vo)
            val encode = StringCodec.encode(json)
            if (TextUtils.isEmpty(shareUrl)) shareUrl = "https://share.example/transition.html"
            // Returns shareUrl followed by "?lang=en&data=" and the encoded JSON. lang is always
            // en here, whatever the app's language is.
            return shareUrl + "?lang=en&data=" + encode
        }

        fun convertToShareLink(url: String): String {
            var link = url
            try {
                // Blank input and URLs that already start with shareUrl are returned unchanged, so
                // converting twice does not wrap a link a second time.
                if (url.isBlank() || (shareUrl.isNotEmpty() && url.startsWith(shareUrl))) return link

                val isBBChat = isBbchatScheme(url)
                link = buildShareLink(if (isBBChat) createInternalLink(url) else createExternalLink(url))
                return link
            } catch (e: Exception) {
                // On any exception the original url is returned, because link keeps that value
                // until buildShareLink succeeds.
                return link
            }
        }

        /**
         * The scheme comparison is case sensitive. A URL with no scheme has a null scheme, so the
         * result is false.
         */
        fun isBbchatScheme(url: String): Boolean = Uri.parse(url).scheme == "bbchat"

        /** The page opened when a link can't be read: the app's download page. */
        fun defaultUrl(): String = downUrl

        /** The page to load for [url]: it with the app's language as its lang parameter (WebViewActivity). */
        fun buildRealUrl(url: String): String {
            // Blank URLs are returned as they are, instead of gaining a lang parameter on its own.
            if (url.isBlank()) return url
            // appendQueryParameter adds lang even when the URL already has one, so calling this
            // twice gives two lang parameters.
            return Uri.parse(url).buildUpon().appendQueryParameter("lang", LanguageHelper.getAppLanguage()).build().toString()
        }

        const val HOST_COIN = "coin"
        const val HOST_OFFICIAL = "officialAccount";
        const val HOST_NEWS = "news";
        const val HOST_GROUP = "group";
        const val HOST_APPLETS = "miniProgram"
        const val HOST_MOMENTS = "moments"
        const val HOST_NEARBY = "nearby"
        const val HOST_CONTACTS = "contact"
    }
}
