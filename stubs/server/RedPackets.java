/*
 * STAND-IN (part of the stand-in server): red packets and who took how much, computed from the
 * seed data: a packet as one user sees it, its takers 30 a page, and the packets a user took.
 * A taker in the seed data is [user id, nickname, money, time].
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

class RedPackets {
    private static final int PAGE_SIZE = 30;

    static void register(StubServer server) {
        JsonArray packets = server.data.getAsJsonArray("red_packets");
        server.routes.put("redpacket/detail", p -> {
            if (Coupons.empty(p.get("user_id"))) {
                throw new StubServer.Refusal("401", "请先登录");
            }
            JsonObject packet = StubServer.find(packets, "id", p.get("id"), "红包不存在").deepCopy();
            JsonArray takers = packet.getAsJsonArray("takers");
            packet.remove("takers");
            packet.addProperty("my_money", mine(takers, p.get("user_id")).toPlainString());
            packet.addProperty("actual_count", String.valueOf(takers.size()));
            packet.add("getlist", page(takers, 0));
            return packet;
        });
        server.routes.put("redpacket/takers", p ->
                page(StubServer.find(packets, "id", p.get("id"), "红包不存在").getAsJsonArray("takers"), Integer.parseInt(p.get("page"))));
        server.routes.put("redpacket/mine", p -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : packets) {
                BigDecimal money = mine(e.getAsJsonObject().getAsJsonArray("takers"), p.get("user_id"));
                if (money.signum() > 0) {
                    JsonObject packet = e.getAsJsonObject().deepCopy();
                    packet.remove("takers");
                    packet.addProperty("my_money", money.toPlainString());
                    out.add(packet);
                }
            }
            return out;
        });
    }

    /** What the user took of a packet. */
    private static BigDecimal mine(JsonArray takers, String userId) {
        BigDecimal sum = new BigDecimal("0.00");
        for (JsonElement t : takers) {
            if (t.getAsJsonArray().get(0).getAsString().equals(userId)) {
                sum = sum.add(new BigDecimal(t.getAsJsonArray().get(2).getAsString()));
            }
        }
        return sum;
    }

    private static JsonArray page(JsonArray takers, int page) {
        JsonArray out = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min(takers.size(), (page + 1) * PAGE_SIZE); i++) {
            JsonArray t = takers.get(i).getAsJsonArray();
            JsonObject taker = new JsonObject();
            taker.add("nickname", t.get(1));
            taker.add("money", t.get(2));
            taker.add("time", t.get(3));
            out.add(taker);
        }
        return out;
    }
}
