/*
 * Screen for browsing and, in one mode, picking subjects. The mode comes from the intent flags,
 * and only mode 5 shows the Save button and marks subjects that were passed in as already chosen.
 * Top-level subjects come from a local JSON cache when it is less than 12 hours old, otherwise
 * from the subjects endpoint, and fill a grid. showSubjectPopup lays a second grid with one
 * subject's children over the screen, padded to 15 cells. hideSubjectPopup removes it and
 * re-enables leaving with the back key. collectSubject posts a collect or uncollect request for a
 * list of subject ids.
 */
package com.pribeza.appointcoursesystem.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.Adapter.SubjectAdapter;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.helper.AppConstants;
import com.pribeza.appointcoursesystem.util.DictionaryParser;
import com.pribeza.appointcoursesystem.utils.CacheHelper;
import com.pribeza.appointcoursesystem.utils.ErrorLogger;
import com.pribeza.appointcoursesystem.utils.FileUtil;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class SubjectActivity extends BaseActivity {

    /**
     * subjects holds the top-level grid entries, gridSubjects the child entries of the open popup,
     * and selectedList the subjects passed in by the caller in mode 5. Entries are maps with id,
     * name and an ischeck flag.
     */
    List<Map<String, Object>> subjects = null;
    List<Map<String, Object>> gridSubjects = null;
    List<Map<String, Object>> selectedList = null;
    JSONArray subjectJson = null;

    SubjectAdapter subjectAdapter = null;
    SubjectAdapter gridAdapter = null;
    ArrayList<String> selectedIds;

    private GridView subjectGridView;
    private TextView titleView;
    RelativeLayout subjectLayout = null;
    private View popupView = null;

    /**
     * Copied from the intent flags in readIntent; the value 5 switches on selection marking and
     * the Save button.
     */
    int selectMode;
    int pendingCount;
    /**
     * Decides what the back key does: true finishes the screen with result 303, false only closes
     * the subject popup.
     */
    boolean canExit = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject);

        // The order matters: initViews reads selectMode to show or hide Save, and
        // loadCachedSubjects needs both selectedList and the grid view before it can mark and fill
        // the grid.
        readIntent();
        initViews();
        loadCachedSubjects();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (canExit) {
                setResult(303);
                this.finish();
            } else {
                hideSubjectPopup();
            }
            // Returning true consumes the back key in both cases, so the default finish never runs
            // here.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getPageName() {
        return "选择学科";
    }

    /**
     * A null flag saves the array to the cache file named jsonArray; the cache path passes "json"
     * so the data it just read is not written back.
     */
    void loadSubjects(JSONArray jsonArray, String flag) {
        if (flag == null) {
            FileUtil.saveToFile(jsonArray.toString(), "jsonArray");
        }

        // The parsed subjects must line up index by index with subjectJson, because
        // markCheckedSubjects marks subjects.get(i) when the i-th JSON element matches.
        subjects = DictionaryParser.parseSubjects(jsonArray);
        markCheckedSubjects();

        // The adapter is rebuilt with the current mode, and taps on this top-level grid are
        // reported with the tag 1; the popup grid uses 2.
        subjectAdapter = new SubjectAdapter(this.getApplication(), subjects, selectMode);
        subjectGridView.setAdapter(subjectAdapter);
        subjectGridView.setOnItemClickListener(new GridItemClickListener(this, 1));
    }

    void collectSubject(ArrayList<String> id, int operation) {
        // Each id is parsed to an integer before the try block, so a non-numeric id throws
        // NumberFormatException out to the caller and no request is sent.
        org.json.JSONArray subject_id = new org.json.JSONArray();
        for (String lid : id) {
            subject_id.put(Integer.parseInt(lid));
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user_id", CacheHelper.getInstance(this).getUserId());
            jsonObject.put("subject_id", subject_id);
            jsonObject.put("operation", operation);
            LogUtils.e("收藏：" + jsonObject);
            StringEntity entity = new StringEntity(jsonObject + "", "UTF-8");
            requestWithEntity("http://api.lessons.example:9081/collect_subject", entity, new CollectCallback(this));
        } catch (Exception e) {
            ErrorLogger.log(e.toString());
        }
    }

    private void readIntent() {
        // The intent flags are used as the mode value itself. In mode 5 the selected_list extra
        // must be present, since it is read without a null check.
        selectMode = this.getIntent().getFlags();
        if (selectMode == 5) {
            selectedList = (List<Map<String, Object>>) this.getIntent()
                    .getExtras().get("selected_list");
        }
    }

    private void loadCachedSubjects() {
        try {
            if (FileUtil.fileExists("jsonArray")) {
                File folder = new File(AppConstants.SUBJECT_CACHE_PATH);
                // The cache age is measured from the cache path's last-modified time; for a path
                // that does not exist, lastModified is 0 and the age becomes very large.
                long time = System.currentTimeMillis() - (new Date(folder.lastModified())).getTime();
                LogUtils.i("time: " + time);
                // 43200000 ms is 12 × 60 × 60 × 1000. At 13 hours old the subjects are fetched
                // again; at 11 hours the cached file is parsed and used.
                if (time > 43200000L) { // 12 hours
                    requestSubjects();
                } else {
                    subjectJson = JSON.parseArray(FileUtil.readFile(AppConstants.SUBJECT_CACHE_PATH));
                    loadSubjects(subjectJson, "json");
                }
            } else {
                requestSubjects();
            }
        } catch (Exception e){
            ErrorLogger.log(e.toString());
        }
    }

    private void initViews() {
        findViewById(R.id.teach_bg).setBackgroundResource(R.color.white);
        // 返回键
        RelativeLayout teachAppFrontLay = (RelativeLayout) findViewById(R.id.teachApp_frontLay);
        teachAppFrontLay.setOnClickListener(new BackClickListener2(
                this));
        Button teachAppBackBtn = (Button) findViewById(R.id.teachApp_backBtn);
        teachAppBackBtn.setBackgroundResource(R.drawable.arrow_nav_gray_36x36_left);
        teachAppBackBtn.setOnClickListener(new BackClickListener2(
                this));

        titleView = (TextView) findViewById(R.id.teachApp_TouName);
        titleView.setText("学科");
        titleView.setTextColor(getResources().getColor(R.color.red));

        RelativeLayout BaoCunLay = (RelativeLayout) findViewById(R.id.teachApp_lay);
        BaoCunLay.setOnClickListener(new BackClickListener2(
                this));
        TextView teachAppBaoCunBtn = (TextView) findViewById(R.id.teachApp_doBtn);
        teachAppBaoCunBtn.setText("保存");
        // The Save area is shown only in selection mode 5 and hidden in every other mode.
        if (selectMode != 5)
            BaoCunLay.setVisibility(View.INVISIBLE);
        else
            BaoCunLay.setVisibility(View.VISIBLE);

        subjectLayout = (RelativeLayout) findViewById(R.id.subject_activity);
        subjectGridView = (GridView) findViewById(R.id.Sub_gridView);
    }

    private void requestSubjects() {
        // The subject list is requested with no request parameters.
        requestWithParams("http://api.lessons.example:9081/subjects", (RequestParams) null, new SubjectsCallback2(this));
    }

    private void markCheckedInGrid() {
        if (selectMode == 5) {
            // Only runs in mode 5. Ids are compared with equals, so a selected id and a grid id
            // must have the same boxed type to match; null grid entries are skipped.
            for (Map<String, Object> selected : selectedList) {
                for (int i = 0; i < gridSubjects.size(); i ++) {
                    if (gridSubjects.get(i) != null && selected.get("id").equals(gridSubjects.get(i).get("id"))) {
                        gridSubjects.get(i).put("ischeck", true);
                    }
                }
            }
        }
    }

    final void markCheckedSubjects() {
        if (selectMode == 5) {
            for (Map<String, Object> selected : selectedList) {
                // Each selected entry must hold an Integer id and a String name, or these casts
                // throw ClassCastException.
                int selectedId = (Integer) selected.get("id");
                String selectedName = (String) selected.get("name");
                for (int i = 0; i < subjectJson.size(); i ++) {
                    com.alibaba.fastjson.JSONObject json = (com.alibaba.fastjson.JSONObject) subjectJson.get(i);
                    // For id 3 and name N the text is {"id":3,"name":"N"}. A JSON element counts
                    // as selected only if its string form contains exactly this text, with id
                    // first and no spaces.
                    String selectedString = "{\"id\":" + selectedId + ",\"name\":\"" + selectedName + "\"}";
                    if (json.toString().contains(selectedString)) {
                        subjects.get(i).put("ischeck", true);
                    }
                }
            }
        }
    }

    /**
     * Removes the popup only if one was created, then restores the red title and lets the back key
     * leave the screen again.
     */
    final void hideSubjectPopup() {
        if (popupView != null) {
            subjectLayout.removeView(popupView);
        }
        // 可以退出
        canExit = true;
        titleView.setTextColor(getResources().getColor(R.color.red));
    }

    public void showSubjectPopup(RelativeLayout parentLayout, int subject_i) {
        popupView = LayoutInflater.from(this.getApplication()).inflate(R.layout.subjec_gridview, null);
        TextView textView = (TextView) popupView.findViewById(R.id.subGridview2_TextName);
        titleView.setTextColor(getResources().getColor(R.color.white));
        textView.setTextColor(getResources().getColor(R.color.red));
        // Concatenating with "" turns a missing name into the text "null", which isNotEmpty
        // accepts.
        String subName = subjects.get(subject_i).get("name") + "";
        if (StringUtils.isNotEmpty(subName))
            textView.setText(subName);

        // Only the inner relative layout of the inflated popup is added to the parent, filling it
        // completely on top of the top-level grid.
        parentLayout.addView(
                (RelativeLayout) popupView.findViewById(R.id.gridview_view_relative),
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT,
                        RelativeLayout.LayoutParams.FILL_PARENT));
        ((LinearLayout) popupView.findViewById(R.id.gridview_view_top)).setBackgroundResource(R.color.white);
        RelativeLayout backLay = (RelativeLayout) popupView.findViewById(R.id.subGridview2_back_Relative);
        Button backBtn = (Button) popupView.findViewById(R.id.subGridview2_back);
        backBtn.setBackgroundResource(R.drawable.arrow_nav_gray_36x36_left);
        backLay.setOnClickListener(new BackClickListener2(this));
        backBtn.setOnClickListener(new BackClickListener2(this));
        GridView gridView = (GridView) popupView.findViewById(R.id.subjec_gridview);
        // Padding happens only when subject JSON is loaded. With 9 children, extras is 6 and six
        // blank cells with id 0 are added; with 15 or more children, extras is zero or negative
        // and nothing is added.
        if (subjectJson.size() > 0) {
            gridSubjects = DictionaryParser.parseChildSubjects(subjectJson,
                    subject_i);
            // pad the grid with empty cells up to 15 items
            int extras = 15 - gridSubjects.size();
            for (int i = 0; i < extras; i ++) {
                Map<String, Object> emptyItem = new HashMap<>();
                emptyItem.put("id", 0);
                emptyItem.put("name", "");
                emptyItem.put("ischeck", false);
                gridSubjects.add(emptyItem);
            }
        }
        // Checked marks are applied after padding so that mode-5 selections also show in the popup
        // grid.
        markCheckedInGrid();
        gridAdapter = new SubjectAdapter(this.getApplication(), gridSubjects,
                selectMode);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new GridItemClickListener(this, 2));

        // The popup slides in with the gridview animation, played at a constant rate by the linear
        // interpolator.
        Animation animation = AnimationUtils.loadAnimation(getApplication(), R.anim.gridview);
        LinearInterpolator lip = new LinearInterpolator();
        animation.setInterpolator(lip);
        if (animation != null)
            popupView.startAnimation(animation);
    }
}
