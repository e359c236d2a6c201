/*
 * Shows a bottom sheet listing countries for a CountryCodePicker, styled from the picker's
 * settings, with optional search. Country data comes from the picker, and choosing a row sets the
 * picker's selected country and dismisses the sheet. The init block must assign the adapter before
 * the first filterCountries call, because filtering always ends by submitting the new list to that
 * adapter. Each search keystroke re-runs filterCountries, which rebuilds the list and toggles the
 * no-result text.
 */
package com.zallevio.core.views.country

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zallevio.core.R
import com.zallevio.core.databinding.LayoutCountryDialogBinding
import com.zallevio.core.views.dialog.BottomSheetDialog
import java.util.Locale
import kotlin.math.roundToInt

class CountryCodeDialog(
    private val picker: CountryCodePicker,
    cancellable: Boolean
) : BottomSheetDialog(picker.context, false) {

    /**
     * Runs before the init block because of declaration order, so the sheet's content, title and
     * hideable state are set up before any styling or filtering.
     */
    private val binding =
        LayoutCountryDialogBinding.inflate(LayoutInflater.from(context), null, false).let {
            setView(it.root)
            setTitle(context.getString(R.string.select_country))
            setHideable(cancellable)
            build()
            it
        }

    private val inputMethodManager: InputMethodManager
    private var filteredCountries: List<Country?> = emptyList()
    private val preferredMatches = ArrayList<Country?>()
    private var allCountries: List<Country> = emptyList()

    private val adapter: CountryCodeAdapter

    init {

        picker.updatePreferredCountries()
        picker.updateCountryList()
        picker.updatePreferredCountries()
        // A null or empty allowed list falls back to every country.
        allCountries = picker.allowedCountries?.takeUnless { it.isEmpty() }
            ?: CountryUtils.getAllCountries(picker.context)

        picker.typeFace?.let { rCC ->
            binding.searchEdt.let {
                it.typeface = rCC
            }
            binding.noResultTv.let {
                it.typeface = rCC
            }
        }
        // Background
        if (picker.backgroundColor != picker.defaultBackgroundColor)
            binding.root.setBackgroundColor(picker.backgroundColor)

        // TextColor
        if (picker.dialogTextColor != picker.defaultContentColor) {
            val defaultFlagColor = picker.dialogTextColor
            binding.noResultTv.setTextColor(defaultFlagColor)
            binding.searchEdt.editText?.setTextColor(defaultFlagColor)
            // The hint uses the text colour at 70% of its alpha, e.g. alpha 255 gives 178.5,
            // rounded to 179.
            binding.searchEdt.editText?.setHintTextColor(
                Color.argb(
                    (0.7f * Color.alpha(defaultFlagColor)).roundToInt(),  // alpha
                    Color.red(defaultFlagColor),  // red
                    Color.green(defaultFlagColor),  // green
                    Color.blue(defaultFlagColor) // blue
                )
            )

        }

        adapter = CountryCodeAdapter(
            picker
        ) {
            picker.setSelectedCountry(it)
            dismiss()
        }

        binding.countryDialogRv.also {
            it.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            it.adapter = adapter
        }

        inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE)
                as InputMethodManager

        // The initial fill needs the adapter, so it must stay after the adapter is assigned.
        filterCountries("")

        if (picker.searchAllowed) {
            binding.searchEdt.let {
                it.editText?.addTextChangedListener(SearchTextWatcher(this))
            }

            if (picker.showKeyboardOnSearch) {
                // The 100 ms post delays the focus and keyboard request until after the sheet's
                // setup code has finished.
                binding.searchEdt.editText?.postDelayed(
                    {
                        binding.searchEdt.editText?.let {
                            it.requestFocus()
                            inputMethodManager.showSoftInput(it, InputMethodManager.SHOW_IMPLICIT)
                        }
                    }, 100
                )
            }
        } else {
            binding.searchEdt.visibility = View.GONE
        }

        // Cancel Button
        setNegativeButton(context.getString(R.string.text_cancel)) { _ ->
            onBackPressed()
        }
    }

    /*
    * Matching preferred countries come first, followed by a null separator
    * and the matching countries of the full list.
    * */
    fun filterCountries(query: String) {
        // Trimming and dropping a leading plus means " +44 " is matched as "44".
        val formattedQuery =
            query.trim().removePrefix("+").lowercase(Locale.getDefault())

        // The shared buffer is cleared on every call, so results never pile up across queries.
        preferredMatches.clear()
        picker.preferredCountries?.filter { it.matchesQuery(formattedQuery) }
            ?.forEach {
                preferredMatches.add(it)
            }
        if (preferredMatches.isNotEmpty()) {
            // The null separator is added only when at least one preferred country matched. A
            // country in both lists can show up twice, because the two filters run independently.
            preferredMatches.add(null)
        }

        allCountries.filter { it.matchesQuery(formattedQuery) }
            .forEach {
                preferredMatches.add(it)
            }

        // A copied snapshot goes to the adapter, so clearing the buffer later leaves the submitted
        // list untouched.
        filteredCountries = preferredMatches.toList()

        binding.noResultTv.visibility =
            if (filteredCountries.isEmpty()) View.VISIBLE else View.GONE
        adapter.submitList(filteredCountries)
    }

    private class SearchTextWatcher(private val dialog: CountryCodeDialog) : TextWatcher {
        override fun afterTextChanged(s: Editable) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Filters on the whole current text after each change, not just the inserted
            // characters.
            dialog.filterCountries(s.toString())
        }

    }

    override fun onBackPressed() {
        dismiss()
    }
}
