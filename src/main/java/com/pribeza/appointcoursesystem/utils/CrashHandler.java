/*
 * Installs itself as the default handler for uncaught exceptions and remembers the previous one.
 * On a crash it builds a report from the package name, thread name and stack trace, logs it,
 * writes it to a timestamped file on external storage, and then passes the exception on. init must
 * run before any crash is caught, and cleanCrashDir deletes the files saved here.
 */
package com.pribeza.appointcoursesystem.utils;

import android.content.Context;
import android.os.Environment;

import com.pribeza.appointcoursesystem.utils.sdcard.FileHelper;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 全局未捕获异常处理：记日志、存崩溃文件，再交给系统默认处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /** 崩溃文件目录（SD 卡根目录下） */
    private static final String CRASH_DIR = "/XueXuekan/crash";

    private static CrashHandler sInstance;
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;

    public static CrashHandler getInstance() {
        if (sInstance == null) {
            sInstance = new CrashHandler();
        }
        return sInstance;
    }

    /**
     * 设为默认的未捕获异常处理器
     */
    public void init(Context context) {
        // The context must be set before installing, because uncaughtException reads its package
        // name.
        mContext = context;
        // Saved before replacing it, so the previous handler still gets the exception after the
        // report is written.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));
        String report = mContext.getPackageName() + " crashed in " + thread.getName() + "\n" + trace;
        Logs.e(report);
        saveCrashFile(report);
        // With no previous handler, handling ends here once the report is saved.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashFile(String report) {
        // With no external storage mounted, no file is written; the report is still in the log.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return;
        }
        String root = Environment.getExternalStorageDirectory().getPath() + "/XueXuekan";
        // This is the same directory as CRASH_DIR under external storage, which is what
        // cleanCrashDir clears.
        FileHelper.creatSDDir(root, "crash");
        String dir = root + "/crash";
        try {
            // The name has second precision, so two crashes in the same second share a name and
            // the later write replaces the earlier file.
            FileWriter writer = new FileWriter(dir + "/crash-"
                    + DateUtils.getCurrentDate("yyyy-MM-dd-HH-mm-ss") + ".txt");
            writer.write(report);
            writer.close();
        } catch (IOException e) {
            // A write failure is only logged, so the previous handler still runs.
            Logs.e(e.toString());
        }
    }

    /** 删除保存的崩溃文件 */
    public static void cleanCrashDir() {
        FileUtil.cleanDir(CRASH_DIR);
    }
}
