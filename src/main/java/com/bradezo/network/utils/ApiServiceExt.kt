/*
 * Delegate that creates the service via RetrofitManager only on first read.
 */
package com.bradezo.network.utils

import com.bradezo.network.RetrofitManager

inline fun <reified T> apiService(): Lazy<T> = lazy { RetrofitManager.createApiService(T::class.java) }
