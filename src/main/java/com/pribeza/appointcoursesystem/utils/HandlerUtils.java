/*
 * Process-wide message bus built on one Android Handler. The SendMassage overloads post Messages
 * to it, and handleMessage routes them: a message with what 999 that carries an HttpMessage has
 * its callback run, a 999 message with any other object is dropped, and every other code goes to
 * all registered HandlerListeners in registration order. The int constants name the message codes.
 * ScheduleTask runs TimerTasks on one shared Timer thread; the int overload turns each tick into a
 * posted message, so listeners still run on the Handler's thread rather than the timer's.
 */
package com.pribeza.appointcoursesystem.utils;

import android.os.Handler;
import android.os.Message;

import com.pribeza.appointcoursesystem.utils.http.HttpMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HandlerUtils {

	protected HandlerUtils(){
		// The no-argument Handler constructor binds to the Looper of the thread that first calls
		// getInstance, so that thread must have a Looper, and all dispatch happens on it.
		_handler = new Handler(){
			@Override
			public void handleMessage(Message msg){
				super.handleMessage(msg);
				if (msg.what == HandlerUtils.HttpMessagePackage){
					if (msg.obj instanceof HttpMessage){
						HttpMessage http_msg = (HttpMessage)msg.obj;
						http_msg.callback();
					}
				} else {
					// Listeners must not regist or unregist from inside onMessageReceiver, because
					// this loop iterates the ArrayList directly and its iterator fails on
					// concurrent modification.
					for (HandlerListener listener : HandlerUtils.this._listeners){
						listener.onMessageReceiver(msg);
					}
				}
			}
		};
		_timer = new Timer();
	}
	
	private static HandlerUtils _intance;
	private static Handler _handler;
	/**
	 * regist keeps this list free of duplicates and in registration order.
	 */
	private List<HandlerListener> _listeners = new ArrayList<HandlerListener>();
	Timer _timer;
	
	/**
	 * This code is reserved for HTTP callbacks; such messages never reach the listeners.
	 */
	public static final int HttpMessagePackage = 999;
	
	public static final int Invalid_Message = 0;
		
	public static final int UserInfo_Changed = 1;	
	public static final int SpecializeDic_Changed = 2;	
	public static final int AreaDic_Changed = 3;
	public static final int CourseListData_Changed = 4;
	public static final int SelectionListData_Changed = 5;
	public static final int OrderListData_Changed = 6;
	public static final int CommentListData_Changed = 7;
	public static final int PayListData_Changed = 8;
	public static final int Wallet_Changed = 9;
	public static final int Requirement_Changed = 10;
	public static final int Bankcard_Changed = 11;
	public static final int Bookmark_Changed = 12;
	public static final int Relation_Changed = 13;
	public static final int AreaDic_Loaded = 14;
	public static final int UserBonus_Changed = 15;
	public static final int UserCoupons_Changed = 16;
	public static final int UserRecommed_Changed = 17;
	
	//阿里支付
	public static final int AliPay_Result = 1001;
	
	public static final int TimerTask_MsgCenter = 3011;//消息中心

	public static final int MessageCenter_Changed = 3001;
	
	public static final int DetailsCourseActivity_Favorite = 2001;//课程详情收藏课程
	public static final int DetailsCourseActivity_CancelOperate = 2002;//课程详情取消学习
		
	public static final int Order_Study_Evaluate = 5001; //订单 评价
	public static final int Order_Study_PAY = 5002; //订单 支付
	public static final int Order_Study_Class_Submit = 5003;//订单 提交申请
	
	public static final int Requset_Cancel_Follow = 6001; //首页 取消关注
	public static final int Requset_Follow_User  = 6002; //首页 加关注

	public static final int Requset_Pay_Order  = 6003; //请求支付
	
	public  static final int GPS_Result_Receive = 7001;//请求GPS返回
	
	public static final int Superior_Search_Skip = 9001; //高级搜索跳转
	
	public static final int CardName_Result_Receive = 8001;//请求CARDNAME返回
	
	public static final int WXpay_Return_MSG = 9003;	//微信支付结果返回
	
	/**
	 * synchronized so that concurrent first calls still create a single instance.
	 */
	public static synchronized HandlerUtils getInstance(){
		if (_intance == null){
			_intance = new HandlerUtils();
		}
		return _intance;
	}
	
	public void regist(HandlerListener listener){
		// contains compares with equals, so a listener that is equal to one already registered is
		// not added again.
		if (!_listeners.contains(listener)){
			_listeners.add(listener);
		}
	}
	
	public void unregist(HandlerListener listener){
		if (_listeners.contains(listener)){
			_listeners.remove(listener);
		}		
	}
	
	public boolean isRegist(HandlerListener listener){
		return _listeners.contains(listener);
	}
	
	public Handler getHandler(){
		return _handler;
	}
	
	/**
	 * Returns the result of Handler.sendMessage, which is false when the message could not be
	 * queued, for example when the Looper is quitting.
	 */
	public boolean SendMassage(int what){
		Message msg = _handler.obtainMessage(what);
		return _handler.sendMessage(msg);
	}

	public boolean SendMassage(int what, Object obj){
		Message msg = _handler.obtainMessage(what, obj);
		return _handler.sendMessage(msg);
	}

	public boolean SendMassage(int what, int arg1, int arg2){
		Message msg = _handler.obtainMessage(what, arg1, arg2);
		return _handler.sendMessage(msg);
	}
	
	public boolean SendMassage(int what, int arg1, int arg2, Object obj){
		Message msg = _handler.obtainMessage(what, arg1, arg2, obj);
		return _handler.sendMessage(msg);
	}
	
	public void ScheduleTask(TimerTask task, long delay, long period){
		_timer.schedule(task, delay, period);
	}
	
	/**
	 * Posts message what every period ms, starting after delay ms; cancelling the returned task
	 * stops it. Timer.schedule throws IllegalArgumentException for a negative delay or a period of
	 * zero or less.
	 */
	public TimerTask ScheduleTask(final int what, long delay, long period){
		TimerTask task = new TimerTask(){
			@Override
			public void run() {
				HandlerUtils.getInstance().SendMassage(what);
			}
		};
		_timer.schedule(task, delay, period);
		return task;
	}
	
}
