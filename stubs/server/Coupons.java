/*
 * STAND-IN (part of the stand-in server): coupons, and the coupons each user holds, computed from
 * the seed data: the claimable list, the user's coupons by type with cnt3, and claiming.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

class Coupons {
    static void register(StubServer server) {
        JsonArray coupons = server.data.getAsJsonArray("coupons");
        JsonArray held = server.data.getAsJsonArray("user_coupons");
        // What a user can still claim: coupons not expired that the user does not hold yet.
        server.routes.put("coupon/list", p -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : ofShop(coupons, p)) {
                JsonObject coupon = e.getAsJsonObject();
                if (!expired(coupon) && holding(held, p.get("user_id"), coupon) == null) {
                    out.add(coupon);
                }
            }
            return list(StubServer.page(out, p.get("page")), null);
        });
        // The user's coupons of a type: 3 unused, 2 expired, 1 used; cnt3 counts the unused ones.
        server.routes.put("coupon/mine", p -> {
            if (empty(p.get("user_id"))) {
                throw new StubServer.Refusal("401", "请先登录");
            }
            JsonArray out = new JsonArray();
            int unused = 0;
            for (JsonElement e : ofShop(coupons, p)) {
                JsonObject coupon = e.getAsJsonObject();
                JsonObject holding = holding(held, p.get("user_id"), coupon);
                if (holding == null) {
                    continue;
                }
                String type = holding.get("used").getAsBoolean() ? "1" : expired(coupon) ? "2" : "3";
                unused += type.equals("3") ? 1 : 0;
                if (type.equals(p.get("type"))) {
                    out.add(coupon);
                }
            }
            return list(StubServer.page(out, p.get("page")), String.valueOf(unused));
        });
        server.routes.put("coupon/claim", p -> {
            if (empty(p.get("user_id"))) {
                throw new StubServer.Refusal("401", "请先登录");
            }
            JsonObject coupon = StubServer.find(coupons, "id", p.get("coupon_id"), "优惠券不存在");
            if (expired(coupon)) {
                throw new StubServer.Refusal("400", "优惠券已过期");
            }
            if (holding(held, p.get("user_id"), coupon) != null) {
                throw new StubServer.Refusal("400", "该优惠券已领取，不可重复领取");
            }
            JsonObject holding = new JsonObject();
            holding.addProperty("user_id", p.get("user_id"));
            holding.addProperty("coupon_id", coupon.get("id").getAsInt());
            holding.addProperty("used", false);
            held.add(holding);
            return "领取成功";
        });
    }

    private static JsonArray ofShop(JsonArray coupons, Map<String, String> p) {
        return StubServer.filter(coupons, "shopid", empty(p.get("shop_id")) ? null : p.get("shop_id"));
    }

    private static JsonObject holding(JsonArray held, String userId, JsonObject coupon) {
        for (JsonElement e : held) {
            JsonObject h = e.getAsJsonObject();
            if (h.get("user_id").getAsString().equals(userId) && h.get("coupon_id").getAsInt() == coupon.get("id").getAsInt()) {
                return h;
            }
        }
        return null;
    }

    static boolean expired(JsonObject coupon) {
        return coupon.get("to_time").getAsString().compareTo(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())) < 0;
    }

    private static JsonObject list(JsonArray items, String cnt3) {
        JsonObject out = new JsonObject();
        out.add("list", items);
        if (cnt3 != null) {
            out.addProperty("cnt3", cnt3);
        }
        return out;
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
