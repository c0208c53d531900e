/*
 * Sends JSON log records over HTTP with Retrofit and OkHttp, and keeps a list of
 * ClientProxyListener objects. The constructor builds one OkHttpClient with 30-second timeouts and
 * an interceptor that adds a User-Agent header. It then builds a Retrofit instance for the log
 * base URL, whose callbacks run on a fixed pool of ten threads, and creates the KibanaService that
 * kibanaLog uses. kibanaLog turns a parameter map into a JSON body and enqueues it without waiting
 * for the reply.
 */
package com.synelix.commonlib.protocal

import android.content.Context
import android.webkit.WebSettings
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import unnamed.KibanaService

internal class Client(val context: Context) {
    /**
     * The base URL is read from the system property tomodoko.logUrl, with a fallback, and acps2/
     * is appended. Retrofit requires a base URL that ends in a slash. A property value without its
     * own trailing slash would have the segment joined directly onto its last path part.
     */
    private val KIBANA_URL = System.getProperty("tomodoko.logUrl", "http://127.0.0.1:8080/logs/") + "acps2/"
    private val MSG_NULL_RESPONSE = "Response content is null"

    /**
     * Sets the size of the callbackExecutor pool, which runs Retrofit's response and failure
     * callbacks.
     */
    private val MAX_RESPONSE_THREAD = 10
    /**
     * Applied separately to the connect, read and write timeouts.
     */
    private val DEFAULT_TIMEOUT_IN_SECONDS = 30

    private val ERROR_CONNECTION = -1
    private val ERROR_NULL = -2
    private var ERROR_OK = 0

    /**
     * A copy-on-write list can be changed from one thread while another iterates it, without a
     * ConcurrentModificationException.
     */
    private val mProxyListeners: MutableList<ClientProxyListener> = CopyOnWriteArrayList()
    private var mKibanaService: KibanaService? = null

    companion object {
        /**
         * Called by the interceptor built in init for every request. It takes the Client as a
         * parameter so the companion can reach that instance's context.
         */
        fun intercept(client: Client, chain: Interceptor.Chain): Response {
            return addUserAgent(client, chain)
        }

        private fun addUserAgent(client: Client, chain: Interceptor.Chain): Response {
            val original = chain.request()
            // addHeader appends rather than replaces, so a User-Agent already on the request is
            // kept and a second one is added. The default WebView agent is looked up again on each
            // request.
            val request = original.newBuilder()
                    .addHeader("User-Agent", "CommonLib/11139 ${WebSettings.getDefaultUserAgent(client.context)}")
                    .build()
            return chain.proceed(request)
        }
    }

    /**
     * Runs after the property initialisers declared above it, so KIBANA_URL and the timeout
     * already hold their values here. Declarations moved below this block would still be null or
     * zero when it runs.
     */
    init {
        val interceptor: Interceptor
        // adds the CommonLib User-Agent header to every request
        interceptor = Interceptor { chain -> intercept(this, chain) }
        val okHttpClient: OkHttpClient
        okHttpClient = OkHttpClient().newBuilder()
                .connectTimeout(DEFAULT_TIMEOUT_IN_SECONDS.toLong(), TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT_IN_SECONDS.toLong(), TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT_IN_SECONDS.toLong(), TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build()
        val retrofit: Retrofit
        retrofit = Retrofit.Builder()
                .baseUrl(KIBANA_URL)
                .client(okHttpClient)
                .callbackExecutor(Executors.newFixedThreadPool(MAX_RESPONSE_THREAD))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        // Assigned only here, which is why kibanaLog can use the non-null assertion on it.
        mKibanaService = retrofit.create(KibanaService::class.java)
    }
        fun kibanaLog(pathname: String, params: Map<String, Any?>?) {
            // A null map gives an empty JSON object, so the request is still sent with a body of
            // {}.
            val jsonObject = if (params != null) JSONObject(params) else JSONObject()
            val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), jsonObject.toString())
            val call = mKibanaService!!.kibanaLog(pathname, body)
            // the result of the log request is ignored
            call!!.enqueue(object : Callback<CommonlibResponse> {
                override fun onResponse(call: Call<CommonlibResponse>, response: retrofit2.Response<CommonlibResponse>) {

                }

                override fun onFailure(call: Call<CommonlibResponse>, t: Throwable) {

                }

            })
        }

    /**
     * Duplicates are skipped by an equals-based contains check, so the same listener is stored at
     * most once.
     */
    fun registerProxyListener(listener: ClientProxyListener) {
        if (!mProxyListeners.contains(listener)) {
            mProxyListeners.add(listener)
        }
    }

    /**
     * Removing a listener that was never registered does nothing.
     */
    fun removeProxyListener(listener: ClientProxyListener) {
        mProxyListeners.remove(listener)
    }
}
