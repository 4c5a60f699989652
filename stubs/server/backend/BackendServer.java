/*
 * An in-memory HTTP server on the loopback interface that answers each POST to /api/ by looking up
 * a lambda in the handlers map by the path's last part and passing it a Call that wraps the client
 * hash and params. Each such call runs under the server's own lock, as the pay and confirm pages
 * do, so changes to the state maps happen one at a time. A handler reports errors by throwing
 * Fail: its codes fill the errors array and no data is sent. Any other runtime exception gives a
 * 500. ClientConnect must come first, because Connect rejects an unknown client hash, and many
 * handlers need the session that Connect records.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Stand-in for the app's backend, which is not available. A small working replacement, not the real
 * service: state is held in memory, seeded from stubs/server/seed.json (other users, shop catalogue,
 * coin packs, wheel sectors, promotion tickers, hotspots, cities).
 * Protocol (the one com.alvira.datingapp.network.request.BaseRequest speaks):
 * POST /api/{request class name without "Req"} with {"clientHash", "userId", "params": {...}},
 * answered with {"errors": [int...], "data": ...}. GET /pay and /legal/{page} serve web pages, /confirm
 * the link of a confirmation mail, /img/{name} a plain placeholder for each image the seed names.
 * Start on its own (port 8080 unless -Dbackend.port is given):
 * mvn -B test-compile exec:java -Dexec.mainClass=backend.BackendServer -Dexec.classpathScope=test
 */
public class BackendServer {
    // error numbers shared with com.alvira.datingapp.network.response.ErrorCodes
    static final int LOGIN_INVALID = 1, PASSWORD_INVALID = 2, PASSWORD_TO_SHORT = 3, PASSWORD_TO_LONG = 4,
            EMAIL_INVALID = 5, EMAIL_FORMAT = 6, EMAIL_IN_USE = 7, USERNAME_INVALID = 9, USERNAME_INVALID_CHAR = 10,
            USERNAME_TOO_SHORT = 11, USERNAME_TOO_LONG = 12, USERNAME_IN_USE = 13, BIRTHDAY_INVALID = 14,
            BIRTHDAY_TOO_YOUNG = 15, IDENT_INVALID = 16, NOT_ENOUGH_COINS = 17, PURCHASE_ALREADY_EXISTS = 18;

    static final class Fail extends RuntimeException {
        final int[] codes;

        Fail(int... codes) {
            this.codes = codes;
        }
    }

    interface Handler {
        JsonElement handle(Call call);
    }

    /** One request: the calling client, its session user and the parameters. */
    final class Call {
        final String clientHash;
        final JsonObject params;

        Call(String clientHash, JsonObject params) {
            this.clientHash = clientHash;
            this.params = params;
        }

        JsonObject me() {
            JsonObject me = signedIn();
            if (me == null) throw new Fail(IDENT_INVALID);
            return me;
        }

        /** The session's user; null without one. */
        JsonObject signedIn() {
            String id = clientHash == null ? null : sessions.get(clientHash);
            return id == null ? null : users.get(id);
        }

