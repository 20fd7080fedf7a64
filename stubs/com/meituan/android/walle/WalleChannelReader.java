// Stand-in for Walle (com.meituan.android.walle): reads the channel written into the APK Signing Block; no channel gives null.
package com.meituan.android.walle;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class WalleChannelReader {
    /** The id under which Walle stores its JSON payload in the APK Signing Block. */
    static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final String CHANNEL_KEY = "channel";
    private static final long APK_SIG_BLOCK_MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long APK_SIG_BLOCK_MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"
    private static final int EOCD_MIN_SIZE = 22;
    private static final int EOCD_SIGNATURE = 0x06054b50;

    private WalleChannelReader() {
    }

    /** The channel of the installed APK, or null when it carries none. */
    public static String getChannel(Context context) {
        return getChannel(context, null);
    }

    public static String getChannel(Context context, String defaultChannel) {
        String channel = get(context, CHANNEL_KEY);
        return channel == null ? defaultChannel : channel;
    }

    public static String get(Context context, String key) {
        Map<String, String> map = getChannelInfoMap(context);
        return map == null ? null : map.get(key);
    }

    public static Map<String, String> getChannelInfoMap(Context context) {
        File apk = apkFile(context);
        if (apk == null) {
            return null;
        }
        String json = readPayload(apk);
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            Map<String, String> map = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                map.put(k, object.getString(k));
            }
            return Collections.unmodifiableMap(map);
        } catch (Exception e) {
            return null;
        }
    }

    private static File apkFile(Context context) {
        if (context == null) {
            return null;
        }
        ApplicationInfo info = context.getApplicationInfo();
        if (info == null || info.sourceDir == null) {
            return null;
        }
        File file = new File(info.sourceDir);
        return file.isFile() ? file : null;
    }

    /** The Walle JSON payload of the APK, or null (no signing block or no Walle entry). */
    static String readPayload(File apk) {
        try (RandomAccessFile raf = new RandomAccessFile(apk, "r")) {
            long cdOffset = centralDirectoryOffset(raf);
            if (cdOffset < 32) {
                return null;
            }
            ByteBuffer footer = read(raf, cdOffset - 24, 24);
            long sizeInFooter = footer.getLong(0);
            if (footer.getLong(8) != APK_SIG_BLOCK_MAGIC_LO || footer.getLong(16) != APK_SIG_BLOCK_MAGIC_HI) {
                return null;
            }
            long blockStart = cdOffset - sizeInFooter - 8;
            if (sizeInFooter < 24 || blockStart < 0 || sizeInFooter > Integer.MAX_VALUE - 8) {
                return null;
            }
            ByteBuffer block = read(raf, blockStart, (int) (sizeInFooter + 8));
            if (block.getLong(0) != sizeInFooter) {
                return null;
            }
            // id-value pairs lie between the leading size and the footer
            int pos = 8;
            int end = block.capacity() - 24;
            while (pos + 12 <= end) {
                long pairLength = block.getLong(pos);
                if (pairLength < 4 || pos + 8 + pairLength > end) {
                    return null;
                }
                int id = block.getInt(pos + 8);
                if (id == CHANNEL_BLOCK_ID) {
                    byte[] value = new byte[(int) (pairLength - 4)];
                    block.position(pos + 12);
                    block.get(value);
                    return new String(value, StandardCharsets.UTF_8);
                }
                pos += 8 + (int) pairLength;
            }
            return null;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static long centralDirectoryOffset(RandomAccessFile raf) throws IOException {
        long length = raf.length();
        if (length < EOCD_MIN_SIZE) {
            return -1;
        }
        int maxComment = (int) Math.min(0xFFFF, length - EOCD_MIN_SIZE);
        ByteBuffer tail = read(raf, length - EOCD_MIN_SIZE - maxComment, EOCD_MIN_SIZE + maxComment);
        for (int i = tail.capacity() - EOCD_MIN_SIZE; i >= 0; i--) {
            if (tail.getInt(i) == EOCD_SIGNATURE
                    && (tail.getShort(i + 20) & 0xFFFF) == tail.capacity() - EOCD_MIN_SIZE - i) {
                return tail.getInt(i + 16) & 0xFFFFFFFFL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile raf, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        raf.seek(offset);
        raf.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
