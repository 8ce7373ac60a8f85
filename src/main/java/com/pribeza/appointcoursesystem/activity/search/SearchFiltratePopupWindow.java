/*
 * Builds a filter popup for a search screen: the constructor inflates the filter layout, wires two
 * grid views whose cells toggle bits in BitSet64 flag sets, and wires text views that toggle
 * lesson-mode, teacher-identity and gender values in string lists. Pressing OK copies every
 * selection into the _condition map, calls PositiveButton on the registered INterButton and
 * dismisses the window. A touch that reaches the content view itself calls NegativeButton instead
 * and dismisses. show() must run before either of these, because _popupwindow is created only
 * there.
 */
package com.pribeza.appointcoursesystem.activity.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.Adapter.LessonTimeListAdapter;
import com.pribeza.appointcoursesystem.activity.Adapter.LessonTimeSettingAdapter;
import com.pribeza.appointcoursesystem.activity.Adapter.SuitableThronAdapter;
import com.pribeza.appointcoursesystem.interfaceSelect.INterButton;
import com.pribeza.appointcoursesystem.overwrite.MyGridView;
import com.pribeza.appointcoursesystem.utils.BitSet64;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.Utility;
import com.pribeza.appointcoursesystem.xxcobj.xxccourse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索筛选弹出窗口
 *
 */
public class SearchFiltratePopupWindow {

	// 筛选条件
	TextView student_visit_txt, teacher_visit_txt;
	TextView consult_txt, internet_txt;
	TextView jigou_teacher_txt, free_teacher_txt, undergraduate_txt;
	RelativeLayout female_teacher_layout, male_teacher_layout, _ok_btn;
	TextView femela_teacher_name_txt, male_teacher_name_txt;
	ImageView femela_teacher_imageView, male_teacher_imageView;
	private GridView _suitable_throng_gridview;
	private ListView lesson_time_list;
	private MyGridView _lesson_time_gridView;

	/**
	 * Holds the five filter keys; initData seeds each with "" so getConditions exposes all keys
	 * even before OK is pressed, and callers get this same map instance rather than a copy.
	 */
	HashMap<String, String> _condition = new HashMap<String, String>();
	// 适合人群
	private BitSet64 _selected_suitable_throng_flags;
	/**
	 * Bits are changed only through the xxccourse helpers in OnItemClickLst, using the grid
	 * position as the index.
	 */
	private BitSet64 _selected_lesson_time_flags;
	// 用于存放上课方式、教师身份、性别等多个选择
	ArrayList<String> _selected_lesson_modes = new ArrayList<String>();
	ArrayList<String> _selected_identitys = new ArrayList<String>();
	ArrayList<String> _selected_gender = new ArrayList<String>();

	/**
	 * Stays null until setListener is called; while it is null, OK still dismisses but leaves
	 * _condition unchanged.
	 */
	private INterButton _interButton; // 确定/取消回调

	protected LayoutInflater _inflater;
	protected PopupWindow _popupwindow;
	protected View _customView;
	protected Context _context;

	/**
	 * initView must run first, because initData and initListeners use the views it looks up.
	 */
	public SearchFiltratePopupWindow(Context context) {
		_context = context;
		_inflater = LayoutInflater.from(_context);
		initView();
		initData();
		initListeners();
	}

