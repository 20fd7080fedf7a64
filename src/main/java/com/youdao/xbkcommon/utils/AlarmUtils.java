/*
 * Schedules, replaces and cancels AlarmManager alarms for a given PendingIntent, choosing the most
 * exact scheduling call the running API level offers. Each scheduling method first cancels any
 * alarm already held for the same PendingIntent, so calling again replaces the alarm rather than
 * adding a second one. Results come back as booleans instead of exceptions. The delayed variant
 * turns a relative delay into an absolute wall-clock time and hands it to the exact scheduler. The
 * lookup method checks for an existing broadcast PendingIntent without creating one.
 */
package com.youdao.xbkcommon.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;

public class AlarmUtils {

    private static final String TAG = AlarmUtils.class.getSimpleName();

    /** 添加闹钟，先取消同一个PendingIntent的旧闹钟，再设置精确提醒
     *
     * @param context
     * @param pendingIntent
     * @param triggerAtMillis 设置闹钟的时间
     * @return
     */
    public static boolean addAlarm(Context context, PendingIntent pendingIntent, long triggerAtMillis) {
        boolean hasAdded = false;
        // A null AlarmManager gives false without touching the PendingIntent.
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        if (alarmMgr == null) {
            return hasAdded;
        }

        // 取消震铃
        alarmMgr.cancel(pendingIntent);

        // Any exception thrown while scheduling leaves hasAdded false, so the caller sees false
        // after the old alarm has already been cancelled.
        try {
            // RTC_WAKEUP means triggerAtMillis is wall-clock epoch time and the device is woken.
            // From API 23 the idle-allowed call can still fire in Doze, API 19 to 22 use setExact
            // to keep the time exact, and older releases use plain set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
                hasAdded = true;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmMgr.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
                hasAdded = true;
            } else {
                alarmMgr.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
                hasAdded = true;
            }
        } catch (Exception e) {

        }
        return hasAdded;
    }

    /**
     * 添加延迟闹钟
     *
     * @param context
     * @param pendingIntent
     * @param delay 延迟多少毫秒提供震铃
     */
    public static void addDelayedAlarm(Context context, PendingIntent pendingIntent, int delay) {
        Calendar calendar = Calendar.getInstance();
        // Example: with delay 5000 and the current time T, the alarm is set for T + 5000 ms.
        calendar.add(Calendar.MILLISECOND, delay);
        addAlarm(context, pendingIntent, calendar.getTimeInMillis());
    }

    /**
     * 添加周期性闹钟，周期性是不准确的
     *
     * @param context
     * @param firstStart 第一次闹铃的时间
     * @param interval 周期性时间间隔
     * @param pendingIntent
     * @return
     */
    public static boolean addRepeatingAlarm(Context context, long firstStart, long interval, PendingIntent pendingIntent) {
        boolean hasAdded = false;

        // A zero or negative start or interval returns false before the AlarmManager is fetched or
        // any old alarm is cancelled.
        if(firstStart <= 0 || interval <= 0) {
            return false;
        }
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmMgr == null) {
            return hasAdded;
        }

        // 取消震铃
        alarmMgr.cancel(pendingIntent);

        try {
            // firstStart is wall-clock milliseconds. From API 19 repeating alarms are inexact, so
            // firings may drift from firstStart + n × interval.
            alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, firstStart, interval, pendingIntent);
            hasAdded = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasAdded;
    }

    /**
     * 删除闹钟
     *
     * @param context
     * @param pendingIntent
     * @return
     */
    public static boolean deleteAlarm(Context context, PendingIntent pendingIntent) {
        boolean hasDeleted = false;
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmMgr == null) {
            return hasDeleted;
        }
        try {
            alarmMgr.cancel(pendingIntent);
            hasDeleted = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasDeleted;
    }

    /**
     * Builds a broadcast Intent with the given action, limited to this package, and asks for a
     * PendingIntent with request code pcode using FLAG_NO_CREATE. That flag yields null instead of
     * creating a new PendingIntent when none matches. True therefore only means a matching
     * PendingIntent exists.
     */
    public static boolean isAlarmAdded(Context context, int pcode, String action) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, pcode, intent, PendingIntent.FLAG_NO_CREATE);
        if (pendingIntent != null) {
            return true;
        }
        return false;
    }
}
