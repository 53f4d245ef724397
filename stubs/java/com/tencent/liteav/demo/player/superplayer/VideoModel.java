// Stand-in for the Tencent LiteAV player demo (com.tencent.liteav.demo.player), not served by any registry here.
package com.tencent.liteav.demo.player.superplayer;

/** One video of a list: its cover and title. */
public class VideoModel {
    public String placeholderImage;
    public String title;
}
