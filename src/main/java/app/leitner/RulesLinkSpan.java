/*
 * Clickable span for the login screen's text: a tap opens the rules activity, and the span draws
 * its text underlined on top of the default link style from super.updateDrawState.
 */
package app.leitner;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.example.bist.login;
import com.example.bist.rules;

public final class RulesLinkSpan extends ClickableSpan {
    public final login loginActivity;

    public RulesLinkSpan(login loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public final void onClick(View widget) {
        loginActivity.startActivity(new Intent(loginActivity, rules.class));
    }

    @Override
    public final void updateDrawState(TextPaint textToPaint) {
        super.updateDrawState(textToPaint);
        textToPaint.setUnderlineText(true);
    }

}
