/*
 * Shows the waiting-for-driver panel: an icon and a text for the requested service type, and a
 * button that passes the stored service id to the driver-search view. The host calls setViews and
 * setService before the panel is used, because every call on mainView and driverSearchView is
 * null-safe and is simply skipped while they are unset. show and hide are guarded by active, which
 * is read from this view's own visibility, so calling either one twice in a row does nothing the
 * second time. Both of them drive map and sheet changes on MainView.
 */
package com.belrofen.taxi.apocalypse.activity.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.belrofen.taxi.apocalypse.activity.main.interfaces.MainDriverSearchView
import com.belrofen.taxi.apocalypse.activity.main.interfaces.MainView
import com.belrofen.taxi.databinding.ViewMainDriverSearchBinding
import nexus.client.logic.R
import nexus.client.logic.model.bean.offer.BeanOfferServiceType
import nexus.client.logic.model.bean.ongoing.BeanOngoingServiceType
import nexus.client.logic.model.icon
import nexus.client.logic.model.room.entity.service.RoomServiceType
import nexus.client.logic.util.ClientPreferences
import pe.com.dorravio.views.setSafeClickListener

class ViewMainDriverSearch @JvmOverloads constructor (context: Context, attrs: AttributeSet?=null, defStyleAttr:Int = 0):
    FrameLayout(context, attrs, defStyleAttr){
    /**
     * Inflated lazily and attached to this FrameLayout; the first access in init is what inflates
     * the layout.
     */
    private val binding by lazy { ViewMainDriverSearchBinding.inflate(LayoutInflater.from(context),this,true)}
    private var mainView: MainView?=null
    private var driverSearchView: MainDriverSearchView?=null
    private var service:String?=null
    init {
        // service is read when the click happens, so an id set by setService after construction is
        // still used; with no id set, the click does nothing.
        binding.vmdsBtnCancel.setSafeClickListener {
            service?.let {
                driverSearchView?.searchDriver(service!!)
            }
        }
    }

    fun getService(): String? = service

    fun setService(serviceId: String){
        service = serviceId
    }

    fun setViews(mainView:MainView,driverSearchView: MainDriverSearchView){
       this.mainView = mainView
       this.driverSearchView = driverSearchView
    }

    fun setOfferServiceType(serviceType: BeanOfferServiceType?){
        serviceType?.let {
            // When onlineImage is false or null, type 4 uses its local icon() drawable, just as
            // every other id does.
            if(serviceType.id == 4){
                // Service type 4 may show a remote image configured in the preferences
                if(ClientPreferences.onlineImage == true){
                    // Glide loads the remote image asynchronously, showing the placeholder
                    // drawable until it arrives and caching the result on disk.
                    Glide.with(context).load(ClientPreferences.onlineServiceImage)
                        .placeholder(com.belrofen.taxi3555555.R.drawable.image_service_type_estandar)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(binding.ivServiceType)
                }else{
                    binding.ivServiceType.setImageResource(serviceType.icon())
                }
            }else{
                 binding.ivServiceType.setImageResource(serviceType.icon())
            }
            // Offer types always show the generic wait text, unlike the ongoing overloads below,
            // which prefer the type's own description.
            binding.txvDescription.text = context.getString(R.string.str_main_wait)
        }
    }

    /**
     * A null type leaves the icon and text unchanged; a null or empty description falls back to
     * the wait string.
     */
    fun setOngoingServiceType(serviceType:RoomServiceType?){
        serviceType?.let {
            binding.ivServiceType.setImageResource(serviceType.icon())
            if(serviceType.description.isNullOrEmpty()){
                binding.txvDescription.text = context.getString(R.string.str_main_wait)
            }else{
                binding.txvDescription.text = serviceType.description
            }

        }
    }

    fun setOngoingServiceType(serviceType:BeanOngoingServiceType?){
        serviceType?.let {
            binding.ivServiceType.setImageResource(serviceType.icon())
            if(serviceType.description.isNullOrEmpty()){
                binding.txvDescription.text = context.getString(R.string.str_main_wait)
            }else{
                binding.txvDescription.text = serviceType.description
            }

        }
    }

    fun setButtonEnabled(enabled:Boolean){
        binding.vmdsBtnCancel.isEnabled = enabled
    }

    /**
     * Only acts while visible; after hiding itself, it asks MainView to restore the route, empty
     * state, offline message and trip info.
     */
    fun hide(){
        if(active){
            visibility = View.GONE
            mainView?.hideRoute()
            mainView?.showEmptyState()
            mainView?.showOfflineMessage()
            mainView?.showTripInfo()
        }
    }

    /**
     * Hides the bottom sheet before becoming visible, sets map padding from a fixed dimension, and
     * re-enables the button in case setButtonEnabled(false) left it off.
     */
    fun show(){
        if(!active){
            mainView?.hideBottomSheet()
            visibility = View.VISIBLE
            mainView?.setBottomPadding(bottomHeight)
            mainView?.clearRoute()
            mainView?.clearMap()
            setButtonEnabled(true)
        }
    }

    private val bottomHeight get() = resources.getDimension(R.dimen.view_main_driver_search_default).toInt()
    /**
     * INVISIBLE also counts as not active, so show still runs from that state.
     */
    val active get() = visibility == View.VISIBLE
}
