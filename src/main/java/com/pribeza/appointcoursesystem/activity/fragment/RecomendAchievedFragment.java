/*
 * Shows the referral data of the user held by xxcDataManager: the user's code, their referral
 * count, and their level with a trophy image and colour that depend on the level. Taps open four
 * other screens. initData asks the manager to refresh the user and then draws whatever user is
 * cached. Later refreshes reach the view through UserInfo_Changed messages handled in
 * onMessageReceiver. Returning from UseRecommendActivity with result code 1 asks for another
 * refresh, which is then redrawn through the same message path.
 */
package com.pribeza.appointcoursesystem.activity.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseFragment;
import com.pribeza.appointcoursesystem.activity.recomend.RecomendExplainActivity;
import com.pribeza.appointcoursesystem.activity.recomend.RecomendGradeExplainActivity;
import com.pribeza.appointcoursesystem.activity.recomend.RecomendManActivity;
import com.pribeza.appointcoursesystem.activity.recomend.UseRecommendActivity;
import com.pribeza.appointcoursesystem.data.Constant;
import com.pribeza.appointcoursesystem.overwrite.CustomTextView;
import com.pribeza.appointcoursesystem.utils.HandlerUtils;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxcuser;

public class RecomendAchievedFragment extends BaseFragment {
    private TextView head_title;
    private ImageView achieved_level_icon;
    private CustomTextView achieved_level_num;
    private LinearLayout recomend_people_layout,recomend_Level_layout;
    private CustomTextView recomend_people_num,recomend_level_num;
    private TextView recomend_code,recomend_code_function;
    private RelativeLayout recomend_code_use_layout;
    /**
     * Last user read by updateView. The referral-count click handler reads it, and it stays null
     * until a user is available.
     */
    xxcuser user;
    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recomend_achieved_layout,null,false);
    }

    @Override
    public void initView() {
        head_title=(TextView)currentView.findViewById(R.id.head_title);
        achieved_level_icon=(ImageView)currentView.findViewById(R.id.achieved_level_icon);
        achieved_level_num=(CustomTextView)currentView.findViewById(R.id.achieved_level_num);
        recomend_people_layout=(LinearLayout)currentView.findViewById(R.id.recomend_people_layout);
        recomend_Level_layout=(LinearLayout)currentView.findViewById(R.id.recomend_Level_layout);
        recomend_people_num=(CustomTextView)currentView.findViewById(R.id.recomend_people_num);
        recomend_level_num=(CustomTextView)currentView.findViewById(R.id.recomend_level_num);
        recomend_code=(TextView)currentView.findViewById(R.id.recomend_code);
        recomend_code_function=(TextView)currentView.findViewById(R.id.recomend_code_function);
        recomend_code_use_layout=(RelativeLayout)currentView.findViewById(R.id.recomend_code_use_layout);
        // setFlags replaces every paint flag with the underline flag alone, so anti-aliasing has
        // to be switched back on in the next line.
        recomend_code_function.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        recomend_code_function.getPaint().setAntiAlias(true);
        // getString is the Fragment method, which needs the fragment to be attached when initView
        // runs.
        head_title.setText(getString(R.string.text_v2_2_0_3));
    }

    @Override
    public void initData() {
        // The refresh is requested first, but updateView draws the user cached at this moment.
        // Newer data is drawn when onMessageReceiver gets UserInfo_Changed.
        xxcDataManager.GetInstance().checkAndUpdateUserInfo(true);
        updateView();
    }

    void updateView()
    {
        user=xxcDataManager.GetInstance().getUserInfo();
        // With no user, every view keeps its layout value.
        if(user!=null) {
            recomend_code.setText(user.getMy_code());
            recomend_people_num.setText(String.valueOf(user.getRecommend_count()));
            int recommend_lvl = user.getRecommend_level();
            recomend_level_num.setText(String.valueOf(recommend_lvl));
            achieved_level_num.setText(String.valueOf(recommend_lvl));
            // Level bands: 3 or below, including 0, is red; 4 to 5 is blue; 6 and above is yellow.
            // For example, level 5 shows blue and level 6 shows yellow.
            if (recommend_lvl <= 3) {
                achieved_level_icon.setImageResource(R.drawable.img_jiangbei_red_220x220);
                achieved_level_num.setTextColor(getResColor(R.color.color_red_d0));
            } else if (recommend_lvl <= 5) {
                achieved_level_icon.setImageResource(R.drawable.img_jiangbei_blue_220x220);
                achieved_level_num.setTextColor(getResColor(R.color.color_blue2));
            } else {
                achieved_level_icon.setImageResource(R.drawable.img_jiangbei_yellow_220x220);
                achieved_level_num.setTextColor(getResColor(R.color.color_orange));
            }
        }
    }
    @Override
    public void initListener() {
        recomend_people_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(fatherActivity,RecomendManActivity.class);
                // Without a user the extra is left out, so the started screen receives no count.
                if(user!=null)
                {
                    intent.putExtra("param_recommend_mannum",user.getRecommend_count());
                }
                startActivity(intent);
            }
        });

        recomend_Level_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(fatherActivity, RecomendGradeExplainActivity.class);
                startActivity(intent);
            }
        });
        recomend_code_use_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(fatherActivity, UseRecommendActivity.class);
                // The result comes back in onActivityResult under the same request code.
                startActivityForResult(intent, Constant.RequestCoude_UseRecommendActivity);
            }
        });

        recomend_code_function.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(fatherActivity, RecomendExplainActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void update(Bundle args) {

    }

    @Override
    public void onMessageReceiver(Message msg) {
        super.onMessageReceiver(msg);
        // Only user-info changes matter here. Every other message is handled by the base class
        // alone.
        if(msg.what== HandlerUtils.UserInfo_Changed)
        {
            updateView();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This only requests new user data and does not redraw. The view updates when the
        // UserInfo_Changed message reaches onMessageReceiver.
        if(requestCode==Constant.RequestCoude_UseRecommendActivity&&resultCode==1)
        {
            xxcDataManager.GetInstance().checkAndUpdateUserInfo(true);
        }
    }
}
