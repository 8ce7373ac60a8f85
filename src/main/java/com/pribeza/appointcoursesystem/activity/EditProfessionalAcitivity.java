/*
 * Edits the teacher's professional title in the shared JSON draft under "teach_base_info".
 * initData parses the draft and shows the stored title, and onBackClick writes the edited text
 * back into the draft and closes, with input capped at 30 characters.
 */
package com.pribeza.appointcoursesystem.activity;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.utils.SharedPreManager;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.xxcobj.xxcteacher;

/**
 * 职称编辑
 */
public class EditProfessionalAcitivity extends BaseActivity{

	private TextView teachApp_TouName;

	private EditText professional_content;
	private xxcteacher baseInfo;
	/**
	 * Maximum length of the title, applied through an InputFilter.
	 */
	private final int total = 30;
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_edit_professional_layout);
	}

	@Override
	public void initListener() {

	}
	
	@Override
	public void initView() {
		teachApp_TouName = (TextView) findViewById(R.id.head_title);
		professional_content = (EditText) findViewById(R.id.edit_professional_content);
		// LengthFilter cuts off typed or pasted text beyond 30 characters.
		professional_content.setFilters(new InputFilter[] {new InputFilter.LengthFilter(total)});
		teachApp_TouName.setText("职称");
	}

	public void onBackClick(View v){
		// Back is the only save path; the whole draft is serialised, so fields set by the other
		// editors are kept.
		baseInfo.setProfessional_title(professional_content.getText().toString());
		SharedPreManager.getInstance(this).setSharedPreferencesEntity("teach_base_info", "teach_base_info", JSON.toJSONString(baseInfo));
		finish();
	}
	
	@Override
	public void initData() {
		String data = SharedPreManager.getInstance(this).getSharedPreferencesEntity("teach_base_info", "teach_base_info");
		// With no stored draft, baseInfo is left unset; a stored string that parses to null gets
		// an empty teacher instead.
		if(StringUtils.isNotNullString(data)){
			baseInfo = JSON.parseObject(data, xxcteacher.class);
			if(baseInfo!=null){
				// The stored title passes through StringUtils.formatString before it is shown.
				professional_content.setText(StringUtils.formatString(baseInfo.getProfessional_title()));					
			}else{
				baseInfo = new xxcteacher();
			}
		}
		
	}
	@Override
	public String getPageName() {
		return "职称";
	}


	

	

}
