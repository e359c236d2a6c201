/*
 * Renders a list of dynamic form fields in a RecyclerView and records the user's answers into the
 * shared `items` list. Each row is either free text or a dropdown, chosen by the wrapper subtype.
 * Both view holders get the same `items` list from the adapter. On bind, each holder reads the
 * stored value for its field id to restore the row. It writes back on change: the open row through
 * a TextWatcher, the closed row through ClosedItemClickListener. Both write paths add an entry
 * only when none exists for that field id, and otherwise update it.
 */
package zallevio.client.app.activity.dynamic.view.adapter

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import com.zallevio.core.adapter.BaseListAdapter
import com.zallevio.core.adapter.BaseViewHolder
import zallevio.client.app.R
import zallevio.client.app.databinding.ItemDynamicClosedBinding
import zallevio.client.app.databinding.ItemDynamicOpenBinding
import zallevio.client.logic.model.bean.booking.BeanBookingDynamicField
import zallevio.client.logic.model.bean.profile.BeanProfileDynamicFieldValue

class AdapterDynamic : BaseListAdapter<BeanDynamicWrapper>(DynamicDiffCallback()) {

    /**
     * Collected answers, matched by field id; it belongs to the adapter rather than to any row, so
     * values survive view recycling.
     */
    val items = ArrayList<BeanBookingDynamicField>()

    companion object {
        private const val VIEW_TYPE_OPEN = 0
        private const val VIEW_TYPE_CLOSED = 1
    }

    /**
     * Each view type gets its own layout and holder, and both holders share `items`; an unknown
     * type throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, pViewType: Int): BaseViewHolder<BeanDynamicWrapper> = when (pViewType) {
        VIEW_TYPE_OPEN -> {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_dynamic_open, parent, false)
            val binding = ItemDynamicOpenBinding.bind(view)
            OpenViewHolder(binding, this, items)
        }
        VIEW_TYPE_CLOSED -> {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_dynamic_closed, parent, false)
            val binding = ItemDynamicClosedBinding.bind(view)
            ClosedViewHolder(binding, this, items)
        }
        else -> throw IllegalArgumentException("Invalid view type")
    }

    /**
     * The `when` covers both subtypes of the sealed class, so a new subtype needs a branch here
     * and in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is BeanDynamicWrapper.Open -> VIEW_TYPE_OPEN
        is BeanDynamicWrapper.Closed -> VIEW_TYPE_CLOSED
    }

    class ClosedViewHolder(
        private val binding: ItemDynamicClosedBinding,
        dynamic: AdapterDynamic,
        val booking: MutableList<BeanBookingDynamicField>
    ) : BaseViewHolder<BeanDynamicWrapper>(binding.root, dynamic) {

        override fun bind(
            pPosition: Int,
            pCurrent: BeanDynamicWrapper,
            pPrevious: BeanDynamicWrapper?,
            pNext: BeanDynamicWrapper?
        ) {
            // A different subtype or null data leaves the row unbound instead of failing.
            val wrapper = pCurrent as? BeanDynamicWrapper.Closed
            val response = wrapper?.data ?: return

            val name = binding.idcTxvName
            val description = binding.idcTxvDescription
            val autoComplete = binding.idcAcSpinner

            name.text = response.name

            description.text = response.description

            // isRequired is nullable, and null counts as not required.
            binding.idcTxvObligatory.isVisible = response.isRequired == true

            description.isVisible = !response.description.isNullOrEmpty()

            // Placeholder entry shown while nothing is selected
            val dropdownItems = mutableListOf<BeanProfileDynamicFieldValue>()
            // The placeholder sits at index 0 with code "-1"; picking it stores "-1" through the
            // click listener rather than removing the entry.
            dropdownItems.add(BeanProfileDynamicFieldValue("-1", "SELECCIONE"))

            response.values?.let { dropdownItems.addAll(it) }

            val adapter = ArrayAdapter(
                binding.root.context,
                android.R.layout.simple_spinner_dropdown_item,
                dropdownItems
            )
            autoComplete.setAdapter(adapter)

            // Null when this field has no stored answer yet.
            val currentValue = booking.find { it.id == response.id }?.value

            // Shows the option whose code matches the stored value, falling back to the
            // placeholder text when nothing is stored or no code matches; false turns off
            // filtering, so the list is not narrowed to the restored text.
            autoComplete.setText(
                dropdownItems.find { it.code == currentValue }?.toString() ?: "SELECCIONE",
                false
            )

            // A new listener is set on every bind, so a recycled row writes to the field it now
            // shows.
            autoComplete.setOnItemClickListener(
                ClosedItemClickListener(
                    this,
                    response
                )
            )
        }
    }

    class OpenViewHolder(
        private val binding: ItemDynamicOpenBinding,
        dynamic: AdapterDynamic,
        private val booking: MutableList<BeanBookingDynamicField>
    ) : BaseViewHolder<BeanDynamicWrapper>(binding.root, dynamic) {

        /**
         * The last watcher attached, kept so the next bind can detach it.
         */
        private var watcher: TextWatcher? = null

