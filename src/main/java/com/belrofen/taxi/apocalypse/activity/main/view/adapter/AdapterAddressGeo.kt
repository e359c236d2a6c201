/*
 * A list adapter for geocoding results, built on NXRowAdapter. Rows show the main and secondary
 * text and a grey favorite icon, with separate callbacks for row taps and favorite-button taps. An
 * adapter-wide flag decides whether the favorite button appears at all.
 */
package com.belrofen.taxi.apocalypse.activity.main.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belrofen.taxi.databinding.ItemAddressBinding
import nexus.client.logic.model.bean.geo.BeanGeoResponse
import pe.com.dorravio.adapter.NXRowAdapter
import pe.com.dorravio.adapter.NXRowViewHolder
import pe.com.dorravio.adapter.interfaces.RowAdapterInterface
import pe.com.dorravio.core.R
import pe.com.dorravio.utils.setTintColor
import pe.com.dorravio.views.setSafeClickListener

class AdapterAddressGeo(
    private val itemListener: (BeanGeoResponse) -> Unit,
    private val favoriteListener: (BeanGeoResponse) -> Unit
) : NXRowAdapter<BeanGeoResponse>() {
    /**
     * This flag is read during each bind, so a change made through setFavoriteVisible only reaches
     * rows bound afterwards. The adapter does not refresh rows on its own when the flag changes.
     */
    private var favoriteVisible: Boolean = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemAddressBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding, favoriteListener, this).also { it.setRowItemListener(itemListener) }
    }

    fun setFavoriteVisible(boolean: Boolean){
        favoriteVisible=boolean
    }

    /**
     * ViewHolder is an inner class so that onBind can read the adapter's favoriteVisible flag.
     */
    inner class ViewHolder(
        private val binding: ItemAddressBinding,
        private val favoriteCallback: (BeanGeoResponse) -> Unit,
        rowAdapterInterface: RowAdapterInterface<BeanGeoResponse>
    ) : NXRowViewHolder<BeanGeoResponse>(binding.root, rowAdapterInterface) {

        override fun onBind(position: Int, data: BeanGeoResponse) {
            with(binding) {
                addressMain.text = data.mainText
                data.secondaryText.let {
                    addressSecondary.text = it
                }
                iaIvFavorite.setTintColor(R.color.md_grey_500)
                iaBtnFavorite.setSafeClickListener {
                    favoriteCallback.invoke(data)
                }
                // Both branches set the visibility explicitly, so a reused holder never keeps the
                // state it had under the other setting.
                if(favoriteVisible){
                    iaBtnFavorite.visibility=View.VISIBLE
                }else{
                    iaBtnFavorite.visibility=View.GONE
                }
            }
        }

        override fun holderItemClick(data: BeanGeoResponse, position: Int, v: View) {
            itemSelected(data)
        }
    }

}
