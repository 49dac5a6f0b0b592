/*
 * STAND-IN (part of the stand-in server): errand orders and their couriers, computed from the seed
 * data. Each seed order is errand_defaults with its own fields over them; its times are minutes
 * from the server's start (add, sent, planned). Detail, cancel, confirming receipt with rewards,
 * and the pay-way record change that state.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

class Errands {
    static void register(StubServer server) {
        JsonArray orders = new JsonArray();
        for (JsonElement e : server.data.getAsJsonArray("errand_orders")) {
            JsonObject order = server.data.getAsJsonObject("errand_defaults").deepCopy();
            e.getAsJsonObject().entrySet().forEach(f -> order.add(f.getKey(), f.getValue()));
            order.addProperty("addTime", at(order.get("add").getAsInt(), "yyyy-MM-dd HH:mm"));
            order.addProperty("sentTime", at(order.get("sent").getAsInt(), "yyyy-MM-dd HH:mm:ss"));
            order.addProperty("plannedDate", at(order.get("planned").getAsInt(), "yyyy-MM-dd"));
            order.addProperty("plannedTime", at(order.get("planned").getAsInt(), "HH:mm"));
            orders.add(order);
        }
        JsonArray users = server.data.getAsJsonArray("users");
        JsonObject rewards = server.data.getAsJsonObject("errand_rewards");
        server.routes.put("runner/order/detail", p -> reply(order(orders, p), users));
        server.routes.put("runner/courier/orders", p -> {
            JsonArray[] states = ofCourier(orders, users, courier(users, p.get("user_id")).get("id").getAsString());
            JsonObject page = new JsonObject();
            page.add("list", StubServer.page(states[Integer.parseInt(p.get("state"))], p.get("page")));
            JsonArray counts = new JsonArray();
            for (JsonArray state : states) {
                counts.add(state.size());
            }
            page.add("counts", counts);
            return page;
        });
        server.routes.put("runner/courier/info", p -> {
            JsonObject user = courier(users, p.get("user_id"));
            JsonObject info = new JsonObject();
            info.add("姓名", user.get("nickname"));
            info.add("电话", user.get("phone"));
            info.addProperty("已完成", ofCourier(orders, users, user.get("id").getAsString())[4].size() + "单");
            return info;
        });
        server.pages.put("delivery/statistics", p -> {
            JsonArray[] states = ofCourier(orders, users, p.get("user_id"));
            BigDecimal earned = BigDecimal.ZERO;
            for (JsonElement e : states[4]) {
                earned = earned.add(e.getAsJsonObject().get("totalFee").getAsBigDecimal());
            }
            return "<h3>配送统计</h3><p>待接单: " + states[0].size() + "</p><p>已接单: " + states[1].size() + "</p><p>已取件: "
                    + states[2].size() + "</p><p>已送达: " + states[3].size() + "</p><p>已完成: " + states[4].size()
                    + "</p><p>配送收入: " + earned.setScale(2) + "元</p>";
        });
        server.routes.put("runner/order/cancel", p -> {
            JsonObject order = order(orders, p);
            if (order.get("senderStatus").getAsInt() != 0) {
                throw new StubServer.Refusal("400", "配送员已接单，订单不可取消");
            }
            orders.remove(order);
            return "{\"order_desc\":\"订单" + order.get("orderNo").getAsString() + "已取消\"}";
        });
        server.routes.put("runner/order/status", p -> {
            JsonObject order = order(orders, p);
            if (!"6".equals(p.get("status")) || order.get("senderStatus").getAsInt() != 3 || order.get("orderStatus").getAsInt() == 6) {
                throw new StubServer.Refusal("400", "订单状态不可更改");
            }
            boolean first = true;
            for (JsonElement e : orders) {
                JsonObject o = e.getAsJsonObject();
                first &= !(o.get("userId").equals(order.get("userId")) && o.get("orderStatus").getAsInt() == 6);
            }
            order.addProperty("orderStatus", 6);
            order.addProperty("finishTime", at(0, "yyyy-MM-dd HH:mm:ss"));
            JsonObject status = rewards.deepCopy();
            status.addProperty("add_money", first ? rewards.get("first_order_money").getAsDouble() : 0);
            status.add("finish_time", order.get("finishTime"));
            return status;
        });
        server.routes.put("runner/order/pay", p -> {
            JsonObject order = order(orders, p);
            if (order.get("senderStatus").getAsInt() != 2 || order.get("orderStatus").getAsInt() != 1) {
                throw new StubServer.Refusal("400", "订单无需支付");
            }
            order.addProperty("payWay", p.get("pay_way"));
            if ("1".equals(p.get("paid"))) {
                order.addProperty("orderStatus", 2);
                order.addProperty("actualFee", new BigDecimal(order.get("totalFee").getAsString())
                        .subtract(new BigDecimal(order.get("balance").getAsString())));
            }
            return reply(order, users);
        });
    }

    /** The courier's orders: 0 waiting for any courier; the courier's 1 taken, 2 picked up, 3 delivered, 4 finished. */
    private static JsonArray[] ofCourier(JsonArray orders, JsonArray users, String courierId) {
        JsonArray[] states = {new JsonArray(), new JsonArray(), new JsonArray(), new JsonArray(), new JsonArray()};
        for (JsonElement e : orders) {
            JsonObject o = e.getAsJsonObject();
            int sender = o.get("senderStatus").getAsInt();
            if (sender == 0 || o.has("senderId") && o.get("senderId").getAsString().equals(courierId)) {
                states[o.get("orderStatus").getAsInt() == 6 ? 4 : sender].add(reply(o, users));
            }
        }
        return states;
    }

    /** The order of order_id that user_id placed or carries. */
    private static JsonObject order(JsonArray orders, Map<String, String> p) throws StubServer.Refusal {
        for (JsonElement e : orders) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("orderId").getAsString().equals(p.get("order_id")) && (o.get("userId").getAsString().equals(p.get("user_id"))
                    || o.has("senderId") && o.get("senderId").getAsString().equals(p.get("user_id")))) {
                return o;
            }
        }
        throw new StubServer.Refusal("400", "订单不存在");
    }

    private static JsonObject courier(JsonArray users, String id) throws StubServer.Refusal {
        JsonObject user = StubServer.find(users, "id", id, "请先登录");
        if (!user.has("courier")) {
            throw new StubServer.Refusal("403", "您还不是配送员");
        }
        return user;
    }

    /** The order with its courier and the server's time. */
    static JsonObject reply(JsonObject order, JsonArray users) {
        JsonObject out = order.deepCopy();
        if (order.has("senderId")) {
            JsonObject user = StubServer.filter(users, "id", order.get("senderId").getAsString()).get(0).getAsJsonObject();
            JsonObject sender = new JsonObject();
            sender.add("id", user.get("id"));
            sender.add("nickName", user.get("nickname"));
            sender.add("phone", user.get("phone"));
            sender.addProperty("pic", "images/courier" + user.get("id").getAsString() + ".png");
            out.add("sender", sender);
        }
        out.addProperty("time", at(0, "yyyy-MM-dd HH:mm:ss"));
        return out;
    }

    /** The time minutes from now. */
    static String at(int minutes, String format) {
        return new SimpleDateFormat(format).format(new Date(System.currentTimeMillis() + minutes * 60000L));
    }
}
