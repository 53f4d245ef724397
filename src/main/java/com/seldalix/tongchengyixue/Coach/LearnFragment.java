/*
 * Fragment that only inflates fragment_learn; its init and visibility callbacks do nothing.
 */
package com.seldalix.tongchengyixue.Coach;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.base.BaseFragment;

public class LearnFragment extends BaseFragment {
    @Override
    protected int setLayout(LayoutInflater inflater) {
        return R.layout.fragment_learn;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisble() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onFirstUserInvisble() {

    }
}
