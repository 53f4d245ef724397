package com.seldalix.tongchengyixue.user_upload;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.base.BaseActivity;
import com.seldalix.tongchengyixue.model.PhotoUrlBean;
import com.seldalix.tongchengyixue.model.UploadUrl2Bean;
import com.seldalix.tongchengyixue.model.UploadUrlBean;
import com.seldalix.tongchengyixue.utils.FastJsonTools;
import com.seldalix.tongchengyixue.utils.GlideUtils;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户上传书籍页面
 */
public class UploadBookActivity extends BaseActivity implements View.OnClickListener {


    private EditText et_name;
    private ImageView iv_1, iv_2, iv_del1, iv_del2;
    private ImageView iv_add1, iv_add2;
    /**
     * Read once from the launching intent in init and passed unchanged to uploadBook, where
     * xkString and bbString are wrapped in UploadUrl2Bean.
     */
    private String njString, sxString, xkString, bbString, isbm;//年级，上下册，学科，版别
    /**
     * Holds the URLs of uploaded analysis pages in the order of the page list, null until a page's
     * response arrives. It is cleared before each upload round.
     */
    private List<UploadUrlBean> dataResolves;
    private BookAdapter adapter;
    private UploadUrlBean bookCover, copyright;
    private TextView tv_upload, tv_hint_2;
    /**
     * An empty string marks that no photo has been chosen, and onClick uses that to decide between
     * opening the picker and previewing the photo.
     */
    private String coverPath = "", copyrightPath = "";

    private ContentLoadingProgressBar mProgressBar1, mProgressBar2;
    /**
     * Starts at 1 and is never reset, so a later upload round continues from wherever the previous
     * timer left it.
     */
    private int progressNum = 1;


