/*
 * An input row with a caption, an icon, an optional arrow and a description view, filled from XML
 * attributes or from setters. Setters store each value in a field and also apply it to the
 * matching child view if that view exists. Child views are created only in onFinishInflate from
 * R.layout.view_input, which then applies the cached caption, icon and arrow visibility before
 * adding the inflated root as a child. The description view has no attribute and is reachable only
 * through its getter.
 */
package com.zalrodor.provider.view.customView;

import util.ViewAttributes;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.bist.R;

import kotlin.jvm.internal.Intrinsics;

public final class InputHolderView extends LinearLayout {
    public String caption;
    public Drawable icon;
    public Boolean arrowVisible;
    public TextView txtCaption;
    public ImageView imgIcon;
    public ImageView imgArrow;
    public TextView txtDescription;

    public InputHolderView(Context context, AttributeSet attrSet) {
        super(context, attrSet);
        // Default before attributes are read; a null context replaces it with null below.
        this.arrowVisible = true;
        TypedArray obtainStyledAttributes = context != null ? context.obtainStyledAttributes(attrSet, R.styleable.InputHolderView) : null;
        setCaption(obtainStyledAttributes != null ? obtainStyledAttributes.getString(R.styleable.InputHolderView_caption) : null);
        setIcon(obtainStyledAttributes != null ? obtainStyledAttributes.getDrawable(R.styleable.InputHolderView_icon) : null);
        // A missing attribute means the arrow is shown (true); a null context stores null, which
        // is allowed here because imgArrow is still null and the setter returns before its null
        // check.
        setArrowVisible(obtainStyledAttributes != null ? Boolean.valueOf(obtainStyledAttributes.getBoolean(R.styleable.InputHolderView_arrowVisible, true)) : null);
        if (obtainStyledAttributes != null) {
            obtainStyledAttributes.recycle();
        }
    }



    public final String getCaption() {
        return this.caption;
    }


    public final Drawable getIcon() {
        return this.icon;
    }

    public final TextView getTxtCaption() {
        return this.txtCaption;
    }

    public final void setTxtCaption(TextView textView) {
        this.txtCaption = textView;
    }

    public final ImageView getImgIcon() {
        return this.imgIcon;
    }

    public final void setImgIcon(ImageView imageView) {
        this.imgIcon = imageView;
    }

    public final ImageView getImgArrow() {
        return this.imgArrow;
    }

    public final void setImgArrow(ImageView imageView) {
        this.imgArrow = imageView;
    }

    public final TextView getTxtDescription() {
        return this.txtDescription;
    }

    public final void setTxtDescription(TextView textView) {
        this.txtDescription = textView;
    }

    public final void setCaption(String str) {
        this.caption = str;
        TextView textView = this.txtCaption;
        if (textView != null) {
            textView.setText(str);
        }
    }


    public final void setIcon(Drawable image) {
        this.icon = image;
        ImageView imageView = this.imgIcon;
        if (imageView == null) {
            return;
        }
        imageView.setImageDrawable(image);
    }

    /**
     * Before inflation any value, null included, is only stored. After inflation null throws; true
     * calls setGone(arrow, false) and false calls setGone(arrow, true).
     */
    public final void setArrowVisible(Boolean visible) {
        this.arrowVisible = visible;
        ImageView imageView = this.imgArrow;
        if (imageView == null) {
            return;
        }
        if (visible == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        ViewAttributes.setGone(imageView, !visible);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Inflated with no parent and attached by addView at the end, so the lookups below run on
        // the detached root.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_input, null, false);
        this.txtCaption = root.findViewById(R.id.txt_caption);
        this.imgIcon = root.findViewById(R.id.img_icon);
        this.imgArrow = root.findViewById(R.id.img_arrow);
        // Bound here but never filled by this class; callers reach it through getTxtDescription.
        this.txtDescription = root.findViewById(R.id.txt_description);
        String str = this.caption;
        if (str != null) {
            TextView output = this.txtCaption;
            if (output != null) {
                output.setText(str);
            }
        }
        Drawable drawable = this.icon;
        if (drawable != null) {
            ImageView imageView = this.imgIcon;
            if (imageView != null) {
                imageView.setImageDrawable(drawable);
            }
        }
        // A null arrowVisible skips the arrow, leaving its layout default.
        Boolean bool = this.arrowVisible;
        if (bool != null) {
            boolean booleanValue = bool.booleanValue();
            ImageView imageView2 = this.imgArrow;
            if (imageView2 != null) {
                ViewAttributes.setGone(imageView2, !booleanValue);
            }
        }
        // The root is added last, after the cached values are applied.
        addView(root);
    }
}
