/*
 * Drives the offer panel of the main screen: a bottom sheet that lists the service-type offers
 * through AdapterServiceType, rows for payment, schedule, other person, cost center, required data
 * and reference, and a confirm button. The host feeds it through setupOffer or setOfferAndExtras
 * and the setters. Payment, promo and reserve changes call mainView.requestOffer with the
 * coordinates held in extras and show a loading state until the host delivers a new offer.
 * Choosing a row runs onOfferSelected, which records the choice and draws its route. Confirm goes
 * through validateSchedule and confirmOffer, and submitBooking hands the collected state to
 * offerInfoView. setupViews must run first, because every call to the host goes through the
 * nullable mainView and offerInfoView and is skipped while they are null.
 */
package com.belrofen.taxi.apocalypse.activity.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.card.MaterialCardView
import com.belrofen.taxi.apocalypse.activity.main.interfaces.MainOfferInfoView
import com.belrofen.taxi.apocalypse.activity.main.interfaces.MainView
import com.belrofen.taxi.apocalypse.activity.main.view.adapter.AdapterServiceType
import com.belrofen.taxi.apocalypse.activity.main.view.flow.NavigationFlow
import com.belrofen.taxi.apocalypse.map.components.marker.InfoMarker
import com.belrofen.taxi.apocalypse.util.UtilDateDifference
import com.belrofen.taxi.databinding.ViewMainOfferInfoBinding
import com.belrofen.taxi.databinding.ViewMainOfferInfoBottomBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import nexus.client.logic.R
import nexus.client.logic.model.icon
import nexus.client.logic.model.bean.airport.BeanFlight
import nexus.client.logic.model.bean.booking.BeanBookingCargoInfo
import nexus.client.logic.model.bean.booking.BeanBookingCourierInfo
import nexus.client.logic.model.bean.booking.BeanBookingDynamicField
import nexus.client.logic.model.bean.booking.BeanBookingFlight
import nexus.client.logic.model.bean.booking.BeanBookingForOtherUser
import nexus.client.logic.model.bean.common.BeanCoordinate
import nexus.client.logic.model.bean.geo.BeanGeoPlaceEntrance
import nexus.client.logic.model.bean.geo.BeanGeoPlacesResponse
import nexus.client.logic.model.bean.offer.BeanOffer
import nexus.client.logic.model.bean.offer.BeanOfferResponse
import nexus.client.logic.model.bean.offer.BeanOfferServiceType
import nexus.client.logic.model.bean.payments.BeanPaymentsCardResponse
import nexus.client.logic.model.bean.profile.BeanProfileDynamicFieldResponse
import nexus.client.logic.model.bean.promo.BeanPromo
import nexus.client.logic.util.ClientPreferences
import nexus.client.logic.util.Parameters
import pe.com.dorravio.bean.BeanMapper
import pe.com.dorravio.utils.date.NXDateTime
import pe.com.dorravio.utils.runDelayed
import pe.com.dorravio.views.NXView
import pe.com.dorravio.views.setSafeClickListener
import timber.log.Timber

/**
 * JvmOverloads generates the one-, two- and three-argument constructors, so the view can be
 * inflated from XML as well as built in code.
 */
