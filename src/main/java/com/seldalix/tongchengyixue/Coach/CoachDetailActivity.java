/*
 * Shows one tutoring book: a header request fills the title, semester, material, description,
 * cover and collect state, a paged request fills a grid of page thumbnails four at a time, and a
 * comment request fills the comment list below. The page count from the header drives a spinner of
 * page ranges. A spinner selection sets pageNumber and reloads the grid through netPages, which
 * also runs on every onResume. The tapped tile index is kept in poss and in SPUtils under "coach",
 * so the same tile is marked whenever the grid is rebuilt, and a tap opens SubjectActivity for
 * that page. Sending a comment or toggling the collect state calls the server, then refreshes the
 * comment list or the collect icon.
 */
package com.seldalix.tongchengyixue.Coach;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.base.BaseActivity;
import com.seldalix.tongchengyixue.base.OnGlobalListener;
import com.seldalix.tongchengyixue.model.BookYeBean;
import com.seldalix.tongchengyixue.model.CollectBean;
import com.seldalix.tongchengyixue.model.CommentBean;
import com.seldalix.tongchengyixue.model.InfoBean;
import com.seldalix.tongchengyixue.model.YeBean;
import com.seldalix.tongchengyixue.utils.FastJsonTools;
import com.seldalix.tongchengyixue.utils.GlideUtils;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle;
import com.seldalix.tongchengyixue.weight.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CoachDetailActivity extends BaseActivity {
    private ArrayList<YeBean> ye_list;
    private TextView tv_title, tv_info, tv_content, tv_ye, tv_total;
    private NestedScrollView nestedScrollView;
    private ImageView iv_collect;
    private RecyclerView rv_list;
    private ImageView iv_fm;
    /**
     * 1-based index of the group of four pages that netPages asks for; the spinner sets it to the
     * selected position plus one, so position 2 requests the block labelled 第9~12页.
     */
    private int pageNumber;
    private int pageSize;
    private String id;
    /**
     * Index in yeBeans of the marked page tile, restored from SPUtils in initView and updated on
     * each tap. The key "coach" holds no book id, so one stored index is shared by every book
     * opened here.
     */
    int poss;
    private boolean isfirst;
    /**
     * Set after the first bind scrolls the grid to poss, so that scroll happens once per activity
     * instance; it is never reset, so later reloads do not scroll there again.
     */
    private boolean ischeck;
    private MaterialSpinner spinner;
    /**
     * Page count from the header response; it stays 0 until that reply arrives, and setSpinner
     * then builds only the placeholder item.
     */
    private int totalPage;
    /**
     * Backing list handed to the grid adapter; netPages clears and refills this same instance on
     * each load.
     */
    private ArrayList<BookYeBean.DataBean.ListBean> yeBeans;
    private View view_empty;
    private View lay_body;
    private TextView tv_empty;
    private Button comment_send_button;
    private RecyclerView commentListRecyclerView;
    /**
     * Backing list of the comment adapter, replaced in place by netComment.
     */
    private ArrayList<CommentBean.DataBean.ListBean> commentListBean = new ArrayList<>();
    private EditText inputCommentEditText;

    @Override
    protected int getResourcesId() {
        return R.layout.activity_coach_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        // Pans the window instead of resizing it when the keyboard opens, so the comment input
        // stays in view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        pageNumber = 1;
        pageSize = 10;
        id = getIntent().getStringExtra("id");
        yeBeans = new ArrayList<>();
        initView();
        // Header and comments are requested here, while the page grid is loaded from onResume, so
        // the grid also reloads when the user comes back from SubjectActivity.
        networdk();

        netComment();
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoachDetailActivity.this.finish();
            }
        });

        // Starts the screen at the top of the scroll view and at the first comment.
        nestedScrollView.smoothScrollTo(0, 0);
        commentListRecyclerView.smoothScrollToPosition(0);

        comment_send_button = (Button) findViewById(R.id.comment_send_button);
        comment_send_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputComment = inputCommentEditText.getText().toString();
                if (TextUtils.isEmpty(inputComment)) {
                    ToastUtils.showShort("请评论");
                    return;
                }
                // Kept disabled until the request finishes, so a second tap cannot post the same
                // text twice; both callbacks enable it again.
                comment_send_button.setEnabled(false);

                tcyxManger.addComment(id, inputComment, "", "", "", "", mRetrofit, new BaseSubscriber() {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        ToastUtils.showShort(e.message);
                        comment_send_button.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(JSONObject data) throws JSONException {
                        comment_send_button.setEnabled(true);
                        ToastUtils.showShort("评论成功");
                        inputCommentEditText.getText().clear();

                        KeyboardUtils.hideSoftInput(CoachDetailActivity.this);

                        // Reloads the whole list so the new comment appears.
                        netComment();
                    }
                });
            }
        });

        iv_collect = (ImageView) findViewById(R.id.iv_collect);
        view_empty = findViewById(R.id.lay_empty);
        lay_body = findViewById(R.id.lay_body);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        tv_empty.setText("答案解析正在施工中，先看看其它教辅吧");
        iv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same call toggles the state, and the reply text decides the icon: text
                // containing "已收藏" shows the filled icon, and anything else, including an empty
                // reply, shows the plain one.
                tcyxManger.collect(id, mRetrofit, new BaseSubscriber() {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        ToastUtils.showShort(e.message);
                    }

                    @Override
                    public void onSuccess(JSONObject data) throws JSONException {
                        CollectBean collectBean = FastJsonTools.getBean(data.toString(), CollectBean.class);
                        ToastUtils.showShort(collectBean.getData());
                        if (!TextUtils.isEmpty(collectBean.getData()) && collectBean.getData().contains("已收藏")) {
                            iv_collect.setBackgroundResource(R.drawable.shoucang_ok);
                        } else {
                            iv_collect.setBackgroundResource(R.drawable.shoucang);
                        }
                    }
                });
            }
        });


        // This listener only lasts until the first load, because initRecly clears all scroll
        // listeners of rv_list.
        rv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * Loads the book header. Errors are ignored, which leaves the header empty and totalPage at 0;
     * on data it fills the header and calls setSpinner again, now with the real page count.
     */
    private void networdk() {
        tcyxManger.counselingBook(id, mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {

            }

            @Override
            public void onSuccess(JSONObject data) throws JSONException {
                InfoBean infoBean = FastJsonTools.getBean(data.toString(), InfoBean.class);
                if (infoBean.getData() != null) {
                    totalPage = infoBean.getData().getTotalPage();
                    tv_total.setText("共" + totalPage + "页解析");
                    tv_title.setText(infoBean.getData().getName());
                    tv_info.setText(infoBean.getData().getSemester().getSemesterName() + "　" + infoBean.getData().getTeachingMaterial().getName());
                    if (infoBean.getData().isCollect()) {
                        iv_collect.setBackgroundResource(R.drawable.shoucang_ok);
                    } else {
                        iv_collect.setBackgroundResource(R.drawable.shoucang);
                    }
                    tv_content.setText(infoBean.getData().getDescription());

                    GlideUtils.loadImg(CoachDetailActivity.this, infoBean.getData().getBookCover().getUrl(), iv_fm);
                    setSpinner();
                }

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return, so the grid and its marked tile are rebuilt
        // from the current poss.
        netPages();
    }

    private void netPages() {
        showLoadDialog();
        // The page size is fixed at 4, matching the four-page ranges of the spinner items.
        tcyxManger.bookPageInfo(id, String.valueOf(pageNumber), String.valueOf(4), mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                dismissDialog();
            }

            @Override
            public void onSuccess(JSONObject data) throws JSONException {
                BookYeBean bookYeBean = FastJsonTools.getBean(data.toString(), BookYeBean.class);
                dismissDialog();
                if (bookYeBean.getData().getList() != null) {
                    // Last index of the previous list, taken before clearing: 3 after a full group
                    // of four and -1 on the first load. The grid is scrolled to it after the
                    // rebuild.
                    int len = yeBeans.size() - 1;
                    if (yeBeans.size() != 0) {
                        yeBeans.clear();
                    }
                    // An empty page list hides the body and shows the placeholder text set in
                    // init; a null list leaves both views as they were.
                    if (bookYeBean.getData().getList().size() == 0) {
                        view_empty.setVisibility(View.VISIBLE);
                        lay_body.setVisibility(View.GONE);
                    } else {
                        view_empty.setVisibility(View.GONE);
                        lay_body.setVisibility(View.VISIBLE);
                        yeBeans.addAll(bookYeBean.getData().getList());
                    }
                    // setSpinner builds its items once totalPage is known (also called when the
                    // header arrives, which may come after the pages).
                    setSpinner();

                    initRecly();
                    rv_list.scrollToPosition(len);
                }
            }
        });
    }

    /**
     * Errors are ignored. Only a non-empty reply replaces the list and hides the empty hint; an
     * empty or null reply keeps the earlier comments and hint. The adapter is rebuilt on each such
     * success.
     */
    private void netComment() {
        tcyxManger.getComment(id, mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
            }

            @Override
            public void onSuccess(JSONObject data) throws JSONException {
                CommentBean commentBean = FastJsonTools.getBean(data.toString(), CommentBean.class);
                if (commentBean != null && commentBean.getData() != null && commentBean.getData().getList() != null && commentBean.getData().getList().size() > 0) {
                    findViewById(R.id.ll_comment_null).setVisibility(View.GONE);
                    commentListBean.clear();
                    commentListBean.addAll(commentBean.getData().getList());
                    RecyclerViewUtils.initLiner(CoachDetailActivity.this, commentListRecyclerView, R.layout.comment_list, commentListBean, new OnGlobalListener() {
                        @Override
                        public <T> void logic(BaseViewHolder helper, T item) {
                            // The name shown is the nickname, falling back to the username when
                            // the nickname is empty.
                            CommentBean.DataBean.ListBean bean = (CommentBean.DataBean.ListBean) item;
                            ((TextView) helper.getView(R.id.name)).setText(TextUtils.isEmpty(bean.getUser().getNickname()) ? bean.getUser().getUsername() : bean.getUser().getNickname());
                            ((TextView) helper.getView(R.id.time)).setText(bean.getCreatedAt());
                            ((TextView) helper.getView(R.id.content)).setText(bean.getContent());
                            GlideUtils.loadHeadImg(activity, bean.getUser().getAvatar(), (ImageView) helper.getView(R.id.iv_head));
                        }
                    }, new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                        }
                    });
                }
            }
        });
    }

    private void setSpinner() {
        // Items are built only once. Later calls, including ones triggered by selecting an item,
        // keep the existing ranges; a "第0页" built before the header's page count came is rebuilt.
        if (spinner.getItems() != null && spinner.getItems().size() > 0 && !"第0页".equals(spinner.getItems().get(0))) {
            return;
        }
        List<Object> dataset = new ArrayList<>();
        // Builds one item for each full block of four pages, then one for the remainder. For
        // totalPage 10, n = 2 gives 第1~4页 and 第5~8页, and the remainder adds 第9~10页; for 9 the
        // remainder starts and ends at 9, giving 第9页.
        int n = totalPage / 4;
        int i = 0, j = 0;
        for (i = 0; i < n; i++) {
            int a = i * 4 + 1;
            int b = (i + 1) * 4;
            dataset.add("第" + a + "~" + b + "页");
        }
        if (totalPage % 4 != 0) {
            j = i * 4 + 1;
            dataset.add("第" + (j == totalPage ? String.valueOf(j) : j + "~" + totalPage) + "页");
        }

        // With no pages the single placeholder 第0页 is added, which the guard above lets the next
        // call replace.
        if (totalPage == 0) {
            dataset.add("第0页");
        }

        spinner.setItems(dataset);
        spinner.setBackgroundColor(getResources().getColor(R.color.white));
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // Item position p maps to page group p + 1, the same block its label names.
                pageNumber = position + 1;
                netPages();
            }
        });


    }

    private void initRecly() {
        // Marks only the tile at poss; when poss is outside the loaded list, no tile is marked.
        for (int i = 0; i < yeBeans.size(); i++) {
            if (i == poss) {
                yeBeans.get(i).setIsChecked(1);
            } else {
                yeBeans.get(i).setIsChecked(0);
            }
        }
        RecyclerViewUtils.initGrid(CoachDetailActivity.this, rv_list, R.layout.yelist_item, yeBeans, new OnGlobalListener() {
            @Override
            public <T> void logic(BaseViewHolder helper, T item) {

                // Runs inside the first bind, when the grid has laid-out children that
                // smoothMoveToPosition can measure.
                if (!ischeck) {
                    smoothMoveToPosition(rv_list, poss);
                    ischeck = true;
                }
                BookYeBean.DataBean.ListBean bean = (BookYeBean.DataBean.ListBean) item;
                ImageView imageView = (ImageView) helper.getView(R.id.iv_pic);
                TextView tv_if = (TextView) helper.getView(R.id.tv_if);
                TextView tv_ye = (TextView) helper.getView(R.id.tv_ye);
                GlideUtils.loadImg(CoachDetailActivity.this, bean.getBlankImage().getUrl(), imageView);
                tv_ye.setText("第" + bean.getPageNum() + "页");
                if (bean.getIsChecked() == 1) {
                    helper.getView(R.id.tv_if).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.tv_if).setVisibility(View.GONE);
                }
            }
        }, new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped page's data is read from the adapter, while yeBeans is the same list
                // and supplies its id below.
                BookYeBean.DataBean.ListBean listBean = (BookYeBean.DataBean.ListBean) adapter.getData().get(position);
                for (int i = 0; i < yeBeans.size(); i++) {
                    if (i == position) {
                        yeBeans.get(position).setIsChecked(1);
                        // Stores the position within the current group of four, not the absolute
                        // page number, and keeps it for the rebuild on return.
                        poss = position;
                        SPUtils.getInstance().put("coach", position);
                    } else {
                        yeBeans.get(i).setIsChecked(0);
                    }
                }

                // Redraws every tile so that only the tapped one shows the mark.
                adapter.notifyDataSetChanged();
                Intent intent = new Intent(CoachDetailActivity.this, SubjectActivity.class);
                intent.putExtra("id", yeBeans.get(position).getId());
                // Label such as 第7页/总30页 for page 7 of a 30-page book.
                intent.putExtra("page", "第" + listBean.getPageNum() + "页/总" + totalPage + "页");
                startActivity(intent);
            }
        }, 4);

        // initRecly runs on every load: the listener of the previous load goes first.
        rv_list.clearOnScrollListeners();
        rv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollHorizontally(1) is false once the grid cannot move any further right,
                // and reaching that end only logs.
                if (!recyclerView.canScrollHorizontally(1)) {
                    LogUtils.e("---");
                }


            }
        });


    }


    /**
     * 初始化控件
     */
    private void initView() {
        rv_list = (RecyclerView) findViewById(R.id.rv_ye);
        ye_list = new ArrayList<>();
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_fm = (ImageView) findViewById(R.id.iv_avatar);
        tv_info = (TextView) findViewById(R.id.tv_info);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_ye = (TextView) findViewById(R.id.tv_ye);
        tv_total = (TextView) findViewById(R.id.tv_total);
        nestedScrollView = (NestedScrollView) findViewById(R.id.lay_scrollview);
        // The tile index saved by the last tap, used by initRecly to mark a tile.
        poss = SPUtils.getInstance().getInt("coach");
        List<String> dataset = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            dataset.add("==");
        }
        spinner = (MaterialSpinner) findViewById(R.id.spinner);
        commentListRecyclerView = findViewById(R.id.comment_list);
        inputCommentEditText = findViewById(R.id.input_comment);
    }

    private int mToPosition;

    private boolean mShouldScroll;

    /**
     * 滑动到指定位置
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        // Child indices count only attached views, so the layout positions of the first and last
        // child bound the visible range.
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            int movePosition = position - firstItem;
            // Example: first visible 8, target 10 gives child 2, and scrolling by that child's top
            // aligns it with the top edge.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
            mToPosition = position;
            mShouldScroll = true;
        }
    }

    //获得屏幕的宽度
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getRealMetrics reports the whole display, including the space taken by system bars.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(outMetrics);
        return outMetrics.widthPixels;
    }
}
