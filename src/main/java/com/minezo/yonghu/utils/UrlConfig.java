/*
 * Holds the app's shared network constants: result and error codes, the test and production base
 * addresses, a fixed host-to-address table, query parameter keys, and one full endpoint address
 * per server call. Every endpoint string is RequestUtils.getInstance().getCurrentUrlV2() followed
 * by a path ending in "?", so callers append their query string directly. Because interface fields
 * are static final, those concatenations run once, when the interface is first initialized, and
 * keep that base address for the life of the class loader. The int and literal String constants
 * are compile-time constants that callers inline without triggering that initialization.
 */
package com.minezo.yonghu.utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Fields declared here are implicitly public, static and final, so any class can read them through
 * the interface name or by implementing it.
 */
public interface UrlConfig {

    int REQUEST_SUCCEED = 1;//请求成功
    int REQUEST_FAILED = 0;//请求失败
    /**
     * 400 lies outside the 0/1 result pair, so a network failure stays distinct from a failure
     * reported by the server.
     */
    int REQUEST_NETWORK_ERROR = 400;//网络错误

    /**
     * These error codes reuse 0 and 1 from REQUEST_FAILED and REQUEST_SUCCEED, so a bare int
     * cannot say which of the two sets it belongs to.
     */
    int REQUEST_ERROR_RELOGIN = 0;//重新登陆
    int REQUEST_ERROR_SIGN = 1;//签名错误
    int REQUEST_ERROR_TOKEN = 2;//登陆令牌过期
    int REQUEST_ERROR_ZHUXIAO = 4031;//已注销
    int REQUEST_ERROR_AJ_PERMISSION = 30000;//安居无权限


    /**
     * Neither payment code collides with any other value in this interface.
     */
    int PAY_CENTER_TYPE_CHANGE = 1200;//支付中心状态变为自己想要的切换支付方式
    int PAY_RECHARGE_ERROR = 10003;//余额不足


    /**
     * The index2.php bases already end in "?", so a fragment such as PUB_WEB_URL can follow
     * directly. The V2 bases end without a slash, and every endpoint path below supplies its own
     * leading "/".
     */
    String TEST_SERVERURL = "http://api-test.service.example/index2.php?";//测试环境
    String TEST_SERVERURL_V2 = "http://api-test.service.example/V2";//测试环境

    /**
     * Each host in these production addresses, and in the test pair above, is a key of DOMAIN_MAP.
     */
    String SERVERURL = "http://api.service.example/index2.php?";//生产环境
    String SERVERURL_V2 = "http://api.service.example/V2";//生产环境

    //域名与IP的映射
    Map<String, String> DOMAIN_MAP = Collections.unmodifiableMap(new HashMap<String, String>() {{
        // Built as an anonymous HashMap subclass filled in its instance initializer, then wrapped
        // read-only, so any put or remove on DOMAIN_MAP throws UnsupportedOperationException and
        // adding a host means editing these lines. Keys are bare host names with no scheme or
        // path.
        put("api.service.example", "203.0.113.10");
        put("api-test.service.example", "203.0.113.20");
    }});

    /**
     * Parameter names for query strings. They are string literals, so reading them neither
     * initializes the interface nor calls RequestUtils.
     */
    String METHOD = "method";
    String CALLER = "caller";
    String MODULE = "module";
    /**
     * A ready-made query fragment ending in "&", so further parameters can be concatenated after
     * it without adding a separator.
     */
    String PUB_WEB_URL = "module=Core&method=introduce&";


