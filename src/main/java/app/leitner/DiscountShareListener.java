/*
 * Click handler for the discount screen. It copies the shown invite code to the clipboard,
 * confirms with a short toast, then sends a plain-text ACTION_SEND intent carrying an invitation
 * message.
 */
package app.leitner;

import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.example.bist.getdiscount;

public final class DiscountShareListener implements View.OnClickListener {
    public final getdiscount discountActivity;

    public DiscountShareListener(getdiscount getdiscount) {
        this.discountActivity = getdiscount;
    }

    public final void onClick(View view) {
        getdiscount getdiscount = this.discountActivity;
        ((ClipboardManager) getdiscount.getApplicationContext().getSystemService("clipboard")).setText(getdiscount.invitecode.getText());
        Toast.makeText(getdiscount.getApplicationContext(), "Copied to clipboard", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        StringBuilder sb = new StringBuilder();
        // The message is a fixed Persian greeting, then the invite code read again from the same
        // view, then a download-link line.
        sb.append("سلام! من از اپلیکیشن نمونه برای درس خواندن استفاده می کنم. \n  کدعوت من: ");
        sb.append(getdiscount.invitecode.getText());
        sb.append("\n لینک\u200c دانلود:\n");
        sb.append("https://app-host.example/download/v3/App.apk");
        intent.putExtra("android.intent.extra.TEXT", sb.toString());
        intent.setType("text/plain");
        getdiscount.startActivity(intent);
    }
}
