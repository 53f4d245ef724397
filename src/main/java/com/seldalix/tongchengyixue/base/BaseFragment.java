package com.seldalix.tongchengyixue.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldalix.tongchengyixue.utils.TCYXManger;
import com.seldalix.tongchengyixue.utils.retrofit.RetrofitUtils;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;

/**
 * Base for the app's fragments. Subclasses give the layout and an init hook, and hear when they
 * become visible or hidden, the first time apart from the later ones: through show/hide in a tab
 * host, or through the user-visible hint in a ViewPager. A visible fragment also hears it is
 * visible again when it resumes after its first resume, as on return from another activity.
 */
public abstract class BaseFragment extends Fragment {
    protected View mMainView;
    protected Context mContext;
    protected Activity activity;
    protected TCYXManger tcyxManger = new TCYXManger();
    protected RetrofitUtils mRetrofit;
    private ProgressDialog loadDialog;
    private boolean prepared;
    private boolean firstVisible = true;
    private boolean firstInvisible = true;
    private boolean resumedOnce;

    protected abstract int setLayout(LayoutInflater inflater);

    protected abstract void init(Bundle savedInstanceState);

    protected abstract void onFirstUserVisible();

    protected abstract void onUserVisble();

    protected abstract void onFirstUserInvisble();

    protected abstract void onUserInvisible();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        mContext = activity;
        mRetrofit = RetrofitUtils.getInstance(context.getApplicationContext()).createBaseApi();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mMainView = inflater.inflate(setLayout(inflater), container, false);
        ButterKnife.bind(this, mMainView);
        init(savedInstanceState);
        return mMainView;
    }

    /**
     * The view is in the activity by now, so the first visible call can look up the activity's views.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        prepared = true;
        if (!isHidden() && getUserVisibleHint()) {
            visible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            invisible();
        } else {
            visible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumedOnce && !isHidden() && getUserVisibleHint()) {
            onUserVisble();
        }
        resumedOnce = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!prepared) {
            return;
        }
        if (isVisibleToUser) {
            visible();
        } else {
            invisible();
        }
    }

    private void visible() {
        if (firstVisible) {
            firstVisible = false;
            onFirstUserVisible();
        } else {
            onUserVisble();
        }
    }

    private void invisible() {
        if (firstInvisible) {
            firstInvisible = false;
            onFirstUserInvisble();
        } else {
            onUserInvisible();
        }
    }

    public void showLoadDialog() {
        if (loadDialog == null) {
            loadDialog = ProgressDialog.show(activity, "", "加载中");
            loadDialog.setCancelable(true);
        } else if (!loadDialog.isShowing()) {
            loadDialog.show();
        }
    }

    public void dismissDialog() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialog();
        // Subclasses register for events in init; a destroyed fragment must hear none.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
