/*
 * Part of the stand-in for the app's REST backend (see BackendServer): the server's data, kept in
 * memory and seeded from /backend-seed.json; builds the JSON payloads the app reads (shaped by
 * doctor/response, doctor/profile and core/data/model) and applies the app's changes.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import javax.imageio.ImageIO;

final class BackendStore {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final ZoneId ZONE = ZoneId.systemDefault();

    /** A stored image: its bytes and content type. */
    static final class Image {
        final byte[] data;
        final String contentType;

        Image(byte[] data, String contentType) {
            this.data = data;
            this.contentType = contentType;
        }
    }

    final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, Image> images = new HashMap<>();
    final JsonArray hospitals;
    final JsonArray levels;
    final JsonArray specialties;
    final List<JsonObject> patients;
    final List<JsonObject> calls;
    final List<JsonObject> chats;
    final List<JsonObject> patientFiles;
    final List<JsonObject> notifications;
    final List<JsonObject> clinics;
    final String adminPhone;
    final int pageSize;
    /** Base URL of the running server, used to turn stored image names into links. */
    String baseUrl = "";

    BackendStore(JsonObject seed) {
        for (JsonElement account : seed.getAsJsonArray("accounts")) {
            accounts.put(account.getAsJsonObject().get("username").getAsString(), account.getAsJsonObject());
        }
        hospitals = seed.getAsJsonArray("hospitals");
        levels = seed.getAsJsonArray("levels");
        specialties = seed.getAsJsonArray("specialties");
        patients = objects(seed, "patients");
        calls = objects(seed, "calls");
        chats = objects(seed, "chats");
        patientFiles = objects(seed, "patient_files");
        notifications = objects(seed, "notifications");
        clinics = objects(seed, "clinics");
        adminPhone = seed.get("admin_phone").getAsString();
        pageSize = seed.get("page_size").getAsInt();
        // Clinic plans are seeded relative to today; stored by start-of-day epoch seconds.
        for (JsonObject clinic : clinics) {
            JsonObject plans = new JsonObject();
            for (JsonElement plan : clinic.remove("plans").getAsJsonArray()) {
                long day = LocalDate.now(ZONE).plusDays(plan.getAsJsonObject().get("days_from_today").getAsLong())
                        .atStartOfDay(ZONE).toEpochSecond();
                plans.add(String.valueOf(day), plan.getAsJsonObject().get("hours"));
            }
            clinic.add("plans", plans);
        }
        for (Map.Entry<String, JsonElement> image : seed.getAsJsonObject("images").entrySet()) {
            images.put(image.getKey(), new Image(png(Color.decode(image.getValue().getAsString())), "image/png"));
        }
    }

    static BackendStore fromSeed() {
        InputStream in = BackendStore.class.getResourceAsStream("/backend-seed.json");
        if (in == null) {
            throw new IllegalStateException("backend-seed.json is not on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new BackendStore(JsonParser.parseReader(reader).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static List<JsonObject> objects(JsonObject seed, String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static byte[] png(Color color) {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 96; y++) {
            for (int x = 0; x < 96; x++) {
                // A lighter diagonal band, so the picture is not one flat colour.
                image.setRGB(x, y, Math.abs(x - y) < 12 ? color.brighter().getRGB() : color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    // ---- accounts and tokens

    /** Checks the password and issues a token; null when the username or password is wrong. */
    JsonObject signIn(String username, String password) {
        JsonObject account = username == null ? null : accounts.get(username.trim());
        if (account == null || !account.get("password").getAsString().equals(password)) {
            return null;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account.get("username").getAsString());
        JsonObject session = new JsonObject();
        session.addProperty("token_type", "Bearer");
        session.addProperty("expires_in", 2592000);
        session.addProperty("access_token", token);
        session.addProperty("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        JsonObject data = loginData(account);
        data.add("session", session);
        return data;
    }

    /** The account a bearer token belongs to, or null. */
    JsonObject accountForToken(String token) {
        String username = token == null ? null : tokens.get(token);
        return username == null ? null : accounts.get(username);
    }

    /** LoginResponse.LoginData without the session block. */
    JsonObject loginData(JsonObject account) {
        JsonObject profile = account.getAsJsonObject("profile");
        JsonObject user = new JsonObject();
        user.add("name", profile.get("name"));
        JsonObject hospital = byId(hospitals, profile.get("hospital_id"));
        user.add("hospital", hospital == null ? null : hospital.get("name"));
        user.add("position", profile.get("position"));
        user.add("price_chat", account.get("price_chat"));
        user.add("price_call", account.get("price_call"));
        user.add("vote", account.get("vote"));
        user.add("rate", account.get("rate"));
        user.addProperty("money", totalIncome());
        user.add("status", account.get("status"));
        user.addProperty("image_link", imageUrl(account.get("avatar").getAsString()));
        user.add("telephone", profile.get("phone"));
        user.addProperty("avatar", imageUrl(account.get("avatar").getAsString()));
        JsonObject data = new JsonObject();
        data.add("user", user);
        data.add("accountQuick", account.get("account_quick"));
        return data;
    }

    // ---- profile

    /** DoctorDetailResponse.DoctorDetail of an account. */
    JsonObject profile(JsonObject account) {
        JsonObject profile = account.getAsJsonObject("profile");
        JsonObject detail = new JsonObject();
        for (String key : new String[] {"name", "position", "birthday", "gender", "address", "phone", "sub_phone",
                "email", "experience", "bank_name", "bank_address", "bank_number", "bank_owner", "description"}) {
            detail.add(key, profile.get(key));
        }
        detail.add("hospital", byId(hospitals, profile.get("hospital_id")));
        detail.add("levels", byId(levels, profile.get("level_id")));
        JsonArray chosen = new JsonArray();
        for (JsonElement id : profile.getAsJsonArray("specialties_id")) {
            JsonObject specialty = byId(specialties, id);
            if (specialty != null) {
                chosen.add(specialty);
            }
        }
        detail.add("specialties", chosen);
        return detail;
    }

    /** Stores the DoctorProfile fields the body carries (Gson leaves out nulls, so absent keys stay). */
    void updateProfile(JsonObject account, JsonObject body) {
        JsonObject profile = account.getAsJsonObject("profile");
        for (Map.Entry<String, JsonElement> field : body.entrySet()) {
            if (profile.has(field.getKey()) && !field.getValue().isJsonNull()) {
                profile.add(field.getKey(), field.getValue());
            }
        }
    }

    JsonObject listData() {
        JsonObject data = new JsonObject();
        data.add("hospitals", hospitals);
        data.add("levels", levels);
        data.add("specialties", specialties);
        return data;
    }

    // ---- images

    /** Stores uploaded bytes and gives the name they are served under. */
    String putImage(byte[] data, String contentType, String filename) {
        String ext = filename != null && filename.lastIndexOf('.') > 0 ? filename.substring(filename.lastIndexOf('.')) : ".jpg";
        String name = "upload-" + (images.size() + 1) + ext;
        images.put(name, new Image(data, contentType == null ? "application/octet-stream" : contentType));
        return name;
    }

    String imageUrl(String name) {
        return name == null || name.startsWith("http") ? name : baseUrl + "images/" + name;
    }

    // ---- patients, calls, chats

    JsonObject patient(long id) {
        for (JsonObject patient : patients) {
            if (patient.get("id").getAsLong() == id) {
                return patient;
            }
        }
        return null;
    }

    static boolean nameMatches(JsonObject patient, String keyword) {
        return keyword == null || keyword.trim().isEmpty()
                || (patient != null && fold(patient.get("name").getAsString()).contains(fold(keyword.trim())));
    }

    /** Lower case without accents, so "binh" finds "Bình". */
    private static String fold(String s) {
        return Normalizer.normalize(s.toLowerCase(), Normalizer.Form.NFD).replaceAll("\\p{M}", "").replace('\u0111', 'd');
    }

    /** PatientListResponse data: patients whose name contains the keyword. */
    JsonArray contacts(String keyword) {
        JsonArray list = new JsonArray();
        for (JsonObject patient : patients) {
            if (nameMatches(patient, keyword)) {
                JsonObject item = patient.deepCopy();
                item.addProperty("avatar", imageUrl(patient.get("avatar").getAsString()));
                list.add(item);
            }
        }
        return list;
    }

    /** AppointmentListResponse data: calls, newest first, filtered by the patient's name. */
    JsonArray callHistory(String keyword) {
        JsonArray list = new JsonArray();
        for (JsonObject call : newestFirst(calls)) {
            JsonObject patient = patient(call.get("patient_id").getAsLong());
            if (!nameMatches(patient, keyword)) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.add("quick_id", patient.get("quick_id"));
            item.add("patient_id", patient.get("id"));
            item.add("patient_name", patient.get("name"));
            item.add("start_time", call.get("start_time"));
            item.add("end_time", call.get("end_time"));
            item.add("type", call.get("type"));
            item.addProperty("avatar", imageUrl(patient.get("avatar").getAsString()));
            list.add(item);
        }
        return list;
    }

    /** ReminderListResponse data: the patient's chats and calls, newest first. */
    JsonArray contactDetail(long patientId) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject chat : chats) {
            if (chat.get("patient_id").getAsLong() == patientId) {
                JsonObject item = new JsonObject();
                item.addProperty("label", "chat");
                // A chat has no measured duration; the app then shows its start and end times.
                item.addProperty("duration", 0);
                item.add("start_time", chat.get("start_time"));
                item.add("end_time", chat.get("end_time"));
                item.add("file_patient_id", chat.get("file_patient_id"));
                items.add(item);
            }
        }
        for (JsonObject call : calls) {
            if (call.get("patient_id").getAsLong() == patientId) {
                JsonObject item = new JsonObject();
                item.addProperty("label", "call");
                item.addProperty("duration", seconds(call));
                item.add("start_time", call.get("start_time"));
                item.add("end_time", call.get("end_time"));
                item.addProperty("file_patient_id", 0);
                items.add(item);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject item : newestFirst(items)) {
            list.add(item);
        }
        return list;
    }

    /** ProgramResponse data for a patient file, or null. */
    JsonObject patientFile(long id) {
        for (JsonObject file : patientFiles) {
            if (file.get("id").getAsLong() == id) {
                JsonObject program = new JsonObject();
                program.add("id", file.get("id"));
                JsonObject patient = patient(file.get("patient_id").getAsLong());
                program.add("name", patient == null ? null : patient.get("name"));
                program.add("title", file.get("title"));
                program.add("started_at", file.get("started_at"));
                program.add("description", file.get("description"));
                JsonArray images = new JsonArray();
                for (JsonElement e : file.getAsJsonArray("images")) {
                    JsonObject image = new JsonObject();
                    image.addProperty("url", imageUrl(e.getAsJsonObject().get("file").getAsString()));
                    image.add("image_id", e.getAsJsonObject().get("image_id"));
                    image.add("type", e.getAsJsonObject().get("type"));
                    images.add(image);
                }
                program.add("images", images);
                return program;
            }
        }
        return null;
    }

    JsonObject call(long id) {
        for (JsonObject call : calls) {
            if (call.get("id").getAsLong() == id) {
                return call;
            }
        }
        return null;
    }

    /** Stores a call that starts now, at the doctor's current call price; gives its id. */
    long createCall(JsonObject account, long patientId) {
        long id = 1;
        for (JsonObject call : calls) {
            id = Math.max(id, call.get("id").getAsLong() + 1);
        }
        String now = LocalDateTime.now(ZONE).format(TIME);
        JsonObject call = new JsonObject();
        call.addProperty("id", id);
        call.addProperty("patient_id", patientId);
        call.addProperty("start_time", now);
        call.addProperty("end_time", now);
        call.addProperty("type", 0);
        call.add("price", account.get("price_call"));
        call.addProperty("is_read", 1);
        calls.add(call);
        return id;
    }

    /** Marks every call read; true when some call was unread before. */
    boolean checkReadCalls() {
        boolean unread = false;
        for (JsonObject call : calls) {
            unread |= call.get("is_read").getAsInt() == 0;
            call.addProperty("is_read", 1);
        }
        return unread;
    }

    private static long seconds(JsonObject record) {
        if (record.get("end_time") == null || record.get("end_time").isJsonNull()) {
            return 0;
        }
        return Math.max(0, Duration.between(start(record), LocalDateTime.parse(record.get("end_time").getAsString(), TIME)).getSeconds());
    }

    private static LocalDateTime start(JsonObject record) {
        return LocalDateTime.parse(record.get("start_time").getAsString(), TIME);
    }

    private static List<JsonObject> newestFirst(List<JsonObject> records) {
        List<JsonObject> sorted = new ArrayList<>(records);
        sorted.sort(Comparator.comparing(BackendStore::start).reversed());
        return sorted;
    }

    private double totalIncome() {
        double sum = 0;
        for (JsonObject record : calls) {
            sum += record.get("price").getAsDouble();
        }
        for (JsonObject record : chats) {
            sum += record.get("price").getAsDouble();
        }
        return sum;
    }

    /**
     * BillingSummaryResponse data: one entry per month that has calls or chats (and the current
     * month), newest first: income, calls, call minutes, chats, first-time and distinct patients.
     */
    JsonArray statistic() {
        List<JsonObject> records = new ArrayList<>(calls);
        records.addAll(chats);
        Map<Long, YearMonth> firstSeen = new HashMap<>();
        TreeMap<YearMonth, long[]> months = new TreeMap<>(Comparator.reverseOrder());
        Map<YearMonth, Set<Long>> patientsOfMonth = new HashMap<>();
        months.put(YearMonth.now(ZONE), new long[5]);
        for (int i = 0; i < records.size(); i++) {
            JsonObject record = records.get(i);
            YearMonth month = YearMonth.from(start(record));
            long patientId = record.get("patient_id").getAsLong();
            long[] totals = months.computeIfAbsent(month, m -> new long[5]);
            totals[0] += Math.round(record.get("price").getAsDouble());
            if (i < calls.size()) {
                totals[1]++;
                totals[2] += seconds(record);
            } else {
                totals[3]++;
            }
            patientsOfMonth.computeIfAbsent(month, m -> new HashSet<>()).add(patientId);
            YearMonth first = firstSeen.get(patientId);
            if (first == null || month.isBefore(first)) {
                firstSeen.put(patientId, month);
            }
        }
        for (YearMonth first : firstSeen.values()) {
            months.get(first)[4]++;
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<YearMonth, long[]> month : months.entrySet()) {
            long[] totals = month.getValue();
            JsonObject log = new JsonObject();
            log.addProperty("total_amount", totals[0]);
            log.addProperty("total_call", totals[1]);
            log.addProperty("total_duration", totals[2] / 60);
            log.addProperty("total_chat", totals[3]);
            log.addProperty("new_patient", totals[4]);
            Set<Long> seen = patientsOfMonth.get(month.getKey());
            log.addProperty("total_patient", seen == null ? 0 : seen.size());
            JsonObject entry = new JsonObject();
            entry.addProperty("date", month.getKey().toString());
            entry.add("log", log);
            list.add(entry);
        }
        return list;
    }

    // ---- notifications

    JsonArray notifications(int offset) {
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, offset); i < notifications.size() && page.size() < pageSize; i++) {
            page.add(notifications.get(i));
        }
        return page;
    }

    // ---- clinics

    JsonObject clinic(long id) {
        for (JsonObject clinic : clinics) {
            if (clinic.get("id").getAsLong() == id) {
                return clinic;
            }
        }
        return null;
    }

    /** ClinicItem; its hours are those of the first planned day from today on. */
    JsonObject clinicItem(JsonObject clinic) {
        JsonObject item = new JsonObject();
        item.add("clinic_id", clinic.get("id"));
        item.add("clinic_name", clinic.get("name"));
        item.add("clinic_price", clinic.get("price"));
        item.add("clinic_address", clinic.get("address"));
        long today = LocalDate.now(ZONE).atStartOfDay(ZONE).toEpochSecond();
        TreeMap<Long, JsonElement> plans = plans(clinic);
        Map.Entry<Long, JsonElement> next = plans.ceilingEntry(today);
        item.add("hours", next == null ? new JsonArray() : next.getValue());
        return item;
    }

    JsonArray clinicItems() {
        JsonArray list = new JsonArray();
        for (JsonObject clinic : clinics) {
            list.add(clinicItem(clinic));
        }
        return list;
    }

    /** ScheduleSlot list: the clinic's planned days in the month of the given epoch second. */
    JsonArray schedule(JsonObject clinic, long epochSecond) {
        YearMonth month = YearMonth.from(Instant.ofEpochSecond(epochSecond).atZone(ZONE));
        JsonArray list = new JsonArray();
        for (Map.Entry<Long, JsonElement> plan : plans(clinic).entrySet()) {
            LocalDate day = Instant.ofEpochSecond(plan.getKey()).atZone(ZONE).toLocalDate();
            if (YearMonth.from(day).equals(month)) {
                JsonObject slot = new JsonObject();
                slot.addProperty("day", plan.getKey());
                slot.add("hours", plan.getValue());
                list.add(slot);
            }
        }
        return list;
    }

    private static TreeMap<Long, JsonElement> plans(JsonObject clinic) {
        TreeMap<Long, JsonElement> plans = new TreeMap<>();
        for (Map.Entry<String, JsonElement> plan : clinic.getAsJsonObject("plans").entrySet()) {
            plans.put(Long.parseLong(plan.getKey()), plan.getValue());
        }
        return plans;
    }

    /** Creates a clinic (clinic == null) or changes one from a ClinicProfile body. */
    JsonObject saveClinic(JsonObject clinic, JsonObject body) {
        if (clinic == null) {
            long id = 1;
            for (JsonObject c : clinics) {
                id = Math.max(id, c.get("id").getAsLong() + 1);
            }
            clinic = new JsonObject();
            clinic.addProperty("id", id);
            clinic.add("plans", new JsonObject());
            clinics.add(clinic);
        }
        for (String key : new String[] {"name", "address", "price"}) {
            if (body.has(key) && !body.get(key).isJsonNull()) {
                clinic.add(key, body.get(key));
            }
        }
        // Each plan replaces the stored hours of its day; an empty hour list clears the day.
        if (body.has("plans") && body.get("plans").isJsonArray()) {
            JsonObject plans = clinic.getAsJsonObject("plans");
            for (JsonElement e : body.getAsJsonArray("plans")) {
                JsonObject plan = e.getAsJsonObject();
                String day = String.valueOf(plan.get("day").getAsLong());
                JsonArray hours = plan.has("hours") && plan.get("hours").isJsonArray() ? plan.getAsJsonArray("hours") : new JsonArray();
                if (hours.size() == 0) {
                    plans.remove(day);
                } else {
                    plans.add(day, hours);
                }
            }
        }
        return clinic;
    }

    private static JsonObject byId(JsonArray options, JsonElement id) {
        if (id == null || id.isJsonNull()) {
            return null;
        }
        for (JsonElement option : options) {
            if (option.getAsJsonObject().get("id").getAsLong() == id.getAsLong()) {
                return option.getAsJsonObject();
            }
        }
        return null;
    }
}
