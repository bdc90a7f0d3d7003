/*
 * Stand-in for the account back end: a plain sign-in service that registers, logs in, sends and
 * checks captchas it generates itself, binds, rebinds, resets and deletes accounts, all in memory.
 * Replies use the app's {status, message, data} envelope; errors are HTTP 400 with the status codes
 * the app maps to messages (11000 no such account, 11020 already registered or bound, 11040 wrong
 * password, 11050 already bound, 11051 unbind refused, 11060 provider already bound, 11070 wrong
 * captcha; deleting an account answers -228 password required and -205 wrong password).
 */
package standin;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class AccountEndpoints {
    /** One account as the server keeps it; the fields are BaseUserInfo's JSON names. */
    public static final class Account {
        public String user_id;
        public String nickname = "";
        public String avatar = "";
        public String country_code = "";
        public String telephone = "";
        public String email = "";
        public String language = "en";
        public long created_at;
        public long last_login_time;
        public int has_password;
        public int status = 1;
        public String device_id = "";
        public String oauth_id = "";
        public String api_token;
        transient String password;
        final transient Map<String, Long> oauths = new LinkedHashMap<>();
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final AtomicLong IDS = new AtomicLong(100000);
    private static final AtomicLong OAUTH_IDS = new AtomicLong(1);
    private static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();
    /** Last captcha sent to each email or telephone. */
    private static final Map<String, String> CAPTCHAS = new ConcurrentHashMap<>();

    private AccountEndpoints() {
    }

    /** The last captcha generated for an email or telephone number (for tests), or null. */
    public static String captchaFor(String account) {
        return CAPTCHAS.get(account);
    }

    /** The stored account with this email or telephone number, or null. */
    public static Account find(String account) {
        if (account == null || account.isEmpty()) return null;
        for (Account a : ACCOUNTS.values()) {
            if (account.equals(a.email) || account.equals(a.telephone) || account.equals(a.user_id)) return a;
        }
        return null;
    }

    /** Forgets every account and captcha. */
    public static void reset() {
        ACCOUNTS.clear();
        CAPTCHAS.clear();
    }

    /** For OldAccountEndpoints: the older sign-in API keeps its accounts and captchas here too. */
    static Account newAccount() {
        return create();
    }

    static Account signIn(Account a) {
        return login(a);
    }

    static void putCaptcha(String account, String code) {
        CAPTCHAS.put(account, code);
    }

    static Iterable<Account> accounts() {
        return ACCOUNTS.values();
    }

    public static void register(StandInServer s) {
        s.route("POST", "/v2/credentials", r -> {
            Map<String, String> p = r.params();
            String account = p.containsKey("email") ? p.get("email") : p.get("telephone");
            if (account == null || account.isEmpty()) return error(11100, "no account given");
            // four digits: the app's captcha check (AccountCaptchaVerifyViewModel) takes exactly four
            String code = String.format("%04d", RANDOM.nextInt(10000));
            CAPTCHAS.put(account, code);
            return ok(true);
        });
        s.route("POST", "/v2/signup", r -> {
            Map<String, String> p = r.params();
            String email = p.get("email");
            if (email == null || email.isEmpty()) return error(11000, "email required");
            if (find(email) != null) return error(11020, "account already registered");
            if (p.get("captcha") != null && !captchaMatches(email, p.get("captcha"))) return error(11070, "captcha error");
            Account a = create();
            a.email = email;
            setPassword(a, p.get("password"));
            return ok(login(a));
        });
        s.route("POST", "/v2/login/binding", r -> {
            // third-party sign-in: one account per provider and provider user (openid, code, token)
            Map<String, String> p = r.params();
            if (p.get("oauth_id") != null && p.get("telephone") != null) {
                // a third-party account binds a phone number with a captcha and signs in
                Account a = null;
                for (Account x : ACCOUNTS.values()) if (p.get("oauth_id").equals(x.oauth_id) || p.get("oauth_id").equals(x.api_token)) a = x;
                if (a == null) return error(11000, "account does not exist");
                if (!captchaMatches(p.get("telephone"), p.get("captcha"))) return error(11070, "captcha error");
                Account other = find(p.get("telephone"));
                if (other != null && other != a) return error(11020, "already bound to another account");
                a.telephone = p.get("telephone");
                a.country_code = p.getOrDefault("country_code", "");
                return ok(login(a));
            }
            String provider = p.get("provider");
            String subject = null;
            for (String k : new String[]{"unionid", "openid", "id_token", "access_token", "code", "token"}) {
                if (subject == null && p.get(k) != null && !p.get(k).isEmpty()) subject = p.get(k);
            }
            if (provider == null || subject == null) return error(11000, "no provider credentials");
            if ("flash".equals(provider)) {
                // one-key sign-in: the stand-in operator's token is the SIM's number
                Account a = find(subject);
                if (a == null) {
                    a = create();
                    a.telephone = subject;
                }
                return ok(login(a));
            }
            String key = provider + ":" + subject;
            Account a = null;
            for (Account x : ACCOUNTS.values()) if (key.equals(x.oauth_id)) a = x;
            if (a == null) {
                a = create();
                a.oauth_id = key;
                a.oauths.put(provider, OAUTH_IDS.getAndIncrement());
            }
            return ok(login(a));
        });
        s.route("POST", "/v2/login/mobile", r -> loginWith(r.params(), "telephone"));
        s.route("POST", "/v2/login/postbox", r -> loginWith(r.params(), "email"));
        s.route("PUT", "/v2/users/{account}/cipher", r -> {
            Account a = authorized(r, find(r.param("account")));
            if (a == null) return error(401, 11000, "not signed in");
            setPassword(a, r.params().get("password"));
            return ok(a);
        });
        s.route("PUT", "/v2/tokens", r -> {
            // upgrade of an old "v1,<token>" token: a new token for the account that holds it
            String auth = r.header("Authorization");
            String old = auth == null ? "" : auth.substring(auth.lastIndexOf(' ') + 1).replaceFirst("^v1,", "");
            for (Account a : ACCOUNTS.values()) {
                if (old.equals(a.api_token)) return ok(login(a));
            }
            return error(401, 11000, "not signed in");
        });
        s.route("POST", "/v2/users/{id}/validates", r -> {
            Account a = authorized(r, find(r.param("id")));
            if (a == null) return error(401, 11000, "not signed in");
            Map<String, String> p = r.params();
            String account = p.containsKey("email") ? p.get("email") : p.get("telephone");
            if (p.get("captcha") != null) {
                if (!captchaMatches(account, p.get("captcha"))) return error(11070, "captcha error");
            } else if (p.get("password") != null && !p.get("password").equals(a.password)) {
                return error(11040, "wrong password");
            }
            return ok(true);
        });
        s.route("POST", "/v2/users/{id}/bindings", r -> bind(r, false));
        s.route("POST", "/v2/users/{id}/rebindings", r -> bind(r, true));
        s.route("GET", "/v2/users/{id}/oauths", r -> {
            Account a = authorized(r, find(r.param("id")));
            if (a == null) return error(401, 11000, "not signed in");
            return ok(bindingInfo(a));
        });
        s.route("POST", "/v2/users/{id}/oauths", r -> {
            Account a = authorized(r, find(r.param("id")));
            if (a == null) return error(401, 11000, "not signed in");
            String provider = r.params().get("provider");
            if (provider == null || provider.isEmpty()) return error(11000, "provider required");
            if (a.oauths.containsKey(provider)) return error(11060, "already bound");
            a.oauths.put(provider, OAUTH_IDS.getAndIncrement());
            return ok(oauthInfo(a, provider));
        });
        s.route("DELETE", "/v2/users/{id}/oauths/{oauthId}", r -> {
            Account a = authorized(r, find(r.param("id")));
            if (a == null) return error(401, 11000, "not signed in");
            String key = null;
            for (Map.Entry<String, Long> e : a.oauths.entrySet()) {
                if (String.valueOf(e.getValue()).equals(r.param("oauthId"))) key = e.getKey();
            }
            if (key == null) return error(11051, "no such binding");
            a.oauths.remove(key);
            return ok(true);
        });
        s.route("DELETE", "/v2/users/{id}", r -> {
            Account a = authorized(r, find(r.param("id")));
            if (a == null) return error(401, 11000, "not signed in");
            // an account with a password asks for it first (-228), then refuses a wrong one (-205)
            String password = r.params().get("password");
            if (a.has_password == 1 && password == null) return error(-228, "password required");
            if (a.has_password == 1 && !password.equals(a.password)) return error(-205, "wrong password");
            ACCOUNTS.remove(a.user_id);
            return ok(true);
        });
    }

    private static StandInServer.Reply loginWith(Map<String, String> p, String field) {
        String account = p.get(field);
        if (account == null || account.isEmpty()) return error(11000, "account required");
        String captcha = p.get("captcha");
        Account a = find(account);
        if (captcha != null) {
            if (!captchaMatches(account, captcha)) return error(11070, "captcha error");
            if (a == null) {
                // a captcha sign-in creates the account, as a phone sign-in does
                a = create();
                if (field.equals("email")) a.email = account;
                else {
                    a.telephone = account;
                    a.country_code = p.getOrDefault("country_code", "");
                }
            }
            return ok(login(a));
        }
        if (a == null) return error(11000, "account does not exist");
        if (a.password == null || !a.password.equals(p.get("password"))) return error(11040, "wrong password");
        return ok(login(a));
    }

    private static StandInServer.Reply bind(StandInServer.Request r, boolean rebind) {
        Account a = authorized(r, find(r.param("id")));
        if (a == null) return error(401, 11000, "not signed in");
        Map<String, String> p = r.params();
        String email = p.get("email");
        // a one-key binding's stand-in operator token is the SIM's number
        String telephone = p.containsKey("telephone") ? p.get("telephone") : p.get("token");
        String account = email != null ? email : telephone;
        if (account == null || account.isEmpty()) return error(11000, "account required");
        Account other = find(account);
        if (other != null && other != a) return error(11020, "already bound to another account");
        if (!rebind && (email != null ? !a.email.isEmpty() : !a.telephone.isEmpty())) return error(11050, "already bound");
        if (p.get("captcha") != null && !captchaMatches(account, p.get("captcha"))) return error(11070, "captcha error");
        if (email != null) {
            a.email = email;
            if (p.get("password") != null) setPassword(a, p.get("password"));
        } else {
            a.telephone = telephone;
            a.country_code = p.getOrDefault("country_code", "");
        }
        return ok(a);
    }

    private static Map<String, Object> bindingInfo(Account a) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("nickname", a.nickname);
        info.put("telephone", a.telephone);
        info.put("email", a.email);
        List<Map<String, Object>> oauths = new ArrayList<>();
        for (String provider : a.oauths.keySet()) oauths.add(oauthInfo(a, provider));
        info.put("oauths", oauths);
        return info;
    }

    /** OauthInfo's fields for one binding. */
    private static Map<String, Object> oauthInfo(Account a, String provider) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("state", "1");
        o.put("nickname", a.nickname);
        o.put("oauthId", a.oauths.get(provider));
        o.put("provider", provider);
        return o;
    }

    private static boolean captchaMatches(String account, String captcha) {
        return account != null && captcha != null && captcha.equals(CAPTCHAS.get(account));
    }

    private static Account create() {
        Account a = new Account();
        a.user_id = String.valueOf(IDS.incrementAndGet());
        a.created_at = System.currentTimeMillis() / 1000;
        a.last_login_time = a.created_at;
        ACCOUNTS.put(a.user_id, a);
        return a;
    }

    private static void setPassword(Account a, String password) {
        a.password = password;
        a.has_password = password == null || password.isEmpty() ? 0 : 1;
    }

    /** A new token for each sign-in; a later sign-in (not the first) moves last_login_time on. */
    private static Account login(Account a) {
        if (a.api_token != null) a.last_login_time = Math.max(System.currentTimeMillis() / 1000, a.created_at + 1);
        a.api_token = UUID.randomUUID().toString().replace("-", "");
        return a;
    }

    /** The account when the request carries its token, else null. */
    private static Account authorized(StandInServer.Request r, Account a) {
        if (a == null || a.api_token == null) return null;
        String auth = r.header("Authorization");
        return auth != null && auth.endsWith(a.api_token) ? a : null;
    }

    private static StandInServer.Reply ok(Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", 200);
        body.put("message", "success");
        body.put("data", data);
        return StandInServer.Reply.json(body);
    }

    private static StandInServer.Reply error(int status, String message) {
        return error(400, status, message);
    }

    private static StandInServer.Reply error(int http, int status, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", status);
        body.put("message", message);
        return StandInServer.Reply.json(http, body);
    }
}
