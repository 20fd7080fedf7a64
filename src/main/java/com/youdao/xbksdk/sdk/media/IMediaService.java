/*
 * Hands out the media channel for a given MediaChannelType.
 */
package com.youdao.xbksdk.sdk.media;

/**
 *    desc   : 媒体功能模块
 */
public interface IMediaService {
  IMediaChannel getMediaChannel(MediaChannelType type);
}
