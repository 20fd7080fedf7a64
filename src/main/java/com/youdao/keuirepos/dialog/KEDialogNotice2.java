/*
 * Same flow as the single-button notice dialog, but built on the ke_notice_dialog_retry layout
 * with a plain Button. The window width is the screen width minus 40dp on each side. The stored
 * label, callback and custom view are applied once in initViews during onCreate, and a click runs
 * the callback, if any, before dismissing.
 */
package com.youdao.keuirepos.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.youdao.keuirepos.R;
import com.youdao.keuirepos.util.DensityUtils;

public class KEDialogNotice2 extends Dialog {

    //custom view
    private FrameLayout customContainer;
    //自定义view
    private View customView;

    /**
     * Private and looked up in initViews, so the button can only be configured through setBtn.
     */
    private Button btn;

    private CustomOnClick btnOnClick = null;

    private CharSequence btnMsg = "";

    private boolean btnSet;

    private Context mContext;

    public KEDialogNotice2(Context context) {
        super(context , R.style.KEDialog);
        mContext = context;
    }

    public KEDialogNotice2(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    protected KEDialogNotice2(Context context, boolean cancelable,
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

    protected int getLayoutId(){
        // An overriding layout must still provide a FrameLayout custom_view and a Button btn for
        // the casts in initViews.
        return R.layout.ke_notice_dialog_retry;
    }

    private void initViews() {
        // Example: on a 720 px screen where 40dp is 80 px, the window is 720 - 160 = 560 px wide.
        int w = DensityUtils.getScreenWidth(mContext) - DensityUtils.dpToPx(mContext,
                40) * 2;
        WindowManager.LayoutParams l = getWindow().getAttributes();
        l.width = w;
        getWindow().setAttributes(l);

        customContainer = (FrameLayout)findViewById(R.id.custom_view);
        btn = (Button)findViewById(R.id.btn);
        if(!TextUtils.isEmpty(btnMsg)){
            btn.setText(btnMsg);
            btn.setVisibility(View.VISIBLE);
        }
        // btnSet overrides the label check above: the button is visible only if setBtn was called.
        if(btnSet)
            btn.setVisibility(View.VISIBLE);
        else {
            btn.setVisibility(View.GONE);
        }

        btn.setOnClickListener(btnListener);

        // The container keeps only this one custom view; a view still attached to another parent
        // makes addView throw.
        if(customView != null) {
            customContainer.removeAllViews();
            customContainer.addView(customView);
        }

    }


    public void setCustomView(View v) {
        if(v != null) {
            customView = v;
        }
    }

    /**
     * 点击按钮的默认响应事件
     */
    private View.OnClickListener btnListener = new View.OnClickListener() {
        // The callback runs before dismiss, so it still sees the dialog showing.
        @Override
        public void onClick(View v) {
            if(btnOnClick != null) {
                btnOnClick.onClick();
            }
            dismiss();// 关闭对话框
        }
    };


    /**
     * Must be called before the dialog is created, because initViews reads these fields only once.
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
