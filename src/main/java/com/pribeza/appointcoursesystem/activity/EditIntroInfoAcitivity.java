/*
 * Hub screen for a teacher's introduction: it shows and edits the teaching age, opens a sub-editor
 * for each other field, and saves to the server. All these screens share one JSON draft in shared
 * preferences under "teach_base_info". initData loads the draft or creates and stores an empty
 * one, the sub-editors rewrite it, and onRestart reloads it when they return. compareTeachData
 * checks the draft against the teacher held by xxcDataManager, and the save path posts the draft
 * only when the two differ. Back with unsaved differences asks before discarding them, and the
 * exit paths that replace the in-memory teacher set result code 126.
 */
package com.pribeza.appointcoursesystem.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.alertDialog.NumWheelDialog;
import com.pribeza.appointcoursesystem.interfaceSelect.IScrollingFinish;
import com.pribeza.appointcoursesystem.utils.SharedPreManager;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.http.HttpClient;
import com.pribeza.appointcoursesystem.utils.http.HttpUtil;
import com.pribeza.appointcoursesystem.utils.http.OnHttpResonseHandler;
import com.pribeza.appointcoursesystem.utils.http.PostDataHandle;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxcFactory;
import com.pribeza.appointcoursesystem.xxcobj.xxcteacher;

import java.util.ArrayList;
import java.util.Comparator;

