/*
 * Reports whether audio recording is possible. On one device brand at API level 23 or lower, it
 * checks by actually starting an AudioRecord session and reading its state. On all other devices,
 * it asks PermissionHelper whether RECORD_AUDIO is granted.
 */
package com.youdao.xbkcommon.utils;

import android.Manifest;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;

import com.youdao.support.permission.PermissionHelper;

/**
 * 对权限的请求做一些处理
 */

public class PermissionAdaptUtils {
    private Context mContext;

    public PermissionAdaptUtils(Context context) {
        this.mContext = context;
    }

    /**
     * 检测录音权限
     *
     * @return 是否有录音权限
     */
    public boolean checkAudioPermission() {
        try {
            // The brand is lower-cased before the comparison, so any casing of the name matches.
            if (Build.VERSION.SDK_INT <= 23 && Build.BRAND.toLowerCase().equals("oppo")) {
                int sampleRate = 44100;
                int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
                int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
                int bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
                // Uses 44.1 kHz stereo 16-bit PCM from the microphone, with the smallest buffer
                // the platform reports.
                AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,sampleRate, channelConfig, audioFormat, bufferSize);
                try {
                    audioRecord.startRecording();
                } catch (IllegalStateException ex) {
                    ex.printStackTrace();
                    return audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
                }
                finally {
                    // The return in finally replaces the one in catch, so the result is the
                    // recording state read before stop() and release(). If either of those throws,
                    // the outer catch returns false.
                    final boolean res = audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
                    audioRecord.stop();
                    audioRecord.release();
                    return res;
                }
            } else {
                String permission = Manifest.permission.RECORD_AUDIO;
                if (!PermissionHelper.checkPermissons(mContext, new String[]{permission})) {
                    return false;
                }
                return true;
            }

        } catch (Exception e) {
            // Any exception, including a failure to create the recorder, ends in false.
            e.printStackTrace();
        }

        return false;
    }
}