    String URL_FIRST_PAGE = RequestUtils.getInstance().getCurrentUrlV2() + "/home/info?";//获取首页推荐
    String URL_FIRST_PAGE_NOTIFY = RequestUtils.getInstance().getCurrentUrlV2() + "/home/no-cache?";//获取首页推荐
    String URL_FIRST_PAGE_MASSEUR = RequestUtils.getInstance().getCurrentUrlV2() + "/home/regulater?";//获取首页推荐
    String URL_FIRST_PAGE_NEW_REGION = RequestUtils.getInstance().getCurrentUrlV2() + "/activity/new-region?";//新人活动 查询
    String URL_FIRST_PAGE_GET_NEW_REGION = RequestUtils.getInstance().getCurrentUrlV2() + "/activity/new-region-receive?";//新人活动 领取
    String URL_FP_POP = RequestUtils.getInstance().getCurrentUrlV2() + "/home/popup-list?";//弹窗接口
    String URL_FP_POP_OPEN = RequestUtils.getInstance().getCurrentUrlV2() + "/home/popup-open?";//弹窗成功打开

    /**
     * A plain int literal, so it is inlined at each use and does not depend on the base address or
     * on RequestUtils.
     */
    int MAX_PAGE_NUM = 20;


    String URL_FP_PROJECT = RequestUtils.getInstance().getCurrentUrlV2() + "/home/project?";//获取项目列表

    String URL_FS_MASSEUR = RequestUtils.getInstance().getCurrentUrlV2() + "/regulater/list?";//获取修能列表
    String URL_MASSEUR_COMBO = RequestUtils.getInstance().getCurrentUrlV2() + "/regulater/recuperate-list?";//获取修能的套餐列表
    /**
     * Shares the /regulater/list prefix with URL_FS_MASSEUR, but the extra /new segment makes it a
     * separate endpoint; the /ajax variant below likewise.
     */
    String URL_REGULATER_LIST = RequestUtils.getInstance().getCurrentUrlV2() + "/regulater/list/new?";//获取修能列表 new
    String URL_REGULATER_LIST_MORE = RequestUtils.getInstance().getCurrentUrlV2() + "/regulater/list/ajax?";//获取修能列表 new

    String URL_FS_PROJECT = RequestUtils.getInstance().getCurrentUrlV2() + "/project/list?";//获取项目列表
    String URL_FAST_MASSEUR = RequestUtils.getInstance().getCurrentUrlV2() + "/regulater/speed-up/list?";//快速约项目下的修能列表
    String URL_FAST_MASSEUR_PROJECT_LIST = RequestUtils.getInstance().getCurrentUrlV2() + "/regulater/speed-up/project?";//加速约项目列表
    String URL_MASSEUR_COLLECT = RequestUtils.getInstance().getCurrentUrlV2() + "/regulater/collect?";//收藏或者取消收藏修能
    String URL_MASSEUR_COLLECT_LIST = RequestUtils.getInstance().getCurrentUrlV2() + "/regulater/collect/list?";//收藏列表修能 收藏列表
    String URL_PROJECT_RELATION = RequestUtils.getInstance().getCurrentUrlV2() + "/project/relation?";//相关项目推荐
    String URL_PROJECT_APPEND = RequestUtils.getInstance().getCurrentUrlV2() + "/project/append?";//附加项目列表

    String URL_MASSEUR_DETAIL = RequestUtils.getInstance().getCurrentUrlV2() + "/regulater/info?";//用户查询修能的信息
    String URL_MASSEUR_PROJECT = RequestUtils.getInstance().getCurrentUrlV2() + "/regulater/project?";//用户查询修能的项目列表

    String URL_ADDRESS_LIST = RequestUtils.getInstance().getCurrentUrlV2() + "/address/list?";//用户查询地址列表
    String URL_ADDRESS_DEL = RequestUtils.getInstance().getCurrentUrlV2() + "/address/del?";//用户删除用户的地址
    String URL_ADDRESS_EDIT = RequestUtils.getInstance().getCurrentUrlV2() + "/address/edit?";//用户编辑用户的地址

    String URL_MASSEUR_NEAREST_TIME = RequestUtils.getInstance().getCurrentUrlV2() + "/regulater/recently-reducible?";//用户获取修能最近的可约时间

