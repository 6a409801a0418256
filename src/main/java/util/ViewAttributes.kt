package util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.view.View
import app.payment.PaymentBaseFragment
import com.google.gson.Gson

/** The SDK's view and JSON helpers: visibility, fades, a fragment's result, Gson. */
object ViewAttributes {
    @JvmStatic
    fun setGone(view: View, gone: Boolean) {
        view.visibility = if (gone) View.GONE else View.VISIBLE
    }

    /** Fades the view's alpha from, to over duration ms; with hide it is gone at the end. */
    @JvmStatic
    @JvmOverloads
    fun animateFade(view: View, from: Float = 0f, to: Float = 1f, duration: Int = 300, hide: Boolean = false, listener: Animator.AnimatorListener? = null) {
        view.alpha = from
        view.visibility = View.VISIBLE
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
