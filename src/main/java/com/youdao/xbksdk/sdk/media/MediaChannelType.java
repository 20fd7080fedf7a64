/*
 * The three kinds of media channel that IMediaService.getMediaChannel accepts.
 */
package com.youdao.xbksdk.sdk.media;

public enum MediaChannelType {
  Live,
  Group,
  Realtime,
}
