/*
 * Static HTTP client for the app's server. Each public request method builds a RequestParams, gets
 * a configured HttpUtils from getHttpUtils, and sends the request with a per-endpoint wrapper
 * built around the caller's RestResult. GET methods put their arguments in the query string and
 * POST methods put them in form body fields. Nothing is returned; results arrive later through the
 * wrapper. The only shared state is the static cookieStore, which initCookieStore fills and
 * getHttpUtils attaches to every client, so initCookieStore should run before any request that
 * needs session cookies.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.SysApplication;
import cn.ixnoto.youchu.entity.MyClientCookie;
import cn.ixnoto.youchu.entity.MyPath;
import cn.ixnoto.youchu.entity.model.AdModel;
import cn.ixnoto.youchu.entity.model.AddressResultModel;
import cn.ixnoto.youchu.entity.model.AgencyQuoteModel;
import cn.ixnoto.youchu.entity.model.AreaModel;
import cn.ixnoto.youchu.entity.model.AttributeModel;
import cn.ixnoto.youchu.entity.model.CategoryMd;
import cn.ixnoto.youchu.entity.model.CategoryModel;
import cn.ixnoto.youchu.entity.model.CollectionModel;
import cn.ixnoto.youchu.entity.model.ContainStandar;
import cn.ixnoto.youchu.entity.model.CouponModel;
import cn.ixnoto.youchu.entity.model.CreificationAddressModel;
import cn.ixnoto.youchu.entity.model.FirstPage;
import cn.ixnoto.youchu.entity.model.GetUserVerifyModel;
import cn.ixnoto.youchu.entity.model.ItemCategoryModel;
import cn.ixnoto.youchu.entity.model.ItemDetailsModel;
import cn.ixnoto.youchu.entity.model.ItemDetailsModelto;
import cn.ixnoto.youchu.entity.model.ItemMinModel;
import cn.ixnoto.youchu.entity.model.MarketBoothModel;
import cn.ixnoto.youchu.entity.model.MarketModel;
import cn.ixnoto.youchu.entity.model.NumberModel;
import cn.ixnoto.youchu.entity.model.OderModel;
import cn.ixnoto.youchu.entity.model.OfferDetails;
import cn.ixnoto.youchu.entity.model.OrderAddressModel;
import cn.ixnoto.youchu.entity.model.OrderDistanceModel;
import cn.ixnoto.youchu.entity.model.PayMethodModel;
import cn.ixnoto.youchu.entity.model.ProductBox;
import cn.ixnoto.youchu.entity.model.ProductBoxModel;
import cn.ixnoto.youchu.entity.model.Push;
import cn.ixnoto.youchu.entity.model.PushPageModel;
import cn.ixnoto.youchu.entity.model.ReviewsModel;
import cn.ixnoto.youchu.entity.model.ShakeItem;
import cn.ixnoto.youchu.entity.model.ShakeOrderItem;
import cn.ixnoto.youchu.entity.model.ShopAgentModel;
import cn.ixnoto.youchu.entity.model.ShouhuoModel;
import cn.ixnoto.youchu.entity.model.StoreCertifyModel;
import cn.ixnoto.youchu.entity.model.StoreModel;
import cn.ixnoto.youchu.entity.model.StoreVelocityModel;
import cn.ixnoto.youchu.entity.model.StoresOffer;
import cn.ixnoto.youchu.entity.model.TimeType;
import cn.ixnoto.youchu.entity.model.UcookbFinanceRecord;
import cn.ixnoto.youchu.entity.model.User;
import cn.ixnoto.youchu.entity.model.UserCenterModel;
import cn.ixnoto.youchu.entity.model.Wallet;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.PreferencesCookieStore;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * Has no instance state: every member is static, so callers use the class directly and all
 * requests share one cookie store.
 */
public class RestClient {
	/**
	 * Shared by every HttpUtils that getHttpUtils builds. It stays null until initCookieStore
	 * first runs; after that it is reused rather than replaced, so cookies added by later calls
	 * accumulate in the same store.
	 */
	static PreferencesCookieStore cookieStore;

	/**
	 * Creates the store lazily from the application context, then copies each given cookie into
	 * it. A null list only makes sure the store exists, and an empty list adds nothing. Calling
	 * this again keeps the existing store and adds the new cookies to it.
	 */
	public static void initCookieStore(List<MyClientCookie> myClientCookies) {
		// The null check means the store is built once and then survives later calls instead of
		// being recreated and losing its cookies.
		if (cookieStore == null)
			cookieStore = new PreferencesCookieStore(SysApplication
					.getInstance().getApplicationContext());

		if (myClientCookies != null) {
			BasicClientCookie basicClientCookie;
			for (MyClientCookie myClientCookie : myClientCookies) {
				// Only the name and value come from MyClientCookie. Every other attribute is fixed
				// below, so any domain, path or expiry the cookie originally had is not carried
				// over.
				basicClientCookie = new BasicClientCookie(
						myClientCookie.getName(), myClientCookie.getValue());

				// A null expiry date means HttpClient treats the cookie as a session cookie with
				// no date to compare against, so isExpired never reports it as expired.
				basicClientCookie.setExpiryDate(null);
				// Path "/" makes the cookie match every endpoint path on the host, not just the
				// path it was first received on.
				basicClientCookie.setPath("/");
				// This domain is the same host used by every request URL in this class, so the
				// store attaches these cookies to those requests.
				basicClientCookie.setDomain("www.server.example");
				// Version 0 selects the original Netscape-style cookie format rather than the RFC
				// 2965 style.
				basicClientCookie.setVersion(0);
				cookieStore.addCookie(basicClientCookie);
			}
		}
	}

	/**
	 * Builds a new HttpUtils on every call, so the timeout, cache and user-agent settings apply
	 * per request while the cookie store is the shared static one. Every request method in this
	 * class gets its client here.
	 */
	public static HttpUtils getHttpUtils() {
		HttpUtils httpUtils = new HttpUtils();
		// Socket read timeout in milliseconds: 10000 ms means a response that stalls for 10
		// seconds fails instead of hanging.
		httpUtils.configSoTimeout(10000);
		// An expiry of 0 ms makes any cached GET response stale at once, so repeated GETs to the
		// same URL always reach the server instead of reusing a stored body.
		httpUtils.configCurrentHttpCacheExpiry(0);
		// Every request carries this fixed user-agent string, whatever the device's real OS
		// version is.
		httpUtils.configUserAgent("app1.0 vr:10 (android; android OS 4.1; zh_CN)");
		// Attaching the static store is what sends earlier cookies with later requests. If
		// initCookieStore has not run yet, null is passed here.
		httpUtils.configCookieStore(cookieStore);
		return httpUtils;
	}

