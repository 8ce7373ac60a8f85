/*
 * Shows the user's own requirement list under two filters, all and resolved, and keeps the rows in
 * the shared xxcDataManager list rather than in this fragment. Each request through NetworkSession
 * writes the header counts and hands a non-empty page to the manager. The list view is rebuilt
 * from the manager only when a Requirement_Changed message arrives or the create screen returns
 * result 1. Load-more pages key on the id of the last loaded row. A filter change or initData
 * empties the manager and reloads from offset 0.
 */
package com.pribeza.appointcoursesystem.activity.fragment;

import android.content.Intent;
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
import com.pribeza.appointcoursesystem.activity.Adapter.MeDemandAdapter;
import com.pribeza.appointcoursesystem.activity.NewDemandActivity;
import com.pribeza.appointcoursesystem.activity.base.BaseFragment;
import com.pribeza.appointcoursesystem.overwrite.ListViewXML;
import com.pribeza.appointcoursesystem.utils.HandlerUtils;
import com.pribeza.appointcoursesystem.utils.ProgressUtil;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.http.NetworkSession;
import com.pribeza.appointcoursesystem.utils.http.OnHttpResonseHandler;
import com.pribeza.appointcoursesystem.xxcobj.xxcConstanDefine;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxcrequirement_list;
import com.pribeza.appointcoursesystem.xxcobj.xxcrequirements;

import java.util.ArrayList;

public class MeDemandFragment extends BaseFragment implements View.OnClickListener, ListViewXML.IXListViewListener {

    private LinearLayout demand_all_layout;

    private LinearLayout demand_resolve_layout;

    private ListViewXML demand_ListView;

    private ImageView meDemand_add_Imag;

    /**
     * Offset for the next load-more request: 0 after initData, otherwise the id of the last row in
     * the manager's list, recorded each time the view is rebuilt.
     */
    private int _pull_offset_id;

    private TextView head_title;

    private MeDemandAdapter demandAdapter;

    /**
     * Status for the unfiltered list; initData and the all tab set current_status to this value.
     */
    private static final String Param_String_All = "";

    private static final String Param_String_Initial = "initial";

    private static final String Param_String_Resolved = "resolved";

    /**
     * Filter sent with every request; onClick compares it with the tapped tab to decide whether to
     * reload.
     */
    private String current_status;

    private ImageView _progress_image;

    private boolean isActivity;

    /**
     * Stays false until the first onStart, so only the second and later starts call initData.
     */
    private boolean isFristPullData;

    ArrayList<xxcrequirements> _arrayList;

    private RelativeLayout meDemand_Rela;

    private ImageView meDemand_prossdilog;

    /**
     * Counts from the latest successful response, including load-more pages, shown by
     * setheadleNumber.
     */
    String total_count;

    String resolved_count;

    private TextView meDmand_all_txt;

    private TextView meDmand_solve_txt;

    private TextView meDmand_all_name;

    private TextView meDmand_solve_name;

    private boolean _isFrist;

    public MeDemandFragment() {

    }

