/*
 * Declares the device type for the IMediaDevice interface, with no members of its own.
 */
package com.youdao.xbksdk.sdk.media;

public class XBKMediaDevice implements IMediaDevice {
}