	void initView() {
		// Inflated with no parent; the size is applied later by the PopupWindow created in show().
		_customView = _inflater.inflate(R.layout.filtrate_condition_layout,
				null, false);
		
		//ok 按钮
		_ok_btn = (RelativeLayout) _customView.findViewById(R.id.ok_btn);
		//课程时间选择
		_lesson_time_gridView = (MyGridView) _customView.findViewById(R.id.lesson_time_gridView);
		lesson_time_list = (ListView) _customView.findViewById(R.id.lesson_time_list);

		_suitable_throng_gridview = (GridView) _customView.findViewById(R.id.gridView_suitable_throng);
		//学生上门、教师上门
		student_visit_txt = (TextView) _customView.findViewById(R.id.student_visit_txt);
		teacher_visit_txt = (TextView) _customView.findViewById(R.id.teacher_visit_txt);
		//在线咨询，互联网
		consult_txt = (TextView) _customView.findViewById(R.id.consult_txt);
		internet_txt = (TextView) _customView.findViewById(R.id.internet_txt);
		//教师身份
		jigou_teacher_txt = (TextView) _customView.findViewById(R.id.jigou_teacher_txt);
		free_teacher_txt = (TextView) _customView.findViewById(R.id.free_teacher_txt);
		undergraduate_txt = (TextView) _customView.findViewById(R.id.undergraduate_txt);
		//男女教师
		female_teacher_layout = (RelativeLayout) _customView.findViewById(R.id.female_teacher_layout);
		male_teacher_layout = (RelativeLayout) _customView.findViewById(R.id.male_teacher_layout);
		femela_teacher_name_txt = (TextView) _customView.findViewById(R.id.femela_teacher_name_txt);
		male_teacher_name_txt = (TextView) _customView.findViewById(R.id.male_teacher_name_txt);
		femela_teacher_imageView = (ImageView) _customView.findViewById(R.id.femela_teacher_imageView);
		male_teacher_imageView = (ImageView) _customView.findViewById(R.id.male_teacher_imageView);

	}

	void initData() {
		// Starts empty, so no suitable-group cell is selected when the popup first opens.
		_selected_suitable_throng_flags = new BitSet64();//记录状态值
		List<String> _suitable_throng_str_list = Arrays.asList(_context.getResources().getStringArray(R.array.suitable_throng_str_list));
		SuitableThronAdapter suitable_throng_adapter = new SuitableThronAdapter(_context, _suitable_throng_str_list, _selected_suitable_throng_flags, 1);
		_suitable_throng_gridview.setAdapter(suitable_throng_adapter);
		_suitable_throng_gridview.setOnItemClickListener(new OnSuitableThrongGridViewItemClick());

		//课程时间
		_selected_lesson_time_flags = new BitSet64();//记录状态值
		List<String> _lesson_time_type_list = Arrays.asList(_context.getResources().getStringArray(R.array.course_time));
		LessonTimeSettingAdapter lessonTimeAdapter = new LessonTimeSettingAdapter(_context, _lesson_time_type_list, _selected_lesson_time_flags, 3);
		_lesson_time_gridView.setAdapter(lessonTimeAdapter);
		_lesson_time_gridView.setOnItemClickListener(new OnItemClickLst());


		List<String> _time_type_list = Arrays.asList(_context.getResources().getStringArray(R.array.course_time_list));
		LessonTimeListAdapter listAdapter = new LessonTimeListAdapter(_context, _time_type_list);
		lesson_time_list.setAdapter(listAdapter);
		// Called after setAdapter so the helper can see the adapter's rows.
		Utility.setListViewHeightBasedOnChildren(lesson_time_list);

		// Empty strings mark a filter as unset; the OK handler writes "" back whenever a bit set
		// reads zero.
		_condition.put("teach_method", "");
		_condition.put("target_customer", "");
		_condition.put("teach_time", "");
		_condition.put("identity", "");
		_condition.put("gender", "");
	}

	void initListeners() {
		_ok_btn.setOnClickListener(new OnClickLst());

		student_visit_txt.setOnClickListener(new OnClickLst());
		teacher_visit_txt.setOnClickListener(new OnClickLst());

		consult_txt.setOnClickListener(new OnClickLst());
		internet_txt.setOnClickListener(new OnClickLst());

		jigou_teacher_txt.setOnClickListener(new OnClickLst());
		free_teacher_txt.setOnClickListener(new OnClickLst());
		undergraduate_txt.setOnClickListener(new OnClickLst());

		female_teacher_layout.setOnClickListener(new OnClickLst());
		male_teacher_layout.setOnClickListener(new OnClickLst());
	}

