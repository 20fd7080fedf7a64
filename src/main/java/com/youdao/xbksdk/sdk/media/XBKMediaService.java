/*
 * Owns the live, group and realtime channels for one user and room, and orders engine setup and
 * teardown. initialize() restarts the engine's media service with MediaEventCenter as its event
 * sink, then rejoins the room session whose Joined state the channels' join observables wait for.
 * terminate() exits every channel before leaving the session and terminating the service.
 */
package com.youdao.xbksdk.sdk.media;

import android.content.Context;

import com.youdao.blitz.RtcEngine;
import com.youdao.blitz.Settings;

public class XBKMediaService implements IMediaService {
	private static final String TAG = "XBKMediaService";
	private IMediaChannel mLiveChannel;
	private IMediaChannel mRealtimeChannel;
	private IMediaChannel mGroupChannel;
	private String mRoomId;
	private String mUserId;
	private Context mContext;
	/**
	 * All three channels are built here, and each fetches its engine channel object at
	 * construction.
	 */
	public XBKMediaService(String userId, String roomId, Context context) {
		mUserId = userId;
		mRoomId = roomId;
		mContext = context;
		mLiveChannel = new XBKLiveChannel(userId);
		mGroupChannel = new XBKGroupChannel(userId);
		mRealtimeChannel = new XBKRealtimeChannel(userId);
	}

	public int initialize(Settings settings) {
		// Terminates first so that a repeated call starts afresh. A nonzero Initialize result is
		// returned without joining, and otherwise the JoinSession result is returned.
		RtcEngine.SDK().MediaService().Terminate();
		int result = RtcEngine.SDK().MediaService().Initialize(settings, MediaEventCenter.Instance(), mContext, null);
		if (result != 0){
			return result;
		}
		RtcEngine.SDK().MediaService().LeaveSession();
		return RtcEngine.SDK().MediaService().JoinSession(mRoomId, new Settings());
	}

	/**
	 * Channels exit first, then the session is left, then the service is terminated.
	 */
	public void terminate() {
		mLiveChannel.exit();
		mGroupChannel.exit();
		mRealtimeChannel.exit();
		RtcEngine.SDK().MediaService().LeaveSession();
		RtcEngine.SDK().MediaService().Terminate();
	}

	@Override
	public IMediaChannel getMediaChannel(MediaChannelType type) {
		// Any other type, null included, gets the realtime channel.
		if (type == MediaChannelType.Live) {
			return mLiveChannel;
		} else if (type == MediaChannelType.Group) {
			return mGroupChannel;
		} else {
			return mRealtimeChannel;
		}
	}
}
