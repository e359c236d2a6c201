/*
 * Lets the user set up a courier request: choose whether they send or receive, pick the other
 * party's contact on a second screen, write a package description, and return the result to the
 * calling screen. Start data arrives as JSON extras. fnSetControls binds the layout, fills the
 * role and contact fields from bookingInfo, then calls applyRoleSelection, which recolours the
 * role toggles and has showClient put the signed-in client on one side and the contact on the
 * other. The role and contact fields are shared state: the contact screen's result overwrites them
 * and the apply button hands them to the presenter. Through the CourierView callbacks,
 * showCourierInfo returns the JSON result and showError opens a dialog.
 */
package zallevio.client.app.activity.courier.detail.view

import android.content.Intent
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResult
import com.zallevio.core.activity.BaseActivity
import com.zallevio.core.activity.BetterActivityResult
import com.zallevio.core.bean.BeanMapper
import com.zallevio.core.utils.setBackgroundTintColorRes
import com.zallevio.core.utils.setTextColorRes
import com.zallevio.core.views.setSafeClickListener
import zallevio.client.app.R
import zallevio.client.app.activity.base.dialog.DialogError
import zallevio.client.app.activity.courier.contact.view.ActCourierContact
import zallevio.client.app.activity.courier.detail.interfaces.CourierView
import zallevio.client.app.activity.courier.detail.presenter.CourierPresenterImpl
import zallevio.client.app.databinding.ActivityCourierBinding
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.booking.BeanBookingCourierInfo
import zallevio.client.logic.model.bean.common.BeanCoordinate
import zallevio.client.logic.model.room.entity.client.RoomClient
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener

class ActCourier : BaseActivity(), CourierView {

    /**
     * Created on first use, and the only use is the apply button's click handler.
     */
    val presenter by lazy { CourierPresenterImpl(this, this, this) }
    /**
     * Read from JSON string extras (the beans are not Parcelable). Missing extras leave these null,
     * and the address texts below are then set to null.
     */
    val originCoordinate by lazy { BeanMapper.fromJson(intent.getStringExtra("OriginCoordinate"), BeanCoordinate::class.java) }
    val destinationCoordinate by lazy { BeanMapper.fromJson(intent.getStringExtra("DestinationCoordinate"), BeanCoordinate::class.java) }
    val bookingInfo by lazy { BeanMapper.fromJson(intent.getStringExtra("CourierInfo"), BeanBookingCourierInfo::class.java) }

    /**
     * When true, showClient puts the signed-in client in the origin slot and the contact in the
     * destination slot; false swaps them. It stays true when no booking info arrives or its flag
     * is null.
     */
    var isReceiver: Boolean = true
    /**
     * The three contact fields start empty rather than null; showClient treats null and empty
     * alike when deciding whether a contact exists.
     */
    var contactName: String? = ""
    var contactCountryCode: String? = ""
    var contactPhone: String? = ""

    companion object {}

    /**
     * Set at the top of fnSetControls; applyRoleSelection and showClient touch it, so neither may
     * run before that.
     */
    lateinit var binding: ActivityCourierBinding

