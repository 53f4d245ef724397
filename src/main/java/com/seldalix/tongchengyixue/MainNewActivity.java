/*
 * Hosts five tab fragments in one container and switches between them when the bottom radio group
 * changes. The position of an id in TAB_IDS is also the index into the fragments array and the
 * case number in createFragment, so the three must stay in the same order. A fragment is made and
 * added the first time its tab is chosen. After that, switching only hides the old one and shows
 * the new one, so each fragment keeps its state. Permission answers are passed on to every
 * fragment made so far.
 */
package com.seldalix.tongchengyixue;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.seldalix.tongchengyixue.Coach.MainFragment;
import com.seldalix.tongchengyixue.base.BaseFragmentActivity;
import com.seldalix.tongchengyixue.camera_search.CameraFragment;
import com.seldalix.tongchengyixue.explain.ExplainFragment;
import com.seldalix.tongchengyixue.mine.MineFragment;
import com.seldalix.tongchengyixue.study.StudyFragment;

/**
 * The main screen: a bottom tab bar over the five tabs' fragments, each made when its tab is
 * first chosen and then shown and hidden.
 */
public class MainNewActivity extends BaseFragmentActivity {
    private static final int[] TAB_IDS = {R.id.rb_coach, R.id.rb_study, R.id.rb_explain, R.id.rb_camera, R.id.rb_mine};
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    /**
     * -1 means no tab has been shown yet, so showTab has nothing to hide on its first call.
     */
    private int current = -1;

    @Override
    protected int getResourcesId() {
        return R.layout.activity_main_new;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        RadioGroup tabs = findViewById(R.id.rg_tab);
        tabs.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < TAB_IDS.length; i++) {
                if (TAB_IDS[i] == checkedId) {
                    showTab(i);
                }
            }
        });
        // Checking the first tab fires the listener above, which shows tab 0. The listener must be
        // set before this call, or the screen starts empty.
        tabs.check(R.id.rb_coach);
    }

    private Fragment createFragment(int tab) {
        switch (tab) {
            case 0:
                return new MainFragment();
            case 1:
                return new StudyFragment();
            case 2:
                return new ExplainFragment();
            case 3:
                return new CameraFragment();
            case 4:
                return new MineFragment();
            default:
                return new Fragment();
        }
    }

    private void showTab(int tab) {
        if (tab == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        // Example: choosing the study tab for the first time finds fragments[1] null, so a
        // StudyFragment is built and added. Coming back to that tab later only shows it again.
        if (fragments[tab] == null) {
            fragments[tab] = createFragment(tab);
            transaction.add(R.id.fl_content, fragments[tab]);
        } else {
            transaction.show(fragments[tab]);
        }
        transaction.commitAllowingStateLoss();
        current = tab;
    }

    /**
     * The tabs ask for permissions through this activity (CameraFragment), so they get the answers.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
