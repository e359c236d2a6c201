package com.belrofen.taxi.apocalypse.util

import android.content.ClipboardManager
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import kotlin.jvm.JvmOverloads

class CleanPhoneEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    override fun onTextContextMenuItem(id: Int): Boolean {
        return when (id) {
            android.R.id.paste -> {
                try {
                    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clipData = clipboard.primaryClip
                    // Only the first clip item is read. An empty clipboard yields "".
                    val pastedText = clipData?.getItemAt(0)?.coerceToText(context)?.toString().orEmpty()

                    // Procesar el número pegado con el código de país por defecto
                    val (_, formatted) = CountryCodeData.parsePhoneNumber(pastedText, selectedCountryCode = "51")
                    setText(formatted)

                    // Mover el cursor al final del texto
                    post { CleanPhoneEditText.moveCursorToEnd(this, formatted) }

                    // Returning true means the framework's own paste does not run.
                    true // Retornar true indica que se manejó la acción
                } catch (e: Exception) {
                    e.printStackTrace()
                    // On any error, the default paste handling takes over.
                    super.onTextContextMenuItem(id) // Fallback al comportamiento por defecto
                }
            }
            else -> super.onTextContextMenuItem(id)
        }
    }

    companion object {
        // Método para mover el cursor al final de forma segura
        private fun moveCursorToEnd(editText: CleanPhoneEditText, text: String) {
            try {
                // Clamped to the current text length, e.g. formatted length 12 with 9 chars in the
                // field selects position 9.
                editText.setSelection(text.length.coerceAtMost(editText.text?.length ?: 0))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
