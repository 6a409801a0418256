/*
 * Provides static helpers for Java and Kotlin: JvmStatic and JvmField put them on the class
 * itself, and JvmOverloads gives Java the shorter forms of animateFade.
 */
package util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.view.View
import androidx.appcompat.R
import app.payment.PaymentBaseFragment
import com.google.gson.Gson
import java.util.Objects

/** The SDK's view and JSON helpers: visibility, fades, a fragment's result, Gson; the emoji attribute and a null check. */
object ViewAttributes {
    /** The attributes EmojiEditHelper reads, at AppCompatTextView's aapt2 indices: 14 is emojiCompatEnabled. */
    @JvmField
    val styleable = IntArray(15).also { it[14] = R.attr.emojiCompatEnabled }

    @JvmStatic
    fun checkNotNull(value: Any?, message: String) {
        Objects.requireNonNull(value, message)
    }

    @JvmStatic
    fun setGone(view: View, gone: Boolean) {
        view.visibility = if (gone) View.GONE else View.VISIBLE
    }

    /** Fades the view's alpha from, to over duration ms; with hide it is gone at the end. */
    @JvmStatic
    @JvmOverloads
    fun animateFade(view: View, from: Float = 0f, to: Float = 1f, duration: Int = 300, hide: Boolean = false, listener: Animator.AnimatorListener? = null) {
        // Alpha and visibility are set first, so a view that is gone can fade in. By default it
        // goes from 0 to 1 over 300 ms; from 1 to 0 with hide fades a view out and then removes it
        // from layout.
        view.alpha = from
        view.visibility = View.VISIBLE
        // setListener replaces any listener already on the view's animator, and the given listener
        // hears only about the end.
        view.animate().alpha(to).setDuration(duration.toLong()).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (hide) view.visibility = View.GONE
                listener?.onAnimationEnd(animation)
            }
        })
    }

    /** Hands the intent to the fragment's result holder, which passes it to the host. */
    @JvmStatic
    fun sendIntent(fragment: PaymentBaseFragment, intent: Intent) {
        fragment.resultHolder.setValue(intent)
    }

    @JvmStatic
    fun <T> fromJson(type: Class<T>, json: String): T = Gson().fromJson(json, type)
}
