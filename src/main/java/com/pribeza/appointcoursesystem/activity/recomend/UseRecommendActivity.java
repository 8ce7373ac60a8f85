/*
 * Lets the user enter a recommendation code and submit it to the server. initData reads the cached
 * user info. If it already has a recommend code, the finished layout shows that code; otherwise
 * the edit layout is shown. The affirm button rejects empty input and calls reqAddReCommend. On
 * success it switches to the finished layout and sets isFinishRecommend, which makes the back
 * click return result code 1.
 */
package com.pribeza.appointcoursesystem.activity.recomend;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.annotation.ViewInject;
import com.pribeza.appointcoursesystem.utils.http.NetworkSession;
import com.pribeza.appointcoursesystem.utils.http.OnHttpResonseHandler;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxcuser;

public class UseRecommendActivity extends BaseActivity {

	@ViewInject(id = R.id.use_recommend_affirm)
	private TextView use_recommend_affirm;
	@ViewInject(id = R.id.use_recommend_edite)
	private EditText use_recommend_edite;
	@ViewInject(id = R.id.head_title)
	private TextView head_title;
	@ViewInject(id = R.id.use_recommend_edit_layout)
	private LinearLayout _edit_layout;
	@ViewInject(id = R.id.use_recommend_finish_text)
	private TextView _finish_text;
	@ViewInject(id = R.id.use_recommend_finish_layout)
	private LinearLayout _finish_layout;
	
	xxcuser user;
	/**
	 * Set only in the success callback and read only by onBackClick.
	 */
	boolean isFinishRecommend = false;
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_use_recomend_layout);
	}

	@Override
	public void initListener() {
		use_recommend_affirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String content = use_recommend_edite.getText().toString();
				// Empty input only shows a toast; no request is sent.
				if (StringUtils.isNullString(content)) {
					setToast("请输入推荐码码");
				} else {
					addRecommend(content);
				}
			}
		});
	}
	
	private void addRecommend(final String content) {
		// content is final so the callback can show the code that was submitted. Only onSuccess is
		// overridden, so failures fall to the default handling in OnHttpResonseHandler.
		NetworkSession.reqAddReCommend(content, 1, new OnHttpResonseHandler() {
			@Override
			public void onSuccess(Object response) {
				isFinishRecommend = true;
				setToast("OK");
				_finish_layout.setVisibility(View.VISIBLE);
				_edit_layout.setVisibility(View.GONE);
				_finish_text.setText(content);
			}
		});
	}

	@Override
	public void initData() {
		head_title.setText(getResString(R.string.text_v2_2_0_5));
		user = xxcDataManager.GetInstance().getUserInfo();
		// With no cached user, neither layout's visibility is changed, so the layout file's
		// defaults stay.
		if (user != null) {
			if (StringUtils.isNotNullString(user.getRecommend_code())) {
				_finish_layout.setVisibility(View.VISIBLE);
				_edit_layout.setVisibility(View.GONE);
				_finish_text.setText(user.getRecommend_code());
			} else {
				_edit_layout.setVisibility(View.VISIBLE);
				_finish_layout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public String getPageName() {
		return null;
	}

	public void onBackClick(View v) {
		// Without a successful submission in this session setResult is never called, so the caller
		// receives RESULT_CANCELED.
		if (isFinishRecommend) {
			setResult(1);
		}
		finish();
	}

}
