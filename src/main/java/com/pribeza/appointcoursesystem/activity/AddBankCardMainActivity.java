/*
 * Collects a new bank card: holder name, card number, a bank chosen from a wheel picker and a
 * branch name. nextStep checks these in a fixed order and passes them in a Bundle to
 * AffirmBankCardActivity. The picker sets bank_name and card_id, the bank's index in
 * R.array.bank_type, and nextStep sends both. When the confirm screen returns ResultCoude_OK, this
 * screen sets result 1 and finishes.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.alertDialog.NumWheelDialog;
import com.pribeza.appointcoursesystem.alertDialog.PaymentSucceedDialog;
import com.pribeza.appointcoursesystem.data.Constant;
import com.pribeza.appointcoursesystem.interfaceSelect.IAffirmButton;
import com.pribeza.appointcoursesystem.interfaceSelect.IScrollingFinish;
import com.pribeza.appointcoursesystem.utils.KeyBoardManager;
import com.pribeza.appointcoursesystem.utils.StringUtils;

/**
 * 说明：添加储蓄卡
 */
public class AddBankCardMainActivity extends BaseActivity implements View.OnClickListener {

	private TextView head_title;
	private EditText cardholder_eid;
	private EditText cardNumber_eid;
	private Button add_bankcard_next_but;
	private EditText openingBank_txt;
	private EditText siteBank_edi;
	private ImageView siteBank_img;
	private String card_owner = null;
	private String card_number = null;
	private String bank_name = null;
	/**
	 * Index of the chosen bank in stringsBan. It stays 0 until the picker finishes, but bank_name
	 * is still null then, so nextStep stops before sending it.
	 */
	private int card_id = 0;
	private String[] stringsBan;
	private NumWheelDialog _wheelDialog;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_add_bank_card_main);
	}

	@Override
	public void initView() {
		head_title = (TextView) findViewById(R.id.head_title);
		cardholder_eid = (EditText) findViewById(R.id.cardholder_eid);
		cardNumber_eid = (EditText) findViewById(R.id.cardNumber_eid);
		add_bankcard_next_but = (Button) findViewById(R.id.add_bankcard_next_but);
		openingBank_txt = (EditText) findViewById(R.id.openingBank_txt);
		siteBank_edi = (EditText) findViewById(R.id.siteBank_edi);
		siteBank_img = (ImageView) findViewById(R.id.siteBank_img);

		// StringUtils.bankCardNumAddSpace is applied to the number field. The confirm screen
		// removes spaces from the number before using it.
		StringUtils.bankCardNumAddSpace(cardNumber_eid);
		head_title.setText("添加银行卡");
	}

	@Override
	public void initData() {
        stringsBan = getResources().getStringArray(R.array.bank_type);
	}

	@Override
	public void initListener() {
		add_bankcard_next_but.setOnClickListener(this);
		openingBank_txt.setOnClickListener(this);
		siteBank_img.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.openingBank_txt://开户行
				KeyBoardManager.closeInput(AddBankCardMainActivity.this, cardNumber_eid);
				// openingBank_txt is both the tap target and the field that shows the chosen bank,
				// and its current text preselects the picker row.
				setWheelDialog(stringsBan,openingBank_txt);
				break;
			case R.id.siteBank_img://开户支行说明
				// Shows an info dialog about the branch field; its positive button runs an empty
				// callback.
				PaymentSucceedDialog dialog=new PaymentSucceedDialog(AddBankCardMainActivity.this);
				String txt="开户支行？";
				dialog.createLayout(R.drawable.icon_info_orange_64x64,txt);
				dialog.setListener(new IAffirmButton() {
					@Override
					public void PositiveButton() {

					}
				});
				break;
			case R.id.add_bankcard_next_but://下一步
				KeyBoardManager.closeInput(AddBankCardMainActivity.this, cardNumber_eid);
				nextStep();
				break;
		}
	}

	public void onBackClick(View view) {
		finish();
	}
	/**
	 * Stops at the first failed check and shows a toast. The checks are: holder name non-empty and
	 * at most 4 characters (for example "张三" passes and a 5-character name fails); card number
	 * non-empty and at most 23 characters after trim, spaces included; a bank chosen; branch
	 * non-empty.
	 */
	private void nextStep(){
		if(StringUtils.isNullString(cardholder_eid.getText().toString().trim())){
			setToast("请填写持卡人姓名");
		}else{//填写完成
			card_owner=cardholder_eid.getText().toString().trim();
			if(card_owner.length()>4){
				setToast("请输入有效姓名");
			}else{
				if(StringUtils.isNullString(cardNumber_eid.getText().toString().trim())){
					setToast("请填写持卡人卡号");
				}else{
					card_number=cardNumber_eid.getText().toString().trim();
					//卡号位数判定
					if(card_number.length()>23){
						setToast("请输入有效储蓄卡卡号");
					}else{
						if(StringUtils.isNullString(bank_name)){
							setToast("请选择开户行");
						}else{
							String zhihang=siteBank_edi.getText().toString().trim();
							if(StringUtils.isNullString(zhihang)){
								setToast("请填写开户支行");
							}else{
								//此处跳转到确认页面，传传参
								Bundle bundle=new Bundle();
								bundle.putString("card_owner", card_owner);
								bundle.putString("card_number", card_number);
								bundle.putString("bank_name", bank_name);
								bundle.putInt("card_id", card_id);
								bundle.putString("zhihang", zhihang);

								Intent intent = new Intent(AddBankCardMainActivity.this, AffirmBankCardActivity.class);
								intent.putExtras(bundle);
								// The request code lets onActivityResult recognise the confirm
								// screen's reply.
								startActivityForResult(intent, Constant.RequestCoude_AffirmBankCardActivity);
							}
						}
					}
				}
			}
		}
	}
	//返回界面操作
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK reply from the confirm screen closes this form, passing result 1 to its
		// caller. Any other reply leaves the form filled in for another try.
		if (requestCode == Constant.RequestCoude_AffirmBankCardActivity && resultCode == Constant.ResultCoude_OK) {
			setResult(1);
			finish();
		}
	}

	private void setWheelDialog(final String[] strs,final TextView textView) {
		// A new picker is built only when none exists or the old one is not showing, so repeated
		// taps do not stack dialogs.
		if (null == _wheelDialog || !_wheelDialog.isShow()) {
			_wheelDialog = new NumWheelDialog(AddBankCardMainActivity.this,strs,true);
			// Preselects the row whose text equals the field's current text. For example, if the
			// field shows the third bank, item 2 is selected. The loop has no break, so with
			// duplicate names the last match wins; with no match the dialog's default row stays.
			for(int i=0;i<strs.length;i++){
				if(strs[i].equals(textView.getText().toString())){
					_wheelDialog.setCurrentItem(i);
				}
			}
			_wheelDialog.DrawLayout();
			_wheelDialog.setOnFinish(new IScrollingFinish() {
				@Override
				public void finished(int i) {
					bank_name=strs[i];
					textView.setText(bank_name);
					card_id=i;
					_wheelDialog=null;
				}
			});
		}
	}
	@Override
	public String getPageName() {
		return "添加银行卡";
	}
}
