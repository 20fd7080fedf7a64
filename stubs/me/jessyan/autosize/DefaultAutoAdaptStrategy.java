// Stand-in for AndroidAutoSize (me.jessyan.autosize): custom targets use their own size, others the global design size.
package me.jessyan.autosize;

import android.app.Activity;

import me.jessyan.autosize.internal.CustomAdapt;

public class DefaultAutoAdaptStrategy implements AutoAdaptStrategy {
    @Override
    public void applyAdapt(Object target, Activity activity) {
        // The library's strategy first restores targets marked CancelAdapt, where this stub goes
        // straight to a custom or the global size.
        if (target instanceof CustomAdapt) {
            AutoSize.autoConvertDensityOfCustomAdapt(activity, (CustomAdapt) target);
        } else {
            AutoSize.autoConvertDensityOfGlobal(activity);
        }
    }
}
