/*
 * Binds each entry of the given list to one inflated row. A null entry shows only the divider. A
 * country shows its name with its uppercase ISO code, plus its phone code, styled with the
 * picker's typeface and text colour. Every row gets the same click listener, so that listener must
 * work out which row was clicked.
 */
package pe.com.dorravio.views.country

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import pe.com.dorravio.core.R

/**
 * Rows of CountryCodeDialog: a country's name, ISO code and phone code; a null entry is the divider
 * after the preferred countries. One click listener serves every row.
 */
class CountryCodeAdapter(
    private val countries: List<Country?>,
    private val picker: CountryCodePicker,
    private val clickListener: View.OnClickListener
) : RecyclerView.Adapter<CountryCodeAdapter.CountryCodeViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CountryCodeViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_country_code, parent, false)
    )

    override fun onBindViewHolder(holder: CountryCodeViewHolder, position: Int) {
        val country = countries[position]
        holder.itemView.setOnClickListener(clickListener)
        // A recycled holder may have shown either kind of row before, so both branches set all
        // three visibilities.
        if (country == null) {
            holder.divider.visibility = View.VISIBLE
            holder.nameText.visibility = View.GONE
            holder.codeText.visibility = View.GONE
            return
        }
        holder.divider.visibility = View.GONE
        holder.nameText.visibility = View.VISIBLE
        holder.codeText.visibility = View.VISIBLE
        val context = holder.itemView.context
        // The ISO code is uppercased with the device locale, so "pe" is shown as "PE".
        holder.nameText.text = context.getString(R.string.country_name_and_code, country.name, country.iso.uppercase(Locale.getDefault()))
        holder.codeText.text = context.getString(R.string.phone_code, country.phoneCode)
        // The typeface is set only when the picker has one; otherwise the layout's typeface is
        // kept.
        picker.typeFace?.let {
            holder.nameText.typeface = it
            holder.codeText.typeface = it
        }
        // The colour is applied only when it differs from the transparent default, so by default
        // the layout's own text colour stays.
        if (picker.dialogTextColor != picker.defaultContentColor) {
            holder.nameText.setTextColor(picker.dialogTextColor)
            holder.codeText.setTextColor(picker.dialogTextColor)
        }
    }

    override fun getItemCount(): Int = countries.size

    /**
     * Finds its three views once, at creation, so binding reuses them without searching the layout
     * again.
     */
    class CountryCodeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameText: TextView = view.findViewById(R.id.country_name_tv)
        val codeText: TextView = view.findViewById(R.id.code_tv)
        val divider: View = view.findViewById(R.id.preference_divider_view)
    }
}
