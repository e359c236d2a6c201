/*
 * Renders a list of configurable form fields, each either free text or a pick list, and records
 * the user's answers in bookingFields. The item's type string picks a view type, which picks the
 * layout and holder; onBindViewHolder then routes to bindOpen or bindClosed. Both holders read
 * bookingFields to restore an earlier answer when a row is rebound, and write to it as the user
 * types or picks, matching entries by field id. Assigning items redraws every row but leaves
 * bookingFields untouched, so answers survive a new item list.
 */
package com.belrofen.taxi.apocalypse.activity.dynamic.view.adapter

import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter

import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView

import com.belrofen.taxi.databinding.ItemDynamicClosedBinding
import com.belrofen.taxi.databinding.ItemDynamicOpenBinding

import nexus.client.logic.model.bean.booking.BeanBookingDynamicField
import nexus.client.logic.model.bean.profile.BeanProfileDynamicFieldResponse
import nexus.client.logic.model.bean.profile.BeanProfileDynamicFieldValue

class AdapterDynamic : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object

    /**
     * Replacing the list triggers a full redraw, because no finer change notification is computed.
     */
    var items: List<BeanProfileDynamicFieldResponse> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Answers keyed by field id, shared by both holder types. Every write in this adapter looks
     * the id up first, so the adapter itself never adds a second entry for an id.
     */
    var bookingFields: MutableList<BeanBookingDynamicField> = mutableListOf()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Any type other than the closed one, including null, falls back to 0, so it is shown as a
     * free-text row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position].type) {
            "COMPANY_DYNAMICFIELD_TYPE_FIELD_OPEN" -> 0
            "COMPANY_DYNAMICFIELD_TYPE_FIELD_CLOSED" -> 1
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The view type set in onCreateViewHolder decides the cast here, so each holder always
        // gets the bind method of its own class.
        when (holder.itemViewType) {
            0 -> {
                (holder as OpenViewHolder).bindOpen(items[position])
            }
            1 -> {
                (holder as ClosedViewHolder).bindClosed(items[position])
            }
            else -> {
                (holder as OpenViewHolder).bindOpen(items[position])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val binding = ItemDynamicOpenBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                OpenViewHolder(binding)
            }
            1 -> {
                val binding = ItemDynamicClosedBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ClosedViewHolder(binding)
            }
            else -> {
                val binding = ItemDynamicOpenBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                OpenViewHolder(binding)
            }
        }
    }

    inner class OpenViewHolder(
        private val binding: ItemDynamicOpenBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Remembers the listener attached by the last bind, so the next bind on this recycled view
         * can detach it.
         */
        private var watcher: TextWatcher? = null

        /**
         * The returned watcher is ignored by onBindViewHolder; it is kept only in the watcher
         * field.
         */
        fun bindOpen(data: BeanProfileDynamicFieldResponse): TextWatcher? {
            binding.name.text = data.name
            binding.description.text = data.description
            binding.obligatory.visibility =
                if (data.isRequired == true) View.VISIBLE else View.GONE
            binding.description.visibility =
                if (data.description.isNullOrEmpty()) View.GONE else View.VISIBLE
            // Done as the IME action closes the keyboard rather than moving focus, and raw input
            // type keeps single-line text input.
            binding.inputLayout.editText?.imeOptions = (EditorInfo.IME_ACTION_DONE)
            binding.inputLayout.editText?.setRawInputType(InputType.TYPE_CLASS_TEXT)
            // The listener of the row's previous field goes first, so it cannot store this text.
            watcher?.let { binding.inputLayout.editText?.removeTextChangedListener(it) }
            // Restores text typed before this row was recycled, or clears it. It runs before the
            // listener below is attached, so restoring does not re-record the value.
            val dynamic = bookingFields.firstOrNull { it.id == data.id }
            binding.inputLayout.editText?.setText(dynamic?.value)
            // An empty text removes the entry instead of storing "". For example, typing "ab"
            // stores "ab", and deleting both characters drops the id from bookingFields entirely.
            return binding.inputLayout.editText?.doAfterTextChanged { s ->
                if (s.toString().length > 0) {
                    val dynamic = bookingFields.firstOrNull { it.id == data.id }
                    if (dynamic != null) {
                        dynamic.value = s.toString()
                    } else {
                        bookingFields.add(
                            BeanBookingDynamicField(
                                id = data.id,
                                value = s.toString()
                            )
                        )
                    }
                } else {
                    bookingFields.removeAll { it.id == data.id }
                }
            }.also { watcher = it }
        }
    }

    /**
     * This holder needs no stored listener, because setOnItemClickListener replaces the previous
     * one on each bind.
     */
    inner class ClosedViewHolder(
        private val binding: ItemDynamicClosedBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bindClosed(data: BeanProfileDynamicFieldResponse) {
            binding.name.text = data.name
            binding.description.text = data.description
            binding.description.visibility =
                if (data.description.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.obligatory.visibility =
                if (data.isRequired == true) View.VISIBLE else View.GONE

            // "-1" is the code of the placeholder entry
            val dynamic = bookingFields.firstOrNull { it.id == data.id }
            if (dynamic != null) {
                // A stored "-1" means the placeholder was picked; it is shown as the prompt, not
                // as a value; another is shown by its option's name.
                if (dynamic.value != "-1") {
                    // Shows the matching option's toString, or the raw stored code when no option
                    // has that code.
                    binding.spinner.setText(data.values?.firstOrNull { it.code == dynamic.value }?.toString() ?: dynamic.value)
                } else {
                    binding.spinner.setText("SELECCIONE")
                }
            } else {
                binding.spinner.setText("SELECCIONE")
            }

            // The list is rebuilt on every bind, with the placeholder always at position 0, ahead
            // of the field's own options.
            val list = ArrayList<BeanProfileDynamicFieldValue>()
            list.add(BeanProfileDynamicFieldValue("-1", "SELECCIONE"))
            if (data.values != null) {
                list.addAll(data.values!!)
            }
            val adapter = ArrayAdapter(
                binding.root.context,
                android.R.layout.simple_spinner_dropdown_item,
                list
            )
            binding.spinner.setAdapter(adapter)
            // Picking the placeholder stores "-1" rather than removing the entry, so the field
            // keeps an answer that the bind above shows as the prompt.
            binding.spinner.setOnItemClickListener { parent, view, position, _ ->
                val select = parent?.getItemAtPosition(position) as BeanProfileDynamicFieldValue

                val dynamic = bookingFields.firstOrNull { it.id == data.id }
                if (dynamic != null) {
                    dynamic.value = select.code
                } else {
                    bookingFields.add(
                        BeanBookingDynamicField(
                            id = data.id,
                            value = select.code
                        )
                    )
                }
            }
        }
    }
}
