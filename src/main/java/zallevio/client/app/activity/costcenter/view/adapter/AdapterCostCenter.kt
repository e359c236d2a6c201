/*
 * Lists cost centers in a RecyclerView and marks with a check icon the row whose id equals
 * selectedId. DiffUtil treats two beans with the same id as one row, and redraws that row when the
 * beans differ by equality. While binding, the matching row also reports its position through
 * contract.setSelectedPosition.
 */
package zallevio.client.app.activity.costcenter.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.zallevio.core.R
import com.zallevio.core.adapter.BaseListAdapter
import com.zallevio.core.adapter.BaseViewHolder
import zallevio.client.app.activity.costcenter.view.CostCenterSelectListener
import zallevio.client.app.databinding.ItemChooseBinding
import zallevio.client.logic.model.bean.profile.BeanProfileCostCenterResponse

class AdapterCostCenter(listener: CostCenterSelectListener) : BaseListAdapter<BeanProfileCostCenterResponse>(CostCenterDiffCallback()) {

    /**
     * Id of the cost center to show as checked. Setting it does not rebind anything, so the check
     * mark and the reported position change only when rows are next bound.
     */
    var selectedId: Int? = null

    private val listener = listener

    /**
     * A matching id means the same row, and equality of the beans decides whether that row is
     * redrawn.
     */
    class CostCenterDiffCallback : DiffUtil.ItemCallback<BeanProfileCostCenterResponse>() {
        override fun areContentsTheSame(oldItem: BeanProfileCostCenterResponse, newItem: BeanProfileCostCenterResponse) =
                oldItem == newItem

        override fun areItemsTheSame(oldItem: BeanProfileCostCenterResponse, newItem: BeanProfileCostCenterResponse) =
                oldItem.id == newItem.id
    }

    inner class ViewHolder(val binding: ItemChooseBinding,
                           aAdapter: AdapterCostCenter, cListener: CostCenterSelectListener) : BaseViewHolder<BeanProfileCostCenterResponse>(binding.root, aAdapter, cListener) {

        /**
         * Both visibility states are set on every bind because a recycled holder still shows the
         * check state of its previous item.
         */
        override fun bind(position: Int, currentItem: BeanProfileCostCenterResponse, previousItem: BeanProfileCostCenterResponse?, nextItem: BeanProfileCostCenterResponse?) {

            val chooseImageView = binding.chooseImageView
            val checkImageView = binding.checkImageView
            chooseImageView.setImageResource(R.drawable.vector_ic_suitcase)
            binding.primaryTextView.text = currentItem.name
            binding.secondaryTextView.text = currentItem.description
            // For example, with selectedId 7 and the item with id 7 at position 2, position 2 is
            // reported and its check is shown, while every other row hides its check.
            if (selectedId == currentItem.id) {
                contract.setSelectedPosition(position)
                checkImageView.setVisibility(View.VISIBLE)
            } else {
                checkImageView.setVisibility(View.GONE)
            }
        }

    }

    /**
     * The row is inflated without attaching it to the parent, since RecyclerView attaches it
     * itself.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder<BeanProfileCostCenterResponse> {
        val binding = ItemChooseBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return ViewHolder(binding, this, listener)
    }
}
