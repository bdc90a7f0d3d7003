/*
 * Stand-in for the older VIP pages' goods endpoint on the VIP server (host .../base/vip), which
 * can't be had here: GET /client/products answers a fixed mainland product list in the old goods
 * format (region, products.personal with provider ids and prices). Paying stays with the payment
 * endpoints, which answer unpaid.
 */
package standin;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class OldVipEndpoints {
    private OldVipEndpoints() {
    }

    private static Map<String, Object> product(String id, int subscribe, String name, String price, String original) {
        Map<String, Object> pid = new LinkedHashMap<>();
        pid.put("product_id", id);
        pid.put("provider_type", 1);
        pid.put("is_subscribe", subscribe);
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("product_ids", Collections.singletonList(pid));
        p.put("display_name", name);
        p.put("short_name", name);
        p.put("price", price);
        p.put("original_price", original);
        p.put("currency", "CNY");
        p.put("currency_unit", "\u00A5");
        p.put("price_text", "\u00A5" + price);
        p.put("original_price_text", "\u00A5" + original);
        return p;
    }

    public static void register(StandInServer s) {
        s.route("GET", ".*/base/vip/client/products", r -> {
            List<Map<String, Object>> personal = Arrays.asList(
                    product("scanner_month", 1, "Monthly", "29.00", "39.00"),
                    product("scanner_year", 1, "Yearly", "99.00", "199.00"),
                    product("scanner_lifetime", 0, "Lifetime", "199.00", "399.00"));
            Map<String, Object> products = new LinkedHashMap<>();
            products.put("personal", personal);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("region", "mainland");
            data.put("products", products);
            return OcrEndpoints.ok(data);
        });
    }
}
