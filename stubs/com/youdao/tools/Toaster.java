// Stand-in for the maker's tools library (com.youdao.tools), which no registry serves.
package com.youdao.tools;

import android.content.Context;
import android.widget.Toast;

public class Toaster {
    public static void showMsg(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void toast(Context context, String msg) {
        showMsg(context, msg);
    }
}