        String str(String name) {
            JsonElement e = params.get(name);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        long num(String name) {
            JsonElement e = params.get(name);
            return e == null || e.isJsonNull() ? 0 : e.getAsLong();
        }

        JsonObject obj(String name) {
            JsonElement e = params.get(name);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        JsonArray arr(String name) {
            JsonElement e = params.get(name);
            return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        }
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject seed;
    private final Map<String, Handler> handlers = new HashMap<>();
    private HttpServer http;

    // state
    final Map<String, JsonObject> clients = new HashMap<>();
    final Map<String, String> sessions = new HashMap<>();          // clientHash -> userId
    final Map<String, JsonObject> users = new LinkedHashMap<>();   // userId -> full user
    final Map<String, String> passwords = new HashMap<>();         // userId -> salted hash
    final Map<String, String> socialLogins = new HashMap<>();      // provider:token -> userId
    final List<JsonObject> relations = new ArrayList<>();          // from, to, state, timestamp
    final List<JsonObject> messages = new ArrayList<>();
    final Map<String, Long> chatsDeleted = new HashMap<>();        // me|other -> deleted before
    final Map<String, Long> relationsSeen = new HashMap<>();       // me|GET_LIKE or GET_VISIT -> list fetched at
    final Set<String> transactions = new HashSet<>();
    final Map<String, String[]> webPayments = new HashMap<>();     // token -> userId, sku
    final List<JsonObject> trackedEvents = new ArrayList<>();
    final Map<String, Integer> ratings = new HashMap<>();
    final List<JsonObject> mails = new ArrayList<>();              // confirmation mails sent: to, link
    final Map<String, String[]> confirmTokens = new HashMap<>();   // token of a mail's link -> userId, address
    final Set<String> doiBonusPaid = new HashSet<>();
    final List<JsonArray> slotSpins = new ArrayList<>();           // the symbols of each slot machine play
    /** View settings served to the app; a test may replace them. */
    public JsonObject viewSettings;
    private long messageIds = 1000;

    public BackendServer() throws IOException {
        this(Path.of(System.getProperty("backend.seed", "stubs/server/seed.json")));
    }

    public BackendServer(Path seedFile) throws IOException {
        try (InputStreamReader in = new InputStreamReader(Files.newInputStream(seedFile), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        }
        viewSettings = seed.getAsJsonObject("viewSettings").deepCopy();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            passwords.put(u.get("id").getAsString(), hash(u.remove("password").getAsString()));
            fillDefaults(u);
            users.put(u.get("id").getAsString(), u);
        }
        registerHandlers();
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer();
        server.start(Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("backend.port", "8080")));
        System.out.println("Backend stand-in listening on " + server.baseUrl());
    }

    /** Starts on the loopback interface; port 0 takes a free port. */
    public BackendServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/api/", this::serveApi);
        http.createContext("/pay", this::servePayment);
        http.createContext("/legal/", this::serveLegal);
        http.createContext("/confirm", this::serveConfirm);
        http.createContext("/img/", this::serveImage);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The rating the user last sent, or null. */
    public synchronized Integer ratingOf(String userId) {
        return ratings.get(userId);
    }

    /** What the app tracked so far (kind, clientHash, event), in the order it arrived. */
    public synchronized List<JsonObject> trackedEvents() {
        return new ArrayList<>(trackedEvents);
    }

    public String baseUrl() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    // ---------------------------------------------------------------- transport

    private void serveApi(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/api/".length());
        Handler handler = handlers.get(name);
        if (handler == null || !"POST".equals(ex.getRequestMethod())) {
            reply(ex, 404, "text/plain", "no such request: " + name);
            return;
        }
        JsonObject answer = new JsonObject();
        JsonArray errors = new JsonArray();
        try (InputStreamReader in = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonObject body = JsonParser.parseReader(in).getAsJsonObject();
            String clientHash = body.has("clientHash") && !body.get("clientHash").isJsonNull() ? body.get("clientHash").getAsString() : null;
            JsonObject params = body.has("params") ? body.getAsJsonObject("params") : new JsonObject();
            synchronized (this) {
                answer.add("data", handler.handle(new Call(clientHash, params)));
            }
        } catch (Fail f) {
            for (int code : f.codes) errors.add(code);
        } catch (RuntimeException e) {
            reply(ex, 500, "text/plain", String.valueOf(e));
            return;
        }
        answer.add("errors", errors);
        // the seed names its images relative to the server ("img/anna.png"); the app loads them from here
        reply(ex, 200, "application/json", gson.toJson(answer).replace("\"img/", "\"" + baseUrl() + "img/"));
    }

    private void reply(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Map<String, String> query(HttpExchange ex) throws IOException {
        String q = "POST".equals(ex.getRequestMethod())
                ? new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) : ex.getRequestURI().getRawQuery();
        Map<String, String> map = new HashMap<>();
        if (q != null) for (String pair : q.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) map.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        return map;
    }

    /** The page GetPaymentUrl points at: GET shows the pack, POST pays it and credits the coins once. */
    private void servePayment(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        String token = q.getOrDefault("token", "");
        String page;
        synchronized (this) {
            String[] payment = webPayments.get(token);
            if (payment == null) {
                page = "<p>Unknown or finished payment.</p>";
            } else {
                JsonObject pack = pack(payment[1]);
                if ("POST".equals(ex.getRequestMethod())) {
                    webPayments.remove(token);
                    JsonObject user = users.get(payment[0]);
                    addCoins(user, pack.get("coins").getAsInt());
                    page = "<p>Paid. " + pack.get("coins").getAsInt() + " coins added, you now have "
                            + user.get("coinsCount").getAsInt() + ".</p>";
                } else {
                    page = "<p>" + pack.get("coins").getAsInt() + " coins for " + pack.get("price").getAsString() + " "
                            + pack.get("currency").getAsString() + "</p><form method=\"post\" action=\"/pay\">"
                            + "<input type=\"hidden\" name=\"token\" value=\"" + token + "\"><button>Pay</button></form>";
                }
            }
        }
        reply(ex, 200, "text/html", "<html><body>" + page + "</body></html>");
    }

    /** The link of a confirmation mail: confirms the address it went to (once); the first confirmation earns the bonus. */
    private void serveConfirm(HttpExchange ex) throws IOException {
        String page;
        synchronized (this) {
            String[] mail = confirmTokens.remove(query(ex).getOrDefault("token", ""));
            JsonObject user = mail == null ? null : users.get(mail[0]);
            if (user == null || !mail[1].equals(text(user, "email"))) {
                page = "<p>Unknown or used link, or the address has changed since.</p>";
            } else {
                if (doiBonusPaid.add(text(user, "id"))) addCoins(user, seed.get("doiBonusCoins").getAsInt());
                user.addProperty("emailConfirmed", true);
                page = "<p>Thank you, " + text(user, "email") + " is confirmed.</p>";
            }
        }
        reply(ex, 200, "text/html", "<html><body>" + page + "</body></html>");
    }

    /** A plain placeholder image, coloured by its name, for each image path the seed names. */
    private void serveImage(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        if (!seed.toString().contains("\"" + path + "\"")) {
            reply(ex, 404, "text/plain", "no such image: " + path);
            return;
        }
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (path.hashCode() & 0xBFBFBF);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) image.setRGB(x, y, rgb);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        try (OutputStream out = ex.getResponseBody()) {
            png.writeTo(out);
        }
    }

    private void serveLegal(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/legal/".length());
        JsonElement text = seed.getAsJsonObject("legalPages").get(name);
        if (text == null) reply(ex, 404, "text/html", "<html><body>Not found</body></html>");
        else reply(ex, 200, "text/html", "<html><body><p>" + text.getAsString() + "</p></body></html>");
    }

    // ---------------------------------------------------------------- requests

