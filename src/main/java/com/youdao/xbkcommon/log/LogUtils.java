/*
 * Routes log calls to android.util.Log with a global level check, message splitting and tag
 * building. The tag/msg overloads log when the Android priority is at least LOG_LEVEL, and the
 * one-argument overloads take the tag and method name from the caller's stack frame. The
 * Class-based entries build a "SN_USER_" tag and go through doLog, which gives the message to an
 * installed LogHandler or else splits it into 128-char pieces and dispatches by level. Static
 * state set by init and the setters is shared by all callers: the key filter used by dIF, the
 * confusion switch for writeConfuse, and the directory for a fixed-size ring file.
 */
package com.youdao.xbkcommon.log;

import android.util.Log;

import java.io.RandomAccessFile;

public class LogUtils {
    /**
     * Compared against Android priorities (VERBOSE 2 up to ASSERT 7): a message logs when its
     * priority is at least this value, so the default 0 lets everything through and 4 hides
     * verbose and debug.
     */
    public static int LOG_LEVEL;
    static final int SIZE_OF_INT = 4;
    static final String PREFIX = "SN_USER_";
    static final int MAX_LEN_PER_LOG = 128;
    static final int LOG_MAX_NUM = 256;
    /**
     * Each ring-file slot is 64 bytes: a 4-byte timestamp plus up to 60 bytes of message.
     */
    static final int LOG_MAX_LEN = 32 * 2; // 这里只写入前60位内容
    /**
     * A 4-byte header index plus 256 slots of 64 bytes gives 16388 bytes.
     */
    static final int LOG_FILE_LEN = SIZE_OF_INT + LOG_MAX_NUM * LOG_MAX_LEN;

    static LogHandler sLogHandler;
    /**
     * When set, doLog passes every message here instead of to Log, skipping both the length split
     * and the level switch.
     */
    public static void setLogHandler(LogHandler handler) {
        sLogHandler = handler;
    }

    /**
     * 打印Log的过滤器接口
     *
     */
    public static interface LogFilter {
        /**
         * @return 返回true，该msg将不会被输出
         */
        boolean filter(String msg);
    }

    public static interface LogHandler {
        void handleLog(String tag, String msg);
    }

    public static void initLogLevel() {
        LOG_LEVEL = 0;
    }


    public static void v(String tag, String msg) {
        if (Log.VERBOSE >= LOG_LEVEL) {
            if (msg != null) {
                Log.v(tag, msg);
            }
        }
    }

    public static void d(String tag, String msg) {
        // With LOG_LEVEL 4, DEBUG (3) >= 4 fails and the call does nothing; a null msg is also
        // skipped.
        if (Log.DEBUG >= LOG_LEVEL) {
            if (msg != null) {
                Log.d(tag, msg);
            }
        }
    }

    public static void i(String tag, String msg) {
        if (Log.INFO >= LOG_LEVEL) {
            if (msg != null) {
                Log.i(tag, msg);
            }
        }
    }

    public static void w(String tag, String msg) {
        if (Log.WARN >= LOG_LEVEL) {
            if (msg != null) {
                Log.w(tag, msg);
            }
        }
    }

