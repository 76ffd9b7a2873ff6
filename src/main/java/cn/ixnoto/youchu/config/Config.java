/*
 * Holds app-wide constants: the server address and domain, names for stored values and intent
 * extras, refresh markers, and numeric or string codes for coupon, order, verification, quote and
 * payment states. Nothing is computed at run time except SHARE_ITEM, which is built from HOST. The
 * login screens use ERROR_MESSAGE for failed requests, the REFRESH_ names as markers passed to
 * SysApplication.addRefresh, and SWITCH_MY as the switchTo extra. A code means something only
 * within its own group, because several groups reuse values: 4 is QUOTE_MSG, OVER_TIME and
 * PAY_RECEIVE, and 1 appears in many groups.
 */
package cn.ixnoto.youchu.config;

/**
 * Every member is a static constant, so the class is only referenced by name.
 */
public class Config {
	public static final String HOST = "http://www.shop.example:8080";

    /**
	 * 域名
	 */
	public static final String DOMAIN = "www.shop.example";

	/**
	 * Status meaning success; the login screens test response status against a literal 0, which
	 * equals this value, instead of reading this field.
	 */
	public static final int SUCCESS_CODE = 0;
	/**
	 * 服务器错误
	 */
	public static final String ERROR_MESSAGE = "服务器错误";
	/**
	 * 首选项
	 */
	public static final String USER_ID = "userId";
	
	public static final String PayKey = "payKey";
    /**
     * 我的us卡记录
     */
	public static final int MY_RECORD_COUPON = 1;
    /**
     * 我的u可币记录
     */
	public static final int MY_RECORD_UCOOKB = 2;
	/**
	 * These four hold key names only, so changing a value changes which entry any reader or writer
	 * using that key finds.
	 */
	public static final String SP_DATA = "data";
	public static final String CITY_NAME = "cityName";
	public static final String COOKIE_LIST = "cookieList";
	public static final String HISTORY_LIST = "historyList";
	/**
	 * 通知刷新主界面
	 */
	public static final String REFRESH_MAIN = "refreshMain";
	/**
	 * 刷新发现
	 */
	public static final String REFRESH_FIND = "refreshFind";
	/**
	 * 刷新消费
	 */
	public static final String REFRESH_CONSUME = "refreshConsume";
	/**
	 * 刷新注册
	 */
	public static final String REFRESH_REGISTER = "refreshRegister";
	/**
	 * 刷新消息
	 */
	public static final String REFRESH_MESSAGE = "refreshMessage";
	/**
	 * 刷新用户中心
	 */
	public static final String REFRESH_USER_CENTER = "refreshUserCenter";
	/**
	 * 刷新用户订单
	 */
	public static final String REFRESH_USER_ORDER = "refreshUserOrder";

	/**
	 * 展示服务详情
	 */
	public static final String SHOW_ORDER_INFO = "showOrderInfo";
	/**
	 * 分享项目地址
	 */
	public static final String SHARE_ITEM = HOST + "/share";

	/**
	 * ROLE is a key whose two values follow; CURRENT_ROLE is a separate key name, not a third
	 * value.
	 */
	public static final String ROLE = "role";
	public static final String ROLE_NORMAL = "normal";
	public static final String ROLE_AGENCY = "agency";
	public static final String CURRENT_ROLE = "currentRole";
	public static final String FILEPATH = "filepath"; 
	/**
	 * The password reset screens pass the number under the literal "phone", not under this key.
	 */
	public static final String MOBILE_PHONE = "mobilephone";
	public static final String PUSH_ID = "pushId";
	

	/**
	 * 优惠券类型：物流券
	 */
	public static final int COUPON_WULIU = 1;
	/**
	 * 优惠券类型：通用券
	 */
	public static final int COUPON_COMMON = 2;
	/**
	 * 优惠券类型：来源券
	 */
	public static final int COUPON_SOURCE = 3;

	/**
	 * 优惠券列表显示类型：未使用的
	 */
	public static final int LIST_COUPON_NOT_USED = 1;
	/**
	 * 优惠券列表显示类型：失效的
	 */
	public static final int LIST_COUPON_EXPIRED = 2;
	/**
	 * 优惠券列表显示类型：已使用的
	 */
	public static final int LIST_COUPON_USED = 3;
	
