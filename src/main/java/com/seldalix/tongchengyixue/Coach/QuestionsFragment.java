/*
 * Only supplies the fragment_questions layout to BaseFragment; init and all four visibility
 * callbacks are empty, so the fragment adds no behaviour of its own.
 */
package com.seldalix.tongchengyixue.Coach;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.base.BaseFragment;

public class QuestionsFragment extends BaseFragment {

    @Override
    protected void init(Bundle savedInstanceState) {

    }


    @Override
    protected int setLayout(LayoutInflater inflater) {
        return R.layout.fragment_questions;
    }

    @Override
    protected void onFirstUserVisible() {
    }

    @Override
    protected void onUserVisble() {
    }

    @Override
    protected void onFirstUserInvisble() {
    }

    @Override
    protected void onUserInvisible() {
    }

}
