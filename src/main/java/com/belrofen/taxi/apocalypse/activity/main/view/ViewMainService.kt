/*
 * Shows the current ride service in a bottom sheet inside a FrameLayout. Construction inflates the
 * layout, sets up the destination and courier lists, and routes button clicks to a
 * MainServiceView. bindService copies the fields of a RoomService into the views. show and hide
 * switch the view's visibility, collapse the sheet and notify a MainView. Both callbacks stay null
 * until setCallbacks runs, so clicks and notifications before that are silently dropped.
 */
package com.belrofen.taxi.apocalypse.activity.main.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.belrofen.taxi.R
import com.belrofen.taxi.apocalypse.activity.main.interfaces.MainServiceView
import com.belrofen.taxi.apocalypse.activity.main.interfaces.MainView
import com.belrofen.taxi.apocalypse.activity.main.view.adapter.AdapterAddressService
import com.belrofen.taxi.apocalypse.activity.main.view.adapter.AdapterCourierDestination
import com.belrofen.taxi.apocalypse.util.loadAnimatedImage
import com.belrofen.taxi.databinding.ViewMainServiceBinding

import nexus.client.logic.model.icon
import nexus.client.logic.model.layerOne
import nexus.client.logic.model.layerTwo
import nexus.client.logic.model.room.entity.service.RoomService
import nexus.client.logic.util.Parameters
import nexus.client.logic.util.ServiceState

import pe.com.dorravio.utils.formatDecimal
import pe.com.dorravio.utils.loadImage
import pe.com.dorravio.utils.date.NXDateTime
import pe.com.dorravio.views.setSafeClickListener