	/**
	 * 首页轮播图
	 * 
	 * @param callback
	 */
	public static void getAdModel(final RestResult<List<AdModel>> callback) {
		// Uses the overload without RequestParams, so this is a bare GET. The wrapper built around
		// callback receives the outcome after send has already returned.
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/adposition/query",

				new GetAdModelCallback(callback));
	}

	/**
	 * 首页
	 * 
	 * @param callback
	 */
	public static void getFirstPage(final RestResult<FirstPage> callback) {
		// Same bare GET pattern as getAdModel; the FirstPage result reaches the caller only
		// through the wrapper.
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/firstPage/list",

				new GetFirstPageCallback(callback));
	}



	/**
	 * 批发市场
	 * 
	 * @param callback
	 */
	public static void queryMarkets(String cityName,
			final RestResult<List<MarketModel>> callback) {
		RequestParams params = new RequestParams();
		// cityName is added without a null check, unlike the guarded optional parameters
		// elsewhere, so a null city is still passed to addQueryStringParameter.
		params.addQueryStringParameter("cityName", cityName);
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/market/query", params,

				new QueryMarketsCallback(callback));
	}
	
	/**
	 * 交易站
	 * 
	 * @param callback
	 */ 
	public static void queryTradeStations(final RestResult<List<ContainStandar>> callback) {
		// Calls the same endpoint as queryMarkets, but sends no cityName and uses a wrapper typed
		// for ContainStandar lists, so the two calls read the response as different types.
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/market/query",

				new ContainStandarListCallback(callback));
	}
	

	/**
	 * 获取商品列表
	 * 
	 * @param callback
	 */
	public static void getItemDetail(int pageCount, Integer statusType,
			String brandId, String cids, String name,String minumber, String minPrice,
			String maxPrice,String type, 
			String promotion,
			final RestResult<List<ItemDetailsModel>> callback) {
		// pageIndex is the only parameter always sent; each filter is appended only when non-null.
		// Example: getItemDetail(2, null, null, "5", null, null, null, null, null, null, cb) sends
		// just pageIndex=2&cids=5.
		RequestParams param = new RequestParams();
		param.addQueryStringParameter("pageIndex", Integer.toString(pageCount));
		if (statusType != null) {
			param.addQueryStringParameter("statusType", statusType.toString());
		}
		if (brandId != null) {
			param.addQueryStringParameter("brandId", brandId);
		}
		if (cids != null) {
			param.addQueryStringParameter("cids", cids);
		}
		if (name != null) {
			param.addQueryStringParameter("name", name);
		}
		// Parameters are appended in a different order from the signature, with minumber after
		// maxPrice. Callers must still pass minumber as the sixth argument, before minPrice and
		// maxPrice, or the values land under the wrong keys.
		if (minPrice != null) {
			param.addQueryStringParameter("minPrice", minPrice);
		}
		if (maxPrice != null) {
			param.addQueryStringParameter("maxPrice", maxPrice);
		}
		if (minumber != null) {
			param.addQueryStringParameter("minumber", minumber);
		}
		if (type != null) {
			param.addQueryStringParameter("type", type);
		}
		if (promotion != null) {
			param.addQueryStringParameter("promotion", promotion);
		}
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/item/query", param,

				new ItemDetailsListCallback(callback));
	}

	/**
	 * 搜索条件过滤
	 * 
	 * @param cid
	 * @param boxId
	 * @param callback
	 */
	public static void siftItem(String cid, String boxId,
			final RestResult<ProductBoxModel> callback) {
		// Both filters are optional; when cid and boxId are both null the GET goes out with an
		// empty RequestParams.
		RequestParams param = new RequestParams();
		if (cid != null) {
			param.addQueryStringParameter("cid", cid);
		}
		if (boxId != null) {
			param.addQueryStringParameter("boxId", boxId);
		}
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/wishlist/siftItem", param,

				new SiftItemCallback(callback));
	}

	/**
	 * Bare GET whose response goes to QueryPboxsCallback. getCategoryModel calls the same path but
	 * reads the response with a wrapper typed for CategoryModel lists.
	 */
	public static void queryPboxs(
			final RestResult<List<ContainStandar>> callback) {

		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/category/queryPboxs",

				new QueryPboxsCallback(callback));
	}

	/**
	 * 首页中区 精选门店接口
	 * 
	 * @param name
	 */
	public static void queryStores(int pageCount, String mid, String name,
			String cityName, final RestResult<List<StoreModel>> callback) {
		// pageIndex is always sent; mid, name and cityName are sent only when non-null. For
		// example, queryStores(1, null, "tea", null, cb) sends pageIndex=1&name=tea.
		RequestParams param = new RequestParams();
		param.addQueryStringParameter("pageIndex", Integer.toString(pageCount));
		if (mid != null) {
			param.addQueryStringParameter("mid", mid);
		}
		if (name != null) {
			param.addQueryStringParameter("name", name);
		}
		if (cityName != null) {
			param.addQueryStringParameter("cityName", cityName);
		}
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/store/query", param,

				new QueryStoresCallback(callback));
	}

	/**
	 * 首页中区 首页批发区接口
	 * 
	 * @param pageCount
	 * @param cid
	 * @param bid
	 * @param callback
	 */
	public static void queryWholesaleItems(int pageCount, String cid, String bid,
			final RestResult<List<ItemMinModel>> callback) {
		// Uses the same endpoint as queryItemsByCB, but takes cid before bid (the reverse of that
		// method's argument order) and uses a different wrapper. Swapping the two ids at a call
		// site would filter by the wrong field.
		RequestParams param = new RequestParams();
		param.addQueryStringParameter("pageIndex", Integer.toString(pageCount));
		if (cid != null) {
			param.addQueryStringParameter("cid", cid);
		}
		if (bid != null) {
			param.addQueryStringParameter("bid", bid);
		}
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/item/queryItemsByCB", param,

				new QueryWholesaleItemsCallback(callback));
	}

	/**
	 * 获取全部摊位
	 * 
	 * @param callback
	 */
	public static void queryAllBooths(
			final RestResult<List<ItemDetailsModel>> callback

	) {
		// Same endpoint as queryMarketBooth, sent without mid. The response is read by a wrapper
		// typed for ItemDetailsModel lists rather than a single MarketBoothModel.
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/market/queryMarketBooth",
				new QueryAllBoothsCallback(callback));
	}

	/**
	 * 获取分类
	 * 
	 * @param callback
	 */
	public static void category(
			final RestResult<List<ItemCategoryModel>> callback) {
		// Bare GET; the category list reaches the caller through CategoryCallback.
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/category/queryItems",

				new CategoryCallback(callback));
	}

	/**
	 * 获取二级分类名称
	 * 
	 * @param callback
	 */
	public static void getSecondCategories(final RestResult<List<CategoryMd>> callback) {
		// Bare GET; the CategoryMd list arrives through GetSecondCategoriesCallback.
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/category/CategoryModel",

				new GetSecondCategoriesCallback(callback));
	}

	/**
	 * 搜索时查询的数据
	 */
	public static void getCategoryModel(
			final RestResult<List<CategoryModel>> callback

	) {
		// Reads the response from the shared queryPboxs path into CategoryModel entries.
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/category/queryPboxs",
				new GetCategoryModelCallback(callback));
	}

	/**
	 * 批发市场—摊位
	 * 
	 * @param mid
	 * @param callback
	 */
	public static void queryMarketBooth(String mid,
			final RestResult<MarketBoothModel> callback) {
		RequestParams param = new RequestParams();
		// mid is added without a null check, so callers always supply a market id here.
		param.addQueryStringParameter("mid", mid);
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/market/queryMarketBooth", param,

				new QueryMarketBoothCallback(callback));
	}

	/**
	 * Bare GET to the address save path with no parameters, read as a TimeType list. getaddsave
	 * uses the same path but sends the address fields.
	 */
	public static void getaddress(final RestResult<List<TimeType>> callback) {
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/address/save",

				new GetAddressCallback(callback));
	}

	/**
	 * 初始化送货时间类型
	 * 
	 * @param callback
	 */
	public static void getOrderSetting(final RestResult<ShouhuoModel> callback) {
		// Bare GET; the ShouhuoModel result arrives through GetOrderSettingCallback.
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/order/queryTime",

				new GetOrderSettingCallback(callback));
	}

	/**
	 * 添加用户的地址
	 */
	public static void getaddsave(String contactName, Integer state,
			Integer city, Integer district, String address, Integer floors,
			Integer mobilePhone, String isdefault,
			final RestResult<List<TimeType>> callback) {
		// Every field goes into the query string of a GET, even on this save call. contactName,
		// address and isdefault are passed exactly as given, null included.
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("contactName", contactName);
		// Objects.toString(x, null) turns each Integer into its decimal text, e.g. 44 into "44".
		// For a null value it yields null rather than the string "null", so no
		// NullPointerException comes from calling toString on a null Integer.
		params.addQueryStringParameter("state", Objects.toString(state, null));
		params.addQueryStringParameter("city", Objects.toString(city, null));
		params.addQueryStringParameter("district", Objects.toString(district, null));
		params.addQueryStringParameter("address", address);
		params.addQueryStringParameter("floors", Objects.toString(floors, null));
		params.addQueryStringParameter("mobilePhone", Objects.toString(mobilePhone, null));
		// The Java argument isdefault is sent under the key isDefault; only the key string has to
		// match what the server reads.
		params.addQueryStringParameter("isDefault", isdefault);
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/address/save", params,

				new GetAddSaveCallback(callback));
	}

	/**
	 * 添加时获取城市的列表
	 */
	public static void getAreaQuery(Integer aid,
			final RestResult<List<AreaModel>> callback) {
		RequestParams params = new RequestParams();
		// aid is sent under the key parentId. When aid is null, the GET carries no parameters at
		// all.
		if (aid != null) {
			params.addQueryStringParameter("parentId", aid.toString());
		}
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/area/query", params,

				new GetAreaQueryCallback(callback));
	}

	/**
	 * 用户登录
	 * 
	 * @param mobilephone
	 * @param password
	 * @param callback
	 */
	public static void login(String mobilephone, String password,
			final RestResult<User> callback) {
		// Credentials go in the POST form body rather than the query string, so they do not appear
		// in the request URL. Cookies set by the response go into the store that getHttpUtils
		// attached to this client.
		RequestParams params = new RequestParams();
		params.addBodyParameter("mobilephone", mobilephone);
		params.addBodyParameter("password", password);
		getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://www.server.example:8080/user/login", params,

				new LoginCallback(callback));
	}

	/**
	 * 发送验证码
	 * 
	 * @param phone
	 * @param mark
	 * @param callback
	 */
	public static void sendSMS(String phone, String mark,
			final RestResult<String> callback) {
		RequestParams params = new RequestParams();
		// The phone number is posted under the key mobile. mark is optional and left out when
		// null.
		params.addBodyParameter("mobile", phone);
		if (mark != null) {
			params.addBodyParameter("mark", mark);
		}
		getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://www.server.example:8080/sms/sendSMS", params,

				new SendSMSCallback(callback));
	}

	/**
	 * 验证手机是否一致
	 * 
	 * @param phone
	 * @param code
	 * @param callback
	 */
	public static void verifyPhone(String phone, String code,
			final RestResult<String> callback) {
		// Posts the phone under mobile together with the code; both are always sent.
		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", phone);
		params.addBodyParameter("code", code);
		getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://www.server.example:8080/sms/verifyPhone", params,

				new VerifyPhoneCallback(callback));
	}

	/**
	 * 注册
	 * 
	 * @param mobilephone
	 * @param password
	 * @param role
	 * @param callback
	 */
	public static void register(String mobilephone, String password,
			String role, final RestResult<String> callback) {
		// All three fields are posted unconditionally; role is passed through as the caller's
		// string.
		RequestParams params = new RequestParams();
		params.addBodyParameter("mobilephone", mobilephone);
		params.addBodyParameter("password", password);
		params.addBodyParameter("role", role);
		getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://www.server.example:8080/user/register", params,

				new RegisterCallback(callback));
	}

	/**
	 * 忘记密码 重置密码
	 * 
	 * @param mobilephone
	 * @param newPwd
	 * @param callback
	 */
	public static void resetPwd(String mobilephone, String newPwd,
			final RestResult<String> callback) {
		// Posts only mobilephone and newPwd as form fields; both are always sent.
		RequestParams params = new RequestParams();
		params.addBodyParameter("mobilephone", mobilephone);
		params.addBodyParameter("newPwd", newPwd);
		getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://www.server.example:8080/user/resetPwd", params,

				new ResetPwdCallback(callback));
	}

	/**
	 * 保存购物车(新添加商品)
	 * 
	 * @param itemstr
	 * @param cid
	 * @param level
	 * @param name
	 * @param boxId
	 * @param uid
	 * @param callback
	 */
	public static void saveWishlist(String itemstr, String cid, String level,
			String name, String boxId, String uid,
			final RestResult<String> callback) {
		// Every field except boxId is posted unconditionally; boxId is added only when non-null.
		RequestParams params = new RequestParams();
		params.addBodyParameter("itemstr", itemstr);
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("cid", cid);
		params.addBodyParameter("level", level);
		params.addBodyParameter("name", name);
		if (boxId != null) {
			params.addBodyParameter("boxId", boxId);
		}
		getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://www.server.example:8080/wishlist/save", params,

				new SaveWishlistCallback(callback));
	}

	/**
	 * 设置默认地址
	 */
	public static void updateDefaultAdd(String uid, String contactId,
			final RestResult<String> callback) {
		// Both uid and contactId are always posted.
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("contactId", contactId);
		getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://www.server.example:8080/address/updateDefaultAdd",
				params,

				new UpdateDefaultAddCallback(callback));
	}

	/**
	 * 地址列表
	 * 
	 * @param uid
	 * @param isDefault
	 * @param contactId
	 * @param callback
	 */
	public static void queryAddress(String uid, String isDefault,
			String contactId, final RestResult<List<AddressResultModel>> callback) {
		// All three filters are optional. With uid, isDefault and contactId all null, the request
		// has no parameters.
		RequestParams params = new RequestParams();
		if (uid != null) {
			params.addQueryStringParameter("uid", uid);
		}
		if (isDefault != null) {
			params.addQueryStringParameter("isDefault", isDefault);
		}
		if (contactId != null) {
			params.addQueryStringParameter("contactId", contactId);
		}
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/address/query", params,

				new QueryAddressCallback(callback));
	}

	/**
	 * orderItemJson is posted as one form field holding a JSON string the caller has already
	 * built. The six leading fields are always sent; only boxId and agencyId are skipped when
	 * null.
	 */
	public static void saveOrder(String orderItemJson, String quoteId,
			String uid, String timeId, String contactId, String cityName,
			String boxId, String agencyId, final RestResult<String> callback) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("orderItemJson", orderItemJson);
		params.addBodyParameter("quoteId", quoteId);
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("timeId", timeId);
		params.addBodyParameter("contactId", contactId);
		params.addBodyParameter("cityName", cityName);
		if (boxId != null) {
			params.addBodyParameter("boxId", boxId);
		}
		if (agencyId != null) {
			params.addBodyParameter("agencyId", agencyId);
		}
		getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://www.server.example:8080/order/save", params,

				new SaveOrderCallback(callback));
	}

	/**
	 * 查询个人订单列表
	 * 
	 * @param pageCount
	 * @param uid
	 * @param status
	 * @param callback
	 */
	public static void queryOrder(int pageCount, String uid, String status,
			final RestResult<List<OrderAddressModel>> callback) {
		// uid and pageIndex are always present; status is an optional filter left out when null.
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("uid", uid);
		params.addQueryStringParameter("pageIndex", Integer.toString(pageCount));
		if (status != null) {
			params.addQueryStringParameter("status", status);
		}
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/order/query", params,

				new QueryOrderCallback(callback));
	}

	/**
	 * 查询商家订单列表
	 * 
	 * @param agencyId
	 * @param pageCount
	 * @param status
	 * @param callback
	 */
	public static void dealersOrder(String agencyId, int pageCount,
			String status, final RestResult<List<OrderAddressModel>> callback) {
		// Mirrors queryOrder but identifies the seller by agencyId and uses the agency query path.
		// pageCount is the second argument here but the first in queryOrder.
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("agencyId", agencyId);
		params.addQueryStringParameter("pageIndex", Integer.toString(pageCount));
		if (status != null) {
			params.addQueryStringParameter("status", status);
		}
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/order/agencyQuery", params,

				new DealersOrderCallback(callback));
	}

	/**
	 * 查询订单详情
	 * 
	 * @param oid
	 * @param agencyId
	 * @param callback
	 */
	public static void orderItem(String oid, String agencyId,
			final RestResult<OderModel> callback) {
		// oid is always sent; agencyId is added only when non-null.
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("oid", oid);
		if (agencyId != null) {
			params.addQueryStringParameter("agencyId", agencyId);
		}
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/orderItem/query", params,

				new OrderItemCallback(callback));
	}

	/**
	 * 查询个人订单报价列表
	 * 
	 * @param oid
	 * @param callback
	 */
	public static void storesOffer(String oid,
			final RestResult<StoresOffer> callback) {
		// Sends only oid; the StoresOffer result arrives through StoresOfferCallback.
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("oid", oid);
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/order/agencyQuoteList", params,

				new StoresOfferCallback(callback));
	}

	/**
	 * 推送页面
	 * 
	 * @param orderId
	 * @param userId
	 * @param callback
	 */
	public static void pushPage(String orderId, String userId,
			final RestResult<PushPageModel> callback) {
		// orderId and userId are both always sent as query parameters.
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("orderId", orderId);
		params.addQueryStringParameter("userId", userId);
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/order/pushPage", params,

				new PushPageCallback(callback));
	}

	/**
	 * 获取订单详情
	 * 
	 * @param oid
	 * @param userId
	 * @param callback
	 */
	public static void orderByOid(String oid, String userId,
			final RestResult<AgencyQuoteModel> callback) {
		// oid and userId are always sent; the response is read as an AgencyQuoteModel.
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("oid", oid);
		params.addQueryStringParameter("userId", userId);
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/order/queryOrderByOid", params,

				new OrderByOidCallback(callback));
	}

	/**
	 * 商家接单
	 * 
	 * @param orderId
	 * @param userId
	 * @param callback
	 */
	public static void acceptOrder(String orderId, String userId,
			final RestResult<String> callback) {
		// acceptOrder and refuseOrder post the same two fields to different paths, so the path
		// alone decides which action is taken.
		RequestParams params = new RequestParams();
		params.addBodyParameter("orderId", orderId);
		params.addBodyParameter("userId", userId);
		getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://www.server.example:8080/order/acceptOrder", params,

				new AcceptOrderCallback(callback));
	}

	/**
	 * 商家拒绝接单
	 * 
	 * @param orderId
	 * @param userId
	 * @param callback
	 */
	public static void refuseOrder(String orderId, String userId,
			final RestResult<String> callback) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("orderId", orderId);
		params.addBodyParameter("userId", userId);
		getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://www.server.example:8080/order/refuseOrder", params,

				new RefuseOrderCallback(callback));
	}

	/**
	 * 某个商家的报价详情 offerDetails
	 * 
	 * @param orderId
	 * @param agencyId
	 * @param callback
	 */
	public static void offerDetails(String orderId, String agencyId,
			final RestResult<OfferDetails> callback) {
		// orderId and agencyId are both always sent on this GET.
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("orderId", orderId);
		params.addQueryStringParameter("agencyId", agencyId);
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/order/agencyQuoteContent",
				params,

				new OfferDetailsCallback(callback));
	}

	/**
	 * 担保条款
	 * 
	 * @param callback
	 */
	public static void guaranteeClause(final RestResult<String> callback) {
		// Bare GET; the clause text arrives as a String through GuaranteeClauseCallback.
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/order/guaranteeClause",
				new GuaranteeClauseCallback(callback));
	}

	/**
	 * 获取用户中心model
	 * 
	 * @param uid
	 * @param role
	 * @param callback
	 */
	public static void getUserCenterModel(String uid, String role,
			final RestResult<UserCenterModel> callback) {
		RequestParams params = new RequestParams();
		String url;
		// "normal".equals(role) is null-safe, so a null role or any other value falls to the
		// agency branch. For example, role "normal" requests /user/userCenterPageN?uid=<uid>,
		// while role null requests /user/userCenterPageA?agencyId=<uid>.
		if ("normal".equals(role)) {
			url = "/user/userCenterPageN";
			params.addQueryStringParameter("uid", uid);
		} else {
			url = "/user/userCenterPageA";
			// The same uid argument is reused as agencyId in this branch, so callers pass the
			// agency id through uid.
			params.addQueryStringParameter("agencyId", uid);
		}
		// The relative path chosen above is appended to the fixed scheme, host and port to form
		// the full URL.
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080" + url, params,

				new UserCenterCallback(callback));
	}

	/**
	 * 获取批发市场下的物品列表
	 * 
	 * @param pageCount
	 * @param bid
	 * @param cid
	 * @param callback
	 */
	public static void queryItemsByCB(int pageCount, String bid, String cid,
			final RestResult<List<ItemMinModel>> callback) {
		// Takes bid before cid, the reverse of queryWholesaleItems, although both call the same
		// endpoint. pageIndex is always sent and each id only when non-null.
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("pageIndex", Integer.toString(pageCount));
		if (bid != null) {
			params.addQueryStringParameter("bid", bid);
		}
		if (cid != null) {
			params.addQueryStringParameter("cid", cid);
		}
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/item/queryItemsByCB", params,

				new ItemMinListCallback(callback));
	}

	/**
	 * saveAddress
	 * 
	 * @param userId
	 * @param contactName
	 * @param contactId
	 * @param rname
	 * @param state
	 * @param city
	 * @param district
	 * @param address
	 * @param floors
	 *            楼层数
	 * @param mobilePhone
	 * @param isDefault
	 *            是否设为默认地址
	 * @param isElevator
	 *            是否有电梯
	 * @param bmapLng
	 *            地址经度
	 * @param bmapLat
	 *            地址纬度
	 * @param callback
	 */
	public static void saveAddress(String userId, String contactName,
			String contactId, String rname, String state, String city,
			String district, String address, String floors,
			String mobilePhone, String isDefault, String isElevator,
			Double bmapLng, Double bmapLat, final RestResult<String> callback) {
		// contactId is the only field added conditionally, when non-null. Every other string is
		// posted as given.
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", userId);
		if (contactId != null) {
			params.addBodyParameter("contactId", contactId);
		}
		params.addBodyParameter("contactName", contactName);
		params.addBodyParameter("rname", rname);
		params.addBodyParameter("state", state);
		params.addBodyParameter("city", city);
		params.addBodyParameter("district", district);
		params.addBodyParameter("address", address);
		params.addBodyParameter("floors", floors);
		params.addBodyParameter("mobilePhone", mobilePhone);
		params.addBodyParameter("isDefault", isDefault);
		params.addBodyParameter("isElevator", isElevator);
		// bmapLng and bmapLat must be non-null: toString is called on them directly, so a null
		// coordinate throws NullPointerException before the request is sent. Double.toString
		// renders a value such as 116.404 as "116.404".
		params.addBodyParameter("bmapLng", bmapLng.toString());
		params.addBodyParameter("bmapLat", bmapLat.toString());
		getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://www.server.example:8080/address/saveAndUpdate", params,

				new StringResponseCallback(callback));
	}

	/**
	 * deleteAddress
	 * 
	 * @param contactId
	 * @param callback
	 */
	public static void deleteAddress(String contactId,
			final RestResult<String> callback) {
		RequestParams params = new RequestParams();
		// Posts only contactId; the result arrives as a String through DeleteAddressCallback.
		params.addBodyParameter("contactId", contactId);
		getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://www.server.example:8080/address/deleteAddress", params,

				new DeleteAddressCallback(callback));
	}

	/**
	 * 更新用户推送id
	 */
	public static void updatePushId(String userId, String pushId,
			final RestResult<String> callback) {
		RequestParams params = new RequestParams();
		// The userId argument is posted under the key uid.
		params.addBodyParameter("uid", userId);
		params.addBodyParameter("pushId", pushId);
		getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://www.server.example:8080/user/updatePushId", params,

				new UpdatePushIdCallback(callback));
	}

	/**
	 * All three parameters are added without null checks, so a null uid or type is passed straight
	 * to addQueryStringParameter.
	 */
	public static void queryMessage(int pageCount, String uid, String type,
			final RestResult<List<Push>> callback) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("pageIndex", Integer.toString(pageCount));
		params.addQueryStringParameter("uid", uid);
		params.addQueryStringParameter("type", type);
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/systemMsg/queryAll", params,

				new PushListCallback(callback));
	}

	/**
	 * 取消订单
	 */
	public static void cancelOrder(String oid, String reason,
			final RestResult<String> callback) {
		// Both oid and reason are always posted; reason is free text from the caller.
		RequestParams params = new RequestParams();
		params.addBodyParameter("oid", oid);
		params.addBodyParameter("reason", reason);
		getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://www.server.example:8080/order/orderCancel", params,

				new CancelOrderCallback(callback));
	}



	/**
	 * The callback parameter is named restResult here. id and uid are always sent; promotionId is
	 * added only when non-null.
	 */
	public static void getById(String id, String uid, String promotionId,
			final RestResult<ItemDetailsModelto> restResult) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("id", id);
		params.addQueryStringParameter("uid", uid);
		if (promotionId != null) {
			params.addQueryStringParameter("promotionId", promotionId);
		}
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/item/getById", params,

				new ItemDetailsModeltoCallback(restResult));
	}



	/**
	 * 订单详情
	 * 
	 * @param id
	 * @param restResult
	 */
	public static void queryById(String id,
			final RestResult<List<ItemDetailsModel>> restResult) {
		// Sends only id; the response is read as a list of ItemDetailsModel.
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("id", id);
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/item/queryById", params,

				new QueryByIdCallback(restResult));
	}

	/**
	 * Both itemId and uid are always sent as query parameters on this GET; the response is a
	 * String.
	 */
	public static void getitemCollect(String itemId, String uid,
			final RestResult<String> callback) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("itemId", itemId);
		params.addQueryStringParameter("uid", uid);
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/item/itemCollect", params,
				new GetItemCollectCallback(callback));
	}

	/**
	 * 获取商品基本属性
	 * 
	 * @param id
	 * @param restResult
	 */
	public static void getItemAttribute(final String id,
			final RestResult<List<AttributeModel>> restResult) {
		// id is sent unconditionally; the attribute list arrives through AttributeListCallback.
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("id", id);

		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/item/getItemAttribute", params,

				new AttributeListCallback(restResult));

	}

	/**
	 * 通过摊位查询商户
	 * 
	 * @param mbid
	 * @param sid
	 * @param mid
	 * @param callback
	 * 
	 */
	public static void queryByMbid(final String mbid, String sid, Integer mid,
			final RestResult<StoreModel> callback) {
		// mbid and sid are added as given; mid needs the conversion below.
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("mbid", mbid);
		params.addQueryStringParameter("sid", sid);
		// Integer.toString(mid) unboxes mid, so a null mid throws NullPointerException here,
		// before anything is sent. A mid of 7 is sent as "7".
		params.addQueryStringParameter("mid", Integer.toString(mid));
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/store/queryByMbid", params,

				new StoreCallback(callback));
	}

	/**
	 * 根据商户id 查询商户认证数据
	 * 
	 * @param sid
	 * @param callback
	 */
	public static void queryCertifyById(String sid,
			final RestResult<StoreCertifyModel> callback) {
		RequestParams params = new RequestParams();
		// Sends only sid; the result is read as a StoreCertifyModel.
		params.addQueryStringParameter("sid", sid);
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/store/queryCertifyById", params,

				new StoreCertifyCallback(callback));
	}

	/**
	 * 查询商铺评论
	 * 
	 * @param sid
	 * @param pageIndex
	 * @param callback
	 */
	public static void queryReviewById(String sid, Integer pageIndex,
			final RestResult<StoreVelocityModel> callback) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("sid", sid);
		// Integer.toString(pageIndex) unboxes the Integer, so pageIndex must be non-null or this
		// line throws.
		params.addQueryStringParameter("pageIndex",
				Integer.toString(pageIndex));
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/store/queryReviewById", params,

				new QueryReviewByIdCallback(callback));
	}

	/**
	 * 查询商品评论
	 * 
	 * @param itemId
	 * @param pageIndex
	 * @param callback
	 */
	public static void listItemReview(String itemId, Integer pageIndex,
			final RestResult<List<ReviewsModel>> callback) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("itemId", itemId);
		// Same unboxing rule as queryReviewById: a null pageIndex throws before the request is
		// built.
		params.addQueryStringParameter("pageIndex",
				Integer.toString(pageIndex));
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/item/listItemReview", params,

				new ListItemReviewCallback(callback));
	}

	/**
	 * 退出登录
	 * 
	 * @param id
	 * @param callback
	 */
	public static void logout(String id, final RestResult<String> callback) {
		RequestParams params = new RequestParams();
		// The id argument is sent as uid on a GET. The shared cookie store is not touched here, so
		// any stored cookies remain after this call.
		params.addQueryStringParameter("uid", id);
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/user/loginOut", params,

				new LogoutCallback(callback));
	}

	/**
	 * 上传文件
	 * 
	 * @param uid
	 * @param image
	 *            上传文件路径
	 * @param sid
	 * @param callback
	 */
	public static void fileUpload(final String uid, String image, String sid,
			final RestResult<String> callback) {
		// uid and sid are each optional form fields; only the image file is always attached.
		RequestParams params = new RequestParams();
		if (uid != null) {
			params.addBodyParameter("uid", uid);
		}
		if (sid != null) {
			params.addBodyParameter("sid", sid);
		}
		// image is a local file path wrapped in a File, and adding a File parameter makes xUtils
		// send the body as multipart form data. A null path throws NullPointerException from the
		// File constructor before sending.
		params.addBodyParameter("image", new File(image));

		getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://www.server.example:8080/file/fileUpload", params,
				new FileUploadCallback(callback));
	}

	/**
	 * 上传头像
	 * 
	 * @param image
	 * @param agencyId
	 * @param callback
	 */
	public static void getFilePath(String image, String agencyId,
			final RestResult<MyPath> callback) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("agencyId", agencyId);
		// agencyId is posted unconditionally alongside the image file, and the response is read
		// into a MyPath.
		params.addBodyParameter("image", new File(image));
		getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://www.server.example:8080/file/getFilePath", params,
				new GetFilePathCallback(callback));
	}

	/**
	 * shake_order
	 * 
	 * @param agencyId
	 * @param callback
	 */
	public static void shakeOrder(String agencyId,
			final RestResult<ShakeOrderItem> callback) {
		RequestParams params = new RequestParams();
		// Sends only agencyId; the ShakeOrderItem result arrives through ShakeOrderCallback.
		params.addQueryStringParameter("agencyId", agencyId);
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/order/shakeOrder", params,

				new ShakeOrderCallback(callback));
	}

	/**
	 * 摇一摇 shake_item
	 * 
	 * @param callback
	 */
	public static void shakeItem(final RestResult<ShakeItem> callback) {
		// Bare GET with no parameters; the result is read as a ShakeItem.
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/order/shakeItem",

				new ShakeItemCallback(callback));
	}

	/**
	 * 商家接受摇一摇后报价
	 * 
	 * @param biddingItemJson
	 * @param orderId
	 * @param agencyId
	 * @param storeId
	 * @param shipFee
	 * @param shipType
	 * @param callback
	 */
	public static void acceptBidding(String biddingItemJson, String orderId,
			String agencyId, String storeId, String shipFee, String shipType,
			final RestResult<String> callback) {
		// All six fields are posted unconditionally. biddingItemJson, shipFee and shipType are
		// strings the caller has already prepared.
		RequestParams params = new RequestParams();
		params.addBodyParameter("agencyId", agencyId);
		params.addBodyParameter("storeId", storeId);
		params.addBodyParameter("biddingItemJson", biddingItemJson);
		params.addBodyParameter("orderId", orderId);
		params.addBodyParameter("shipFee", shipFee);
		params.addBodyParameter("shipType", shipType);
		getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://www.server.example:8080/order/acceptBidding", params,

				new AcceptBiddingCallback(callback));
	}

	/**
	 * 请求购物车盒子
	 * 
	 * @param uid
	 * @param callback
	 */
	public static void getUserProductBoxList(String uid,
			final RestResult<List<ProductBox>> callback) {
		RequestParams params = new RequestParams();
		// Sends only uid; the response is read as a list of ProductBox.
		params.addQueryStringParameter("uid", uid);
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/wishlist/listBox", params,

				new GetUserProductBoxListCallback(callback));
	}

	/**
	 * deleteBox
	 * 
	 * @param boxId
	 * @param callback
	 */
	public static void deleteBox(String boxId, final RestResult<String> callback) {
		RequestParams params = new RequestParams();
		// Posts only boxId; the String result arrives through DeleteBoxCallback.
		params.addBodyParameter("boxId", boxId);
		getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://www.server.example:8080/wishlist/deleteBox", params,

				new DeleteBoxCallback(callback));
	}

	/**
	 * getPayMethodModel
	 * 
	 * @param orderId
	 * @param agencyId
	 * @param callback
	 */
	public static void getPayMethodModel(String orderId, String agencyId,
			final RestResult<PayMethodModel> callback) {
		RequestParams params = new RequestParams();
		// orderId and agencyId are both always sent; the result is read as a PayMethodModel.
		params.addQueryStringParameter("orderId", orderId);
		params.addQueryStringParameter("agencyId", agencyId);
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/order/payMethod", params,

				new GetPayMethodModelCallback(callback));
	}

	/**
	 * 支付
	 * 
	 * @param payKey
	 * @param oid
	 * @param agencyId
	 * @param payMethodType
	 * @param callback
	 */
	public static void payment(String payKey, String oid, String sid,
			String agencyId, String payMethodType, String privilegeId,
			String ucookb, String shipFee, String upid,
			final RestResult<String> callback) {
		// payKey, oid, payMethodType, sid and agencyId are always posted. privilegeId, ucookb,
		// shipFee and upid are appended only when non-null, so a call with privilegeId null simply
		// omits that field.
		RequestParams params = new RequestParams();
		params.addBodyParameter("payKey", payKey);
		params.addBodyParameter("oid", oid);
		params.addBodyParameter("payMethodType", payMethodType);
		params.addBodyParameter("sid", sid);
		params.addBodyParameter("agencyId", agencyId);
		if (privilegeId != null) {
			params.addBodyParameter("privilegeId", privilegeId);
		}
		if (ucookb != null) {
			params.addBodyParameter("ucookb", ucookb);
		}
		if (shipFee != null) {
			params.addBodyParameter("shipFee", shipFee);
		}
		if (upid != null) {
			params.addBodyParameter("upid", upid);
		}
		getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://www.server.example:8080/order/payment", params,

				new PaymentCallback(callback));
	}

	/**
	 * Bare GET whose wrapper yields a map from String keys to lists of strings.
	 */
	public static void queryCities(final RestResult<Map<String, List<String>>> callback) {
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/area/queryCities",
				new QueryCitiesCallback(callback));
	}

	/**
	 * 
	 * listItemCollect
	 * 
	 * @param uid
	 * @param pageCount
	 * @param callback
	 */
	public static void listItemCollect(String uid, int pageCount,
			final RestResult<List<CollectionModel>> callback) {
		RequestParams params = new RequestParams();
		// uid and pageIndex are always sent; the pageCount int is converted with Integer.toString.
		params.addQueryStringParameter("uid", uid);
		params.addQueryStringParameter("pageIndex", Integer.toString(pageCount));
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/item/listItemCollect", params,

				new ListItemCollectCallback(callback));
	}



	/**
	 * 获取成交商品 listDealItems
	 * 
	 * @param uid
	 * @param agencyld
	 * @param pageCount
	 * @param callback
	 */
	public static void listDealItems(String uid, String agencyld,
			int pageCount, final RestResult<List<CollectionModel>> callback) {
		// uid and pageIndex are always sent. The agencyld argument is added under the identically
		// spelled key only when non-null.
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("uid", uid);
		if (agencyld != null) {
			params.addQueryStringParameter("agencyld", agencyld);
		}
		params.addQueryStringParameter("pageIndex", Integer.toString(pageCount));
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/item/listDealItems", params,

				new ListDealItemsCallback(callback));
	}

	/**
	 * 写评论 addReview
	 * 
	 * @param orderId
	 * @param customerId
	 * @param content
	 * @param callback
	 */
	public static void addReview(String orderId, String customerId,
			String content, final RestResult<String> callback) {
		// Every field is optional; with all three null, the POST carries an empty form.
		RequestParams params = new RequestParams();
		if (orderId != null) {
			params.addBodyParameter("orderId", orderId);
		}
		if (customerId != null) {
			params.addBodyParameter("customerId", customerId);
		}
		if (content != null) {
			params.addBodyParameter("content", content);
		}
		getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://www.server.example:8080/store/addReview", params,

				new AddReviewCallback(callback));
	}

	/**
	 * 获取优惠券,红包
	 * 
	 * @param uid
	 * @param callback
	 */
	public static void listPrivilege(String uid,
			final RestResult<List<CouponModel>> callback) {
		// Uses the getPrivilege path. myCoupon returns the same CouponModel list type from a
		// different path, with type and paging parameters.
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("uid", uid);
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/user/getPrivilege", params,

				new ListPrivilegeCallback(callback));
	}

	/**
	 * 余额
	 * 
	 * @param callback
	 */
	public static void ucookbBalance(final RestResult<String> callback) {
		// Passes an empty RequestParams, so no user id is sent, unlike most calls here. myConsume
		// sends parameters to this same path.
		RequestParams params = new RequestParams();
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/payMent/ucookbBalance", params,

				new UcookbBalanceCallback(callback));
	}

	/**
	 * payEncrypt
	 * 
	 * @param oid
	 * @param callback
	 */
	public static void payEncrypt(String oid, final RestResult<String> callback) {
		RequestParams params = new RequestParams();
		// Sends only oid; the String result arrives through PayEncryptCallback.
		params.addQueryStringParameter("oid", oid);
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/payMent/payEncrypt", params,

				new PayEncryptCallback(callback));
	}


	/**
	 * 加密金额
	 * 
	 * @param price
	 * @param callback
	 */
	public static void ucookbEncrypt(String price,
			final RestResult<String> callback) {
		RequestParams params = new RequestParams();
		// price is sent as the caller's string, with no formatting or conversion here.
		params.addQueryStringParameter("price", price);
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/payMent/ucookbEncrypt", params,

				new UcookbEncryptCallback(callback));
	}

	/**
	 * 获取邮费 getPostage
	 * 
	 * @param oid
	 * @param distance
	 * @param callback
	 */
	public static void getPostage(String oid, String distance,
			final RestResult<String> callback) {
		// Both oid and distance are always sent; distance is passed through as the caller's
		// string.
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("oid", oid);
		params.addQueryStringParameter("distance", distance);
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/order/getPostage", params,

				new GetPostageCallback(callback));
	}


	/**
	 * 申请退款
	 * 
	 * @param oid
	 * @param refundReason
	 * @param callback
	 */
	public static void orderRefund(String oid, String refundReason,
			final RestResult<String> callback) {
		RequestParams params = new RequestParams();
		// oid and refundReason are both always posted.
		params.addBodyParameter("oid", oid);
		params.addBodyParameter("refundReason", refundReason);
		getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://www.server.example:8080/order/orderRefund", params,

				new OrderRefundCallback(callback));
	}

	/**
	 * 商家申请认证 userVerify
	 * 
	 * @param agencyId
	 * @param enterpriseName
	 * @param licenseNum
	 * @param state
	 * @param city
	 * @param district
	 * @param licenseImg
	 * @param operatorName
	 * @param idCard
	 * @param idCardImg
	 * @param address
	 * @param authorizationLetter
	 * @param email
	 * @param enterpriseUserName
	 * @param enterpriseUserMobile
	 * @param enterpriseUserEmail
	 * @param rid
	 * @param storeId
	 * @param realStatus
	 * @param callback
	 */
	public static void userVerify(String agencyId, String enterpriseName,
			String licenseNum, String state, String city, String district,
			String licenseImg, String operatorName, String idCard,
			String idCardImg, String address, String authorizationLetter,
			String email, String enterpriseUserName,
			String enterpriseUserMobile, String enterpriseUserEmail,
			String rid, String storeId, String realStatus,
			final RestResult<String> callback) {
		// Fields fall into three groups. agencyId, licenseImg, idCardImg and authorizationLetter
		// are skipped only when null. rid, storeId and realStatus are skipped when null or empty.
		// The rest are always posted as given.
		RequestParams params = new RequestParams();
		if (agencyId != null) {
			params.addBodyParameter("agencyId", agencyId);
		}

		params.addBodyParameter("enterpriseName", enterpriseName);
		params.addBodyParameter("licenseNum", licenseNum);
		params.addBodyParameter("state", state);
		params.addBodyParameter("city", city);
		params.addBodyParameter("email", email);
		params.addBodyParameter("enterpriseUserName", enterpriseUserName);
		params.addBodyParameter("enterpriseUserMobile", enterpriseUserMobile);
		params.addBodyParameter("enterpriseUserEmail", enterpriseUserEmail);
		params.addBodyParameter("district", district);
		// The image fields are posted as plain strings, not File objects, so this call uploads no
		// files; it carries values the caller already holds.
		if (licenseImg != null) {
			params.addBodyParameter("licenseImg", licenseImg);
		}
		params.addBodyParameter("operatorName", operatorName);
		params.addBodyParameter("idCard", idCard);
		if (idCardImg != null) {
			params.addBodyParameter("idCardImg", idCardImg);
		}
		if (authorizationLetter != null) {
			params.addBodyParameter("authorizationLetter", authorizationLetter);
		}
		params.addBodyParameter("address", address);
		// Checking "".equals as well as null means an empty rid, storeId or realStatus is left out
		// instead of being posted as an empty value.
		if (rid != null && !"".equals(rid)) {
			params.addBodyParameter("rid", rid);
		}
		if (storeId != null && !"".equals(storeId)) {
			params.addBodyParameter("storeId", storeId);
		}
		if (realStatus != null && !"".equals(realStatus)) {
			params.addBodyParameter("realStatus", realStatus);
		}
		getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://www.server.example:8080/user/saveAndUpdateVerify",
				params,

				new UserVerifyCallback(callback));
	}

	/**
	 * 获取认证信息
	 * 
	 * @param agencyId
	 * @param callback
	 */
	public static void getUserVerify(String agencyId,
			final RestResult<GetUserVerifyModel> callback) {
		RequestParams params = new RequestParams();
		// agencyId is sent only when it is neither null nor empty; otherwise the GET has no
		// parameters.
		if (agencyId != null && !"".equals(agencyId)) {
			params.addQueryStringParameter("agencyId", agencyId);
		}
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/user/getUserVerify", params,

				new GetUserVerifyCallback(callback));
	}

	/**
	 * 获取所有省市
	 * 
	 * @param callback
	 */
	public static void getAreaId(final RestResult<CreificationAddressModel> callback) {
		// Bare GET; the result is read as a CreificationAddressModel.
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/address/getAreaId",
				new GetAreaIdCallback(callback));
	}

	/**
	 * Only content is posted; no user id is added to the form.
	 */
	public static void feedback(String content,
			final RestResult<String> callback) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("content", content);
		getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://www.server.example:8080/order/feedback", params,

				new FeedbackCallback(callback));
	}


	/**
	 * 通过旧密码更新支付密码
	 * 
	 * @param newPayKey
	 * @param oldPayKey
	 * @param callback
	 */
	public static void updatePayKey(String newPayKey, String oldPayKey,
			final RestResult<String> callback) {
		// Both keys are optional; with both null, the POST carries an empty form.
		RequestParams params = new RequestParams();
		if (newPayKey != null) {
			params.addBodyParameter("newPayKey", newPayKey);
		}
		if (oldPayKey != null) {
			params.addBodyParameter("oldPayKey", oldPayKey);
		}
		getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://www.server.example:8080/order/updatePayKey", params,

				new UpdatePayKeyCallback(callback));
	}

	/**
	 * sid is optional; without it the GET has no parameters, and the result is read as a
	 * ShopAgentModel.
	 */
	public static void queryAgentById(String sid,
			final RestResult<ShopAgentModel> callback) {

		RequestParams params = new RequestParams();
		if (sid != null) {
			params.addQueryStringParameter("sid", sid);
		}
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/store/queryAgentById", params,

				new QueryAgentByIdCallback(callback));
	}

	/**
	 * 判断是否设置了支付密码
	 * 
	 * @param callback
	 */
	public static void checkIsPayKey(final RestResult<String> callback) {

		// An empty RequestParams is passed, so the GET carries no parameters.
		RequestParams params = new RequestParams();
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/order/checkIsPayKey", params,

				new CheckIsPayKeyCallback(callback));
	}

	/**
	 * 获取钱包
	 * 
	 * @param callback
	 */
	public static void myWallet(final RestResult<Wallet> callback) {
		// Passes null as the params argument, unlike checkIsPayKey, which passes an empty
		// RequestParams; this is the only method here that does so.
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/user/myWallet", null,

				new WalletCallback(callback));
	}

	/**
	 * pageIndex arrives as a String and is sent as-is, unlike the int page counters converted with
	 * Integer.toString elsewhere. All three values are always added.
	 */
	public static void myCoupon(String uid, String type, String pageIndex,
			final RestResult<List<CouponModel>> callback) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("uid", uid);
		params.addQueryStringParameter("type", type);
		params.addQueryStringParameter("pageIndex", pageIndex);
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/user/listPrivilege", params,

				new CouponListCallback(callback));
	}

	/**
	 * 获取个人记录所有数量
	 * 
	 * @param type
	 * @param callback
	 */
	public static void getMyRecordCount(String type,
			final RestResult<NumberModel> callback) {
		RequestParams params = new RequestParams();
		// Sends only type; the counts come back as a NumberModel.
		params.addQueryStringParameter("type", type);
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/user/getRecord", params,

				new NumberCallback(callback));
	}

	/**
	 * 
	 * 进账/支出 myConsume
	 * 
	 * @param type
	 * @param pageIndex
	 * @param callback
	 */
	public static void myConsume(String type, String pageIndex,
			final RestResult<List<UcookbFinanceRecord>> callback) {
		// Uses the same path as ucookbBalance, but adds type and pageIndex and reads the response
		// as a UcookbFinanceRecord list instead of a String.
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("type", type);
		params.addQueryStringParameter("pageIndex", pageIndex);
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/payMent/ucookbBalance", params,

				new FinanceRecordListCallback(callback));
	}

	/**
	 * 
	 * 获取距离
	 * 
	 * @param oid
	 * @param callback
	 */
	public static void getOrderDistance(String oid,
			final RestResult<OrderDistanceModel> callback) {
		RequestParams params = new RequestParams();
		// Sends only oid; the result is read as an OrderDistanceModel.
		params.addQueryStringParameter("oid", oid);
		getHttpUtils().send(HttpRequest.HttpMethod.GET,
				"http://www.server.example:8080/address/LatAndLngitude", params,

				new OrderDistanceCallback(callback));
	}

}
