/*
 * Feeds a ListView with media rows, each either a picture that opens full screen on tap or a video
 * whose play addresses are fetched by its vid. getView reuses rows through a ViewHolder. For video
 * rows, getUrlByVid asks TCYXManger for play info over the shared RetrofitUtils instance. On a
 * usable reply, setVideo turns the non-m3u8 entries into quality choices and configures the row's
 * ListCoverVideo player. Starting playback reports a task code through doTasks, and the kept
 * ListView reference lets fullscreen entry and exit move the list to the playing row.
 */
package com.seldalix.tongchengyixue.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.model.StsPlayInfoBean;
import com.seldalix.tongchengyixue.model.SwitchVideoModel;
import com.seldalix.tongchengyixue.model.VideoModelBean;
import com.seldalix.tongchengyixue.utils.AliVideoUtil;
import com.seldalix.tongchengyixue.utils.FastJsonTools;
import com.seldalix.tongchengyixue.utils.GlideUtils;
import com.seldalix.tongchengyixue.utils.ImageUtils;
import com.seldalix.tongchengyixue.utils.TCYXManger;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle;
import com.seldalix.tongchengyixue.utils.retrofit.RetrofitUtils;
import com.seldalix.tongchengyixue.weight.ListCoverVideo;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ListVideoAdapter extends BaseAdapter {


    /**
     * Starts empty, so getCount is 0 before setList. setList stores the caller's list itself, so
     * the caller's later changes appear after the next notify.
     */
    private List<VideoModelBean> list = new ArrayList<>();

    public List<VideoModelBean> getList() {
        return list;
    }

    public void setList(List<VideoModelBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Hold the last results of getScrollViewMiddle and getScrollViewheight, which recompute them
     * on every call.
     */
    private int scrollViewMiddle = 0;
    private int scrollViewHeight = 0;
    private ListView listView;
    private Context context;
    private LayoutInflater inflater;
    private RetrofitUtils mRetrofit;
    protected TCYXManger tcyxManger;

    /**
     * setVideo stamps this tag on every player together with its row position.
     */
    public static final String TAG = "ListNormalAdapter22";


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null and id 0 for every row, so callers read items through getList instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public ListVideoAdapter(Context context,ListView listView) {
        this.context = context;
        this.listView = listView;
        tcyxManger = new TCYXManger();
        inflater = LayoutInflater.from(context);
        mRetrofit = RetrofitUtils.getInstance(context).createBaseApi();

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final ViewHolder holder;
        // A new row inflates the layout once and caches its views in the holder; a recycled row
        // gets them back from its tag.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.list_video_item, null);
            holder.ivImg = view.findViewById(R.id.iv_img);
            holder.tvTitle = view.findViewById(R.id.tv_title);
            holder.lay_video = view.findViewById(R.id.lay_video);
            holder.gsyVideoPlayer = view.findViewById(R.id.video_item_player);
            holder.imageView = new ImageView(context);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final VideoModelBean vm = list.get(position);
        // Recording the bound item lets the play-info reply, which arrives later, check whether
        // the row still shows this item.
        holder.item = vm;
        holder.tvTitle.setText(vm.getName());

        // File type "PICTURE" shows the image and hides the player. "VIDEO" does the reverse, uses
        // the URL as the player cover, then fetches the playable addresses.
        if ("PICTURE".equals(vm.getFileType())) {
            holder.ivImg.setVisibility(View.VISIBLE);
            holder.lay_video.setVisibility(View.GONE);
            GlideUtils.loadImgMemoryCache(context, vm.getUrl(), holder.ivImg);
            holder.ivImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageUtils.fullScreen(context,vm.getUrl());
                }
            });
        } else if ("VIDEO".equals(vm.getFileType())) {
            holder.ivImg.setVisibility(View.GONE);
            holder.lay_video.setVisibility(View.VISIBLE);
            holder.gsyVideoPlayer.loadCoverImage(vm.getUrl(), R.mipmap.ic_ms_test);
            getUrlByVid(holder, vm, position);
        }
        return view;
    }

    private void getUrlByVid(final ViewHolder holder, final VideoModelBean vm, final int position) {
        // A failed request is ignored, so the row keeps only its cover image.
        tcyxManger.getVideoUrlByVid(vm.getVid(), mRetrofit, new BaseSubscriber() {

            @Override
            public void onSuccess(JSONObject object) throws JSONException {
                StsPlayInfoBean bean = FastJsonTools.getBean(object.toString(), StsPlayInfoBean.class);
                // A null or empty play list leaves the player showing only its cover. A row
                // recycled for another item meanwhile is left to that item's request.
                if (holder.item == vm && bean.getData().getPlayInfoList() != null && bean.getData().getPlayInfoList().size() > 0) {
                    setVideo(holder, vm, position, bean.getData().getPlayInfoList());
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {

            }
        });
    }

    class ViewHolder {
        ImageView ivImg;
        TextView tvTitle;
        ListCoverVideo gsyVideoPlayer;
        View lay_video;
        ImageView imageView;
        /** The item the row was last bound to. */
        VideoModelBean item;
    }

    /**
     * Each play entry whose format is not "m3u8" becomes a SwitchVideoModel, labelled by
     * AliVideoUtil.getDefinition, in the server's order. For example, entries mp4 SD, m3u8 HD and
     * mp4 HD give two choices, with SD first.
     */
    private void setVideo(final ViewHolder holder, final VideoModelBean bean, final int position, List<StsPlayInfoBean.DataBean.PlayInfoListBean> list) {

        List<SwitchVideoModel> videoModels = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if("m3u8".equals(list.get(i).getFormat())){
                continue;
            }
            String url = list.get(i).getPlayURL();
            String identification = AliVideoUtil.getDefinition(list.get(i).getDefinition());
            SwitchVideoModel myModel = new SwitchVideoModel(identification, url);
            videoModels.add(myModel);
        }
        // The first remaining source labels the default quality. With only m3u8 entries the
        // player keeps showing its cover.
        if (videoModels.isEmpty()) {
            return;
        }
        holder.gsyVideoPlayer.setmTypeText(videoModels.get(0).getName());
        holder.gsyVideoPlayer.setUp(videoModels, true, bean.getName());

        //隐藏title
        holder.gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);

        //隐藏返回键
        holder.gsyVideoPlayer.getBackButton().setVisibility(View.GONE);

        // Brings this row into the list's selection, using the position captured at setup, before
        // entering fullscreen.
        holder.gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //直接横屏
                listView.smoothScrollByOffset(position);
                listView.setSelection(position);
                holder.gsyVideoPlayer.startWindowFullscreen(context, false, true);
            }
        });

        // The tag and position tell GSYVideoPlayer which list row owns playback. Orientation in
        // fullscreen follows the video's size, losing audio focus does not release the player, and
        // touch gestures are off in the list.
        holder.gsyVideoPlayer.setPlayTag(TAG);
        holder.gsyVideoPlayer.setPlayPosition(position);
        holder.gsyVideoPlayer.setAutoFullWithSize(true);
        holder.gsyVideoPlayer.setReleaseWhenLossAudio(false);
        holder.gsyVideoPlayer.setShowFullAnimation(true);
        holder.gsyVideoPlayer.setIsTouchWiget(false);
        holder.gsyVideoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);

                // The reselection is posted 50 ms later on the current looper, so it runs after
                // the fullscreen-quit callback has returned.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.setSelection(position);
                    }
                },50);
            }

            @Override
            public void onClickStartIcon(String url, Object... objects) {
                // Reports "WATCH_VIDEO_RESOLVE" on every tap of the start icon, not only on the
                // first play.
                doTasks("WATCH_VIDEO_RESOLVE");
            }
        });
    }

    /**
     * Scrolls the target away from the screen edge: half the visible row span is subtracted for
     * rows in the upper half and added otherwise. With first visible row 10 and last 16, the
     * midpoint is 13 and the half span 3, so position 12 scrolls to 9 and position 15 to 18.
     */
    private void changeTextLocation(int position) {
        //列表中页的中间位置
        if (position <= (listView.getLastVisiblePosition() + listView.getFirstVisiblePosition()) / 2) {
            listView.smoothScrollToPosition(position - getScrollViewMiddle());
        } else {
            listView.smoothScrollToPosition(position + getScrollViewMiddle());
        }
    }

    /**
     * 获取listview高度的中点
     *
     * @return height / 2
     */
    private int getScrollViewMiddle() {
        scrollViewMiddle = getScrollViewheight() / 2;
        return scrollViewMiddle;
    }

    /**
     * 获取listview的高度
     *
     * @return LastVisiblePostion - FirstVisiblePostion
     */
    private int getScrollViewheight() {
        // A count of row positions, not pixels.
        scrollViewHeight = listView.getLastVisiblePosition() - listView.getFirstVisiblePosition();
        return scrollViewHeight;
    }

    /**
     * 完成任务
     */
    public void doTasks(String taskCode) {
        // Success is logged only when the reply's code field is 200; other codes and request
        // errors are dropped silently.
        tcyxManger.doTasks(taskCode,mRetrofit, new BaseSubscriber(){
            @Override
            public void onSuccess(JSONObject object) throws JSONException {
                if (object.getInt("code") == 200) {
                    LogUtils.d("完成任务~");
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {

            }
        });
    }
}
