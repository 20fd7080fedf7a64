/*
 * Holds upgrade information keyed by string. setMap converts each raw JSONObject into a typed Bean
 * through YJson, and callers then read those typed fields from getMap.
 */
package com.youdao.xbkhome.data;

import com.youdao.yjson.YJson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpgradeBean  implements Serializable {

    /**
     * The map is created empty along with the object, so getMap never returns null, even before
     * setMap runs.
     */
    private Map<String, Bean> map = new HashMap<>();

    public void setMap(Map<String, JSONObject> map) {
        // Clearing first makes setMap replace every earlier entry rather than merge with them. A
        // null argument throws right after this clear, leaving the map empty.
        this.map.clear();
        for (String key: map.keySet()) {
            // Each object is turned back into JSON text and parsed into a Bean. A null value under
            // a key throws a NullPointerException and stops the loop, so only the keys already
            // copied remain.
            Bean bean = YJson.getObj(map.get(key).toString(), Bean.class);
            this.map.put(key, bean);
        }
    }

    public Map<String, Bean> getMap() {
        // Returns the internal map itself, so changes a caller makes to it change this bean.
        return map;
    }


    public static class Bean  implements Serializable {
        /**
         * isCheck is kept as a string, while isRequireUpdate is a boolean that stays false when
         * never set.
         */
        private String isCheck;
        private String host;
        private String version;
        private boolean isRequireUpdate;
        private String versionMessage;
        private String env;
        private String download;

        public String getIsCheck() {
            return isCheck;
        }

        public void setIsCheck(String isCheck) {
            this.isCheck = isCheck;
        }

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public boolean getIsRequireUpdate() {
            return isRequireUpdate;
        }

        public void setIsRequireUpdate(boolean isRequireUpdate) {
            this.isRequireUpdate = isRequireUpdate;
        }

        public String getVersionMessage() {
            return versionMessage;
        }

        public void setVersionMessage(String versionMessage) {
            this.versionMessage = versionMessage;
        }

        public String getEnv() {
            return env;
        }

        public void setEnv(String env) {
            this.env = env;
        }

        public String getDownload() {
            return download;
        }

        public void setDownload(String download) {
            this.download = download;
        }
    }


}
