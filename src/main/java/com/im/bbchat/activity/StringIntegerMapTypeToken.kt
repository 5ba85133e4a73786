package com.im.bbchat.activity

import fd.a_2

/**
 * 群权限角色 Map<String, Int> 的 Gson 反序列化类型标记。
 * param_object 中为该结构的 JSON。
 */
internal class StringIntegerMapTypeToken : a_2<Map<String, Int>>()
