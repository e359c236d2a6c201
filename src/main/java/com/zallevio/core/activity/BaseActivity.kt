/*
 * Base activity that layers shared services over AppCompatActivity: a reference-counted progress
 * overlay, keyboard handling through a KeyboardPopup, typed intent-extra reading, permission
 * results and repeating tasks via a scheduler. onCreate pushes the activity onto
 * ActivityStackManager and builds the keyboard helper, onResume anchors the helper to the content
 * view, and onPause and onDestroy dismiss it. showProgressDialog and closeProgressDialog work in
 * pairs, because the overlay hides only when completed calls equal started ones. onDestroy
 * releases tasks, the overlay view and the counters before calling super.
 */
package com.zallevio.core.activity

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat

import com.zallevio.common.Core
import com.zallevio.common.concurrency.scheduler.ITaskScheduler
import com.zallevio.common.concurrency.scheduler.MainTaskScheduler
import com.zallevio.core.activity.interfaces.IPermission
import com.zallevio.core.connection.ConnectionObject
import com.zallevio.core.connection.IConnection
import com.zallevio.core.utils.SystemUtil
import com.zallevio.core.utils.app.AppManager
import com.zallevio.core.views.dialog.ProgressDialog
import com.zallevio.core.views.keyboard.KeyboardPopup

import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.ArrayList

