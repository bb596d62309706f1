/*
 * Keeps one process-wide Retrofit instance. init builds it with an OkHttp client whose
 * HeadersInterceptor adds the given header pairs to requests, and with a converter that decodes
 * JSON through JsonX.json. createApiService turns service interfaces into implementations backed
 * by that instance.
 */
package com.bradezo.network

import com.bradezo.network.interceptor.HeadersInterceptor
import com.bradezo.network.utils.JsonX
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * The app calls init once, before the first service is used.
 */
object RetrofitManager {
    private lateinit var retrofit: Retrofit

    /**
     * Calling init again replaces the instance, but services created earlier keep the Retrofit
     * they were built from.
     */
    fun init(baseUrl: String, headers: List<Pair<String, String>>) {
        val client = OkHttpClient.Builder().addInterceptor(HeadersInterceptor(headers)).build()
        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(JsonX.json.asConverterFactory("application/json".toMediaType()))
            .build()
    }

    /**
     * Calling this before init throws UninitializedPropertyAccessException, because retrofit is
     * lateinit.
     */
    fun <T> createApiService(clazz: Class<T>): T = retrofit.create(clazz)
}
