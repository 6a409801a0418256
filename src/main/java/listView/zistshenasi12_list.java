/*
 * Shows a list of lessons fetched from a server and opens a lesson screen when one is tapped.
 * onCreate wires up the views, starts loadLessons and binds an adapter over the names list.
 * loadLessons posts a form request, and its reply either sends the user to the login screen or
 * fills the parallel names and ids lists and refreshes the list. A failed request, or a reply that
 * is not a lesson list, shows an offline panel whose retry button loads again. The "name", "share"
 * and "esm" extras of the starting intent feed the request, the toolbar and the next screen.
 */
package listView;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bist.R;
import com.example.bist.login;

import app.config.RequestQueueHolder;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import model.Keys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tabviews.s1_zist12;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import app.leitner.GradeTabsFragment;

public class zistshenasi12_list extends AppCompatActivity {

    /**
     * The intent built by the latest click.
     */
    public Intent intent;
    /**
     * Hidden at start, shown when loading fails, and hidden again when retry is pressed.
     */
    public LinearLayout offlineLayout;
    public Button tryAgain;
    public ListView lessonlist;
    /**
     * ids and names are parallel: the lesson at position i has name names.get(i) and id
     * ids.get(i), and both are filled by the same loop in loadLessons.
     */
    public final ArrayList<Integer> ids = new ArrayList();
    /**
     * The adapter set up in onCreate wraps this very list, so adding to it and then calling
     * notifyDataSetChanged is what updates the screen.
     */
    public final ArrayList<String> names = new ArrayList();
    public ProgressBar progressBar;
    public ImageView backBtn;
    public TextView toolbartxt;
    /**
     * Used here only for readEncryptedPref, which supplies the "param" field of the request.
     */
    public final GradeTabsFragment prefsReader = new GradeTabsFragment();

