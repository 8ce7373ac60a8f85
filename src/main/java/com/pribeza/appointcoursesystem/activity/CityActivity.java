/*
 * Shows a searchable, letter-indexed list of cities and returns the chosen city to the calling
 * screen. The city list is loaded on a worker thread into _listDate, and message 3 then leads to
 * updateListView, which builds and sorts SourceDateList and binds the adapter. Search text and
 * side-bar letters work only on that built list and do nothing until it exists. Picking a row, or
 * a new location result, ends the screen through onItemClickButton, which stores the city in
 * currentCity and in the result intent.
 */
package com.pribeza.appointcoursesystem.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.city.CharacterParser;
import com.pribeza.appointcoursesystem.city.Pingyin;
import com.pribeza.appointcoursesystem.city.PinyinComparator;
import com.pribeza.appointcoursesystem.city.SortAdapter;
import com.pribeza.appointcoursesystem.city.SortModel;
import com.pribeza.appointcoursesystem.map.LocaterSingle;
import com.pribeza.appointcoursesystem.overwrite.SideBar;
import com.pribeza.appointcoursesystem.utils.HandlerUtils;
import com.pribeza.appointcoursesystem.utils.KeyBoardManager;
import com.pribeza.appointcoursesystem.utils.ProgressUtil;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxcarea_obj;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *城市定位
 */
public class CityActivity extends BaseActivity{

	private SideBar sideBar;
	private TextView dialog;
    private Button buttonView_city;
    /**
     * Shows the city passed in, the last located city, or the newly located one.
     */
    private TextView textView_city;//点击选择的城市
    private String city;
    //当前定位到的
    private LinearLayout current_location_layout;
    private TextView textView_title;
	private SortAdapter adapter;
    private ListView sortListView;
    private EditText mClearEditText;
    private ImageView _progress;
	
	/**
	 * 汉字转换成拼音的类
	 */
	private CharacterParser characterParser;
	private List<SortModel> SourceDateList;
	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private PinyinComparator pinyinComparator;
	
