/*
 * Shows the user regulations by pulling plain text out of a Word document bundled as the raw
 * resource xxc and putting it into one TextView. The header's right-hand action is hidden and back
 * simply closes the screen.
 */
package com.pribeza.appointcoursesystem.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.utils.Logs;

import java.io.IOException;
import java.io.InputStream;

import org.textmining.text.extraction.WordExtractor;

public class RegulationsActivity extends BaseActivity{
	private TextView regulations,head_title;
	private RelativeLayout teachApp_lay;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_regulations);
	}


	@Override
	public void initView() {
		regulations = (TextView)findViewById(R.id.regulations);
		head_title = (TextView)findViewById(R.id.head_title);
		teachApp_lay = (RelativeLayout)findViewById(R.id.head_right_layout);
	}

	@Override
	public void initData() {
		teachApp_lay.setVisibility(View.INVISIBLE);
		head_title.setText("用户条例");
		// Runs on the calling thread inside initData, so extraction of a large document delays the
		// first display.
		String regulations_str = readWord(R.raw.xxc);
		regulations.setText(regulations_str);
	}

	@Override
	public void initListener() {

	}

	public void onBackClick(View v){
		finish();
	}

	public String readWord(int res) {

		String buffer = null;
		InputStream in = null;
		try {
			in = getResources().openRawResource(res);
			WordExtractor extractor = new WordExtractor();
			buffer = extractor.extractText(in);
		} catch (Exception ex) {
			Logs.e(ex.toString());
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					Logs.e(e.toString());
				}
			}
		}
		return buffer;
	}
	
	
	@Override
	public String getPageName() {
		return "用户条例";
	}
}
