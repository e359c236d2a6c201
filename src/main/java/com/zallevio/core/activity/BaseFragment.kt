/*
 * Base fragment that builds its view through the overridable fnCreateView and fnSetControls hooks,
 * shows a shared full-screen progress overlay, forwards runtime permission calls to the host
 * activity, routes the back key, and hands repeating tasks to a scheduler. Show and close calls
 * are paired by counting, and the overlay work waits until the view lifecycle reaches STARTED or
 * RESUMED. onDestroyView detaches the overlay and clears all scheduled tasks, so each new view
 * starts with a fresh overlay.
 */
package com.zallevio.core.activity

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.zallevio.common.Core
import com.zallevio.common.concurrency.scheduler.ITaskScheduler
import com.zallevio.common.concurrency.scheduler.MainTaskScheduler
import com.zallevio.core.activity.interfaces.IFragment
import com.zallevio.core.activity.interfaces.IPermission
import com.zallevio.core.connection.ConnectionObject
import com.zallevio.core.connection.IConnection
import com.zallevio.core.utils.SystemUtil
import com.zallevio.core.utils.app.AppManager
import com.zallevio.core.views.dialog.ProgressDialog
import com.zallevio.core.views.keyboard.Teleprinter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Suppress("unused", "PrivatePropertyName")
@Core
open class BaseFragment : Fragment(), IConnection, IFragment, IPermission {

    private var layoutMain:Int=0
    private var viewContainer:Int=0
    /**
     * Number of showProgressDialog calls since the last reset. The overlay hides only when the
     * completed count below catches up, so two shows then one close keep it visible, and the
     * second close hides it.
     */
    private var dialogNumberOfRequests:Int=0
    private var dialogNumberOfCompletedRequests:Int=0
    private val taskScheduler: ITaskScheduler by lazy { MainTaskScheduler() }
    /**
     * Created on first use and set to null in onDestroyView, so a recreated view gets a new
     * overlay instead of one still attached to the old hierarchy.
     */
    private var progressDialogView: ProgressDialog? = null


    val fragment: Fragment get() = this
    /**
     * The cast throws if the fragment is detached or its activity is not a BaseActivity.
     */
    val nxActivity: BaseActivity get() = (activity as BaseActivity)

    open fun setContainerViewId(viewContainer:Int) {
        this.viewContainer = viewContainer
    }
    open fun setContentView(layout:Int) {
        layoutMain = layout
    }
    open fun fnCreateView(inflater:LayoutInflater,
                                container:ViewGroup?): View {
        // Default returns an empty View; subclasses override this to supply the real layout.
        return View(context)
    }
    open fun fnSetControls(view:View,savedInstanceState:Bundle?) {}
    /**
     * The back-key listener installed in onResume returns this value, so returning true consumes
     * the key.
     */
    fun onBackPressed(): Boolean {
        return false
    }

    private fun ensureProgressView() {
        val root = view
        // Already attached, so nothing to do; this makes repeated shows cheap.
        if (progressDialogView?.parent != null) return

        val dialog = progressDialogView ?: ProgressDialog(requireContext()).also {
            progressDialogView = it
        }

        var host: ViewGroup? = when (root) {
            is ViewGroup -> root
            else -> null
        }
        // A scroll container takes only one direct child, so the overlay goes to its parent, or to
        // the activity content view if there is no parent.
        if (host is NestedScrollView || host is ScrollView) {
            host = (host as FrameLayout).parent as? ViewGroup ?: requireActivity().findViewById(android.R.id.content)
        }
        if (host == null) {
            host = requireActivity().findViewById(android.R.id.content)
        }

        // Added at full size so the overlay covers the whole host.
        if (dialog.parent == null) { host?.addView(dialog,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) }
    }

