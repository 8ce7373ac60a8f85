/*
 * Routes a teacher who wants to publish a course according to their certification status.
 * PageSkipState is the entry point: it either opens the publish page at once or shows a
 * CustomDialog whose listener opens the publish page, the certification page or
 * TeachLoserActivity. Each page is started with startActivityForResult on the given activity. The
 * result therefore comes back to that activity's onActivityResult under the request code used
 * here. The class keeps no state, and each call works only on the activity passed in.
 */
package com.pribeza.appointcoursesystem.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.PublishCourseActivity;
import com.pribeza.appointcoursesystem.activity.TeachLoserActivity;
import com.pribeza.appointcoursesystem.activity.TeacherCertificationActivity;
import com.pribeza.appointcoursesystem.alertDialog.CustomDialog;
import com.pribeza.appointcoursesystem.data.Constant;
import com.pribeza.appointcoursesystem.xxcobj.xxccardname;

/**
 * 确需要认证,成功，失败的相应处理
 */
public class TeachVerified {

    /**
     * 处理老师认证状态的跳转
     * @param fatherActivity  启动的页面的 父类页面
     * @param cardname  老师认证信息
     */
    public static void PageSkipState(final Activity fatherActivity, xxccardname cardname) {
        // A null status means no certification yet, so the teacher is asked to certify before
        // publishing.
        if (cardname == null) {
            promptAuthentication(fatherActivity);
        } else if (cardname.isPass()) {
            // A passed certification goes straight to the publish page with no dialog.
            startNewCourseActivity(fatherActivity);
        } else {
            // isUnpass is checked only after isPass is false, so a status that is neither is
            // treated as under review.
            if (cardname.isUnpass()) {
                //审核失败
                PromptVeriFail(fatherActivity);
            } else {
                //审核中,直接写课
                startNewCourseActivity(fatherActivity);
            }
        }
    }

    /**
     * 失败的提示框
     * @param fatherActivity
     */
    private static void PromptVeriFail(final Activity fatherActivity) {
        final CustomDialog customDialog = new CustomDialog(fatherActivity, "提示", "稍后认证", "重新认证", "您还没有认证完成，认证失败，是否重新认证？");
        customDialog.setOnClickListener(new CustomDialog.onClickListener() {
            @Override
            public void oncClick(boolean isOk) {
                // A positive result still lets the teacher publish despite the failed review; the
                // other result opens TeachLoserActivity instead.
                if (isOk){
                    startNewCourseActivity(fatherActivity);
                }else{
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("StartIndex","1");
                    intent.putExtras(bundle);
                    intent.setClass(fatherActivity, TeachLoserActivity.class);
                    // This uses the literal 201 rather than a Constant request code, so the
                    // caller's onActivityResult must check 201 to see this page return.
                    fatherActivity.startActivityForResult(intent, 201);
                }
            }
        });
    }

    /**
     * 审核中的提示框
     * @param fatherActivity
     */
    private static void promptVerifing(final Activity fatherActivity) {
        CustomDialog customDialog=new CustomDialog(fatherActivity, "提示", "由于您的认证还在审核中，所以您开设的课程还不能被其他人看到，审核通过后将自动上线。", false);
        customDialog.setOnClickListener(new CustomDialog.onClickListener() {
            @Override
            public void oncClick(boolean isOk) {
                // Only a positive result opens the publish page; any other result does nothing
                // here.
                if (isOk){
                    startNewCourseActivity(fatherActivity);
                }
            }
        });
    }

    /**
     * 未认证提醒
     * @param fatherActivity
     */
    private static void promptAuthentication(final Activity fatherActivity) {
        CustomDialog customDialog=new CustomDialog(fatherActivity, "提示", "现在认证","稍后认证",  "实名认证有助于更好的获得学生的信任，是否认证？");
        customDialog.setOnClickListener(new CustomDialog.onClickListener() {
            @Override
            public void oncClick(boolean isOk) {
                // A positive result opens certification first, while declining still opens the
                // publish page, so this dialog never blocks publishing.
                if (isOk){
                    Intent intent=new Intent();
                    intent.setClass(fatherActivity, TeacherCertificationActivity.class);
                    Bundle bundle=new Bundle();
                    // StartIndex is stored as the string "1", as for TeachLoserActivity, so the
                    // receiving page must read it with getString and not getInt.
                    bundle.putString("StartIndex","1");
                    intent.putExtras(bundle);
                    fatherActivity.startActivityForResult(intent, Constant.RequestCoude_TeacherCertificationActivity);
                }else{
                    startNewCourseActivity(fatherActivity);
                }
            }
        });
    }

    /**
     * 开始创建课程
     * @param fatherActivity
     */
    public static void startNewCourseActivity(Activity fatherActivity) {
        Intent intent=new Intent();
        intent.setClass(fatherActivity, PublishCourseActivity.class);
        fatherActivity.startActivityForResult(intent, Constant.RequestCoude_PublishCourseActivity);
        // This must follow the start call, because Android applies the slide animation pair only
        // to the transition that was just started.
        fatherActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