@Core
open class BaseActivity : AppCompatActivity(), IConnection, IPermission,
    KeyboardPopup.KeyboardListener {
    val activity: AppCompatActivity get() = this
    val context: Context get() = this
    /**
     * Created in onCreate and set to null in onDestroy, so keyboardShow and keyboardHide do
     * nothing outside that window.
     */
    private var keyboardHeightProvider: KeyboardPopup? = null

    /**
     * Called from onCreate after the stack push but before the KeyboardPopup exists, so an
     * override that calls keyboardShow here gets no effect.
     */
    open fun fnSetControls() {}

    // Progress Dialog mechanism for handling multiple concurrent requests
    // This implements reference counting to ensure progress dialog only dismisses
    // when all pending requests complete
    private var dialogNumberOfRequests: Int = 0
    /**
     * Both counters go back to zero together, either when they meet in closeProgressDialog or in
     * onDestroy.
     */
    private var dialogNumberOfCompletedRequests: Int = 0
    /**
     * Built lazily by ensureProgressView and added as a full-size child of the content view, not
     * shown as a separate window.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * If android.R.id.content cannot be found it returns without creating anything, so the
     * following show call does nothing. An overlay that was detached is re-added rather than
     * rebuilt.
     */
    private fun ensureProgressView() {
        val rootView = findViewById<ViewGroup>(android.R.id.content) ?: return
        val dialog = progressDialog
        // The type check on the local snapshot also serves as the null check.
        if (dialog is ProgressDialog) {
            if (dialog.parent == null) {
                rootView.addView(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            return
        }
        val created = ProgressDialog(this)
        progressDialog = created
        rootView.addView(created, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    // Updates the progress message dynamically
    fun updateProgressMessage(message: String?) {
        runOnUiThread {
            // Only updates an overlay that already exists, so a message sent before the first
            // showProgressDialog is dropped.
            progressDialog?.setMessage(message)
        }
    }

    /**
     * Goes straight to SystemUtil, so unlike keyboardShow it does not depend on
     * keyboardHeightProvider.
     */
    fun keyboardShowForce(view: View?) {
        SystemUtil.showSoftKeyboard(view)
    }

    fun keyboardShow(view: View) {
        keyboardHeightProvider?.showKeyboard(view)
    }

    fun keyboardHide() {
        keyboardHeightProvider?.hideKeyboard()
    }

    /**
     * Uses the focused view's window token; when nothing has focus nothing is hidden.
     */
    fun keyboardHideForce() {
        val activity = activity
        val view = activity.currentFocus
        if (view != null) {
            val imm = activity.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Always hides the title. The home arrow it may enable is handled in onOptionsItemSelected,
     * which finishes the activity.
     */
    fun setCompactToolbar(
        toolbar: Toolbar,
        displayHome: Boolean,
    ) {
        setSupportActionBar(toolbar)
        val actionBar = this.supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(displayHome)
            actionBar.setDisplayShowTitleEnabled(false)
        }
    }

    /**
     * Picks the Bundle getter that matches classAtr and returns null when the intent has no extras
     * or the getter yields null. Primitive getters return their default for a missing key, so
     * getExtras("count", Int::class.java) on a bundle without "count" gives 0, not null. Boxed and
     * primitive classes map to the same getter.
     */
    fun <T> getExtras(
        key: String,
        classAtr: Class<T>
    ): T? {
        val bundle = intent.extras
        if (bundle != null) {
            return when (classAtr) {

                String::class.java -> bundle.getString(key)

                Int::class.java,
                Int::class.javaPrimitiveType -> bundle.getInt(key)

                Boolean::class.java,
                Boolean::class.javaPrimitiveType -> bundle.getBoolean(key)

                Float::class.java,
                Float::class.javaPrimitiveType -> bundle.getFloat(key)

                Double::class.java,
                Double::class.javaPrimitiveType -> bundle.getDouble(key)

                Long::class.java,
                Long::class.javaPrimitiveType -> bundle.getLong(key)

                Char::class.java,
                Char::class.javaPrimitiveType -> bundle.getChar(key)

                Byte::class.java,
                Byte::class.javaPrimitiveType -> bundle.getByte(key)

                Short::class.java,
                Short::class.javaPrimitiveType -> bundle.getShort(key)

                // This branch matches only when classAtr is exactly Parcelable::class.java. A
                // concrete Parcelable class fails the equality test and falls through to the
                // untyped bundle.get branch. The same holds for Serializable below.
                Parcelable::class.java -> {
                    // The typed getters exist from API 33. Older releases use the untyped ones.
                    if (Build.VERSION.SDK_INT >= 33)
                        bundle.getParcelable(key, classAtr)
                    else
                        bundle.getParcelable<Parcelable>(key)
                }

                Serializable::class.java -> {
                    if (Build.VERSION.SDK_INT >= 33)
                        bundle.getSerializable(key, classAtr as Class<Serializable>)
                    else
                        bundle.getSerializable(key)
                }

                // Both list classes are read with getParcelableArrayList, using Parcelable as the
                // item class on API 33 and above.
                ArrayList::class.java,
                List::class.java -> {
                    if (Build.VERSION.SDK_INT >= 33)
                        bundle.getParcelableArrayList(key, Parcelable::class.java)
                    else
                        bundle.getParcelableArrayList<Parcelable>(key)
                }

                else -> bundle.get(key)
            }?.let { return it as T }
        }
        // Reached when there are no extras or the chosen getter gave null. A non-null value is
        // returned above through an unchecked cast to T.
        return null
    }

    /**
     * Left empty, so responses delivered here are ignored unless a subclass overrides it.
     */
    override suspend fun subHttpResponse(connectionObject: ConnectionObject) {

    }

    /**
     * The count rises on the calling thread, while creating and showing the view is posted to the
     * UI thread. Calls made while the activity is finishing or destroyed are not counted and show
     * nothing.
     */
    override fun showProgressDialog(
        process: Any,
        message: String?
    ) {

        if (!isFinishing && !isDestroyed) {

            dialogNumberOfRequests++

            runOnUiThread {
                ensureProgressView()
                progressDialog?.show(message)
            }
            
        }

    }

    /**
     * Counts one completion and hides the overlay once completions equal starts. Example: after
     * three shows, the first close gives 3 vs 1 and the second gives 3 vs 2, so the overlay stays.
     * The third close gives 3 vs 3, which hides the overlay and zeroes both counters.
     */
    override fun closeProgressDialog(process: Any) {


        dialogNumberOfCompletedRequests++

        // Only dismiss when ALL requests complete (counts match)
        if (dialogNumberOfRequests == dialogNumberOfCompletedRequests) {

            runOnUiThread {
                progressDialog?.hide()
            }

            // Reset counters after dismissal
            dialogNumberOfRequests = 0
            dialogNumberOfCompletedRequests = 0

        }

    }

    /**
     * The home/up item finishes this activity. Every other item goes to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)

    }

    /**
     * Order matters here. Entries whose activity was collected are pruned before this one is
     * pushed. fnSetControls runs next, and only then is the KeyboardPopup created with this
     * activity as a listener.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This AppCompat flag is global, so every activity that starts sets it again.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        ActivityStackManager.activityStack.removeAll {
            (it.get() == null)
        }
        ActivityStackManager.activityStack.add(WeakReference(this))

        fnSetControls()
        val kp = KeyboardPopup(this)
        if (!kp.listeners.contains(this)) {
            kp.listeners.add(this)
        }
        keyboardHeightProvider = kp
    }

    /**
     * Re-anchors the keyboard helper on each resume. It posts onWindowFocusChanged(true) through
     * the anchor view, so that call runs on a later main-thread pass rather than inside onResume.
     */
    override fun onResume() {
        super.onResume()
        keyboardHeightProvider?.apply {
            anchorView = activity.findViewById(android.R.id.content)
            anchorView?.post {
                onWindowFocusChanged(
                    true
                )
            }
        }
    }

    /**
     * The helper is dismissed before super.onPause. onResume later re-anchors the same instance
     * rather than creating a new one.
     */
    override fun onPause() {

        keyboardHeightProvider?.dismissSafely()
        super.onPause()

    }

    /**
     * Tears down in a fixed order before super.onDestroy: the keyboard helper, then this
     * activity's stack entry together with any collected entries, then scheduled tasks, then the
     * overlay view and its counters.
     */
    override fun onDestroy() {


        keyboardHeightProvider?.dismissSafely()
        keyboardHeightProvider = null

        ActivityStackManager.activityStack.removeAll {
            (it.get() == null || it.get() == this)
        }

        // Stop all repeating tasks
        stopAllTasks()

        // Removes the overlay from whichever parent holds it. A parent that is not a ViewGroup is
        // left as is.
        progressDialog?.parent?.let { parent ->
            val group = parent as? ViewGroup
            group?.removeView(progressDialog)
        }
        progressDialog = null
        dialogNumberOfRequests = 0
        dialogNumberOfCompletedRequests = 0

        super.onDestroy()
    }

    /**
     * KeyboardPopup listener callback. It is empty here, so height changes are ignored unless a
     * subclass overrides it.
     */
    override fun onHeightChanged(height: Int, orientation: Int) {

    }

    /**
     * Receives the result built by onRequestPermissionsResult: grantResults is true only when no
     * permission was denied, and permissionDenied lists the denied names.
     */
    open fun onPermissionsResponse(requestCode: Int, grantResults: Boolean, permissionDenied: List<String>) {



    }

    /**
     * Example: permissions [CAMERA, LOCATION] with results [GRANTED, DENIED] give a denied list of
     * [LOCATION] and report false. An empty grantResults gives an empty denied list and so reports
     * true.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val deniedPermissions = ArrayList<String>()
        if (grantResults.isNotEmpty()) {
            for (i in grantResults.indices) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permissions[i])
                }
            }
        }

        onPermissionsResponse(
            requestCode,
            deniedPermissions.isEmpty(),
            deniedPermissions
        )

    }

    /**
     * Registered in a property initializer, during construction and before onCreate. This matters
     * because registerForActivityResult throws once the activity has reached STARTED.
     */
    val activityLauncher = BetterActivityResult(
        this,
        ActivityResultContracts.StartActivityForResult()
    )

    /**
     * Uses the same construction-time registration, here for the intent-sender contract.
     */
    val intentSenderLauncher = BetterActivityResult(
        this,
        ActivityResultContracts.StartIntentSenderForResult()
    )


    /**
     * Passes every requested name on to AppManager.permissionCheck.
     */
    override fun onPermissionsCheck(vararg permissions: String): Boolean {
        return AppManager.permissionCheck(activity, *permissions)
    }

    /**
     * Returns false as soon as any permission needs no rationale, and true only when every one
     * does. With no arguments it returns true.
     */
    override fun onPermissionsDenied(vararg permissions: String): Boolean {
        for (i in permissions.indices) if (!shouldShowRequestPermissionRationale(permissions[i])) return false
        return true
    }

    /**
     * The answer arrives in onRequestPermissionsResult, with request as its requestCode.
     */
    override fun onPermissionsRequest(request: Int, vararg permissions: String) {
        ActivityCompat.requestPermissions(activity, permissions, request)
    }

    //REPEATING TASKS IMPLEMENTATION//

    // Task scheduler for repeating operations
    private val taskScheduler: ITaskScheduler by lazy { MainTaskScheduler() }

    /**
     * Register a repeating task
     * @param id Identifier for the task
     * @param intervalMs Milliseconds between each task execution
     * @param autoStart Auto-start flag passed to the scheduler (default: true)
     * @param block Suspend function to execute repeatedly
     */
    fun startRepeatingTask(
        id: Int,
        intervalMs: Int,
        autoStart: Boolean = true,
        block: suspend () -> Unit
    ) {
        // The first call to any task method creates the MainTaskScheduler through the lazy
        // delegate. The id is the handle used later to pause, resume or cancel.
        taskScheduler.registerTask(id, intervalMs, block, autoStart)
    }

    /**
     * Pause a repeating task
     * @param id The task identifier to pause
     */
    fun pauseRepeatingTask(id: Int) {
        taskScheduler.pauseTask(id)
    }

    /**
     * Resume a paused task
     * @param id The task identifier to resume
     */
    fun startRepeatingTaskAgain(id: Int) {
        taskScheduler.startTask(id)
    }

    /**
     * Cancel and remove a repeating task completely
     * @param id The task identifier to cancel
     */
    fun cancelRepeatingTask(id: Int) {
        taskScheduler.cancelTask(id)
    }

    /**
     * Stop all repeating tasks
     */
    fun stopAllTasks() {
        // Called from onDestroy. If no task method was used before, this call itself creates the
        // scheduler just to clear it.
        taskScheduler.clearAllTasks()
    }
}
