/*
 * Wraps the engine's live channel, like the group channel but without any group step. join() waits
 * only for the main session to report Joined and then initializes the channel once. Engine stream
 * and status events feed RxJava subjects, stream events with full replay. Publishing is reachable
 * only inside this class. exit() resets the joined flag, so a later join() initializes the channel
 * again.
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

/**
 * 直播通道
 */
public class XBKLiveChannel implements IMediaChannel, IMediaChannelListener {
	private static final String TAG = "XBKLiveChannel";
	private MediaChannel mMediaChannel;
	private MediaChannelCallback mMediaCallback;
	/**
	 * Set true only when Initialize returns 0, and reset to false in exit().
	 */
	private boolean hasJoinedChannel;
	private String mUserId;
	private CompositeDisposable disposable = new CompositeDisposable();
	private PublishSubject<VideoStatus> mVideoState = PublishSubject.create();
	private PublishSubject<AudioStatus> mAudioState = PublishSubject.create();
	/**
	 * Replays every stream event since construction to each new subscriber.
	 */
	private ReplaySubject<MediaStream> mMediaStream = ReplaySubject.create();

	XBKLiveChannel(String userId) {
		mMediaCallback = new MediaChannelCallback(new WeakReference<>((IMediaChannelListener) this));
		mUserId = userId;
		mMediaChannel = RtcEngine.SDK().MediaService().LiveChannel();
	}

	@Override
	public void startRender(String streamId, SurfaceView view) {
		// The local user's own id starts the camera preview; other ids are prefixed when needed
		// and rendered from the channel.
		if (streamId.equals(mUserId)) {
			RtcEngine.SDK().MediaService().Device().StartPreview(view);
		} else {
			String id = !streamId.startsWith(XBKSodaEnv.MEDIA_PREFIX) ? XBKSodaEnv.MEDIA_PREFIX + streamId : streamId;
			mMediaChannel.StartRender(id, view);
		}
	}

	@Override
	public void stopRender(String streamId) {
		if (streamId.equals(mUserId)) {
			RtcEngine.SDK().MediaService().Device().StopPreview();
		} else {
			String id = !streamId.startsWith(XBKSodaEnv.MEDIA_PREFIX) ? XBKSodaEnv.MEDIA_PREFIX + streamId : streamId;
			mMediaChannel.StopRender(id);
		}
	}

	@Override
	public void startPlayout(String streamId) {
		String id = !streamId.startsWith(XBKSodaEnv.MEDIA_PREFIX) ? XBKSodaEnv.MEDIA_PREFIX + streamId : streamId;
		mMediaChannel.StartPlayout(id);
	}

	@Override
	public void stopPlayout(String streamId) {
		String id = !streamId.startsWith(XBKSodaEnv.MEDIA_PREFIX) ? XBKSodaEnv.MEDIA_PREFIX + streamId : streamId;
		mMediaChannel.StopPlayout(id);
	}

	@Override
	public Observable<Boolean> join(MediaSetting setting) {
		setting.getAsBoolean("audio");
		setting.getAsBoolean("video");
		// Each Joined emission of the main session maps to true at once if the channel is already
		// initialized. Otherwise it terminates and initializes the channel, with an engine result
		// of 0 meaning success.
		return MediaEventCenter.Instance().getSessionState()
			.filter(value -> value == SessionState.Joined)
			.map(value -> {
				if (hasJoinedChannel) {
					return true;
				}
				mMediaChannel.Terminate();
				hasJoinedChannel = mMediaChannel.Initialize(setting.getAsSettings(), mMediaCallback) == 0;
				return hasJoinedChannel;
			})
			.map(value -> {
				// Logs success or failure and passes the value through unchanged.
				Log.i(TAG, "初始化视频会话" + (value? "成功" : "失败"));
				return value;
			});
	}

	/**
	 * Pushes the local event before the engine call; only publishing can return false, for a
	 * nonzero engine result.
	 */
	private boolean publishAudio(boolean publish) {
		Log.i(TAG, "推送音频流: " + publish);
		if (publish) {
			mMediaStream.onNext(new MediaStream(mUserId, MediaStreamType.AudioStream, MediaStreamAction.Add));
			return mMediaChannel.PublishAudio(AudioSource.MicrophoneSource) == 0;
		} else {
			mMediaStream.onNext(new MediaStream(mUserId, MediaStreamType.AudioStream, MediaStreamAction.Del));
			mMediaChannel.UnPublishAudio();
			return true;
		}
	}

	private boolean publishVideo(boolean publish) {
		if (publish) {
			Log.i(TAG, "开始推送视频流");
			mMediaStream.onNext(new MediaStream(mUserId, MediaStreamType.VideoStream, MediaStreamAction.Add));
			return mMediaChannel.PublishVideo(VideoSource.CameraSource) == 0;
		} else {
			mMediaStream.onNext(new MediaStream(mUserId, MediaStreamType.VideoStream, MediaStreamAction.Del));
			mMediaChannel.UnPublishVideo();
			Log.i(TAG, "停止推送视频流");
			return true;
		}
	}

	@Override
	public void reConfigVideo(int width, int height) {
	}

	@Override
	public Observable<MediaStream> getMediaStream() {
		return mMediaStream;
	}

	@Override
	public Observable<MediaStream> getMediaStream(String userId) {
		// create(1) is just a capacity hint, so every matched past event is still replayed.
		ReplaySubject<MediaStream> subject = ReplaySubject.create(1);

		Disposable disposable = getMediaStream()
			.filter(mediaStream -> userId.equals(mediaStream.getUserId()))
			.subscribe(subject::onNext);
		this.disposable.add(disposable);

		return subject;
	}

	@Override
	public Observable<MediaStream> getMediaStream(String userId, MediaStreamType[] mediaStreamType) {
		// Keeps events whose user matches and whose type is in the given array.
		List<MediaStreamType> types = Arrays.asList(mediaStreamType);
		ReplaySubject<MediaStream> subject = ReplaySubject.create(1);
		Disposable disposable = getMediaStream()
			.filter(mediaStream -> userId.equals(mediaStream.getUserId()) && types.contains(mediaStream.getStreamType()))
			.subscribe(subject::onNext);
		this.disposable.add(disposable);

		return subject;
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
		return null;
	}

	@Override
	public void exit() {
		// Unpublishes video, terminates the channel, clears the joined flag, then disposes the
		// per-user subscriptions and drops the callback.
		mMediaChannel.UnPublishVideo();
		mMediaChannel.Terminate();
		hasJoinedChannel = false;
		disposable.dispose();
		mMediaCallback = null;
	}

	@Override
	public void OnMediaStreamChanged(MediaStream mediaStream) {
		Log.i(TAG, "OnMediaStreamChanged: "+mediaStream);
		// Engine stream events share the replayed subject with local publish events.
		mMediaStream.onNext(mediaStream);
	}

	@Override
	public void OnAudioStatusChanged(AudioStatus audioStatus) {
		Log.i(TAG, "OnAudioStatusChanged: "+audioStatus);
		mAudioState.onNext(audioStatus);
	}

	@Override
	public void OnVideoStatusChanged(VideoStatus videoStatus) {
		Log.i(TAG, "OnVideoStatusChanged: "+videoStatus);
		mVideoState.onNext(videoStatus);
	}

	@Override
	public void OnAudioVolumeChanged(AudioVolume volume) {

	}
}
