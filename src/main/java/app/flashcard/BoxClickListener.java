/*
 * Handles a tap on a Leitner category box by opening the boxfragment screen for the item. It
 * records the currently selected tab both in the intent and in the "tabstate" preferences.
 */
package app.flashcard;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.example.bist.R;
import com.example.bist.boxfragment;
import com.google.android.material.tabs.TabLayout;

import app.items.LeitnerCategoryItem;

public final class BoxClickListener implements View.OnClickListener{
    public final LeitnerCategoryAdapter host;
    public final LeitnerCategoryItem item;

    public BoxClickListener(final LeitnerCategoryAdapter host, final LeitnerCategoryItem item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public  void onClick(final View v) {
        final Intent intent = new Intent(host.context.getApplicationContext(), boxfragment.class);
            intent.putExtra("name", item.name);
            // host.context must be a FragmentActivity whose layout contains R.id.tablayout, or the
            // cast or the getSelectedTabPosition call fails.
            final TabLayout tabs = ((FragmentActivity)host.context).findViewById(R.id.tablayout);
            intent.putExtra("message1", tabs.getSelectedTabPosition());
            final SharedPreferences.Editor editor = host.context.getSharedPreferences("tabstate", Context.MODE_PRIVATE).edit();
            editor.putInt("Tab",tabs.getSelectedTabPosition());
            // commit() writes synchronously, so the tab is stored before the new screen starts.
            editor.commit();

            // Starting from the view's context keeps the new screen in the current task; the
            // application context above only names the target class.
            v.getContext().startActivity(intent);
    }
}
