/*
 * Builds every server endpoint string once and holds it in a static constant. Two private base
 * values are read from ApiFactory when NetApi is first initialized. The nested holders URL, TK and
 * H5 then append fixed paths under /api/, /tk/ and /h5/; URL and TK share the HTTP base, while H5
 * uses H5_ADDRESS. Reading any constant from a nested holder initializes that holder, which reads
 * the outer bases and so triggers both ApiFactory calls first.
 */
package com.evnetro.speed.net;

/**
 * @说明 服务器接口地址,由 ApiFactory 的地址加路径组成
 */
public class NetApi {

    /**
     * HTTP is static final but not a compile-time constant, because its value comes from a method
     * call. It is set once during NetApi's class initialization, before H5_ADDRESS, and keeps that
     * value for the life of the class. If getHttpAddress throws, the first access fails with
     * ExceptionInInitializerError, and every later access to NetApi or its holders fails with
     * NoClassDefFoundError.
     */
    private static final String HTTP = ApiFactory.getHttpAddress();
    /**
     * H5_ADDRESS is read in the same initialization, right after HTTP, so both ApiFactory calls
     * run even when only URL or TK constants are used. Whatever getH5Address returns at that
     * moment is what every H5 string keeps.
     */
    private static final String H5_ADDRESS = ApiFactory.getH5Address();

