package app.api

import android.content.Context
import com.alvira.datingapp.network.request.BaseRequest
import com.alvira.datingapp.network.response.ResponseListener

abstract class BaseService(protected val context: Context) {

    /**
     * @param req      BaseRequest built earlier.
     * @param callback Callback you would like to be called when action done.
     */
    protected fun directlyResponse(req: BaseRequest<*>, callback: MainThreadCallback? = null) {
        // Each listener outcome is forwarded to the matching post method; with no callback the
        // request still runs and its result is dropped.
        req.call(object : ResponseListener<Any> {
            override fun onFinish(`object`: Any) {
                callback?.postResult(`object`)
            }

            override fun onBackendError(errorCodes: List<*>) {
                callback?.postBackendError(errorCodes)
            }

            override fun onRequestError(e: Exception) {
                callback?.postRequestError(e)
            }
        })
    }

    protected fun send(req: BaseRequest<*>, callback: MainThreadCallback?) = directlyResponse(req, callback)

    protected fun sendRequest(req: BaseRequest<*>) = directlyResponse(req)

    /**
     * Simplified method to run something in background thread.
     */
    protected fun runInBackground(runnable: Runnable) {
        // Starts a new unpooled thread per call, so blocking database or network work here never
        // runs on the caller's thread.
        Thread(runnable).start()
    }
}
