/*
 * Checks with Robolectric that calling TitleBar.hideDivider twice takes away exactly one child and
 * leaves an added action in place, two levels below the bar.
 */
package com.eldaza.chezhubang.android.base.widgets;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class TitleBarTest {

    @Test
    public void hidingTheDividerTwiceKeepsTheActions() {
        TitleBar bar = new TitleBar(RuntimeEnvironment.getApplication());
        int children = bar.getChildCount();
        TitleBar.Action share = new TitleBar.TextAction("分享") {
            @Override
            public void performAction(View view) {
            }
        };
        bar.addAction(share);
        bar.hideDivider();
        bar.hideDivider();
        // One fewer than the fresh bar: the action adds no direct child, and the two hides
        // together remove one.
        assertEquals(children - 1, bar.getChildCount());
        // The action's view must still sit in a container that the bar holds directly.
        assertSame(bar, bar.getViewByAction(share).getParent().getParent());
    }
}
