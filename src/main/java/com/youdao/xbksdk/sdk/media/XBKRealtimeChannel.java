/*
 * Wraps the engine's realtime media channel for one local user and turns its callbacks into RxJava
 * streams. join waits for the session to report Joined, then initializes the channel again. Render
 * calls send the local user to the device preview and other users through the prefixed media id.
 * Engine events arrive through MediaChannelCallback, which calls the IMediaChannelListener methods
 * here, and these push into the subjects that the getters return. exit tears the channel down, and
 * join recreates it when it is null.
 */
package com.youdao.xbksdk.sdk.media;

import android.util.Log;
import android.view.SurfaceView;

import com.youdao.blitz.AudioSource;
import com.youdao.blitz.MediaChannel;
import com.youdao.blitz.RtcEngine;
import com.youdao.blitz.VideoSource;
import com.youdao.xbksdk.sdk.XBKSodaEnv;
import com.youdao.xbksdk.sdk.media.callback.IMediaChannelListener;
import com.youdao.xbksdk.sdk.media.callback.MediaChannelCallback;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.ReplaySubject;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

public class XBKRealtimeChannel implements IMediaChannel, IMediaChannelListener {
    private static final String TAG = "XBKRealtimeChannel";

    /**
     * Set to null by exit and recreated inside join.
     */
    private MediaChannel mMediaChannel;
    private com.youdao.blitz.IMediaService mMediaService;
    /**
     * Holds this object weakly, so the engine-side listener does not keep the channel reachable;
     * exit drops it and join builds a new one.
     */
    private MediaChannelCallback mMediaCallback = new MediaChannelCallback(new WeakReference<>(this));

    /**
     * Collects the per-user filter subscriptions made by the getMediaStream overloads; exit
     * disposes them together.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Unbounded replay: a late subscriber first receives every stream Add and Del event since
     * creation. These include local ones from publishAudio and publishVideo and remote ones from
     * the engine.
     */
    private ReplaySubject<MediaStream> mMediaStream = ReplaySubject.create();
    /**
     * Publish subjects replay nothing, so subscribers see only status and volume events sent after
     * they subscribe.
     */
    private PublishSubject<VideoStatus> mVideoState = PublishSubject.create();
    private PublishSubject<AudioStatus> mAudioState = PublishSubject.create();
    private PublishSubject<AudioVolume> mAudioVolume = PublishSubject.create();

    private String mUserId;

    /**
     * The local user id decides, in startRender and stopRender, whether a call targets the device
     * preview or a remote user's stream.
     */
    XBKRealtimeChannel(String userId) {
        mUserId = userId;
        mMediaChannel = RtcEngine.SDK().MediaService().RealtimeChannel();
        mMediaService = RtcEngine.SDK().MediaService();
    }

    @Override
    public void startRender(String userId, SurfaceView renderView) {
        // The local id is compared before any prefixing, so it only matches when given in the same
        // form as mUserId; any other id is treated as a remote user.
        if (userId.equals(mUserId)) {
            RtcEngine.SDK().MediaService().Device().StartPreview(renderView);
        } else {
            // Ids are prefixed with MEDIA_PREFIX unless they already start with it, so passing an
            // already prefixed id does not double the prefix.
            String newUserId = userId.startsWith(XBKSodaEnv.MEDIA_PREFIX) ? userId : XBKSodaEnv.MEDIA_PREFIX + userId;
            mMediaChannel.StartRender(newUserId, renderView);
        }
    }

    @Override
    public void stopRender(String userId) {
        if (userId.equals(mUserId)) {
            RtcEngine.SDK().MediaService().Device().StopPreview();
        } else {
            String newUserId = userId.startsWith(XBKSodaEnv.MEDIA_PREFIX) ? userId : XBKSodaEnv.MEDIA_PREFIX + userId;
            mMediaChannel.StopRender(newUserId);
        }
    }

    @Override
    public void startPlayout(String userId) {
        // Playout has no local branch: every id, including the local one, goes to the channel with
        // the prefix.
        String newUserId = userId.startsWith(XBKSodaEnv.MEDIA_PREFIX) ? userId : XBKSodaEnv.MEDIA_PREFIX + userId;
        mMediaChannel.StartPlayout(newUserId);
    }

    @Override
    public void stopPlayout(String userId) {
        String newUserId = userId.startsWith(XBKSodaEnv.MEDIA_PREFIX) ? userId : XBKSodaEnv.MEDIA_PREFIX + userId;
        mMediaChannel.StopPlayout(newUserId);
    }

    @Override
    public Observable<Boolean> join(MediaSetting mediaSetting) {
        // The returned Observable emits only for Joined session states from MediaEventCenter, once
        // for each such state.
        return MediaEventCenter.Instance().getSessionState()
                .filter(mediaState -> mediaState == SessionState.Joined)
                .map(state -> {
                    Log.d(TAG, "join() called with: hasJoinedChannel = [" + hasJoinedChannel + "]");
                    // A repeated Joined state reports success without initializing again.
                    if (hasJoinedChannel) return true;
                    if (mMediaChannel == null) {
                        mMediaChannel = RtcEngine.SDK().MediaService().RealtimeChannel();
                        mMediaCallback = new MediaChannelCallback(new WeakReference<>(this));
                    }
                    // Terminate runs before Initialize so a channel left from an earlier session
                    // is reset. Initialize returns 0 on success, and that result is stored in
                    // hasJoinedChannel, so a failed attempt is retried on the next Joined state.
                    mMediaChannel.Terminate();
                    boolean initialize = mMediaChannel.Initialize(mediaSetting.getAsSettings(), mMediaCallback) == 0;
                    hasJoinedChannel = initialize;
                    return initialize;
                })
                .map(aBoolean -> {
                    Log.i(TAG, "初始化视频会话" + (aBoolean ? "成功" : "失败"));
                    return aBoolean;
                });
    }

