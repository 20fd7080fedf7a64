/*
 * Runs the in-app upgrade: it builds the upgrade dialog, downloads the APK to a fixed path once
 * the user confirms, then checks its signers and hands it to the system installer. One lazily
 * created shared instance keeps the activity, download URL and progress dialog between these
 * steps, so getUpgradeDialog must run before startDownload. Download callbacks update the progress
 * dialog and, when the download finishes, post installApk to the main handler.
 */
package com.youdao.xbkhome.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.youdao.xbkHome.R;
import com.youdao.xbkcommon.XbkStatic;
import com.youdao.xbkcommon.handler.HandlerWrap;
import com.youdao.xbkcommon.network.XbkNetworkManager;
import com.youdao.xbkcommon.network.download.DownloadInfo;
import com.youdao.xbkcommon.network.download.DownloadListener;
import com.youdao.xbkcommon.utils.AppTools;
import com.youdao.xbkcommon.utils.ComUtils;
import com.youdao.xbkhome.view.dialog.CheckDialog;
import com.youdao.xbkhome.view.dialog.ProgressDialog;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;

public class CommonUtils {
    /**
     * Created on the first getInstance call; the constructor is public, so other instances with
     * their own state can also exist.
     */
    static CommonUtils instance;
    private ProgressDialog progressDialog;
    private Activity activity;
    private String download;

    public CommonUtils () {
    }

    public static CommonUtils getInstance () {
        if (instance == null) {
            instance = new CommonUtils();
        }
        return instance;
    }

    /**
     * Stores the activity and URL for the later download and install. The dialog can be closed
     * only when closable is true.
     */
    public CheckDialog getUpgradeDialog (Activity activity, String releaseNotes, boolean closable, String download) {
        this.activity = activity;
        this.download = download;
        return new CheckDialog(activity, 4)
                .setTitleText(AppTools.GetApp().getString(R.string.update_tile))
                .setContentText(ComUtils.getStr(R.string.update_content, releaseNotes, XbkStatic.Pre_Version))
                .setClosable(closable)
                .setConfirmClickListener(new CheckDialog.OnClickListener () {
                    @Override
                    public void onClick () {
                        // Each confirm creates a new progress dialog, which replaces the one the
                        // listener updates.
                        progressDialog = new ProgressDialog(activity);
                        progressDialog.show();
                        startDownload();
                    }
                });
    }
    public ProgressDialog getProgressDialog () {
        return progressDialog;
    }

    public void startDownload () {
        File file;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            file = new File(activity.getFilesDir() + XbkStatic.UPGRADE_PARTH);
        } else {
            file = new File(Environment.getExternalStorageDirectory() + XbkStatic.UPGRADE_PARTH);
        }
        // A failure to create the file is only logged, and the download still starts.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The shared downloadListener receives this task's callbacks.
        XbkNetworkManager.getInstance(AppTools.GetApp()).addDownloadTask(download, file, downloadListener).download(download);
    }

    /**
     * Rebuilds the same path startDownload chose, so both must agree on the SDK check and
     * UPGRADE_PARTH.
     */
    private void installApk () {
        String apkPath;
        File file;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            apkPath = activity.getFilesDir() + XbkStatic.UPGRADE_PARTH;
            file = new File(apkPath);
        } else {
            apkPath = Environment.getExternalStorageDirectory() + XbkStatic.UPGRADE_PARTH;
            file = new File(apkPath);
        }
        // A missing file ends quietly, and the progress dialog stays shown.
        if (!file.exists()) {
            return;
        }
        // An APK whose signers differ from the installed app's is deleted and reported as a
        // download failure, and it is never handed to the installer.
        if (!hasSameSigner(apkPath)) {
            file.delete();
            if (progressDialog != null) {
                progressDialog.setContentText(AppTools.GetApp().getResources().getString(R.string.download_fail), true);
            }
            return;
        }
        //通过Intent安装APK文件
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority is the package name plus ".fileprovider", which must match a
            // FileProvider declared for this app.
            Uri contentUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            try {
                Runtime.getRuntime().exec("chmod 777 " + apkPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        // The dialog is closed only now, right before the installer opens.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        activity.startActivity(intent);
    }

    /**
     * Compares signer sets, so order and duplicates don't matter: archive {A} against installed
     * {A} is true, {A,B} against {A} is false. An unreadable archive, no signers on either side,
     * or a missing installed package gives false.
     */
    private boolean hasSameSigner (String apkPath) {
        PackageManager pm = activity.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    private DownloadListener downloadListener = new DownloadListener () {
        @Override
        public void onCancel (DownloadInfo downloadInfo) {
        }

        @Override
        public void onFinished (final DownloadInfo downloadInfo) {
            // Posted to the main handler because installApk changes the dialog and starts an
            // activity.
            HandlerWrap.main().getHandler().post(new Runnable () {
                @Override
                public void run () {
                    installApk();
                }
            });
        }

        @Override
        public void onFailed (DownloadInfo downloadInfo, String s) {
            // Shows the same failure text that installApk uses for a rejected APK.
            progressDialog.setContentText(AppTools.GetApp().getResources().getString(R.string.download_fail), true);
        }

        @Override
        public void onPause (DownloadInfo downloadInfo) {
        }

        @Override
        public void onProgress (final DownloadInfo downloadInfo, final int i) {
            // The progress value i goes to both the bar and the percent label, together with the
            // downloaded and total lengths.
            HandlerWrap.main().getHandler().post(new Runnable () {
                @Override
                public void run () {
                    progressDialog.setContentText(AppTools.GetApp().getResources().getString(R.string.download_ing), false);
                    progressDialog.setProgressBar(i);
                    progressDialog.setPercent(i);
                    progressDialog.setMemory(downloadInfo.getDownloadLength(), downloadInfo.getTotalLength());
                }
            });
        }
    };
}
