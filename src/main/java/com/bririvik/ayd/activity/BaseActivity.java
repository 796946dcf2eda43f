/*
 * Abstract base activity that keeps a WebSocket open for its subclasses and turns incoming server
 * messages into notifications. When the socket opens, it sends a CONNECT message naming the stored
 * user. It then starts a Timer whose ticks go to the main-thread Handler, and the Handler sends a
 * KEEPALIVE message every ten seconds. Incoming text frames also pass through the Handler. A chat
 * msgId of "1" raises a pay notification that opens OrderPayActivity; any other message raises one
 * that opens MyInfoActivity. The timer is cancelled in onPause, onStop and onDestroy, and the
 * connection is requested again in onResume.
 */
package com.bririvik.ayd.activity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.dhh.rxlifecycle2.RxLifecycle;
import com.dhh.websocket.Config;
import com.dhh.websocket.RxWebSocket;
import com.dhh.websocket.WebSocketSubscriber;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.me.MyInfoActivity;
import com.bririvik.ayd.activity.order.OrderPayActivity;
import com.bririvik.ayd.enums.MsgActionEnum;
import com.bririvik.ayd.model.ChatMsgs;
import com.bririvik.ayd.model.DataContent;
import com.bririvik.ayd.model.OrderMoney;
import com.bririvik.ayd.model.PlaceOrder;
import com.bririvik.ayd.model.User;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import net.grandcentrix.tray.AppPreferences;

import okhttp3.OkHttpClient;
import okhttp3.WebSocket;