    //预约界面
    String URL_ORDER_MASSEUR_LIST = RequestUtils.getInstance().getCurrentUrlV2() + "/create-order/regulater/list?";//获取项目与修能列表
    String URL_ORDER_TIME = RequestUtils.getInstance().getCurrentUrlV2() + "/create-order/time?";//获取时间表
    String URL_ORDER_ATTENTION = RequestUtils.getInstance().getCurrentUrlV2() + "/create-order/affiche?";//获取注意事项表
    String URL_ORDER_CREATE_INFO = RequestUtils.getInstance().getCurrentUrlV2() + "/create-order/service-info?";//获取创建订单信息
    String URL_ORDER_CREATE_PAY = RequestUtils.getInstance().getCurrentUrlV2() + "/create-order/service-create?";//创建订单的支付
    String URL_ORDER_CREATE_COMBO = RequestUtils.getInstance().getCurrentUrlV2() + "/create-order/recuperate-info?";//获取跳转到创建订单套餐的订单信息
    String URL_ORDER_COMBO_PAY = RequestUtils.getInstance().getCurrentUrlV2() + "/create-order/recuperate-create?";//创建修能套餐订单支付
    String URL_MASSEUR_ZONE = RequestUtils.getInstance().getCurrentUrlV2() + "/create-order/regulater-superzone?";//创建预约修能分区信息

    //消单界面
    String URL_ORDER_CANCEL_CREATE = RequestUtils.getInstance().getCurrentUrlV2() + "/create-order/cancel/create?";//创建消单订单
    String URL_ORDER_CANCEL_INFO = RequestUtils.getInstance().getCurrentUrlV2() + "/create-order/cancel/info?";//消单的预支付订单
    String URL_ORDER_CANCEL_REMIND = RequestUtils.getInstance().getCurrentUrlV2() + "/create-order/cancel/remind?";//用户提醒修能接单

    //定位
    String URL_LBS_LOCATION_BY_LATLNG = RequestUtils.getInstance().getCurrentUrlV2() + "/home/getLocationByLngLat?";//定位接口，通过经纬度
    String URL_LBS_LOCATION_LIST = RequestUtils.getInstance().getCurrentUrlV2() + "/home/lbsLocationList?";//定位列表


    //修改预约时间
    String URL_ORDER_CHANGE_PAY = RequestUtils.getInstance().getCurrentUrlV2() + "/create-order/modify/pay?";//改约支付信息
    String URL_ORDER_CHANGE_REMIND = RequestUtils.getInstance().getCurrentUrlV2() + "/create-order/modify/remind?";//告知修能改约时间
    String URL_ORDER_CHANGE_CREATE = RequestUtils.getInstance().getCurrentUrlV2() + "/create-order/modify/create?";//改约创建订单并支付

    //优惠券
    String URL_COUPON_EXCHANGE = RequestUtils.getInstance().getCurrentUrlV2() + "/my/coupon/redeem?";//优惠券兑换
    String URL_COUPON_PLANT_LIST = RequestUtils.getInstance().getCurrentUrlV2() + "/my/coupon/list?";//所有平台优惠券
    String URL_COUPON_MASSEUR_LIST = RequestUtils.getInstance().getCurrentUrlV2() + "/my/coupon/reglist?";//修能优惠券列表
    String URL_COUPON_PROJECT_LIST = RequestUtils.getInstance().getCurrentUrlV2() + "/my/coupon/project/list?";//修能优惠券列表的项目列表


    //项目
    String URL_PROJECT_DETAIL = RequestUtils.getInstance().getCurrentUrlV2() + "/project/detail?";
    String URL_PROJECT_DETAIL_COMMENT = RequestUtils.getInstance().getCurrentUrlV2() + "/project/criticize?";//查询项目评论
    String URL_PROJECT_DETAIL_GET_COUPON = RequestUtils.getInstance().getCurrentUrlV2() + "/project/coupon-collect?";//项目领取优惠券
    String URL_PROJECT_DETAIL_ACTIVE_COUPON = RequestUtils.getInstance().getCurrentUrlV2() + "/project/activity-coupon?";//项目活动优惠券

