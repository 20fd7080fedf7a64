/*
 * Shows a popup with camera, gallery and cancel options for getting a photo. Choosing camera or
 * gallery checks permissions through PermissionHelper and opens PhotoUtil with REQUEST_CAPTURE or
 * REQUEST_PICK once they are held. Those choices close the popup with innerDismiss, which skips
 * the "cancel_message_event" string that dismiss and permission denials post on the default
 * EventBus. Construction dims the host Activity window to half alpha, and any dismissal restores
 * it. The popup is itself the listener for the camera flow, chaining camera and storage requests
 * until both are granted.
 */
package com.youdao.uclass.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.youdao.support.permission.PermissionHelper;
import com.youdao.support.permission.PermissionRequestListener;
import com.youdao.tools.Toaster;
import com.youdao.uclass.common.R;
import com.youdao.uclass.common.util.PhotoUtil;

import org.greenrobot.eventbus.EventBus;

public class SelectPhotoPopWindow extends PopupWindow implements PermissionRequestListener {
    /**
     * Request codes passed to PhotoUtil; whoever receives the results must match on these values.
     */
    public static final int REQUEST_CAPTURE = 100;
    public static final int REQUEST_PICK = 101;
    public static final int REQUEST_CROP_PHOTO = 102;
    private static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 103;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104;

    private Context mContext;

    public SelectPhotoPopWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        // This context is later cast to Activity, so the content view must come from an Activity
        // context.
        mContext = contentView.getContext();
        setFocusable(true);
        setTouchable(true); // 设置PopupWindow可触摸
        setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setBackgroundDrawable(new BitmapDrawable());
        initViews(contentView);
    }
    public SelectPhotoPopWindow(View contentView, int width, int height) {
        this(contentView, width, height, true);
    }

    private void initViews(View parent) {
        TextView camera = parent.findViewById(R.id.tv_select_photo_popwindow_camera);
        TextView photo = parent.findViewById(R.id.tv_select_photo_popwindow_photo);
        final TextView cancel = parent.findViewById(R.id.tv_select_photo_popwindow_cancel);

        camera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                checkCameraPermission();
                // innerDismiss skips the cancel event because the user is going on to take a
                // photo; the permission check starts before the popup closes.
                innerDismiss();
            }
        });

        photo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                checkPhotoPermission();
                innerDismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        setBackgroundDrawable(mContext.getResources().getDrawable(
                android.R.color.transparent));
        setOutsideTouchable(true);
        // The same params object is captured by the dismiss listener below. The dimming applies as
        // soon as the popup is constructed, not when it is shown.
        final WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();
        params.alpha = 0.5f;
        ((Activity) mContext).getWindow().setAttributes(params);
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // Restores full opacity on every dismissal, whether it came from dismiss or from
                // innerDismiss.
                params.alpha = 1f;
                ((Activity) mContext).getWindow().setAttributes(params);

            }
        });

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Each full dismiss tells EventBus subscribers that the pick was cancelled.
        EventBus.getDefault().post("cancel_message_event");
    }

    public void innerDismiss() {
        super.dismiss();
    }

    // 检查相机权限，并且进行请求
    private void checkCameraPermission() {
        // The camera needs both permissions. Camera is requested first and storage only once
        // camera is held, and onGranted continues the chain.
        if (PermissionHelper.hasCameraPermissions(mContext) && PermissionHelper.hasStoragePermissions(mContext)) {
            PhotoUtil.goToCamera(mContext,REQUEST_CAPTURE);
        } else {
            if (!PermissionHelper.hasCameraPermissions(mContext)) { // 如果没有相机权限则进行请求
                PermissionHelper.requestCameraPermission(mContext, this);
            } else {
                PermissionHelper.requestStoragePermission(mContext, this);
            }

        }

    }

    // 直接进行图片选择，记得检查存储卡的权限
    private void checkPhotoPermission() {
        if (PermissionHelper.hasStoragePermissions(mContext)) {
            PhotoUtil.goToPhoto(mContext,REQUEST_PICK);
        } else {
            // The gallery uses its own listener, so its results never reach this class's
            // onGranted.
            PermissionHelper.requestStoragePermission(mContext, new PermissionRequestListener() {
                @Override
                public void onGranted(Activity activity, int requestCode) {
                    PhotoUtil.goToPhoto(mContext,REQUEST_PICK);
                }

                @Override
                public void onDenied(Activity activity, int requestCode) {
                    // Denial here shows a toast before posting the cancel event, whereas a denial
                    // in the camera flow only posts the event.
                    Toaster.showMsg(mContext, mContext.getString(R.string.permission_denied));
                    EventBus.getDefault().post("cancel_message_event");
                }

                @Override
                public void onAsked(Activity activity, int requestCode) {

                }
            });
        }
    }


    @Override
    public void onGranted(Activity activity, int requestCode) {
        // 3: storage permission granted, 4: camera permission granted
        if (requestCode == 3) {
            // Example: with both permissions missing, camera is requested first. onGranted with
            // code 4 finds storage missing and requests it. onGranted with code 3 then finds
            // camera held and opens it.
            if (PermissionHelper.hasCameraPermissions(mContext)) {
                PhotoUtil.goToCamera(mContext, REQUEST_CAPTURE);
            } else {
                PermissionHelper.requestCameraPermission(mContext, this);
            }

        } else if (requestCode == 4) {
            if (PermissionHelper.hasStoragePermissions(mContext)) {
                PhotoUtil.goToCamera(mContext, REQUEST_CAPTURE);
            } else {
                PermissionHelper.requestStoragePermission(mContext, this);

            }

        }

    }

    @Override
    public void onDenied(Activity activity, int requestCode) {
        // Any denial in the camera chain ends the flow by posting the cancel event, without a
        // message.
        EventBus.getDefault().post("cancel_message_event");
    }

    @Override
    public void onAsked(Activity activity, int requestCode) {
        //权限询问，不做处理
    }
}
