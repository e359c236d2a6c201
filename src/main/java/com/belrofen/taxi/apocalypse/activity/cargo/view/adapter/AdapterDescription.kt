/*
 * Supplies drop-down suggestions of cargo descriptions, one text row per BeanCargoResponse, and
 * narrows them as the user types. replaceItems loads a full list into both backing fields and the
 * adapter. The filter matches against allItems, and publishResults replaces only items and the
 * adapter contents. getView reads rows from items, so items has to stay in step with what the
 * adapter holds.
 */
package com.belrofen.taxi.apocalypse.activity.cargo.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import nexus.client.logic.model.bean.cargo.BeanCargoResponse

class AdapterDescription(context: Context) :
    ArrayAdapter<BeanCargoResponse>(context, android.R.layout.simple_dropdown_item_1line),
    Filterable {

    /**
     * The rows currently shown; getView indexes into this list by position.
     */
    private var items: List<BeanCargoResponse> = emptyList()

    private var allItems: List<BeanCargoResponse> = emptyList()

    fun replaceItems(items: List<BeanCargoResponse>) {
        this.items = items
        this.allItems = items
        clear()
        addAll(items)
        notifyDataSetChanged()
    }

    override fun getFilter() =
        object : Filter() {

            // A chosen suggestion turns into its description text.
            override fun convertResultToString(resultValue: Any) =
                (resultValue as BeanCargoResponse).description

            override fun performFiltering(constraint: CharSequence?) =
                FilterResults().also { filterResults ->
                    val query = constraint.toString().lowercase()
                    // An empty query shows the full list. Otherwise matching is a case-insensitive
                    // substring test: query "SA" becomes "sa", which keeps "Sand bags" and drops
                    // "Water". A row whose description is null never matches.
                    if (query.isEmpty()) {
                        filterResults.values = allItems
                    } else {
                        // Filters run over allItems, which only replaceItems changes, so each
                        // filter starts from the full list.
                        filterResults.values = allItems
                            .filter { cargo ->
                                cargo.description
                                    ?.lowercase()
                                    ?.contains(query) == true
                            }
                    }
                }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // If the result is missing or not a list, the cast fails, the catch runs, and the
                // adapter is left empty.
                items = try {
                    results?.values as List<BeanCargoResponse>
                } catch (e: Exception) {
                    emptyList()
                }
                clear()
                addAll(items)
                notifyDataSetChanged()
            }
        }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_dropdown_item_1line, parent, false)
        try {
            view
                .findViewById<TextView>(android.R.id.text1)
                .text = items[position].description
        } catch (e: java.lang.Exception) {
            // When position is outside items, the adapter is emptied and the blank inflated row is
            // still returned.
            replaceItems(emptyList())
        }
        return view
    }
}
