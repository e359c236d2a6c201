/*
 * Collects a cargo request (a description picked from server suggestions or typed as new, origin
 * and destination levels, helper count and a photo) and returns it as JSON in the result intent.
 * Typing in the description field starts a delayed search through the presenter. Responses come
 * back through subHttpResponse, which either fills the suggestion adapter or finishes after a new
 * description was posted. Submitting needs text, a finished photo step and a picked entry.
 * Finishing reads the counters back from their text views, so the observable properties must keep
 * those views in sync.
 */
package com.belrofen.taxi.apocalypse.activity.cargo.view

import android.Manifest
import android.content.Intent
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.result.ActivityResult
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.belrofen.taxi.apocalypse.activity.base.dialog.DialogError
import com.belrofen.taxi.apocalypse.activity.cargo.interfaces.CargoView
import com.belrofen.taxi.apocalypse.activity.cargo.presenter.CargoPresenterImpl
import com.belrofen.taxi.apocalypse.activity.cargo.view.adapter.AdapterDescription
import com.belrofen.taxi.apocalypse.activity.photo.view.ActPhoto
import com.belrofen.taxi.apocalypse.util.logout
import com.belrofen.taxi.databinding.ActivityCargoBinding
import dev.tornelor.common.misc.isActivityFinished
import java.util.Timer
import java.util.TimerTask
import kotlin.properties.Delegates
import nexus.client.logic.model.bean.cargo.BeanCargoResponse
import nexus.client.logic.model.bean.ongoing.BeanOngoingCargoInfo
import nexus.client.logic.net.util.ProcessHTTP
import pe.com.dorravio.activity.BetterActivityResult
import pe.com.dorravio.activity.NXActivity
import pe.com.dorravio.bean.BeanConnection
import pe.com.dorravio.bean.BeanMapper
import pe.com.dorravio.connection.CoroutinesAsyncTask
import pe.com.dorravio.connection.NXConnectionObject
import pe.com.dorravio.connection.NXConnectionUtil
import pe.com.dorravio.views.setSafeClickListener

/**
 * Serves as the CargoView the presenter reports to; network results reach it through
 * subHttpResponse.
 */
class ActCargo : NXActivity(), CargoView {
    companion object
    private lateinit var binding: ActivityCargoBinding
    /**
     * Set only by picking a suggestion and cleared by every text change, so editing after a pick
     * forces a new pick before submitting.
     */
    private var selectedCargo: BeanCargoResponse? = null
    /**
     * Stays null until ActPhoto returns RESULT_OK; submitCargo stops with the photo error while it
     * is null.
     */
    private var photoReady: Int? = null
    /**
     * The latest description request, cancelled before the next search starts.
     */
    private var requestTask: CoroutinesAsyncTask<*, *, *>? = null
    private val presenter by lazy { createPresenter() }
    /**
     * Empty when the starting intent has no "ReferenceId" extra; the same value goes to every
     * presenter call and to ActPhoto.
     */
    private val referenceId by lazy { readReferenceId() }

    /**
     * Each assignment writes the new level into its text view, and finishWithCargoInfo later
     * parses that text rather than this property.
     */
    private var origin by Delegates.observable(1) { p, old, new ->
        binding.originText.setText(new.toString())
    }

    private var destination by Delegates.observable(1) { p, old, new ->
        binding.destinationText.setText(new.toString())
    }

    /**
     * The click handlers keep helpers within 1..5; at each end the matching button is dimmed to
     * half alpha.
     */
    private var charger by Delegates.observable(1) { p, old, new ->
        binding.chargerText.setText(new.toString())
        binding.acBtnRemoveCharger.alpha = if (new == 1) 0.5f else 1f
        binding.acBtnAddCharger.alpha = if (new == 5) 0.5f else 1f
    }

    private val adapter by lazy { createAdapter() }
    private val errorDialog by lazy { createErrorDialog() }
    /**
     * Replaced on each qualifying edit, which together with the cancel in the second watcher
     * debounces the search.
     */
    private var timer: Timer? = Timer()

    private fun createPresenter() = CargoPresenterImpl(this, this, this)
    private fun createAdapter() = AdapterDescription(context)
    private fun createErrorDialog() = DialogError(context) { logout() }

