// Stand-in for RxWebSocket (com.dhh.websocket): one shared okhttp WebSocket per URL as an Observable of
// its events, delivered on the main thread; a subscriber to an already open socket is told it is open first.
// After a failure it says "reconnect" and connects again after the configured delay. The socket closes when
// the last subscriber goes.
package com.dhh.websocket;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

public final class RxWebSocket {
    private static Config config = new Config.Builder().build();
    private static final Map<String, Observable<WebSocketInfo>> observables = new ConcurrentHashMap<>();
    private static final Map<String, WebSocket> sockets = new ConcurrentHashMap<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private RxWebSocket() {
    }

    public static void setConfig(Config newConfig) {
        config = newConfig;
    }

    public static Observable<WebSocketInfo> get(final String url) {
        Observable<WebSocketInfo> observable = observables.get(url);
        if (observable == null) {
            final Observable<?>[] self = new Observable<?>[1];
            // Forgotten as soon as the socket ends (on its own thread), so a later get opens a new one.
            observable = connect(url)
                    .doFinally(new Action() {
                        @Override
                        public void run() {
                            observables.remove(url, self[0]);
                        }
                    })
                    .observeOn(Schedulers.from(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            mainHandler.post(command);
                        }
                    }))
                    .share();
            self[0] = observable;
            observables.put(url, observable);
        }
        final Observable<WebSocketInfo> shared = observable;
        return Observable.defer(new Callable<ObservableSource<WebSocketInfo>>() {
            @Override
            public ObservableSource<WebSocketInfo> call() {
                WebSocket open = sockets.get(url);
                return open == null ? shared : shared.startWith(new WebSocketInfo(open, null, null, true, false));
            }
        });
    }

    /** Sends text on the open socket of url; nothing is sent when no socket of that url is open. */
    public static void send(String url, String msg) {
        // When no socket of url is open this stub only logs a warning and drops the message, where
        // RxWebSocket's send throws an IllegalStateException.
        WebSocket webSocket = sockets.get(url);
        if (webSocket != null) {
            webSocket.send(msg);
        } else {
            Log.w(config.logTag, "not open, not sent: " + url);
        }
    }

    private static void log(String text) {
        if (config.showLog) {
            Log.d(config.logTag, text);
        }
    }

    private static Observable<WebSocketInfo> connect(final String url) {
        final boolean[] connectedBefore = {false};
        return Observable.create(new ObservableOnSubscribe<WebSocketInfo>() {
            @Override
            public void subscribe(final ObservableEmitter<WebSocketInfo> emitter) {
                if (connectedBefore[0]) {
                    emitter.onNext(new WebSocketInfo(null, null, null, false, true));
                }
                connectedBefore[0] = true;
                final WebSocket webSocket = config.client.newWebSocket(new Request.Builder().url(url).build(),
                        new WebSocketListener() {
                            @Override
                            public void onOpen(WebSocket webSocket, Response response) {
                                log("open " + url);
                                sockets.put(url, webSocket);
                                emitter.onNext(new WebSocketInfo(webSocket, null, null, true, false));
                            }

                            @Override
                            public void onMessage(WebSocket webSocket, String text) {
                                log("message " + text);
                                emitter.onNext(new WebSocketInfo(webSocket, text, null, false, false));
                            }

                            @Override
                            public void onMessage(WebSocket webSocket, ByteString bytes) {
                                emitter.onNext(new WebSocketInfo(webSocket, null, bytes, false, false));
                            }

                            @Override
                            public void onClosing(WebSocket webSocket, int code, String reason) {
                                webSocket.close(1000, null);
                            }

                            @Override
                            public void onClosed(WebSocket webSocket, int code, String reason) {
                                log("closed " + url);
                                sockets.remove(url, webSocket);
                                emitter.onComplete();
                            }

                            @Override
                            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                                log("failure " + url + ": " + t);
                                sockets.remove(url, webSocket);
                                emitter.tryOnError(t);
                            }
                        });
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        sockets.remove(url, webSocket);
                        webSocket.close(1000, null);
                    }
                });
            }
        }).retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Observable<Throwable> errors) {
                return errors.flatMap(new Function<Throwable, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Throwable t) {
                        return Observable.timer(config.reconnectInterval, config.reconnectIntervalUnit);
                    }
                });
            }
        });
    }
}
