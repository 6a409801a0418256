/*
 * Screen showing the user's invite code, how many people they invited and whether the discount was
 * used, plus a fixed list of three discount rules. onCreate looks up the views, fills the rules
 * and then calls loadInviteInfo. That method posts the phone number, and the discount response and
 * error listeners update the public view fields directly. The spinner stays shown and the
 * notconnect panel hidden until one of those listeners runs.
 */
package com.example.bist;

import app.flashcard.RulesAdapter;
import app.leitner.DiscountClickListener;
import app.leitner.DiscountCloseListener;
import app.leitner.DiscountShareListener;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.items.RuleItem;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import model.Keys;

import app.config.RequestQueueHolder;

public class getdiscount extends AppCompatActivity {
    public static final int ZERO_VALUE = 0;

    public RecyclerView rcy;
    /**
     * Public because the discount listeners toggle these views from outside the activity.
     */
    public LinearLayout layoutgetdiscount,notconnect;
    public ProgressBar progressBar;
    public RulesAdapter mRulesAdapter;

    public final ArrayList<RuleItem> rulesList = new ArrayList<>();
    public TextView title,invitecode,invitecount,discountused;
    public ImageView close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.getdiscount_layout);
        rcy = findViewById(R.id.rules_rcy);
        title = findViewById(R.id.titlebar);
        close = findViewById(R.id.imageclose1);
        layoutgetdiscount = findViewById(R.id.layoutgetdiscount);
        notconnect = findViewById(R.id.notconnect);
        // Start in the loading state; a listener later switches to the results or to the
        // notconnect panel.
        notconnect.setVisibility(View.GONE);
        progressBar = findViewById(R.id.progressBar_sharemanegment);
        progressBar.setVisibility(View.VISIBLE);
        invitecount = findViewById(R.id.invitecount);
        invitecode = findViewById(R.id.invitecode);
        discountused = findViewById(R.id.discountused);
        Button tryagain = findViewById(R.id.tryagain);

        tryagain.setOnClickListener(new DiscountClickListener(this));

        close.setOnClickListener(new DiscountCloseListener(this));

        title.setText(getString(R.string.getDiscount));

        invitecode.setOnClickListener(new DiscountShareListener(this));

        mRulesAdapter = new RulesAdapter(rulesList);

        rcy.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        rcy.setAdapter(mRulesAdapter);

        // The rules are added after the adapter is attached, so the notifyDataSetChanged call
        // below is what makes them appear.
        rulesList.add(new RuleItem("نحوه تخفیف گرفتن","شما می توانید با دعوت کردن هر فرد به برنامه ۱۰ درصد روی مبالغ اشتراک ها تخفیف بگیرید"));
        rulesList.add(new RuleItem("سقف تخفیف","حداکثر تخفیف پنجاه درصد می باشد برای مثال شما با دعوت کردن پنج نفر پنجاه درصد تخفیف را دریافت می کنید"));
        rulesList.add(new RuleItem("تعداد دفعات تخفیف","شما فقط یک بار می توانید از این تخفیف استفاده کنید"));

        mRulesAdapter.notifyDataSetChanged();

        // Runs last, so every view the listeners touch has already been looked up.
        loadInviteInfo();

    }

    public final void loadInviteInfo() {
        String url = Keys.Companion.apiUrl();

        DiscountResponseListener discountResponseListener = new DiscountResponseListener(this);
        DiscountErrorListener discountErrorListener = new DiscountErrorListener(this);
        SharedPreferences sp = getApplicationContext().getSharedPreferences("phonenumber", MODE_PRIVATE);
        // Falls back to the same placeholder text login uses to mark an unregistered user, and
        // that text is then sent as the phone value.
        final String phone = sp.getString("tel", "ورود/ثبت نام");

        DiscountRequest postRequest = new DiscountRequest(url, discountResponseListener,
                discountErrorListener
                , phone);

        // The request runs on the app-wide queue; Volley delivers callbacks on the main thread, so
        // the listeners may change views.
        RequestQueueHolder.getInstance(getApplicationContext()).addToRequestQueue(postRequest);
    }
}
