/*
 * Stand-in for the payment and VIP back end. Goods come from the data file goods.json beside this
 * class (read from the project root). Nothing here is ever paid: VIP status is always "not VIP",
 * transactions are created unpaid and stay unpaid, the Alipay/WeChat/Google Play provider calls are
 * refused, and every activation code is refused with status 13024 (invalid code).
 */
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class PaymentEndpoints {
    /** The goods data file, relative to the project root. */
    public static final String GOODS_FILE = "stubs/server/src/main/java/standin/goods.json";
    /** Status of a refused activation code (one of those the activation screen maps to "invalid"). */
    public static final int CODE_INVALID = 13024;

    private PaymentEndpoints() {
    }

    static Map<String, Object> envelope(int status, String message, Object data) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", status);
        out.put("message", message);
        if (data != null) out.put("data", data);
        return out;
    }

    static StandInServer.Reply ok(Object data) {
        return StandInServer.Reply.json(envelope(200, "success", data));
    }

    static StandInServer.Reply refuse(int httpCode, int status, String message) {
        return StandInServer.Reply.json(httpCode, envelope(status, message, null));
    }

    static Map<String, Object> transaction(String id) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("transaction_id", id);
        t.put("status", 0);
        return t;
    }

    public static void register(StandInServer s) {
        s.route("GET", ".*/v2/products/{productId}/goods", r -> {
            try {
                String goods = new String(Files.readAllBytes(Paths.get(GOODS_FILE)), StandardCharsets.UTF_8);
                return StandInServer.Reply.json("{\"status\":200,\"message\":\"success\",\"data\":" + goods + "}");
            } catch (IOException e) {
                return refuse(500, 500, "goods data not found: " + GOODS_FILE);
            }
        });
        StandInServer.Handler vips = r -> {
            Map<String, Object> vip = new LinkedHashMap<>();
            vip.put("status", 0);
            vip.put("expired_at", 0);
            vip.put("is_activated", 0);
            return ok(vip);
        };
        s.route("GET", ".*/v2/vips", vips);
        // the VIP load after a sign-in asks by form post
        s.route("POST", ".*/v2/vips", vips);
        s.route("POST", ".*/v2/transactions", r -> {
            Map<String, Object> created = new LinkedHashMap<>();
            created.put("transaction", transaction(UUID.randomUUID().toString()));
            return ok(created);
        });
        s.route("GET", ".*/v2/transactions/{id}", r -> {
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("transaction", transaction(r.param("id")));
            return ok(order);
        });
        s.route("POST", ".*/v2/providers/alipay/app", r -> refuse(400, 400, "Alipay is not available"));
        s.route("POST", ".*/v2/providers/wechat/app", r -> refuse(400, 400, "WeChat Pay is not available"));
        s.route("POST", ".*/v2/providers/googleplay/transactions", r -> refuse(400, 400, "purchase not verified"));
        s.route("POST", ".*/v2/vips/activation", r -> refuse(400, CODE_INVALID, "invalid activation code"));
    }
}
