/*
 * Lets the user fill in courier delivery details: origin and destination addresses and the courier
 * info come in as JSON intent extras. The user switches between send and receive mode, picks the
 * other party's contact and describes the package. Each mode change stores the flag, re-tints the
 * toggle cards and asks the presenter for the client through the CourierView callbacks. showClient
 * draws the client on one side, and updateContactInfo draws the picked contact on the opposite
 * side. Apply hands the data to the presenter, and showCourierInfo returns the result and closes
 * the screen.
 */
package com.belrofen.taxi.apocalypse.activity.courier.detail.view

import android.app.Activity
import android.content.Intent
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResult
import com.belrofen.taxi.R
import com.belrofen.taxi.apocalypse.activity.base.dialog.DialogError
import com.belrofen.taxi.apocalypse.activity.courier.contact.view.ActCourierContact
import com.belrofen.taxi.apocalypse.activity.courier.detail.interfaces.CourierView
import com.belrofen.taxi.apocalypse.activity.courier.detail.presenter.CourierPresenterImpl
import com.belrofen.taxi.databinding.ActivityCourierBinding
import dev.tornelor.common.misc.isActivityFinished
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import nexus.client.logic.model.bean.booking.BeanBookingCourierInfo
import nexus.client.logic.model.bean.common.BeanCoordinate
import nexus.client.logic.model.room.entity.client.RoomClient
import pe.com.dorravio.activity.BetterActivityResult
import pe.com.dorravio.activity.NXActivity
import pe.com.dorravio.bean.BeanMapper
import pe.com.dorravio.utils.getTextOrEmpty
import pe.com.dorravio.utils.runDelayed
import pe.com.dorravio.utils.setCardTint
import pe.com.dorravio.utils.setTextColorRes
import pe.com.dorravio.views.setSafeClickListener

class ActCourier : NXActivity(), CourierView {

    private lateinit var binding: ActivityCourierBinding

    /**
     * Built on first use, which is after the activity exists, so it can receive this activity as
     * context, view and connection.
     */
    private val presenter by lazy {
        CourierPresenterImpl(
            context = this,
            view = this,
            iConnection = this,
        )
    }

    /**
     * These three are decoded from their extras on first access and may be null, so every read
     * below goes through a safe call.
     */
    private val origin by lazy {
        BeanMapper.fromJson(intent.getStringExtra("CourierOrigin"), BeanCoordinate::class.java)
    }
    private val destination by lazy {
        BeanMapper.fromJson(intent.getStringExtra("CourierDestination"), BeanCoordinate::class.java)
    }
    private val courierInfo by lazy {
        BeanMapper.fromJson(intent.getStringExtra("CourierInfo"), BeanBookingCourierInfo::class.java)
    }

    /**
     * true means send mode: the client is shown at the origin and the contact fields describe the
     * party at the destination. The contact fields outlive mode switches, so after a switch the
     * same contact is drawn on the other side.
     */
    private var isReceiver = true
    private var contactName: String? = ""
    private var contactCountryCode: String? = ""
    private var contactPhone: String? = ""

    /**
     * A null client leaves the screen untouched, including the contact side. When the client is
     * receiver, it fills the origin side; otherwise it fills the destination side. Afterwards it
     * redraws the stored contact on the opposite side.
     */
    override fun showClient(client: RoomClient?, isReceiver: Boolean) {
        client?.let {
            // One leading "+" is dropped so it is not doubled, e.g. countryCode "+1" with
            // cellPhone "5550100" gives "+15550100". An empty or null code falls back to the fixed
            // "+51" prefix.
            val cellphone = if (!it.countryCode.isNullOrEmpty()) {
                val cc = it.countryCode.let { code ->
                    if (code?.startsWith("+") == true) code.drop(1) else code
                }
                "+${cc}${it.cellPhone}"
            } else {
                "+51${it.cellPhone}"
            }
            val fullName = "${it.firstName} ${it.firstLastName}"
            if (isReceiver) {
                binding.originContactHint.visibility = View.GONE
                binding.originContactAction.visibility = View.GONE
                binding.originContactName.text = fullName
                binding.originContactPhone.text = cellphone
            } else {
                binding.destinationContactHint.visibility = View.GONE
                binding.destinationContactAction.visibility = View.GONE
                binding.destinationContactName.text = fullName
                binding.destinationContactPhone.text = cellphone
            }
            updateContactInfo(contactName, contactCountryCode, contactPhone, isReceiver)
        }
    }

