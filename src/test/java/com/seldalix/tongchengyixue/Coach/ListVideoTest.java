/*
 * Robolectric tests of ListVideoActivity, which lists the explanation of one question in a
 * ListView backed by ListVideoAdapter. Each test logs in as its own number, opens a question id,
 * and waits for the adapter to fill. The tests then check row names and order, the picture dialog,
 * the video source and definition choice, the wrong-question toggle, and the omission of a box
 * without a picture. One test checks that a recycled row is not overwritten by a late answer meant
 * for another item. Rows are reached by forcing a layout of the ListView at a fixed size.
 */
package com.seldalix.tongchengyixue.Coach;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.seldalix.tongchengyixue.AppTestBase;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.adapter.ListVideoAdapter;
import com.seldalix.tongchengyixue.weight.ListCoverVideo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ListVideoTest extends AppTestBase {

    private ListVideoActivity open(String phone, String questionId) throws Exception {
        loginAs(phone);
        return Robolectric.buildActivity(ListVideoActivity.class, new Intent().putExtra("id", questionId)).setup().get();
    }

    /**
     * A ListView creates child views only for visible positions after layout. So it is measured
     * and laid out at 480 by 4000 pixels, tall enough for every row here, and the child index is
     * the position minus the first visible position.
     */
    private static View row(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    @Test
    public void theExplanationListsItsRowsInOrderAndAPictureOpensFullScreen() throws Exception {
        ListVideoActivity activity = open("13800000041", "b1-1-1");
        ListView list = activity.findViewById(R.id.video_list);
        ListVideoAdapter adapter = (ListVideoAdapter) list.getAdapter();
        waitFor(() -> adapter.getCount() == 5);
        // Expected row names, in adapter order.
        String[] names = {"题目1：", "题目2：", "讲解：", "名师点精：", "重要考点演讲："};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], adapter.getList().get(i).getName());
        }
        assertEquals("加错题本", ((TextView) activity.findViewById(R.id.tv_add_err)).getText().toString());
        // Row 0 is the picture row; its image loads asynchronously, and clicking it must open a
        // dialog.
        ImageView picture = row(list, 0).findViewById(R.id.iv_img);
        waitFor(() -> picture.getDrawable() != null);
        picture.performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aVideoRowPlaysItsSourcesAndSwitchesDefinition() throws Exception {
        ListVideoActivity activity = open("13800000042", "b1-2-1");
        ListView list = activity.findViewById(R.id.video_list);
        waitFor(() -> list.getAdapter().getCount() == 5);
        row(list, 2);
        ListCoverVideo player = row(list, 2).findViewById(R.id.video_item_player);
        waitFor(() -> player.getUrl() != null);
        // The first source set on the player is the file ending LD.mp4.
        assertTrue(player.getUrl().endsWith("v-b1-explain/LD.mp4"));

        // The definition label has no id here, so it is found inside the player by its text.
        TextView definition = findText(player, "标清");
        definition.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first child of the dialog's content view is the RecyclerView of choices; it must
        // hold two entries.
        RecyclerView choices = (RecyclerView) ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, choices.getAdapter().getItemCount());
        // measure(0, 0) is UNSPECIFIED in both directions. With the layout that follows,
        // findViewHolderForAdapterPosition can return a holder for position 1.
        choices.measure(0, 0);
        choices.layout(0, 0, 480, 400);
        choices.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Choosing the second entry switches the URL to SD.mp4 and flips the label.
        assertTrue(player.getUrl().endsWith("v-b1-explain/SD.mp4"));
        assertEquals("高清", definition.getText().toString());

        player.getStartButton().performClick();
        waitFor(() -> server.users.get("13800000042").tasks.containsKey("WATCH_VIDEO_RESOLVE"));
    }

    @Test
    public void theQuestionGoesIntoAndOutOfTheWrongQuestionBook() throws Exception {
        // Question b1-3-2 starts outside the book. ll_open toggles it in and out, and adding it
        // records COLLECT_QUESTION for the user.
        ListVideoActivity activity = open("13800000043", "b1-3-2");
        TextView label = activity.findViewById(R.id.tv_add_err);
        waitFor(() -> "加错题本".equals(label.getText().toString()));
        click(activity.findViewById(R.id.ll_open));
        waitFor(() -> "删除错题".equals(label.getText().toString()));
        assertEquals("添加成功", latestToast());
        waitFor(() -> server.users.get("13800000043").tasks.containsKey("COLLECT_QUESTION"));
        click(activity.findViewById(R.id.ll_open));
        waitFor(() -> "加错题本".equals(label.getText().toString()));
        assertEquals("删除成功~", latestToast());
    }

    @Test
    public void aBoxWithoutAPictureIsLeftOut() throws Exception {
        ListVideoActivity activity = open("13800000044", "b3-1-1");
        ListVideoAdapter adapter = (ListVideoAdapter) ((ListView) activity.findViewById(R.id.video_list)).getAdapter();
        // b3-1-1 gives four rows instead of five, so the explanation row moves up to index 1.
        waitFor(() -> adapter.getCount() == 4);
        assertEquals("讲解：", adapter.getList().get(1).getName());
    }

    @Test
    public void aLateAnswerLeavesARowRecycledForAnotherItemAlone() throws Exception {
        ListVideoActivity activity = open("13800000045", "b1-1-1");
        ListView list = activity.findViewById(R.id.video_list);
        ListVideoAdapter adapter = (ListVideoAdapter) list.getAdapter();
        waitFor(() -> adapter.getCount() == 5);
        // Imitates ListView recycling. A view made for position 2 is reused for position 0, then
        // position 4 is bound and awaited, giving any late answer for position 2 time to arrive.
        // The recycled view now belongs to row 0, so its player must still have no URL.
        View recycled = adapter.getView(2, null, list);
        adapter.getView(0, recycled, list);
        ListCoverVideo point = adapter.getView(4, null, list).findViewById(R.id.video_item_player);
        waitFor(() -> point.getUrl() != null);
        assertNull(((ListCoverVideo) recycled.findViewById(R.id.video_item_player)).getUrl());
    }

    /**
     * Depth-first search that checks the view itself before its children in index order. It
     * returns the first TextView whose text equals the given string, or null if none matches.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
