/*
 * Shows an address-validation panel over the main map, used to pick or confirm one location for
 * several flows (tagged route stops, recents, service destinations and flights). setupNavigation
 * stores the flow, the validate mode, the starting location and the shared address list, then
 * moves the map or shows placeholder text. selectPosition records which stop is being edited.
 * Map-driven updates arrive through setLocation, and a wheel of place entrances is fed through
 * showPlaces. The two confirm buttons and the locate button read this shared state and report
 * results back through MainView or MainAddressValidateView. Both collaborators come from setViews,
 * and every call on them is skipped while they are null.
 */
package com.belrofen.taxi.apocalypse.activity.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.belrofen.taxi.apocalypse.activity.main.interfaces.MainAddressValidateView
import com.belrofen.taxi.apocalypse.activity.main.interfaces.MainView
import com.belrofen.taxi.apocalypse.activity.main.view.flow.NavigationFlow.ToAddress
import com.belrofen.taxi.apocalypse.activity.main.view.flow.NavigationFlow.ToValidate
import com.belrofen.taxi.databinding.ViewMainAddressValidateBinding
import com.zyyoona7.wheel.WheelView
import com.zyyoona7.wheel.listener.OnItemPositionChangedListener
import nexus.client.logic.R
import nexus.client.logic.model.bean.airport.BeanFlight
import nexus.client.logic.model.bean.common.BeanCoordinate
import nexus.client.logic.model.bean.geo.BeanGeoPlacesResponse
import nexus.client.logic.model.room.entity.service.RoomServiceDestination
import pe.com.dorravio.utils.date.NXDateTime
import pe.com.dorravio.utils.runDelayed
import pe.com.dorravio.views.setSafeClickListener
import timber.log.Timber

