/*
 * Installs itself as the process-wide default uncaught-exception handler and, when a throwable
 * arrives, posts it to the CrashReport library, writes a text log to external storage and then
 * ends the process. getInstance fills a table that maps regex patterns to friendly Chinese
 * messages. saveCrashLog picks one of those messages through matchMessage and stores it in the
 * static defaultMessage, which the optional dialog then shows. init must run before any crash is
 * caught, because it records the previous handler, the context and the dialog flag that
 * uncaughtException reads. The crashing thread sleeps up to ten seconds while a helper thread
 * shows the dialog or exits at once.
 */
package com.calvera.baseresource.crash;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.support.v7.app.AlertDialog;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 全局未捕获异常处理
 *
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * 用于单例模式
     */
    private static CrashHandler INSTANCE = new CrashHandler();

    /**
     * 默认错误提示信息
     */
    static String defaultMessage = "未知异常";

    /**
     * 错误信息对应表
     */
    private static final Map<String, String> exceptionMessages = new HashMap<String, String>();

    /**
     * 保存参数
     */
    private Map<String, String> params = new HashMap<String, String>();

    /**
     * 格式化时间
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA);

    /**
     * 系统默认异常
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * 上下文环境
     */
    Context context;

    /**
     * 是否显示提示框
     */
    boolean showDialog = false;

    /**
     * 打印属性
     */
    private Properties crashProperties = new Properties();

    /**
     * 单例设计模式
     */
    private CrashHandler() {
    }

    /**
     * 获取实例
     */
    public static CrashHandler getInstance() {
        // Every call puts all pairs again; a put with an existing key only replaces its value, so
        // repeated calls keep one entry per pattern. Each key must match the whole
        // Throwable.toString() text, hence the leading and trailing ".*".
        exceptionMessages.put(".*NullPointerException.*", "空指针异常!\nerror:NullPointerException");
        exceptionMessages.put(".*ClassNotFoundException.*", "找不到指定的类!\nerror:ClassNotFoundException");
        exceptionMessages.put(".*ArithmeticException.*", "算术运算异常!\nerror:ArithmeticException");
        exceptionMessages.put(".*ArrayIndexOutOfBoundsException.*", "数组下标越界异常!\nerror:ArrayIndexOutOfBoundsException");
        exceptionMessages.put(".*IllegalArgumentException.*", "不合法参数异常!\nerror:IllegalArgumentException");
        exceptionMessages.put(".*IllegalAccessException.*", "违法的访问异常!\nerror:IllegalAccessException");
        exceptionMessages.put(".*SecurityException.*", "违背安全原则异常!\nerror:SecurityException");
        exceptionMessages.put(".*NumberFormatException.*", "字符串转换为数字异常!\nerror:NumberFormatException");
        exceptionMessages.put(".*OutOfMemoryError.*", "内存溢出异常!\nerror:OutOfMemoryError");
        exceptionMessages.put(".*StackOverflowError.*", "堆栈溢出异常!\nerror:StackOverflowError");
        exceptionMessages.put(".*RuntimeException.*", "运行时异常!\nerror:RuntimeException");
        exceptionMessages.put(".*UnsupportedOperationException.*", "不支持的操作异常!\nerror:UnsupportedOperationException ");
        exceptionMessages.put(".*NegativeArraySizeException.*", "数组负下标异常!\nerror:NegativeArraySizeException ");
        exceptionMessages.put(".*ClassCastException.*", "类型强制转换异常!\nerror:ClassCastException ");
        exceptionMessages.put(".*ArrayStoreException.*", "向数组中存放与声明类型不兼容对象异常!\nerror:ArrayStoreException ");
        // This key equals an earlier one, so this text replaces the earlier OutOfMemoryError
        // message; the same holds for the second UnsupportedOperationException key below.
        exceptionMessages.put(".*OutOfMemoryError.*", "内存不足异常!\nerror:OutOfMemoryError ");
        exceptionMessages.put(".*FileNotFoundException.*", "文件未找到异常!\nerror:FileNotFoundException ");
        exceptionMessages.put(".*SQLException.*", "操作数据库异常!\nerror:SQLException ");
        exceptionMessages.put(".*IOException.*", "输入输出异常!\nerror:IOException ");
        exceptionMessages.put(".*NoSuchMethodException.*", "方法未找到异常!\nerror:NoSuchMethodException ");
        exceptionMessages.put(".*AbstractMethodError.*", "抽象方法异常!\nerror:AbstractMethodError ");
        exceptionMessages.put(".*IndexOutOfBoundsException.*", "索引越界异常!\nerror:IndexOutOfBoundsException ");
        exceptionMessages.put(".*StringIndexOutOfBoundsException.*", "字符串索引越界异常!\nerror:StringIndexOutOfBoundsException ");
        exceptionMessages.put(".*UnsupportedOperationException.*", "不支持的方法异常!\nerror:UnsupportedOperationException ");


        return INSTANCE;
    }

    /**
     * 初始化
     */
    public final void init(Context context, boolean showDialog) {
        this.context = context;
        this.showDialog = showDialog;
        // Keeps the handler that was installed before, so a call with a null throwable can still
        // be passed on to it.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // From here on, every thread without its own handler routes uncaught throwables to
        // uncaughtException.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();
        boolean handler = true;
        // handler stays true for any real throwable; only a null throwable can reach the
        // delegation branch below.
        if (ex == null) {
            handler = false;
        } else {
            // Reports the throwable to the CrashReport library as a caught exception before the
            // local log is written.
            CrashReport.postCatchedException(ex);
            //日志保存在本地
            saveCrashLog(ex);
            // saveCrashLog has already run, so matchMessage has set defaultMessage before this
            // helper thread reads it for the dialog.
            new Thread() {
                @Override
                public void run() {
                    // The helper thread needs its own Looper to create and show an AlertDialog and
                    // to dispatch its click and dismiss events; Looper.loop at the end keeps the
                    // thread serving them until the process is killed.
                    Looper.prepare();
                    if (showDialog) {
                        AlertDialog.Builder builder;
                        AlertDialog ad = null;
                        //获取错误信息
                        String content = defaultMessage;
                        // Pressing the button dismisses the dialog, and the dismiss listener then
                        // kills the process, so the dialog is the last thing the user sees.
                        builder = new AlertDialog.Builder(context).
                                setTitle("程序出错!").setMessage(content).
                                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).
                                setOnDismissListener(
                                        new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                Process.killProcess(Process.myPid());
                                                System.exit(0);
                                            }
                                        }
                                );
                        ad = builder.create();
                        // show can throw, for example when context cannot host a window; the
                        // failure is only printed, and the process ends when the crashing thread's
                        // sleep runs out.
                        try {
                            ad.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        //退出程序
                        Process.killProcess(Process.myPid());
                        // Without a dialog, the helper thread ends the process at once, cutting
                        // short the ten-second wait below.
                        System.exit(0);
                    }
                    Looper.loop();
                }
            }.start();
        }
        //已处理或没有系统默认处理器时退出程序
        if (handler || defaultHandler == null) {
            try {
                // Blocks the crashing thread for ten seconds so the dialog thread has time to show
                // its message; an interrupt just ends the wait early.
                Thread.sleep(10000);
            } catch (InterruptedException ignored) {
            }
            Process.killProcess(Process.myPid());
            System.exit(0);
        } else {
            // Reached only for a null throwable when a previous handler exists.
            defaultHandler.uncaughtException(thread, ex);
        }

    }

    /**
     * 创建并保存crash信息
     */
    private String saveCrashLog(Throwable throwable) {
        StringBuffer sb = new StringBuffer();
        // The per-frame lines and the message lookup use the direct cause when one exists, else
        // the throwable itself.
        Throwable mCurrentThrowable = throwable.getCause() == null ? throwable : throwable.getCause();
        StackTraceElement[] stackTrace = mCurrentThrowable.getStackTrace();
        for (int i = 0; i < stackTrace.length; i++) {
            sb.append("class: ").append(stackTrace[i].getClassName()).append("; method: ").append(stackTrace[i].getMethodName())
                    .append("; line: ").append(stackTrace[i].getLineNumber())
                    .append("; Exception: ").append(mCurrentThrowable.toString() + "\n");
            // matchMessage runs once, on the last frame, so a throwable with an empty stack trace
            // leaves defaultMessage unchanged. Example: "java.lang.NullPointerException: x"
            // matches ".*NullPointerException.*".
            if (i == stackTrace.length - 1) { //最后一个
                matchMessage(mCurrentThrowable.toString());
            }
        }

        StringWriter sw = new StringWriter();
        PrintWriter writer = new PrintWriter(sw);
        Throwable cause = throwable.getCause();
        throwable.printStackTrace(writer);
        // Appends the trace of each cause in the chain after the full trace of the top throwable.
        while (cause != null) {
            cause.printStackTrace(writer);
            cause = cause.getCause();
        }
        writer.close();

        // The file body is the per-frame lines followed by the printed traces.
        String result = sb.append(sw.toString()).toString();
        String fileName = null;
        try {
            long timestamp = System.currentTimeMillis();
            // The name has the form crash-yyyy-MM-dd-HH-mm-ss-<epoch millis>.log; the millisecond
            // suffix separates two crashes within the same second.
            fileName = "crash-" + dateFormat.format(new Date()) + "-" + timestamp + ".log";
            // Nothing is written unless external storage is mounted, yet the name built above is
            // still returned.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String path = Environment.getExternalStorageDirectory() + File.separator + "hunan-yfyxh/crash/";
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The bytes use the platform default charset; try-with-resources closes the stream
                // even when the write fails.
                try (FileOutputStream fos = new FileOutputStream(path + fileName)) {
                    fos.write(result.getBytes());
                }
            }
        } catch (Exception e) {
            // Any failure while creating the directory or writing the file turns the return value
            // into null.
            fileName = null;
        }
        return fileName;
    }

    /**
     * 匹配错误信息
     */
    private static void matchMessage(String message) {
        // The first pattern that matches in the map's iteration order wins. HashMap order is
        // unspecified, and one text can match several keys, such as IndexOutOfBoundsException and
        // StringIndexOutOfBoundsException, so the chosen message follows that order.
        for (Map.Entry<String, String> entry : exceptionMessages.entrySet()) {
            Pattern pattern = Pattern.compile(entry.getKey());
            Matcher matcher = pattern.matcher(message);
            if (matcher.matches()) {
                // defaultMessage is static, so the chosen message stays set for any later crash in
                // the same process.
                defaultMessage = entry.getValue();
                break;
            }
        }
    }
}
