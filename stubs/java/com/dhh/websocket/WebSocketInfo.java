// Stand-in for RxWebSocket (com.dhh.websocket): one event of a socket (opened, a message, or reconnecting).
package com.dhh.websocket;

import okhttp3.WebSocket;
import okio.ByteString;

public class WebSocketInfo {
    private final WebSocket webSocket;
    private final String stringMsg;
    private final ByteString byteStringMsg;
    private final boolean onOpen;
    private final boolean onReconnect;

    WebSocketInfo(WebSocket webSocket, String stringMsg, ByteString byteStringMsg, boolean onOpen, boolean onReconnect) {
        this.webSocket = webSocket;
        this.stringMsg = stringMsg;
        this.byteStringMsg = byteStringMsg;
        this.onOpen = onOpen;
        this.onReconnect = onReconnect;
    }

    public WebSocket getWebSocket() {
        return webSocket;
    }

    public String getStringMsg() {
        return stringMsg;
    }

    public ByteString getByteStringMsg() {
        return byteStringMsg;
    }

    public boolean isOnOpen() {
        return onOpen;
    }

    public boolean isOnReconnect() {
        return onReconnect;
    }
}
