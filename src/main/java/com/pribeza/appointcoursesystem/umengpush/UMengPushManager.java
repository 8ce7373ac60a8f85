/*
 * Connects the push library to the app through a singleton that stores the Application and push
 * agent in initialize and installs four handlers: one that builds notifications, one that routes
 * taps, and register and unregister callbacks that rebroadcast to the callback receiver.
 * initialize must run first, because enable, addTag, isEnabled, isRegistered and switchPush all
 * use the stored agent. Custom payloads are JSON carrying a "type" and an "id". When the app is
 * running, a tap is dispatched at once. Otherwise the app is launched with the payload in an
 * intent extra, and openAppAfterProcessPushMsg later reads it there. Order payloads need an HTTP
 * lookup before an order screen can be chosen by status.
 */
package com.pribeza.appointcoursesystem.umengpush;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.CourseDetailsActivity;
import com.pribeza.appointcoursesystem.activity.TeacherInfoActivity;
import com.pribeza.appointcoursesystem.activity.homepage.HomePageActivity;
import com.pribeza.appointcoursesystem.activity.order.OrderFinishedActivity;
import com.pribeza.appointcoursesystem.activity.order.OrderRefundActivity;
import com.pribeza.appointcoursesystem.activity.order.OrderStudyActivty;
import com.pribeza.appointcoursesystem.activity.order.OrderWaitPayActivity;
import com.pribeza.appointcoursesystem.common.ApplicationConfig;
import com.pribeza.appointcoursesystem.common.MyApplication;
import com.pribeza.appointcoursesystem.utils.SharedPreManager;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.http.HttpClient;
import com.pribeza.appointcoursesystem.utils.http.HttpUtil;
import com.pribeza.appointcoursesystem.utils.http.OnHttpResonseHandler;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxcorder;
import com.loopj.android.http.RequestParams;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.IUmengUnregisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.UmengRegistrar;
import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UMengPushManager{
	/**
	 * Static, so the click handler can reach the configured object through it. It is created
	 * lazily by getInstance.
	 */
	private static UMengPushManager mInstance = null;
	private PushAgent mPushAgent;
	private Application mApp;
	/**
	 * Both callbacks are static so enable and switchPush pass the same objects the agent was
	 * given. They stay null until initialize runs.
	 */
	public static IUmengRegisterCallback mRegisterCallback;
	public static IUmengUnregisterCallback mUnregisterCallback;
	
	/**
	 * Protected so that callers obtain the shared object through getInstance.
	 */
	protected UMengPushManager() {
	}

	public static UMengPushManager getInstance(){
		if(null == mInstance){
			mInstance = new UMengPushManager();
		}
		return mInstance;
	}
	
	/**
	 * mApp and mPushAgent are assigned only here, so this must be called with the Application
	 * before any method that touches the agent.
	 */
	public void initialize(final Application app) {
		mApp = app;
		mPushAgent = PushAgent.getInstance(mApp);
		mPushAgent.setDebugMode(ApplicationConfig.IsDebugMode);
		
		UmengMessageHandler messageHandler = new UmengMessageHandler(){
				  
				public void dealWithCustomMessage(final Context context, final UMessage msg) {

				    // Posting to the main looper makes the click tracking and the Toast run on the
				    // main thread, whichever thread delivered the message.
				    new Handler(app.getMainLooper()).post(new Runnable() {
				        @Override
				        public void run() {
				            UTrack.getInstance(app.getApplicationContext()).trackMsgClick(msg);
				            Toast.makeText(context, "a:"+msg.custom, Toast.LENGTH_LONG).show();
				        }
				    });
				}
				  
				public Notification getNotification(Context context, UMessage msg) {
				  // The builder id picks the layout. A message with id 1 gets the app's own
				  // RemoteViews view, filled with its title, text, ticker and icons. Every other
				  // id falls back to the library's default notification.
				  switch (msg.builder_id) {
				    case 1:
				        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
				        RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), R.layout.notification_view);
				        myNotificationView.setTextViewText(R.id.notification_title, msg.title);
				        myNotificationView.setTextViewText(R.id.notification_text, msg.text);
				        myNotificationView.setTextViewText(R.id.notification_ticker, msg.ticker);
				        myNotificationView.setImageViewBitmap(R.id.notification_large_icon, getLargeIcon(context, msg));
				        myNotificationView.setImageViewResource(R.id.notification_small_icon,getSmallIconId(context, msg));
				        builder.setContent(myNotificationView);
				        builder.setSmallIcon(getSmallIconId(context, msg));
				        builder.setAutoCancel(true);
				        Notification mNotification = builder.build();
				        mNotification.contentView = myNotificationView;
				        return mNotification;
				    default:
				        return super.getNotification(context, msg);
				  }
				}
			};
			
		mPushAgent.setMessageHandler(messageHandler);
		/**
		 * Custom handling of notification clicks
		 * */
		UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler(){
			
			public void launchApp(Context context, UMessage msg) {
				mInstance.OpenApp(context, msg);
			}
			
			public void openUrl(Context context, UMessage msg) {
				mInstance.OpenUrl(context, msg);
			}
			
			public void openActivity(Context context, UMessage msg) {
				mInstance.OpenActivity(context, msg);
			}
			
			// When the app is running, the payload is dispatched at once. Otherwise launchApp goes
			// through OpenApp, which carries the payload into the launch intent so the opened
			// activity can process it.
			public void dealWithCustomAction(Context context, UMessage msg) {
				
				if(MyApplication.isRuningApp(context)){
					immediatelyProcessPushMsg(context, msg);
				}
				else{
					launchApp(context, msg);
				}
			}
			
		};
		mPushAgent.setNotificationClickHandler(notificationClickHandler);
		
		mRegisterCallback = new IUmengRegisterCallback() {
	        @Override
	        public void onRegistered(String registrationId) {
	            // The registration id is not put into the broadcast. Receivers learn only that
	            // registration finished and can read the id through getDeviceToken.
	            Intent intent = new Intent(UMengPushCallbackReceiver.ACTION_Regist);
	            mApp.sendBroadcast(intent);
	        }
        };
        
        mPushAgent.setRegisterCallback(mRegisterCallback);
        mUnregisterCallback = new IUmengUnregisterCallback(){
        	   
            @Override
            public void onUnregistered(String registrationId) {
                Intent intent = new Intent(UMengPushCallbackReceiver.ACTION_Unregist);
                mApp.sendBroadcast(intent);
            }
        };
        mPushAgent.setUnregisterCallback(mUnregisterCallback);
	}
	
	/**
	 * Merging is turned off so each message shows as its own notification. addTag skips the tag if
	 * registration has not yet completed at this point.
	 */
	public void enable(Activity mainActivity){
		PushAgent.getInstance(mainActivity).enable(mRegisterCallback);
		PushAgent.getInstance(mainActivity).setMergeNotificaiton(false);
		addTag(ApplicationConfig.ServerName);
	}
	
	public String getDeviceToken(){
		String device_token = UmengRegistrar.getRegistrationId(mApp);
		Log.d("device_token", "device_token: " + device_token );
		return device_token;
	}
	
	public boolean isEnabled(){
		return mPushAgent.isEnabled();
	}
	
	public boolean isRegistered() {
        return mPushAgent.isRegistered();
    }
	
	/**
	 * Push is enabled only when the agent is both disabled and unregistered. Any other combination
	 * disables it, for example disabled but still registered.
	 */
	public void switchPush(Activity activity) {
        if (!mPushAgent.isEnabled() && !UmengRegistrar.isRegistered(activity)) {
        	mPushAgent.enable(mRegisterCallback);
        } else {
        	mPushAgent.disable(mUnregisterCallback);
        }
    }
	
	/**
	 * This name serves as the intent extra key, and also as both the preferences file name and the
	 * key where OpenApp stores the payload.
	 */
	public static final String UMPush_OpenApp_Custom = "open_push_custom";
	
	// Launches the app and keeps the custom payload for later processing
	public void OpenApp(Context context, UMessage msg){
		Log.i("UMengPushManager:OpenApp", msg.getRaw().toString());
        Intent intent = context.getPackageManager().
                getLaunchIntentForPackage(context.getPackageName());
        if (null != intent) {
            intent.setPackage(null);
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            setIntentParam(intent, msg);
            
            // The payload is kept in shared preferences as well as in the intent extra.
            SharedPreManager.getInstance(context).setSharedPreferencesEntity(UMPush_OpenApp_Custom, UMPush_OpenApp_Custom, msg.custom);
            
            context.startActivity(intent);
        }
	}
	
	public void OpenUrl(Context context, UMessage msg){
		Log.i("UMengPushManager:OpenUrl", msg.getRaw().toString());
		// A null, empty or whitespace-only URL opens nothing.
		if (msg.url != null && !TextUtils.isEmpty(msg.url.trim())) {
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(msg.url));
			setIntentParam(intent, msg);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
	
	public void OpenActivity(Context context, UMessage msg){
		Log.i("UMengPushManager:OpenActivity", msg.getRaw().toString());
		// msg.activity is a class name resolved within this app's package. A blank name starts
		// nothing.
		if (msg.activity != null && !TextUtils.isEmpty(msg.activity.trim())) {
			Intent intent = new Intent();
			setIntentParam(intent, msg);
			intent.setClassName(context, msg.activity);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
	
	/**
	 * Copies every extra with a non-null key (null values are kept), then writes the custom
	 * payload. Because the payload goes last, an extra that shares its key is overwritten: extras
	 * {"open_push_custom":"x"} with custom {"type":"user","id":5} leave the JSON in that extra.
	 */
	public void setIntentParam(Intent intent, UMessage msg){
		if ((intent == null) || (msg == null))
			return;
		if (msg.extra != null) {
			for (Map.Entry<String, String> entry : msg.extra.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				if (key != null) {
					intent.putExtra(key, value);
				}
			}
		}
		String custom = msg.custom;
		if(StringUtils.isNotNullString(custom)){
		    intent.putExtra(UMPush_OpenApp_Custom, custom);
		}
	}
	
	/**
	 * An empty tag, or an agent that is not yet registered, makes this a no-op. The tag string may
	 * hold several tags separated by commas.
	 */
	public void addTag(String tag) {
        if (!TextUtils.isEmpty(tag) && mPushAgent.isRegistered()) {
            new AddTagTask(tag).execute();  
        }
    }
	
	private void addAlias(String alias, String aliasType) {

        // All three conditions must hold: a non-empty alias, a non-empty type and a registered
        // agent.
        if (!TextUtils.isEmpty(alias) && !TextUtils.isEmpty(aliasType) && mPushAgent.isRegistered()) {
            new AddAliasTask(alias, aliasType).execute();
        }
    }
    
	class AddTagTask extends AsyncTask<Void, Void, String> {

        String[] tags;
        String tagString;
        
        public AddTagTask(String tag){
            this.tagString = tag;
            // The split does not trim, so "a,b" gives {"a","b"} but "a, b" gives {"a"," b"}.
            tags = tagString.split(",");
        }
        
        /**
         * The tag manager calls run in doInBackground, off the main thread. Any exception turns
         * the result into "Fail" instead of the library's result text.
         */
        protected String doInBackground(Void... params) {
            String result = "";
            try {
                mPushAgent.getTagManager().reset();
                TagManager.Result resultAdd = mPushAgent.getTagManager().add(tags);
                result = resultAdd.toString();
                
            } catch (Exception e) {
                e.printStackTrace();
                result = "Fail";
            } 
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
        	
        }
    }
	
	class AddAliasTask extends AsyncTask<Void, Void, Boolean> {

        String alias;

        String aliasType;
        
        public AddAliasTask(String aliasString,String aliasTypeString){
            this.alias = aliasString;
            this.aliasType = aliasTypeString;
        }
        
        protected Boolean doInBackground(Void... params) {
            boolean isSuccess = false;
            try {
                // If the call throws, isSuccess keeps its false value and the task reports false.
                isSuccess = mPushAgent.addAlias(alias, aliasType);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return Boolean.valueOf(isSuccess);
        }

        @Override
        protected void onPostExecute(final Boolean result) {
        	if (Boolean.TRUE.equals(result)) {
                
            } else {
                
            }
        }
    }
    
    /**
     * Handles a custom push payload while the app is already running.
     * @param context
     * @param msg
     */
    public void immediatelyProcessPushMsg(Context context, UMessage msg){
    	// The JSON's "type" field decides the route. "order" goes to the home page with the raw
    	// payload and no lookup, while "course" and "user" need an integer "id". For example,
    	// {"type":"course","id":12} opens course details with course_id 12, and an unknown type
    	// does nothing. Malformed JSON, a missing key, or a non-numeric id throws JSONException,
    	// which also falls back to the home page.
    	String push_msg = msg.custom;
    	if(StringUtils.isNullString(push_msg)){
    		
    	}
    	else{
    		try {
				JSONObject push_data = new JSONObject(push_msg);
				String type = push_data.getString("type");
				Log.i("pushMessageProcess", "type:" + type);
				if (type.equals("order")) {
					toHomePage(context, msg.custom);
				}
				else if (type.equals("course")) {
					int courseid = push_data.getInt("id");
					toCourseDetails(context, courseid, push_msg);
				}
				else if (type.equals("user")) {
					int userid = push_data.getInt("id");
					toUserHomePage(context, userid, push_msg);
				}
			} catch (JSONException e) {
				toHomePage(context, msg.custom);
				
			}
    	}
    }
    
    public void toHomePage(Context context, String push_custom) {
		Intent intent = new Intent(context,
				HomePageActivity.class);
		// NEW_TASK is needed because the click handler passes a context that may not be an
		// Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(UMPush_OpenApp_Custom, push_custom);
		context.startActivity(intent);
	}
    
    public void openAppAfterProcessPushMsg(Activity activity) {
    	// Only the intent extra is read here, not the copy saved in shared preferences.
    	String push_msg = activity.getIntent().getStringExtra(UMPush_OpenApp_Custom);
    	if(!StringUtils.isNullString(push_msg)){
    		// The extra is removed before parsing, so calling this again on the same intent finds
    		// nothing and does not reopen the target screen.
    		activity.getIntent().removeExtra(UMPush_OpenApp_Custom);
    		try {
				JSONObject push_data = new JSONObject(push_msg);
				String type = push_data.getString("type");
				Log.i("pushMessageProcess", "type:" + type);
				if (type.equals("order")) {
					// The order id is read as a string serial number because it is sent as the
					// lookup key. JSON errors in this method are ignored rather than redirected.
					String order_serial_no = push_data.getString("id");
					toOrderPage(activity,
							order_serial_no, push_msg);
				}
				else if (type.equals("course")) {
					int courseid = push_data.getInt("id");
					toCourseDetails(activity, courseid, push_msg);
				}
				else if (type.equals("user")) {
					int userid = push_data.getInt("id");
					toUserHomePage(activity, userid, push_msg);
				}
			} catch (JSONException e) {
				
			}
    	}
    }

	/**
	 * Looks the order up by serial number and treats the response as a list of orders. A non-empty
	 * list is cached in the data manager, and the first order's status picks the screen, checked
	 * in the order finished, waiting payment, refunding, studying. A status matching none of
	 * these, or an empty result, opens nothing. These intents carry no NEW_TASK flag, so the
	 * context passed here is an Activity in the shown caller.
	 */
	public void toOrderPage(final Context context, String order_serial_no,
			String push_custom) {
		RequestParams params = new RequestParams();
		params.put("serial_no", order_serial_no);
		HttpClient.get(HttpUtil.GET_ORDER_SHOW, params, new OnHttpResonseHandler() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object response) {
				final ArrayList<xxcorder> xxcorders = (ArrayList<xxcorder>) response;
				if (xxcorders != null && xxcorders.size() > 0) {
					xxcDataManager.GetInstance().updateOrderData(xxcorders);
					xxcorder order = xxcorders.get(0);

					Log.i("PushOrder", "status:"+order.getStatus());
					if(order.isFinishedStatus()){
						Intent intent = new Intent(context,
								OrderFinishedActivity.class);
						intent.putExtra("order_id", order.getId());
						context.startActivity(intent);
					}
					else if(order.isWaitpayStatus()){
						Intent intent = new Intent(context,
								OrderWaitPayActivity.class);
						intent.putExtra("open_page", 1);
						intent.putExtra("order_id", order.getId());
						context.startActivity(intent);
					}
					else if(order.isRefundingStatus()){
						Intent intent = new Intent(context,
								OrderRefundActivity.class);
						intent.putExtra("order_id", order.getId());
						context.startActivity(intent);
					}
					else if(order.isStudentStatus()){
						Intent intent = new Intent(context,
								OrderStudyActivty.class);
						intent.putExtra("order_id", order.getId());
						context.startActivity(intent);
					}
				}

			}
		});
	}
	
	public void toUserHomePage(Context context, int userid, String push_custom) {
		// The user id is passed under the "teacher_id" key that the teacher screen reads.
		Intent intent = new Intent(context, TeacherInfoActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("teacher_id", userid);
		context.startActivity(intent);
	}
	
	public void toCourseDetails(Context context, int courseid, String push_custom) {
		// The course id travels as an int extra under "course_id". NEW_TASK allows starting from a
		// context that is not an Activity.
		Intent intent = new Intent(context, CourseDetailsActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("course_id", courseid);
		context.startActivity(intent);
	}
}
