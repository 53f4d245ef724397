/*
 * Shows the user's uploaded books as a paged list filtered by audit state. newInstance stores the
 * type in the arguments, and init reads it, sends the first request and binds UploadAdapter to
 * dataBook. Each request asks TCYXManger for page number page with 20 rows. A successful reply
 * appends its rows, and the adapter's load-more callback raises page and requests again. Type 1
 * asks for UNDO records, and any other type asks for REJECT and PASS ones.
 */
package com.seldalix.tongchengyixue.user_upload;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.base.BaseFragment;
import com.seldalix.tongchengyixue.model.UserUploadBean;
import com.seldalix.tongchengyixue.utils.FastJsonTools;
import com.seldalix.tongchengyixue.utils.GlideUtils;
import com.seldalix.tongchengyixue.utils.TCYXManger;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserUploadFragment extends BaseFragment {

    private int type;
    /**
     * 1-based number of the last requested page. It is raised before each load-more and lowered
     * again when that request fails.
     */
    private int page=1;

    private UploadAdapter adapter;
    private List<UserUploadBean.DataBean.ListBean> dataBook;

    private RecyclerView mRv;

    private TextView tv_null;

    @Override
    protected int setLayout(LayoutInflater inflater) {
        return R.layout.fragment_user_upload;
    }

    public static UserUploadFragment newInstance(int num){
        UserUploadFragment fragment=new UserUploadFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("type",num);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onUserVisble() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The fragment must be created through newInstance, because the arguments Bundle supplies
        // type.
        type=getArguments().getInt("type");
        mRv=mMainView.findViewById(R.id.mRv);
        tv_null=mMainView.findViewById(R.id.tv_null);
        netWork();
        dataBook=new ArrayList<>();
        adapter=new UploadAdapter(R.layout.item_user_upload,dataBook);
        mRv.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Each load-more waits 1000 ms before it requests; the Handler posts to the looper
                // of the thread that calls onLoadMoreRequested.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        netWork();
                    }
                }, 1000);
            }
        });
    }

    private void netWork() {
        showLoadDialog();
        TCYXManger manger=new TCYXManger();
        // Type 1 gives ["UNDO"], for the first tab; type 2 gives ["REJECT", "PASS"], for the
        // record tab.
        String[] states=type==1?new String[]{"UNDO"}:new String[]{"REJECT","PASS"};
        manger.uploadBookPage(page,20,states,mRetrofit,new BaseSubscriber(){
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                dismissDialog();
                ToastUtils.showShort(e.message);
                // A failed next page is asked for again, with the same page number.
                if(page>1){
                    page--;
                    // loadMoreFail lets the user retry that page. A failing first page only shows
                    // the toast and leaves the list as it was.
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                dismissDialog();
                UserUploadBean bean= FastJsonTools.getBean(jsonObject.toString(),UserUploadBean.class);
                // A null bean or null data only closes the dialog, and page and the list stay
                // unchanged.
                if(bean!=null&&bean.getData()!=null){
                    if(bean.getData().getList()!=null&&bean.getData().getList().size()>0){
                        mRv.setVisibility(View.VISIBLE);
                        tv_null.setVisibility(View.GONE);
                        // Example: with totalPage 3, page 2 keeps load-more on and page 3 turns it
                        // off, so no fourth page is ever requested.
                        if(bean.getData().getTotalPage()>page){
                            adapter.setEnableLoadMore(true);
                        }else {
                            adapter.setEnableLoadMore(false);
                        }
                        // loadMoreComplete ends the loading footer before the new rows are
                        // appended after the earlier pages.
                        adapter.loadMoreComplete();
                        adapter.addData(bean.getData().getList());
                    }else if(page>1){
                        // An empty or missing next page ends paging; the earlier pages stay shown.
                        adapter.loadMoreEnd();
                    }else {
                        // An empty or missing first page hides the RecyclerView and shows tv_null.
                        mRv.setVisibility(View.GONE);
                        tv_null.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onFirstUserInvisble() {

    }

    /**
     * Binds one upload record: its margins, audit badge and time, cover image, title, subject name
     * and material name with the volume label.
     */
    private class UploadAdapter extends BaseQuickAdapter<UserUploadBean.DataBean.ListBean, BaseViewHolder> {

        public UploadAdapter(int layoutResId, @Nullable List<UserUploadBean.DataBean.ListBean> data) {
            super(layoutResId, data);
        }
        @Override
        protected void convert(BaseViewHolder helper, UserUploadBean.DataBean.ListBean item) {
            RecyclerView.LayoutParams ll=(RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
            // The first row gets a smaller top margin than the others; every row has the same
            // bottom margin.
            if(helper.getAdapterPosition()==0){
                ll.setMargins(0,mContext.getResources().getDimensionPixelSize(R.dimen.dp_10),0,mContext.getResources().getDimensionPixelSize(R.dimen.dp_13));
            }else {
                ll.setMargins(0,mContext.getResources().getDimensionPixelSize(R.dimen.dp_13),0,mContext.getResources().getDimensionPixelSize(R.dimen.dp_13));
            }
            ImageView img=helper.getView(R.id.iv_img);
            TextView tv_state=helper.getView(R.id.tv_state);
            TextView tv_time=helper.getView(R.id.tv_time);
            ImageView iv_state=helper.getView(R.id.iv_state);
            //审核状态:UNDO审核中,REJECT审核不通过,PASS审核通过
            if("UNDO".equals(item.getAuditState())){
                tv_state.setVisibility(View.VISIBLE);
                iv_state.setVisibility(View.GONE);
                tv_state.setText("审核中…");
                tv_time.setText("上传时间:"+item.getCreateTime());
            }else if("REJECT".equals(item.getAuditState())){
                tv_state.setVisibility(View.INVISIBLE);
                iv_state.setVisibility(View.VISIBLE);
                iv_state.setImageResource(R.drawable.ic_upload_no_pass);
                tv_time.setText("审核完成时间:"+item.getAuditTime());
            }else if("PASS".equals(item.getAuditState())){
                tv_state.setVisibility(View.INVISIBLE);
                iv_state.setVisibility(View.VISIBLE);
                iv_state.setImageResource(R.drawable.ic_upload_pass);
                tv_time.setText("审核完成时间:"+item.getAuditTime());
            }

            // "ONE" gives the first volume label; any other value, null included, gives the
            // second.
            String v="ONE".equals(item.getVolumeType())?"上册":"下册";
            GlideUtils.loadImg(mContext,item.getBookCover().getUrl(),img);
            helper.setText(R.id.tv_title,item.getName())
                    .setText(R.id.tv_tab,item.getSubjectInfo().getSubjectName())
                    .setText(R.id.tv_shu_name,item.getTeachingMaterial().getName()+v);
        }
    }
}
