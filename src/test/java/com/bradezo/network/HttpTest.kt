/*
 * Runs HTTP calls against a local MockWebServer. The tests check that services built through
 * RetrofitManager decode JSON bodies and send the configured headers, and that HeadersInterceptor
 * appends its pairs to requests.
 */
package com.bradezo.network

import com.bradezo.network.interceptor.HeadersInterceptor
import com.bradezo.network.utils.apiService
import kotlinx.serialization.Serializable
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Call
import retrofit2.http.GET

@Serializable
data class User(val name: String)

interface Api {
    @GET("user")
    fun user(): Call<User>
}

class HttpTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own server, and stop shuts
     * it down afterwards.
     */
    private val server = MockWebServer()

    @After
    fun stop() = server.shutdown()

    @Test
    fun apiServiceDecodesBodyAndSendsHeaders() {
        server.enqueue(MockResponse().setBody("""{"name":"ann"}"""))
        // init points Retrofit at the mock server's root URL before the service is created, so the
        // relative path "user" resolves there.
        RetrofitManager.init(server.url("/").toString(), listOf("token" to "t1"))
        val api by apiService<Api>()
        assertEquals(User("ann"), api.user().execute().body())
        // takeRequest returns the request the server recorded, so the headers the client actually
        // sent can be read.
        assertEquals("t1", server.takeRequest().getHeader("token"))
    }

    @Test
    fun headersInterceptorAddsEachPairAndKeepsExistingName() {
        server.enqueue(MockResponse())
        val client = OkHttpClient.Builder()
            .addInterceptor(HeadersInterceptor(listOf("a" to "1", "b" to "2"))).build()
        // The request already carries "a" with value 0 before the interceptor runs.
        client.newCall(Request.Builder().url(server.url("/")).header("a", "0").build()).execute().close()
        val headers = server.takeRequest().headers
        // Both values are expected, the existing one first, so the interceptor is expected to
        // append rather than replace.
        assertEquals(listOf("0", "1"), headers.values("a"))
        assertEquals("2", headers["b"])
    }
}