    //套餐
    String URL_COMBO_LIST = RequestUtils.getInstance().getCurrentUrlV2() + "/recuperate/list?";
    String URL_COMBO_DETAIL = RequestUtils.getInstance().getCurrentUrlV2() + "/recuperate/info?";
    String URL_COMBO_DETAIL_CHECK = RequestUtils.getInstance().getCurrentUrlV2() + "/recuperate/is-sale?";//检测套餐是否能购买


    String URL_MINE_BANNER = RequestUtils.getInstance().getCurrentUrlV2() + "/home/banner?";

    String URL_BANK_CARD_PAY_SMS = RequestUtils.getInstance().getCurrentUrlV2() + "/create-order/bankPayCode?";//获取银行卡支付验证码
    String URL_ZHU_XIAO_INFO = RequestUtils.getInstance().getCurrentUrlV2() + "/my/write-off/info?";
    String URL_ZHU_XIAO = RequestUtils.getInstance().getCurrentUrlV2() + "/my/write-off?";
    String URL_WALLET_INFO = RequestUtils.getInstance().getCurrentUrlV2() + "/my/wallet/info?";
    String URL_WALLET_LIST = RequestUtils.getInstance().getCurrentUrlV2() + "/my/wallet/bill?";
    String URL_WALLET_BIND_WX = RequestUtils.getInstance().getCurrentUrlV2() + "/my/wallet/bind-wx?";
    String URL_WALLET_WD_LIST = RequestUtils.getInstance().getCurrentUrlV2() + "/my/wallet/enchashment-list?";

    //用户信息
    String URL_USER_INFO = RequestUtils.getInstance().getCurrentUrlV2() + "/my/info?";//获取用户信息
    String URL_USER_EDIT = RequestUtils.getInstance().getCurrentUrlV2() + "/my/edit?";//修改用户信息
    String URL_USER_LABEL = RequestUtils.getInstance().getCurrentUrlV2() + "/my/tags?";//获取标签

    //充值
    @Deprecated
    String URL_RECHARGE_LIST = RequestUtils.getInstance().getCurrentUrlV2() + "/recharge/list?";//获取档位列表
    /**
     * Like URL_RECHARGE_LIST, this is marked deprecated, so each use site gets a compiler warning,
     * but the value is still built during initialization and stays usable.
     */
    @Deprecated
    String URL_RECHARGE_INFO = RequestUtils.getInstance().getCurrentUrlV2() + "/recharge/create-info?";//获取充值首页的信息
    String URL_RECHARGE_CREATE = RequestUtils.getInstance().getCurrentUrlV2() + "/recharge/create?";//创建充值
    String URL_RECHARGE_DETAIL = RequestUtils.getInstance().getCurrentUrlV2() + "/recharge/gear?";//获取某个档位的充值详情
    /**
     * 商城
     */
    //购物车提交界面（预支付）
    String URL_MALL_CART_SUBMIT = RequestUtils.getInstance().getCurrentUrlV2() + "/create-order/ysmall/info-list?";
    String URL_MALL_CART_PAY = RequestUtils.getInstance().getCurrentUrlV2() + "/create-order/ysmall/create?";//创建商城订单

    //支付界面
    String URL_MALL_PAY_INFO = RequestUtils.getInstance().getCurrentUrlV2() + "/create-order/ysmall/info-pay?";//获取商城订单支付信息
    String URL_MALL_PAY_SUBMIT = RequestUtils.getInstance().getCurrentUrlV2() + "/create-order/ysmall/send-pay?";//发起支付


    /**
     * Like every endpoint above, this is evaluated during interface initialization. An exception
     * thrown by RequestUtils.getInstance() or getCurrentUrlV2() there surfaces as
     * ExceptionInInitializerError on the first access to any non-literal field, and as
     * NoClassDefFoundError on later accesses.
     */
    String URL_SEARCH_HOT_LIST = RequestUtils.getInstance().getCurrentUrlV2() + "/project/hot-list?";
}
