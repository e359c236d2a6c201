/*
 * Shows the rating screen for a service passed in as JSON in the intent, with its price and
 * payment type, and lets the user submit stars, chosen options, an optional comment and a close
 * code. A background job with id 3 polls the service while the screen is resumed. Each poll
 * toggles the code section and finishes the screen once the service is already rated. All network
 * results arrive in subHttpResponse, which routes successes by process id and turns failures into
 * error dialogs. A successful rating ends the activity with RESULT_OK.
 */
package com.belrofen.taxi.apocalypse.activity.rate.view

import android.content.Intent
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.belrofen.taxi.apocalypse.activity.base.dialog.DialogError
import com.belrofen.taxi.apocalypse.activity.main.view.adapter.AdapterOption
import com.belrofen.taxi.apocalypse.activity.rate.interfaces.RateView
import com.belrofen.taxi.apocalypse.activity.rate.presenter.RatePresenterImpl
import com.belrofen.taxi.apocalypse.util.logout
import com.belrofen.taxi.databinding.ActivityRateBinding
import dev.tornelor.common.misc.isActivityFinished
import nexus.client.logic.model.bean.history.BeanHistoryRateOptionResponse
import nexus.client.logic.model.bean.ongoing.BeanOngoingResponse
import nexus.client.logic.net.util.ProcessHTTP
import nexus.client.logic.util.Parameters
import pe.com.dorravio.activity.NXActivity
import pe.com.dorravio.bean.BeanConnection
import pe.com.dorravio.bean.BeanMapper
import pe.com.dorravio.connection.NXConnectionObject
import pe.com.dorravio.connection.NXConnectionUtil
import pe.com.dorravio.utils.formatDecimal
import pe.com.dorravio.utils.getTextOrEmpty
import pe.com.dorravio.views.setSafeClickListener

class ActRate : NXActivity(), RateView {

    /**
     * The presenter is built on first use and receives this activity for both constructor
     * arguments.
     */
    private val presenter by lazy { RatePresenterImpl(this, this) }

    private lateinit var binding: ActivityRateBinding

    /**
     * The service is parsed once from the "SERVICE" extra and read only through safe calls, so its
     * id may reach the presenter as null.
     */
    private val response by lazy {
        BeanMapper.fromJson(
            intent.getStringExtra("SERVICE"), BeanOngoingResponse::class.java
        )
    }

    /**
     * Holds the full option list from the server so every rating change can filter it again.
     */
    private var optionsResponse: MutableList<BeanHistoryRateOptionResponse> = mutableListOf()
    /**
     * Holds the options currently selected in the adapter; this list is sent with the rating and
     * cleared on each rating change.
     */
    private var options: List<BeanHistoryRateOptionResponse> = mutableListOf()

    // Comment field is shown only when a selected option allows a comment
    private val adapter by lazy {
        AdapterOption {
            // The whole selection is replaced each time the adapter reports it.
            options = it
            binding.arTilComment.visibility =
                if (it.firstOrNull { option -> option.isCommentEnabled == true } != null) View.VISIBLE
                else View.GONE
        }
    }

    /**
     * Closing this dialog logs the user out; it is used only for error codes 3002 and 5001.
     */
    private val errorDialog by lazy { DialogError(context) { logout() } }

    /**
     * The poll interval is the parameter in seconds times 1000, so 2.5 gives 2500 ms, and the job
     * id 3 must match the one paused and started in onPause and onResume.
     */
    override fun fnSetControls() {
        binding = ActivityRateBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //SYNCHRONIZATION CONFIG
        subJobCreate(
            3,
            (Parameters.getMobileTimePullServiceOnGoingDirections() * 1000).toInt(),
            { requestOngoingService() },
            false
        )

        // Option chips are laid out in centred rows that wrap onto new lines.
        val layout = FlexboxLayoutManager(this).apply {
            flexDirection = FlexDirection.ROW
            justifyContent = JustifyContent.CENTER
            flexWrap = FlexWrap.WRAP
        }

        //BUILD ADAPTER
        binding.rvOptions.layoutManager = layout
        binding.rvOptions.adapter = adapter

        // The comment keyboard offers a Done action instead of a newline key.
        binding.arTilComment.editText?.imeOptions = EditorInfo.IME_ACTION_DONE
        binding.arTilComment.editText?.setRawInputType(InputType.TYPE_CLASS_TEXT)

        // The currency symbol and the price are joined by one space, with the price given two
        // decimal places.
        binding.txvPrice.text = "%s %s".format(
            response?.currencyType?.symbol, response?.price?.formatDecimal(2)
        )

        binding.txvPayment.text = response?.paymentType?.name

        // On every star change, the selection and comment are cleared and the option list is
        // rebuilt. For example, 2.5 stars shows only deficient options, while 4 shows the rest,
        // and 0 hides the list.
        binding.ratingBar.setOnRatingChangeListener { _, rating ->
            options = mutableListOf()
            binding.arTilComment.editText?.setText("")

            binding.rvOptions.visibility = if (rating == 0f) View.GONE else View.VISIBLE

            adapter.setOptions(
                when (rating <= 3f) {
                    true -> optionsResponse
                        .filter { it.isDeficient == true }
                    else -> optionsResponse.filter { it.isDeficient != true }
                }
            )
        }

        // The code section needs the service to require a close code while its status id is not 8;
        // requestOngoingServiceSuccess applies the same rule on every poll.
        binding.viewCode.visibility =
            if (response?.isRequiredServiceCloseCode == true && response?.statusType?.id != 8) View.VISIBLE
            else View.GONE

        // The close button sends the current stars and selection without an observation or code,
        // and it does not check for zero stars.
        binding.arImbClose.setSafeClickListener {
            presenter.rateService(
                response?.id,
                rating = binding.ratingBar.rating,
                observation = null,
                options = options,
                code = null
            )
        }

        binding.arBtnRate.setSafeClickListener {
            val rating = binding.ratingBar.rating
            // A blank or whitespace-only code is sent as null.
            val code = binding.arTilCode.getTextOrEmpty().trim().ifEmpty { null }

            if (rating == 0f) {
                showMessage(context.getString(nexus.client.logic.R.string.str_rate_select))
                return@setSafeClickListener
            }

            // A comment becomes mandatory as soon as any selected option enables it.
            val commentEnabled = options.firstOrNull { it.isCommentEnabled == true }

            if (commentEnabled != null) {
                val comment = binding.arTilComment.getTextOrEmpty().trim()
                if (comment.isEmpty()) {
                    showMessage(context.getString(nexus.client.logic.R.string.str_rate_comment_enable))
                    return@setSafeClickListener
                }

                presenter.rateService(
                    response?.id,
                    rating,
                    observation = comment,
                    options,
                    code
                )
            } else {
                presenter.rateService(
                    response?.id,
                    rating,
                    observation = null,
                    options = options,
                    code = code
                )
            }
        }
        // Options are requested only after every listener is attached, because their arrival sets
        // the stars.
        presenter.requestRateOptions(response?.id)
    }

