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
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.example.bist.R;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import input.InputListener;

import kotlin.text.StringsKt;

/**
 * TextInputLayout that builds its own TextInputEditText plus a separate error TextView below it,
 * configured from the hint, type and password attributes.
 */
public class ZVInputEditText extends TextInputLayout
        implements TextWatcher {

    /**
     * One red state list shared by the error text, the hint and the box stroke while an error is
     * shown.
     */
    public final ColorStateList errorColor;
    /**
     * Read in the constructor before any error is shown, so setError(null) can put the original
     * stroke color back.
     */
    public final int defaultBoxStrokeColor;
    public String hint;
    public boolean password;
    public Function0<Unit> onPanValidEventAction;
    public TextInputEditText editText;
    public String type;

    public TextView errorView;
    /** The hide posted for the message shown last. */
    private Runnable pendingClear;


    public ZVInputEditText(Context context,
                           AttributeSet attrs) {
        super(context, attrs);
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
        TypedArray typedArray =
                getContext().obtainStyledAttributes(attrs, R.styleable.ZVInputEditText);
        // If reading fails, hint and type stay null and password stays false, and construction
        // carries on with those defaults.
        try {
            hint = typedArray.getString(R.styleable.ZVInputEditText_hint);
            typedArray.getResourceId(R.styleable.ZVInputEditText_icon, 0);
            type = typedArray.getString(R.styleable.ZVInputEditText_type);
            password = typedArray.getBoolean(R.styleable.ZVInputEditText_password,
                    false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Recycled only after every value is copied out; the TypedArray must not be read after
        // this.
        typedArray.recycle();
        setHint(hint);
        editText = new TextInputEditText(getContext(), null);

        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(-1, -1, 1.0f);

        errorView = new TextView(getContext());
        // Only the right margin is non-zero (10dp).
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.setMargins(
                0,
                0,
                Math.round(10 * getResources().getDisplayMetrics().density),
                0
        );
        TextView textView2 = errorView;
        if (textView2 != null) {
            textView2.setLayoutParams(layoutParams2);
        }
        TextView textView3 = errorView;
        if (textView3 != null) {
            // Gone, so no space is reserved until setError shows a message.
            textView3.setVisibility(View.GONE);
        }
        TextView textView4 = errorView;
        if (textView4 != null) {
            textView4.setTextSize(12f);
        }
        TextView textView5 = errorView;
        if (textView5 != null) {
            textView5.setGravity(Gravity.RIGHT);
        }


        // card number input: phone keypad, card font, at most 19 characters
        if (Intrinsics.areEqual(type, "pan")) {
            TextView textView7 = editText;
            if (textView7 != null) {
                textView7.setInputType(InputType.TYPE_CLASS_PHONE);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
            TextView textView8 = editText;
            if (textView8 != null) {
                // This view listens to its own field only when type is "pan".
                textView8.addTextChangedListener(this);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
            TextView textView9 = editText;
            if (textView9 != null) {
                Context context5 = getContext();
                Intrinsics.checkNotNullExpressionValue(context5,
                        "context");
                Typeface loadFont = Extensions.loadFont(
                        4,
                        context5
                );
                textView9.setTypeface(loadFont);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
            TextView textView10 = editText;
            if (textView10 != null) {
                // 19 characters fits 16 digits with three dashes, e.g. "1234-5678-9012-3456",
                // which getText turns back into 16 digits.
                textView10.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }

        // Runs after the "pan" block, so the text password type replaces the phone input type when
        // both are set.
        if (password) {
            TextView edittext = editText;
            if (edittext != null) {
                edittext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        }

        // Order matters: the field is added first so the error text sits beneath it.
        addView(editText);
        addView(errorView);
    }

    public final InputListener getOnClickableFocusChangeListener() {
        return null;
    }

    /**
     * Hands clicks, focus changes and the text selection menu to one listener and stops the soft
     * keyboard from opening on focus.
     */
    public final void setOnClickableFocusChangeListener(InputListener listener) {
        TextView textView = editText;
        if (textView != null) {
            textView.setShowSoftInputOnFocus(false);
        }
        AppCompatEditText appCompatEditText = editText;
        if (appCompatEditText != null) {
            appCompatEditText.setCustomSelectionActionModeCallback(listener);
        }
        View view = editText;
        if (view != null) {
            view.setOnClickListener(listener);
        }
        View view2 = editText;
        if (view2 != null) {
            view2.setOnFocusChangeListener(listener);
        }
        View view3 = editText;
        // Clearing focus means the next touch produces a fresh focus change for the listener.
        if (view3 != null) {
            view3.clearFocus();
        }
    }


    // card numbers are returned without dashes
    public final String getText() {
        AppCompatEditText appCompatEditText = editText;
        String obj = String.valueOf(appCompatEditText != null ? appCompatEditText.getText() : null);
        // For example, "1234-5678" becomes "12345678"; other types are returned unchanged.
        return Intrinsics.areEqual(type, "pan") ? StringsKt.replace(obj,
                "-",
                "",
                false) : obj;
    }

    /**
     * Null hides the message and restores the hint and stroke colors. Any other text is shown in
     * red and cleared by itself after 2000 ms.
     */
    @Override
    public void setError(CharSequence charSequence) {
        if (charSequence == null) {
            View view = errorView;
            // An error that is already GONE is not faded again.
            if (view != null && view.getVisibility() == View.GONE) {
            } else {
                TextView textView = errorView;
                if (textView != null) {
                    ViewAttributes.animateFade(textView, 1f, 0f, 300, true, null);
                }
            }
            View view2 = errorView;
            if (view2 != null) {
                view2.setVisibility(View.GONE);
            }
            setHintTextColor(getDefaultHintTextColor());
            setBoxStrokeColor(defaultBoxStrokeColor);
            return;
        }
        TextView textView2 = errorView;
        if (textView2 != null) {
            ViewAttributes.animateFade(textView2);
        }
        View view3 = errorView;
        if (view3 != null) {
            view3.setVisibility(View.VISIBLE);
        }
        TextView textView3 = errorView;
        if (textView3 != null) {
            textView3.setText(charSequence);
        }
        TextView textView4 = errorView;
        ColorStateList colorStateList = errorColor;
        if (textView4 != null) {
            textView4.setTextColor(colorStateList);
        }
        setHintTextColor(colorStateList);
        // The stroke setter takes a single int, so the state list's default color is used.
        setBoxStrokeColor(colorStateList.getDefaultColor());
        // hide the error again after two seconds; an earlier message's pending hide is dropped
        removeCallbacks(pendingClear);
        postDelayed(
                pendingClear = new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread through this view's handler and goes through the
                        // null branch above.
                        setError(null);
                    }
                },
                2000L
        );
    }


    /**
     * Forwards to the inner field, since this layout has no selection menu of its own.
     */
    public final void setCustomSelectionActionModeCallback(ActionMode.Callback paramCallback) {
        AppCompatEditText appCompatEditText = editText;
        if (appCompatEditText != null) {
            appCompatEditText.setCustomSelectionActionModeCallback(paramCallback);
        }
    }

    public final Function0<Unit> getOnPanValidEventAction() {
        return onPanValidEventAction;
    }

    public final void setOnPanValidEventAction(Function0<Unit> actionCallback) {
        onPanValidEventAction = actionCallback;
    }

    /**
     * The three TextWatcher callbacks are attached only for "pan" fields, and each rejects a null
     * argument.
     */
    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        Intrinsics.checkNotNullParameter(editable,
                "s");
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence,
                                        int i,
                                        int i2,
                                        int i3) {
        Intrinsics.checkNotNullParameter(charSequence,
                "s");
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence,
                                    int i,
                                    int i2,
                                    int i3) {
        Intrinsics.checkNotNullParameter(charSequence,
                "s");
    }

    /**
     * A null argument throws. The text is set as given, with no dash handling.
     */
    public final void setText(String str) {
        Intrinsics.checkNotNullParameter(str,
                "text");
        TextView editText2 = editText;
        if (editText2 == null) {
            return;
        }
        editText2.setText(str);
    }

    /**
     * Returns the inner field that the constructor created.
     */
    public final TextInputEditText getEdt() {
        return editText;
    }


}
