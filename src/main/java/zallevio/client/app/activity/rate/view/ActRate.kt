/*
 * Lets the user rate a service that arrives as JSON in the "SERVICE" intent extra. Setup loads the
 * rate options through the presenter and registers a repeating poll of the service state, which
 * onResume and onPause start and pause. Presenter results come back through subHttpResponse, which
 * routes on processID. Poll results update the close-code field and close the screen if the
 * service is already rated, option results fill the flexbox list, and a rate result closes with
 * RESULT_OK. Failed results map to error dialogs, and some of those dialogs log out.
 */
package zallevio.client.app.activity.rate.view

import android.app.Activity
import android.content.Intent
import android.text.InputType
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.zallevio.core.activity.BaseActivity
import com.zallevio.core.bean.BeanConnection
import com.zallevio.core.bean.BeanMapper
import com.zallevio.core.connection.ConnectionObject
import com.zallevio.core.connection.ConnectionStatus
import com.zallevio.core.utils.formatDecimals
import com.zallevio.core.views.setSafeClickListener
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import zallevio.client.app.activity.base.dialog.DialogError
import zallevio.client.app.activity.rate.interfaces.RateView
import zallevio.client.app.activity.rate.presenter.RatePresenterImpl
import zallevio.client.app.activity.rate.view.adapter.AdapterOption
import zallevio.client.app.databinding.ActivityRateBinding
import zallevio.client.app.util.logoutFromActivity
import zallevio.client.logic.R
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.history.BeanHistoryRateOptionResponse
import zallevio.client.logic.model.bean.ongoing.BeanOngoingResponse
import zallevio.client.logic.net.util.ProcessHTTP
import kotlinx.coroutines.launch

class ActRate : BaseActivity(), RateView {

    /**
     * Assigned at the start of fnSetControls; any access before that throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var binding: ActivityRateBinding

    private val presenter: RatePresenterImpl by lazy {
        RatePresenterImpl(this, this)
    }

    /**
     * Obtiene el objeto de respuesta del servicio activo.
     *
     * @return [BeanOngoingResponse] con los datos del servicio activo
     */
    private val ongoingResponse: BeanOngoingResponse? by lazy {
        // Parsed once, on first access. The value is nullable, so every use below goes through
        // safe calls, and a null id can reach the presenter.
        BeanMapper.fromJson(intent.getStringExtra("SERVICE"), BeanOngoingResponse::class.java)
    }

    /**
     * Opciones de calificación disponibles para el usuario.
     */
    private var rateOptions = ArrayList<BeanHistoryRateOptionResponse>()

    /**
     * Opciones seleccionadas
     */
    internal var options = listOf<BeanHistoryRateOptionResponse>()

    private val optionAdapter by lazy {
        // The callback gets this activity, so the adapter can report selection changes back to it.
        AdapterOption(RateOptionsCallback(this))
    }

    /**
     * Diálogo de error que cierra la sesión al aceptarse.
     */
    private val dialogError by lazy {
        // Built once and reused for codes 3002 and 5001; accepting it logs out.
        DialogError(context) {
            lifecycleScope.launch {
                logoutFromActivity(this@ActRate)
            }
        }
    }

    override fun fnSetControls() {
        binding = ActivityRateBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The config value is multiplied by 1000 to get milliseconds, so 5 gives 5000 ms. The poll
        // is registered with autoStart = false, and onResume and onPause drive it by the same
        // REPEATING_TASK_ID.
        startRepeatingTask(
            id = REPEATING_TASK_ID,
            intervalMs = (ServiceLocator.configRepository.getConfig()
                .mobileTimePullServiceOnGoingDirections * 1000).toInt(),
            autoStart = false,
            block = {
                presenter.subHttAsyncOngoingServiceIdWithIO(ongoingResponse?.id)
            }
        )

        with(binding.arRvOptions) {
            // Wrapping rows, centred, so the option items flow onto as many lines as they need.
            layoutManager = FlexboxLayoutManager(this@ActRate).apply {
                flexWrap = FlexWrap.WRAP
                flexDirection = FlexDirection.ROW
                justifyContent = JustifyContent.CENTER
            }
            adapter = optionAdapter
        }

        binding.apply {
            arTilComment.editText?.imeOptions = EditorInfo.IME_ACTION_DONE
            // Setting only the raw input type changes what the keyboard receives without changing
            // how the view is laid out, so the keyboard can offer the Done action set above.
            arTilComment.editText?.setRawInputType(InputType.TYPE_CLASS_TEXT)
            arTxvPrice.text = "%s %s".format(
                ongoingResponse?.currencyType?.symbol,
                ongoingResponse?.price?.let { formatDecimals(2, it) },
            )
            arTxvPayment.text = ongoingResponse?.paymentType?.name
            // Rating changes are not sent here; the rating is read when the rate button is pressed.
            arRatingBar.setOnRatingChangeListener { _, _ -> }
            // The same rule is recomputed on every poll result in subHttpResponse, so the two
            // checks must stay identical.
            arViewCode.isVisible =
                (ongoingResponse?.isRequiredServiceCloseCode == true
                        && ongoingResponse?.statusType?.id != 8)
            arImbClose.setSafeClickListener {
                finish()
            }
            arBtnRate.setSafeClickListener {
                // Rating and code are captured at click time, before the coroutine starts.
                val rating = arRatingBar.rating
                val code = arTilCode.editText?.text?.toString()
                lifecycleScope.launch {
                    when {
                        // Example: if one selected option has isCommentEnabled true and the
                        // comment is blank, an error dialog appears and nothing is sent. With no
                        // such option, the branch below sends a null comment even if the field has
                        // text.
                        options.any { it.isCommentEnabled == true } -> {
                            val comment = arTilComment.editText?.text?.toString().orEmpty()
                            if (comment.isEmpty()) {
                                val message = context.getString(R.string.str_rate_comment_enable)
                                DialogError(context) {}.show(message, true)
                            } else {
                                // The close code typed by the user is sent in the url parameter.
                                presenter.submitRate(
                                    serviceId = ongoingResponse?.id,
                                    rating = rating,
                                    comment = comment,
                                    options = options,
                                    url = code
                                )
                            }
                        }

                        else -> {
                            presenter.submitRate(
                                serviceId = ongoingResponse?.id,
                                rating = rating,
                                comment = null,
                                options = options,
                                url = code
                            )
                        }
                    }
                }
            }
        }

        // The options are requested only once, during setup; the reply arrives as
        // PROCESS_HISTORY_RATE_OPTIONS.
        lifecycleScope.launch {
            presenter.subHttpHistoryRateOptionsWithIO(ongoingResponse?.id)
        }
    }

