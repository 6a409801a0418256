package app.leitner;

import android.view.View;

import androidx.annotation.NonNull;

import com.example.bist.boxfragment;

/**
 * Reveals the back of the current card and hides its front.
 */
public final class ShowCardListener implements View.OnClickListener{
    public final boxfragment fragment;
    public ShowCardListener(boxfragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        @NonNull boxfragment fragment = this.fragment;
        @NonNull boxfragment boxFragment = fragment;
        @NonNull boxfragment boxFragment2 = boxFragment;
        @NonNull boxfragment boxFragment3 = boxFragment2;
        // 0 is View.VISIBLE and 8 is View.GONE.
        boxFragment3.backCard.setVisibility(0);
        @NonNull boxfragment boxFragment4 = fragment;
        @NonNull boxfragment boxFragment5 = boxFragment4;
        boxFragment5.frontCard.setVisibility(8);

    }
}
