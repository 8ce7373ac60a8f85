/*
 * Edits the teacher's one-sentence introduction, limited to 30 characters, inside the JSON profile
 * draft that the intro editors share in shared preferences. initData loads the draft and fills the
 * field from its short intro, and onBackClick sets the typed text on the draft, stores it back
 * under the same key and finishes.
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
 * 编辑一句话介绍界面
 */
public class EditShortSentenceActivity extends BaseActivity{

	private TextView teachApp_TouName;

	private EditText sentence_content;
	private xxcteacher baseInfo;
	/**
	 * Character limit for the sentence, applied in initView.
	 */
	private final int total = 30;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_edit_short_sentence_layout);
	}

	@Override
	public void initListener() {

	}
	@Override
	public void initData() {
		String data = SharedPreManager.getInstance(this).getSharedPreferencesEntity("teach_base_info", "teach_base_info");
		// An empty preference leaves baseInfo unset; a draft that parses to null is swapped for a
		// fresh teacher.
		if(StringUtils.isNotNullString(data)){
			baseInfo = JSON.parseObject(data, xxcteacher.class);
			if(baseInfo!=null){
				// The stored short intro is passed through StringUtils.formatString before filling
				// the field.
				sentence_content.setText(StringUtils.formatString(baseInfo.getShort_intro()));
			}else{
				baseInfo = new xxcteacher();
			}
		}
		
		
	}
	@Override
	public void initView() {
		teachApp_TouName = (TextView) findViewById(R.id.head_title);
		sentence_content = (EditText) findViewById(R.id.edit_short_sentence_content);
		// Replaces any filters on the field with a single 30-character LengthFilter, which drops
		// characters beyond the limit.
		sentence_content.setFilters(new InputFilter[] {new InputFilter.LengthFilter(total)});
		teachApp_TouName.setText("一句话介绍自己");
	}
	
	public void onBackClick(View v){
		// Saving happens only on back: the text goes into the draft and the whole object is
		// rewritten, keeping the fields the other screens changed.
		baseInfo.setShort_intro(sentence_content.getText().toString());
		SharedPreManager.getInstance(this).setSharedPreferencesEntity("teach_base_info", "teach_base_info", JSON.toJSONString(baseInfo));
		finish();
	}

	@Override
	public String getPageName() {
		return "编辑一句话";
	}


	

	

}
