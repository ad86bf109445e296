/*
 * Stand-in for the game's server: it is NOT the real server, only a small local HTTP server on
 * 127.0.0.1 that answers the game API (the 26 endpoints of the Retrofit interfaces) so the app and
 * its tests can run. It keeps one player's state in memory; every call has its effect on that
 * state. Replies use the ApiResponse2 envelope {"error_code":0,"err_msg":"","data":{...}}, except
 * i/auth/... which answer the flat LoginResponse. Successful replies always carry data (lists
 * empty, not null); error replies carry error_code and err_msg only. Any /default/webpage/...
 * path gets a plain HTML page. POST /sampling/data (the sampling uploader) is stored as received.
 * GET /remote_config gives the remote-config values (a JSON object of strings).
 *
 * Start: java standin.server.GameServerStandIn [port]   (default 8077), then run the app with
 * -Dapp.server.url=http://127.0.0.1:<port>/ ; tests call GameServerStandIn.start(0).
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeSet;
import java.util.zip.GZIPInputStream;

public final class GameServerStandIn {
    public static final int DEFAULT_PORT = 8077;

    // Error codes of this stand-in. 20801 (box not ready) is the one the app checks for.
    public static final int ERR_BOX_NOT_READY = 20801;
    public static final int ERR_NOT_ENOUGH = 20001;
    public static final int ERR_ALREADY_DONE = 20002;
    /** The code SignDailyActivity reads as "already checked in today". */
    public static final int ERR_ALREADY_CHECKED_IN = 21001;
    public static final int ERR_BAD_REQUEST = 20003;
    public static final int ERR_UNKNOWN_PATH = 40400;

    private static final long BOX_INTERVAL_MS = 30 * 60 * 1000L;
    private static final int HOUSE_MAX_LEVEL = 3;
    private static final String[] CHIP_NAMES = {"dice", "coin", "diamond", "pcoin"};
    private static final float[] SPIN_RATES = {1f, 1.5f, 2f, 10f};

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private Player player = new Player();
    private final List<JsonObject> samplingBatches = new ArrayList<>();

    /** The single player whose state the stand-in keeps. */
    private static final class Player {
        int dice = 20;
        int defaultDice = 20;
        int videoRewardsLeft = 5;
        int rewardedDicePerVideo = 5;
        float pcoin = 0f;
        /** Coins and diamonds are one balance, as the app reads them (coins_balance is its diamond balance). */
        int diamonds = 10000;
        final TreeSet<String> checkinDates = new TreeSet<>();
        int houseLevel = 1;
        int houseBoxBalance = 0;
        long houseBoxFrom = System.currentTimeMillis();
        long treasureBoxReadyAt = 0;
        boolean rookieRewarded = false;
        final int[] chipBalance = new int[CHIP_NAMES.length];
        final List<JsonObject> fightRecords = new ArrayList<>();
        long userId = 10000001L;
        long registerTime = System.currentTimeMillis() / 1000;
        String token = "";
        int loginType = 0;
    }

    private GameServerStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    /** Starts a stand-in on 127.0.0.1; port 0 picks a free port. */
    public static GameServerStandIn start(int port) throws IOException {
        return new GameServerStandIn(port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** Gives the stand-in a fresh player, as at first start. */
    public void reset() {
        synchronized (this) {
            player = new Player();
        }
    }

    /** The bodies the sampling uploader posted to /sampling/data, oldest first. */
    public List<JsonObject> getSamplingBatches() {
        synchronized (samplingBatches) {
            return new ArrayList<>(samplingBatches);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        GameServerStandIn standIn = start(port);
        System.out.println("game server stand-in listening on " + standIn.getBaseUrl());
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        try {
            if (path.startsWith("default/webpage/")) {
                send(exchange, 200, "text/html; charset=utf-8", webPage(path));
                return;
            }
            JsonObject body = readBody(exchange);
            String reply;
            if (path.equals("remote_config")) {
                // The project's remote-config values, which the Firebase Remote Config stand-in fetches.
                JsonObject config = new JsonObject();
                config.addProperty("is_redeem_entrance_open", "{\"version\":1,\"enable\":true}");
                config.addProperty("is_mark_dialog_open", "true");
                config.addProperty("feedback_mail", "feedback@luckyboard.example");
                send(exchange, 200, "application/json; charset=utf-8", gson.toJson(config));
                return;
            }
            if (path.equals("sampling/data")) {
                // The sampling uploader's batch: kept as received; an empty data field is a config without rules.
                synchronized (samplingBatches) {
                    samplingBatches.add(body);
                }
                send(exchange, 200, "application/json; charset=utf-8", "{\"error_code\":0,\"msg\":\"\",\"data\":\"\"}");
                return;
            }
            synchronized (this) {
                reply = path.startsWith("i/auth/") ? gson.toJson(auth(path, body)) : gson.toJson(game(path, body));
            }
            send(exchange, 200, "application/json; charset=utf-8", reply);
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e));
        }
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        String encoding = exchange.getRequestHeaders().getFirst("Content-Encoding");
        if (encoding != null && encoding.toLowerCase(Locale.US).contains("gzip")) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        String text = out.toString("UTF-8").trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        JsonElement element = JsonParser.parseString(text);
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String webPage(String path) {
        String name = path.substring("default/webpage/".length());
        int slash = name.indexOf('/');
        if (slash >= 0) {
            name = name.substring(0, slash);
        }
        name = name.replace("<", "").replace(">", "").replace("&", "");
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head>\n"
                + "<body><h1>" + name + "</h1><p>Local stand-in page of the game server.</p></body></html>\n";
    }

    // ---- envelope helpers ----

    private static JsonObject ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error_code", 0);
        reply.addProperty("err_msg", "");
        reply.add("data", data);
        return reply;
    }

    private static JsonObject error(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error_code", code);
        reply.addProperty("err_msg", message);
        // No "data" on errors: its type differs per endpoint (a string for rookie_reward), and the
        // client reads only error_code and err_msg then.
        return reply;
    }

    private static String str(JsonObject body, String key, String fallback) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsString();
    }

    private static float num(JsonObject body, String key, float fallback) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsFloat();
    }

    private static boolean bool(JsonObject body, String key, boolean fallback) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsBoolean();
    }

    private static JsonObject prize(String type, float value) {
        JsonObject prize = new JsonObject();
        prize.addProperty("prize_type", type);
        prize.addProperty("prize_value", value);
        return prize;
    }

    /** Adds a prize to the player's balances; returns the new balance of that kind. */
    private float credit(String type, float value) {
        Player p = player;
        switch (type) {
            case "dice":
                p.dice += (int) value;
                return p.dice;
            case "pcoin":
                p.pcoin += value;
                return p.pcoin;
            default:
                p.diamonds += (int) value;
                return p.diamonds;
        }
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    // ---- house ----

    private static long houseCost(int level) {
        return 500L * (level - 1) * (level - 1);
    }

    /** A box every 4 - level hours: the pace house_list states as its productivity (boxes a day). */
    private static int houseBoxSeconds(int level) {
        return 3600 * Math.max(1, 4 - level);
    }

    private static int houseMaxBoxes(int level) {
        return 2 + level;
    }

    /** Lets the house produce the boxes due since the last count. */
    private void produceHouseBoxes() {
        Player p = player;
        long interval = houseBoxSeconds(p.houseLevel) * 1000L;
        long now = System.currentTimeMillis();
        while (p.houseBoxBalance < houseMaxBoxes(p.houseLevel) && now - p.houseBoxFrom >= interval) {
            p.houseBoxBalance++;
            p.houseBoxFrom += interval;
        }
        if (p.houseBoxBalance >= houseMaxBoxes(p.houseLevel)) {
            p.houseBoxFrom = now;
        }
    }

    private int houseBoxCountdown() {
        Player p = player;
        if (p.houseBoxBalance >= houseMaxBoxes(p.houseLevel)) {
            return 0;
        }
        long left = houseBoxSeconds(p.houseLevel) * 1000L - (System.currentTimeMillis() - p.houseBoxFrom);
        return (int) Math.max(0, (left + 999) / 1000);
    }

    private int treasureBoxCountdown() {
        long left = player.treasureBoxReadyAt - System.currentTimeMillis();
        return (int) Math.max(0, (left + 999) / 1000);
    }

    // ---- game endpoints ----

    private JsonObject game(String path, JsonObject body) {
        Player p = player;
        JsonObject d = new JsonObject();
        switch (path) {
            case "a/fit/walking/pcoin/info": {
                d.addProperty("coins_balance", p.diamonds);
                d.addProperty("pcoin_balance", p.pcoin);
                d.addProperty("show_withdraw", p.pcoin > 0f);
                return ok(d);
            }
            case "a/fit/walking/monopoly/claim_event_prize": {
                String event = str(body, "event_name", "");
                // The app credits an event prize as pcoin or else as diamonds (HomeModel.claimEventReward).
                String[] types = {"pcoin", "diamond"};
                String type;
                float value;
                if (event.equals("pcoin")) {
                    type = "pcoin";
                    value = 0.5f + random.nextInt(10) / 10f;
                } else if (event.equals("diamond")) {
                    type = "diamond";
                    value = 100 + 50 * random.nextInt(5);
                } else if (event.equals("finish")) {
                    // The round-finish page shows a pcoin or a diamond prize (terminal_coins/terminal_diamond).
                    type = "diamond";
                    value = 500;
                } else if (event.equals("tarot")) {
                    type = types[random.nextInt(types.length)];
                    value = 10 + 10 * random.nextInt(10);
                } else {
                    return error(ERR_BAD_REQUEST, "unknown event " + event);
                }
                credit(type, value);
                d.addProperty("prize_type", type);
                d.addProperty("prize_value", value);
                d.addProperty("diamond_balance", p.diamonds);
                JsonArray others = new JsonArray();
                if (event.equals("tarot")) {
                    for (int i = 0; i < 2; i++) {
                        JsonObject other = prize(types[random.nextInt(types.length)], 10 + 10 * random.nextInt(10));
                        other.addProperty("picked", false);
                        others.add(other);
                    }
                }
                d.add("tarot_other_prizes", others);
                return ok(d);
            }
            case "a/fit/walking/monopoly/reduce_diamond": {
                int amount = (int) num(body, "diamond", 0);
                if (amount <= 0) {
                    return error(ERR_BAD_REQUEST, "diamond must be positive");
                }
                if (p.diamonds < amount) {
                    return error(ERR_NOT_ENOUGH, "not enough diamonds");
                }
                p.diamonds -= amount;
                d.addProperty("prize_type", "diamond");
                d.addProperty("prize_value", -amount);
                d.addProperty("diamond_balance", p.diamonds);
                d.add("tarot_other_prizes", new JsonArray());
                return ok(d);
            }
            case "a/fit/walking/monopoly/spin": {
                String type = str(body, "prize_type", "coin");
                float value = num(body, "prize_value", 0f);
                float rate = SPIN_RATES[random.nextInt(SPIN_RATES.length)];
                float newValue = value * rate;
                credit(type, newValue - value);
                d.addProperty("prize_type", type);
                d.addProperty("new_value", newValue);
                d.addProperty("rate", rate);
                return ok(d);
            }
            case "a/fit/walking/monopoly/obtain_gift": {
                String type = str(body, "type", "coin");
                float value = type.equals("pcoin") ? 0.1f : type.equals("dice") ? 3 : 100;
                JsonObject info = prize(type, value);
                info.addProperty("balance", credit(type, value));
                d.add("prize_info", info);
                return ok(d);
            }
            case "a/fit/walking/pcoin/box_info": {
                d.addProperty("countdown", treasureBoxCountdown());
                return ok(d);
            }
            case "a/fit/walking/pcoin/box_claim": {
                if (treasureBoxCountdown() > 0) {
                    return error(ERR_BOX_NOT_READY, "box not ready");
                }
                p.treasureBoxReadyAt = System.currentTimeMillis() + BOX_INTERVAL_MS;
                boolean withDice = bool(body, "with_dice", true);
                boolean fromHouse = bool(body, "from_house", false);
                String type = withDice ? "dice" : "coin";
                float value = withDice ? 5 : 200;
                if (fromHouse) {
                    value *= p.houseLevel;
                }
                credit(type, value);
                return ok(prize(type, value));
            }
            case "a/fit/walking/pcoin/fight_config": {
                d.addProperty("fighter_uid", 10000000L + random.nextInt(90000000));
                JsonArray accumulation = new JsonArray();
                for (int i = 0; i < 3; i++) {
                    accumulation.add(100 * (i + 1));
                }
                d.add("accumulation", accumulation);
                int wins = 0;
                for (JsonObject r : p.fightRecords) {
                    if (r.get("result").getAsInt() == 1) {
                        wins++;
                    }
                }
                d.addProperty("empty_times", Math.max(0, 3 - wins));
                return ok(d);
            }
            case "a/fit/walking/pcoin/fight_submit": {
                int result = (int) num(body, "result", 0);
                int round = Math.max(1, (int) num(body, "round", 1));
                float value = result == 1 ? 100 * round : 0;
                credit("coin", value);
                JsonObject record = prize("coin", value);
                record.addProperty("fighter_uid", (long) num(body, "fighter_uid", 0));
                record.addProperty("timestamp", System.currentTimeMillis() / 1000);
                record.addProperty("result", result);
                p.fightRecords.add(0, record);
                return ok(prize("coin", value));
            }
            case "a/fit/walking/pcoin/fight_history": {
                int limit = (int) num(body, "limit", 4);
                JsonArray records = new JsonArray();
                for (int i = 0; i < p.fightRecords.size() && i < limit; i++) {
                    records.add(p.fightRecords.get(i));
                }
                d.add("fight_records", records);
                return ok(d);
            }
            case "a/fit/walking/monopoly/house_list": {
                JsonArray houses = new JsonArray();
                for (int level = 1; level <= HOUSE_MAX_LEVEL; level++) {
                    JsonObject house = new JsonObject();
                    house.addProperty("box_countdown", houseBoxSeconds(level));
                    house.addProperty("level", level);
                    house.addProperty("name", "house_" + level);
                    house.addProperty("coin_prize", houseCost(level));
                    house.addProperty("productivity", 86400f / houseBoxSeconds(level));
                    houses.add(house);
                }
                d.add("house_list", houses);
                d.addProperty("current_house_level", p.houseLevel);
                return ok(d);
            }
            case "a/fit/walking/monopoly/my_house": {
                produceHouseBoxes();
                d.addProperty("next_house_prize", p.houseLevel < HOUSE_MAX_LEVEL ? houseCost(p.houseLevel + 1) : 0L);
                d.addProperty("box_countdown", houseBoxCountdown());
                d.addProperty("current_house_level", p.houseLevel);
                d.addProperty("box_balance", p.houseBoxBalance);
                d.addProperty("max_box_amount", houseMaxBoxes(p.houseLevel));
                return ok(d);
            }
            case "a/fit/walking/monopoly/upgrade_house": {
                int next = (int) num(body, "next_level", p.houseLevel + 1);
                if (next != p.houseLevel + 1 || next > HOUSE_MAX_LEVEL) {
                    return error(ERR_BAD_REQUEST, "can not upgrade to level " + next);
                }
                if (p.diamonds < houseCost(next)) {
                    return error(ERR_NOT_ENOUGH, "not enough diamonds");
                }
                produceHouseBoxes();
                p.diamonds -= (int) houseCost(next);
                p.houseLevel = next;
                d.addProperty("box_countdown", houseBoxCountdown());
                d.addProperty("box_balance", p.houseBoxBalance);
                d.addProperty("current_house_level", p.houseLevel);
                return ok(d);
            }
            case "a/fit/walking/monopoly/claim_house_box": {
                produceHouseBoxes();
                if (p.houseBoxBalance <= 0) {
                    return error(ERR_NOT_ENOUGH, "no house box");
                }
                boolean wasFull = p.houseBoxBalance >= houseMaxBoxes(p.houseLevel);
                p.houseBoxBalance--;
                if (wasFull) {
                    p.houseBoxFrom = System.currentTimeMillis();
                }
                JsonArray supported = body.has("support_types") && body.get("support_types").isJsonArray()
                        ? body.getAsJsonArray("support_types") : new JsonArray();
                String type = supported.size() > 0 ? supported.get(random.nextInt(supported.size())).getAsString() : "coin";
                float value = type.equals("dice") ? 2 * p.houseLevel : type.equals("pcoin") ? 0.1f * p.houseLevel : 100 * p.houseLevel;
                credit(type, value);
                JsonArray prizes = new JsonArray();
                prizes.add(prize(type, value));
                d.addProperty("box_balance", p.houseBoxBalance);
                d.add("prize_list", prizes);
                return ok(d);
            }
            case "a/fit/walking/pcoin/rookie_reward": {
                if (p.rookieRewarded) {
                    return error(ERR_ALREADY_DONE, "rookie reward already claimed");
                }
                p.rookieRewarded = true;
                credit("dice", 10);
                // The app shows this text as it is: the number of dice given.
                return ok(new JsonPrimitive("10"));
            }
            case "a/fit/walking/checkin/info": {
                return ok(checkinInfo(str(body, "date", today())));
            }
            case "a/fit/walking/checkin/submit": {
                String date = str(body, "checkin_date", str(body, "date", today()));
                if (p.checkinDates.contains(date)) {
                    return error(ERR_ALREADY_CHECKED_IN, "already checked in on " + date);
                }
                int day = p.checkinDates.size() % 7;
                p.checkinDates.add(date);
                String type = checkinPrizeType(day);
                float value = checkinPrizeValue(day);
                credit(type, value);
                return ok(prize(type, value));
            }
            case "a/fit/walking/monopoly/fragment_info": {
                d.addProperty("can_gift", true);
                JsonArray fragments = new JsonArray();
                for (int type = 0; type < CHIP_NAMES.length; type++) {
                    fragments.add(chip(type, 0));
                }
                d.add("fragments", fragments);
                return ok(d);
            }
            case "a/fit/walking/monopoly/game_config_v2": {
                JsonObject config = new JsonObject();
                // Chips can be got while some kind is below its limit; one chip cell on the board then.
                boolean canGet = false;
                for (int type = 0; type < CHIP_NAMES.length; type++) {
                    canGet |= p.chipBalance[type] < chipLimit(type);
                }
                config.addProperty("can_get", canGet);
                config.addProperty("can_gift", true);
                config.addProperty("frag_num", canGet ? 1 : 0);
                config.addProperty("count", CHIP_NAMES.length);
                config.addProperty("join_days", Math.max(1, p.checkinDates.size()));
                d.add("fragment_config", config);
                return ok(d);
            }
            case "a/fit/walking/monopoly/claime_fragment": {
                int type = (int) num(body, "type", 0);
                if (type < 0 || type >= CHIP_NAMES.length) {
                    type = random.nextInt(CHIP_NAMES.length);
                }
                if (p.chipBalance[type] >= chipLimit(type)) {
                    return error(ERR_ALREADY_DONE, "chip " + CHIP_NAMES[type] + " is full");
                }
                p.chipBalance[type]++;
                JsonArray changes = new JsonArray();
                changes.add(chip(type, 1));
                d.add("changes", changes);
                return ok(d);
            }
            case "a/fit/walking/monopoly/dice_info": {
                produceHouseBoxes();
                d.addProperty("dice_balance", p.dice);
                d.addProperty("next_house_prize", p.houseLevel < HOUSE_MAX_LEVEL ? houseCost(p.houseLevel + 1) : 0L);
                d.addProperty("rewarded_dice", p.rewardedDicePerVideo);
                d.addProperty("dice_video_available", p.videoRewardsLeft > 0);
                d.addProperty("default_dice_balance", p.defaultDice);
                d.addProperty("current_house_level", p.houseLevel);
                d.addProperty("box_balance", bool(body, "with_house", true) ? p.houseBoxBalance : 0);
                return ok(d);
            }
            case "a/fit/walking/monopoly/reduce_dice": {
                if (p.dice <= 0) {
                    return error(ERR_NOT_ENOUGH, "no dice left");
                }
                p.dice--;
                d.addProperty("dice_balance", p.dice);
                return ok(d);
            }
            case "a/fit/walking/monopoly/claim_dice_by_video": {
                if (p.videoRewardsLeft <= 0) {
                    return error(ERR_NOT_ENOUGH, "no video reward left today");
                }
                p.videoRewardsLeft--;
                p.dice += p.rewardedDicePerVideo;
                d.addProperty("dice_balance", p.dice);
                d.addProperty("dice_video_available", p.videoRewardsLeft > 0);
                d.addProperty("rewarded_dice", p.rewardedDicePerVideo);
                return ok(d);
            }
            default:
                return error(ERR_UNKNOWN_PATH, "unknown path " + path);
        }
    }

    /** The app credits a check-in prize as pcoin or else as diamonds (SignDailyActivity). */
    private static String checkinPrizeType(int day) {
        return day == 6 ? "diamond" : "coin";
    }

    private static int checkinPrizeValue(int day) {
        return day == 6 ? 500 : 100 * (day + 1);
    }

    private JsonObject checkinInfo(String date) {
        Player p = player;
        int done = p.checkinDates.size();
        int inPeriod = done % 7;
        boolean today = p.checkinDates.contains(date);
        // A period is seven days; a finished period shows whole while today's check-in closed it.
        if (today && inPeriod == 0 && done > 0) {
            inPeriod = 7;
        }
        JsonArray period = new JsonArray();
        // Each day is named by its date (yyyyMMdd), counted from today's place in the period.
        int todayIndex = today ? inPeriod - 1 : inPeriod;
        for (int day = 0; day < 7; day++) {
            JsonObject item = new JsonObject();
            item.addProperty("prize_value", checkinPrizeValue(day));
            item.addProperty("checkined", day < inPeriod);
            item.addProperty("date_name", java.time.LocalDate.parse(date).plusDays(day - todayIndex).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE));
            item.addProperty("prize_type", checkinPrizeType(day));
            period.add(item);
        }
        JsonObject d = new JsonObject();
        d.addProperty("checkined_days", inPeriod);
        d.addProperty("checkined_today", today);
        d.add("current_period", period);
        return d;
    }

    private static int chipLimit(int type) {
        return 3 + type;
    }

    private JsonObject chip(int type, int delta) {
        JsonObject chip = new JsonObject();
        chip.addProperty("balance", player.chipBalance[type]);
        chip.addProperty("delta", delta);
        chip.addProperty("name", CHIP_NAMES[type]);
        chip.addProperty("total", chipLimit(type));
        chip.addProperty("type", type);
        chip.addProperty("limit", chipLimit(type));
        return chip;
    }

    // ---- auth endpoints (flat LoginResponse) ----

    private Map<String, Object> auth(String path, JsonObject body) {
        Player p = player;
        Map<String, Object> reply = new LinkedHashMap<>();
        switch (path) {
            case "i/auth/login/v3": {
                String accountType = str(body, "account_type", "");
                String accountToken = str(body, "account_token", "");
                if (accountToken.isEmpty()) {
                    reply.put("error_code", ERR_BAD_REQUEST);
                    reply.put("err_msg", "account_token missing");
                    break;
                }
                p.loginType = accountType.contains("facebook") ? 2 : 1;
                p.token = "standin-" + Integer.toHexString((accountType + ":" + accountToken).hashCode())
                        + "-" + Long.toHexString(System.nanoTime());
                reply.put("error_code", 0);
                reply.put("err_msg", "");
                break;
            }
            case "i/auth/logout/v3": {
                p.loginType = 0;
                p.token = "guest-" + Long.toHexString(System.nanoTime());
                reply.put("error_code", 0);
                reply.put("err_msg", "");
                break;
            }
            case "i/auth/userinfo/v3": {
                reply.put("error_code", 0);
                reply.put("err_msg", "");
                break;
            }
            default:
                reply.put("error_code", ERR_UNKNOWN_PATH);
                reply.put("err_msg", "unknown path " + path);
        }
        reply.put("auth_token", p.token);
        reply.put("user_id", String.valueOf(p.userId));
        reply.put("login_type", p.loginType);
        reply.put("register_time", p.registerTime);
        return reply;
    }
}
