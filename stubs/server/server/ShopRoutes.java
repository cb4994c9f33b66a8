/*
 * Stand-in for the app's API server: the platform shop, favourites, coupons, cart, addresses,
 * orders with totals from prices, quantities, postage and coupons, and payment.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ShopRoutes {

    static void register(ApiServer s) {
        Store st = s.store;
        List<Object> goods = ContentRoutes.list(s.seed, "goods");
        s.route("/api/category_list", r -> AccountRoutes.map("list", ContentRoutes.list(s.seed, "shop_categories")));
        s.route("/api/get_goods_list", r -> {
            List<Map<String, Object>> found = new ArrayList<>();
            String[] price = r.get("price").split("-", -1);
            for (Object o : goods) {
                Map<String, Object> g = ContentRoutes.map(o);
                BigDecimal fen = new BigDecimal((String) g.get("price")).movePointRight(2);
                if ((r.get("type").isEmpty() || r.get("type").equals(g.get("type")))
                        && (r.get("categoryId").isEmpty() || r.get("categoryId").equals(String.valueOf(g.get("categoryId"))))
                        && ((String) g.get("name")).contains(r.get("keyword").trim())
                        && flag(r.get("isNew"), g.get("isNew")) && flag(r.get("isHot"), g.get("isHot"))
                        && flag(r.get("isRecommend"), g.get("isRecommend"))
                        && (!r.get("isFreePostage").equals("1") || new BigDecimal((String) g.get("postageFee")).signum() == 0)
                        && (price.length < 2 || price[0].isEmpty() || fen.compareTo(new BigDecimal(price[0])) >= 0)
                        && (price.length < 2 || price[1].isEmpty() || fen.compareTo(new BigDecimal(price[1])) <= 0)) {
                    found.add(row(g));
                }
            }
            if (r.get("sortBy").equals("sale_number")) {
                Comparator<Map<String, Object>> bySales = Comparator.comparing(g -> ((Number) g.get("sales")).intValue());
                found.sort(r.get("sortOp").equals("desc") ? bySales.reversed() : bySales);
            }
            return AccountRoutes.page(found, r.page("page", 1), r.page("pageSize", 20), "total");
        });
        s.route("/api/get_gift_goods_list", r -> {
            List<Object> rows = new ArrayList<>();
            for (Object o : goods) {
                Map<String, Object> g = ContentRoutes.map(o);
                if ("3".equals(g.get("type"))) {
                    Map<String, Object> row = AccountRoutes.map("goodsId", g.get("id"));
                    row.put("goodsName", g.get("name"));
                    row.put("picUrl", g.get("pic_url"));
                    row.put("price", g.get("price"));
                    row.put("giftText", g.get("gift_text"));
                    rows.add(row);
                }
            }
            return AccountRoutes.page(rows, r.page("page", 1), r.page("pageSize", 20), "count");
        });
        s.route("/api/goods_detail", r -> {
            Map<String, Object> g = find(goods, r.get("id"));
            Store.User user = r.userOrNull();
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("id", String.valueOf(g.get("id")));
            detail.put("name", g.get("name"));
            detail.put("picUrl", g.get("pic_url"));
            detail.put("picList", Arrays.asList(g.get("pic_url")));
            detail.put("minPrice", g.get("min_price"));
            detail.put("originalPrice", g.get("market_price"));
            detail.put("hashrate", g.get("hashrate"));
            detail.put("giftText", g.get("gift_text"));
            detail.put("type", g.get("orderType"));
            detail.put("depositPrice", g.get("depositPrice"));
            detail.put("offsetPrice", g.get("offsetPrice"));
            detail.put("detail", g.get("detail"));
            detail.put("isFavorite", user != null && user.favorites.contains(String.valueOf(g.get("id"))) ? "1" : "0");
            Map<String, Object> result = AccountRoutes.map("goods", detail);
            result.put("skuList", g.get("skus"));
            return result;
        });
        s.route("/api/goods_coupon", r -> {
            Map<String, Object> g = find(goods, r.get("goodsId"));
            Store.User user = r.userOrNull();
            List<Object> rows = new ArrayList<>();
            for (Object o : ContentRoutes.list(s.seed, "coupons")) {
                Map<String, Object> c = ContentRoutes.map(o);
                if (c.get("providerId").equals(g.get("providerId"))
                        && (c.get("goodsId").equals("") || c.get("goodsId").equals(String.valueOf(g.get("id"))))) {
                    c.put("isReceiveDisabled", user != null && user.coupons.contains(c.get("id")) ? "1" : "0");
                    rows.add(c);
                }
            }
            return AccountRoutes.map("list", rows);
        });
        s.route("/api/member_coupon_receiver", r -> {
            Store.User user = r.user();
            coupon(s, r.get("couponId"));
            if (!user.coupons.add(r.get("couponId"))) {
                throw new ApiServer.ApiError("已领取过该优惠券");
            }
            return null;
        });
        s.route("/api/favorite_add", r -> {
            find(goods, r.get("goodsId"));
            r.user().favorites.add(r.get("goodsId"));
            return null;
        });
        s.route("/api/favorite_cancel", r -> {
            r.user().favorites.remove(r.get("goodsId"));
            return null;
        });
        s.route("/api/del_fav", r -> {
            r.user().favorites.removeAll(Arrays.asList(r.get("goodsIds").split(",")));
            return null;
        });
        s.route("/api/get_fav_list", r -> {
            List<Object> rows = new ArrayList<>();
            for (String id : r.user().favorites) {
                rows.add(row(find(goods, id)));
            }
            return AccountRoutes.page(rows, r.page("page", 1), r.page("pageSize", 20), "total");
        });
        s.route("/api/add_car_goods", r -> {
            Store.User user = r.user();
            Map<String, Object> sku = sku(goods, r.get("skuId"));
            int number = number(r.get("number"));
            for (Map<String, Object> line : user.cart) {
                if (line.get("skuId").equals(sku.get("id"))) {
                    line.put("number", (number((String) line.get("number")) + number) + "");
                    return null;
                }
            }
            Map<String, Object> line = AccountRoutes.map("id", "" + st.nextId());
            line.put("skuId", sku.get("id"));
            line.put("goodsId", sku.get("goodsId"));
            line.put("number", number + "");
            user.cart.add(line);
            return null;
        });
        s.route("/api/car_list", r -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> line : r.user().cart) {
                Map<String, Object> g = find(goods, (String) line.get("goodsId"));
                Map<String, Object> sku = sku(goods, (String) line.get("skuId"));
                Map<String, Object> row = new LinkedHashMap<>(line);
                row.put("goodsName", g.get("name"));
                row.put("picUrl", g.get("pic_url"));
                row.put("spec", String.join(" ", specs(sku)));
                row.put("price", sku.get("price"));
                rows.add(row);
            }
            return AccountRoutes.map("list", rows);
        });
        s.route("/api/update_car_goods", r -> {
            cartLine(r.user(), r.get("cartId")).put("number", number(r.get("number")) + "");
            return null;
        });
        s.route("/api/del_car_goods", r -> {
            Store.User user = r.user();
            for (String id : r.get("cartIds").split(",")) {
                user.cart.remove(cartLine(user, id));
            }
            return null;
        });
        s.route("/api/get_address_list", r -> AccountRoutes.map("list", r.user().addresses));
        s.route("/api/add_address", r -> {
            Store.User user = r.user();
            Map<String, Object> address = AccountRoutes.map("id", st.nextId());
            fillAddress(r, address);
            if (user.addresses.isEmpty()) {
                address.put("is_default", 1);
            }
            user.addresses.add(address);
            return null;
        });
        s.route("/api/edit_address", r -> {
            fillAddress(r, address(r.user(), r.get("id")));
            return null;
        });
        s.route("/api/delete_address", r -> {
            Store.User user = r.user();
            user.addresses.remove(address(user, r.get("id")));
            return null;
        });
        s.route("/api/set_default_address", r -> {
            Store.User user = r.user();
            Map<String, Object> chosen = address(user, r.get("id"));
            for (Map<String, Object> address : user.addresses) {
                address.put("is_default", address == chosen ? 1 : 0);
            }
            return null;
        });
        s.route("/api/pay_type_list", r -> AccountRoutes.map("list", ContentRoutes.list(s.seed, "pay_types")));
        s.route("/api/confirm_order", r -> confirm(s, goods, r, r.user()));
        s.route("/api/make_order", r -> {
            Store.User user = r.user();
            Map<String, Object> confirm = confirm(s, goods, r, user);
            if (confirm.get("address") == null) {
                throw new ApiServer.ApiError("请选择收货地址");
            }
            List<String> couponIds = r.get("couponId").isEmpty() ? new ArrayList<>() : Arrays.asList(r.get("couponId").split(","));
            String type = (String) confirm.get("type");
            BigDecimal total = BigDecimal.ZERO;
            List<Map<String, Object>> subs = new ArrayList<>();
            for (Object o : (List<?>) confirm.get("goodsGroupList")) {
                @SuppressWarnings("unchecked")
                Map<String, Object> group = (Map<String, Object>) o;
                BigDecimal price = new BigDecimal((String) group.get("totalPrice"));
                for (String couponId : couponIds) {
                    if (couponId.isEmpty()) {
                        continue;
                    }
                    Map<String, Object> coupon = coupon(s, couponId);
                    if (coupon.get("providerId").equals(group.get("providerId")) && user.coupons.contains(couponId)
                            && price.compareTo(new BigDecimal((String) coupon.get("condition"))) >= 0) {
                        price = price.subtract(new BigDecimal((String) coupon.get("discountValue")));
                        user.coupons.remove(couponId);
                    }
                }
                total = total.add(price);
                Map<String, Object> sub = new LinkedHashMap<>();
                sub.put("userId", user.id);
                sub.put("orderSubNo", "S" + st.nextId());
                sub.put("type", type);
                sub.put("status", "1");
                sub.put("statusText", "待付款");
                sub.put("presaleStatus", type.equals("3") ? "1" : "0");
                sub.put("refundStatus", "0");
                sub.put("price", money(price));
                sub.put("totalPrice", money(price));
                sub.put("tailPrice", confirm.get("tailPrice"));
                sub.put("postageFee", group.get("postageFee"));
                sub.put("number", group.get("number"));
                sub.put("gys", group.get("providerName"));
                sub.put("createTimeFormat", ApiServer.now());
                Map<String, Object> address = ContentRoutes.map(confirm.get("address"));
                sub.put("consignee", address.get("consignee"));
                sub.put("mobile", address.get("mobile"));
                sub.put("address", "" + address.get("province") + address.get("city") + address.get("area") + address.get("address"));
                sub.put("remarks", r.get("remarks"));
                List<Object> lines = new ArrayList<>();
                for (Object line : (List<?>) group.get("goodsList")) {
                    Map<String, Object> l = ContentRoutes.map(line);
                    Map<String, Object> orderGoods = AccountRoutes.map("goodsName", l.get("name"));
                    orderGoods.put("goodsPicUrl", l.get("picUrl"));
                    orderGoods.put("goodsSkuInfo", l.get("spec"));
                    orderGoods.put("price", l.get("price"));
                    orderGoods.put("oilPrice", type.equals("2") ? l.get("price") : "0");
                    orderGoods.put("number", l.get("number"));
                    lines.add(orderGoods);
                }
                sub.put("goodsList", lines);
                subs.add(sub);
            }
            if (type.equals("2")) {
                if (AccountRoutes.useToken(st, r.get("businessPwdToken")) != user) {
                    throw new ApiServer.ApiError("交易密码验证失败");
                }
                if (user.essence.compareTo(total) < 0) {
                    throw new ApiServer.ApiError(9001, "精华不足");
                }
                TokenRoutes.essence(user, "兑换商品", total.negate(), null);
            }
            Store.Payable payable = st.payable(user, "O", total, () -> {
                for (Map<String, Object> sub : subs) {
                    sub.put("status", "2");
                    sub.put("statusText", "待发货");
                    sub.put("presaleStatus", sub.get("type").equals("3") ? "2" : "0");
                }
            });
            for (Map<String, Object> sub : subs) {
                sub.put("order_pay_no", payable.orderNo);
                st.orders.put((String) sub.get("orderSubNo"), sub);
            }
            if (r.get("cartIds").length() > 0) {
                for (String id : r.get("cartIds").split(",")) {
                    user.cart.remove(cartLine(user, id));
                }
            }
            if (type.equals("2")) {
                payable.status = 2;
                payable.onPaid.run();
            }
            return AccountRoutes.map("orderNo", payable.orderNo);
        });
        s.route("/api/pay", r -> {
            Store.User user = r.user();
            Store.Payable payable = st.payables.get(r.get("orderNo"));
            if (payable == null || payable.user != user) {
                throw new ApiServer.ApiError("订单不存在");
            }
            if (payable.status != 1) {
                throw new ApiServer.ApiError("订单已支付");
            }
            if (!r.get("payType").equals("1")) {
                return AccountRoutes.map("payInfo", "out_trade_no=" + payable.orderNo + "&total_amount=" + money(payable.amount)
                        + "&pay_type=" + r.get("payType"));
            }
            if (AccountRoutes.useToken(st, r.get("businessPwdToken")) != user) {
                throw new ApiServer.ApiError("交易密码验证失败");
            }
            if (user.balance.compareTo(payable.amount) < 0) {
                throw new ApiServer.ApiError(9001, "余额不足");
            }
            user.balance = user.balance.subtract(payable.amount);
            st.log(user, "余额支付", payable.amount.negate());
            payable.status = 2;
            payable.onPaid.run();
            return null;
        });
        s.route("/api/order_list", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> sub : st.orders(r.user())) {
                if (r.get("type").equals("2") == sub.get("type").equals("2")) {
                    rows.add(sub);
                }
            }
            return AccountRoutes.page(rows, r.page("page", 1), r.page("pageSize", 10), "total");
        });
        s.route("/api/tk_order_list", r -> {
            r.user();
            return AccountRoutes.page(new ArrayList<>(), r.page("page", 1), r.page("pageSize", 10), "count");
        });
        s.route("/api/tk_order_info", r -> {
            r.user();
            Map<String, Object> info = AccountRoutes.map("total_profit_from_shopping", "0.00");
            info.put("total_coupon_price", "0.00");
            info.put("total_unreturned_sales", "0.00");
            return info;
        });
        s.route("/api/sub_order_detail", r -> {
            Map<String, Object> sub = sub(st, r);
            Map<String, Object> detail = new LinkedHashMap<>(sub);
            Store.Payable payable = st.payables.get(sub.get("order_pay_no"));
            detail.put("status", Integer.parseInt((String) sub.get("status")));
            detail.put("pay_price", payable.amount.movePointRight(2).setScale(0).toPlainString());
            detail.put("wait_pay_price", money(payable.status == 1 ? payable.amount : BigDecimal.ZERO));
            return detail;
        });
        s.route("/api/order_cancel", r -> {
            Map<String, Object> sub = sub(st, r);
            if (!sub.get("status").equals("1")) {
                throw new ApiServer.ApiError("订单不能取消");
            }
            sub.put("status", "5");
            sub.put("statusText", "已取消");
            st.payables.get(sub.get("order_pay_no")).status = 3;
            return null;
        });
        s.route("/api/refund", r -> refund(st, r, "2", "1", "退款中"));
        s.route("/api/refund_goods", r -> refund(st, r, "3", "2", "退货中"));
        s.route("/api/apply_refund_goods", r -> {
            Map<String, Object> sub = refund(st, r, "3", "2", "退货中");
            sub.put("refundReason", r.need("reason", "请填写退货原因"));
            sub.put("refundPics", r.get("picList"));
            return null;
        });
        s.route("/api/confirm_receipt", r -> {
            Map<String, Object> sub = sub(st, r);
            if (!sub.get("status").equals("3")) {
                throw new ApiServer.ApiError("订单未发货");
            }
            sub.put("status", "4");
            sub.put("statusText", "已完成");
            return null;
        });
    }

    private static Map<String, Object> refund(Store st, ApiServer.Req r, String status, String refund, String text) throws ApiServer.ApiError {
        Map<String, Object> sub = sub(st, r);
        if (!sub.get("status").equals(status) || !sub.get("refundStatus").equals("0")) {
            throw new ApiServer.ApiError("当前订单不能申请售后");
        }
        sub.put("refundStatus", refund);
        sub.put("statusText", text);
        return sub;
    }

    private static Map<String, Object> sub(Store st, ApiServer.Req r) throws ApiServer.ApiError {
        Map<String, Object> sub = st.orders.get(r.get("orderSubNo"));
        if (sub == null || !sub.get("userId").equals(r.user().id)) {
            throw new ApiServer.ApiError("订单不存在");
        }
        return sub;
    }

    /** The order as it would be placed: goods grouped per provider, totals and coupons. */
    private static Map<String, Object> confirm(ApiServer s, List<Object> goods, ApiServer.Req r, Store.User user) throws ApiServer.ApiError {
        List<Map<String, Object>> lines = new ArrayList<>();
        if (!r.get("cartIds").isEmpty()) {
            for (String id : r.get("cartIds").split(",")) {
                lines.add(cartLine(user, id));
            }
        } else {
            Map<String, Object> line = AccountRoutes.map("skuId", r.get("skuId"));
            line.put("goodsId", r.get("goodsId"));
            line.put("number", number(r.get("number")) + "");
            lines.add(line);
        }
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        String type = null;
        int count = 0;
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal offset = BigDecimal.ZERO;
        BigDecimal tail = BigDecimal.ZERO;
        for (Map<String, Object> line : lines) {
            Map<String, Object> sku = sku(goods, (String) line.get("skuId"));
            Map<String, Object> g = find(goods, (String) sku.get("goodsId"));
            String lineType = (String) g.get("orderType");
            if (type != null && !type.equals(lineType)) {
                throw new ApiServer.ApiError("不同类型的商品请分开结算");
            }
            type = lineType;
            int number = number((String) line.get("number"));
            Map<String, Object> group = groups.computeIfAbsent((String) g.get("providerId"), id -> {
                Map<String, Object> created = AccountRoutes.map("providerId", id);
                created.put("providerName", g.get("providerName"));
                created.put("postageFee", g.get("postageFee"));
                created.put("goodsList", new ArrayList<>());
                created.put("number", "0");
                created.put("totalPrice", g.get("postageFee"));
                return created;
            });
            BigDecimal unit = type.equals("2") ? new BigDecimal((String) g.get("min_price"))
                    : type.equals("3") ? new BigDecimal((String) g.get("depositPrice")) : new BigDecimal((String) sku.get("price"));
            BigDecimal lineTotal = unit.multiply(BigDecimal.valueOf(number));
            if (type.equals("3")) {
                offset = offset.add(new BigDecimal((String) g.get("offsetPrice")).multiply(BigDecimal.valueOf(number)));
                tail = tail.add(new BigDecimal((String) sku.get("price")).subtract(new BigDecimal((String) g.get("offsetPrice")))
                        .multiply(BigDecimal.valueOf(number)));
            }
            Map<String, Object> goodsRow = AccountRoutes.map("name", g.get("name"));
            goodsRow.put("picUrl", g.get("pic_url"));
            goodsRow.put("spec", String.join(" ", specs(sku)));
            goodsRow.put("price", money(unit));
            goodsRow.put("number", number + "");
            @SuppressWarnings("unchecked")
            List<Object> groupGoods = (List<Object>) group.get("goodsList");
            groupGoods.add(goodsRow);
            group.put("number", (Integer.parseInt((String) group.get("number")) + number) + "");
            group.put("totalPrice", money(new BigDecimal((String) group.get("totalPrice")).add(lineTotal)));
            count += number;
        }
        for (Map<String, Object> group : groups.values()) {
            List<Object> coupons = new ArrayList<>();
            for (String id : user.coupons) {
                Map<String, Object> c = coupon(s, id);
                if (c.get("providerId").equals(group.get("providerId"))
                        && new BigDecimal((String) group.get("totalPrice")).compareTo(new BigDecimal((String) c.get("condition"))) >= 0) {
                    Map<String, Object> row = AccountRoutes.map("id", id);
                    row.put("discountPrice", c.get("discountValue"));
                    row.put("condition", c.get("title"));
                    coupons.add(row);
                }
            }
            group.put("couponList", coupons);
            total = total.add(new BigDecimal((String) group.get("totalPrice")));
        }
        Map<String, Object> address = null;
        for (Map<String, Object> a : user.addresses) {
            if (String.valueOf(a.get("id")).equals(r.get("addressId")) || (r.get("addressId").isEmpty() && a.get("is_default").equals(1))) {
                address = a;
            }
        }
        Map<String, Object> result = AccountRoutes.map("type", type);
        result.put("address", address);
        result.put("number", count + "");
        result.put("goodsGroupList", new ArrayList<>(groups.values()));
        result.put("totalPrice", money(total));
        result.put("offsetPrice", money(offset));
        result.put("tailPrice", money(tail));
        return result;
    }

    private static void fillAddress(ApiServer.Req r, Map<String, Object> address) throws ApiServer.ApiError {
        address.put("consignee", r.need("consignee", "请填写收货人"));
        address.put("mobile", AccountRoutes.mobile(r));
        address.put("address", r.need("address", "请填写详细地址"));
        address.put("province_id", r.need("provinceId", "请选择地区"));
        address.put("city_id", r.get("cityId"));
        address.put("area_id", r.get("areaId"));
        String[] names = CityNames.names(r.get("provinceId"), r.get("cityId"), r.get("areaId"));
        address.put("province", names[0]);
        address.put("city", names[1]);
        address.put("area", names[2]);
        address.put("is_default", r.get("isDefault").equals("1") ? 1 : address.getOrDefault("is_default", 0));
    }

    private static Map<String, Object> address(Store.User user, String id) throws ApiServer.ApiError {
        for (Map<String, Object> address : user.addresses) {
            if (String.valueOf(address.get("id")).equals(id)) {
                return address;
            }
        }
        throw new ApiServer.ApiError("地址不存在");
    }

    private static Map<String, Object> cartLine(Store.User user, String id) throws ApiServer.ApiError {
        for (Map<String, Object> line : user.cart) {
            if (line.get("id").equals(id)) {
                return line;
            }
        }
        throw new ApiServer.ApiError("购物车商品不存在");
    }

    static Map<String, Object> find(List<Object> goods, String id) throws ApiServer.ApiError {
        for (Object o : goods) {
            Map<String, Object> g = ContentRoutes.map(o);
            if (String.valueOf(g.get("id")).equals(id)) {
                return g;
            }
        }
        throw new ApiServer.ApiError("商品不存在");
    }

    private static Map<String, Object> sku(List<Object> goods, String skuId) throws ApiServer.ApiError {
        for (Object o : goods) {
            for (Object sku : (List<?>) ContentRoutes.map(o).get("skus")) {
                if (ContentRoutes.map(sku).get("id").equals(skuId)) {
                    return ContentRoutes.map(sku);
                }
            }
        }
        throw new ApiServer.ApiError("请选择规格");
    }

    @SuppressWarnings("unchecked")
    private static List<String> specs(Map<String, Object> sku) {
        return (List<String>) sku.get("specItemList");
    }

    private static Map<String, Object> coupon(ApiServer s, String id) throws ApiServer.ApiError {
        for (Object o : ContentRoutes.list(s.seed, "coupons")) {
            if (ContentRoutes.map(o).get("id").equals(id)) {
                return ContentRoutes.map(o);
            }
        }
        throw new ApiServer.ApiError("优惠券不存在");
    }

    private static Map<String, Object> row(Map<String, Object> g) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String key : new String[]{"id", "pic_url", "name", "price", "market_price", "oil_price", "min_price", "hashrate", "gift_text"}) {
            row.put(key, g.get(key));
        }
        row.put("sales", g.get("sales"));
        return row;
    }

    private static boolean flag(String wanted, Object value) {
        return !wanted.equals("1") || "1".equals(value);
    }

    private static int number(String value) throws ApiServer.ApiError {
        try {
            int number = Integer.parseInt(value.trim());
            if (number > 0) {
                return number;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new ApiServer.ApiError("数量错误");
    }

    static String money(BigDecimal amount) {
        return amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
