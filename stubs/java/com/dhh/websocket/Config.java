// Stand-in for RxWebSocket (com.dhh.websocket): the client, reconnect delay and logging RxWebSocket uses.
package com.dhh.websocket;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class Config {
    OkHttpClient client;
    long reconnectInterval = 1;
    TimeUnit reconnectIntervalUnit = TimeUnit.SECONDS;
    boolean showLog;
    String logTag = "RxWebSocket";

    public static class Builder {
        private final Config config = new Config();

        public Builder setClient(OkHttpClient client) {
            config.client = client;
            return this;
        }

        public Builder setReconnectInterval(long interval, TimeUnit unit) {
            config.reconnectInterval = interval;
            config.reconnectIntervalUnit = unit;
            return this;
        }

        public Builder setShowLog(boolean showLog) {
            config.showLog = showLog;
            return this;
        }

        public Builder setShowLog(boolean showLog, String logTag) {
            config.showLog = showLog;
            config.logTag = logTag;
            return this;
        }

        public Config build() {
            if (config.client == null) {
                config.client = new OkHttpClient();
            }
            return config;
        }
    }
}
