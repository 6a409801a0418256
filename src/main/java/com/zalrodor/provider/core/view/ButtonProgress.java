/*
 * A plain AppCompatButton subclass; its single two-argument constructor is the one layout
 * inflation calls.
 */
package com.zalrodor.provider.core.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** The SDK's action button. */
public class ButtonProgress extends AppCompatButton {
    public ButtonProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