    @Override
    protected int getResourcesId() {
        return R.layout.activity_upload_book;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        RecyclerView mRv = (RecyclerView) findViewById(R.id.mRv);
        tv_hint_2 = (TextView) findViewById(R.id.tv_hint_2);

        mProgressBar1 = (ContentLoadingProgressBar) findViewById(R.id.mProgressBar1);
        mProgressBar2 = (ContentLoadingProgressBar) findViewById(R.id.mProgressBar2);

        tv_upload = (TextView) findViewById(R.id.tv_upload);
        LinearLayout ll_back = (LinearLayout) findViewById(R.id.ll_back);
        LinearLayout ll_open = (LinearLayout) findViewById(R.id.ll_open);

        et_name = (EditText) findViewById(R.id.et_name);

        iv_del1 = (ImageView) findViewById(R.id.iv_delete_1);
        iv_del2 = (ImageView) findViewById(R.id.iv_delete_2);
        iv_1 = (ImageView) findViewById(R.id.iv_1);
        iv_add1 = (ImageView) findViewById(R.id.iv_add_hint_1);
        iv_2 = (ImageView) findViewById(R.id.iv_2);
        iv_add2 = (ImageView) findViewById(R.id.iv_add_hint_2);

        tv_upload.setOnClickListener(this);
        iv_1.setOnClickListener(this);
        iv_add1.setOnClickListener(this);
        iv_2.setOnClickListener(this);
        iv_add2.setOnClickListener(this);
        iv_del1.setOnClickListener(this);
        iv_del2.setOnClickListener(this);


        njString = getIntent().getStringExtra("nj");
        sxString = getIntent().getStringExtra("sx");
        xkString = getIntent().getStringExtra("xk");
        bbString = getIntent().getStringExtra("bb");
        isbm = getIntent().getStringExtra("isbm");
        dataResolves = new ArrayList<>();


        // The "-1" entry is the add tile and is kept as the last element; every other element is a
        // local file path, so the page count is always size minus one.
        List<String> list = new ArrayList<>();
        list.add("-1");
        adapter = new BookAdapter(R.layout.item_upload_book, list);
        mRv.setAdapter(adapter);

        //添加图片、查看大图
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The last position is always the "-1" add tile, so a click there opens the picker
                // with request code 300, which onActivityResult handles; any other position
                // previews that photo.
                if (position == UploadBookActivity.this.adapter.getData().size() - 1) {
                    //添加图片
                    Intent intent = new Intent(UploadBookActivity.this, UploadPhotoActivity.class);
                    intent.putExtra("num", 5);
                    startActivityForResult(intent, 300);
                } else {
                    //查看大图
                    Intent intent = new Intent(UploadBookActivity.this, MaxPhotoActivity.class);
                    intent.putExtra("path", UploadBookActivity.this.adapter.getData().get(position));
                    startActivity(intent);
                }
            }
        });


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only iv_delete is registered in convert, and the add tile hides it, so only page
                // items are removed. After deleting "/a" from ["/a","/b","-1"], the hint reads 1
                // page.
                if (view.getId() == R.id.iv_delete) {
                    //删除
                    UploadBookActivity.this.adapter.getData().remove(position);
                    UploadBookActivity.this.adapter.notifyDataSetChanged();
                    tv_hint_2.setText("已添加" + (UploadBookActivity.this.adapter.getData().size() - 1) + "页解析");
                }
            }
        });


        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ll_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UploadBookActivity.this, UploadNoticeActivity.class));
            }
        });

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_1:
            case R.id.iv_add_hint_1:
                //封皮
                if (coverPath.length() == 0) {
                    Intent intent = new Intent(this, UploadPhotoActivity.class);
                    intent.putExtra("num", 1);//封面
                    startActivityForResult(intent, 100);
                } else {
                    //查看大图
                    Intent intent = new Intent(this, MaxPhotoActivity.class);
                    intent.putExtra("path", coverPath);
                    startActivity(intent);
                }
                break;
            case R.id.iv_2:
            case R.id.iv_add_hint_2:
                //版权页
                if (copyrightPath.length() == 0) {
                    Intent intent = new Intent(this, UploadPhotoActivity.class);
                    intent.putExtra("num", 2);//版权
                    startActivityForResult(intent, 200);
                } else {
                    //查看大图
                    Intent intent = new Intent(this, MaxPhotoActivity.class);
                    intent.putExtra("path", copyrightPath);
                    startActivity(intent);
                }
                break;
            case R.id.iv_delete_1:
                // Clearing the path and the image restores the add state, so the next tap on the
                // tile opens the picker again.
                coverPath = "";
                iv_add1.setVisibility(View.VISIBLE);
                iv_del1.setVisibility(View.GONE);
                iv_1.setImageResource(0);
                break;
            case R.id.iv_delete_2:
                copyrightPath = "";
                iv_add2.setVisibility(View.VISIBLE);
                iv_del2.setVisibility(View.GONE);
                iv_2.setImageResource(0);
                break;
            case R.id.tv_upload:
                //上传数据
                //是否至少添加了一页解析页
                boolean isAdd = false;
                // Any entry other than the "-1" tile is a page path, so finding one is enough to
                // know at least one page was added.
                for (String path : adapter.getData()) {
                    if (!path.equals("-1")) {
                        isAdd = true;
                        break;
                    }
                }
                // Name, cover and at least one page are required. When several are missing, only
                // the first in the order name, cover, pages is reported.
                if (coverPath.length() > 0 &&  et_name.getText().toString().length()>0&& isAdd) {
                    //满足上传的条件(版权页可有可无)
                    uploadData();
                } else {
                    if(et_name.getText().toString().isEmpty()){
                        ToastUtils.showShort("请输入教辅名称");
                    }
                    else if (coverPath.length() == 0) {
                        ToastUtils.showShort("请添加封皮");
                    } else if (!isAdd) {
                        ToastUtils.showShort("请添加解析页");
                    }
                }
                break;
        }
    }

    private void uploadData() {
        // The dialog is closed by uploadPhoto on error or by uploadBook when it finishes.
        showLoadDialog();

        showTimeProgress();
        adapter.setUploadProgress(true);
        mProgressBar1.setVisibility(View.VISIBLE);
        mProgressBar2.setVisibility(View.VISIBLE);

        Map<String, File> map = new HashMap<>();
        map.put("fp", new File(coverPath));//封皮
        if (copyrightPath.length() > 0) {
            map.put("bq", new File(copyrightPath));//版权页
        }
        List<String> data = adapter.getData();
        for (String path : data) {
            if (path.equals("-1")) {
                continue;
            } else {
                map.put(path, new File(path));
            }
        }
        // Must be emptied before the chain starts, because the type 1 step appends one null per
        // page and completion is detected by no nulls remaining.
        dataResolves.clear();

        if (copyrightPath.length() > 0) {
            //有版权页
            uploadPhoto(coverPath, 0);
        } else {
            //无版权页
            uploadPhoto(coverPath, 1);
        }


    }

    /**
     * The timer runs for one second with a ten-second interval, so onTick adds at most one step
     * before onFinish fills and hides both bars. The bars follow this timer, not the server
     * responses.
     */
    private void showTimeProgress() {
        CountDownTimer countDownTimer = new CountDownTimer(1000, 10000) {
            @Override
            public void onTick(long millisUntilFinished) {
                progressNum++;
                mProgressBar1.setProgress(progressNum);
                mProgressBar2.setProgress(progressNum);
            }

            @Override
            public void onFinish() {
                mProgressBar1.setProgress(100);
                mProgressBar2.setProgress(100);
                mProgressBar1.setVisibility(View.GONE);
                mProgressBar2.setVisibility(View.GONE);
            }
        };
        countDownTimer.start();
    }


    private void uploadPhoto(String path, int type) {
        tcyxManger.uploadPhoto(new File(path), mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                dismissDialog();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                PhotoUrlBean mBean = FastJsonTools.getBean(jsonObject.toString(), PhotoUrlBean.class);
                if (mBean != null && mBean.getData() != null) {
                    if (type == 0) {
                        //上传封皮页成功
                        //继续上传版权页
                        UploadBookActivity.this.bookCover = new UploadUrlBean(mBean.getData().getUrl());
                        uploadPhoto(copyrightPath, 1);
                    } else if (type == 1) {
                        //上传版权页成功
                        //继续上传数据页
                        if (copyrightPath.isEmpty()) {
                            //无版权页(此次上传的是封皮)
                            UploadBookActivity.this.bookCover = new UploadUrlBean(mBean.getData().getUrl());
                        } else {
                            //有版权页
                            UploadBookActivity.this.copyright = new UploadUrlBean(mBean.getData().getUrl());
                        }

                        List<String> data = adapter.getData();
                        for (String path : data) {
                            if (path.equals("-1")) {
                                continue;
                            } else {
                                // All page requests start together and answer in any order, so
                                // each page's URL goes to its own place in the list.
                                dataResolves.add(null);
                                uploadPhoto(path, 2);
                            }
                        }
                    } else {
                        //上传解析页成功
                        dataResolves.set(adapter.getData().indexOf(path), new UploadUrlBean(mBean.getData().getUrl()));
                        // Every page has its URL once no place is left empty, so uploadBook runs
                        // on the last success.
                        if (!dataResolves.contains(null)) {
                            //全部上传成功
                            uploadBook();
                        }
                    }

                }
            }
        });
    }

    private void uploadBook() {
        // On success the dialog closes and UserUploadActivity is started with CLEAR_TOP, which
        // finishes activities above an existing instance of it. On error the server message is
        // shown.
        tcyxManger.uploadBook(bookCover, copyright, njString,
                isbm, et_name.getText().toString(), dataResolves, new UploadUrl2Bean(xkString), new UploadUrl2Bean(bbString)
                , sxString, mRetrofit, new BaseSubscriber() {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        dismissDialog();
                        ToastUtils.showShort(responeThrowable.message);
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) throws JSONException {
                        dismissDialog();
                        Intent intent = new Intent(UploadBookActivity.this, UserUploadActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 100) {
            coverPath = data.getStringExtra("path");
            // An empty path keeps coverPath empty, so the next tap on the tile opens the picker
            // again.
            if (!coverPath.isEmpty()) {
                //拍照成功
                iv_add1.setVisibility(View.GONE);
                GlideUtils.loadImgThumbnail(UploadBookActivity.this, "file://" + coverPath, iv_1);
                iv_del1.setVisibility(View.VISIBLE);
            } else {
                //拍照失败
                iv_del1.setVisibility(View.GONE);
                ToastUtils.showShort("获取照片失败，请重新拍照");
            }
        } else if (requestCode == 200 && resultCode == 200) {
            copyrightPath = data.getStringExtra("path");
            if (!copyrightPath.isEmpty()) {
                //拍照成功
                iv_add2.setVisibility(View.GONE);
                GlideUtils.loadImgThumbnail(this, "file://" + copyrightPath, iv_2);
                iv_del2.setVisibility(View.VISIBLE);
            } else {
                //拍照失败
                iv_del2.setVisibility(View.GONE);
                ToastUtils.showShort("获取照片失败，请重新拍照");
            }
        } else if (requestCode == 300 && resultCode == 300) {
            List<String> paths = data.getStringArrayListExtra("data");
            // The add tile is removed, the returned paths are reversed and appended, the hint is
            // set while the tile is absent, and then the tile is re-added. ["/a","-1"] plus
            // ["/x","/y"] gives ["/a","/y","/x","-1"] and a count of 3.
            adapter.getData().remove(adapter.getData().size() - 1);
            Collections.reverse(paths);
            adapter.addData(paths);
            tv_hint_2.setText("已添加" + adapter.getData().size() + "页解析");

            adapter.addData("-1");
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds each string either as the add tile ("-1") or as a page thumbnail with a delete button.
     */
    private class BookAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        /**
         * Set by setUploadProgress(true) when an upload starts, and cleared by an item timer's
         * onFinish.
         */
        private boolean uploadProgress;

        public BookAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView mIvAdd = helper.getView(R.id.iv_add);
            ImageView mIvDelete = helper.getView(R.id.iv_delete);
            ContentLoadingProgressBar mProgressBar = helper.getView(R.id.mProgressBar);
            ImageView mIv = helper.getView(R.id.iv);

            if ("-1".equals(item)) {
                mIvAdd.setVisibility(View.VISIBLE);
                mIvDelete.setVisibility(View.GONE);
                mIv.setImageResource(0);

            } else {
                mIvAdd.setVisibility(View.GONE);
                mIvDelete.setVisibility(View.VISIBLE);
                GlideUtils.loadImgThumbnail(mContext, "file://" + item, mIv);
            }

            helper.addOnClickListener(R.id.iv_delete);

            // Each bind while the flag is set starts a timer for that page's bar. The timer's
            // onFinish clears the flag and rebinds, which hides every bar and starts no new
            // timers.
            if (uploadProgress) {
                if ("-1".equals(item)) {
                    mProgressBar.setVisibility(View.GONE);

                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    showTimeProgress(mProgressBar);
                }

            } else {
                mProgressBar.setVisibility(View.GONE);

            }

        }


        public void setUploadProgress(boolean uploadProgress) {
            this.uploadProgress = uploadProgress;
            notifyDataSetChanged();
        }

        /**
         * Shared by every item timer and never reset, so all page bars advance from the same
         * counter.
         */
        private int progressNum;

        /**
         * Uses the same one-second run and ten-second interval as the activity's timer, so each
         * bar gets at most one tick before it is set to 100.
         */
        private void showTimeProgress(final ContentLoadingProgressBar mProgressBar) {
            CountDownTimer countDownTimer = new CountDownTimer(1000, 10000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    progressNum++;
                    mProgressBar.setProgress(progressNum);
                }

                @Override
                public void onFinish() {
                    mProgressBar.setProgress(100);
                    uploadProgress = false;
                    notifyDataSetChanged();
                }
            };
            countDownTimer.start();
        }


    }

}
