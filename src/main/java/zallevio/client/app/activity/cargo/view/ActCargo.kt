/*
 * Collects the details of a cargo item and hands them back to the calling screen as the activity
 * result. The description field suggests entries through a debounced server search, and three
 * counters keep values between 1 and 5. The photo step runs in ActPhoto after the camera
 * permission is granted, and only its success allows submitting. Apply checks the description and
 * the photo, then posts the description; the POST success handler packs the description and the
 * counters into a JSON result and finishes.
 */
package zallevio.client.app.activity.cargo.view

import android.Manifest
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.zallevio.core.activity.BaseActivity
import com.zallevio.core.bean.BeanConnection
import com.zallevio.core.bean.BeanMapper
import com.zallevio.core.connection.ConnectionObject
import com.zallevio.core.connection.ConnectionStatus
import com.zallevio.core.views.setSafeClickListener
import zallevio.client.app.R
import zallevio.client.app.activity.base.dialog.DialogError
import zallevio.client.app.activity.cargo.interfaces.CargoView
import zallevio.client.app.activity.cargo.presenter.CargoPresenterImpl
import zallevio.client.app.activity.cargo.view.adapter.AdapterDescription
import zallevio.client.app.activity.photo.view.ActPhoto
import zallevio.client.app.databinding.ActivityCargoBinding
import zallevio.client.app.util.logoutFromActivity
import zallevio.client.logic.model.bean.cargo.BeanCargoResponse
import zallevio.client.logic.model.bean.ongoing.BeanOngoingCargoInfo
import zallevio.client.logic.net.retrofit.CancelableRequest
import zallevio.client.logic.net.util.ProcessHTTP
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.math.min
import kotlin.properties.Delegates

class ActCargo: BaseActivity(), CargoView{
    private val presenter by lazy { CargoPresenterImpl(this, this, this) }
    /**
     * The id comes from the launching intent and falls back to an empty string. It is passed
     * unchanged to ActPhoto and to both HTTP calls.
     */
    private val referenceId by lazy { intent.getStringExtra("ReferenceId").orEmpty() }
    private lateinit var binding: ActivityCargoBinding
    /**
     * The observers update the labels only when a value changes, so each label keeps its layout
     * text until the first tap. The POST success handler later parses these labels back to
     * numbers.
     */
    private var origin: Int by Delegates.observable(0){
            _, _, newValue -> binding.acTxvOrigin.text = newValue.toString()
    }
    private var destination: Int by Delegates.observable(0){
            _, _, newValue -> binding.acTxvDestination.text = newValue.toString()
    }
    /**
     * The minus button is dimmed at 1 and the plus button at 5, matching the limits the click
     * handlers enforce.
     */
    private var charger: Int by Delegates.observable(0){
            _, _, newValue ->
        binding.acTxvCharger.text = newValue.toString()
        binding.acBtnRemoveCharger.alpha = if (newValue == 1) 0.5f else 1.0f
        binding.acBtnAddCharger.alpha = if (newValue == 5) 0.5f else 1.0f
    }
    private val adapter by lazy { AdapterDescription(this) }
    private val dialogError by lazy {
        DialogError(this) { lifecycleScope.launch { logoutFromActivity(this@ActCargo) } }
    }
    /**
     * Holds the trimmed text being searched; the collector in fnSetControls reacts to each new
     * value.
     */
    private val descriptionFlow = MutableStateFlow("")
    /**
     * Keeps the handle of the running description search so that a newer input can cancel it.
     */
    private var request: CancelableRequest? = null
    private var response: BeanCargoResponse? = null
    /**
     * Set to 1 only after ActPhoto returns RESULT_OK; Apply refuses to submit until then.
     */
    private var photoStatus: Int? = null