	//上课方式
	void turnLessonModeTextViewStatue(TextView txtView, String type) {
		// The view's selected state decides whether to add or remove. For example, a first tap on
		// consult_txt adds "consult" and turns the text green, and a second tap removes it and
		// turns the text gray.
		if (txtView.isSelected()) {
			_selected_lesson_modes.remove(type);
			txtView.setSelected(false);
			txtView.setTextColor(_context.getResources().getColor(R.color.color_font_gray2));
		} else {
			_selected_lesson_modes.add(type);
			txtView.setSelected(true);
			txtView.setTextColor(_context.getResources().getColor(R.color.color_green));
		}
	}

	//教师身份
	void turnIdentityTextViewStatue(TextView txtView, String type) {
		// Same toggle as the lesson-mode one, but it fills _selected_identitys with "teacher",
		// "organization" or "u_student".
		if (txtView.isSelected()) {
			_selected_identitys.remove(type);
			txtView.setSelected(false);
			txtView.setTextColor(_context.getResources()
					.getColor(R.color.color_font_gray2));
		} else {
			_selected_identitys.add(type);
			txtView.setSelected(true);
			txtView.setTextColor(_context.getResources().getColor(R.color.color_green));
		}
	}

	/**
	 * Values are refreshed only when OK is pressed while a listener is registered; otherwise the
	 * keys keep their seeded or earlier values.
	 */
	public  HashMap<String, String> getConditions() {
		return _condition;
	}

	//性别
	void turnGenderTextViewStatue(TextView txtView, String type) {
		// Besides the text colour this swaps the icon: "female" picks the female icon, and any
		// other string, including the "man" used by the click handler, picks the male one.
		if (txtView.isSelected()) {
			_selected_gender.remove(type);
			txtView.setSelected(false);
			txtView.setTextColor(_context.getResources().getColor(R.color.color_font_gray2));
			if (type.equals("female"))
				femela_teacher_imageView.setImageResource(R.drawable.icon_female_gray_36x36);
			else
				male_teacher_imageView.setImageResource(R.drawable.icon_male_gray_36x36);
		} else {
			_selected_gender.add(type);
			txtView.setSelected(true);
			txtView.setTextColor(_context.getResources().getColor(R.color.color_green));
			if (type.equals("female"))
				femela_teacher_imageView.setImageResource(R.drawable.icon_female_green_36x36);
			else
				male_teacher_imageView.setImageResource(R.drawable.icon_male_green_36x36);
		}
	}

