package pe.com.dorravio.views.edittext

import android.content.Context
import android.util.AttributeSet
import pe.com.dorravio.NexusCoreView

/**
 * The edit text with a clear button of the screens' layouts: EditTextField under its layout name.
 */
@NexusCoreView
class NXEditTextClear(context: Context, attrs: AttributeSet? = null) : EditTextField(context, attrs)
