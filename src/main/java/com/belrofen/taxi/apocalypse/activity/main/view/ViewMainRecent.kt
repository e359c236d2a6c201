/*
 * Drives the home panel where the rider picks a pickup. It holds a bottom sheet with frequent
 * addresses, an origin row, an airport shortcut and a wheel of entrance places, plus a status bar
 * whose alpha follows the sheet's slide. The host feeds data through setLocation, setFrequents,
 * showPlaces and setClient, and calls setViews first, because taps are forwarded to MainView and
 * MainRecentView. The sheet's peek height tracks the container's laid-out height, capped by a
 * dimension, and that height plus the button row is sent to MainView as map padding. location is
 * shared by the pickup button, the origin row and frequent selections, and each of them returns
 * early while it is null.
 */
package com.belrofen.taxi.apocalypse.activity.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.belrofen.taxi.apocalypse.activity.main.interfaces.MainRecentView
import com.belrofen.taxi.apocalypse.activity.main.interfaces.MainView
import com.belrofen.taxi.apocalypse.activity.main.view.adapter.AdapterFrequent
import com.belrofen.taxi.databinding.ViewMainRecentBinding
import com.belrofen.taxi.databinding.ViewMainRecentBottomBinding
import com.zyyoona7.wheel.WheelView
import com.zyyoona7.wheel.listener.OnItemPositionChangedListener
import nexus.client.logic.R
import nexus.client.logic.model.bean.address.BeanAddressFrequents
import nexus.client.logic.model.bean.common.BeanCoordinate
import nexus.client.logic.model.bean.geo.BeanGeoPlacesResponse
import nexus.client.logic.util.Parameters
import pe.com.dorravio.utils.runDelayed
import pe.com.dorravio.views.setSafeClickListener

