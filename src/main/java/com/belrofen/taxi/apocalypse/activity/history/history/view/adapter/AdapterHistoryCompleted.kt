/*
 * Shows completed service history as a list in which each null entry becomes a loading row and
 * each non-null entry becomes a card with the driver photo, vehicle, date, price and payment icon.
 * getItemViewType picks the row type from whether the entry is null. onCreateViewHolder inflates
 * the matching binding, and onBindViewHolder casts the holder to the same kind. Tapping a card
 * hands its bean to the listener. The mutable pixels field is read while a card is bound.
 */
package com.belrofen.taxi.apocalypse.activity.history.history.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belrofen.taxi.ApplicationClass
import com.belrofen.taxi.databinding.ItemHistoryCompletedBinding
import com.belrofen.taxi.databinding.ItemLoadingBinding
import nexus.client.logic.R
import nexus.client.logic.model.bean.history.BeanHistoryResult
import nexus.client.logic.model.icon
import nexus.client.logic.model.room.NexusDao
import nexus.client.logic.util.ClientPreferences
import pe.com.dorravio.utils.date.NXDateTime
import pe.com.dorravio.utils.formatDecimal
import pe.com.dorravio.utils.loadImage
import pe.com.dorravio.views.setSafeClickListener
import pe.com.renlerel.util.Enums
import pe.com.renlerel.util.Util

class AdapterHistoryCompleted(
    private val items: List<BeanHistoryResult?>,
    private val listener: (BeanHistoryResult) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = items.size

    /**
     * Null entries stand in for a loading row, so the list [a, b, null] gives types 1, 1, 0 and
     * only the last row uses the loading layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position] != null) {
            VIEW_TYPE_ITEM
        } else {
            VIEW_TYPE_LOADING
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The cast assumes the holder was created for the same nullness, so an entry must not
        // change between null and non-null without notifying the adapter.
        if (item != null) {
            (holder as ItemViewHolder).bind(item)
        } else {
            (holder as LoadingViewHolder).bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than VIEW_TYPE_ITEM, in practice VIEW_TYPE_LOADING, gets the loading
        // holder.
        return when (viewType) {
            VIEW_TYPE_ITEM -> {
                val binding = ItemHistoryCompletedBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ItemViewHolder(binding, listener)
            }

            else -> {
                val binding = ItemLoadingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                LoadingViewHolder(binding)
            }
        }
    }

    /**
     * It is inner so that bind can read the adapter's pixels field.
     */
    inner class ItemViewHolder(
        private val binding: ItemHistoryCompletedBinding,
        private val listener: (BeanHistoryResult) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(data: BeanHistoryResult) {

            // Dispatch services hide the vehicle line and all other services show it, though its
            // text is filled in either case.
            if (data.dispatch) {
                // The preview URL is built here but not displayed
                Util.buildServerUrl(ApplicationClass.getInstance2(), Enums.ParamProperties.URL_SERVER)
                "${data.preview}".replace("@alto", "100").replace("@ancho", pixels.toString())
                binding.vehicle.visibility = View.GONE
            } else {
                // These values are read but not displayed
                val url = ClientPreferences.clientUrl
                val client = NexusDao.getClient()
                val id = client?.id
                val serviceId = data.id
                val resolution = pixels

                binding.vehicle.visibility = View.VISIBLE
            }

            binding.ihcIvServicePhoto.loadImage(data.driver?.pictureUrl, R.drawable.unnamed)
            // A null make or plate prints as the word null, so make Kia with no plate shows "Kia |
            // null".
            binding.vehicle.text = java.lang.String.format("%s | %s", data.vehicle?.make, data.vehicle?.licensePlate)
            binding.date.text = NXDateTime.strUTCtoNormal(data.serviceDateTime, "EEEE dd | HH:mm")
            // The symbol is written directly before the price, which goes through
            // formatDecimal(2); a null symbol or price prints as null.
            binding.price.text = java.lang.String.format("%s%s", data.currencyType?.symbol, data.price?.formatDecimal(2))
            // The money drawable is used when there is no payment type or when icon returns null.
            binding.paymentIcon.setImageResource(
                data.paymentType?.icon(false, true) ?: com.belrofen.taxi3555555.R.drawable.svg_money
            )
            // Each bind replaces the click handler, so a recycled view reports the data it
            // currently shows.
            binding.root.setSafeClickListener {
                listener.invoke(data)
            }
        }
    }

    class LoadingViewHolder(private val binding: ItemLoadingBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind() {
        }
    }

    /**
     * It starts at 0 and must be set from outside before rows bind if a real size is wanted.
     */
    var pixels = 0

    companion object {
        private const val VIEW_TYPE_ITEM = 1
        private const val VIEW_TYPE_LOADING = 0
    }
}
