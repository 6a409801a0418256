/*
 * A Material text-input layout that builds its own edit field and a right-aligned error label from
 * XML attributes, then shows messages in that label instead of the layout's built-in error text.
 * The constructor reads hint, type and password, creates both child views, configures the field
 * for the chosen type and adds the field first and the label second. setError with text fades the
 * label in, turns hint and box stroke red and posts a two-second call to setError(null), which
 * hides the label and restores the saved colours. getText strips dashes when type is "pan".
 */
package com.zalrodor.provider.mpg.views;

import extensions.Extensions;

import util.ViewAttributes;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.example.bist.R;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import input.InputListener;

import kotlin.text.StringsKt;

public class ZVInputEditText extends TextInputLayout
        implements TextWatcher {

    /**
     * Holo dark red, used for the label text, the hint and the box stroke while a message is
     * shown.
     */
    public final ColorStateList errorColor;
    /**
     * Read before any error is shown, so setError(null) can put the original stroke colour back.
     */
    public final int defaultBoxStrokeColor;
    public String hint;
    public boolean password;
    public Function0<Unit> onPanValidEventAction;
    public TextInputEditText editText;
    /**
     * Raw "type" attribute; "pan" switches on card-number setup in the constructor and dash
     * stripping in getText, and any other value or null switches both off.
     */
    public String type;

    /**
     * A separate label rather than the layout's own error area; only setError changes its
     * visibility and text.
     */
    public TextView errorView;
    /** The hide posted for the message shown last. */
    private Runnable pendingClear;


    public ZVInputEditText(Context context,
                           AttributeSet attrs) {
        super(context, attrs);
        // The constructor rejects a null context or null attrs before reading any attributes.
        Intrinsics.checkNotNullParameter(context,
                "context");
        Intrinsics.checkNotNullParameter(attrs,
                "attrs");
        // assigns error color
        ColorStateList valueOf = ColorStateList.valueOf(ContextCompat.getColor(getContext(),
                android.R.color.holo_red_dark));
        Intrinsics.checkNotNullExpressionValue(valueOf,
                "ColorStateList.valueOf(C\u2026d.R.color.holo_red_dark))");
        errorColor = valueOf;
        // set default box stroke color
        defaultBoxStrokeColor = this.getBoxStrokeColor();
        // Attribute reads are wrapped so a bad value is printed and the remaining fields keep what
        // was read before it; recycle then runs in every case, and the array must not be read
        // after it.
        TypedArray typedArray =
                getContext().obtainStyledAttributes(attrs, R.styleable.ZVInputEditText);
        try {
            hint = typedArray.getString(R.styleable.ZVInputEditText_hint);
            // The icon resource id is read but not stored or applied.
            typedArray.getResourceId(R.styleable.ZVInputEditText_icon, 0);
            type = typedArray.getString(R.styleable.ZVInputEditText_type);
            password = typedArray.getBoolean(R.styleable.ZVInputEditText_password,
                    false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        typedArray.recycle();
        setHint(hint);
        // Created with no attribute set, so none of this view's XML attributes reach the field
        // directly; the hint was applied to the layout just above.
        editText = new TextInputEditText(getContext(), null);

        errorView = new TextView(getContext());
        // Only the right margin is non-zero (10dp).
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only the right margin is derived: 10dp times screen density, rounded, e.g. density 2.75
        // gives 27.5, which rounds to 28 px.
        layoutParams.setMargins(
                0,
                0,
                Math.round(10 * getResources().getDisplayMetrics().density),
                0
        );
        if (errorView != null) {
            errorView.setLayoutParams(layoutParams);
        }
        if (errorView != null) {
            // Gone, so no space is reserved until setError shows a message.
            errorView.setVisibility(View.GONE);
        }
        if (errorView != null) {
            errorView.setTextSize(12f);
        }
        if (errorView != null) {
            errorView.setGravity(Gravity.RIGHT);
        }


        // card number input: phone keypad, card font, at most 19 characters
        if (Intrinsics.areEqual(type, "pan")) {
            if (editText != null) {
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
            if (editText != null) {
                // The layout itself receives every edit of the card field through the three
                // TextWatcher methods below.
                editText.addTextChangedListener(this);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
            if (editText != null) {
                Context context5 = getContext();
                Intrinsics.checkNotNullExpressionValue(context5,
                        "context");
                Typeface loadFont = Extensions.loadFont(
                        4,
                        context5
                );
                editText.setTypeface(loadFont);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
            if (editText != null) {
                // The 19-character cap counts every character typed, dashes included, even though
                // getText removes dashes afterwards.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }

        // Runs after the "pan" block, so the text password type replaces the phone input type when
        // both are set.
        if (password) {
            if (editText != null) {
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        }

        // Order matters: the field is added before the label, so the label sits after the field.
        addView(editText);
        addView(errorView);
    }

    public final InputListener getOnClickableFocusChangeListener() {
        return null;
    }

    /**
     * Makes the field a tap-only control: focusing no longer raises the soft keyboard, and the one
     * listener receives clicks, focus changes and text-selection action-mode callbacks. Focus is
     * cleared last, so a field that already had focus does not keep it.
     */
    public final void setOnClickableFocusChangeListener(InputListener listener) {
        if (editText != null) {
            editText.setShowSoftInputOnFocus(false);
        }
        if (editText != null) {
            editText.setCustomSelectionActionModeCallback(listener);
        }
        if (editText != null) {
            editText.setOnClickListener(listener);
        }
        if (editText != null) {
            editText.setOnFocusChangeListener(listener);
        }
        if (editText != null) {
            editText.clearFocus();
        }
    }


    // card numbers are returned without dashes
    public final String getText() {
        // Reads the inner field, not the layout; for a "pan" field "4111-1111-1111" becomes
        // "411111111111", with case-sensitive replacement.
        String text = String.valueOf(editText != null ? editText.getText() : null);
        return Intrinsics.areEqual(type, "pan") ? StringsKt.replace(text,
                "-",
                "",
                false) : text;
    }

    /**
     * Null hides the message and resets colours; any other value shows it and schedules its own
     * removal.
     */
    @Override
    public void setError(CharSequence charSequence) {
        if (charSequence == null) {
            // A label that is already gone is not faded out again; otherwise it fades from 1 to 0
            // over 300 ms, and in both cases it ends up gone with default colours.
            if (errorView != null && errorView.getVisibility() == View.GONE) {
            } else {
                if (errorView != null) {
                    ViewAttributes.animateFade(errorView, 1f, 0f, 300, true, null);
                }
            }
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }
            setHintTextColor(getDefaultHintTextColor());
            setBoxStrokeColor(defaultBoxStrokeColor);
            return;
        }
        // The fade starts before the label is made visible and given its text and colour.
        if (errorView != null) {
            ViewAttributes.animateFade(errorView);
        }
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
        if (errorView != null) {
            errorView.setText(charSequence);
        }
        ColorStateList colorStateList = errorColor;
        if (errorView != null) {
            errorView.setTextColor(colorStateList);
        }
        setHintTextColor(colorStateList);
        setBoxStrokeColor(colorStateList.getDefaultColor());
        // hide the error again after two seconds; an earlier message's pending hide is dropped
        removeCallbacks(pendingClear);
        postDelayed(
                pendingClear = new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the view's message queue and calls this override, so the null
                        // branch above does the hiding.
                        setError(null);
                    }
                },
                2000L
        );
    }


    /**
     * Forwards to the inner field, because the layout itself does not show the text.
     */
    public final void setCustomSelectionActionModeCallback(ActionMode.Callback paramCallback) {
        if (editText != null) {
            editText.setCustomSelectionActionModeCallback(paramCallback);
        }
    }

    public final Function0<Unit> getOnPanValidEventAction() {
        return onPanValidEventAction;
    }

    public final void setOnPanValidEventAction(Function0<Unit> actionCallback) {
        onPanValidEventAction = actionCallback;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        Intrinsics.checkNotNullParameter(s,
                "s");
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s,
                                        int start,
                                        int count,
                                        int after) {
        Intrinsics.checkNotNullParameter(s,
                "s");
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s,
                                    int start,
                                    int before,
                                    int count) {
        Intrinsics.checkNotNullParameter(s,
                "s");
    }

    /**
     * Rejects null text; the field keeps whatever filters and input type the constructor set, so
     * for a "pan" field longer text is cut to 19 characters.
     */
    public final void setText(String str) {
        Intrinsics.checkNotNullParameter(str,
                "text");
        if (editText == null) {
            return;
        }
        editText.setText(str);
    }

    /**
     * Gives callers direct access to the inner field.
     */
    public final TextInputEditText getEdt() {
        return editText;
    }


}
