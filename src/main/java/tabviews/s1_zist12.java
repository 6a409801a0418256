/*
 * Shows one subject's flashcards in a RecyclerView: loadQuestions posts a form request, and a
 * normal reply has its first two characters dropped and the rest parsed as a JSON array of cards,
 * after loadLocalQuestions has added the user's own cards from the SQLCipher database. The
 * questions list is the shared state: both loaders append to it, the adapter displays it, and the
 * retry button clears it before reloading. The progress bar and the notConnect panel are switched
 * by the response and error paths. At creation a separate thread also serializes three tables and
 * the chain counters into JSON and queues them for sync. Two fixed server replies send the user to
 * the login or subscription screen instead.
 */
package tabviews;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.flashcard.FlashcardAdapter;
import androidx.appcompat.app.AppCompatActivity;
import app.config.RequestQueueHolder;
import app.config.SubjectCatalog;
import model.FlashcardItem;
import app.leitner.GradeTabsFragment;
import sync.SyncErrorListener;
import sync.SyncRequest;
import sync.SyncSuccessListener;
import sync.ToolbarBackListener;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import com.example.bist.R;
import com.example.bist.login;
import com.example.bist.share_management_activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import model.Keys;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class s1_zist12 extends AppCompatActivity {

    public RecyclerView recyclerView;
    public SQLiteDatabase database;
    public ProgressBar progressBar;
    public FlashcardAdapter adapter;
    /**
     * Retry panel, hidden at start and shown only by the error listener or a reply that fails to
     * parse.
     */
    public LinearLayout notConnect;
    public Button tryagain;
    /**
     * Created directly and never attached to an activity; the only call on it is
     * readEncryptedPref, which supplies the "param" field in loadQuestions.
     */
    public final GradeTabsFragment prefsReader = new GradeTabsFragment();
    private ArrayList<FlashcardItem> flashcards = new ArrayList<>();

    /**
     * Cards in display order: local self-made cards first, then server cards in array order.
     */
    public final ArrayList<FlashcardItem> questions = new ArrayList<>();

    public TextView toolbartext;
    public ImageView toolbarimg;


    /**
     * Sets up views and the retry handler, starts the sync thread, attaches the adapter, and then
     * issues the first loadQuestions; the sync and the card load run independently with no
     * ordering between them.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    @SuppressWarnings("deprecation")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s1_zist12_layout);
        Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Vazir-Medium-FD-WOL.ttf");

        notConnect = findViewById(R.id.notconnect);
        TextView conectt = findViewById(R.id.conectionfailed);
        conectt.setTypeface(typeface);
        notConnect.setVisibility(View.GONE);


        tryagain = findViewById(R.id.tryagain);


        // The same database instance is handed to the adapter below and queried by
        // loadLocalQuestions.
        database = app.leitner.DatabaseManager.getInstance(getApplicationContext()).getDatabase();
        toolbarimg = findViewById(R.id.image_toolbar);
        toolbartext = findViewById(R.id.text_toolbar);
        recyclerView = findViewById(R.id.s1zist3_recyclerview);
        ScrollView scrollView = findViewById(R.id.s1zist3_scrollview);
        progressBar = findViewById(R.id.progressBar_s1zist12);
        LinearLayout linearLayout = findViewById(R.id.s1zist12_layout);


        // Stays visible until a reply or error arrives; every branch of both listeners in
        // loadQuestions hides it again.
        progressBar.setVisibility(View.VISIBLE);
        tryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("NotifyDataSetChanged")
            public void onClick(View v) {
                progressBar.setVisibility(View.VISIBLE);
                notConnect.setVisibility(View.GONE);
                // Clearing first matters because a failed parse can leave the local cards already
                // added; reloading without this would list them twice.
                questions.clear();
                loadQuestions();

            }
        });



        toolbartext.setText(getIntent().getStringExtra("texttoolbar"));
        toolbarimg.setOnClickListener(new ToolbarBackListener(this));



        // Builds the sync payload as JSON text from three tables and the chain counters, then
        // queues it on the shared request queue; every value is written as a JSON string, so 5
        // becomes "5" and a quote in a card's text is escaped.
        Runnable sync = new Runnable() {
            @Override
            public void run() {

                String table_name = "chain_dates";
                app.leitner.DatabaseManager databaseManager = app.leitner.DatabaseManager.getInstance(getApplicationContext());
                database = databaseManager.getDatabase();
                String text = "SELECT * FROM " + table_name;
                // All three cursors are opened before any JSON is written, and each is read once,
                // front to back.
                Cursor chainCursor = database.rawQuery(text);


                String table_name2 = "leitner";
                String text2 = "SELECT * FROM " + table_name2;



                String table_name3 = "leitner_selfmade";
                String text3 = "SELECT * FROM " + table_name3;

                Cursor leitnerCursor = database.rawQuery(text2);
                Cursor selfmadeCursor = database.rawQuery(text3);


                StringBuilder jsonBuilder = new StringBuilder();
                jsonBuilder.append("{");

                // Fetch data from chain_dates table
                jsonBuilder.append("\"chain\": [");
                // Set false as soon as any row is read; with zero rows it stays true, the
                // trailing-comma removal is skipped, and the section comes out as "chain": [].
                boolean firstRow = true;
                while (chainCursor.moveToNext()) {
                    int columnCount = chainCursor.getColumnCount();
                    jsonBuilder.append("{");
                    for (int i = 0; i < columnCount; i++) {
                        String columnName = chainCursor.getColumnName(i);
                        String columnValue = chainCursor.getString(i);
                        // The column name is written as-is and the value goes through
                        // String.valueOf, so a NULL column, which gives a null String here,
                        // becomes the four-character JSON string "null" rather than JSON null.
                        jsonBuilder.append(String.format("\"%s\": %s", columnName, JSONObject.quote(String.valueOf(columnValue))));
                        jsonBuilder.append(",");
                        firstRow = false;
                    }
                    // Drops the comma after the row's last column, so a two-column row reads {"a":
                    // "1", "b": "2"}.
                    jsonBuilder.deleteCharAt(jsonBuilder.length() - 1); // Remove the last comma
                    jsonBuilder.append("},");
                    firstRow = false;
                }
                // With rows, this removes the comma after the final "}", e.g. {..},{..}, becomes
                // {..},{..}.
                if (!firstRow) {
                    jsonBuilder.deleteCharAt(jsonBuilder.length() - 1); // Remove the last comma
                }
                jsonBuilder.append("],");

                // Fetch data from leitner table
                jsonBuilder.append("\"leitner\": [");
                firstRow = true;
                while (leitnerCursor.moveToNext()) {
                    int columnCount = leitnerCursor.getColumnCount();
                    jsonBuilder.append("{");
                    for (int i = 0; i < columnCount; i++) {
                        String columnName = leitnerCursor.getColumnName(i);
                        String columnValue = leitnerCursor.getString(i);
                        jsonBuilder.append(String.format("\"%s\": %s", columnName, JSONObject.quote(String.valueOf(columnValue))));
                        jsonBuilder.append(",");
                        firstRow = false;
                    }
                    jsonBuilder.deleteCharAt(jsonBuilder.length() - 1); // Remove the last comma
                    jsonBuilder.append("},");
                    firstRow = false;
                }
                if (!firstRow) {
                    jsonBuilder.deleteCharAt(jsonBuilder.length() - 1); // Remove the last comma
                }
                jsonBuilder.append("],");

                // Fetch data from leitner_selfmade table
                jsonBuilder.append("\"leitner_selfmade\": [");
                firstRow = true;
                while (selfmadeCursor.moveToNext()) {
                    int columnCount = selfmadeCursor.getColumnCount();
                    jsonBuilder.append("{");
                    for (int i = 0; i < columnCount; i++) {
                        String columnName = selfmadeCursor.getColumnName(i);
                        String columnValue = selfmadeCursor.getString(i);
                        jsonBuilder.append(String.format("\"%s\": %s", columnName, JSONObject.quote(String.valueOf(columnValue))));
                        jsonBuilder.append(",");
                        firstRow = false;
                    }
                    jsonBuilder.deleteCharAt(jsonBuilder.length() - 1); // Remove the last comma
                    jsonBuilder.append("},");
                    firstRow = false;
                }
                if (!firstRow) {
                    jsonBuilder.deleteCharAt(jsonBuilder.length() - 1); // Remove the last comma
                }
                jsonBuilder.append("],");

                // Fetch data from SharedPreferences
                SharedPreferences chainshare = getApplicationContext().getSharedPreferences("chainshare", MODE_PRIVATE);
                int chainsharecurrent = chainshare.getInt("currentchain", 0);
                int chainsharebest = chainshare.getInt("bestchain", 0);

                // Integers become decimal text through string concatenation, so a current chain of
                // 7 is sent as "7"; missing keys give "0".
                String com_leitner = "" + chainshare.getInt("currentchain", 0);
                String best_leitner = "" + chainshare.getInt("bestchain", 0);
                String chainsharelastdate = "" + chainshare.getString("lastchain", "0");

                String[] columnNames = {"current", "best", "lastchain"};
                String[] columnValues = {com_leitner, best_leitner, chainsharelastdate};

                jsonBuilder.append("\"chain_info\": [");
                int columnCount = selfmadeCursor.getColumnCount();
                jsonBuilder.append("{");
                for (int i = 0; i < columnNames.length; i++) {
                    jsonBuilder.append(String.format("\"%s\": %s", columnNames[i], JSONObject.quote(columnValues[i])));
                    jsonBuilder.append(",");
                }
                jsonBuilder.deleteCharAt(jsonBuilder.length() - 1); // Remove the last comma
                jsonBuilder.append("},");
                // Removes the comma just added after "}", so chain_info is always an array holding
                // exactly one object.
                jsonBuilder.deleteCharAt(jsonBuilder.length() - 1); // Remove the last comma
                jsonBuilder.append("]");

                // Close the JSON object
                jsonBuilder.append("}");

                // The finished text has the shape
                // {"chain":[...],"leitner":[...],"leitner_selfmade":[...],"chain_info":[{...}]}.
                String jsonData = jsonBuilder.toString();
                // Same endpoint that loadQuestions posts to.
                String url = Keys.INSTANCE.apiUrl();
                SyncSuccessListener responseListener = new SyncSuccessListener(s1_zist12.this);
                SyncErrorListener errorListener = new SyncErrorListener(s1_zist12.this);
                SharedPreferences Msharepref = getApplicationContext().getSharedPreferences("phonenumber", MODE_PRIVATE);
                // When no "tel" is stored, the default string is sent; it is the same value
                // written back when the server rejects the session.
                String phone = Msharepref.getString("tel", "ورود/ثبت نام");
                SyncRequest syncRequest = new SyncRequest(s1_zist12.this, url, responseListener, errorListener,jsonData, phone);
                RequestQueueHolder.getInstance(getApplicationContext()).addToRequestQueue(syncRequest);



            }
        };

        // Runs the queries and JSON building off the UI thread; only the finished request is
        // handed to the shared Volley queue.
        Thread thread = new Thread(sync);
        thread.start();
        adapter = new FlashcardAdapter(getApplicationContext(), questions,notConnect,database);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(adapter);


        // The first load runs after the adapter is attached, so every card added later is followed
        // by a notify on an adapter that is already installed.
        loadQuestions();
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void loadQuestions() {
        String url = Keys.INSTANCE.apiUrl();

        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @SuppressLint("NotifyDataSetChanged")
            @SuppressWarnings("deprecation")
            @Override
            public void onResponse(String response) {

                String result = response;
                // Matched with endsWith, so any text before the message still counts.
                if (result.endsWith("درخواست غیر مجاز")) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), R.string.relog, Toast.LENGTH_LONG).show();
                    SharedPreferences sharedPreferences = getSharedPreferences("phonenumber", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // Replaces the stored phone with the default value, so later requests carry
                    // the default instead of a number.
                    editor.putString("tel", "ورود/ثبت نام");
                    editor.apply();
                    Intent intent = new Intent(s1_zist12.this, login.class);
                    startActivity(intent);
                    // Closes this activity and the ones below it in the task, so Back cannot
                    // return to a screen that assumed a login.
                    finishAffinity();

                }else if(result.endsWith("برای دسترسی به این بخش باید اشتراک خریداری کنید")) {

                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(),result,Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(s1_zist12.this,share_management_activity.class);
                    startActivity(intent);
                    // Only this screen closes, so the screen that opened it is still there after
                    // the subscription screen.
                    finish();
                }else {

                    // The first two characters of the reply are not part of the JSON, so a reply
                    // "ab[{...}]" is parsed from "[".
                    String json = result.substring(2);

                    try {

                        // Called before parsing so the self-made cards come first; if parsing then
                        // fails, these cards stay in the list while the retry panel shows.
                        loadLocalQuestions();


                        JSONArray jArray = new JSONArray(json);

                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject json_data = jArray.getJSONObject(i);
                            String[] grades = SubjectCatalog.codes;

                             // Each object must have int "id" and "leitner" and string "question",
                             // "answer" and "category"; a missing key or unconvertible value
                             // throws JSONException, and cards already added from earlier entries
                             // remain.
                             questions.add(new FlashcardItem(json_data.getInt("id")
                                    , json_data.getString("question"), json_data.getString("answer"), json_data.getString("category"),json_data.getInt("leitner")));
                            // Notifying inside the loop refreshes the whole list once per card, so
                            // an array of 30 cards triggers 30 full rebinds.
                            adapter.notifyDataSetChanged();

                        }


                        progressBar.setVisibility(View.GONE);
                    } catch (JSONException e) {
                        // a reply that is not such a list shows the retry panel
                        notConnect.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }
        };

        // Any Volley failure, such as a timeout or an HTTP error status, shows the retry panel.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notConnect.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);

            }
        };
        // Read once when the request is built; getParams below captures this value rather than
        // reading preferences again.
        SharedPreferences Msharepref = getApplicationContext().getSharedPreferences("phonenumber", MODE_PRIVATE);
        String phone = Msharepref.getString("tel", "ورود/ثبت نام");
        // url is passed as the request URL; the fields are sent as a form-encoded POST body.
        StringRequest apiRequest = new StringRequest(Request.Method.POST, url, responseListener, errorListener) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("param", prefsReader.readEncryptedPref(getApplicationContext(), "secondone"));
                // Same "name" extra that loadLocalQuestions uses to pick self-made cards, so
                // server and local cards belong to the same subject.
                params.put("kind", getIntent().getStringExtra("name"));
                params.put("phone", phone);
                // Manufacturer and model are joined with no separator.
                params.put("model", Build.MANUFACTURER + Build.MODEL);
                params.put("option",getIntent().getStringExtra("share"));
                return params;
            }
        };

        // اضافه کردن درخواست به صف
        RequestQueueHolder.getInstance(getApplicationContext()).addToRequestQueue(apiRequest);
    }


    /**
     * Appends, without clearing, every self-made card whose category contains the subject name
     * plus "_selfmade"; with no match, the cursor is empty and nothing is added.
     */
    public final void loadLocalQuestions(){


        // With no "name" extra this is null, and string concatenation then gives the pattern
        // "null_selfmade".
        String select= getIntent().getStringExtra("name");


        String[] grades = SubjectCatalog.codes;

        // In a LIKE pattern "_" matches any single character, so "abc_selfmade" also matches a
        // category "abcXselfmade".
        String sel=select+"_selfmade";
        // Single quotes are doubled so the value stays inside the SQL string literal
        Cursor c = database.rawQuery("SELECT * FROM leitner_selfmade WHERE category LIKE '%" + sel.replace("'", "''") + "%'");
        if (c.moveToFirst()) {


            do {
                // Columns are read by position: 0 id, 1 question, 2 answer, and 4 category, with
                // column 3 skipped; the last argument is fixed at 0 for every local card, while
                // server cards take it from "leitner".
                questions.add(new FlashcardItem(c.getInt(0)
                        , c.getString(1), c.getString(2), c.getString(4),0));
            } while (c.moveToNext());
        }
    }

}
