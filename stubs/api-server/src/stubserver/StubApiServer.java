/*
 * A stand-in for the app's backend, for this project: the API paths under /api that the app calls
 * (ApisRequestManager), with its own state seeded from stubs/api-server/data.json. It also stands in
 * for the SMS gateway and the mailer: the texts and emails it would send are kept in outboxes that
 * can be read over HTTP (GET /api/sms/outbox?phone=..., GET /api/mail/outbox?email=...) or in-process.
 * JDK only (com.sun.net.httpserver), Java 8.
 *   java stubs/api-server/src/stubserver/StubApiServer.java [port]     (default 8080)
 * The data file is stubs/api-server/data.json under the working folder, or -Dstub.data=<path>.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings("unchecked")
public class StubApiServer {

    static final int MAX_FAILED_PASSWORDS = 3;
    static final long OTP_LIFETIME_MS = 5 * 60 * 1000;

    private final HttpServer server;
    private final Map<String, Object> data;
    private final List<Map<String, Object>> users;
    private final List<Map<String, Object>> sms = new ArrayList<>();
    private final List<Map<String, Object>> mail = new ArrayList<>();
    /** phone -> {code, expiry} */
    private final Map<String, Object[]> otps = new HashMap<>();
    /** user id -> session token of the signed-in device */
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Integer> failedPasswords = new HashMap<>();
    /** path -> parameters of the last request to it */
    private final Map<String, Map<String, String>> lastParams = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int redemptions = 0;

    private StubApiServer(int port, Map<String, Object> data) throws IOException {
        this.data = data;
        this.users = (List<Map<String, Object>>) data.get("users");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api", this::handle);
        server.start();
    }

    /** Starts on the given port (0: a free one), with the state of the data file. */
    public static StubApiServer start(int port) throws IOException {
        String file = System.getProperty("stub.data", "stubs/api-server/data.json");
        String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        return new StubApiServer(port, (Map<String, Object>) new Json(text).value());
    }

    public static void main(String[] args) throws IOException {
        StubApiServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub API server at http://127.0.0.1:" + stub.port() + "/api");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The code of the last text sent to the phone (e.g. "+971501234567"), or null. */
    public synchronized String lastOtp(String phone) {
        String otp = null;
        for (Map<String, Object> m : sms) if (m.get("phone").equals(msisdn("", phone))) otp = (String) m.get("otp");
        return otp;
    }

    /** The texts sent to the phone, oldest first. */
    public synchronized List<Map<String, Object>> smsOutbox(String phone) {
        return outbox(sms, "phone", msisdn("", phone));
    }

    /** The emails sent to the address, oldest first. */
    public synchronized List<Map<String, Object>> mailOutbox(String email) {
        return outbox(mail, "email", email.trim().toLowerCase(Locale.ENGLISH));
    }

    /** The user's record (user_id, phone, password, email, profile, wallet, savings), as held now. */
    public synchronized Map<String, Object> user(String userId) {
        return find("user_id", userId);
    }

    /** The parameters of the last request to the path (e.g. "/sessions"), or null. */
    public synchronized Map<String, String> lastParams(String path) {
        return lastParams.get(path);
    }

    /** The password rules it serves (i_c_e: whether the app asks for a captcha), as held now. */
    public synchronized Map<String, Object> passwordRules() {
        return (Map<String, Object>) data.get("password_rules");
    }

    private static List<Map<String, Object>> outbox(List<Map<String, Object>> box, String key, String value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : box) if (m.get(key).equals(value)) out.add(m);
        return out;
    }

    // ---------------------------------------------------------------- HTTP

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        form(exchange.getRequestURI().getRawQuery(), p);
        form(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), p);
        String path = exchange.getRequestURI().getPath().substring("/api".length());
        lastParams.put(path, p);
        Object[] answer;
        try {
            answer = route(exchange.getRequestMethod(), path, p);
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = reply(500, false, "Something went wrong, please try again.", null, path);
        }
        boolean html = answer[1] instanceof String;
        byte[] body = (html ? (String) answer[1] : Json.write(answer[1])).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (html ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders((Integer) answer[0], body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object[] route(String method, String path, Map<String, String> p) {
        boolean get = method.equals("GET");
        if (get && path.equals("/country")) return countries(path);
        if (get && path.equals("/password/rules")) return reply(200, true, "", data.get("password_rules"), path);
        if (get && path.equals("/sms/outbox")) return reply(200, true, "", map("messages", smsOutbox(p.getOrDefault("phone", ""))), path);
        if (get && path.equals("/mail/outbox")) return reply(200, true, "", map("messages", mailOutbox(p.getOrDefault("email", ""))), path);
        if (get && path.equals("/products")) return products(p);
        if (!get && path.equals("/sessions")) return login(p, path);
        if (!get && path.equals("/passwords")) return resetPassword(p, path);
        if (!get && path.equals("/resend_email")) return resendEmail(p, path);
        if (!get && path.equals("/otp/send")) return sendOtp(p, path);
        if (!get && path.equals("/otp/verify")) return verifyOtp(p, path);
        // The rest need the signed-in user's session.
        boolean known = path.equals("/number/update") || path.equals("/get_user/profile") || path.startsWith("/users/")
                || path.equals("/validate/key") || path.equals("/home") || path.equals("/wallet/redeem");
        if (!known) return reply(404, false, "Not found", null, path);
        Map<String, Object> user = find("user_id", p.get("user_id"));
        if (user == null || p.get("session_token") == null || !p.get("session_token").equals(sessions.get(p.get("user_id"))))
            return reply(403, false, "Your session has expired. Please sign in again.", null, path);
        if (!get && path.equals("/number/update")) return updatePhone(user, p, path);
        if (get && path.equals("/get_user/profile")) return reply(200, true, "", profile(user), path);
        if (!get && path.equals("/users/" + user.get("user_id"))) return updateProfile(user, p, path);
        if (!get && path.equals("/validate/key")) return vipKey(p, path);
        if (get && path.equals("/home")) return home(user, path);
        if (!get && path.equals("/wallet/redeem")) return redeem(user, p, path);
        return reply(403, false, "You cannot change another user's information.", null, path);
    }

    /** {status, body}: the app's envelope (success, message, code, http_response, cmd, data). */
    private static Object[] reply(int status, boolean success, String message, Object data, String path) {
        return new Object[]{status, map("success", success, "message", message, "code", status,
                "http_response", status, "cmd", path.replaceFirst("^/", ""), "data", data)};
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }

    // ---------------------------------------------------------------- lists

    private Object[] countries(String path) {
        List<Object> codes = new ArrayList<>();
        for (Map<String, Object> c : (List<Map<String, Object>>) data.get("countries_msisdn_cc")) {
            // Both spellings of the dial code and country code: msisdn_cc/short_name (CountryCodeModel)
            // and dial_code/code (CountryCodeItemModel).
            Map<String, Object> item = new LinkedHashMap<>(c);
            item.put("msisdn_cc", c.get("dial_code"));
            item.put("short_name", c.get("code"));
            codes.add(item);
        }
        return reply(200, true, "", map("version", 1, "countries_msisdn_cc", codes,
                "countries", data.get("countries"), "nationalities", data.get("nationalities")), path);
    }

    private Object[] products(Map<String, String> p) {
        Map<String, Object> user = find("user_id", p.get("user_id"));
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Products</title></head><body><h1>Products</h1>");
        if (user != null) html.append("<p>For ").append(esc((String) ((Map<String, Object>) user.get("profile")).get("first_name"))).append("</p>");
        html.append("<ul>");
        for (Map<String, Object> product : (List<Map<String, Object>>) data.get("products"))
            html.append("<li>").append(esc((String) product.get("name"))).append(" &ndash; ").append(esc((String) product.get("price"))).append("</li>");
        return new Object[]{200, html.append("</ul></body></html>").toString()};
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---------------------------------------------------------------- sign-in

    private Object[] login(Map<String, String> p, String path) {
        String phone = msisdn("", p.getOrDefault("phone", ""));
        String email = p.getOrDefault("email", "").trim();
        String password = p.getOrDefault("password", "");
        if (phone.length() < 2 && email.isEmpty()) return reply(400, false, "Please enter your mobile number.", null, path);
        if (password.isEmpty()) return reply(400, false, "Please enter your password.", null, path);
        Map<String, Object> user = phone.length() > 1 ? find("phone", phone) : findEmail(email);
        if (user == null) {
            return reply(200, true, "", map("registration_required", true, "new_user", true,
                    "message", "No account is linked to this number yet. Please register with your email to continue."), path);
        }
        String id = (String) user.get("user_id");
        int failed = failedPasswords.getOrDefault(id, 0);
        if (failed < MAX_FAILED_PASSWORDS && !password.equals(user.get("password"))) {
            failedPasswords.put(id, ++failed);
            if (failed < MAX_FAILED_PASSWORDS) {
                int left = MAX_FAILED_PASSWORDS - failed;
                return reply(400, false, "The password is incorrect. You have " + left + (left == 1 ? " attempt" : " attempts") + " left.", null, path);
            }
        }
        if (failed >= MAX_FAILED_PASSWORDS) {
            return reply(200, false, "Too many incorrect passwords.", map("reset_password_section", map(
                    "title", "Reset your password",
                    "message", "You entered an incorrect password too many times. Reset your password by email to sign in again.",
                    "button_title", "Reset password", "image", "")), path);
        }
        failedPasswords.remove(id);
        if (!Boolean.TRUE.equals(user.get("email_verified"))) {
            return reply(200, false, "Your email is not verified.", map("resend_invite_section", map(
                    "title", "Verify your email",
                    "message", "Please open the invitation we sent to " + user.get("email") + " to activate your account.",
                    "button_text", "Resend email", "user_id", id, "email", user.get("email"),
                    "show_continue_button", "0", "show_success_popup", "1", "continue_button_title", "Continue")), path);
        }
        if (sessions.containsKey(id) && !"1".equals(p.get("force_login"))) {
            return reply(200, false, "You are already signed in on another device.", map("user_already_logged_in_section", map(
                    "title", "Already signed in",
                    "message", "You are signed in on another device. Sign in here and sign out there?",
                    "yes_button_title", "Sign in here", "no_button_title", "Cancel", "image", "")), path);
        }
        String token = token();
        sessions.put(id, token);
        Map<String, Object> info = profile(user);
        info.put("session_token", token);
        info.put("validation_params", map("session_token", token));
        info.put("new_user", false);
        info.put("user_already_exist", true);
        info.put("registration_required", false);
        info.put("message", "Welcome back, " + info.get("first_name") + "!");
        return reply(200, true, "Signed in", info, path);
    }

    private Object[] resetPassword(Map<String, String> p, String path) {
        Map<String, Object> user = findEmail(p.getOrDefault("email", ""));
        if (user == null) return reply(404, false, "We could not find an account with this email.", null, path);
        failedPasswords.remove(user.get("user_id"));
        String message = "We have sent password reset instructions to " + user.get("email") + ".";
        send((String) user.get("email"), "Reset your password", "Follow the link in this email to choose a new password.");
        return reply(200, true, message, map("message", message), path);
    }

    private Object[] resendEmail(Map<String, String> p, String path) {
        Map<String, Object> user = findEmail(p.getOrDefault("email", ""));
        if (user == null) return reply(404, false, "We could not find an account with this email.", null, path);
        if (Boolean.TRUE.equals(user.get("email_verified"))) return reply(400, false, "This email is already verified.", null, path);
        send((String) user.get("email"), "Activate your account", "Open the link in this email to activate your account.");
        return reply(200, true, "We have sent the invitation again to " + user.get("email") + ".", null, path);
    }

    private void send(String email, String subject, String text) {
        mail.add(map("email", email.toLowerCase(Locale.ENGLISH), "subject", subject, "text", text, "time", System.currentTimeMillis()));
    }

    // ---------------------------------------------------------------- OTP

    /** "+971" and "0501234567" (or "+971501234567" alone) -> "+971501234567". */
    static String msisdn(String countryCode, String phone) {
        String national = phone.replaceAll("[^0-9]", "");
        if (!phone.trim().startsWith("+")) national = national.replaceFirst("^0+", "");
        return "+" + countryCode.replaceAll("[^0-9]", "") + national;
    }

    private Object[] sendOtp(Map<String, String> p, String path) {
        String phone = msisdn(p.getOrDefault("country_code", ""), p.getOrDefault("phone", ""));
        if (phone.length() < 9 || phone.length() > 16) return reply(400, false, "Please enter a valid mobile number.", null, path);
        if (find("phone", phone) != null) {
            return reply(200, true, "This number is already linked to an account.", map("otp_sent", false, "already_linked", true), path);
        }
        String otp = String.valueOf(10000 + random.nextInt(90000));
        otps.put(phone, new Object[]{otp, System.currentTimeMillis() + OTP_LIFETIME_MS});
        sms.add(map("phone", phone, "text", "Your verification code is " + otp, "otp", otp, "time", System.currentTimeMillis()));
        return reply(200, true, "We have sent a code to " + phone + ".", map("otp_sent", true, "already_linked", false), path);
    }

    /** null when the code is right (and uses it up), else why not. */
    private String checkOtp(String phone, String otp) {
        Object[] sent = otps.get(phone);
        if (sent == null) return "Please request a code first.";
        if (System.currentTimeMillis() > (Long) sent[1]) {
            otps.remove(phone);
            return "This code has expired. Please request a new one.";
        }
        if (!sent[0].equals(otp)) return "The code you entered is incorrect.";
        otps.remove(phone);
        return null;
    }

    private Object[] verifyOtp(Map<String, String> p, String path) {
        String phone = msisdn(p.getOrDefault("country_code", ""), p.getOrDefault("phone", ""));
        String error = checkOtp(phone, p.getOrDefault("otp", "").trim());
        if (error != null) return reply(400, false, error, map("otp_verified", false), path);
        return reply(200, true, "Your number is verified.", map("otp_verified", true), path);
    }

    private Object[] updatePhone(Map<String, Object> user, Map<String, String> p, String path) {
        String phone = msisdn(p.getOrDefault("country_code", ""), p.getOrDefault("phone", ""));
        Map<String, Object> owner = find("phone", phone);
        if (owner != null && owner != user) return reply(409, false, "This number is already linked to another account.", map("number_updated", false), path);
        String error = checkOtp(phone, p.getOrDefault("otp", "").trim());
        if (error != null) return reply(400, false, error, map("number_updated", false), path);
        user.put("phone", phone);
        return reply(200, true, "Your mobile number has been updated.", map("number_updated", true), path);
    }

    // ---------------------------------------------------------------- profile

    private Map<String, Object> profile(Map<String, Object> user) {
        Map<String, Object> info = map("user_id", user.get("user_id"), "email", user.get("email"),
                "mobile_phone", user.get("phone"), "email_verified", user.get("email_verified"));
        info.putAll((Map<String, Object>) user.get("profile"));
        return info;
    }

    private Object[] updateProfile(Map<String, Object> user, Map<String, String> p, String path) {
        // A refused field is a completed answer with success false (the app shows its message).
        String currency = p.getOrDefault("currency", "").trim();
        if (!currency.matches("[A-Z]{3}")) return reply(200, false, "Please select your currency.", null, path);
        String country = p.get("country_of_residence");
        if (country != null && !listed("countries", country)) return reply(200, false, "Please select a valid country of residence.", null, path);
        String nationality = p.get("nationality");
        if (nationality != null && !listed("nationalities", nationality)) return reply(200, false, "Please select a valid nationality.", null, path);
        String dob = p.getOrDefault("date_of_birth", "").trim();
        if (!dob.isEmpty()) {
            String error = checkBirthDate(dob);
            if (error != null) return reply(200, false, error, null, path);
        }
        for (String flag : Arrays.asList("push_notifications", "do_not_email", "do_not_email_third_parties", "sms_promotions"))
            if (p.containsKey(flag) && !p.get(flag).matches("[01]")) return reply(400, false, "Invalid value for " + flag + ".", null, path);
        Map<String, Object> profile = (Map<String, Object>) user.get("profile");
        profile.put("currency", currency);
        // The mobile number changes only through /number/update (with a code).
        for (String key : Arrays.asList("date_of_birth", "country_of_residence", "nationality", "home_address", "work_address",
                "push_notifications", "do_not_email", "do_not_email_third_parties", "sms_promotions", "affiliated_code"))
            if (p.containsKey(key)) profile.put(key, p.get(key).trim());
        return reply(200, true, "Your information has been updated.", profile(user), path);
    }

    private boolean listed(String list, String shortname) {
        for (Map<String, Object> c : (List<Map<String, Object>>) data.get(list)) if (shortname.equals(c.get("shortname"))) return true;
        return false;
    }

    /** dd/MM/yyyy, at least 13 years ago. */
    static String checkBirthDate(String dob) {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        format.setLenient(false);
        Date date;
        try {
            date = format.parse(dob);
        } catch (ParseException e) {
            return "Please enter your date of birth as dd/mm/yyyy.";
        }
        Calendar latest = Calendar.getInstance();
        latest.add(Calendar.YEAR, -13);
        Calendar earliest = Calendar.getInstance();
        earliest.add(Calendar.YEAR, -120);
        if (date.after(latest.getTime())) return "You must be at least 13 years old.";
        if (date.before(earliest.getTime())) return "Please enter a valid date of birth.";
        return null;
    }

    private Object[] vipKey(Map<String, String> p, String path) {
        if (p.getOrDefault("vip_key", "").trim().isEmpty()) return reply(400, false, "Please enter your VIP key.", null, path);
        // Keys are a purchase check that this stand-in does not hold: every key is refused, as a
        // completed answer with success false (the app shows its message in a popup and inline).
        return reply(200, false, "This VIP key is not valid. Products are available by purchase only.", null, path);
    }

    // ---------------------------------------------------------------- home and wallet

    private Object[] home(Map<String, Object> user, String path) {
        Map<String, Object> home = (Map<String, Object>) data.get("home");
        Map<String, Object> wallet = (Map<String, Object>) user.get("wallet");
        List<Object> tiles = new ArrayList<>();
        tiles.add(home.get("messaging_tile"));
        long balance = ((Number) wallet.get("balance")).longValue();
        // The wallet tile is sent only while the balance is above 0.
        if (balance > 0) {
            Map<String, Object> tile = new LinkedHashMap<>((Map<String, Object>) home.get("wallet_tile"));
            tile.put("wallet_currency", wallet.get("currency"));
            tile.put("wallet_balance", String.valueOf(balance));
            tile.put("outlets", wallet.get("outlets"));
            tiles.add(tile);
        }
        Map<String, Object> savings = new LinkedHashMap<>((Map<String, Object>) home.get("savings_tile"));
        savings.put("savings", user.get("savings"));
        tiles.add(savings);
        // Members without a product (member type 3) are offered the products page and the freemium tile.
        boolean freemium = "3".equals(((Map<String, Object>) user.get("profile")).get("member_type"));
        if (freemium) tiles.add(home.get("freemium_tile"));
        return reply(200, true, "", map("sections", Arrays.asList(map("identifier", "main_cover", "tiles", tiles)),
                "show_upgrade_button", freemium,
                "upgrade_button_title", home.get("upgrade_button_title"),
                "upgrade_button_background_color", home.get("upgrade_button_background_color"),
                "upgrade_button_title_color", home.get("upgrade_button_title_color")), path);
    }

    private Object[] redeem(Map<String, Object> user, Map<String, String> p, String path) {
        Map<String, Object> wallet = (Map<String, Object>) user.get("wallet");
        Map<String, Object> outlet = null;
        for (Map<String, Object> o : (List<Map<String, Object>>) wallet.get("outlets"))
            if (String.valueOf(o.get("id")).equals(p.get("outlet_id"))) outlet = o;
        if (outlet == null) return reply(400, false, "Please select an outlet.", null, path);
        String amountText = p.getOrDefault("amount", "").trim();
        if (!amountText.matches("[0-9]{1,9}") || Long.parseLong(amountText) == 0)
            return reply(400, false, "Please enter a whole amount above 0.", null, path);
        long amount = Long.parseLong(amountText);
        long balance = ((Number) wallet.get("balance")).longValue();
        if (amount > balance) return reply(400, false, "The amount is more than your wallet balance.", null, path);
        wallet.put("balance", balance - amount);
        redemptions++;
        String ref = "WR" + (100000 + random.nextInt(900000));
        return reply(200, true, "You have redeemed " + wallet.get("currency") + " " + amount + " at " + outlet.get("name") + ".",
                map("id", redemptions, "tx_id", 700000 + redemptions, "ref_code", ref, "amount", amount,
                        "outlet_id", outlet.get("id"), "merchant_id", outlet.get("merchant_id"),
                        "user_id", Integer.parseInt((String) user.get("user_id")), "is_successful", "true",
                        "failure_code", 0, "country_code", ((Map<String, Object>) user.get("profile")).get("country_of_residence")), path);
    }

    // ---------------------------------------------------------------- helpers

    private Map<String, Object> find(String key, String value) {
        for (Map<String, Object> u : users) if (value != null && value.equals(u.get(key))) return u;
        return null;
    }

    private Map<String, Object> findEmail(String email) {
        for (Map<String, Object> u : users) if (((String) u.get("email")).equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    private String token() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 32; i++) s.append(Character.forDigit(random.nextInt(16), 16));
        return s.toString();
    }

    private static void form(String encoded, Map<String, String> into) throws IOException {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** A small JSON reader (objects, arrays, strings, numbers, true/false/null) and writer. */
    static class Json {
        private final String s;
        private int i;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                skip();
                if (s.charAt(i) == '}') { i++; return m; }
                do {
                    skip();
                    String key = string();
                    skip();
                    i++; // ':'
                    m.put(key, value());
                    skip();
                } while (s.charAt(i++) == ',');
                return m;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                i++;
                skip();
                if (s.charAt(i) == ']') { i++; return list; }
                do {
                    list.add(value());
                    skip();
                } while (s.charAt(i++) == ',');
                return list;
            }
            if (c == '"') return string();
            for (String word : new String[]{"true", "false", "null"}) {
                if (s.startsWith(word, i)) {
                    i += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String number = s.substring(start, i);
            return number.matches("-?[0-9]+") ? (Object) Long.valueOf(number) : (Object) Double.valueOf(number);
        }

        private String string() {
            StringBuilder b = new StringBuilder();
            i++; // opening quote
            for (char c; (c = s.charAt(i++)) != '"'; ) {
                if (c != '\\') { b.append(c); continue; }
                char e = s.charAt(i++);
                if (e == 'u') { b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; }
                else b.append(e == 'n' ? '\n' : e == 't' ? '\t' : e == 'r' ? '\r' : e == 'b' ? '\b' : e == 'f' ? '\f' : e);
            }
            return b.toString();
        }

        private void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        static String write(Object o) {
            StringBuilder b = new StringBuilder();
            write(o, b);
            return b.toString();
        }

        private static void write(Object o, StringBuilder b) {
            if (o instanceof Map) {
                b.append('{');
                String sep = "";
                for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) {
                    b.append(sep);
                    write(e.getKey(), b);
                    b.append(':');
                    write(e.getValue(), b);
                    sep = ",";
                }
                b.append('}');
            } else if (o instanceof Collection) {
                b.append('[');
                String sep = "";
                for (Object item : (Collection<Object>) o) {
                    b.append(sep);
                    write(item, b);
                    sep = ",";
                }
                b.append(']');
            } else if (o instanceof String) {
                b.append('"');
                for (char c : ((String) o).toCharArray()) {
                    if (c == '"' || c == '\\') b.append('\\').append(c);
                    else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
                }
                b.append('"');
            } else {
                b.append(o); // numbers, booleans, null
            }
        }
    }
}
