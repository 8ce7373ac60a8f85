/*
 * Shows the user's bank cards in a list, followed by one empty entry that acts as the "add bank
 * card" row. The launch action decides what tapping a card does: it either asks to unbind the card
 * or returns the card's id to the caller as the selection. initIntent reads the action, and
 * initData sets the title, asks the network layer to refresh the cards and fills the list from the
 * data manager. The list is rebuilt through updateListView in three cases: on a Bankcard_Changed
 * message, after the add-card screen returns result code 1, and on first display.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.Adapter.SelectBankCardAdapter;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.alertDialog.SelectBankCardDiallog;
import com.pribeza.appointcoursesystem.data.Constant;
import com.pribeza.appointcoursesystem.interfaceSelect.IAffirmButton;
import com.pribeza.appointcoursesystem.utils.HandlerUtils;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.http.NetworkSession;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxcbankcard;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择银行卡和我的银行卡
 */
public class SelectBankCardActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	
	
	//=====启动参数定义=====
	public static final String Param_page_Action = "param_page_action";
	/**
	 * Action values passed under Param_page_Action; the value also picks the title set in
	 * initData.
	 */
	public static final int Param_Int_Unwrap = 0;          //为解绑银行卡
	public static final int Param_Int_Select = 1;          //选择银行卡
	
	
	//=======控件事件======
	private TextView head_title;
	
	
	//=======模块局部变量======
	public int currentAction;          //当前解绑银行卡，还是选择银行卡
	private ListView listView;
	/**
	 * Cached cards plus one trailing placeholder; the same list object is refilled on each update
	 * and handed to the adapter.
	 */
	private List<xxcbankcard> bankInfos = new ArrayList<xxcbankcard>();
	private SelectBankCardAdapter selectBankCardAdapter;
	private String user_id;
	private SelectBankCardDiallog mSelectBankCardDiallog = null;
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_select_bank_card);
	}
	
	@Override
	public void initIntent() {
		super.initIntent();
		// A missing extra falls back to the unbind mode.
		currentAction = getIntent().getIntExtra(Param_page_Action, Param_Int_Unwrap);
	}

	@Override
	public void initView() {
		head_title = (TextView)findViewById(R.id.head_title);
		listView = (ListView)findViewById(R.id.select_bankcard_listView);
		
		// Left null so the first updateListView builds the adapter and attaches it to the list.
		selectBankCardAdapter = null;
	}

	@Override
	public void initData() {
		
		
		//标题根据状态变换
		if(currentAction == Param_Int_Unwrap){
			head_title.setText("我提现银行卡");
		}else if(currentAction == Param_Int_Select){
			head_title.setText("选择银行卡");
		}

		//进页面之后，强制更新银行卡数据
		NetworkSession.RequestBankCards(true);
		// Shows whatever the data manager holds right now; a later Bankcard_Changed message
		// redraws the list.
		updateListView();
	}
	
	@Override
	public void onMessageReceiver(Message msg) {
		// Any Bankcard_Changed message rebuilds the list from the data manager; other messages are
		// ignored.
		if(msg.what == HandlerUtils.Bankcard_Changed){
			updateListView();
		}
	}

	@Override
	public void initListener() {
		listView.setOnItemClickListener(this);
	}
	
	
	public void onBackClick(View view){
		// RESULT_CANCELED tells the caller that no card was chosen.
		setResult(RESULT_CANCELED);
		finish();
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		//如果点击的最后一项，一定是点击了'添加银行卡'按钮
		if(position == (bankInfos.size() - 1)){
			if(position == (bankInfos.size() - 1)){
				// The add screen's answer arrives in onActivityResult under
				// RequestCoude_AddBankCardMainActivity.
				Intent intent = new Intent(SelectBankCardActivity.this,AddBankCardMainActivity.class);
				startActivityForResult(intent, Constant.RequestCoude_AddBankCardMainActivity);
			}
			// Returning here keeps the placeholder entry from being read as a real card.
			return;
		}else{
			xxcbankcard  bean = bankInfos.get(position);
			if(bean != null) {
				
				String cardno = bean.getCard_no();
				if(StringUtils.isNotNullString(cardno)){
					// A card number shorter than four characters is used whole.
					String mantissa = cardno;
					
					//截取尾数
					if(mantissa.length() >= 4){
						// Keeps the last four characters, e.g. "123456789" becomes "6789".
						mantissa = mantissa.substring(mantissa.length() - 4,mantissa.length());
					}
					
					
					if(currentAction == Param_Int_Unwrap){
						// In unbind mode the dialog shows the card's last four digits, and
						// confirming sends DeleteBankCard with this card's id.
						mSelectBankCardDiallog = new SelectBankCardDiallog(this);
						mSelectBankCardDiallog.initDialogshow(mantissa);
						mSelectBankCardDiallog.setListener(new IAffirmButton(){

							@Override
							public void PositiveButton(){
								NetworkSession.DeleteBankCard(bean.getId());
							}
						});
					}else if(currentAction == Param_Int_Select){
						// In select mode the row is marked checked, and the card id is returned
						// under "Selected_Bankcard_ID" with result code 1 on the launching intent.
						setSelectBankCard(position);
						Intent intent = getIntent();
						intent.putExtra("Selected_Bankcard_ID",bean.getId());
						setResult(1,intent);	
						finish();
					}
				}
			}
		}
	}
	
	//处理页面跳转结果
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		//添加银行卡成功返回后，刷新列表数据
		if(requestCode == Constant.RequestCoude_AddBankCardMainActivity && resultCode == 1){
			// Only result code 1 from the add-card screen triggers a refresh.
			updateListView();          //显示最新列表
		}
	}
	
	/**
	 * 刷新银行卡列表
	 */
	private void updateListView() {
		// The list is cleared and refilled in place rather than replaced, and the placeholder is
		// appended last on every rebuild.
		bankInfos.clear();
		bankInfos.addAll(xxcDataManager.GetInstance().getBankcardList());
		
		//为列表最后增加一个空项，用于显示'添加银行卡'按钮
		bankInfos.add(new xxcbankcard());
		
		// The adapter is created on the first call only; later calls pass the refilled list to
		// changedData.
		if(selectBankCardAdapter == null){
			selectBankCardAdapter = new SelectBankCardAdapter(SelectBankCardActivity.this,bankInfos);	
			listView.setAdapter(selectBankCardAdapter);
		}else{
			selectBankCardAdapter.changedData(bankInfos);
		}
	}

	/*
	 * 设置哪个银行卡为选中状态
	 */
	public void setSelectBankCard(int index){
		   // Exactly the entry at index gets isCheck true and every other entry is cleared; an
		   // index outside the list clears them all.
		   for(int i=0;i< bankInfos.size();i++){
			if(index == i ){		
				bankInfos.get(i).isCheck = true;			
			}else
				bankInfos.get(i).isCheck = false;
		}
	}
	
	//返回统计需要的程序页面名字
	@Override
	public String getPageName(){
	   return "选择（提现）银行卡";
	}
}
