/*
 * Stand-in for the app's API server: ad slots, the home lists, Taobao-ke goods, articles,
 * messages and uploads, all from seed.json and the server's state.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ContentRoutes {

    private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private static final int TK_PAGE_SIZE = 10;

    static void register(ApiServer s) {
        Store st = s.store;
        JsonObject seed = s.seed;
        s.route("/api/get_third_ad", r -> {
            String code = r.need("code", "缺少广告位");
            return AccountRoutes.map(code, AccountRoutes.map("adsList", list(seed.getAsJsonObject("third_ads"), code)));
        });
        s.route("/api/get_ads", r -> {
            Map<String, Object> slots = new LinkedHashMap<>();
            String codes = r.need("code", "缺少广告位");
            for (JsonElement code : codes.startsWith("[") ? JsonParser.parseString(codes).getAsJsonArray()
                    : JsonParser.parseString("[\"" + codes + "\"]").getAsJsonArray()) {
                slots.put(code.getAsString(), AccountRoutes.map("adsList", list(seed.getAsJsonObject("ads"), code.getAsString())));
            }
            return slots;
        });
        s.route("/api/rand_dialog", r -> {
            // a returning user is greeted once a day
            Store.User user = r.userOrNull();
            String today = ApiServer.now().substring(0, 10);
            boolean show = user != null && !today.equals(user.greeted);
            if (show) {
                user.greeted = today;
            }
            return AccountRoutes.map("is_dialog", show ? "1" : "0");
        });
        s.route("/api/get_daily_token_list", r -> {
            Store.User user = r.user();
            List<Object> tokens = new ArrayList<>();
            for (Object token : list(seed, "daily_tokens")) {
                if (!user.essenceLog.stream().anyMatch(row -> map(token).get("id").equals(row.get("daily_id")))) {
                    tokens.add(token);
                }
            }
            return AccountRoutes.map("list", tokens);
        });
        s.route("/api/receive_daily_token_dialog", r -> {
            Store.User user = r.user();
            Map<String, Object> token = null;
            for (Object t : list(seed, "daily_tokens")) {
                if (map(t).get("id").equals(r.get("tokenListId"))) {
                    token = map(t);
                }
            }
            if (token == null) {
                throw new ApiServer.ApiError("精华不存在");
            }
            for (Map<String, Object> row : user.essenceLog) {
                if (token.get("id").equals(row.get("daily_id"))) {
                    throw new ApiServer.ApiError("今日已领取");
                }
            }
            String value = (String) token.get("value");
            TokenRoutes.essence(user, "每日精华", new java.math.BigDecimal(value), null).put("daily_id", token.get("id"));
            Map<String, Object> dialog = new LinkedHashMap<>();
            dialog.put("value", value);
            dialog.put("is_dialog", "1");
            dialog.put("pic_url", token.getOrDefault("pic_url", ""));
            dialog.put("link_url", token.getOrDefault("link_url", ""));
            dialog.put("second", 3);
            dialog.put("ad_type", token.get("ad_type"));
            dialog.put("ad_pos_id", token.get("ad_pos_id"));
            dialog.put("ad_token", value);
            dialog.put("double_token", value);
            dialog.put("ad_net_status", "0");
            dialog.put("sub_ad_type", token.get("sub_ad_type"));
            dialog.put("video_max_time", "30");
            dialog.put("video_min_time", "5");
            return dialog;
        });
        s.route("/api/get_tk_recommend_goods_list", r -> AccountRoutes.map("list", list(seed, "tk_recommend_goods")));
        s.route("/api/get_tk_recommend_banner_list", r -> AccountRoutes.map("list", list(seed, "tk_recommend_banners")));
        s.route("/tk/get_keyword_list", r -> AccountRoutes.map("list", list(seed, "keywords")));
        s.route("/tk/get_last_message", r -> AccountRoutes.map("list", messages(list(seed, "last_messages"))));
        s.route("/api/get_island_last_message", r -> {
            Store.User user = r.user();
            List<Object> rows = new ArrayList<>();
            Map<String, Object> island = IslandRoutes.find(st, user.islandsId);
            if (island != null) {
                rows.add(island.get("name") + " 有 " + ((List<?>) island.get("members")).size() + " 位成员");
            }
            return AccountRoutes.map("list", messages(rows));
        });
        s.route("/api/get_article_list", r -> {
            List<Object> rows = new ArrayList<>();
            for (Object article : list(seed, "articles")) {
                if (map(article).get("category").equals(r.get("articleCategoryId"))) {
                    rows.add(article);
                }
            }
            return AccountRoutes.map("list", rows);
        });
        s.route("/api/get_cron_time", r -> AccountRoutes.map("list", list(seed, "cron_times")));
        s.route("/tk/get_item_list", r -> {
            String keyword = r.get("keyword").trim();
            List<Object> keywords = new ArrayList<>();
            if (!keyword.isEmpty()) {
                keywords.add(keyword);
            } else {
                Map<String, Object> island = IslandRoutes.find(st, r.get("island"));
                if (island != null) {
                    for (Object word : (List<?>) island.get("keywords")) {
                        keywords.add(map(word).get("real_name"));
                    }
                }
            }
            List<Object> found = new ArrayList<>();
            for (Object item : list(seed, "tk_items")) {
                for (Object word : keywords) {
                    if (((String) map(item).get("title")).contains((String) word)) {
                        found.add(item);
                        break;
                    }
                }
            }
            return AccountRoutes.page(found, r.page("pageNum", 1), TK_PAGE_SIZE, "count");
        });
        s.route("/tk/get_category_list", r -> AccountRoutes.map("list", list(seed, "tk_categories")));
        s.route("/tk/get_category_keyword_list", r -> {
            List<Object> rows = new ArrayList<>();
            for (Object category : list(seed, "tk_categories")) {
                if (map(category).get("id").equals(r.get("categoryId"))) {
                    for (Object word : (List<?>) map(category).get("keywords")) {
                        Map<String, Object> row = AccountRoutes.map("real_name", word);
                        row.put("replace_name", word);
                        row.put("icon", s.url() + "/files/img/" + word + ".png");
                        rows.add(row);
                    }
                }
            }
            return AccountRoutes.map("list", rows);
        });
        s.route("/tk/get_hash", r -> {
            Map<String, Object> item = tkItem(seed, r.get("key"));
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("good_id", item.get("itemId"));
            detail.put("good_title", item.get("title"));
            detail.put("good_pic", item.get("pictUrl"));
            detail.put("quan_price", item.get("couponPrice"));
            detail.put("origin_price", item.get("currentPrice"));
            detail.put("current_price", item.get("afterCouponPrice"));
            detail.put("hashrate", item.get("hashrate"));
            detail.put("little_bee_profit_price", item.get("little_bee_profit_price"));
            detail.put("profit_price", item.get("profit_price"));
            return detail;
        });
        s.route("/tk/change_shop", r -> {
            Map<String, Object> item = tkItem(seed, r.get("itemId"));
            Map<String, Object> shop = AccountRoutes.map("item_url", "https://item.taobao.com/item.htm?id=" + item.get("itemId"));
            shop.put("coupon_click_url", "https://uland.taobao.com/coupon/edetail?itemId=" + item.get("itemId"));
            return shop;
        });
        s.route("/api/upload", r -> {
            r.user();
            String name = "/files/upload/" + st.nextId() + "." + r.get("ext");
            try {
                st.files.put(name, Base64.getMimeDecoder().decode(r.need("content", "图片为空")));
            } catch (IllegalArgumentException e) {
                throw new ApiServer.ApiError("图片格式错误");
            }
            return AccountRoutes.map("url", s.url() + name);
        });
    }

    private static Map<String, Object> tkItem(JsonObject seed, String id) throws ApiServer.ApiError {
        for (Object item : list(seed, "tk_items")) {
            if (map(item).get("itemId").equals(id)) {
                return map(item);
            }
        }
        throw new ApiServer.ApiError("商品不存在");
    }

    private static List<Object> messages(List<Object> texts) {
        List<Object> rows = new ArrayList<>();
        for (Object text : texts) {
            rows.add(AccountRoutes.map("message", text));
        }
        return rows;
    }

    /** A JSON array of the seed as plain lists and maps (a fresh copy). */
    static List<Object> list(JsonObject json, String key) {
        JsonElement element = json.get(key);
        return element == null ? new ArrayList<>() : GSON.fromJson(element, new TypeToken<List<Object>>() {
        }.getType());
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object value) {
        if (value instanceof Map) {
            return (Map<String, Object>) value;
        }
        return GSON.fromJson((JsonElement) value, new TypeToken<Map<String, Object>>() {
        }.getType());
    }

    static String str(JsonObject json, String key) {
        return json.get(key).getAsString();
    }
}
