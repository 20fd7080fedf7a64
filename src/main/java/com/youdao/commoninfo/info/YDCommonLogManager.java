/*
 * Static holder for the log implementation the host supplies. getInstance returns null until
 * setYDLogInterface has been called.
 */
package com.youdao.commoninfo.info;

import com.youdao.commoninfo.interfaces.LogInterface;

public class YDCommonLogManager {

    private static LogInterface mLogInterface;

    public static void setYDLogInterface(LogInterface logInterface){
        mLogInterface = logInterface;
    }

    public static LogInterface getInstance(){
        synchronized (LogInterface.class){
            return mLogInterface;
        }
    }
}
