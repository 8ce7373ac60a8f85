/*
 * Shown after a successful payment for the order whose id arrives in the "order_id" extra.
 * initData asks the server to refresh that order while the local copy is not yet in student
 * status. The check-order button moves to OrderStudyActivty only once the local order reports
 * student status; otherwise the tap does nothing.
 */
package com.pribeza.appointcoursesystem.activity.order;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.utils.http.HttpClient;
import com.pribeza.appointcoursesystem.utils.http.NetworkSession;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxcorder;

public class OrderPaySucceedActivity extends BaseActivity
{

	public static final String Param_Int_OrderId = "order_id";

	private int _order_id;
	private TextView _head_title;
	private TextView _check_order;

	public void initView()
	{
		_check_order = (TextView) findViewById(R.id.pay_succeed_check_order);
		_head_title = (TextView) findViewById(R.id.head_title);
		_head_title.setText(getResString(R.string.text_1_7v3_111));
	}

	public void initIntent()
	{
		super.initIntent();
		// 0 when the extra is absent.
		_order_id = getIntent().getIntExtra(Param_Int_OrderId, 0);
	}

	public void setContentView()
	{
		setContentView(R.layout.activity_pay_succeed_layout);
	}

	public void initListener()
	{
		_check_order.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				xxcorder _order = xxcDataManager.GetInstance()
						.getOrderByID(_order_id);
				if (_order != null)
				{
					if (_order.isStudentStatus())
					{
						Intent intent = new Intent(
								OrderPaySucceedActivity.this,
								OrderStudyActivty.class);
						// Reuses the "order_id" key for the study screen, then finishes so that
						// back does not return to this payment result.
						intent.putExtra(Param_Int_OrderId, _order_id);
						startActivity(intent);
						finish();
					}
				}
			}
		});
	}

	public void onBackClick(View v)
	{
		finish();
	}

	public void initData()
	{
		xxcorder _order = xxcDataManager.GetInstance().getOrderByID(_order_id);
		if (_order != null && !_order.isStudentStatus())
		{
			// The order is requested by serial number with the progress indicator hidden. No
			// handler is passed, so the button checks the data manager again at tap time.
			NetworkSession.requestSingleOrder(_order.getSerial_no(), HttpClient.TYPE_PROGRESS_INVISIBLE);
		}
	}

	@Override
	public String getPageName()
	{
		return getResString(R.string.text_1_7v3_110);
	}
}
