/*
 * Callback for a tap on a list row, given the tapped view and its item.
 */
package adapter;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(View view, Object item);
}
