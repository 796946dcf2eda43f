/*
 * Runs as a bound background service that keeps the stored access token fresh and can hold a
 * WebSocket for chat events. On creation it starts a ten-second timer that compares the current
 * time with the saved expiry. When the token is due, it posts the token to the refresh endpoint
 * and writes the new token and expiry back to AppPreferences, which the timer reads again on its
 * next tick. The socket path configures RxWebSocket, sends a CONNECT message for the stored user
 * on open and on reconnect, and raises a notification for each text frame it receives. Clients
 * reach the instance through the binder that onBind returns.
 */
package com.bririvik.ayd.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.dhh.rxlifecycle2.RxLifecycle;
import com.dhh.websocket.Config;
import com.dhh.websocket.RxWebSocket;
import com.dhh.websocket.WebSocketSubscriber;
import com.google.gson.Gson;
import com.bririvik.ayd.MainActivity;
import com.bririvik.ayd.R;
import com.bririvik.ayd.enums.MsgActionEnum;
import com.bririvik.ayd.model.ChatMsgs;
import com.bririvik.ayd.model.DataContent;
import com.bririvik.ayd.model.User;
import com.bririvik.ayd.model.UserLoginResultModel;
import com.bririvik.ayd.network.NetUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import net.grandcentrix.tray.AppPreferences;

import okhttp3.OkHttpClient;
import okhttp3.WebSocket;

