/*
 * Shows a non-cancelable, full-screen progress overlay as a DialogFragment with a transparent
 * window background. newInstance puts the optional message in the arguments. After the view is
 * inflated, onViewCreated reads it back and passes it to setMessage, which switches between a card
 * with text and a dimmed layout without a card.
 */
package pe.com.dorravio.views.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import pe.com.dorravio.NexusCoreView
import pe.com.dorravio.core.databinding.DialogProgressBinding
import pe.com.dorravio.utils.runDelayed

@NexusCoreView
class NXDialogProgress : DialogFragment() {
    /**
     * Set in onCreateView; calling setMessage before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogProgressBinding

    companion object {
        private const val ARG_MESSAGE = "message"

        /**
         * A null message is stored as well, and it gives the no-card variant.
         */
        fun newInstance(message: String?): NXDialogProgress {
            val fragment = NXDialogProgress()
            val args = Bundle().apply {
                putString(ARG_MESSAGE, message)
            }
            fragment.arguments = args

            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The window is set not touch-modal, and its background is cleared so only the layout
        // draws.
        dialog?.window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        binding= DialogProgressBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Expands the dialog window to the full screen once the fragment starts.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside touches do not dismiss the fragment.
        setCancelable(false)
        setMessage(arguments?.getString(ARG_MESSAGE))
    }


    fun setMessage(message: CharSequence?) {
        // A non-null message shows the card at full opacity and passes a block revealing the text,
        // with 500L, to runDelayed. A null message hides text and card and sets the layout alpha
        // to 0.75.
        if(message!=null) {
            binding.materialCard.visibility = View.VISIBLE
            binding.layout.alpha = 1f
            binding.materialText.text = message
            runDelayed({
                binding.materialText.visibility = View.VISIBLE
            }, 500L)
        }
        else{
            binding.materialText.visibility = View.GONE
            binding.materialCard.visibility = View.GONE
            binding.layout.alpha=0.75f
        }
    }
}
