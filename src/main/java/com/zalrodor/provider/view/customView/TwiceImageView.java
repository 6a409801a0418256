/*
 * A frame that inflates R.layout.logo_view in onFinishInflate and keeps its merchant and launcher
 * images; setColor tints only the merchant image.
 */
package com.zalrodor.provider.view.customView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.bist.R;

import kotlin.jvm.internal.Intrinsics;

public final class TwiceImageView extends FrameLayout {
    public ImageView imgMerchant;
    public ImageView imgLauncher;

    public TwiceImageView(Context context, AttributeSet attrSet) {
        super(context, attrSet);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        View root = View.inflate(getContext(), R.layout.logo_view, null);
        this.imgMerchant = root.findViewById(R.id.img_merchant);
        this.imgLauncher = root.findViewById(R.id.img_launcher);
        addView(root);
    }


    /**
     * Null falls back to Color.RED; before inflation imgMerchant is null and the call does
     * nothing, and the colour is not stored for later.
     */
    public final void setColor(Integer value) {
        ImageView imageView = this.imgMerchant;
        if (imageView != null) {
            imageView.setColorFilter(value != null ? value : Color.RED);
        }
    }
}