	// 点击事件监听器
	class OnClickLst implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Each view registered in initListeners gets its own OnClickLst, but they all share
			// the outer selection state; the view id picks which group and value to toggle.
			switch (v.getId()) {
				case R.id.student_visit_txt:
					turnLessonModeTextViewStatue(student_visit_txt, "student_visit");
					break;
				case R.id.consult_txt:
					turnLessonModeTextViewStatue(consult_txt, "consult");
					break;
				case R.id.internet_txt:
					turnLessonModeTextViewStatue(internet_txt, "internet");
					break;
				case R.id.teacher_visit_txt:
					turnLessonModeTextViewStatue(teacher_visit_txt, "teacher_visit");
					break;
				case R.id.free_teacher_txt:
					turnIdentityTextViewStatue(free_teacher_txt, "teacher");
					break;
				case R.id.jigou_teacher_txt:
					turnIdentityTextViewStatue(jigou_teacher_txt, "organization");
					break;
				case R.id.undergraduate_txt:
					turnIdentityTextViewStatue(undergraduate_txt, "u_student");
					break;
				case R.id.female_teacher_layout:
					turnGenderTextViewStatue(femela_teacher_name_txt, "female");
					break;
				case R.id.male_teacher_layout:
					turnGenderTextViewStatue(male_teacher_name_txt, "man");
					break;
				// Pressing OK without a listener only dismisses, so the selections are never
				// copied into _condition.
				case R.id.ok_btn:
					if (null != _interButton) {
						// A zero value means no cell is selected and is stored as ""; otherwise
						// the whole bit set is sent as a decimal string.
						if (_selected_suitable_throng_flags.value() != 0) {
							_condition.put("target_customer", String.valueOf(_selected_suitable_throng_flags.value()));
						} else {
							_condition.put("target_customer", "");
						}
						if (_selected_lesson_time_flags.value() != 0) {
							_condition.put("teach_time", String.valueOf(_selected_lesson_time_flags.value()));
						} else {
							_condition.put("teach_time", "");
						}
						// These fields are set when declared and never reassigned here, so the
						// join always runs. Tapping consult and then internet passes ["consult",
						// "internet"] to linkString in that order.
						if (null != _selected_lesson_modes) {
							String linkBuffer_teach_method = StringUtils.linkString(_selected_lesson_modes);
							_condition.put("teach_method", linkBuffer_teach_method);
						}
						if (null != _selected_identitys) {
							String linkBuffer_identity = StringUtils.linkString(_selected_identitys);
							_condition.put("identity", linkBuffer_identity);
						}
						if (null != _selected_gender) {
							String linkBuffer_gender = StringUtils.linkString(_selected_gender);
							_condition.put("gender", linkBuffer_gender);
						}

						// Runs only after _condition is fully written, so the callback can read
						// the final filters through getConditions.
						_interButton.PositiveButton(); // 执行回调函数
					}
					// Needs show() to have been called first; before that _popupwindow is null.
					_popupwindow.dismiss();
					break;
			}
		}

	};

	//课程时间
	class OnItemClickLst implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View convertView, int position,
								long id) {
			// Looks up the cell's text view through the child at the clicked position; its
			// selected flag, not the bit set, decides whether to set or clear the bit.
			TextView GridTextView = (TextView) parent.getChildAt(position).findViewById(R.id.text);
			if (GridTextView.isSelected() == false) {
				GridTextView.setSelected(true);
				xxccourse.retain_lesson_tiem_type(_selected_lesson_time_flags,position);
				// A selected cell gets a green ring background.
				GridTextView.setBackgroundResource(R.drawable.background_ring360_green);
			} else {
				GridTextView.setSelected(false);
				xxccourse.release_lesson_tiem_type(_selected_lesson_time_flags,position);
				// Deselecting removes the ring and restores black text, undoing any colour the
				// selected state may have left.
				GridTextView.setBackgroundResource(0);
				GridTextView.setTextColor(_context.getResources().getColor(R.color.color_font_black));
			}
		}
	}


	//适合人群
	class OnSuitableThrongGridViewItemClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
			// Same lookup as the lesson-time grid, but here the bits are set and cleared directly
			// on the BitSet64 and only the text colour changes.
			TextView gridTextView = (TextView) parent.getChildAt(position).findViewById(R.id.text);
			if (gridTextView.isSelected()) {
				gridTextView.setSelected(false);
				_selected_suitable_throng_flags.clear(position);
				gridTextView.setTextColor(_context.getResources().getColor(R.color.color_font_gray2));
			} else {
				gridTextView.setSelected(true);
				_selected_suitable_throng_flags.set(position);
				gridTextView.setTextColor(_context.getResources().getColor(R.color.color_green));
			}

		}

	}

	/**
	 * Must be called before OK is pressed for the selections to reach _condition and the positive
	 * callback.
	 */
	public void setListener(INterButton listener) {
		_interButton = listener;
	}

	public void show(View dorpDownView, int width, int height) {

		// A new focusable window wraps the same _customView on every call, so the selections from
		// earlier opens stay on screen and in the lists.
		_popupwindow = new PopupWindow(_customView, width, height, true);
		// Touches on the content view that it receives itself count as a cancel: NegativeButton
		// runs if a listener is set, then the window closes and the event is consumed.
		_popupwindow.getContentView().setOnTouchListener(
				new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (null != _interButton) // 点击其它区域，相当于取消
							_interButton.NegativeButton();
						_popupwindow.dismiss();
						return true;
					}

				});

		// 这边就是弹出动画，是一个style
		_popupwindow.setAnimationStyle(R.style.dropdown_anim);
		// Anchors the popup just below dorpDownView, using the width and height passed to show().
		_popupwindow.showAsDropDown(dorpDownView);
	}
}