    override fun fnSetControls() {
        binding = ActivityCargoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCompactToolbar(binding.acToolbar, true)
        binding.acAcTxvDescription.setAdapter(adapter)
        binding.acAcTxvDescription.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Only more than two non-blank characters schedule a search, e.g. "ab" does not,
                // while " abc " (trimmed length 3) does.
                if (s.toString().trim().length > 2) {
                    timer = Timer()
                    timer?.schedule(object : TimerTask() {
                        override fun run() {
                            // The TimerTask runs on the timer's own thread, and the search reads
                            // the view, so it is posted to the UI thread.
                            runOnUiThread { searchDescriptions() }
                        }
                    }, 2000)
                }
            }
        })
        binding.acAcTxvDescription.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // onTextChanged of every watcher runs before any afterTextChanged for the same
                // edit. So typing "abc" then "abcd" within two seconds cancels the first timer,
                // and the search fires 2000 ms after the last keystroke.
                timer?.cancel()
                selectedCargo = null
            }
            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.acAcTxvDescription.setOnItemClickListener { parent, view, position, id ->
            selectedCargo = binding.acAcTxvDescription.adapter.getItem(position) as BeanCargoResponse
            binding.acAcTxvDescription.clearFocus()
            keyboardHide()
        }
        // Level 0 is skipped when stepping between 1 and -1
        binding.acBtnRemoveOrigin.setSafeClickListener {
            // Example: removing at 1 sets 0, then the decrement gives -1.
            if (origin == 1) origin = 0
            origin--
        }
        binding.acBtnAddOrigin.setSafeClickListener {
            if (origin == -1) origin = 0
            origin++
        }
        binding.acBtnRemoveDestination.setSafeClickListener {
            if (destination == 1) destination = 0
            destination--
        }
        binding.acBtnAddDestination.setSafeClickListener {
            if (destination == -1) destination = 0
            destination++
        }
        // Remove stops at 1 and add stops at 5; out-of-range clicks change nothing.
        binding.acBtnRemoveCharger.setSafeClickListener { if (charger > 1) charger-- }
        binding.acBtnAddCharger.setSafeClickListener { if (charger < 5) charger++ }
        binding.acBtnPhoto.setSafeClickListener {
            // Camera is always requested; Android 13 and later ask for READ_MEDIA_IMAGES instead
            // of the external storage pair.
            val permissions = mutableListOf(Manifest.permission.CAMERA)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) permissions.add(
                Manifest.permission.READ_MEDIA_IMAGES
            )
            else {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }

            // Request code 123 is matched in onPermissionsResponse, which launches the photo
            // activity when everything is granted.
            if (onPermissionsCheck(*permissions.toTypedArray())) launchPhotoActivity(referenceId)
            else onPermissionsRequest(123, *permissions.toTypedArray())
        }
        binding.acBtnApply.setSafeClickListener { submitCargo() }
    }

    override fun onDestroy() {
        // Keeps a pending search from firing after the activity is destroyed.
        timer?.cancel()
        super.onDestroy()
    }

    private fun searchDescriptions() {
        requestTask?.let {
            it.cancel(true)
        }
        // The presenter hands the started task back through the http callback, which is how the
        // next search can cancel it.
        presenter.getDescriptions(
            referenceId = referenceId,
            query = binding.acAcTxvDescription.editableText.toString(),
            http = { task ->
                requestTask = task as CoroutinesAsyncTask<*, *, *>?
            }
        )
    }

    private fun readReferenceId() = intent.getStringExtra("ReferenceId") ?: ""

    private fun submitCargo() {
        // Checks run in order (text, then photo, then selection), and only the first failing one
        // is reported.
        if (binding.acAcTxvDescription.text.toString().isEmpty()) {
            showMessage(context.getString(nexus.client.logic.R.string.str_cargo_description_error)); return
        }
        if (photoReady == null) {
            showMessage(context.getString(nexus.client.logic.R.string.str_cargo_photo_error)); return
        }
        val item = selectedCargo
        // An empty id with a non-empty description marks the typed entry. It is posted, and
        // finishing waits for PROCESS_POST_DESCRIPTION to succeed. A server suggestion finishes at
        // once, and no selection falls through to the description error.
        if (item != null && item.id == "" && item.description != "" ) {
            item.description?.let { presenter.postDescription(referenceId, it); return }
        } else if (item != null) {
            finishWithCargoInfo(); return
        }
        showMessage(context.getString(nexus.client.logic.R.string.str_cargo_description_error))
    }

    fun showMessage (message: String) {
        showError(message)
    }

    private fun showError(message: String) {
        if (!isActivityFinished(activity)) {
            // Uses a new dialog with an empty action, unlike errorDialog, whose callback logs out.
            DialogError(context) {}.showMessage(message, false)
        }
    }

    private fun handleDescriptions(responseObject: Any?) {
        val listOfDescriptions = (responseObject as List<BeanCargoResponse>).toMutableList()
        var text = binding.acAcTxvDescription.text.toString()
        // The typed text is offered as a new entry (empty id) and listed first
        val item = BeanCargoResponse(text)
        listOfDescriptions.add(item)
        // Booleans order false before true, so descending puts the empty-id entry first. The sort
        // is stable, so the server order is kept for the rest.
        val sortedList = listOfDescriptions.sortedByDescending { it.id == "" }
        adapter.replaceItems(sortedList)
    }

    override fun subHttpResponse(nxConnectionObject: NXConnectionObject) {
        val idProcess = nxConnectionObject.processID
        // Success is dispatched by process id; other ids are ignored.
        if (nxConnectionObject.resultID == NXConnectionUtil.SERVER_OK) {
            when (idProcess) {
                ProcessHTTP.CargoHTTP.PROCESS_GET_DESCRIPTIONS -> {
                    handleDescriptions(nxConnectionObject.objectResponse)
                }
                ProcessHTTP.CargoHTTP.PROCESS_POST_DESCRIPTION -> {
                    finishWithCargoInfo()
                }
            }
        } else {
            // A failure without a response object shows the connection message; otherwise the
            // response is read as a BeanConnection.
            val response = nxConnectionObject.objectResponse ?: return showError(nxConnectionObject.message)
            val exception = response as BeanConnection
            // These two codes show the server detail in errorDialog, whose callback logs out; any
            // other code shows the connection message.
            if (exception.code == 3002 || exception.code == 5001) {
                if (!isActivityFinished(activity))
                    errorDialog.showMessage(exception.detail, true)
                return
            }
            showError(nxConnectionObject.message)
        }
    }

    override fun onPermissionsResponse(
        requestCode: Int,
        result: Boolean,
        listPermissionDenied: MutableList<String>
    ) {
        if (requestCode == 123) {
            if (result) launchPhotoActivity(referenceId)
            else showError("No se permitió que la aplicación tome fotos.")
        }
    }

    fun launchPhotoActivity(referenceId: String) {
        val intent = Intent(context, ActPhoto::class.java)
        intent.putExtra("ReferenceId", referenceId)
        activityLauncher.launch(intent, object: BetterActivityResult.OnActivityResult<ActivityResult> {
            override fun onResult(of: Any?) { val result = of as ActivityResult
                // Only RESULT_OK marks the photo as done: the button shows a check, turns green,
                // stops taking clicks and unlocks submit. Any other result leaves it open for
                // another try.
                if (result.resultCode == RESULT_OK) {
                    binding.acBtnPhoto.icon = AppCompatResources.getDrawable(context, nexus.client.logic.R.drawable.svg_check)
                    binding.acBtnPhoto.backgroundTintList = ContextCompat.getColorStateList(context, pe.com.dorravio.core.R.color.md_green_500)
                    binding.acBtnPhoto.isClickable = false
                    photoReady = 1
                }
            }
        })
    }

    fun finishWithCargoInfo() {
        val cargoInfo = BeanOngoingCargoInfo()
        cargoInfo.description = binding.acAcTxvDescription.text.toString()
        // Values come from the text views the observers set, e.g. an origin of -2 shown as "-2"
        // becomes noLevelOrigin -2.
        cargoInfo.noHelpers = Integer.parseInt(binding.chargerText.text.toString())
        cargoInfo.noLevelOrigin = Integer.parseInt(binding.originText.text.toString())
        cargoInfo.noLevelDestination = Integer.parseInt(binding.destinationText.text.toString())
        val resultIntent = Intent()
        // The bean is serialized by BeanMapper under "CargoInfo" for the calling activity to read.
        resultIntent.putExtra("CargoInfo", BeanMapper.toJson(cargoInfo))
        setResult(RESULT_OK, resultIntent)
        finish()
    }

}