    override fun showError(message: String) {
        // Skips the dialog once the activity is finishing, since it would have no live window to
        // attach to.
        if (!isActivityFinished(activity)) {
            DialogError(context) {}.showMessage(message, false)
        }
    }

    override fun showCourierInfo(courierInfo: BeanBookingCourierInfo) {
        val intent = Intent()
        // Uses the same "CourierInfo" key and JSON form this screen reads its input from, so the
        // caller can decode it the same way.
        intent.putExtra("CourierInfo", BeanMapper.toJson(courierInfo))
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun fnSetControls() {
        // The binding must exist before setReceiverMode runs below, because that method and
        // everything it triggers write to the views.
        binding = ActivityCourierBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCompactToolbar(binding.acToolbar, true)

        courierInfo?.let { deliveryInfo ->
            isReceiver = deliveryInfo.isReceiver != false
            contactName = deliveryInfo.firstName
            contactCountryCode = deliveryInfo.countryCode
            contactPhone = deliveryInfo.cellphone
            binding.acTilDescription.editText?.setText(deliveryInfo.packageInfo ?: "")
        }

        // Runs after the saved info is read, so the restored mode and contact are drawn, and the
        // first client request goes out from here.
        setReceiverMode(isReceiver)
        KeyboardVisibilityEvent.setEventListener(this) { isOpen ->
            if (isOpen) {
                // The short delay gives the layout time to shrink for the keyboard before
                // scrolling to the bottom, keeping the description field in view.
                runDelayed({ binding.scrollView.fullScroll(View.FOCUS_DOWN) }, 100L)
            }
        }

        binding.originMainText.text = origin?.mainText
        binding.originSecondaryText.text = origin?.secondaryText
        binding.destinationMainText.text = destination?.mainText
        binding.destinationSecondaryText.text = destination?.secondaryText

        binding.acTilDescription.editText?.let { view ->
            view.imeOptions = EditorInfo.IME_ACTION_DONE
            view.setRawInputType(InputType.TYPE_CLASS_TEXT)
        }

        binding.acViewSend.setSafeClickListener { setReceiverMode(true) }
        binding.acViewReceive.setSafeClickListener { setReceiverMode(false) }
        // Each address card opens the contact picker only on the side that holds the contact. In
        // receive mode that is the origin, and in send mode the destination.
        binding.acViewOrigin.setSafeClickListener {
            if (!isReceiver) {
                openContactScreen(false)
            }
        }
        binding.acViewDestination.setSafeClickListener {
            if (isReceiver) {
                openContactScreen(true)
            }
        }

        // Submits the stored contact and the current mode, with the description trimmed of
        // surrounding whitespace.
        binding.acBtnApply.setSafeClickListener {
            presenter.submitCourier(
                firstName = contactName,
                countryCode = contactCountryCode,
                cellphone = contactPhone,
                isReceiver = isReceiver,
                packageInfo = binding.acTilDescription.getTextOrEmpty().trim(),
            )
        }
    }

    fun openContactScreen(isReceiver: Boolean) {
        val intent = Intent(context, ActCourierContact::class.java).apply {
            putExtra("IsReceiver", isReceiver)
            putExtra("ContactName", contactName)
            putExtra("ContactCountryCode", contactCountryCode)
            putExtra("ContactPhone", contactPhone)
        }

        // The lambda's isReceiver is this method's parameter. It always matches the current mode,
        // because the pickers are only opened in the matching mode.
        activityLauncher.launch(intent, object : BetterActivityResult.OnActivityResult<ActivityResult> {
            override fun onResult(of: Any?) { val result = of as ActivityResult
                // A cancelled picker or one with no data keeps the previous contact. On success,
                // setReceiverMode re-requests the client so the screen is redrawn with the new
                // contact.
                if (result.resultCode == RESULT_OK && result.data != null) {
                    contactName = result.data?.extras?.get("ContactName") as String?
                    contactCountryCode =
                        result.data?.extras?.get("ContactCountryCode") as String?
                    contactPhone = result.data?.extras?.get("ContactPhone") as String?
                    setReceiverMode(isReceiver)
                }
            }
        })
    }

    fun updateContactInfo(
        name: String?,
        code: String?,
        phone: String?,
        isReceiver: Boolean,
    ) {
        // When all three values are empty, the contact side shows the hint and pick action instead
        // of name and phone. The client side's name and phone stay visible.
        if (name.isNullOrEmpty() && code.isNullOrEmpty() && phone.isNullOrEmpty()) {
            if (isReceiver) {
                binding.destinationContactHint.visibility = View.VISIBLE
                binding.destinationContactAction.visibility = View.VISIBLE
                binding.destinationContactName.visibility = View.GONE
                binding.destinationContactPhone.visibility = View.GONE
                binding.originContactName.visibility = View.VISIBLE
                binding.originContactPhone.visibility = View.VISIBLE
            } else {
                binding.originContactHint.visibility = View.VISIBLE
                binding.originContactAction.visibility = View.VISIBLE
                binding.originContactName.visibility = View.GONE
                binding.originContactPhone.visibility = View.GONE
                binding.destinationContactName.visibility = View.VISIBLE
                binding.destinationContactPhone.visibility = View.VISIBLE
            }
            return
        }

        // The contact side is the destination in send mode. The pick action stays visible so the
        // contact can be changed, and the phone is "+", code and number joined, e.g. code "1" and
        // phone "5550100" give "+15550100".
        if (isReceiver) {
            binding.destinationContactHint.visibility = View.GONE
            binding.destinationContactAction.visibility = View.VISIBLE
            binding.destinationContactName.text = name
            binding.destinationContactPhone.text = "+${code}${phone}"
            binding.destinationContactName.visibility = View.VISIBLE
            binding.destinationContactPhone.visibility = View.VISIBLE
            binding.originContactName.visibility = View.VISIBLE
            binding.originContactPhone.visibility = View.VISIBLE
            return
        }

        // Receive mode: the same layout, mirrored onto the origin side.
        binding.originContactHint.visibility = View.GONE
        binding.originContactAction.visibility = View.VISIBLE
        binding.originContactName.text = name
        binding.originContactPhone.text = "+${code}${phone}"
        binding.originContactName.visibility = View.VISIBLE
        binding.originContactPhone.visibility = View.VISIBLE
        binding.destinationContactName.visibility = View.VISIBLE
        binding.destinationContactPhone.visibility = View.VISIBLE
    }

    fun setReceiverMode(isReceiver: Boolean) {
        // The field is stored before the client request, so click handlers and later callbacks
        // read the new mode.
        this.isReceiver = isReceiver
        if (isReceiver) {
            // The selected card gets the primary tint and primary text colour, and the other card
            // gets the background tint and secondary text colour.
            binding.acViewSend.setCardTint(R.color.colorPrimary)
            binding.acViewReceive.setCardTint(R.color.colorPrimaryBackground)
            binding.acTxvSend.setTextColorRes(R.color.colorPrimaryText)
            binding.acTxvReceive.setTextColorRes(R.color.colorSecondary)
        } else {
            binding.acViewSend.setCardTint(R.color.colorPrimaryBackground)
            binding.acViewReceive.setCardTint(R.color.colorPrimary)
            binding.acTxvSend.setTextColorRes(R.color.colorSecondary)
            binding.acTxvReceive.setTextColorRes(R.color.colorPrimaryText)
        }
        presenter.requestClient(isReceiver)
    }

    companion object
}
