// Stand-in for the maker's JS bridge library (com.youdao.jssdk), which no registry serves: a
// data type of the bridge's calls.
package com.youdao.jssdk.model;

public class ProductInfo {
    private boolean debug;
    private String version;
    private String vendor;
    private String screen;
    private String abtest;
    private String mid;
    private String model;
    private String keyfrom;
    private String imei;
    private String productName;
    private boolean lastVersion;
    private String downloadUrl;

    public boolean isDebug() { return debug; }
    public void setDebug(boolean debug) { this.debug = debug; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public String getVendor() { return vendor; }
    public void setVendor(String vendor) { this.vendor = vendor; }
    public String getScreen() { return screen; }
    public void setScreen(String screen) { this.screen = screen; }
    public String getAbtest() { return abtest; }
    public void setAbtest(String abtest) { this.abtest = abtest; }
    public String getMid() { return mid; }
    public void setMid(String mid) { this.mid = mid; }
    public String getModel() { return model; }
    public void setModel(String model) { this.model = model; }
    public String getKeyfrom() { return keyfrom; }
    public void setKeyfrom(String keyfrom) { this.keyfrom = keyfrom; }
    public String getImei() { return imei; }
    public void setImei(String imei) { this.imei = imei; }
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public boolean isLastVersion() { return lastVersion; }
    public void setLastVersion(boolean lastVersion) { this.lastVersion = lastVersion; }
    public String getDownloadUrl() { return downloadUrl; }
    public void setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; }
}
