/*
 * Inflates the layout given by getLayoutId with attachToRoot false, as fragments require. It then
 * calls the one-argument onViewCreated after the framework's own, so subclasses set up their views
 * without handling saved state.
 */
package sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A bottom sheet built from one layout; onViewCreated(View) sets it up. */
abstract class BaseBottomSheet : BottomSheetDialogFragment() {
    abstract fun getLayoutId(): Int

    abstract fun onViewCreated(view: View)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated(view)
    }
}
