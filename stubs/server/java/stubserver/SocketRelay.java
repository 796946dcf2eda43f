// Stands in for the backend's chat socket (ws(s)://socket.*.example/ws): a connection is registered under the senderId of
// the frames it sends (CONNECT), a frame with a receiverId (CHAT) is stored and relayed to that user's connections, and a
// frame with neither (KEEPALIVE) only keeps the connection; transport pings are answered with pongs by the library.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

public class SocketRelay extends WebSocketServer {
    /** Connections by user id, shared by the ws and wss listeners. */
    private static final Map<String, Set<WebSocket>> users = new ConcurrentHashMap<>();
    private final Store store;
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile Exception failure;

    SocketRelay(InetSocketAddress address, SSLContext ssl, Store store) {
        super(address);
        this.store = store;
        setReuseAddr(true);
        if (ssl != null) setWebSocketFactory(new DefaultSSLWebSocketServerFactory(ssl));
    }

    /** True while an open connection is registered under the user id. */
    public static boolean connected(String userId) {
        for (WebSocket conn : users.getOrDefault(userId, ConcurrentHashMap.newKeySet())) {
            if (conn.isOpen()) return true;
        }
        return false;
    }

    /** Starts listening; throws when the address cannot be bound. */
    void open() throws Exception {
        start();
        if (!started.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("socket did not start on " + getAddress());
        if (failure != null) throw failure;
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        StubServer.log("socket " + getPort() + " <- " + text);
        JsonObject frame = new JsonParser().parse(text).getAsJsonObject();
        JsonObject chat = frame.has("chatMsg") && frame.get("chatMsg").isJsonObject() ? frame.getAsJsonObject("chatMsg") : new JsonObject();
        String sender = Api.str(chat, "senderId"), receiver = Api.str(chat, "receiverId");
        if (!Api.empty(sender)) {
            conn.setAttachment(sender);
            users.computeIfAbsent(sender, k -> ConcurrentHashMap.newKeySet()).add(conn);
        }
        if (!Api.empty(receiver)) {
            store.add("chat", chat.deepCopy());
            for (WebSocket to : users.getOrDefault(receiver, ConcurrentHashMap.newKeySet())) {
                if (to.isOpen()) to.send(text);
            }
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        String user = conn.getAttachment();
        if (user != null && users.containsKey(user)) users.get(user).remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            failure = ex;
            started.countDown();
        } else {
            StubServer.log("socket error: " + ex);
        }
    }

    @Override
    public void stop(int timeout) throws InterruptedException {
        super.stop(timeout);
        users.clear();
    }
}