    override fun fnSetControls() {
        binding = ActivityCourierBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setCompactToolbar(binding.acToolbar, true)

        // Without booking info the role stays true, the contact stays empty and the description is
        // left blank.
        bookingInfo?.let { info ->
            isReceiver = info.isReceiver ?: true
            contactName = info.firstName
            contactCountryCode = info.countryCode
            contactPhone = info.cellphone

            binding.acTilDescription.editText?.setText(info.packageInfo ?: "")
        }

        // Must come after the contact fields are filled, because showClient reads them to decide
        // which slots to show.
        applyRoleSelection(isReceiver)

        // Drops the toolbar's elevation padding while the soft keyboard is open and restores it
        // when the keyboard closes.
        KeyboardVisibilityEvent.setEventListener(this, object : KeyboardVisibilityEventListener {
            override fun onVisibilityChanged(isOpen: Boolean) {
                if (isOpen) {
                    binding.acToolbar.setNoElevationPadding()
                } else {
                    binding.acToolbar.setElevationPadding()
                }
            }
        })

        binding.acTxvOriginMain.text = originCoordinate?.mainText
        binding.acTxvOriginSecondary.text = originCoordinate?.secondaryText
        binding.acTxvDestinationMain.text = destinationCoordinate?.mainText
        binding.acTxvDestinationSecondary.text = destinationCoordinate?.secondaryText

        binding.acTilDescription.editText?.imeOptions = EditorInfo.IME_ACTION_DONE
        binding.acTilDescription.editText?.setRawInputType(InputType.TYPE_CLASS_TEXT)

        binding.acViewSend.setSafeClickListener { applyRoleSelection(true) }
        binding.acViewReceive.setSafeClickListener { applyRoleSelection(false) }
        // The flag passed here becomes the role applied after a contact is picked, so picking
        // through the origin slot selects the receiver role and the destination slot selects the
        // sender role.
        binding.acViewOrigin.setSafeClickListener { navigateCourierToContact(true) }
        binding.acViewDestination.setSafeClickListener { navigateCourierToContact(false) }
        
        // The description is trimmed and goes back with the chosen contact and role.
        binding.acBtnApply.setSafeClickListener {
            presenter.submitCourier(
                contactName,
                contactCountryCode,
                contactPhone,
                isReceiver,
                binding.acTilDescription.editText?.text.toString().trim()
            )
        }
    }

    /**
     * The selected side gets the primary tint and the other the light tint. If there is no current
     * session, showClient does nothing and only the toggles change.
     */
    fun applyRoleSelection(receiver: Boolean) {
        isReceiver = receiver

        if (isReceiver) {
            binding.acViewSend.setBackgroundTintColorRes(R.color.colorPrimary)
            binding.acViewReceive.setBackgroundTintColorRes(R.color.colorPrimaryLight)
            binding.acTxvSend.setTextColorRes(R.color.colorPrimaryText)
            binding.acTxvReceive.setTextColorRes(com.zallevio.core.R.color.md_black_1000)
        } else {
            binding.acViewSend.setBackgroundTintColorRes(R.color.colorPrimaryLight)
            binding.acViewReceive.setBackgroundTintColorRes(R.color.colorPrimary)
            binding.acTxvSend.setTextColorRes(com.zallevio.core.R.color.md_black_1000)
            binding.acTxvReceive.setTextColorRes(R.color.colorPrimaryText)
        }

        val user = ServiceLocator.userRepository.currentSession()?.client
        showClient(user, isReceiver)
    }

    /**
     * The parameter shadows the field of the same name; the result callback below reads the
     * parameter, not the field.
     */
    fun navigateCourierToContact(isReceiver: Boolean) {
        val intent = Intent(context, ActCourierContact::class.java)
        intent.putExtra("IsReceiver", isReceiver)
        intent.putExtra("ContactName",          contactName)
        intent.putExtra("ContactCountryCode",   contactCountryCode)
        intent.putExtra("ContactPhone",         contactPhone)
        activityLauncher.launch(intent,
            BetterActivityResult.OnActivityResult<ActivityResult> { result ->
                if (result?.resultCode == RESULT_OK) {
                    result.data?.let { data ->
                        val extras = data.extras
                        contactName = extras?.getString("ContactName")
                        contactCountryCode = extras?.getString("ContactCountryCode")
                        contactPhone = extras?.getString("ContactPhone")
                        
                        applyRoleSelection(isReceiver)
                    }
                }
        })
    }

