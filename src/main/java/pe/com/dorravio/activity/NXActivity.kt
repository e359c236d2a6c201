/*
 * Base AppCompat activity that bundles common screen helpers: typed intent extras with defaults,
 * action-bar titles, window and system-bar flags, keyboard control, the runtime permission flow, a
 * counted progress dialog and timed jobs handed to a NexHandler. onCreate registers the activity
 * with NXActivityManager, runs the fnSetControls hook and creates a KeyboardHeightProvider.
 * onResume starts the provider and onPause stops it, and onDestroy unregisters the activity and
 * destroys the NexHandler jobs. Calls to showProgressDialog and closeProgressDialog must come in
 * pairs, since the dialog closes only when the completed count catches up with the started count.
 */
package pe.com.dorravio.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import pe.com.dorravio.NexusCore
import pe.com.dorravio.activity.interfaces.IPermission
import pe.com.dorravio.connection.IConnection
import pe.com.dorravio.connection.NXConnectionObject
import pe.com.dorravio.handler.IHandler
import pe.com.dorravio.handler.NexHandler
import pe.com.dorravio.utils.NXUtil
import pe.com.dorravio.utils.app.NXApp
import pe.com.dorravio.views.dialog.NXDialogProgress
import pe.com.dorravio.views.keyboard.KeyboardHeightProvider

