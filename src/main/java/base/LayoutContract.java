/*
 * Implementers return a layout id and receive the inflated view in initViews.
 */
package base;

import android.view.View;

/** A screen part built from one layout. */
public interface LayoutContract {
    int getLayoutId();

    void initViews(View view);
}
