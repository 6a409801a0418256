/*
 * Reveals the answer side of the current card by showing backCard and taking frontCard out of
 * layout, the reverse of HideCardListener.
 */
package app.leitner;

import android.view.View;

import androidx.annotation.NonNull;

import com.example.bist.boxfragment;

public final class ShowCardListener implements View.OnClickListener{
    public final boxfragment fragment;
    public ShowCardListener(boxfragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        @NonNull boxfragment fragment = this.fragment;
        fragment.backCard.setVisibility(View.VISIBLE);
        fragment.frontCard.setVisibility(View.GONE);

    }
}