	/**
	 * 外部传进来的用于初始化当前定位的值
	 */
	public static final String Param_String_CityName = "CityName";
	/**
	 * Static, so the last chosen city stays readable after this screen finishes.
	 */
	public static String  currentCity;// 当前正在定位城市
	private List<xxcarea_obj> _listDate = null; 
	private Pingyin pingyin = null;
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_city);
		pingyin = new Pingyin();
	}

	@Override
	public void initIntent() {
		 city = getIntent().getStringExtra(Param_String_CityName);
	}

	@Override
	public void initView() {
		 textView_title = (TextView)findViewById(R.id.head_title);
	     current_location_layout = (LinearLayout) findViewById(R.id.linearLayout_current_location);
		 buttonView_city = (Button)findViewById(R.id.buttonView_city);
	     textView_city = (TextView)findViewById(R.id.textView_city);
		 sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		mClearEditText = (EditText) findViewById(R.id.filter_edit);
		_progress = (ImageView) findViewById(R.id.activity_city_progress);
		textView_title.setText("城市");
		sideBar.setTextView(dialog);
	}

	@Override
	public void initData() {
		// With no city passed in, this falls back to the locator's last city; if that is empty, it
		// starts a location request, and the GPS_Result_Receive message later picks that city and
		// closes the screen.
		if (StringUtils.isNullString(city)) {
			city = LocaterSingle.getInstance().getCity();
			if (city.isEmpty())
				LocaterSingle.getInstance().locationCurrent();
		}
		textView_city.setText(city);
		characterParser = CharacterParser.getInstance();

		pinyinComparator = new PinyinComparator();
		ProgressUtil.progressMethod(_progress, true);
		
		// The city list is fetched off the UI thread; _listDate is only read after message 3
		// arrives, so the list is never built before the fetch ends.
		Thread thread = new Thread(new Runnable() {			
			@Override
			public void run() {							
				_listDate = xxcDataManager.GetInstance().getAllCity();	
				HandlerUtils.getInstance().SendMassage(3);
			}
		});
		thread.start();
	}
	
	

	@Override
	public void initListener() {
		 current_location_layout.setOnClickListener(new OnClickLst());
		 buttonView_city.setOnClickListener(new OnClickLst());
		 
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// Letter touches before the list is loaded are ignored.
				if (adapter == null) {
					return;
				}
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				// getPositionForSection gives -1 when no city has that letter, and then the list
				// is left where it is.
				if (position != -1) {
					sortListView.setSelection(position);
				}

			}
		});

		sortListView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch on the list hides the keyboard; returning false lets the list still
				// scroll and take clicks.
				KeyBoardManager.closeInput(CityActivity.this,
						mClearEditText);
				return false;
			}
		});
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {			      
			      // position indexes the adapter's current, possibly filtered, list, so the name
			      // always matches the row the user tapped.
			      city = ((SortModel)adapter.getItem(position)).getName();
				  textView_city.setText(city);
				  onItemClickButton(city);
			}
		});

		// 根据输入框输入值的改变来过滤搜索
		mClearEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}	
	
	class OnClickLst implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Tapping either the location row or the button starts a new location request; the
			// result comes back as GPS_Result_Receive.
			case R.id.linearLayout_current_location:
			case R.id.buttonView_city://重新定位				
				LocaterSingle.getInstance().locationCurrent();
				break;
			default:
				break;
			}
		}
	}
	
	
	  public void onBackClick(View v) {
		  closeKeyBoard();
		  finish();
	  }
	  
	  private void closeKeyBoard(){
		  // Does nothing when no view has focus or the input method is not active.
		  if (this.getCurrentFocus() != null) {
				InputMethodManager inputMethodManager = (InputMethodManager) this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (inputMethodManager.isActive()) {
					// 只有在输入法已经打开的情况下隐藏，才需要做隐藏处理
					View view = getWindow().peekDecorView();
					if (view != null) {
						InputMethodManager inputmanger = (InputMethodManager) this
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						inputmanger.hideSoftInputFromWindow(
								view.getWindowToken(), 0);
					}
				}
			}
	  }
	  
		
	/**
	 * Returns the city with result code 1 under the same extra key the caller used to pass one in,
	 * and closes the keyboard before finishing.
	 */
	private void onItemClickButton(String s) {
		currentCity = s;
		Intent intent = this.getIntent();
		intent.putExtra(Param_String_CityName, s);
		this.setResult(1, intent);
		closeKeyBoard();
		finish();
	}
	
	 @SuppressLint("DefaultLocale")
	private List<SortModel> filledData(List<xxcarea_obj> sortcity) {
		 List<SortModel> mSortList = new ArrayList<SortModel>();
		 
		 /************************************
		  * 
		  * 获取城市名，以及首字母
		  */
		 if (sortcity != null && sortcity.size() > 0) {
		
			for (int i = 0; i < sortcity.size(); i++) {
				xxcarea_obj object = sortcity.get(i);
				SortModel sortModel = new SortModel();
				sortModel.setName(object.name);
				String pinyin = pingyin.getStringPinYin(object.name);
				// These four exact pinyin results are rewritten to start with "ch" or "c", so
				// those cities sort and index under C instead of Z.
				if(pinyin.equals("zhangchunshi")){
					pinyin = "changchunshi";
				}else if(pinyin.equals("zhangzhishi")){
					pinyin = "changzhishi";
				}else if(pinyin.equals("zhangshashi")){
					pinyin = "changshashi";
				}else if(pinyin.equals("zhongqingshi")){
					pinyin = "chongqingshi";
				}
				// Only the first pinyin letter sets the section; for example "changshashi" gives
				// "C", while a result that does not begin with a letter A–Z goes under "#".
				String sortString =  pinyin.substring(0, 1).toUpperCase();
				if (sortString.matches("[A-Z]")) {
					sortModel.setSortLetters(sortString.toUpperCase());
				} else {
					sortModel.setSortLetters("#");
				}
				mSortList.add(sortModel);
			}
		 }
		return mSortList;

	}
	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		if (SourceDateList == null || adapter == null) {
			return;
		}
		List<SortModel> filterDateList = new ArrayList<SortModel>();

		if (TextUtils.isEmpty(filterStr)) {
			// An empty filter shows the whole source list again; it is sorted in place below, and
			// that does not change its order.
			filterDateList = SourceDateList;
		} else {
			filterDateList.clear();
			for (SortModel sortModel : SourceDateList) {
				String name = sortModel.getName();
				// A city matches if the filter text appears anywhere in its name, or if
				// getSelling(name) starts with it.
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(
								filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		adapter.updateListView(filterDateList);
	}
	
	void updateListView() {
		// The progress indicator stops even when the fetch gave null, and the list is then left
		// empty.
		ProgressUtil.progressMethod(_progress, false);
		if (_listDate != null) {
			SourceDateList = filledData(_listDate);
			// 根据a-z进行排序源数据
			Collections.sort(SourceDateList, pinyinComparator);
			// The adapter is made once; later loads only swap its data.
			if (adapter == null) {
				adapter = new SortAdapter(this, SourceDateList);
				sortListView.setAdapter(adapter);
			} else
				adapter.updateListView(SourceDateList);			
		}
	}
	
	@Override
	public void onMessageReceiver(Message msg) {
		if(msg.what  ==  3) {
			updateListView();
		}else if(msg.what == HandlerUtils.GPS_Result_Receive){
			city = LocaterSingle.getInstance().getCity();
			textView_city.setText(city);
			onItemClickButton(city);
		}
	}

	@Override
	public String getPageName() {
		return "获取城市";
	}
}