    /**
     * Views are looked up before loadLessons runs, so its callbacks can reach the progress bar,
     * panel and list; the click listener reads names and ids that only the reply fills.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zistshenasi12_list_layout);
        // The font loaded from the app's assets is applied only to the connection-failed text.
        Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Vazir-Medium-FD-WOL.ttf");
        offlineLayout = findViewById(R.id.notconnect);
        TextView failed = findViewById(R.id.conectionfailed);
        failed.setTypeface(typeface);
        offlineLayout.setVisibility(View.GONE);
        tryAgain = findViewById(R.id.tryagain);
        lessonlist = findViewById(R.id.zist12_listview);
        backBtn = findViewById(R.id.image_toolbar);
        toolbartxt = findViewById(R.id.text_toolbar);
        progressBar = findViewById(R.id.progressBar_lessonlist);
        // The title comes from the "esm" extra; with no such extra, setText receives null and the
        // title shows empty.
        toolbartxt.setText(getIntent().getStringExtra("esm"));

        // The request is queued before the adapter is attached below; this works because Volley
        // delivers the reply later on the main thread, after onCreate has returned.
        loadLessons();

        tryAgain.setOnClickListener(v -> {
            // Retry shows the progress bar and hides the panel, then clears names so the reloaded
            // lessons are not added after the old ones.
            progressBar.setVisibility(View.VISIBLE);
            offlineLayout.setVisibility(View.GONE);
            names.clear();
            loadLessons();
        });

        // Shown once the request is queued; it stays visible until a reply or an error hides it.
        progressBar.setVisibility(View.VISIBLE);
        // Back closes this screen without setting any result.
        backBtn.setOnClickListener(v -> finish());
        // simple_list_item_1 shows each name as a single line of text.
        ArrayAdapter<String> adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, this.names);
        lessonlist.setAdapter(adapter);

        // Every position does the same thing: it opens s1_zist12 with the lesson name as the
        // toolbar text and pass on this screen's "share" extra. The "name" extra is "s" + lesson
        // id + this screen's "name" extra. For example, id 7 with a name extra of "x" gives "s7x".
        lessonlist.setOnItemClickListener((parent, view, position, id_) -> {
            // The id is looked up by position in ids, so both lists must stay in step; for
            // position 2 with ids [4, 9, 13] the index is "13".
            String index = Integer.toString(ids.get(position));
            // Positions 0 through 30 each have their own case and larger ones go to default, but
            // every branch builds the same intent, so a change to the target screen or its extras
            // must be made in each branch.
            switch (position) {
                case 0:
                    intent = new Intent(view.getContext(), s1_zist12.class);
                    // If this screen was started without a "name" extra, string concatenation
                    // writes the text "null", giving "s7null" for id 7.
                    intent.putExtra("name", "s" + index + getIntent().getStringExtra("name"));
                    intent.putExtra("share", getIntent().getStringExtra("share"));
                    // The title passed on is the name shown in the tapped row.
                    intent.putExtra("texttoolbar", names.get(position));
                    startActivity(intent);
                    break;
                case 1:
                    intent = new Intent(view.getContext(), s1_zist12.class);
                    intent.putExtra("name", "s" + index + getIntent().getStringExtra("name"));
                    intent.putExtra("share", getIntent().getStringExtra("share"));
                    intent.putExtra("texttoolbar", names.get(position));
                    startActivity(intent);
                    break;
                case 2:
                    intent = new Intent(view.getContext(), s1_zist12.class);
                    intent.putExtra("name", "s" + index + getIntent().getStringExtra("name"));
                    intent.putExtra("share", getIntent().getStringExtra("share"));
                    intent.putExtra("texttoolbar", names.get(position));
                    startActivity(intent);
                    break;
                case 3:
                    intent = new Intent(view.getContext(), s1_zist12.class);
                    intent.putExtra("name", "s" + index + getIntent().getStringExtra("name"));
                    intent.putExtra("share", getIntent().getStringExtra("share"));
                    intent.putExtra("texttoolbar", names.get(position));
                    startActivity(intent);
                    break;
                case 4:
                    intent = new Intent(view.getContext(), s1_zist12.class);
                    intent.putExtra("name", "s" + index + getIntent().getStringExtra("name"));
                    intent.putExtra("share", getIntent().getStringExtra("share"));
                    intent.putExtra("texttoolbar", names.get(position));
                    startActivity(intent);
                    break;
                case 5:
                    intent = new Intent(view.getContext(), s1_zist12.class);
                    intent.putExtra("name", "s" + index + getIntent().getStringExtra("name"));
                    intent.putExtra("share", getIntent().getStringExtra("share"));
                    intent.putExtra("texttoolbar", names.get(position));
                    startActivity(intent);
                    break;

                case 6:
                    intent = new Intent(view.getContext(), s1_zist12.class);
                    intent.putExtra("name", "s" + index + getIntent().getStringExtra("name"));
                    intent.putExtra("share", getIntent().getStringExtra("share"));
                    intent.putExtra("texttoolbar", names.get(position));
                    startActivity(intent);
                    break;
                case 7:
                    intent = new Intent(view.getContext(), s1_zist12.class);
                    intent.putExtra("name", "s" + index + getIntent().getStringExtra("name"));
                    intent.putExtra("share", getIntent().getStringExtra("share"));
                    intent.putExtra("texttoolbar", names.get(position));
                    startActivity(intent);
                    break;
                case 8:
                    intent = new Intent(view.getContext(), s1_zist12.class);
                    intent.putExtra("name", "s" + index + getIntent().getStringExtra("name"));
                    intent.putExtra("share", getIntent().getStringExtra("share"));
                    intent.putExtra("texttoolbar", names.get(position));
                    startActivity(intent);
                    break;
                case 9:
                    intent = new Intent(view.getContext(), s1_zist12.class);
                    intent.putExtra("name", "s" + index + getIntent().getStringExtra("name"));
                    intent.putExtra("share", getIntent().getStringExtra("share"));
                    intent.putExtra("texttoolbar", names.get(position));
                    startActivity(intent);
                    break;
                case 10:
                    intent = new Intent(view.getContext(), s1_zist12.class);
                    intent.putExtra("name", "s" + index + getIntent().getStringExtra("name"));
                    intent.putExtra("share", getIntent().getStringExtra("share"));
                    intent.putExtra("texttoolbar", names.get(position));
                    startActivity(intent);
                    break;
                case 11:
                    intent = new Intent(view.getContext(), s1_zist12.class);
                    intent.putExtra("name", "s" + index + getIntent().getStringExtra("name"));
                    intent.putExtra("share", getIntent().getStringExtra("share"));
                    intent.putExtra("texttoolbar", names.get(position));
                    startActivity(intent);
                    break;
                case 12:
                    intent = new Intent(view.getContext(), s1_zist12.class);
                    intent.putExtra("name", "s" + index + getIntent().getStringExtra("name"));
                    intent.putExtra("share", getIntent().getStringExtra("share"));
                    intent.putExtra("texttoolbar", names.get(position));
                    startActivity(intent);
                    break;
                case 13:
                    intent = new Intent(view.getContext(), s1_zist12.class);
                    intent.putExtra("name", "s" + index + getIntent().getStringExtra("name"));
                    intent.putExtra("share", getIntent().getStringExtra("share"));
                    intent.putExtra("texttoolbar", names.get(position));
                    startActivity(intent);
                    break;
                case 14:
                    intent = new Intent(view.getContext(), s1_zist12.class);
                    intent.putExtra("name", "s" + index + getIntent().getStringExtra("name"));
                    intent.putExtra("share", getIntent().getStringExtra("share"));
                    intent.putExtra("texttoolbar", names.get(position));
                    startActivity(intent);
                    break;
                case 15:
                    intent = new Intent(view.getContext(), s1_zist12.class);
                    intent.putExtra("name", "s" + index + getIntent().getStringExtra("name"));
                    intent.putExtra("share", getIntent().getStringExtra("share"));
                    intent.putExtra("texttoolbar", names.get(position));
                    startActivity(intent);
                    break;
                case 16:
                    intent = new Intent(view.getContext(), s1_zist12.class);
                    intent.putExtra("name", "s" + index + getIntent().getStringExtra("name"));
                    intent.putExtra("share", getIntent().getStringExtra("share"));
                    intent.putExtra("texttoolbar", names.get(position));
                    startActivity(intent);
                    break;
                case 17:
                    intent = new Intent(view.getContext(), s1_zist12.class);
                    intent.putExtra("name", "s" + index + getIntent().getStringExtra("name"));
                    intent.putExtra("share", getIntent().getStringExtra("share"));
                    intent.putExtra("texttoolbar", names.get(position));
                    startActivity(intent);
                    break;
                case 18:
                    intent = new Intent(view.getContext(), s1_zist12.class);
                    intent.putExtra("name", "s" + index + getIntent().getStringExtra("name"));
                    intent.putExtra("share", getIntent().getStringExtra("share"));
                    intent.putExtra("texttoolbar", names.get(position));
                    startActivity(intent);
                    break;
                case 19:
                    intent = new Intent(view.getContext(), s1_zist12.class);
                    intent.putExtra("name", "s" + index + getIntent().getStringExtra("name"));
                    intent.putExtra("share", getIntent().getStringExtra("share"));
                    intent.putExtra("texttoolbar", names.get(position));
                    startActivity(intent);
                    break;
                case 20:
                    intent = new Intent(view.getContext(), s1_zist12.class);
                    intent.putExtra("name", "s" + index + getIntent().getStringExtra("name"));
                    intent.putExtra("share", getIntent().getStringExtra("share"));
                    intent.putExtra("texttoolbar", names.get(position));
                    startActivity(intent);
                    break;
                case 21:
                    intent = new Intent(view.getContext(), s1_zist12.class);
                    intent.putExtra("name", "s" + index + getIntent().getStringExtra("name"));
                    intent.putExtra("share", getIntent().getStringExtra("share"));
                    intent.putExtra("texttoolbar", names.get(position));
                    startActivity(intent);
                    break;
                case 22:
                    intent = new Intent(view.getContext(), s1_zist12.class);
                    intent.putExtra("name", "s" + index + getIntent().getStringExtra("name"));
                    intent.putExtra("share", getIntent().getStringExtra("share"));
                    intent.putExtra("texttoolbar", names.get(position));
                    startActivity(intent);
                    break;
                case 23:
                    intent = new Intent(view.getContext(), s1_zist12.class);
                    intent.putExtra("name", "s" + index + getIntent().getStringExtra("name"));
                    intent.putExtra("share", getIntent().getStringExtra("share"));
                    intent.putExtra("texttoolbar", names.get(position));
                    startActivity(intent);
                    break;
                case 24:
                    intent = new Intent(view.getContext(), s1_zist12.class);
                    intent.putExtra("name", "s" + index + getIntent().getStringExtra("name"));
                    intent.putExtra("share", getIntent().getStringExtra("share"));
                    intent.putExtra("texttoolbar", names.get(position));
                    startActivity(intent);
                    break;
                case 25: {
                    intent = new Intent(view.getContext(), s1_zist12.class);
                    intent.putExtra("name", "s" + index + getIntent().getStringExtra("name"));
                    intent.putExtra("share", getIntent().getStringExtra("share"));
                    intent.putExtra("texttoolbar", names.get(position));
                    startActivity(intent);
                    break;
                }
                case 26: {
                    intent = new Intent(view.getContext(), s1_zist12.class);
                    intent.putExtra("name", "s" + index + getIntent().getStringExtra("name"));
                    intent.putExtra("share", getIntent().getStringExtra("share"));
                    intent.putExtra("texttoolbar", names.get(position));
                    startActivity(intent);
                    break;
                }
                case 27: {

                    intent = new Intent(view.getContext(), s1_zist12.class);
                    intent.putExtra("name", "s" + index + getIntent().getStringExtra("name"));
                    intent.putExtra("share", getIntent().getStringExtra("share"));
                    intent.putExtra("texttoolbar", names.get(position));
                    startActivity(intent);
                    break;
                }

                case 28: {
                    intent = new Intent(view.getContext(), s1_zist12.class);
                    intent.putExtra("name", "s" + index + getIntent().getStringExtra("name"));
                    intent.putExtra("share", getIntent().getStringExtra("share"));
                    intent.putExtra("texttoolbar", names.get(position));
                    startActivity(intent);
                    break;
                }

                case 29: {
                    intent = new Intent(view.getContext(), s1_zist12.class);
                    intent.putExtra("name", "s" + index + getIntent().getStringExtra("name"));
                    intent.putExtra("share", getIntent().getStringExtra("share"));
                    intent.putExtra("texttoolbar", names.get(position));
                    startActivity(intent);
                    break;
                }

                case 30:
                    intent = new Intent(view.getContext(), s1_zist12.class);
                    intent.putExtra("name", "s" + index + getIntent().getStringExtra("name"));
                    intent.putExtra("share", getIntent().getStringExtra("share"));
                    intent.putExtra("texttoolbar", names.get(position));
                    startActivity(intent);
                    break;
                default:
                    // Positions above 30 do the same.
                    intent = new Intent(view.getContext(), s1_zist12.class);
                    intent.putExtra("name", "s" + index + getIntent().getStringExtra("name"));
                    intent.putExtra("share", getIntent().getStringExtra("share"));
                    intent.putExtra("texttoolbar", names.get(position));
                    startActivity(intent);
                    break;
            }
        });
    }

    /**
     * Sends one POST to the API URL and handles the reply on the main thread. It does not clear
     * the lists before adding, so callers empty names first, as the retry button does.
     */
    public void loadLessons() {

        String url = Keys.INSTANCE.apiUrl();
        // The saved phone number is read from the "phonenumber" preferences; when none is saved,
        // the fixed placeholder text is used, and that text is what gets sent.
        SharedPreferences sh = getApplicationContext().getSharedPreferences("phonenumber", MODE_PRIVATE);
        String phone = sh.getString("tel", "ورود/ثبت نام");
        // The reply is matched by its ending: an "upgrade" suffix, the fixed refusal text, and
        // otherwise a lesson list.
        StringRequest request = new StringRequest(Request.Method.POST, url, response -> {
            if (response.endsWith("upgrade")) {
                // Writes "upgrade" under the key "upgrade" with commit, which returns only after
                // the value is stored, before this screen is closed.
                SharedPreferences sh1 = getSharedPreferences("upgrade", MODE_PRIVATE);
                SharedPreferences.Editor editer = sh1.edit();
                editer.putString("upgrade", "upgrade");
                editer.commit();
                startActivity(new Intent(zistshenasi12_list.this, login.class));
                // finishAffinity closes this activity and those below it in the task that share
                // its affinity, so going back from the login screen does not lead here.
                finishAffinity();
                // The toast uses the application context, so it still shows while the activity is
                // finishing.
                Toast.makeText(getApplicationContext(), R.string.toastupgrade, Toast.LENGTH_LONG).show();
            } else if (response.endsWith("درخواست غیر مجاز")) {

                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), R.string.relog, Toast.LENGTH_LONG).show();

                // The stored number is reset to the same placeholder used as the default above.
                // apply writes it in the background, unlike the commit in the upgrade branch.
                SharedPreferences sh1 = getSharedPreferences("phonenumber", MODE_PRIVATE);
                SharedPreferences.Editor editer = sh1.edit();
                editer.putString("tel", "ورود/ثبت نام");
                editer.apply();


                startActivity(new Intent(zistshenasi12_list.this, login.class));
                finishAffinity();

            } else {
                JSONArray jsonArray = null;
                try {
                    // The first two characters of the reply are skipped before parsing; a reply of
                    // ok[{"name":"A","id":7}] adds "A" to names and 7 to ids.
                    jsonArray = new JSONArray(response.substring(2));
                    // An empty array adds nothing and still refreshes the list, leaving it empty
                    // with the panel hidden.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Each element must have a string "name" and an int "id". A missing or
                        // mistyped key stops parsing, and both lists are emptied again below.
                        names.add(jsonObject.getString("name"));
                        ids.add(jsonObject.getInt("id"));
                    }
                    ((ArrayAdapter) lessonlist.getAdapter()).notifyDataSetChanged();

                } catch (JSONException e) {
                    // a reply that is not such a list shows the retry panel, with no lesson
                    names.clear();
                    ids.clear();
                    offlineLayout.setVisibility(View.VISIBLE);
                }
            }
            // Runs for every reply, including the two branches that leave for the login screen.
            progressBar.setVisibility(View.GONE);
        }, error -> {
            // Any Volley error, such as a timeout or an HTTP error status, shows the retry panel.
            offlineLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }) {
            @Override
            public Map<String, String> getParams() {

                Map<String, String> map = new HashMap<>();
                map.put("param", prefsReader.readEncryptedPref(getApplicationContext(), "firstone"));
                // kind is this screen's "name" extra, the same value appended to lesson ids when a
                // row is tapped.
                map.put("kind", getIntent().getStringExtra("name"));
                // phone was captured when loadLessons ran, so a change to the saved number only
                // takes effect on the next call.
                map.put("phone", phone);
                // Manufacturer and model are joined with no separator, so "maker" and "m1" give
                // "makerm1".
                String device = Build.MANUFACTURER + Build.MODEL;
                map.put("model", device);
                // The version field is always the fixed text "10.0".
                map.put("version", "10.0");
                return map;
            }
        };
        // The request goes through the shared queue from RequestQueueHolder, which is obtained
        // with the application context.
        RequestQueueHolder.getInstance(getApplicationContext()).addToRequestQueue(request);
    }
}
