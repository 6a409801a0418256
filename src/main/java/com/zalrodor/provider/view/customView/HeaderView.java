/*
 * A header bar with a title, a back label and an icon, filled from XML attributes or from setters.
 * Each setter stores its value in a field and also writes it to the matching child view if that
 * view exists. The child views exist only after onFinishInflate inflates R.layout.view_header, so
 * values set earlier wait in the fields and are applied there. Click listeners go to the back
 * label and the icon, not to the bar as a whole.
 */
package com.zalrodor.provider.view.customView;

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

public final class HeaderView extends LinearLayout {
    public String title;
    public String back;
    public Drawable icon;
    public TextView txtTitle;
    public TextView txtBack;
    public ImageView img;

    /**
     * The setters run before inflation, so here they only store the attribute values; txtTitle,
     * txtBack and img are still null.
     */
    public HeaderView(Context context, AttributeSet attrSet) {
        super(context, attrSet);
        // A null context leaves the title, back text and icon all null.
        TypedArray obtainStyledAttributes = context != null ? context.obtainStyledAttributes(attrSet, R.styleable.HeaderView) : null;
        setTitle(obtainStyledAttributes != null ? obtainStyledAttributes.getString(R.styleable.HeaderView_title) : null);
        setBack(obtainStyledAttributes != null ? obtainStyledAttributes.getString(R.styleable.HeaderView_back) : null);
        setIcon(obtainStyledAttributes != null ? obtainStyledAttributes.getDrawable(R.styleable.HeaderView_icon) : null);
        if (obtainStyledAttributes != null) {
            obtainStyledAttributes.recycle();
        }
    }



    public final String getTitle() {
        return this.title;
    }


    public final String getBack() {
        return this.back;
    }

    public final Drawable getIcon() {
        return this.icon;
    }

    public final TextView getTxtTitle() {
        return this.txtTitle;
    }

    public final void setTxtTitle(TextView textView) {
        this.txtTitle = textView;
    }

    public final TextView getTxtBack() {
        return this.txtBack;
    }

    public final void setTxtBack(TextView textView) {
        this.txtBack = textView;
    }

    public final ImageView getImg() {
        return this.img;
    }

    public final void setImg(ImageView imageView) {
        this.img = imageView;
    }

    /**
     * Safe to call before or after inflation: before, the title waits in the field for
     * onFinishInflate; after, the text view is updated at once.
     */
    public final void setTitle(String str) {
        this.title = str;
        TextView textView = this.txtTitle;
        if (textView != null) {
            textView.setText(str);
        }
    }

    public final void setBack(String str) {
        this.back = str;
        TextView textView = this.txtBack;
        if (textView != null) {
            textView.setText(str);
        }
    }

    public final void setIcon(Drawable image) {
        this.icon = image;
        ImageView imageView = this.img;
        if (imageView == null) {
            return;
        }
        imageView.setImageDrawable(image);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Inflated with no parent and attached by addView at the end, so the child lookups below
        // run on the detached root.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_header, null, false);
        this.txtTitle = root.findViewById(R.id.txt_title);
        this.txtBack = root.findViewById(R.id.txt_back);
        this.img = root.findViewById(R.id.img);
        // Only non-null cached values are pushed, so a missing attribute leaves the layout's own
        // default in place.
        String str = this.title;
        if (str != null) {
            TextView output = this.txtTitle;
            if (output != null) {
                output.setText(str);
            }
        }
        String str2 = this.back;
        if (str2 != null) {
            TextView output2 = this.txtBack;
            if (output2 != null) {
                output2.setText(str2);
            }
        }
        Drawable drawable = this.icon;
        ImageView img;
        if (drawable != null && (img = this.img) != null) {
            img.setImageDrawable(drawable);
        }
        // The root is added last, after all its views have been filled.
        addView(root);
    }

    /**
     * Attaches the listener to the back label and icon only, and the bar itself gets none. If
     * called before onFinishInflate, both views are null and nothing is attached, even later.
     */
    @Override
    public void setOnClickListener(View.OnClickListener clickListener) {
        View view = this.txtBack;
        if (view != null) {
            view.setOnClickListener(clickListener);
        }
        View view2 = this.img;
        if (view2 != null) {
            view2.setOnClickListener(clickListener);
        }
    }
}