    override fun onPause() {
        super.onPause()
        pauseRepeatingTask(REPEATING_TASK_ID)
    }

    override fun onResume() {
        super.onResume()
        startRepeatingTaskAgain(REPEATING_TASK_ID)
    }

    override suspend fun subHttpResponse(connectionObject: ConnectionObject) {
        // The inner when turns resultID into a small code: SERVER_OK gives 1, no response gives 2,
        // unknown answer gives 3, and any other status gives 0. A null resultID yields Unit, which
        // matches none of 1, 2 or 3, so it also ends in the else branch.
        when (
            when (connectionObject.resultID) {
                null -> {}
                ConnectionStatus.SERVER_OK -> {
                    1
                }

                ConnectionStatus.SERVER_SIN_RESPUESTA_ERROR -> {
                    2
                }

                ConnectionStatus.RESPUESTA_DESCONOCIDA_ERROR -> {
                    3
                }

                else -> {
                    0
                }
            }
        ) {
            1 -> {
                when (connectionObject.processID) {
                    ProcessHTTP.OngoingHTTP.PROCESS_ASYNC_ONGOING_SERVICE_ID -> {
                        // This is an unchecked cast; it relies on the poll process always
                        // returning a BeanOngoingResponse.
                        val serviceResponse =
                            connectionObject.objectResponse as BeanOngoingResponse
                        with(binding) {
                            val isCodeVisible = serviceResponse.isRequiredServiceCloseCode == true
                                    && serviceResponse.statusType?.id != 8
                            // The keyboard is hidden before the focused code field disappears, so
                            // it does not stay open for a field the user can no longer see.
                            if (!isCodeVisible && arTilCode.hasFocus()) {
                                keyboardHide()
                            }
                            arViewCode.isVisible = isCodeVisible
                        }

                        // A service that is already rated closes the screen with the same
                        // RESULT_OK as a successful submission.
                        if (serviceResponse.isAlreadyCalificated == true) {
                            setResult(Activity.RESULT_OK, Intent())
                            finish()
                        }
                    }

                    ProcessHTTP.HistoryHTTP.PROCESS_HISTORY_RATE_OPTIONS -> {
                        // A response that is not a List becomes an empty list, and elements of
                        // other types are dropped.
                        val beanHistoryRateOptions = (connectionObject.objectResponse as? List<*>)
                            ?.filterIsInstance<BeanHistoryRateOptionResponse>()
                            ?: emptyList()
                        rateOptions = ArrayList(beanHistoryRateOptions)
                        optionAdapter.apply {
                            // Earlier selections are cleared before the new items are shown, so
                            // stale choices cannot survive a reload.
                            selectedOptions.clear()
                            submitItems(ArrayList(beanHistoryRateOptions))
                        }
                        // The rating resets to 5 each time the options load.
                        binding.arRatingBar.rating = 5f
                    }

                    ProcessHTTP.HistoryHTTP.PROCESS_HISTORY_RATE -> {
                        setResult(Activity.RESULT_OK, Intent())
                        finish()
                    }
                }
            }

            // No-response and unknown-answer results are ignored without a dialog.
            2, 3 -> {}
            else -> {
                // The response is cast to BeanConnection. When objectResponse is null, no dialog
                // is shown.
                connectionObject.objectResponse?.let { objectResponse ->
                    objectResponse as BeanConnection
                    when (objectResponse.code) {
                        3002, 5001 -> {
                            // A null detail shows an empty message.
                            dialogError.show(objectResponse.detail ?: "", true)
                        }

                        9049, 16019, 670001 -> {
                            // Shows the connection message rather than the server detail;
                            // accepting it logs out.
                            DialogError(context) {
                                lifecycleScope.launch {
                                    logoutFromActivity(this@ActRate)
                                }
                            }.show(connectionObject.message, true)
                        }

                        else -> {
                            // A plain dialog whose accept action does nothing.
                            DialogError(context) {}.show(connectionObject.message, true)
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
        /**
         * This id must match across the register, pause and resume calls.
         */
        private const val REPEATING_TASK_ID = 3
    }

}
