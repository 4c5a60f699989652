/*
 * Every request class in this package sends itself through this one pipeline. Subclass
 * constructors fill params, call() queues the work on a shared thread pool, and run() builds,
 * sends and parses on that thread. The reply's target type is read from the subclass's generic
 * superclass, so each request must directly extend BaseRequest with a concrete T. One OkHttpClient
 * and one Gson are shared by all requests, and the client is built on first use with the user
 * agent of that moment.
 */
package com.alvira.datingapp.network.request

import android.content.Context
import app.auth.HttpClientFactory
import app.dialogs.NetworkUtils
import com.alvira.datingapp.R
import com.alvira.datingapp.network.error.MissingNetworkException
import com.alvira.datingapp.network.response.ResponseListener
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import dating.prefs.AppStateStore
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * One backend request, generic in its result T (the type argument the subclass gives).
 * call() returns at once; a worker thread POSTs {"clientHash", "userId", "params"} as JSON to
 * {base url}api/{class name without "Req"} and hands the reply {"errors": [...], "data": ...} to the
 * listener on that thread: onBackendError with the error codes, else onFinish with data as T.
 * Offline, unreachable or unreadable replies go to onRequestError (MissingNetworkException offline).
 * The base URL is the string resource backend_url, overridden by the system property backend.url.
 */
abstract class BaseRequest<T : Any>(context: Context, vararg params: Pair<String, Any?>) {
    /**
     * The application context, so a queued request keeps no activity alive.
     */
    protected val context: Context = context.applicationContext
    /**
     * Insertion-ordered, so params are sent in constructor order. Setters such as those in
     * ConnectReq add or overwrite keys before call().
     */
    protected val params: MutableMap<String, Any?> = linkedMapOf(*params)
    /**
     * For ChatListReq this is List<Chat>. A class extending another request class has a plain
     * Class as its superclass, and this cast fails at construction.
     */
    private val resultType: Type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]

    /** cancelable is kept for the callers that pass it; no request is cancelled once made. */
    @Suppress("UNUSED_PARAMETER")
    fun call(listener: ResponseListener<in T>? = null, cancelable: Boolean = true) {
        // The listener later runs on a pool thread, not on the caller's thread, so UI work in it
        // must be posted back.
        executor.execute { run(listener) }
    }

    private fun run(listener: ResponseListener<in T>?) {
        val reply: JsonObject
        try {
            if (!NetworkUtils.isOnline(context)) throw MissingNetworkException()
            val store = AppStateStore.from(context)
            val body = JsonObject()
            body.addProperty("clientHash", store.client.clientHash)
            // Null while no user is stored.
            body.addProperty("userId", store.user?.id)
            body.add("params", gson.toJsonTree(params))
            // For example, ChatListReq posts to {base}api/ChatList. GetPaymentUrl has no Req
            // suffix, so it posts to {base}api/GetPaymentUrl.
            val request = Request.Builder()
                .url(baseUrl(context) + "api/" + javaClass.simpleName.removeSuffix("Req"))
                .post(gson.toJson(body).toRequestBody("application/json; charset=utf-8".toMediaType()))
                .build()
            // use closes the response even when status checking or parsing throws.
            client(store.client.userAgent).newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP " + response.code + " from " + request.url)
                // A body that is not a JSON object makes asJsonObject throw, and this is reported
                // as a request error.
                reply = JsonParser.parseString(response.body!!.string()).asJsonObject
            }
        } catch (e: Exception) {
            // Every failure before the reply is read ends here, including offline, timeouts and
            // non-2xx statuses.
            listener?.onRequestError(e)
            return
        }
        // A missing errors array counts as none. For example, {"errors":[17]} goes to
        // onBackendError with [17], and data is never read.
        val errors = reply.getAsJsonArray("errors")?.map { it.asInt } ?: emptyList()
        if (errors.isNotEmpty()) {
            listener?.onBackendError(errors)
            return
        }
        // Data whose shape does not match T is caught here and reported as a request error instead
        // of reaching onFinish.
        val result: T = try {
            gson.fromJson(reply.get("data"), resultType)
        } catch (e: RuntimeException) {
            listener?.onRequestError(e)
            return
        }
        listener?.onFinish(result)
    }

    companion object {
        private const val TIMEOUT_SECONDS = 30
        private val gson = Gson()
        /**
         * A cached pool: each concurrent request gets a thread, and idle threads are reused.
         */
        private val executor: ExecutorService = Executors.newCachedThreadPool()
        private var httpClient: OkHttpClient? = null

        /**
         * WebViewLink uses this too, so the web pages and the API share one host.
         */
        fun baseUrl(context: Context): String =
            System.getProperty("backend.url") ?: context.getString(R.string.backend_url)

        /**
         * Synchronized, so parallel first requests build only one client. A user agent that
         * changes later does not reach the built client.
         */
        @Synchronized
        private fun client(userAgent: String): OkHttpClient = httpClient
            ?: HttpClientFactory.createClient(TIMEOUT_SECONDS, true, false, userAgent, null).build().also { httpClient = it }
    }
}
