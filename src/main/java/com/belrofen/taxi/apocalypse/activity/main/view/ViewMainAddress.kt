/*
 * Runs the address-entry panel of the main screen: a list of route rows, where index 0 is the
 * origin and later indices are destinations, each edited one at a time in a single-field view with
 * debounced search. A pick from the favorite, frequent or geo result adapters either fills the
 * selected row or goes to MainAddressView.openAddressFlow. The confirm and back buttons turn the
 * rows into a MainView.requestOffer call. The navigation mode (RECENT, TAG, SERVICE, FLIGHT)
 * steers most branches, so setNavigation belongs before setFlight, setServiceDestination or show.
 * Until attachViews runs, every mainView and addressView call is skipped by the null-safe calls.
 */
package com.belrofen.taxi.apocalypse.activity.main.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.belrofen.taxi.ApplicationClass
import com.belrofen.taxi.apocalypse.activity.main.interfaces.MainAddressView
import com.belrofen.taxi.apocalypse.activity.main.interfaces.MainView
import com.belrofen.taxi.apocalypse.activity.main.view.adapter.AdapterAddressFavorite
import com.belrofen.taxi.apocalypse.activity.main.view.adapter.AdapterAddressFrequent
import com.belrofen.taxi.apocalypse.activity.main.view.adapter.AdapterAddressGeo
import com.belrofen.taxi.apocalypse.activity.main.view.adapter.AdapterAddressSearch
import com.belrofen.taxi.apocalypse.activity.main.view.flow.NavigationFlow
import com.belrofen.taxi.databinding.ViewMainAddressBinding
import java.util.Timer
import java.util.TimerTask
import kotlin.properties.Delegates
import nexus.client.logic.R
import nexus.client.logic.model.bean.address.BeanAddressFrequents
import nexus.client.logic.model.bean.airport.BeanFlight
import nexus.client.logic.model.bean.common.BeanCoordinate
import nexus.client.logic.model.bean.geo.BeanGeoReferenceResponse
import nexus.client.logic.model.bean.geo.BeanGeoResponse
import nexus.client.logic.model.bean.profile.BeanProfileAddressResponse
import nexus.client.logic.model.room.NexusDao
import nexus.client.logic.model.room.entity.service.RoomServiceDestination
import nexus.client.logic.util.Parameters
import pe.com.dorravio.utils.date.NXDateTime
import pe.com.dorravio.utils.setTintColor
import pe.com.dorravio.views.setSafeClickListener
import timber.log.Timber