	/**
	 * 网上订单：等待报价
	 */
	public static final String SEARCH_ORDER_QUOTE_WAIT = "1";
	/**
	 * 网上订单：等待付款
	 */
	public static final String SEARCH_ORDER_PAY_WAIT = "2";
	/**
	 * 网上订单：已付款
	 */
	public static final String SEARCH_ORDER_PAY_YES = "3";
	/**
	 * 网上订单：退款
	 */
	public static final String SEARCH_ORDER_REFUND = "4";
	/**
	 * 线上订单：等待发货
	 */
	public static final int ORDER_STATUS_SHIP_WAIT = 10;
	/**
	 * 线下订单：发货确认
	 */
	public static final int OFFLINE_ORDER_SHIP_RECEIVED = 12;
	
	/**
	 * 待付款
	 */
	public static final int ORDER_PAY_WAIT = 20;
	/**
	 * 已付款
	 */
	public static final int ORDER_PAY_YES = 21;
	/**
	 * 线上订单：发货确认
	 */
	public static final int ONLINE_OREDER_SHIP_RECEIVED = 23;
	/**
	 * 线上订单：退款待确认
	 */
	public static final int ONLINE_ORDER_REFUND_WEIT = 24;
	/**
	 * 线上订单：退款确认
	 */
	public static final int ONLINE_ORDER_REFUND_CONFIRM = 25;
	/**
	 * 线下订单：退款待确认
	 */
	public static final int OFFLINE_ORDER_REFUND_WEIT = 16;
	/**
	 * 线下订单：退款确认
	 */
	public static final int OFFLINE_ORDER_REFUND_CONFIRM = 18;
	/**
	 * 订单被取消
	 */
	public static final int ORDER_STATUS_CANCEL = 30;
	/**
	 * 交易成功
	 */
	public static final int ORDER_STATUS_SUCCESSFUL = 31;
	
	/**
	 * Tab selectors carried as strings "0" to "7"; EnterPassword sends SWITCH_MY, "4", in the
	 * switchTo extra to MainActivity after logging in.
	 */
	public static final String SWITCH_DEFAULT = "0";
	public static final String SWITCH_FIND = "1";
	public static final String SWITCH_MESSAGE = "2";
	public static final String SWITCH_ORDER = "3";
	public static final String SWITCH_MY = "4";
	public static final String SWITCH_SEARCH = "5";
	public static final String SWITCH_ORDER_PAY = "6";
	public static final String SWITCH_ORDER_RECEIVE = "7";
	
	/**
	 * 认证状态：未绑定
	 */
	public static final int VERIFY_STATUS_NOT = 0;
	/**
	 * 认证状态：待认证
	 */
	public static final int VERIFY_STATUS_WAIT = 1;
	/**
	 * 认证状态：已通过
	 */
	public static final int VERIFY_STATUS_PASS = 2;
	/**
	 * 认证状态：未通过
	 */
	public static final int VERIFY_STATUS_NOT_PASS = -1;

	/**
	 * 报价状态,发布
	 */
	public static final int STATUS_PUBLISH = 1;
	/**
	 * 报价状态,完成
	 */
	public static final int STATUS_FINISH = 2;
	/**
	 * 报价状态,已拒绝
	 */
	public static final int STATUS_REFUSE = 3;
	/**
	 * 报价状态,已支付定金
	 */
	public static final int STATUS_PAY_YES = 5;
	/**
	 * 报价状态,作废
	 */
	public static final int STATUS_CANCEL = -2;
	/**
	 * 我的收藏：报价
	 */
	public static final int QUOTE_MSG = 4;
	/**
	 * 线上支付
	 */
	public static final int PAY_ONLINE = 1;
	/**
	 * 订单消息
	 */
	public static final int ORDER_MSG = 2;
	/**
	 * 收货超时支付
	 */
	public static final int OVER_TIME = 4;
	/**
	 *  订单支付
	 */
	public static final int PAY_DEBT = 5;
	/**
	 *  我的物流券支付
	 */
	public static final int PAY_RECEIVE = 4;
	/**
	 * U可币支付
	 */
	public static final int UCOOKB_PAY = 1;
	/**
	 * U可币消费
	 */
	public static final int UCOOKB_CONSUME = 2;
	
	/**
	 * 平台服务发货
	 */
	public static final int SHIP_YOUCHU = 1;
	
	/**
	 * 例行保养-自取发货
	 */
	public static final int SHIP_STORE = 2;
	/*
	订单状态：40：待付款
	 */
	public static final int ORDER_STATUS_WAIT_PAY = 40;
/*
	订单状态：41：（新）待付款
    */
	public static final int ORDER_STATUS_PAY_DAYS = 41;

}
