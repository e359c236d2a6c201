/*
 * Intercepts paste so clipboard text is run through CountryUtils.parsePhoneNumber with
 * defaultCountryCode, and the field's whole content is replaced by the second value of the result,
 * with the cursor moved to its end. On any exception it falls back to the normal paste, and other
 * menu actions pass straight through.
 */
package com.zallevio.core.views.edittext

import android.content.ClipboardManager
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.zallevio.core.views.country.CountryUtils

class NationalPhoneEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * Ajusta según tus necesidades o configúralo desde afuera
     */
    var defaultCountryCode: String = "51"

    override fun onTextContextMenuItem(id: Int): Boolean {
        if (id == android.R.id.paste) {
            return try {
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // An empty clipboard or a missing first item yields an empty string, which is
                // still parsed.
                val rawText = clipboard.primaryClip
                    ?.getItemAt(0)
                    ?.coerceToText(context)
                    ?.toString()
                    .orEmpty()

                val (_, formatted) = CountryUtils.run {
                    com.zallevio.core.views.country.CountryUtils.parsePhoneNumber(
                        context,
                        rawText,
                        defaultCountryCode
                    )
                }

                setText(formatted)

                // Posted so the cursor move runs on a later pass of the main loop, after setText
                // has finished.
                post { setSelection(formatted.length) }

                true
            } catch (ex: Exception) {
                ex.printStackTrace()
                super.onTextContextMenuItem(id)
            }
        }
        return super.onTextContextMenuItem(id)
    }
}
