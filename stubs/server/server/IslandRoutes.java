/*
 * Stand-in for the app's API server: islands (花谷), their owners, members, levels, rules,
 * keywords and transfers. Buying or upgrading one makes an order paid as other orders are.
 */
package server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class IslandRoutes {

    static void register(ApiServer s) {
        Store st = s.store;
        s.route("/api/group_list", r -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> island : st.islands) {
                boolean owned = !island.get("owner").equals("");
                boolean onTransfer = island.get("transfer").equals(1L);
                if (r.get("withMaster").equals("1") != owned || (r.get("transferSwitch").equals("2") && !onTransfer)
                        || !((String) island.get("name")).contains(r.get("keyword").trim())) {
                    continue;
                }
                Map<String, Object> row = AccountRoutes.map("id", island.get("id"));
                row.put("name", island.get("name"));
                row.put("level", "" + island.get("level"));
                row.put("member_number", "" + members(island).size());
                row.put("showWorth", island.get("price"));
                rows.add(row);
            }
            return AccountRoutes.page(rows, r.page("page", 1), r.page("pageSize", 10), "total");
        });
        s.route("/api/group_detail", r -> detail(st, island(st, r), r.user()));
        s.route("/api/group_join", r -> {
            Store.User user = r.user();
            Map<String, Object> island = island(st, r);
            if (!user.islandsId.equals("0")) {
                throw new ApiServer.ApiError("您已加入花谷");
            }
            members(island).add((long) user.id);
            user.islandsId = "" + island.get("id");
            return null;
        });
        s.route("/api/group_quit", r -> {
            Store.User user = r.user();
            Map<String, Object> island = island(st, r);
            if (island.get("owner").equals((long) user.id)) {
                throw new ApiServer.ApiError("谷主不能退出花谷");
            }
            members(island).remove((long) user.id);
            user.islandsId = "0";
            return null;
        });
        s.route("/api/purchase_island", r -> {
            Store.User user = r.user();
            Map<String, Object> island = island(st, r);
            if (!island.get("owner").equals("")) {
                throw new ApiServer.ApiError("该花谷已有谷主");
            }
            Store.Payable payable = st.payable(user, "I", new BigDecimal((String) island.get("price")), () -> own(st, island, user));
            return AccountRoutes.map("order_no", payable.orderNo);
        });
        s.route("/api/transfer_island", r -> {
            Store.User user = r.user();
            Map<String, Object> island = island(st, r);
            if (!island.get("transfer").equals(1L) || island.get("owner").equals((long) user.id)) {
                throw new ApiServer.ApiError("该花谷不在转让中");
            }
            BigDecimal price = new BigDecimal((String) island.get("price"));
            Store.Payable payable = st.payable(user, "I", price, () -> {
                Store.User seller = AccountRoutes.byId(st, "" + island.get("owner"));
                if (seller != null) {
                    seller.balance = seller.balance.add(price);
                    st.log(seller, "花谷转让", price);
                    seller.roleIndex = "1";
                }
                own(st, island, user);
            });
            return AccountRoutes.map("order_no", payable.orderNo);
        });
        s.route("/api/is_land_detail", r -> WalletRoutes.orderDetail(st, r));
        s.route("/api/group_rename", r -> {
            owned(st, r).put("name", r.need("name", "请输入花谷名称"));
            return null;
        });
        s.route("/api/update_config_level", r -> {
            for (Object level : ContentRoutes.list(s.seed, "island_levels")) {
                if (ContentRoutes.map(level).get("level").equals(r.get("level"))) {
                    return level;
                }
            }
            throw new ApiServer.ApiError("已是最高等级");
        });
        s.route("/api/update_group", r -> {
            Map<String, Object> island = owned(st, r);
            long next = (Long) island.get("level") + 1;
            for (Object o : ContentRoutes.list(s.seed, "island_levels")) {
                Map<String, Object> level = ContentRoutes.map(o);
                if (level.get("level").equals("" + next)) {
                    Store.Payable payable = st.payable(r.user(), "I", new BigDecimal((String) level.get("upgrade_price")),
                            () -> island.put("level", next));
                    return AccountRoutes.map("order_no", payable.orderNo);
                }
            }
            throw new ApiServer.ApiError("已是最高等级");
        });
        s.route("/api/group_open_transfer", r -> {
            owned(st, r).put("transfer", 1L);
            return null;
        });
        s.route("/api/group_cancel_transfer", r -> {
            owned(st, r).put("transfer", 0L);
            return null;
        });
        s.route("/api/set_tax_rate", r -> {
            double rate = Double.parseDouble(r.need("taxRate", "请设置贡献比例"));
            if (rate < 0 || rate > 1) {
                throw new ApiServer.ApiError("贡献比例错误");
            }
            owned(st, r).put("propertion", rate);
            return null;
        });
        s.route("/api/set_group_limit", r -> {
            Map<String, Object> island = owned(st, r);
            island.put("hashrate_limit", r.get("hashrate"));
            island.put("sex_limit", Long.parseLong(r.get("sex")));
            island.put("age_start_limit", r.get("ageStart"));
            island.put("age_end_limit", r.get("ageEnd"));
            return null;
        });
        s.route("/api/allot_element", r -> {
            owned(st, r);
            return null;
        });
        s.route("/api/keyword_list", r -> AccountRoutes.map("list", island(st, r).get("keywords")));
        s.route("/api/add_keyword", r -> {
            Map<String, Object> keyword = AccountRoutes.map("id", "" + st.nextId());
            keyword.put("real_name", r.need("realName", "请输入关键字"));
            keyword.put("replace_name", r.need("replaceName", "请输入显示名称"));
            keywords(owned(st, r)).add(keyword);
            return null;
        });
        s.route("/api/del_keyword", r -> {
            Map<String, Object> island = find(st, r.user().islandsId);
            if (island == null || !keywords(island).removeIf(k -> k.get("id").equals(r.get("id")))) {
                throw new ApiServer.ApiError("关键字不存在");
            }
            return null;
        });
    }

    private static void own(Store st, Map<String, Object> island, Store.User user) {
        for (Store.User other : st.users.values()) {
            if (other.islandsId.equals("" + island.get("id")) && island.get("owner").equals((long) other.id)) {
                other.islandsId = "0";
            }
        }
        if (!user.islandsId.equals("0") && find(st, user.islandsId) != null) {
            members(find(st, user.islandsId)).remove((long) user.id);
        }
        island.put("owner", (long) user.id);
        island.put("transfer", 0L);
        members(island).remove((long) user.id);
        user.islandsId = "" + island.get("id");
        user.roleIndex = "3";
    }

    private static Map<String, Object> detail(Store st, Map<String, Object> island, Store.User user) {
        Map<String, Object> d = new LinkedHashMap<>();
        boolean owned = !island.get("owner").equals("");
        d.put("id", island.get("id"));
        d.put("name", island.get("name"));
        d.put("showWorth", island.get("price"));
        d.put("level", island.get("level"));
        d.put("addition", level(st, "" + island.get("level")).get("addition"));
        d.put("pic_url", level(st, "" + island.get("level")).get("pic_url"));
        d.put("member_count", members(island).size() + (owned ? 1 : 0));
        d.put("yesterday_increase_count", "0");
        d.put("active_member_count", members(island).size());
        d.put("revenue", "0.00");
        d.put("yesterday_revenue", "0.00");
        d.put("propertion", island.get("propertion"));
        d.put("order_amount", "0.00");
        d.put("order_member_count", "0");
        d.put("type", owned ? 2 : 1);
        d.put("master_member_id", owned ? island.get("owner") : 0);
        d.put("adjutant_member_id", "0");
        d.put("member_id", "" + user.id);
        d.put("transfer_switch", island.get("transfer").equals(1L) ? 2 : 1);
        d.put("is_purchase", 1);
        d.put("is_transfer", 1);
        d.put("transfer_limit_day", -1);
        d.put("is_quit", 1);
        d.put("leave_island", 0);
        d.put("tag", island.get("tag"));
        d.put("hashrate_limit", island.get("hashrate_limit"));
        d.put("sex_limit", island.get("sex_limit"));
        d.put("age_start_limit", island.get("age_start_limit"));
        d.put("age_end_limit", island.get("age_end_limit"));
        return d;
    }

    private static Map<String, Object> level(Store st, String level) {
        for (Object o : ContentRoutes.list(st.seed, "island_levels")) {
            if (ContentRoutes.map(o).get("level").equals(level)) {
                return ContentRoutes.map(o);
            }
        }
        return new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    private static List<Object> members(Map<String, Object> island) {
        return (List<Object>) island.get("members");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> keywords(Map<String, Object> island) {
        return (List<Map<String, Object>>) island.get("keywords");
    }

    private static Map<String, Object> island(Store st, ApiServer.Req r) throws ApiServer.ApiError {
        Map<String, Object> island = find(st, r.get("islandId"));
        if (island == null) {
            throw new ApiServer.ApiError("花谷不存在");
        }
        return island;
    }

    /** The island of the call, which the caller must own. */
    private static Map<String, Object> owned(Store st, ApiServer.Req r) throws ApiServer.ApiError {
        Map<String, Object> island = island(st, r);
        if (!island.get("owner").equals((long) r.user().id)) {
            throw new ApiServer.ApiError("只有谷主可以操作");
        }
        return island;
    }

    static Map<String, Object> find(Store st, String islandId) {
        for (Map<String, Object> island : st.islands) {
            if (String.valueOf(island.get("id")).equals(islandId)) {
                return island;
            }
        }
        return null;
    }

    static String islandName(Store st, String islandId) {
        Map<String, Object> island = find(st, islandId);
        return island == null ? "" : (String) island.get("name");
    }
}
