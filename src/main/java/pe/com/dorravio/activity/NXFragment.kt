/*
 * Base fragment that builds its view through overridable hooks, replaces itself with other
 * NXFragment instances inside a container of the host activity, and forwards jobs, permissions and
 * progress dialogs to helpers. onCreateView calls fnCreateView and then fnSetControls.
 * onViewCreated passes the arguments, requestCode and resultCode to fnFragmentResult, so a
 * fragment started through finish or finishResult receives the values its caller set. From
 * onResume the back key is routed to onBackPressed. Calls to show and close the progress dialog
 * are counted, so nested requests share one dialog.
 */
package pe.com.dorravio.activity

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import pe.com.dorravio.NexusCore
import pe.com.dorravio.activity.interfaces.IFragment
import pe.com.dorravio.activity.interfaces.IPermission
import pe.com.dorravio.connection.IConnection
import pe.com.dorravio.connection.NXConnectionObject
import pe.com.dorravio.core.R
import pe.com.dorravio.handler.IHandler
import pe.com.dorravio.handler.NexHandler
import pe.com.dorravio.utils.NXUtil
import pe.com.dorravio.views.dialog.NXDialogProgress

@NexusCore
@Suppress("unused")
open class NXFragment : Fragment(), IConnection, IFragment, IPermission, IHandler {
    var responseObject: Any? = null
    /**
     * startFragment copies these codes into the next fragment, which passes them to
     * fnFragmentResult once its view exists.
     */
    var requestCode: Int = 0
    var resultCode: Int = 0

    /**
     * Container that startFragment replaces; set it through setContainerViewId before calling
     * finish(fragment) or finishResult.
     */
    private var viewContainerId: Int = 0
    private var layoutMain: Int = 0

    private var dialogProgress: NXDialogProgress? = null
    /**
     * Counts show requests; closeProgressDialog dismisses the dialog only when its own count,
     * dialogProgressCalls, reaches this one.
     */
    private var dialogProgressRequest: Int = 0
    private var dialogProgressCalls: Int = 0
    /**
     * Created on the first job call, so a fragment that never uses jobs builds no handler.
     */
    private val nexHandler: NexHandler by lazy { NexHandler() }

    /**
     * Subclasses supply the view in fnCreateView and wire it in fnSetControls; the base version
     * returns an empty View.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val vFragment: View = fnCreateView(inflater, container)
        fnSetControls(vFragment, savedInstanceState)
        return vFragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so a fragment reached through finishResult receives the
        // params as extras, together with the codes the caller set.
        fnFragmentResult(arguments, requestCode, resultCode)
    }

    override fun onResume() {
        super.onResume()

        view?.let {
            // The view must be focusable and focused to receive key events at all.
            it.isFocusableInTouchMode = true
            it.requestFocus()
            // Only the key-up of the back key is handled, so one press calls onBackPressed once;
            // returning its result means true consumes the key and false leaves it to the
            // activity.
            it.setOnKeyListener { _, keyCode, event ->
                if(event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK)
                    onBackPressed()
                else
                    false
            }
        }
    }

    open fun fnCreateView(inflater: LayoutInflater, container: ViewGroup?): View = View(context)
    open fun fnSetControls(view: View, savedInstanceState: Bundle?) {}
    open fun fnFragmentResult(extras: Bundle?, requestCode: Int, resultCode: Int) {}

    override fun subHttpResponse(nxConnectionObject: NXConnectionObject) {}

    open fun subJobStart(process: Int){ nexHandler.subJobStart(process) }
    open fun subJobPause(process: Int){ nexHandler.subJobPause(process) }
    open fun subJobCreate(process: Int, timeMiliSecond: Int, method: () -> Unit, autoStart: Boolean){ nexHandler.subJobCreate(process, timeMiliSecond, method, autoStart) }
    open fun subJobMethod(process: Int) {}
    open fun subJobDestroy() {}

    open fun setContentView(layoutId: Int){ layoutMain = layoutId }
    open fun setContainerViewId(layoutId: Int){ viewContainerId = layoutId }

    val fragment: Fragment get() = this
    /**
     * The cast fails if the fragment is detached or its host is not an NXActivity.
     */
    val nxActivity: NXActivity get() = activity as NXActivity

    fun startService(intent: Intent?): ComponentName? {
        return activity?.startService(intent)
    }
    fun stopService(intent: Intent?): Boolean {
        return activity?.stopService(intent) ?: false
    }
    fun registerReceiver(receiver: BroadcastReceiver?, filter: IntentFilter?): Intent? {
        return activity?.registerReceiver(receiver, filter)
    }
    fun unregisterReceiver(receiver: BroadcastReceiver?) {
        activity?.unregisterReceiver(receiver)
    }

