/* The shop server replacement's data and endpoints (see ShopServer). Every endpoint returns the reply's data or throws
 * Refused(status, detail). The data is read from seed.json and changed in memory by the requests. */
package shop;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Shop {
	/** Reply statuses of refused requests (0 = success). */
	static final int NOT_FOUND = 1, BAD_PARAM = 2, NO_LOGIN = 3, WRONG_SECRET = 4, WRONG_STATE = 5, SHORT = 6,
			NO_DEPOSIT = 709;
	/** U-coins held from the buyer when an order is saved; the payment counts them in, a cancel gives them back. */
	static final double DEPOSIT = 30;
	static final int PAGE = 10;
	static final String DEFAULT_CITY = "广州市";
	static final Set<Integer> DEAL = Set.of(10, 41, 21, 31, 23, 12, 25, 24, 16, 18), REFUNDING = Set.of(25, 24, 16, 18),
			TO_RECEIVE = Set.of(21, 10, 41), RECEIVED = Set.of(31, 23, 12);

	static final class Refused extends RuntimeException {
		final int status;

		Refused(int status, String detail) {
			super(detail, null, false, false);
			this.status = status;
		}
	}

	/** One request: its query and form parameters and the user of its session cookie. */
	static final class Req {
		final Map<String, String> p;
		final Integer uid;
		String newSession;

		Req(Map<String, String> p, Integer uid) {
			this.p = p;
			this.uid = uid;
		}

		String str(String k) {
			String v = p.get(k);
			return v == null || v.trim().isEmpty() || "null".equals(v) ? null : v.trim();
		}

		String need(String k) {
			String v = str(k);
			if (v == null)
				throw new Refused(BAD_PARAM, "缺少参数 " + k);
			return v;
		}

		long needLong(String k) {
			return number(need(k), k);
		}

		static long number(String v, String k) {
			try {
				return Long.parseLong(v);
			} catch (NumberFormatException e) {
				throw new Refused(BAD_PARAM, "参数 " + k + " 不是数字");
			}
		}

		int needInt(String k) {
			return (int) needLong(k);
		}

		Integer optInt(String k) {
			return str(k) == null ? null : needInt(k);
		}

		double needDouble(String k) {
			try {
				return Double.parseDouble(need(k));
			} catch (NumberFormatException e) {
				throw new Refused(BAD_PARAM, "参数 " + k + " 不是数字");
			}
		}

		Double optDouble(String k) {
			return str(k) == null ? null : needDouble(k);
		}

		int page() {
			Integer i = optInt("pageIndex");
			return i == null || i < 1 ? 1 : i;
		}
	}

	// ---- records (field names are the seed's keys) ----
	static class User { int id, rating = 5, points; String mobilephone, password, role, pushId, payKey, name; double ucookb; List<Integer> collects = new ArrayList<>(); }
	static class Area { int aid; Integer parentId; String name, letter; }
	static class Booth { int id; String name; }
	static class Region { String name; List<Booth> booths = new ArrayList<>(); }
	static class Market { int mid; String mname, intro, cityName; double latitude, longitude; List<Region> regions = new ArrayList<>(); }
	static class Store { int sid, mid, agencyId, realStatus; Integer mbid; String sname, intro, notice, logo, agentName, license, letterAttorney, idCardImg, orderVelocity, since; double bmapLat, bmapLng; }
	static class Brand { int bid; String name; }
	static class Category { int cid; String cname; List<Category> child = new ArrayList<>(); List<Brand> brands = new ArrayList<>(); transient Category parent; }
	static class Item { int id, cid, bid, minumber, salesCount, type; String name, spec, cname, promotionId; double price; Double promoPrice; List<String> pics = new ArrayList<>(); Map<String, String> attrs = new LinkedHashMap<>(); }
	static class Review { int id; Integer itemId, sid, rating; Long oid; String userName, content, time; }
	static class Ad { String adImg, adLink; Integer itemId; }
	static class Standard { String title, desc, img; List<Integer> category; }
	static class Block { String title; List<Standard> standerds = new ArrayList<>(); List<String> images = new ArrayList<>(); }
	static class Coupon { int privilegeId, type; String name, start, end; double money; boolean gift; }
	static class UserCoupon { int upid, privilegeId, uid; boolean used; }
	static class Message { int id; Integer uid; String type, title, content, time, oid; }
	static class Record { int uid, type; double ucookb; String remark, time; }
	static class Address { int contactId, uid, floors = 1, isDefault, isElevator; String contactName, mobilePhone, rname, state, city, district, address; double bmapLng, bmapLat; }
	static class BoxItem { int itemId, itemNumber; }
	static class Box { int id, uid, cid, level; String name, time; List<BoxItem> items = new ArrayList<>(); }
	static class Option { int id, minutes; String type; }
	static class QLine { int itemId, num; double price; }
	static class Quote { int sid, shipType; double shipFee; List<QLine> lines = new ArrayList<>(); double total() { return r2(lines.stream().mapToDouble(l -> l.price).sum()); } }
	static class Push { int agencyId, bstatus; boolean accepted; Quote quote; }
	static class Line { int itemId, quantity; String promotionId, name, spec, cname, pic; double price; }
	static class Order {
		long oid, createTime, endTime; int uid, contactId, quoteId, timeId, ostatus, ago;
		String cityName, cancelReason, refundReason;
		Integer boxId, agencyId, sid, upid, payType;
		Double privilegeMoney, ucookbUsed, payable, quotePrice, shipFee;
		Address addr;
		List<Line> lines = new ArrayList<>();
		List<Push> pushes = new ArrayList<>();
	}
	static class Topup { int uid; double price; boolean paid; }
	static class Data {
		List<User> users; List<Area> areas; List<Market> markets; List<Store> stores; List<Category> categories; List<Item> items;
		List<Review> reviews; List<Ad> ads; List<Block> firstPage; List<Coupon> coupons; List<UserCoupon> userCoupons;
		List<Message> messages; List<Record> records; List<Address> addresses; List<Box> boxes; List<Option> quoteTimes, timeTypes;
		List<Order> orders; String guaranteeClause, site;
	}

	final String base;
	final Data d;
	final Map<String, Function<Req, Object>> api = new HashMap<>();
	final Map<String, Integer> sessions = new HashMap<>();
	final Map<String, String> codes = new HashMap<>();
	final Set<String> verified = new HashSet<>();
	final Map<String, Topup> topups = new HashMap<>();
	final List<String> feedback = new ArrayList<>();
	final Random random = new Random();
	int seq = 1000;
	long nextOid = 100101;

	Shop(String seedFile, String base) throws IOException {
		this.base = base;
		d = new Gson().fromJson(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8), Data.class);
		for (Category c : d.categories)
			link(c, null);
		long now = now();
		for (Order o : d.orders) {
			o.addr = copy(address(o.contactId));
			o.createTime = now - o.ago * 60L;
			o.endTime = o.createTime + option(d.quoteTimes, o.quoteId).minutes * 60L;
			for (Line l : o.lines)
				fill(l);
			Push won = o.agencyId == null ? null : push(o, o.agencyId);
			if (won != null) {
				o.sid = won.quote.sid;
				o.quotePrice = won.quote.total();
				o.shipFee = won.quote.shipFee;
				o.payable = r2(o.quotePrice + o.shipFee - DEPOSIT - (o.ucookbUsed == null ? 0 : o.ucookbUsed));
			}
			nextOid = Math.max(nextOid, o.oid + 1);
		}
		routes();
	}

	/** The address as it was when the order was placed. */
	static Address copy(Address a) {
		return new Gson().fromJson(new Gson().toJson(a), Address.class);
	}

	static void link(Category c, Category parent) {
		c.parent = parent;
		for (Category k : c.child)
			link(k, c);
	}

	// ---- small helpers ----
	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	static String fmt(long seconds) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
	}

	static double r2(double v) {
		return Math.round(v * 100) / 100.0;
	}

	static Map<String, Object> m(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	static <T> List<T> page(List<T> list, int page) {
		int from = Math.min(list.size(), (page - 1) * PAGE);
		return new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE)));
	}

	static <T> T find(Collection<T> list, Predicate<T> p, String what) {
		for (T t : list)
			if (p.test(t))
				return t;
		throw new Refused(NOT_FOUND, what);
	}

	/** A link or image name of the data as a URL on this server. */
	String url(String s) {
		return s == null || s.startsWith("http") ? s : s.startsWith("/") ? base + s : base + "/img/" + s + ".png";
	}

	static boolean sameCity(String a, String b) {
		return a != null && b != null && a.replaceAll("市$", "").equals(b.replaceAll("市$", ""));
	}

	User user(int id) {
		return find(d.users, u -> u.id == id, "用户不存在");
	}

	User byPhone(String phone) {
		return d.users.stream().filter(u -> u.mobilephone.equals(phone)).findFirst().orElse(null);
	}

	/** The user of the session cookie set at login. */
	User me(Req r) {
		if (r.uid == null)
			throw new Refused(NO_LOGIN, "请先登录");
		return user(r.uid);
	}

	Store store(int sid) {
		return find(d.stores, s -> s.sid == sid, "店铺不存在");
	}

	Store storeOf(int agencyId) {
		return d.stores.stream().filter(s -> s.agencyId == agencyId).findFirst().orElse(null);
	}

	Market market(int mid) {
		return find(d.markets, x -> x.mid == mid, "市场不存在");
	}

	Item item(int id) {
		return find(d.items, i -> i.id == id, "商品不存在");
	}

	Order order(long oid) {
		return find(d.orders, o -> o.oid == oid, "订单不存在");
	}

	Address address(int id) {
		return find(d.addresses, a -> a.contactId == id, "地址不存在");
	}

	Area area(String aid) {
		return d.areas.stream().filter(a -> String.valueOf(a.aid).equals(aid)).findFirst().orElse(null);
	}

	String areaName(String aid) {
		Area a = area(aid);
		return a == null ? null : a.name;
	}

	static Option option(List<Option> list, int id) {
		return find(list, o -> o.id == id, "选项不存在");
	}

	Category category(int cid) {
		for (Category c : allCategories())
			if (c.cid == cid)
				return c;
		throw new Refused(NOT_FOUND, "分类不存在");
	}

	List<Category> allCategories() {
		List<Category> all = new ArrayList<>();
		Deque<Category> todo = new ArrayDeque<>(d.categories);
		while (!todo.isEmpty()) {
			Category c = todo.pop();
			all.add(c);
			todo.addAll(c.child);
		}
		return all;
	}

	/** Whether the category cid is c or one of its parents. */
	static boolean under(Category c, int cid) {
		for (; c != null; c = c.parent)
			if (c.cid == cid)
				return true;
		return false;
	}

	static Push push(Order o, int agencyId) {
		return o.pushes.stream().filter(p -> p.agencyId == agencyId).findFirst().orElse(null);
	}

	static int quoteNum(Order o) {
		return (int) o.pushes.stream().filter(p -> p.quote != null).count();
	}

	static double price(Item i) {
		return i.promoPrice != null ? i.promoPrice : i.price;
	}

	void fill(Line l) {
		Item i = item(l.itemId);
		l.name = i.name;
		l.spec = i.spec;
		l.cname = i.cname;
		l.pic = i.pics.isEmpty() ? null : i.pics.get(0);
		l.price = l.promotionId != null && l.promotionId.equals(i.promotionId) ? price(i) : i.price;
	}

	String name(User u) {
		return u.name != null ? u.name : u.mobilephone.substring(0, 3) + "****" + u.mobilephone.substring(7);
	}

	void message(int uid, String type, String title, String content, Long oid) {
		Message x = new Message();
		x.id = ++seq;
		x.uid = uid;
		x.type = type;
		x.title = title;
		x.content = content;
		x.time = fmt(now());
		x.oid = oid == null ? null : oid.toString();
		d.messages.add(x);
	}

	/** Adds (type 1, e.g. a top-up) or takes (type 2) U-coins and records it. */
	void ucookb(User u, int type, double amount, String remark) {
		u.ucookb = r2(u.ucookb + (type == 1 ? amount : -amount));
		Record x = new Record();
		x.uid = u.id;
		x.type = type;
		x.ucookb = amount;
		x.remark = remark;
		x.time = fmt(now());
		d.records.add(x);
	}

	/** Pushes still unanswered when an order's quote time is over become timed out (bstatus 4). */
	void tick() {
		long now = now();
		for (Order o : d.orders)
			if (now > o.endTime)
				for (Push p : o.pushes)
					if (p.bstatus == 1)
						p.bstatus = 4;
	}

	void routes() {
		on("/sms/sendSMS", this::sendSMS); on("/sms/verifyPhone", this::verifyPhone); on("/user/register", this::register);
		on("/user/login", this::login); on("/user/resetPwd", this::resetPwd); on("/user/updatePushId", this::updatePushId);
		on("/user/loginOut", this::logout); on("/user/myWallet", this::wallet);
		on("/user/getPrivilege", this::usableCoupons); on("/user/listPrivilege", this::myCoupons);
		on("/user/getRecord", this::recordCount); on("/user/userCenterPageN", this::centerN);
		on("/user/userCenterPageA", this::centerA); on("/address/query", this::queryAddress);
		on("/address/saveAndUpdate", this::saveAddress); on("/address/deleteAddress", this::deleteAddress);
		on("/address/updateDefaultAdd", this::defaultAddress); on("/address/getAreaId", this::areaId);
		on("/address/LatAndLngitude", this::distance); on("/area/query", this::queryArea);
		on("/area/queryCities", this::cities); on("/adposition/query", this::ads); on("/firstPage/list", this::firstPage);
		on("/market/query", this::markets); on("/market/queryMarketBooth", this::booths); on("/store/query", this::stores);
		on("/store/queryByMbid", this::storeByBooth); on("/store/queryCertifyById", this::certify);
		on("/store/queryReviewById", this::storeReviews); on("/store/queryAgentById", this::agent);
		on("/store/addReview", this::addReview); on("/category/queryItems", this::itemCategories);
		on("/category/queryPboxs", this::boxCategories); on("/item/query", this::items);
		on("/item/getById", this::itemDetail); on("/item/queryById", this::similar); on("/item/itemCollect", this::collect);
		on("/item/getItemAttribute", this::attributes); on("/item/listItemReview", this::itemReviews);
		on("/item/queryItemsByCB", this::catalog); on("/item/listItemCollect", this::collection);
		on("/item/listDealItems", this::dealItems); on("/wishlist/listBox", this::boxes);
		on("/wishlist/deleteBox", this::deleteBox); on("/wishlist/save", this::saveBox);
		on("/wishlist/siftItem", this::sift); on("/order/queryTime", this::orderSetting); on("/order/save", this::saveOrder);
		on("/order/query", this::buyerOrders); on("/order/agencyQuery", this::agencyOrders);
		on("/orderItem/query", this::orderDetail); on("/order/agencyQuoteList", this::offers);
		on("/order/pushPage", this::pushPage); on("/order/queryOrderByOid", this::quoteSheet);
		on("/order/acceptOrder", this::acceptOrder); on("/order/refuseOrder", this::refuseOrder);
		on("/order/acceptBidding", this::bid); on("/order/agencyQuoteContent", this::offerDetails);
		on("/order/payMethod", this::offerDetails); on("/order/payment", this::payment);
		on("/order/orderCancel", this::cancel); on("/order/orderRefund", this::refund);
		on("/order/getPostage", this::postage); on("/order/shakeItem", this::shakeItem);
		on("/order/shakeOrder", this::shakeOrder); on("/order/feedback", this::feedback);
		on("/order/updatePayKey", this::updatePayKey); on("/order/checkIsPayKey", this::checkPayKey);
		on("/payMent/ucookbBalance", this::ucookbBalance); on("/payMent/payEncrypt", this::payEncrypt);
		on("/payMent/ucookbEncrypt", this::topupEncrypt); on("/payMent/notify", this::payNotify);
		on("/systemMsg/queryAll", this::messages);
	}

	void on(String path, Function<Req, Object> f) {
		api.put(path, f);
	}

	// ---- users, SMS, session ----
	Object sendSMS(Req r) {
		String phone = r.need("mobile");
		if (!phone.matches("1[3-9][0-9]{9}"))
			throw new Refused(BAD_PARAM, "手机号格式不正确");
		boolean reset = "1".equals(r.str("mark"));
		if (reset && byPhone(phone) == null)
			throw new Refused(NOT_FOUND, "该手机号未注册");
		if (!reset && byPhone(phone) != null)
			throw new Refused(WRONG_STATE, "该手机号已注册");
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, code);
		System.setProperty("shop.sms." + phone, code);
		System.out.println("[shop] SMS code for " + phone + ": " + code);
		return null;
	}

	Object verifyPhone(Req r) {
		String phone = r.need("mobile");
		if (!r.need("code").equals(codes.get(phone)))
			throw new Refused(WRONG_SECRET, "验证码错误");
		codes.remove(phone);
		verified.add(phone);
		return null;
	}

	Object register(Req r) {
		String phone = r.need("mobilephone"), password = r.need("password"), role = r.need("role");
		if (!role.equals("normal") && !role.equals("agency"))
			throw new Refused(BAD_PARAM, "角色只能是 normal 或 agency");
		if (byPhone(phone) != null)
			throw new Refused(WRONG_STATE, "该手机号已注册");
		if (!verified.remove(phone))
			throw new Refused(WRONG_SECRET, "请先通过短信验证手机号");
		User u = new User();
		u.id = ++seq;
		u.mobilephone = phone;
		u.password = password;
		u.role = role;
		d.users.add(u);
		ucookb(u, 1, 100, "注册赠送");
		for (Coupon c : d.coupons)
			if (c.gift)
				giveCoupon(u, c);
		message(u.id, "1", "欢迎加入优厨", "注册成功，已赠送100优厨币和新人优惠券。", null);
		if (role.equals("agency")) {
			// A new dealer gets a store in the first market of the default city, to be certified later.
			Market mk = d.markets.stream().filter(x -> sameCity(x.cityName, DEFAULT_CITY)).findFirst().get();
			Store s = new Store();
			s.sid = ++seq;
			s.mid = mk.mid;
			s.agencyId = u.id;
			s.sname = "优厨商户" + phone.substring(7);
			s.notice = "新店开业";
			s.logo = "logo";
			s.agentName = s.sname;
			s.orderVelocity = "暂无";
			s.since = LocalDate.now().toString();
			s.bmapLat = mk.latitude;
			s.bmapLng = mk.longitude;
			d.stores.add(s);
		}
		return Integer.toString(u.id);
	}

	void giveCoupon(User u, Coupon c) {
		UserCoupon uc = new UserCoupon();
		uc.upid = ++seq;
		uc.privilegeId = c.privilegeId;
		uc.uid = u.id;
		d.userCoupons.add(uc);
	}

	Object login(Req r) {
		User u = byPhone(r.need("mobilephone"));
		if (u == null)
			throw new Refused(NOT_FOUND, "该手机号未注册");
		if (!u.password.equals(r.need("password")))
			throw new Refused(WRONG_SECRET, "密码错误");
		r.newSession = UUID.randomUUID().toString().replace("-", "");
		sessions.put(r.newSession, u.id);
		return m("id", u.id, "role", u.role, "pushId", u.pushId, "mobilephone", u.mobilephone, "name", name(u));
	}

	Object resetPwd(Req r) {
		String phone = r.need("mobilephone"), password = r.need("newPwd");
		User u = byPhone(phone);
		if (u == null)
			throw new Refused(NOT_FOUND, "该手机号未注册");
		if (!verified.remove(phone))
			throw new Refused(WRONG_SECRET, "请先通过短信验证手机号");
		u.password = password;
		return null;
	}

	Object updatePushId(Req r) {
		user(r.needInt("uid")).pushId = r.need("pushId");
		return null;
	}

	Object logout(Req r) {
		int uid = user(r.needInt("uid")).id;
		sessions.values().removeIf(v -> v == uid);
		return null;
	}

	// ---- wallet, U-coins, coupons ----
	boolean expired(Coupon c) {
		return LocalDate.parse(c.end).isBefore(LocalDate.now());
	}

	Coupon coupon(int privilegeId) {
		return find(d.coupons, c -> c.privilegeId == privilegeId, "优惠券不存在");
	}

	/** The user's coupons: type 1 unused, 2 expired, 3 used. */
	List<UserCoupon> coupons(User u, int type) {
		return d.userCoupons.stream().filter(c -> c.uid == u.id).filter(c -> type == 3 ? c.used
				: !c.used && expired(coupon(c.privilegeId)) == (type == 2)).collect(Collectors.toList());
	}

	Object couponModel(UserCoupon uc) {
		Coupon c = coupon(uc.privilegeId);
		return m("upid", uc.upid, "privilegeId", c.privilegeId, "uid", uc.uid, "type", c.type, "name", c.name, "money", c.money,
				"formatStartTime", c.start, "formatEndTime", c.end);
	}

	Object wallet(Req r) {
		User u = me(r);
		return m("ucookb", u.ucookb, "privilegeCount", coupons(u, 1).size());
	}

	Object usableCoupons(Req r) {
		return coupons(user(r.needInt("uid")), 1).stream().map(this::couponModel).collect(Collectors.toList());
	}

	Object myCoupons(Req r) {
		int type = r.needInt("type");
		if (type < 1 || type > 3)
			throw new Refused(BAD_PARAM, "type 只能是 1、2、3");
		return page(coupons(user(r.needInt("uid")), type), r.page()).stream().map(this::couponModel).collect(Collectors.toList());
	}

	List<Record> records(User u, int type) {
		List<Record> list = d.records.stream().filter(x -> x.uid == u.id && x.type == type).collect(Collectors.toList());
		Collections.reverse(list);
		return list;
	}

	Object recordCount(Req r) {
		User u = me(r);
		if ("1".equals(r.need("type")))
			return m("notUsed", coupons(u, 1).size(), "overTime", coupons(u, 2).size(), "isUsed", coupons(u, 3).size());
		return m("chargeNum", records(u, 1).size(), "consumeNum", records(u, 2).size());
	}

	/** Without pageIndex the balance (RestClient.ucookbBalance); with it a page of records of a type (myConsume). */
	Object ucookbBalance(Req r) {
		User u = me(r);
		if (r.str("pageIndex") == null)
			return Double.toString(u.ucookb);
		return page(records(u, r.needInt("type")), r.page()).stream()
				.map(x -> m("ucookb", x.ucookb, "remark", x.remark, "formatTime", x.time)).collect(Collectors.toList());
	}

	Object updatePayKey(Req r) {
		User u = me(r);
		String key = r.need("newPayKey");
		if (u.payKey != null && !u.payKey.equals(r.str("oldPayKey")))
			throw new Refused(WRONG_SECRET, "原支付密码错误");
		u.payKey = key;
		return null;
	}

	Object checkPayKey(Req r) {
		return me(r).payKey == null ? "0" : "1";
	}

	Object feedback(Req r) {
		User u = me(r);
		feedback.add(u.id + ": " + r.need("content"));
		return null;
	}

	// ---- user centre ----
	/** The buyer's order lists: status 1 awaiting quotes, 2 awaiting payment, 3 awaiting delivery, 4 refunding. */
	static boolean buyerIn(Order o, String status) {
		switch (status == null ? "" : status) {
		case "1": return o.ostatus == 20 && quoteNum(o) == 0;
		case "2": return o.ostatus == 20 && quoteNum(o) > 0 || o.ostatus == 40;
		case "3": return TO_RECEIVE.contains(o.ostatus);
		case "4": return REFUNDING.contains(o.ostatus);
		default: return true;
		}
	}

	/** The dealer's lists: 1 to accept or quote, 2 quoted and awaiting payment, 3 to deliver, 4 refunding. */
	static boolean agencyIn(Order o, Push p, String status) {
		boolean won = o.agencyId != null && o.agencyId == p.agencyId;
		switch (status == null ? "" : status) {
		case "1": return p.bstatus == 1 && o.ostatus == 20;
		case "2": return p.bstatus == 2 && o.ostatus == 20 || won && o.ostatus == 40;
		case "3": return won && TO_RECEIVE.contains(o.ostatus);
		case "4": return won && REFUNDING.contains(o.ostatus);
		default: return true;
		}
	}

	Object centerN(Req r) {
		User u = user(r.needInt("uid"));
		List<Order> mine = d.orders.stream().filter(o -> o.uid == u.id).collect(Collectors.toList());
		return m("userId", u.id, "username", name(u), "headImg", url("head"), "points", u.points,
				"couponsCount", coupons(u, 1).size(), "ucookb", u.ucookb,
				"ucookbSave", r2(mine.stream().filter(o -> o.privilegeMoney != null).mapToDouble(o -> o.privilegeMoney).sum()),
				"quoteCount", mine.stream().filter(o -> buyerIn(o, "1")).count(),
				"payFeeCount", mine.stream().filter(o -> buyerIn(o, "2")).count(),
				"receiveCount", mine.stream().filter(o -> buyerIn(o, "3")).count(),
				"refundCount", mine.stream().filter(o -> buyerIn(o, "4")).count());
	}

	Object centerA(Req r) {
		User u = user(r.needInt("agencyId"));
		Store s = storeOf(u.id);
		Map<String, Object> c = m("userId", u.id, "username", name(u), "ucookb", u.ucookb,
				"quoteCount", count(u.id, "1"),
				"payFeeCount", count(u.id, "2"), "deliverCount", count(u.id, "3"), "refundCount", count(u.id, "4"));
		if (s != null) {
			List<Order> won = d.orders.stream().filter(o -> Objects.equals(o.sid, s.sid) && DEAL.contains(o.ostatus))
					.collect(Collectors.toList());
			c.putAll(m("sid", s.sid, "mid", s.mid, "sname", s.sname, "logo", url(s.logo), "realStatus", s.realStatus,
					"orderVelocity", s.orderVelocity, "dealOrderCount", won.size(),
					"dealPrice", r2(won.stream().mapToDouble(o -> o.quotePrice + o.shipFee).sum())));
		}
		return c;
	}

	long count(int agencyId, String status) {
		return d.orders.stream().filter(o -> push(o, agencyId) != null && agencyIn(o, push(o, agencyId), status)).count();
	}

	// ---- addresses and areas ----
	Object addressModel(Address a) {
		return m("contactId", a.contactId, "contactName", a.contactName, "mobilePhone", a.mobilePhone, "rname", a.rname,
				"floors", a.floors, "isDefault", a.isDefault, "isElevator", a.isElevator, "state", a.state, "city", a.city,
				"district", a.district, "sname", areaName(a.state), "cname", areaName(a.city), "dname", areaName(a.district),
				"address", a.address, "bmapLng", a.bmapLng, "bmapLat", a.bmapLat);
	}

	Object queryAddress(Req r) {
		Integer uid = r.optInt("uid"), isDefault = r.optInt("isDefault"), contactId = r.optInt("contactId");
		if (uid == null && contactId == null)
			throw new Refused(BAD_PARAM, "缺少参数 uid");
		return d.addresses.stream().filter(a -> (uid == null || a.uid == uid) && (contactId == null || a.contactId == contactId)
				&& (isDefault == null || a.isDefault == isDefault)).sorted(Comparator.comparingInt(a -> -a.isDefault))
				.map(this::addressModel).collect(Collectors.toList());
	}

	Object saveAddress(Req r) {
		User u = user(r.needInt("userId"));
		Integer id = r.optInt("contactId");
		Address a = id == null ? new Address() : address(id);
		if (id != null && a.uid != u.id)
			throw new Refused(NOT_FOUND, "地址不存在");
		a.contactName = r.need("contactName");
		a.mobilePhone = r.need("mobilePhone");
		a.rname = r.str("rname");
		for (String k : new String[] { "state", "city", "district" })
			if (area(r.need(k)) == null)
				throw new Refused(BAD_PARAM, "省市区不正确: " + k);
		a.state = r.need("state");
		a.city = r.need("city");
		a.district = r.need("district");
		a.address = r.need("address");
		a.floors = r.optInt("floors") == null ? 1 : r.optInt("floors");
		a.isElevator = "1".equals(r.str("isElevator")) ? 1 : 0;
		a.bmapLng = r.optDouble("bmapLng") == null ? 0 : r.optDouble("bmapLng");
		a.bmapLat = r.optDouble("bmapLat") == null ? 0 : r.optDouble("bmapLat");
		if (id == null) {
			a.contactId = ++seq;
			a.uid = u.id;
			d.addresses.add(a);
		}
		if ("1".equals(r.str("isDefault")) || d.addresses.stream().noneMatch(x -> x.uid == u.id && x.isDefault == 1))
			makeDefault(a);
		else if (a.isDefault == 1 && "0".equals(r.str("isDefault")))
			a.isDefault = 0;
		return Integer.toString(a.contactId);
	}

	void makeDefault(Address a) {
		for (Address x : d.addresses)
			if (x.uid == a.uid)
				x.isDefault = x == a ? 1 : 0;
	}

	Object deleteAddress(Req r) {
		Address a = address(r.needInt("contactId"));
		d.addresses.remove(a);
		if (a.isDefault == 1)
			d.addresses.stream().filter(x -> x.uid == a.uid).findFirst().ifPresent(this::makeDefault);
		return null;
	}

	Object defaultAddress(Req r) {
		int uid = user(r.needInt("uid")).id;
		Address a = address(r.needInt("contactId"));
		if (a.uid != uid)
			throw new Refused(NOT_FOUND, "地址不存在");
		makeDefault(a);
		return null;
	}

	/** The area ids a new address starts with: those of the user's default address, else the default city's. */
	Object areaId(Req r) {
		Address a = r.uid == null ? null
				: d.addresses.stream().filter(x -> x.uid == r.uid && x.isDefault == 1).findFirst().orElse(null);
		if (a != null)
			return m("state", a.state, "city", a.city, "district", a.district);
		Area city = find(d.areas, x -> x.name.equals(DEFAULT_CITY), "城市不存在");
		Area district = find(d.areas, x -> Objects.equals(x.parentId, city.aid), "区县不存在");
		return m("state", String.valueOf(city.parentId), "city", String.valueOf(city.aid), "district", String.valueOf(district.aid));
	}

	Object queryArea(Req r) {
		Integer parent = r.optInt("parentId");
		return d.areas.stream().filter(a -> Objects.equals(a.parentId, parent)).map(a -> m("aid", a.aid, "name", a.name))
				.collect(Collectors.toList());
	}

	/** Cities by the first letter of their pinyin. */
	Object cities(Req r) {
		Map<String, List<String>> map = new TreeMap<>();
		for (Area a : d.areas)
			if (a.letter != null)
				map.computeIfAbsent(a.letter, k -> new ArrayList<>()).add(a.name);
		return map;
	}

	// ---- home page, markets, stores ----
	Object ads(Req r) {
		return d.ads.stream().map(a -> m("adImg", url(a.adImg), "adLink", url(a.adLink), "itemId", a.itemId))
				.collect(Collectors.toList());
	}

	Object firstPage(Req r) {
		List<Object> blocks = new ArrayList<>();
		for (Block b : d.firstPage)
			blocks.add(m("title", b.title,
					"standerds", b.standerds.stream().map(s -> m("title", s.title, "desc", s.desc, "img", url(s.img),
							"category", s.category)).collect(Collectors.toList()),
					"imageModels", b.images.stream().map(i -> m("img", url(i))).collect(Collectors.toList())));
		return m("contain", blocks.get(0), "contain1", blocks.get(1), "contain2", blocks.get(2));
	}

	Object markets(Req r) {
		String city = r.str("cityName");
		return d.markets.stream().filter(x -> city == null || sameCity(x.cityName, city))
				.map(x -> m("mid", x.mid, "mname", x.mname, "intro", x.intro, "cityName", x.cityName, "latitude", x.latitude,
						"longitude", x.longitude))
				.collect(Collectors.toList());
	}

	Object booths(Req r) {
		Market mk = market(r.needInt("mid"));
		return m("id", mk.mid, "marketId", mk.mid, "name", mk.mname, "child", mk.regions.stream().map(g -> m("name", g.name,
				"marketId", mk.mid, "child", g.booths.stream().map(b -> m("id", b.id, "name", b.name, "marketId", mk.mid))
						.collect(Collectors.toList())))
				.collect(Collectors.toList()));
	}

	List<Review> reviewsOf(Store s) {
		return d.reviews.stream().filter(x -> Objects.equals(x.sid, s.sid)).collect(Collectors.toList());
	}

	float rating(Store s) {
		return (float) reviewsOf(s).stream().filter(x -> x.rating != null).mapToInt(x -> x.rating).average().orElse(0);
	}

	long years(Store s) {
		return Math.max(1, LocalDate.parse(s.since).until(LocalDate.now()).getYears());
	}

	int createTime(Store s) {
		return (int) LocalDate.parse(s.since).toEpochDay() * 86400;
	}

	Map<String, Object> storeModel(Store s) {
		Market mk = market(s.mid);
		Region region = null;
		Booth booth = null;
		for (Region g : mk.regions)
			for (Booth b : g.booths)
				if (s.mbid != null && b.id == s.mbid) {
					region = g;
					booth = b;
				}
		return m("sid", s.sid, "sname", s.sname, "mid", s.mid, "mname", mk.mname, "cityName", mk.cityName,
				"mbRegionName", region == null ? null : region.name, "mbname", booth == null ? null : booth.name,
				"name", booth == null ? null : booth.name, "intro", s.intro, "notice", s.notice, "logo", url(s.logo),
				"agencyId", String.valueOf(s.agencyId), "agentName", s.agentName, "realStatus", s.realStatus,
				"rating", rating(s), "reviewCount", reviewsOf(s).size(),
				"quoteCount", d.orders.stream().filter(o -> o.pushes.stream().anyMatch(p -> p.quote != null && p.quote.sid == s.sid)).count(),
				"dealCount", d.orders.stream().filter(o -> Objects.equals(o.sid, s.sid) && DEAL.contains(o.ostatus)).count(),
				"createTime", createTime(s), "yearsCount", years(s), "bmapLat", s.bmapLat, "bmapLng", s.bmapLng);
	}

	Object stores(Req r) {
		Integer mid = r.optInt("mid");
		String name = r.str("name"), city = r.str("cityName");
		return page(d.stores.stream().filter(s -> (mid == null || s.mid == mid) && (name == null || s.sname.contains(name))
				&& (city == null || sameCity(market(s.mid).cityName, city))).collect(Collectors.toList()), r.page())
				.stream().map(this::storeModel).collect(Collectors.toList());
	}

	Object storeByBooth(Req r) {
		Integer sid = r.optInt("sid"), mbid = r.optInt("mbid");
		if (sid != null)
			return storeModel(store(sid));
		if (mbid == null)
			throw new Refused(BAD_PARAM, "缺少参数 sid 或 mbid");
		return storeModel(find(d.stores, s -> Objects.equals(s.mbid, mbid), "该摊位暂无商家"));
	}

	Object certify(Req r) {
		Store s = store(r.needInt("sid"));
		return m("storeId", s.sid, "storeName", s.sname, "logo", url(s.logo), "licenseImg", url(s.license),
				"idCardImg", url(s.idCardImg), "realStatus", s.realStatus, "reviewCount", reviewsOf(s).size(),
				"rating", rating(s), "yearsCount", years(s), "createTime", createTime(s));
	}

	Object reviewModel(Review x) {
		return m("id", x.id, "userName", x.userName, "content", x.content, "rating", x.rating, "formatTime", x.time,
				"oid", x.oid == null ? null : x.oid.toString());
	}

	Object storeReviews(Req r) {
		Store s = store(r.needInt("sid"));
		List<Review> list = reviewsOf(s);
		Collections.reverse(list);
		return m("storeId", s.sid, "name", s.sname, "logo", url(s.logo), "realStatus", s.realStatus,
				"reviewCount", list.size(), "rating", rating(s), "orderVelocity", s.orderVelocity,
				"storeReviewModels", page(list, r.page()).stream().map(this::reviewModel).collect(Collectors.toList()));
	}

	Object agent(Req r) {
		Store s = store(r.needInt("sid"));
		return m("storeName", s.sname, "agentName", s.agentName, "rating", rating(s), "realStatus", s.realStatus,
				"logo", url(s.logo), "license", url(s.license), "letterAttorney", url(s.letterAttorney));
	}

	Object addReview(Req r) {
		Order o = order(r.needLong("orderId"));
		User u = user(r.needInt("customerId"));
		String content = r.need("content");
		if (o.uid != u.id)
			throw new Refused(NOT_FOUND, "订单不存在");
		if (!RECEIVED.contains(o.ostatus) || o.sid == null)
			throw new Refused(WRONG_STATE, "订单完成后才能评价");
		if (d.reviews.stream().anyMatch(x -> Objects.equals(x.oid, o.oid)))
			throw new Refused(WRONG_STATE, "该订单已评价");
		Review x = new Review();
		x.id = ++seq;
		x.sid = o.sid;
		x.oid = o.oid;
		x.userName = name(u);
		x.content = content;
		x.time = fmt(now());
		d.reviews.add(x);
		return null;
	}

	// ---- categories and goods ----
	Object itemCategory(Category c) {
		return m("cid", c.cid, "cname", c.cname, "child", c.child.stream().map(this::itemCategory).collect(Collectors.toList()),
				"brands", c.brands.stream().map(b -> m("bid", b.bid, "cid", c.cid, "name", b.name)).collect(Collectors.toList()));
	}

	Object itemCategories(Req r) {
		return d.categories.stream().map(this::itemCategory).collect(Collectors.toList());
	}

	Object boxCategory(Category c) {
		return m("cid", c.cid, "cname", c.cname, "child", c.child.stream().map(this::boxCategory).collect(Collectors.toList()));
	}

	Object boxCategories(Req r) {
		return d.categories.stream().map(this::boxCategory).collect(Collectors.toList());
	}

	Map<String, Object> itemModel(Item i) {
		return m("id", i.id, "name", i.name, "price", price(i), "minumber", i.minumber, "pic", url(i.pics.get(0)),
				"promotionId", i.promotionId, "type", i.type);
	}

	/** Goods by category (with its sub-categories), brand, name, price range, minimum batch and promotion. statusType
	 * sorts: null as listed, 1 best-selling, 2 cheapest, 3 newest. type=1 comes from the home page's category cards; the
	 * cids are matched with their sub-categories in every case. */
	Object items(Req r) {
		Set<Integer> cids = r.str("cids") == null ? null : new HashSet<>();
		for (String c : cids == null ? new String[0] : r.str("cids").split(","))
			if (!c.trim().isEmpty())
				cids.add((int) Req.number(c.trim(), "cids"));
		Integer brand = r.optInt("brandId"), minumber = r.optInt("minumber"), sort = r.optInt("statusType");
		Double min = r.optDouble("minPrice"), max = r.optDouble("maxPrice");
		String name = r.str("name");
		boolean promotion = "1".equals(r.str("promotion"));
		List<Item> list = d.items.stream().filter(i -> (cids == null || cids.stream().anyMatch(c -> under(category(i.cid), c)))
				&& (brand == null || i.bid == brand) && (minumber == null || i.minumber <= minumber)
				&& (min == null || price(i) >= min) && (max == null || price(i) <= max)
				&& (name == null || (i.name + i.cname + i.spec).contains(name)) && (!promotion || i.promotionId != null))
				.collect(Collectors.toList());
		if (sort != null && sort == 1)
			list.sort(Comparator.comparingInt(i -> -i.salesCount));
		if (sort != null && sort == 2)
			list.sort(Comparator.comparingDouble(Shop::price));
		if (sort != null && sort == 3)
			list.sort(Comparator.comparingInt(i -> -i.id));
		return page(list, r.page()).stream().map(this::itemModel).collect(Collectors.toList());
	}

	Object itemDetail(Req r) {
		Item i = item(r.needInt("id"));
		Integer uid = r.optInt("uid");
		String promotionId = r.str("promotionId");
		boolean collected = uid != null && d.users.stream().anyMatch(u -> u.id == uid && u.collects.contains(i.id));
		return m("id", i.id, "name", i.name, "spec", i.spec, "cname", i.cname, "pic", url(i.pics.get(0)),
				"price", promotionId != null && promotionId.equals(i.promotionId) ? price(i) : i.price,
				"minumber", i.minumber, "salesCount", i.salesCount, "uid", collected ? uid : null,
				"itemImgModels", i.pics.stream().map(p -> m("pic", url(p))).collect(Collectors.toList()));
	}

	/** Goods of the same category as the given one. */
	Object similar(Req r) {
		Item i = item(r.needInt("id"));
		return d.items.stream().filter(x -> x.id != i.id && x.cid == i.cid).map(this::itemModel).collect(Collectors.toList());
	}

	Object collect(Req r) {
		Item i = item(r.needInt("itemId"));
		User u = user(r.needInt("uid"));
		if (!u.collects.contains(i.id))
			u.collects.add(i.id);
		return null;
	}

	List<Object> attributeList(Item i) {
		List<Object> list = new ArrayList<>();
		Category c = category(i.cid);
		list.add(m("name", "品牌", "value", c.brands.stream().filter(b -> b.bid == i.bid).map(b -> b.name).findFirst().orElse("")));
		list.add(m("name", "规格", "value", i.spec));
		list.add(m("name", "生产商", "value", i.cname));
		list.add(m("name", "分类", "value", c.cname));
		i.attrs.forEach((k, v) -> list.add(m("name", k, "value", v)));
		return list;
	}

	Object attributes(Req r) {
		return attributeList(item(r.needInt("id")));
	}

	Object itemReviews(Req r) {
		int id = item(r.needInt("itemId")).id;
		List<Review> list = d.reviews.stream().filter(x -> Objects.equals(x.itemId, id)).collect(Collectors.toList());
		Collections.reverse(list);
		return page(list, r.page()).stream().map(this::reviewModel).collect(Collectors.toList());
	}

	Object catalog(Req r) {
		Integer bid = r.optInt("bid"), cid = r.optInt("cid");
		return page(d.items.stream().filter(i -> (bid == null || i.bid == bid) && (cid == null || under(category(i.cid), cid)))
				.collect(Collectors.toList()), r.page()).stream()
				.map(i -> m("id", i.id, "name", i.name, "pic", url(i.pics.get(0)), "price", i.price, "cid", i.cid))
				.collect(Collectors.toList());
	}

	Object collection(Req r) {
		User u = user(r.needInt("uid"));
		List<Integer> ids = new ArrayList<>(u.collects);
		Collections.reverse(ids);
		return page(ids, r.page()).stream().map(id -> itemModel(item(id))).collect(Collectors.toList());
	}

	/** Goods a buyer bought, or a dealer sold, in orders that came to a deal; newest first. */
	Object dealItems(Req r) {
		User u = user(r.needInt("uid"));
		boolean dealer = "agency".equals(u.role) && r.str("agencyld") == null || String.valueOf(u.id).equals(r.str("agencyld"));
		Map<Integer, Integer> bought = new LinkedHashMap<>();
		List<Order> orders = new ArrayList<>(d.orders);
		Collections.reverse(orders);
		for (Order o : orders)
			if (DEAL.contains(o.ostatus) && (dealer ? Objects.equals(o.agencyId, u.id) : o.uid == u.id))
				for (Line l : o.lines)
					bought.merge(l.itemId, l.quantity, Integer::sum);
		return page(new ArrayList<>(bought.entrySet()), r.page()).stream().map(e -> {
			Map<String, Object> x = itemModel(item(e.getKey()));
			x.put("number", e.getValue());
			return x;
		}).collect(Collectors.toList());
	}

	// ---- product boxes ----
	Box box(int id) {
		return find(d.boxes, b -> b.id == id, "商品包不存在");
	}

	Object boxes(Req r) {
		int uid = user(r.needInt("uid")).id;
		return d.boxes.stream().filter(b -> b.uid == uid)
				.map(b -> m("id", b.id, "name", b.name, "level", b.level, "cid", b.cid, "formartTime", b.time))
				.collect(Collectors.toList());
	}

	Object deleteBox(Req r) {
		d.boxes.remove(box(r.needInt("boxId")));
		return null;
	}

	/** Saves a new box (with cid) or the given one: name, level (1 low, 2 middle, 3 high) and items [{itemId, count}]. */
	Object saveBox(Req r) {
		User u = user(r.needInt("uid"));
		List<BoxItem> items = new ArrayList<>();
		for (JsonElement e : json(r.need("itemstr"))) {
			JsonObject o = e.getAsJsonObject();
			BoxItem b = new BoxItem();
			b.itemId = item(o.get("itemId").getAsInt()).id;
			for (String k : new String[] { "itemNumber", "count", "number", "num", "quantity" })
				if (o.has(k))
					b.itemNumber = o.get(k).getAsInt();
			if (b.itemNumber <= 0)
				throw new Refused(BAD_PARAM, "商品数量必须大于0");
			items.add(b);
		}
		if (items.isEmpty())
			throw new Refused(BAD_PARAM, "请至少选择一个商品");
		Integer id = r.optInt("boxId"), level = r.optInt("level");
		String name = r.need("name");
		Box b;
		if (id != null) {
			b = box(id);
			if (b.uid != u.id)
				throw new Refused(NOT_FOUND, "商品包不存在");
		} else {
			b = new Box();
			b.id = ++seq;
			b.uid = u.id;
			b.cid = category(r.needInt("cid")).cid;
			d.boxes.add(b);
		}
		b.name = name;
		b.level = level == null || level < 1 || level > 3 ? 1 : level;
		b.items = items;
		b.time = fmt(now());
		return Integer.toString(b.id);
	}

	com.google.gson.JsonArray json(String s) {
		try {
			return JsonParser.parseString(s).getAsJsonArray();
		} catch (RuntimeException e) {
			throw new Refused(BAD_PARAM, "JSON 格式不正确");
		}
	}

	Map<String, Object> leve(Item i, int number) {
		return m("itemId", i.id, "itemNumber", number, "name", i.name, "img", url(i.pics.get(0)), "price", i.price,
				"categoryId", i.cid, "itemCategoryId", i.cid, "check", true);
	}

	/** The goods of a category at three grades (the cheapest third, the middle and the dearest), each with its
	 * minimum batch; for a saved box its own goods replace the list of its grade. */
	Object sift(Req r) {
		Integer boxId = r.optInt("boxId"), cid = r.optInt("cid");
		Box b = boxId == null ? null : box(boxId);
		if (b == null && cid == null)
			throw new Refused(BAD_PARAM, "缺少参数 cid 或 boxId");
		int c = b != null ? b.cid : category(cid).cid;
		List<Item> list = d.items.stream().filter(i -> under(category(i.cid), c)).sorted(Comparator.comparingDouble(i -> i.price))
				.collect(Collectors.toList());
		List<List<Object>> levels = new ArrayList<>();
		int n = list.size();
		for (int k = 0; k < 3; k++)
			levels.add(list.subList(k * n / 3, Math.min(n, Math.max(k * n / 3 + 1, (k + 1) * n / 3))).stream()
					.map(i -> (Object) leve(i, Math.max(1, i.minumber))).collect(Collectors.toList()));
		if (b != null)
			levels.set(b.level - 1, b.items.stream().map(x -> (Object) leve(item(x.itemId), x.itemNumber)).collect(Collectors.toList()));
		return m("level1", levels.get(0), "level2", levels.get(1), "level3", levels.get(2));
	}

	// ---- orders ----
	Object orderSetting(Req r) {
		return m("quoteTimes", d.quoteTimes.stream().map(o -> m("id", o.id, "type", o.type)).collect(Collectors.toList()),
				"timeTypes", d.timeTypes.stream().map(o -> m("id", o.id, "type", o.type)).collect(Collectors.toList()));
	}

	/** Saves an order of [{itemId, quantity, promotionId}], takes the 30 U-coin deposit and pushes the order to the
	 * given dealer, or else to every dealer with a store in the order's city. */
	Object saveOrder(Req r) {
		User u = user(r.needInt("uid"));
		Order o = new Order();
		for (JsonElement e : json(r.need("orderItemJson"))) {
			JsonObject x = e.getAsJsonObject();
			Line l = new Line();
			l.itemId = item(x.get("itemId").getAsInt()).id;
			l.quantity = x.has("quantity") ? x.get("quantity").getAsInt() : 0;
			l.promotionId = x.has("promotionId") && !x.get("promotionId").isJsonNull() ? x.get("promotionId").getAsString() : null;
			if (l.quantity <= 0)
				throw new Refused(BAD_PARAM, "商品数量必须大于0");
			fill(l);
			o.lines.add(l);
		}
		if (o.lines.isEmpty())
			throw new Refused(BAD_PARAM, "订单中没有商品");
		o.quoteId = option(d.quoteTimes, r.needInt("quoteId")).id;
		o.timeId = option(d.timeTypes, r.needInt("timeId")).id;
		o.addr = address(r.needInt("contactId"));
		if (o.addr.uid != u.id)
			throw new Refused(NOT_FOUND, "地址不存在");
		o.contactId = o.addr.contactId;
		o.cityName = r.str("cityName") != null ? r.str("cityName") : areaName(o.addr.city);
		Integer agency = r.optInt("agencyId");
		if (agency != null && storeOf(agency) == null)
			throw new Refused(NOT_FOUND, "商家不存在");
		o.boxId = r.optInt("boxId") == null ? null : box(r.optInt("boxId")).id;
		if (u.ucookb < DEPOSIT)
			throw new Refused(NO_DEPOSIT, "优厨币余额不足30，无法支付下单押金，请先充值");
		o.oid = nextOid++;
		o.uid = u.id;
		o.ostatus = 20;
		o.createTime = now();
		o.endTime = o.createTime + option(d.quoteTimes, o.quoteId).minutes * 60L;
		o.addr = copy(o.addr);
		d.orders.add(o);
		ucookb(u, 2, DEPOSIT, "订单" + o.oid + "下单押金");
		Set<Integer> dealers = new LinkedHashSet<>();
		for (Store s : d.stores)
			if ((agency == null ? sameCity(market(s.mid).cityName, o.cityName) : s.agencyId == agency) && s.agencyId != u.id)
				dealers.add(s.agencyId);
		for (int a : dealers) {
			Push p = new Push();
			p.agencyId = a;
			p.bstatus = 1;
			o.pushes.add(p);
			message(a, "2", "新订单待报价", "订单" + o.oid + "等待您报价。", o.oid);
		}
		message(u.id, "2", "订单已提交", "订单" + o.oid + "已推送给" + dealers.size() + "家商家，等待报价。", o.oid);
		return Long.toString(o.oid);
	}

	double total(Order o) {
		return r2(o.quotePrice != null ? o.quotePrice + o.shipFee : o.lines.stream().mapToDouble(l -> l.price * l.quantity).sum());
	}

	/** An order row; viewer is the dealer's push when a dealer looks (bstatus, and agencyId only when it won). */
	Map<String, Object> orderModel(Order o, Push viewer) {
		Store s = o.sid == null ? null : store(o.sid);
		Map<String, Object> sm = s == null ? new HashMap<>() : storeModel(s);
		Address a = o.addr;
		return m("oid", Long.toString(o.oid), "totalFee", total(o), "formatCreateTime", fmt(o.createTime), "ostatus", o.ostatus,
				"bstatus", viewer == null ? -1 : viewer.bstatus, "quoteNum", quoteNum(o),
				"agencyId", viewer == null || Objects.equals(o.agencyId, viewer.agencyId) ? o.agencyId : null,
				"sid", o.sid, "mid", s == null ? null : s.mid, "contactName", a.contactName, "mobilePhone", a.mobilePhone,
				"sname", areaName(a.state), "cname", areaName(a.city), "dname", areaName(a.district), "address", a.address,
				"rname", a.rname, "floors", a.floors, "isElevator", String.valueOf(a.isElevator),
				"storeName", sm.get("sname"), "mname", sm.get("mname"), "mbRegionName", sm.get("mbRegionName"),
				"mbname", sm.get("mbname"), "privilegeMoney", o.privilegeMoney, "paymentDetailed", o.payable,
				"timeTypeName", option(d.timeTypes, o.timeId).type);
	}

	static <T> List<T> newestFirst(List<T> list) {
		Collections.reverse(list);
		return list;
	}

	Object buyerOrders(Req r) {
		int uid = user(r.needInt("uid")).id;
		String status = r.str("status");
		return page(newestFirst(d.orders.stream().filter(o -> o.uid == uid && buyerIn(o, status)).collect(Collectors.toList())),
				r.page()).stream().map(o -> orderModel(o, null)).collect(Collectors.toList());
	}

	Object agencyOrders(Req r) {
		int a = user(r.needInt("agencyId")).id;
		String status = r.str("status");
		return page(newestFirst(d.orders.stream().filter(o -> push(o, a) != null && agencyIn(o, push(o, a), status))
				.collect(Collectors.toList())), r.page()).stream().map(o -> orderModel(o, push(o, a))).collect(Collectors.toList());
	}

	Object orderDetail(Req r) {
		Order o = order(r.needLong("oid"));
		Integer a = r.optInt("agencyId");
		return m("orderAddressModel", orderModel(o, a == null ? null : push(o, a)), "orderItems", o.lines.stream()
				.map(l -> m("itemId", l.itemId, "name", l.name, "spec", l.spec, "cname", l.cname, "number", l.quantity,
						"pic", url(l.pic), "price", l.price))
				.collect(Collectors.toList()));
	}

	Object offers(Req r) {
		Order o = order(r.needLong("oid"));
		return m("orderAddressModel", orderModel(o, null), "storeQuoteModels", o.pushes.stream().filter(p -> p.quote != null)
				.map(p -> {
					Map<String, Object> s = storeModel(store(p.quote.sid));
					return m("sid", String.valueOf(p.quote.sid), "agencyId", String.valueOf(p.agencyId), "sname", s.get("sname"),
							"mname", s.get("mname"), "mbname", s.get("mbname"), "quotePrice", p.quote.total(),
							"shipFee", p.quote.shipFee, "checked", false);
				}).collect(Collectors.toList()));
	}

	Push pushFor(Order o, int agencyId) {
		Push p = push(o, agencyId);
		if (p == null)
			throw new Refused(NOT_FOUND, "该订单没有推送给您");
		return p;
	}

	Object pushPage(Req r) {
		Order o = order(r.needLong("orderId"));
		Push p = pushFor(o, r.needInt("userId"));
		return m("kinds", o.lines.size(), "endTime", (int) o.endTime, "bstatus", p.bstatus, "order", m("orderId",
				Long.toString(o.oid), "rname", o.addr.rname, "formatCreateTime", fmt(o.createTime),
				"timeTypeName", option(d.timeTypes, o.timeId).type, "rating", user(o.uid).rating,
				"subsidies", r2(total(o) * 0.01)));
	}

	/** The push must still be open to an answer. */
	void open(Order o, Push p) {
		if (o.ostatus != 20)
			throw new Refused(WRONG_STATE, "订单已结束");
		if (p.bstatus == 4)
			throw new Refused(WRONG_STATE, "订单已超时");
		if (p.bstatus != 1 && p.bstatus != 2)
			throw new Refused(WRONG_STATE, "您已处理过该订单");
	}

	Object acceptOrder(Req r) {
		Order o = order(r.needLong("orderId"));
		int a = r.needInt("userId");
		Push p = pushFor(o, a);
		open(o, p);
		if (p.bstatus == 2)
			throw new Refused(WRONG_STATE, "您已报价");
		if (storeOf(a) == null)
			throw new Refused(NOT_FOUND, "您还没有店铺");
		p.accepted = true;
		return null;
	}

	Object refuseOrder(Req r) {
		Order o = order(r.needLong("orderId"));
		Push p = pushFor(o, r.needInt("userId"));
		open(o, p);
		if (p.bstatus == 2)
			throw new Refused(WRONG_STATE, "您已报价");
		p.bstatus = 3;
		return null;
	}

	/** The order as the dealer prices it: its lines with the reference (or already quoted) line totals, and his store. */
	Object quoteSheet(Req r) {
		Order o = order(r.needLong("oid"));
		int a = r.needInt("userId");
		Push p = pushFor(o, a);
		Store s = storeOf(a);
		if (s == null)
			throw new Refused(NOT_FOUND, "您还没有店铺");
		return m("store", storeModel(s), "newOrderItemModel", m("oid", o.oid, "formatCreateTime", fmt(o.createTime),
				"totalFee", total(o), "bmapLat", o.addr.bmapLat, "bmapLng", o.addr.bmapLng, "itemModels", o.lines.stream().map(l -> {
					double quoted = p.quote == null ? r2(l.price * l.quantity)
							: p.quote.lines.stream().filter(q -> q.itemId == l.itemId).mapToDouble(q -> q.price).sum();
					return m("id", l.itemId, "name", l.name, "cname", l.cname, "spec", l.spec, "number", l.quantity,
							"pic", url(l.pic), "price", l.price, "totalPrice", quoted);
				}).collect(Collectors.toList())));
	}

	/** A quote in the shape of NewOrderItemModel. */
	Object quoteModel(Order o, Push p) {
		Quote q = p.quote;
		return m("oid", o.oid, "totalFee", total(o), "formatCreateTime", fmt(o.createTime), "createTime", (int) o.createTime,
				"quotePrice", q.total(), "bShipFee", (float) q.shipFee, "shipType", q.shipType, "rating", rating(store(q.sid)),
				"bmapLat", o.addr.bmapLat, "bmapLng", o.addr.bmapLng, "itemModels", q.lines.stream().map(x -> {
					Line l = o.lines.stream().filter(y -> y.itemId == x.itemId).findFirst().get();
					return m("id", l.itemId, "name", l.name, "spec", l.spec, "cname", l.cname, "pic", url(l.pic), "number", x.num,
							"price", r2(x.price / x.num), "totalPrice", x.price);
				}).collect(Collectors.toList()));
	}

	/** One dealer's quote on an order (OfferDetails, PayMethodModel). */
	Object offerDetails(Req r) {
		Order o = order(r.needLong("orderId"));
		Push p = push(o, r.needInt("agencyId"));
		if (p == null || p.quote == null)
			throw new Refused(NOT_FOUND, "该商家没有报价");
		return m("newOrderItemModel", quoteModel(o, p), "storeModel", storeModel(store(p.quote.sid)));
	}

	/** The dealer's quote: [{itemId, num, price}] with price the line's total, plus shipping (type 1 the platform's fee
	 * by distance, 2 the store's own). */
	Object bid(Req r) {
		Order o = order(r.needLong("orderId"));
		int a = r.needInt("agencyId");
		Push p = pushFor(o, a);
		open(o, p);
		if (!p.accepted)
			throw new Refused(WRONG_STATE, "请先接单");
		Store s = store(r.needInt("storeId"));
		if (s.agencyId != a)
			throw new Refused(WRONG_STATE, "店铺不属于您");
		Quote q = new Quote();
		q.sid = s.sid;
		q.shipFee = r.needDouble("shipFee");
		q.shipType = r.needInt("shipType");
		if (q.shipFee < 0 || q.shipType != 1 && q.shipType != 2)
			throw new Refused(BAD_PARAM, "运费不正确");
		for (JsonElement e : json(r.need("biddingItemJson"))) {
			JsonObject x = e.getAsJsonObject();
			QLine l = new QLine();
			l.itemId = x.get("itemId").getAsInt();
			l.num = x.has("num") ? x.get("num").getAsInt() : 0;
			l.price = x.has("price") ? x.get("price").getAsDouble() : -1;
			if (o.lines.stream().noneMatch(y -> y.itemId == l.itemId) || l.num <= 0 || l.price < 0)
				throw new Refused(BAD_PARAM, "报价商品、数量或价格不正确");
			q.lines.add(l);
		}
		if (q.lines.stream().map(l -> l.itemId).distinct().count() != o.lines.size())
			throw new Refused(BAD_PARAM, "请为订单中的每个商品报价");
		p.quote = q;
		p.bstatus = 2;
		message(o.uid, "2", "商家已报价", s.sname + "对订单" + o.oid + "报价" + q.total() + "元。", o.oid);
		return null;
	}

	Object shakeOrder(Req r) {
		int a = r.needInt("agencyId");
		List<Order> open = d.orders.stream().filter(o -> o.ostatus == 20 && push(o, a) != null && push(o, a).bstatus == 1)
				.collect(Collectors.toList());
		if (open.isEmpty())
			throw new Refused(NOT_FOUND, "暂时没有可抢的订单，稍后再摇");
		return m("orderId", Long.toString(open.get(random.nextInt(open.size())).oid));
	}

	Object shakeItem(Req r) {
		List<Item> promoted = d.items.stream().filter(i -> i.promotionId != null).collect(Collectors.toList());
		if (promoted.isEmpty())
			throw new Refused(NOT_FOUND, "暂时没有特价商品");
		Item i = promoted.get(random.nextInt(promoted.size()));
		return m("itemId", String.valueOf(i.id), "promotionId", i.promotionId);
	}

	Order mine(Req r, User u, String key) {
		Order o = order(r.needLong(key));
		if (o.uid != u.id)
			throw new Refused(NOT_FOUND, "订单不存在");
		return o;
	}

	/** Pays the chosen dealer's quote: payable = quote - coupon - U-coins + shipping - the deposit. Online (type 1)
	 * answers "1" (go on to Alipay; the order waits in 40), "-1" (U-coins short) or "-2" (nothing left to pay, paid);
	 * types 4 (on receipt) and 5 (credit) close the deal at once. */
	Object payment(Req r) {
		User u = me(r);
		Order o = mine(r, u, "oid");
		int type = r.needInt("payMethodType");
		if (type != 1 && type != 4 && type != 5)
			throw new Refused(BAD_PARAM, "支付方式不正确");
		if (o.ostatus != 20 && o.ostatus != 40)
			throw new Refused(WRONG_STATE, "订单当前状态不能支付");
		int a = r.needInt("agencyId");
		Push p = push(o, a);
		if (p == null || p.quote == null)
			throw new Refused(NOT_FOUND, "该商家没有报价");
		if (u.payKey == null)
			throw new Refused(WRONG_STATE, "请先设置支付密码");
		if (!u.payKey.equals(r.str("payKey")))
			throw new Refused(WRONG_SECRET, "支付密码错误");
		Integer upid = r.optInt("upid");
		UserCoupon uc = upid == null ? null : find(d.userCoupons, c -> c.upid == upid, "优惠券不存在");
		if (uc != null && (uc.uid != u.id || uc.used && !upid.equals(o.upid) || expired(coupon(uc.privilegeId))))
			throw new Refused(WRONG_STATE, "优惠券不可用");
		double cut = uc == null ? 0 : coupon(uc.privilegeId).type == 1 ? Math.min(coupon(uc.privilegeId).money, p.quote.shipFee)
				: coupon(uc.privilegeId).money;
		double coins = r.optDouble("ucookb") == null ? 0 : r.optDouble("ucookb");
		double held = o.ostatus == 40 && o.ucookbUsed != null ? o.ucookbUsed : 0;
		if (coins < 0)
			throw new Refused(BAD_PARAM, "优厨币数量不正确");
		if (coins > u.ucookb + held) {
			if (type == 1)
				return "-1";
			throw new Refused(SHORT, "优厨币余额不足");
		}
		double pay = r2(p.quote.total() - cut - coins + p.quote.shipFee - DEPOSIT);
		if (pay < 0)
			throw new Refused(BAD_PARAM, "应付款不能小于零");
		release(o, u);
		if (uc != null)
			uc.used = true;
		if (coins > 0)
			ucookb(u, 2, coins, "订单" + o.oid + "支付");
		o.agencyId = a;
		o.sid = p.quote.sid;
		o.upid = upid;
		o.privilegeMoney = uc == null ? null : r2(cut);
		o.ucookbUsed = coins;
		o.quotePrice = p.quote.total();
		o.shipFee = p.quote.shipFee;
		o.payable = pay;
		o.payType = type;
		if (type == 1 && pay > 0) {
			o.ostatus = 40;
			return "1";
		}
		deal(o, type == 4 ? 10 : type == 5 ? 41 : 21);
		return type == 1 ? "-2" : "0";
	}

	void deal(Order o, int status) {
		o.ostatus = status;
		push(o, o.agencyId).bstatus = 5;
		message(o.agencyId, "2", "订单成交", "订单" + o.oid + "已成交，请按时送货。", o.oid);
		message(o.uid, "2", "订单已成交", "订单" + o.oid + "已成交，等待商家送货。", o.oid);
	}

	/** An order waiting for its online payment gives back the U-coins and coupon it holds. */
	void release(Order o, User u) {
		if (o.ostatus != 40)
			return;
		if (o.ucookbUsed != null && o.ucookbUsed > 0)
			ucookb(u, 1, o.ucookbUsed, "订单" + o.oid + "退还优厨币");
		if (o.upid != null)
			d.userCoupons.stream().filter(c -> c.upid == o.upid).forEach(c -> c.used = false);
		o.ucookbUsed = o.privilegeMoney = o.payable = o.quotePrice = o.shipFee = null;
		o.upid = o.agencyId = o.sid = o.payType = null;
		o.ostatus = 20;
	}

	/** The order string the Alipay stand-in gets; Alipay reports the payment to notify_url (/payMent/notify). */
	String alipay(String tradeNo, String subject, double amount) {
		String content = "partner=\"2088000000000000\"&seller_id=\"pay@youchu.example\"&out_trade_no=\"" + tradeNo
				+ "\"&subject=\"" + subject + "\"&body=\"" + subject + "\"&total_fee=\"" + String.format("%.2f", amount)
				+ "\"&notify_url=\"" + base + "/payMent/notify\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\""
				+ "&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
		try {
			// The sign here is a URL-safe Base64 SHA-256 digest of the order string with a fixed
			// text appended, sent as sign_type SHA256; Alipay's mobile securitypay order strings
			// are instead signed with the merchant's RSA key and carry sign_type RSA.
			byte[] sign = MessageDigest.getInstance("SHA-256").digest((content + "youchu-shop").getBytes(StandardCharsets.UTF_8));
			return content + "&sign=\"" + Base64.getUrlEncoder().encodeToString(sign) + "\"&sign_type=\"SHA256\"";
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	Object payEncrypt(Req r) {
		Order o = mine(r, me(r), "oid");
		if (o.ostatus != 40)
			throw new Refused(WRONG_STATE, "订单不是待付款状态");
		return alipay("P" + o.oid, "优厨订单" + o.oid, o.payable);
	}

	Object topupEncrypt(Req r) {
		User u = me(r);
		double price = r.needDouble("price");
		if (price <= 0)
			throw new Refused(BAD_PARAM, "充值金额须大于0");
		Topup t = new Topup();
		t.uid = u.id;
		t.price = r2(price);
		String no = "U" + ++seq;
		topups.put(no, t);
		return alipay(no, "优厨币充值", t.price);
	}

	/** Alipay's report of a payment (out_trade_no, total_fee, trade_status): an order is paid, or U-coins topped up. */
	Object payNotify(Req r) {
		String no = r.need("out_trade_no"), status = r.str("trade_status");
		double fee = r.needDouble("total_fee");
		if (status != null && !status.equals("TRADE_SUCCESS") && !status.equals("TRADE_FINISHED"))
			throw new Refused(WRONG_STATE, "交易未成功");
		if (no.startsWith("U") && topups.containsKey(no)) {
			Topup t = topups.get(no);
			if (t.paid || Math.abs(t.price - fee) > 0.005)
				throw new Refused(WRONG_STATE, "充值已完成或金额不符");
			t.paid = true;
			ucookb(user(t.uid), 1, t.price, "充值");
			return "success";
		}
		Order o = order(no.startsWith("P") ? Long.parseLong(no.substring(1)) : -1);
		if (o.ostatus != 40 || Math.abs(o.payable - fee) > 0.005)
			throw new Refused(WRONG_STATE, "订单不是待付款状态或金额不符");
		deal(o, 21);
		return "success";
	}

	Object cancel(Req r) {
		User u = me(r);
		Order o = mine(r, u, "oid");
		String reason = r.need("reason");
		if (o.ostatus != 20 && o.ostatus != 40)
			throw new Refused(WRONG_STATE, "订单当前状态不能取消");
		release(o, u);
		o.ostatus = 30;
		o.cancelReason = reason;
		for (Push p : o.pushes)
			if (p.bstatus == 1 || p.bstatus == 2) {
				p.bstatus = -2;
				message(p.agencyId, "2", "买家取消订单", "订单" + o.oid + "已被买家取消。", o.oid);
			}
		ucookb(u, 1, DEPOSIT, "订单" + o.oid + "取消退还押金");
		return null;
	}

	Object refund(Req r) {
		User u = me(r);
		Order o = mine(r, u, "oid");
		String reason = r.need("refundReason");
		if (o.ostatus != 21 && !RECEIVED.contains(o.ostatus))
			throw new Refused(WRONG_STATE, "订单当前状态不能退款");
		o.ostatus = 25;
		o.refundReason = reason;
		message(o.agencyId, "2", "买家申请退款", "订单" + o.oid + "申请退款：" + reason, o.oid);
		return null;
	}

	/** For tests: the goods of a paid, cash-on-delivery or credit order arrive and the buyer takes them. */
	String deliver(long oid) {
		Order o = order(oid);
		int next = o.ostatus == 21 ? 23 : o.ostatus == 10 ? 12 : o.ostatus == 41 ? 31 : 0;
		if (next == 0)
			throw new Refused(WRONG_STATE, "订单当前状态不能收货");
		o.ostatus = next;
		return Integer.toString(next);
	}

	/** The delivery address and the dealer's store (the session user's, else the order's) for the driving distance. */
	Object distance(Req r) {
		Order o = order(r.needLong("oid"));
		Store s = r.uid != null && storeOf(r.uid) != null ? storeOf(r.uid) : o.sid != null ? store(o.sid) : null;
		if (s == null)
			throw new Refused(NOT_FOUND, "没有店铺");
		return m("newOrderItemModel", m("oid", o.oid, "bmapLat", o.addr.bmapLat, "bmapLng", o.addr.bmapLng),
				"storeModel", storeModel(s));
	}

	/** The platform's shipping fee: 10 yuan up to 3 km, 2 yuan for each further km begun. */
	Object postage(Req r) {
		order(r.needLong("oid"));
		double km = r.needDouble("distance");
		if (km < 0)
			throw new Refused(BAD_PARAM, "距离不正确");
		return Double.toString(km <= 3 ? 10 : 10 + 2 * Math.ceil(km - 3));
	}

	// ---- messages ----
	Object messages(Req r) {
		Integer uid = r.optInt("uid");
		String type = r.need("type");
		return page(newestFirst(d.messages.stream().filter(x -> type.equals(x.type) && (x.uid == null || x.uid.equals(uid)))
				.collect(Collectors.toList())), r.page()).stream()
				.map(x -> m("id", x.id, "type", x.type, "title", x.title, "content", x.content, "formatTime", x.time, "oid", x.oid))
				.collect(Collectors.toList());
	}

	// ---- pages the app opens in web views ----
	static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
				+ esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
	}

	/** The HTML page at this path, or null. */
	String page(String path, Req r) {
		switch (path) {
		case "/item/listImageText": {
			Item i = item(r.needInt("id"));
			StringBuilder b = new StringBuilder("<p>" + esc(i.spec) + " · " + esc(i.cname) + " · ￥" + price(i) + "</p>");
			for (String p : i.pics)
				b.append("<p><img src=\"").append(url(p)).append("\" width=\"100%\"></p>");
			return html(i.name, b.toString());
		}
		case "/item/itemAttribute": {
			Item i = item(r.needInt("itemId"));
			StringBuilder b = new StringBuilder("<table>");
			for (Object o : attributeList(i)) {
				Map<?, ?> a = (Map<?, ?>) o;
				b.append("<tr><th>").append(esc((String) a.get("name"))).append("</th><td>").append(esc((String) a.get("value")))
						.append("</td></tr>");
			}
			return html(i.name + " 商品属性", b + "</table>");
		}
		case "/share": {
			Integer id = r.optInt("id");
			if (id != null) {
				Item i = item(id);
				return html(i.name, "<p><img src=\"" + url(i.pics.get(0)) + "\" width=\"60%\"></p><p>" + esc(i.spec) + " ￥"
						+ price(i) + "，" + i.minumber + "起批</p>");
			}
			StringBuilder b = new StringBuilder("<ul>");
			for (Item i : d.items)
				b.append("<li><a href=\"/share?id=").append(i.id).append("\">").append(esc(i.name)).append("</a> ￥").append(price(i))
						.append("</li>");
			return html("优厨好货", b + "</ul>");
		}
		case "/user/guaranteeClause":
			return html("优厨担保条款", "<p>" + esc(d.guaranteeClause) + "</p>");
		case "/ad": {
			StringBuilder b = new StringBuilder("<p>限时特价：</p><ul>");
			for (Item i : d.items)
				if (i.promotionId != null)
					b.append("<li>").append(esc(i.name)).append(" 原价￥").append(i.price).append(" 现价￥").append(price(i))
							.append("</li>");
			return html("优厨活动", b + "</ul>");
		}
		case "/":
			return html("优厨官方网站", "<p>" + esc(d.site) + "</p><p>覆盖城市：" + esc(String.join("、",
					d.areas.stream().filter(a -> a.letter != null).map(a -> a.name).collect(Collectors.toList()))) + "</p>");
		default:
			return null;
		}
	}
}
