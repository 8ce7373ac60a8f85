/*
 * Shows the card details sent by the add-card screen and titles the page with a short bank label
 * and the card's last four digits. On confirm, it checks the cached wallet. If a payment password
 * is set, AffirmBankDialog collects it and the add-card request is sent. Otherwise
 * FirstForgetActivity is started. A successful request replaces the cached card list and returns
 * ResultCoude_OK so the add-card screen also closes.
 */
package com.pribeza.appointcoursesystem.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.activity.pay.FirstForgetActivity;
import com.pribeza.appointcoursesystem.alertDialog.AffirmBankDialog;
import com.pribeza.appointcoursesystem.data.Constant;
import com.pribeza.appointcoursesystem.interfaceSelect.IPayPassWord;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.http.NetworkSession;
import com.pribeza.appointcoursesystem.utils.http.OnHttpResonseHandler;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxcbankcard;

import java.util.ArrayList;

/**
 * 说明：储蓄卡确认界面
 */
public class AffirmBankCardActivity extends BaseActivity implements View.OnClickListener {

	private TextView title_Name;
	private Button affirm_button;
	//卡号，姓名，银行等值传参变量
	private String card_owner = null;
	private String card_number = null;
	private String bank_name = null;
	private int card_id;
	private String zhihang_name=null;
	//获取控件
	private TextView card_owner_txt;
	private TextView card_number_txt;
	private TextView bank_name_txt;
	private TextView zhihang_name_txt;
	private String title;
    //用户id
    private String user_id;
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_affirm_bank_card);
	}

	@Override
	public void initView() {
		title_Name = (TextView) findViewById(R.id.head_title);
		affirm_button = (Button) findViewById(R.id.affirm_button);
		card_owner_txt = (TextView) findViewById(R.id.card_owner_txt);
		card_number_txt = (TextView) findViewById(R.id.card_number_txt);
		bank_name_txt = (TextView) findViewById(R.id.bank_name_txt);
		zhihang_name_txt = (TextView) findViewById(R.id.zhihang_name_txt);
	}

	@Override
	public void initListener() {
		affirm_button.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// Requires an extras bundle on the launching intent; getString on a missing bundle throws
		// here.
		Bundle bundle=this.getIntent().getExtras();
		//持卡人名称
		card_owner=bundle.getString("card_owner");
		if(StringUtils.isNotNullString(card_owner)){
			card_owner_txt.setText(card_owner);
		}
		//持卡人储蓄卡卡号
		card_number=bundle.getString("card_number");
		if(StringUtils.isNotNullString(card_number)){
			card_number_txt.setText(card_number);
		}
		//开户行名称
		bank_name=bundle.getString("bank_name");
		if(StringUtils.isNotNullString(bank_name)){
			bank_name_txt.setText(bank_name);
		}
		//开户支行名称
		zhihang_name=bundle.getString("zhihang");
		if(StringUtils.isNotNullString(zhihang_name)){
			zhihang_name_txt.setText(zhihang_name);
		}
		// getInt returns 0 when "card_id" is missing, so the header then uses the first label.
		card_id=bundle.getInt("card_id");
		//卡号截取
		card_number=card_number.replace(" ", "").trim();
		int length=card_number.trim().length();
		// Example: "6222 0000 1234 5678" becomes "6222000012345678", length 16, so temp is "5678"
		// and title is "(尾号 5678)". A number shorter than 4 digits gives "银行" instead.
		if(length>=4){
			String temp=card_number.substring(length-4, length);
			title="(尾号 "+temp.trim()+")";
		}else{
			title="银行";
		}
		// card_id picks the short bank label put before title; any id outside 0 to 5 leaves the
		// header text unset.
		switch (card_id) {
			case 0:
				title_Name.setText("工商"+title);
				break;
			case 1:
				title_Name.setText("招商"+title);
				break;
			case 2:
				title_Name.setText("建行"+title);
				break;
			case 3:
				title_Name.setText("中国银行"+title);
				break;
			case 4:
				title_Name.setText("农业"+title);
				break;
			case 5:
				title_Name.setText("交通"+title);
				break;
		}
        // user_id stays null when no user info is cached.
        if(xxcDataManager.GetInstance().getUserInfo() != null ){
            user_id = xxcDataManager.GetInstance().getUserInfo().getId()+"";
        }
	}
	/**
	 * 添加银行卡请求
	 * @param verify_password 支付密码
	 */
	private void addnewbankcardHttp(String verify_password) {
		// Sends the entered password with the stripped card number, holder, bank and branch names.
		// Only the success callback is handled here.
		NetworkSession.requestAddBankcard(verify_password, card_number,card_owner, bank_name,zhihang_name,
				new OnHttpResonseHandler() {
					@Override
					public void onSuccess(Object object) {
						//操作成功
						ArrayList<xxcbankcard> temp = (ArrayList<xxcbankcard>)object;
                        xxcDataManager.GetInstance().updateBankcardData(temp);

						setResult(Constant.ResultCoude_OK);
						finish();
					}
				});
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.affirm_button://确认添加
				//对话框密码显示
				if (xxcDataManager.GetInstance().getWallet() != null) {
					boolean is_set_password = xxcDataManager.GetInstance().getWallet().isIs_set_password();
					if (is_set_password) {
						AffirmBankDialog dialog = AffirmBankDialog.getInstance(AffirmBankCardActivity.this);
						dialog.setListener(new IPayPassWord() {
							@Override
							public void PositiveButton(String str) {
								addnewbankcardHttp(str);
							}
						});
						dialog.show();
					} else {
                        // With no payment password yet, FirstForgetActivity is opened with
                        // param_int_Function 0. Its reply only reaches super.onActivityResult, so
                        // the user must tap confirm again afterwards.
                        Intent intent = new Intent(this, FirstForgetActivity.class);
                        intent.putExtra("param_int_Function", 0);
                        startActivityForResult(intent, Constant.RequestCoude_FirstForgetActivity);
					}
				}
				break;
		}
	}

	public void onBackClick(View view) {
		// RESULT_CANCELED fails the add-card screen's OK check, so that form stays open.
		setResult(Activity.RESULT_CANCELED);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public String getPageName() {
		return "确认银行卡信息";
	}
}
