/*
 * Starts the course list for a tapped category. Names matching one of the first three gradeTitles
 * open AllCourses1 and any other name opens AllCourses; both get the name as "esm" and the item's
 * kind as "kind".
 */
package app.flashcard;

import android.content.Intent;
import android.view.View;

import com.example.bist.AllCourses;
import com.example.bist.AllCourses1;

import app.config.SubjectCatalog;
import app.model.CategoryItem;

public final class CategoryClickListener implements View.OnClickListener {
    public final CategoryAdapter adapter;
    public final CategoryItem item;

    public CategoryClickListener(CategoryAdapter adapter, CategoryItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Each comparison uses equals, so a name matches only when its text is exactly that
        // catalog title.
        if (item.name.equals(SubjectCatalog.gradeTitles[0]) || item.name.equals(SubjectCatalog.gradeTitles[1]) || item.name.equals(SubjectCatalog.gradeTitles[2])) {
            intent = new Intent(adapter.context, AllCourses1.class);
            intent.putExtra("esm", item.name);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity run from the adapter's context even when
            // that context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent = new Intent(adapter.context, AllCourses.class);
            intent.putExtra("esm", item.name);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("kind", item.kind);
        adapter.context.startActivity(intent);
    }
}
