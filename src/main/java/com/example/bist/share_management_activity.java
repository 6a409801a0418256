/*
 * Shows the user's active subscriptions and a list of purchasable plans, fetched from one API URL
 * by POST requests that differ in an encrypted "param" value. onCreate binds the views, styles
 * them, wires two RecyclerViews to adapters over the activeShares and allPlans lists, and starts
 * the shine animation. It then either resubmits a share request saved after an earlier failure, or
 * loads both lists directly. Each loader appends to its list from its Volley response and notifies
 * the adapter, while network errors show the not-connected layout and hide the progress bar. The
 * retry button and the filter radio group clear the lists and repeat the loads, with the filter
 * choosing which slice of the plans array is shown.
 */
package com.example.bist;

import app.flashcard.ActiveSharesAdapter;
import app.flashcard.ShareAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.card.CardPressAnimator;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.RequestQueueHolder;
import app.config.SubjectCatalog;

import app.model.PlanItem;
import model.KeyedRecord;
import app.items.ShareItem;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import model.Keys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;

import app.leitner.ShareManagementHolder;
import app.leitner.ShareCloseListener;
import app.leitner.ShareAnimationListener;
import app.leitner.GradeTabsFragment;

/**
 * Views and lists are public fields, and the adapter, animation listener and close listener are
 * all constructed with this activity as an argument.
 */
public class share_management_activity extends AppCompatActivity {
    /**
     * Built with the activity, but the code here reads preferences only through the static
     * GradeTabsFragment.readEncryptedPref.
     */
    public final GradeTabsFragment prefsReader = new GradeTabsFragment();

    public LinearLayout notConnectLayout;
    public Button retryButton;
    public RecyclerView activeSharesRecycler, allPlansRecycler;
    public ProgressDialog progressDialog;
    public CardView discountButton;
    public TextView titleText;
    public ProgressBar progressBar;

    /**
     * Both lists are final and are never reassigned, only cleared and appended to. They are passed
     * to the adapter constructors, and each change here is followed by notifyDataSetChanged on the
     * matching adapter.
     */
    public final ArrayList<ShareItem> activeShares = new ArrayList<>();
    public final ArrayList<PlanItem> allPlans = new ArrayList<>();

    public View shineView;

    public RadioGroup filterGroup;

    public ShareAdapter allPlansAdapter;
    public ActiveSharesAdapter activeSharesAdapter;

    /**
     * Base index for the plan ranges: START_OFFSET + 20 = 20, so loadPlans reads array indexes 0
     * through 19.
     */
    public static final int START_OFFSET = 0;
    /**
     * The writes in this class go through the static KeyedRecord.write with explicit keys, not
     * through this instance.
     */
    public final KeyedRecord prefWriter = new KeyedRecord(56, "name");

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews, because every findViewById there depends
        // on it.
        setContentView(R.layout.share_management_layout);

        // createFromAsset throws if the font asset cannot be found, which would stop onCreate
        // before any view is set up.
        Typeface typeFace = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Vazir-Medium-FD-WOL.ttf");

        // Initialize UI Components
        initViews();

        // Apply Typefaces and Basic Setup
        applyTypefaces(typeFace);

        // Setup Adapters and RecyclerViews
        setupRecyclerViews();

        // Set up Animations
        setupAnimations();