public class EditIntroInfoAcitivity extends BaseActivity implements View.OnClickListener{
	private TextView head_title;
	private RelativeLayout teachage_layout;
	private TextView teachage_txt;
	private RelativeLayout teachback_layout;
	private RelativeLayout _professional_layout;
	private RelativeLayout short_layout;
	private RelativeLayout award_layout;
	private RelativeLayout details_layout;
	private RelativeLayout head_right_layout;
	private TextView teachApp_doBtn;
	/**
	 * Wheel choices "1" through "40", built the first time the wheel opens.
	 */
	private String[] ageStr;
	/**
	 * Current wheel dialog; cleared after a pick so the next tap builds a fresh one.
	 */
	private NumWheelDialog wheelDialog;
	/**
	 * Number of teaching-age choices the wheel offers.
	 */
	private final int ageToatl = 40;
	/**
	 * Static, so its value is shared across instances; when true, leaving with no differences
	 * still pushes baseInfo into xxcDataManager and returns 126.
	 */
	public static boolean isUpdateTeachInfo;
	/**
	 * Local draft of the teacher profile, reloaded from shared preferences whenever a sub-editor
	 * returns.
	 */
	private xxcteacher baseInfo;
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_editintro_info_layout);
	}
	@Override
	public void initListener() {
		teachage_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				initWheelNumView();
				
			}
		});
		_professional_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(EditIntroInfoAcitivity.this,EditProfessionalAcitivity.class);
				// Started without a result; changes come back only through the shared draft, which
				// onRestart rereads.
				startActivity(intent);
			}
		});
		teachback_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(EditIntroInfoAcitivity.this,EditTeachBackActivity.class);
				startActivity(intent);
			}
		});
		short_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(EditIntroInfoAcitivity.this,EditShortSentenceActivity.class);
				startActivity(intent);
			}
		});
		award_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(EditIntroInfoAcitivity.this,EditAwardsActivity.class);
				startActivity(intent);
			}
		});
		details_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(EditIntroInfoAcitivity.this,EditDetailsIntroActivity.class);
				startActivity(intent);
			}
		});
		head_right_layout.setOnClickListener(this);
	}
	@Override
	public void initData() {
		// Both a missing and an unparseable draft lead to an empty teacher that is written
		// straight back, so the sub-editors find a stored draft to parse.
		String teach_info = SharedPreManager.getInstance(this).getSharedPreferencesEntity("teach_base_info", "teach_base_info");
		if(StringUtils.isNotNullString(teach_info)){
			// xxcFactory builds the object from the JSON; the cast assumes it yields a teacher.
			baseInfo = (xxcteacher) xxcFactory.InstanceObjFromJsonString(teach_info);
			if(baseInfo!=null){
				setdata();
			}else{
				baseInfo = new xxcteacher();
				initializeTeach();
			}
		}else{
			baseInfo = new xxcteacher();
			initializeTeach();
		}
	}	
	
	@Override
	protected void onRestart() {
		// Runs on return from a sub-editor and picks up the fields it saved; the teaching-age text
		// is not refreshed here.
		super.onRestart();
		String teach_info = SharedPreManager.getInstance(this).getSharedPreferencesEntity("teach_base_info", "teach_base_info");
		if(StringUtils.isNotNullString(teach_info)){
			baseInfo = (xxcteacher) xxcFactory.InstanceObjFromJsonString(teach_info);
		}
	}
	private void setdata() {
		// Only the teaching age is shown on this screen; the "年" suffix is added for display and
		// cut off again by StringUtils.cutNumber when the wheel opens.
		if(baseInfo.getYears()!=null){
			teachage_txt.setText(baseInfo.getYears()+"年");
		}
		
	}
	@Override
	public void initView() {
		head_title = (TextView) findViewById(R.id.head_title);
		
		teachage_layout = (RelativeLayout) findViewById(R.id.editintro_info_teachage_layout);
		teachage_txt = (TextView) findViewById(R.id.editintro_info_teachage_txt);
		teachback_layout = (RelativeLayout) findViewById(R.id.editintro_info_teachback_layout);
		_professional_layout = (RelativeLayout) findViewById(R.id.editintro_info_professional_layout);
		short_layout = (RelativeLayout) findViewById(R.id.editintro_info_short_layout);
		award_layout = (RelativeLayout) findViewById(R.id.editintro_info_award_layout);
		details_layout = (RelativeLayout) findViewById(R.id.editintro_info_details_layout);
		head_right_layout = (RelativeLayout) findViewById(R.id.head_right_layout);
		teachApp_doBtn = (TextView) findViewById(R.id.teachApp_doBtn);
		
		head_title.setText(getResString(R.string.text_1_7v3_56));
		teachApp_doBtn.setText(getResString(R.string.text_save));
	}
	private void initWheelNumView() {
		// A new dialog is built only when none exists or the last one is not showing, which stops
		// repeated taps from stacking dialogs.
		if (wheelDialog == null || !wheelDialog.isShow()){
			if(ageStr==null||ageStr.length==0){
				ageStr = new String[ageToatl];
				// Fills index i-1 with i, e.g. ageStr[0] is "1" and ageStr[39] is "40", so a wheel
				// index is one less than the age it shows.
				for(int i=1;i<=ageStr.length;i++){
					ageStr[i-1] = ""+i;
				}
			}
			if(ageStr!=null&&ageStr.length>0){
				wheelDialog = new NumWheelDialog(EditIntroInfoAcitivity.this,ageStr,true);
				//添加默认值
				for(int i=0;i<ageStr.length;i++){
					// Preselects the wheel at the current age: the text "5年" is cut to "5", which
					// matches ageStr[4]; with no match the dialog keeps its default item.
					if(ageStr[i].equals(StringUtils.cutNumber(teachage_txt.getText().toString()))){
						wheelDialog.setCurrentItem(i);
					}
				}
				wheelDialog.DrawLayout();
				wheelDialog.setOnFinish(new IScrollingFinish() {
					
					@Override
					public void finished(int currentItem) {
						// The picked index maps back through ageStr, e.g. index 9 gives "10",
						// which is shown, stored in baseInfo and persisted at once through
						// initializeTeach so the sub-editors see it.
						String value  = ageStr[currentItem];
						teachage_txt.setText(value+"年");
						baseInfo.setYears(value);
						initializeTeach();
						wheelDialog = null;
					}
				});
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_right_layout:
			SaveTeachInfo();
			break;

		default:
			break;
		}
	}
	public void onBackClick(View v){
		// True means the draft differs from the saved teacher, or, when there is no saved teacher,
		// that the draft has some content.
		if(compareTeachData()){
			AlertDialog dlg = new AlertDialog.Builder(this).setTitle("提示")
					.setMessage("您还未保存编辑的内容，是否放弃编辑！")
					.setNegativeButton("继续编辑", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					})
					.setPositiveButton("放弃编辑", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							EditIntroInfoAcitivity.this.finish();
						}
					}).create();
			dlg.show();
		}else{
			if(isUpdateTeachInfo){
				// No differences but the flag is set: the draft replaces the in-memory teacher
				// without a network call.
				xxcDataManager.GetInstance().getUserInfo().setIdentity_obj(baseInfo);
				setResult(126);
				finish();
			}else{
				finish();
			}
		}
	}
	private void SaveTeachInfo() {
		if(compareTeachData()){
			// Only a changed draft is sent; PostDataHandle builds the request body from baseInfo.
			HttpClient.post(HttpUtil.EDITE_TEACH_INFO, PostDataHandle.editeTeachInfo(baseInfo), 
					HttpClient.TYPE_PROGRESS_VISIBLE, new OnHttpResonseHandler(){

				@Override
				public void onSuccess(Object object) {
					// The handler result is cast to a list of teachers; only a one-element list
					// replaces the in-memory teacher, but 126 is returned either way.
					ArrayList<xxcteacher> list = (ArrayList<xxcteacher>) object;
					if(list!=null && list.size()==1){
						xxcteacher teacher = list.get(0);
						//更新当前用户的老师数据
						xxcDataManager.GetInstance().getUserInfo().setIdentity_obj(teacher);
					}
					setResult(126);
					finish();
				}
				
			});
		}else{
			if(isUpdateTeachInfo){
				xxcDataManager.GetInstance().getUserInfo().setIdentity_obj(baseInfo);
				setResult(126);
			}
			finish();
		}
	}
	private boolean compareTeachData(){
		// Starts as "changed", so when there is no saved teacher, a draft with content counts as
		// an update.
		boolean isUpdate = true;
		xxcteacher teacher = (xxcteacher) xxcDataManager.GetInstance().getUserInfo().getIdentity_obj();
		if(teacher==null){
			if(baseInfo==null||isNullBaseInfo()){
				isUpdate = false;
			}
		}else{
			// Used only as an equality test: it returns 1 at the first differing field and 0 when
			// all match, never a negative value; null text fields are passed through handlerNull
			// on both sides before comparing.
			Comparator<xxcteacher> comparator =	 new Comparator<xxcteacher>() {
			   @Override
			   public int compare(xxcteacher lhs, xxcteacher rhs) {
				   // 比较教学资质
				   String lhsQ = StringUtils.handlerNull(lhs.getQualification());
				   String rhsQ = StringUtils.handlerNull(rhs.getQualification());
				   if(!lhsQ.equals(rhsQ)){
					   return 1;
				   }
				   // 比较个人简介
				   String lhsIntro = StringUtils.handlerNull(lhs.getIntro());
				   String rhsIntro = StringUtils.handlerNull(rhs.getIntro());
				   if(!lhsIntro.equals(rhsIntro)){
					   return 1;
				   }
				   //比较专业特长
				   String lhsPro_at = lhs.getAllSubjectIdString();
				   // On the draft side, pending speciality ids win over its subject ids when
				   // present, so a selection made in EditDetailsIntroActivity counts as a change;
				   // the saved side always uses its subject ids.
				   String rhsPro_at = StringUtils.isNullString(rhs.getEdit_good_at_list())?
						   rhs.getAllSubjectIdString():rhs.getEdit_good_at_list();
				   if(!lhsPro_at.equals(rhsPro_at)){
					   return 1;
				   }
				   // 比较教龄
				   String lhsYear = StringUtils.handlerNull(lhs.getYears());
				   String rhsYear = StringUtils.handlerNull(rhs.getYears());
				   if(!lhsYear.equals(rhsYear)){
					   return 1;
				   }
				   // 比较简介介绍
				   String lhsShort_int = StringUtils.handlerNull(lhs.getShort_intro());
				   String rhsShort_int = StringUtils.handlerNull(rhs.getShort_intro());
				   if(!lhsShort_int.equals(rhsShort_int)){
					   return 1;
				   }
				   // 比较专业显示
				   String lhsAc_dis = StringUtils.handlerNull(lhs.getAcademic_display());
				   String rhsAc_dis = StringUtils.handlerNull(rhs.getAcademic_display());
				   if(!lhsAc_dis.equals(rhsAc_dis)){
					   return 1;
				   }
				   // 比较专业院校
				   String lhsAc_school = StringUtils.handlerNull(lhs.getAcademic_school());
				   String rhsAc_school = StringUtils.handlerNull(rhs.getAcademic_school());
				   if(!lhsAc_school.equals(rhsAc_school)){
					   return 1;
				   }
				   // 比较专业科目
				   String lhsAc_major = StringUtils.handlerNull(lhs.getAcademic_major());
				   String rhsAc_major = StringUtils.handlerNull(rhs.getAcademic_major());
				   if(!lhsAc_major.equals(rhsAc_major)){
					   return 1;
				   }
				   // 比较专业头衔
				   String lhsPro_title = StringUtils.handlerNull(lhs.getProfessional_title());
				   String rhsPro_title = StringUtils.handlerNull(rhs.getProfessional_title());
				   if(!lhsPro_title.equals(rhsPro_title)){
					   return 1;
				   }
                   // 比较相册排序
				   if(lhs.getAlbum_obj()!=rhs.getAlbum_obj()){
					   String lhsAlbum = "";
					   if(lhs.getAlbum_obj()!=null){
						   lhsAlbum = lhs.getAlbum_obj().getDisplay_order();
					   }
					   String rhsAlbum = "";
					   if(rhs.getAlbum_obj()!=null){
						   rhsAlbum = rhs.getAlbum_obj().getDisplay_order();
					   }
					   if(!lhsAlbum.equals(rhsAlbum)){
						   return 1;
					   }
				   }
				   return 0;
			   }

		   };
		   // The saved teacher is lhs and the draft is rhs; the one-sided speciality check depends
		   // on this order.
		   int result = comparator.compare(teacher, baseInfo);
		   if(result==1){
			   isUpdate = true;
		   }else{
			   isUpdate = false;
		   }
		}
		return isUpdate;
	}
	private boolean isNullBaseInfo(){
		boolean isNull = false;
		// True only when every text field of the draft is empty and it has no album, so an
		// untouched draft is not treated as a change.
		if(!StringUtils.isNotNullString(baseInfo.getQualification())
		&&!StringUtils.isNotNullString(baseInfo.getIntro())
		&&!StringUtils.isNotNullString(baseInfo.getEdit_good_at_list())
		&&!StringUtils.isNotNullString(baseInfo.getYears())
		&&!StringUtils.isNotNullString(baseInfo.getShort_intro())
		&&!StringUtils.isNotNullString(baseInfo.getAcademic_display())
		&&!StringUtils.isNotNullString(baseInfo.getAcademic_school())
		&&!StringUtils.isNotNullString(baseInfo.getAcademic_major())
		&&!StringUtils.isNotNullString(baseInfo.getProfessional_title())
		&&baseInfo.getAlbum_obj()==null){
			isNull = true;
		}
		return isNull;
	}
	private void initializeTeach() {
		// Writes the whole draft back under the shared key so the other editors and onRestart read
		// the latest values.
		SharedPreManager.getInstance(this).setSharedPreferencesEntity("teach_base_info", "teach_base_info", JSON.toJSONString(baseInfo));
	}
	@Override
	public String getPageName() {
		return getResString(R.string.text_1_7v3_56);
	}
}