    private void registerHandlers() {
        handlers.put("ClientConnect", c -> {
            JsonObject client = c.obj("client");
            String hash = client.has("clientHash") && clients.containsKey(client.get("clientHash").getAsString())
                    ? client.get("clientHash").getAsString() : UUID.randomUUID().toString();
            client.addProperty("clientHash", hash);
            clients.put(hash, client);
            return client;
        });
        handlers.put("GetViewSetting", c -> viewSettings);
        handlers.put("Connect", this::connect);
        handlers.put("GetUser", c -> own(c.me()));
        handlers.put("SaveUser", this::saveUser);
        handlers.put("SaveImages", c -> {
            JsonObject me = c.me();
            me.add("images", c.arr("images").deepCopy());
            return me.get("images");
        });
        handlers.put("Rating", c -> {
            ratings.put(c.me().get("id").getAsString(), (int) c.num("rating"));
            return ok();
        });
        handlers.put("Logout", c -> {
            c.me();
            sessions.remove(c.clientHash);
            return ok();
        });
        handlers.put("ResendConfirmMail", c -> {
            if (!c.me().has("email")) throw new Fail(EMAIL_INVALID);
            mailConfirmLink(c.me());
            return ok();
        });
        handlers.put("GetAdInfo", c -> {
            JsonObject me = c.me();
            JsonObject ad = seed.getAsJsonObject("adInfo").deepCopy();
            long age = (System.currentTimeMillis() - me.get("created").getAsLong()) / 1000;
            ad.addProperty("accAgeSec", age);
            if (age < 120) {
                // no offer for a new account yet: the app asks again once the account is two minutes old
                ad.add("skus", new JsonArray());
                ad.addProperty("bonusPercent", 0);
            }
            ad.addProperty("hasEmail", me.has("email"));
            ad.addProperty("isDoi", me.has("email") && me.get("emailConfirmed").getAsBoolean());
            return ad;
        });
        handlers.put("GetProfile", c -> {
            JsonObject me = c.me();
            JsonObject other = users.get(c.str("userId"));
            return other == null || blocked(me, other) ? null : view(me, other);
        });
        handlers.put("SetRelation", this::setRelation);
        handlers.put("DelRelation", c -> {
            String me = c.me().get("id").getAsString();
            for (JsonElement id : c.arr("userIds"))
                relations.removeIf(r -> is(r, me, id.getAsString(), "FAVORITE"));
            return ok();
        });
        handlers.put("GetRelations", this::getRelations);
        handlers.put("Stream", c -> {
            JsonObject me = c.me();
            JsonObject filter = c.obj("filter");
            return page(me, u -> matchesFilter(me, u, filter), c.num("offset"), c.num("limit"));
        });
        handlers.put("RadiusStream", c -> {
            JsonObject me = c.me();
            double[] here = location(me);
            boolean old = c.params.has("oldPeople") && c.params.get("oldPeople").getAsBoolean();
            return page(me, u -> here != null && distanceKm(here, location(u)) <= 100 && (old || age(u) < 40),
                    c.num("offset"), c.num("limit"));
        });
        handlers.put("CityStream", c -> {
            JsonObject me = c.me();
            boolean old = c.params.has("oldPeople") && c.params.get("oldPeople").getAsBoolean();
            return page(me, u -> c.str("city").equalsIgnoreCase(text(u, "city"))
                    && (c.str("country").isEmpty() || c.str("country").equalsIgnoreCase(text(u, "country")))
                    && (old || age(u) < 40), c.num("offset"), c.num("limit"));
        });
        handlers.put("Hotspots", c -> {
            c.me();
            return seed.get("hotspots");
        });
        handlers.put("NewestUser", c -> {
            JsonObject me = c.me();
            List<JsonObject> list = others(me, u -> true);
            list.sort(Comparator.comparingLong((JsonObject u) -> u.get("created").getAsLong()).reversed());
            return views(me, list.subList(0, Math.min(20, list.size())));
        });
        handlers.put("TopUser", c -> {
            JsonObject me = c.me();
            List<JsonObject> list = others(me, u -> true);
            list.sort(Comparator.comparingLong((JsonObject u) -> relationsTo(u, "LIKE")).reversed());
            return views(me, slice(list, c.num("offset"), c.num("limit")));
        });
        handlers.put("SearchLocation", c -> {
            JsonArray found = new JsonArray();
            String search = c.str("search").toLowerCase();
            for (JsonElement city : seed.getAsJsonArray("cities"))
                if (!search.isEmpty() && city.getAsJsonObject().get("city").getAsString().toLowerCase().startsWith(search))
                    found.add(city);
            return found;
        });
        handlers.put("GetTicker", c -> {
            // who of the others is online now (as the asker, if signed in, may see them), then the seed's promotions
            JsonObject me = c.signedIn() == null ? new JsonObject() : c.signedIn();
            JsonArray tickers = new JsonArray();
            for (JsonObject u : others(me, u -> sessions.containsValue(text(u, "id")))) {
                JsonObject ticker = new JsonObject();
                ticker.addProperty("view", "FOREIGN_PROFILE");
                ticker.addProperty("viewParam", text(u, "id"));
                JsonArray images = u.getAsJsonArray("images");
                ticker.addProperty("image", images.size() == 0 ? "" : images.get(0).getAsString());
                ticker.addProperty("text", text(u, "username") + " is online");
                tickers.add(ticker);
            }
            tickers.addAll(seed.getAsJsonArray("tickers"));
            return tickers;
        });
        handlers.put("ChatList", this::chatList);
        handlers.put("DeleteChat", c -> {
            chatsDeleted.put(c.me().get("id").getAsString() + "|" + c.str("userId"), System.currentTimeMillis() + 1);
            return ok();
        });
        handlers.put("ChatMessages", this::chatMessages);
        handlers.put("SendMessage", this::sendMessage);
        handlers.put("UpdateData", this::updateData);
        handlers.put("GetShopItems", c -> seed.get("shopItems"));
        handlers.put("ActivateShopItem", this::activateShopItem);
        handlers.put("GetWheel", c -> {
            JsonObject data = new JsonObject();
            data.add("items", seed.get("wheel"));
            return data;
        });
        handlers.put("SpinWheel", c -> {
            JsonObject me = c.me();
            payGame(me, "WHEEL");
            JsonArray sectors = seed.getAsJsonArray("wheel");
            return credit(me, sectors.get(random.nextInt(sectors.size())).getAsJsonObject().deepCopy());
        });
        handlers.put("ScratchCard", c -> {
            JsonObject me = c.me();
            payGame(me, "SCRATCH");
            JsonArray sectors = seed.getAsJsonArray("wheel");
            return credit(me, sectors.get(random.nextInt(sectors.size())).getAsJsonObject().deepCopy());
        });
        handlers.put("SpinSlotMachine", this::spinSlotMachine);
        handlers.put("GetPurchaseInfo", c -> {
            JsonObject info = seed.getAsJsonObject("purchaseBanner").deepCopy();
            JsonArray packs = new JsonArray();
            for (JsonElement p : seed.getAsJsonArray("coinPacks"))
                if (c.str("sku").isEmpty() ? !p.getAsJsonObject().has("offer") : c.str("sku").equals(p.getAsJsonObject().get("sku").getAsString())) packs.add(p);
            info.add("packs", packs);
            info.add("methods", seed.get("paymentMethods"));
            return info;
        });
        handlers.put("GetPaymentUrl", c -> {
            JsonObject me = c.me();
            JsonObject answer = new JsonObject();
            if (pack(c.str("sku")) == null) {
                answer.addProperty("success", false);
                return answer;
            }
            String token = UUID.randomUUID().toString();
            webPayments.put(token, new String[]{me.get("id").getAsString(), c.str("sku")});
            answer.addProperty("success", false);
            answer.addProperty("url", baseUrl() + "pay?token=" + token);
            return answer;
        });
        handlers.put("PurchaseCoins", c -> {
            JsonObject me = c.me();
            JsonObject purchase = c.obj("purchase");
            JsonObject pack = pack(text(purchase, "sku"));
            String transaction = text(purchase, "transactionId");
            if (pack == null || transaction.isEmpty()) throw new Fail(IDENT_INVALID);
            if (!transactions.add(transaction)) throw new Fail(PURCHASE_ALREADY_EXISTS);
            addCoins(me, pack.get("coins").getAsInt());
            JsonObject answer = new JsonObject();
            answer.addProperty("amountEur", pack.get("price").getAsDouble());
            answer.addProperty("coinCount", me.get("coinsCount").getAsInt());
            return answer;
        });
        handlers.put("PurchaseCoinsErr", c -> {
            track(c, "purchase_error", c.obj("purchase"));
            return ok();
        });
        handlers.put("Track", c -> {
            for (JsonElement item : c.arr("items")) track(c, "event", item);
            return ok();
        });
        handlers.put("TrackInstall", c -> {
            track(c, "install", c.obj("client"));
            return ok();
        });
    }

