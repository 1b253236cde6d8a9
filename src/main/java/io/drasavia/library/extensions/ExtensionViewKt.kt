@file:JvmName("ExtensionViewKt")

package io.drasavia.library.extensions

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.snackbar.Snackbar

// --- Clicks ---------------------------------------------------------------

/**
 * A click handler that ignores further clicks for ms milliseconds after one it ran, so a double
 * tap acts once.
 */
@Suppress("UNCHECKED_CAST")
fun <T : View> T.safeClick(ms: Long = 500L, click: (T) -> Unit) {
    var lastClickAt = 0L
    setOnClickListener { view ->
        val now = System.currentTimeMillis()
        if (now - lastClickAt >= ms) {
            lastClickAt = now
            click(view as T)
        }
    }
}

/**
 * The infix form, e.g. button safeClick { }.
 */
infix fun <T : View> T.safeClick(click: (T) -> Unit) = safeClick(500L, click)

fun View.safeClick(listener: View.OnClickListener) = safeClick { listener.onClick(it) }

/**
 * The form with the view as first argument, e.g. safeClick(button) { }.
 */
@JvmName("safeClickView")
fun <T : View> safeClick(view: T, ms: Long = 500L, click: (T) -> Unit) = view.safeClick(ms, click)

fun View.safeClick(ms: Long, listener: View.OnClickListener) = safeClick(ms) { listener.onClick(it) }

fun View.click(listener: View.OnClickListener) = setOnClickListener(listener)

fun View.click(click: (View) -> Unit) = setOnClickListener(click)

// --- Visibility -----------------------------------------------------------

/**
 * true shows the view, false removes it from the layout (GONE).
 */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.getVisible(): Boolean = visibility == View.VISIBLE

@JvmName("setVisibleOf")
fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)

// --- Colours, drawables and text styles -----------------------------------

/**
 * A text view's text, an image's tint, or any other view's background takes the colour.
 */
infix fun View.setColorRes(@ColorRes id: Int) = setColor(ContextCompat.getColor(context, id))

fun View.setColor(color: Int) {
    when {
        this is TextView -> setTextColor(color)
        this is ImageView -> setColorFilter(color)
        background != null -> ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(color))
        else -> setBackgroundColor(color)
    }
}

fun TextView.setCompoundDrawablesTint(@ColorRes id: Int) =
    TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(ContextCompat.getColor(context, id)))

fun TextView.setTextStyle(@StyleRes style: Int) = TextViewCompat.setTextAppearance(this, style)

fun TextView.bold() {
    setTypeface(typeface, Typeface.BOLD)
}

/**
 * A background shape: fill colour (or a left-to-right gradient of colorRes), an optional stroke,
 * and either one corner radius or the four corners as (top-left, top-right, bottom-right,
 * bottom-left) radii.
 */
fun View.setBackgroundDrawable(
    @ColorRes backgroundColor: Int = android.R.color.transparent,
    @ColorRes strokeColor: Int? = null,
    strokeWidth: Int = 1,
    radius: Float = 0f,
    colorRes: IntArray? = null,
    cornerRadiusList: FloatArray? = null,
) {
    background = GradientDrawable().apply {
        if (colorRes != null && colorRes.size > 1) {
            orientation = GradientDrawable.Orientation.LEFT_RIGHT
            colors = colorRes.map { ContextCompat.getColor(context, it) }.toIntArray()
        } else {
            setColor(ContextCompat.getColor(context, colorRes?.firstOrNull() ?: backgroundColor))
        }
        strokeColor?.let { setStroke(getToPx(strokeWidth), ContextCompat.getColor(context, it)) }
        if (cornerRadiusList != null) {
            cornerRadii = cornerRadiusList.flatMap { listOf(it.toInt().toPx.toFloat(), it.toInt().toPx.toFloat()) }.toFloatArray()
        } else {
            cornerRadius = radius.toInt().toPx.toFloat()
        }
    }
}

// --- Text -----------------------------------------------------------------

private fun CharSequence.styled(textType: TextType?, color: Int?, sizeSp: Int?, context: Context): SpannableString {
    val span = SpannableString(this)
    val all = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    when (textType) {
        TextType.BOLD -> span.setSpan(StyleSpan(Typeface.BOLD), 0, length, all)
        TextType.BOLD_UNDERLINE -> {
            span.setSpan(StyleSpan(Typeface.BOLD), 0, length, all)
            span.setSpan(UnderlineSpan(), 0, length, all)
        }
        TextType.STRIKE_THRU -> span.setSpan(StrikethroughSpan(), 0, length, all)
        null -> Unit
    }
    color?.let { span.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, it)), 0, length, all) }
    sizeSp?.let { span.setSpan(AbsoluteSizeSpan(it, true), 0, length, all) }
    return span
}

