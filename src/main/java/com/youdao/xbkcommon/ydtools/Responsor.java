/*
 * Callback a handle unit invokes with the received broadcast intent.
 */
package com.youdao.xbkcommon.ydtools;

import android.content.Context;
import android.content.Intent;

public interface Responsor {
    public void response(Context context, Intent intent);
}
