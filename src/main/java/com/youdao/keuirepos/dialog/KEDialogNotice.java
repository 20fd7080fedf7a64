/*
 * Notice dialog with an optional caller-supplied view and one button. initViews sizes the window
 * to the screen width minus 40dp on each side. setBtn and setCustomView only store values;
 * onCreate inflates the layout named by getLayoutId, and initViews applies those values once. A
 * button click runs the stored callback, if any, and then dismisses the dialog.
 */
package com.youdao.keuirepos.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.youdao.keuirepos.R;
import com.youdao.keuirepos.btn.KEThemeBtnView;
import com.youdao.keuirepos.util.DensityUtils;

/**
 * Notice dialog with an optional custom view and a single button.
 */
public class KEDialogNotice extends Dialog {

    //custom view
    private FrameLayout customContainer;
    //自定义view
    private View customView;

    /**
     * Public, but assigned only in initViews, so it stays null until the dialog has been created.
     */
    public KEThemeBtnView btn;

    private CustomOnClick btnOnClick = null;

    private CharSequence btnMsg = "";

    private boolean btnSet;

    private Context mContext;

    public KEDialogNotice(Context context) {
        // The default constructor applies the KEDialog style.
        super(context , R.style.KEDialog);
        mContext = context;
    }

    public KEDialogNotice(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    protected KEDialogNotice(Context context, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }


    /**
     * 外部接口 点击回调
     */
    public interface CustomOnClick {
        void onClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
    }

    /**
     * Subclasses may return another layout, but initViews still casts custom_view to FrameLayout
     * and btn to KEThemeBtnView.
     */
    protected int getLayoutId(){
        return R.layout.ke_notice_dialog;
    }

    private void initViews() {
        // Example: on a 1080 px wide screen where 40dp is 120 px, the width is 1080 - 240 = 840
        // px. The width goes into the window attributes, not the content view.
        int w = DensityUtils.getScreenWidth(mContext) - DensityUtils.dpToPx(mContext,
                40) * 2;
        WindowManager.LayoutParams l = getWindow().getAttributes();
        l.width = w;
        getWindow().setAttributes(l);

        customContainer = (FrameLayout)findViewById(R.id.custom_view);
        btn = (KEThemeBtnView)findViewById(R.id.btn);
        // This block only copies a non-empty label; btnSet below decides whether the button is
        // visible.
        if(!TextUtils.isEmpty(btnMsg)){
            btn.setText(btnMsg);
            btn.setVisibility(View.VISIBLE);
        }
        if(btnSet)
            btn.setVisibility(View.VISIBLE);
        else {
            btn.setVisibility(View.GONE);
        }

        btn.setOnClickListener(btnListener);

        // The container is emptied first so it holds only the custom view; a view that already has
        // a parent makes addView throw.
        if(customView != null) {
            customContainer.removeAllViews();
            customContainer.addView(customView);
        }

    }


    public void setCustomView(View v) {
        // Null is ignored, so a stored custom view cannot be cleared; the view is added only when
        // initViews runs.
        if(v != null) {
            customView = v;
        }
    }

    /**
     * 点击按钮的默认响应事件
     */
    private View.OnClickListener btnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(btnOnClick != null) {
                btnOnClick.onClick();
            }
            dismiss();// 关闭对话框
        }
    };


    /**
     * Shows the button even with an empty label, which keeps the layout's default text.
     */
    public void setBtn(CharSequence btnMsg, CustomOnClick p) {
        btnSet = true;
        this.btnMsg = btnMsg;
        this.btnOnClick = p;
    }




    @Override
    public void show()
    {
        super.show();
    }

}
