/*
 * Edits a requirement draft and submits it to the server. The draft is kept in one xxcrequirements
 * bean. initData restores the bean from a JSON string in shared preferences, or creates an empty
 * one. setMsg copies the bean into the form and attaches focus listeners that write text back into
 * it. Subject and area come back from child activities, the teaching mode from a wheel dialog, and
 * the time slots from grid toggles stored as bits. Back saves the bean as the draft. Submit checks
 * the fields, asks for confirmation and sends the bean; on success it clears the draft and
 * finishes with result 1.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.Adapter.LessonTimeListAdapter;
import com.pribeza.appointcoursesystem.activity.Adapter.LessonTimeSettingAdapter;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.alertDialog.DemandSubmitDialog;
import com.pribeza.appointcoursesystem.alertDialog.NumWheelDialog;
import com.pribeza.appointcoursesystem.common.MyApplication;
import com.pribeza.appointcoursesystem.data.Constant;
import com.pribeza.appointcoursesystem.entity.SpecializeBean;
import com.pribeza.appointcoursesystem.interfaceSelect.INterButton;
import com.pribeza.appointcoursesystem.interfaceSelect.IScrollingFinish;
import com.pribeza.appointcoursesystem.utils.BitSet64;
import com.pribeza.appointcoursesystem.utils.Logs;
import com.pribeza.appointcoursesystem.utils.SharedPreManager;
import com.pribeza.appointcoursesystem.utils.SkipManager;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.ToolsUtils;
import com.pribeza.appointcoursesystem.utils.Utility;
import com.pribeza.appointcoursesystem.utils.annotation.ViewInject;
import com.pribeza.appointcoursesystem.utils.http.NetworkSession;
import com.pribeza.appointcoursesystem.utils.http.OnHttpResonseHandler;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxcrequirements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//新需求

public class NewDemandActivity extends BaseActivity implements View.OnClickListener {

    //参数
    private xxcrequirements quirementBean = null;

    //界面UI
    private EditText DemaName;    //请输入需求名
    private EditText DemCondition;    //请输入学员情况 ....
    private EditText DemCoach;    //请输入辅导目标或要求..
    /**
     * Shows the course address taken from the area picker's result. It is never typed by the user.
     */
    private TextView DemProvince;
    private TextView teachApp_TouName;
    private EditText DemExplain;    //请输入其他说明..
    /**
     * Shows the chosen subject names joined by commas, as built in onActivityResult.
     */
    private TextView DemSBJ;
    /**
     * Price field. An empty field is stored in the bean as "0" when it loses focus, and submit
     * rejects that value.
     */
    private EditText DemCost;
    /**
     * Shows the teaching-mode label picked from _typeStr through the wheel dialog.
     */
    private TextView DemStuNum;

    private LinearLayout selSbj;
    private LinearLayout stu_num_layout;

    private RelativeLayout areaSel;

    private LinearLayout include_teachingbg;

    /**
     * Grid of time slots. A cell's position is the bit index flipped in _selected_time_flags when
     * it is tapped.
     */
    private GridView Dem_gridView;
    /**
     * Bound through the ViewInject annotation, not through findViewById in initView.
     */
    @ViewInject(id = R.id.Dem_time_list)
    private ListView Dem_time_list;

    private Button DemBtn;

    //授课方式类型
    private String[] _typeStr;

    //授课时间
    private List<String> _time_type_list;
    /**
     * Bits of the chosen time slots, seeded from the bean's course_plan. The same instance is
     * handed to the grid adapter, and each tap writes its value back into the bean.
     */
    private BitSet64 _selected_time_flags;

    /**
     * Holds the open wheel dialog, or null once a selection has finished. setWheelDialog checks it
     * so dialogs do not stack.
     */
    private NumWheelDialog _wheelDialog;  //类型滚轮的提示框
    private ScrollView newDomand_ScrollView;

    /**
     * A view that can take focus, used to pull focus off whichever EditText has it. That makes the
     * EditText's focus-loss listener store its text in the bean before submit or save reads it.
     */
    private TextView textConstraint;
    private DemandSubmitDialog demandSubmitDialog;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_new_demand);
    }

    /**
     * Binds the views. initData and setMsg use these fields, so this must have run before them.
     */
    @Override
    public void initView() {
        include_teachingbg = findViewById(R.id.head_bg_layout);
        teachApp_TouName = findViewById(R.id.head_title);
        DemaName = findViewById(R.id.DemaName);
        DemCondition = findViewById(R.id.DemCondition);
        DemCoach = findViewById(R.id.DemCoach);

        selSbj = findViewById(R.id.selSbj);
        stu_num_layout = findViewById(R.id.stu_num_layout);

        areaSel = findViewById(R.id.areaSel);

        Dem_gridView = findViewById(R.id.Dem_gridView);

        DemStuNum = findViewById(R.id.DemStuNum);

        DemExplain = findViewById(R.id.DemExplain);
        DemBtn = findViewById(R.id.DemBtn);
        DemSBJ = findViewById(R.id.DemSBJ);
        DemCost = findViewById(R.id.DemCost);
        DemProvince = findViewById(R.id.DemProvince);

        //定焦点用的
        textConstraint = findViewById(R.id.textConstraint_subject);
        newDomand_ScrollView=findViewById(R.id.newDomand_ScrollView);
    }

    @Override
    public void initData() {
        // Labels for the teaching modes shown by the wheel dialog. ToolsUtils.typeConvert maps
        // between a label and the value stored in the bean.
        _typeStr = MyApplication.msCurrent.getResources().getStringArray(R.array.course_type);

        //需求
        String content = SharedPreManager.getInstance(this).getSharedPreferencesEntity("demandBean", "demandBean");
        // An empty string is what SubmitData writes after a successful submit, so the next open
        // starts with a fresh bean instead of the old draft.
        if (StringUtils.isNotNullString(content)) {
            quirementBean = JSON.parseObject(content, xxcrequirements.class);
        } else {
            quirementBean = new xxcrequirements();
        }

        include_teachingbg.setBackgroundColor(getResources().getColor(R.color.color_orange_old));
        teachApp_TouName.setText("新需求");

        findViewById(R.id.head_right_layout).setVisibility(View.INVISIBLE);

        // Seeding the bits from the stored plan makes slots chosen in an earlier session show as
        // selected. A fresh bean gives a plan of 0, so no slots are selected.
        _selected_time_flags = new BitSet64(quirementBean.getCourse_plan());
        //授课时段
        _time_type_list = Arrays.asList(getResources().getStringArray(R.array.course_time));
        LessonTimeSettingAdapter lessonTimeAdapter = new LessonTimeSettingAdapter(getApplication(), _time_type_list, _selected_time_flags, 2);
        Dem_gridView.setAdapter(lessonTimeAdapter);
        Dem_gridView.setOnItemClickListener(new OnItemClickLst());

        // This local list shadows the field of the same name. It holds the time ranges listed
        // under the grid. The list is sized to its children because it sits inside the ScrollView.
        List<String> _time_type_list = Arrays.asList(getResources().getStringArray(R.array.course_time_list));
        LessonTimeListAdapter listAdapter = new LessonTimeListAdapter(getApplication(), _time_type_list);
        Dem_time_list.setAdapter(listAdapter);
        Utility.setListViewHeightBasedOnChildren(Dem_time_list);
    }

    /**
     * Fills every view from the bean and installs the focus listeners. The text fields reach the
     * bean only when they lose focus, so the bean lags behind typing until focus moves elsewhere.
     */
    private void setMsg() {
        DemaName.setText(StringUtils.formatString(quirementBean.getTitle()));
        //处理EditText焦点事件
        DemaName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                              @Override
                                              public void onFocusChange(View view, boolean b) {
                                                  // Focus gain only clears the hint. Focus loss
                                                  // commits: an empty or blank field restores the hint
                                                  // and stores "". Otherwise the trimmed,
                                                  // emoji-filtered text is stored and written back, so
                                                  // the field shows exactly what was saved; for
                                                  // example "  Math  " becomes "Math".
                                                  if (b) {
                                                      //有焦点隐藏提示字
                                                      DemaName.setHint("");
                                                  } else {
                                                      if ((DemaName.getText() + "").trim().isEmpty()) {
                                                          DemaName.setHint(R.string.text_1_6v_2);
                                                          quirementBean.setTitle("");
                                                      } else {
                                                          quirementBean.setTitle(StringUtils.getInstance().filterEmoji((DemaName.getText() + "").trim()));
                                                          DemaName.setText(quirementBean.getTitle());
                                                      }
                                                  }
                                              }
                                          }
        );


        DemSBJ.setText(StringUtils.formatString(quirementBean.getSubject_name()));
        DemCondition.setText(StringUtils.formatString(quirementBean.getOwner_intro()));
        //处理EditText焦点事件
        DemCondition.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                                  @Override
                                                  public void onFocusChange(View view, boolean b) {
                                                      if (b) {
                                                          //有焦点隐藏提示字
                                                          DemCondition.setHint("");
                                                      } else {
                                                          if ((DemCondition.getText() + "").trim().isEmpty()) {
                                                              DemCondition.setHint(R.string.text_1_6v_3);
                                                              quirementBean.setOwner_intro("");
                                                          } else {
                                                              quirementBean.setOwner_intro(StringUtils.getInstance().filterEmoji((DemCondition.getText() + "").trim()));
                                                              DemCondition.setText(quirementBean.getOwner_intro());
                                                          }
                                                      }
                                                  }
                                              }
        );
        DemCoach.setText(StringUtils.formatString(quirementBean.getOwner_forward()));
        //处理EditText焦点事件
        DemCoach.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                              @Override
                                              public void onFocusChange(View view, boolean b) {
                                                  if (b) {
                                                      //有焦点隐藏提示字
                                                      DemCoach.setHint("");
                                                  } else {
                                                      if ((DemCoach.getText() + "").trim().isEmpty()) {
                                                          DemCoach.setHint(R.string.text_1_6v_4);
                                                          quirementBean.setOwner_forward("");
                                                      } else {
                                                          quirementBean.setOwner_forward(StringUtils.getInstance().filterEmoji((DemCoach.getText() + "").trim()));
                                                          DemCoach.setText(quirementBean.getOwner_forward());
                                                      }
                                                  }
                                              }
                                          }
        );
        // The stored teaching-mode value is converted back into its display label for this
        // TextView.
        DemStuNum.setText(ToolsUtils.typeConvert(quirementBean.getCourse_classmate_type()));
        DemCost.setText(quirementBean.getCourse_price());
        //处理EditText焦点事件
        DemCost.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                             @Override
                                             public void onFocusChange(View view, boolean b) {
                                                 if (b) {
                                                     //有焦点隐藏提示字
                                                     DemCost.setHint("");
                                                 } else {
                                                     // A blank price is stored as "0". The submit check
                                                     // treats that as an unreasonable price.
                                                     if ((DemCost.getText() + "").trim().isEmpty()) {
                                                         DemCost.setHint(R.string.text_1_6v_4);
                                                         quirementBean.setCourse_price("0");
                                                     } else {
                                                         // Unlike the other fields, the price is stored as
                                                         // typed, without trimming or emoji filtering.
                                                         quirementBean.setCourse_price(DemCost.getText().toString());
                                                         DemCost.setText(quirementBean.getCourse_price());
                                                     }
                                                 }
                                             }
                                         }
        );

        DemProvince.setText(StringUtils.formatString(quirementBean.getCourse_address()));
        DemExplain.setText(StringUtils.formatString(quirementBean.getOthers()));
        //处理EditText焦点事件
        DemExplain.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                                @Override
                                                public void onFocusChange(View view, boolean b) {
                                                    if (b) {
                                                        //有焦点隐藏提示字
                                                        DemExplain.setHint("");
                                                    } else {
                                                        if ((DemExplain.getText() + "").trim().isEmpty()) {
                                                            DemExplain.setHint(R.string.text_1_6v_4);
                                                            quirementBean.setOthers("");
                                                        } else {
                                                            quirementBean.setOthers(StringUtils.getInstance().filterEmoji((DemExplain.getText() + "").trim()));
                                                            DemExplain.setText(quirementBean.getOthers());
                                                        }
                                                    }
                                                }
                                            }
        );

    }

    /**
     * True only while the confirmation dialog is open. It stops a second tap on submit from
     * opening another dialog, and both dialog buttons reset it.
     */
    private boolean isRunSubmit = false;

    //提交
    private void submit() {
        //用这个TextView来获取焦点
        textConstraint.setFocusableInTouchMode(true);
        // Moving focus here first fires the focused EditText's focus-loss listener. That commits
        // its text to the bean before the checks below read it and before SubmitData sends it.
        textConstraint.requestFocus();
        textConstraint.setFocusable(true);

        if (quirementBean != null) {
            // The checks run in a fixed order, and the first failure shows its toast and stops.
            // Most text checks pass if either the bean or the view holds a value. The teaching
            // mode and time plan are checked only on the bean.
            if (StringUtils.isNullString(quirementBean.getTitle()) && StringUtils.isNullString(DemaName.getText().toString())) {
                setToast("请填写需求名..");
            } else if (StringUtils.isNullString(quirementBean.getSubject_name()) && StringUtils.isNullString(DemSBJ.getText().toString())) {
                setToast("请选择学科..");
            } else if (StringUtils.isNullString(quirementBean.getOwner_intro()) && StringUtils.isNullString(DemCondition.getText().toString())) {
                setToast("请填写学员情况..");
            } else if (StringUtils.isNullString(quirementBean.getOwner_forward()) && StringUtils.isNullString(DemCoach.getText().toString())) {
                setToast("请填写辅导目标或者要求..");
            } else if (StringUtils.isNullString(quirementBean.getCourse_classmate_type())) {
                setToast("请选择授课方式..");
            } else if (StringUtils.isNullString(quirementBean.getCourse_price()) && StringUtils.isNullString(DemCost.getText().toString())) {
                setToast("请填写课时收费..");
            }else if (DemCost.getText().toString().equals("0") || "0".equals(quirementBean.getCourse_price())) {
                setToast("课时收费不合理..");
            } else if (StringUtils.isNullString(quirementBean.getCourse_address()) && StringUtils.isNullString(DemProvince.getText().toString())) {
                setToast("请选择授课区域..");
            } else if (quirementBean.getCourse_plan() == 0) {
                setToast("请设置授课时间段..");
            } else if (StringUtils.isNullString(quirementBean.getOthers()) && StringUtils.isNullString(DemExplain.getText().toString())) {
                setToast("请填写其他说明..");
            }

            else if (isRunSubmit) {
                setToast("正在处理请稍后操作!");
            } else {
                // Set before the dialog appears. It covers only the dialog's lifetime, since both
                // buttons clear it.
                isRunSubmit = true;

                demandSubmitDialog= new DemandSubmitDialog(NewDemandActivity.this);
                demandSubmitDialog.setListener(new INterButton() {
                    @Override
                    public void PositiveButton() {

                        // The flag is cleared before the request starts, so it does not cover the
                        // network call itself.
                        isRunSubmit = false;
                        SubmitData();

                    }

                    @Override
                    public void NegativeButton() {
                        isRunSubmit = false;
                    }
                });
                demandSubmitDialog.showAttentionDialog();

            }
        }
    }

    /**
     * Sends the whole bean. Only onSuccess is overridden here. The response is cast to a list of
     * requirements and merged into the xxcDataManager store when non-empty. The draft is then
     * cleared, and the activity finishes with result 1 for its caller.
     */
    private void SubmitData() {
        NetworkSession.requestCreateRequirement(quirementBean,
                new OnHttpResonseHandler() {
                    @Override
                    public void onSuccess(Object response) {
                        ArrayList<xxcrequirements> requiren_datas = (ArrayList<xxcrequirements>) response;
                        if (requiren_datas != null && requiren_datas.size() > 0) {
                            xxcDataManager.GetInstance().updateRequirementData(requiren_datas);
                        }
                        //清空本地保存的草稿
                        SharedPreManager.getInstance(NewDemandActivity.this).setSharedPreferencesEntity("demandBean", "demandBean", "");

                        setToast("提交成功！");
                        setResult(1);
                        finish();
                    }
                });
    }

    @Override
    public void initListener() {
        selSbj.setOnClickListener(this);
        stu_num_layout.setOnClickListener(this);
        areaSel.setOnClickListener(this);
        DemBtn.setOnClickListener(this);
        Dem_gridView.setOnItemClickListener(new OnItemClickLst());

        // Dragging the scroll view hides the soft keyboard. Returning false leaves the event to
        // the ScrollView, so scrolling still works.
        newDomand_ScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    //滑动的时候隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(newDomand_ScrollView.getWindowToken(), 0);

                }
                return false;
            }
        });

        // setMsg reads quirementBean, which initData sets, so the form is filled only after the
        // bean exists.
        setMsg();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.selSbj://学科
                Intent intent = new Intent(this, SpecializeActivity.class);
                // The extra tells SpecializeActivity which screen opened it. Its result comes back
                // in onActivityResult under RequestCoude_SpecializeActivity.
                intent.putExtra("Open_Activity_Type", SpecializeActivity.OpenActivityType_FromNewDemandActivity);
                 startActivityForResult(intent, Constant.RequestCoude_SpecializeActivity);
                break;
            case R.id.stu_num_layout:
                setWheelDialog(_typeStr, DemStuNum);
                break;
            case R.id.areaSel:
                //选择区域
                SkipManager.forwardRequestCode(this, AreaActivity.class, null, AreaActivity.OpenType_NewDemandActivity, Constant.RequestCoude_AreaActivity);
                break;
            case R.id.DemBtn:
                //提交
                submit();
                break;
        }
    }

    /**
     * Gives the on-screen back control the same draft-saving exit as the hardware back key.
     */
    public void onBackClick(View view) {
        backEntity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key saves the draft through backEntity, which calls finish itself. Returning
        // false without calling super skips the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backEntity();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pulls focus to commit the field being edited, then saves the bean as JSON under "demandBean"
     * so initData can restore it next time. An exception is only logged; if it happens before
     * finish, the activity stays open.
     */
    private void backEntity() {
        try {
            //用这个TextView来获取焦点
            textConstraint.setFocusableInTouchMode(true);
            textConstraint.requestFocus();
            textConstraint.setFocusable(true);

            String json = JSON.toJSONString(quirementBean);
            SharedPreManager.getInstance(NewDemandActivity.this).setSharedPreferencesEntity("demandBean", "demandBean", json);
            finish();

            //返回时隐藏软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(newDomand_ScrollView.getWindowToken(), 0);

        } catch (Exception e) {
            Logs.e(e.toString());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择学科
        if (requestCode == Constant.RequestCoude_SpecializeActivity) {
            if (resultCode == 1) {
                ArrayList<SpecializeBean> arrayList = data.getParcelableArrayListExtra("data");
                if (arrayList != null && arrayList.size() > 0) {

                    StringBuffer buffer_name = new StringBuffer();
                    StringBuffer buffer_id = new StringBuffer();

                    int index = 0;
                    // The first item is appended before the loop so that each later item is
                    // preceded by a comma, with no leading or trailing comma.
                    buffer_name.append(arrayList.get(index).name);
                    buffer_id.append(arrayList.get(index).id);

                    for (index++; index < arrayList.size(); index++) {
                        buffer_name.append(",");
                        buffer_name.append(arrayList.get(index).name);

                        buffer_id.append(",");
                        buffer_id.append(arrayList.get(index).id);
                    }
                    DemSBJ.setText(buffer_name);
                    quirementBean.setSubject_name(buffer_name.toString());
                }
            }
        }

        //选择区域
        if (requestCode == Constant.RequestCoude_AreaActivity) {
            // Area result: the "address" value from the returned JSON is stored and shown.
            // Malformed JSON or a missing key raises JSONException, which is caught, leaving the
            // previous address in place.
            if (resultCode == Constant.ResultCoude_OK) {
                try {
                    String areaStr = data.getStringExtra("areaObj");
                    JSONObject o = new JSONObject(areaStr);

                    quirementBean.setCourse_address(o.getString("address"));

                    DemProvince.setText(quirementBean.getCourse_address());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Toggles one time slot per tap. The selection is held both in the cell TextView's selected
     * state and in the bit set. After every tap, the bit set's value is copied into the bean's
     * course_plan.
     */
    class OnItemClickLst implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
            // Reads the cell through the grid child at index position and its R.id.text view.
            TextView GridTextView = (TextView) (parent.getChildAt(position)
                    .findViewById(R.id.text));
            if (!GridTextView.isSelected()) {
                GridTextView.setSelected(true);
                xxcrequirements.retain_lesson_tiem_type(_selected_time_flags, position);

                GridTextView.setBackgroundResource(R.drawable.background_ring360_orange);
            } else {
                GridTextView.setSelected(false);
                xxcrequirements.release_lesson_tiem_type(_selected_time_flags, position);
                GridTextView.setBackgroundResource(0);
                GridTextView.setTextColor(Color.BLACK);
            }

            // The narrowing cast to int keeps only the low 32 bits of the 64-bit value.
            quirementBean.setCourse_plan((int)_selected_time_flags.value());
        }
    }

    /**
     * A new dialog is built only when none exists or the current one is not showing. The entry
     * whose label equals the view's text is preselected; the loop does not stop early, so with
     * duplicate labels the last match wins. On finish, the label is shown, its converted value is
     * stored in the bean, and the reference is cleared.
     */
    private void setWheelDialog(final String[] strs, final TextView textView) {
        if (_wheelDialog == null || !_wheelDialog.isShow()) {
            _wheelDialog = new NumWheelDialog(this, strs, true);

            for (int i = 0; i < strs.length; i++) {
                if (strs[i].equals(textView.getText().toString()))
                    _wheelDialog.setCurrentItem(i);
            }
            _wheelDialog.DrawLayout();
            _wheelDialog.setOnFinish(new IScrollingFinish() {
                @Override
                public void finished(int index) {
                    textView.setText(strs[index]);
                    quirementBean.setCourse_classmate_type(ToolsUtils.typeConvert(strs[index]));
                    _wheelDialog = null;
                }
            });
        }
    }

    /**
     * A fixed page name for this screen, meaning "create new requirement".
     */
    @Override
    public String getPageName() {
        return "新建需求";
    }
}
