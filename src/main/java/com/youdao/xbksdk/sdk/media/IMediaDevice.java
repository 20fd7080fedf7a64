/*
 * An empty interface that declares no methods.
 */
package com.youdao.xbksdk.sdk.media;

public interface IMediaDevice {
}
