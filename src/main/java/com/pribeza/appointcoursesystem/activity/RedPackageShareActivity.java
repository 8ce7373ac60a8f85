/*
 * Prompts the user to share a red packet for the order whose id comes in the order_id extra.
 * Tapping share first asks the server through reqBonus_CheckShareRP. A success opens the share
 * dialog for that order, a failure closes the screen with result 1, and the close icon finishes it
 * without setting a result.
 */
package com.pribeza.appointcoursesystem.activity;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.sharesdk.ShareRPDialogUtil;
import com.pribeza.appointcoursesystem.utils.http.NetworkSession;
import com.pribeza.appointcoursesystem.utils.http.OnHttpResonseHandler;

/**
 * Function: 红包分享提示界面
 *
 */
public class RedPackageShareActivity extends BaseActivity {
    /**
     * Intent key for the order id; a missing extra leaves _order_id at 0.
     */
    public static String Param_Order_Id = "order_id";

    private int _order_id;

    ImageView close_img;
    TextView share_txt;

    public void initIntent() {
        super.initIntent();

        _order_id = this.getIntent().getIntExtra(Param_Order_Id, 0);
    }

    @Override
    public void setContentView() {
        this.setContentView(R.layout.activity_red_package_share_layout);
    }

    @Override
    public void initView() {
        share_txt = (TextView) findViewById(R.id.share_txt);
        close_img = (ImageView) findViewById(R.id.close_img);
    }

    @Override
    public void initListener() {
        share_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkSession.reqBonus_CheckShareRP(_order_id, new OnHttpResonseHandler() {
                    @Override
                    public void onSuccess(Object response) {
                        // The shared ShareRPDialogUtil instance is set up for this order before it
                        // is shown.
                        ShareRPDialogUtil shareDialogUtil = ShareRPDialogUtil.getInstance();
                        shareDialogUtil.initShareCourse(_order_id, "分享");
                        shareDialogUtil.show();
                    }

                    @Override
                    public void onFailure(int statusCode) {
                        setResult(1);
                        finish();
                    }
                });
            }
        });

        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Nothing is loaded here; the content comes from the layout alone.
     */
    @Override
    public void initData() {

    }

    @Override
    public void onMessageReceiver(Message msg) {

    }

    @Override
    public String getPageName() {
        return null;
    }

}
