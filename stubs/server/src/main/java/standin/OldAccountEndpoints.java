/*
 * Stand-in for the older account API (/api/...) that the old login, register, reset and bind
 * screens call: a plain sign-in service on the same in-memory accounts and captchas as
 * AccountEndpoints. Form posts; replies are HTTP 200 with {status, message, data}, status 200 on
 * success and the old negative codes otherwise (-200 no such account, -201 wrong password,
 * -203 already registered, -228 invalid password, -303 wrong captcha, -400 missing field).
 */
package standin;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class OldAccountEndpoints {
    private static final SecureRandom RANDOM = new SecureRandom();

    private OldAccountEndpoints() {
    }

    public static void register(StandInServer s) {
        s.route("POST", "/api/region", r -> {
            // the caller's region: a "region" parameter, else the country of Accept-Language
            String region = r.params().get("region");
            if (empty(region)) region = regionOf(r.header("Accept-Language"));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("iso_code", region.toUpperCase(Locale.ROOT));
            return ok(info);
        });
        s.route("POST", "/api/captcha", r -> {
            String account = account(r.params());
            if (empty(account)) return fail(-400, "no account given");
            AccountEndpoints.putCaptcha(account, String.format("%06d", RANDOM.nextInt(1000000)));
            return ok(true);
        });
        s.route("POST", "/api/register", r -> {
            Map<String, String> p = r.params();
            String account = account(p);
            if (empty(account)) return fail(-400, "no account given");
            return signUp(p, account);
        });
        s.route("POST", "/api/login", r -> {
            Map<String, String> p = r.params();
            String provider = p.get("provider");
            if (!empty(provider)) return thirdParty(p, provider);
            String account = account(p);
            if (empty(account)) return fail(-400, "no account given");
            if ("1".equals(p.get("register"))) return signUp(p, account);
            AccountEndpoints.Account a = AccountEndpoints.find(account);
            if (p.get("captcha") != null) {
                if (!p.get("captcha").equals(AccountEndpoints.captchaFor(account))) return fail(-303, "captcha error");
                if (a == null) {
                    a = AccountEndpoints.newAccount();
                    a.telephone = account;
                    a.country_code = p.getOrDefault("country_code", "");
                }
                return ok(AccountEndpoints.signIn(a));
            }
            if (a == null) return fail(-200, "account does not exist");
            if (a.password == null || !a.password.equals(p.get("password"))) return fail(-201, "wrong password");
            return ok(AccountEndpoints.signIn(a));
        });
        s.route("POST", "/api/password/reset", r -> {
            Map<String, String> p = r.params();
            String account = account(p);
            AccountEndpoints.Account a = AccountEndpoints.find(account);
            if (a == null) return fail(-200, "account does not exist");
            if (empty(p.get("captcha")) || !p.get("captcha").equals(AccountEndpoints.captchaFor(account))) return fail(-303, "captcha error");
            if (!validPassword(p.get("password"))) return fail(-228, "invalid password");
            setPassword(a, p.get("password"));
            return ok(AccountEndpoints.signIn(a));
        });
        s.route("POST", "/api/bind", r -> {
            Map<String, String> p = r.params();
            AccountEndpoints.Account a = AccountEndpoints.find(p.get("user_id"));
            if (a == null || a.api_token == null || !a.api_token.equals(p.get("token"))) return fail(-200, "not signed in");
            String account = account(p);
            if (empty(account)) return fail(-400, "no account given");
            AccountEndpoints.Account other = AccountEndpoints.find(account);
            if (other != null && other != a) return fail(-203, "already bound to another account");
            if (!empty(p.get("email"))) {
                if (!validPassword(p.get("password"))) return fail(-228, "invalid password");
                a.email = account;
                setPassword(a, p.get("password"));
            } else {
                if (empty(p.get("captcha")) || !p.get("captcha").equals(AccountEndpoints.captchaFor(account))) return fail(-303, "captcha error");
                a.telephone = account;
            }
            return ok(a);
        });
    }

    private static StandInServer.Reply signUp(Map<String, String> p, String account) {
        if (AccountEndpoints.find(account) != null) return fail(-203, "account already registered");
        if (!validPassword(p.get("password"))) return fail(-228, "invalid password");
        AccountEndpoints.Account a = AccountEndpoints.newAccount();
        if (!empty(p.get("email"))) a.email = account;
        else {
            a.telephone = account;
            a.country_code = p.getOrDefault("country_code", "");
        }
        setPassword(a, p.get("password"));
        return ok(AccountEndpoints.signIn(a));
    }

    /** A third-party sign-in: one account per provider and provider user. */
    private static StandInServer.Reply thirdParty(Map<String, String> p, String provider) {
        String subject = null;
        for (String k : new String[]{"unionid", "openid", "id_token", "access_token", "code", "token"}) {
            if (subject == null && !empty(p.get(k))) subject = p.get(k);
        }
        if (subject == null) return fail(-400, "no provider credentials");
        String key = provider + ":" + subject;
        for (AccountEndpoints.Account a : AccountEndpoints.accounts()) {
            if (key.equals(a.oauth_id)) return ok(AccountEndpoints.signIn(a));
        }
        AccountEndpoints.Account a = AccountEndpoints.newAccount();
        a.oauth_id = key;
        return ok(AccountEndpoints.signIn(a));
    }

    private static String account(Map<String, String> p) {
        for (String k : new String[]{"email", "telephone", "account"}) {
            if (!empty(p.get(k))) return p.get(k).trim();
        }
        return null;
    }

    private static String regionOf(String acceptLanguage) {
        if (acceptLanguage != null) {
            List<Locale.LanguageRange> ranges = Locale.LanguageRange.parse(acceptLanguage);
            for (Locale.LanguageRange range : ranges) {
                Locale l = Locale.forLanguageTag(range.getRange());
                if (!l.getCountry().isEmpty()) return l.getCountry();
            }
        }
        return "US";
    }

    private static boolean validPassword(String password) {
        return password != null && password.length() >= 6 && password.length() <= 20;
    }

    private static void setPassword(AccountEndpoints.Account a, String password) {
        a.password = password;
        a.has_password = 1;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static StandInServer.Reply ok(Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", 200);
        body.put("message", "success");
        body.put("data", data);
        return StandInServer.Reply.json(body);
    }

    private static StandInServer.Reply fail(int status, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", status);
        body.put("message", message);
        return StandInServer.Reply.json(body);
    }
}