    /** 接口 */
    public static class URL {
        /**
         * Each constant here is HTTP followed by "/api/" and the constant's name in lower case:
         * with a base B, LOGIN is B/api/login. Because every path starts with a slash, a base that
         * itself ends in a slash gives a doubled slash. The entries are listed in alphabetical
         * order of constant name. These values are built at run time, so they cannot serve as
         * switch case labels or annotation values.
         */
        public static final String ADD_ADDRESS = HTTP + "/api/add_address";
        public static final String ADD_ALI_PAY_ACCOUNT = HTTP + "/api/add_ali_pay_account";
        public static final String ADD_CAR_GOODS = HTTP + "/api/add_car_goods";
        public static final String ADD_KEYWORD = HTTP + "/api/add_keyword";
        public static final String ALLOT_ELEMENT = HTTP + "/api/allot_element";
        public static final String APPLY_ALI_PAY_WITHDRAW = HTTP + "/api/apply_ali_pay_withdraw";
        public static final String APPLY_REFUND_GOODS = HTTP + "/api/apply_refund_goods";
        public static final String APPLY_WITHDRAW = HTTP + "/api/apply_withdraw";
        public static final String AUTH2 = HTTP + "/api/auth2";
        public static final String AUTH4 = HTTP + "/api/auth4";
        public static final String AUTH_SIGN = HTTP + "/api/auth_sign";
        public static final String BIND_DEVICE = HTTP + "/api/bind_device";
        public static final String BIND_PARENT = HTTP + "/api/bind_parent";
        public static final String CAR_LIST = HTTP + "/api/car_list";
        public static final String CATEGORY_LIST = HTTP + "/api/category_list";
        public static final String CHECK_BUSINESS_PWD = HTTP + "/api/check_business_pwd";
        public static final String CHECK_ENTRANCE = HTTP + "/api/check_entrance";
        public static final String CONFIRM_ORDER = HTTP + "/api/confirm_order";
        public static final String CONFIRM_RECEIPT = HTTP + "/api/confirm_receipt";
        public static final String DELETE_ADDRESS = HTTP + "/api/delete_address";
        public static final String DEL_CAR_GOODS = HTTP + "/api/del_car_goods";
        public static final String DEL_FAV = HTTP + "/api/del_fav";
        public static final String DEL_KEYWORD = HTTP + "/api/del_keyword";
        public static final String DESTORY = HTTP + "/api/destory";
        public static final String EDIT_ADDRESS = HTTP + "/api/edit_address";
        public static final String EXCHANGE_PHONE_RECHRAGE_CARD = HTTP + "/api/exchange_phone_rechrage_card";
        public static final String FAVORITE_ADD = HTTP + "/api/favorite_add";
        public static final String FAVORITE_CANCEL = HTTP + "/api/favorite_cancel";
        public static final String GET_ADDRESS_LIST = HTTP + "/api/get_address_list";
        public static final String GET_ADS = HTTP + "/api/get_ads";
        public static final String GET_ARTICLE_LIST = HTTP + "/api/get_article_list";
        public static final String GET_CRON_TIME = HTTP + "/api/get_cron_time";
        public static final String GET_DAILY_TOKEN_LIST = HTTP + "/api/get_daily_token_list";
        public static final String GET_FAV_LIST = HTTP + "/api/get_fav_list";
        public static final String GET_GIFT_GOODS_LIST = HTTP + "/api/get_gift_goods_list";
        public static final String GET_GOODS_LIST = HTTP + "/api/get_goods_list";
        public static final String GET_ISLAND_LAST_MESSAGE = HTTP + "/api/get_island_last_message";
        public static final String GET_MEMBER_INFO_BY_MOBILE = HTTP + "/api/get_member_info_by_mobile";
        public static final String GET_THIRD_AD = HTTP + "/api/get_third_ad";
        public static final String GET_TK_RECOMMEND_BANNER_LIST = HTTP + "/api/get_tk_recommend_banner_list";
        public static final String GET_TK_RECOMMEND_GOODS_LIST = HTTP + "/api/get_tk_recommend_goods_list";
        public static final String GET_TOKEN_CONFIG = HTTP + "/api/get_token_config";
        public static final String GET_USER_INFO_BY_TOKEN_ADDRESS = HTTP + "/api/get_user_info_by_token_address";
        public static final String GET_VIP = HTTP + "/api/get_vip";
        public static final String GOODS_COUPON = HTTP + "/api/goods_coupon";
        public static final String GOODS_DETAIL = HTTP + "/api/goods_detail";
        public static final String GROUP_CANCEL_TRANSFER = HTTP + "/api/group_cancel_transfer";
        public static final String GROUP_DETAIL = HTTP + "/api/group_detail";
        public static final String GROUP_JOIN = HTTP + "/api/group_join";
        public static final String GROUP_LIST = HTTP + "/api/group_list";
        public static final String GROUP_OPEN_TRANSFER = HTTP + "/api/group_open_transfer";
        public static final String GROUP_QUIT = HTTP + "/api/group_quit";
        public static final String GROUP_RENAME = HTTP + "/api/group_rename";
        /**
         * IS_LAND_DETAIL maps to "/api/is_land_detail" on the HTTP base. That is a different
         * string from H5.ISLAND_DETAIL, which is "/h5/island_detail" on H5_ADDRESS, so the two are
         * not interchangeable.
         */
        public static final String IS_LAND_DETAIL = HTTP + "/api/is_land_detail";
        public static final String KEYWORD_LIST = HTTP + "/api/keyword_list";
        public static final String LOGIN = HTTP + "/api/login";
        public static final String LOGOUT = HTTP + "/api/logout";
        public static final String MAKE_ORDER = HTTP + "/api/make_order";
        public static final String MEMBER_COUPON_RECEIVER = HTTP + "/api/member_coupon_receiver";
        public static final String MEMBER_INFO = HTTP + "/api/member_info";
        public static final String MESSAGE = HTTP + "/api/message";
        public static final String ORDER_CANCEL = HTTP + "/api/order_cancel";
        /**
         * URL.ORDER_LIST and H5.ORDER_LIST share a simple name but differ in base and prefix. A
         * static import of both holders' members makes the bare name ambiguous, so qualify it with
         * the holder name.
         */
        public static final String ORDER_LIST = HTTP + "/api/order_list";
        /**
         * The PAY path is a prefix of PAY_TYPE_LIST's path, so matching a request URL with
         * startsWith(PAY) also matches pay_type_list. The same holds for PHONE_RECHARGE against
         * its two list paths and for REFUND against REFUND_GOODS. Compare whole strings to tell
         * them apart.
         */
        public static final String PAY = HTTP + "/api/pay";
        public static final String PAY_TYPE_LIST = HTTP + "/api/pay_type_list";
        public static final String PHONE_CONFIG_LIST = HTTP + "/api/phone_config_list";
        public static final String PHONE_RECHARGE = HTTP + "/api/phone_recharge";
        public static final String PHONE_RECHARGE_LIST = HTTP + "/api/phone_recharge_list";
        public static final String PHONE_RECHARGE_RECEIVE_LIST = HTTP + "/api/phone_recharge_receive_list";
        public static final String PURCHASE_ISLAND = HTTP + "/api/purchase_island";
        public static final String RAND_DIALOG = HTTP + "/api/rand_dialog";
        public static final String RECEIVE_DAILY_TOKEN_DIALOG = HTTP + "/api/receive_daily_token_dialog";
        public static final String RECHARGE_AMOUNT_LIST = HTTP + "/api/recharge_amount_list";
        public static final String RECHARGE_MAKE_ORDER = HTTP + "/api/recharge_make_order";
        public static final String RECHARGE_ORDER_DETAIL = HTTP + "/api/recharge_order_detail";
        public static final String REFUND = HTTP + "/api/refund";
        public static final String REFUND_GOODS = HTTP + "/api/refund_goods";
        /**
         * URL.REGISTER and H5.REGISTER both end in register but sit on different bases under
         * different prefixes, so the holder name decides which one a caller gets.
         */
        public static final String REGISTER = HTTP + "/api/register";
        public static final String RESET_PASSWORD = HTTP + "/api/reset_password";
        public static final String RESET_WITHDRAW_PWD = HTTP + "/api/reset_withdraw_pwd";
        public static final String SAVE_APP_PACKAGE = HTTP + "/api/save_app_package";
        public static final String SEND_FIND_PWD_CODE = HTTP + "/api/send_find_pwd_code";
        public static final String SEND_LOGIN_CODE = HTTP + "/api/send_login_code";
        public static final String SEND_REGISTER_CODE = HTTP + "/api/send_register_code";
        public static final String SEND_WITHDRAW_CODE = HTTP + "/api/send_withdraw_code";
        public static final String SET_BUSINESS_PWD = HTTP + "/api/set_business_pwd";
        public static final String SET_DEFAULT_ADDRESS = HTTP + "/api/set_default_address";
        public static final String SET_GROUP_LIMIT = HTTP + "/api/set_group_limit";
        public static final String SET_TAX_RATE = HTTP + "/api/set_tax_rate";
        public static final String SMS_BIND_ZHI_FBAO_CODE = HTTP + "/api/sms_bind_zhi_fbao_code";
        public static final String SUB_ORDER_DETAIL = HTTP + "/api/sub_order_detail";
        /**
         * TK_ORDER_INFO and TK_ORDER_LIST live in URL under "/api/", not in the TK holder under
         * "/tk/". Moving them between holders would change the request path.
         */
        public static final String TK_ORDER_INFO = HTTP + "/api/tk_order_info";
        public static final String TK_ORDER_LIST = HTTP + "/api/tk_order_list";
        public static final String TOKEN_MESSAGE = HTTP + "/api/token_message";
        public static final String TOKEN_PRE_PRICE = HTTP + "/api/token_pre_price";
        public static final String TOKEN_TRANSFER_INFO = HTTP + "/api/token_transfer_info";
        public static final String TOKEN_TRANSFER_RECORD = HTTP + "/api/token_transfer_record";
        public static final String TOKEN_TRANSFER_TO_MONEY = HTTP + "/api/token_transfer_to_money";
        public static final String TRANSACTION_TOKEN = HTTP + "/api/transaction_token";
        public static final String TRANSFER_ISLAND = HTTP + "/api/transfer_island";
        public static final String UN_BIND_DEVICE = HTTP + "/api/un_bind_device";
        public static final String UPDATE_CAR_GOODS = HTTP + "/api/update_car_goods";
        public static final String UPDATE_CONFIG_LEVEL = HTTP + "/api/update_config_level";
        public static final String UPDATE_GROUP = HTTP + "/api/update_group";
        public static final String UPLOAD = HTTP + "/api/upload";
        public static final String USER_INFO = HTTP + "/api/user_info";
        public static final String VALID_FIND_PWD_CODE = HTTP + "/api/valid_find_pwd_code";
        public static final String VALID_WITHDRAW_CODE = HTTP + "/api/valid_withdraw_code";
        public static final String VERSION_CHECK = HTTP + "/api/version_check";
        public static final String VIP_MAKE_ORDER = HTTP + "/api/vip_make_order";
        public static final String VIP_ORDER_DETAIL = HTTP + "/api/vip_order_detail";
        public static final String WALLET_INFO = HTTP + "/api/wallet_info";
        public static final String WALLET_LOG = HTTP + "/api/wallet_log";
        public static final String WITHDRAW_LIST = HTTP + "/api/withdraw_list";
    }

