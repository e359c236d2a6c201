/*
 * Feeds an autocomplete dropdown with cargo entries, each row showing its description. updateItems
 * keeps a full copy in allItems and sets the visible list items. The filter searches that copy and
 * publishResults replaces items with the matches. getCount, getItem and getView read only items,
 * so the rows shown follow the latest update or filter result.
 */
package zallevio.client.app.activity.cargo.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import zallevio.client.logic.model.bean.cargo.BeanCargoResponse

class AdapterDescription(context: Context) : // Adapter para autocomplete de descrição
	ArrayAdapter<BeanCargoResponse>(
		context, android.R.layout.simple_dropdown_item_1line
	), Filterable {

	private val allItems = mutableListOf<BeanCargoResponse>()
	private var items: List<BeanCargoResponse> = emptyList()

	fun updateItems(newItems: List<BeanCargoResponse>) {
		// allItems is locked because performFiltering copies it on the filter's worker thread.
		synchronized(allItems) {
			allItems.clear()
			allItems.addAll(newItems)
		}
		items  = newItems
		// Clearing and refilling keeps ArrayAdapter's own list in step with items.
		clear()
		addAll(items)
		notifyDataSetChanged()
	}

	override fun getCount(): Int = items.size

	override fun getItem(position: Int): BeanCargoResponse? = items.getOrNull(position)

	override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
		val view = convertView ?: LayoutInflater.from(context)
			.inflate(android.R.layout.simple_dropdown_item_1line, parent, false)

		val text = view.findViewById<TextView>(android.R.id.text1)
		val item = items.getOrNull(position)
		text?.text = item?.description ?: ""
		return view
	}

	override fun getFilter(): Filter {
		return object : Filter() {
			override fun convertResultToString(resultValue: Any): CharSequence {
				// This is the text put in the field when a row is picked; a null description gives
				// an empty string.
				return (resultValue as BeanCargoResponse).description ?: ""
			}

			override fun performFiltering(constraint: CharSequence?): FilterResults {
				val source = synchronized(allItems) { allItems.toList() }
				// Matching is a case-insensitive substring test: the query " Sof" becomes "sof"
				// and matches "Sofa"; an empty query keeps every item.
				val query = constraint?.toString()?.lowercase()?.trim().orEmpty()
				val values = if (query.isEmpty()) {
					source
				} else {
					source.filter { it.description?.lowercase()?.contains(query) == true }
				}
				val results = FilterResults()
				results.values = values
				results.count = values.size
				return results
			}

			override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
				// Results that are not a list leave an empty dropdown.
				items = (results?.values as? List<*>)?.filterIsInstance<BeanCargoResponse>() ?: emptyList()
				clear()
				addAll(items)
				notifyDataSetChanged()
			}
		}
	}
}
