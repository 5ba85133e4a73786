package com.im.bbchat.activity

import com.google.gson.reflect.TypeToken

/**
 * 群权限角色 Map<String, Int> 的 Gson 反序列化类型标记。
 * param_object 中为该结构的 JSON。
 */
internal class StringIntegerMapTypeToken : TypeToken<Map<String, Int>>()
