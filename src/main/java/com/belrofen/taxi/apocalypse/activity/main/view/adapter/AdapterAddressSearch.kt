/*
 * An editable list of route stops held as BeanCoordinate entries, starting with two empty slots.
 * Index 0 is the origin, and every later index is a destination. addEmptyItem appends a slot,
 * updateItem fills one, removeItem drops one, and reset goes back to two empty slots. Rows report
 * remove taps through onAction with add set to false, and report text or row taps through onClick.
 */
package com.belrofen.taxi.apocalypse.activity.main.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belrofen.taxi.R
import com.belrofen.taxi.databinding.ItemAddressSearchBinding
import nexus.client.logic.model.bean.common.BeanCoordinate
import pe.com.dorravio.utils.isZero
import pe.com.dorravio.views.setSafeClickListener

class AdapterAddressSearch(
    private val onAction: (position: Int, add: Boolean, location: BeanCoordinate) -> Unit,
    private val onClick: (position: Int, location: BeanCoordinate) -> Unit
) : RecyclerView.Adapter<AdapterAddressSearch.ViewHolder>() {

    private var items = mutableListOf(BeanCoordinate(), BeanCoordinate())

    override fun getItemCount(): Int = items.size

    fun addEmptyItem() {
        items.add(BeanCoordinate())
        notifyDataSetChanged()
    }

    fun reset() {
        items = mutableListOf(BeanCoordinate(), BeanCoordinate())
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.bind(position, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemAddressSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding, onAction, onClick)
    }

    /**
     * A full refresh is needed because every row's hint, remove control and focus marker depend on
     * its position and on the list size, and all of these shift after a removal.
     */
    fun removeItem(position: Int) {
        items.removeAt(position)
        notifyDataSetChanged()
    }

    fun updateItem(position: Int, location:BeanCoordinate) {
        items[position]=location
        notifyItemChanged(position)
    }

    /**
     * Returns the live list, so later edits show up in what callers hold. This stops once reset
     * swaps in a new list.
     */
    fun getItems(): List<BeanCoordinate> = items

    inner class ViewHolder(
        private val binding: ItemAddressSearchBinding,
        private val onAction: (position: Int, add: Boolean, location: BeanCoordinate) -> Unit,
        private val onClick: (position: Int, location: BeanCoordinate) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int, data: BeanCoordinate) {
            binding.apply {

                if (position.isZero()) {
                    addressCircle.setCircleColor(root.context.getColor(R.color.colorPrimary))
                    iasTxvAddress.hint = root.context.getString(nexus.client.logic.R.string.str_address_origin)
                    optionsView.visibility = View.INVISIBLE
                } else {
                    addressCircle.setCircleColor(root.context.getColor(R.color.colorSecondary))
                    iasTxvAddress.hint = root.context.getString(nexus.client.logic.R.string.str_address_destination)
                    optionsView.visibility = View.VISIBLE
                }

                // The origin never shows a remove control. A destination shows one only when there
                // are more than two slots; for example, with three slots, positions 1 and 2 show
                // it.
                if(position == 0) {
                    iasViewRemove.visibility = View.GONE
                }else if(itemCount > 2) {
                    iasViewRemove.visibility=View.VISIBLE
                }else{
                    iasViewRemove.visibility=View.GONE
                }

                // Worked example: with three slots where index 1 and index 2 are both empty, only
                // index 2 shows focusView.
                if(data.mainText.isNullOrEmpty()) {
                    iasTxvAddress.text=""
                    // only the last empty entry shows the focus indicator
                    if(items.size == (position+1))
                        focusView.visibility=View.VISIBLE
                    else
                        focusView.visibility=View.GONE
                }else {
                    focusView.visibility=View.GONE
                    // A slot that was filled from a favorite shows its alias instead of the
                    // address text.
                    if( data.favoriteAddressId !=null){
                        iasTxvAddress.text= data.favoriteAlias
                    }else{
                        iasTxvAddress.text = data.mainText
                    }
                }

                // bindingAdapterPosition is read at click time instead of the bound position, so
                // the callback receives the row's current index even after other rows were added
                // or removed.
                iasViewRemove.setSafeClickListener {
                    onAction.invoke(bindingAdapterPosition, false, data)
                }

                iasTxvAddress.setSafeClickListener {
                    onClick.invoke(bindingAdapterPosition, data)
                }

                root.setSafeClickListener {
                    onClick.invoke(bindingAdapterPosition, data)
                }

            }
        }
    }
}