    public MeDemandFragment(boolean isActivity) {
        this.isActivity = isActivity;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_me_demand, null, false);
    }

    @Override
    public void onStart() {
        // The first start only sets the flag; every later start resets filter and paging and
        // reloads through initData.
        if (this.isFristPullData) {
            initData();
        } else {
            isFristPullData = true;
        }
        super.onStart();
    }

    @Override
    public void initListener() {
        meDemand_add_Imag.setOnClickListener(this);
        demand_all_layout.setOnClickListener(this);
        demand_resolve_layout.setOnClickListener(this);
        demand_ListView.setXListViewListener(this);
    }

    @Override
    public void initData() {
        // The filter goes back to all and the list is emptied before the request, so rows from the
        // previous filter never mix with the new first page.
        _pull_offset_id = 0;
        current_status = "";
        changeBackgroudColor(0);
        xxcDataManager.GetInstance().cleanupRequirementList();
        pulldownRefreshing(true);
    }

    /**
     * isprogress also marks a first-page load. The callback reads this request's own value later,
     * to choose between the spinner and the empty view or the toast.
     */
    private void user_requirements(int offset_id, int limit, final boolean isprogress) {
        _isFrist = isprogress;
        NetworkSession.requestRequirementList(current_status, offset_id, limit, 0, new OnHttpResonseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                // Only first-page loads show the spinner; pull-down and load-more rely on the
                // list's own indicator.
                if (isprogress) {
                    ProgressUtil.progressMethod(_progress_image, true);
                }
            }

            @Override
            public void onSuccess(Object object) {
                // A response of any other type is ignored, leaving counts and list unchanged.
                if (object instanceof xxcrequirement_list) {
                    xxcrequirement_list requirement_list = (xxcrequirement_list) object;
                    total_count = requirement_list.getTotal_count();
                    resolved_count = requirement_list.getResolved_count();
                    setheadleNumber();
                    ArrayList<xxcrequirements> requiren_datas = requirement_list.getResult();
                    // Non-empty pages go to the manager. The view is redrawn later, on
                    // Requirement_Changed, not here.
                    if (requiren_datas != null && requiren_datas.size() > 0) {
                        xxcDataManager.GetInstance().updateRequirementData(requiren_datas);
                    } else {
                        // onRefresh also passes false, so an empty pull-down refresh shows a toast
                        // and keeps the current rows. Only an empty first-page load switches to
                        // the empty view.
                        if (!isprogress) {
                            setToast(getResString(R.string.text_1_7v3_75));
                        } else {
                            setDataNullView();
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                if (isprogress) {
                    ProgressUtil.progressMethod(_progress_image, false);
                }
                // Ends the list's refresh or load-more indicator, whichever started this request.
                demand_ListView.setLoadFinish();
            }
        });
    }

    protected void setheadleNumber() {
        meDmand_all_txt.setText(StringUtils.formatString(total_count));
        meDmand_solve_txt.setText(StringUtils.formatString(resolved_count));
    }

    @Override
    public void initView() {
        meDmand_all_txt = (TextView) currentView.findViewById(R.id.meDmand_all_txt);
        meDmand_solve_txt = (TextView) currentView.findViewById(R.id.meDmand_solve_txt);
        demand_ListView = (ListViewXML) currentView.findViewById(R.id.meDemand_listView);
        meDemand_Rela = (RelativeLayout) currentView.findViewById(R.id.meDemand_Rela);
        head_title = (TextView) currentView.findViewById(R.id.head_title);
        meDemand_add_Imag = (ImageView) currentView.findViewById(R.id.meDemand_add_Imag);
        meDemand_prossdilog = (ImageView) currentView.findViewById(R.id.meDemand_prossdilog);
        demand_all_layout = (LinearLayout) currentView.findViewById(R.id.demand_all_layout);
        demand_resolve_layout = (LinearLayout) currentView.findViewById(R.id.demand_resolve_layout);
        meDmand_all_name = (TextView) currentView.findViewById(R.id.meDmand_all_name);
        meDmand_solve_name = (TextView) currentView.findViewById(R.id.meDmand_solve_name);
        _progress_image = (ImageView) currentView.findViewById(R.id.progress_dialog_image);
        head_title.setText(getResString(R.string.text_1_6v_12));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.demand_all_layout:
                // Tapping the tab that is already active does nothing; otherwise the tab is
                // highlighted, the filter switched, the shared list emptied and page 0 loaded with
                // the spinner.
                if (current_status != Param_String_All) {
                    changeBackgroudColor(0);
                    current_status = Param_String_All;
                    xxcDataManager.GetInstance().cleanupRequirementList();
                    pulldownRefreshing(true);
                }
                break;
            case R.id.demand_resolve_layout:
                if (current_status != Param_String_Resolved) {
                    changeBackgroudColor(1);
                    current_status = Param_String_Resolved;
                    xxcDataManager.GetInstance().cleanupRequirementList();
                    pulldownRefreshing(true);
                }
                break;
            case R.id.meDemand_add_Imag:
                Intent intent = new Intent(fatherActivity, NewDemandActivity.class);
                // Request code 10028 is matched in onActivityResult.
                startActivityForResult(intent, 10028);
                break;
            default:
                break;
        }
    }

    /**
     * Greys all four labels, then colours the pair for Option orange: 0 is the all tab, 1 the
     * resolved tab. Any other value leaves every label grey.
     */
    public void changeBackgroudColor(int Option) {
        setTextColorBlack(meDmand_all_txt);
        setTextColorBlack(meDmand_all_name);
        setTextColorBlack(meDmand_solve_txt);
        setTextColorBlack(meDmand_solve_name);
        switch (Option) {
            case 0:
                setTextColorOrange(meDmand_all_txt);
                setTextColorOrange(meDmand_all_name);
                break;
            case 1:
                setTextColorOrange(meDmand_solve_txt);
                setTextColorOrange(meDmand_solve_name);
                break;
        }
    }

    private void setTextColorBlack(TextView textView) {
        textView.setTextColor(this.getResColor(R.color.color_gray));
    }

    private void setTextColorOrange(TextView textView) {
        textView.setTextColor(this.getResColor(R.color.color_orange_old));
    }

    @Override
    public void update(Bundle datas) {

    }

    @Override
    public void onMessageReceiver(Message msg) {
        super.onMessageReceiver(msg);
        if (msg.what == HandlerUtils.Requirement_Changed) {
            updateRequirementListView();
        }
    }

    private void updateRequirementListView() {
        int demand_count = xxcDataManager.GetInstance().get_xxcrequirement_list_size();
        // With no rows the empty view is shown and _pull_offset_id keeps its last value.
        if (demand_count == 0) {
            setDataNullView();
        } else {
            demand_ListView.setVisibility(View.VISIBLE);
            meDemand_Rela.setVisibility(View.GONE);
            _arrayList = xxcDataManager.GetInstance().get_xxrequirement_list();
            // The last row's id becomes the next offset: for ten rows whose last has id 57,
            // onLoadMore requests from 57.
            _pull_offset_id = _arrayList.get(demand_count - 1).getId();
            // A new adapter is built on each rebuild over the manager's list.
            demandAdapter = new MeDemandAdapter(fatherActivity, _arrayList);
            demand_ListView.setAdapter(demandAdapter);
        }
    }

    @Override
    public String getPageName() {
        return getResString(R.string.text_1_7v3_37);
    }

    @Override
    public void onRefresh() {
        // Reloads page 0 without the spinner and without emptying the manager first.
        pulldownRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        // Continues after the last loaded row, using the offset recorded by
        // updateRequirementListView.
        user_requirements(_pull_offset_id, xxcConstanDefine.PULL_LISTITEM_COUNT, false);
    }

    private void pulldownRefreshing(Boolean isprossDilog) {
        user_requirements(0, xxcConstanDefine.PULL_LISTITEM_COUNT, isprossDilog);
    }

    private void setDataNullView() {
        meDemand_Rela.setVisibility(View.VISIBLE);
        demand_ListView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 from the create screen redraws the list from the manager; no new
        // request is sent.
        if (requestCode == 10028 && resultCode == 1) {
            updateRequirementListView();
        }
    }

}
