/*
 * Shows the user's bonus list from the server in one of two modes chosen by the launching intent:
 * a read-only view, or a picker whose confirm button returns the chosen bonus id. Fetched pages
 * are merged into the shared xxcDataManager store, and the list is rebuilt from that store. That
 * happens directly when a page comes back empty, or when a UserBonus_Changed message reaches
 * onMessageReceiver. Pull-to-refresh clears the store and fetches from offset 0, while load-more
 * uses the number of stored bonuses as the next offset.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.Adapter.RedPacketSeeAdapter;
import com.pribeza.appointcoursesystem.activity.Adapter.RedPacketUseAdapter;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.interfaceSelect.IrefreshPage;
import com.pribeza.appointcoursesystem.overwrite.ListViewXML;
import com.pribeza.appointcoursesystem.utils.HandlerUtils;
import com.pribeza.appointcoursesystem.utils.http.NetworkSession;
import com.pribeza.appointcoursesystem.utils.http.OnHttpResonseHandler;
import com.pribeza.appointcoursesystem.xxcobj.xxcConstanDefine;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxcuser_bonus;

import java.util.ArrayList;

public class RedPacketActivity extends BaseActivity implements ListViewXML.IXListViewListener {

    /**
     * Extra keys: one carries the mode (Param_Int_See or Param_Int_Use), the other the bonus id
     * preselected on entry and returned on confirm.
     */
    public static final String Param_String_Type = "param_string_type";
    public static final String Param_Sel_id = "sel_coupons_id";

    public static final int Param_Int_See = 0;
    public static final int Param_Int_Use = 1;

    private ListViewXML red_packet_list;
    private View not_redpacket_layout;
    private TextView teachApp_doBtn, head_title;

    private RedPacketSeeAdapter packetSeeAdapter;
    private RedPacketUseAdapter packetUseAdapter;

    private int currentType;
    /**
     * Id of the bonus currently picked; 0 when the intent carries none.
     */
    private int _sel_id = 0;
    /**
     * Status filter sent with every page request: empty in view mode, "active" in pick mode, set
     * in initData before the first request.
     */
    private String sel_bonus_status = "";


    @Override
    public void initIntent() {
        super.initIntent();
        // A missing extra falls back to view mode; any value other than 0 or 1 matches neither
        // branch later, so no adapter is ever attached.
        currentType = getIntent().getIntExtra(Param_String_Type, Param_Int_See);
        _sel_id = getIntent().getIntExtra(Param_Sel_id, 0);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_red_packet_layout);
    }

    @Override
    public void initView() {
        head_title = (TextView) findViewById(R.id.head_title);
        teachApp_doBtn = (TextView) findViewById(R.id.teachApp_doBtn);
        red_packet_list = (ListViewXML) findViewById(R.id.red_packet_list);
        not_redpacket_layout = findViewById(R.id.not_redpacket_layout);

        head_title.setText("我的红包");

        // Clearing both adapters makes the first updateListVIew create and attach a fresh one
        // instead of updating an old one.
        packetUseAdapter = null;
        packetSeeAdapter = null;
        initViewSheet();
    }

    private void initViewSheet() {
        if (currentType == Param_Int_See) {
            teachApp_doBtn.setVisibility(View.GONE);

        } else if (currentType == Param_Int_Use) {
            teachApp_doBtn.setVisibility(View.VISIBLE);
            teachApp_doBtn.setText(getResString(R.string.ensure));

        }
    }

    @Override
    public void initListener() {
        red_packet_list.setXListViewListener(this);

        teachApp_doBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectedAndBack();
            }
        });
    }

    /**
     * 选定之后，回退
     */

    private void selectedAndBack() {
        // Reuses the launching intent as the result, so extras it arrived with go back along with
        // the picked id; the result code is 1, so the caller must check for 1 rather than
        // RESULT_OK.
        Intent intent = getIntent();
        intent.putExtra(Param_Sel_id, _sel_id);
        setResult(1, intent);
        finish();
    }

    @Override
    public void initData() {
        // The store is a shared singleton, so it is emptied first to keep bonuses from an earlier
        // visit or another filter out of this list.
        xxcDataManager.GetInstance().cleanUserBonusList();

        if (currentType == Param_Int_See) {
            sel_bonus_status = "";
        } else if (currentType == Param_Int_Use) {
            sel_bonus_status = "active";
        }

        pulldownRefreshing(true);
    }

    private void reqBonusList(String user_bonus_status, int offset, int limit, int progress) {

        NetworkSession.reqBonus_UserBonusList(user_bonus_status, offset, limit, progress, new OnHttpResonseHandler() {

            @Override
            public void onSuccess(Object response) {
                ArrayList<xxcuser_bonus> bonusList = (ArrayList<xxcuser_bonus>) response;
                // A non-empty page is only handed to the store, and the redraw waits for the
                // change message. A null or empty page changes nothing there, so the list is
                // redrawn directly, which shows the empty layout when the store holds nothing.
                if (bonusList != null && bonusList.size() > 0) {
                    xxcDataManager.GetInstance().updateUserBonusData(bonusList);
                } else {
                    updateListVIew();
                }

                // Ends the list's loading state on success and failure alike, so pull and
                // load-more can fire again.
                red_packet_list.setLoadFinish();
            }

            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
                red_packet_list.setLoadFinish();
            }

        });
    }

    @Override
    public void onMessageReceiver(Message msg) {
        switch (msg.what) {
            case HandlerUtils.UserBonus_Changed:
                updateListVIew();
                break;

            default:
                break;
        }
    }

    void updateListVIew() {
        ArrayList<xxcuser_bonus> bonusList = xxcDataManager.GetInstance().getUserBonusList();

        if (bonusList == null || bonusList.size() == 0) {

            not_redpacket_layout.setVisibility(View.VISIBLE);
            red_packet_list.setVisibility(View.GONE);
        } else {

            not_redpacket_layout.setVisibility(View.GONE);
            red_packet_list.setVisibility(View.VISIBLE);

            if (currentType == Param_Int_See) {
                if (packetSeeAdapter == null) {
                    packetSeeAdapter = new RedPacketSeeAdapter(RedPacketActivity.this, bonusList);
                    red_packet_list.setAdapter(packetSeeAdapter);
                } else {
                    packetSeeAdapter.updateData(bonusList);
                }
            } else if (currentType == Param_Int_Use) {

                // Checks exactly the bonus whose id equals _sel_id and clears every other flag;
                // with _sel_id 7, only the bean with id 7 shows checked after each redraw.
                for (xxcuser_bonus bean : bonusList) {
                    if (bean.getId() == _sel_id) {
                        bean.setIscheck(true);
                    } else {
                        bean.setIscheck(false);
                    }
                }

                if (packetUseAdapter == null) {
                    packetUseAdapter = new RedPacketUseAdapter(RedPacketActivity.this, bonusList, _sel_id);
                    // The adapter reports a newly picked bonus through this callback; the value
                    // becomes _sel_id, which the confirm button returns.
                    packetUseAdapter.setIrefreshPage(new IrefreshPage() {

                        @Override
                        public void refresh(int index) {
                            _sel_id = index;
                        }
                    });
                    red_packet_list.setAdapter(packetUseAdapter);
                } else {

                    packetUseAdapter.updateData(bonusList);
                }
            }
        }
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Finishes without setting a result, so the caller receives no picked id.
     */
    public void onBackClick(View view) {
        finish();
    }

    /**
     * 接口加载
     */

    @SuppressWarnings("unchecked")
    private void pulldownRefreshing(Boolean isShowProgress) {
        // The last argument of reqBonusList is the progress flag: 1 only for the first load from
        // initData, 0 for pull-to-refresh and load-more.
        if (isShowProgress) {
            reqBonusList(sel_bonus_status, 0, xxcConstanDefine.PULL_LISTITEM_COUNT, 1);
        } else {
            reqBonusList(sel_bonus_status, 0, xxcConstanDefine.PULL_LISTITEM_COUNT, 0);
        }
    }

    @Override
    public void onRefresh() {
        // Clears before fetching so the reloaded first page replaces, rather than adds to, what
        // was stored.
        xxcDataManager.GetInstance().cleanUserBonusList();
        pulldownRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        // Offset equals the count already stored: with 20 bonuses loaded, the next page is
        // requested from offset 20.
        int bonus_count = xxcDataManager.GetInstance().getUserBonusList().size();
        reqBonusList(sel_bonus_status, bonus_count, xxcConstanDefine.PULL_LISTITEM_COUNT, 0);
    }

}
