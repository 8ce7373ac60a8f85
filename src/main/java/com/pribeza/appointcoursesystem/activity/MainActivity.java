/*
 * Welcome screen shown before login, offering login and registration. BaseActivity drives it
 * through setContentView, initData and initListener. There is no data to load, and only the two
 * buttons get this activity as their click listener.
 */
package com.pribeza.appointcoursesystem.activity;

import android.view.View;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.utils.SkipManager;

/**
 * 未登录首页：登录与注册的入口
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_main);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        findViewById(R.id.loginBtn).setOnClickListener(this);
        findViewById(R.id.registBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Every clicked view other than loginBtn is treated as the register button.
        if (view.getId() == R.id.loginBtn) {
            SkipManager.forward(this, LoginActivity.class);
        } else {
            SkipManager.forward(this, RegistActivity.class);
        }
    }

    @Override
    public String getPageName() {
        return "欢迎";
    }
}
