/*
 * Shows a course's teacher and course ratings, taken from the cached course, above a paged comment
 * list filtered to all, good, normal or bad. Comment pages are requested through NetworkSession,
 * and non-empty responses go into the shared comment cache. The list is redrawn on a
 * CommentListData_Changed message, which also records the last comment id as the next page offset.
 * Scrolling to the end while pull-load is enabled requests the next page. Switching the filter, or
 * returning from a successful evaluation, clears the cache and reloads from offset 0, and a
 * sequence counter lets only the newest request's response apply.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.Adapter.DetailCoursesEvaluateAdapter;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.data.Constant;
import com.pribeza.appointcoursesystem.overwrite.MyListView;
import com.pribeza.appointcoursesystem.overwrite.ScrollViewExtend;
import com.pribeza.appointcoursesystem.utils.HandlerUtils;
import com.pribeza.appointcoursesystem.utils.ToolsUtils;
import com.pribeza.appointcoursesystem.utils.Utility;
import com.pribeza.appointcoursesystem.utils.http.NetworkSession;
import com.pribeza.appointcoursesystem.utils.http.OnHttpResonseHandler;
import com.pribeza.appointcoursesystem.xxcobj.xxcConstanDefine;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxccourse;
import com.pribeza.appointcoursesystem.xxcobj.xxcorder_comment;

import java.util.ArrayList;
import java.util.List;

public class CourseCommentActivity extends BaseActivity 
{
	

	/**
	 * A missing extra gives course id 0.
	 */
	public static final String Param_String_courseId = "course_id";

	private xxccourse _course;
	TextView _teacher_score_txt;
	TextView _course_score_txt;
	TextView _expression_score_txt;
	TextView _qinheli_score_txt;
	TextView _professional_score_txt;
	TextView _rich_score_txt;
	TextView _practical_score_txt;
	TextView _help_score_txt;
	TextView _all_comment_txt;
	TextView _good_comment_txt;
	TextView _medium_comment_txt;
	TextView _bad_comment_txt;
	MyListView _course_comment_list;
	private ScrollViewExtend _comment_scroll;
	TextView _teachApp_doBtn;
	TextView _head_title_txt;
	
	private int _course_id;
	/**
	 * Both values are refreshed by onScroll and compared when scrolling goes idle to detect that
	 * the end of the list was reached.
	 */
	private int _mTotalItemCount;
	private int _visibleLastIndex;// 最后一个可见条目的索引
	/**
	 * Stops duplicate page requests. It is cleared when a page is requested and set again only
	 * when a non-empty page arrives, so after an empty page no more pages load until a later
	 * request returns comments. While it is true, stratLoad also disables scrolling of the inner
	 * list.
	 */
	private boolean _mEnablePullLoad = true;
	private DetailCoursesEvaluateAdapter _evaluate_adapter; // 评论列表适配器
	/**
	 * True when the current request starts at offset 0; it decides how an empty response is shown.
	 */
	private boolean _isFrist;
	//分页id
	private int _pull_offset_id;
	/**
	 * Filter value sent to the server: "all", "good", "normal" or "bad".
	 */
	private String _curr_sel_comment_type;
	/**
	 * The filter label that currently has the highlighted background; it gets swapped when the
	 * filter changes.
	 */
	private TextView _curr_sel_comment_type_ctrl;
	// Incremented on each comment request; only the latest request's response is applied.
	private int _request_seq;
	
	@Override
	public void setContentView() 
	{
		setContentView(R.layout.activity_course_comment);
	}

	@Override
	public void initIntent() 
	{
		super.initIntent();
		
		_course_id = this.getIntent().getIntExtra(Param_String_courseId, 0);
	}

	@Override
	public void initView() 
	{
		_head_title_txt = (TextView) findViewById(R.id.head_title);
		_teachApp_doBtn = (TextView) findViewById(R.id.teachApp_doBtn);
		
		_course_comment_list = (MyListView) findViewById(R.id.course_comment_list);
		_teacher_score_txt = (TextView) findViewById(R.id.teacher_score_txt);
		_course_score_txt = (TextView) findViewById(R.id.course_score_txt);
		_expression_score_txt = (TextView) findViewById(R.id.expression_score_txt);
		_qinheli_score_txt = (TextView) findViewById(R.id.qinheli_score_txt);
		_professional_score_txt = (TextView) findViewById(R.id.professional_score_txt);
		_rich_score_txt = (TextView) findViewById(R.id.rich_score_txt);
		_practical_score_txt = (TextView) findViewById(R.id.practical_score_txt);
		_help_score_txt = (TextView) findViewById(R.id.help_score_txt);
		_all_comment_txt = (TextView) findViewById(R.id.all_comment_txt);
		_good_comment_txt = (TextView) findViewById(R.id.good_comment_txt);
		_medium_comment_txt = (TextView) findViewById(R.id.medium_comment_txt);
		_bad_comment_txt = (TextView) findViewById(R.id.bad_comment_txt);
		_comment_scroll = (ScrollViewExtend) findViewById(R.id.course_comment_scroll);
		
		_head_title_txt.setText("评论");
		_teachApp_doBtn.setText("评价");
		_teachApp_doBtn.setTextColor(getResColor(R.color.color_green));
	}

	@Override
	public void initListener() 
	{
		_all_comment_txt.setOnClickListener(new OnClickLst());
		_good_comment_txt.setOnClickListener(new OnClickLst());
		_medium_comment_txt.setOnClickListener(new OnClickLst());
		_bad_comment_txt.setOnClickListener(new OnClickLst());
		
		_teachApp_doBtn.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Evaluating needs the cached course, because the title and owner name passed on
				// come from it.
				if(_course != null)
				{
					Intent intent = new Intent(CourseCommentActivity.this,EvaluateActivity.class);
					intent.putExtra(EvaluateActivity.Param_Course_Id, _course_id);
					intent.putExtra(EvaluateActivity.Param_Course_Name, _course.getTitle());
					intent.putExtra(EvaluateActivity.Param_Teacher_Name, _course.getOwner_nickname());
					// Comment type 0 is passed; a result code of 1 comes back through
					// onActivityResult and reloads the screen.
					intent.putExtra(EvaluateActivity.Param_Comment_Type, 0);
					startActivityForResult(intent,Constant.RequestCoude_EvaluateActivity);
				}
			}
		});
		
		// When the outer scroll view reports a load start while pull-load is enabled, the inner
		// list's scrolling is turned off. It is turned back on after a page request or an empty
		// response.
		this._comment_scroll.setScrollChange(new ScrollViewExtend.IScrollChange()
		{
			@Override
			public void stratLoad() 
			{	
				if(CourseCommentActivity.this._mEnablePullLoad)
				{
					_course_comment_list.setScroollAble(false);
				}
			}
			
		});

		//滑动至底部拉取下一页评论
		_course_comment_list.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) 
			{
				if(scrollState == SCROLL_STATE_IDLE)
				{
					// Example: with 10 items, first visible 6 and 4 visible, the last index is 9,
					// which is at least 10 - 1. The next page is then requested from
					// _pull_offset_id with the current filter.
					if(_visibleLastIndex >= _mTotalItemCount - 1 && CourseCommentActivity.this._mEnablePullLoad)
					{
						requestConmentList(_pull_offset_id,xxcConstanDefine.PULL_LISTITEM_COUNT,_curr_sel_comment_type);
						// Cleared at once, so a second idle event before the response cannot fire
						// another request.
						_mEnablePullLoad = false;
						
						_course_comment_list.setScroollAble(true);
					}		
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) 
			{
				_visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
				_mTotalItemCount = totalItemCount;
			}
		});
	}
	
	@Override
	public void initData() 
	{
		// If the course is not cached, the score and count labels keep their layout text, but
		// comments are still requested.
		_course = xxcDataManager.GetInstance().findCourseByID(_course_id);
		if(_course != null)
		{
			double expression = Double.parseDouble(_course.getOwner_express_score());
			double affinity = Double.parseDouble(_course.getOwner_affinity_score());
			double professional = Double.parseDouble(_course.getOwner_professional_score());
			// The teacher score is the mean of the three owner scores parsed from strings. For
			// example, 4.5, 4.8 and 4.2 give 13.5 / 3 = 4.5, shown with one decimal.
			double teacher_score = (expression + affinity + professional) / 3;
			_teacher_score_txt.setText(ToolsUtils.getDecimal(teacher_score, 1));
			_expression_score_txt.setText(ToolsUtils.getDecimal(expression, 1));
			_qinheli_score_txt.setText(ToolsUtils.getDecimal(affinity, 1));
			_professional_score_txt.setText(ToolsUtils.getDecimal(professional, 1));
			
			double rich = Double.parseDouble(_course.getRichness_score());
			double practical = Double.parseDouble(_course.getBenefits_score());
			double help = Double.parseDouble(_course.getHelpful_score());
			// The course score is the mean of richness, benefits and helpfulness, computed the
			// same way as the teacher score.
			double course_score = (rich + practical + help) / 3;
			_course_score_txt.setText(ToolsUtils.getDecimal(course_score, 1));
			_rich_score_txt.setText(ToolsUtils.getDecimal(rich, 1));
			_practical_score_txt.setText(ToolsUtils.getDecimal(practical, 1));
			_help_score_txt.setText(ToolsUtils.getDecimal(help, 1));
			
			_good_comment_txt.setText("好评" + "（" + _course.getGood_comment_count() + "）");
			_medium_comment_txt.setText("中评" + "（" + _course.getNormal_comment_count() + "）");
			_bad_comment_txt.setText("差评" + "（" + _course.getBad_comment_count() + "）");
		}
		/* 
		 * 分页请求服务器评论列表数据。
		 */
		_course_comment_list.setParentScrollView(_comment_scroll);
		// initData also runs again from onActivityResult, so it first removes the highlight from
		// whichever filter was selected and resets it to "all".
		if(_curr_sel_comment_type_ctrl != null)
		{
			_curr_sel_comment_type_ctrl.setBackgroundResource(R.drawable.background_white_bottom_color_cccccc_frame);
		}
		_curr_sel_comment_type = "all";
		_curr_sel_comment_type_ctrl = _all_comment_txt;
		_curr_sel_comment_type_ctrl.setBackgroundResource(R.drawable.background_green44c34f_half_ring_angle);
		
		/*请求评论之前，清空所有数据。*/
		xxcDataManager.GetInstance().cleanupCommentList();
		
		/*请求第一页评论。*/
		requestConmentList(0,xxcConstanDefine.PULL_LISTITEM_COUNT,_curr_sel_comment_type);
	}
	
	public void onBackClick(View view)
	{
		setResult(RESULT_CANCELED);
		finish();	
	}
	
	@Override
	public void onMessageReceiver(Message msg) 
	{
		// Only comment list changes are handled; other messages are ignored here.
		if(msg.what == HandlerUtils.CommentListData_Changed)
		{
			updateListView();
		}
	}
	
	private void updateListView() 
	{
		int ccomment_count = xxcDataManager.GetInstance().get_xxccomment_list_size();
		// An empty cache leaves the list and the paging offset unchanged; an empty first page is
		// handled in the request callback instead.
		if (ccomment_count == 0) 
		{
			return;
		}
		
		//记录最后一条评论的ID，作为下次分页请求的偏移。
		_pull_offset_id 	=	xxcDataManager.GetInstance().get_xxccomment_list().get(ccomment_count - 1).getId();
		
		List<xxcorder_comment> list = xxcDataManager.GetInstance().get_xxccomment_list();
		_course_comment_list.setVisibility(View.VISIBLE);
		// The adapter is created on the first data and fed new lists through changeData after
		// that.
		if (_evaluate_adapter == null) 
		{
			_evaluate_adapter = new DetailCoursesEvaluateAdapter(this, list);
			_course_comment_list.setAdapter(_evaluate_adapter);
		} 
		else 
		{
			_evaluate_adapter.changeData(list);
		}

		// The list height is recomputed from its items after every change because the list sits
		// inside the scroll view.
		Utility.setListViewHeightBasedOnChildren(_course_comment_list);
	}
	
	private void requestConmentList(int offset,int limit,String orderStatus) 
	{
		// Offset 0 marks a first page, whatever the filter.
		if(offset==0)
		{
			_isFrist = true;
		}
		else
		{
			_isFrist = false;
		}
		
		// Each request captures its own number. If the filter switches from all to good while the
		// all page is pending, that response carries seq 1 against a counter of 2 and is dropped.
		final int seq = ++_request_seq;
		NetworkSession.requestConmentList(_course_id,orderStatus,offset,limit,1,new OnHttpResonseHandler()
		{
			@Override
			public void onSuccess(Object responseObj) 
			{
				if(seq != _request_seq)
				{
					return;
				}
				ArrayList<xxcorder_comment> comments = (ArrayList<xxcorder_comment>) responseObj;
				// A non-empty page is added to the shared comment cache; this callback does not
				// update the adapter itself.
				if(comments != null && comments.size() > 0)
				{
					xxcDataManager.GetInstance().updateOrderCommentData(comments);
					_mEnablePullLoad = true;
				}
				else
				{
					// An empty later page only shows a toast and keeps the list. An empty first
					// page replaces the adapter, so the previous filter's comments disappear.
					if(!_isFrist)
					{
						setToast(getResString(R.string.text_1_7v3_75));
					}
					else
					{
						_evaluate_adapter = new DetailCoursesEvaluateAdapter(CourseCommentActivity.this, comments);
						_course_comment_list.setAdapter(_evaluate_adapter);
						Utility.setListViewHeightBasedOnChildren(_course_comment_list);
					}
					
					// No further page is coming, so the inner list may scroll again.
					_course_comment_list.setScroollAble(true);
				}
			}	
		});
	}

	@Override
	public String getPageName() 
	{
		return "课程评论";
	}
	
	class OnClickLst implements View.OnClickListener
	{
		@Override
		public void onClick(View v) 
		{
			// The previous filter is kept so that tapping the already selected filter triggers no
			// reload.
			String last_type = _curr_sel_comment_type;
			TextView last_type_ctrl = _curr_sel_comment_type_ctrl;
			
			switch (v.getId()) 
			{
			case R.id.all_comment_txt:	
				_curr_sel_comment_type_ctrl = _all_comment_txt;		
				_curr_sel_comment_type		=	"all";
				break;
			case R.id.good_comment_txt:
				_curr_sel_comment_type_ctrl = _good_comment_txt;		
				_curr_sel_comment_type		=	"good";
				break;
				
			case R.id.medium_comment_txt:
				_curr_sel_comment_type_ctrl = _medium_comment_txt;		
				_curr_sel_comment_type		=	"normal";
				break;
				
			case R.id.bad_comment_txt:
				_curr_sel_comment_type_ctrl = _bad_comment_txt;		
				_curr_sel_comment_type		=	"bad";
				break;
			}
			
			if(!last_type.equals(_curr_sel_comment_type))
			{
				last_type_ctrl.setBackgroundResource(R.drawable.background_white_bottom_color_cccccc_frame);
				_curr_sel_comment_type_ctrl.setBackgroundResource(R.drawable.background_green44c34f_half_ring_angle);
				
				/*切换评论类型时，清空数据后重新请求。*/
				xxcDataManager.GetInstance().cleanupCommentList();
				requestConmentList(0,xxcConstanDefine.PULL_LISTITEM_COUNT,_curr_sel_comment_type);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		/*评价完成后重新加载数据。*/
		if(requestCode == Constant.RequestCoude_EvaluateActivity && resultCode == 1)
		{
			initData();
		}
	}
}