        // Data Loading and Listeners
        setupListenersAndLoadData();
    }

    /**
     * Finds and assigns all view variables.
     */
    private void initViews() {
        // Every later setup step dereferences these fields, so initViews has to run first in
        // onCreate.
        notConnectLayout = findViewById(R.id.notconnect);
        retryButton = findViewById(R.id.tryagain);

        activeSharesRecycler = findViewById(R.id.recy_active_shares);
        allPlansRecycler = findViewById(R.id.recy_all_shares);

        discountButton = findViewById(R.id.getdiscount_button);
        progressBar = findViewById(R.id.progressBar_sharemanegment);
        titleText = findViewById(R.id.titlebar);

        shineView = findViewById(R.id.shine);
        filterGroup = findViewById(R.id.toggleButton);
    }

    /**
     * Applies the custom Typeface to relevant TextViews and buttons.
     */
    private void applyTypefaces(Typeface typeFace) {
        // Apply font to specific TextViews/Buttons
        ((TextView) findViewById(R.id.conectionfailed)).setTypeface(typeFace);

        // Initial UI state: Connection failed layout is hidden
        notConnectLayout.setVisibility(View.GONE);

        // Initial ProgressDialog setup
        progressDialog = new ProgressDialog(this);
        // The dialog is built as non-cancelable, so while it is shown a back press cannot dismiss
        // it.
        progressDialog.setTitle(R.string.writingonserver);
        progressDialog.setMessage("لطفا منتظر بمانید...");
        progressDialog.setCancelable(false);

        // Initial ProgressBar visibility
        progressBar.setVisibility(View.VISIBLE);

        // Title setup
        titleText.setText(getString(R.string.shareManageMent));

        // Disable item animations
        activeSharesRecycler.setItemAnimator(null);
        // Without item animators, the repeated notifyDataSetChanged calls made during loading
        // redraw rows without change animations.
        allPlansRecycler.setItemAnimator(null);
    }

    /**
     * Initializes the two RecyclerViews, their LayoutManager and their Adapters.
     */
    private void setupRecyclerViews() {
        // RecyclerView for Active Shares
        activeSharesAdapter = new ActiveSharesAdapter(activeShares);
        // The adapters must exist before setupListenersAndLoadData starts any request, because
        // every response handler calls notifyDataSetChanged on them.
        activeSharesRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        activeSharesRecycler.setAdapter(activeSharesAdapter);

        // RecyclerView for All Plans
        allPlansAdapter = new ShareAdapter(allPlans, this);
        // sessionStore and userSession each receive their own new ShareManagementHolder, not a
        // shared instance.
        allPlansAdapter.sessionStore = new ShareManagementHolder(this);
        allPlansAdapter.userSession = new ShareManagementHolder(this);
        allPlansRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        allPlansRecycler.setAdapter(allPlansAdapter);
    }

    /**
     * Starts the shine animation and sets up its listener.
     */
    private void setupAnimations() {
        Animation animLeftRight = AnimationUtils.loadAnimation(this, R.anim.left_right);
        shineView.startAnimation(animLeftRight);
        // The listener is attached after startAnimation on the same Animation object. The
        // animation's repeat behaviour is decided by ShareAnimationListener and the anim resource.
        animLeftRight.setAnimationListener(new ShareAnimationListener(this));
    }

    /**
     * Sets up all button click listeners and triggers the initial data fetch.
     */
    private void setupListenersAndLoadData() {
        // Navigation
        ((ImageView) findViewById(R.id.imageclose1)).setOnClickListener(new ShareCloseListener(this));

        // Initial Data Submission Logic
        String savedQueue = GradeTabsFragment.readEncryptedPref(getApplicationContext(), "sharequeue");
        // A saved queue value ending in "null" counts as nothing pending, and both lists load at
        // once. Otherwise the saved option and token are resubmitted first, and the lists load
        // only from submitShareQueue's success listener.
        if (!savedQueue.endsWith("null")) {
            String token = GradeTabsFragment.readEncryptedPref(getApplicationContext(), "tokensharequeue");
            submitShareQueue(savedQueue, token);
        } else {
            loadActiveShares();
            loadPlans(START_OFFSET, START_OFFSET + 20);
        }

        // Retry Button
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the startup decision after resetting the UI state, so a request saved by
                // a failed submission is retried before the lists reload.
                progressBar.setVisibility(View.VISIBLE);
                notConnectLayout.setVisibility(View.GONE);

                // The lists are emptied so the reload does not append duplicates after the rows
                // already loaded.
                activeShares.clear();
                allPlans.clear();

                String savedQueue = GradeTabsFragment.readEncryptedPref(getApplicationContext(), "sharequeue");
                if (!savedQueue.endsWith("null")) {
                    String token = GradeTabsFragment.readEncryptedPref(getApplicationContext(), "tokensharequeue");
                    submitShareQueue(savedQueue, token);
                } else {
                    loadActiveShares();
                    loadPlans(START_OFFSET, START_OFFSET + 20);
                }
            }
        });

        // Discount Button
        CardPressAnimator.attach(discountButton).setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the discount screen without closing this activity.
                startActivity(new Intent(getApplicationContext(), getdiscount.class));
            }
        });

        // Share Type Toggle
        filterGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // Each filter case clears both lists and the recycled view pools, and notifies
                    // both adapters before reloading, so old rows disappear at once instead of
                    // lingering until the responses arrive.
                    case R.id.button1:
                        progressBar.setVisibility(View.VISIBLE);
                        notConnectLayout.setVisibility(View.GONE);
                        activeShares.clear();
                        allPlans.clear();

                        allPlansRecycler.getRecycledViewPool().clear();
                        activeSharesRecycler.getRecycledViewPool().clear();

                        allPlansAdapter.notifyDataSetChanged();
                        activeSharesAdapter.notifyDataSetChanged();

                        // Requests array indexes 0 through 19, up to 20 plans.
                        loadPlans(START_OFFSET, START_OFFSET + 20);
                        loadActiveShares();
                        break;

                    case R.id.button2:
                        progressBar.setVisibility(View.VISIBLE);
                        notConnectLayout.setVisibility(View.GONE);
                        activeShares.clear();
                        allPlans.clear();
                        allPlansRecycler.getRecycledViewPool().clear();
                        activeSharesRecycler.getRecycledViewPool().clear();

                        allPlansAdapter.notifyDataSetChanged();
                        activeSharesAdapter.notifyDataSetChanged();

                        // loadPlans(15, 20) appends only indexes 15 through 19, five plans when
                        // the array has at least 20 entries.
                        loadPlans(15, 20);
                        loadActiveShares();
                        break;

                    case R.id.button3:
                        progressBar.setVisibility(View.VISIBLE);
                        notConnectLayout.setVisibility(View.GONE);
                        activeShares.clear();
                        allPlans.clear();
                        allPlansRecycler.getRecycledViewPool().clear();
                        activeSharesRecycler.getRecycledViewPool().clear();

                        allPlansAdapter.notifyDataSetChanged();
                        activeSharesAdapter.notifyDataSetChanged();

                        // START_OFFSET + 15 gives indexes 0 through 14, up to 15 plans.
                        loadPlans(START_OFFSET, START_OFFSET + 15);
                        loadActiveShares();
                        break;

                    default:
                }
            }
        });
    }


    public final void submitShareQueue(final String optionID, final String shareToken) {
        // All three requests post to the same URL, and the encrypted "param" value read in each
        // getParams is what differs between them.
        String url = Keys.INSTANCE.apiUrl();

        // Response Listener (Success)
        Response.Listener responseListener = new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                // Once submitted, reload both lists
                loadActiveShares();
                loadPlans(START_OFFSET, START_OFFSET + 20);
            }
        };

        // Error Listener
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Save in case of error
                KeyedRecord.write(getApplicationContext(), "sharequeue", optionID);
                KeyedRecord.write(getApplicationContext(), "tokensharequeue", shareToken);

                notConnectLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), R.string.errorshare, Toast.LENGTH_LONG).show();
            }
        };


        SharedPreferences phoneprefrence = getApplicationContext().getSharedPreferences("phonenumber", MODE_PRIVATE);
        // Read once when the method runs and captured by getParams. If no "tel" is stored, the
        // fixed default string is sent as the phone.
        final String phonenum = phoneprefrence.getString("tel", "ورود/ثبت نام");

        // Create Request
        StringRequest postRequest = new StringRequest(Request.Method.POST, url, responseListener, errorListener) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                // Add required fields
                params.put("param", GradeTabsFragment.readEncryptedPref(getApplicationContext(), "fifthone"));  // 5
                params.put("phone", phonenum);
                params.put("option", optionID);
                params.put("model", Build.MANUFACTURER + Build.MODEL);
                params.put("token", shareToken);

                return params;
            }
        };


        // The request is queued on the shared holder's queue, and the listeners run later on the
        // main thread, after this method has returned.
        RequestQueueHolder.getInstance(getApplicationContext()).addToRequestQueue(postRequest);
    }

    /**
     * Loads plans from index start up to but not including end and appends them to allPlans.
     */
    public final void loadPlans(final int start, final int end) {
        String url = Keys.INSTANCE.apiUrl();

        // Response Listener (Success)
        Response.Listener responseListener = new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                String reply = (String) response;
                // Remove the first character then convert it to JSON.
                String json = reply.substring(1);
                try {
                    JSONArray array = new JSONArray(json);

                    // Only indexes start to end - 1 are read. If the array is shorter,
                    // getJSONObject throws, and the catch keeps the plans already added: a 12-item
                    // array with loadPlans(0, 20) shows plans 0 to 11.
                    for (int j = start; j < end; j++) {
                        JSONObject object = array.getJSONObject(j);

                        // From the retrieved JSON object, we extract the required fields.
                        String planId = object.getString("id");
                        String planName = object.getString("name");
                        String options = object.getString("options");
                        String price = object.getString("price");
                        String discountPrice = object.getString("pricediscount");
                        String priceID = object.getString("priceid");

                        // A non-numeric "id" makes parseInt throw, which the catch below also
                        // handles, ending the loop at that item.
                        allPlans.add(new PlanItem(Integer.parseInt(planId), planName, options, price, discountPrice, priceID));

                        // The adapter is notified after each added plan, not once after the loop.
                        allPlansAdapter.notifyDataSetChanged();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Runs after the try, so the progress bar is hidden whether parsing succeeded or
                // failed. loadActiveShares does not hide it on success.
                progressBar.setVisibility(View.GONE);
            }
        };

        // Error Listener
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The retry button in this layout reruns the full startup decision.
                notConnectLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        };

        SharedPreferences phoneprefrence = getApplicationContext().getSharedPreferences("phonenumber", MODE_PRIVATE);
        final String phonenum = phoneprefrence.getString("tel", "ورود/ثبت نام");

        // Create Request
        StringRequest postRequest = new StringRequest(Request.Method.POST, url, responseListener, errorListener) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                // Add required fields
                params.put("param", GradeTabsFragment.readEncryptedPref(getApplicationContext(), "forthone"));  // 4
                params.put("phone", phonenum);
                params.put("model", Build.MANUFACTURER + Build.MODEL);

                return params;
            }
        };


        RequestQueueHolder.getInstance(getApplicationContext()).addToRequestQueue(postRequest);
    }

    /**
     * Posts the phone and the encrypted "thirdone" param, then fills activeShares from the server
     * reply and adds any locally stored shares after it.
     */
    public final void loadActiveShares() {
        // API call to get all active subscriptions
        String url = Keys.INSTANCE.apiUrl();

        SharedPreferences getphone = getApplicationContext().getSharedPreferences("phonenumber", MODE_PRIVATE);
        final String phonenum = getphone.getString("tel", "ورود/ثبت نام");

        Response.Listener responseListener = new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                String reply = (String) response;

                // A reply ending in this fixed text resets the stored "tel" to the same default
                // used when reading it, opens the login screen, and finishAffinity closes this
                // activity and those below it in the task.
                if (reply.endsWith("درخواست غیر مجاز")) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), R.string.relog, Toast.LENGTH_LONG).show();

                    SharedPreferences userphone=getSharedPreferences("phonenumber",MODE_PRIVATE);
                    SharedPreferences.Editor phoneedit=userphone.edit();
                    phoneedit.putString("tel","ورود/ثبت نام");
                    phoneedit.apply();

                    startActivity(new Intent(share_management_activity.this,login.class));
                    finishAffinity();
                } else {
                    String token = null;
                    // These three keys build the "name" and "token" preference keys read after the
                    // server items, and match the first three switch cases below.
                    String[] subjects = new String[]{"12tajrobi", "12ensani", "12riazi"};

                    try {

                        JSONArray array = new JSONArray(reply.substring(1));

                        // Iterate over the retrieved items and add required fields.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);

                            String code = object.getString("share");
                            String expiredAt = object.getString("end");

                            // Overwritten for each item, so every ShareItem gets the token of its
                            // own JSON object.
                            token=object.getString("token");


                            // Indexes 0 to 19 of both SubjectCatalog arrays, so each must hold at
                            // least 20 entries. The first accountNames prefix that matches
                            // replaces code with the accountTitles entry at the same index.
                            for (int j = 0; j < 20; j++) {
                                // Matching is by prefix, and the loop stops at the first match, so
                                // when two names share a prefix the lower index wins.
                                if (code.startsWith(SubjectCatalog.accountNames[j])) {
                                    code = SubjectCatalog.accountTitles[j];
                                    break;
                                }
                            }

                            // Converts the three plain subject codes to display titles. The fourth
                            // case leaves code unchanged, and any other value passes through as it
                            // is.
                            switch (code) {
                                case "12tajrobi":
                                    code="اشتراک دوازدهم علوم تجربی";
                                    break;
                                case "12ensani":
                                    code="اشتراک دوازدهم علوم انسانی";
                                    break;
                                case "12riazi":
                                    code="اشتراک دوازدهم ریاضی و فیزیک";
                                    break;
                                case "هیچ اشتراک فعالی وجود ندارد":
                                    code="هیچ اشتراک فعالی وجود ندارد";
                                    break;
                            }

                            // Add to adapter
                            activeShares.add(new ShareItem(code, expiredAt,token));
                            activeSharesAdapter.notifyDataSetChanged();


                        }
                    } catch (JSONException ex) {
                        // Items added before a malformed entry stay in the list, and the
                        // local-preference loop below still runs.
                        ex.printStackTrace();
                    }

                    for (int i = 0; i < 3; i++) {
                        // Each of the three subjects is checked in the "shareprefrence" file. A
                        // non-empty "name" entry adds a row with a null expiry and the stored
                        // token, after the server items.
                        SharedPreferences getprefe = getApplicationContext().getSharedPreferences("shareprefrence", MODE_PRIVATE);

                        if (!getprefe.getString("name" + subjects[i], "").equals("")) {
                            activeShares.add(new ShareItem(getprefe.getString("name" + subjects[i], null),
                                    null, getprefe.getString("token" + subjects[i], null)));
                            activeSharesAdapter.notifyDataSetChanged();
                        }
                    }
                }

            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Also shows the not-connected layout, so the user can retry both loads.
                Toast.makeText(share_management_activity.this, "خطا در اتصال", Toast.LENGTH_LONG).show();

                notConnectLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        };

        StringRequest postRequest = new StringRequest(Request.Method.POST, url, responseListener, errorListener) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The encrypted "thirdone" value is read when Volley builds the body, as in the
                // other two requests.
                params.put("param", GradeTabsFragment.readEncryptedPref(getApplicationContext(), "thirdone"));  // 3
                params.put("phone", phonenum);
                params.put("model", Build.MANUFACTURER + Build.MODEL);
                return params;
            }
        };

        RequestQueueHolder.getInstance(getApplicationContext()).addToRequestQueue(postRequest);
    }


}
