/*
 * Shows a user's profile page, which may be a teacher or an organization, with a follow or edit
 * button and two tabs: an introduction and a paged course list. The intent's id is compared with
 * the logged-in user. A match renders from the cached user object; otherwise the profile is
 * fetched from the server. updateView inflates either the institution or the teacher intro layout,
 * chosen by the class type of the user's identity object. Selecting the course tab requests the
 * first page. Scrolling the list to its end requests later pages, using the last course's id as
 * the offset. Follow and unfollow responses replace the shown user and update the shared
 * xxcDataManager.
 */
package com.pribeza.appointcoursesystem.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.Adapter.CourseListAdapter;
import com.pribeza.appointcoursesystem.activity.Adapter.TeacherInfoAwardAdapter;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.alertDialog.FollowDialogHelper;
import com.pribeza.appointcoursesystem.common.ImageLoaderUtils;
import com.pribeza.appointcoursesystem.data.Constant;
import com.pribeza.appointcoursesystem.data.CourseTypeDate;
import com.pribeza.appointcoursesystem.overwrite.CircleImageView;
import com.pribeza.appointcoursesystem.overwrite.MyGridView;
import com.pribeza.appointcoursesystem.overwrite.MyListView;
import com.pribeza.appointcoursesystem.overwrite.ScrollViewExtend;
import com.pribeza.appointcoursesystem.utils.HandlerUtils;
import com.pribeza.appointcoursesystem.utils.SharedPreManager;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.ToolsUtils;
import com.pribeza.appointcoursesystem.utils.Utility;
import com.pribeza.appointcoursesystem.utils.http.HttpClient;
import com.pribeza.appointcoursesystem.utils.http.HttpUtil;
import com.pribeza.appointcoursesystem.utils.http.OnHttpResonseHandler;
import com.pribeza.appointcoursesystem.utils.http.PostDataHandle;
import com.pribeza.appointcoursesystem.xxcobj.xxcConstanDefine;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxcFuncHelper;
import com.pribeza.appointcoursesystem.xxcobj.xxcObject;
import com.pribeza.appointcoursesystem.xxcobj.xxccourse_summary;
import com.pribeza.appointcoursesystem.xxcobj.xxcorganization;
import com.pribeza.appointcoursesystem.xxcobj.xxcphoto;
import com.pribeza.appointcoursesystem.xxcobj.xxcrelation;
import com.pribeza.appointcoursesystem.xxcobj.xxcteacher;
import com.pribeza.appointcoursesystem.xxcobj.xxcuser;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import android.graphics.Color;

/**
 * 老师信息
 */
public class TeacherInfoActivity extends BaseActivity
{
	/**
	 * Intent extra key read as an int by initIntent; when the extra is absent the id becomes 0.
	 */
	public static final String	Param_Int_teacher_id = "teacher_id";//老师ID
	
	/**
	 * Id of the user whose page is shown. It is compared with the logged-in user's id to set
	 * _is_oneself, and formatted into the course list URL.
	 */
	private int					_teacher_user_id;

	/**
	 * The three score labels are filled by updateView with each score rounded to one decimal.
	 */
	private TextView				articulate_count;		// 表达力
	private TextView				affinity_count;			// 亲和力
	private TextView				professional_count;		// 专业度
	private ImageView				progress;
	private RelativeLayout			teachingBackLayout;
	private ImageView				head_left_back;
	private CircleImageView			HeadImg;
	private TextView				teachingName;
	private ImageView				_teaching_attention_img;
	private TextView				_teaching_attention_text;
	private ImageView				infoGender;
	private ImageView				authentication_img;
	private ImageView				grade_v1;
	private ImageView				grade_v2;
	private ImageView				grade_v3;
	private ImageView				grade_v4;	
	
	// 个人信息布局
	private ScrollViewExtend		teacher_info_scroll;
	
	private LinearLayout			teaching_attention_layout;
	// 介绍和课程视图布局
	private RelativeLayout			introduction_head_layout;
	private TextView				intro_head_text;
	private View					intro_head_line;
	private RelativeLayout			course_head_layout;
	private TextView				course_head_text;
	private View					course_head_line;
	// 课程列表
	private MyListView				coursesListview;
	private LinearLayout			intro_layout;
	private LinearLayout			course_layout;
	
	/**
	 * Selected tab: 0 is the introduction, 1 is the courses. The tab listeners call changeTable
	 * only when this differs, so tapping the current tab again does not refetch courses.
	 */
	private int						_currentTabIndex			= 0;
	
	// 介绍部分
	private TextView				intro_teachage;
	private TextView				intro_job_title;
	private TextView				intro_academic;
	private TextView				intro_short;
	private LinearLayout			short_all_layout;

	private TextView				intro_award;
	private GridView				award_grid;
	private TextView				intro_speciality;
	private TextView				intro_self;

