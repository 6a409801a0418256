/*
 * Runs one of two payment steps, chosen by whether the launching intent carries an "Authority"
 * extra. Without it, the purchase's sku, price and name are saved to the "zarin" preferences and a
 * gateway payment request is queued. With it, as on return from the gateway, a status starting
 * with "OK" leads to a verification request for that authority, built from the same preferences.
 * Each branch shows a non-cancelable dialog, queues its request on a worker thread that the main
 * thread joins, and has the worker dismiss the dialog. Replies are handled by the listener objects
 * passed to each request.
 */
package com.example.bist;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.config.RequestQueueHolder;

import androidx.appcompat.app.AppCompatActivity;

import app.leitner.PaymentRequest;
import app.leitner.PaymentVerifyResponseListener;
import app.leitner.PaymentErrorListener;
import app.leitner.PaymentVerifyRequest;
import app.leitner.JsonResponseListener;
import app.leitner.GatewayErrorListener;

public class activity_web_gate extends AppCompatActivity {
    public static final int DEFAULT_STATUS = 0;
    /**
     * Created only in the return branch and dismissed by its worker. movingDialog is the start
     * branch's counterpart, so each dialog stays null in the other branch.
     */
    public ProgressDialog savingDialog;
    public ProgressDialog movingDialog;
    public ProgressBar progressBar;
    public Long price;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_gate);
        progressBar=findViewById(R.id.progresswebgate);
        progressBar.setVisibility(View.VISIBLE);
        Intent intent=getIntent();
        if(intent.getStringExtra("Authority")!=null){
            savingDialog = new ProgressDialog(activity_web_gate.this);
            Toast.makeText(getApplicationContext(), R.string.savingonserverpleasewait, Toast.LENGTH_LONG).show();
            savingDialog.setTitle(R.string.savingonserver);
            savingDialog .setMessage("لطفا منتظر بمانید...");
            savingDialog.setCancelable(false);
            // Showing is posted to the main thread's handler, so it runs only after onCreate,
            // including the join below, has returned.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    savingDialog.show();
                    progressBar.setVisibility(View.VISIBLE);
                }
            }, 1);
        }
        else {
            movingDialog = new ProgressDialog(activity_web_gate.this);
            Toast.makeText(getApplicationContext(), R.string.movingtogatewaypleasewait, Toast.LENGTH_LONG).show();
            movingDialog.setTitle(R.string.movingtogateway);
            movingDialog .setMessage("لطفا منتظر بمانید...");
            movingDialog.setCancelable(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    movingDialog.show();
                    progressBar.setVisibility(View.VISIBLE);
                }
            }, 1);
        }
        SharedPreferences spphone=getSharedPreferences("phonenumber",MODE_PRIVATE);
        String phone=spphone.getString("tel","ورود/ثبت نام");


        // Falls back to the "amount" stored when the payment started (the gateway's return brings no
        // price), else 11000, the default the start branch stores.
        price =intent.getLongExtra("price",getSharedPreferences("zarin",MODE_PRIVATE).getLong("amount",11000));
         String name=intent.getStringExtra("name");



        if(intent.getStringExtra("Authority")!=null){
            Thread PaymentThread =new Thread(new Runnable() {
                @Override
                public void run() {
                    Intent intent=getIntent();
                    // A status not starting with "OK" skips verification: a toast is posted to the
                    // UI thread and the activity finishes.
                    if(intent.getStringExtra("Status").startsWith("OK")){
                        String authority=intent.getStringExtra("Authority");
                        int status=DEFAULT_STATUS;
                        SharedPreferences pref = getSharedPreferences("zarin", MODE_PRIVATE);

                        final PaymentVerifyResponseListener paymentVerifyResponseListener=new PaymentVerifyResponseListener(activity_web_gate.this,pref);
                        PaymentErrorListener paymentErrorListener=new PaymentErrorListener(activity_web_gate.this);

                        // The authority from the gateway's return is paired with the "zarin"
                        // preferences that the start branch filled on an earlier launch.
                        PaymentVerifyRequest paymentVerifyRequest=new PaymentVerifyRequest(paymentVerifyResponseListener ,paymentErrorListener,pref ,authority);
                        // This only enqueues the request. Its outcome arrives later in the
                        // listeners, not in this thread.
                        RequestQueueHolder.getInstance(getApplicationContext()).addToRequestQueue(paymentVerifyRequest);
                    }
                    else{
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), R.string.paymentstatusnotok,Toast.LENGTH_LONG).show();
                            }
                        });
                        finish();
                    }
                    // Reached in both cases, so the saving dialog is dismissed even after
                    // finish().
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            savingDialog.dismiss();
                        }
                    });
                }

            });
            PaymentThread.start();
            try {
                // Blocks onCreate until the worker has enqueued its request and posted the
                // dismiss, not until the server answers. An interrupt is rethrown unchecked.
                PaymentThread.join();
                progressBar.setVisibility(View.GONE);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }else{
            SharedPreferences sharedPrferences=getSharedPreferences("zarin",MODE_PRIVATE);
            SharedPreferences.Editor editor=sharedPrferences.edit();
            editor.putString("sku",getIntent().getStringExtra("sku"));
            // With no price extra this stores 11000. commit() writes synchronously, so the
            // worker's PaymentRequest reads these values from the same preferences, and a later
            // return launch finds them for verification.
            editor.putLong("amount",getIntent().getLongExtra("price", 11000));
            editor.putString("name",getIntent().getStringExtra("name"));
            editor.commit();
            Thread PaymentThread =new Thread(new Runnable() {
                @Override
                public void run() {

                    int status=DEFAULT_STATUS;

                    SharedPreferences sharedPreferences=getSharedPreferences("zarin",MODE_PRIVATE);

                    JsonResponseListener jsonResponseListener=new JsonResponseListener(activity_web_gate.this);
                    GatewayErrorListener gatewayErrorListener=new GatewayErrorListener(activity_web_gate.this);
                    // The request gets the preferences just committed plus the phone-number
                    // preferences, and reads them itself.
                    PaymentRequest paymentRequest=new PaymentRequest(activity_web_gate.this, jsonResponseListener,gatewayErrorListener,sharedPreferences,getApplicationContext().getSharedPreferences("phonenumber",MODE_PRIVATE));
                    RequestQueueHolder.getInstance(getApplicationContext()).addToRequestQueue(paymentRequest);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            movingDialog.dismiss();
                        }
                    });
                }
            });
            PaymentThread.start();
            try {
                // This is the same join as in the return branch. The progress bar is hidden once
                // the worker has queued the payment request.
                PaymentThread.join();
                progressBar.setVisibility(View.GONE);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }


    }


}
