/*
 * Base class for a background request whose subclasses supply onPreConnect, onConnect and
 * onPostConnect. The pre-execute hook may show a progress dialog and asks onPreConnect whether to
 * connect, and the background hook runs onConnect only if it agreed. The post-execute hook runs
 * onPostConnect, closes the dialog and passes the current NXConnectionObject to subHttpResponse.
 * Subclasses record their outcome through setNXResultCore.
 */
package pe.com.dorravio.connection

import android.content.Context
import pe.com.dorravio.NexApplication
import pe.com.dorravio.NexusCore
import pe.com.dorravio.bean.BeanMapper
import timber.log.Timber

@NexusCore
abstract class NXConnection(
    private val iConnection: IConnection,
    private val processKey: Any,
    private val progressMessage: String?,
    private var showProgress: Boolean
) :
    CoroutinesAsyncTask<Any?, Any?, String?>() {

    /**
     * This object starts empty, so subHttpResponse receives a null resultID if setNXResultCore was
     * never reached.
     */
    private var nxConnectionObject = NXConnectionObject()
    private var objExtras = ArrayList<Any>()
    private var ibMakeConnection = false

    override fun onPreExecute() {
        try {
            if (showProgress)
                iConnection.showProgressDialog(processKey, progressMessage)
            // If showing the dialog throws, onPreConnect is skipped and the flag stays false, so
            // onConnect never runs.
            ibMakeConnection = onPreConnect()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun doInBackground(vararg params: Any?): String? {
        if (ibMakeConnection)
            onConnect(*params)
        // The result is always null, and data reaches the callback through nxConnectionObject
        // instead.
        return null
    }

    override fun onPostExecute(result: String?) {
        onPostConnect()
        try {
            if (showProgress) {
                iConnection.closeProgressDialog(processKey)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This call runs even when onConnect was skipped or set no result.
        iConnection.subHttpResponse(nxConnectionObject)
    }

    protected fun setNXResultCore(
        resultID: NXConnectionUtil?,
        objectResponse: Any? = null,
        message: String? = ""
    ) {
        // A null resultID keeps the previous object.
        resultID ?: return
        val messageRequest = getHttpMessage(objectResponse, message)
        val nxConnectionObject = NXConnectionObject()
        nxConnectionObject.resultID = resultID
        nxConnectionObject.message = messageRequest
        nxConnectionObject.objectResponse = objectResponse
        nxConnectionObject.processID = processKey
        // The extras list is shared rather than copied, so later extra() calls still show up in
        // it.
        nxConnectionObject.extras = objExtras
        this.nxConnectionObject = nxConnectionObject
        if (printResponse()) {
            Timber.d("Process : $processKey ->" + BeanMapper.toJson(nxConnectionObject))
        }
    }

    protected fun getNXResultObject(): Any? {
        return nxConnectionObject.objectResponse
    }

    open fun getHttpMessage(objectResponse: Any?, message: String?): String {
        return ""
    }

    fun getContext(): Context {
        return NexApplication.getAppContext()
    }

    /**
     * It returns this so that extras can be chained before the task starts.
     */
    fun extra(vararg params: Any): NXConnection {
        for (obj in params) {
            objExtras.add(obj)
        }
        return this
    }

    abstract fun onPreConnect(): Boolean
    abstract fun onConnect(vararg params: Any?)
    abstract fun onPostConnect()

    abstract fun printResponse(): Boolean
    abstract fun printRequest(): Boolean
    abstract fun printURL(): Boolean

}