        override fun bind(
            pPosition: Int,
            pCurrent: BeanDynamicWrapper,
            pPrevious: BeanDynamicWrapper?,
            pNext: BeanDynamicWrapper?
        ) {
            val wrapper = pCurrent as? BeanDynamicWrapper.Open
            val response = wrapper?.data ?: return

            val name = binding.idoTxvName
            val description = binding.idoTxvDescription
            val editText = binding.idoTilOpen

            name.text = response.name

            description.text = response.description

            binding.idoTxvObligatory.isVisible = response.isRequired == true

            description.isVisible = !response.description.isNullOrEmpty()

            // The old watcher captured the previous field's response, so it must be removed before
            // setText, or the restored text would overwrite that other field's entry.
            watcher?.let { editText.editText?.removeTextChangedListener(it) }

            editText.editText?.let {
                it.imeOptions = EditorInfo.IME_ACTION_DONE
                it.setRawInputType(InputType.TYPE_CLASS_TEXT)

                val currentValue = booking.find { field -> field.id == response.id }

                // This runs while no watcher is attached, so restoring does not write back; a null
                // value clears the box.
                editText.editText?.setText(currentValue?.value)
            }

            // Attached only after the text is restored, so only user edits reach `items`.
            editText.editText?.addTextChangedListener(
                object : TextWatcher {
                    override fun afterTextChanged(editable: Editable?) {
                        // Clearing the box removes the field's entry instead of storing an empty
                        // string.
                        if (editable.isNullOrEmpty()) {
                            booking.removeAll { it.id == response.id }
                        } else {
                            // Typing "ab" creates the entry on "a" and then updates it in place to
                            // "ab".
                            val currentValue = booking.find { it.id == response.id }
                            if (currentValue != null) {
                                currentValue.value = editable.toString()
                            } else {
                                booking.add(
                                    BeanBookingDynamicField(
                                        id = response.id,
                                        value = editable.toString()
                                    )
                                )
                            }
                        }
                    }

                    override fun beforeTextChanged(
                        text: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {

                    }

                    override fun onTextChanged(
                        text: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {

                    }
                }.also { watcher = it }
            )
        }
    }

    /**
     * Identity is id plus subtype, so a field that switches between open and closed is treated as
     * a new item. Contents use data-class equality of the wrapped response.
     */
    class DynamicDiffCallback : DiffUtil.ItemCallback<BeanDynamicWrapper>() {
        override fun areItemsTheSame(
            oldItem: BeanDynamicWrapper,
            newItem: BeanDynamicWrapper
        ): Boolean = oldItem.id == newItem.id && oldItem.javaClass == newItem.javaClass

        override fun areContentsTheSame(
            oldItem: BeanDynamicWrapper,
            newItem: BeanDynamicWrapper
        ): Boolean = oldItem == newItem
    }

}
