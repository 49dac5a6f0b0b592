/*
 * STAND-IN (part of the stand-in server): the one-yuan lottery computed from the seed data: the
 * index (sorted, paged open terms, recent ended terms, ads), each user's cart, a term's detail, the
 * ended terms and the rules page.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class Lottery {
    static void register(StubServer server) {
        JsonArray terms = server.data.getAsJsonArray("lottery_terms");
        JsonArray carts = new JsonArray();
        server.routes.put("oneshopping/index", p -> {
            List<JsonObject> open = of(terms, false);
            open.sort(order(p.get("order_type")));
            JsonObject index = new JsonObject();
            index.add("openlist", StubServer.page(array(open), p.get("page")));
            if (!"1".equals(p.get("open_only"))) {
                JsonArray recent = new JsonArray();
                for (JsonObject term : ended(terms)) {
                    if (recent.size() < 4) {
                        recent.add(term);
                    }
                }
                index.add("endlist", recent);
                index.add("adlist", server.data.getAsJsonArray("ads"));
            }
            return index;
        });
        server.routes.put("oneshopping/cart/add", p -> {
            if (Coupons.empty(p.get("user_id"))) {
                throw new StubServer.Refusal("401", "请先登录");
            }
            JsonObject term = term(terms, p);
            if (term.has("winner")) {
                throw new StubServer.Refusal("400", "该期已揭晓");
            }
            JsonObject item = null;
            for (JsonElement e : carts) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("user_id").getAsString().equals(p.get("user_id")) && c.get("key").getAsString().equals(key(term))) {
                    item = c;
                }
            }
            int count = Integer.parseInt(p.get("count")) + (item == null ? 0 : item.get("count").getAsInt());
            if (count > term.get("remain").getAsInt()) {
                throw new StubServer.Refusal("400", "剩余份数不足");
            }
            if (item == null) {
                item = new JsonObject();
                item.addProperty("user_id", p.get("user_id"));
                item.addProperty("key", key(term));
                carts.add(item);
            }
            item.addProperty("count", count);
            return "加入成功";
        });
        server.routes.put("oneshopping/cart", p -> {
            JsonArray cart = new JsonArray();
            for (JsonElement e : carts) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("user_id").getAsString().equals(p.get("user_id"))) {
                    for (JsonObject term : of(terms, false)) {
                        if (key(term).equals(c.get("key").getAsString())) {
                            JsonObject line = term.deepCopy();
                            line.add("count", c.get("count"));
                            cart.add(line);
                        }
                    }
                }
            }
            return cart;
        });
        server.routes.put("oneshopping/detail", p -> term(terms, p));
        server.routes.put("oneshopping/ended", p -> array(ended(terms)));
        server.pages.put("oneshopping/rule", p -> "<h3>同城抽奖规则</h3><p>每份1元，一期的份数全部参与后，从参与号码中抽出一名获奖者。"
                + "现有" + of(terms, false).size() + "期正在进行，" + ended(terms).size() + "期已揭晓。</p>");
    }

    /** Open terms, or ended ones (those with a winner). */
    private static List<JsonObject> of(JsonArray terms, boolean ended) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : terms) {
            if (e.getAsJsonObject().has("winner") == ended) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** Ended terms, latest first. */
    private static List<JsonObject> ended(JsonArray terms) {
        List<JsonObject> ended = of(terms, true);
        ended.sort(Comparator.comparing((JsonObject t) -> t.get("end_time").getAsString()).reversed());
        return ended;
    }

    /** 1 newest, 2 recommended first, 3 fewest shares left, 4 price up, 5 price down. */
    private static Comparator<JsonObject> order(String orderType) {
        Comparator<JsonObject> newest = Comparator.comparing((JsonObject t) -> t.get("start_time").getAsString()).reversed();
        Comparator<JsonObject> price = Comparator.comparingDouble(t -> t.get("price").getAsDouble());
        switch (orderType == null ? "1" : orderType) {
            case "2":
                return Comparator.comparingInt((JsonObject t) -> -t.get("recommend").getAsInt()).thenComparing(newest);
            case "3":
                return Comparator.comparingInt(t -> t.get("remain").getAsInt());
            case "4":
                return price;
            case "5":
                return price.reversed();
            default:
                return newest;
        }
    }

    private static JsonObject term(JsonArray terms, Map<String, String> p) throws StubServer.Refusal {
        for (JsonElement e : terms) {
            if (key(e.getAsJsonObject()).equals(p.get("id") + "/" + p.get("term_id"))) {
                return e.getAsJsonObject();
            }
        }
        throw new StubServer.Refusal("400", "该期不存在");
    }

    private static String key(JsonObject term) {
        return term.get("id").getAsInt() + "/" + term.get("term_id").getAsInt();
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        return out;
    }
}
