/*
 * Screen where the user enters an invite code before moving on to the main screen. An empty field
 * or the close icon goes straight to MainActivity and finishes this screen. A code of six or more
 * characters is posted with the stored phone number while a non-cancelable progress dialog is
 * shown, and that dialog is handed to both invite-code listeners. Anything shorter only shows a
 * snackbar.
 */
package com.example.bist;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import androidx.appcompat.app.AppCompatActivity;

import model.Keys;

import app.config.RequestQueueHolder;

import app.leitner.InviteCodeResponseListener;
import app.leitner.InviteCodeErrorListener;
import app.leitner.InviteCodeRequest;

public class invititioncode extends AppCompatActivity {
    public LinearLayout layoutRoot;
    public FloatingActionButton extended_fab;
    public ImageView close;
    public EditText invitecodeEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invititioncode_layout);
        invitecodeEditText= findViewById(R.id.invitationcode);
        close=findViewById(R.id.imageclose);
        extended_fab= findViewById(R.id.extended_fab);
        extended_fab.setVisibility(View.VISIBLE);
        layoutRoot= findViewById(R.id.layoutid);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(invititioncode.this,MainActivity.class);
                startActivity(intent);
                // finish removes this screen from the back stack, so back from MainActivity does
                // not return here.
                finish();
            }
        });


        extended_fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field is treated as skipping the invite step rather than as an error.
                if (invitecodeEditText.getText().length() == 0) {
                    Intent intent = new Intent(invititioncode.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else if (invitecodeEditText.getText().length() >= 6) {
                    final String invitecode = invitecodeEditText.getText().toString().trim();
                    String url = Keys.Companion.apiUrl();
                    final ProgressDialog progressDialog = new ProgressDialog(invititioncode.this);
                    progressDialog.setTitle(R.string.sendingcode);
                    progressDialog.setMessage("لطفا منتظر بمانید...");
                    progressDialog.setCancelable(false); // disable dismiss by tapping outside of the dialog
                    progressDialog.show();

                    // Both listeners receive the dialog, since it cannot be dismissed by the user
                    // and this click handler never closes it.
                    InviteCodeResponseListener invititioncodeResponseListener = new InviteCodeResponseListener(invititioncode.this, progressDialog);
                    InviteCodeErrorListener invititioncodeErrorListener = new InviteCodeErrorListener(invititioncode.this, progressDialog);
                    SharedPreferences sp = getApplicationContext().getSharedPreferences("phonenumber", MODE_PRIVATE);
                    // Falls back to the placeholder text that login treats as not registered.
                    final String phone = sp.getString("tel", "ورود/ثبت نام");

                    InviteCodeRequest postRequest = new InviteCodeRequest(invititioncode.this, url, invititioncodeResponseListener,
                            invititioncodeErrorListener
                            , phone, invitecode);
                    // Queued on the shared app-wide Volley queue.
                    RequestQueueHolder.getInstance(getApplicationContext()).addToRequestQueue(postRequest);
                } else {
                    // Reached for 1 to 5 characters.
                    Snackbar.make(layoutRoot, "کد\u200c دعوت شش رقمی است", Snackbar.LENGTH_SHORT).show();
                }
            }

        });




    }
}
