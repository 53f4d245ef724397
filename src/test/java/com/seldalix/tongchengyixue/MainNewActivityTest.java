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
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        assertEquals(1, fragments.size());
        click(main.findViewById(R.id.rb_mine));
        fragments = main.getSupportFragmentManager().getFragments();
        assertEquals(2, fragments.size());
        assertTrue(fragments.get(0).isHidden());
        assertFalse(fragments.get(1).isHidden());
        click(main.findViewById(R.id.rb_coach));
        assertEquals(2, main.getSupportFragmentManager().getFragments().size());
        assertFalse(fragments.get(0).isHidden());
        assertTrue(fragments.get(1).isHidden());
    }
}
