package dispatcher

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainDispatcherLoader {

    // Tries to build a dispatcher for the main looper; the result is discarded
    init {
        runCatching<HandlerDispatcher> { createHandler(Looper.getMainLooper()).asCoroutineDispatcher() }.getOrNull()
    }

    // Creates an asynchronous Handler for the looper, falling back to a plain one
    @JvmStatic
    fun createHandler(looper: Looper): Handler {
        // From API 28 Handler.createAsync is available, so the async handler is looked up and
        // invoked reflectively.
        return if (Build.VERSION.SDK_INT >= 28) {
            Handler::class.java.getDeclaredMethod(
                "createAsync",
                Looper::class.java
            ).let {
                it.invoke(null, looper) as Handler
            }

        } else {
            // Below 28, the three-argument constructor is tried with async set to true.
            val constructor = try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean ::class .java
                )
            } catch (e: NoSuchMethodException) {
                // Where that constructor is missing, a plain synchronous Handler is returned.
                return Handler(looper)
            }
            constructor.newInstance(looper, null, true)
        }
    }

    @Volatile
    private var choreographer: Choreographer? = null
}
