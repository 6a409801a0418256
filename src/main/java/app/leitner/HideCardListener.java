package app.leitner;

import android.view.View;

import androidx.annotation.NonNull;

import com.example.bist.boxfragment;

/**
 * Returns to the front of the card. It is the reverse of ShowCardListener.
 */
public final class HideCardListener implements View.OnClickListener {
    public final boxfragment fragment;
    public HideCardListener(boxfragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        @NonNull boxfragment fragment = this.fragment;
        // 8 is View.GONE and 0 is View.VISIBLE.
        fragment.backCard.setVisibility(8);
        fragment.frontCard.setVisibility(0);
    }
}
