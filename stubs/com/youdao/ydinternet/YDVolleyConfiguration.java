// Stand-in for the maker's networking library (com.youdao.ydinternet), which no registry serves: request settings.
package com.youdao.ydinternet;

public class YDVolleyConfiguration {
    public static final int DEFAULT_TIMEOUT_MS = 10 * 1000;

    private final int timeoutMs;

    private YDVolleyConfiguration(Builder builder) {
        timeoutMs = builder.timeoutMs;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public static class Builder {
        private int timeoutMs = DEFAULT_TIMEOUT_MS;

        public Builder setTimeoutMs(int timeoutMs) {
            if (timeoutMs <= 0) {
                throw new IllegalArgumentException("timeoutMs must be positive: " + timeoutMs);
            }
            this.timeoutMs = timeoutMs;
            return this;
        }

        public YDVolleyConfiguration build() {
            return new YDVolleyConfiguration(this);
        }
    }
}
