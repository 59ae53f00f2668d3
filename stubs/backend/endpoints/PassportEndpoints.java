package backend.endpoints;

import backend.BackendRequest;
import backend.BackendState;
import backend.EndpointHandler;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the passport (sign-in) server, for runs and tests on this machine: it answers the
 * calls of the login module (com.didi.unifylogin.base.net.LoginNet, paths
 * /passport/login/v5/&lt;call&gt;, the request as JSON in the form field q) from what it was asked
 * before. gateKeeper accepts a
 * mainland mobile number and gives it one role, which signs in with an SMS code, or with a password
 * when the account has one ({@link #passwords}); sendCode makes a 6-digit code for the number;
 * signInByCode hands a ticket and the account's uid for the code it sent (for an account whose number
 * change waits, as on the identity check page, the code sent to the new number) and refuses any other
 * (for an account in {@link #emailChecked} it first asks for the account's email, 41012);
 * signInByPassword does the same for the account's password; each sign-in also hands a session
 * ({@link #sessions}); signInByFace (for a role of {@link #faceLogin}) asks an account with a face
 * on file ({@link #faces}) for a face check (41030, a session and the face key) and signs it in once
 * the face server (backend.endpoints.FaceLivenessEndpoint) passed that session; without a face on file it
 * answers 41000 (confirm with a code), then signs in with the code sent to the number; signOff ends the ticket; deleteAccount, asked with a live ticket, answers 41000 (the
 * account can be deleted; the app shows what that removes). forgetPassword, asked for a number that
 * was sent a code and without a new password, answers 41004 (set a new password); asked with the
 * code and the new password, it sets that password and signs in; setPassword sets the password of the
 * account of a live ticket. loginAction names the pages an account still has to fill in after
 * sign-in: the name/email page while the account has no email and its number is in
 * {@link #infoWanted}, and the pre-certification page (its title, hints and the certification page's
 * link, {@link #certificationPage}) while the account is in {@link #certificationWanted};
 * getIdentityStatus answers, for the session of a sign-in, status 0 while that account is in
 * {@link #certificationWanted}, else 1; setEmail gives the account (by uid) its name and email; resetEmail, asked with a
 * live ticket and a new email, answers 41000 (confirm with a code), and with the code sent to the
 * account's number it sets the email. verifyCode checks the code sent to a number and hands a proof
 * (access_token). getIdentity answers 0 for a number that is an account, else
 * 41009. setCell moves an account (of a live ticket, or of its old number) to a new number: asked
 * to confirm, it answers 41018 with a prompt when the new number is another account's, else 41019
 * (confirm with a code sent to the new number); asked with that code, it moves the account (taking
 * the number from the other account, once the prompt was confirmed), except for an account in
 * {@link #identityChecked}, whose number change first asks for the identity check (41003).
 * Every number is an account (created on its first sign-in).
 *
 * Plug in: one instance (it keeps the codes, accounts and tickets) registered in backend.Endpoints
 * for each name of {@link #CALLS} ({@code for (String call : PassportEndpoints.CALLS)
 * handlers.put(call, passport);}); as an EndpointHandler it also keeps the backend state's driver
 * (ticket, phone, id) in step with sign-in and sign-off. It is also an HttpHandler of its own
 * ({@code server.createContext("/passport/", passport)}) for a server without the backend.
 */
public class PassportEndpoints implements HttpHandler, EndpointHandler {

    /** The passport calls this stand-in answers (the last path segment of each). */
    public static final String[] CALLS = {"gateKeeper", "sendCode", "signInByCode", "signInByPassword", "signOff", "deleteAccount", "forgetPassword", "setPassword", "loginAction", "setEmail", "resetEmail", "getIdentity", "setCell", "signInByFace", "verifyCode", "getIdentityStatus", "authenticate"};

    public static final String PATH_PREFIX = "/passport/login/v5/";

    public static final int ERRNO_OK = 0;
    public static final int ERRNO_BAD_CELL = 40001;
    public static final int ERRNO_NO_CODE = 41001;
    public static final int ERRNO_WRONG_CODE = 41002;
    public static final int ERRNO_BAD_TICKET = 40101;
    public static final int ERRNO_WRONG_PASSWORD = 40003;
    public static final int ERRNO_CAN_DELETE = 41000;
    public static final int ERRNO_CONFIRM_WITH_CODE = 41000;
    public static final int ERRNO_SET_PASSWORD = 41004;
    public static final int ERRNO_BAD_EMAIL = 40005;
    public static final int ERRNO_NO_ACCOUNT = 41009;
    public static final int ERRNO_VERIFY_EMAIL = 41012;
    public static final int ERRNO_CELL_TAKEN = 41018;
    public static final int ERRNO_NEW_CELL_CODE = 41019;
    public static final int ERRNO_CHECK_IDENTITY = 41003;
    public static final int ERRNO_CHECK_FACE = 41030;
    public static final int ERRNO_BAD_ONE_KEY_TOKEN = 41031;

    private static final Gson GSON = new Gson();

    private final SecureRandom random = new SecureRandom();
    /** The code last sent to each number. */
    public final Map<String, String> codes = new HashMap<>();
    /** Account uid by number. */
    public final Map<String, Long> accounts = new LinkedHashMap<>();
    /** Passwords of the accounts that have one, by number. */
    public final Map<String, String> passwords = new HashMap<>();
    /** Live tickets, to the number they sign in. */
    public final Map<String, String> tickets = new HashMap<>();
    /** Numbers whose accounts are asked for a name and an email after sign-in. */
    public final java.util.Set<String> infoWanted = new java.util.HashSet<>();
    /** The email and name of each account that gave them, by number. */
    public final Map<String, String> emails = new HashMap<>();
    public final Map<String, String> names = new HashMap<>();
    /** Accounts whose role signs in by face (login type 4). */
    public final java.util.Set<String> faceLogin = new java.util.HashSet<>();
    /** The face on file of the accounts that have one, by number (the key the face server compares). */
    public final Map<String, String> faces = new HashMap<>();
    /** The face check session last handed to each number for a face sign-in. */
    public final Map<String, String> faceSessions = new HashMap<>();
    /** The session of each sign-in, to its number (pre-certification asks the identity status by it). */
    public final Map<String, String> sessions = new HashMap<>();
    /** Accounts whose sign-in by code also asks for their email (41012). */
    public final java.util.Set<String> emailChecked = new java.util.HashSet<>();
    /** Accounts (by number) whose number change first asks for the identity check (41003). */
    public final java.util.Set<String> identityChecked = new java.util.HashSet<>();
    /** Accounts (by number) whose identity is still to be certified after sign-in. */
    public final java.util.Set<String> certificationWanted = new java.util.HashSet<>();
    /** The identity certification page the pre-certification page links to (opened, never fetched here). */
    public String certificationPage = "https://passport.example/certification";
    /** The number behind each one-key token, as the carrier's gateway tells it (a run sets them). */
    public final Map<String, String> carrierTokens = new HashMap<>();
    /** Call names in the order they came. */
    public final List<String> calls = new ArrayList<>();
    /** Number changes waiting for the code sent to the new number: new number to old. */
    public final Map<String, String> cellChanges = new HashMap<>();
    private long nextUid = 560000000001L;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String call = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> params = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String answer = answer(call, params);
        int status = answer == null ? 404 : 200;
        byte[] bytes = (answer == null ? "{\"errno\":404,\"error\":\"no call " + call + "\"}" : answer)
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public Object handle(BackendRequest request, BackendState state) {
        String answer = answer(request.endpoint, request.params);
        JsonObject json = JsonParser.parseString(answer == null ? "{}" : answer).getAsJsonObject();
        if (json.has("errno") && json.get("errno").getAsInt() == ERRNO_OK) {
            synchronized (state) {
                if ("signInByCode".equals(request.endpoint) || "signInByPassword".equals(request.endpoint) || "authenticate".equals(request.endpoint) || ("signInByFace".equals(request.endpoint) && json.has("ticket"))
                        || ("forgetPassword".equals(request.endpoint) && json.has("ticket"))) {
                    state.driver.ticket = json.get("ticket").getAsString();
                    state.driver.phone = json.get("cell").getAsString();
                    state.driver.driverId = json.get("uid").getAsString();
                } else if ("setCell".equals(request.endpoint) && json.has("cell")) {
                    state.driver.phone = json.get("cell").getAsString();
                } else if ("signOff".equals(request.endpoint)) {
                    state.driver.ticket = "";
                } else if ("sendCode".equals(request.endpoint)) {
                    String cell = cellOf(request);
                    state.sms.put(cell, codeSentTo(cell));
                }
            }
        }
        return answer;
    }

    /** The JSON answer to one call, or null for a call this stand-in does not know. */
    public synchronized String answer(String call, Map<String, String> params) {
        calls.add(call);
        Map<String, String> fields = new HashMap<>(params);
        String q = params.get("q");
        if (q != null && q.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(q).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                fields.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        String cell = fields.get("cell");
        switch (call) {
            case "gateKeeper":
                if (!isMobile(cell)) {
                    return error(ERRNO_BAD_CELL, "Please enter a valid mobile number");
                }
                Map<String, Object> role = new LinkedHashMap<>();
                role.put("id", 1);
                role.put("login_type", faceLogin.contains(cell) ? 4 : passwords.containsKey(cell) ? 2 : 1);
                role.put("text", "Driver");
                List<Object> roles = new ArrayList<>();
                roles.add(role);
                out.put("errno", ERRNO_OK);
                out.put("roles", roles);
                out.put("usertype", accounts.containsKey(cell) ? 0 : 1);
                return GSON.toJson(out);
            case "sendCode":
                if (!isMobile(cell)) {
                    return error(ERRNO_BAD_CELL, "Please enter a valid mobile number");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(cell, code);
                out.put("errno", ERRNO_OK);
                out.put("code_len", code.length());
                out.put("voice_support", false);
                return GSON.toJson(out);
            case "signInByCode":
                String sent = codes.get(cell);
                for (Map.Entry<String, String> change : cellChanges.entrySet()) {
                    if (sent == null && change.getValue().equals(cell)) {
                        sent = codes.get(change.getKey());
                    }
                }
                if (sent == null) {
                    return error(ERRNO_NO_CODE, "Please get a verification code first");
                }
                if (!sent.equals(fields.get("code"))) {
                    return error(ERRNO_WRONG_CODE, "The verification code is wrong");
                }
                if (emailChecked.contains(cell) && fields.get("email") == null) {
                    out.put("errno", ERRNO_VERIFY_EMAIL);
                    out.put("verifyEmailTexts", java.util.Arrays.asList("Enter the email of this account"));
                    return GSON.toJson(out);
                }
                if (emailChecked.contains(cell) && !fields.get("email").equalsIgnoreCase(emails.get(cell))) {
                    return error(ERRNO_BAD_EMAIL, "The email does not match this account");
                }
                codes.remove(cell);
                return signIn(cell, fields.get("country_code"));
            case "signInByPassword":
                String password = fields.containsKey("password_encrypted") ? fields.get("password_encrypted") : fields.get("password");
                if (!passwords.containsKey(cell) || !passwords.get(cell).equals(password)) {
                    return error(ERRNO_WRONG_PASSWORD, "The password is wrong");
                }
                return signIn(cell, null);
            case "authenticate":
                // a one-key sign-in: the carrier's gateway tells the number its token stands for
                String carrierCell = "true".equals(fields.get("one_key")) ? carrierTokens.remove(fields.get("id_token")) : null;
                if (carrierCell == null) {
                    return error(ERRNO_BAD_ONE_KEY_TOKEN, "One-key sign-in failed, please sign in with a code");
                }
                return signIn(carrierCell, null);
            case "deleteAccount":
                if (!tickets.containsKey(fields.get("ticket"))) {
                    return error(ERRNO_BAD_TICKET, "The session has ended");
                }
                out.put("errno", ERRNO_CAN_DELETE);
                return GSON.toJson(out);
            case "forgetPassword":
                if (codes.get(cell) == null) {
                    return error(ERRNO_NO_CODE, "Please get a verification code first");
                }
                String newPassword = fields.get("new_password");
                if (newPassword == null) {
                    return error(ERRNO_SET_PASSWORD, "Please set a new password");
                }
                if (!codes.get(cell).equals(fields.get("code"))) {
                    return error(ERRNO_WRONG_CODE, "The verification code is wrong");
                }
                codes.remove(cell);
                passwords.put(cell, newPassword);
                return signIn(cell, fields.get("country_code"));
            case "setPassword":
                String account = tickets.get(fields.get("token"));
                if (account == null) {
                    return error(ERRNO_BAD_TICKET, "The session has ended");
                }
                passwords.put(account, fields.get("new_password"));
                out.put("errno", ERRNO_OK);
                return GSON.toJson(out);
            case "loginAction":
                String signedIn = tickets.get(fields.get("ticket"));
                if (signedIn == null) {
                    return error(ERRNO_BAD_TICKET, "The session has ended");
                }
                List<Object> actions = new ArrayList<>();
                if (infoWanted.contains(signedIn) && !emails.containsKey(signedIn)) {
                    Map<String, Object> info = new LinkedHashMap<>();
                    info.put("name", "info_action");
                    info.put("skip", false);
                    info.put("composition", java.util.Arrays.asList(2, 1));
                    actions.add(info);
                }
                if (certificationWanted.contains(signedIn)) {
                    Map<String, Object> hint = new LinkedHashMap<>();
                    hint.put("tag", "ID");
                    hint.put("msg", "Have your ID card at hand");
                    Map<String, Object> config = new LinkedHashMap<>();
                    config.put("title", "Certify your identity");
                    config.put("url", certificationPage);
                    config.put("content", java.util.Arrays.asList(hint));
                    Map<String, Object> certification = new LinkedHashMap<>();
                    certification.put("name", "pre_certification");
                    certification.put("skip", false);
                    certification.put("config", config);
                    actions.add(certification);
                }
                out.put("errno", ERRNO_OK);
                out.put("actions", actions);
                return GSON.toJson(out);
            case "setEmail":
                String owner = null;
                for (Map.Entry<String, Long> entry : accounts.entrySet()) {
                    if (String.valueOf(entry.getValue()).equals(fields.get("user_id"))) {
                        owner = entry.getKey();
                    }
                }
                if (owner == null) {
                    return error(ERRNO_BAD_TICKET, "The session has ended");
                }
                String email = fields.get("email");
                if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    return error(ERRNO_BAD_EMAIL, "Please enter a valid email");
                }
                emails.put(owner, email);
                names.put(owner, fields.get("name"));
                out.put("errno", ERRNO_OK);
                out.put("email", email);
                return GSON.toJson(out);
            case "resetEmail":
                String holder = tickets.get(fields.get("ticket"));
                if (holder == null) {
                    return error(ERRNO_BAD_TICKET, "The session has ended");
                }
                String newEmail = fields.get("email");
                if (newEmail == null || !newEmail.contains("@")) {
                    return error(ERRNO_BAD_EMAIL, "Please enter a valid email");
                }
                if (fields.get("code") == null) {
                    return error(ERRNO_CONFIRM_WITH_CODE, "Confirm the new email with the code sent to your phone");
                }
                if (!fields.get("code").equals(codes.get(holder))) {
                    return error(ERRNO_WRONG_CODE, "The verification code is wrong");
                }
                codes.remove(holder);
                emails.put(holder, newEmail);
                out.put("errno", ERRNO_OK);
                out.put("email", newEmail);
                return GSON.toJson(out);
            case "signInByFace":
                // an account with a face on file is asked for a face check (41030: its session and
                // face key) and signs in once the face server passed that session; one without a
                // face on file is confirmed by the code sent to the number (41000), and signs in
                // with that code (the number comes as cell or as ticket)
                String faceCell = cell != null ? cell : fields.get("ticket");
                if (faceCell == null || !accounts.containsKey(faceCell)) {
                    return error(ERRNO_NO_ACCOUNT, "No account has this number");
                }
                if (faces.containsKey(faceCell) && fields.get("code") == null) {
                    String faceSession = faceSessions.get(faceCell);
                    if (faceSession != null && backend.Endpoints.FACE_LIVENESS.passed(faceSession)) {
                        faceSessions.remove(faceCell);
                        return signIn(faceCell, fields.get("country_code"));
                    }
                    faceSession = "face-" + Long.toHexString(random.nextLong());
                    faceSessions.put(faceCell, faceSession);
                    out.put("errno", ERRNO_CHECK_FACE);
                    out.put("sessionId", faceSession);
                    out.put("accessToken", faces.get(faceCell));
                    return GSON.toJson(out);
                }
                if (fields.get("code") == null) {
                    out.put("errno", ERRNO_CONFIRM_WITH_CODE);
                    return GSON.toJson(out);
                }
                if (!fields.get("code").equals(codes.get(faceCell))) {
                    return error(ERRNO_WRONG_CODE, "The verification code is wrong");
                }
                codes.remove(faceCell);
                return signIn(faceCell, fields.get("country_code"));
            case "verifyCode":
                if (codes.get(cell) == null) {
                    return error(ERRNO_NO_CODE, "Please get a verification code first");
                }
                if (!codes.get(cell).equals(fields.get("code"))) {
                    return error(ERRNO_WRONG_CODE, "The verification code is wrong");
                }
                codes.remove(cell);
                out.put("errno", ERRNO_OK);
                out.put("access_token", "verified-" + Long.toHexString(random.nextLong()));
                return GSON.toJson(out);
            case "getIdentityStatus":
                // 0 while the account of the sign-in's session is still to be certified
                String certifying = sessions.get(fields.get("session_id"));
                if (certifying == null) {
                    return error(ERRNO_BAD_TICKET, "The session has ended");
                }
                out.put("errno", ERRNO_OK);
                out.put("status", certificationWanted.contains(certifying) ? 0 : 1);
                return GSON.toJson(out);
            case "getIdentity":
                if (!accounts.containsKey(cell)) {
                    return error(ERRNO_NO_ACCOUNT, "No account has this number");
                }
                out.put("errno", ERRNO_OK);
                return GSON.toJson(out);
            case "setCell":
                if (fields.get("code") == null) {
                    String oldCell = tickets.containsKey(fields.get("ticket")) ? tickets.get(fields.get("ticket")) : fields.get("old_cell");
                    String newCell = fields.get("new_cell");
                    if (oldCell == null || !accounts.containsKey(oldCell)) {
                        return error(ERRNO_NO_ACCOUNT, "No account has this number");
                    }
                    if (!isMobile(newCell)) {
                        return error(ERRNO_BAD_CELL, "Please enter a valid mobile number");
                    }
                    cellChanges.put(newCell, oldCell);
                    if (accounts.containsKey(newCell)) {
                        out.put("errno", ERRNO_CELL_TAKEN);
                        out.put("prompt", "The number " + newCell + " is already used by another account");
                        return GSON.toJson(out);
                    }
                    out.put("errno", ERRNO_NEW_CELL_CODE);
                    return GSON.toJson(out);
                }
                String from = tickets.containsKey(fields.get("ticket")) ? tickets.get(fields.get("ticket")) : cellChanges.get(cell);
                if (from == null || !accounts.containsKey(from)) {
                    return error(ERRNO_NO_ACCOUNT, "No account has this number");
                }
                if (!fields.get("code").equals(codes.get(cell))) {
                    return error(ERRNO_WRONG_CODE, "The verification code is wrong");
                }
                if (identityChecked.contains(from)) {
                    return error(ERRNO_CHECK_IDENTITY, "Please verify your identity first");
                }
                codes.remove(cell);
                cellChanges.remove(cell);
                accounts.put(cell, accounts.remove(from));
                if (passwords.containsKey(from)) {
                    passwords.put(cell, passwords.remove(from));
                }
                for (Map.Entry<String, String> entry : tickets.entrySet()) {
                    if (entry.getValue().equals(from)) {
                        entry.setValue(cell);
                    }
                }
                out.put("errno", ERRNO_OK);
                out.put("cell", cell);
                return GSON.toJson(out);
            case "signOff":
                if (tickets.remove(fields.get("ticket")) == null) {
                    return error(ERRNO_BAD_TICKET, "The session has ended");
                }
                out.put("errno", ERRNO_OK);
                return GSON.toJson(out);
            default:
                return null;
        }
    }

    /** A ticket and the account (made on its first sign-in) for this number. */
    private String signIn(String cell, String countryCode) {
        Map<String, Object> out = new LinkedHashMap<>();
        Long uid = accounts.get(cell);
        if (uid == null) {
            uid = nextUid++;
            accounts.put(cell, uid);
        }
        String ticket = "ticket-" + Long.toHexString(random.nextLong());
        tickets.put(ticket, cell);
        String session = "session-" + Long.toHexString(random.nextLong());
        sessions.put(session, cell);
        out.put("errno", ERRNO_OK);
        out.put("ticket", ticket);
        out.put("session_id", session);
        out.put("uid", uid);
        out.put("role", 1);
        out.put("cell", cell);
        out.put("country_code", countryCode);
        return GSON.toJson(out);
    }

    /** The number a backend request names (its q JSON's cell, or a plain cell field). */
    private static String cellOf(BackendRequest request) {
        String q = request.params.get("q");
        if (q != null && q.startsWith("{")) {
            JsonObject json = JsonParser.parseString(q).getAsJsonObject();
            if (json.has("cell")) {
                return json.get("cell").getAsString();
            }
        }
        return request.params.get("cell");
    }

    /** The code last sent to a number (what the driver reads in the SMS). */
    public synchronized String codeSentTo(String cell) {
        return codes.get(cell);
    }

    private static boolean isMobile(String cell) {
        return cell != null && cell.matches("1[3-9]\\d{9}");
    }

    private static String error(int errno, String error) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("errno", errno);
        out.put("error", error);
        return GSON.toJson(out);
    }
}