    private fun launchWhenResumedOnce(block: suspend CoroutineScope.() -> Unit) {
        // Accessing viewLifecycleOwner throws when no view exists; in that case the block is
        // silently dropped.
        val lifecycleOwner = try { viewLifecycleOwner } catch (_: Throwable) { null } ?: return
        val lifecycle = lifecycleOwner.lifecycle
        // Already resumed, so the block runs right away in the view's lifecycle scope.
        if (lifecycle.currentState >= Lifecycle.State.RESUMED) {
            lifecycleOwner.lifecycleScope.launch { block() }
            return
        }
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                // The observer removes itself on the first resume, so the block runs at most once;
                // the owner is read again because the view may be gone by then.
                owner.lifecycle.removeObserver(this)
                val o = try { viewLifecycleOwner } catch (_: Throwable) { null } ?: return
                o.lifecycleScope.launch { block() }
            }
        })
    }

    private fun launchWhenStartedOnce(block: suspend CoroutineScope.() -> Unit) {
        val lifecycleOwner = try { viewLifecycleOwner } catch (_: Throwable) { null } ?: return
        val lifecycle = lifecycleOwner.lifecycle
        // Same pattern as launchWhenResumedOnce, but it only waits for STARTED.
        if (lifecycle.currentState >= Lifecycle.State.STARTED) {
            lifecycleOwner.lifecycleScope.launch { block() }
            return
        }
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                owner.lifecycle.removeObserver(this)
                val o = try { viewLifecycleOwner } catch (_: Throwable) { null } ?: return
                o.lifecycleScope.launch { block() }
            }
        })
    }

    /**
     * Stops all repeating tasks for fragment
     */
    fun stopAllTasks() {
        taskScheduler.clearAllTasks()
    }
    override fun onPermissionsRequest(request:Int,vararg  permissions:String) {
        ActivityCompat.requestPermissions(requireActivity(),permissions,request)
    }
    override fun onPermissionsCheck(vararg  permissions:String):Boolean {
        return AppManager.permissionCheck(requireActivity(),*permissions)
    }
    override fun onPermissionsDenied(vararg permissions:String):Boolean {
        // Returns false at the first permission for which the system would not show a rationale,
        // and true only if every permission would; an empty list returns true.
        for(permission in permissions) {
            if(!shouldShowRequestPermissionRationale(permission)) return false
        }
        return true
    }
    open fun onPermissionsResponse(requestCode:Int,grantResults:Boolean,permissionDenied:List<String>){
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Collect the permissions that were not granted
        val permissionDenied = buildList {
            for (i in grantResults.indices) {
                // permissions and grantResults are parallel arrays; for [A, B] with [GRANTED,
                // DENIED] the list is [B], and grantResults is reported as false.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) add(permissions[i])
            }
        }
        onPermissionsResponse(requestCode, permissionDenied.isEmpty(), permissionDenied)
    }

    override suspend fun subHttpResponse(connectionObject:ConnectionObject) {
    }

    /**
     * Shows progress dialog for fragment
     * @param process  The process ID
     * @param message  The message to display on dialog
     */
    override fun showProgressDialog(process:Any,message: String?) {
        // Skipped while the activity is finishing or the fragment is being removed; the counter is
        // not bumped then. The process argument is not used for pairing; only counts matter.
        if ((getActivity() != null && requireActivity().isFinishing) || isRemoving) {
            return
        }

        // Counted right away, before the view is ready, so a later close balances it even if the
        // deferred block never runs.
        dialogNumberOfRequests++

        launchWhenStartedOnce {
            ensureProgressView()
            progressDialogView?.show(message)
        }
    }

    /**
     * Closes the progress dialog for fragment and resets all parameters
     * @param process  The process key
     */
    override fun closeProgressDialog(process: Any) {
        // Always increment completed count, regardless of visibility state
        dialogNumberOfCompletedRequests++

        // Only hide UI if everything matches
        if (dialogNumberOfCompletedRequests >= dialogNumberOfRequests) {
            // The hide waits for RESUMED, and the counters reset only inside that block, after the
            // hide runs.
            if (isAdded() && getView() != null) {
                launchWhenResumedOnce {
                    progressDialogView?.hide()
                    // Reset after successful hide
                    dialogNumberOfRequests = 0
                    dialogNumberOfCompletedRequests = 0
                }
            } else {
                // No view to hide the dialog on, reset immediately
                dialogNumberOfRequests = 0
                dialogNumberOfCompletedRequests = 0
            }
        }
    }

    /**
     * Shows the keyboard using Teleprinter
     * @param editText EditText that is the focus of the keyboard
     */
    fun keyboardShow(editText:EditText){
        Teleprinter(nxActivity).showKeyboard(editText)
    }
    fun keyboardHide(appCompatActivity:AppCompatActivity){
        val teleprinter=Teleprinter(appCompatActivity,true)
        // If the keyboard is visible and hideKeyboard reports failure, toggling is used as a
        // fallback.
        if (teleprinter.isKeyboardVisible && !teleprinter.hideKeyboard())teleprinter.toggleKeyboard(appCompatActivity)
    }
    fun keyboardShowForce(view:View?){
        SystemUtil.showSoftKeyboard(view)
    }
    fun updateProgressMessage(message: String?) {
        // Without a view the message update is dropped.
        view ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            progressDialogView?.setMessage(message)
        }
    }

    override fun onCreateView(inflater: LayoutInflater,container:ViewGroup?,savedInstanceState: Bundle?):View? {
        val view:View = fnCreateView(inflater, container)
        // Controls are wired on the freshly created view before it is returned to the framework.
        fnSetControls(view,savedInstanceState)
        return view
    }

    override fun onDestroyView() {
        // cleanup so dialog can be re-added safely later
        progressDialogView?.let { v ->
            (v.parent as? ViewGroup)?.removeView(v)
        }
        progressDialogView = null
        // Repeating tasks are tied to the view and stop with it.
        stopAllTasks()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        view?.run {
            // The root view must be focusable and focused to receive key events; this is redone on
            // every resume because focus may have moved. Only ACTION_UP of the back key goes to
            // onBackPressed; other keys are not consumed.
            isFocusableInTouchMode = true
            requestFocus()
            this.setOnKeyListener { v, keyCode, event ->
                if(event.action== KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK)onBackPressed()
                else false
            }
        }
    }

    /**
     * Starts repeating task for fragment
     * @param id The task ID
     * @param intervalMs The interval time
     * @param autoStart if auto start is set, set it true to start task automatically
     * @param block The task to run repeatedly
     */
    fun startRepeatingTask(id: Int, intervalMs: Int,autoStart:Boolean=true, block: suspend () -> Unit) {
        // The scheduler takes block before autoStart, unlike this method's parameter order.
        taskScheduler.registerTask(id,intervalMs,block,autoStart)
    }
    /**
     * start repeating task again
     * @param id The task ID
     */
    fun startRepeatingTaskAgain(id:Int){
        taskScheduler.startTask(id)
    }
    /**
     * pause repeating task
     * @param id The task ID
     */
    fun pauseRepeatingTask(id:Int){
        // A paused task can be resumed with startRepeatingTaskAgain using the same id.
        taskScheduler.pauseTask(id)
    }
}
