// Stand-in for RxWebSocket (com.dhh.websocket): turns socket events into onOpen/onMessage/onReconnect/onClose.
package com.dhh.websocket;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.WebSocket;
import okio.ByteString;

public abstract class WebSocketSubscriber implements Observer<WebSocketInfo> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(WebSocketInfo info) {
        if (info.isOnOpen()) {
            onOpen(info.getWebSocket());
        } else if (info.getStringMsg() != null) {
            onMessage(info.getStringMsg());
        } else if (info.getByteStringMsg() != null) {
            onMessage(info.getByteStringMsg());
        } else if (info.isOnReconnect()) {
            onReconnect();
        }
    }

    @Override
    public void onError(Throwable e) {
        onClose();
    }

    @Override
    public void onComplete() {
        onClose();
    }

    public void onOpen(WebSocket webSocket) {
    }

    public void onMessage(String text) {
    }

    public void onMessage(ByteString bytes) {
    }

    protected void onReconnect() {
    }

    protected void onClose() {
    }
}
