/*
 * Describes one stream being added or removed, and converts ids to and from the MEDIA_PREFIX form.
 */
package com.youdao.xbksdk.sdk.media;

import com.youdao.xbksdk.sdk.XBKSodaEnv;

/**
 *    desc   : 音视频流信息
 */
public class MediaStream {
  private String streamId;
  private MediaStreamType streamType;
  private MediaStreamAction streamAction;

  public MediaStream(String streamId, String streamTypeVal, MediaStreamAction streamAction) {
    this(streamId, MediaStreamType.getByValue(streamTypeVal), streamAction);
  }

  public MediaStream(String streamId, MediaStreamType streamType, MediaStreamAction streamAction) {
    this.streamId = streamId;
    this.streamType = streamType;
    this.streamAction = streamAction;
  }

  public String getUserId() {
    // Removes every occurrence of the prefix, so uclass.live.42 gives 42.
    return streamId.replace(XBKSodaEnv.MEDIA_PREFIX, "");
  }

  public String getStreamId() {
    // Adds the prefix only when it is missing, so 42 and uclass.live.42 both give uclass.live.42.
    return streamId.startsWith(XBKSodaEnv.MEDIA_PREFIX) ? streamId : XBKSodaEnv.MEDIA_PREFIX + streamId;
  }

  public MediaStreamType getStreamType() {
    return streamType;
  }

  public MediaStreamAction getStreamAction() {
    return streamAction;
  }
}
