/*
 * Builds an on-screen digit keypad whose ten digits land on the id-less buttons in a new random
 * order each time it is inflated or attached, and feeds presses to the input connection the host
 * sets. onFinishInflate inflates the keypad layout, fills and shuffles the digit pool, and hands
 * off to setupKeys, which walks the view tree, makes this view every child's click listener and
 * assigns digits. onClick commits the pressed key's tag text or deletes one character, and reports
 * ok, next and backspace to the keyboard watcher. It then encrypts the field's whole text and
 * stores it as the tag of the PIN or CVV field when that field is the focused view.
 */
package com.zalrodor.safekeyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.bist.R;
import com.google.android.material.textfield.TextInputEditText;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.security.SecureRandom;

import extensions.Extensions;

import util.AppUtils;

import keyboard.KeyboardWatcher;

public final class SafeKeyboardView extends LinearLayout implements View.OnClickListener {
    public KeyboardWatcher keyboardWatcher;
    /**
     * used to send input to {@link EditText}.
     */
    public InputConnection inputConnection;
    /**
     * Pool of digits still to be placed; setupKeys removes each digit it assigns, so after setup
     * it holds only the digits no key received.
     */
    public ArrayList<Integer> numbers;

    /**
     * secret key used to encrypt the entered text <br>
     * before it is stored as the tag of the focused field.
     */
    public String secretKey;

    public View viewFocused;

    public SafeKeyboardView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebuilding on every attach means each attach gets a freshly shuffled digit layout.
        this.onFinishInflate();
    }

    @Override public final void onFinishInflate() {
        super.onFinishInflate();
        // A keypad from an earlier attach is replaced, not stacked.
        removeAllViews();
        final View view = LayoutInflater.from(getContext())
                .inflate(R.layout.keyboard_view, null, false);
        ((TextView) view.findViewById(R.id.txt_title)).setTypeface(Extensions.loadFont(2, getContext()));

        //shuffles key in each call.
        numbers = new ArrayList<>();
        for (int i = 0; i <= 9; i++) {
            numbers.add(i);
        }
        Collections.shuffle(numbers, new SecureRandom());
        addView(view);
        setupKeys(this);
    }

    public final void setupKeys(ViewGroup viewGroup) {
        // Depth-first walk: nested groups are handled before their own listener is set, and every
        // child, layouts included, gets this view as click listener; onClick then ignores views
        // whose tag is null.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            final View view = viewGroup.getChildAt(i);
            if (view instanceof ViewGroup) {
                setupKeys((ViewGroup) view);
            }
            if (view != null)
                view.setOnClickListener(this);

            if (view instanceof Button) {
                ((Button) view).setTypeface(Extensions.loadFont(2, getContext()));
                // buttons without an id are the digit keys
                if (view.getId() == View.NO_ID) {
                    // Draws one digit from what is left of the pool; more than ten id-less buttons
                    // would empty it, and nextInt(0) then throws IllegalArgumentException.
                    final int num = numbers.get(new SecureRandom().nextInt(numbers.size()));
                    // The cast selects remove(Object), so the digit value is removed and not the
                    // element at that index; with pool [7, 2, 5] and num 2, an int argument would
                    // drop 5 instead.
                    numbers.remove(((Integer) num));
                    ((Button) view).setText(String.valueOf(num));
                    // The tag holds the same digit text as the label, and onClick commits the tag,
                    // so what is typed matches what is shown.
                    view.setTag(String.valueOf(num));
                    ((Button) view).setGravity(Gravity.CENTER);
                    ((Button) view).setTextColor(ContextCompat.getColor(getContext(),
                            R.color.keyboard_key_color));
                }
            }
        }
    }

    @Override public final void onClick(View v) {
        if (inputConnection == null) return;

        final Object tag = v != null ? v.getTag() : null;

        // A key needs a tag to act at all, backspace, ok and next included; layouts and untagged
        // views stop here.
        if (tag == null) return;

        // Ok and next return before the digit path; backspace goes on to encrypt the shortened text.
        final boolean backspace = v.getId() == R.id.btn_backspace;
        if (backspace) {
            if (inputConnection != null) {
                inputConnection.deleteSurroundingText(1, 0);
            }

            if (keyboardWatcher != null) {
                keyboardWatcher.onImeAction(EditorInfo.IME_ACTION_PREVIOUS);
            }
        }

        if (v.getId() == R.id.btn_ok) {
            if (keyboardWatcher != null) {
                keyboardWatcher.onImeAction(EditorInfo.IME_ACTION_DONE);
            }
            return;
        }

        if (v.getId() == R.id.btn_next) {
            if (keyboardWatcher != null) {
                keyboardWatcher.onImeAction(EditorInfo.IME_ACTION_NEXT);
            }
            return;
        }

        final String value = tag.toString();

        // Backspace skips the commit so its own tag is not typed; a cursor position of 1 leaves
        // the cursor after the inserted digit.
        if (inputConnection != null && !backspace) {
            inputConnection.commitText(value, 1);
        }

        // Reads the field's whole current text, so the stored tag covers every digit typed so far,
        // not only this key.
        final ExtractedText et = inputConnection == null ? null :
                inputConnection.getExtractedText(new ExtractedTextRequest(), 0);
        // When no text can be extracted, String.valueOf below turns the null into the text "null",
        // and that is what gets encrypted.
        final CharSequence text = et == null ? null : et.text;

        //encrypts the current text twice, the second time with the secret key
        final String encrypt = AppUtils.encrypt(AppUtils.encrypt(String.valueOf(text), "YOUR_ENCRYPTION_KEY"), secretKey);

        if (keyboardWatcher != null && viewFocused != null) {
            // Both fields are looked up from the focused view's root, so they are found only
            // within the same view hierarchy.
            final View screen = viewFocused.getRootView();

            if (Objects.equals(viewFocused, screen.findViewById(R.id.edt_pin))) {
                final TextInputEditText edt_pin = screen.findViewById(R.id.edt_pin);
                edt_pin.setTag(encrypt);
                return;
            }

            if (Objects.equals(viewFocused,
                    screen.findViewById(R.id.edt_cvv))) {
                final TextInputEditText edt_cvv = screen.findViewById(R.id.edt_cvv);
                edt_cvv.setTag(encrypt);
            }
        }
    }

    /**
     * used internally to send input to {@link EditText}
     *
     * @return {@link InputConnection}
     */
    public final InputConnection getInputConnection() {
        return inputConnection;
    }

    public final void setInputConnection(final InputConnection inputConnection) {
        this.inputConnection = inputConnection;
    }


    public final KeyboardWatcher getKeyboardWatcher() {
        return keyboardWatcher;
    }

    public final void setKeyboardWatcher(final KeyboardWatcher keyboardWatcher) {
        this.keyboardWatcher = keyboardWatcher;
    }

    public final String getSecretKey() {
        return secretKey;
    }

    public final void setSecretKey(final String secretKey) {
        this.secretKey = secretKey;
    }

    public final View getViewFocused() {
        return viewFocused;
    }

    public final void setViewFocused(final View viewFocused) {
        this.viewFocused = viewFocused;
    }
}
