/*
 * Supplies six fragment pages, CategoryFragment7 through CategoryFragment12, to a ViewPager2 that
 * lives inside a fragment. Each position creates a new fragment instance with no arguments.
 */
package app.flashcard;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;


import app.leitner.CategoryFragment7;
import app.leitner.CategoryFragment8;
import app.leitner.CategoryFragment9;
import app.leitner.CategoryFragment10;
import app.leitner.CategoryFragment11;
import app.leitner.CategoryFragment12;

public final class TabPagerAdapter extends FragmentStateAdapter {

    public TabPagerAdapter(final Fragment fragment) {
        // The child fragment manager and the host fragment's lifecycle nest the pages inside that
        // fragment, so they are managed along with it.
        super(fragment.getChildFragmentManager(), fragment.getLifecycle());
    }

    @Override
    public Fragment createFragment(final int position) {
        // Page order: 0 CategoryFragment7, 1 CategoryFragment8, 2 CategoryFragment9, 3
        // CategoryFragment10, 4 CategoryFragment11, 5 CategoryFragment12. The default case is
        // reached only if getItemCount exceeds 6.
        switch (position) {
            case 1:
                return new CategoryFragment8();
            case 2:
                return new CategoryFragment9();
            case 0:
                return new CategoryFragment7();
            case 3:
                return new CategoryFragment10();
            case 4:
                return new CategoryFragment11();
            case 5:
                return new CategoryFragment12();
            default:
                return new CategoryFragment12();
        }
    }

    @Override
    public int getItemCount() {

        // Must stay in step with the switch; lowering it hides the higher pages.
        return 6;
    }
}