    override fun fnSetControls(){
        binding = ActivityCargoBinding.bind(
            layoutInflater.inflate(R.layout.activity_cargo, null, false)
        )
        setContentView(binding.root)
        setCompactToolbar(binding.acToolbar, true)
        binding.acAcTxvDescription.setAdapter(adapter)
        binding.acAcTxvDescription.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { /* Nothing */ }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { /* Nothing */ }
                override fun afterTextChanged(s: Editable?) {
                    // Only typing while the field has focus feeds the search. This way the setText
                    // done after a suggestion is picked, which runs after clearFocus, starts no
                    // new search.
                    if (binding.acAcTxvDescription.hasFocus()) {
                        descriptionFlow.value = s?.toString()?.trim().orEmpty()
                    }
                }
            }
        )
        lifecycleScope.launch {
            // A newer text cancels the pending wait, so only the last input is searched
            descriptionFlow.collectLatest { text ->
                request?.cancel()
                // Blank text clears the suggestions. Text of one or two characters does nothing,
                // and longer text is searched after a 2-second wait. For example, typing "ab"
                // sends nothing; typing "abc" and then pausing sends one search for "abc".
                if (text.isBlank()) adapter.updateItems(mutableListOf())
                else if (text.length > 2){
                    delay(2000)
                    presenter.interactor.subHttpGetDescription(
                        id = referenceId,
                        type = text,
                        callback = { _request -> request = _request },
                        scope = lifecycleScope
                    )
                }
            }
        }
        binding.acAcTxvDescription.setOnItemClickListener { _, _, position, _ ->
            val _position = min(position, adapter.count - 1)
            response = adapter.getItem(_position)
            binding.acAcTxvDescription.clearFocus()
            binding.acAcTxvDescription.setText(response?.description, false)
        }
        // The counters start at 0, so the first plus tap sets 1. After that, minus stops at 1 and
        // plus stops at 5, so the range is 1..5.
        binding.acBtnRemoveOrigin.setSafeClickListener {
            if (origin > 1) origin--
        }
        binding.acBtnAddOrigin.setSafeClickListener {
            if (origin != 5) origin++
        }
        binding.acBtnRemoveDestination.setSafeClickListener {
            if (destination > 1) destination--
        }
        binding.acBtnAddDestination.setSafeClickListener {
            if (destination != 5) destination++
        }
        binding.acBtnRemoveCharger.setSafeClickListener {
            if (charger > 1) charger--
        }
        binding.acBtnAddCharger.setSafeClickListener {
            if (charger != 5) charger++
        }
        binding.acBtnPhoto.setSafeClickListener {
            onPermissionsRequest(REQUEST_CODE_CAMERA, Manifest.permission.CAMERA)
        }
        // The checks run in order, so a missing description is reported before a missing photo.
        // Only when both pass is the POST sent; its reply arrives in subHttpResponse.
        binding.acBtnApply.setSafeClickListener {
            if (binding.acAcTxvDescription.text.isNullOrEmpty())
                showError("Por favor, escriba una descripci\u00f3n de su carga.")
            else if (photoStatus != 1)
                showError("Por favor, tome la foto de su carga.")
            else
                lifecycleScope.launch {
                    presenter.interactor.subHttpPostDescription(
                        id = referenceId,
                        description = binding.acAcTxvDescription.text.toString()
                    )
                }
        }
    }

    override fun onPermissionsResponse(requestCode: Int, granted: Boolean, permissionDenied: List<String>) {
        if (requestCode == REQUEST_CODE_CAMERA) {
            // Permission granted opens the photo screen; a refusal only shows a message, and the
            // photo button stays usable.
            if (granted) navigateCargoToPhoto(referenceId)
            else showError("No se permiti\u00f3 que la aplicaci\u00f3n tome fotos.")
        }
    }

    fun navigateCargoToPhoto(referenceId: String) {
        val intent = Intent(context, ActPhoto::class.java)
        intent.putExtra("ReferenceId", referenceId)
        // On success the button shows a check mark on a green background and stops taking clicks,
        // so the photo is taken at most once.
        activityLauncher.launch(intent) { result ->
            if (result?.resultCode == RESULT_OK) {
                binding.acBtnPhoto.icon = AppCompatResources.getDrawable(
                    context, com.zallevio.core.R.drawable.vector_ic_check
                )
                binding.acBtnPhoto.backgroundTintList = ContextCompat.getColorStateList(
                    context, com.zallevio.core.R.color.md_green_500
                )
                binding.acBtnPhoto.isClickable = false
                photoStatus = 1
            }
        }
    }

    private fun showError(message: String?) {
        // A new dialog is created on each call: a plain message, which 'Aceptar' closes.
        DialogError(context) {}.show(message ?: "", true)
    }

    /**
     * Routes server replies by process id. On SERVER_OK, a descriptions reply refills the
     * suggestions and a post reply returns the result. For any other status, codes 3002 and 5001
     * open the dialog whose close action logs out, and everything else shows a plain error.
     */
    override suspend fun subHttpResponse(connectionObject: ConnectionObject) {
        val processID = connectionObject.processID
        val resultID = connectionObject.resultID
        when(resultID){
            ConnectionStatus.SERVER_OK -> {
                when (processID) {
                    ProcessHTTP.CargoHTTP.PROCESS_GET_DESCRIPTIONS -> {
                        val data = (connectionObject.objectResponse as? List<*>)
                            ?.filterIsInstance<BeanCargoResponse>()
                            ?.toMutableList()
                            ?: mutableListOf()
                        // The typed text is appended as an extra entry, so it can be picked even
                        // when the server suggests nothing.
                        data.add(
                            BeanCargoResponse(
                                description = binding.acAcTxvDescription.text.toString()
                            )
                        )
                        // Entries without id (the typed text) go first
                        adapter.updateItems(data.sortedByDescending { it.id == "" })
                    }
                    ProcessHTTP.CargoHTTP.PROCESS_POST_DESCRIPTION -> {
                        val bean = BeanOngoingCargoInfo()
                        bean.description = binding.acAcTxvDescription.text.toString()
                        // The counters are read back from their labels, which the observable
                        // setters keep in step with the fields.
                        bean.noHelpers = binding.acTxvCharger.text.toString().toInt()
                        bean.noLevelOrigin = binding.acTxvOrigin.text.toString().toInt()
                        bean.noLevelDestination = binding.acTxvDestination.text.toString().toInt()
                        val serviceInfo = Intent()
                        serviceInfo.putExtra("CargoInfo", BeanMapper.toJson(bean))
                        setResult(RESULT_OK, serviceInfo)
                        // The caller receives the cargo data as JSON under the "CargoInfo" extra.
                        finish()
                    }
                }
            }
            else -> {
                val response = (connectionObject.objectResponse as BeanConnection?)
                if (response != null) when(response.code){
                    3002, 5001 -> dialogError.show(response.detail ?: "", true)
                    else -> showError(connectionObject.message)
                } else showError(connectionObject.message)
            }
        }
    }

    companion object {
        /**
         * Must match the code that onPermissionsResponse checks when the camera request comes
         * back.
         */
        private const val REQUEST_CODE_CAMERA = 123
    }
}
