/*
 * Shared UI helpers: font loading and applying, image loading, amount formatting and access to a
 * view model's coroutine scope. JvmName makes them callable from Java as static methods of
 * Extensions.
 */
@file:JvmName("Extensions")

package extensions

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.squareup.picasso.Picasso
import kotlinx.coroutines.CoroutineScope
import java.text.NumberFormat
import java.util.Locale

/**
 * The asset font is created once and cached here for all later calls.
 */
private var appFont: Typeface? = null

/** The SDK's font styles: 1 regular, 2 bold, 4 the card-number font. */
fun loadFont(style: Int, context: Context): Typeface {
    // Style 4 skips the asset font; every style other than 2 and 4 gives normal weight.
    if (style == 4) return Typeface.MONOSPACE
    val font = appFont ?: Typeface.createFromAsset(context.assets, "fonts/Vazir-Medium-FD-WOL.ttf").also { appFont = it }
    return Typeface.create(font, if (style == 2) Typeface.BOLD else Typeface.NORMAL)
}

/** Sets font style on every text view in this view's tree. */
fun View.applyFont(style: Int) {
    if (this is TextView) typeface = loadFont(style, context)
    // Recursion reaches nested groups; a TextView that is not a group ends the walk there.
    if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).applyFont(style)
}

/** Loads the image at url into this view; fit scales it into the view's bounds. */
fun ImageView.loadImage(url: String?, fit: Boolean) {
    val request = Picasso.with(context).load(url)
    if (fit) request.fit().centerInside()
    request.into(this)
}

/** The amount with grouped digits and the currency after it, in font style (2 = bold). */
fun Long.formatAmount(currency: String?, style: Int): CharSequence {
    // With Locale.US grouping, 12000 with currency "T" gives "12,000 T"; a null currency adds
    // nothing.
    val text = NumberFormat.getNumberInstance(Locale.US).format(this) + (currency?.let { " $it" } ?: "")
    return SpannableString(text).apply {
        setSpan(StyleSpan(if (style == 2) Typeface.BOLD else Typeface.NORMAL), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

fun ViewModel.scope(): CoroutineScope = viewModelScope
