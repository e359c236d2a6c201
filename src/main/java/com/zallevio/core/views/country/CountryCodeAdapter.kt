/*
 * Feeds a RecyclerView list of countries whose rows take their display options from a
 * CountryCodePicker. The view holder binds each real country and reads the picker's flag,
 * phone-code, typeface and color settings on every bind, while a null entry is drawn as a divider.
 * Taps pass the row's country to the listener, and the diff callback keeps rows whose ISO code is
 * unchanged.
 */
package com.zallevio.core.views.country

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.zallevio.core.R
import com.zallevio.core.adapter.BaseListAdapter
import com.zallevio.core.adapter.BaseViewHolder
import com.zallevio.core.databinding.ItemCountryPickerBinding
import java.util.Locale

class CountryCodeAdapter(
    val picker: CountryCodePicker,
    val listener: (Country) -> Unit
) : BaseListAdapter<Country>(CountryDiff()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CountryCodeViewHolder(ItemCountryPickerBinding.inflate(LayoutInflater.from(parent.context), parent, false), this, picker, listener)

    // The dialog's null entry after the preferred countries is shown as the divider row.
    override fun onBindViewHolder(holder: BaseViewHolder<Country>, position: Int) {
        if (getItem(position) != null) return super.onBindViewHolder(holder, position)
        (holder as CountryCodeViewHolder).binding.run {
            // Only the divider is shown here; the other views are hidden, and bind restores them
            // when the holder is reused for a country.
            preferenceDividerView.visibility = View.VISIBLE
            countryNameTv.visibility = View.GONE
            codeTv.visibility = View.GONE
            flagHolderLly.visibility = View.GONE
        }
    }

    /**
     * Adapts the base holder's three-argument click callback to the listener, forwarding only the
     * country.
     */
    class CountryCodeViewHolder(val binding: ItemCountryPickerBinding, adapter: CountryCodeAdapter, val picker: CountryCodePicker, listener: (Country) -> Unit) : BaseViewHolder<Country>(binding.root, adapter, { country, _, _ -> listener(country) }) {
        override fun bind(position: Int, current: Country, previous: Country?, next: Country?) {
            // Visibility is reset on each bind because a recycled holder may last have shown the
            // divider.
            binding.preferenceDividerView.visibility = View.GONE
            binding.countryNameTv.visibility = View.VISIBLE
            binding.codeTv.visibility = View.VISIBLE
            binding.flagHolderLly.visibility = if (picker.showFlag) View.VISIBLE else View.GONE
            binding.countryNameTv.text = context.getString(R.string.country_name_and_code, current.name, current.iso.uppercase(Locale.getDefault()))
            if (picker.hidePhoneCode) {
                binding.codeTv.visibility = View.GONE
            } else {
                binding.codeTv.visibility = View.VISIBLE
                binding.codeTv.text = context.getString(R.string.phone_code, current.phoneCode)
            }
            picker.typeFace?.let {
                binding.countryNameTv.typeface = it
                binding.codeTv.typeface = it
            }
            binding.flagImv.setImageResource(CountryUtils.getFlagResId(current))
            // The text color is applied only when it differs from the picker's default color.
            if (picker.dialogTextColor != picker.defaultContentColor) {
                binding.countryNameTv.setTextColor(picker.dialogTextColor)
                binding.codeTv.setTextColor(picker.dialogTextColor)
            }
        }
    }

    class CountryDiff : DiffUtil.ItemCallback<Country>() {
        /**
         * Two rows are the same country when their ISO codes match; content is compared on all
         * three fields through data class equality.
         */
        override fun areItemsTheSame(oldItem: Country, newItem: Country): Boolean = oldItem.iso == newItem.iso

        override fun areContentsTheSame(oldItem: Country, newItem: Country): Boolean = oldItem == newItem
    }

}
