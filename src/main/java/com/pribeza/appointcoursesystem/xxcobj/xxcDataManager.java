/*
 * Holds the app's in-memory cache of the signed-in user, wallet, courses, selection entries,
 * orders, comments, requirements, bank cards, bookmarks, relations, bonuses, coupons,
 * recommendation codes, area data and the specialize dictionary, all behind one shared instance.
 * Most update methods ignore null or empty input, merge the new items into the cached list through
 * xxcFuncHelper, sometimes re-sort by descending id, and then broadcast a change code through
 * HandlerUtils so listeners can reload. Refreshes of user info, wallet and the specialize
 * dictionary are guarded by flag keys in a private map, so repeated calls send one request until
 * the flag is set again or the download ends. Logging in starts a repeating 30-second timer whose
 * messages come back to onMessageReceiver and trigger a message-center request.
 */
package com.pribeza.appointcoursesystem.xxcobj;

import android.net.Uri;
import android.os.Message;

import com.pribeza.appointcoursesystem.common.MyApplication;
import com.pribeza.appointcoursesystem.entity.SpecializeBean;
import com.pribeza.appointcoursesystem.utils.HandlerListener;
import com.pribeza.appointcoursesystem.utils.HandlerUtils;
import com.pribeza.appointcoursesystem.utils.SharedPreManager;
import com.pribeza.appointcoursesystem.utils.VibratorUtil;
import com.pribeza.appointcoursesystem.utils.http.HttpClient;
import com.pribeza.appointcoursesystem.utils.http.HttpUtil;
import com.pribeza.appointcoursesystem.utils.http.JsonUtil;
import com.pribeza.appointcoursesystem.utils.http.NetworkSession;
import com.pribeza.appointcoursesystem.utils.http.OnHttpResonseHandler;
import com.pribeza.appointcoursesystem.utils.http.PostDataHandle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class xxcDataManager implements HandlerListener{

    /**
     * Keys into _InternalVariableMap; only whether a key is present is ever tested, never the
     * value stored under it.
     */
    private static String Internal_Variable_IsDownloadingSpecialize = "IsDownloadingSpecialize";
    private static String Internal_Variable_IsNeedUpdateUserInfo = "IsNeedUpdateUserInfo";
    private static String Internal_Variable_IsNeedUpdateWallet = "IsNeedUpdateWallet";


    private HashMap<String,String>               _InternalVariableMap = new HashMap<>();
    private boolean                              _is_Login = false;
    private xxcuser                                _user_info;
    private xxcmy_wallet                           _wallet;
    private ArrayList<xxcbankcard>               _bankcard_list = new ArrayList<>();
    private ArrayList<xxccourse>                   _xxccourse_list = new ArrayList<>();
    private ArrayList<xxcbookmark_course>          _bookmarks = new ArrayList<>();
    private ArrayList<xxcrelation>                 _relation_list = new ArrayList<>();
    private ArrayList<xxcObject>                 _selection_list = new ArrayList<>();
    private ArrayList<xxcorder>                    _order_list = new ArrayList<>();
    private ArrayList<xxcorder_comment>            _comments_list = new ArrayList<>();
    private ArrayList<xxcrequirements>             _requirenment_list = new ArrayList<>();
    ArrayList<xxcuser_bonus>        _user_bonus_list = new ArrayList<>();
    ArrayList<xxcuser_coupon>       _user_coupons_list = new ArrayList<>();
    /**
     * Recommendation codes grouped by the date string from getRecommendPatternDate;
     * updateUserRecommedData keeps each date's list free of equal codes.
     */
    HashMap<String,ArrayList<xxcuser_code>> _user_code_list = new HashMap<>();

    /**
     * Total number of codes counted by the last getUserRecommedList call; it keeps its old value
     * until that method runs again.
     */
    int                                         user_code_id;

    private xxcarea                         _area_data;
    private ArrayList<SpecializeBean>   _specialize_dic;
    private xxcmessage_center              _msg_center_data;

    private static xxcDataManager      _ms_instance = null;

    /**
     * Registering here is what routes HandlerUtils messages, including the message-center timer
     * ticks, to onMessageReceiver.
     */
    protected xxcDataManager() {
        HandlerUtils.getInstance().regist(this);
    }

    private void setInternalVariable(String key, String val) {
        _InternalVariableMap.put(key,val);
    }

    private String getInternalVariable(String key) {
        return _InternalVariableMap.get(key);
    }

    private void removeInternalVariable(String key) {
        _InternalVariableMap.remove(key);
    }

    private boolean isSetInternalVariable(String key) {
        return _InternalVariableMap.containsKey(key);
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static xxcDataManager GetInstance() {
        if(_ms_instance == null) {
            _ms_instance = new xxcDataManager();
        }
        return _ms_instance;
    }

    //after login action
    Uri _AfterLoginAction;
    /**
     * Only stores the Uri; within this class nothing but the getter reads it.
     */
    public void setAfterLoginAction(Uri action) { _AfterLoginAction = action; }
    public Uri getAfterLoginAction() { return _AfterLoginAction; }
    //=============================================user info =========================================
    public void setNeedUpdateUser() {
        setInternalVariable(Internal_Variable_IsNeedUpdateUserInfo,"true");
    }

    public boolean get_is_Login(){
        return _is_Login;
    }
    /**
     * Also starts the message-center timer on login and stops it on logout; calling this twice
     * with true keeps the one existing task.
     */
    public void set_is_Login(boolean is_Login){
        this._is_Login = is_Login;

        //setup timer task
        GetInstance().enableMsgCenterTT(is_Login);
    }

    public xxcuser getUserInfo(){
        return _user_info;
    }
    /**
     * Replaces the cached user and broadcasts UserInfo_Changed every time, even when the same
     * object is passed again.
     */
    public void updateUserInfo(xxcuser userInfo) {
        _user_info = userInfo;

        HandlerUtils.getInstance().SendMassage(HandlerUtils.UserInfo_Changed);
    }

    /**
     * With always true the flag is set first, so the fetch runs even if nobody asked for it; with
     * false it runs only if setNeedUpdateUser was called earlier.
     */
    public void checkAndUpdateUserInfo(boolean always) {
        if(always) {
            setNeedUpdateUser();
        }

        checkAndUpdateUserInfo();
    }

    public void checkAndUpdateUserInfo() {
        // The flag is removed before the request goes out, so calls made while it is in flight
        // find no flag and send nothing; another fetch needs setNeedUpdateUser again.
        if(isSetInternalVariable(Internal_Variable_IsNeedUpdateUserInfo)) {
            //run it only once.
            //for prevent calling untill the first is over.
            removeInternalVariable(Internal_Variable_IsNeedUpdateUserInfo);
            //update user info
            HttpClient.get(HttpUtil.USERINFO, null,new OnHttpResonseHandler() {
                @Override
                public void onSuccess(Object response) {
                    // The response is read as a list of users and only its first entry is used; a
                    // null or empty list changes nothing.
                    ArrayList<xxcuser> user_list = (ArrayList<xxcuser>)response;
                    if(user_list != null && user_list.size() > 0) {
                        xxcuser new_user_info = user_list.get(0);
                        // The fetched user replaces the cache only when its id equals the cached
                        // user's id, so a reply for a different account is dropped.
                        if(new_user_info.getId() == _user_info.getId()) {
                            updateUserInfo(new_user_info);
                        }
                    }
                }
            });
        }
    }

    //============================================= wallet =========================================
    public xxcmy_wallet getWallet() { return _wallet; }
    public void cleanWallet() { _wallet = null; }
    /**
     * Broadcasts Wallet_Changed after replacing the cache, whereas cleanWallet sets null with no
     * broadcast.
     */
    public void updateWallet(xxcmy_wallet newData) {
        _wallet = newData;

        HandlerUtils.getInstance().SendMassage(HandlerUtils.Wallet_Changed);
    }
    public void setNeedUpdateWallet() { setInternalVariable(Internal_Variable_IsNeedUpdateWallet,"true");
    }
    public void checkAndUpdateWallet() {
        // Same one-shot flag as checkAndUpdateUserInfo: cleared before requestMyWalletData, so
        // each setNeedUpdateWallet leads to at most one request.
        if(isSetInternalVariable(Internal_Variable_IsNeedUpdateWallet)) {
            //run it only once.
            //for prevent calling untill the first is over.
            removeInternalVariable(Internal_Variable_IsNeedUpdateWallet);
            //update wallet
            NetworkSession.requestMyWalletData();
        }
    }
    //==============================================Course===========================================
    public xxccourse findCourseByIndex(int index) {
        // An out-of-range index, negative included, gives null instead of throwing.
        return (index >= 0 && index < _xxccourse_list.size() ? _xxccourse_list.get(index) : null );
    }

    public xxccourse findCourseByID(int id) {
        return xxcFuncHelper.findXXCObjWithId(_xxccourse_list,id);
    }

    public void cleanupCourseList() { _xxccourse_list.clear(); }
    public ArrayList<xxccourse> get_xxccourse_list() { return _xxccourse_list; }
    public int get_xxccourse_list_size(){
        return _xxccourse_list.size() ;
    }
    public void updateCourseDataNotSort(ArrayList<xxccourse> newDataList) {
        updateCourseData(newDataList,false);
    }
    public void updateCourseData(ArrayList<xxccourse> newDataList) {
        updateCourseData(newDataList,true);
    }
    private void updateCourseData(ArrayList<xxccourse> newDataList,boolean needSort) {
        // Null or empty input changes nothing and sends no CourseListData_Changed.
        if(newDataList != null && newDataList.size() >0 ){
            xxcFuncHelper.updateXXCObjListData(_xxccourse_list,newDataList);
            if(needSort == true) {
                // SortByID orders by descending id, e.g. ids 3, 7, 5 become 7, 5, 3, so index 0
                // holds the highest id.
                Collections.sort(_xxccourse_list,new SortByID());
            }
            HandlerUtils.getInstance().SendMassage(HandlerUtils.CourseListData_Changed);
        }
    }
    public void updateCourseDataNotSort(xxccourse newData) {
        updateCourseData(newData,false);
    }
    public void updateCourseData(xxccourse newData) {
        updateCourseData(newData,true);
    }
    private void updateCourseData(xxccourse newData,boolean needSort) {
        if(newData != null ){
            xxcFuncHelper.updateXXCObjListData(_xxccourse_list,newData);
            if(needSort == true) {
                Collections.sort(_xxccourse_list,new SortByID());
            }
            HandlerUtils.getInstance().SendMassage(HandlerUtils.CourseListData_Changed);
        }
    }

    public void removeCourseData(int course_id) {
        // Only the first course with the id is removed; the break right after remove is required,
        // since continuing a for-each over the modified ArrayList would throw
        // ConcurrentModificationException. No match means no broadcast.
        for(xxccourse iter : _xxccourse_list) {
            if(iter.getId() == course_id) {
                //前提是不能讓多個有一樣ID
                _xxccourse_list.remove(iter);

                HandlerUtils.getInstance().SendMassage(HandlerUtils.CourseListData_Changed);
                break;
            }
        }
    }

    public int getLastCourseID(){
        // Scans every item rather than reading index 0 because updateCourseDataNotSort can leave
        // the list unsorted; starting at 0 means an empty list, or one with only ids of 0 or less,
        // returns 0. E.g. ids 4, 9, 2 return 9.
        int max_id = 0;
        for(xxccourse iter : _xxccourse_list) {
            if(iter.getId() > max_id)
                max_id = iter.getId();
        }

        return max_id;
    }

    //==========================教师列表 link with 推荐 page=====================
    public void updateSelectionData(ArrayList<xxcObject> newDataList){
        // Selection items are merged but, unlike courses and orders, never sorted here.
        if(newDataList != null && newDataList.size() >0 ){
            xxcFuncHelper.updateXXCObjListData(_selection_list,newDataList);
            HandlerUtils.getInstance().SendMassage(HandlerUtils.SelectionListData_Changed);
        }
    }
    public xxcObject findSelectionByIndex(int index) {
        return (index >= 0 && index < _selection_list.size() ? _selection_list.get(index) : null );
    }
    public xxcObject findSelectionById(int id,String type) {
        xxcObject obj;
        for(Iterator it = _selection_list.iterator();it.hasNext();)
        {
            obj = (xxcObject)it.next();
            // Both id and class type must match, so entries of different types with equal ids are
            // told apart; getClass_type on a stored entry must not be null or equals would throw.
            if(obj.getId() == id && obj.getClass_type().equals(type)) {
                return obj;
            }
        }
        return null;
    }
    public void cleanupSelectionList() { _selection_list.clear(); }
    public ArrayList<xxcObject> get_xxcobject_list() { return _selection_list; }
    public int get_xxcobject_list_size(){
        return _selection_list.size() ;
    }
    //==========================================area data========================================
    public void setAreaData(xxcarea areaData){
        // Setting area data broadcasts AreaDic_Loaded, while the lazy load inside getAreaData
        // sends nothing.
        _area_data = areaData;

        HandlerUtils.getInstance().SendMassage(HandlerUtils.AreaDic_Loaded);
    }
    public xxcarea getAreaData() {
        // Loads from xxcarea.load only when nothing is cached; a failed load resets the field to
        // null so the next call tries again rather than keeping an empty object.
        if(_area_data == null) {
            //First try to load.
            _area_data = new xxcarea();
            boolean isLoad = _area_data.load();
            if (!isLoad) {
                _area_data = null;
            }

            return (isLoad ? _area_data : null);
        }
        else {
            return _area_data;
        }
    }

    public int getCityIdByName(String name) {
        // Going through getAreaData lets the first lookup trigger the load; without area data the
        // id is 0 and getCityNameById gives the empty string.
        return (getAreaData() != null ? _area_data.getId(name) : 0);
    }

    public String getCityNameById(int id) {
        return (getAreaData() != null ? _area_data.getName(id) : "");
    }

    public boolean isCtityByName(String name) {
        boolean ret = false;
        if(getAreaData() != null) {
            xxcarea_obj itbean = _area_data.getObject(name);
            if(itbean != null) {
                // An entry counts only if it is found, its id is not 0 and isCity holds; every
                // other case, missing area data included, gives false.
                if(itbean.id != 0 && itbean.isCity()) {
                    ret = true;
                }
            }
        }
        return ret;
    }

    public boolean isAreaByName(String name) {
        boolean ret = false;

        if(getAreaData() != null) {
            xxcarea_obj itbean = _area_data.getObject(name);
            if(itbean != null) {
                // Same checks as isCtityByName, with isArea in place of isCity.
                if(itbean.id != 0 && itbean.isArea()) {
                    ret = true;
                }
            }
        }

        return ret;
    }

    public ArrayList<xxcarea_obj> getAllCity() {
        // Gives null, not an empty list, when area data cannot be loaded, so callers must check
        // for it.
        return (getAreaData() != null ? _area_data.getAllCity() : null);
    }

    public ArrayList<xxcarea_obj> getAllChildrenCity(String parent) {
        return (getAreaData() != null ? _area_data.getAllChildrenCity(parent) : null);
    }
    //==========================================specialize========================================
    public SpecializeBean findSpecializeBeanById(int id) {
        // Linear search by id; null when the dictionary is unloaded, empty or lacks the id, and
        // the first match wins if ids repeat.
        if (_specialize_dic == null || _specialize_dic.size() == 0)
            return null;

        SpecializeBean return_bean = null;
        for (SpecializeBean iterator : _specialize_dic) {
            if (iterator.id == id) {
                return_bean = iterator;
                break;
            }
        }

        return return_bean;
    }

    public int getSpecializeDicSize() { return ( _specialize_dic != null ? _specialize_dic.size() : 0); }

    public ArrayList<SpecializeBean> getSpecializeDic() {
        // A loaded, non-empty dictionary is returned at once; otherwise this may start a download
        // and returns null, and the data arrives later through the SpecializeDic_Changed
        // broadcast.
        if (_specialize_dic != null && _specialize_dic.size() > 0)
                return _specialize_dic;
        //have not to load.
        if (!isSetInternalVariable(Internal_Variable_IsDownloadingSpecialize)) {
            setInternalVariable(Internal_Variable_IsDownloadingSpecialize,"1");
            String specialize_ver_local;
            // The version sent is the one saved with the last downloaded dictionary, or the app's
            // versionName when none is saved; a 304 reply is handled below as not modified.
            String saved_data = SharedPreManager.getLocalSpecializeVersion();
            if (!saved_data.isEmpty()) {
                specialize_ver_local = saved_data;
            } else {
                specialize_ver_local = VibratorUtil.initPackageManager(MyApplication.msCurrent).versionName;
            }
            //download
            HttpClient.get(HttpUtil.CONFIGS_SUBJECT, PostDataHandle.getConfigs(specialize_ver_local), new OnHttpResonseHandler() {
                @Override
                public void onSuccess(Object response) {
                    JSONObject jsonObj = (JSONObject) response;
                    // true marks the data as fresh, so it is also saved locally together with its
                    // version.
                    handlerSpecializeData(jsonObj,true);
                    removeInternalVariable(Internal_Variable_IsDownloadingSpecialize);
                }

                @Override
                public void onFailure(int statusCode) {
                    super.onFailure(statusCode);

                    // 304: not modified, use the locally saved data
                    if (statusCode == 304) {
                        String content = SharedPreManager.getLocalSpecializeContent();
                        try {
                            //load saved file.
                            JSONObject jsonobject_loacl = new JSONObject(content);
                            // false skips saving, since the stored copy is what was just read; a
                            // malformed stored copy is only logged.
                            handlerSpecializeData(jsonobject_loacl, false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    removeInternalVariable(Internal_Variable_IsDownloadingSpecialize);
                }
            });
        }
        return null;
    }

    /**
     * Expects an object with string fields version and data, where data is itself JSON text for
     * JsonUtil.getSpecialize; a missing field throws JSONException before the assignment, so the
     * old dictionary stays and the error is only logged.
     */
    private void handlerSpecializeData(JSONObject fullData,boolean isNewData) {
        if (fullData == null)
        {
            //server data is invalid.
            return ;
        }
        //valid data from server
        try {
            String specialize_version = fullData.getString("version");
            String specialize_content = fullData.getString("data");

            // The dictionary is replaced before the broadcast so listeners already see the new
            // list when they react.
            _specialize_dic = JsonUtil.getSpecialize(specialize_content);

            //update listener.
            HandlerUtils.getInstance().SendMassage(HandlerUtils.SpecializeDic_Changed);

            if(isNewData) {
                //save file.
                SharedPreManager.updateLocalSpecializeDic(specialize_version, fullData.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //==========================================order========================================
    class StudentOrderSort implements Comparator<xxcorder> {

        @Override
        public int compare(xxcorder lhs, xxcorder rhs) {
            // Puts orders with the student unread flag first and, within each group, higher ids
            // first. The id adds only ±1 while the flag adds 2, so the flag always outweighs the
            // id: lhs id 5 unread vs rhs id 9 read gives r=1, l=2, result -1, lhs first; both
            // unread gives r=3, l=2, result 1, id 9 first.
            int l = 0,r = 0;

            // Only the sign of the id difference is kept, so it contributes +1, -1 or 0 to the
            // right-hand score.
            int remian = rhs.getId() - lhs.getId();
            if(remian > 0)
                r ++;
            else if(remian < 0)
                r --;

            if(rhs.getStudent_unread_flag())
                r += 2;

            if(lhs.getStudent_unread_flag())
                l += 2;

            return (r  - l);
        }
    }
    /**
     * Same scoring as StudentOrderSort but on the teacher unread flag, so teacher-unread orders
     * come first, then higher ids.
     */
    class TeachOrderSort implements Comparator<xxcorder> {

        @Override
        public int compare(xxcorder lhs, xxcorder rhs) {
            int l = 0,r = 0;

            int remian = rhs.getId() - lhs.getId();
            if(remian > 0)
                r ++;
            else if(remian < 0)
                r --;

            if(rhs.getTeacher_unread_flag())
                r += 2;

            if(lhs.getTeacher_unread_flag())
                l += 2;

            return (r  - l);
        }
    }
    public void updateOrderData(ArrayList<xxcorder> newDataList){
        if(newDataList != null && newDataList.size() >0 ){
            xxcFuncHelper.updateXXCObjListData(_order_list,newDataList);
            // The cached orders are kept in descending id order by SortByID, not by the
            // unread-aware comparators above.
            Collections.sort(_order_list,new SortByID());

            HandlerUtils.getInstance().SendMassage(HandlerUtils.OrderListData_Changed);
        }
    }
    public void updateOrderData(xxcorder bean){
        // Unlike the list overload there is no null or empty check: the item goes straight to the
        // helper, and the list is always re-sorted and OrderListData_Changed always sent.
        xxcFuncHelper.updateXXCObjListData(_order_list,bean);
        Collections.sort(_order_list,new SortByID());

        HandlerUtils.getInstance().SendMassage(HandlerUtils.OrderListData_Changed);
    }

    public void clearOrderData() {
        // Clears without any broadcast.
        _order_list.clear();
    }
    public ArrayList<xxcorder> getOrderListByStatus(String orderStatus,boolean teachOrder) {
        // Returns a new list holding the cached order objects themselves, so adding or removing
        // entries leaves the cache alone but editing an order changes it. An empty status returns
        // every order; otherwise the status must equal getStatus exactly.
        ArrayList<xxcorder> resList = new ArrayList<>();
        if(orderStatus.equals("")) {
            resList.addAll(_order_list);
        }else {
            Iterator<xxcorder> it = _order_list.iterator();
            while (it.hasNext()) {
                xxcorder iter = it.next();

                if(orderStatus.equals(iter.getStatus())) {
                    resList.add(iter);
                }
            }
        }

        return resList;
    }

    public int getOrderCount() {
        return _order_list.size();
    }

    public xxcorder getOrderByID(int id) {
        return xxcFuncHelper.findXXCObjWithId(_order_list,id);
    }

    public xxcorder getOrderByIndex(int index) {
        return (index >= 0 && index < _order_list.size() ? _order_list.get(index) : null);
    }


    //==========================================comment========================================
    public void updateOrderCommentData(ArrayList<xxcorder_comment> newComment_list) {
        if(newComment_list != null && newComment_list.size() >0 ){
            xxcFuncHelper.updateXXCObjListData(_comments_list,newComment_list);
            // Comments are also kept by descending id; empty input sends no
            // CommentListData_Changed.
            Collections.sort(_comments_list,new SortByID());

            HandlerUtils.getInstance().SendMassage(HandlerUtils.CommentListData_Changed);
        }
    }
    public void cleanupCommentList() { _comments_list.clear(); }
    public ArrayList<xxcorder_comment> get_xxccomment_list() { return _comments_list; }
    public int get_xxccomment_list_size(){
        return _comments_list.size() ;
    }

    //==========================================requirenment========================================
    public void updateRequirementData(ArrayList<xxcrequirements> arrayList) {
        if(arrayList != null && arrayList.size() >0 ){
            xxcFuncHelper.updateXXCObjListData(_requirenment_list,arrayList);
            // Requirements follow the same merge, descending-id sort and broadcast as comments.
            Collections.sort(_requirenment_list,new SortByID());

            HandlerUtils.getInstance().SendMassage(HandlerUtils.Requirement_Changed);
        }
    }
    public void cleanupRequirementList() { _requirenment_list.clear();}
    public ArrayList<xxcrequirements> get_xxrequirement_list(){ return _requirenment_list;}
    public int get_xxcrequirement_list_size(){
        return _requirenment_list.size();
    }

    public ArrayList<xxcbankcard> getBankcardList() {
        return _bankcard_list;
    }

    public void cleanBankcardList() {
        _bankcard_list.clear();
    }

    public void updateBankcardData(ArrayList<xxcbankcard> newBankcardData) {
        if(newBankcardData != null && newBankcardData.size() >0 ){
            xxcFuncHelper.updateXXCObjListData(_bankcard_list,newBankcardData);
        }
        // Bankcard_Changed is sent even when the input is null or empty and nothing was merged.
        HandlerUtils.getInstance().SendMassage(HandlerUtils.Bankcard_Changed);
    }

    public void removeBankcard(int bandkcard_id){
        if(_bankcard_list != null && _bankcard_list.size() > 0) {
            // Stops at the first id match, breaking right after remove for the same reason as
            // removeCourseData; no match sends no broadcast.
            for(xxcbankcard iter : _bankcard_list) {
                if(iter.getId() == bandkcard_id) {
                    _bankcard_list.remove(iter);

                    HandlerUtils.getInstance().SendMassage(HandlerUtils.Bankcard_Changed);
                    break;
                }
            }
        }
    }

    public xxcbankcard getBankcard(int bandkcard_id) {
        return xxcFuncHelper.findXXCObjWithId(_bankcard_list,bandkcard_id);
    }

    //==============================================Message center=========================================
    public xxcmessage_center getMsgCenter() { return _msg_center_data; }
    public void setMsgCenter(xxcmessage_center msg_center){
        this._msg_center_data = msg_center;

        HandlerUtils.getInstance().SendMassage(HandlerUtils.MessageCenter_Changed);
    }
    TimerTask _msg_center_tt;
    public void enableMsgCenterTT(boolean enable) {
        if(enable == true) {
            if(_msg_center_tt == null) {
                // Runs the message-center task at once and then every 30000 ms, that is 30 s;
                // holding it in the field means repeated enable calls never schedule a second
                // task.
                _msg_center_tt = HandlerUtils.getInstance().ScheduleTask(HandlerUtils.TimerTask_MsgCenter, 0L,30000L);
            }
        }
        else {
            if(_msg_center_tt != null) {
                // The task is cancelled and the field cleared so a later enable schedules a fresh
                // one, since a cancelled TimerTask cannot be scheduled again.
                _msg_center_tt.cancel();
                _msg_center_tt = null;
            }
        }
    }

    @Override
    public void onMessageReceiver(Message msg) {
        // Each timer tick arrives as a message whose what equals TimerTask_MsgCenter and sends one
        // message-center request; every other message code is ignored here.
        if(HandlerUtils.TimerTask_MsgCenter == msg.what ) {
            NetworkSession.reqMessages_Mine(null);
        }
    }
    //===========================================Bookmark======================================================
    public ArrayList<xxcbookmark_course> getBookmark() { return _bookmarks; }
    public void cleanBookmark() { _bookmarks.clear();}
    public void updateBookmarkData(ArrayList<xxcbookmark_course> newData) {
        if(newData != null && newData.size() >0 ){
            xxcFuncHelper.updateXXCObjListData(_bookmarks,newData);

            HandlerUtils.getInstance().SendMassage(HandlerUtils.Bookmark_Changed);
        }
    }

    public void removeBookmarkData(xxcbookmark_course removeObj) {
        if(removeObj != null) {
            // Removal uses equals and takes out the first equal entry; Bookmark_Changed is sent
            // even if nothing matched.
            _bookmarks.remove(removeObj);

            HandlerUtils.getInstance().SendMassage(HandlerUtils.Bookmark_Changed);
        }
    }

    //===========================================Relation======================================================
    public ArrayList<xxcrelation> getRelationList() { return _relation_list; }
    public void cleanRelation() { _relation_list.clear();}
    public void updateRelationData(ArrayList<xxcrelation> newData) {
        if(newData != null && newData.size() >0 ){
            xxcFuncHelper.updateXXCObjListData(_relation_list,newData);

            HandlerUtils.getInstance().SendMassage(HandlerUtils.Relation_Changed);
        }
    }

    public void removeRelationData(xxcrelation removeObj) {
        if(removeObj != null) {
            // As with bookmarks, Relation_Changed is sent whether or not a matching entry was
            // removed.
            _relation_list.remove(removeObj);

            HandlerUtils.getInstance().SendMassage(HandlerUtils.Relation_Changed);
        }
    }

    //===========================================My Bonus======================================================
    public ArrayList<xxcuser_bonus> getUserBonusList() { return _user_bonus_list; }
    public void cleanUserBonusList() { _user_bonus_list.clear();}
    public void updateUserBonusData(ArrayList<xxcuser_bonus> newData) {
        if(newData != null && newData.size() >0 ){
            xxcFuncHelper.updateXXCObjListData(_user_bonus_list,newData);
            HandlerUtils.getInstance().SendMassage(HandlerUtils.UserBonus_Changed);
        }
    }
    public xxcuser_bonus getUserBonusWithID(int id) {
        return xxcFuncHelper.findXXCObjWithId(_user_bonus_list,id);
    }
    //===========================================My Coupons======================================================
    public ArrayList<xxcuser_coupon> getUserCouponsList() { return _user_coupons_list; }
    public void cleanUserCouponsList() { _user_coupons_list.clear();}
    public void updateUserCouponsData(ArrayList<xxcuser_coupon> newData) {
        if(newData != null && newData.size() >0 ){
            xxcFuncHelper.updateXXCObjListData(_user_coupons_list,newData);
            HandlerUtils.getInstance().SendMassage(HandlerUtils.UserCoupons_Changed);
        }
    }
    public xxcuser_coupon getUserCouponsWithID(int id) {
        return xxcFuncHelper.findXXCObjWithId(_user_coupons_list,id);
    }
    //===========================================My Recommed======================================================
    //第一维（日期），第二维（详细内容）
    public ArrayList<ArrayList<xxcuser_code>> getUserRecommedList() {
        // Resets and recounts user_code_id as a side effect, so getRecommedNextDateId is only
        // current right after this call.
        user_code_id = 0;

        ArrayList<ArrayList<xxcuser_code>> arrayList = new ArrayList<>();

        Object[] key_arr = _user_code_list.keySet().toArray();
        // The keys are the date strings, so this sorts them in lexicographic String order and the
        // outer list follows that order.
        Arrays.sort(key_arr);
        for(Object key : key_arr) {
            ArrayList<xxcuser_code> value = _user_code_list.get(key);
            // The inner lists are the cached ones, not copies, so changing them changes the cache.
            arrayList.add(value);
            // E.g. two dates holding 3 and 2 codes leave user_code_id at 5.
            user_code_id += value.size();
        }
        return arrayList;
    }
    public void cleanUserRecommedList() { _user_code_list.clear();}
    public int getRecommedNextDateId() { return user_code_id; }
    public void updateUserRecommedData(ArrayList<xxcuser_code> newData) {
        if(newData != null && newData.size() >0 ){
            for(xxcuser_code bean : newData) {
                // Codes are grouped by their date string; a new date gets its own list, and a code
                // equal to one already under that date is skipped.
                String date = bean.getRecommendPatternDate();
                ArrayList<xxcuser_code> arrayList = _user_code_list.get(date);
                if(arrayList == null) {
                    arrayList = new ArrayList<>();
                    arrayList.add(bean);
                } else if(!arrayList.contains(bean)) {
                    arrayList.add(bean);
                }

                // Putting the same list back is harmless for an existing date and is what stores
                // the list for a new date.
                _user_code_list.put(date,arrayList);
            }

            HandlerUtils.getInstance().SendMassage(HandlerUtils.UserRecommed_Changed);
        }
    }

    //====================================compartor=============================
    class SortByID implements Comparator<xxcObject> {
        @Override
        public int compare(xxcObject lhs, xxcObject rhs) {
            // Descending by id: the result is positive when rhs has the larger id, so rhs is
            // placed first; e.g. lhs 3, rhs 7 gives 4.
            return (rhs.getId() - lhs.getId());
        }
    }

}
