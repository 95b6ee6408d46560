/*
 * Stand-in for the app's REST backend, the server behind the Retrofit base URL (every path declared
 * in vn.solvonix.doctor.api2.*Api and vn.solvonix.core.data.api.SigninApi). A small HTTP server on
 * localhost, in memory, seeded from /backend-seed.json (BackendStore); it does the work itself:
 * sign-in checks the password and issues bearer tokens, creates store, updates change, deletes
 * remove, statistics are computed from the stored calls and chats.
 *
 * Answers are the app's ApiResponse envelope {"code", "message", "data"} with HTTP 200; a refused
 * request (wrong password, unknown id, wrong old password) has a code other than 200, which
 * ApiResponse.validate turns into an exception. Requests without a valid bearer token get HTTP 401
 * (envelope code 401). Unknown paths get HTTP 404.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class BackendServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    private final BackendStore store;
    private volatile boolean down;

    /** One request: its route key, the numbers in its path, its query and form fields. */
    private static final class Request {
        HttpExchange exchange;
        String route;
        final List<Long> ids = new ArrayList<>();
        Map<String, String> query;
        byte[] body;
        JsonObject account;

        Map<String, String> form() {
            return Forms.parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
        }

        Map<String, Forms.Part> parts() {
            return Forms.parseMultipart(body, exchange.getRequestHeaders().getFirst("Content-Type"));
        }

        JsonObject json() {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private BackendServer(HttpServer server, BackendStore store) {
        this.server = server;
        this.store = store;
    }

    /** Starts a server with fresh seed data on the port (0: any free port) of localhost. */
    public static BackendServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            BackendServer backend = new BackendServer(http, BackendStore.fromSeed());
            backend.store.baseUrl = backend.url();
            http.createContext("/", backend::handle);
            http.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Base URL for the app's setting, e.g. "http://localhost:8080/". */
    public String url() {
        return "http://localhost:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** While down, each request fails as on a lost network: the connection closes unanswered. */
    public void setDown(boolean down) {
        this.down = down;
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening on " + backend.url());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (down) {
            exchange.close();
            return;
        }
        try {
            Request request = new Request();
            request.exchange = exchange;
            request.body = readAll(exchange.getRequestBody());
            request.query = Forms.parseUrlEncoded(exchange.getRequestURI().getRawQuery());
            String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            if (exchange.getRequestMethod().equals("GET") && path.startsWith("images/")) {
                serveImage(exchange, path.substring("images/".length()));
                return;
            }
            // The route is the method and the path with each number replaced by #.
            StringBuilder route = new StringBuilder(exchange.getRequestMethod()).append(' ');
            for (String segment : path.split("/")) {
                if (segment.matches("-?\\d+")) {
                    request.ids.add(Long.parseLong(segment));
                    segment = "#";
                }
                route.append(route.charAt(route.length() - 1) == ' ' ? "" : "/").append(segment);
            }
            request.route = path.matches("api/[^/]+/v1/signin") ? exchange.getRequestMethod() + " signin" : route.toString();
            JsonElement answer;
            if (request.route.equals("POST signin") || request.route.equals("GET api/v1/admin/phone")) {
                answer = route(request);
            } else {
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                request.account = store.accountForToken(auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null);
                if (request.account == null) {
                    send(exchange, 401, envelope(401, "Unauthenticated", JsonNull.INSTANCE));
                    return;
                }
                answer = route(request);
            }
            if (answer == null) {
                send(exchange, 404, envelope(404, "No route " + request.route, JsonNull.INSTANCE));
            } else {
                send(exchange, 200, answer);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, envelope(500, String.valueOf(e), JsonNull.INSTANCE));
        } finally {
            exchange.close();
        }
    }

    /** Runs the endpoint of a request; null when no endpoint has its route. */
    private JsonElement route(Request request) {
        JsonObject account = request.account;
        Map<String, String> form;
        switch (request.route) {
            case "POST signin":
                form = request.form();
                JsonObject login = store.signIn(form.get("username"), form.get("password"));
                return login == null ? envelope(401, "Wrong username or password", JsonNull.INSTANCE) : ok(login);
            case "GET api/v1/admin/phone":
                return ok(object("phone", new JsonPrimitive(store.adminPhone)));
            case "GET api/doctor/v1/me":
                return ok(store.loginData(account));
            case "POST api/doctor/v1/me/update-status":
                account.addProperty("status", Integer.parseInt(request.form().get("status")));
                return ok(object("status", new JsonPrimitive(account.get("status").getAsString())));
            case "POST api/doctor/v1/me/change-password":
                form = request.form();
                if (!account.get("password").getAsString().equals(form.get("old_password"))) {
                    return envelope(400, "Old password is incorrect", object("status", new JsonPrimitive(false)));
                }
                account.addProperty("password", form.get("new_password"));
                return ok(object("status", new JsonPrimitive(true)));
            case "GET api/doctor/v1/profile":
                return ok(store.profile(account));
            case "POST api/doctor/v1/profile/update":
                store.updateProfile(account, request.json());
                return ok(store.profile(account));
            case "GET api/doctor/v1/profile/list-data":
                return ok(store.listData());
            case "POST api/doctor/v1/image/update-avatar":
                Forms.Part image = request.parts().get("profile_image");
                if (image == null) {
                    return envelope(422, "profile_image is required", JsonNull.INSTANCE);
                }
                account.addProperty("avatar", store.putImage(image.data, image.contentType, image.filename));
                return ok(object("image_link", new JsonPrimitive(store.imageUrl(account.get("avatar").getAsString()))));
            case "POST api/doctor/v1/price/update":
                form = request.form();
                account.addProperty("price_chat", Double.parseDouble(form.get("price_chat")));
                account.addProperty("price_call", Double.parseDouble(form.get("price_call")));
                JsonObject prices = object("price_chat", account.get("price_chat"));
                prices.add("price_call", account.get("price_call"));
                return ok(prices);
            case "GET api/doctor/v1/statistic":
                return ok(store.statistic());
            case "GET api/doctor/v1/contact":
                return ok(store.contacts(request.query.get("keyword")));
            case "GET api/doctor/v1/contact/detail/#":
                return store.patient(request.ids.get(0)) == null ? notFound("contact") : ok(store.contactDetail(request.ids.get(0)));
            case "GET api/doctor/v1/patient-file/#":
                JsonObject file = store.patientFile(request.ids.get(0));
                return file == null ? notFound("patient file") : ok(file);
            case "GET api/doctor/v1/call-history":
                return ok(store.callHistory(request.query.get("keyword")));
            case "GET api/doctor/v1/call-history/check-read":
                return ok(object("status", new JsonPrimitive(store.checkReadCalls())));
            case "POST api/doctor/v1/call-history/create":
                long patientId = Long.parseLong(request.form().get("patient_id"));
                if (store.patient(patientId) == null) {
                    return notFound("patient");
                }
                return ok(object("call_id", new JsonPrimitive(store.createCall(account, patientId))));
            case "POST api/doctor/v1/call-history/update-type":
            case "POST api/doctor/v1/call-history/update-endtime":
                form = request.form();
                JsonObject call = store.call(Long.parseLong(form.get("call_id")));
                if (call == null) {
                    return notFound("call");
                }
                if (request.route.endsWith("update-type")) {
                    call.addProperty("type", Integer.parseInt(form.get("type")));
                } else {
                    call.addProperty("end_time", java.time.LocalDateTime.now().format(BackendStore.TIME));
                }
                return ok(call.deepCopy());
            case "GET api/doctor/v1/notification/list":
                String offset = request.query.get("offset");
                return ok(store.notifications(offset == null || offset.isEmpty() ? 0 : Integer.parseInt(offset)));
            case "GET api/doctor/v1/clinics":
                return ok(store.clinicItems());
            case "GET api/doctor/v1/clinics/edit/#/#":
                JsonObject clinic = store.clinic(request.ids.get(0));
                return clinic == null ? notFound("clinic") : ok(store.schedule(clinic, request.ids.get(1)));
            case "POST api/doctor/v1/clinics/store":
                return ok(store.clinicItem(store.saveClinic(null, request.json())));
            case "POST api/doctor/v1/clinics/update/#":
                clinic = store.clinic(request.ids.get(0));
                return clinic == null ? notFound("clinic") : ok(store.clinicItem(store.saveClinic(clinic, request.json())));
            case "GET api/doctor/v1/clinics/delete/#":
                clinic = store.clinic(request.ids.get(0));
                if (clinic == null) {
                    return notFound("clinic");
                }
                store.clinics.remove(clinic);
                return ok(store.clinicItem(clinic));
            default:
                return null;
        }
    }

    private void serveImage(HttpExchange exchange, String name) throws IOException {
        BackendStore.Image image = store.images.get(name);
        if (image == null) {
            send(exchange, 404, envelope(404, "No image " + name, JsonNull.INSTANCE));
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", image.contentType);
        exchange.sendResponseHeaders(200, image.data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(image.data);
        }
    }

    private static JsonObject object(String key, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    private static JsonObject envelope(int code, String message, JsonElement data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("message", message);
        envelope.add("data", data);
        return envelope;
    }

    private static JsonObject ok(JsonElement data) {
        return envelope(200, "Success", data);
    }

    private static JsonObject notFound(String what) {
        return envelope(404, "No such " + what, JsonNull.INSTANCE);
    }

    private static void send(HttpExchange exchange, int status, JsonElement json) throws IOException {
        byte[] bytes = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
