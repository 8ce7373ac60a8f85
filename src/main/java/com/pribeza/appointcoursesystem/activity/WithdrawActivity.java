/*
 * Withdrawal screen: the user types an amount and a payment password, picks a bank card through
 * SelectBankCardActivity, then submits with NetworkSession.requestDrawMoney. The chosen card comes
 * back through onActivityResult, and its id and bank name are stored in fields that withdrawHttp
 * checks before sending. On success a dialog states the amount and bank name. Confirming it marks
 * the wallet for update, refreshes it, sets result 1 and finishes. Backing out sets result 0.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.alertDialog.WithdrawToastDialog;
import com.pribeza.appointcoursesystem.data.Constant;
import com.pribeza.appointcoursesystem.utils.KeyBoardManager;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.http.NetworkSession;
import com.pribeza.appointcoursesystem.utils.http.OnHttpResonseHandler;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxcbankcard;

//提现界面
public class WithdrawActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Key under which the returned intent carries the chosen card id. A missing value reads as 0,
	 * which counts as no card.
	 */
	public static final String Selected_Bankcard_ID = "Selected_Bankcard_ID";	//被选中的银行卡的bankcardID
	
	private TextView head_title;
	private Button withdraw_affirm_but;
	private Button payment_way_but;
	private EditText moneyEit;
	private EditText passwordEit;
	/**
	 * 0 means no card chosen; withdrawHttp refuses to send while it is 0 or name is empty.
	 */
	private int bankcard_id = 0;
	private String name;
	/**
	 * The amount text is kept as typed, so the success message shows "12.5", not the fen value
	 * sent.
	 */
	private String money;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_withdraw);
		
	}

	@Override
	public void initView() {
		head_title = (TextView) findViewById(R.id.head_title);
		withdraw_affirm_but = (Button) findViewById(R.id.withdraw_affirm_but);
		payment_way_but = (Button) findViewById(R.id.payment_way_but);
		moneyEit = (EditText) findViewById(R.id.withdraw_money_eit);
		passwordEit = (EditText) findViewById(R.id.withdraw_password_eit);
	}

	@Override
	public void initData() {
		head_title.setText("提现");
		setBankName();
	}

	private void setBankName() {
		// Until a card is chosen name is unset and the button keeps its layout text.
		if (StringUtils.isNotNullString(name)) {
			payment_way_but.setText(name);
		}		
	}

	@Override
	public void initListener() {
		withdraw_affirm_but.setOnClickListener(this);
		payment_way_but.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.payment_way_but: // 银行卡选择
			Intent intent = new Intent(WithdrawActivity.this, SelectBankCardActivity.class);
			intent.putExtra("param_page_action", 1);
			// The chosen card arrives in onActivityResult under this request code.
			startActivityForResult(intent, Constant.RequestCoude_SelectBankCardActivity);
			break;
		case R.id.withdraw_affirm_but: // 确认
			withdrawHttp();
			break;

		default:
			break;
		}
	}
	
	//点击返回按钮
	public void onBackClick(View view){
		KeyBoardManager.closeKeyBoard(this);
		setResult(0);
		finish();
	}
	
	//提现的网络请求
	private void withdrawHttp() {
		// Checks run in order (amount, password, card), and the first failure shows a toast and
		// stops.
		money = moneyEit.getText().toString().trim();
		if (StringUtils.isNullString(money)) {
			setToast("请填写提现金额");
			return;
		}
		// The amount is sent in fen: yuan times 100, rounded to the nearest fen. For example, "12.5"
		// gives 1250, and "0.004" gives 0, which is rejected below.
		int pointMonet;
		// Text that is not a number, such as "abc", throws NumberFormatException and gets the same
		// toast as an empty field.
		try {
			pointMonet = Math.round(Float.valueOf(money)*100.0f);
		} catch (NumberFormatException e) {
			setToast("请填写提现金额");
			return;
		}
		if (pointMonet<1) {
			setToast("提现金额不能小于0.01元");
			return;
		}
		String pay_password = passwordEit.getText().toString().trim();
		if (StringUtils.isNullString(pay_password)) {
			setToast("请填写支付密码");
			return;
		}
		if (bankcard_id==0||StringUtils.isNullString(name)) {
			setToast("请选择提现到您的银行卡");
			return;
		}
		// Card id and fen amount are sent as decimal strings.
		NetworkSession.requestDrawMoney(String.valueOf(bankcard_id), String.valueOf(pointMonet), pay_password, new OnHttpResonseHandler() {

			@Override
			public void onSuccess(Object content) {
				// The response content is not read; the success path always passes code 1.
				initOnSuccess(1);
			}
		});
	}

	/**
	 * Codes handled: 0 means insufficient balance, 1 means submitted, 2 means wrong password; any
	 * other value does nothing.
	 */
	private void initOnSuccess(int data) {
		String ContentSta = "";
		switch (data) {
		case 0:// 余额不足
			setToast("余额不足");
			return;
		case 1:// 提现申请已提交，我们将在3-5个工作日将“money“元汇到您的“bank_name”，谢谢！（money、bankname等均不为空，提现到相应的银行卡，成功扣除金额之后，返回界面自动刷新我的钱包）
			// Example: money "12.5" and a bank name give "我们将在3-5个工作日将12.5元汇到您的" followed by that
			// name and "，谢谢！".
			ContentSta = "我们将在3-5个工作日将" + money + "元汇到您的" + name + "，谢谢！";
			WithdrawToastDialog withdrawToastDialog = new WithdrawToastDialog(WithdrawActivity.this, ContentSta);
			withdrawToastDialog.createLayout();
			withdrawToastDialog.setOnClickListener(new WithdrawToastDialog.WithdrawonClickListener() {

				@Override
				public void oncClick() {
					// The wallet is flagged first so that the following check actually reloads it.
					xxcDataManager.GetInstance().setNeedUpdateWallet();
					xxcDataManager.GetInstance().checkAndUpdateWallet();
					// Result 1 tells the caller a withdrawal was submitted; onBackClick returns 0.
					setResult(1);
					finish();
				}
			});
			break;
		case 2:// 支付密码错误（返回界面，重新输入支付密码）
			setToast("支付密码错误");
			return;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case Constant.RequestCoude_SelectBankCardActivity:
			// Only result code 1 updates the selection; any other code keeps the previous card.
			if (resultCode==1) {
				bankcard_id = data.getIntExtra(Selected_Bankcard_ID, 0);
				xxcbankcard bankcark = xxcDataManager.GetInstance().getBankcard(bankcard_id);
				if (bankcark!=null) {
					// If no card matches the id, name keeps its previous value while bankcard_id
					// takes the new one.
					name = bankcark.getBankname();
				}				
				setBankName();
			}
			break;

		default:
			break;
		}
	}
	

	@Override
	public String getPageName() {
		return "提现";
	}
}
