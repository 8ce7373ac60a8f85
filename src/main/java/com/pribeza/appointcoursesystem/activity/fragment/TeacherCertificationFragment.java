/*
 * Collects a teacher's real name, contact phone, personal introduction and a certification photo,
 * then posts them as a multipart form to POST_VALID_CARD_NAME. The photo file comes in through
 * setCardnamePhoto, which also shows a preview; tapping the photo area opens TeacherDialog.
 * submitMsg checks the fields and hands them to requestAuthCardName. On success, the first
 * returned card-name object is stored on the user info and CardName_Result_Receive is sent through
 * HandlerUtils. The phone field is prefilled from shared preferences.
 */
package com.pribeza.appointcoursesystem.activity.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseFragment;
import com.pribeza.appointcoursesystem.alertDialog.TeacherDialog;
import com.pribeza.appointcoursesystem.camera.CameraImage;
import com.pribeza.appointcoursesystem.data.SharedDate;
import com.pribeza.appointcoursesystem.utils.HandlerUtils;
import com.pribeza.appointcoursesystem.utils.KeyBoardManager;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.http.HttpClient;
import com.pribeza.appointcoursesystem.utils.http.HttpUtil;
import com.pribeza.appointcoursesystem.utils.http.OnHttpResonseHandler;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxccardname;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class TeacherCertificationFragment extends BaseFragment implements View.OnClickListener {
	private EditText setting_userName, setting_Phone, introduce_edi;
	private TextView certification_txt;
	private Button affirmBut;
	private LinearLayout check_left_layout, check_right_layout;
	private ImageView certification_identityfront_but;
	private Button certification_identityfront_txt;

	private CameraImage cameraImage;
	/**
	 * Bitmap decoded from the chosen photo file and shown in the photo image view.
	 */
	private Bitmap carmeBtmp = null;
	private boolean isActivity = false;

	public TeacherCertificationFragment() {
		super();
	}

	public TeacherCertificationFragment(boolean isActivity) {
		super();
		this.isActivity = isActivity;
	}

	@Override
	public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_certification_tearch_layout, null, false);
	}

	@Override
	public void initListener() {
		check_right_layout.setOnClickListener(this);
		affirmBut.setOnClickListener(this);
		certification_identityfront_but.setOnClickListener(this);
		certification_identityfront_txt.setOnClickListener(this);

		// All three edit fields follow the same pattern: the hint is cleared on focus and restored
		// from its string resource on blur, but only when the field holds no text at all. Spaces
		// count as text.
		setting_userName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					setting_userName.setHint("");
				} else {
					if ((setting_userName.getText() + "".trim()).equals("")) {
						setting_userName.setHint(R.string.text_1_6v_30);
					}
				}
			}
		});

		setting_Phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					setting_Phone.setHint("");

				} else {
					if ((setting_Phone.getText() + "".trim()).equals("")) {
						setting_Phone.setHint(R.string.text_1_6v_31);
					}
				}
			}
		});

		introduce_edi.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					introduce_edi.setHint("");

				} else {
					if ((introduce_edi.getText() + "".trim()).equals("")) {
						introduce_edi.setHint(R.string.text_1_6v_32);
					}
				}
			}
		});

		// Closes the keyboard as soon as the form is dragged. Returning false lets the scroll view
		// still handle the move and scroll.
		_certifition_scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					KeyBoardManager.closeKeyBoard(fatherActivity);
				}
				return false;
			}
		});

	}

	@Override
	public void initData() {
		cameraImage = new CameraImage(fatherActivity);

		certification_identityfront_but.setTag(false);
		
		// The phone field is prefilled from the "Login" preferences under the "Name" key, and only
		// when that value is not empty.
		String numTxt = SharedDate.getSharedPreferences_Date(fatherActivity,
				"Login", "Name");
		if (StringUtils.isNotNullString(numTxt)) {
			setting_Phone.setText(numTxt);
		}
	}
	
	/**
	 * Checks name, phone, photo and introduction in that order. The first missing one shows a
	 * toast and stops; nothing is sent until all four are present.
	 */
	private void submitMsg() {
		String userName = setting_userName.getText().toString();
		if (StringUtils.isNullString(userName)) {
			setToast("请填真实姓名..");
			return;
		}
		
		String userPhone = setting_Phone.getText().toString();
		if (StringUtils.isNullString(userPhone)) {
			setToast("请填联系号码..");
			return;
		}
		
		if(null == _cardname_photo_file) {
		   setToast("请上传认证图片..");
         return;
		}
		
		String userIntroduce = introduce_edi.getText().toString();
      if (StringUtils.isNullString(userIntroduce)) {
         setToast("请填个人介绍..");
         return;
      }
      
      requestAuthCardName(userName, userPhone, userIntroduce, _cardname_photo_file);
	}
	
	/**
	 * Builds the multipart form. If the photo file cannot be opened, the exception is only printed
	 * and the form is still posted without the photo.
	 */
	private void requestAuthCardName(String card_name,String card_verify_phone, String desc, File photo) {
	   RequestParams requestParams = new RequestParams();
	   requestParams.put("card_name", card_name);
	   requestParams.put("card_verify_phone", card_verify_phone);
	   requestParams.put("desc", desc);
	   try {
         requestParams.put("photo", photo);
      } catch (FileNotFoundException e) {
         e.printStackTrace();
      }
	   
	   HttpClient.post(HttpUtil.POST_VALID_CARD_NAME,
	            requestParams, new OnHttpResonseHandler() {
	               @Override
	               public void onSuccess(Object response) {
	                  @SuppressWarnings("unchecked")
	         ArrayList<xxccardname> cardnameList = (ArrayList<xxccardname>) response;
	                  // Only the first returned object is used. A null or empty result changes
	                  // nothing and shows no message.
	                  if(cardnameList != null && cardnameList.size() > 0) {
	                     xxccardname cardname = cardnameList.get(0);
	                     xxcDataManager.GetInstance().getUserInfo().setCardname_obj(cardname);
	                     // Other screens listening on HandlerUtils learn that the certification
	                     // result has been stored.
	                     HandlerUtils.getInstance().SendMassage(HandlerUtils.CardName_Result_Receive);
	                  }
	               }
	         });
	}

	@Override
	public void initView() {
		check_left_layout = (LinearLayout) currentView.findViewById(R.id.check_left_layout);
		check_right_layout = (LinearLayout) currentView.findViewById(R.id.check_right_layout);
		affirmBut = (Button) currentView.findViewById(R.id.certification_affirm_but);

		setting_userName = (EditText) currentView.findViewById(R.id.setting_userName);
		setting_Phone = (EditText) currentView.findViewById(R.id.setting_Phone);
		introduce_edi = (EditText) currentView.findViewById(R.id.introduce_edi);
		certification_identityfront_but = (ImageView) currentView.findViewById(R.id.certification_identityfront_but);
		certification_identityfront_txt = (Button) currentView.findViewById(R.id.certification_identityfront_txt);
		certification_txt = (TextView) currentView.findViewById(R.id.certification_txt);
		_certifition_scrollView = (ScrollView) currentView.findViewById(R.id.certifition_scrollView);
	}

	/**
	 * Clears the three text fields and restores their hints. A chosen photo stays set.
	 */
	private void checkSetMsg() {
		setting_userName.setText("");
		setting_userName.setHint(R.string.text_1_6v_30);
		setting_Phone.setText("");
		setting_Phone.setHint(R.string.text_1_6v_31);
		introduce_edi.setText("");
		introduce_edi.setHint(R.string.text_1_6v_32);

	}

	private ScrollView _certifition_scrollView;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The photo image and its text button both open the same dialog. The resulting file is
			// then delivered through setCardnamePhoto.
			case R.id.certification_identityfront_but:
			case R.id.certification_identityfront_txt:
			    TeacherDialog teacher_dialog = new TeacherDialog(fatherActivity);
			    teacher_dialog.createLayout();
			    return;
			case R.id.certification_affirm_but:
			    // Moving focus onto the static title before submitting takes it off the edit
			    // fields, which fires their blur listeners so any empty field gets its hint back.
			    certification_txt.setFocusableInTouchMode(true);
				certification_txt.requestFocus();
				certification_txt.setFocusable(true);
				submitMsg();
				return;
			case R.id.check_right_layout:
				checkSetMsg();
				return;
		}
	}

	private String StartIndex;

	public void StartIndex(String StartIndex) {
		this.StartIndex = StartIndex;
	}

    File _cardname_photo_file;
	
	@Override
	public void update(Bundle bundle) {
	}

    /**
     * A null file is ignored. The file is stored before it is opened, so even if opening fails it
     * still counts as the chosen photo for submitMsg.
     */
    public void setCardnamePhoto(File imageFile) {
        if(imageFile != null) {
            _cardname_photo_file = imageFile;
            try {
                FileInputStream fis = new FileInputStream(imageFile);
                carmeBtmp = BitmapFactory.decodeStream(fis);
                // The text button is hidden once the decoded preview is shown in the image view.
                certification_identityfront_txt.setVisibility(View.GONE);
                certification_identityfront_but.setImageBitmap(carmeBtmp);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
	
	@Override
	public String getPageName() {
		return "填写认证信息";
	}
}