    // ---------------------------------------------------------------- accounts

    private JsonElement connect(Call c) {
        if (c.clientHash == null || !clients.containsKey(c.clientHash)) throw new Fail(IDENT_INVALID);
        String type = c.str("loginType");
        JsonObject user;
        if ("LOGIN".equals(type)) {
            user = byEmail(c.str("email"));
            if (user == null || !hash(c.str("password")).equals(passwords.get(user.get("id").getAsString())))
                throw new Fail(LOGIN_INVALID);
            user.addProperty("isRegistration", false);
        } else if ("REGISTER".equals(type)) {
            List<Integer> errors = new ArrayList<>();
            checkEmail(c.str("email"), null, errors);
            checkPassword(c.str("password"), errors);
            checkUsername(c.str("username"), null, errors);
            checkBirthday(c.str("birthday"), errors);
            if (!errors.isEmpty()) throw new Fail(errors.stream().mapToInt(Integer::intValue).toArray());
            user = newUser();
            user.addProperty("email", c.str("email"));
            user.addProperty("username", c.str("username"));
            user.addProperty("gender", c.str("gender").isEmpty() ? "UNKNOWN" : c.str("gender"));
            user.addProperty("birthday", c.str("birthday"));
            passwords.put(user.get("id").getAsString(), hash(c.str("password")));
            user.addProperty("doiBonusCoins", seed.get("doiBonusCoins").getAsInt());
            user.addProperty("emailConfirmed", false);
            mailConfirmLink(user);
        } else if (!c.str("token").isEmpty() || !c.str("authCode").isEmpty()) {
            // social login: the provider's token stands for the account (the provider itself is not reachable)
            String key = type + ":" + (c.str("token").isEmpty() ? c.str("authCode") : c.str("token"));
            String id = socialLogins.get(key);
            if (id == null) {
                user = newUser();
                user.addProperty("username", "User" + user.get("id").getAsString().substring(0, 4));
                user.addProperty("socialLogin", type);
                socialLogins.put(key, user.get("id").getAsString());
            } else {
                user = users.get(id);
                user.addProperty("isRegistration", false);
            }
        } else {
            throw new Fail(LOGIN_INVALID);
        }
        sessions.put(c.clientHash, user.get("id").getAsString());
        JsonObject answer = own(user);
        user.remove("isRegistration");
        user.remove("doiBonusCoins");
        return answer;
    }

    private JsonObject newUser() {
        JsonObject user = new JsonObject();
        user.addProperty("id", UUID.randomUUID().toString().replace("-", ""));
        user.addProperty("coinsCount", seed.get("startCoins").getAsInt());
        user.addProperty("isRegistration", true);
        user.addProperty("created", System.currentTimeMillis());
        fillDefaults(user);
        users.put(user.get("id").getAsString(), user);
        return user;
    }

    private void fillDefaults(JsonObject u) {
        if (!u.has("images")) u.add("images", new JsonArray());
        if (!u.has("coinsCount")) u.addProperty("coinsCount", seed.get("startCoins").getAsInt());
        if (!u.has("freeItems")) u.add("freeItems", new JsonArray());
        if (!u.has("profile")) u.add("profile", new JsonObject());
        if (!u.has("filter")) u.add("filter", new JsonObject());
        if (!u.has("emailConfirmed")) u.addProperty("emailConfirmed", true);
        for (String end : new String[]{"ghost", "icebreaker", "boosterEnd"}) if (!u.has(end)) u.addProperty(end, 0L);
    }

    private JsonElement saveUser(Call c) {
        JsonObject me = c.me();
        JsonObject edit = c.obj("user");
        List<Integer> errors = new ArrayList<>();
        if (!text(edit, "newPassword").isEmpty()) {
            if (passwords.containsKey(me.get("id").getAsString())
                    && !hash(text(edit, "password")).equals(passwords.get(me.get("id").getAsString()))) errors.add(PASSWORD_INVALID);
            checkPassword(text(edit, "newPassword"), errors);
        }
        if (!text(edit, "email").isEmpty() && !text(edit, "email").equals(text(me, "email")))
            checkEmail(text(edit, "email"), me, errors);
        if (edit.has("username")) checkUsername(text(edit, "username"), me, errors);
        if (edit.has("birthday") && !text(edit, "birthday").equals(text(me, "birthday"))) checkBirthday(text(edit, "birthday"), errors);
        if (!errors.isEmpty()) throw new Fail(errors.stream().mapToInt(Integer::intValue).toArray());
        if (!text(edit, "newPassword").isEmpty()) passwords.put(me.get("id").getAsString(), hash(text(edit, "newPassword")));
        boolean newEmail = !text(edit, "email").isEmpty() && !text(edit, "email").equals(text(me, "email"));
        for (String field : new String[]{"email", "username", "gender", "birthday", "city", "country", "profile", "filter"})
            if (edit.has(field) && !edit.get(field).isJsonNull()) me.add(field, edit.get(field).deepCopy());
        if (newEmail) {
            me.addProperty("emailConfirmed", false);
            mailConfirmLink(me);
        }
        return own(me);
    }