/**
 * Sets the text with an optional colour resource and size in sp.
 */
fun TextView.set(text: CharSequence, @ColorRes textColor: Int? = null, textSize: Int? = null) {
    this.text = text
    textColor?.let { setTextColor(ContextCompat.getColor(context, it)) }
    textSize?.let { this.textSize = it.toFloat() }
}

/**
 * Appends text styled by textType, a colour resource and a size in sp.
 */
fun TextView.add(
    text: CharSequence,
    textType: TextType? = null,
    @ColorRes textColor: Int? = null,
    textSize: Int? = null,
    @ColorRes color: Int? = textColor,
) {
    append(text.styled(textType, color, textSize, context))
}

/**
 * Puts the drawable, size pixels square, in place of the character at start.
 */
fun TextView.add(context: Context, @DrawableRes drawable: Int, start: Int, size: Int) {
    val icon = ContextCompat.getDrawable(context, drawable) ?: return
    icon.setBounds(0, 0, size, size)
    val builder = SpannableStringBuilder(text)
    if (builder.length <= start) builder.append(" ")
    builder.setSpan(ImageSpan(icon), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    this.text = builder
}

/**
 * Styles the first occurrence of text within the view's text; with onClick that part becomes a
 * link.
 */
fun TextView.replace(
    text: String,
    textType: TextType? = null,
    @ColorRes textColor: Int? = null,
    @ColorRes color: Int? = textColor,
    onClick: (() -> Unit)? = null,
) {
    val whole = this.text.toString()
    val start = whole.indexOf(text)
    if (start < 0) return
    val builder = SpannableStringBuilder(this.text)
    builder.replace(start, start + text.length, text.styled(textType, color, null, context))
    if (onClick != null) {
        val linkColor = color?.let { ContextCompat.getColor(context, it) }
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onClick()
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = textType == TextType.BOLD_UNDERLINE
                linkColor?.let { ds.color = it }
            }
        }, start, start + text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        movementMethod = LinkMovementMethod.getInstance()
    }
    this.text = builder
}

// --- Animation ------------------------------------------------------------

/**
 * Animates the given properties (those left null keep their value) over the duration, given as
 * time, duration or durationInMS (300 ms when none is given).
 */
fun View.tween(
    translationX: Number? = null,
    translationY: Number? = null,
    alpha: Number? = null,
    rotation: Number? = null,
    scaleX: Number? = null,
    scaleY: Number? = null,
    rotate: Number? = null,
    translateY: Number? = null,
    time: Long? = null,
    duration: Number? = null,
    durationInMS: Long? = null,
    a: Number? = null,
    fromAlpha: Number? = null,
): ViewPropertyAnimator = animate().apply {
    fromAlpha?.let { this@tween.alpha = it.toFloat() }
    translationX?.let { translationX(it.toFloat()) }
    (translationY ?: translateY)?.let { translationY(it.toFloat()) }
    (alpha ?: a)?.let { alpha(it.toFloat()) }
    (rotation ?: rotate)?.let { rotation(it.toFloat()) }
    scaleX?.let { scaleX(it.toFloat()) }
    scaleY?.let { scaleY(it.toFloat()) }
    setDuration(time ?: durationInMS ?: duration?.toLong() ?: 300L)
}

// --- Keyboard -------------------------------------------------------------

fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.hideSoftInputFromWindow(windowToken, 0)
}

fun Fragment.hideKeyboard() {
    view?.hideKeyboard()
}

@JvmName("hideKeyboardOf")
fun hideKeyboard(view: View) = view.hideKeyboard()

fun View.showKeyboard() {
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Focuses the field with the cursor after its text and opens the keyboard.
 */
fun EditText.setEditTextFocus() {
    setSelection(text.length)
    showKeyboard()
}

fun ImageView.destroy() {
    setImageDrawable(null)
}

fun TextView.destroy() {
    text = null
}

// --- Pager ----------------------------------------------------------------

/**
 * state gets each scroll-state change, selected each page selected.
 */
fun ViewPager.pageChangeListener(state: (Int) -> Unit = {}, selected: (Int) -> Unit = {}) {
    addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(s: Int) = state(s)
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        override fun onPageSelected(position: Int) = selected(position)
    })
}

// --- Snackbar -------------------------------------------------------------

/**
 * A snackbar that stays until an action is tapped; the first pair is the action button, the
 * second (if any) only closes it.
 */
fun showSnackBar(activity: Activity, message: String, vararg actions: Pair<String, (() -> Unit)?>) {
    val snackbar = Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_INDEFINITE)
    actions.firstOrNull()?.let { (label, action) ->
        snackbar.setAction(label) { action?.invoke() }
    }
    snackbar.show()
}
