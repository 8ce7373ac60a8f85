/*
 * Opens a full-screen, top-aligned dialog that offers to add images or videos to a course and
 * shows the course's photo count. initShow must run its three steps in order: the dialog is
 * created and shown first, then its views are looked up, then the count is filled in. Both entries
 * start PublishCourseEditPhotoActiviy for a result with the course id, then close the dialog.
 */
package com.pribeza.appointcoursesystem.alertDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.PublishCourseEditPhotoActiviy;
import com.pribeza.appointcoursesystem.data.Constant;
import com.pribeza.appointcoursesystem.utils.DisplayUtil;
import com.pribeza.appointcoursesystem.xxcobj.xxccourse;

public class AddImageVideoDialog {
	/**
	 * Static, so it is shared by every instance; the listeners dismiss through it and act on
	 * whichever dialog was created last.
	 */
	public static Dialog dialog = null;
	private Activity activity;
	private RelativeLayout add_image_layout;
	private RelativeLayout add_video_layout;
	private TextView image_num_tex,video_num_tex;
	private xxccourse _course;
	public AddImageVideoDialog(Activity activity,xxccourse course) {
		this.activity = activity;
		_course = course;
	}

	//显示对话框
	public synchronized void initShow() {
		initDialog();
		initView();
		initData();
	}
	//创建
	private void initDialog() {
		

		//初始化一个自定义的Dialog
		dialog = new Dialog(activity, R.style.hompagDialogRel);
		//点击外部区域关闭
		dialog.setCancelable(true);
	    dialog.setCanceledOnTouchOutside(true);
	    //设置布局
		dialog.setContentView(R.layout.activity_addimagevideo_layout_dialog);
		// The window is sized from DisplayUtil's width and height for the activity rather than
		// from the layout.
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = DisplayUtil.getWidth(activity);;
		params.height = DisplayUtil.getHeight(activity);
		params.gravity = Gravity.TOP;
		dialog.getWindow().setAttributes(params);
	    //动画的出现消失
		dialog.getWindow().setWindowAnimations(R.style.homepage_dialog);
		//显示当前的dialog
		dialog.show();
		//对于返回按钮进行监听
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialogg, int keyCode, KeyEvent event) {
				// Only the key release of Back dismisses the dialog and is consumed; returning
				// false leaves other keys, and the Back press itself, to default handling.
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getAction() == KeyEvent.ACTION_UP) {
					dialog.dismiss();
					return true;
				}
				return false;
			}
		});

	}
	//初始化
	private void initView() {
		add_image_layout = (RelativeLayout)dialog.findViewById(R.id.add_image_layout);
		add_video_layout = (RelativeLayout)dialog.findViewById(R.id.add_video_layout);
		
		image_num_tex = (TextView)dialog.findViewById(R.id.image_num_tex);
		video_num_tex = (TextView)dialog.findViewById(R.id.video_num_tex);
		
		//添加图片
		add_image_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// With no course nothing is started, but the dialog is still dismissed below.
				if(_course!=null){
					Intent imagePickerIntent = new Intent(activity,PublishCourseEditPhotoActiviy.class);
					imagePickerIntent.putExtra("course_id", _course.getId());
					activity.startActivityForResult(imagePickerIntent, Constant.RequestCoude_PublishCourseEditPhotoActiviy);
				}
				
				dialog.dismiss();
			}
		});
		//添加视频
		add_video_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(_course!=null){
					// Uses the same activity, extra and request code as the image entry, so the
					// caller's result handling cannot tell the two apart.
					Intent imagePickerIntent = new Intent(activity,PublishCourseEditPhotoActiviy.class);
					imagePickerIntent.putExtra("course_id", _course.getId());
					activity.startActivityForResult(imagePickerIntent, Constant.RequestCoude_PublishCourseEditPhotoActiviy);
				}
				dialog.dismiss();
			}
		});
		
	}
	//数据填充
	private void initData() {
		// Only the image count is filled; for 3 photos the text reads "3个". With no course or
		// album the text keeps its layout default.
		if(_course!=null && _course.getAlbum_obj()!=null){
			int imgNum = _course.getAlbum_obj().getPhotos().size();
			image_num_tex.setText(String.valueOf(imgNum)+"个");
		}
		
	}
	
}
