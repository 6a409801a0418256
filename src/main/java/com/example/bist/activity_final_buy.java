/*
 * Shows a finished purchase. The price, token and name extras fill three text views, and the end
 * button gets a BuyFinishListener.
 */
package com.example.bist;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.leitner.BuyFinishListener;

public class activity_final_buy extends AppCompatActivity {
    public TextView shareNameView;
    public TextView amountPaidView;
    public TextView transactionNumberView;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_buy);
        amountPaidView = findViewById(R.id.amountpaid);
        transactionNumberView = findViewById(R.id.numberoftransaction);
        shareNameView = findViewById(R.id.nameofshare);
        Button returnButton = findViewById(R.id.end);
        returnButton.setOnClickListener(new  BuyFinishListener(this));
        // A missing extra gives null, and setText(null) leaves the view empty.
        amountPaidView.setText(getIntent().getStringExtra("price"));
        transactionNumberView.setText(getIntent().getStringExtra("token"));
        shareNameView.setText(getIntent().getStringExtra("name"));
        Uri data = getIntent().getData();
        // String.valueOf lets a missing data URI log as "null" instead of failing.
        Log.e("data", String.valueOf(data));
    }
}
