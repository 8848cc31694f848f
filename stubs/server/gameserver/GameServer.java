package gameserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the game's servers (the REST API and the WebSocket game server), which cannot be
 * had: a small server on 127.0.0.1 that keeps a queue of players, lets the player at its head
 * steer a cannon and shoot at the cake, and answers as the app expects.
 *
 * The cake: the gun starts at x 0, y 0; "u" raises it. At x 0 a shot at y 2 hits the candle
 * (the first prize), at y 1 the cake (the second prize); a game with no hit ends with prize 0,
 * the guaranteed coupon.
 *
 * Run alone: java gameserver.GameServer [httpPort socketPort], then type on standard input:
 * pause, resume, kick, err CODE (sent to the connected players), off, on (the game switch).
 */
public class GameServer {

    static final int FIRST_PRIZE = 1;
    static final int SECOND_PRIZE = 2;
    static final int GAME_SECONDS = 30;
    static final int SHOTS = 3;
    static final int FIRST_WAIT = 10;
    static final int TURN_SECONDS = 60;
    static final int QUEUE_LIMIT = 20;
    static final String STREAM = "rtmp://127.0.0.1/live/cake";

    /** User states of GET /api/check. */
    static final int WAITING = 0, PLAYING = 1, FINISHED = 2, DROPPED = 3;

    static class Player {
        String token;
        String name;
        String phone;
        int state = WAITING;
        int prize;
        boolean contact;
        int x;
        int y;
        int shotsLeft = SHOTS;
        long playStart;
        WebSocket socket;
    }

    private final Map<String, Player> players = new HashMap<>();
    private final List<Player> queue = new ArrayList<>();
    /** The e-mails registered, each with its day. */
    private final Set<String> emails = new HashSet<>();
    private boolean gameOn = true;
    private boolean paused;
    private final HttpServer http;
    private final WebSocketServer sockets;

