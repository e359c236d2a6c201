/*
 * Builds a full-screen dimmed overlay holding a card with a message and progress bar, and starts
 * hidden. Callers drive it through show, hide and setMessage. show fades the overlay in and pops
 * the card when the overlay is not already visible, then applies the message. hide fades the
 * overlay out, and at the end hideImmediately hides it and restores the card's scale and alpha for
 * the next show. setMessage switches between a compact card without text and a full one, animating
 * the size change with one shared lazy transition.
 */
package com.zallevio.core.views.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.viewbinding.ViewBindings
import com.zallevio.common.CoreView
import com.zallevio.core.R
import com.zallevio.core.databinding.DialogProgressBinding
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import me.zhanghai.android.materialprogressbar.MaterialProgressBar

@CoreView
class ProgressDialog(context: Context) : FrameLayout(context) {

    private val binding: DialogProgressBinding

    /**
     * Created on the first setMessage call and then reused, so every bounds animation gets the
     * same 180 ms duration and interpolator.
     */
    private val boundsTransition: AutoTransition by lazy { createBoundsTransition() }

    init {
        // Inflated with attachToRoot false and then added explicitly, so root is the layout's own
        // top view rather than this FrameLayout.
        val root = LayoutInflater.from(context).inflate(R.layout.dialog_progress, this, false)
        addView(root)

        // missingId tracks the lookup in progress: if the card is found but the text view is not,
        // the exception names materialText. The progress bar is only checked for presence and is
        // not kept in the binding.
        binding = run {
            // Resolve the required child views, reporting the first one that is missing
            var missingId = R.id.materialCard
            val card = ViewBindings.findChildViewById<MaterialCardView>(root, missingId)
            if (card != null) {
                missingId = R.id.materialText
                val text = ViewBindings.findChildViewById<MaterialTextView>(root, missingId)
                if (text != null) {
                    missingId = R.id.progressBar
                    if (ViewBindings.findChildViewById<MaterialProgressBar>(root, missingId) != null) {
                        return@run DialogProgressBinding(card, text, root as FrameLayout)
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
        }

        // Being clickable makes the overlay consume touches, so views underneath cannot be tapped
        // while it shows.
        isClickable = true
        isFocusable = true

        // Semi-transparent dim (instant)
        setBackgroundColor(0x59000000)

        // Start hidden
        setVisibility(GONE)
    }

    fun show(message: CharSequence? = null) {
        // True on the first show and after a hide has finished; during a fade-out the overlay is
        // still VISIBLE, so the else branch runs instead.
        if (visibility != VISIBLE) {
            // Overlay fade resets every show
            alpha = 0f
            setVisibility(VISIBLE)
            animate().alpha(1f).setDuration(150).start()

            // Card pop (emphasis each show) – NO AnimatorSet
            binding.card.scaleX = 0.98f
            binding.card.scaleY = 0.98f
            binding.card.alpha = 0f
            binding.card.animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(150)
                .setStartDelay(30)
                .start()
        } else {
            // Stop a running fade-out so its end action cannot hide the overlay
            animate().cancel()
            animate().alpha(1f).setDuration(150).start()
        }

        // Runs in both branches, so show() with no argument switches the card to compact mode.
        setMessage(message)
    }

    fun hide() {
        // Already hidden overlays are ignored; visibility only turns GONE when the fade's end
        // action runs 150 ms later.
        if (visibility != VISIBLE) return

        animate()
            .alpha(0f)
            .setDuration(150)
            .withEndAction { hideImmediately(this) }
            .start()
    }

    fun setMessage(message: CharSequence?) {
        // Animate card size changes
        TransitionManager.beginDelayedTransition(binding.card, boundsTransition)

        // Null, empty and whitespace-only text all count as blank, so "  " gives the compact
        // layout.
        if (message.isNullOrBlank()) {
            // Compact: remove message, fade the whole container a bit
            binding.container.alpha = 0.75f
            binding.text.text = ""
            binding.text.visibility = GONE
            binding.card.visibility = VISIBLE
        } else {
            // Full: show message with fade
            binding.container.alpha = 1f
            binding.card.visibility = VISIBLE
            binding.text.text = message
            binding.text.alpha = 0f
            binding.text.visibility = VISIBLE
            // The text fades in on every non-blank call, even when the message is unchanged.
            binding.text.animate().alpha(1f).setDuration(120).start()
        }
    }

    companion object {
        /**
         * The overlay's own alpha stays at 0 here; show resets it before fading in.
         */
        private fun hideImmediately(dialog: ProgressDialog) {
            dialog.setVisibility(GONE)
            dialog.binding.card.alpha = 1f
            dialog.binding.card.scaleX = 1f
            dialog.binding.card.scaleY = 1f
        }

        private fun createBoundsTransition(): AutoTransition {
            return AutoTransition().apply {
                setDuration(180L)
                setInterpolator(FastOutSlowInInterpolator())
            }
        }
    }
}