class ViewMainRecent @JvmOverloads constructor (context: Context, attrs: AttributeSet?=null, defStyleAttr:Int = 0):
    FrameLayout(context, attrs, defStyleAttr){
    private val binding by lazy { ViewMainRecentBinding.inflate(LayoutInflater.from(context),this,true)}
    private val bottomBinding: ViewMainRecentBottomBinding by lazy { binding.bottomBinding }
    private val bottomSheetMain by lazy { BottomSheetBehavior.from(bottomBinding.root) }
    /**
     * Taps on a frequent address are routed to onFrequentSelected.
     */
    private val adapter by lazy { AdapterFrequent(::onFrequentSelected) }
    private var mainView: MainView?=null
    private var recentView: MainRecentView?=null
    private var location: BeanCoordinate? = null
    /**
     * When false, layout changes of the container no longer update the map padding or the peek
     * height.
     */
    var resize = true
    init {
        bottomBinding.frequentsList.apply {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            adapter = this@ViewMainRecent.adapter
        }
        //Resize bottom sheet when its height changes
        bottomBinding.bottomContainer.addOnLayoutChangeListener {_,_,_,_,_,_,_,_,_ ->
            if(!resize) return@addOnLayoutChangeListener
            // The height is captured now, while the peek height is applied 100 ms later; for
            // example, a 600 px container with a 400 px maximum gives a peek of 400.
            val height = sheetHeight
            mainView?.setBottomPadding(bottomHeight)
            runDelayed({
                applyPeekHeight(height)
            }, 100L)
        }
        bottomSheetMain.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {}
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // slideOffset is 0 when collapsed and 1 when expanded, so the status bar fades in
                // as the sheet opens.
                binding.statusBar.alpha = slideOffset
            }
        })
        bottomBinding.placesWheel.setOnItemPositionChangedListener(object : OnItemPositionChangedListener {
            override fun onItemChanged(wheelView: WheelView, oldPosition: Int, newPosition: Int) {
                // Skips unchanged positions and any change while the places layout is hidden, so
                // refilling the wheel during showPlaces(false) selects nothing.
                if((oldPosition == newPosition) || (bottomBinding.placesLayout.visibility != View.VISIBLE)) return
                // Sends the entrance at the new index together with the whole places response; if
                // getPlaces returns null, nothing is sent.
                mainView?.getPlaces()?.entrances?.get(newPosition)?.let {
                    recentView?.selectPlace(mainView?.getPlaces() ?: return@let, it)
                }
            }
        })
        binding.vmrBtnPickup.setSafeClickListener {
            if ((mainView?.isMapReady() != false)) return@setSafeClickListener
            // Same call as the origin row below, except that the last argument is 1 here instead
            // of 0.
            recentView?.selectRecentLocation(0,location ?: return@setSafeClickListener,1)
        }
        bottomBinding.vmrViewDirectionOrigin.setSafeClickListener {
            if ((mainView?.isMapReady() != false)) return@setSafeClickListener
            recentView?.selectRecentLocation(0, location ?: return@setSafeClickListener,0)
        }
        bottomBinding.vmrViewAirport.setSafeClickListener {
            if ((mainView?.isMapReady() != false)) return@setSafeClickListener
            Parameters.getAirportLocation().split(",").let {
                recentView?.showLocationOnMap(it.first().toDouble(),it.last().toDouble())
            }
        }
    }

    /**
     * Builds a fresh coordinate holding only the position and the two texts, then requests an
     * offer with it as the only destination and the current location as origin; nothing is
     * requested while location is null.
     */
    private fun onFrequentSelected(frequents: BeanAddressFrequents){
        val coordinate= BeanCoordinate()
        coordinate.latitude = frequents.coordinate?.latitude
        coordinate.longitude = frequents.coordinate?.longitude
        coordinate.mainText = frequents.mainText
        coordinate.secondaryText = frequents.secondaryText
        mainView?.requestOffer(null, null, destinations = *arrayListOf(coordinate).toTypedArray(), origin = location ?: return)
    }

    private fun scrollWheelTo(index:Int) {
      bottomBinding.placesWheel.setSelectedPosition(index,true)
    }

    private fun applyPeekHeight(height:Int){
        bottomSheetMain.setPeekHeight(height,true)
    }

    fun getLocation(): BeanCoordinate? = location

    /**
     * A favorite alias, when present, is shown instead of the place's main text.
     */
    fun setLocation(location: BeanCoordinate){
        this.location = location
        val favoriteAlias = location.favoriteAlias
        if(favoriteAlias != null){
            bottomBinding.directionOriginText.text = favoriteAlias
        }else{
            bottomBinding.directionOriginText.text = location.mainText
        }
    }

    fun setFrequents(response:Any?){
        @Suppress("UNCHECKED_CAST")
        (response as List<BeanAddressFrequents>).let {
            // toMutableList hands the adapter its own copy, so later changes to the caller's list
            // do not reach it.
            adapter.items = it.toMutableList()
        }
    }

    fun selectIndex(position:Int){
        if(bottomBinding.placesLayout.visibility == View.VISIBLE){
            bottomBinding.placesWheel.setSelectedPosition(position,true)
        }
    }

    fun setViews(mainView:MainView,recentView: MainRecentView){
        this.mainView = mainView
        this.recentView = recentView
    }

    /**
     * When show is true, it fills the zone text and the wheel, schedules the scroll to position
     * 100 ms later, and swaps hereLayout for placesLayout. When show is false, it clears them and
     * reverses the swap; a null response with show true leaves the wheel's data unchanged.
     */
    fun showPlaces(show:Boolean,response:BeanGeoPlacesResponse?,position:Int?=null){
        if(show){
            bottomBinding.zoneText.text = response?.description
            response?.entrances?.let { entrances ->
                bottomBinding.placesWheel.setData(entrances.map { it.description })
            }
            position?.let {
                runDelayed({
                    scrollWheelTo(it)
                }, 100L)
            }
            bottomBinding.hereLayout.visibility = View.GONE
            bottomBinding.placesLayout.visibility = View.VISIBLE
        }else{
            try {
                bottomBinding.zoneText.text = ""
                bottomBinding.placesWheel.setData(listOf<String>())
                bottomBinding.placesLayout.visibility = View.GONE
                bottomBinding.hereLayout.visibility = View.VISIBLE
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Runs even when clearing throws, because the exception is caught and printed above.
            recentView?.dismiss()
        }
    }

    fun show(){
        if(!active){
            mainView?.showMapLoading()
            // The sheet is collapsed before the view becomes visible, so it always opens at its
            // peek height.
            bottomSheetMain.state = BottomSheetBehavior.STATE_COLLAPSED
            visibility = View.VISIBLE
            mainView?.setBottomPadding(bottomHeight)
            mainView?.hideKeyboard()
            mainView?.hideDialog()
        }
    }

    fun hide(){
        if(active){
            mainView?.showOfflineMessage()
            bottomSheetMain.state = BottomSheetBehavior.STATE_COLLAPSED
            visibility = View.GONE
            // Also resets the places wheel and dismisses recentView through showPlaces(false).
            showPlaces(false,null)
        }
    }

    /**
     * Dims the list, the origin row and the pickup button, stops taps on frequents and on the
     * pickup button, and sets the progress bar spinning; enable reverses each of these steps.
     */
    fun disable(){
        adapter.setClickable(false)
        binding.vmrBtnPickup.isClickable = false
        bottomBinding.vmrViewDirectionOrigin.alpha = 0.5f
        bottomBinding.frequentsList.alpha = 0.5f
        binding.vmrBtnPickup.alpha = 0.5F
        bottomBinding.progressBar.isIndeterminate = true
    }

    fun enable(){
        adapter.setClickable(true)
        binding.vmrBtnPickup.isClickable = true
        bottomBinding.vmrViewDirectionOrigin.alpha = 1.0f
        bottomBinding.frequentsList.alpha = 1.0f
        binding.vmrBtnPickup.alpha = 1.0F
        bottomBinding.progressBar.isIndeterminate = false
    }

    fun setClient(client:String){
        bottomBinding.welcomeText.text = context.getString(R.string.str_recent_welcome,client)
    }

    val active get() = visibility == View.VISIBLE
    /**
     * The container height, capped at view_main_sheet_max; for example, 300 px with a 400 px cap
     * stays 300.
     */
    private val sheetHeight: Int  get() {
        val maxHeight = resources.getDimension(R.dimen.view_main_sheet_max).toInt()
        val height = bottomBinding.bottomContainer.height
        return if(height > maxHeight) maxHeight else height
    }
    /**
     * Map padding covers the sheet plus the button row; for example, a 300 px sheet and a 120 px
     * row give 420.
     */
    private val bottomHeight get() = sheetHeight+binding.buttonLayout.height
}