class ViewMainAddressValidate @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** ------------------------------ EXTERNAL VIEWS ------------------------------ */
    private var mainView: MainView? = null

    /**
     * Both collaborators must be set before the listeners are useful, because every interaction
     * goes through these nullable references and does nothing while they are unset.
     */
    fun setViews(mainView: MainView, addressValidateView: MainAddressValidateView) {
        this.mainView = mainView
        this.addressValidateView = addressValidateView
    }
    private var addressValidateView: MainAddressValidateView? = null

    /** ------------------------------ VARIABLES AND CONSTANTS ------------------------------ */
    private val binding = ViewMainAddressValidateBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Only VISIBLE counts as active, so an INVISIBLE panel is treated the same as a GONE one by
     * show, hide and the wheel listener.
     */
    val active: Boolean
        get() = visibility == VISIBLE

    /** ------------------------------ UI MANAGER ------------------------------ */
    fun hide() {
        // The guard makes repeated hide calls no-ops. Clearing initialLocation means a later
        // locate click, with no new setupNavigation call, falls back to the placeholder text and
        // the device location. showPlaces(false, null) only clears the wheel and dismisses the
        // place view when selected is 0.
        if (active) {
            visibility = GONE
            initialLocation = null
            showPlaces(false, null)
        }
    }

    fun show() {
        // showEmptyOffer runs before the panel becomes visible. The progress bar is reset to
        // INVISIBLE, so a spinner left on by disableConfirm does not reappear. defaultMode starts
        // at 0.
        if (!active) {
            mainView?.showEmptyOffer()
            visibility = VISIBLE
            binding.progressBar.visibility = INVISIBLE
            mainView?.showMode(defaultMode)
        }
    }

    /**
     * Dims the confirm button to half opacity and shows the progress bar. enableConfirm reverses
     * all three changes.
     */
    fun disableConfirm() {
        binding.vmavBtnConfirm.isClickable = false
        binding.vmavBtnConfirm.alpha = 0.5F
        binding.progressBar.visibility = VISIBLE
    }

    fun enableConfirm() {
        binding.vmavBtnConfirm.isClickable = true
        binding.vmavBtnConfirm.alpha = 1.0F
        binding.progressBar.visibility = INVISIBLE
    }

    fun setLocateVisible(show: Boolean) {
        binding.vmavImbLocated.visibility = if (show) {
            VISIBLE
        } else {
            GONE
        }
    }

    /** ------------------------------ LISTENERS ------------------------------ */
    private fun onCloseClick(view: View) {
        // Passing null to showLocation is the only signal this panel sends on close. It does not
        // hide itself here.
        addressValidateView?.showLocation(null)
    }

    /**
     * Re-centres on the location this panel started from. The choice is made this way: a TAG flow
     * in MAP mode with a non-empty list uses the stop at index selected. Every other case uses
     * initialLocation. If initialLocation is null, the panel shows placeholder text and centres on
     * the device location. Each branch that moves the map also stores the target in
     * selectedLocation, so a following confirm sends that location.
     */
    private fun onLocateClick(view: View) {
        when (flow) {
            ToAddress.TAG -> {
                if (addresses.isNotEmpty()) {
                    when (validateFlow) {
                        ToValidate.MAP -> {
                            val addressItem = addresses[selected]

                            // The map move and the text update happen between setPaused(true) and
                            // setPaused(false) on the validate view.
                            addressValidateView?.setPaused(true)
                            // Missing coordinates become 0.0, so a stop with no latitude or
                            // longitude moves the map to 0,0.
                            mainView?.moveMapTo(addressItem.latitude ?: 0.0, addressItem.longitude ?: 0.0)
                            binding.edtAddress.setText(addressItem.mainText)
                            addressValidateView?.setPaused(false)

                            selectedLocation = addressItem
                        }

                        ToValidate.LIST -> {
                            if ((initialLocation != null)) {
                                addressValidateView?.setPaused(true)
                                mainView?.moveMapTo(initialLocation?.latitude ?: 0.0, initialLocation?.longitude ?: 0.0)
                                binding.edtAddress.setText(initialLocation!!.mainText)
                                addressValidateView?.setPaused(false)

                                selectedLocation = initialLocation
                            } else {
                                binding.edtAddress.setText(context.getString(R.string.str_address_direction))
                                mainView?.centerCurrentLocation()
                            }
                        }
                    }
                } else {
                    if ((initialLocation != null)) {
                        addressValidateView?.setPaused(true)
                        mainView?.moveMapTo(initialLocation?.latitude ?: 0.0, initialLocation?.longitude ?: 0.0)
                        binding.edtAddress.setText(initialLocation!!.mainText)
                        addressValidateView?.setPaused(false)

                        selectedLocation = initialLocation
                    } else {
                        binding.edtAddress.setText(context.getString(R.string.str_address_direction))
                        mainView?.centerCurrentLocation()
                    }
                }
            }
            else -> {
                if ((initialLocation != null)) {
                    addressValidateView?.setPaused(true)
                    mainView?.moveMapTo(initialLocation?.latitude ?: 0.0, initialLocation?.longitude ?: 0.0)
                    binding.edtAddress.setText(initialLocation!!.mainText)
                    addressValidateView?.setPaused(false)

                    selectedLocation = initialLocation
                } else {
                    binding.edtAddress.setText(context.getString(R.string.str_address_direction))
                    mainView?.centerCurrentLocation()
                }
            }
        }
    }

    /**
     * Proceeds only when a location has been chosen and mainView reports isMapReady() as exactly
     * false. A null mainView or a true result does nothing. In favorite mode every flow hands the
     * location to validateLocation instead of routing.
     */
    private fun onConfirmClick(view: View) {
        if (selectedLocation != null) {
            if (mainView?.isMapReady() == false) {
                when (flow) {
                    ToAddress.TAG -> {
                        if (favorite) {
                            addressValidateView?.validateLocation(selectedLocation!!)
                        } else {
                            // Writes into the list given to setupNavigation, which is stored by
                            // reference, so the caller's list changes too. Example: with three
                            // stops and selected = 2, the third stop is replaced, the route starts
                            // at stop 0, and stops 1 and 2 become the stops.
                            addresses[selected] = selectedLocation!!
                            val temp = addresses.subList(1, addresses.size)
                            mainView?.showRoute(
                                date = null,
                                start = addresses[0],
                                stops = *temp.toTypedArray()
                            )
                        }
                    }
                    ToAddress.RECENT -> {
                        if (favorite) {
                            addressValidateView?.validateLocation(selectedLocation!!)
                        } else {
                            if (selected == 0) {
                                addressValidateView?.showLocation(selectedLocation!!)
                            } else {
                                addressValidateView?.showLocation(selectedLocation!!)
                            }
                        }
                    }
                    ToAddress.SERVICE -> {
                        if (favorite) {
                            addressValidateView?.validateLocation(selectedLocation!!)
                        } else {
                            mainView?.showDriverLocation(destination?.id, selectedLocation)
                        }
                    }
                    ToAddress.FLIGHT -> {
                        if (favorite) {
                            addressValidateView?.validateLocation(selectedLocation!!)
                        } else {
                            // Joins the scheduled date and time with a space to match the
                            // "yyyy-MM-dd HH:mm" pattern. If parsing gives null, the route is
                            // shown without a date. Otherwise the date is converted with dateUTC.
                            val dateText = flight?.fechaprogramada + " " + flight?.horaprogramada
                            val date = NXDateTime.getDate(dateText, "yyyy-MM-dd HH:mm")
                            mainView?.showRoute(
                                date = if (date != null) NXDateTime.dateUTC(date) else null,
                                start = airport,
                                stops = *(selectedLocation?.let { arrayOf(it) } ?: emptyArray())
                            )
                        }
                    }
                }
            }
        } else {
            // No location is chosen yet, so the panel resets the text to the placeholder and shows
            // the validation error instead of confirming.
            binding.edtAddress.setText(context.getString(R.string.str_address_direction))
            mainView?.showMessage(context.getString(R.string.str_address_validate_error))
        }
    }

    /**
     * Takes the same branches and makes the same calls as onConfirmClick, but is wired to the
     * vmavBtnConfirm button rather than vmpBtnConfirm.
     */
    private fun onBtnConfirmClick(view: View) {
        if (selectedLocation != null) {
            if (mainView?.isMapReady() == false) {
                when (flow) {
                    ToAddress.TAG -> {
                        if (favorite) {
                            addressValidateView?.validateLocation(selectedLocation!!)
                        } else {
                            addresses[selected] = selectedLocation!!
                            val temp = addresses.subList(1, addresses.size)
                            mainView?.showRoute(
                                date = null,
                                start = addresses[0],
                                stops = *temp.toTypedArray()
                            )
                        }
                    }
                    ToAddress.RECENT -> {
                        if (favorite) {
                            addressValidateView?.validateLocation(selectedLocation!!)
                        } else {
                            if (selected == 0) {
                                addressValidateView?.showLocation(selectedLocation!!)
                            } else {
                                addressValidateView?.showLocation(selectedLocation!!)
                            }
                        }
                    }
                    ToAddress.SERVICE -> {
                        if (favorite) {
                            addressValidateView?.validateLocation(selectedLocation!!)
                        } else {
                            mainView?.showDriverLocation(destination?.id, selectedLocation)
                        }
                    }
                    ToAddress.FLIGHT -> {
                        if (favorite) {
                            addressValidateView?.validateLocation(selectedLocation!!)
                        } else {
                            val dateText = flight?.fechaprogramada + " " + flight?.horaprogramada
                            val date = NXDateTime.getDate(dateText, "yyyy-MM-dd HH:mm")
                            mainView?.showRoute(
                                date = if (date != null) NXDateTime.dateUTC(date) else null,
                                start = airport,
                                stops = *(selectedLocation?.let { arrayOf(it) } ?: emptyArray())
                            )
                        }
                    }
                }
            }
        } else {
            binding.edtAddress.setText(context.getString(R.string.str_address_direction))
            mainView?.showMessage(context.getString(R.string.str_address_validate_error))
        }
    }

    /** ------------------------------ ADDRESSES ------------------------------ */
    var selected: Int = -1
        private set
    private var addresses: MutableList<BeanCoordinate> = mutableListOf()
    private var initialLocation: BeanCoordinate? = null
    private var selectedLocation: BeanCoordinate? = null
    private var flight: BeanFlight? = null
    private var destination: RoomServiceDestination? = null
    private var favorite: Boolean = false
    /**
     * Starts as an empty coordinate and is replaced only through setFlight. A null airport there
     * also becomes an empty coordinate.
     */
    private var airport: BeanCoordinate = BeanCoordinate()

    /** ------------------------------ FLOWS ------------------------------ */
    var flow: ToAddress = ToAddress.RECENT
        private set
    private var validateFlow: ToValidate = ToValidate.MAP
    /**
     * Passed to mainView.showMode each time the panel is shown.
     */
    private var defaultMode: Int = 0

    /** ------------------------------ NAVIGATION ------------------------------ */
    fun setupNavigation(
        navigation: ToAddress,
        flow: ToValidate,
        location: BeanCoordinate?,
        addresses: MutableList<BeanCoordinate>?
    ) {
        // Both initialLocation and selectedLocation take the given location. Confirming without
        // moving therefore sends it, and a null location makes confirm show the error until
        // setLocation is called. A null address list keeps the previously stored list.
        this.flow = navigation
        this.validateFlow = flow
        this.initialLocation = location
        this.selectedLocation = location
        if (addresses != null) {
            this.addresses = addresses
        }
        when (navigation) {
            ToAddress.TAG -> {
                when (flow) {
                    ToValidate.MAP -> {
                        // Falls back to the given location when the stored address was not handled
                        addresses?.get(selected)?.let { currentAddress ->
                            if (currentAddress != BeanCoordinate()) {
                                addressValidateView?.setPaused(true)
                                mainView?.moveMapTo(currentAddress.latitude ?: 0.0, currentAddress.longitude ?: 0.0)
                                binding.edtAddress.setText(currentAddress.mainText)
                            } else {
                                binding.edtAddress.setText(context.getString(R.string.str_address_direction))
                                mainView?.centerCurrentLocation()
                            }
                        } ?: run {
                            if (location != null) {
                                addressValidateView?.setPaused(true)
                                mainView?.moveMapTo(location.latitude ?: 0.0, location.longitude ?: 0.0)
                                binding.edtAddress.setText(location.mainText)
                            } else {
                                binding.edtAddress.setText(context.getString(R.string.str_address_direction))
                                mainView?.centerCurrentLocation()
                            }
                        }
                    }
                    ToValidate.LIST -> {
                        if (location != null) {
                            addressValidateView?.setPaused(true)
                            mainView?.moveMapTo(location.latitude ?: 0.0, location.longitude ?: 0.0)
                            binding.edtAddress.setText(location.mainText)
                        } else {
                            binding.edtAddress.setText(context.getString(R.string.str_address_direction))
                            mainView?.centerCurrentLocation()
                        }
                    }
                }
            }
            else -> {
                if (location != null) {
                    addressValidateView?.setPaused(true)
                    mainView?.moveMapTo(location.latitude ?: 0.0, location.longitude ?: 0.0)
                    binding.edtAddress.setText(location.mainText)
                } else {
                    binding.edtAddress.setText(context.getString(R.string.str_address_direction))
                    mainView?.centerCurrentLocation()
                }
            }
        }
    }

    /**
     * Ignored while the panel is not VISIBLE, so wheel positions are only changed on a shown
     * panel.
     */
    fun scrollToIndex(index: Int) {
        if (visibility == VISIBLE) {
            binding.wvPlaces.apply {
                setSelectedPosition(index, true)
            }
        }
    }

    fun selectPosition(position: Int, navigation: ToAddress) {
        // Colours the circle and confirm button. Example: position 0 in a SERVICE or FLIGHT flow
        // uses colorSecondary, position 0 in any other flow uses colorPrimary, and any position
        // above 0 uses colorSecondary.
        selected = position
        if (position == 0) {
            when (navigation) {
                ToAddress.SERVICE, ToAddress.FLIGHT -> {
                    binding.circleView.setCircleColor(context.getColor(com.belrofen.taxi.R.color.colorSecondary))
                    binding.vmavBtnConfirm.setBackgroundColor(context.getColor(com.belrofen.taxi.R.color.colorSecondary))
                }
                else -> {
                    binding.circleView.setCircleColor(context.getColor(com.belrofen.taxi.R.color.colorPrimary))
                    binding.vmavBtnConfirm.setBackgroundColor(context.getColor(com.belrofen.taxi.R.color.colorPrimary))
                }
            }
        } else {
            binding.circleView.setCircleColor(context.getColor(com.belrofen.taxi.R.color.colorSecondary))
            binding.vmavBtnConfirm.setBackgroundColor(context.getColor(com.belrofen.taxi.R.color.colorSecondary))
        }
    }

    /** ------------------------------ ADDRESS VIEW FUNCTIONS ------------------------------ */
    fun setFlight(flight: BeanFlight?, airport: BeanCoordinate?) {
        // A null airport is stored as an empty BeanCoordinate, so the FLIGHT confirm always has a
        // non-null start.
        this.flight = flight
        this.airport = airport ?: BeanCoordinate()
    }

    fun setDestinations(destination: RoomServiceDestination?) {
        this.destination = destination
    }

    fun setFavorite(favorite: Boolean) {
        this.favorite = favorite
    }

    /**
     * Sets the location confirm will use. The text shows the favourite alias when one exists,
     * otherwise the main text.
     */
    fun setLocation(location: BeanCoordinate) {
        this.selectedLocation = location
        if (location.favoriteAlias != null) {
            binding.edtAddress.setText(location.favoriteAlias)
        } else {
            binding.edtAddress.setText(location.mainText)
        }
    }

    /** ------------------------------ PLACES VIEW ------------------------------ */
    fun showPlaces(show: Boolean, places: BeanGeoPlacesResponse?, placeSelected: Int? = null) {
        // Does anything only while selected is 0, meaning the first stop. For any other index the
        // call is silently ignored. Any exception thrown inside is caught and printed.
        try {
            Timber.e("setupPlaces validate: $selected")
            if (selected == 0) {
                if (show) {
                    val entrances = places?.entrances
                    binding.txvZone.text = places?.description
                    entrances?.let {
                        // The wheel shows only entrance descriptions. The wheel listener maps a
                        // position back to an entrance by index in mainView.getPlaces(), so both
                        // lists must keep the same order.
                        binding.wvPlaces.setData(entrances.map { it.description })
                    }
                    placeSelected?.let { p ->
                        runDelayed({
                            binding.wvPlaces.setSelectedPosition(p, true)
                        }, 100L)
                    }
                    // While entrances are listed, the footer (with the vmpBtnConfirm button)
                    // replaces the main confirm button. Hiding the places swaps them back.
                    binding.vmavBtnConfirm.visibility = GONE
                    binding.viewFooter.visibility = VISIBLE
                } else {
                    // Hiding the places also dismisses the validate view, clears the zone text and
                    // empties the wheel.
                    addressValidateView?.dismiss()
                    binding.txvZone.text = ""
                    binding.wvPlaces.setData(listOf<String>())
                    binding.viewFooter.visibility = GONE
                    binding.vmavBtnConfirm.visibility = VISIBLE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    init {
        // Both confirm buttons, the close button and the locate button are wired through
        // setSafeClickListener.
        binding.vmavImbClose.setSafeClickListener {
            onCloseClick(it)
        }
        binding.vmavImbLocated.setSafeClickListener {
            onLocateClick(it)
        }
        binding.wvPlaces.setOnItemPositionChangedListener(object : OnItemPositionChangedListener {
            override fun onItemChanged(wheelView: WheelView, oldPosition: Int, newPosition: Int) {
                // Ignores events that do not change the position and events while the panel is
                // hidden. For other events it looks up the entrance at newPosition in mainView's
                // current places and passes both to selectPlace.
                if (oldPosition != newPosition && visibility == VISIBLE) {
                    mainView?.getPlaces()?.entrances?.get(newPosition)?.let { p ->
                        addressValidateView?.selectPlace(mainView?.getPlaces(), p)
                    }
                }
            }
        })
        binding.vmpBtnConfirm.setSafeClickListener {
            onConfirmClick(it)
        }
        binding.vmavBtnConfirm.setSafeClickListener {
            onBtnConfirmClick(it)
        }
    }
}
