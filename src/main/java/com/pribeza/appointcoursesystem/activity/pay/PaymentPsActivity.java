/*
 * Menu screen for the payment password: one button opens ModificationPsActivity, the other opens
 * FirstForgetActivity in mode 1, while PayModeSelectActivity opens it in mode 0.
 */
package com.pribeza.appointcoursesystem.activity.pay;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;

//支付密码设置
public class PaymentPsActivity extends BaseActivity implements View.OnClickListener {

    private TextView index_name;
    private Button modification_ps_but,forget_ps_but;
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_payment_ps);
    }
    @Override
    public void initView() {
        index_name = (TextView) findViewById(R.id.head_title);
        modification_ps_but = (Button) findViewById(R.id.modification_ps_but);
        forget_ps_but = (Button) findViewById(R.id.forget_ps_but);
        index_name.setText("支付密码设置");

    }
    /**
     * Nothing is loaded; the screen only routes to the two password activities.
     */
    @Override
    public void initData() {
    }
    @Override
    public void initListener() {
        modification_ps_but.setOnClickListener(this);
        forget_ps_but.setOnClickListener(this);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.modification_ps_but:
                Intent intentModifi = new Intent(this,ModificationPsActivity.class) ;
                startActivity(intentModifi);
                break;

            case R.id.forget_ps_but:
                Intent intent = new Intent(this,FirstForgetActivity.class) ;
                // Mode 1 here, unlike the mode 0 passed by the payment screen. Neither screen is
                // started for a result, so nothing is refreshed when the user comes back.
                intent.putExtra("param_int_Function",1);
                startActivity(intent);
                break;
        }
    }

    public void onBackClick(View view) {
        finish();
    }

    @Override
    public String getPageName() {
        return "支付密码设置";
    }
}