    /** Records the mail that would go to the user's address, with a link that confirms it. */
    private void mailConfirmLink(JsonObject user) {
        String token = UUID.randomUUID().toString();
        confirmTokens.put(token, new String[]{text(user, "id"), text(user, "email")});
        JsonObject mail = new JsonObject();
        mail.addProperty("to", text(user, "email"));
        mail.addProperty("link", baseUrl() + "confirm?token=" + token);
        mails.add(mail);
    }

    private void checkEmail(String email, JsonObject self, List<Integer> errors) {
        if (email.isEmpty()) errors.add(EMAIL_INVALID);
        else if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) errors.add(EMAIL_FORMAT);
        else if (byEmail(email) != null && byEmail(email) != self) errors.add(EMAIL_IN_USE);
    }

    private void checkPassword(String password, List<Integer> errors) {
        if (password.isEmpty()) errors.add(PASSWORD_INVALID);
        else if (password.length() < 6) errors.add(PASSWORD_TO_SHORT);
        else if (password.length() > 50) errors.add(PASSWORD_TO_LONG);
    }

    private void checkUsername(String name, JsonObject self, List<Integer> errors) {
        if (name.isBlank()) errors.add(USERNAME_INVALID);
        else if (name.length() < 2) errors.add(USERNAME_TOO_SHORT);
        else if (name.length() > 50) errors.add(USERNAME_TOO_LONG);
        else if (!name.matches("[\\p{L}\\p{N} _.-]+")) errors.add(USERNAME_INVALID_CHAR);
        else if (users.values().stream().anyMatch(u -> u != self && name.equalsIgnoreCase(text(u, "username"))))
            errors.add(USERNAME_IN_USE);
    }

    private void checkBirthday(String birthday, List<Integer> errors) {
        try {
            if (Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears() < 18) errors.add(BIRTHDAY_TOO_YOUNG);
        } catch (RuntimeException e) {
            errors.add(BIRTHDAY_INVALID);
        }
    }

    private JsonObject byEmail(String email) {
        for (JsonObject u : users.values()) if (email.equalsIgnoreCase(text(u, "email"))) return u;
        return null;
    }

    private String hash(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(("stand-in:" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The own user as the app stores it (coins, items, filter), without the password. */
    private JsonObject own(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.addProperty("isOnline", true);
        copy.addProperty("booster", user.get("boosterEnd").getAsLong() > System.currentTimeMillis());
        copy.addProperty("hasPassword", passwords.containsKey(user.get("id").getAsString()));
        return copy;
    }

    /** Another user as the viewer sees him: public fields, distance and the viewer's relation to him. */
    private JsonObject view(JsonObject me, JsonObject u) {
        JsonObject v = new JsonObject();
        for (String field : new String[]{"id", "username", "gender", "birthday", "country", "city", "images", "profile"})
            if (u.has(field)) v.add(field, u.get(field).deepCopy());
        v.addProperty("support", u.has("support") && u.get("support").getAsBoolean());
        v.addProperty("booster", u.get("boosterEnd").getAsLong() > System.currentTimeMillis());
        v.addProperty("isOnline", sessions.containsValue(text(u, "id")) && u.get("ghost").getAsLong() < System.currentTimeMillis());
        double[] a = location(me), b = location(u);
        v.addProperty("distance", a == null || b == null ? "" : Math.round(distanceKm(a, b)) + " km");
        String mine = text(me, "id"), his = text(u, "id");
        String relation = "NONE";
        if (has(mine, his, "BLOCK")) relation = "BLOCK";
        else if (has(mine, his, "LIKE") && has(his, mine, "LIKE")) relation = "MATCH";
        else if (has(mine, his, "LIKE")) relation = "LIKE";
        else if (has(mine, his, "DISLIKE")) relation = "DISLIKE";
        v.addProperty("relation", relation);
        v.addProperty("favorite", has(mine, his, "FAVORITE") ? "FAVORITE" : "NONE");
        return v;
    }

    private JsonArray views(JsonObject me, List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject u : list) array.add(view(me, u));
        return array;
    }

    // ---------------------------------------------------------------- people

    private List<JsonObject> others(JsonObject me, Predicate<JsonObject> test) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject u : users.values())
            if (u != me && !(u.has("support") && u.get("support").getAsBoolean()) && !blocked(me, u)
                    && u.get("ghost").getAsLong() < System.currentTimeMillis() && test.test(u)) list.add(u);
        return list;
    }

    /** A page of other users, boosted ones first, those the viewer dismissed left out. */
    private JsonArray page(JsonObject me, Predicate<JsonObject> test, long offset, long limit) {
        List<JsonObject> list = others(me, u -> !has(text(me, "id"), text(u, "id"), "DISLIKE") && test.test(u));
        list.sort(Comparator.comparing((JsonObject u) -> u.get("boosterEnd").getAsLong() <= System.currentTimeMillis()));
        return views(me, slice(list, offset, limit));
    }

    private <T> List<T> slice(List<T> list, long offset, long limit) {
        int from = (int) Math.min(Math.max(offset, 0), list.size());
        return list.subList(from, (int) Math.min(list.size(), from + (limit <= 0 ? 20 : limit)));
    }

    private boolean matchesFilter(JsonObject me, JsonObject u, JsonObject filter) {
        String gender = text(filter, "gender");
        if (!gender.isEmpty() && !"UNKNOWN".equals(gender) && !"BOTH".equals(gender) && !gender.equals(text(u, "gender"))) return false;
        int age = age(u);
        if (filter.has("minAge") && filter.get("minAge").getAsInt() > 0 && age < filter.get("minAge").getAsInt()) return false;
        if (filter.has("maxAge") && filter.get("maxAge").getAsInt() > 0 && age > filter.get("maxAge").getAsInt()) return false;
        if (!text(filter, "city").isEmpty() && !text(filter, "city").equalsIgnoreCase(text(u, "city"))) return false;
        return text(filter, "country").isEmpty() || text(filter, "country").equalsIgnoreCase(text(u, "country"));
    }

