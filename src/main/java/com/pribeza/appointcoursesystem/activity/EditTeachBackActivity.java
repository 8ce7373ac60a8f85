/*
 * Lets a teacher edit their education background (degree, school and major), stored as JSON under
 * the shared-preferences key "teach_base_info". initData loads that JSON into baseInfo and fills
 * the three fields. Tapping the degree row opens a wheel dialog whose pick updates both the
 * display text and a numeric code. onBackClick copies the fields back into baseInfo, writes the
 * whole object back under the same key, and closes the screen.
 */
package com.pribeza.appointcoursesystem.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.alertDialog.NumWheelDialog;
import com.pribeza.appointcoursesystem.interfaceSelect.IScrollingFinish;
import com.pribeza.appointcoursesystem.utils.SharedPreManager;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.xxcobj.xxcteacher;

public class EditTeachBackActivity extends BaseActivity {
    /**
     * Working copy of the stored teacher record. It is never null once initData has run, because a
     * missing or empty stored string yields a fresh empty object.
     */
    private xxcteacher baseInfo;

    private RelativeLayout academic_layout;

    private EditText edit_academic_school;

    private EditText edit_academic_major;

    private TextView teachApp_TouName;

    /**
     * 选择滚轮
     */
    private NumWheelDialog wheelDialog;

    /**
     * 学历的等级列表
     */
    private String[] academicList;

    private TextView edit_teach_academic;

    private ScrollView scrollView;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_edit_teach_back_layout);
    }

    @Override
    public void initData() {
        // The same string is used as both arguments; onBackClick writes back with the identical
        // pair, so the two must change together.
        String baseStr = SharedPreManager.getInstance(this).getSharedPreferencesEntity("teach_base_info", "teach_base_info");
        if (StringUtils.isNotNullString(baseStr)) {
            baseInfo = JSON.parseObject(baseStr, xxcteacher.class);
        }

        // Fills the views, so initView must already have run and bound them; otherwise these calls
        // hit null fields.
        if (baseInfo != null) {
            edit_teach_academic.setText(StringUtils.formatString(baseInfo.getAcademic_display()));
            edit_academic_school.setText(StringUtils.formatString(baseInfo.getAcademic_school()));
            edit_academic_major.setText(StringUtils.formatString(baseInfo.getAcademic_major()));
        } else {
            // An empty record keeps the later setters in finished() and onBackClick from failing
            // when nothing was saved yet.
            baseInfo = new xxcteacher();
        }
    }

    @Override
    public void initListener() {
        academic_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                initWheelAcademicView();
            }
        });
    }

    private void initWheelAcademicView() {
        // Stops a second dialog from opening while one is already on screen. finished() clears the
        // field so the row can be tapped again.
        if (wheelDialog != null && wheelDialog.isShow()) {
            return;
        }

        // academicList comes from the resource array loaded in initView; if it is empty, tapping
        // the row does nothing.
        if (academicList.length > 0) {
            wheelDialog = new NumWheelDialog(this, academicList, true);

            if (baseInfo != null) {
                // Preselects the wheel entry whose text equals the saved display text. There is no
                // break, so with duplicate entries the last match wins; with no match the wheel
                // keeps its default position.
                for (int i = 0; i < academicList.length; i++) {
                    if (academicList[i].equals(StringUtils.formatString(baseInfo.getAcademic_display()))) {
                        wheelDialog.setCurrentItem(i);
                    }
                }
            }

            wheelDialog.DrawLayout();

            wheelDialog.setOnFinish(new IScrollingFinish() {

                @Override
                public void finished(int index) {
                    String rangeStr = academicList[index];
                    edit_teach_academic.setText(rangeStr);
                    baseInfo.setAcademic_display(rangeStr);
                    // The code is the 1-based position in academicList, so picking the third entry
                    // (index 2) stores "3". Reordering the resource array changes what stored
                    // codes mean.
                    baseInfo.setAcademic((index + 1) + "");
                    wheelDialog = null;
                }
            });
        }
    }

    @Override
    public void initView() {
        teachApp_TouName = (TextView) findViewById(R.id.head_title);
        academic_layout = (RelativeLayout) findViewById(R.id.teach_academic_layout);
        edit_academic_school = (EditText) findViewById(R.id.edit_academic_school_content);
        edit_academic_major = (EditText) findViewById(R.id.edit_academic_major_content);
        edit_teach_academic = (TextView) findViewById(R.id.edit_teach_academic);
        scrollView = (ScrollView) findViewById(R.id.edit_teach_back_scroll);

        teachApp_TouName.setText(getResString(R.string.text_1_7v3_57));
        academicList = getResources().getStringArray(R.array.academic_list);

        // Gives the scroll view focus so neither EditText holds it when the screen opens.
        scrollView.setFocusableInTouchMode(true);
        scrollView.requestFocus();
        scrollView.setFocusable(true);
    }

    /**
     * Saves without validation: empty text is stored as an empty string. The academic code is not
     * touched here; only a wheel pick changes it.
     */
    public void onBackClick(View v) {
        baseInfo.setAcademic_display(edit_teach_academic.getText().toString());
        baseInfo.setAcademic_school(edit_academic_school.getText().toString());
        baseInfo.setAcademic_major(edit_academic_major.getText().toString());

        SharedPreManager.getInstance(this).setSharedPreferencesEntity("teach_base_info",
                "teach_base_info", JSON.toJSONString(baseInfo));

        finish();
    }

    @Override
    public String getPageName() {
        return "编辑教育背景";
    }
}
