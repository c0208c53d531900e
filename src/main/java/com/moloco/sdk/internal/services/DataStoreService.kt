/*
 * Declares a suspending key-value store with one generic setter and typed getters and removers.
 */
package com.moloco.sdk.internal.services

internal interface DataStoreService {
    /**
     * The generic value type lets one method store any type.
     */
    suspend fun <T> set(key: String, value: T)

    /**
     * The getters return nullable values, so callers must handle null.
     */
    suspend fun getInt(key: String): Int?
    suspend fun getDouble(key: String): Double?
    suspend fun getFloat(key: String): Float?
    suspend fun getLong(key: String): Long?
    suspend fun getBoolean(key: String): Boolean?
    suspend fun getString(key: String): String?

    suspend fun removeInt(key: String)
    /**
     * Removal is split by value type, matching the getters.
     */
    suspend fun removeDouble(key: String)
    suspend fun removeFloat(key: String)
    suspend fun removeLong(key: String)
    suspend fun removeBoolean(key: String)
    suspend fun removeString(key: String)
}