import okio.ByteString;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Set only in onOpen. sendHeartBeat and onReconnect write to it, so a heartbeat needs onOpen
     * to have run first.
     */
    WebSocket mWebSocket;
    /**
     * Filled from the "user_info" preference in onOpen. It stays null when nothing is stored, and
     * then no CONNECT or heartbeat timer is started.
     */
    User user;
    /**
     * timer and task are always replaced together, so checking task for null also covers timer in
     * the cancel blocks below.
     */
    Timer timer;
    TimerTask task;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mWebSocket is only assigned in onOpen, so on a new instance it is null here; onResume,
        // which follows onCreate, calls SocketConn as well.
        if(mWebSocket==null){
            SocketConn();
        }
    }
    /**
     * Created during construction on the main thread, so messages posted from the Timer thread or
     * the socket callbacks run here on the main thread, where the notifications are built.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // what 1 is a heartbeat tick from the TimerTask; what 2 carries a received text frame
            // under the bundle key "message".
            if (msg.what==1){
                        sendHeartBeat();
            }else if (msg.what==2){
                String message=(String)msg.getData().get("message");
                Gson gson=new Gson();
                DataContent dataContent= gson.fromJson(message,DataContent.class);
                ChatMsgs chatMsg=dataContent.getChatMsg();
                 // The whole frame is a DataContent JSON. For msgId "1", the inner msg is itself
                 // JSON again and is parsed as PlaceOrder.
                 if (chatMsg.getMsgId().equals("1")){
                    PlaceOrder placeOrder=gson.fromJson(chatMsg.getMsg(), PlaceOrder.class);
                    // Owner money is the price the driver asked (OrderMoney.original_price, a double,
                    // e.g. "420.0"), shown in whole yuan: 420. Non-numeric text throws NumberFormatException.
                    String content="用户"+placeOrder.getPhone()+"请您支付"+Double.valueOf(placeOrder.getOwner_money()).intValue();
                    sendSimplestNotificationPay(content,dataContent);
                }else {
                    // Any other msgId uses the envelope's extand text as the notification body and
                    // passes the whole DataContent on to the info screen.
                    sendSimplestNotificationWithAction(dataContent.getExtand(),dataContent);
                }

            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // A cancelled java.util.Timer cannot be scheduled again, which is why onOpen builds a new
        // Timer rather than reusing this one.
        if(task!=null) {
            task.cancel();
            timer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(task!=null) {
            task.cancel();
            timer.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(task!=null) {
            task.cancel();
            timer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so heartbeats resume through a fresh onOpen.
        SocketConn();
    }

    private void SocketConn(){
        // OkHttp sends a WebSocket ping every second, on top of the application-level KEEPALIVE
        // sent every ten seconds.
        OkHttpClient client = new OkHttpClient.Builder()
                .pingInterval(1, TimeUnit.SECONDS)
                .build();
        // The library retries a dropped connection every 10 seconds and calls onReconnect on each
        // attempt.
        Config config = new Config.Builder()
                .setShowLog(true)
                .setClient(client)
                .setShowLog(true, "your logTag")
                .setReconnectInterval(10, TimeUnit.SECONDS)
                .build();
        RxWebSocket.setConfig(config);
        // bindToLifecycle ends the subscription when the activity's lifecycle ends, so callbacks
        // stop for a destroyed screen.
        RxWebSocket.get("wss://socket.appserver.example/ws")
                .compose(RxLifecycle.with(this).bindToLifecycle())
                .subscribe(new WebSocketSubscriber() {
                    @Override
                    public void onOpen(WebSocket webSocket) {
                        mWebSocket = webSocket;
                        Gson gson=new Gson();
                        // The user is read from Tray preferences each time the socket opens, so a
                        // login or Logout since the last open takes effect here.
                        String s = new AppPreferences(BaseActivity.this).getString("user_info", "");
                        if (!Strings.isNullOrEmpty(s)){
                            user=gson.fromJson(s, User.class);
                        }
                        if (user!=null){
                            DataContent dataContent=new DataContent();
                            dataContent.setAction(MsgActionEnum.CONNECT.type);
                            ChatMsgs chatMsgs=new ChatMsgs();
                            chatMsgs.setSenderId(user.getUserid());
                            // msgId "0" marks the CONNECT handshake; incoming frames use "1" for
                            // payment requests.
                            chatMsgs.setMsgId("0");
                            dataContent.setChatMsg(chatMsgs);
                            mWebSocket.send(gson.toJson(dataContent));
                            // Cancelling any earlier timer first keeps a second open from leaving
                            // two heartbeat streams running.
                            if(task!=null) {
                                task.cancel();
                                timer.cancel();
                            }
                            timer=new Timer();
                            task=new TimerTask() {
                                @Override
                                public void run() {
                                    Message message=new Message();
                                    message.what=1;
                                    handler.sendMessage(message);
                                }
                            };
                            // The first tick comes 1000 ms after open, then every 10000 ms: at 1
                            // s, 11 s, 21 s and so on.
                            timer.schedule(task, 1000,10000);
                            Log.d("MainActivity", gson.toJson(dataContent));
                        }
                    }

                    @Override
                    public void onMessage(String text) {
                        // The socket callback hands the raw text to the Handler instead of parsing
                        // it here. The parsing and the NotificationManager calls happen in
                        // handleMessage.
                        Message message=Message.obtain();
                        message.what=2;
                        Bundle bundle=new Bundle();
                        bundle.putString("message",text);
                        message.setData(bundle);
                        handler.sendMessage(message);
                        Log.e("MainActivity", "返回数据:" + text);
                    }

                    @Override
                    public void onMessage(ByteString byteString) {

                    }

                    @Override
                    protected void onReconnect() {
                        // This runs only if a socket was opened earlier. Unlike onOpen, this
                        // CONNECT carries no msgId.
                        if (mWebSocket!=null){
                            Gson gson=new Gson();
                            String s=new AppPreferences(BaseActivity.this).getString("user_info", "");
                            User user=gson.fromJson(s, User.class);
                            if (user!=null){
                                DataContent dataContent=new DataContent();
                                dataContent.setAction(MsgActionEnum.CONNECT.type);
                                ChatMsgs chatMsgs=new ChatMsgs();
                                chatMsgs.setSenderId(user.getUserid());
                                dataContent.setChatMsg(chatMsgs);
                                mWebSocket.send(gson.toJson(dataContent));
                            }
                        }
                        Log.d("MainActivity", "重连:");
                    }

                    @Override
                    protected void onClose() {
                        Log.d("MainActivity", "onClose:");
                    }
                });

    }
  /**
   * KEEPALIVE carries an empty ChatMsgs and an empty extand, so the server gets only the action
   * type.
   */
  private  void sendHeartBeat(){
      Gson gson=new Gson();
      DataContent dataContent=new DataContent();
      dataContent.setAction(MsgActionEnum.KEEPALIVE.type);
      ChatMsgs chatMsgs=new ChatMsgs();
      dataContent.setChatMsg(chatMsgs);
      dataContent.setExtand("");
      mWebSocket.send(gson.toJson(dataContent));
    }


    /**
     * Builds the payment notification. Tapping it opens OrderPayActivity with a PlaceOrder holding
     * only order_id and start_time.
     */
    private void sendSimplestNotificationPay(String content, DataContent dataContent) {

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

//点击通知，打开支付页面
        Intent intent = new Intent(BaseActivity.this, OrderPayActivity.class);
        // The same inner msg JSON that handleMessage parsed as PlaceOrder is parsed again here as
        // OrderMoney to get the order id and create time. An empty or null msg leaves the
        // PlaceOrder blank.
        String place = dataContent.getChatMsg().getMsg();
        Gson gson=new Gson();
        PlaceOrder p=new PlaceOrder();
        if (!Strings.isNullOrEmpty(place)){
            OrderMoney order_money=gson.fromJson(place, OrderMoney.class);
            p.setOrder_id(order_money.getOrder_id());
            p.setStart_time(order_money.getCreate_time());
        }
        // With SINGLE_TOP, if OrderPayActivity is already on top, it receives the intent through
        // onNewIntent and is not stacked again.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("order", p);
        // Both notification methods use request code 0 for different activities.
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent with this
        // order's data.
        PendingIntent pIntent = PendingIntent.getActivity(BaseActivity.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        //解决发布到android 8版本时，发出通知有限制的问题。
        String CHANNEL_ONE_ID = "channelid";
        String CHANNEL_ONE_NAME = "channelName";
        // On API 26 and above a notification needs a channel. Creating one that already exists
        // with the same id does not reset the importance the user chose.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
//设置渠道生效
            manager.createNotificationChannel(notificationChannel);
        }
        Notification notification = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.lock)
                .setAutoCancel(true)
                .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                .setFullScreenIntent(pIntent, true)
                .setContentTitle("您好,您收到一条新消息")
                .setContentText(content)
                .setChannelId(CHANNEL_ONE_ID)
                .setVibrate(new long[]{0, 500, 1000, 1500})
                .setContentIntent(pIntent)
                .build();

        // Both notification methods post under id 3, so each new message replaces whichever
        // notification is showing.
        manager.notify(3, notification);
    }

    /**
     * Builds the general message notification. Tapping it opens MyInfoActivity with the full
     * DataContent as the "dataContent" extra.
     */
    private void sendSimplestNotificationWithAction(String content,DataContent dataContent) {

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

//点击通知，打开个人信息页面
        Intent intent = new Intent(BaseActivity.this, MyInfoActivity.class);
        intent.putExtra("dataContent",dataContent);
        PendingIntent pIntent = PendingIntent.getActivity(BaseActivity.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        //解决发布到android 8版本时，发出通知有限制的问题。
        String CHANNEL_ONE_ID = "channelid";
        String CHANNEL_ONE_NAME = "channelName";
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
//设置渠道生效
            manager.createNotificationChannel(notificationChannel);
        }
        //获取音效资源路径
        Uri sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.message_sound);

        Notification notification = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.lock)
                .setAutoCancel(true)
                .setContentTitle("您好,您收到一条新消息")
                .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                .setFullScreenIntent(pIntent, true)
                .setContentText(content)
                .setSound(sound)//通知音效
                .setChannelId(CHANNEL_ONE_ID)
                .setVibrate(new long[]{0, 500, 1000, 1500})
                .setContentIntent(pIntent)
                .build();

        // Same id as the pay notification, so the two kinds never appear side by side.
        manager.notify(3, notification);
    }


    /*
     *退出登录
     */
    public void Logout() {
        // Clearing every stored preference removes "user_info", so later socket opens find no user
        // and send neither CONNECT nor heartbeats.
        AppPreferences appPreferences = new AppPreferences(this);
        appPreferences.clear();
        finish();
    }
}
