/*
 * Extends the standard GSY player with a cover ImageView beneath the player's own children and a
 * white text button in the bottom-start corner. setUp with a list remembers the definitions, the
 * caching flag and the title, and starts on the first entry. Tapping the button opens a dialog
 * listing every entry through SharpnessAdapter. Choosing one renames the button and sets the
 * player up again on that entry's URL. loadCoverImage fills the cover through Glide with a
 * placeholder.
 */
package com.seldalix.tongchengyixue.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.seldalix.tongchengyixue.adapter.SharpnessAdapter;
import com.seldalix.tongchengyixue.model.SwitchVideoModel;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;

/**
 * The player of an explanation row: a cover picture before it plays, and a button naming the
 * definition that opens the list of the others to switch to.
 */
public class ListCoverVideo extends StandardGSYVideoPlayer {
    private final ImageView coverImage;
    private final TextView switchText;
    private List<SwitchVideoModel> urls;
    private boolean cacheWithPlay;
    private String title;

    public ListCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        coverImage = new ImageView(context);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Index 0 puts the cover under every other child, so the player's controls stay drawn
        // above it.
        addView(coverImage, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        switchText = new TextView(context);
        switchText.setTextColor(Color.WHITE);
        switchText.setPadding(24, 12, 24, 12);
        addView(switchText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        switchText.setOnClickListener(v -> showSwitchDialog());
    }

    public void loadCoverImage(String url, int placeholderRes) {
        Glide.with(getContext()).load(url).apply(new RequestOptions().placeholder(placeholderRes)).into(coverImage);
    }

    public void setmTypeText(String text) {
        switchText.setText(text);
    }

    /**
     * urls must hold at least one entry, since the first is read. The button's text is not set
     * here, so callers give it with setmTypeText.
     */
    public boolean setUp(List<SwitchVideoModel> urls, boolean cacheWithPlay, String title) {
        this.urls = urls;
        this.cacheWithPlay = cacheWithPlay;
        this.title = title;
        // Hands over to the inherited single-URL setUp and returns its result.
        return setUp(urls.get(0).getUrl(), cacheWithPlay, title);
    }

    /**
     * A new dialog and adapter are built on each tap, so the list always shows the urls from the
     * latest setUp.
     */
    private void showSwitchDialog() {
        Dialog dialog = new Dialog(getContext());
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        SharpnessAdapter adapter = new SharpnessAdapter();
        adapter.setNewData(urls);
        adapter.setOnItemClickListener((a, view, position) -> {
            SwitchVideoModel model = urls.get(position);
            setmTypeText(model.getName());
            // Reuses the stored flag and title, so only the video source changes.
            setUp(model.getUrl(), cacheWithPlay, title);
            dialog.dismiss();
        });
        list.setAdapter(adapter);
        dialog.setContentView(list);
        dialog.show();
    }
}