    public static void e(String tag, String msg) {
        if (Log.ERROR >= LOG_LEVEL) {
            if (msg != null) {
                Log.e(tag, msg);
            }
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (Log.ERROR >= LOG_LEVEL) {
            // String concatenation turns a null msg or tr into "null", so this overload logs even
            // without a message.
            Log.e(tag, msg + "Throwable: " + tr);
        }
    }

    public static void e(String tag, String msg, Exception e) {
        if (Log.ERROR >= LOG_LEVEL) {
            Log.e(tag, msg + "Exception: " + e);
        }
    }

    public static void printStackTrace(String tag) {
        // Any nonzero level turns the dump off entirely, unlike the per-priority checks above.
        if (0 != LOG_LEVEL)
            return;

        try {
            e(tag, "---------------------------------------------- StackTrace Start");
            StackTraceElement elems[] = new Throwable().getStackTrace();
            if (elems != null) {
                // Starts at 1 to skip the frame of printStackTrace itself, and prints only frames
                // whose class name starts with the fixed package prefix.
                for (int index = 1; index < elems.length; ++index) {
                    StackTraceElement elem = elems[index];
                    String className = elem.getClassName();
                    if (className.startsWith("com.pptv")) {
                        e(tag, "    " + elem.toString());
                    }
                }
            }
            e(tag, "---------------------------------------------- StackTrace End");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void v(String msg) {
        println(Log.VERBOSE, msg);
    }

    public static void d(String msg) {
        println(Log.DEBUG, msg);
    }

    public static void i(String msg) {
        println(Log.INFO, msg);
    }

    public static void w(String msg) {
        println(Log.WARN, msg);
    }

    public static void e(String msg) {
        println(Log.ERROR, msg);
    }

    public static void a(String msg) {
        println(Log.ASSERT, msg);
    }

    private static void println(int priority, String msg) {
        // The lower indices hold the stack-trace machinery, println and the one-argument wrapper,
        // so index 4 is meant to be that wrapper's caller; reaching println by any other path
        // picks a different frame.
        StackTraceElement ste = Thread.currentThread().getStackTrace()[4];
        String fileName = ste.getFileName();
        // The tag is the caller's source file name without ".java", and the method name prefixes
        // the message, e.g. "load: done".
        String tag = fileName.replace(".java", "");
        String methodName = ste.getMethodName();
        msg = methodName + ": " + msg;
        Log.println(priority, tag, msg);
    }

    /**
     * Debug/Info/Event日志入口
     *
     * @param clazz  调用类
     * @param key    事件关键字
     * @param msg    消息
     * @param system 是否写在系统日志上
     * @return 0：可能写到Log上，-1：直接过滤
     */
    public static int dIF(Class<?> clazz, String key, String msg, boolean system) {
        // Needs system true and a key the filter does not reject; with no filter given to init,
        // every key passes.
        if (system && !filterLog(key)) {
            return doLog(Log.DEBUG, clazz, key, msg, true);
        }
        return -1;
    }

    public static String showConfuseLog(CharSequence msg) {
        // Unlike writeConfuse, null input yields null here rather than "NULL".
        if (msg != null)
            return writeConfuse(msg.toString());
        return null;
    }

    public static String writeConfuse(CharSequence msg) {
        if (msg == null) {
            return "NULL";
        }
        return writeConfuse(msg.toString());
    }

    /***
     * 只用于普通字符串文字显示的混淆，与showConfuseLog保持一致
     */
    public static String writeConfuse(String log) {
        if (log == null) {
            return "NULL";
        }
        if (log.length() == 0) {
            return "";
        }
        if (sLogFilterConfuse && log != null) {
            char[] chars = log.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                chars[i] += 1;
            }
            log = String.valueOf(chars);
        }
        return log;
    }

    public static int event(Class<?> clazz, String key, String msg) {
        return dIF(clazz, key, msg, true);
    }

    /**
     * Debug日志入口
     *
     * @param clazz 调用类
     * @param msg   消息
     * @return 0：可能写到Log上，-1：直接过滤，
     */
    public static int d(Class<?> clazz, String msg) {
        return doLog(Log.DEBUG, clazz, msg);
    }

    /**
     * Info日志入口
     *
     * @param clazz 调用类
     * @param msg   消息
     * @return 0：可能写到Log上，-1：直接过滤，
     */
    public static int i(Class<?> clazz, String msg) {
        return doLog(Log.INFO, clazz, msg);
    }

    /**
     * Warn日志入口
     *
     * @param clazz 调用类
     * @param msg   消息
     * @return 0：可能写到Log上，-1：直接过滤，
     */
    public static int w(Class<?> clazz, String msg) {
        return doLog(Log.WARN, clazz, msg);
    }

    /**
     * Error日志入口
     *
     * @param clazz 调用类
     * @param msg   消息
     * @return 0：可能写到Log上，-1：直接过滤，
     */
    public static int e(Class<?> clazz, String msg) {
        return doLog(Log.ERROR, clazz, msg);
    }

    /***
     * Log输出
     *
     * @param level
     *            日志等级（Debug/Info/Error）
     */
    public static int doLog(int level, Class<?> clazz, String msg) {
        return doLog(level, clazz, msg, false);
    }

    public static int doLog(int level, Class<?> clazz, String keyMsg, String msg, boolean event) {
        String clsMsg = clazz.toString();
        String tag;
        if (keyMsg != null) {
            // clazz.toString() gives "class com.x.Player", so the text after the last dot yields
            // e.g. "SN_USER_LOOP_Player" for key "LOOP"; nested classes keep their "Outer$Inner"
            // form.
            tag = LogUtils.PREFIX + keyMsg + "_" + clsMsg.substring(clsMsg.lastIndexOf('.') + 1);
        } else {
            tag = LogUtils.PREFIX + clsMsg.substring(clsMsg.lastIndexOf('.') + 1);
        }
        int iret = doLog(level, tag, msg, event);
        return iret;
    }

    public static int doLog(int level, Class<?> clazz, String msg, boolean event) {
        int iret = doLog(level, clazz, null, msg, event);
        return iret;
    }

    protected static boolean selfHandleLog(int level, String tag, String msg) {
        if (sLogHandler == null)
            return false;

        sLogHandler.handleLog(tag, msg);
        return true;
    }

    public static int doLog(int level, String tag, String msg, boolean event) {

        // An installed handler receives the whole message and the level is dropped; the result is
        // 0 either way.
        if (selfHandleLog(level, tag, msg))
            return 0;

        int iret = 0;
        // Messages over 128 chars are cut and each piece re-enters doLog, e.g. 300 chars log as
        // 128, 128 and 44; pieces never exceed the limit, so the recursion stops after one level.
        if (msg != null && msg.length() > MAX_LEN_PER_LOG) {
            doSplitLog(level, tag, msg, event);
            return iret;
        }

        switch (level) {
            case Log.ERROR:
                e(tag, msg);
                break;
            case Log.INFO:
                i(tag, msg);
                break;
            case Log.DEBUG:
                d(tag, msg);
                break;
            case Log.WARN:
                w(tag, msg);
                break;
            // VERBOSE and ASSERT land here, so they are reported under the fixed error tag instead
            // of at their own priority.
            default:
                e("SN_USER_LOG_ERROR", String.format("Unknown level %d when showing tag %s msg %s", level, tag, msg));
        }
        // Always 0 on this path; only dIF returns -1.
        return iret;
    }

    static void doSplitLog(int level, String tag, String msg, boolean event) {
        int len = msg.length();
        int processLen = 0;
        while (processLen < len) {
            int nextPos = processLen + MAX_LEN_PER_LOG;
            // Clamps the last chunk to the end of the string.
            nextPos = nextPos > len ? len : nextPos;
            String logStr = msg.substring(processLen, nextPos);
            doLog(level, tag, logStr, event);
            processLen = nextPos;
        }
    }

    static void doWriteFile(String tag, String msg) {
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(tag, "rwd");
            int index = 0;
            // A file of any other size, including a new one, is resized and the write starts at
            // slot 0; otherwise the header int counts earlier writes.
            if (raf.length() != LOG_FILE_LEN) {
                raf.setLength(LOG_FILE_LEN);
            } else {
                index = raf.readInt();
            }

            // 从SIZE_OF_INT偏移开始写
            byte[] logByte = msg.getBytes();
            // The slot is the count modulo 256, e.g. count 300 goes to slot 44 at offset 4 + 44 *
            // 64 = 2820.
            raf.seek(SIZE_OF_INT + index % LOG_MAX_NUM * LOG_MAX_LEN);
            // 写入时间
            raf.writeInt((int) (System.currentTimeMillis() / 1000));
            // 写入内容
            raf.write(logByte, 0, Math.min(logByte.length, LOG_MAX_LEN - SIZE_OF_INT));
            // 写入索引
            raf.seek(0);
            // The header advances only after the slot is written; "rwd" mode writes file content
            // to the device synchronously.
            raf.writeInt(index + 1);

        } catch (Exception e) {
        } finally {
            // Close errors are ignored, as are any I/O failures in the body above.
            try {
                if (raf != null) {
                    raf.close();
                }
            } catch (Exception e) {
            }
        }
    }

    static String sLogFileDir;
    static LogFilter sLogFilter;
    static boolean sLogFilterConfuse;

    /**
     * 初始化日志文件目录和日志过滤器
     */
    public static void init(String dir, LogFilter filter) {
        sLogFileDir = dir;
        // The filter is consulted only by dIF through filterLog, and the directory only by
        // writeLog2File.
        sLogFilter = filter;
    }

    static boolean filterLog(String t) {
        if (sLogFilter == null) {
            return false;
        }
        // True means the key is suppressed.
        return (sLogFilter != null && sLogFilter.filter(t)) ? true : false;
    }

    static void writeLog2File(String msg) {
        if (sLogFileDir == null || sLogFileDir.length() == 0)
            return;
        // Writes to runtime.info inside the init directory; without a directory nothing is
        // written.
        doWriteFile(sLogFileDir + "/" + "runtime.info", msg);
    }

    /***
     * showXXXLog方法是否进行字符混淆，true：混淆
     */
    public static void setFilterConfuseLog(boolean filter) {
        sLogFilterConfuse = filter;
    }

    public static boolean logDebugAble() {
        // Same rule as the guards in v, d, i, w and e: with LOG_LEVEL 0 every check in this group
        // is true.
        return LOG_LEVEL <= Log.DEBUG;
    }

    public static boolean logErrorAble() {
        return LOG_LEVEL <= Log.ERROR;
    }

    public static boolean logInfoAble() {
        return LOG_LEVEL <= Log.INFO;
    }

    public static boolean logAssertAble() {
        return LOG_LEVEL <= Log.ASSERT;
    }

    public static boolean logVerboseAble() {
        return LOG_LEVEL <= Log.VERBOSE;
    }

    public static boolean logWarnAble() {
        return LOG_LEVEL <= Log.WARN;
    }

}
