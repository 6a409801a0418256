/*
 * Turns the card back to its front face: the back view is taken out of layout with GONE and the
 * front made visible, on the fragment given at construction.
 */
package app.leitner;

import android.view.View;

import androidx.annotation.NonNull;

import com.example.bist.boxfragment;

public final class HideCardListener implements View.OnClickListener {
    public final boxfragment fragment;
    public HideCardListener(boxfragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        @NonNull boxfragment fragment = this.fragment;
        fragment.backCard.setVisibility(View.GONE);
        fragment.frontCard.setVisibility(View.VISIBLE);
    }
}
