/*
 * Shows one course's details: it reads a course id and a login flag from the launching intent,
 * finds and sets up the views, then requests the course details (logged-in or guest form, chosen
 * by the flag) and, for logged-in use, the user's teaching courses. bindCourseData fills the page
 * from the shared course field, including the image pager and the booking and favorite buttons.
 * The comments tab requests the evaluation list the first time it is opened, binds a score
 * summary, and lets the user filter the list by level through the shared evaluations and
 * filteredEvaluations lists. onCreate fixes the call order, because later steps read the flag,
 * views and helpers set by earlier ones. Share results come back as messages handled in
 * handleMessage.
 */
package com.pribeza.appointcoursesystem.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.Adapter.DetailCoursesEvaluateAdapter;
import com.pribeza.appointcoursesystem.activity.Adapter.DetailCoursesTimeAdapter;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.common.HttpUploader;
import com.pribeza.appointcoursesystem.common.ImageOptions;
import com.pribeza.appointcoursesystem.entity.CourseDictionBean;
import com.pribeza.appointcoursesystem.entity.DetailsCourseBean;
import com.pribeza.appointcoursesystem.entity.DetilsEvaluationBen;
import com.pribeza.appointcoursesystem.entity.DetilsEvaluationInfo;
import com.pribeza.appointcoursesystem.helper.CourseActionHelper;
import com.pribeza.appointcoursesystem.overwrite.CircleImageView;
import com.pribeza.appointcoursesystem.overwrite.MyGridView;
import com.pribeza.appointcoursesystem.overwrite.scrollzoom.PullToZoomScrollViewEx;
import com.pribeza.appointcoursesystem.popup.BookingHelper;
import com.pribeza.appointcoursesystem.sharesdk.ShareDialogUtil;
import com.pribeza.appointcoursesystem.helper.SelectStatusHelper;
import com.pribeza.appointcoursesystem.utils.CacheHelper;
import com.pribeza.appointcoursesystem.util.DictionaryParser;
import com.pribeza.appointcoursesystem.utils.GuideManager;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DetailsCourseActivity extends BaseActivity implements Handler.Callback, View.OnClickListener {

	private String tag = "DetailsCourseActivity";

	/**
	 * Details bean read by bindCourseData, updateOrderButton and loadCourseImages. It must be
	 * non-null before any of them runs, because each one dereferences it directly.
	 */
	DetailsCourseBean course;
	/**
	 * Parsed from the cached dictionary JSON in loadCourseData. It stays null when the cache is
	 * empty, and then bindCourseData leaves stuNumText unchanged.
	 */
	private List<CourseDictionBean> dictionaries;

	/**
	 * Set true only when course.collected equals "1", and passed to setFavoriteState to choose the
	 * button image.
	 */
	boolean collected = false;

	String userId;
	RelativeLayout rootLayout;
	public Handler handler;

	int currentTab = -1;
	String picUrl = null;

	ViewPager viewPager;
	/**
	 * One ImageView per entry of course.image, so index i is the view for pager page i.
	 */
	ImageView[] pageImages; // 滚动图片容器
	ProgressBar progressBar;
	TextView pageCounter;

	ArrayList<Integer> indexes;

	private DetailCoursesTimeAdapter timeAdapter;

	// 管理对课程的预定概要
	BookingHelper bookingHelper;
	// 分享列表
	ShareDialogUtil popupHelper;

	// 课程与之交互
	CourseActionHelper courseActionHelper;

	// 视图数据
	private ImageLoader imageLoader;

	private String courseId;

	private LinearLayout headTitleLayout;
	private RelativeLayout headLayout;
	private RelativeLayout teacherFrontLayout;
	private Button backButton;
	private ImageView backImage;
	private TextView touNameText;
	private TextView titleText;
	private RelativeLayout teacherLayout;

	private ImageView favoriteButton;
	private ImageView bookButton;
	private ImageView shareButton;

	private CircleImageView headImage;
	private ImageView genderImage;
	private TextView teacherNameText;
	private ImageView gradeImage1;
	private ImageView gradeImage2;
	private ImageView gradeImage3;
	private ImageView gradeImage4;
	private ImageView authenticationImage;

	private TextView introText;
	private TextView subjectText;
	private TextView timeText;
	private TextView stuNumText;
	private TextView costText;
	private TextView provinceText;

	private MyGridView timeGrid;

	private TextView professorContentText;
	private TextView accomplishText;
	private TextView teachingMethodText;

	private Button particularsButton;
	private Button evaluateButton;
	private Button allEvaluateButton;
	private Button goodButton;
	private Button centreButton;
	private Button differenceButton;

	private LinearLayout particularsLayout;
	private RelativeLayout evaluateLayout;

	private TextView teacherTotalText;
	private TextView expressionText;
	private TextView affinityText;
	private TextView professionalText;
	private TextView courseTotalText;
	private TextView richnessText;
	private TextView practicalText;
	private TextView helpfulText;

	/**
	 * 0 selects the guest path: the unlogin details request, no teaching-course request and no
	 * guide overlay. Any other value selects the logged-in path, which sends user_id.
	 */
	int flags;
	boolean guideShown = false;
	boolean pageTouched = false;

	/**
	 * Full evaluation list for the course. filteredEvaluations holds the subset now shown, and it
	 * is the same list object as this one when the "all" tab is selected.
	 */
	List<DetilsEvaluationInfo> evaluations;
	private List<DetilsEvaluationInfo> filteredEvaluations;

	private ListView evaluateListView;

	DetilsEvaluationBen evaluationSummary;

	RelativeLayout nullLayout;
	RelativeLayout evaluateContentLayout;
	/**
	 * Stays true until bindEvaluationSummary runs. While it is true, every switch to the comments
	 * tab sends a new evaluation request; after that, no more are sent.
	 */
	private boolean evaluateLoaded = true;
	
	float touchStartX = 0;
	float touchStartY = 0;
	
	boolean dataLoaded = false;
	private DetailCoursesEvaluateAdapter evaluateAdapter;
	private PullToZoomScrollViewEx scrollView;
	
	/**
	 * Highlights one of the four level tabs: 1 all, 2 good, 3 middle, 4 bad. The chosen button
	 * gets the "yes" background and white text, and the other three get the "no" background and
	 * gray text. Any other index changes nothing.
	 */
	private void selectEvaluateTab(int index){
		switch (index) {
		case 1:
			allEvaluateButton.setBackgroundResource(R.drawable.evaluate_yes_but);
			goodButton.setBackgroundResource(R.drawable.evaluate_no_but);
			centreButton.setBackgroundResource(R.drawable.evaluate_no_but);
			differenceButton.setBackgroundResource(R.drawable.evaluate_no_but);

			allEvaluateButton.setTextColor(getResources().getColor(R.color.white));
			goodButton.setTextColor(getResources().getColor(R.color.color_grayview_walle));
			centreButton.setTextColor(getResources().getColor(R.color.color_grayview_walle));
			differenceButton.setTextColor(getResources().getColor(R.color.color_grayview_walle));
			break;

		case 2:
			allEvaluateButton.setBackgroundResource(R.drawable.evaluate_no_but);
			goodButton.setBackgroundResource(R.drawable.evaluate_yes_but);
			centreButton.setBackgroundResource(R.drawable.evaluate_no_but);
			differenceButton.setBackgroundResource(R.drawable.evaluate_no_but);

			allEvaluateButton.setTextColor(getResources().getColor(R.color.color_grayview_walle));
			goodButton.setTextColor(getResources().getColor(R.color.white));
			centreButton.setTextColor(getResources().getColor(R.color.color_grayview_walle));
			differenceButton.setTextColor(getResources().getColor(R.color.color_grayview_walle));
			break;

		case 3:
			allEvaluateButton.setBackgroundResource(R.drawable.evaluate_no_but);
			goodButton.setBackgroundResource(R.drawable.evaluate_no_but);
			centreButton.setBackgroundResource(R.drawable.evaluate_yes_but);
			differenceButton.setBackgroundResource(R.drawable.evaluate_no_but);

			allEvaluateButton.setTextColor(getResources().getColor(R.color.color_grayview_walle));
			goodButton.setTextColor(getResources().getColor(R.color.color_grayview_walle));
			centreButton.setTextColor(getResources().getColor(R.color.white));
			differenceButton.setTextColor(getResources().getColor(R.color.color_grayview_walle));
			break;

		case 4:
			allEvaluateButton.setBackgroundResource(R.drawable.evaluate_no_but);
			goodButton.setBackgroundResource(R.drawable.evaluate_no_but);
			centreButton.setBackgroundResource(R.drawable.evaluate_no_but);
			differenceButton.setBackgroundResource(R.drawable.evaluate_yes_but);

			allEvaluateButton.setTextColor(getResources().getColor(R.color.color_grayview_walle));
			goodButton.setTextColor(getResources().getColor(R.color.color_grayview_walle));
			centreButton.setTextColor(getResources().getColor(R.color.color_grayview_walle));
			differenceButton.setTextColor(getResources().getColor(R.color.white));
			break;
		}
	}

	// 头部标题淡出，显示返回图标
	void hideHeaderTitle(long duration){
		// The back icon is made visible straight away, while the title fades out.
		backImage.setVisibility(View.VISIBLE);
		
		AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
		anim.setDuration(duration);
		anim.setRepeatCount(0);
		// Fill-after keeps the layout at alpha 0 once the animation ends; without it the title
		// would show again. initViews passes a duration of 0, so the title starts out hidden.
		anim.setFillAfter(true);
		headTitleLayout.setAnimation(anim);

		anim.startNow();
	}
	
	/**
	 * 根据收藏状态，设置按钮背景
	 */
	void setFavoriteState(boolean collected){
		if(collected){
			favoriteButton.setImageResource(R.drawable.img_button_collection_red_170x80);
		}else{
			favoriteButton.setImageResource(R.drawable.img_button_collection_gray_170x80);
		}
	}

	/**
	 * 判断评论是否为空，若为空则显示提示
	 */
	private boolean isEmptyWithTip(String tip) {
		// Checks filteredEvaluations, not any list passed in, so callers must assign it first. A
		// null list counts as empty. The toast is shown only when the result is true.
		boolean empty = false;
		if (filteredEvaluations == null || filteredEvaluations.size() == 0) {
			StringUtils.showToast(getApplicationContext(),tip);
			empty = true;
		}
		return empty;
	}

	/**
	 * @param level 评论等级
	 * @return 按评论等级过滤后的评论列表
	 */
	private ArrayList<DetilsEvaluationInfo> filterEvaluationsByLevel(String level) {
		// Always returns a new list, empty rather than null when there is nothing to match.
		// Entries whose level is null or empty are skipped, and the match is exact: with level
		// "3", an entry with level "3" is kept but one with "03" is not.
		ArrayList<DetilsEvaluationInfo> currents = new ArrayList<DetilsEvaluationInfo>();
		if (evaluations != null && evaluations.size() > 0) {
			for (DetilsEvaluationInfo evaluations2 : evaluations) {
				if (StringUtils.isNotEmpty(evaluations2.getLevel())) {
					if (evaluations2.getLevel().equals(level)) {
						currents.add(evaluations2);
					}
				}
			}
		}
		return currents;
	}

	/**
	 * 从意图中读取数据
	 */
	private void readIntentExtras(){
		// courseId is null when the extra is absent. flags defaults to 0, which selects the guest
		// path everywhere else.
		courseId = getIntent().getStringExtra("course_id");
		flags = getIntent().getIntExtra("flags", 0);
	}

	/**
	 * 初始化帮助类
	 */
	private void initHelpers(){
		// The handler is built here, so share messages cannot be delivered before initHelpers
		// runs.
		handler = new ShareResultHandler(this);

		// initViews already looks up rootLayout when flags is nonzero; the lookup here covers the
		// guest case. BookingHelper receives rootLayout, so the lookup must come first.
		if (rootLayout == null) {
			rootLayout = (RelativeLayout) findViewById(R.id.course_details_layout);
		}
		popupHelper = ShareDialogUtil.getInstance(1);
		bookingHelper = new BookingHelper(this, rootLayout); // 初始化预定管理帮助类
	}

	/**
	 * 绑定按钮的点击响应
	 */
	private void bindClickListeners(){
		// Runs after initViews because every view used here is found there; called earlier, these
		// calls would hit null fields.
		teacherFrontLayout.setOnClickListener(new FrontClickListener(this));
		backButton.setOnClickListener(new BackClickListener(this));
		favoriteButton.setOnClickListener(new FavoriteClickListener(this));
		bookButton.setOnClickListener(new OrderClickListener(this));
		shareButton.setOnClickListener(new ShareClickListener(this));
		headImage.setOnClickListener(new TeacherClickListener(this));
		scrollView.setChangeTitleLayoutListener(new TitleChangeListener(this));
	}

	/**
	 * 请求课程的所有评论信息
	 */
	private void requestEvaluations(){
		// Only course_id is sent. EvaluationCallback gets the response, which
		// bindEvaluationSummary then reads from evaluationSummary and evaluations.
		RequestParams evaluateParams = new RequestParams();
		evaluateParams.addQueryStringParameter("course_id",courseId);

		sendRequest("http://test.courses.example:9081/evaluation?", evaluateParams, new EvaluationCallback(this));
	}
	
	/**
	 * 绑定评论摘要
	 */
	final void bindEvaluationSummary(){
		// Clearing the flag first stops cutButton from sending the evaluation request again on
		// later tab switches.
		evaluateLoaded = false;
		
		teacherTotalText = (TextView) findViewById(R.id.teacher_total_txt);
		expressionText = (TextView) findViewById(R.id.expression_txt);
		affinityText = (TextView) findViewById(R.id.affinity_txt);
		professionalText = (TextView) findViewById(R.id.professional_txt);
		courseTotalText = (TextView) findViewById(R.id.course_total_txt);
		richnessText = (TextView) findViewById(R.id.richness_txt);
		practicalText = (TextView) findViewById(R.id.practical_txt);
		helpfulText = (TextView) findViewById(R.id.helpful_txt);

		DecimalFormat df = new DecimalFormat("0.0");

		// The prefix "老师：" is 3 characters long, so the two bounds passed are 3 and 3 plus the
		// score's length. A score of 4.56 formats as "4.6", giving 3 and 6, which covers just the
		// score's characters. The course line below uses the same pattern.
		teacherTotalText.setText(ViewUtils.setSpannableVoice("老师："+df.format(evaluationSummary.getTeacher_total())+" 分", 
				getResources().getColor(R.color.color_orange), 3, df.format(evaluationSummary.getTeacher_total()).length()+3));
		expressionText.setText(df.format(evaluationSummary.getExpression())+"");
		affinityText.setText(df.format(evaluationSummary.getAffinity())+"");
		professionalText.setText(df.format(evaluationSummary.getProfessional())+"");

		courseTotalText.setText(ViewUtils.setSpannableVoice("课程："+df.format(evaluationSummary.getCourse_total())+" 分", 
				getResources().getColor(R.color.color_orange), 3, df.format(evaluationSummary.getCourse_total()).length()+3));
		richnessText.setText(df.format(evaluationSummary.getRichness())+"");
		practicalText.setText(df.format(evaluationSummary.getPractical())+"");
		helpfulText.setText(df.format(evaluationSummary.getHelpful())+"");

		// The "all" count is the size of the summary's list, or 0 when that list is null. The up,
		// mid and down counts are cast to int, so 12.0 shows as 12.
		allEvaluateButton.setText("全部("+(evaluationSummary.getListEvaluationInfo()==null?0:evaluationSummary.getListEvaluationInfo().size())+")");
		allEvaluateButton.setTextColor(getResources().getColor(R.color.white));
		goodButton.setText("好评("+(int)evaluationSummary.getUp()+")");
		centreButton.setText("中评("+(int)evaluationSummary.getMid()+")");
		differenceButton.setText("差评("+(int)evaluationSummary.getDown()+")");
		selectEvaluateTab(1);

		// With an empty or null list, no adapter is set and filteredEvaluations keeps its earlier
		// value. refreshEvaluateAdapter then does nothing.
		if (evaluations != null && evaluations.size() > 0) {
			evaluateAdapter = new DetailCoursesEvaluateAdapter(this, evaluations, imageLoader);
			evaluateListView.setAdapter(evaluateAdapter);
			filteredEvaluations = evaluations;
		}
	}

	/**
	 * Does nothing until bindEvaluationSummary has created the adapter; after that it swaps in the
	 * current filtered list.
	 */
	private void refreshEvaluateAdapter() {
		if (evaluateAdapter != null) {
			evaluateAdapter.setList(filteredEvaluations);
		}
	}

	/**
	 * 加载课程数据
	 */
	private void loadCourseData(){
		// userId is read on every load, so a reload after onActivityResult picks up the cached
		// user at that time.
		userId = CacheHelper.getInstance(this).getUserId();
		String shared = CacheHelper.getInstance(this).getDictionaryJson();
		if(StringUtils.isNotEmpty(shared)){
			dictionaries = DictionaryParser.parseCourseDictionary(shared);
		}

		requestCourseDetails();

		// The teaching-course request goes out only on the logged-in path, and it does not wait
		// for the details request.
		if(flags!=0){
			loadTeachingCourses();
		}
	}

	/**
	 * 加载登录用户的授课信息
	 */
	private void loadTeachingCourses(){
		RequestParams tParams = new RequestParams();
		tParams.addQueryStringParameter("user_id", userId);

		HttpUploader.sendGet("http://test.courses.example:9081/teaching_course_1_5", tParams, new TeachingCourseCallback(this));
	}

	/**
	 * 请求加载课程详情
	 */
	private void requestCourseDetails(){
		RequestParams params = new RequestParams();

		String httpUrl = "";
		// Guest form: the unlogin endpoint with only course_id. Logged-in form: user_id and
		// course_id, sent to the other endpoint.
		if (flags == 0) {
			httpUrl = "http://test.courses.example:9081/get_course_to_join_details_unlogin";
			params.addQueryStringParameter("course_id",courseId);
		} else {
			httpUrl = "http://test.courses.example:9081/get_course_to_join_details";
			params.addQueryStringParameter("user_id",userId);
			params.addQueryStringParameter("course_id",courseId);
		}

		HttpUploader.sendGet(httpUrl, params, new CourseDetailCallback(this));
	}

	/**
	 * 预定按钮，根据可用/状态显示对应的背景图片
	 */
	private void updateOrderButton(){
		// available is compared as the string "true". When available, state "1" shows the booked
		// image and "0" the bookable image, and any other state leaves the image as it was. When
		// not available, the lock image is shown whatever the state is.
		if(course.available.equals("true")){

			if(course.state.equals("1")){
				bookButton.setImageResource(R.drawable.img_button_booked_gray_220x80);
			} else if(course.state.equals("0")){
				bookButton.setImageResource(R.drawable.img_button_book_green_220x80);
			}
		} else{
			bookButton.setImageResource(R.drawable.img_button_lock_gray_220x80);
		}
	}
	
	/**
	 *  init other views
	 */
	private void initViews(){

		headTitleLayout=(LinearLayout)findViewById(R.id.course_details_headtitle_layout);
		headLayout=(RelativeLayout)findViewById(R.id.course_details_head_relat);

		teacherFrontLayout=(RelativeLayout)findViewById(R.id.teachApp_frontLay);
		touNameText=(TextView)findViewById(R.id.teachApp_TouName);
		titleText=(TextView)findViewById(R.id.course_details_title);

		teacherLayout=(RelativeLayout)findViewById(R.id.teachApp_lay);
		headImage=(CircleImageView)findViewById(R.id.course_details_headImg);
		teacherNameText=(TextView)findViewById(R.id.course_details_teachername);

		gradeImage1=(ImageView)findViewById(R.id.course_details_teacher_grade_v1);
		gradeImage2=(ImageView)findViewById(R.id.course_details_teacher_grade_v2);
		gradeImage3=(ImageView)findViewById(R.id.course_details_teacher_grade_v3);
		gradeImage4=(ImageView)findViewById(R.id.course_details_teacher_grade_v4);

		subjectText=(TextView)findViewById(R.id.course_details_sbj);
		introText=(TextView)findViewById(R.id.course_details_intro);

		timeText=(TextView)findViewById(R.id.course_details_tiem);
		stuNumText=(TextView)findViewById(R.id.course_details_stuNum);
		costText=(TextView)findViewById(R.id.course_details_cost);

		provinceText=(TextView)findViewById(R.id.course_details_province);
		timeGrid=(MyGridView)findViewById(R.id.course_details_gridView);

		favoriteButton=(ImageView)findViewById(R.id.course_details_favorite_layout);
		bookButton=(ImageView)findViewById(R.id.course_details_order_layout);

		backButton=(Button)findViewById(R.id.teachApp_backBtn);
		backImage=(ImageView)findViewById(R.id.teachApp_backimage);

		viewPager=(ViewPager)findViewById(R.id.course_viewPager);
		pageCounter=(TextView)findViewById(R.id.course_viewPager_text);

		genderImage=(ImageView)findViewById(R.id.course_gender_img);
		authenticationImage=(ImageView)findViewById(R.id.course_authentication_img);

		shareButton=(ImageView)findViewById(R.id.teachApp_shareImageview_layout);

		// The teacher block starts invisible and the header is brought in front of the scroll
		// content. hideHeaderTitle(0) then hides the title at once, with no visible fade.
		teacherLayout.setVisibility(View.INVISIBLE);
		touNameText.setTextColor(getResources().getColor(R.color.white));
		headTitleLayout.setBackgroundColor(getResources().getColor(R.color.color_greenText));
		headLayout.bringToFront();
		hideHeaderTitle(0);

		// The helper is created here, before any click listener that might use it is bound.
		courseActionHelper =new CourseActionHelper(this);

		progressBar = (ProgressBar) findViewById(R.id.course_progressBar);
		// 初始化图片装饰相关属性
		imageLoader = ImageLoader.getInstance();

		particularsButton=(Button)findViewById(R.id.course_particulars_but);
		evaluateButton=(Button)findViewById(R.id.course_evaluate_but);
		particularsLayout=(LinearLayout)findViewById(R.id.course_particulars_Lin);
		evaluateLayout=(RelativeLayout)findViewById(R.id.course_evaluate_Rel);

		allEvaluateButton=(Button)findViewById(R.id.evaluate_all_but);
		goodButton=(Button)findViewById(R.id.evaluate_good_but);
		centreButton=(Button)findViewById(R.id.evaluate_centre_but);
		differenceButton=(Button)findViewById(R.id.evaluate_difference_but);

		allEvaluateButton.setOnClickListener(this);
		goodButton.setOnClickListener(this);
		centreButton.setOnClickListener(this);
		differenceButton.setOnClickListener(this);
		particularsButton.setOnClickListener(this);
		evaluateButton.setOnClickListener(this);

		evaluateListView=(ListView)findViewById(R.id.evaluate_listView);

		nullLayout=(RelativeLayout)findViewById(R.id.course_null_Relative);
		evaluateContentLayout=(RelativeLayout)findViewById(R.id.course_evaluate_conentt);
		
		scrollView =(PullToZoomScrollViewEx)findViewById(R.id.course_details_scroll);
		// The zoom header is sized to 16:9 of the screen width. For example, a width of 1080 gives
		// 9 × 67.5 = 607.5, which is truncated to 607 pixels.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int mScreenWidth = metrics.widthPixels;
		scrollView.setHeaderLayoutParams(new LinearLayout.LayoutParams(mScreenWidth, (int) (9.0F * (mScreenWidth / 16.0F))));
		scrollView.setParallax(true);
		
		// The guide overlay is shown only on the logged-in path, and only while the cached value
		// under "isguihint"/"detailscourseguide" is empty. rootLayout is found here, so
		// initHelpers reuses it.
		if (flags!=0) {
			rootLayout = (RelativeLayout) findViewById(R.id.course_details_layout);
			guideFlag = CacheHelper.getInstance(this).getValue("isguihint", "detailscourseguide");
			if (StringUtils.isEmpty(guideFlag)) {
				GuideManager.addDetailsCourseGuide(this, rootLayout);
			}
		}
		
		professorContentText = (TextView) findViewById(R.id.professor_content_txt);  //授课内容
		accomplishText = (TextView) findViewById(R.id.accomplish_txt);  //教学目标
		teachingMethodText = (TextView) findViewById(R.id.professor_wa_txt);  //授课方法
	}

	private String guideFlag;
	
	private void loadCourseImages() {
		
		// The array is sized from course.image, so this needs the loaded course. An empty image
		// list gives an empty pager.
		pageImages = new ImageView[course.image.size()];
		for (int i = 0; i < pageImages.length; i++) {
			
			ImageView imageView = new ImageView(this);
			pageImages[i] = imageView;
			// 图片请求
			imageLoader.displayImage("http://test.courses.example:9081/static/course_img/" + (course.image.get(i)+"").trim() + "_350_640.jpg",
					imageView, ImageOptions.getDefault(),new ImageLoadListener(this));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}

		viewPager.setAdapter(new ImagePagerAdapter(this));
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		viewPager.setCurrentItem(0);
		// The counter starts at "1/n". When n is 0, the check below replaces it with "0/0" and
		// hides the progress bar, since no image request is started.
		pageCounter.setText(1+"/"+course.image.size());
		
		viewPager.setOnTouchListener(new PagerTouchListener(this));
		if (course.image.size() == 0) {
			progressBar.setVisibility(View.GONE);
			pageCounter.setText("0/0");
		}
	}
	
	// 头部标题渐变动画后展示
	final void showHeaderTitle() {
		// Reverses hideHeaderTitle: the back icon is hidden and the title fades in over 1000 ms.
		// Fill-after keeps the title fully visible afterwards.
		backImage.setVisibility(View.GONE);

		AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
		anim.setDuration(1000);
		anim.setRepeatCount(0);
		anim.setFillAfter(true);
		headTitleLayout.setAnimation(anim);

		anim.startNow();
	}
	
	@Override
	public String getPageTitle() {
		return "课程详情";
	}
	
	/**
	 * Fills every detail view from the course field. The booking button update and the image
	 * loading come last, and both also read course.
	 */
	protected void bindCourseData() {

		touNameText.setText(StringUtils.safeText(course.course_name));
		titleText.setText(StringUtils.safeText(course.course_name));
		teacherNameText.setText(StringUtils.safeText(course.teacher));
		if (StringUtils.isNotEmpty(course.avatar)) {
			String headurl = "http://test.courses.example:9081/static/file/" + course.avatar + ".jpg";
			imageLoader.displayImage(headurl, headImage,ImageOptions.getDefault());
		}else {
			headImage.setImageResource(R.drawable.face_boy_02);
		}
		
		// Only verified level 4 shows the badge. Levels 1 to 3 hide it, and any other value leaves
		// its visibility as it was.
		switch (course.verified) {
		case 1:
			authenticationImage.setVisibility(View.INVISIBLE);
			break;
		case 2:
			authenticationImage.setVisibility(View.INVISIBLE);
			break;
		case 3:
			authenticationImage.setVisibility(View.INVISIBLE);
			break;
		case 4:
			authenticationImage.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
		
		// 0 selects the girl icon and 1 the boy icon; any other value leaves the layout's default
		// image.
		switch (course.gender) {
		case 0:
			genderImage.setImageResource(R.drawable.icon_30x30_girl_red);
			break;
		case 1:
			genderImage.setImageResource(R.drawable.icon_30x30_boy_blue);
			break;

		default:
			break;
		}
		
		introText.setText(StringUtils.safeText(course.intro));
		if (course.subject!=null) {
			// Shows the second entry, index 1, of the subject list.
			subjectText.setText(StringUtils.safeText(course.subject.get(1)));			
		}
		timeText.setText(StringUtils.safeText(course.lesson_period) + " 分钟");
		int sty = 0;
		// style is a 1-based index into dictionaries, and an empty style counts as 0. Style "3"
		// shows dictionaries.get(2), while style empty or "0" shows dictionaries.get(0).
		if (dictionaries!=null && dictionaries.size()>0) {
			sty = Integer.parseInt(StringUtils.isEmpty(course.style) ? "0" : course.style);
			if (sty > 0) {
				stuNumText.setText(StringUtils.safeText(dictionaries.get(Integer.parseInt(course.style)-1).Value));	
			} else {
				stuNumText.setText(StringUtils.safeText(dictionaries.get(0).Value));
			}
		}
		costText.setText("￥" + StringUtils.safeText(course.fee));
		provinceText.setText(StringUtils.safeText(course.address));

		if (course.time != null) {
			timeAdapter = new DetailCoursesTimeAdapter(this, course.time);
			timeGrid.setAdapter(timeAdapter);
		}

		// Only the exact string "1" counts as collected; any other value shows the gray image.
		if (course.collected.equals("1")) {
			collected = true;
			setFavoriteState(collected);
		} else{
			collected = false;
			setFavoriteState(collected);
		}
		
		// With a nonempty count, for example "5", the label reads "评论（5）". Otherwise it shows the
		// plain label without a count.
		if(StringUtils.isNotEmpty(course.eva_count)){
			evaluateButton.setText("评论（"+course.eva_count+"）");
		} else{
			evaluateButton.setText("评论");
		}
		SelectStatusHelper.showTeacherLevel(course.teacherLevel,gradeImage1,gradeImage2,gradeImage3,gradeImage4);
		
		// The three optional texts are set only when present, so empty fields keep whatever the
		// layout shows.
		if (StringUtils.isNotEmpty(course.teaching_content)) {
			professorContentText.setText(course.teaching_content);
		}
		if (StringUtils.isNotEmpty(course.target)) {
			accomplishText.setText(course.target);
		}
		if (StringUtils.isNotEmpty(course.teaching_method)) {
			teachingMethodText.setText(course.teaching_method);
		}
		// 更新预定按钮状态
		updateOrderButton();
		// 加载图片
		loadCourseImages();
	}

	/**
	 * 切换标题
	 */
	public void cutButton(View v){
		// Switches between the details and comments panels by button id. Opening comments also
		// sends the evaluation request while evaluateLoaded is still true.
		if (v.getId()==R.id.course_particulars_but) {
			
			particularsLayout.setVisibility(View.VISIBLE);
			evaluateLayout.setVisibility(View.GONE);
			
			particularsButton.setBackgroundResource(R.drawable.img_bg_button_selected_green_250x60);
			particularsButton.setTextColor(getResources().getColor(R.color.color_greenText));
			
			evaluateButton.setBackgroundResource(R.color.transparent);
			evaluateButton.setTextColor(getResources().getColor(R.color.gray));
		}
		if (v.getId()==R.id.course_evaluate_but) {

			particularsLayout.setVisibility(View.GONE);
			evaluateLayout.setVisibility(View.VISIBLE);
			
			particularsButton.setBackgroundResource(R.color.transparent);
			particularsButton.setTextColor(getResources().getColor(R.color.gray));
			
			evaluateButton.setBackgroundResource(R.drawable.img_bg_button_selected_green_250x60);
			evaluateButton.setTextColor(getResources().getColor(R.color.color_greenText));
			
			if (evaluateLoaded) {
				requestEvaluations();
			}
		}
	}

	/**
	 * Handle status message here. Status message includes Success, Failed and Cancel.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		// what 1 shows msg.obj as a toast. what 2 is a share result: arg1 1 means completed, 2
		// means failed, 3 means cancelled. what 3 cancels the notification whose id is in arg1,
		// using the NotificationManager carried in obj. Returning false lets the Handler's own
		// handleMessage run as well.
		switch(msg.what) {
		case 1: 
			String text = String.valueOf(msg.obj);
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
			break;
		case 2: 
			switch (msg.arg1) {
			case 1: 
				popupHelper.showNotification(2000,getResources().getString(R.string.share_completed),this);
				break;
			case 2: 
			{
				// Failures are told apart by the exception's simple class name as a string, so
				// msg.obj must be non-null here. Any name not listed falls through to the generic
				// failure text.
				String expName = msg.obj.getClass().getSimpleName();
				if ("WechatClientNotExistException".equals(expName)
						|| "WechatTimelineNotSupportedException".equals(expName)) {
					popupHelper.showNotification(2000,getResources().getString(R.string.wechat_client_inavailable),this);
					
				} else if ("GooglePlusClientNotExistException".equals(expName)) {
					popupHelper.showNotification(2000,getResources().getString(R.string.google_plus_client_inavailable),this);
					
				} else if ("QQClientNotExistException".equals(expName)) {
					popupHelper.showNotification(2000,getResources().getString(R.string.qq_client_inavailable),this);
					
				} else {
					popupHelper.showNotification(2000,getResources().getString(R.string.share_failed),this);
				}
			}
			break;
			case 3: 
				popupHelper.showNotification(2000,getResources().getString(R.string.share_canceled),this);
				break;
			}
			break;
		case 3: 
			NotificationManager nm = (NotificationManager) msg.obj;
			if (nm != null) {
				nm.cancel(msg.arg1);
			}
			break;
		}
		return false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 34 reloads all course data, which sends the details request again and, when
		// flags is nonzero, the teaching-course request too.
		if (requestCode == 34) {
			loadCourseData();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_details_layout);
		// This init is paired with the stopSDK call in onDestroy.
		ShareSDK.initSDK(this);

		readIntentExtras();
		initViews();
		initHelpers();
		loadCourseData();
		bindClickListeners();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.evaluate_all_but:
			selectEvaluateTab(1);
			filteredEvaluations = evaluations;
			refreshEvaluateAdapter();
			break;
		case R.id.evaluate_good_but:
			filteredEvaluations = filterEvaluationsByLevel("3");
			if (!isEmptyWithTip("无好评！")) {
				selectEvaluateTab(2);
				refreshEvaluateAdapter();
			}
			break;
		case R.id.evaluate_centre_but:
			filteredEvaluations = filterEvaluationsByLevel("2");
			if (!isEmptyWithTip("无中评！")){
				selectEvaluateTab(3);
				refreshEvaluateAdapter();
			}  
			break;
		case R.id.evaluate_difference_but:
			filteredEvaluations = filterEvaluationsByLevel("1");
			if (!isEmptyWithTip("无差评！")){
				selectEvaluateTab(4);
				refreshEvaluateAdapter();
			}
			break;
		case R.id.course_particulars_but:
		case R.id.course_evaluate_but:
			// 布局与 CourseDetailsActivity 共用，切换标题不用 android:onClick（那个页面没有 cutButton）
			cutButton(v);
			break;
		}

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Stops the SDK that onCreate started.
		ShareSDK.stopSDK(this);
	}

}
