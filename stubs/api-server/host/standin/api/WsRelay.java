// Stand-in for the remote-control websocket server (a test host; see the class comment).
package standin.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

/**
 * Stands in for the remote-control websocket server (GET /websocket/server?id=ID, sub-protocol
 * "my-protocol"), served on the API stand-in's port: it pairs the clients that connect with the same
 * session id (from POST /api/ws/connect) and passes each text frame on to the others.
 */
final class WsRelay {

    private final Map<String, List<WebSocket>> sessions = new HashMap<>();

    synchronized void clear() {
        for (List<WebSocket> peers : sessions.values()) {
            for (WebSocket ws : peers) ws.close(1001, "reset");
        }
        sessions.clear();
    }

    MockResponse upgrade(String id) {
        if (id == null) return new MockResponse().setResponseCode(400);
        return new MockResponse().setHeader("Sec-WebSocket-Protocol", "my-protocol")
                .withWebSocketUpgrade(new WebSocketListener() {
                    @Override
                    public void onOpen(WebSocket ws, Response response) {
                        synchronized (WsRelay.this) {
                            sessions.computeIfAbsent(id, k -> new ArrayList<>()).add(ws);
                        }
                    }

                    @Override
                    public void onMessage(WebSocket ws, String text) {
                        List<WebSocket> others;
                        synchronized (WsRelay.this) {
                            others = new ArrayList<>(sessions.getOrDefault(id, new ArrayList<>()));
                        }
                        others.remove(ws);
                        for (WebSocket peer : others) peer.send(text);
                    }

                    @Override
                    public void onClosing(WebSocket ws, int code, String reason) {
                        ws.close(code, null);
                        leave(ws);
                    }

                    @Override
                    public void onFailure(WebSocket ws, Throwable t, Response response) {
                        leave(ws);
                    }

                    private void leave(WebSocket ws) {
                        synchronized (WsRelay.this) {
                            List<WebSocket> peers = sessions.get(id);
                            if (peers != null) peers.remove(ws);
                        }
                    }
                });
    }
}