    /**
     * Does nothing without a client. Otherwise it fills the client's side, then shows either the
     * contact on the other side or, if there is no contact, that side's placeholder.
     */
    override fun showClient(client: RoomClient?, isReceiver: Boolean) {
        client?.let {
            if (isReceiver) {
                binding.acTxvOrigin.visibility        = View.GONE
                binding.acIvOrigin.visibility         = View.GONE
                binding.acTxvOriginName.text          = "%s %s".format(it.firstName, it.firstLastName)
                // Without a country code the phone number defaults to +51
                binding.acTxvOriginPhone.text         = if (it.countryCode.isNullOrEmpty()) "+51%s".format(it.cellPhone) else {
                    // A leading plus is removed so it isn't doubled: code "+51" or "51" with phone
                    // "987654321" both give "+51987654321".
                    val cc = if (it.countryCode?.startsWith("+") == true) it.countryCode?.drop(1) else it.countryCode
                    "+%s%s".format(cc, it.cellPhone)
                }
            } else {
                binding.acTxvDestination.visibility   = View.GONE
                binding.acIvDestination.visibility    = View.GONE
                binding.acTxvDestinationName.text     = "%s %s".format(it.firstName, it.firstLastName)
                // Same phone formatting as the origin branch, applied to the destination slot.
                binding.acTxvDestinationPhone.text    = if (it.countryCode.isNullOrEmpty()) "+51%s".format(it.cellPhone) else {
                    val cc = if (it.countryCode?.startsWith("+") == true) it.countryCode?.drop(1) else it.countryCode
                    "+%s%s".format(cc, it.cellPhone)
                }
            }

            val cName = contactName
            val cCode = contactCountryCode
            val cPhone = contactPhone
            
            // Any single non-empty contact field is enough to show the contact. Its code is used
            // as stored, with no leading plus removed, so code "51" and phone "912345678" give
            // "+51912345678".
            if (!cName.isNullOrEmpty() || !cCode.isNullOrEmpty() || !cPhone.isNullOrEmpty()) {
                if (isReceiver) {
                    // The contact goes opposite the client. The placeholder label is hidden, the
                    // icon stays visible, and both name/phone pairs are shown.
                    binding.acTxvDestination.visibility       = View.GONE
                    binding.acIvDestination.visibility        = View.VISIBLE
                    binding.acTxvDestinationName.text         = cName
                    binding.acTxvDestinationPhone.text        = "+%s%s".format(cCode, cPhone)
                    binding.acTxvDestinationName.visibility   = View.VISIBLE
                    binding.acTxvDestinationPhone.visibility  = View.VISIBLE
                    binding.acTxvOriginName.visibility        = View.VISIBLE
                    binding.acTxvOriginPhone.visibility       = View.VISIBLE
                } else {
                    binding.acTxvOrigin.visibility            = View.GONE
                    binding.acIvOrigin.visibility             = View.VISIBLE
                    binding.acTxvOriginName.text              = cName
                    binding.acTxvOriginPhone.text             = "+%s%s".format(cCode, cPhone)
                    binding.acTxvOriginName.visibility        = View.VISIBLE
                    binding.acTxvOriginPhone.visibility       = View.VISIBLE
                    binding.acTxvDestinationName.visibility   = View.VISIBLE
                    binding.acTxvDestinationPhone.visibility  = View.VISIBLE
                }
                // Returning here skips the placeholder branch below.
                return
            }

            // With no contact, the other side shows its placeholder label and icon and hides its
            // name and phone, while the client's side shows its name and phone.
            if (isReceiver) {
                binding.acTxvDestination.visibility       = View.VISIBLE
                binding.acIvDestination.visibility        = View.VISIBLE
                binding.acTxvDestinationName.visibility   = View.GONE
                binding.acTxvDestinationPhone.visibility  = View.GONE
                binding.acTxvOriginName.visibility        = View.VISIBLE
                binding.acTxvOriginPhone.visibility       = View.VISIBLE
            } else {
                binding.acTxvOrigin.visibility            = View.VISIBLE
                binding.acIvOrigin.visibility             = View.VISIBLE
                binding.acTxvOriginName.visibility        = View.GONE
                binding.acTxvOriginPhone.visibility       = View.GONE
                binding.acTxvDestinationName.visibility   = View.VISIBLE
                binding.acTxvDestinationPhone.visibility  = View.VISIBLE
            }
        }
    }

    override fun showError(message: String) {
        // The dialog is given an empty callback, so closing it does not affect this screen.
        DialogError(context, {}).show(message, true)
    }

    /**
     * Sent back as a JSON string under "CourierInfo", as the incoming extra of the same key is read.
     */
    override fun showCourierInfo(data: BeanBookingCourierInfo) {
        // An Intent with no target, used only to carry the result extras back to the caller.
        val intent = Intent()
        intent.putExtra("CourierInfo", BeanMapper.toJson(data))
        setResult(RESULT_OK, intent)
        // setResult must come before finish so the caller receives RESULT_OK with the JSON extra.
        finish()
    }
}