class ViewMainOfferInfo @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    /**
     * Inflating with attachToParent set to true adds the layout as a child of this FrameLayout, so
     * no addView call is needed.
     */
    private val binding = ViewMainOfferInfoBinding.inflate(LayoutInflater.from(context), this, true)
    private val bottomBinding: ViewMainOfferInfoBottomBinding by lazy { binding.viewBottom }

    /**
     * BottomSheetBehavior.from throws unless the card's layout params carry a BottomSheetBehavior.
     * It is lazy, so it is first resolved in init, when the layout-change listener is registered.
     */
    private val bottomSheetMain: BottomSheetBehavior<MaterialCardView> by lazy { BottomSheetBehavior.from(bottomBinding.root) }

    /**
     * Adapter callback for a chosen row. The schedule row needs all of these: no flight, a
     * corporate user, the booking button not hidden, a service type that is not cargo, and payment
     * id 106 on the current response, not on the row. The other-person row is always hidden for
     * cargo and courier types.
     */
    private fun onOfferSelected(offer: BeanOffer) {
        val type = offer.serviceType
        binding.vmoiViewSchedule.visibility =
            if (flight == null && corporate && !Parameters.isMobileBookingButtonHidden() && type?.isCargo != true)
                when (this.offer?.offerBasedOnPayment?.id) {
                    106 -> VISIBLE
                    else -> GONE
                } else GONE
        binding.vmoiViewOtherPerson.visibility =
            if (type?.isCargo == true || type?.isCourier == true) GONE else when (this.offer?.offerBasedOnPayment?.isEnableRequestOtherUser) {
                true -> VISIBLE
                else -> GONE
            }
        Timber.d("adapter listener")
        // Keeping serviceTypeId lets setupOffer and setOfferAndExtras move the same service type
        // to the top after the offer is requested again.
        selectedOffer = offer
        serviceType = type
        polyline = offer.polylineRoute
        serviceTypeId = type?.id
        referenceId = offer.referenceId
        if (Parameters.isMobileShowIncrementDescription())
            setupIncrement(offer.incrementDescription)
        bottomSheetMain.state = BottomSheetBehavior.STATE_COLLAPSED
        mainView?.drawRoute(offer.polylineRoute, true)
        // setupOffer disables confirm, so confirm turns on again only once a row has been picked.
        binding.vmoiBtnConfirm.isEnabled = true
    }

    /**
     * The lambda forwards every row click to onOfferSelected. This includes the synthetic click
     * from clickOfferItem.
     */
    private val adapter by lazy { AdapterServiceType { onOfferSelected(it) } }

    init {
        bottomBinding.rvTypeService.layoutManager = LinearLayoutManager(context)
        bottomBinding.rvTypeService.setHasFixedSize(true)
        bottomBinding.rvTypeService.adapter = adapter
        // Resizes the bottom sheet whenever its content changes
        bottomBinding.containerBottom.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            val height = computeListHeight()
            // Runs on every relayout of the sheet content, so the map padding and the custom
            // bottom spacer follow the number of offers. The peek height is set 100 ms later, with
            // animation.
            mainView?.setBottomHeight(bottomHeight)
            NXView.setHeightAnim(binding.vmoiViewCustomBottom, bottomHeight)
            runDelayed({
                bottomSheetMain.setPeekHeight(height, true)
            }, 100)
        }
        // The status-bar overlay alpha follows the drag offset, so it fades in as the sheet is
        // pulled up and fades out as it collapses.
        bottomSheetMain.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                binding.viewStatusBar.alpha = slideOffset
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) { }
        })
        // Actions listeners
        binding.vmoiFabBack.setSafeClickListener { offerInfoView?.hideOfferInfo() }
        binding.vmoiFabPromo.setSafeClickListener { offerInfoView?.clearOffer() }
        // Passes the current response and the raw extras list so the payment screen can request a
        // new offer for the same route.
        binding.vmoiViewPayment.setSafeClickListener { offerInfoView?.showOffer(offer, extras as ArrayList<BeanGeoPlacesResponse>?) }
        binding.vmoiViewSchedule.setSafeClickListener { offerInfoView?.setSchedule(asap, date) }
        binding.vmoiViewOtherPerson.setSafeClickListener { offerInfoView?.showOtherUser(otherUser) }
        binding.vmoiViewCostCenter.setSafeClickListener { offerInfoView?.showCostCenter(otherUser, costCenterId) }
        binding.vmoiViewDataRequired.setSafeClickListener { offerInfoView?.showDynamicFields(dynamicFields) }
        binding.vmoiViewReference.setSafeClickListener { offerInfoView?.showBookingReference(reference.orEmpty()) }
        // The confirm button acts only when isMapReady returns false; a null mainView does
        // nothing. With payment 106, if any field is required and setDynamicFields has not been
        // called since the last clear, an error is shown instead of going on to validateSchedule.
        binding.vmoiBtnConfirm.setSafeClickListener {
            if (mainView?.isMapReady() == false) {
                if (offer?.offerBasedOnPayment?.id == 106) {
                    if (hasRequiredFields && !filledDF) {
                        mainView?.showMessage(context.getString(R.string.str_offer_info_dynamic_fields_error))
                    } else validateSchedule()
                } else validateSchedule()
            }
        }
    }

    /**
     * Clears the per-booking state so the next offer starts as an immediate booking. The selected
     * offer, service type, polyline, reference id, corporate, editable and the dynamic-field flags
     * are kept.
     */
    fun reset() {
        offer = null
        extras = null
        asap = true
        date = null
        cargoInfo = null
        courierInfo = null
        dynamicFields = null
        flight = null
        otherUser = null
        costCenterId = null
        serviceTypeId = null
        filledDF = false
        // Order initialization
        payment = null
        paymentCard = null
        geoPlace = null
        entrance = null
        promoCard = null
        promoCoupon = null
        promo = null
        reference = null
        // Views initialization
        binding.txvCostCenter.text = context.getString(R.string.str_offer_info_cost_center)
        binding.vmoiBtnConfirm.text = context.getString(R.string.str_offer_info_confirm)
    }

    private var offerInfoView: MainOfferInfoView? = null

    private var mainView: MainView? = null

    /**
     * Must run before show, hide or any offer call; until then the host callbacks are no-ops.
     */
    fun setupViews(mainView: MainView, offerInfoView: MainOfferInfoView) {
        this.mainView = mainView
        this.offerInfoView = offerInfoView
    }

    /**
     * Payment id last applied. Only setupOffer, setPaymentMethod and reset change it, so outside
     * code can read it but not write it.
     */
    var payment: Int? = null
        private set

    var paymentCard: BeanPaymentsCardResponse? = null
        private set

    var promoCard: String? = null
        private set

    var promoCoupon: String? = null
        private set

    private var promo: BeanPromo? = null
    var offer: BeanOfferResponse? = null
        private set
    /**
     * Positional list: index 0 is the origin BeanCoordinate and index 1 is an Array of destination
     * BeanCoordinate. Every reader casts by position, so any other shape throws at the cast.
     */
    private var extras: ArrayList<Any>? = null
    private var serviceType: BeanOfferServiceType? = null
    private var polyline: String? = null
    private var geoPlace: BeanGeoPlacesResponse? = null
    private var entrance: BeanGeoPlaceEntrance? = null
    var date: Date? = null
        private set
    /**
     * True means an immediate booking, where date is ignored. setAirport and setReserve set it to
     * false. setPaymentMethod sets it back to true for non-106 payments when there is no flight.
     */
    private var asap = true
    private var selectedOffer: BeanOffer? = null
    private var serviceTypeId: Int? = null
    private var reference: String? = null
    private var referenceId: String? = null
    private var cargoInfo: BeanBookingCargoInfo? = null
    private var courierInfo: BeanBookingCourierInfo? = null
    private var extraFlag = false
    var otherUser: BeanBookingForOtherUser? = null
        private set
    private var flight: BeanBookingFlight? = null
    private var dynamicFields: List<BeanBookingDynamicField>? = null
    /**
     * Set by setupDynamicFields from the profile fields. The confirm handler then checks it
     * against filledDF.
     */
    private var hasRequiredFields = false
    private var hasDynamicFields = false
    /**
     * Turned on by setDynamicFields, even for an empty list. Cleared by reset and by the non-106
     * branch of updateVisibility.
     */
    private var filledDF = false
    private var costCenterId: Int? = null
    private var corporate = false
    private var editable = false

    val selectedServiceType: BeanOfferServiceType?
        get() = serviceType

    val selectedPolyline: String?
        get() = polyline

    val serviceTypeSelected: Int?
        get() = serviceTypeId

    /**
     * Shows at most two and a half rows so that a cut row hints that the list scrolls. For
     * example, with a 60 px item and 5 offers the list part is 60*2+30 = 150; with 2 offers it is
     * 120; with 0 it is 0. The header height is 0 until the header has been laid out.
     */
    private fun computeListHeight(): Int {
        val headerHeight = bottomBinding.viewHeader.height
        val itemHeight = context.resources.getDimension(R.dimen.view_main_offer_info_item).toInt()
        val itemCount = adapter.itemCount
        return headerHeight + (if (itemCount > 2) itemHeight * 2 + itemHeight / 2 else itemHeight * itemCount)
    }

    /**
     * Footer plus visible list. This is the space the map is told to leave free at the bottom.
     */
    private val bottomHeight: Int
        get() {
            return binding.viewFooter.height + computeListHeight()
        }

    /**
     * Runs only when the panel is not already visible. Heights read here can be 0 before the first
     * layout; the layout-change listener corrects them afterwards.
     */
    fun show() {
        if (!active) {
            mainView?.setupKeyboard(false)
            mainView?.resetView()
            mainView?.hideServicePanel()
            mainView?.zoomToFit()
            mainView?.showServiceSelector()
            offerInfoView?.setCourierVisible(false)
            visibility = VISIBLE
            mainView?.setBottomHeight(bottomHeight)
        }
    }

    fun hide() {
        if (active) {
            visibility = GONE
            // Re-arms scrollToSelectedOffer so that the next time the panel opens, the preselected
            // row is clicked again.
            pendingScroll = true
            mainView?.restoreView()
            mainView?.showServicePanel()
            offerInfoView?.setCourierVisible(false)
        }
    }

    val active get() = visibility == VISIBLE

    var navigationFlow = NavigationFlow.ToOffer.RECENT
        private set
    private var pendingScroll = true

    fun setNavigation(navigation: NavigationFlow.ToOffer) {
        navigationFlow = navigation
    }

    /**
     * Maps the flight bean into the booking flight and schedules the ride at the flight's planned
     * date and time. If parsing fails, date stays null and the label is empty, but asap is still
     * false. The label format "E dd | HH:mm" renders as, for example, "Tue 05 | 14:30".
     */
    fun setAirport(flight: BeanFlight) {
        this.flight = BeanBookingFlight().let {
            it.flightAirline = flight.aerolinea
            it.flightNumber = flight.nrovuelo
            it.flightOrigin = flight.destino
            it.flightType = flight.tiporigen
            it
        }
        val dateTime = NXDateTime.getDate(
            "${flight.fechaprogramada} ${flight.horaprogramada}",
            "yyyy-MM-dd HH:mm"
        )
        val text = dateTime?.let { SimpleDateFormat("E dd | HH:mm", Locale.getDefault()).format(it) } ?: ""
        asap = false
        date = dateTime
        binding.vmoiBtnConfirm.text = context.getString(R.string.str_offer_info_confirm_airport, text)
    }

    fun setCargoInfo(cargoInfo: BeanBookingCargoInfo) {
        this.cargoInfo = cargoInfo
    }

    fun setCourierInfo(courierInfo: BeanBookingCourierInfo) {
        this.courierInfo = courierInfo
    }

    /**
     * Marks the required data as filled whatever the list holds. This is what lets the 106 confirm
     * check pass.
     */
    fun setDynamicFields(list: List<BeanBookingDynamicField>) {
        filledDF = true
        dynamicFields = list
    }

    fun setForOtherUser(forOtherUser: BeanBookingForOtherUser) {
        otherUser = forOtherUser
    }

    fun setSelectedPolyline(polyline: String) {
        this.polyline = polyline
    }

    fun setSelectedServiceType(serviceType: BeanOfferServiceType) {
        this.serviceType = serviceType
    }

    /**
     * Reloads only the offer and promo and re-sorts the list. It leaves extras, payment, header
     * and airport views untouched, unlike setupOffer.
     */
    fun setOfferAndExtras(offer: BeanOfferResponse) {
        this.offer = offer
        this.promo = offer.offerBasedOnPromotionalCode
        // Sorted offers
        val index = offer.offers?.indexOfFirst { it.serviceType?.id == serviceTypeId }?.takeIf { it >= 0 }
        offer.offers?.takeIf { it.isNotEmpty() }?.toMutableList()?.apply {
            val selected = removeAt(index ?: 0)
            val newList = arrayListOf<BeanOffer>()
            newList.add(selected)
            newList.addAll(this)
            adapter.items = newList
            adapter.setPosition(0)
        }
        // The increment text follows the row the user picked earlier if there is one; otherwise it
        // uses the first offer of the response as delivered, before sorting.
        selectedOffer?.let { if (Parameters.isMobileShowIncrementDescription()) setupIncrement(it.incrementDescription) }
            ?: run {
                if (Parameters.isMobileShowIncrementDescription()) {
                    setupIncrement(
                        offer.offers?.getOrNull(
                            0
                        )?.incrementDescription
                    )
                }
            }
    }

    /**
     * Full refresh after an offer response. Confirm stays disabled and pendingScroll is armed
     * until scrollToSelectedOffer clicks a row. It ends by showing the host loading indicator,
     * which clickOfferItem hides.
     */
    fun setupOffer(offer: BeanOfferResponse, extras: ArrayList<Any>?) {
        binding.vmoiBtnConfirm.isEnabled = false
        pendingScroll = true
        this.offer = offer
        this.extras = extras
        promo = offer.offerBasedOnPromotionalCode
        updateVisibility()
        bottomBinding.progressBar.visibility = INVISIBLE
        bottomSheetMain.state = BottomSheetBehavior.STATE_COLLAPSED
        // Payment information
        val paymentType = offer.offerBasedOnPayment
        binding.imvPaymentIcon.setImageResource(
            paymentType?.icon() ?: com.belrofen.taxi3555555.R.drawable.svg_bug_report
        )
        binding.txvPaymentType.text = context.getString(R.string.str_offer_info_pay, paymentType?.name)
        payment = paymentType?.id
        // For payment 101 a stored card replaces the generic icon and label with the card's own
        // icon and last digits.
        if (paymentType?.id == 101) {
            paymentCard?.let {
                binding.imvPaymentIcon.setImageResource(it.icon())
                binding.txvPaymentType.text = context.getString(R.string.str_offer_info_pay_card, it.last_digit_card)
            }
        }
        // Ids are compared as strings, so a null payment id is looked up as the text "null". The
        // promo button is hidden for listed payments, for flights, for airport places, or when the
        // parameter hides it.
        if (Parameters.getMobileServicePromoHideList().contains("${paymentType?.id}")) {
            binding.vmoiFabPromo.visibility = GONE
        } else {
            binding.vmoiFabPromo.visibility = if (flight == null) when (Parameters.getAirportPlaceList().contains("${geoPlace?.id}")) {
                true -> GONE
                else -> if (Parameters.isMobilePromoButtonHidden()) GONE else VISIBLE
            } else GONE
        }
        // Promotional code information
        val promotionalCode = offer.offerBasedOnPromotionalCode
        if (promotionalCode != null) {
            bottomBinding.txvHeader.text = context.getString(R.string.str_offer_info_prom, promotionalCode.code.orEmpty())
            bottomBinding.txvHeader.setTextColor(ContextCompat.getColor(context, com.belrofen.taxi.R.color.colorPrimary))
        } else {
            bottomBinding.txvHeader.text = context.getString(R.string.str_offer_info_info)
            bottomBinding.txvHeader.setTextColor(ContextCompat.getColor(context, pe.com.dorravio.core.R.color.appTextColorBW))
        }
        // Airport information
        val flight = this.flight
        // A flight takes priority: its flightType is matched against the arrival and departure
        // type lists, and the badge keeps a 10 dp end margin.
        if (flight != null) {
            binding.txvAiport.text = when {
                Parameters.airportArrivalTypes.contains("${flight.flightType}") -> Parameters.airportArrivalLabel
                Parameters.airportDepartureTypes.contains("${flight.flightType}") -> Parameters.airportDepartureLabel
                else -> ""
            }
            binding.viewAiport.visibility = VISIBLE
            // If the params are not margin params, this return also skips the offer sorting and
            // the loading call at the end of setupOffer.
            val params = binding.viewAiport.layoutParams as? ViewGroup.MarginLayoutParams ?: return
            params.marginEnd = (10 * context.resources.displayMetrics.density).toInt()
            binding.viewAiport.layoutParams = params
        } else {
            val entrance = this.entrance
            // Without a flight, the badge shows only when an entrance was chosen at a place on the
            // airport list. The entrance id is matched against the same type lists.
            if (entrance != null && Parameters.getAirportPlaceList().contains("${geoPlace?.id}")) {
                binding.txvAiport.text = when {
                    Parameters.airportArrivalTypes.contains("${entrance.id}") -> Parameters.airportArrivalLabel
                    Parameters.airportDepartureTypes.contains("${entrance.id}") -> Parameters.airportDepartureLabel
                    else -> ""
                }
                binding.viewAiport.visibility = VISIBLE
                val params = binding.viewAiport.layoutParams as? ViewGroup.MarginLayoutParams ?: return
                // Leaves room for the promo button when it is shown
                params.marginEnd = ((if (binding.vmoiFabPromo.visibility == VISIBLE) 74 else 10) *
                        context.resources.displayMetrics.density).toInt()
                binding.viewAiport.layoutParams = params
            } else binding.viewAiport.visibility = GONE
        }
        // Sorted offers
        val index = offer.offers?.indexOfFirst { it.serviceType?.id == serviceTypeId }?.takeIf { it >= 0 }
        offer.offers?.takeIf { it.isNotEmpty() }?.toMutableList()?.apply {
            val selected = removeAt(index ?: 0)
            val newList = arrayListOf<BeanOffer>()
            newList.add(selected)
            newList.addAll(this)
            adapter.items = newList
            adapter.setPosition(0)
        }
        selectedOffer?.let { if (Parameters.isMobileShowIncrementDescription()) setupIncrement(it.incrementDescription) }
            ?: run {
                if (Parameters.isMobileShowIncrementDescription()) {
                    setupIncrement(offer.offers?.getOrNull(0)?.incrementDescription)
                }
            }
        mainView?.setLoadingVisible(true)
    }

    fun setupCorporate(corporate: Boolean) {
        this.corporate = corporate
    }

    /**
     * INVISIBLE keeps the progress bar's space, so the sheet does not change height. The confirm
     * button stays visible but stops taking clicks while loading.
     */
    private fun setLoadingState(state: Boolean) {
        bottomBinding.progressBar.visibility = if (state) VISIBLE else INVISIBLE
        binding.vmoiBtnConfirm.apply { isClickable = !state;isFocusable = !state }
    }

    fun setupLoading(loading: Boolean) {
        setLoadingState(loading)
    }

    /**
     * Payment 106 shows the corporate rows (cost center when editable, required data when the
     * profile has fields, and schedule) and hides and clears the reference. Other payments do the
     * reverse and also reset filledDF. The other-person row is only touched in the non-106 branch.
     */
    private fun updateVisibility() {
        if (offer?.offerBasedOnPayment?.id == 106) {
            binding.vmoiViewCostCenter.visibility =
                if (editable) VISIBLE else GONE
            binding.vmoiViewDataRequired.visibility =
                if (hasDynamicFields) VISIBLE else GONE
            binding.vmoiViewSchedule.visibility =
                if (flight == null && corporate && !Parameters.isMobileBookingButtonHidden()) VISIBLE else GONE
            // Reference visibility
            reference = null
            binding.vmoiViewReference.visibility = GONE
        } else {
            // Other options visibility
            binding.vmoiViewOtherPerson.visibility = when (offer?.offerBasedOnPayment?.isEnableRequestOtherUser) {
                true -> VISIBLE
                else -> GONE
            }
            binding.vmoiViewCostCenter.visibility = GONE
            binding.vmoiViewDataRequired.visibility = GONE
            binding.vmoiViewSchedule.visibility = GONE
            binding.vmoiViewReference.visibility = VISIBLE
            filledDF = false
        }
    }

    /**
     * Both this and setupDynamicFields re-run updateVisibility, so they may be called before or
     * after setupOffer.
     */
    fun setEditable(editable: Boolean) {
        this.editable = editable
        updateVisibility()
    }

    fun setupDynamicFields(fields: List<BeanProfileDynamicFieldResponse>) {
        hasDynamicFields = fields.isNotEmpty()
        hasRequiredFields = fields.any { it.isRequired == true }
        updateVisibility()
    }

    /**
     * Applies the selected payment method and requests the offer again.
     *
     * @param id int the paymentID.
     * @param card payment card information.
     */
    fun setPaymentMethod(id: Int?, card: BeanPaymentsCardResponse?) {
        promoCard = null
        promoCoupon = null
        payment = id
        paymentCard = card
        if (id != 106) {
            dynamicFields = null
            costCenterId = null
            if (flight == null) {
                asap = true
                date = null
                binding.vmoiBtnConfirm.text = context.getString(R.string.str_offer_info_confirm)
            }
        }
        // Payments on the hide list use the card's own promotion id as promoCard instead of a
        // typed coupon.
        if (Parameters.getMobileServicePromoHideList().contains("$id")) {
            promoCoupon = null
            promoCard = card?.promotion?.id
            binding.vmoiFabPromo.visibility = GONE
        } else {
            binding.vmoiFabPromo.visibility = if (flight == null) when (Parameters.getAirportPlaceList().contains("${geoPlace?.id}")) {
                true -> GONE
                else -> if (Parameters.isMobilePromoButtonHidden()) GONE else VISIBLE
            } else GONE
        }
        // Asks for a new offer only when extras exist, that is, after setupOffer. The schedule
        // date is sent as UTC, or null for an immediate booking.
        extras?.apply {
            val coordinate = this[0] as BeanCoordinate
            @Suppress("UNCHECKED_CAST")
            val list = this[1] as Array<BeanCoordinate>
            mainView?.requestOffer(
                id,
                card?.card_id,
                promoCard,
                promoCoupon,
                date?.let { NXDateTime.dateUTC(it) },
                coordinate,
                *list
            )
            setLoadingState(true)
        }
    }

    /**
     * A null promo sends no request and only ends the loading state. A non-null promo replaces any
     * card promotion and asks for a new offer.
     */
    fun setPromo(promo: String?) {
        promoCard = null
        promoCoupon = promo
        if (promo != null) {
            extras?.apply {
                val coordinate = this[0] as BeanCoordinate
                @Suppress("UNCHECKED_CAST")
                val list = this[1] as Array<BeanCoordinate>
                mainView?.requestOffer(
                    payment, paymentCard?.card_id, promoCard, promo, date?.let { NXDateTime.dateUTC(it) }, coordinate, *list
                )
                setLoadingState(true)
            }
        } else setLoadingState(false)
    }

    /**
     * Switches to a scheduled booking at the given date, updates the label and requests a new
     * offer priced for that time.
     */
    fun setReserve(date: Date) {
        asap = false
        this.date = date
        binding.vmoiBtnConfirm.text =
            context.getString(
                R.string.str_offer_info_confirm_reserve,
                SimpleDateFormat("E dd | HH:mm", Locale.getDefault()).format(date)
            )
        extras?.apply {
            val coordinate = this[0] as BeanCoordinate
            @Suppress("UNCHECKED_CAST")
            val list = this[1] as Array<BeanCoordinate>
            mainView?.requestOffer(
                payment, paymentCard?.card_id, promoCard, promoCoupon, this@ViewMainOfferInfo.date?.let { NXDateTime.dateUTC(it) }, coordinate, *list
            )
            setLoadingState(true)
        }
    }

    /**
     * Immediate bookings confirm straight away. Scheduled ones need a date more than
     * getMobileMinutesReserve minutes after the current minute. For example, with 30 minutes and
     * now 14:00:45, the calendar is set to 14:00:00, so 14:31 passes and 14:30 shows the error. A
     * null date is checked as the current time, which fails for any positive minimum.
     */
    private fun validateSchedule() {
        // Basic fare booking
        if (asap) confirmOffer()
        // Scheduled booking
        else {
            // The calendar with today
            val calendar = Calendar.getInstance()
            calendar[Calendar.MILLISECOND] = 0
            calendar[Calendar.SECOND] = 0
            // The selected date
            val current = date ?: Date()
            val time = Parameters.getMobileMinutesReserve()
            val validate = time * 60 * 1000
            // The check
            if (current.time - validate > calendar.timeInMillis) confirmOffer() else mainView?.showMessage(
                context.getString(R.string.str_schedule_error, "$time")
            )
        }
    }

    /**
     * Runs once per arming. It highlights the row of the remembered service type, or row 0, then
     * clicks it 500 ms later so the view holder has time to bind and onOfferSelected runs as if
     * the user had tapped it.
     */
    fun scrollToSelectedOffer() {
        if (pendingScroll) {
            pendingScroll = false
            // Position of the selected service type
            val id = (adapter.items.indexOfFirst { (it as BeanOffer).serviceType?.id == serviceTypeId }).takeIf { it >= 0 }
            adapter.setPosition(id ?: 0)
            bottomBinding.rvTypeService.postDelayed({ clickOfferItem(id) }, 500)
        }
    }

    /**
     * Built only when a geo place is set. The coordinates come from the entrance and are null
     * without one. Airport places show the configured airport name, and the secondary text comes
     * from the origin.
     */
    val place: BeanCoordinate?
        get() = geoPlace?.let { mPlace ->
            val mEntrance = entrance
            BeanCoordinate(
                latitude = mEntrance?.latitude,
                longitude = mEntrance?.longitude,
                mainText = when (Parameters.getAirportPlaceList().contains("${mPlace.id}")) {
                    true -> Parameters.getAirportName()
                    else -> mPlace.description
                },
                secondaryText = origin?.secondaryText
            )
        }

    /**
     * Positional reads of extras; they return null before setupOffer has stored extras.
     */
    val origin: BeanCoordinate?
        get() = extras?.get(0) as BeanCoordinate?
    val destinations: Array<BeanCoordinate>?
        get() = @Suppress("UNCHECKED_CAST") (extras?.get(1) as Array<BeanCoordinate>?)

    /**
     * If no holder is bound at that position, nothing is clicked, but the loading indicator is
     * still hidden.
     */
    private fun clickOfferItem(id: Int?) {
        bottomBinding.rvTypeService.findViewHolderForAdapterPosition(id ?: 0)?.itemView?.performClick()
        mainView?.setLoadingVisible(false)
    }

    /**
     * Marker id 0 clears the chosen place and entrance and opens the location row, but only when
     * there is no flight. Other ids open their row, with the last argument telling whether a
     * flight is set.
     */
    fun onMarkerClick(place: InfoMarker) {
        val infoType = place.id.toInt()
        if (infoType == 0) {
            if (flight == null) {
                geoPlace = null
                entrance = null
                offerInfoView?.showLocationRow(infoType, place.locations, false)
            }
        } else offerInfoView?.showLocationRow(infoType, place.locations, flight != null)
    }

    fun setupReferences(reference: String) {
        this.reference = reference
    }

    /**
     * Also resets the text color when hiding, so a later show starts from the primary color.
     */
    fun setupIncrement(increment: String?) {
        if (increment != null) {
            bottomBinding.txvIncrement.visibility = VISIBLE
            bottomBinding.txvIncrement.text = increment
            bottomBinding.txvIncrement.setTextColor(ContextCompat.getColor(context, com.belrofen.taxi.R.color.colorPrimary))
        } else {
            bottomBinding.txvIncrement.visibility = GONE
            bottomBinding.txvIncrement.setTextColor(ContextCompat.getColor(context, pe.com.dorravio.core.R.color.appTextColorBW))
        }
    }

    /**
     * A selected row that carries an error shows its detail and stops. Otherwise the service type
     * picks the path: courier opens the route screen for the first destination, with courier
     * details when they are set. Cargo needs a scheduled date that NXDateTime.daysBetween puts
     * after yesterday 23:59:59. Every other type places the order. With no selected row nothing
     * happens.
     */
    private fun confirmOffer() {
        adapter.selectedItem.takeIf { it?.error != null }?.error?.let { mainView?.showMessage(it.detail.orEmpty()) } ?: run {
            // Navigation flow selection
            adapter.selectedItem?.serviceType?.let { type ->
                when {
                    type.isCourier == true -> {
                        val extra = extras
                        extra?.apply {
                            val origin = extra[0] as BeanCoordinate
                            @Suppress("UNCHECKED_CAST")
                            val list = extra[1] as Array<BeanCoordinate>
                            courierInfo.takeIf { it != null && offerInfoView != null }?.apply {
                                offerInfoView?.showRouteInfo(origin, list[0], this)
                            } ?: offerInfoView?.showRoute(origin, list[0])
                        }
                    }
                    type.isCargo == true -> {
                        if (!asap) {
                            date?.apply {
                                val availableCalendar = Calendar.getInstance()
                                availableCalendar[Calendar.HOUR_OF_DAY] = 23
                                availableCalendar[Calendar.MINUTE] = 59
                                availableCalendar[Calendar.SECOND] = 59
                                availableCalendar.add(Calendar.DAY_OF_YEAR, -1)
                                val selectedCalendar = Calendar.getInstance()
                                selectedCalendar.time = this
                                selectedCalendar[Calendar.HOUR_OF_DAY] = 0
                                selectedCalendar[Calendar.MINUTE] = 0
                                selectedCalendar[Calendar.SECOND] = 0
                                if (NXDateTime.daysBetween(availableCalendar.timeInMillis, selectedCalendar.timeInMillis) > 0) {
                                    // A cargo booking without cargo details is sent to
                                    // cancelBooking with the stored reference id instead of being
                                    // placed.
                                    if (cargoInfo == null) offerInfoView?.cancelBooking(referenceId)
                                    else placeOrder(true)
                                } else mainView?.showMessage(context.getString(R.string.str_offer_info_reserve_time_min))
                            }
                        } else mainView?.showMessage(context.getString(R.string.str_offer_info_reserve_error))
                    }
                    else -> placeOrder(true)
                }
            }
        }
    }

    /**
     * Placing an order here only switches the host to its courier panel and calls showNoOffer; the
     * booking itself is sent later through submitBooking.
     */
    fun placeOrder(save: Boolean) {
        offerInfoView?.apply {
            setCourierVisible(true)
            showNoOffer()
        }
    }

    /**
     * For immediate bookings, the service type (as JSON), the polyline ("" when null) and the
     * service id are saved to preferences before the booking is handed over. A null date is sent
     * as the current time with offset, and the reference goes as a one-element list or null.
     */
    fun submitBooking() {
        // Booking information
        if (asap) {
            ClientPreferences.setServiceType(BeanMapper.toJson(serviceType))
            ClientPreferences.setPolyline(polyline ?: "")
            ClientPreferences.setServiceId()
        }
        offerInfoView?.submitBooking(
            referenceId,
            asap,
            date?.let { UtilDateDifference.formatDateWithOffset(it) } ?: UtilDateDifference.formatDateWithOffset(Date()),
            cargoInfo,
            courierInfo,
            dynamicFields,
            flight,
            otherUser,
            costCenterId,
            entrance?.id,
            reference?.let { listOf(it) },
            extraFlag
        )
    }

    /**
     * A null description leaves the cost-center label empty rather than restoring the default
     * text, which only reset sets again.
     */
    fun setCostCenter(id: Int?, description: String?) {
        costCenterId = id
        binding.txvCostCenter.text = description?.trim()
    }

    /**
     * The place and entrance are read by setupOffer, place, the promo visibility rules and
     * submitBooking. They are cleared by reset and by a click on marker 0.
     */
    fun setPlaceEntrance(place: BeanGeoPlacesResponse?, entrance: BeanGeoPlaceEntrance?) {
        this.geoPlace = place
        this.entrance = entrance
    }
}
