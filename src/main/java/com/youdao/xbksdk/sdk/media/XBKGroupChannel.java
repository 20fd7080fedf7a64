/*
 * Wraps the engine's group media channel. Joining waits for the main session to report Joined,
 * leaves any earlier group, joins the group named by the "group" setting, and initializes the
 * channel only after that group's session reports Joined. Engine events come back through the
 * IMediaChannelListener methods and are pushed into RxJava subjects: stream events are replayed to
 * late subscribers, while status and volume events reach only current subscribers. Rendering sends
 * the local user to the device preview and other ids to prefixed stream ids. exit() tears the
 * channel down and disposes the per-user stream subscriptions.
 */
package com.youdao.xbksdk.sdk.media;

import android.util.Log;
import android.view.SurfaceView;

import com.youdao.blitz.AudioSource;
import com.youdao.blitz.MediaChannel;
import com.youdao.blitz.RtcEngine;
import com.youdao.blitz.Settings;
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
 * 小组通道
 */
public class XBKGroupChannel implements IMediaChannel, IMediaChannelListener {
	private static final String TAG = "XBKGroupChannel";
	private MediaChannel mMediaChannel;
	private MediaChannelCallback mMediaCallback;
	private com.youdao.blitz.IMediaService mMediaService;
	/**
	 * Once true, later group Joined events return true at once, without terminating and
	 * re-initializing the channel.
	 */
	private boolean hasJoinedChannel;
	private String mUserId;
	/**
	 * Holds the subscriptions made by the filtered getMediaStream overloads; exit() disposes them
	 * together.
	 */
	private CompositeDisposable disposable = new CompositeDisposable();
	/**
	 * Unbounded replay, so every subscriber gets all stream add and delete events since
	 * construction, including the local publish events.
	 */
	private ReplaySubject<MediaStream> mMediaStream = ReplaySubject.create();
	private PublishSubject<VideoStatus> mVideoState = PublishSubject.create();
	private PublishSubject<AudioStatus> mAudioState = PublishSubject.create();
	private PublishSubject<AudioVolume> mAudioVolume = PublishSubject.create();

	XBKGroupChannel(final String userId) {
		// The callback reaches this channel only through a WeakReference, so the callback alone
		// does not keep the channel reachable.
		mMediaCallback = new MediaChannelCallback(new WeakReference<>((IMediaChannelListener) this));
		mUserId = userId;
		mMediaChannel = RtcEngine.SDK().MediaService().GroupChannel();
		mMediaService = RtcEngine.SDK().MediaService();
	}

	@Override
	public void startRender(String streamId, SurfaceView view) {
		// The local user's own id renders the camera preview through the device, not a remote
		// stream.
		if (streamId.equals(mUserId)) {
			RtcEngine.SDK().MediaService().Device().StartPreview(view);
		} else {
			// Adds the prefix only when it is missing, so "abc" becomes MEDIA_PREFIX + "abc" and
			// an already prefixed id passes unchanged.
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
		// Playout has no local-user branch; every id gets the same prefix normalisation.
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
		String groupId = setting.getAsString("group");
		// Fails synchronously, before any subscription, when the setting has no group or an empty
		// one.
		if (groupId == null || groupId.isEmpty()){
			throw new RuntimeException("cannot get group id from media setting");
		}
		// Each Joined emission of the session leaves and rejoins the group. A JoinGroup result of
		// 0 counts as success, and any other result emits a single false. switchMap drops the
		// group-state subscription from an earlier emission when a new one starts.
		return MediaEventCenter.Instance().getSessionState()
			.filter(value -> value == SessionState.Joined)
			.map(value -> {
				Settings settings = new Settings();
				settings.add("role", "pusher");
				// Clears any group membership left from an earlier Joined emission before joining
				// again.
				mMediaService.LeaveGroup();
				Log.i(TAG, "加入小组通道: " + groupId);
				return mMediaService.JoinGroup(groupId, settings) == 0;
			})
			.switchMap(value -> value ? joinGroup(groupId, setting) : Observable.just(false));
	}

	private Observable<Boolean> joinGroup(String groupId, MediaSetting setting) {
		// Emits only once the named group's own session reports Joined. Terminate runs before
		// Initialize so the channel starts afresh, and an Initialize result of 0 is stored as
		// success.
		return MediaEventCenter.Instance().getGroupSessionState(groupId)
			.filter(value -> value.getStatus() == GroupSessionStatus.Joined)
			.map(value -> {
				if (hasJoinedChannel) {
					return true;
				}
				mMediaChannel.Terminate();
				Log.i(TAG, "初始化小组通道");
				hasJoinedChannel = mMediaChannel.Initialize(setting.getAsSettings(), mMediaCallback) == 0;
				return hasJoinedChannel;
			})
			.map(value -> value);
	}

	/**
	 * Emits the local Add or Del event before calling the engine, so subscribers see it even when
	 * PublishAudio fails. Publishing returns true only for an engine result of 0; unpublishing
	 * always returns true.
	 */
	public boolean publishAudio(boolean publish) {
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

	/**
	 * Same pattern as publishAudio, but for the camera video stream.
	 */
	public boolean publishVideo(boolean publish) {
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
		// create(1) only sets the initial buffer capacity; the subject still replays every matched
		// event to each of its subscribers.
		ReplaySubject<MediaStream> subject = ReplaySubject.create(1);

		// Subscribing to the replaying source delivers that user's past events at once, then later
		// ones, until exit() disposes the subscription.
		Disposable disposable = getMediaStream()
			.filter(mediaStream -> userId.equals(mediaStream.getUserId()))
			.subscribe(subject::onNext);
		this.disposable.add(disposable);

		return subject;
	}

	@Override
	public Observable<MediaStream> getMediaStream(String userId, MediaStreamType[] mediaStreamType) {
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
		// Filters on level alone and drops negative samples; the userId argument takes no part.
		return mAudioVolume.filter(audioVolume -> audioVolume.level >= 0);
	}

	@Override
	public void exit() {
		// Order: unpublish the microphone, terminate the channel, dispose the subscriptions, then
		// drop the callback. Disposables added to the composite after this are disposed as soon as
		// they are added.
		mMediaChannel.UnPublishAudio();
		mMediaChannel.Terminate();
		disposable.dispose();
		mMediaCallback = null;
	}

	@Override
	public void OnMediaStreamChanged(MediaStream mediaStream) {
		Log.i(TAG, "OnMediaStreamChanged: "+mediaStream);
		// Engine stream changes share one subject with the local publish events.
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
		// Unlike the other callbacks this one does not log; getAudioVolume does the filtering.
		mAudioVolume.onNext(volume);
	}
 }