class ViewMainAddress
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // Inflated into this FrameLayout in init; every child view is reached through it.
    private val binding: ViewMainAddressBinding
    // Set only by setNavigation, RECENT by default, and read by the adapter callbacks, the
    // buttons, setupSingleView, restoreState and show.
    private var navigation: NavigationFlow.ToAddress = NavigationFlow.ToAddress.RECENT
    // Index of the route row being edited. The observer reports origin mode for 0 and destination
    // mode for 1..10, but never in SERVICE mode, and values outside 0..10 change nothing. For
    // example, setTapRow(2) in RECENT mode calls setOriginMode(false).
    private var itemSelected: Int by Delegates.observable(1) { _, _, newInt ->
        if (newInt == 0) {
            if (navigation != NavigationFlow.ToAddress.SERVICE) {
                addressView?.setOriginMode(true)
            }
        } else if (newInt in 1..10) {
            if (navigation != NavigationFlow.ToAddress.SERVICE) {
                addressView?.setOriginMode(false)
            }
        }
    }
    // Assigned only by replaceItem. The confirm button is visible only while row 0, the origin,
    // differs from an empty BeanCoordinate. The list must hold at least one element for the index
    // 0 read.
    private var currentAddress: List<BeanCoordinate> by Delegates.observable(
        mutableListOf(BeanCoordinate())
    ) { _, _, newList ->
        binding.vmaBtnConfirm.visibility =
            if (newList[0] == BeanCoordinate()) View.GONE
            else View.VISIBLE
    }
    private var mainView: MainView? = null
    private var addressView: MainAddressView? = null
    // Set by the second geo callback for a result without coordinates. It makes
    // onGeoReferenceResult show the pickup location instead of opening the validation flow.
    // Cleared by onGeoReferenceResult and hide, and forwarded to every openAddressFlow call.
    private var geoLookupPending = false
    private var scrollOffset = 0
    private var serviceDestination: RoomServiceDestination? = null
    private var flight: BeanFlight? = null
    // Becomes true once search runs a query of 3 or more characters; restoreState uses it to rerun
    // searchText. Only reset sets it back to false.
    private var searching = false
    // Scratch location built from the last picked result. onGeoReferenceResult writes coordinates
    // into this same object, so it must still be the result that started the lookup.
    private var currentLocation = BeanCoordinate()
    private var airport = BeanCoordinate()
    // Replaced on each non-empty edit because a cancelled java.util.Timer cannot schedule again;
    // the first text watcher cancels the previous one.
    private var searchTimer: Timer? = Timer()
    // Text put back into the field by restoreState; filled from picked results and from the map
    // button.
    private var searchText = ""
    // -1 until a row is opened; setTapRow keeps it equal to itemSelected afterwards.
    private var tapRow = -1
    private var searchAdapter: AdapterAddressSearch? = null
    private var favoriteAdapter: AdapterAddressFavorite? = null
    private var frequentAdapter: AdapterAddressFrequent? = null
    private var geoAdapter: AdapterAddressGeo? = null

    init {
        val inflater = LayoutInflater.from(context)
        binding = ViewMainAddressBinding.inflate(inflater, this, true)
        // The first callback (i, add, value) adds or removes route rows; the second opens the
        // tapped row in the single-field view.
        searchAdapter = AdapterAddressSearch({ i, add, value ->
            val count = searchAdapter?.itemCount ?: 0
            if (add) {
                // A row is added only below Parameters.getMaxSearchItems() rows and only when row
                // i already holds an address. For example, with a max of 4, 3 rows and row 2
                // filled, an empty row is added and setTapRow(3) opens it.
                if (count < Parameters.getMaxSearchItems()) {
                    if (value != BeanCoordinate()) {
                        searchAdapter?.addEmptyItem()
                        setTapRow(i + 1)
                    } else {
                        mainView?.showMessage(context.getString(R.string.str_address_direction_add_error))
                    }
                }
            } else {
                // Removal needs more than two rows, so the origin and one destination always stay:
                // 3 rows drop to 2, and with 2 rows nothing happens.
                if (count > 2) {
                    selectItem(i)
                }
            }
        }, { pos, value: BeanCoordinate ->
            itemSelected = pos
            setupSingleView(value)
        })
        binding.rvAddressSearch.layoutManager = LinearLayoutManager(context)
        binding.rvAddressSearch.setHasFixedSize(false)
        // With no item animator, rows updated in place by updateItem redraw without change
        // animations.
        binding.rvAddressSearch.itemAnimator = null
        binding.rvAddressSearch.adapter = searchAdapter
        // The keyboard "done" action searches the trimmed text at once, without waiting for the
        // debounce delay.
        binding.vmaEdtSingle.setOnEditorActionListener { _: TextView, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                search(binding.vmaEdtSingle.text.toString().trim())
                return@setOnEditorActionListener true
            }
            false
        }
        binding.vmaEdtSingle.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable?) {
            }

            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                text: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // For one edit onTextChanged runs before afterTextChanged, so the pending task is
                // cancelled before the second watcher schedules a new one.
                searchTimer?.cancel()
            }

        })
        binding.vmaEdtSingle.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable?) {
                // The watcher acts only while the field has focus, so a setText on an unfocused
                // field starts no search.
                if (binding.vmaEdtSingle.hasFocus()) {
                    binding.progressBar.visibility = View.VISIBLE
                    binding.rvAddress.alpha = 0.5f
                    val search = binding.vmaEdtSingle.text.toString().trim()
                    if (search.isNotEmpty()) {
                        // Each keystroke cancels the last task, so typing "Lima" quickly runs
                        // search("Lima") once, after a pause of
                        // Parameters.getMobileAutocompleteDirectionDelay() milliseconds.
                        searchTimer = Timer()
                        // Debounce the search until typing pauses
                        searchTimer?.schedule(object : TimerTask() {
                            override fun run() {
                                // TimerTask.run executes on the timer's background thread; post
                                // moves the search onto the view's UI thread, where the adapters
                                // and views are touched.
                                post {
                                    this@ViewMainAddress.search(search)
                                }
                            }
                        }, Parameters.getMobileAutocompleteDirectionDelay())
                    } else {
                        // An emptied field undoes the dimming, shows the address list again unless
                        // in SERVICE mode, and drops the geo results.
                        binding.progressBar.visibility = View.INVISIBLE
                        binding.rvAddress.alpha = 1f
                        if (navigation != NavigationFlow.ToAddress.SERVICE) {
                            addressView?.showAddressList()
                            addressView?.setOriginMode(itemSelected == 0)
                        }
                        geoAdapter?.items = ArrayList()
                    }
                }
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // The first callback handles a tapped favorite and the second removes a favorite by id.
        favoriteAdapter = AdapterAddressFavorite({ response ->
            when (navigation) {
                NavigationFlow.ToAddress.RECENT, NavigationFlow.ToAddress.TAG -> {
                    // When a flight is set and addressView is attached, the pick goes to the
                    // validation flow. Because navigation is RECENT or TAG here, the service,
                    // flight and airport arguments all evaluate to null.
                    if (flight != null) {
                        currentLocation = BeanCoordinate()
                        currentLocation.mainText = response.mainText
                        currentLocation.secondaryText = response.secondaryText
                        currentLocation.latitude = response.latitude
                        currentLocation.longitude = response.longitude
                        currentLocation.favoriteAddressId = response.id
                        currentLocation.favoriteAlias = response.alias
                        binding.progressBar.visibility = View.INVISIBLE
                        searchText = response.mainText ?: ""
                        if (addressView != null) {
                            addressView?.openAddressFlow(
                                navigation,
                                NavigationFlow.ToValidate.LIST,
                                currentLocation,
                                searchAdapter?.getItems().orEmpty(),
                                if (navigation == NavigationFlow.ToAddress.SERVICE) serviceDestination else null,
                                if (navigation == NavigationFlow.ToAddress.FLIGHT) flight else null,
                                if (navigation == NavigationFlow.ToAddress.FLIGHT) airport else null,
                                geoLookupPending,
                                itemSelected
                            )
                            return@AdapterAddressFavorite
                        }
                    }
                    // With no flight or no addressView, the favorite fills the selected row
                    // directly instead of going to the validation flow.
                    currentLocation = BeanCoordinate()
                    currentLocation.mainText = response.mainText
                    currentLocation.secondaryText = response.secondaryText
                    currentLocation.latitude = response.latitude
                    currentLocation.longitude = response.longitude
                    currentLocation.favoriteAddressId = response.id
                    currentLocation.favoriteAlias = response.alias
                    binding.progressBar.visibility = View.INVISIBLE
                    searchText = response.mainText ?: ""
                    // replaceItem(null, …) writes into row itemSelected and returns to the row
                    // list; setTapRow(null) then copies itemSelected into tapRow.
                    replaceItem(null, currentLocation)
                    setTapRow(null)
                }
                NavigationFlow.ToAddress.SERVICE -> {
                    /* PROCESS NOT AVAILABLE FOR SERVICE NAVIGATION */
                }
                // In FLIGHT mode the pick always goes to the validation flow, with the flight and
                // airport passed unconditionally.
                NavigationFlow.ToAddress.FLIGHT -> {
                    currentLocation = BeanCoordinate()
                    currentLocation.mainText = response.mainText
                    currentLocation.secondaryText = response.secondaryText
                    currentLocation.latitude = response.latitude
                    currentLocation.longitude = response.longitude
                    currentLocation.favoriteAddressId = response.id
                    currentLocation.favoriteAlias = response.alias
                    binding.progressBar.visibility = View.INVISIBLE
                    searchText = response.mainText ?: ""
                    addressView?.openAddressFlow(
                        navigation,
                        NavigationFlow.ToValidate.LIST,
                        currentLocation,
                        searchAdapter?.getItems().orEmpty(),
                        null,
                        flight,
                        airport,
                        geoLookupPending,
                        itemSelected
                    )
                }
            }
        }, { response ->
            addressView?.removeFavorite(response.id)
        })
        // A tapped frequent address always opens the validation flow; the second callback only
        // shows its coordinate as the pickup location.
        frequentAdapter = AdapterAddressFrequent({ response ->
            currentLocation = BeanCoordinate()
            currentLocation.mainText = response.mainText
            currentLocation.secondaryText = response.secondaryText
            val coordinate  = response.coordinate
            // Without a coordinate, latitude and longitude keep the defaults of a new
            // BeanCoordinate.
            if (coordinate != null) {
                currentLocation.latitude = coordinate.latitude
                currentLocation.longitude = coordinate.longitude
            }
            binding.progressBar.visibility = View.INVISIBLE
            searchText = response.mainText ?: ""
            addressView?.openAddressFlow(
                navigation,
                NavigationFlow.ToValidate.LIST,
                currentLocation,
                searchAdapter?.getItems().orEmpty(),
                if (navigation == NavigationFlow.ToAddress.SERVICE) serviceDestination else null,
                if (navigation == NavigationFlow.ToAddress.FLIGHT) flight else null,
                if (navigation == NavigationFlow.ToAddress.FLIGHT) airport else null,
                geoLookupPending,
                itemSelected
            )
        }, { response ->
            val beanCoordinate = BeanCoordinate()
            beanCoordinate.secondaryText = response.secondaryText
            beanCoordinate.mainText = response.mainText
            beanCoordinate.longitude = response.coordinate?.longitude
            beanCoordinate.latitude = response.coordinate?.latitude
            addressView?.showPickupLocation(beanCoordinate)
        })
        // The first callback handles a tapped geo result and the second handles a pickup request
        // for it.
        geoAdapter = AdapterAddressGeo({ response ->
            currentLocation = BeanCoordinate()
            currentLocation.mainText = response.mainText
            currentLocation.secondaryText = response.secondaryText
            // A result that carries coordinates goes straight to the validation flow. Others go to
            // showGeoResult with geoLookupPending left unchanged, so a later onGeoReferenceResult
            // for it opens the flow.
            if (response.containsCoordinate == true) {
                val coordinate  = response.coordinate
                if (coordinate != null) {
                    currentLocation.latitude = coordinate.latitude
                    currentLocation.longitude = coordinate.longitude
                }
                binding.progressBar.visibility = View.INVISIBLE
                searchText = response.mainText ?: ""
                addressView?.openAddressFlow(
                    navigation,
                    NavigationFlow.ToValidate.LIST,
                    currentLocation,
                    searchAdapter?.getItems().orEmpty(),
                    if (navigation == NavigationFlow.ToAddress.SERVICE) serviceDestination else null,
                    if (navigation == NavigationFlow.ToAddress.FLIGHT) flight else null,
                    if (navigation == NavigationFlow.ToAddress.FLIGHT) airport else null,
                    geoLookupPending,
                    itemSelected
                )
            } else {
                addressView?.showGeoResult(response)
            }
            binding.progressBar.visibility = View.VISIBLE
        }, { response ->
            currentLocation = BeanCoordinate()
            currentLocation.mainText = response.mainText
            currentLocation.secondaryText = response.secondaryText
            if (response.containsCoordinate == true) {
                val beanCoordinate = BeanCoordinate()
                beanCoordinate.secondaryText = response.secondaryText
                beanCoordinate.mainText = response.mainText
                beanCoordinate.longitude = response.coordinate?.longitude
                beanCoordinate.latitude = response.coordinate?.latitude
                addressView?.showPickupLocation(beanCoordinate)
            } else {
                // With the flag set, the coordinate that arrives in onGeoReferenceResult is shown
                // as the pickup location instead of opening the validation flow.
                geoLookupPending = true
                addressView?.showGeoResult(response)
                binding.progressBar.visibility = View.VISIBLE
            }
        })
        // Favorites, frequents and geo results share one RecyclerView in that order. search()
        // empties the first two so that only geo results remain visible.
        val adapters = ConcatAdapter(favoriteAdapter, frequentAdapter, geoAdapter)
        binding.rvAddress.layoutManager = LinearLayoutManager(context)
        binding.rvAddress.setHasFixedSize(true)
        binding.rvAddress.adapter = adapters
        binding.vmaImbBack.setSafeClickListener {
            when (navigation) {
                NavigationFlow.ToAddress.RECENT -> {
                    if (binding.vmaViewSingle.visibility == View.VISIBLE) {
                        // get(itemSelected) requires the selected row to exist in the list.
                        val item = searchAdapter?.getItems()?.get(itemSelected)
                        // Only an extra stop (index above 1) left empty is discarded; rows 0 and 1
                        // stay even when empty. For example, rows [origin, dest, empty] with
                        // itemSelected 2 lose row 2, then the row list is shown again.
                        if (item == BeanCoordinate() && itemSelected > 1) {
                            searchAdapter?.removeItem(itemSelected)
                        }
                        binding.progressBar.visibility = View.INVISIBLE
                        mainView?.setupKeyboard(false)
                        binding.txvTitle.visibility = View.GONE
                        binding.vmaViewSingle.visibility = View.GONE
                        binding.vmaViewMap.visibility = View.GONE
                        binding.rvAddress.visibility = View.GONE
                        binding.vmaViewAdd.visibility = View.VISIBLE
                        binding.rvAddressSearch.visibility = View.VISIBLE
                    } else {
                        addressView?.hideProgress()
                    }
                }
                NavigationFlow.ToAddress.SERVICE -> {
                    addressView?.showError()
                }
                NavigationFlow.ToAddress.FLIGHT -> {
                    addressView?.hideProgress()
                }
                NavigationFlow.ToAddress.TAG -> {
                    if (binding.vmaViewSingle.visibility == View.VISIBLE) {
                        var item: BeanCoordinate?
                        if (flight != null) {
                            val list = searchAdapter?.getItems() ?: mutableListOf()
                            // subList(1, size) drops the origin and the filter drops empty rows,
                            // e.g. [o, d1, empty, d2] gives [d1, d2]. This needs at least one row.
                            val value = list.subList(1, list.size).filter { it != BeanCoordinate() }
                            binding.progressBar.visibility = View.INVISIBLE
                            if (mainView != null) {
                                mainView?.requestOffer(
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    list[0],
                                    *value.toTypedArray()
                                )
                                return@setSafeClickListener
                            }
                        }
                        item = searchAdapter?.getItems()?.get(itemSelected)
                        // Unlike RECENT, TAG removes an empty selected row whatever its index.
                        if (item == BeanCoordinate()) {
                            searchAdapter?.removeItem(itemSelected)
                        }
                        binding.progressBar.visibility = View.INVISIBLE
                        mainView?.setupKeyboard(false)
                        binding.txvTitle.visibility = View.GONE
                        binding.vmaViewSingle.visibility = View.GONE
                        binding.vmaViewMap.visibility = View.GONE
                        binding.rvAddress.visibility = View.GONE
                        binding.vmaViewAdd.visibility = View.VISIBLE
                        binding.rvAddressSearch.visibility = View.VISIBLE
                    } else {
                        // From the row list, TAG back requests an offer with the origin and the
                        // non-empty destinations.
                        val list = searchAdapter?.getItems() ?: mutableListOf()
                        val value = list.subList(1, list.size).filter { it != BeanCoordinate() }
                        binding.progressBar.visibility = View.INVISIBLE
                        mainView?.requestOffer(
                            null,
                            null,
                            null,
                            null,
                            null,
                            list[0],
                            *value.toTypedArray()
                        )
                    }
                }
            }
        }
        binding.vmaViewAdd.setSafeClickListener {
            val count = searchAdapter?.itemCount ?: 0
            // For example, with a max of 5 and 3 rows whose last row is filled, an empty row is
            // added at index 3 and opened. An empty last row gives the add error, and a full list
            // gives the max error.
            if (count < Parameters.getMaxSearchItems()) {
                // On an empty list lastOrNull returns null, which does not equal an empty
                // BeanCoordinate, so a first row is added at index 0.
                val item = searchAdapter?.getItems()?.lastOrNull()
                if (item != BeanCoordinate()) {
                    val i = searchAdapter?.getItems()?.size ?: 0
                    searchAdapter?.addEmptyItem()
                    setTapRow(i)
                } else {
                    mainView?.showMessage(context.getString(R.string.str_address_direction_add_error))
                }
            } else {
                mainView?.showMessage(context.getString(R.string.str_address_direction_max_error))
            }
        }
        // The selected row is passed to the map flow only when it has a latitude; otherwise the
        // map opens with no starting location.
        binding.vmaViewMap.setSafeClickListener {
            binding.progressBar.visibility = View.INVISIBLE
            searchText = binding.vmaEdtSingle.text.toString()
            addressView?.openAddressFlow(
                navigation,
                NavigationFlow.ToValidate.MAP,
                searchAdapter?.getItems()?.get(itemSelected)?.let {
                    if (it.latitude != null) {
                        it
                    } else {
                        null
                    }
                },
                searchAdapter?.getItems().orEmpty(),
                if (navigation == NavigationFlow.ToAddress.SERVICE) serviceDestination else null,
                if (navigation == NavigationFlow.ToAddress.FLIGHT) flight else null,
                if (navigation == NavigationFlow.ToAddress.FLIGHT) airport else null,
                geoLookupPending,
                itemSelected
            )
        }
        binding.vmaBtnConfirm.setSafeClickListener {
            if (mainView?.isMapReady() != false) {
                return@setSafeClickListener
            }
            when (navigation) {
                NavigationFlow.ToAddress.RECENT, NavigationFlow.ToAddress.TAG -> {
                    val list = searchAdapter?.getItems() ?: mutableListOf()
                    // Drops the origin, leaving only destinations.
                    val value = list.subList(1, list.size)
                    // Case of a single destination, which value[0] assumes exists. For [origin,
                    // empty], the empty destination is sent only when
                    // Parameters.isMobileEnableWithoutDestination() is true; otherwise an error
                    // shows.
                    if (value.size < 2) {
                        if (!Parameters.isMobileEnableWithoutDestination() && value[0] == BeanCoordinate()) {
                            mainView?.showMessage(context.getString(R.string.str_address_direction_error))
                            return@setSafeClickListener
                        }
                        mainView?.requestOffer(
                            null,
                            null,
                            null,
                            null,
                            null,
                            list[0],
                            *value.toTypedArray()
                        )
                        return@setSafeClickListener
                    }
                    // With two or more destinations, any empty one blocks the request, e.g. [o,
                    // d1, empty] shows the direction error.
                    if (value.contains(BeanCoordinate())) {
                        mainView?.showMessage(context.getString(R.string.str_address_direction_error))
                        return@setSafeClickListener
                    }
                    mainView?.requestOffer(
                        null,
                        null,
                        null,
                        null,
                        null,
                        list[0],
                        *value.toTypedArray()
                    )
                }
                // SERVICE mode sends the first row with the stored service destination id to
                // showDriverLocation.
                NavigationFlow.ToAddress.SERVICE -> {
                    val address = searchAdapter?.getItems()?.firstOrNull()
                    mainView?.showDriverLocation(serviceDestination?.id, address)
                }
                NavigationFlow.ToAddress.FLIGHT -> {
                    val address = searchAdapter?.getItems()?.firstOrNull()
                    // The scheduled date and time are joined and parsed with "yyyy-MM-dd HH:mm",
                    // then converted to UTC for the request; a parse that returns null sends no
                    // date. The airport is the origin, and the first row, if any, is the only
                    // destination.
                    val date = NXDateTime.getDate("${flight?.fechaprogramada} ${flight?.horaprogramada}", "yyyy-MM-dd HH:mm")
                    Timber.d("date: ${date}")
                    mainView?.requestOffer(
                        null,
                        null,
                        null,
                        null,
                        date?.let { NXDateTime.dateUTC(it) },
                        airport,
                        *(address?. let { arrayOf(it) } ?: arrayOf<BeanCoordinate>())
                    )
                }
            }
        }
    }

    // Queries shorter than 3 characters are ignored: "Av" does nothing and "Ave" runs. Favorites
    // and frequents are cleared so the shared list shows only geo items, which showGeoList fills.
    private fun search(search: String) {
        if (search.length >= 3) {
            searching = true
            addressView?.showSearchResults(search)
            favoriteAdapter?.items = ArrayList()
            frequentAdapter?.items = ArrayList()
        }
    }

    // Removes the given row, or row itemSelected when position is null, then slides the panel in
    // with no animation time.
    private fun selectItem(position: Int?) {
        val adapter = searchAdapter
        if (position != null && adapter != null) {
            adapter.removeItem(position)
            slideView(true, 0)
        } else {
            searchAdapter?.removeItem(itemSelected)
            slideView(true, 0)
        }
    }

    // Showing is skipped when layoutAddress is already fully opaque; hiding always plays. A
    // duration of 0 makes the slide instant.
    private fun slideView(show: Boolean, duration: Long) {
        if (show) {
            if (binding.layoutAddress.alpha == 1f) return
            YoYo.with(Techniques.SlideInUp)
                .duration(duration)
                .interpolate(AccelerateDecelerateInterpolator())
                .playOn(binding.layoutAddress)
        } else {
            YoYo.with(Techniques.SlideOutDown)
                .duration(duration)
                .interpolate(AccelerateDecelerateInterpolator())
                .playOn(binding.layoutAddress)
        }
    }

    // Styles the single-field view for the selected row. Row 0 gets origin styling in RECENT mode
    // and destination styling in SERVICE and FLIGHT mode; TAG mixes the two. Every other row gets
    // destination styling.
    private fun setupSingleView(location: BeanCoordinate?) {
        if (itemSelected == 0) {
            when (navigation) {
                NavigationFlow.ToAddress.RECENT -> {
                    binding.txvTitle.hint = context.getString(R.string.str_address_origin_title)
                    binding.circleView.setCircleColor(context.getColor(com.belrofen.taxi.R.color.colorPrimary))
                    binding.txvLocated.setTextColor(context.getColor(com.belrofen.taxi.R.color.colorPrimary))
                    binding.vmaIvLocated.setTintColor(com.belrofen.taxi.R.color.colorPrimary)
                    binding.vmaEdtSingle.hint = context.getString(R.string.str_address_origin)
                }
                NavigationFlow.ToAddress.SERVICE, NavigationFlow.ToAddress.FLIGHT -> {
                    binding.txvTitle.hint = context.getString(R.string.str_address_destination_title)
                    binding.circleView.setCircleColor(context.getColor(com.belrofen.taxi.R.color.colorSecondary))
                    binding.vmaEdtSingle.hint = context.getString(R.string.str_address_destination)
                    binding.txvLocated.setTextColor(context.getColor(com.belrofen.taxi.R.color.colorSecondary))
                    binding.vmaIvLocated.setTintColor(com.belrofen.taxi.R.color.colorSecondary)
                }
                NavigationFlow.ToAddress.TAG -> {
                    binding.txvTitle.hint = context.getString(R.string.str_address_destination_title)
                    // In TAG mode row 0 uses the primary colors and the destination title but
                    // keeps the origin hint.
                    binding.circleView.setCircleColor(context.getColor(com.belrofen.taxi.R.color.colorPrimary))
                    binding.txvLocated.setTextColor(context.getColor(com.belrofen.taxi.R.color.colorPrimary))
                    binding.vmaIvLocated.setTintColor(com.belrofen.taxi.R.color.colorPrimary)
                    binding.vmaEdtSingle.hint = context.getString(R.string.str_address_origin)
                }
            }
        } else {
            binding.txvTitle.hint = context.getString(R.string.str_address_destination_title)
            binding.vmaIvLocated.setTintColor(com.belrofen.taxi.R.color.colorSecondary)
            binding.txvLocated.setTextColor(context.getColor(com.belrofen.taxi.R.color.colorSecondary))
            binding.circleView.setCircleColor(context.getColor(com.belrofen.taxi.R.color.colorSecondary))
            binding.vmaEdtSingle.hint = context.getString(R.string.str_address_destination)
        }
        // setText runs before requestFocus, so it starts a debounced search only if the field
        // already had focus.
        if (location != null) {
            searchText = location.mainText ?: ""
            binding.vmaEdtSingle.setText(location.mainText)
        } else {
            binding.vmaEdtSingle.setText("")
        }
        // Switches from the row list to the single-field view and opens the keyboard on the field.
        binding.vmaViewAdd.visibility = View.GONE
        binding.rvAddressSearch.visibility = View.GONE
        binding.txvTitle.visibility = View.VISIBLE
        binding.vmaViewSingle.visibility = View.VISIBLE
        binding.vmaViewMap.visibility = View.VISIBLE
        binding.rvAddress.visibility = View.VISIBLE
        binding.vmaEdtSingle.requestFocus()
        mainView?.setupKeyboard(true, binding.vmaEdtSingle)
    }

    // Writes location into the given row, or into itemSelected when position is null, then returns
    // to the row list.
    fun replaceItem(position: Int?, location: BeanCoordinate) {
        val adapter = searchAdapter
        if (position != null && adapter != null) {
            adapter.updateItem(position, location)
        } else {
            adapter?.updateItem(itemSelected, location)
        }
        // Assigning currentAddress fires its observer, which shows or hides the confirm button
        // from row 0.
        searchAdapter?.getItems()?.let {
            currentAddress = it
        }
        binding.txvTitle.visibility = View.GONE
        binding.vmaViewSingle.visibility = View.GONE
        binding.vmaViewMap.visibility = View.GONE
        binding.rvAddress.visibility = View.GONE
        binding.vmaViewAdd.visibility = View.VISIBLE
        binding.rvAddressSearch.visibility = View.VISIBLE
        mainView?.setupKeyboard(false)
        slideView(true, 0)
    }

    // A non-null row becomes the selected row and is opened for editing; get(row) requires that
    // row to exist. A null row only copies itemSelected into tapRow.
    fun setTapRow(row: Int?) {
        binding.progressBar.visibility = View.INVISIBLE
        if (row != null) {
            tapRow = row
            itemSelected = tapRow
            setupSingleView(searchAdapter?.getItems()?.get(row))
        } else {
            tapRow = itemSelected
        }
    }

    /* Public Methods */

    fun reset() {
        // Returns the selection to row 1, the first destination; the observer sets origin mode off
        // unless in SERVICE mode. Navigation, airport, currentLocation, geoLookupPending,
        // favorites and geo results are left as they are.
        itemSelected = 1
        searchAdapter?.reset()
        frequentAdapter?.items = ArrayList()
        serviceDestination = null
        flight = null
        searching = false
        searchText = ""
        tapRow = -1
    }

    // In RECENT mode the saved text goes back into the field, and the last query reruns if a
    // search was active; otherwise the address list returns. SERVICE and FLIGHT reopen an empty
    // single-field view, and TAG only slides the panel in.
    fun restoreState(position: Int?) {
        when (navigation) {
            NavigationFlow.ToAddress.RECENT -> {
                binding.vmaEdtSingle.setText(searchText)
                if (searching && searchText.isNotEmpty()) {
                    search(searchText)
                } else {
                    addressView?.showAddressList()
                    addressView?.setOriginMode(itemSelected == 0)
                }
            }
            NavigationFlow.ToAddress.SERVICE, NavigationFlow.ToAddress.FLIGHT -> {
                setupSingleView(null)
            }
            NavigationFlow.ToAddress.TAG -> {
                /* PROCESS NOT AVAILABLE FOR TAG NAVIGATION */
            }
        }
        slideView(true, 0)
    }

    fun clearFavorites() {
        favoriteAdapter?.items = ArrayList()
    }

    // Must run before the view is used; until then every mainView and addressView call in the
    // callbacks is silently skipped.
    fun attachViews(mainView: MainView, addressView: MainAddressView) {
        this.mainView = mainView
        this.addressView = addressView
    }

    // Acts only while visible. Clearing geoLookupPending means a later onGeoReferenceResult opens
    // the validation flow instead of showing a pickup location.
    fun hide() {
        if (active) {
            visibility = View.GONE
            geoLookupPending = false
            binding.progressBar.visibility = View.INVISIBLE
        }
    }

    fun showFavorites(responseObject: Any?) {
        // The unchecked cast needs a List; anything else throws, and the element type is checked
        // only when an element is read. The list is also handed to NexusDao.setFavorites.
        val list = responseObject as List<BeanProfileAddressResponse>
        favoriteAdapter?.items = list.toMutableList()
        NexusDao.setFavorites(list)
    }

    fun showFrequents(responseObject: Any?) {
        // Same unchecked-cast rule as showFavorites; the list is copied into a mutable list for
        // the adapter.
        val list = (responseObject as List<BeanAddressFrequents>).toMutableList()
        frequentAdapter?.items = list
    }

    fun notifyAddressesChanged() {
        addressView?.showAddressList()
    }

    fun showGeoList(responseObject: Any?) {
        // Undoes the dimming and spinner the search watcher set while waiting for results.
        binding.rvAddress.alpha = 1f
        binding.progressBar.visibility = View.INVISIBLE
        // Must be an ArrayList; an empty result is still shown, and it is reported through
        // ApplicationClass.logError.
        val list = responseObject as ArrayList<BeanGeoResponse>
        geoAdapter?.items = list
        if (list.isEmpty()) {
            ApplicationClass.instance.logError("empty_directions", "There are no addresses available for the user.")
        }
    }

    fun onGeoReferenceResult(responseObject: Any?) {
        binding.progressBar.visibility = View.INVISIBLE
        // Coordinates are added to currentLocation, the result picked before the lookup; a null
        // coordinate leaves its previous values.
        val coordinate = (responseObject as BeanGeoReferenceResponse).coordinate
        if(coordinate != null) {
            currentLocation.latitude = coordinate.latitude
            currentLocation.longitude = coordinate.longitude
        }
        binding.progressBar.visibility = View.INVISIBLE
        // A pending pickup lookup shows the pickup location and returns without sliding. Otherwise
        // the validation flow opens and the panel slides out over 400 ms.
        if (geoLookupPending) {
            geoLookupPending = false
            addressView?.showPickupLocation(currentLocation)
            return
        } else {
            searchText = currentLocation.mainText ?: ""
            addressView?.openAddressFlow(
                navigation,
                NavigationFlow.ToValidate.LIST,
                currentLocation,
                searchAdapter?.getItems().orEmpty(),
                if (navigation == NavigationFlow.ToAddress.SERVICE) serviceDestination else null,
                if (navigation == NavigationFlow.ToAddress.FLIGHT) flight else null,
                if (navigation == NavigationFlow.ToAddress.FLIGHT) airport else null,
                geoLookupPending,
                itemSelected
            )
        }
        slideView(false, 400)
    }

    // Selecting row 0 turns origin mode on unless in SERVICE mode. setupSingleView styles row 0
    // from navigation, so setNavigation(FLIGHT) must come first to get destination styling.
    fun setFlight(flight: BeanFlight, airport: BeanCoordinate) {
        this.flight = flight
        this.airport = airport
        itemSelected = Integer.valueOf(0)
        setupSingleView(null)
    }

    // Acts only while hidden. SERVICE mode empties favorites and frequents, geo results are always
    // cleared, and the panel slides in instantly.
    fun show() {
        if (!active) {
            if (navigation == NavigationFlow.ToAddress.SERVICE) {
                frequentAdapter?.items = ArrayList()
                favoriteAdapter?.items = ArrayList()
            }
            mainView?.showLoading()
            visibility = View.VISIBLE
            mainView?.setBottomHeight(scrollOffset)
            mainView?.hideKeyboard()
            geoAdapter?.items = ArrayList()
            slideView(true, 0)
        }
    }

    // True exactly while this view is VISIBLE, so INVISIBLE and GONE both count as inactive.
    val active: Boolean
        get() = visibility == View.VISIBLE

    fun getDestination(): RoomServiceDestination? {
        return serviceDestination
    }

    fun getFavorites() {
        addressView?.showAddressList()
    }

    fun getNavigationFlow(): NavigationFlow.ToAddress{
        return navigation
    }

    fun setFavorite(show: Boolean) {
        geoAdapter?.setFavoriteVisible(show)
    }

    fun setNavigation(navigation: NavigationFlow.ToAddress) {
        this.navigation = navigation
    }

    // Selects row 0; the observer skips origin mode only when navigation is already SERVICE, so
    // setNavigation(SERVICE) should come first. A non-null destination is copied into
    // currentLocation and prefilled, with null texts replaced by empty strings.
    fun setServiceDestination(destination: RoomServiceDestination?) {
        serviceDestination = destination
        itemSelected = Integer.valueOf(0)
        if (destination != null) {
            currentLocation = BeanCoordinate()
            currentLocation.secondaryText = destination.secondaryText ?: ""
            currentLocation.mainText = destination.mainText ?: ""
            currentLocation.longitude = destination.longitude
            currentLocation.latitude = destination.latitude
            setupSingleView(currentLocation)
        } else {
            setupSingleView(null)
        }
    }
}