    /** 淘客接口 */
    public static class TK {
        /**
         * TK constants reuse the HTTP base of URL and differ only in the "/tk/" prefix: with a
         * base B, CHANGE_SHOP is B/tk/change_shop. As in URL, each path is the constant's name in
         * lower case.
         */
        public static final String CHANGE_SHOP = HTTP + "/tk/change_shop";
        public static final String GET_CATEGORY_KEYWORD_LIST = HTTP + "/tk/get_category_keyword_list";
        public static final String GET_CATEGORY_LIST = HTTP + "/tk/get_category_list";
        public static final String GET_HASH = HTTP + "/tk/get_hash";
        public static final String GET_ITEM_LIST = HTTP + "/tk/get_item_list";
        /**
         * GET_KEYWORD_LIST here is "/tk/get_keyword_list", a separate path from URL.KEYWORD_LIST,
         * which is "/api/keyword_list".
         */
        public static final String GET_KEYWORD_LIST = HTTP + "/tk/get_keyword_list";
        public static final String GET_LAST_MESSAGE = HTTP + "/tk/get_last_message";
        public static final String SAVE_USER_INFO = HTTP + "/tk/save_user_info";
    }

    /** H5 页面 */
    public static class H5 {
        /**
         * H5 constants are built on H5_ADDRESS rather than HTTP, under the "/h5/" prefix: with an
         * H5 base A, ARTICLE is A/h5/article. Even if ApiFactory returns the same base for both
         * addresses, these strings still differ from the URL and TK paths through the prefix.
         */
        public static final String ARTICLE = H5_ADDRESS + "/h5/article";
        public static final String CALL_CENTER = H5_ADDRESS + "/h5/call_center";
        public static final String CONTRIBUTE_RANK = H5_ADDRESS + "/h5/contribute_rank";
        public static final String DETAIL = H5_ADDRESS + "/h5/detail";
        public static final String EVENT = H5_ADDRESS + "/h5/event";
        public static final String EVERYDAY_SCORE = H5_ADDRESS + "/h5/everyday_score";
        public static final String ISLAND_DETAIL = H5_ADDRESS + "/h5/island_detail";
        public static final String ISLAND_LIST = H5_ADDRESS + "/h5/island_list";
        public static final String MAKE_FRIEND = H5_ADDRESS + "/h5/make_friend";
        public static final String MY_FRIEND_QR_CODE = H5_ADDRESS + "/h5/my_friend_qr_code";
        public static final String ORDER_LIST = H5_ADDRESS + "/h5/order_list";
        public static final String PRIVATE = H5_ADDRESS + "/h5/private";
        /**
         * The six PROFIT_ entries share the "/h5/profit_" stem and differ only in the word before
         * _list, running from ad to vip.
         */
        public static final String PROFIT_AD_LIST = H5_ADDRESS + "/h5/profit_ad_list";
        public static final String PROFIT_GROUP_LIST = H5_ADDRESS + "/h5/profit_group_list";
        public static final String PROFIT_MASTER_LIST = H5_ADDRESS + "/h5/profit_master_list";
        public static final String PROFIT_MEMBER_LIST = H5_ADDRESS + "/h5/profit_member_list";
        public static final String PROFIT_SHOPPING_LIST = H5_ADDRESS + "/h5/profit_shopping_list";
        public static final String PROFIT_VIP_LIST = H5_ADDRESS + "/h5/profit_vip_list";
        public static final String REGISTER = H5_ADDRESS + "/h5/register";
        public static final String TASK_LIST = H5_ADDRESS + "/h5/task_list";
    }
}
