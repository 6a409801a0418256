/*
 * Supplies three fragment pages to a ViewPager2 hosted by an activity, and builds each page with
 * the same category and level strings. Position 0 is SoalatGridFragment, position 1 is
 * LessonGridFragment and position 2 is KindGridFragment.
 */
package app.flashcard;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;


import app.leitner.KindGridFragment;
import app.leitner.LessonGridFragment;
import app.leitner.SoalatGridFragment;

public final class CoursePagerAdapter extends FragmentStateAdapter {

    public final String category;
    public final String level;

    public CoursePagerAdapter(final FragmentActivity activity,
                              final String category,
                              final String level) {
        // The pages are managed by the activity's support fragment manager and are tied to its
        // lifecycle.
        super(activity.getSupportFragmentManager(), activity.getLifecycle());
        this.level = level;
        this.category = category;
    }

    @Override
    public Fragment createFragment(final int position) {
        switch (position) {
            case 1:
                return new LessonGridFragment(category, level);
            case 0:
                return new SoalatGridFragment(category, level );
            case 2:
                return new KindGridFragment(category, level);
            // This case is reached only if getItemCount exceeds 3; it repeats the position-2 page.
            default:
                return new KindGridFragment(category, level);
        }
    }

    @Override
    public int getItemCount() {
        return 3;
    }
}
