/*
 * Hosts the teacher certification fragment and routes photo results into it. setContentView
 * creates the CameraImage helper, initIntent reads the StartIndex extra, and initView places the
 * fragment and passes it that value. When a photo or a picked image comes back,
 * ResultCameraHandler turns it into a File that goes to the fragment. A CardName_Result_Receive
 * message closes the screen with an OK result.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseFragmentActivity;
import com.pribeza.appointcoursesystem.activity.fragment.TeacherCertificationFragment;
import com.pribeza.appointcoursesystem.camera.CameraImage;
import com.pribeza.appointcoursesystem.camera.ResultCameraHandler;
import com.pribeza.appointcoursesystem.data.Constant;
import com.pribeza.appointcoursesystem.utils.HandlerUtils;
import com.pribeza.appointcoursesystem.utils.Logs;

import java.io.File;

/**
* @ClassName: TeacherCertificationActivity
* @Description: 老师认证界面,拍照或选择图片后 把图片加载到fragment中
 *
*/

public class TeacherCertificationActivity extends BaseFragmentActivity {

	/**
	 * 入口参数
	 */
	public final static String ParamName_StartIndex = "StartIndex";

	/**
	 * 老师认证Fragment
	 */
	private TeacherCertificationFragment teacherCertificationFragment;

	/**
	 * 入口来源，传给Fragment
	 */
	private String StartIndex;
	
	/**
	 * Created in setContentView and handed to ResultCameraHandler for each image result.
	 */
	private CameraImage cameraImage;


	@Override
	public void initView() {

		FragmentManager fmanager = getSupportFragmentManager();
		FragmentTransaction transaction = fmanager.beginTransaction();

		// The fragment is created only once, so later initView calls reuse the same instance.
		if(teacherCertificationFragment==null){
		teacherCertificationFragment=new TeacherCertificationFragment(true);
		}
		transaction.replace(R.id.content_frame, teacherCertificationFragment).commitAllowingStateLoss();

		// StartIndex is passed after the commit is queued, and it is null when the extra is
		// absent.
		if(teacherCertificationFragment != null)
			teacherCertificationFragment.StartIndex(StartIndex);
		
		

	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initListener() {
		
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.fragment_content_layout);
		cameraImage = new CameraImage(this);
	}

	@Override
	public String getPageName() {
		return "老师认证";
	}

	@Override
	public void initIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = getIntent().getExtras();
			if(bundle != null){
				StartIndex = bundle.getString("StartIndex");
			}
		}

	}

	public void onBackClick(View v) {
		try {
			closeKeyBoard();
			setResult(RESULT_CANCELED);
			finish();
		} catch (Exception ex) {
			// A failure in any step is only logged, so the screen may stay open.
			Logs.e(ex.toString());
		}
	}

	private void closeKeyBoard() {
		// Hides the keyboard only when some view has focus and the input method is active, using
		// the decor view's window token.
		if (getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				// 获取当前页面的view,不能是布局中的组件
				View view = getWindow().peekDecorView();
				if (view != null) {
					InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputmanger.hideSoftInputFromWindow(
							view.getWindowToken(), 0);
				}
			}
		}
	}
	
	@Override
	public void onMessageReceiver(Message msg) {
		
		if(msg.what == HandlerUtils.CardName_Result_Receive){
			// A card name result message ends certification with ResultCoude_OK.
			setResult(Constant.ResultCoude_OK);
			finish();}
		
	}

	


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
			/*
			 * 如果是拍照或者选择图片的逻辑
			 */
			if (requestCode == 3004
					|| requestCode == 3333
					|| requestCode == 3222) {
				
				// Only these three request codes count as image results. The handler resolves the
				// file, and the callback forwards it to the fragment when the fragment exists.
				ResultCameraHandler.getInstance().getPhotoFile(this, data, requestCode, resultCode, cameraImage, new ResultCameraHandler.CameraResult() {
                  @Override
                  public void result(File imageUri) {
                	  if(teacherCertificationFragment != null)
                		  teacherCertificationFragment.setCardnamePhoto(imageUri);
                  }
              });
				
			}

		}
	}