    public GameServer(int httpPort, int socketPort) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/api/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                handleRest(exchange);
            }
        });
        sockets = new WebSocketServer(new InetSocketAddress("127.0.0.1", socketPort)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                handleSocket(conn, message);
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
                ex.printStackTrace();
            }
        };
    }

    public void start() {
        http.start();
        sockets.start();
    }

    public void stop() throws IOException, InterruptedException {
        http.stop(0);
        // Java-WebSocket 1.3.0's stop() can deadlock with a connection that is closing, so the
        // connections are closed, and gone, first.
        List<WebSocket> open;
        synchronized (sockets.connections()) {
            open = new ArrayList<>(sockets.connections());
        }
        for (WebSocket conn : open) {
            conn.close();
        }
        for (int i = 0; i < 100 && !sockets.connections().isEmpty(); i++) {
            Thread.sleep(20);
        }
        sockets.stop();
    }

    public String apiUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public String socketUrl() {
        return "ws://127.0.0.1:" + sockets.getPort() + "/wss2/";
    }

    // ---- REST

    private synchronized void handleRest(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        Map<String, String> form = readForm(exchange.getRequestBody());
        JsonObject answer = new JsonObject();
        int error = 0;
        String route = path.length > 2 ? path[2] : "";
        Player player = path.length > 3 ? players.get(path[3]) : null;
        if (route.equals("register")) {
            error = register(form, answer);
        } else if (route.equals("game")) {
            answer.addProperty("gameState", gameState());
            answer.addProperty("firstPrizeType", FIRST_PRIZE);
            answer.addProperty("secondPrizeType", SECOND_PRIZE);
        } else if (player == null) {
            error = 4;
        } else if (route.equals("check")) {
            answer.addProperty("wait_time", waitTime(player));
            answer.addProperty("gameState", gameState());
            answer.addProperty("state", player.state);
            answer.addProperty("contact", player.contact);
            answer.addProperty("prize", player.prize);
        } else if (route.equals("win")) {
            player.name = form.get("name");
            player.phone = form.get("phone");
            player.contact = true;
        }
        if (error != 0) {
            answer.addProperty("code", error);
            answer.addProperty("error", "error " + error);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(error == 0 ? 200 : 400, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /**
     * Error codes: 1 a required consent missing, 10 the e-mail already registered today, 11 the
     * game switched off, 12 the queue full.
     */
    private int register(Map<String, String> form, JsonObject answer) {
        String email = LocalDate.now() + " " + form.get("email");
        if (!"true".equals(form.get("rules_accept")) || !"true".equals(form.get("personal_data_accept"))) {
            return 1;
        }
        if (emails.contains(email)) {
            return 10;
        }
        if (!gameOn) {
            return 11;
        }
        if (queue.size() >= QUEUE_LIMIT) {
            return 12;
        }
        emails.add(email);
        Player player = new Player();
        player.token = UUID.randomUUID().toString();
        players.put(player.token, player);
        queue.add(player);
        answer.addProperty("token", player.token);
        return 0;
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(bytes.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2) {
                form.put(URLDecoder.decode(parts[0], "UTF-8"), URLDecoder.decode(parts[1], "UTF-8"));
            }
        }
        return form;
    }

    /** 1 switched off, 5 paused, 2 running. */
    private int gameState() {
        return !gameOn ? 1 : paused ? 5 : 2;
    }

    /** Seconds to the player's turn, from the place in the queue; 0 once out of it. */
    private int waitTime(Player player) {
        int place = queue.indexOf(player);
        return place < 0 ? 0 : FIRST_WAIT + place * TURN_SECONDS;
    }

    private int gameCounter(Player player) {
        return Math.max(0, GAME_SECONDS - (int) ((System.currentTimeMillis() - player.playStart) / 1000));
    }

    // ---- WebSocket

    private synchronized void handleSocket(WebSocket conn, String message) {
        JsonObject json = new JsonParser().parse(message).getAsJsonObject();
        String event = json.get("event").getAsString();
        JsonObject data = json.getAsJsonObject("data");
        if (event.equals("token")) {
            Player player = players.get(data.get("token").getAsString());
            if (player == null) {
                send(conn, "err", number("code", 4));
                return;
            }
            player.socket = conn;
            if (player.state == PLAYING) {
                send(conn, "play", playData(player));
                return;
            }
            int left = waitTime(player);
            JsonObject inQueue = number("left", left);
            inQueue.addProperty("stream", STREAM);
            send(conn, "in_que", inQueue);
            if (queue.indexOf(player) == 0) {
                JsonObject wait = number("left", left);
                wait.addProperty("confirm", false);
                send(conn, "wait", wait);
            }
            return;
        }
        Player player = playerOf(conn);
        if (player == null) {
            send(conn, "err", number("code", 4));
        } else if (event.equals("confirm")) {
            // Only the head of the queue can start; a confirm out of turn waits for its turn.
            if (gameOn && queue.indexOf(player) == 0 && player.state == WAITING) {
                player.state = PLAYING;
                player.playStart = System.currentTimeMillis();
                send(conn, "play", playData(player));
            }
        } else if (event.equals("move")) {
            move(player, data.get("action").getAsString());
        }
    }

    private void move(Player player, String action) {
        if (player.state != PLAYING) {
            send(player.socket, "err", number("code", 3));
        } else if (paused) {
            send(player.socket, "err", number("code", 8));
        } else if (gameCounter(player) == 0) {
            end(player, 0);
        } else if (action.equals("s")) {
            player.shotsLeft--;
            int prize = player.x != 0 ? 0 : player.y == 2 ? FIRST_PRIZE : player.y == 1 ? SECOND_PRIZE : 0;
            if (prize != 0 || player.shotsLeft == 0) {
                end(player, prize);
            } else {
                send(player.socket, "unlock_shoot", number("gameCounter", gameCounter(player)));
            }
        } else {
            player.x += action.equals("r") ? 1 : action.equals("l") ? -1 : 0;
            player.y += action.equals("u") ? 1 : action.equals("d") ? -1 : 0;
            JsonObject unlock = new JsonObject();
            unlock.add("state", number("gameCounter", gameCounter(player)));
            send(player.socket, "unlock", unlock);
        }
    }

    private void end(Player player, int prize) {
        player.state = FINISHED;
        player.prize = prize;
        queue.remove(player);
        send(player.socket, "end", number("prize", prize));
    }

    private JsonObject playData(Player player) {
        JsonObject state = new JsonObject();
        state.addProperty("gunState", 2);
        state.addProperty("gameCounter", gameCounter(player));
        state.addProperty("gunMoving", false);
        state.addProperty("shootsLeft", player.shotsLeft);
        state.addProperty("gameState", gameState());
        JsonObject data = new JsonObject();
        data.add("state", state);
        data.addProperty("stream", STREAM);
        return data;
    }

    private Player playerOf(WebSocket conn) {
        for (Player player : players.values()) {
            if (player.socket == conn) {
                return player;
            }
        }
        return null;
    }

    private static JsonObject number(String name, int value) {
        JsonObject object = new JsonObject();
        object.addProperty(name, value);
        return object;
    }

    private static void send(WebSocket conn, String event, JsonObject data) {
        JsonObject json = new JsonObject();
        json.addProperty("event", event);
        json.add("data", data);
        if (conn != null && conn.isOpen()) {
            conn.send(json.toString());
        }
    }

    // ---- The operator

    /**
     * pause, resume, kick and err CODE go to the connected players; off and on switch the game.
     */
    public synchronized void command(String line) {
        String[] words = line.trim().split("\\s+");
        if (words[0].equals("off") || words[0].equals("on")) {
            gameOn = words[0].equals("on");
            return;
        }
        if (words[0].equals("pause") || words[0].equals("resume")) {
            paused = words[0].equals("pause");
        }
        for (Player player : players.values()) {
            if (player.socket == null || !player.socket.isOpen()) {
                continue;
            }
            if (words[0].equals("kick")) {
                player.state = DROPPED;
                queue.remove(player);
                send(player.socket, "kick", new JsonObject());
            } else if (words[0].equals("err")) {
                send(player.socket, "err", number("code", Integer.parseInt(words[1])));
            } else {
                send(player.socket, words[0], new JsonObject());
            }
        }
    }

    public static void main(String[] args) throws Exception {
        GameServer server = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? Integer.parseInt(args[1]) : 8188);
        server.start();
        System.out.println("API " + server.apiUrl() + ", socket " + server.socketUrl());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.trim().isEmpty()) {
                server.command(line);
            }
        }
        server.stop();
    }
}
