/*
 * A non-cancellable alert dialog with a title, content text, confirm button and optional close
 * icon, set up through chained setters. Each setter stores its value in a field and pushes it to
 * the view only once onCreate has looked the views up. onCreate then replays the stored values, so
 * setters called before show() still take effect. The alert type changes the layout only for
 * SUCCESS_TYPE and CUSTOM_IMAGE_TYPE, which go through setCustomImage. Confirm dismisses the
 * dialog and then, after a short scheduled delay, runs the confirm listener or optionally finishes
 * the host activity.
 */
package com.youdao.xbkhome.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.cardview.widget.CardView;

import com.youdao.xbkHome.R;
import com.youdao.xbkcommon.handler.HandlerWrap;
import com.youdao.xbkcommon.utils.ViewUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

public class CheckDialog extends Dialog implements View.OnClickListener {

    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;
    public static final int CUSTOM_IMAGE_TYPE = 4;
    public static final int PROGRESS_TYPE = 5;

    @IntDef({NORMAL_TYPE, ERROR_TYPE, SUCCESS_TYPE, WARNING_TYPE, CUSTOM_IMAGE_TYPE, PROGRESS_TYPE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AlertType {
    }

    private int mAlertType;
    private String mTitleText;
    private String mContentText;
    private String mConfirmText;

    /**
     * Read only in onCreate, so it affects the close icon only when set before the dialog is first
     * shown.
     */
    private boolean mClosable;
    private boolean mShowContent;

    private TextView mTitleTextView;
    private TextView mContentTextView;
    private Button mConfirmButton;

    private CheckDialog.OnClickListener mConfirmClickListener;
    private ImageView mCustomImage;
    private ImageView mCustomClose;
    private Drawable mCustomImgDrawable;
    private CheckDialog.OnClickListener mCancelClickListener;

    private CardView mDialogBg;

    private View line;


    /**
     * Consulted only when no confirm listener is set.
     */
    private boolean finish;

    /**
     * A weak reference, so the dialog alone does not keep the activity reachable.
     */
    private WeakReference<Activity> activityWeakReference;

    public interface OnClickListener {
        void onClick();
    }

    private View mDialogView;

    public CheckDialog(Context context) {
        this(context, CheckDialog.NORMAL_TYPE);
    }

    public CheckDialog(Context context, @CheckDialog.AlertType int alertType) {
        super(context, R.style.alert_dialog);
        // Because of the cast, the context passed in must be an Activity, or construction throws
        // ClassCastException.
        activityWeakReference = new WeakReference<>((Activity) context);
        // Back presses and outside taps do not close the dialog; of its own controls, only confirm
        // and the close icon dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        mAlertType = alertType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_alert_dialog);

        // A non-null mDialogView marks the views as created, and changeAlertType checks it before
        // touching them.
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
        mTitleTextView = findViewById(R.id.title_text);
        mContentTextView = findViewById(R.id.content_text);
        mCustomImage = findViewById(R.id.custom_image);
        mConfirmButton = findViewById(R.id.confirm_button);
        mCustomClose = findViewById(R.id.custom_close);
        mDialogBg = findViewById(R.id.dialog_bg);

        line = findViewById(R.id.line);

        mConfirmButton.setOnClickListener(this);
        mCustomClose.setOnClickListener(this);

        mCustomClose.setVisibility(mClosable ? View.VISIBLE : View.GONE);

        // Replays values stored before show(). Each setter skips null, so an unset field keeps the
        // layout's default text.
        setTitleText(mTitleText);
        setContentText(mContentText);
        setConfirmText(mConfirmText);
        // fromCreate true skips restore() because the views are freshly inflated.
        changeAlertType(mAlertType, true);
    }

    private void restore() {
        mCustomImage.setVisibility(View.GONE);
        mConfirmButton.setVisibility(View.VISIBLE);
    }

    /**
     * Before onCreate this only stores the type, and onCreate applies it later.
     */
    private void changeAlertType(int alertType, boolean fromCreate) {
        mAlertType = alertType;
        // call after created View
        if (mDialogView != null) {
            if (!fromCreate) {
                // else we need to restore the view to the initial sate
                restore();
            }
            // Only these two types change the view; every other type keeps the restored state.
            switch (mAlertType) {
                case SUCCESS_TYPE:
                case CUSTOM_IMAGE_TYPE:
                    setCustomImage(mCustomImgDrawable);
                    break;
                default:
            }
        }
    }

    public int getAlerType() {
        return mAlertType;
    }

    public void changeAlertType(int alertType) {
        changeAlertType(alertType, false);
    }

    public String getTitleText() {
        return mTitleText;
    }

    public CheckDialog setTitleText(String text) {
        mTitleText = text;
        if (mTitleTextView != null && mTitleText != null) {
            mTitleTextView.setText(mTitleText);
        }
        return this;
    }


    /**
     * Shows the given image; without an image the dialog switches to the plain dark layout.
     */
    public CheckDialog setCustomImage(Drawable drawable) {
        mCustomImgDrawable = drawable;
        // With a drawable and created views, the image is shown. Without a drawable, once the card
        // exists, the card is resized to getCorrectHeight(140) and recoloured. The title and
        // content margins are tightened, the confirm background is removed, the window background
        // is swapped and the close icon is hidden. Before onCreate neither branch runs, and the
        // drawable is only stored.
        if (mCustomImage != null && mCustomImgDrawable != null) {
            mCustomImage.setVisibility(View.VISIBLE);
            mCustomImage.setImageDrawable(mCustomImgDrawable);
        } else if (mDialogBg != null) {
            ViewGroup.LayoutParams layoutParams = mDialogBg.getLayoutParams();
            layoutParams.height = ViewUtils.getCorrectHeight(140);
            mDialogBg.setLayoutParams(layoutParams);
            mDialogBg.setCardBackgroundColor(getContext().getResources().getColor(R.color.dialog_abnormal));

            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mTitleTextView.getLayoutParams();
            marginLayoutParams.topMargin = ViewUtils.getCorrectHeight(20);
            mTitleTextView.setLayoutParams(marginLayoutParams);

            ViewGroup.MarginLayoutParams contenttopMarginLayoutParams = (ViewGroup.MarginLayoutParams) mContentTextView.getLayoutParams();
            contenttopMarginLayoutParams.topMargin = ViewUtils.getCorrectHeight(4);
            mContentTextView.setLayoutParams(contenttopMarginLayoutParams);
            mContentTextView.setTextColor(getContext().getResources().getColor(R.color.color_black));

            // Content shows whenever text is set, even after an earlier showContentText(false).
            mContentTextView.setVisibility( mContentText != null ? View.VISIBLE : View.GONE);

            mConfirmButton.setBackground(null);
            getWindow().setBackgroundDrawableResource(R.drawable.xbkhome_shape_dialog_dark);

            mCustomClose.setVisibility(View.GONE);

            line.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public CheckDialog setCustomImage(int resourceId) {
        return setCustomImage(getContext().getResources().getDrawable(resourceId));
    }

    public String getContentText() {
        return mContentText;
    }

    public CheckDialog setContentText(String text) {
        mContentText = text;
        if (mContentTextView != null && mContentText != null) {
            // Setting non-null text also makes the content visible.
            showContentText(true);
            mContentTextView.setText(mContentText);
        }
        return this;
    }

    public boolean isShowContentText() {
        return mShowContent;
    }

    public CheckDialog showContentText(boolean isShowContent) {
        mShowContent = isShowContent;
        if (mContentTextView != null) {
            mContentTextView.setVisibility(mShowContent ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public String getConfirmText() {
        return mConfirmText;
    }

    public CheckDialog setConfirmText(String text) {
        mConfirmText = text;
        if (mConfirmButton != null && mConfirmText != null) {
            mConfirmButton.setText(mConfirmText);
        }
        return this;
    }

    public CheckDialog setCancelClickListener(CheckDialog.OnClickListener listener) {
        mCancelClickListener = listener;
        return this;
    }

    public CheckDialog setConfirmClickListener(CheckDialog.OnClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }

    @Override
    public void onClick(View view) {
        // Confirm goes through update(). The close icon calls the cancel listener first and then
        // dismisses.
        int id = view.getId();
        if (id == R.id.confirm_button) {
            update();
        } else if (id == R.id.custom_close) {
            if (mCancelClickListener != null) {
                mCancelClickListener.onClick();
            }
            dismiss();
        }
    }

    /**
     * Dismisses at once, then schedules the follow-up through HandlerWrap.main().delayRun with a
     * delay of 50. A confirm listener takes priority; the activity is finished only when no
     * listener is set and setFinish(true) was called.
     */
    private void update() {
       dismiss();
        HandlerWrap.main().delayRun(() -> {
            if (mConfirmClickListener != null) {
                mConfirmClickListener.onClick();
            } else if (activityWeakReference != null){
                if (finish) {
                    activityWeakReference.get().finish();
                }
            }
        },50);
    }


    public CheckDialog setClosable(boolean closable) {
        mClosable = closable;
        return this;
    }

    public CheckDialog setFinish(boolean finish) {
        this.finish = finish;
        return this;
    }
}