    private int age(JsonObject u) {
        try {
            return Period.between(LocalDate.parse(text(u, "birthday")), LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The filter's own coordinates, else those of the user's city. */
    private double[] location(JsonObject u) {
        JsonObject filter = u.getAsJsonObject("filter");
        if (filter != null && filter.has("latitude") && filter.get("latitude").getAsDouble() != 0)
            return new double[]{filter.get("latitude").getAsDouble(), filter.get("longitude").getAsDouble()};
        for (JsonElement e : seed.getAsJsonArray("cities")) {
            JsonObject city = e.getAsJsonObject();
            if (text(city, "city").equalsIgnoreCase(text(u, "city")))
                return new double[]{city.get("latitude").getAsDouble(), city.get("longitude").getAsDouble()};
        }
        return null;
    }

    private double distanceKm(double[] a, double[] b) {
        if (a == null || b == null) return Double.MAX_VALUE;
        double dLat = Math.toRadians(b[0] - a[0]), dLon = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    // ---------------------------------------------------------------- relations

    private boolean is(JsonObject r, String from, String to, String state) {
        return text(r, "from").equals(from) && text(r, "to").equals(to) && text(r, "state").equals(state);
    }

    private boolean has(String from, String to, String state) {
        return relations.stream().anyMatch(r -> is(r, from, to, state));
    }

    private boolean blocked(JsonObject a, JsonObject b) {
        return has(text(a, "id"), text(b, "id"), "BLOCK") || has(text(b, "id"), text(a, "id"), "BLOCK");
    }

    private long relationsTo(JsonObject u, String state) {
        return relations.stream().filter(r -> text(r, "to").equals(text(u, "id")) && text(r, "state").equals(state)).count();
    }

    private JsonElement setRelation(Call c) {
        String me = c.me().get("id").getAsString();
        for (JsonElement e : c.arr("pending")) {
            JsonObject item = e.getAsJsonObject();
            String to = text(item, "foreignUserId").isEmpty() && item.has("user") ? text(item.getAsJsonObject("user"), "id") : text(item, "foreignUserId");
            String state = "SEND_FAVORITE".equals(text(item, "state")) ? "FAVORITE" : text(item, "state");
            if (!users.containsKey(to) || to.equals(me)) continue;
            // like and dislike replace each other; a visit is kept once, with its latest time
            if (state.equals("LIKE") || state.equals("DISLIKE"))
                relations.removeIf(r -> is(r, me, to, "LIKE") || is(r, me, to, "DISLIKE"));
            relations.removeIf(r -> is(r, me, to, state));
            JsonObject r = new JsonObject();
            r.addProperty("from", me);
            r.addProperty("to", to);
            r.addProperty("state", state);
            r.addProperty("timestamp", System.currentTimeMillis());
            relations.add(r);
        }
        return ok();
    }

    private JsonElement getRelations(Call c) {
        JsonObject me = c.me();
        String type = c.str("type");
        long before = c.num("lastDateTime");
        // the user looks at the list: its likes or visits so far are seen
        relationsSeen.put(text(me, "id") + "|" + type, System.currentTimeMillis());
        return relationList(me, type, before > 0 ? before : Long.MAX_VALUE, 0, c.num("limit"));
    }

    /** GET_LIKE: who liked me, GET_VISIT: who visited me, FAVORITE: my favourites; newest first, time in "timestamp". */
    private JsonArray relationList(JsonObject me, String type, long before, long after, long limit) {
        String id = text(me, "id");
        boolean mine = "FAVORITE".equals(type);
        String state = "GET_LIKE".equals(type) ? "LIKE" : "GET_VISIT".equals(type) ? "VISIT" : "FAVORITE";
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : relations)
            if (text(r, "state").equals(state) && text(r, mine ? "from" : "to").equals(id)
                    && r.get("timestamp").getAsLong() < before && r.get("timestamp").getAsLong() > after) list.add(r);
        list.sort(Comparator.comparingLong((JsonObject r) -> r.get("timestamp").getAsLong()).reversed());
        JsonArray array = new JsonArray();
        for (JsonObject r : slice(list, 0, limit <= 0 ? Integer.MAX_VALUE : limit)) {
            JsonObject other = users.get(text(r, mine ? "to" : "from"));
            if (other == null || blocked(me, other)) continue;
            JsonObject v = view(me, other);
            v.addProperty("timestamp", r.get("timestamp").getAsLong());
            array.add(v);
        }
        return array;
    }

    // ---------------------------------------------------------------- chats

    private String other(JsonObject m, String me) {
        return text(m, "senderId").equals(me) ? text(m, "receiverId") : text(m, "senderId");
    }

    private boolean visible(JsonObject m, String me) {
        if (!text(m, "senderId").equals(me) && !text(m, "receiverId").equals(me)) return false;
        Long deleted = chatsDeleted.get(me + "|" + other(m, me));
        return deleted == null || m.get("timestamp").getAsLong() >= deleted;
    }

    private JsonObject messageFor(JsonObject m, String me) {
        JsonObject copy = m.deepCopy();
        copy.remove("receiverId");
        copy.addProperty("foreignUserId", other(m, me));
        copy.addProperty("unread", !text(m, "senderId").equals(me) && m.get("unread").getAsBoolean());
        return copy;
    }

    /** The chats of the user, newest first, each built from its messages. */
    private List<JsonObject> chats(JsonObject me) {
        String id = text(me, "id");
        Map<String, JsonObject> chats = new LinkedHashMap<>();
        for (JsonObject m : messages) {
            if (!visible(m, id)) continue;
            JsonObject otherUser = users.get(other(m, id));
            if (otherUser == null || blocked(me, otherUser)) continue;
            JsonObject chat = chats.computeIfAbsent(text(otherUser, "id"), k -> {
                JsonObject ch = new JsonObject();
                ch.addProperty("foreignUserId", k);
                ch.addProperty("chatId", Math.abs((long) (id.compareTo(k) < 0 ? id + k : k + id).hashCode()));
                ch.add("user", view(me, otherUser));
                boolean support = otherUser.has("support") && otherUser.get("support").getAsBoolean();
                ch.addProperty("isSupport", support);
                ch.addProperty("isFree", support);
                ch.addProperty("icebreaker", otherUser.get("icebreaker").getAsLong() > System.currentTimeMillis());
                ch.addProperty("countNew", 0);
                return ch;
            });
            chat.addProperty("lastMessageTime", m.get("timestamp").getAsLong());
            chat.addProperty("active", m.get("timestamp").getAsLong());
            chat.addProperty("lastMessageText", text(m, "message"));
            chat.addProperty("lastMessageImage", text(m, "image"));
            if (!text(m, "senderId").equals(id) && m.get("unread").getAsBoolean())
                chat.addProperty("countNew", chat.get("countNew").getAsInt() + 1);
        }
        List<JsonObject> list = new ArrayList<>(chats.values());
        list.sort(Comparator.comparingLong((JsonObject ch) -> ch.get("lastMessageTime").getAsLong()).reversed());
        return list;
    }

    private JsonElement chatList(Call c) {
        long since = c.num("since") > 0 ? c.num("since") : Long.MAX_VALUE;
        JsonArray array = new JsonArray();
        for (JsonObject chat : chats(c.me()))
            if (chat.get("lastMessageTime").getAsLong() < since && array.size() < (c.num("limit") <= 0 ? 20 : c.num("limit")))
                array.add(chat);
        return array;
    }

    /** The newest messages older than the given time, oldest first; those sent to the caller become read. */
    private JsonElement chatMessages(Call c) {
        String me = c.me().get("id").getAsString();
        String other = c.str("userId");
        long before = c.num("beforeTimestamp") > 0 ? c.num("beforeTimestamp") : Long.MAX_VALUE;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : messages)
            if (visible(m, me) && other(m, me).equals(other) && m.get("timestamp").getAsLong() < before) list.add(m);
        list.sort(Comparator.comparingLong((JsonObject m) -> m.get("timestamp").getAsLong()).reversed());
        List<JsonObject> page = new ArrayList<>(slice(list, 0, c.num("count")));
        java.util.Collections.reverse(page);
        JsonArray array = new JsonArray();
        for (JsonObject m : page) {
            array.add(messageFor(m, me));
            if (text(m, "receiverId").equals(me)) m.addProperty("unread", false);
        }
        return array;
    }

    private JsonObject shopItem(int id, String type) {
        List<JsonObject> all = new ArrayList<>();
        flatten(seed.getAsJsonArray("shopItems"), null, all);
        for (JsonObject item : all) {
            boolean leaf = !item.has("items") || item.getAsJsonArray("items").size() == 0;
            if (id > 0 ? item.get("id").getAsInt() == id : leaf && type.equals(text(item, "type"))) return item;
        }
        return null;
    }

    private void flatten(JsonArray items, String type, List<JsonObject> out) {
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            if (!item.has("type") && type != null) item.addProperty("type", type);
            out.add(item);
            if (item.has("items")) flatten(item.getAsJsonArray("items"), text(item, "type"), out);
        }
    }

    /** Takes one free item of the shop item if the user has one, else its price; NOT_ENOUGH_COINS when short. */
    private void pay(JsonObject me, JsonObject item) {
        for (JsonElement e : me.getAsJsonArray("freeItems")) {
            JsonObject free = e.getAsJsonObject();
            if (free.get("id").getAsInt() == item.get("id").getAsInt() && free.get("free").getAsInt() > 0) {
                free.addProperty("free", free.get("free").getAsInt() - 1);
                return;
            }
        }
        int price = item.has("price") ? item.get("price").getAsInt() : 0;
        if (me.get("coinsCount").getAsInt() < price) throw new Fail(NOT_ENOUGH_COINS);
        addCoins(me, -price);
    }

    private void addCoins(JsonObject user, int coins) {
        user.addProperty("coinsCount", user.get("coinsCount").getAsInt() + coins);
    }

    /** Free uses are kept as shop items {id, type, free}, as the app's User holds them. */
    private void addFreeItems(JsonObject user, JsonObject item, int count) {
        for (JsonElement e : user.getAsJsonArray("freeItems")) {
            if (e.getAsJsonObject().get("id").getAsInt() == item.get("id").getAsInt()) {
                e.getAsJsonObject().addProperty("free", e.getAsJsonObject().get("free").getAsInt() + count);
                return;
            }
        }
        JsonObject free = new JsonObject();
        free.addProperty("id", item.get("id").getAsInt());
        free.addProperty("type", text(item, "type"));
        free.addProperty("free", count);
        user.getAsJsonArray("freeItems").add(free);
    }

    private JsonElement sendMessage(Call c) {
        JsonObject me = c.me();
        String id = text(me, "id");
        JsonArray results = new JsonArray();
        for (JsonElement e : c.arr("messages")) {
            JsonObject in = e.getAsJsonObject();
            JsonObject result = new JsonObject();
            JsonArray errors = new JsonArray();
            JsonObject to = users.get(text(in, "foreignUserId"));
            String type = text(in, "type").isEmpty() ? "MESSAGE" : text(in, "type");
            int itemId = in.has("shopItemId") ? in.get("shopItemId").getAsInt() : 0;
            JsonObject item = shopItem(itemId, type);
            try {
                if (to == null || blocked(me, to)) throw new Fail(IDENT_INVALID);
                boolean free = to.has("support") && to.get("support").getAsBoolean();
                if (!free && item != null) pay(me, item);
                JsonObject m = new JsonObject();
                m.addProperty("id", ++messageIds);
                m.addProperty("senderId", id);
                m.addProperty("receiverId", text(to, "id"));
                for (String field : new String[]{"clientId", "message", "image", "giphyId", "giphySearch", "giphySlug"})
                    if (in.has(field) && !in.get(field).isJsonNull()) m.add(field, in.get(field));
                m.addProperty("type", type);
                m.addProperty("shopItemId", item == null ? 0 : item.get("id").getAsInt());
                m.addProperty("price", free || item == null || !item.has("price") ? 0 : item.get("price").getAsInt());
                m.addProperty("timestamp", Math.max(System.currentTimeMillis(), lastMessageTime() + 1));
                m.addProperty("unread", true);
                messages.add(m);
                chatsDeleted.remove(text(to, "id") + "|" + id);
                result.addProperty("messageId", m.get("id").getAsLong());
                result.addProperty("timestamp", m.get("timestamp").getAsLong());
            } catch (Fail f) {
                for (int code : f.codes) errors.add(code);
            }
            result.add("errors", errors);
            results.add(result);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("remainingUserCoins", me.get("coinsCount").getAsInt());
        answer.add("remainingFreeItems", me.get("freeItems").deepCopy());
        answer.add("messages", results);
        return answer;
    }

    private long lastMessageTime() {
        return messages.isEmpty() ? 0 : messages.get(messages.size() - 1).get("timestamp").getAsLong();
    }

    /** Everything that changed for the user since lastUpdate, and the time to ask from next. */
    private JsonElement updateData(Call c) {
        JsonObject me = c.me();
        String id = text(me, "id");
        long since = c.num("lastUpdate");
        long now = System.currentTimeMillis();
        JsonObject answer = new JsonObject();
        JsonArray chats = new JsonArray();
        for (JsonObject chat : chats(me)) if (chat.get("lastMessageTime").getAsLong() > since) chats.add(chat);
        JsonArray newMessages = new JsonArray();
        int unread = 0;
        for (JsonObject m : messages) {
            if (!visible(m, id)) continue;
            if (m.get("timestamp").getAsLong() > since) newMessages.add(messageFor(m, id));
            if (text(m, "receiverId").equals(id) && m.get("unread").getAsBoolean()) unread++;
        }
        JsonArray likes = relationList(me, "GET_LIKE", Long.MAX_VALUE, since, 0);
        JsonArray visitors = relationList(me, "GET_VISIT", Long.MAX_VALUE, since, 0);
        answer.add("chats", chats);
        answer.add("messages", newMessages);
        answer.add("likes", likes);
        answer.add("visitors", visitors);
        answer.add("favs", relationList(me, "FAVORITE", Long.MAX_VALUE, since, 0));
        // the badges: likes and visits not seen yet (received since the user last fetched that list)
        answer.addProperty("countLikes", relationList(me, "GET_LIKE", Long.MAX_VALUE, relationsSeen.getOrDefault(id + "|GET_LIKE", 0L), 0).size());
        answer.addProperty("countVisitors", relationList(me, "GET_VISIT", Long.MAX_VALUE, relationsSeen.getOrDefault(id + "|GET_VISIT", 0L), 0).size());
        answer.addProperty("countMessages", unread);
        answer.addProperty("timestamp", now);
        return answer;
    }

    // ---------------------------------------------------------------- shop, games, purchases

    private JsonElement activateShopItem(Call c) {
        JsonObject me = c.me();
        JsonObject sent = c.obj("item");
        JsonObject item = shopItem(sent.has("id") ? sent.get("id").getAsInt() : 0, text(sent, "type"));
        if (item == null) throw new Fail(IDENT_INVALID);
        pay(me, item);
        String type = text(item, "type");
        String field = "GHOST".equals(type) ? "ghost" : "ICEBREAKER".equals(type) ? "icebreaker" : "boosterEnd";
        long end = Math.max(me.get(field).getAsLong(), System.currentTimeMillis())
                + 60_000L * (item.has("activatedMins") ? item.get("activatedMins").getAsLong() : 0);
        me.addProperty(field, end);
        JsonObject answer = new JsonObject();
        answer.addProperty("coinCount", me.get("coinsCount").getAsInt());
        answer.addProperty("type", type);
        answer.addProperty("endTime", end);
        return answer;
    }

    private void payGame(JsonObject me, String gameType) {
        JsonObject item = shopItem(0, gameType);
        pay(me, item);
        me.addProperty("lastGameItem", item.get("id").getAsInt());
    }

    /** Credits a win: coins, or free plays of the game just played. */
    private JsonObject credit(JsonObject me, JsonObject win) {
        int amount = win.get("amount").getAsInt();
        if ("FREE_GAME".equals(text(win, "type"))) addFreeItems(me, shopItem(me.get("lastGameItem").getAsInt(), ""), amount);
        else addCoins(me, amount);
        return win;
    }

    private JsonElement spinSlotMachine(Call c) {
        JsonObject me = c.me();
        int reels = (int) Math.max(3, Math.min(5, c.num("reels")));
        payGame(me, reels == 5 ? "SLOT5" : "SLOT3");
        int symbols = seed.getAsJsonObject("slotSymbols").get(reels == 5 ? "SLOT5" : "SLOT3").getAsInt();
        JsonArray slots = new JsonArray();
        Map<Integer, Integer> counts = new HashMap<>();
        for (int i = 0; i < reels; i++) {
            int symbol = random.nextInt(symbols);
            slots.add(symbol);
            counts.merge(symbol, 1, Integer::sum);
        }
        slotSpins.add(slots);
        int best = counts.values().stream().max(Integer::compare).orElse(0);
        JsonObject win = new JsonObject();
        // three or more alike win coins, rising with the count; two alike win a free game
        win.addProperty("type", best == 2 ? "FREE_GAME" : "COINS");
        win.addProperty("amount", best >= 3 ? 10 * (1 << (best - 3)) * (best == reels ? 5 : 1) : best == 2 ? 1 : 0);
        win.addProperty("text", win.get("amount").getAsString());
        win.add("slots", slots);
        return credit(me, win);
    }

    private JsonObject pack(String sku) {
        for (JsonElement p : seed.getAsJsonArray("coinPacks"))
            if (p.getAsJsonObject().get("sku").getAsString().equals(sku)) return p.getAsJsonObject();
        return null;
    }

    private void track(Call c, String kind, JsonElement event) {
        JsonObject entry = new JsonObject();
        entry.addProperty("kind", kind);
        entry.addProperty("clientHash", c.clientHash);
        entry.add("event", event);
        trackedEvents.add(entry);
    }

    private static JsonElement ok() {
        return new com.google.gson.JsonPrimitive(true);
    }

    private static String text(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
