/*
 * Shows cost-center rows with a suitcase icon, name and description, and shows a check icon only
 * on the row whose id equals the stored selected id. The selected id is set from outside through
 * setSelectedCostCenter, which only stores it, so rows reflect a new selection only once they are
 * bound again. Tapping a row calls the base adapter's itemSelected, and every new view holder gets
 * the constructor's listener as its row item listener.
 */
package com.belrofen.taxi.apocalypse.activity.costcenter.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.belrofen.taxi.databinding.ItemChooseBinding

import nexus.client.logic.R
import nexus.client.logic.model.bean.profile.BeanProfileCostCenterResponse

import pe.com.dorravio.adapter.NXRowAdapter
import pe.com.dorravio.adapter.NXRowViewHolder
import pe.com.dorravio.adapter.interfaces.RowAdapterInterface

class AdapterCostCenter(private val listener: (BeanProfileCostCenterResponse) -> Unit) : NXRowAdapter<BeanProfileCostCenterResponse>() {

    /**
     * Compared against each row's id every time a row is bound.
     */
    private var selectedCostCenterId: Int? = null

    fun setSelectedCostCenter(costCenter: Int?) {
        selectedCostCenterId = costCenter
    }

    inner class ViewHolder(
        private val binding: ItemChooseBinding,
        rowAdapterInterface: RowAdapterInterface<BeanProfileCostCenterResponse>
    ) : NXRowViewHolder<BeanProfileCostCenterResponse>(binding.root, rowAdapterInterface) {

        override fun onBind(position: Int, data: BeanProfileCostCenterResponse) {
            binding.chooseIcon.setImageResource(R.drawable.svg_suitcase)
            binding.primaryText.text = data.name
            binding.secondaryText.text = data.description
            // Both branches set visibility because row views are reused, so a reused row must not
            // keep an earlier check mark.
            if (selectedCostCenterId == data.id) {
                binding.checkIcon.visibility = View.VISIBLE
            } else {
                binding.checkIcon.visibility = View.GONE
            }
        }

        override fun holderItemClick(data: BeanProfileCostCenterResponse, position: Int, v: View) {
            itemSelected(data)
        }
    }

    /**
     * Each holder receives this adapter as its RowAdapterInterface, which is what lets clicks
     * reach itemSelected.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        ItemChooseBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        this
    ).also { viewHolder ->
        viewHolder.setRowItemListener(listener)
    }
}
