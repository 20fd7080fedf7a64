/*
 * One mutable singleton holds the device and app parameters; callers set them through the setters
 * and toString reads them. Because the result starts with '&', it is appended to a URL that
 * already has a query. Values go through EncryptUtil.URLEncode in a fixed key order.
 */
package com.youdao.ydaccount.internet;

import com.youdao.ydaccount.utils.EncryptUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Device and app parameters appended to every account-server URL. toString() gives them as a query
 * fragment, "&keyfrom=…&version=…", leaving out the ones not set; an empty string when none is.
 * LoginConsts builds its URLs at class load, so set these (YDLoginManager.setCommonInfo) before.
 */
public class CommonInfo {
    /**
     * Created eagerly, so every caller reads and writes the same fields.
     */
    private static final CommonInfo INSTANCE = new CommonInfo();

    private String version;
    private String keyfrom;
    private String model;
    private String mid;
    private String imei;
    private String vendor;
    private String screen;
    private String abtest;

    public static CommonInfo getInstance() {
        return INSTANCE;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getKeyfrom() {
        return keyfrom;
    }

    public void setKeyfrom(String keyfrom) {
        this.keyfrom = keyfrom;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public void setAbtest(String abtest) {
        this.abtest = abtest;
    }

    @Override
    public String toString() {
        // LinkedHashMap keeps insertion order, so the keys always appear in this sequence, keyfrom
        // first.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("keyfrom", keyfrom);
        params.put("version", version);
        params.put("model", model);
        params.put("mid", mid);
        params.put("imei", imei);
        params.put("vendor", vendor);
        params.put("screen", screen);
        params.put("abtest", abtest);
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null and empty values are both left out. Example: with only keyfrom and version set,
            // the result is "&keyfrom=" plus the encoded keyfrom, then "&version=" plus the
            // encoded version.
            if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                builder.append('&').append(entry.getKey()).append('=').append(EncryptUtil.URLEncode(entry.getValue()));
            }
        }
        return builder.toString();
    }
}