	//机构view
	private TextView	_institution_name;
	private TextView	_institution_address;
	private TextView	_institution_date;
	private TextView	_institution_subject;
	private TextView	_institution_detail_intro;
	private TextView	_institution_qualification_intro;
	private MyGridView	_institution_intro_award_grid;
	
	/**
	 * Left null until the first non-empty course page arrives; updateCourseSummaryListView then
	 * creates it and sets it on the list, and later pages go through changedata.
	 */
	private CourseListAdapter			_coutseAdapter;

	/**
	 * Teacher identity object taken from the user in updateView. It becomes null when the identity
	 * object is missing, and the edit click replaces a null value with an empty xxcteacher.
	 */
	private xxcteacher		           _teacher_detail_info;
	private xxcorganization				_organization_detail_info;
	private TeacherInfoAwardAdapter		awardAdapter;
	/**
	 * True when the shown id equals the logged-in user's id. The button then becomes an edit
	 * button for a teacher and is hidden for an organization.
	 */
	private boolean						_is_oneself = false;
	/**
	 * User whose page is shown. It is set from the cache, from the user-info request, or from the
	 * user inside a follow or unfollow response.
	 */
	private xxcuser                     _teaher_user_info;//适配老师和机构老师
	/**
	 * Courses merged from every page received; the list's item click reads from it.
	 */
	private ArrayList<xxccourse_summary> _course_summary_list;//老师的课程列表
	/**
	 * Id of the last course held, sent as the offset of the next page request; it keeps its
	 * previous value while no courses have arrived.
	 */
	private int  _pull_courses_offset_id;//课程列表的偏移位置
	
	/**
	 * True while the most recent course request used offset 0. It suppresses the "no more data"
	 * toast for an empty first page, and the follow and unfollow handlers read the same flag.
	 */
	private boolean	_isFrist;
	
	/**
	 * Button states handled by setAttentionState; changeAttentionState maps the follow flag to the
	 * first two.
	 */
	private static final int State_Attentioned = 0;
	private static final int State_Not_Attention = 1;
	private static final int State_Edite = 2;
	private static final int State_Gone = 3;
	/**
	 * Line limit beyond which the short introduction is collapsed behind the "show all" layout.
	 */
	private final int INTRO_SHORT_LINE = 5;
	
	/**
	 * Index of the last visible row, updated by onScroll and compared with _mTotalItemCount to
	 * detect that the list has reached its end.
	 */
	private int				_visibleLastIndex;			//最后的可视项索引   
	private int				_mTotalItemCount;	
	/**
	 * Gates page loading: it is cleared when a next-page request is sent and set again only when a
	 * non-empty page arrives, so after an empty page no further pages are requested by scrolling.
	 */
	private boolean			_mEnablePullLoad	= true;
	
	@Override
	public void setContentView()
	{
		setContentView(R.layout.activity_teacherinfo);
	}

	@Override
	public void initIntent()
	{
		super.initIntent();
		Intent intent = getIntent();
		// Defaults to 0 when the extra is missing.
		_teacher_user_id = intent.getIntExtra(Param_Int_teacher_id, 0);
	}

	@Override
	public void initView()
	{
		// The back layout and the back arrow both finish the activity.
		teachingBackLayout = (RelativeLayout) findViewById(R.id.head_left_layout);
		head_left_back = (ImageView) findViewById(R.id.head_left_back);
		teachingName = (TextView) findViewById(R.id.head_title);
		teaching_attention_layout= (LinearLayout) findViewById(R.id.teaching_attention_layout);
		_teaching_attention_img = (ImageView)findViewById(R.id.teaching_attention_img);
		_teaching_attention_text = (TextView)findViewById(R.id.teaching_attention_text);
		
		HeadImg = (CircleImageView) findViewById(R.id.teacher_info_headImg);
		articulate_count = (TextView) findViewById(R.id.teacher_info_articulate_count);
		affinity_count = (TextView) findViewById(R.id.teacher_info_affinity_count);
		professional_count = (TextView) findViewById(R.id.teacher_info_professional_count);
		coursesListview = (MyListView) findViewById(R.id.teacher_info_courses_listview);
		progress = (ImageView) findViewById(R.id.edit_teach_progress);
		
		teachingName.setTextColor(getResColor(R.color.black));
		infoGender = (ImageView) findViewById(R.id.teacher_info_gender);
		authentication_img = (ImageView) findViewById(R.id.teaching_authentication_img);
		grade_v1 = (ImageView) findViewById(R.id.teacher_info_grade_v1);
		grade_v2 = (ImageView) findViewById(R.id.teacher_info_grade_v2);
		grade_v3 = (ImageView) findViewById(R.id.teacher_info_grade_v3);
		grade_v4 = (ImageView) findViewById(R.id.teacher_info_grade_v4);
		
		teacher_info_scroll = (ScrollViewExtend) findViewById(R.id.teacher_info_scroll);

		introduction_head_layout = (RelativeLayout) findViewById(R.id.teacher_info_intro_head_layout);
		intro_head_text = (TextView) findViewById(R.id.teacher_info_intro_head_text);
		intro_head_line = findViewById(R.id.teacher_info_intro_head_line);

		course_head_layout = (RelativeLayout) findViewById(R.id.teacher_info_course_head_layout);
		course_head_text = (TextView) findViewById(R.id.teacher_info_course_head_text);
		course_head_line = findViewById(R.id.teacher_info_course_head_line);

		// 介绍和课程内容
		intro_layout = (LinearLayout) findViewById(R.id.include_info_baseintor);
		course_layout = (LinearLayout) findViewById(R.id.teacher_info_course_layout);

		// Ties the course list to the outer scroll view; the list's own scrolling is switched with
		// setScroollAble in the listeners below.
		coursesListview.setParentScrollView(teacher_info_scroll);
		
		// Clearing the adapter makes the first course result build a fresh one; changeTable(0)
		// opens on the introduction tab and does not request courses.
		_coutseAdapter = null;
		changeTable(0);
	}

