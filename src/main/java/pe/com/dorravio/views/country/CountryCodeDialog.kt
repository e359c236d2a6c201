/*
 * Shows a bottom-sheet dialog listing countries for a CountryCodePicker, with an optional search
 * box that narrows the list as the user types. The constructor inflates the layout, looks up the
 * views, then styles them and loads the picker's preferred and full country lists. Every search
 * rebuilds one shared result list in which preferred matches come first, followed by a null
 * separator and then all matches. Tapping a row hands that country to the picker and dismisses the
 * dialog.
 */
package pe.com.dorravio.views.country

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import java.util.ArrayList
import java.util.Locale
import pe.com.dorravio.core.R
import pe.com.dorravio.core.databinding.LayoutCountryDialogBinding
import pe.com.dorravio.views.dialog.NXDialogBottomSheet

class CountryCodeDialog(private val picker: CountryCodePicker) : NXDialogBottomSheet(picker.context) {

    private var binding: LayoutCountryDialogBinding = LayoutCountryDialogBinding.inflate(LayoutInflater.from(context))

    private var dialogLayout: View? = null
    private var countryList: RecyclerView? = null
    private var noResultText: TextView? = null
    private var adapter: CountryCodeAdapter? = null
    private var allCountries: List<Country>? = null
    /**
     * After each build this is the same list object as resultList, so row positions index straight
     * into it.
     */
    private var filteredCountries: List<Country?>? = null
    private var resultList: MutableList<Country?>? = null
    private var searchInput: TextInputLayout? = null
    private var inputMethodManager: InputMethodManager? = null

    /**
     * The order matters: bindViews looks up views after build(), and setupContent dereferences
     * those fields with !!, so it must run after bindViews.
     */
    init {
        setView(binding.root)
        setTitle(context.getString(R.string.select_country))
        build()

        bindViews()
        setupContent()

        val negativeText = context.getString(R.string.sd_button_text_cancel)
        setNegativeButton(negativeText) { _ ->
            dismiss()
        }
    }

    private fun bindViews() {
        dialogLayout = findViewById(R.id.dialog_rly)
        countryList = findViewById(R.id.country_dialog_rv)
        searchInput = findViewById(R.id.search_edt)
        noResultText = findViewById(R.id.no_result_tv)
    }

    /**
     * Scales only the alpha channel. For an opaque colour (alpha 255) and 0.7, 178.5 rounds to
     * 179, and red, green and blue stay the same.
     */
    private fun withAlpha(color: Int, alpha: Float): Int {
        val newAlpha = Math.round(Color.alpha(color) * alpha)
        return Color.argb(newAlpha, Color.red(color), Color.green(color), Color.blue(color))
    }

    private fun filterCountries(input: String) {
        noResultText!!.visibility = View.GONE
        // A leading '+' is dropped, so typing "+51" searches for "51". An empty query rebuilds the
        // full unfiltered list.
        var query = input.lowercase(Locale.getDefault())

        if (query.isNotEmpty() && query[0] == '+') {
            query = query.substring(1)
        }

        filteredCountries = buildFilteredList(query)

        if (filteredCountries!!.isEmpty()) {
            noResultText!!.visibility = View.VISIBLE
        }
        adapter!!.notifyDataSetChanged()
    }

    private fun getUnfilteredCountries(): List<Country?> {
        return buildFilteredList("")
    }

    /**
     * Clears and refills the one reused list and does not allocate a new one. A country that is
     * both preferred and matching appears twice, once above the separator and once in the main
     * section. The null separator is added only when at least one preferred country matched.
     */
    private fun buildFilteredList(query: String): List<Country?> {
        if (resultList == null) {
            resultList = ArrayList()
        } else {
            resultList!!.clear()
        }

        val preferredCountries = picker.preferredCountries
        if (!preferredCountries.isNullOrEmpty()) {
            for (ccpCountry in preferredCountries) {
                if (ccpCountry.matchesQuery(query)) {
                    resultList!!.add(ccpCountry)
                }
            }
            // null entry separates the preferred countries from the rest
            if (resultList!!.size > 0) {
                resultList!!.add(null)
            }
        }

        for (ccpCountry in allCountries!!) {
            if (ccpCountry.matchesQuery(query)) {
                resultList!!.add(ccpCountry)
            }
        }
        return resultList!!
    }

    private fun updateSearchVisibility() {
        if (picker.isSearchAllowed()) {
            setupSearchListener()
        } else {
            searchInput!!.visibility = View.GONE
        }
    }

    private fun setupSearchListener() {
        if (searchInput!!.editText == null) return
        searchInput!!.editText!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                filterCountries(s.toString())
            }

            override fun afterTextChanged(s: Editable) {}
        })

        // inputMethodManager is assigned in setupContent before this runs, so the keyboard toggle
        // can take effect here.
        if (picker.isKeyboardAutoPopup()) {
            inputMethodManager?.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        }
    }

    private fun setupContent() {
        if (picker.typeFace != null) {
            val typeFace = picker.typeFace
            searchInput!!.typeface = typeFace
            noResultText!!.typeface = typeFace
        }

        // Colours are applied only when they differ from the picker's defaults, so the layout's
        // own styling stays in place otherwise.
        if (picker.backgroundColor != picker.defaultBackgroundColor) {
            dialogLayout!!.setBackgroundColor(picker.backgroundColor)
        }

        if (picker.dialogTextColor != picker.defaultContentColor) {
            val textColor = picker.dialogTextColor
            noResultText!!.setTextColor(textColor)
            searchInput!!.editText!!.setTextColor(textColor)
            searchInput!!.editText!!.setHintTextColor(withAlpha(textColor, 0.7f))
        }

        // Both picker lists are refreshed before getAllCountries and before buildFilteredList
        // reads preferredCountries.
        picker.refreshPreferredCountries()
        picker.refreshCountryList()

        allCountries = picker.getAllCountries(picker)
        filteredCountries = getUnfilteredCountries()
        val listener = ItemRecyclerViewClickListener()
        adapter = CountryCodeAdapter(filteredCountries ?: emptyList(), picker, listener)
        countryList!!.layoutManager = LinearLayoutManager(context)
        countryList!!.adapter = adapter

        inputMethodManager = picker.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        updateSearchVisibility()
    }

    override fun onBackPressed() {
        dismiss()
    }

    inner class ItemRecyclerViewClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            // The adapter position indexes filteredCountries, including the separator entry, so
            // positions line up with the rows built in buildFilteredList.
            val itemPosition = countryList!!.getChildAdapterPosition(view)
            picker.setSelectedCountry(filteredCountries!![itemPosition])
            inputMethodManager!!.hideSoftInputFromWindow(searchInput!!.windowToken, 0)
            dismiss()
        }
    }
}