import okio.ByteString;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class TimerService extends Service {
    /**
     * One binder instance exists per service and is handed to every client in onBind.
     */
    private final IBinder mbinder = new SendBinder();
    /**
     * Set in onOpen and reused in onReconnect; it stays null until the first connection opens.
     */
    WebSocket mWebSocket;
    /**
     * Holds the token-check timer subscription so that onDestroy can stop it.
     */
    private Disposable mCheckDisposable;

    @Override
    public void onCreate() {
        super.onCreate();
        // The interval has zero initial delay, so the first token check runs as soon as the
        // service is created.
        checkCommand();
    }

    @Override
    public void onDestroy() {
        if (mCheckDisposable != null) {
            // Without disposing, the interval would keep ticking on its scheduler and keep
            // referencing this service after it is destroyed.
            mCheckDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mbinder;
    }

    // 解绑Service的时候调用
    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    // 建立连接
    private void websocketConnect() {
        initSocket();
        SocketConn();
    }

    // 建立websoket 与服务器 连接
    private void SocketConn() {
        // The client sends a WebSocket ping every second, and RxWebSocket retries a dropped
        // connection every two seconds.
        OkHttpClient client = new OkHttpClient.Builder()
                .pingInterval(1, TimeUnit.SECONDS) // set ping interval
                .build();
        RxWebSocket.setConfig(new Config.Builder()
                .setShowLog(true)
                .setClient(client)
                .setShowLog(true, "your logTag")
                .setReconnectInterval(2, TimeUnit.SECONDS)
                .build());


        // The subscription is tied to this service's lifecycle through RxLifecycle, so it needs no
        // stored Disposable.
        RxWebSocket.get("wss://socket.service.example/ws")
                .compose(RxLifecycle.with(this).bindToLifecycle())
                .subscribe(new WebSocketSubscriber() {
                    @Override
                    public void onOpen(WebSocket webSocket) {
                        // Keeping the socket lets onReconnect send on it later.
                        mWebSocket = webSocket;
                        Gson gson = new Gson();
                        // The stored user JSON supplies the sender id, and the CONNECT message
                        // carries only that id inside its chat message, which identifies this user
                        // to the server on the new connection.
                        String userInfo = new AppPreferences(TimerService.this).getString("user_info", "");
                        User user = gson.fromJson(userInfo, User.class);
                        DataContent dataContent = new DataContent();
                        dataContent.setAction(MsgActionEnum.CONNECT.type);
                        ChatMsgs cmsgs = new ChatMsgs();
                        cmsgs.setSenderId(user.getUserid());
                        dataContent.setChatMsg(cmsgs);
                        mWebSocket.send(gson.toJson(dataContent));

                        Log.d("MainActivity", gson.toJson(dataContent));
                    }

                    @Override
                    public void onMessage(String text) {
                        // Every text frame raises the same notification whatever its content, and
                        // the payload is only logged.
                        sendSimplestNotificationWithAction();
                        Log.e("MainActivity", "返回数据:" + text);
                    }

                    // Binary frames are ignored.
                    @Override
                    public void onMessage(ByteString byteString) {

                    }

                    @Override
                    protected void onReconnect() {
                        // Resends the same CONNECT message as onOpen on the stored socket so the
                        // server identifies the user again; if no connection has opened yet, only
                        // the log line runs.
                        if (mWebSocket != null) {
                            Gson gson = new Gson();
                            String userInfo = new AppPreferences(TimerService.this).getString("user_info", "");
                            User user = gson.fromJson(userInfo, User.class);
                            DataContent dataContent = new DataContent();
                            dataContent.setAction(MsgActionEnum.CONNECT.type);
                            ChatMsgs cmsgs = new ChatMsgs();
                            cmsgs.setSenderId(user.getUserid());
                            dataContent.setChatMsg(cmsgs);
                            mWebSocket.send(gson.toJson(dataContent));
                        }
                        Log.d("MainActivity", "重连:");
                    }

                    @Override
                    protected void onClose() {
                        Log.d("MainActivity", "onClose:");
                    }
                });
    }

    //发送通知
    private void sendSimplestNotificationWithAction() {
        //得到NotificationManager
        String service = NOTIFICATION_SERVICE;
        NotificationManager notificationManager = (NotificationManager) getSystemService(service);

        //构造PendingIntent
        Intent startIntent = new Intent(this, MainActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every notification
        // and updates it in place rather than creating a new one each time.
        PendingIntent mainPendingIntent
                = PendingIntent.getActivity(this, 0, startIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Auto-cancel removes the notification when it is tapped to open MainActivity, and posting
        // under the fixed id 3 makes each new message replace the previous notification instead of
        // adding another.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.shares_logo) // 设置状态栏里面的图标（小图标）
                .setAutoCancel(true)
                .setContentTitle("我是带Action的Notification")
                .setContentText("点我会打开MainActivity")
                .setContentIntent(mainPendingIntent);


        //发送Notification
        notificationManager.notify(3, builder.build());
    }


    // 初始化 socket
    private void initSocket() {
        OkHttpClient client = new OkHttpClient.Builder()
                .pingInterval(1, TimeUnit.SECONDS) // set ping interval
                .build();
        RxWebSocket.setConfig(new Config.Builder()
                .setShowLog(true)
                .setClient(client)
                .setShowLog(true, "your logTag")
                .setReconnectInterval(2, TimeUnit.SECONDS)
                .build());
    }


    // 每10秒检查一次 token 是否过期，过期则刷新
    public void checkCommand() {
        // Emits at 0 s, 10 s, 20 s and so on, on RxJava's default computation scheduler, and the
        // Observer stores its Disposable in onSubscribe.
        Observable.interval(0, 10, TimeUnit.SECONDS).subscribe(new Observer<Long>() {

            @Override
            public void onSubscribe(Disposable d) {
                mCheckDisposable = d;
            }

            @Override
            public void onNext(Long aLong) {
                AppPreferences appPreferences = new AppPreferences(TimerService.this);
                String access_token = appPreferences.getString("access_token", "");
                // A missing expiry defaults to 0, so any current time passes the check and a
                // refresh is attempted on the first tick. For example, with an expiretime of
                // 4,600,000 ms, a tick at 4,599,999 skips the refresh and a tick at 4,600,000
                // triggers it.
                long expiretime = appPreferences.getLong("expiretime", 0);
                Date dt = new Date();
                if (dt.getTime() >= expiretime) {
                    refreshToken(access_token);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    // Token 刷新
    private void refreshToken(final String token) {
        // The current token is sent both as a bearer Authorization header and as the access_token
        // body field.
        RequestParams params = new RequestParams("https://api.service.example/api-auth/oauth/refresh/token");
        params.addHeader("Authorization", "bearer " + token);
        params.addBodyParameter("access_token", token);
        //获取 token
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // The parsed response replaces all four token fields and the expiry, which the
                // next timer tick compares against.
                UserLoginResultModel res = gson.fromJson(result, UserLoginResultModel.class);

                AppPreferences appPreferences = new AppPreferences(TimerService.this);
                appPreferences.put("access_token", res.getAccess_token());
                appPreferences.put("token_type", res.getToken_type());
                appPreferences.put("refresh_token", res.getRefresh_token());
                appPreferences.put("expires_in", res.getExpires_in());
                //设置过期时间
                Date dt = new Date();
                // Expiry is now in milliseconds plus expires_in seconds in milliseconds, e.g.
                // 1,000,000 + 3600 * 1000 = 4,600,000.
                appPreferences.put("expiretime", dt.getTime() + res.getExpires_in() * 1000L);
            }

            // On failure nothing is written, so the old expiry stays and the tick ten seconds
            // later tries again.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }


    /**
     * Lets a client in this package call getService and reach this service instance directly.
     */
    public class SendBinder extends Binder {
        // 获取 service对象
        TimerService getService() {
            return TimerService.this;
        }
    }


}
