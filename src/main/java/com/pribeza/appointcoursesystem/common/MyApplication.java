/*
 * Sets up the process at launch and offers static helpers shared by the screens. onCreate loads
 * the configuration and installs the crash handler first, then starts the map SDK, file logging,
 * the HTTP message loop, push, location and image loading, tunes the heap, and preloads the X5 web
 * kernel. The static helpers clear caches, check for updates and test whether the app has a
 * running task. They also keep a list of open activities so that finishActivity can finish them
 * all and kill the process.
 */
package com.pribeza.appointcoursesystem.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.baidu.mapapi.SDKInitializer;
import com.pribeza.appointcoursesystem.camera.CameraImage;
import com.pribeza.appointcoursesystem.map.LocaterSingle;
import com.pribeza.appointcoursesystem.umengpush.UMengPushManager;
import com.pribeza.appointcoursesystem.utils.CrashHandler;
import com.pribeza.appointcoursesystem.utils.DateUtils;
import com.pribeza.appointcoursesystem.utils.FileUtil;
import com.pribeza.appointcoursesystem.utils.Logs;
import com.pribeza.appointcoursesystem.utils.http.HttpMessageLooper;
import com.pribeza.appointcoursesystem.utils.sdcard.FileHelper;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.update.UmengUpdateAgent;

import dalvik.system.VMRuntime;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {
	public static String TAG = "MyApplication";
	public static Activity msCurrent = null;

	private static ArrayList<Activity> listActivity = new ArrayList<Activity>();

	public void onCreate() {
		// Runs first so the server settings and running mode are set before any later setup step.
		ApplicationConfig.init(this);
		initCeash();
		super.onCreate();
		SDKInitializer.initialize(this);
		initLogs();
		init();
		
		// A target utilization of 0.75 and a minimum heap of 6 * 1024 * 1024 = 6,291,456 bytes are
		// set on the Dalvik runtime.
		VMRuntime.getRuntime().setTargetHeapUtilization(0.75f);
		VMRuntime.getRuntime().setMinimumHeapSize(6 * 1024 * 1024);
		
		// 腾讯x5内核预加载
		QbSdk.preInit(getApplicationContext());

	}

	private void init() {
		initHttp();
		UMengPushManager.getInstance().initialize(this);
		LocaterSingle.getInstance().init(getApplicationContext());
		initImageLoader();
	}

	private void initCeash() {
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);
	}

	private void initHttp() {
		HttpMessageLooper.getInstance().start();
	}

	private void initImageLoader() {
		// Images are cached under XueXuekan/imageLoader with MD5-hashed names and no size limit.
		// LIFO loads the most recently requested image first. Threads run at NORM_PRIORITY - 2,
		// that is 5 - 2 = 3.
		File cacheDir = StorageUtils.getOwnCacheDirectory(
				getApplicationContext(), "XueXuekan/imageLoader");// 获取到缓存的目录地址
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.diskCache(new UnlimitedDiscCache(cacheDir)).build();

		// 初始化配置
		ImageLoader.getInstance().init(config);
	}

	public void initLogs() {
		// Logging is set up only when external storage is mounted. Each launch writes to a new
		// file named after the launch time in yyyy-MM-dd-HH-mm-ss form.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			String pathUrl = Environment.getExternalStorageDirectory()
					.getPath() + "/XueXuekan";
			FileHelper.creatSDDir(pathUrl, "logs");
			Logs.setPath(pathUrl + "/logs/"
					+ DateUtils.getCurrentDate("yyyy-MM-dd-HH-mm-ss") + ".txt");
			Logs.setTag("XueXuekan");
			Logs.setEnabled(true);
			Logs.setPolicy(2);
		}
	}

	public static void cleanLogsCacheDir(){
		FileUtil.cleanDir("/XueXuekan/logs");
	}
	
	/**
	 * Clears the image disk cache, the camera photo cache, the crash files and the log directory,
	 * in that order.
	 */
	public static void cleanCache() {
		ImageLoader.getInstance().clearDiskCache();
		CameraImage.cleanPhotoCacheDir();
		CrashHandler.cleanCrashDir();
		cleanLogsCacheDir();
	}

	public String getMetaDataValue(String key) {
		// Stays null if the package lookup fails or the key is absent.
		String str_appkey = null;
		try {
			ApplicationInfo info = getPackageManager().getApplicationInfo(
					getPackageName(), PackageManager.GET_META_DATA);
			str_appkey = info.metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return str_appkey;
	}

	/**
	 * 判断本应用是否有任务在运行
	 * 
	 * @param context
	 */
	public static boolean isRuningApp(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		// Checks at most 100 tasks; a task counts if its top or base activity belongs to this
		// package.
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
		boolean isAppRunning = false;
		String MY_PKG_NAME = context.getPackageName();
		for (ActivityManager.RunningTaskInfo info : list) {
			if (info.topActivity.getPackageName().equals(MY_PKG_NAME)
					|| info.baseActivity.getPackageName().equals(MY_PKG_NAME)) {
				isAppRunning = true;
				// find it, break
				break;
			}
		}
		return isAppRunning;

	}

	public static void checkUpdateApk(Context context, boolean auto,
			boolean onlyWifi) {
		// A null context does nothing. With auto true the check runs once per process, guarded by
		// IsCheckUpdate; with auto false it runs on every call.
		if (context != null) {
			if (auto) {
				if (!ApplicationConfig.IsCheckUpdate) {
					ApplicationConfig.IsCheckUpdate = true;
					UmengUpdateAgent.setUpdateOnlyWifi(onlyWifi);
					UmengUpdateAgent.update(context);
				}
			} else {
				UmengUpdateAgent.setUpdateOnlyWifi(onlyWifi);
				UmengUpdateAgent.update(context);
			}
		}
	}

	public static void removeActivity(Activity activity) {
		listActivity.remove(activity);
	}

	public static void addActivity(Activity activity) {
		listActivity.add(activity);
	}

	/**
	 * Only activities registered through addActivity are finished, skipping null entries, before
	 * the process is killed.
	 */
	public static void finishActivity() {
		for (Activity activity : listActivity) {
			if (null != activity) {
				activity.finish();
			}
		}
		// 杀死该应用进程
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
