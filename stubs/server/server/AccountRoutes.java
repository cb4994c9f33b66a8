/*
 * Stand-in for the app's API server: accounts, SMS codes, sessions, passwords, inviters,
 * devices, messages and the version check.
 */
package server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class AccountRoutes {

    static void register(ApiServer s) {
        Store st = s.store;
        s.route("/api/check_entrance", r -> {
            String mobile = mobile(r);
            if (st.user(mobile) != null) {
                return map("is_old_user", "1");
            }
            // a new number goes on to sign-up, whose code is sent now
            st.issueSms("register", mobile);
            return map("is_old_user", "0");
        });
        s.route("/api/send_register_code", r -> {
            String mobile = mobile(r);
            if (st.user(mobile) != null) {
                throw new ApiServer.ApiError("该手机号已注册");
            }
            st.issueSms("register", mobile);
            return map("message", "验证码已发送");
        });
        s.route("/api/register", r -> {
            String mobile = mobile(r);
            if (st.user(mobile) != null) {
                throw new ApiServer.ApiError("该手机号已注册");
            }
            checkSms(st, "register", mobile, r.get("verifyCode"));
            Store.User inviter = r.get("inviteMobile").isEmpty() ? null : st.user(r.get("inviteMobile"));
            if (!r.get("inviteMobile").isEmpty() && inviter == null) {
                throw new ApiServer.ApiError("邀请人不存在");
            }
            Store.User user = st.register(mobile, r.need("password", "请输入密码"));
            if (inviter != null) {
                user.inviterId = inviter.id + "";
            }
            return session(st, user);
        });
        s.route("/api/send_login_code", r -> {
            String mobile = mobile(r);
            if (st.user(mobile) == null) {
                throw new ApiServer.ApiError("该手机号未注册");
            }
            st.issueSms("login", mobile);
            return null;
        });
        s.route("/api/login", r -> {
            Store.User user = st.user(mobile(r));
            if (!r.get("verifyCode").isEmpty()) {
                if (user == null) {
                    throw new ApiServer.ApiError("该手机号未注册");
                }
                checkSms(st, "login", user.mobile, r.get("verifyCode"));
            } else if (user == null || !user.password.equals(r.get("password"))) {
                throw new ApiServer.ApiError("手机号或密码错误");
            }
            return session(st, user);
        });
        s.route("/api/send_find_pwd_code", r -> {
            existing(st, r);
            st.issueSms("findPwd", r.get("mobile"));
            return null;
        });
        s.route("/api/valid_find_pwd_code", r -> {
            Store.User user = existing(st, r);
            checkSms(st, "findPwd", user.mobile, r.get("verifyCode"));
            return map("resetPwdToken", st.oneTimeToken(user));
        });
        s.route("/api/reset_password", r -> {
            Store.User user = useToken(st, r.get("resetPwdToken"));
            if (!user.mobile.equals(r.get("mobile"))) {
                throw new ApiServer.ApiError("验证已失效,请重新获取验证码");
            }
            user.password = r.need("password", "请输入密码");
            st.logout(user);
            return null;
        });
        s.route("/api/set_business_pwd", r -> {
            Store.User user = r.user();
            if (user.bizPassword != null) {
                throw new ApiServer.ApiError("交易密码已设置");
            }
            user.bizPassword = r.need("businessPassword", "请输入交易密码");
            return null;
        });
        s.route("/api/send_withdraw_code", r -> {
            Store.User user = r.user();
            st.issueSms("withdraw", user.mobile);
            return null;
        });
        s.route("/api/valid_withdraw_code", r -> {
            Store.User user = r.user();
            checkSms(st, "withdraw", user.mobile, r.get("verifyCode"));
            return map("resetPwdToken", st.oneTimeToken(user));
        });
        s.route("/api/reset_withdraw_pwd", r -> {
            Store.User user = r.user();
            if (useToken(st, r.get("resetPwdToken")) != user) {
                throw new ApiServer.ApiError("验证已失效,请重新获取验证码");
            }
            user.bizPassword = r.need("businessPassword", "请输入交易密码");
            return null;
        });
        s.route("/api/check_business_pwd", r -> {
            Store.User user = r.user();
            checkBizPassword(user, r.get("businessPassword"));
            return map("token", st.oneTimeToken(user));
        });
        s.route("/api/get_member_info_by_mobile", r -> {
            Store.User user = r.user();
            Store.User found = st.user(r.need("mobile", "请输入邀请码或邀请人手机号"));
            if (found == null) {
                throw new ApiServer.ApiError("邀请人不存在");
            }
            if (found == user) {
                throw new ApiServer.ApiError("不能绑定自己");
            }
            Map<String, Object> member = map("member_id", found.id + "");
            member.put("mobile", found.mobile);
            return member;
        });
        s.route("/api/bind_parent", r -> {
            Store.User user = r.user();
            if (!user.inviterId.equals("0")) {
                throw new ApiServer.ApiError("已绑定邀请人");
            }
            Store.User parent = byId(st, r.get("parentId"));
            if (parent == null || parent == user) {
                throw new ApiServer.ApiError("邀请人不存在");
            }
            user.inviterId = parent.id + "";
            return null;
        });
        s.route("/api/auth2", r -> {
            Store.User user = r.user();
            String idNo = r.need("idNo", "请输入身份证号");
            if (!idNo.matches("\\d{17}[\\dXx]")) {
                throw new ApiServer.ApiError("身份证号格式错误");
            }
            user.name = r.need("name", "请输入姓名");
            user.idNo = idNo;
            user.isAuth2 = "1";
            return null;
        });
        s.route("/api/logout", r -> {
            st.logout(r.user());
            return null;
        });
        s.route("/api/destory", r -> {
            Store.User user = r.user();
            st.logout(user);
            st.users.remove(user.mobile);
            return null;
        });
        s.route("/api/bind_device", r -> {
            r.user().pushDeviceId = r.get("pushDeviceId");
            return null;
        });
        s.route("/api/un_bind_device", r -> {
            r.user().pushDeviceId = "";
            return null;
        });
        s.route("/api/user_info", r -> st.info(r.user()));
        s.route("/api/save_app_package", r -> {
            r.user().packages = r.get("package");
            return null;
        });
        s.route("/tk/save_user_info", r -> {
            r.user();
            return null;
        });
        s.route("/api/message", r -> page(r.user().messages, r.page("page", 1), r.page("pageSize", 10), "count"));
        s.route("/api/version_check", r -> {
            Map<String, Object> version = ContentRoutes.map(st.seed.get("version"));
            int code = 0;
            try {
                code = Integer.parseInt(r.get("versionCode"));
            } catch (NumberFormatException e) {
                // an unknown version gets the update
            }
            if (((Number) version.get("versionCode")).intValue() <= code) {
                version.put("updateType", 0);
            }
            return version;
        });
        s.route("/api/member_info", r -> {
            Store.User u = r.user();
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("avatar", u.avatar);
            info.put("mobile", u.mobile);
            info.put("islands_name", IslandRoutes.islandName(st, u.islandsId));
            info.put("role", u.role());
            info.put("total_balance", u.balance.add(u.frozen).add(u.purchase).setScale(2).toPlainString());
            info.put("purchase_balance", u.purchase.setScale(2).toPlainString());
            info.put("frozen_balance", u.frozen.setScale(2).toPlainString());
            info.put("balance", u.balance.setScale(2).toPlainString());
            info.put("hashrate", "0");
            info.put("pre_token", "0");
            info.put("token", u.essence.setScale(2).toPlainString());
            info.put("price", ContentRoutes.str(st.seed, "token_price"));
            Map<String, Object> invite = new LinkedHashMap<>();
            int common = 0;
            int vip = 0;
            int master = 0;
            for (Store.User other : st.users.values()) {
                if (other.inviterId.equals(u.id + "")) {
                    if (other.roleIndex.equals("3")) {
                        master++;
                    } else if (other.isVip.equals("1")) {
                        vip++;
                    } else {
                        common++;
                    }
                }
            }
            invite.put("re_common_num", common + "");
            invite.put("re_common_amount", "0.00");
            invite.put("re_vip_num", vip + "");
            invite.put("re_vip_amount", "0.00");
            invite.put("re_master_num", master + "");
            invite.put("re_master_amount", "0.00");
            Map<String, Object> profit = new LinkedHashMap<>();
            for (String key : new String[]{"ad", "shop", "mast"}) {
                profit.put(key + "_member_count", "0");
                profit.put(key + "_profit", "0.00");
            }
            Map<String, Object> my = new LinkedHashMap<>();
            my.put("user_info", info);
            my.put("invite_info", invite);
            my.put("re_profit_info", profit);
            return my;
        });
    }

    static Map<String, Object> map(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    /** One page of rows, with the total under totalKey ("count" or "total"). */
    static Map<String, Object> page(List<? extends Object> rows, int page, int pageSize, String totalKey) {
        int from = Math.min((page - 1) * pageSize, rows.size());
        Map<String, Object> result = map("list", new ArrayList<>(rows.subList(from, Math.min(from + pageSize, rows.size()))));
        result.put(totalKey, rows.size());
        return result;
    }

    static String mobile(ApiServer.Req r) throws ApiServer.ApiError {
        String mobile = r.need("mobile", "请输入手机号码");
        if (!mobile.matches("1[3-9]\\d{9}")) {
            throw new ApiServer.ApiError("手机号格式错误");
        }
        return mobile;
    }

    static Store.User byId(Store st, String id) {
        for (Store.User user : st.users.values()) {
            if ((user.id + "").equals(id)) {
                return user;
            }
        }
        return null;
    }

    static void checkBizPassword(Store.User user, String password) throws ApiServer.ApiError {
        if (user.bizPassword == null) {
            throw new ApiServer.ApiError(2, "请先设置交易密码");
        }
        if (!user.bizPassword.equals(password)) {
            throw new ApiServer.ApiError("交易密码错误");
        }
    }

    /** The user of a one-time token (checked transaction password, reset); the token is used up. */
    static Store.User useToken(Store st, String token) throws ApiServer.ApiError {
        Store.User user = st.oneTimeTokens.remove(token);
        if (user == null) {
            throw new ApiServer.ApiError("验证已失效,请重新验证");
        }
        return user;
    }

    private static Store.User existing(Store st, ApiServer.Req r) throws ApiServer.ApiError {
        Store.User user = st.user(mobile(r));
        if (user == null) {
            throw new ApiServer.ApiError("该手机号未注册");
        }
        return user;
    }

    private static void checkSms(Store st, String purpose, String mobile, String code) throws ApiServer.ApiError {
        String sent = st.smsCodes.get(purpose + ":" + mobile);
        if (sent == null || !sent.equals(code)) {
            throw new ApiServer.ApiError("验证码错误");
        }
        st.smsCodes.remove(purpose + ":" + mobile);
    }

    private static Map<String, Object> session(Store st, Store.User user) {
        Map<String, Object> data = map("token", st.login(user));
        data.put("user_info", st.info(user));
        return data;
    }

    static BigDecimal money(String value) throws ApiServer.ApiError {
        try {
            BigDecimal amount = new BigDecimal(value.trim());
            if (amount.signum() <= 0) {
                throw new ApiServer.ApiError("金额错误");
            }
            return amount;
        } catch (NumberFormatException e) {
            throw new ApiServer.ApiError("金额错误");
        }
    }
}
