/*
 * Lets the teacher edit their specialities and free-text self introduction, working on a JSON
 * draft of the teacher profile kept in shared preferences. initData parses the draft and fills the
 * two fields. Tapping the speciality row opens SpecializeActivity for a result, and
 * onActivityResult stores the chosen ids in the draft object. onBackClick copies the intro text
 * in, writes the whole draft back under the same key and closes, so the draft is the only thing
 * handed back to the screen that opened this one.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.data.Constant;
import com.pribeza.appointcoursesystem.entity.SpecializeBean;
import com.pribeza.appointcoursesystem.utils.SharedPreManager;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.xxcobj.xxcteacher;

import java.util.ArrayList;

/**
 * 添加详细介绍界面
 */
public class EditDetailsIntroActivity extends BaseActivity{

	private TextView teachApp_TouName;
	private TextView speciality_content;
	private LinearLayout speciality_layout;
	private EditText self_intro_content;
	private ImageView progress;
	/**
	 * Draft teacher profile parsed from shared preferences; edits collect here and are written
	 * back only in onBackClick.
	 */
	private xxcteacher baseInfo;
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_edit_details_intro_layout);
	}
	@Override
	public void initListener() {
		speciality_layout.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(EditDetailsIntroActivity.this,SpecializeActivity.class);
				// The extra tells SpecializeActivity which screen opened it, using the constant
				// that class defines.
				intent.putExtra("Open_Activity_Type",SpecializeActivity.OpenActivityType_FromEditDetailsIntroActivity);
				startActivityForResult(intent, Constant.RequestCoude_SpecializeActivity);
			}
			
		});
		
	}
	@Override
	public void initData() {
		// Same preference name and key as the other profile editors, so they all read and write
		// one JSON draft.
		String data = SharedPreManager.getInstance(this).getSharedPreferencesEntity("teach_base_info", "teach_base_info");
		// When nothing is stored, baseInfo stays unset and the fields keep their layout defaults.
		if(StringUtils.isNotNullString(data)){
			baseInfo = JSON.parseObject(data, xxcteacher.class);
			if(baseInfo!=null){
				speciality_content.setText(baseInfo.getAllSubjectNameString());
				self_intro_content.setText(baseInfo.getIntro());
			}else{
				// A draft that parses to null is replaced by an empty teacher so later setters
				// have an object to write to.
				baseInfo = new xxcteacher();
			}
		}
	}
	@Override
	public void initView() {
		teachApp_TouName = (TextView) findViewById(R.id.head_title);
		speciality_content = (TextView) findViewById(R.id.edit_details_intro_speciality_content);
		speciality_layout = (LinearLayout) findViewById(R.id.edit_details_intro_speciality_layout);
		self_intro_content = (EditText) findViewById(R.id.edit_details_self_intro_content);
		progress = (ImageView) findViewById(R.id.edit_details_intro_progress);
	
		
		teachApp_TouName.setText("详细介绍");
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result code of 1 for the specialise request is handled; any other result leaves
		// the draft unchanged.
		if(requestCode == Constant.RequestCoude_SpecializeActivity && resultCode ==1){
			ArrayList<SpecializeBean> spec_list = data.getParcelableArrayListExtra("data");
			if(spec_list!=null && spec_list.size()>0){
				StringBuffer buffer_name = new StringBuffer();
				StringBuffer buffer_id = new StringBuffer();
				// Names and ids are joined in parallel, e.g. items (Math, 3) and (Physics, 7) give
				// "Math,Physics" on screen and "3,7" in the draft; the first item goes in before
				// the loop so no leading comma appears.
				buffer_name.append(spec_list.get(0).name);
				buffer_id.append(spec_list.get(0).id);
				for(int i=1;i<spec_list.size();i++){
					buffer_name.append(",");
					buffer_name.append(spec_list.get(i).name);
					buffer_id.append(",");
					buffer_id.append(spec_list.get(i).id);
				}
				speciality_content.setText(buffer_name);
				// The id string goes to edit_good_at_list, which EditIntroInfoAcitivity's
				// comparison prefers over the saved subject ids when it is not empty.
				baseInfo.setEdit_good_at_list(buffer_id.toString());
			}
			
		}
	}
	
	public void onBackClick(View v){
		// Leaving is the save action: the intro text and any speciality change are persisted
		// together, and the opening screen rereads them in its onRestart.
		baseInfo.setIntro(self_intro_content.getText().toString());
		SharedPreManager.getInstance(this).setSharedPreferencesEntity("teach_base_info", "teach_base_info", JSON.toJSONString(baseInfo));
		finish();
	}
	
	@Override
	public String getPageName() {
		return "编辑详细介绍";
	}

}