    /**
     * The defaults copy this fragment's codes; arguments and codes are set on the target before
     * the transaction, so its onViewCreated reads them.
     */
    private fun startFragment(fragment: NXFragment, params: Bundle? = null, requestCode: Int = this.requestCode, resultCode: Int = this.resultCode){
        fragment.let {
            fragment.arguments = params
            fragment.requestCode = requestCode
            fragment.resultCode = resultCode

            // Nothing happens while detached, because activity is then null.
            activity?.supportFragmentManager?.beginTransaction()?.apply {
                // Custom animations must be set before replace to apply to it.
                setCustomAnimations(R.anim.frag_fade_in, R.anim.frag_fade_out)
                replace(viewContainerId, fragment)
                commit()
            }
        }
    }

    fun finish(){
        nxActivity.finish()
    }
    fun finish(fragment: NXFragment){
        // Clears both codes, so the next fragment's fnFragmentResult gets null extras with 0 and
        // 0.
        startFragment(fragment, null, 0, 0)
    }
    fun finishResult(fragment: NXFragment, params: Bundle?, resultCode: Int){
        // Keeps this fragment's requestCode and sets the new resultCode; for example, request 5
        // with result 1 reaches the target as 5 and 1.
        startFragment(fragment, params, requestCode, resultCode)
    }

    protected fun keyboardHide(activity: AppCompatActivity?) {
        // The !! here, and on editText below, throws when the argument is null.
        NXUtil.closeKeyboard(activity!!)
    }
    protected fun keyboardShow(editText: EditText?) {
        NXUtil.showKeyboard(nxActivity, editText!!)
    }
    protected fun keyboardShowForce(view: View?){
        NXUtil.toggleKeyboard(view)
    }

    open fun onBackPressed(): Boolean { return false }

    open fun onPermissionsCheck(vararg permissions: String): Boolean {
        // With no attached activity the loop is skipped and the method returns true; otherwise the
        // first permission not granted returns false.
        activity?.let { with(it) {
            for (achivo in permissions)
                if (ContextCompat.checkSelfPermission(this, achivo) != PackageManager.PERMISSION_GRANTED)
                    return false
        } }
        return true
    }
    /**
     * Returns true only if every permission should show a rationale; with no permissions it
     * returns true.
     */
    open fun onPermissionsDenied(vararg permissions: String): Boolean {
        for (achivo in permissions)
            if (!shouldShowRequestPermissionRationale(achivo))
                return false
        return true
    }
    open fun onPermissionsRequest(code: Int, vararg permissions: String) { requestPermissions(permissions, code) }
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val requestPermissionsDenied = mutableListOf<String>()
        // Permissions and results are paired by index. Empty grantResults (an interrupted request)
        // give an empty denied list, and status is reported as false.
        if(grantResults.isNotEmpty()) for(i in grantResults.indices) if(grantResults.get(i) != PackageManager.PERMISSION_GRANTED) requestPermissionsDenied.add(permissions[i])
        // Example: two permissions with results granted and denied give status false and a list
        // holding only the second.
        onPermissionsResponse(requestCode, grantResults.isNotEmpty() && requestPermissionsDenied.isEmpty(), requestPermissionsDenied)
    }
    open fun onPermissionsResponse(code: Int, status: Boolean, permissionDenied: MutableList<String>) {}

    fun keepScreenOn(){
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * An existing dialog is reused and only its message changes.
     */
    override fun showProgressDialog(process: Any, message: String?) {
        this.dialogProgressRequest += 1
        if (dialogProgress == null) dialogProgress = NXDialogProgress.newInstance(message)
        else dialogProgress!!.setMessage(message)
        // Flushing pending transactions makes isAdded current, so an earlier show that is still
        // queued is not repeated.
        childFragmentManager.executePendingTransactions()
        dialogProgress?.let {
            if (!it.isAdded)
                it.show(childFragmentManager, "ProgressDialog")
        }
    }
    override fun closeProgressDialog(process: Any) {
        // Example: two shows and then two closes make the request count 2; the first close brings
        // calls to 1 and leaves the dialog, and the second brings calls to 2 and dismisses it.
        dialogProgressCalls++
        if (dialogProgress != null && dialogProgressRequest == dialogProgressCalls) {
            dialogProgress?.dismiss()
            dialogProgress = null
        }
    }
    enum class Animation { IN, OUT, DEFAULT }
}
