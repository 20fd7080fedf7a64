// Stand-in for the maker's JS bridge library (com.youdao.jssdk), which no registry serves: a
// data type of the bridge's calls.
package com.youdao.jssdk.model;

import com.google.gson.JsonObject;


public class AjaxInfo {
    private String url;
    private String type;
    private String contentType;
    private JsonObject data;
    private boolean async;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getContentType() { return contentType; }
    public void setContentType(String contentType) { this.contentType = contentType; }
    public JsonObject getData() { return data; }
    public void setData(JsonObject data) { this.data = data; }
    public boolean isAsync() { return async; }
    public void setAsync(boolean async) { this.async = async; }
}