@NexusCore
open class NXActivity : androidx.appcompat.app.AppCompatActivity(),IConnection,
    IPermission, IHandler, KeyboardHeightProvider.KeyboardListener {

    val activity : AppCompatActivity
        get() = this

    /**
     * Neither counter is ever reset; the dialog closes whenever the two become equal, for example
     * after 3 shows and 3 closes.
     */
    private var dialogNumberOfRequests: Int = 0
    private var dialogNumberOfCompletedRequests: Int = 0
    var ioProgressDialog: NXDialogProgress? = null
    /**
     * Created on first use; onDestroy always touches it, so an activity that never scheduled a job
     * still creates one there.
     */
    private val nexHandler :NexHandler by lazy { NexHandler() }
    private var keyboardHeightProvider: KeyboardHeightProvider? = null

    val context: Context
        get() = this

    /**
     * Initialised during construction, so the launcher is registered before the activity starts,
     * as the result API requires.
     */
    val activityLauncher: BetterActivityResult<Intent, ActivityResult> =
        BetterActivityResult.registerStartActivity(activity)

    val rootView : View
        get() = findViewById(android.R.id.content)

    /**
     * True only when the activity was started for a result, because callingActivity is null
     * otherwise.
     */
    val isActivityForResult: Boolean
        get() = callingActivity!=null

    /**
     * Returns the raw extra for key, or null when there are no extras or the key is absent.
     */
    fun getExtras(key: String?): Any? {

        val b = intent.extras
        var result: Any? = null

        if (b!= null && b.containsKey(key)) {
            result = b.get(key)
        }

        return result
    }


    /**
     * Resolves the resource and skips the update when no support action bar is set.
     */
    override fun setTitle(id: Int) {
        val string = getString(id)
        supportActionBar?.setTitle(string)
    }

    /**
     * Resolves the string and delegates to the private String overload, which needs a support
     * action bar to be set.
     */
    fun setSubtitle(id: Int) {
        val string = getString(id)
        setSubtitle(string)
    }

    private fun setSubtitle(title: String?) {
        supportActionBar!!.setSubtitle(title)
    }

    /**
     * Needs a support action bar, for example one installed through setCompactToolbar.
     */
    fun setTitle(title: String?) {
        supportActionBar!!.setTitle(title)
    }


    /**
     * Reads the extra for key and substitutes a type default when it is missing: false for
     * Boolean, an empty String for String or Char, an empty ArrayList for the list types, and a
     * zero of matching width for the numeric types. For example, getExtras("n", Long::class.java)
     * with no "n" extra returns 0L. Any and unlisted classes give null when missing. The cast is
     * unchecked, so a stored value of another type is not converted.
     */
    fun <T> getExtras(key: String?, classAtr: Class<T>): T? {
        val b = intent.extras

        var resultadot: Any? = null

        if (b != null && b.containsKey(key)) {
            resultadot = b.get(key)

        }

        if (classAtr == Any::class.java) {
            return if (resultadot == null) {
                null
            } else {
                resultadot as T?
            }
        } else if (classAtr == Boolean::class.java) {
            if (resultadot == null) {
                resultadot = false
            }
        } else if (classAtr == String::class.java || classAtr == Char::class.java) {
            if (resultadot == null) {
                resultadot = ""
            }
        } else if (classAtr == ArrayList::class.java || classAtr == List::class.java) {
            if (resultadot == null) {
                resultadot = ArrayList<Any?>()
            }
        } else if (classAtr == Byte::class.java || classAtr == Short::class.javaPrimitiveType ||
            classAtr == Int::class.java || classAtr == Long::class.java ||
            classAtr == Float::class.java || classAtr == Double::class.java
        ) {
            if (resultadot == null) {
                // The else branch covers Int and gives 0.
                resultadot = when (classAtr) {
                    Long::class.java -> 0L
                    Float::class.java -> 0f
                    Double::class.java -> 0.0
                    Byte::class.java -> 0.toByte()
                    Short::class.javaPrimitiveType -> 0.toShort()
                    else -> 0
                }
            }
        }

        return if (resultadot == null) {
            null
        } else
            resultadot as T

    }

    private fun goBackHome() {
        finish()
    }

    /**
     * Counts one finished request and dismisses the dialog only when every shown request has
     * finished; with 2 shows, the first close leaves it open and the second dismisses it.
     */
    override fun closeProgressDialog(process: Any) {
        this.dialogNumberOfCompletedRequests++

        if (this.ioProgressDialog != null &&
            this.dialogNumberOfRequests == this.dialogNumberOfCompletedRequests
        ) {
            this.ioProgressDialog!!.dismiss()
            this.ioProgressDialog = null
        }
    }

     protected open fun fnSetControls() {
    }

    fun keyboardHide() {
        keyboardHeightProvider?.hideKeyboard()
    }

    protected fun keyboardHideForce() {
        NXUtil.hideKeyboard(this)
    }

    fun keyboardShow(view: View) {
        keyboardHeightProvider?.showKeyboard(view)
    }

    protected fun keyboardShowForce(view: View?) {
        NXUtil.toggleKeyboard(view)
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        NXActivityManager.register(this)
        // fnSetControls runs before the keyboard provider exists, so keyboardShow and keyboardHide
        // called from inside it do nothing.
        fnSetControls()

        keyboardHeightProvider = KeyboardHeightProvider(this)
        keyboardHeightProvider?.addKeyboardListener(this)
    }

    override fun onDestroy() {
        NXActivityManager.unregister(this)
        // Stops the jobs created through subJobCreate before the activity is torn down.
        nexHandler.subJobDestroy()
        super.onDestroy()
    }

    override fun onHeightChanged(height: Int, orientation: Int) {

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home/up button finishes this activity rather than navigating to a parent.
        if (item.itemId == android.R.id.home) {
            goBackHome()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        // Listening stops here and restarts in onResume, so keyboard height callbacks arrive only
        // while the activity is in the foreground.
        keyboardHeightProvider?.stopListening()
        super.onPause()
    }

    open fun onPermissionsCheck(vararg permissions: String): Boolean {
        return NXApp.permissionCheck(this,* permissions)
    }

    /**
     * Returns true only when a rationale should be shown for every permission, false as soon as
     * one should not, and true for an empty list.
     */
    open fun onPermissionsDenied(vararg permissions: String): Boolean {
        for (i in permissions.indices) {
            if (!shouldShowRequestPermissionRationale(permissions[i])) {
                return false
            }
        }
        return true
    }

    /**
     * The outcome arrives in onRequestPermissionsResult with the same request code.
     */
    open fun onPermissionsRequest(request: Int, vararg permissions: String) {
        ActivityCompat.requestPermissions(this, permissions, request)
    }

    /**
     * Hook that receives the combined outcome and the denied permissions; it is empty by default.
     */
    open fun onPermissionsResponse(requestCode: Int, permission: Boolean, permissionDenied: MutableList<String>) {

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Collects every permission whose result is not granted. The response reports success only
        // when results arrived and this list stays empty.
        val permissionsDenied: MutableList<String> = mutableListOf()

        // With no results, nothing is listed as denied and the response below reports false.
        if (grantResults.isNotEmpty()) {
            for (i in grantResults.indices) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    permissionsDenied.add(permissions[i])
                }
            }
        }

        /**
         * Respuesta de la aplicacion sobre los permisos
         */
        onPermissionsResponse(requestCode, grantResults.isNotEmpty() && permissionsDenied.isEmpty(), permissionsDenied)
    }

    override fun onResume() {
        super.onResume()
        keyboardHeightProvider?.start()
    }

    /**
     * Replaces all system UI visibility flags instead of adding to them; dark sets the
     * light-status-bar flag, which draws dark icons on the status bar.
     */
    fun setAndroidNativeLightStatusBar(activity: Activity, dark: Boolean) {
        val decor = activity.window.decorView
        if (dark) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        } else {
            decor.setSystemUiVisibility(0)
        }
    }

    /**
     * Installs the toolbar as the support action bar and hides its built-in title, leaving title
     * display to the toolbar layout.
     */
    fun setCompactToolbar(toolbar: Toolbar, displayHome: Boolean) {
        setSupportActionBar(toolbar)
        if (getSupportActionBar() != null) {
            val actionBar = getSupportActionBar()
            actionBar!!.setDisplayHomeAsUpEnabled(displayHome)
            actionBar.setDisplayShowTitleEnabled(false)
        }
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
    }

    protected fun setNavigationColor(@ColorInt color: Int): Boolean {
        window.setNavigationBarColor(color)
        return true
    }

    protected fun setNavigationIconDark(): Boolean {
        // Also replaces every system UI visibility flag, so it clears any set by
        // setAndroidNativeLightStatusBar.
        window.decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
        return true
    }

    fun setStatusBarTransparent() {
        // FLAG_LAYOUT_NO_LIMITS lets the window draw under the system bars.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
    }


    override fun showProgressDialog(process: Any, message: String?) {
        // One dialog is shared across overlapping requests, and a later request only updates its
        // message.
        this.dialogNumberOfRequests++
        if (ioProgressDialog == null) {

            ioProgressDialog = NXDialogProgress.newInstance(message)
        } else {
            ioProgressDialog?.setMessage(message)
        }

        // Flushes pending fragment transactions so that isAdded reflects a show that is still
        // queued, which prevents the same fragment from being shown twice.
        supportFragmentManager.executePendingTransactions()
        if (ioProgressDialog != null && !ioProgressDialog!!.isAdded) {
            ioProgressDialog!!.show(supportFragmentManager, "ProgressDialog")
        }

    }

    override fun subHttpResponse(objeto: NXConnectionObject) {

    }

    /**
     * Crea un proceso en el NexHandler.
     *
     * @param `process`:          Id con el que se creara el proceso, tiene que ser diferente para identificarlo.
     * @param `timeMilliSeconds`: Tiempo en milisegundos.
     * @param `method`:           Evento a ejecutar
     * @param `autoStart`:        Iniciar el proceso al crearlo.
     */
    open fun subJobCreate(process: Int, timeMilliSeconds: Int, method: () -> Unit,autoStart :Boolean){
        nexHandler.subJobCreate(process, timeMilliSeconds,method,autoStart)
    }

    /**
     * Pausar el proceso especificado
     *
     * @param `process`: Id del proceso con el que se creo.
     */
    open fun subJobPause(process: Int){
        nexHandler.subJobPause(process)
    }

    /**
     * Empty hook; onDestroy clears jobs through NexHandler directly, not through this method.
     */
    open fun subJobDestroy(){}

    open fun subJobStart(process: Int){
        nexHandler.subJobStart(process)
    }

    /**
     * Empty hook that this class never calls.
     */
    open fun subJobMethod(process: Int){}

    /***
     * Forzar que la pantalla de la actividad quede despierta
     */
    fun subKeepScreenOn(){
        // The flag is held while this window is visible; nothing in this class clears it.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    protected fun subTheme() {}

    /**
     * Retorna si actualmente se encuentra el tema oscuro
     */
    fun isThemeDark(): Boolean {
        return NXApp.isThemeDark()
    }


}
