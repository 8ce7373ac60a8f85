/*
 * Hosts FollowFragment in the content frame, creating it with the int type read from the intent
 * extra "param_string_type" (default 0).
 */
package com.pribeza.appointcoursesystem.activity;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseFragmentActivity;
import com.pribeza.appointcoursesystem.activity.fragment.FollowFragment;

public class FollowActivity extends BaseFragmentActivity {

    public static final String Param_String_Type = "param_string_type";
    FollowFragment followFragment;
    private int currentType;

    @Override
    public void setContentView() {
        setContentView(R.layout.fragment_content_layout);
    }

    @Override
    public void initIntent() {
        super.initIntent();
        currentType = getIntent().getIntExtra(Param_String_Type, 0);
    }

    @Override
    public void initData() {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // An existing fragment is reused if initData runs again.
        if (followFragment == null) {
            followFragment = new FollowFragment(currentType);
        }
        // commitAllowingStateLoss lets the replace go through even after instance state was saved,
        // at the risk of the transaction not being restored.
        transaction.replace(R.id.content_frame, followFragment).commitAllowingStateLoss();
    }

    @Override
    public void initListener() {

    }

    @Override
    public String getPageName() {
        // This page reports no name.
        return null;
    }
    public void onBackClick(View v){
        finish();
    }
}