class ViewMainService @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflation attaches the layout to this view, and the first access happens in init, so child
     * views exist before any other method runs.
     */
    private val binding by lazy { ViewMainServiceBinding.inflate(LayoutInflater.from(context), this, true) }
    private val bottomBinding by lazy { binding.bottomBinding }

    /**
     * Tapping a destination row passes that destination to showServiceDestination; the destination
     * layout passes null instead.
     */
    private val adapterDestinations by lazy {
        AdapterAddressService {
            serviceView?.showServiceDestination(it)
        }
    }

    private val adapterCourier by lazy { AdapterCourierDestination() }

    /**
     * BottomSheetBehavior.from throws IllegalArgumentException unless the bottom layout's root
     * carries a BottomSheetBehavior inside a CoordinatorLayout.
     */
    private val bottomSheetMain by lazy { BottomSheetBehavior.from(bottomBinding.root) }
    /**
     * Reads the dimension on every access and truncates the pixel value toward zero.
     */
    private val bottomHeight get() = context.resources.getDimension(R.dimen.view_main_service_default).toInt()

    private var mainView: MainView? = null
    private var serviceView: MainServiceView? = null

    /**
     * Holds the last non-null service passed to bindService.
     */
    private var currentService: RoomService? = null

    init {
        bottomBinding.directionDestinationList.layoutManager = LinearLayoutManager(context)
        bottomBinding.directionDestinationList.setHasFixedSize(true)
        bottomBinding.directionDestinationList.adapter = adapterDestinations

        bottomBinding.courierDestinationList.layoutManager = LinearLayoutManager(context)
        bottomBinding.courierDestinationList.setHasFixedSize(true)
        bottomBinding.courierDestinationList.adapter = adapterCourier

        // Evaluated once at construction; later changes to the parameter do not toggle this
        // layout.
        bottomBinding.sharedLayout.visibility =
            when (Parameters.isMobileSharedLinkEnabled()) {
                true -> View.VISIBLE
                false -> View.GONE
            }

        bottomSheetMain.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}

            // The animated driver photo is opaque only while the sheet is expanded and transparent
            // once collapsed. Every other state leaves its alpha as it was.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_DRAGGING -> null
                    BottomSheetBehavior.STATE_SETTLING -> null
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        // The alpha checks skip redundant writes when the photo is already in the
                        // target state.
                        if (binding.bottomBinding.driverAnimPhoto.alpha == 1f) return
                        binding.bottomBinding.driverAnimPhoto.alpha = 1f
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        if (binding.bottomBinding.driverAnimPhoto.alpha == 0f) return
                        binding.bottomBinding.driverAnimPhoto.alpha = 0f
                    }
                    BottomSheetBehavior.STATE_HIDDEN -> null
                    BottomSheetBehavior.STATE_HALF_EXPANDED -> null
                }
            }
        })

        bottomBinding.messageLayout.setSafeClickListener { serviceView?.showServiceEmpty() }
        bottomBinding.callButton.setSafeClickListener { serviceView?.showServiceLoading() }
        bottomBinding.changeButton.setSafeClickListener { serviceView?.refreshServices() }
        bottomBinding.shareButton.setSafeClickListener { serviceView?.showServiceError() }

        bottomBinding.cancelButton.setSafeClickListener { serviceView?.onServiceCancelled() }
        bottomBinding.destinationLayout.setSafeClickListener { serviceView?.showServiceDestination(null) }
    }

    /**
     * show and hide use this as a guard, so repeated calls do nothing.
     */
    val active get() = visibility == View.VISIBLE

    /**
     * A null service is ignored, so the views keep the previous service's data. Sections whose
     * source object is null (vehicle, driver, pickup, destinations) also keep earlier values. The
     * destination, discount, flight, promo and cancel sections are always reset.
     */
    fun bindService(service: RoomService?, durationInSeconds: Int?) {
        if (service != null) {
            currentService = service

            val (title, subtitle) = ServiceState.describe(context, service, durationInSeconds)
            bottomBinding.titleText.text = title
            bottomBinding.subtitleText.text = subtitle

            service.vehicle?.also { vehicle ->
                val layerOneUrl = vehicle.layerOneUrl
                // A remote image is used when a URL exists, with the bundled layer drawable as its
                // placeholder; otherwise the drawable is shown directly.
                if (layerOneUrl != null) bottomBinding.carBaseImage.loadImage(layerOneUrl, vehicle.layerOne())
                else bottomBinding.carBaseImage.setImageResource(vehicle.layerOne())

                val layerTwoUrl = vehicle.layerTwoUrl
                if (layerTwoUrl != null) bottomBinding.carImage.loadImage(layerTwoUrl, vehicle.layerTwo())
                else bottomBinding.carImage.setImageResource(vehicle.layerTwo())

                // Any colour string that Color.parseColor rejects falls back to a fixed dark
                // colour, and only the base car layer is tinted.
                val tint = runCatching { Color.parseColor(vehicle.colorHex) }.getOrElse { Color.parseColor("#293133") }
                ImageViewCompat.setImageTintList(bottomBinding.carBaseImage, ColorStateList.valueOf(tint))

                bottomBinding.plateText.text = vehicle.licensePlate
                bottomBinding.modelText.text = "${vehicle.make} ${vehicle.model}"
            }

            service.driver?.also { driver ->
                bottomBinding.driverNameText.text = "${driver.firstName} ${driver.firstLastName}"
                // A missing rating is shown as 5.0 with one decimal.
                bottomBinding.driverRatingText.text = (driver.rating ?: 5.0).formatDecimal(1)

                bottomBinding.driverPhoto.loadImage(
                    driver.pictureUrl,
                    nexus.client.logic.R.drawable.unnamed
                )

                // The animated photo falls back to the static picture URL when no animated URL
                // exists.
                bottomBinding.driverAnimPhoto.loadAnimatedImage(
                    driver.pictureAnimatedUrl ?: driver.pictureUrl,
                    R.drawable.icon_tran
                )
            }

            // A saved favourite shows its alias as the main line and joins both address lines with
            // " | " underneath.
            service.pickup?.also { pickup ->
                pickup.favoriteAddress?.also { favoriteAddress ->
                    bottomBinding.pickupMainText.text = favoriteAddress.alias
                    bottomBinding.pickupSecondaryText.text = "${pickup.mainText} | ${pickup.secondaryText}"
                } ?: run {
                    bottomBinding.pickupMainText.text = pickup.mainText
                    bottomBinding.pickupSecondaryText.text = pickup.secondaryText
                }

                with (pickup.contacts) {
                    // Only the first contact is shown. Missing name or phone parts become empty
                    // strings, so a contact without a cellphone ends with " - ". An empty list
                    // leaves the previous text.
                    if (!this.isNullOrEmpty()) {
                        val contact = this[0]

                        val firstName = contact.firstName.orEmpty()
                        val firstLastName = contact.firstLastName.orEmpty()
                        val cellphone = contact.cellphone.orEmpty()
                        bottomBinding.originContactText.text = String.format("%s %s - %s", firstName, firstLastName, cellphone)
                    }
                }
            }

            // The destination layout is visible only when the restriction flag is exactly false; a
            // null flag or a null service type hides it.
            service.serviceType?.also { type ->
                with (type.isRestrictedAddNewDestination) {
                    if (this != null) {
                        if (this) bottomBinding.destinationLayout.visibility = View.GONE
                        else bottomBinding.destinationLayout.visibility = View.VISIBLE
                    } else bottomBinding.destinationLayout.visibility = View.GONE
                }
            } ?: run { bottomBinding.destinationLayout.visibility = View.GONE }

            // A missing status becomes -1, so only status id 7 hides the destination adapter's
            // items.
            val statusId = service.statusType?.id ?: -1
            adapterDestinations.setHidden(statusId == 7)

            service.destinations?.also { destinations ->
                adapterDestinations.items = destinations.toMutableList()

                // Takes the first contact of each destination and drops destinations that have
                // none. For example, three destinations with one lacking contacts give two courier
                // rows.
                val contacts = destinations.mapNotNull { dest ->
                    dest.contacts.orEmpty().firstOrNull()
                }

                adapterCourier.items = contacts.toMutableList()
            }

            bottomBinding.serviceIdText.text = service.shortId
            bottomBinding.serviceTypeText.text = service.serviceType?.name
            bottomBinding.serviceDateText.text = NXDateTime.strUTCtoNormal(service.serviceDateTime, "dd/MM/yyyy HH:mm")

            val paymentType = service.paymentType
            // This icon is a default; a saved card below replaces it.
            bottomBinding.paymentImage.setImageResource(paymentType?.icon() ?: com.belrofen.taxi3555555.R.drawable.svg_bug_report)
            // Payment id 101 never allows a change; id 106 only for immediate services; multi-destination services never
            bottomBinding.changeButton.visibility = when (service.paymentType?.id == 101 || service.paymentType?.id != 106 && (service.destinations?.size ?: 0) > 1 || service.paymentType?.id == 106 && (service.immediate != true || (service.destinations?.size ?: 0) > 1)) {
                // && binds tighter than ||. For example, payment 106 with immediate true and one
                // destination makes all three clauses false, so the button shows. Payment 105 with
                // two destinations matches the second clause and hides it.
                true -> View.GONE
                else -> View.VISIBLE
            }

            bottomBinding.paymentText.text = paymentType?.name

            // A card overrides both icon and label, showing four bullets and the card's last
            // digits.
            paymentType?.card?.also {
                bottomBinding.paymentImage.setImageResource(it.icon())
                bottomBinding.paymentText.text = "\u2022\u2022\u2022\u2022 ${it.lastCardNumber}"
            }

            val currencyType = service.currencyType
            val price = service.price

            // Both prices use the currency symbol and two decimals.
            bottomBinding.priceText.text = String.format("%s %s", currencyType?.symbol, price?.formatDecimal(2))

            service.priceUndiscounted?.also { undiscounted ->
                if (undiscounted.toDouble() == 0.0) bottomBinding.priceUndiscountedText.visibility = View.GONE
                else {
                    bottomBinding.priceUndiscountedText.visibility = View.VISIBLE
                    // The strike-through flag is OR-ed in, so existing paint flags stay intact.
                    bottomBinding.priceUndiscountedText.paintFlags = bottomBinding.priceUndiscountedText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    bottomBinding.priceUndiscountedText.text = String.format("%s %s", currencyType?.symbol, undiscounted.toDouble().formatDecimal(2))
                }
            } ?: run { bottomBinding.priceUndiscountedText.visibility = View.GONE }

            service.promotionalCode.also {
                if (it != null) {
                    bottomBinding.promoLayout.visibility = View.VISIBLE
                    bottomBinding.promoText.text = it.code
                } else bottomBinding.promoLayout.visibility = View.GONE
            }

            bottomBinding.courierPackageText.text = service.courierPackageInfo.orEmpty()
            // A null service type or null courier flag hides the courier section.
            bottomBinding.courierLayout.visibility = when (service.serviceType?.isCourier == true) {
                true -> View.VISIBLE
                else -> View.GONE
            }

            service.flight?.also { flight ->
                bottomBinding.flightAirlineText.text = flight.flightAirline
                bottomBinding.flightNumberText.text = flight.flightNumber
                bottomBinding.airlineLayout.visibility = View.VISIBLE
            } ?: run { bottomBinding.airlineLayout.visibility = View.GONE }

            // Without a status the cancel section stays visible
            bottomBinding.cancelLayout.visibility = when(service.statusType?.id) {
                // Status ids 2, 3 and 4 also keep the cancel section visible; any other id hides
                // it.
                null, 2, 3, 4 -> View.VISIBLE
                else -> View.GONE
            }
        }
    }

    /**
     * The guard stops the MainView calls from repeating while already visible. Setting the
     * collapsed state last makes the sheet start collapsed, which also clears the animated photo
     * through the state callback when the state changes.
     */
    fun show() {
        if (active) return

        mainView?.showNoDrivers()
        visibility = View.VISIBLE
        mainView?.showBottomSheet(bottomHeight)
        mainView?.hideKeyboard()
        mainView?.showPaymentPicker()

        bottomSheetMain.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Must run before clicks, show or hide can reach the screen, since every call goes through
     * these nullable references.
     */
    fun setCallbacks(mainView: MainView, serviceView: MainServiceView) {
        this.mainView = mainView
        this.serviceView = serviceView
    }

    /**
     * Collapsing on hide means the next show starts from the collapsed state. Control of the map
     * location then returns to the MainView.
     */
    fun hide() {
        if (!active) return

        visibility = View.GONE

        bottomSheetMain.state = BottomSheetBehavior.STATE_COLLAPSED
        mainView?.enableMyLocation()
        mainView?.hideKeyboard()
    }

}