	@Override
	public void initListener()
	{
		// Guests only get a toast. On another user's page the tap opens a follow dialog. On the
		// user's own page it opens the intro editor.
		teaching_attention_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				if(!xxcDataManager.GetInstance().get_is_Login())
				{
					setToast(getResString(R.string.text_1_7v3_13));
					return;
				}		
				
				// For another user's page, the dialog is chosen by the current follow flag. The
				// dialog's outcome comes back through onMessageReceiver. Until the user info has
				// loaded, the tap does nothing.
				if(!_is_oneself)
				{
					xxcuser tempUserInfo = _teaher_user_info;
					if(tempUserInfo == null)return;
					if(tempUserInfo.isIs_follow() == true)
					{
						FollowDialogHelper.showCancelFollowDlg(TeacherInfoActivity.this, tempUserInfo);
					}
					else
					{
						FollowDialogHelper.showAddFollowDlg(TeacherInfoActivity.this, tempUserInfo);
					}	
					return;
				}
				
				// An empty teacher object is created when none was loaded, so that toJSONString
				// has something to serialize. It is stored under "teach_base_info" for
				// EditIntroInfoAcitivity; returning from that screen triggers
				// notifyTeacherInfoChanged.
				if(_teacher_detail_info == null)
				{
					_teacher_detail_info = new xxcteacher();
				}
				
				SharedPreManager.getInstance(TeacherInfoActivity.this).setSharedPreferencesEntity("teach_base_info","teach_base_info",
						_teacher_detail_info.toJSONString());		
				Intent intentEditIntro = new Intent(TeacherInfoActivity.this, EditIntroInfoAcitivity.class);
				startActivityForResult(intentEditIntro, Constant.TEACHINFO_EDITINTRO);
			}
		});
		
		teachingBackLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		head_left_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		
		// When the outer scroll view signals stratLoad and more pages may still be loaded, the
		// inner list's scrolling is switched off.
		teacher_info_scroll.setScrollChange(new ScrollViewExtend.IScrollChange() {
			
			@Override
			public void stratLoad() {
				if(_mEnablePullLoad)
				{
					coursesListview.setScroollAble(false);
				}
			}
		});
		
		introduction_head_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				if(_currentTabIndex != 0)
				{// 第一个选项
					_currentTabIndex = 0;
					changeTable(0);
				}
			}
		});

		course_head_layout.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("ResourceAsColor")
			@Override
			public void onClick(View v)
			{
				if(_currentTabIndex != 1)
				{// 第二个选项
					_currentTabIndex = 1;
					changeTable(1);
				}
			}
		});
		
		coursesListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View convertView, int position, long id)
			{
				// The row id is used as the index into _course_summary_list, so the adapter's item
				// id has to match the position in that list.
				xxccourse_summary  course_info = _course_summary_list.get((int)id);
				if(course_info != null)
				{
					Intent intent = new Intent(TeacherInfoActivity.this, CourseDetailsActivity.class);
					intent.putExtra("course_id", course_info.getId());
					startActivityForResult(intent, Constant.RequestCoude_CourseDetailsActivity);
				}
			}
		});
		
		coursesListview.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				// Loads the next page when scrolling stops with the last row visible. For example,
				// with 20 rows and last visible index 19, 19 >= 19 triggers a request at the last
				// course id with PULL_LISTITEM_COUNT items. Clearing the flag stops repeat
				// requests until a reply comes back.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& _visibleLastIndex >= _mTotalItemCount - 1)
				{
					if(_mEnablePullLoad)
					{
						requestCourseSummary(_pull_courses_offset_id,xxcConstanDefine.PULL_LISTITEM_COUNT);
						_mEnablePullLoad = false;
						coursesListview.setScroollAble(true);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				// Last visible index is first plus count minus one; for example, first 3 with 5
				// visible gives 7.
				_visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
				_mTotalItemCount = totalItemCount;
			}
		});
	}
	
	@Override
	public void initData()
	{
		// The list is created here so that course responses and updateCourseSummaryListView always
		// have a list to merge into.
		_course_summary_list = new ArrayList<xxccourse_summary>();
		xxcuser self = xxcDataManager.GetInstance().getUserInfo();
		// A null cached user (not logged in) or a different id falls through to a server fetch;
		// only the user's own page renders at once from the cache.
		if(self != null && self.getId() == _teacher_user_id)
		{
			_is_oneself = true;
			_teaher_user_info = self;
			updateView();//更新view
		}
		else
		{
			_is_oneself = false;
			getTeacherInfo();
		}
	}
	
	@Override
	public void onMessageReceiver(Message msg)
	{// 关注老师消息返回
		// arg1 carries the user id chosen in the follow dialog.
		if(msg.what == HandlerUtils.Requset_Cancel_Follow)
		{
			requestCancelFollow(msg.arg1);
		}
		else if(msg.what == HandlerUtils.Requset_Follow_User)
		{
			requestFollowUser(msg.arg1);
		}
	}

	/*
	 * 关注用户
	 */
	public void requestFollowUser(int user_id)
	{
		// The user id is formatted into the POST URL. The first relation returned supplies the
		// updated user, whose follow flag sets the button. The whole list is merged into
		// xxcDataManager, and the cached user is marked for refresh.
		String url = String.format(HttpUtil.POST_FOLLOW_USER,user_id);
		HttpClient.post(url, null, new OnHttpResonseHandler(){
				@Override
				public void onSuccess(Object response) {
					ArrayList<xxcrelation> newDatas  = (ArrayList<xxcrelation>)response;
					if(newDatas != null && newDatas.size() > 0)
					{
						xxcDataManager.GetInstance().setNeedUpdateUser();
						
						xxcrelation new_relation = newDatas.get(0);
						_teaher_user_info = new_relation.getUser();
						if(!_is_oneself)
						{
							changeAttentionState(_teaher_user_info.isIs_follow());
						}
						/*
						 * 将返回的新关注更新到xxcDataManager
						 */
						xxcDataManager.GetInstance().updateRelationData(newDatas);
					}
					else
					{
						// An empty reply shows the "no more data" toast unless the last course
						// request was for the first page, since both paths share _isFrist.
						if(!_isFrist)
						{
							setToast(getResString(R.string.text_1_7v3_75));
						}
					}
				}			
		});	
	}
	
	public void requestCancelFollow(int user_id)
	{
		// Mirrors requestFollowUser with a DELETE. The returned relation is removed from
		// xxcDataManager instead of merged, and the button follows the user's new flag.
		String url = String.format(HttpUtil.DELETE_CANCEL_FOLLOW_ME_LIST,user_id);
		HttpClient.delete(url, null, new OnHttpResonseHandler(){
				@Override
				public void onSuccess(Object response) {				
					ArrayList<xxcrelation> newDatas  = (ArrayList<xxcrelation>)response;
					if(newDatas != null && newDatas.size() > 0)
					{
						xxcDataManager.GetInstance().setNeedUpdateUser();
						
						xxcrelation new_relation = newDatas.get(0);
						_teaher_user_info = new_relation.getUser();
						if(!_is_oneself)
						{
							changeAttentionState(_teaher_user_info.isIs_follow());
						}
						/*
						 * 将返回的关注从xxcDataManager中删除
						 */
						xxcDataManager.GetInstance().removeRelationData(new_relation);
					}
					else
					{
						if(!_isFrist)
						{
							setToast(getResString(R.string.text_1_7v3_75));
						}
					}
				}			
		});	

	}
	
	/**
	 * An empty list returns early, leaving the offset and the adapter unchanged. Otherwise the
	 * offset becomes the last course's id and the list height is recomputed so all rows show
	 * inside the outer scroll view.
	 */
	private void updateCourseSummaryListView()
	{
		int course_count = _course_summary_list.size();
		if(course_count == 0)
		{
			return ;
		}
		_pull_courses_offset_id = _course_summary_list.get(course_count - 1).getId();//更新课程列表的偏移位置
		if(_coutseAdapter == null)
		{
			_coutseAdapter = new CourseListAdapter(TeacherInfoActivity.this, _course_summary_list);
			coursesListview.setAdapter(_coutseAdapter);
		} else {
			_coutseAdapter.changedata(_course_summary_list);
		}
	
		Utility.setListViewHeightBasedOnChildren(coursesListview);
	}
	
	/**
	 * Offset 0 marks a first-page request, which changes the toast behavior in the response
	 * handlers.
	 */
	protected void requestCourseSummary(int offset, int limit)
	{
		if (offset == 0)
		{
			_isFrist = true;
		}
		else
		{
			_isFrist = false;
		}
		String req_url = String.format(HttpUtil.GET_USERID_COURSESSUMMARY, _teacher_user_id);

		HttpClient.get(req_url, PostDataHandle.getPagingParameter(offset, limit), 
				new OnHttpResonseHandler()
		{
			@Override
			public void onSuccess(Object response)
			{
				ArrayList<xxccourse_summary> dataTeachCourse = (ArrayList<xxccourse_summary>) response;
				if (dataTeachCourse != null && dataTeachCourse.size() > 0)
				{
					// A non-empty page is merged and displayed, and pull loading is enabled again.
					// An empty page shows the toast only for later pages and gives scrolling back
					// to the list, while _mEnablePullLoad stays as it was.
					xxcFuncHelper.updateXXCObjListData(_course_summary_list, dataTeachCourse);
					updateCourseSummaryListView();
					_mEnablePullLoad = true;
				} else {
					if (!_isFrist)
						setToast(getResString(R.string.text_1_7v3_75));
					
					coursesListview.setScroollAble(true);
				}
			}
		});
	}
	
	/*
	 * 获取老师详细信息
	 */
	private void getTeacherInfo()
	{
		// The "{value}" placeholder in the URL is replaced with the user id. Only the first
		// returned user is used; an empty or null reply leaves the page as it was.
		String url = HttpUtil.GET_USER_INFO.replace("{value}", String.valueOf(_teacher_user_id));
		HttpClient.get(url,null, new OnHttpResonseHandler()
		{
			@Override
			public void onSuccess(Object response)
			{
				ArrayList<xxcuser> userList = (ArrayList<xxcuser>) response;
				if (userList != null && userList.size() > 0)
				{
					_teaher_user_info = userList.get(0);
					updateView();
				}
			}
		});
	}
	
	/**
	 * Called after the editor returns. The user's own page rereads the cached user, and another
	 * user's page refetches from the server.
	 */
	private void notifyTeacherInfoChanged()
	{
		if(_is_oneself)
		{
			_teaher_user_info = xxcDataManager.GetInstance().getUserInfo();
			updateView();
		}
		else
		{
			getTeacherInfo();
		}
	}
	
	/**
	 * Does nothing until a user is present. Each score string goes through Double.parseDouble,
	 * which throws on null or non-numeric text.
	 */
	protected void updateView()
	{
		if(_teaher_user_info == null)return;
		
		teachingName.setText(_teaher_user_info.getNickname());

		if(StringUtils.isNotNullString(_teaher_user_info.getIcon_url()))
		{
			ImageLoader.getInstance().displayImage(_teaher_user_info.getIcon_url(),
					HeadImg, ImageLoaderUtils.initOptions());
		}
		
		int level = _teaher_user_info.getLevel();
		CourseTypeDate.setTeachLevel(level,grade_v1, grade_v2, grade_v3, grade_v4);
		articulate_count.setText(ToolsUtils.getDecimal(Double.parseDouble(_teaher_user_info.getExpress_score()), 1));
		affinity_count.setText(ToolsUtils.getDecimal(Double.parseDouble(_teaher_user_info.getAffinity_score()), 1));
		professional_count.setText(ToolsUtils.getDecimal(Double.parseDouble(_teaher_user_info.getProfessional_score()), 1));
		
		// The badge image depends on whether the identity is "teacher". When the user is not
		// certified, the badge keeps its layout visibility.
		if(_teaher_user_info.isIs_certify())
		{
			authentication_img.setVisibility(View.VISIBLE);
			if(_teaher_user_info.getWhat_identity().equals("teacher"))
				authentication_img.setImageResource(R.drawable.img_shimingrenzhen_146x30);
			else
				authentication_img.setImageResource(R.drawable.img_jigourenzhen_129x25);
		}

		// The intro container is emptied first, so that repeated updates replace the included
		// layout instead of stacking copies.
		intro_layout.removeAllViews();
		xxcObject bean = _teaher_user_info.getIdentity_obj();
		View includeView = null;
		// The organization layout is used when the organization class name contains the object's
		// class type. Every other case uses the teacher layout, including a null object, which
		// leaves _teacher_detail_info null.
		if(bean != null && xxcorganization.class.getName().contains(bean.getClass_type()))
		{
			_organization_detail_info = (xxcorganization)bean;	
			includeView = View.inflate(TeacherInfoActivity.this, R.layout.include_institution_info_baseintor_layout, null);
			initCorganization(includeView);
			setCorganizationDetailInfo();
		}
		else
		{
			_teacher_detail_info = (xxcteacher)bean;
			includeView = View.inflate(TeacherInfoActivity.this, R.layout.include_teacher_info_baseintor_layout, null);
			initTeacherView(includeView);
			setTeacherDetailInfo();
		}
		
		includeView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		intro_layout.addView(includeView);
	}
	
	/**
	 * Binds the institution fields from the freshly inflated include; this must run before
	 * setCorganizationDetailInfo fills them.
	 */
	private void initCorganization(View includeView) {
		_institution_name = (TextView) includeView.findViewById(R.id.institution_name);
		_institution_address = (TextView) includeView.findViewById(R.id.institution_address);
		_institution_date = (TextView) includeView.findViewById(R.id.institution_date);
		_institution_subject = (TextView) includeView.findViewById(R.id.institution_subject);
		_institution_detail_intro = (TextView) includeView.findViewById(R.id.institution_detail_intro);
		_institution_qualification_intro = (TextView) includeView.findViewById(R.id.institution_qualification_intro);
		_institution_intro_award_grid = (MyGridView) includeView.findViewById(R.id.institution_intro_award_grid);
	}
	
	/**
	 * Hides the button on the user's own organization page; on any other organization page it
	 * shows the follow state.
	 */
	private void setCorganizationDetailInfo() {
		if(_is_oneself)
		{
			setAttentionState(State_Gone);
		}
		else
		{
			changeAttentionState(_teaher_user_info.isIs_follow());
		}
		
		infoGender.setImageResource(R.drawable.icon_jigou_orange_40x40);
		
		if(_organization_detail_info != null)
		{
			_institution_name.setText(StringUtils.formatString(_organization_detail_info.getFull_name()));
			_institution_address.setText(_teaher_user_info.getAddress());
			String create_date = _organization_detail_info.getCreate_date();
			// The date is set only when the value is longer than 10 characters, and then just its
			// first 10 characters are shown; for example, a 19-character value keeps characters 0
			// to 9.
			if(StringUtils.isNotNullString(create_date) && create_date.length() > 10)
			{
				_institution_date.setText(create_date.length() >= 10 ? create_date.substring(0, 10) : create_date);
			}
			_institution_detail_intro.setText(StringUtils.formatString(_organization_detail_info.getIntro()));
			_institution_qualification_intro.setText(StringUtils.formatString(_organization_detail_info.getQualification()));
			_institution_subject.setText(_organization_detail_info.getAllSubjectNameString());
			
			// The grid is hidden when there is no qualification album, its photos are null, or the
			// photo list is empty.
			if(_organization_detail_info.getQualification_album_obj() == null || 
					_organization_detail_info.getQualification_album_obj().getPhotos() == null 
					|| _organization_detail_info.getQualification_album_obj().getPhotos().size() == 0)
			{//无资格证信息
				_institution_intro_award_grid.setVisibility(View.GONE);
			}
			else
			{
				awardAdapter = new TeacherInfoAwardAdapter(this, _organization_detail_info.getQualification_album_obj().getPhotos(),imageLoader);
				_institution_intro_award_grid.setAdapter(awardAdapter);
				_institution_intro_award_grid.setVisibility(View.VISIBLE);
				
				// A tap opens CourseImageActivity with the tapped position and the URLs from
				// getPhotosByOrder, while the grid's adapter was built from getPhotos.
				_institution_intro_award_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id)
					{
						if(_organization_detail_info.getQualification_album_obj() != null && 
								_organization_detail_info.getQualification_album_obj().getPhotos() != null 
								&& _organization_detail_info.getQualification_album_obj().getPhotos().size() > 0)
						{
							Bundle bundleItem = new Bundle();
							bundleItem.putInt("Param_String_Position", position);
							ArrayList<String> imageList = new ArrayList<String>();
							for (xxcphoto bean : _organization_detail_info.getQualification_album_obj().getPhotosByOrder())
							{
								imageList.add(bean.getUrl());
							}
							bundleItem.putSerializable("Param_String_Data", imageList);
							startActivity(new Intent(TeacherInfoActivity.this, CourseImageActivity.class).putExtras(bundleItem));
						}
					}
				});
			}
		}
		else
		{
			_institution_intro_award_grid.setVisibility(View.GONE);
		}
	}

	/**
	 * Binds the teacher intro views from the freshly inflated include; this must run before
	 * setTeacherDetailInfo.
	 */
	private void initTeacherView(View includeView)
	{	
		intro_teachage = (TextView) includeView.findViewById(R.id.teacher_info_intro_teachage);
		intro_job_title = (TextView) includeView.findViewById(R.id.teacher_info_intro_job_title);
		intro_academic = (TextView) includeView.findViewById(R.id.teacher_info_intro_academic);
		intro_short = (TextView) includeView.findViewById(R.id.teacher_info_intro_short);
		short_all_layout = (LinearLayout) includeView.findViewById(R.id.teacher_info_intro_short_all_layout);
		intro_award = (TextView) includeView.findViewById(R.id.teacher_info_intro_award);
		award_grid = (GridView) includeView.findViewById(R.id.teacher_info_intro_award_grid);
		intro_speciality = (TextView) includeView.findViewById(R.id.teacher_info_intro_speciality);
		intro_self = (TextView) includeView.findViewById(R.id.teacher_info_intro_self);
		intro_speciality = (TextView) includeView.findViewById(R.id.teacher_info_intro_speciality);
	}
	
	private void setTeacherDetailInfo()
	{
		// Only the exact value "man" gets the boy icon; any other value, including an empty or
		// null gender, gets the girl icon.
		if (StringUtils.isNotNullString(_teaher_user_info.getGender()) && _teaher_user_info.getGender().equals("man")) {
			infoGender.setImageResource(R.drawable.icon_boy_blue_40x40);
		} else {
			infoGender.setImageResource(R.drawable.icon_gril_red_40x40);
		}

		// The user's own teacher page turns the button into an edit button.
		if (_is_oneself) {
			setAttentionState(State_Edite);
		} else {
			changeAttentionState(_teaher_user_info.isIs_follow());
		}

		/* 简介教龄 */
		if(_teacher_detail_info != null)
		{
			// Teaching years are shown with the 年 suffix; when years are null, the label keeps its
			// layout text.
			if (_teacher_detail_info.getYears() != null){
				intro_teachage.setText(_teacher_detail_info.getYears() + "年");
			}
			
			intro_job_title.setText(StringUtils.formatString(_teacher_detail_info.getProfessional_title()));
			
			/* 简介学历 */
			String intro_academic_string = "";
			// Non-empty parts are joined with the separator resource. For example, with degree and
			// major set and school empty, the result is degree, separator, major, and no separator
			// is left dangling.
			String divid = "";
			if (!_teacher_detail_info.getAcademic_display().isEmpty()) {
				intro_academic_string += _teacher_detail_info.getAcademic_display();
				divid = getResString(R.string.text_1_7v3_104);
			}
			if (!_teacher_detail_info.getAcademic_school().isEmpty()) {
				intro_academic_string += divid + _teacher_detail_info.getAcademic_school();
				divid = getResString(R.string.text_1_7v3_104);
			}
			if (!_teacher_detail_info.getAcademic_major().isEmpty()) {
				intro_academic_string += divid + _teacher_detail_info.getAcademic_major();
			}
			intro_academic.setText(intro_academic_string);

			/* 简短介绍 */
			intro_short.setText(StringUtils.formatString(_teacher_detail_info.getShort_intro()));

			// Text longer than five lines is cut to five with an end ellipsis, and the "show all"
			// layout is revealed.
			if (intro_short.getLineCount() > INTRO_SHORT_LINE) {
				short_all_layout.setVisibility(View.VISIBLE);
				intro_short.setLines(INTRO_SHORT_LINE);
				intro_short.setEllipsize(TextUtils.TruncateAt.END);
			}

			/* 教学成果 */
			intro_award.setText(StringUtils.formatString(_teacher_detail_info.getQualification()));

			// The award grid is shown only when the album has at least one photo.
			if (_teacher_detail_info.getAlbum_obj() != null
					&& _teacher_detail_info.getAlbum_obj().getPhotos() != null
					&& _teacher_detail_info.getAlbum_obj().getPhotos().size() != 0) {
				// 有资格证信息
				awardAdapter = new TeacherInfoAwardAdapter(this,_teacher_detail_info.getAlbum_obj().getPhotos(), imageLoader);
				award_grid.setAdapter(awardAdapter);
				award_grid.setVisibility(View.VISIBLE);
			} else {
				// 无资格证信息，不显示GridView
				award_grid.setVisibility(View.GONE);
			}
			// 科目
			String allSubjectNameString = _teacher_detail_info.getAllSubjectNameString();
			// The label and colon are always shown; the subject names follow only when the string
			// is non-empty.
			if (!allSubjectNameString.isEmpty())
				intro_speciality.setText(getResString(R.string.text_1_7n_15) + ":" + allSubjectNameString);
			else
				intro_speciality.setText(getResString(R.string.text_1_7n_15) + ":");
			
			// 自我介绍
			String introString = "";
			if (StringUtils.isNotNullString(_teacher_detail_info.getIntro())) {
				introString += getResString(R.string.text_1_7v3_50) + ":" + _teacher_detail_info.getIntro();
			} else {
				introString += getResString(R.string.text_1_7v3_50) + ":";
			}
			intro_self.setText(introString);
		}
		else
		{
			// With no teacher object the grid is hidden and both labels show only their captions.
			award_grid.setVisibility(View.GONE);//隐藏
			intro_speciality.setText(getResString(R.string.text_1_7n_15) + ":");
			intro_self.setText(getResString(R.string.text_1_7v3_50) + ":");
		}
		
		// Expanding removes the ellipsis and the line limit. The "show all" layout hides itself,
		// so it can be used only once per inflate.
		short_all_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				short_all_layout.setVisibility(View.GONE);
				intro_short.setEllipsize(null);
				intro_short.setSingleLine(false);
			}
		});

		// 获奖成就图片点击查看
		award_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id)
			{
				if(_teacher_detail_info.getAlbum_obj() != null && 
						_teacher_detail_info.getAlbum_obj().getPhotos() != null 
						&& _teacher_detail_info.getAlbum_obj().getPhotos().size() > 0)
				{
					Bundle bundleItem = new Bundle();
					bundleItem.putInt("Param_String_Position", position);
					ArrayList<String> imageList = new ArrayList<String>();
					for (xxcphoto bean : _teacher_detail_info.getAlbum_obj().getPhotosByOrder())
					{
						imageList.add(bean.getUrl());
					}
					bundleItem.putSerializable("Param_String_Data", imageList);
					startActivity(new Intent(TeacherInfoActivity.this, CourseImageActivity.class).putExtras(bundleItem));
				}
			}
		});
	}
	
	/**
	 * Maps the follow flag to the followed or not-followed button state.
	 */
	private void changeAttentionState(boolean isAttention)
	{
		if(isAttention)
			setAttentionState(State_Attentioned);
		else
			setAttentionState(State_Not_Attention);
			
	}
	
	@Override
	public String getPageName()
	{
		// Fixed page name, returned to the base activity.
		return "老师信息";
	}
	
	/**
	 * 切换介绍/课程选项卡，高亮选中项
	 * **/
	private void changeTable(int index)
	{
		intro_head_text.setTextColor(getResColor(R.color.color_font_gray1));
		intro_head_line.setBackgroundColor(Color.TRANSPARENT);
		course_head_text.setTextColor(getResColor(R.color.color_font_gray1));
		course_head_line.setBackgroundColor(Color.TRANSPARENT);
		switch (index) {
		case 0:
			intro_head_text.setTextColor(getResColor(R.color.color_green));
			intro_head_line.setBackgroundColor(getResColor(R.color.color_green));
			intro_layout.setVisibility(View.VISIBLE);
			course_layout.setVisibility(View.GONE);
			break;

		case 1:
			course_head_text.setTextColor(getResColor(R.color.color_green));
			course_head_line.setBackgroundColor(getResColor(R.color.color_green));
			course_layout.setVisibility(View.VISIBLE);
			intro_layout.setVisibility(View.GONE);
			xxcDataManager.GetInstance().cleanupCourseList();
			requestCourseSummary(0, xxcConstanDefine.PULL_LISTITEM_COUNT);
			break;

		default:
			break;

		}
	}
	
	/**
	 * 关注按钮的各状态布局
	 */
	private void setAttentionState(int state)
	{
		switch (state)
		{
			case State_Attentioned:
				teaching_attention_layout.setBackgroundResource(R.drawable.background_green57c85d_half_ring_angle);
				_teaching_attention_img.setImageResource(R.drawable.icon_followed_white_38x34);
				_teaching_attention_text.setText(getResString(R.string.text_1_7v3_106));
				_teaching_attention_text.setTextColor(getResColor(R.color.white));
				break;
			case State_Not_Attention:
				teaching_attention_layout.setBackgroundResource(R.drawable.background_white_bottom_green_57c85d_2px_frame);
				_teaching_attention_img.setImageResource(R.drawable.icon_follow_green_38x34);
				_teaching_attention_text.setText(getResString(R.string.text_1_7v3_105));
				_teaching_attention_text.setTextColor(getResColor(R.color.color_green));
				break;
			case State_Edite:
				teaching_attention_layout.setBackgroundResource(R.drawable.background_white_bottom_gray_66666_2px_frame);
				_teaching_attention_img.setImageResource(R.drawable.icon_edit_gray_38x34);
				_teaching_attention_text.setText(getResString(R.string.text_1_7v3_56));
				_teaching_attention_text.setTextColor(getResColor(R.color.color_font_gray1));
				break;
			case State_Gone:
				teaching_attention_layout.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Any result from the intro editor, including a cancel, refreshes the profile.
		if (requestCode == Constant.TEACHINFO_EDITINTRO)
		{
			notifyTeacherInfoChanged();
		}
	}
	

}
