/*
 * Shares one lenient Json instance; the reified helpers decode and encode through it so callers
 * get the same settings.
 */
package com.bradezo.network.utils

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

object JsonX {
    /**
     * coerceInputValues swaps in defaults for nulls in non-null fields and unknown enum values.
     */
    val json: Json = Json {
        // 宽容的json解析
        coerceInputValues = true
        // 忽略未知字段
        ignoreUnknownKeys = true
        // 允许解析 miss quotes
        isLenient = true
        // 序列化时不输出null值
        explicitNulls = false
    }

    inline fun <reified T> decodeFromString(jsonStr: String): T =
        json.decodeFromString(jsonStr)

    inline fun <reified T> encodeToString(value: T): String = json.encodeToString(value)
}
