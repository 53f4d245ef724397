/*
 * Checks that the main screen's bottom tabs add a tab's fragment on its first visit and then
 * switch by hiding and showing fragments, not by replacing them. tabs() drops Glide's own fragment
 * so the counts cover tab fragments only.
 */
package com.seldalix.tongchengyixue;

import android.support.v4.app.Fragment;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainNewActivityTest extends AppTestBase {

    @Test
    public void eachTabShowsItsOwnFragmentAndHidesTheOthers() {
        MainNewActivity main = start(MainNewActivity.class);
        List<Fragment> fragments = tabs(main);
        // Only the first tab's fragment exists at start; the mine tab's fragment is added when
        // that tab is first chosen.
        assertEquals(1, fragments.size());
        click(main.findViewById(R.id.rb_mine));
        fragments = tabs(main);
        assertEquals(2, fragments.size());
        assertTrue(fragments.get(0).isHidden());
        assertFalse(fragments.get(1).isHidden());
        click(main.findViewById(R.id.rb_coach));
        // Going back to coach adds no fragment, and the same two fragments swap visibility.
        assertEquals(2, tabs(main).size());
        assertFalse(fragments.get(0).isHidden());
        assertTrue(fragments.get(1).isHidden());
    }

    /** The tabs' fragments (Glide adds a fragment of its own when a tab loads pictures). */
    private static List<Fragment> tabs(MainNewActivity main) {
        // Copied so that removeIf edits this list only, not the list the manager returned.
        List<Fragment> tabs = new java.util.ArrayList<>(main.getSupportFragmentManager().getFragments());
        tabs.removeIf(fragment -> fragment.getClass().getName().startsWith("com.bumptech.glide"));
        return tabs;
    }
}
