/*
 * Appends a fixed header list to every outgoing request before passing it on.
 */
package com.bradezo.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 添加请求头的拦截器
 */
class HeadersInterceptor(private val headers: List<Pair<String, String>>): Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequest = chain.request().newBuilder()
        headers.forEach {
            // addHeader appends rather than replaces, so duplicate names repeat.
            newRequest.addHeader(it.first, it.second)
        }
        return chain.proceed(newRequest.build())
    }

}
