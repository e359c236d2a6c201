/*
 * Implements a swipe-to-confirm control: a card holding a draggable hint with two arrow icons,
 * plus a text label. The card is set up from XML attributes and driven by a touch listener on the
 * whole view. setAttrs reads the styled attributes into the swb fields, and init then pushes those
 * fields onto the inflated binding views and installs the touch listener. Dragging moves the hint
 * along x and fades the label. Releasing far enough notifies the listener and morphs the card into
 * a square with a progress bar; otherwise the hint animates back. showResultIcon swaps in a check
 * or cross icon, and reset or the delayed restore morph the card back to its recorded size.
 */
package com.zallevio.core.views.swipe

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_MOVE
import android.view.MotionEvent.ACTION_UP
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.zallevio.common.Core
import com.zallevio.core.R
import com.zallevio.core.databinding.ButtonSwipeBinding
import com.zallevio.core.utils.handlerTime
import com.zallevio.core.views.CoreAnim

/**
 * swbInitialWidth, swbInitialHeight, swbSquare and swbBtnMorphRadius are re-read from the card on
 * every touch event, or in performOnSwipe. The morph animations therefore use the size last
 * measured before the card shrank.
 */
@Core
class SwipeButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * XML Attributes.
     */
    @ColorInt
    private var swbArrowColorOne: Int = 0

    @ColorInt
    private var swbArrowColorTwo: Int = 0

    private var swbArrowIconOne: Int = 0
    private var swbArrowIconTwo: Int = 0
    private var swbArrowAlpha: Float = 1.0F
    /**
     * A negative value means no size attribute was given. In that case init leaves the arrow
     * layout params as the layout defines them.
     */
    private var swbArrowSize: Float = -1.0F
    /**
     * This is the fraction of the view width that the hint's right edge must pass on release to
     * count as a successful swipe. setSwipeDistance clamps it to the range 0 to 1.
     */
    private var swbSwipeDistance: Float = 0.95F

    @ColorInt
    private var swbBackgroundColor: Int = 0

    @ColorInt
    private var swbBackgroundColorDisabled: Int = 0
    /**
     * init applies the elevation only when it is non-negative. The default of 0 is applied, which
     * sets the elevation to zero.
     */
    private var swbCardElevation: Float = 0F
    private var swbCardPadding: Boolean = false

    @Dimension
    private var swbCornerRadius: Float = 0F

    @ColorInt
    private var swbTextColor: Int = 0

    /**
     * setAttrs stores -1 when the attribute is absent, and init then keeps the layout's own text
     * size.
     */
    @Dimension
    private var swbTextSize: Float = 0F
    private var swbText: CharSequence = ""

    /**
     * This duration, in milliseconds, is shared by both morph AnimatorSets.
     */
    private val swbMorphAnimDuration = 500

    /**
     * This is the target corner radius of the morph. It is overwritten with half the card height,
     * so the square becomes a circle; for example, a height of 120 gives a radius of 60.
     */
    private var swbBtnMorphRadius = 500
    /**
     * The card width and height are recorded before the morph, and morphToRect animates back to
     * them.
     */
    private var swbInitialWidth: Int = 0
    private var swbInitialHeight: Int = 0
    /**
     * This is the side of the square the card morphs into, equal to the recorded height. It also
     * sizes the result icon.
     */
    private var swbSquare: Int = 0

    /**
     * Other attributes.
     */
    private var swbProgress: ProgressBar? = null
    /**
     * The result icon currently attached to the card is kept here so that reset or a later
     * showResultIcon can remove it.
     */
    private var swbResultIcon: AppCompatImageView? = null
    private var listener: OnSwipeListener? = null

    /**
     * View binding.
     */
    private val binding: ButtonSwipeBinding = ButtonSwipeBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.button_swipe, this, false).also { addView(it) }
    )

    /**
     * setAttrs must run before init, because init copies the attribute fields onto the views.
     * Binding is already set because property initializers and init blocks run in declaration
     * order.
     */
    init {
        setAttrs(context, attrs)
        init()
    }

    /**
     * Interface for user.
     */
    interface OnSwipeListener {
        /**
         * This is called from performSuccessfulSwipe just before the morph starts, both after a
         * drag and from performOnSwipe.
         */
        fun onSwipeSuccess()
    }

    private fun setAttrs(context: Context, attrs: AttributeSet?) {
        // The TypedArray is recycled in the finally block even if reading an attribute throws.
        val array = context.obtainStyledAttributes(attrs, R.styleable.SwipeButton)
        try {
            swbArrowAlpha = array.getFloat(R.styleable.SwipeButton_swb_arrow_alpha, swbArrowAlpha)
            swbArrowColorOne = array.getColor(
                R.styleable.SwipeButton_swb_arrow_color,
                ContextCompat.getColor(context, R.color.md_white_1000)
            )
            swbArrowColorTwo = array.getColor(
                R.styleable.SwipeButton_swb_arrow_color_two,
                ContextCompat.getColor(context, R.color.md_white_1000)
            )
            swbArrowIconOne = array.getResourceId(
                R.styleable.SwipeButton_swb_arrow_icon,
                R.drawable.vector_ic_arrow_forward_right
            )
            swbArrowIconTwo = array.getResourceId(
                R.styleable.SwipeButton_swb_arrow_icon_two,
                R.drawable.vector_ic_arrow_forward_right
            )
            swbArrowSize = array.getDimension(R.styleable.SwipeButton_swb_arrow_size, swbArrowSize)
            swbCardPadding = array.getBoolean(R.styleable.SwipeButton_swb_card_padding, swbCardPadding)
            swbCardElevation = array.getDimension(R.styleable.SwipeButton_swb_card_elevation, swbCardElevation)
            swbCornerRadius = array.getDimension(R.styleable.SwipeButton_swb_radius, 0F)
            swbBackgroundColor = array.getColor(
                R.styleable.SwipeButton_swb_background_color,
                ContextCompat.getColor(context, R.color.colorPrimary)
            )
            swbBackgroundColorDisabled = array.getColor(
                R.styleable.SwipeButton_swb_background_color_disabled,
                ContextCompat.getColor(context, R.color.md_blue_grey_100)
            )
            // A missing text attribute yields null, which is stored as an empty string.
            swbText = array.getString(R.styleable.SwipeButton_swb_text) ?: ""
            swbTextColor = array.getColor(
                R.styleable.SwipeButton_swb_text_color,
                ContextCompat.getColor(context, R.color.md_white_1000)
            )
            swbTextSize = array.getDimension(R.styleable.SwipeButton_swb_text_size, -1F)
        } finally {
            array.recycle()
        }
    }

    /**
     * init is public, so calling it again reapplies all fields to the views and reinstalls the
     * touch listener.
     */
    fun init() {
        with(binding) {
            // Set arrow(s).
            if (swbArrowSize >= 0F) {
                // Set drawable size.
                vsbSwbArrowOne.layoutParams.height = swbArrowSize.toInt()
                vsbSwbArrowOne.layoutParams.width = swbArrowSize.toInt()
                vsbSwbArrowTwo.layoutParams.height = swbArrowSize.toInt()
                vsbSwbArrowTwo.layoutParams.width = swbArrowSize.toInt()
            }
            vsbSwbArrowOne.setImageResource(swbArrowIconOne)
            vsbSwbArrowOne.alpha = swbArrowAlpha
            vsbSwbArrowTwo.setImageResource(swbArrowIconTwo)
            vsbSwbArrowTwo.alpha = swbArrowAlpha
            // The tint is applied after both images are set, so each arrow gets its own color.
            arrowHintTint()

            // Set text.
            vsbSwbText.text = swbText
            vsbSwbText.setTextColor(swbTextColor)
            // Sizes are in pixels, as read by getDimension, so no further scaling is applied.
            if (swbTextSize >= 0F) {
                vsbSwbText.setTextSize(TypedValue.COMPLEX_UNIT_PX, swbTextSize)
            }

            // Set card properties.
            vsbSwbContainer.radius = swbCornerRadius
            if (swbCardElevation >= 0F) {
                vsbSwbContainer.elevation = swbCardElevation
            }
            if (swbCardPadding) {
                // All four margins are 8 dp converted to pixels; for example, at density 2.0, 8 *
                // 2.0 + 0.5 gives 16 px.
                CoreAnim.setMargins(vsbSwbContainer, pixelToDP(), pixelToDP(), pixelToDP(), pixelToDP())
            }
            // This goes through setColorBackground so the stored color and the card color stay in
            // step.
            setColorBackground(swbBackgroundColor)
        }

        // Set touch listener.
        setupTouchListener()
    }

    /**
     * Animate button in a loading state (replace text with a progress indicator).
     */
    private fun morphToCircle() {
        // The touch listener is removed so the hint cannot be dragged while loading. morphToRect
        // reinstalls it.
        with(binding) {
            // Animations
            fadeOut(context, vsbSwbHint)
            setOnTouchListener(null)
            fadeOut(context, vsbSwbText)

            // The corner, width and height animations run together. For example, a 900x120 card
            // with radius 16 becomes 120x120 with radius 60, which is a circle.
            val cornerAnimation = ValueAnimator.ofInt(swbCornerRadius.toInt(), swbBtnMorphRadius)
            cornerAnimation.addUpdateListener { updateCircleRadius(it) }

            val widthAnimation = ValueAnimator.ofInt(swbInitialWidth, swbSquare)
            widthAnimation.addUpdateListener { updateCircleWidth(it) }

            val heightAnimation = ValueAnimator.ofInt(swbInitialHeight, swbSquare)
            heightAnimation.addUpdateListener { updateCircleHeight(it) }

            val animatorSet = AnimatorSet()
            animatorSet.duration = swbMorphAnimDuration.toLong()
            animatorSet.playTogether(cornerAnimation, widthAnimation, heightAnimation)
            animatorSet.start()

            /**
             * Show progress bar.
             */
            showProgressBar()
        }
    }

    /**
     * Animate button back to its default form (rectangle form).
     */
    private fun morphToRect() {
        // The touch listener is reinstalled before the early return, so even an unmorphed button
        // gets dragging back.
        with(binding) {
            setupTouchListener()
            // A fully opaque, visible label means the card was never morphed, so no size animation
            // runs.
            if (vsbSwbText.alpha == 1F && vsbSwbText.visibility == View.VISIBLE) {
                return
            }
            val cornerAnimation = ValueAnimator.ofInt(swbBtnMorphRadius, swbCornerRadius.toInt())
            cornerAnimation.addUpdateListener { updateRectRadius(it) }

            val widthAnimation = ValueAnimator.ofInt(swbSquare, swbInitialWidth)
            widthAnimation.addUpdateListener { updateRectWidth(it) }

            val heightAnimation = ValueAnimator.ofInt(swbSquare, swbInitialHeight)
            heightAnimation.addUpdateListener { updateRectHeight(it) }

            val animatorSet = AnimatorSet()
            animatorSet.duration = swbMorphAnimDuration.toLong()
            animatorSet.playTogether(cornerAnimation, widthAnimation, heightAnimation)
            animatorSet.start()
            // Only alpha is restored here. Visibility is restored by the callers through fadeIn.
            vsbSwbText.alpha = 1F
        }
    }

    private fun setupTouchListener() {
        setOnTouchListener { view, event ->
            swbInitialWidth = binding.vsbSwbContainer.width
            swbInitialHeight = binding.vsbSwbContainer.height
            swbSquare = swbInitialHeight
            swbBtnMorphRadius = swbInitialHeight / 2

            val btnHintWidth = binding.vsbSwbHint.width
            val hintCenter = btnHintWidth / 2
            // posHint is the hint's x before this event moves it. Both the bounds checks and the
            // release test use this earlier value.
            val posHint = binding.vsbSwbHint.x
            when (event.action) {
                // Returning true on down is required to receive the later move and up events.
                ACTION_DOWN -> return@setOnTouchListener true
                ACTION_MOVE -> {
                    // Check x coordinate bounds' so hint wouldn't move outside of a button.
                    if (!(event.x <= hintCenter || event.x + hintCenter >= (width) || event.x >= (btnHintWidth + posHint) && posHint == 0F)) {
                        binding.vsbSwbHint.x = event.x - hintCenter
                    }
                    // An overrun is pinned so the hint's right edge meets the view's. For example,
                    // width 900 and hint width 200 give x 700.
                    if (btnHintWidth + posHint > width && posHint + hintCenter < width) {
                        binding.vsbSwbHint.x = (width - btnHintWidth).toFloat()
                    }
                    // A finger left of half the hint width sends the hint back to the start.
                    if (event.x < hintCenter && posHint > 0)
                        binding.vsbSwbHint.x = 0F
                    try {
                        // The label alpha falls linearly with the hint's travel across the free
                        // track, because the factors of 100 cancel. For example, width 900, hint
                        // 200 and x 350 give 1 - 350/700 = 0.5.
                        binding.vsbSwbText.alpha = 1 - 100 * binding.vsbSwbHint.x / ((swbInitialWidth) - (btnHintWidth)) / 100
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                    return@setOnTouchListener true
                }
                ACTION_UP -> {
                    // The swipe succeeds when the hint's right edge passes the distance fraction.
                    // For example, 200 + 680 = 880, which is more than 900 * 0.95 = 855.
                    if (btnHintWidth + posHint > width * swbSwipeDistance) {
                        performSuccessfulSwipe()
                        performClick()
                    } else if (posHint <= 0)
                        // A release with the hint still at the start counts as a tap and only
                        // performs a click.
                        performClick()
                    else
                        animateHintBack()
                    return@setOnTouchListener true
                }
                else -> return@setOnTouchListener false
            }
        }
    }

    /**
     * Animates swipe hint back to it's default position.
     */
    private fun animateHintBack() {
        // The hint's x is animated from its current value to 0 over 200 ms, and the label is reset
        // to full alpha on every frame.
        val animMove = ValueAnimator.ofFloat(binding.vsbSwbHint.x, 0F)
        animMove.interpolator = AccelerateDecelerateInterpolator()
        animMove.addUpdateListener { animation: ValueAnimator ->
            val value = animation.animatedValue as Float
            binding.vsbSwbHint.x = value
            binding.vsbSwbText.alpha = 1F
        }
        animMove.duration = 200
        animMove.start()
    }

    /**
     * onClick.
     */
    override fun performClick(): Boolean {
        // The super call dispatches any click listener and accessibility event. The result is
        // reported as handled whatever super returns.
        super.performClick()
        return true
    }

    /**
     * onSwipe.
     */
    private fun performSuccessfulSwipe() {
        // The listener is notified before the morph starts. With no listener set, only the morph
        // runs.
        listener?.onSwipeSuccess()
        morphToCircle()
    }

    /**
     * Triggers the swipe success action programmatically.
     */
    @Suppress("unused")
    fun performOnSwipe() {
        // The size is captured here because no touch event may have recorded it yet. A hidden
        // label means the card is already morphed, so the stored size is kept.
        if (binding.vsbSwbText.visibility == View.VISIBLE) {
            swbInitialWidth = binding.vsbSwbContainer.width
            swbInitialHeight = binding.vsbSwbContainer.height
            swbSquare = swbInitialHeight
            swbBtnMorphRadius = swbInitialHeight / 2
        }
        performSuccessfulSwipe()
    }

    /**
     * Method used to remove [ProgressBar] and bring back original view state.
     */
    fun reset() {
        with(binding) {
            // Any exception from removing the progress bar is ignored, and the reference is
            // cleared either way.
            swbProgress?.run {
                try {
                    vsbSwbContainer.removeView(this)
                } catch (ignored: Exception) {
                }
            }
            swbProgress = null
            swbResultIcon?.let { vsbSwbContainer.removeView(it) }
            swbResultIcon = null
            // morphToRect must run before the label alpha and visibility are restored, because it
            // reads them to decide whether to animate.
            morphToRect()
            binding.vsbSwbHint.x = 0F
            binding.vsbSwbText.alpha = 1F
            fadeIn(context, binding.vsbSwbHint)
            fadeIn(context, binding.vsbSwbText)
        }
    }

    /**
     * Shows a success or failure icon and, if requested, restores the button after 1 second.
     */
    fun showResultIcon(isSuccess: Boolean, shouldReset: Boolean = !isSuccess) {
        // The progress bar is only faded out here. It stays attached to the card until reset
        // removes it.
        fadeOut(context, swbProgress)
        AppCompatImageView(context).run {
            // Set parameters.
            layoutParams = RelativeLayout.LayoutParams(swbSquare, swbSquare)
            // The icon starts gone so that fadeIn below animates it into view.
            visibility = View.GONE
            // Set checkmark or cross icon.
            setImageResource(if (isSuccess) R.drawable.vector_ic_login_check else R.drawable.vector_ic_cancel)
            // Tint icon with the text color.
            setColorFilter(swbTextColor, PorterDuff.Mode.MULTIPLY)
            // Add custom view on top of a button layout.
            swbResultIcon?.let { binding.vsbSwbContainer.removeView(it) }
            // Storing the icon here lets reset or the next call remove it.
            swbResultIcon = this
            binding.vsbSwbContainer.addView(this)
            // Set animations.
            fadeIn(context, this)
            // shouldReset defaults to !isSuccess, so by default only a failure schedules the
            // restore through handlerTime.
            if (shouldReset)
                handlerTime(1000L) { invokeShowResultIcon(this) }
        }
    }

    /**
     * Attach custom swipeButtonSetOnSwipeListener for handling onSwipeSuccess event.
     */
    fun setOnSwipeListener(customSwipeListener: OnSwipeListener) {
        // This replaces any previous listener, since only one is held.
        listener = customSwipeListener
    }

    /**
     * Hides the result icon and brings the button back to its default state.
     */
    private fun invokeShowResultIcon(imageView: AppCompatImageView) {
        // The icon is faded out but stays attached, and swbResultIcon still refers to it until
        // reset or the next showResultIcon removes it.
        with(binding) {
            fadeOut(context, imageView)
            morphToRect()
            vsbSwbHint.x = 0f
            fadeIn(context, vsbSwbHint)
            fadeIn(context, vsbSwbText)
        }
    }

    /**
     * @return Utility variable used to convert pixel to DP.
     */
    private fun pixelToDP(): Int {
        // This returns a fixed 8 dp rounded to whole pixels, and it is used only for the card
        // margins.
        val r = resources
        val dp = 8
        return (dp * r.displayMetrics.density + 0.5f).toInt()
    }

    // Update/morph button methods.
    private fun updateRectHeight(valueAnimator: ValueAnimator) {
        // Reassigning layoutParams requests a new layout, so each animation frame resizes the
        // card.
        val params = binding.vsbSwbContainer.layoutParams
        params.height = valueAnimator.animatedValue as Int
        binding.vsbSwbContainer.layoutParams = params
    }

    private fun updateRectWidth(valueAnimator: ValueAnimator) {
        val params = binding.vsbSwbContainer.layoutParams
        params.width = valueAnimator.animatedValue as Int
        binding.vsbSwbContainer.layoutParams = params
    }

    /**
     * The animated int is applied as the card's corner radius on each frame.
     */
    private fun updateRectRadius(valueAnimator: ValueAnimator) {
        val value = valueAnimator.animatedValue as Int
        binding.vsbSwbContainer.radius = value.toFloat()
    }

    /**
     * This matches updateRectWidth and is used by morphToCircle's width animator.
     */
    private fun updateCircleWidth(valueAnimator: ValueAnimator) {
        val params = binding.vsbSwbContainer.layoutParams
        params.width = valueAnimator.animatedValue as Int
        binding.vsbSwbContainer.layoutParams = params
    }

    private fun updateCircleHeight(valueAnimator: ValueAnimator) {
        val params = binding.vsbSwbContainer.layoutParams
        params.height = valueAnimator.animatedValue as Int
        binding.vsbSwbContainer.layoutParams = params
    }

    /**
     * This sets the card radius from the animated int, just as updateRectRadius does.
     */
    private fun updateCircleRadius(valueAnimator: ValueAnimator) {
        val value = valueAnimator.animatedValue as Int
        binding.vsbSwbContainer.radius = value.toFloat()
    }

    /**
     * Show indeterminate progress bar.
     */
    private fun showProgressBar() {
        // A new bar is created for each morph and stored in swbProgress so reset can remove it. It
        // is tinted white with BlendModeColorFilter on API 29 and above, and with the PorterDuff
        // overload below that.
        swbProgress = ProgressBar(context).apply {
            val color = ContextCompat.getColor(context, android.R.color.white)
            if (Build.VERSION.SDK_INT >= 29) {
                val targetColor = BlendModeColorFilter(color, BlendMode.SRC_IN)
                indeterminateDrawable?.colorFilter = targetColor
            } else {
                indeterminateDrawable?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            }
        }.also {
            // morphToCircle has already hidden the label, and fadeOut acts only on visible views,
            // so this call changes nothing on that path.
            fadeOut(context, binding.vsbSwbText)
            binding.vsbSwbContainer.addView(it)
        }
    }

    /**
     * Set arrow(s) tint.
     */
    private fun arrowHintTint() {
        with(binding) {
            // MULTIPLY scales the drawable's own colors, so the chosen color shows fully only
            // where the icon is white.
            vsbSwbArrowOne.setColorFilter(swbArrowColorOne, PorterDuff.Mode.MULTIPLY)
            vsbSwbArrowTwo.setColorFilter(swbArrowColorTwo, PorterDuff.Mode.MULTIPLY)
            vsbSwbArrowOne.invalidate()
            vsbSwbArrowTwo.invalidate()
        }
    }

    /**
     * Get/set background tint.
     */
    @ColorInt
    fun getBackgroundColor(): Int {
        return swbBackgroundColor
    }

    fun setColorBackground(@ColorInt bgColor: Int) {
        swbBackgroundColor = bgColor
        // This updates only the enabled color. setEnabled(false) shows swbBackgroundColorDisabled
        // instead.
        binding.vsbSwbContainer.setCardBackgroundColor(bgColor)
    }

    /**
     * Set arrow tint.
     */
    fun setArrowColor(arrowColor: Int) {
        // Only the first arrow's color changes, and the second keeps swbArrowColorTwo.
        swbArrowColorOne = arrowColor
        arrowHintTint()
    }

    /**
     * Getter for swipe distance.
     * Swipe distance shows how far user has to swipe button in order success event will be
     * triggered. Example: swipe distance of 95% means that user has to swipe button 95% to
     * the right.
     */
    @Dimension
    fun getSwipeDistance() = swbSwipeDistance

    /**
     * Sets swipe distance as a fraction of the button width. Values above 1 are treated as 1,
     * values below 0 as 0.
     * Default distance is 0.95 (user has to swipe 95%).
     * @param distance SwipeDistance as float value.
     */
    fun setSwipeDistance(distance: Float) {
        // Clamping keeps the release threshold within the view width; for example, 1.3 becomes 1
        // and -0.2 becomes 0.
        var swipeDistance = distance
        if (swipeDistance > 1F) swipeDistance = 1F
        if (swipeDistance < 0F) swipeDistance = 0F
        this.swbSwipeDistance = swipeDistance
    }

    @JvmName("getText")
    fun getText() = swbText

    @JvmName("setText")
    fun setText(text: CharSequence) = run {
        // The field is kept so getText returns the last value set.
        swbText = text
        binding.vsbSwbText.text = text
    }

    @ColorInt
    @JvmName("getTextColor")
    fun getTextColor() = swbTextColor

    @JvmName("setTextColor")
    fun setTextColor(textColor: Int) = run {
        swbTextColor = textColor
        binding.vsbSwbText.setTextColor(textColor)
    }

    @Dimension
    @JvmName("getTextSize")
    fun getTextSize() = swbTextSize

    @JvmName("setTextSize")
    fun setTextSize(defaultSizePx: Float) = run {
        swbTextSize = defaultSizePx
        // The size is taken in pixels, matching how setAttrs reads it.
        binding.vsbSwbText.setTextSize(TypedValue.COMPLEX_UNIT_PX, swbTextSize)
    }

    // Keep the parent from intercepting touch events once a gesture starts.
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // On down, ancestors are asked not to intercept the rest of the gesture, so a scrolling
        // parent cannot take over a horizontal drag. Interception itself keeps the default
        // behavior.
        return if (ev.actionMasked == ACTION_DOWN) {
            parent.requestDisallowInterceptTouchEvent(true)
            super.onInterceptTouchEvent(ev)
        } else super.onInterceptTouchEvent(ev)
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    /**
     * Set background tint.
     */
    override fun setEnabled(enabled: Boolean) {
        // Switching the state swaps the card color and dims the whole view to half alpha.
        if (enabled) {
            binding.vsbSwbContainer.setCardBackgroundColor(swbBackgroundColor)
            alpha = 1F
        } else {
            binding.vsbSwbContainer.setCardBackgroundColor(swbBackgroundColorDisabled)
            alpha = .5F
        }
        super.setEnabled(enabled)
    }

    companion object {
        /**
         * Fades the view out and hides it, if it is visible.
         */
        fun fadeOut(context: Context, view: View?) {
            // Exceptions from loading or starting the animation are printed and swallowed. The
            // view is set to gone right after the animation starts.
            try {
                if (view != null && view.visibility == View.VISIBLE) {
                    view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.frag_fade_out))
                    view.visibility = View.GONE
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }

        /**
         * Fades the view in and shows it, if it is not visible.
         */
        fun fadeIn(context: Context, view: View) {
            try {
                // A null view is not accepted here, unlike fadeOut, and views that are already
                // visible are left unchanged.
                if (view.visibility != View.VISIBLE) {
                    view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.frag_fade_in))
                    view.visibility = View.VISIBLE
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }
}