    /**
     * Emits the local Add or Del stream event before calling the engine, so subscribers see it
     * even when PublishAudio fails. The method returns the engine's success only when publishing,
     * and always true when unpublishing.
     */
    public boolean publishAudio(boolean switchVal){
        Log.i(TAG, "推送音频流: " + switchVal);
        boolean result=true;
        if (switchVal) {
            mMediaStream.onNext(new MediaStream(mUserId, MediaStreamType.AudioStream, MediaStreamAction.Add));
            result=mMediaChannel.PublishAudio(AudioSource.MicrophoneSource) == 0;
        } else {
            mMediaStream.onNext(new MediaStream(mUserId, MediaStreamType.AudioStream, MediaStreamAction.Del));
            mMediaChannel.UnPublishAudio();
        }
        return result;
    }

    /**
     * Same order and return rule as publishAudio, with the camera as source.
     */
    public boolean publishVideo(boolean switchVal){
        boolean result=true;
        if (switchVal) {
            Log.i(TAG, "开始推送视频流");
            mMediaStream.onNext(new MediaStream(mUserId, MediaStreamType.VideoStream, MediaStreamAction.Add));
            result=mMediaChannel.PublishVideo(VideoSource.CameraSource) == 0;
        } else {
            mMediaStream.onNext(new MediaStream(mUserId, MediaStreamType.VideoStream, MediaStreamAction.Del));
            mMediaChannel.UnPublishVideo();
            Log.i(TAG, "停止推送视频流");
        }
        return result;
    }

    @Override
    public Observable<MediaStream> getMediaStream() {
        return mMediaStream;
    }

    @Override
    public Observable<MediaStream> getMediaStream(String userId) {
        // Size-one replay: the inner subscription pulls all past matching events from the full
        // history at once, but a subscriber that arrives later gets only the latest of them.
        ReplaySubject<MediaStream> result = ReplaySubject.create(1);
        Disposable subscribe = getMediaStream()
                .filter(mediaStream -> userId.equals(mediaStream.getUserId()))
                .subscribe(result::onNext);
        disposable.add(subscribe);
        return result;
    }

    @Override
    public Observable<MediaStream> getMediaStream(String userId, MediaStreamType[] streamTypes) {
        // An event matches when the user id is equal and its stream type is one of the given
        // types; an empty array matches nothing.
        List<MediaStreamType> types = Arrays.asList(streamTypes);
        ReplaySubject<MediaStream> result = ReplaySubject.create(1);
        Disposable subscribe = getMediaStream()
                .filter(mediaStream -> userId.equals(mediaStream.getUserId())
                        && types.contains(mediaStream.getStreamType()))
                .subscribe(result::onNext);
        disposable.add(subscribe);
        return result;
    }

    @Override
    public Observable<VideoStatus> getVideoState(String userId) {
        return mVideoState;
    }

    @Override
    public Observable<AudioStatus> getAudioState(String userId) {
        return mAudioState;
    }

    @Override
    public Observable<AudioVolume> getAudioVolume(String userId) {
        // Negative levels are dropped, so subscribers only see levels of zero and above.
        return mAudioVolume.filter(v -> v.level >= 0);
    }

    @Override
    public void exit() {
        // Order matters: terminate the engine channel first, then drop the subscriptions. Any
        // channel method called after this, before joining again, throws a NullPointerException.
        mMediaChannel.Terminate();
        hasJoinedChannel = false;
        disposable.dispose();
        mMediaCallback = null;
        mMediaChannel = null;
    }

    @Override
    public void reConfigVideo(int width, int height) {
        // Only width and height are set, both as strings, e.g. 1280 and 720 become "1280" and
        // "720".
        MediaSetting setting = new MediaSetting();
        setting.set("width", ""+width);
        setting.set("height", ""+height);
        mMediaChannel.ReConfigVideo(setting.getAsSettings());
    }

    @Override
    public void OnMediaStreamChanged(MediaStream mediaStream) {
        Log.i(TAG, "OnMediaStreamChanged: " + mediaStream);
        mMediaStream.onNext(mediaStream);
    }

    @Override
    public void OnAudioStatusChanged(AudioStatus audioStatus) {
        Log.i(TAG, "OnAudioStatusChanged: " + audioStatus);
        mAudioState.onNext(audioStatus);
    }

    @Override
    public void OnVideoStatusChanged(VideoStatus videoStatus) {
        Log.i(TAG, "OnVideoStatusChanged: " + videoStatus);
        mVideoState.onNext(videoStatus);
    }

    @Override
    public void OnAudioVolumeChanged(AudioVolume audioVolume) {
        mAudioVolume.onNext(audioVolume);
    }

    /**
     * Read and written inside the join pipeline and reset by exit; true only after Initialize
     * returned 0.
     */
    private boolean hasJoinedChannel;
}