    override fun onPause() {
        super.onPause()
        // Polling stops while the screen is not in the foreground.
        subJobPause(3)
    }

    override fun onResume() {
        super.onResume()
        subJobStart(3)
    }

    override fun subHttpResponse(nxConnectionObject: NXConnectionObject) {
        // Timeouts and app errors are ignored, and any other result is treated as a server error
        // whose response is a BeanConnection.
        when (nxConnectionObject.resultID) {
            NXConnectionUtil.SERVER_OK -> {
                when (nxConnectionObject.processID) {
                    ProcessHTTP.OngoingHTTP.PROCESS_ASYNC_ONGOING_SERVICE_ID -> {
                        requestOngoingServiceSuccess(nxConnectionObject.objectResponse)
                    }

                    ProcessHTTP.HistoryHTTP.PROCESS_HISTORY_RATE_OPTIONS -> {
                        requestOptionSuccess(nxConnectionObject.objectResponse)
                    }

                    ProcessHTTP.HistoryHTTP.PROCESS_HISTORY_RATE -> {
                        finishWithResult(true)
                    }
                }
            }
            NXConnectionUtil.TIMEOUT -> {}
            NXConnectionUtil.APP_ERROR -> {}
            else -> {
                val response = nxConnectionObject.objectResponse

                if (response != null) {
                    val error = response as BeanConnection
                    when (error.code) {
                        // These codes reuse errorDialog, so dismissing it logs out.
                        3002,
                        5001,
                        -> if (!isActivityFinished(activity)) {
                            errorDialog.showMessage(error.detail, true)
                        }

                        // For these codes, closing the dialog moves focus back to the code field.
                        9049,
                        16019,
                        670001,
                        -> showError(nxConnectionObject.message) { binding.arTilCode.editText?.requestFocus() }

                        else -> {
                            showError(nxConnectionObject.message)
                        }
                    }
                }
            }
        }
    }

    /**
     * A new dialog is created on each call and is skipped once the activity is finishing.
     */
    private fun showError(message: String, listener: (() -> Unit)? = null) {
        if (!isActivityFinished(activity)) {
            DialogError(context) { listener?.invoke() }
                .showMessage(message, true)
        }
    }

    fun showMessage(message: String) {
        showError(message)
    }

    private fun requestOngoingServiceSuccess(response: Any?) {
        response as BeanOngoingResponse

        val codeVisible = response.isRequiredServiceCloseCode == true &&
            response.statusType?.id != 8

        // The keyboard is hidden before the focused code field disappears.
        if (!codeVisible && binding.arTilCode.hasFocus()) {
            keyboardHide()
        }

        binding.viewCode.visibility = if (codeVisible) View.VISIBLE else View.GONE

        //SKIP SCORE OPTION
        if (response.isAlreadyCalificated == true) {
            finishWithResult(true)
        }
    }

    private fun requestOngoingService() {
        presenter.requestOngoingServiceId(response?.id)
    }

    private fun requestOptionSuccess(response: Any?) {
        response as List<BeanHistoryRateOptionResponse>
        // The full list is stored before the stars are set, so the rating listener has data to
        // filter.
        optionsResponse = response.toMutableList()
        adapter.setOptions(response)
        // The rating starts at five stars once the options are loaded.
        binding.ratingBar.rating = 5f
    }

    /**
     * A true result returns RESULT_OK and false returns RESULT_CANCELED, each with an empty
     * intent.
     */
    fun finishWithResult(result: Boolean) {
        val intent = Intent()
        if (result) {
            setResult(RESULT_OK, intent)
        } else {
            setResult(RESULT_CANCELED, intent)
        }
        finish()
    }

    companion object
}
