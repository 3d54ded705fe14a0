/*
 * Stand-in for the market server, which can't be had. Answers the app's form POSTs
 * (api/<name>); every reply is computed from MarketState. Called under MarketServer's lock.
 */
package com.hs.kht.server;

import static com.hs.kht.server.MarketState.*;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.IntStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps each api name to a handler in the constructor; call() wraps the form in a Req, looks up the
 * session card from the uuid field for every name outside OPEN, and runs the handler, so those
 * handlers read r.card without checking it. A refusal is thrown as Fail and becomes a {status,
 * msg} reply, any other exception becomes status -99, and a success comes from ok() with status
 * "0". Every handler reads or changes the shared st, and replies format money with fmt and dates
 * with TIME and DAY from MarketState.
 */
final class MarketApi {
    /** A refusal: replied as {"status": status, "msg": msg}. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** One request: its form fields and, once checked, the session card. */
    private static final class Req {
        final Map<String, String> form;
        Card card;

        Req(Map<String, String> form) { this.form = form; }

        String get(String key) { return form.getOrDefault(key, ""); }

        String need(String key) {
            String v = get(key);
            if (v.isEmpty()) throw new Fail(-1, "缺少参数: " + key);
            return v;
        }
    }

    private interface Fn<T> {
        Object apply(T t) throws Exception;
    }

    private record Item(Deal deal, Line line) {
    }

    private static final Set<String> OPEN = Set.of("reqMarketList", "get_bind_card", "devGetVerifyCode", "do_login");
    private static final List<String> PERSONAL = List.of("account", "mobilePhone", "contactName", "certificateNo",
            "mailAddress", "mailIcp", "merchantAbbName", "postCode", "email", "regAmt", "storeName", "bankCode",
            "bankFlag", "bankName");
    private static final List<String> COMPANY = List.of("account", "mobilePhone", "contactName", "certificateNo",
            "mailIcp", "companyName", "bankCode", "bankFlag", "bankName");

    private final Map<String, Fn<Req>> handlers = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final String root;
    MarketState st;

    MarketApi(String root, int port) {
        this.root = root;
        handlers.put("reqMarketList", r -> marketList(r, String.valueOf(port)));
        handlers.put("get_bind_card", this::bindCards);
        handlers.put("devGetVerifyCode", this::verifyCode);
        handlers.put("do_login", this::login);
        handlers.put("getHomeMenu", r -> ok("list", list(st.menu, m -> obj("id", m[0], "name", m[1]))));
        handlers.put("get_info", this::info);
        handlers.put("pay_api/merchant/cardBalance", r -> ok("data", obj("ownBalance", r.card.own.doubleValue(),
                "wayBalance", r.card.way.doubleValue(), "totalBalance", r.card.own.add(r.card.way).doubleValue())));
        handlers.put("reqMainCardList", r -> ok("list", list(mainCards(r.card), c -> obj("main_card", c.code,
                "host_name", c.name, "balance", fmt(c.own.add(c.way)), "isLose", c.state))));
        handlers.put("reqReportLoseCardList", r -> ok("list", list(loseCards(r.card), c -> obj("loseCardNum", c.code,
                "hostName", c.name, "phoneNum", c.phone, "isLose", c.state))));
        handlers.put("devGetAllCodeList", r -> ok("list", list(viceCards(r.card), c -> obj("mcode", c.code,
                "mname", c.name, "mtel", c.phone, "isLose", c.state))));
        handlers.put("changeLoseCardState", this::reportLost);
        handlers.put("devUpdatePhByCode", this::updateVice);
        handlers.put("pay_api/merchant/overalls", r -> ok("data", list(st.heads.stream()
                .filter(h -> h[0].contains(r.get("searchKeys")) || h[1].contains(r.get("searchKeys"))).toList(),
                h -> obj("bankCode", h[0], "bankName", h[1]))));
        handlers.put("pay_api/merchant/branchs", this::branches);
        handlers.put("pay_api/merchant/personal", r -> saveMerchant(r, 1));
        handlers.put("pay_api/merchant/company", r -> saveMerchant(r, 2));
        handlers.put("pay_api/merchant/individual", r -> saveMerchant(r, 3));
        handlers.put("pay_api/merchant/regInfo", this::regInfo);
        handlers.put("pay_api/merchant/signUp", this::signUp);
        handlers.put("getWithDrawalList", this::transfers);
        handlers.put("getOrderState", this::transferState);
        handlers.put("pay_api/trade/list", this::ledgerPage);
        handlers.put("pay_api/pay/unConfirmOrder", r -> ok("data", list(openOrders(r.card), d -> obj("orderId", d.no,
                "serialId", d.serialId, "orderAmount", fmt(d.buyerPayment()), "date", TIME.format(d.time),
                "otherSideName", st.cards.get(d.seller).name))));
        handlers.put("pay_api/pay/submitConfirmStatus", this::confirm);
        handlers.put("devGetDealSummaryInfo", this::summary);
        handlers.put("reqTodayTradeProductList", r -> ok("list", list(todayProducts(r.card).values(),
                p -> obj("productID", p.id(), "productName", p.name()))));
        handlers.put("reqSubmitProductInfo", this::applyCertificate);
        handlers.put("reqSellerCheckReportInfo", this::reports);
        handlers.put("reqQuestionList", r -> ok("list", list(st.faq, q -> obj("questionID", q[0], "questionName", q[1]))));
        handlers.put("reqFeedType", r -> ok("list", list(st.feedTypes, t -> obj("typeCode", t[0], "typeName", t[1]))));
        handlers.put("reqVideoPlayList", r -> ok("list", list(st.videos,
                v -> obj("videoName", v[0], "videoURL", root + v[1]))));
        handlers.put("reqExplainList", this::explain);
        handlers.put("submitFeedBack", this::feedback);
        handlers.put("reqGetSellerInfo", r -> ok("transportNum", r.card.transportNum, "manageArea", r.card.manageArea));
        handlers.put("reqModifySellerInfo", this::sellerInfo);
        handlers.put("reqModifyPassword", this::password);
    }

    /** The reply to api/name, or null for a name the server does not have (404). */
    JSONObject call(String name, Map<String, String> form) {
        Fn<Req> h = handlers.get(name);
        if (h == null) return null;
        try {
            Req r = new Req(form);
            r.card = OPEN.contains(name) ? null : session(r);
            return (JSONObject) h.apply(r);
        } catch (Fail f) {
            return error(String.valueOf(f.status), f.getMessage());
        } catch (Exception e) {
            return error("-99", "服务器内部错误: " + e);
        }
    }

    private Card session(Req r) {
        Card c = st.sessions.get(r.get("uuid"));
        if (c == null || !c.normal()) throw new Fail(-97, "登录信息已过期，请重新登录。");
        return c;
    }

    // ---- helpers ----

    private static JSONObject error(String status, String msg) {
        try {
            return new JSONObject().put("status", status).put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An object from alternating keys and values. */
    private static JSONObject obj(Object... kv) throws JSONException {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    private static JSONObject ok(Object... kv) throws JSONException {
        JSONObject o = new JSONObject().put("status", "0");
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    private static <T> JSONArray list(Iterable<T> items, Fn<T> row) throws Exception {
        JSONArray out = new JSONArray();
        for (T t : items) {
            out.put(row.apply(t));
        }
        return out;
    }

    private static <T> BigDecimal sum(Collection<T> xs, Function<T, BigDecimal> f) {
        return xs.stream().map(f).reduce(ZERO, BigDecimal::add);
    }

    private List<Card> cards(Predicate<Card> p) {
        return st.cards.values().stream().filter(p).toList();
    }

    /** Main cards of the session market held under the session card's phone. */
    private List<Card> mainCards(Card s) {
        return cards(c -> c.market.equals(s.market) && c.master.isEmpty() && c.phone.equals(s.phone));
    }

    private List<Card> viceCards(Card s) {
        return cards(c -> c.market.equals(s.market) && c.master.equals(s.code));
    }

    private List<Card> loseCards(Card s) {
        List<Card> out = new ArrayList<>(mainCards(s));
        out.addAll(viceCards(s));
        return out;
    }

    /** "A|B|" split on "|", empties dropped; none gives -1. */
    private static Set<String> bars(String s) {
        Set<String> out = new LinkedHashSet<>(Arrays.asList(s.split("\\|")));
        out.remove("");
        if (out.isEmpty()) throw new Fail(-1, "缺少参数");
        return out;
    }

    /** yyyy-MM-dd HH:mm:ss or yyyy-MM-dd; a bare date means its start, or with endOfDay the next day's start. */
    private static LocalDateTime time(String s, boolean endOfDay) {
        try {
            return s.length() == 10 ? LocalDate.parse(s, DAY).plusDays(endOfDay ? 1 : 0).atStartOfDay()
                                    : LocalDateTime.parse(s, TIME);
        } catch (DateTimeParseException e) {
            throw new Fail(-1, "日期格式有误: " + s);
        }
    }

    // ---- 1. login and market ----

    private JSONObject marketList(Req r, String port) throws Exception {
        String phone = r.need("aPhone");
        List<String[]> ms = st.markets.stream().filter(m -> !cards(c -> c.market.equals(m[0]) && c.normal()
                && c.phone.equals(phone)).isEmpty()).toList();
        if (ms.isEmpty()) throw new Fail(1, "该手机号未绑定市场");
        return ok("list", list(ms, m -> obj("market_ID", m[0], "market_name", m[1], "market_address", m[3],
                "marketPhone", m[2], "server_host", "127.0.0.1", "server_port", port, "source_url", "",
                "picture_url", "", "showSource", "0", "showDebt", "0")));
    }

    private JSONObject bindCards(Req r) throws Exception {
        String phone = r.need("phone"), market = r.need("mkt_key");
        List<Card> cs = cards(c -> c.market.equals(market) && c.normal() && c.phone.equals(phone));
        Fn<Card> row = c -> obj("code", c.code, "name", c.name);
        return ok("count", cs.size(), "sellers", list(cs.stream().filter(Card::seller).toList(), row),
                "buyers", list(cs.stream().filter(c -> !c.seller()).toList(), row));
    }

    private JSONObject verifyCode(Req r) throws Exception {
        String no = r.need("aUserCode"), type = r.need("aType"), market = r.need("mkt_key");
        if (!type.equals("m") && !type.equals("v")) throw new Fail(-1, "aType");
        Card c = st.card(market, no);
        if (c == null || !c.normal()) throw new Fail(1, "卡号不存在或状态异常");
        Code code = new Code();
        code.code = String.format("%04d", random.nextInt(10000));
        code.until = LocalDateTime.now().plusMinutes(5);
        st.codes.put(market + "/" + no, code);
        System.out.println("[MarketServer] " + (type.equals("m") ? "SMS" : "voice") + " code: market=" + market
                + " card=" + no + " phone=" + c.phone + " code=" + code.code);
        return ok();
    }

    private JSONObject login(Req r) throws Exception {
        String no = r.need("card_number"), market = r.need("mkt_key"), given = r.get("code");
        Card c = st.card(market, no);
        if (c == null) throw new Fail(1, "卡号不存在");
        if (!c.normal()) throw new Fail(1, "0".equals(c.state) ? "此卡已禁用,无法登录" : "此卡已挂失,无法登录");
        String uuid = r.get("uuid");
        if (given.isEmpty()) {
            if (!session(r).phone.equals(c.phone)) throw new Fail(1, "无权切换到此卡");
        } else {
            Code code = st.codes.get(market + "/" + no);
            if (code == null || code.used || !code.code.equals(given) || LocalDateTime.now().isAfter(code.until)) {
                throw new Fail(1, "验证码错误或已过期");
            }
            code.used = true;
            uuid = UUID.randomUUID().toString().replace("-", "");
        }
        st.sessions.put(uuid, c);
        return ok("card_number", c.code, "card_type", c.type, "uuid", uuid);
    }

    // ---- 2. home ----

    private JSONObject info(Req r) throws Exception {
        Card c = r.card;
        Merchant m = c.merchant != null ? c.merchant : new Merchant();
        JSONObject acc = obj("status", c.merchant == null ? "-1" : m.status, "cz_card", m.czCard,
                "abbreviation", m.get("merchantAbbName").isEmpty() ? m.get("companyName") : m.get("merchantAbbName"),
                "account", m.get("account"), "user_name", m.get("contactName"), "bank_name", m.get("bankName"),
                "merchant_id", m.id);
        JSONObject template = new JSONObject();
        for (String k : List.of("email", "mailAddress", "mailIcp", "postCode", "regAmt", "merchantAbbName", "storeName")) {
            template.put(k, c.template == null ? "" : c.template.optString(k, ""));
        }
        return ok("user_info", obj("card_sn", "SN-" + c.code, "user_name", c.name, "id_num", c.idNo, "phone", c.phone,
                        "is_master", c.master.isEmpty() ? "1" : "0",
                        "master_card_code", c.master.isEmpty() ? c.code : c.master),
                "hs_pay_acc", acc, "hs_create_merchant_template", template,
                "hs_pay_notice", list(st.payNotice, q -> obj("q", q[0], "a", q[1])),
                "hs_notice", st.hsNotice, "mkt_notice", st.mktNotice);
    }

    // ---- 3. cards ----

    private JSONObject reportLost(Req r) throws Exception {
        String no = r.need("aOperCardNo");
        if (!r.need("aState").equals("2")) throw new Fail(1, "不支持的卡状态");
        Card target = loseCards(r.card).stream().filter(c -> c.code.equals(no)).findFirst()
                .orElseThrow(() -> new Fail(1, "无权操作此卡"));
        target.state = "2";
        return ok();
    }

    private JSONObject updateVice(Req r) throws Exception {
        String phone = r.need("aPh"), name = r.need("aName");
        Card target = st.card(r.card.market, r.need("aMcode"));
        if (target == null || !target.master.equals(r.card.code) || !target.normal()) throw new Fail(1, "无权操作此卡");
        if (!phone.matches("1\\d{10}")) throw new Fail(1, "手机号格式不正确");
        target.phone = phone;
        target.name = name;
        return ok();
    }

    // ---- 4. settlement bank account ----

    private JSONObject branches(Req r) throws Exception {
        String key = r.get("searchKeys"), head = r.get("overallBankCode");
        List<String[]> found = row(st.heads, head) == null ? List.of() : st.branches.stream()
                .filter(b -> b[0].startsWith(head) && (b[0].contains(key) || b[1].contains(key))).toList();
        return ok("data", list(found, b -> obj("bankCode", b[0], "bankName", b[1], "bankFlag", b[2])));
    }

    private JSONObject saveMerchant(Req r, int type) throws Exception {
        JSONObject fields = new JSONObject();
        for (String k : type == 1 ? PERSONAL : COMPANY) {
            fields.put(k, r.need(k));
        }
        if (row(st.branches, fields.getString("bankCode")) == null) throw new Fail(1, "开户行信息有误");
        Merchant m = r.card.merchant;
        if (r.get("subMerId").isEmpty()) {
            if (m != null) throw new Fail(1, "此卡已有结算账户");
            m = st.newMerchant(r.card);
        } else if (m == null || !m.id.equals(r.get("subMerId"))) {
            throw new Fail(1, "商户不存在");
        }
        m.type = type;
        m.fields = fields;
        m.status = "3";
        return ok();
    }

    private Merchant ownMerchant(Req r) {
        Merchant m = r.card.merchant;
        if (m == null || !m.id.equals(r.need("subMerId"))) throw new Fail(1, "商户不存在");
        return m;
    }

    private JSONObject regInfo(Req r) throws Exception {
        Merchant m = ownMerchant(r);
        JSONObject data = obj("merchantId", m.id, "merchantType", m.type, "abbName", m.get("merchantAbbName"),
                "bankFlag", m.get("bankFlag").matches("\\d+") ? Integer.parseInt(m.get("bankFlag")) : 0);
        for (String k : List.of("contactName", "certificateNo", "account", "bankName", "bankCode", "mobilePhone",
                "companyName", "storeName", "mailIcp", "mailAddress", "postCode", "email", "regAmt")) {
            data.put(k, m.get(k));
        }
        return ok("data", data);
    }

    private JSONObject signUp(Req r) throws Exception {
        Merchant m = ownMerchant(r);
        if (!"3".equals(m.status)) throw new Fail(1, "当前状态无需认证");
        return ok("data", obj("verifyAddress", root + "/verify?subMerId=" + m.id));
    }

    // ---- 5. transfers ----

    private static JSONObject inOut(JSONObject o, String type, BigDecimal total) throws JSONException {
        return o.put("income", fmt(type.equals("1") ? total : ZERO)).put("expend", fmt(type.equals("0") ? total : ZERO));
    }

    private JSONObject transfers(Req r) throws Exception {
        String type = r.need("aType");
        if (!type.matches("[01]")) throw new Fail(-1, "aType");
        LocalDateTime from = time(r.need("aBeginTime"), false), to = time(r.need("aEndTime"), true);
        Map<String, List<Transfer>> days = new TreeMap<>(Comparator.reverseOrder());
        st.transfers.stream().filter(t -> t.card.equals(r.card.code) && t.recharge == type.equals("1")
                        && !t.time.isBefore(from) && t.time.isBefore(to))
                .sorted((a, b) -> b.time.compareTo(a.time))
                .forEach(t -> days.computeIfAbsent(DAY.format(t.time), k -> new ArrayList<>()).add(t));
        BigDecimal all = ZERO;
        JSONArray list = new JSONArray();
        for (Map.Entry<String, List<Transfer>> day : days.entrySet()) {
            BigDecimal total = sum(day.getValue(), t -> t.fail == null ? t.money : ZERO);
            all = all.add(total);
            list.put(inOut(obj("date", day.getKey()), type, total).put("tmpList", list(day.getValue(),
                    t -> obj("order_id", t.id, "date", TIME.format(t.time), "pay_type", t.payType, "money", fmt(t.money),
                            "trade_status", t.fail == null ? "成功" : "失败", "balance", fmt(t.balance)))));
        }
        return inOut(ok("type", type), type, all).put("list", list);
    }

    private JSONObject transferState(Req r) throws Exception {
        String id = r.need("aOrderId"), account = r.card.merchant == null ? "" : r.card.merchant.get("account");
        Transfer t = st.transfers.stream().filter(x -> x.id.equals(id) && x.card.equals(r.card.code)).findFirst()
                .orElseThrow(() -> new Fail(1, "未找到该记录"));
        String kind = t.recharge ? "充值" : "提现";
        return ok("order_id", t.id, "date", TIME.format(t.time), "state_tittle", kind + (t.fail == null ? "成功" : "失败"),
                "state_img", t.fail == null ? "1" : "0",
                "state_desc", t.fail != null ? t.fail : t.recharge ? "资金已转入账户余额" : "资金已转出至银行卡",
                "type", kind, "bank_card", account.length() < 4 ? "" : account.substring(account.length() - 4),
                "money", fmt(t.money), "balance", fmt(t.balance), "red_package", "0.00", "fee", "0.00");
    }

    // ---- 6. ledger and confirmation ----

    private JSONObject ledgerPage(Req r) throws Exception {
        String page = r.need("page");
        if (!page.matches("\\d{1,6}")) throw new Fail(-1, "page");
        List<Ledger> rows = new ArrayList<>(st.ledger.stream().filter(l -> l.card().equals(r.card.code)).toList());
        Collections.reverse(rows);
        rows.sort(Comparator.comparing(Ledger::time).reversed());
        int from = Math.min(Integer.parseInt(page) * 5, rows.size());
        return ok("data", list(rows.subList(from, Math.min(from + 5, rows.size())), l -> obj("serialId", l.serialId(),
                "thridSerialId", l.source(), "tradeDate", TIME.format(l.time()), "tradeType", l.type(),
                "tradeState", l.ok() ? 1 : 2, "amount", l.amount().doubleValue(), "balance", l.balance().doubleValue(),
                "errMsg", l.errMsg())));
    }

    /** Unconfirmed balance deals bought by the card, newest first. */
    private List<Deal> openOrders(Card c) {
        List<Deal> out = new ArrayList<>(st.deals.stream()
                .filter(d -> d.buyer.equals(c.code) && "0".equals(d.debt) && !d.confirmed).toList());
        Collections.reverse(out);
        return out;
    }

    private JSONObject confirm(Req r) throws Exception {
        List<Deal> open = openOrders(r.card), chosen = new ArrayList<>();
        for (String id : bars(r.get("serialIds"))) {
            chosen.add(open.stream().filter(d -> d.serialId.equals(id)).findFirst()
                    .orElseThrow(() -> new Fail(1, "订单状态已变更，请刷新")));
        }
        LocalDateTime now = LocalDateTime.now();
        chosen.forEach(d -> st.confirm(d, now));
        return ok();
    }

    // ---- 7. trade totals ----

    private JSONObject summary(Req r) throws Exception {
        String type = r.get("aQuryType"), rst = r.get("aQuryRstType");
        if (type.equals("2")) return oneDeal(r);
        if (rst.equals("0") && type.matches("[13]")) return products(r, type.equals("3"));
        if (rst.equals("1") && type.equals("1")) return day(r);
        if (rst.equals("1") && type.equals("3")) return month(r);
        throw new Fail(-1, "aQuryType");
    }

    /** Money totals of deals on the card's own side, shared by (a), (b) and (c). */
    private static JSONObject totals(JSONObject o, List<Deal> ds, Card c) throws JSONException {
        return o.put("total_weight", fmt(sum(ds, d -> d.weight))).put("total_money", fmt(sum(ds, d -> d.total)))
                .put("total_fee", fmt(sum(ds, d -> d.ownFee(c))));
    }

    private static String payments(List<Deal> ds, Card c, String debt) {
        return fmt(sum(ds, d -> debt == null || d.debt.equals(debt) ? d.ownPayment(c) : ZERO));
    }

    private JSONObject day(Req r) throws Exception {
        Card c = r.card;
        LocalDate day = time(r.need("aQuryDate"), false).toLocalDate();
        List<Deal> ds = new ArrayList<>(st.ownDeals(c, day.atStartOfDay(), day.plusDays(1).atStartOfDay()));
        if (ds.isEmpty()) throw new Fail(-5, DAY.format(day) + " 无交易数据");
        Collections.reverse(ds);
        JSONArray info = list(ds, d -> obj("deal_no", d.no, "deal_time", TIME.format(d.time), "deal_ucode", d.other(c),
                "deal_uname", st.cards.get(d.other(c)).name, "deal_money", fmt(d.total), "deal_fee", fmt(d.ownFee(c)),
                "deal_payment", fmt(d.ownPayment(c)), "deal_weight", fmt(d.weight), "count", "" + d.lines.size(),
                "pname", d.lines.get(0).product().name(), "price", fmt(d.lines.get(0).price()), "tare", fmt(d.tare),
                "is_debt", d.debt));
        return totals(ok("query_begin", TIME.format(day.atStartOfDay()), "query_end", TIME.format(day.atTime(23, 59, 59)),
                        "deal_num", "" + ds.size()), ds, c)
                .put("total_balance", fmt(c.own)).put("total_daifu", "0.00").put("total_water", "0.00")
                .put("total_debt_pay", payments(ds, c, "1")).put("total_balance_pay", payments(ds, c, "0"))
                .put("total_cash_pay", payments(ds, c, "2")).put("deal_info", info);
    }

    private JSONObject month(Req r) throws Exception {
        LocalDate first = time(r.need("aQuryDate"), false).toLocalDate().withDayOfMonth(1);
        List<Deal> ds = st.ownDeals(r.card, first.atStartOfDay(), first.plusMonths(1).atStartOfDay());
        if (ds.isEmpty()) throw new Fail(-5, "本月无交易数据");
        Map<String, List<Deal>> days = new TreeMap<>(Comparator.reverseOrder());
        ds.forEach(d -> days.computeIfAbsent(DAY.format(d.time), k -> new ArrayList<>()).add(d));
        return ok("month_summary", list(days.entrySet(), e -> totals(obj("date", e.getKey()), e.getValue(), r.card)
                .put("total_payment", payments(e.getValue(), r.card, null))));
    }

    /** Lines summed per product, by product id; with prices, a p_info row per unit price. */
    private static JSONArray productRows(List<Deal> ds, boolean prices) throws Exception {
        Map<Product, List<Item>> byProduct = new TreeMap<>(Comparator.comparing(Product::id));
        ds.forEach(d -> d.lines.forEach(l -> byProduct.computeIfAbsent(l.product(), k -> new ArrayList<>())
                .add(new Item(d, l))));
        return list(byProduct.entrySet(), e -> {
            Product p = e.getKey();
            List<Item> items = e.getValue();
            BigDecimal money = sum(items, i -> i.line().subtotal()), weight = sum(items, i -> i.line().weight());
            int pieces = items.stream().mapToInt(i -> i.line().pieces()).sum();
            BigDecimal qty = p.byPiece() ? BigDecimal.valueOf(pieces) : weight;
            JSONObject row = obj("psn", p.id(), "pname", p.name(), "pstate", "",
                    "t_price", fmt(qty.signum() == 0 ? ZERO : money.divide(qty, 2, RoundingMode.HALF_UP)),
                    "t_weight_type", p.byPiece() ? "4" : "1", "t_weight", fmt(weight), "t_weight_amount", "" + pieces,
                    "t_subtotal", fmt(money));
            if (prices) {
                Map<BigDecimal, List<Item>> at = new TreeMap<>();
                items.forEach(i -> at.computeIfAbsent(i.line().price(), k -> new ArrayList<>()).add(i));
                row.put("p_info", list(at.entrySet(), a -> obj("price", fmt(a.getKey()), "weight", p.byPiece()
                                ? "" + a.getValue().stream().mapToInt(i -> i.line().pieces()).sum()
                                : fmt(sum(a.getValue(), i -> i.line().weight())),
                        "deal_num", "" + a.getValue().stream().map(Item::deal).distinct().count())));
            }
            return row;
        });
    }

    private JSONObject products(Req r, boolean wholeMonth) throws Exception {
        Card c = r.card;
        LocalDate from = time(r.need("aQuryDate"), false).toLocalDate();
        from = wholeMonth ? from.withDayOfMonth(1) : from;
        LocalDate to = wholeMonth ? from.plusMonths(1) : from.plusDays(1);
        List<Deal> ds = st.ownDeals(c, from.atStartOfDay(), to.atStartOfDay());
        if (ds.isEmpty()) throw new Fail(-5, "无交易数据");
        JSONArray rows = productRows(ds, true);
        BigDecimal bSvc = sum(ds, d -> d.buyerSvc), bMng = sum(ds, d -> d.buyerMng);
        BigDecimal sSvc = sum(ds, d -> d.sellerSvc), sMng = sum(ds, d -> d.sellerMng);
        return totals(ok("qury_begin", TIME.format(from.atStartOfDay()), "qury_end",
                        TIME.format(to.minusDays(1).atTime(23, 59, 59)), "product_num", "" + rows.length(),
                        "deal_num", "" + ds.size(), "deal_weight_num", "" + ds.stream().mapToInt(d -> d.lines.size()).sum(),
                        "total_piece_count", "" + ds.stream().mapToInt(d -> d.pieces).sum()), ds, c)
                .put("total_payment", payments(ds, c, null)).put("balance", fmt(c.own))
                .put("total_buyer_svc_fee", fmt(bSvc)).put("total_buyer_mng_fee", fmt(bMng))
                .put("total_seller_svc_fee", fmt(sSvc)).put("total_seller_mng_fee", fmt(sMng))
                .put("total_market_recv", fmt(bSvc.add(bMng).add(sSvc).add(sMng))).put("pool_money", "0.00")
                .put("water_money", "0.00").put("ice_money", "0.00").put("print_fee", "0.00").put("deal_info", rows);
    }

    private JSONObject oneDeal(Req r) throws Exception {
        String no = r.need("aQuryDealNo"), code = r.card.code;
        Deal d = st.deals.stream().filter(x -> x.no.equals(no) && (x.seller.equals(code) || x.buyer.equals(code)))
                .findFirst().orElseThrow(() -> new Fail(1, "未找到该订单"));
        JSONArray products = productRows(List.of(d), false);
        Card buyer = st.cards.get(d.buyer), seller = st.cards.get(d.seller);
        return ok("deal_no", d.no, "deal_time", TIME.format(d.time), "query_time", TIME.format(LocalDateTime.now()),
                "is_debt", d.debt, "qrcode", d.qrcode.isEmpty() ? "" : root + d.qrcode, "total_money", fmt(d.total),
                "total_weight", fmt(d.weight), "total_weight_amount", "" + d.pieces, "product_num", "" + products.length(),
                "buyer_code", buyer.code, "buyer_name", buyer.name, "buyer_fee", fmt(d.buyerFee()),
                "buyer_svc_fee", fmt(d.buyerSvc), "buyer_mng_fee", fmt(d.buyerMng), "buyer_balance", fmt(buyer.own),
                "buyer_payment", fmt(d.buyerPayment()), "seller_code", seller.code, "seller_name", seller.name,
                "seller_fee", fmt(d.sellerFee()), "seller_recive", fmt(d.sellerRecive()),
                "deal_info", list(IntStream.range(0, d.lines.size()).boxed().toList(), i -> {
                    Line l = d.lines.get(i);
                    String wt = l.product().byPiece() ? "4" : "1";
                    return obj("t_no", "" + (i + 1), "pname", l.product().name(), "t_state", "",
                            "t_price", fmt(l.price()), "t_weightgross", fmt(l.gross()), "t_weighttare", fmt(l.tare()),
                            "t_weighttype", wt, "t_weight_type", wt, "t_weight", fmt(l.weight()),
                            "t_weight_amount", "" + l.pieces(), "t_subtotal", fmt(l.subtotal()));
                }),
                "product_info", products);
    }

    // ---- 8. certificates and reports ----

    /** Distinct products of today's deals on the card's own side, first seen first. */
    private Map<String, Product> todayProducts(Card c) {
        LocalDate today = LocalDate.now();
        Map<String, Product> out = new LinkedHashMap<>();
        st.ownDeals(c, today.atStartOfDay(), today.plusDays(1).atStartOfDay())
                .forEach(d -> d.lines.forEach(l -> out.putIfAbsent(l.product().id(), l.product())));
        return out;
    }

    private JSONObject applyCertificate(Req r) throws Exception {
        Set<String> ids = bars(r.get("aProductID"));
        if (!todayProducts(r.card).keySet().containsAll(ids)) throw new Fail(1, "所选产品今日无交易");
        LocalDate today = LocalDate.now();
        st.certificates.add(obj("card", r.card.code, "market", r.card.market, "date", DAY.format(today),
                "time", TIME.format(LocalDateTime.now()), "products", new JSONArray(ids)));
        ids.forEach(id -> st.addReport(r.card.code, today, id));
        return ok();
    }

    private JSONObject reports(Req r) throws Exception {
        String s = r.need("aCheckTime");
        LocalDate day;
        try {
            day = LocalDate.parse(s, s.length() == 8 ? DateTimeFormatter.BASIC_ISO_DATE : DAY);
        } catch (DateTimeParseException e) {
            throw new Fail(-1, "aCheckTime");
        }
        return ok("list", list(st.reports.stream().filter(p -> p.card().equals(r.card.code) && p.date().equals(day))
                .toList(), p -> obj("reportImg", p.name())));
    }

    // ---- 9. feedback ----

    private JSONObject explain(Req r) throws Exception {
        String[] q = row(st.faq, r.need("questionID"));
        if (q == null) throw new Fail(1, "问题不存在");
        return ok("list", new JSONArray().put(obj("question", q[1], "explain", q[2])));
    }

    private JSONObject feedback(Req r) throws Exception {
        String text = r.get("aSuggestions").trim(), type = r.get("aBackType");
        if (text.isEmpty()) throw new Fail(-1, "aSuggestions");
        if (row(st.feedTypes, type) == null) throw new Fail(1, "反馈类型有误");
        st.feedback.add(obj("card", r.card.code, "market", r.card.market, "time", TIME.format(LocalDateTime.now()),
                "type", type, "text", text, "appName", r.get("aAppName"), "appVersion", r.get("aAppVersion"),
                "system", r.get("aSysTem"), "platform", r.get("aPlatform")));
        return ok();
    }

    // ---- 10. seller info, password ----

    private JSONObject sellerInfo(Req r) throws Exception {
        String area = r.need("aManageArea"), plate = r.need("aCarNum");
        r.card.manageArea = area;
        r.card.transportNum = plate;
        return ok();
    }

    private JSONObject password(Req r) throws Exception {
        switch (r.get("modifyType")) {
            case "0" -> {
                String now = r.need("aNewPsw"), old = r.need("aOriginalPsw");
                if (!now.matches("[0-9a-f]{32}") || !old.matches("[0-9a-f]{32}")) throw new Fail(-1, "密码格式有误");
                if (!old.equals(r.card.pwd)) throw new Fail(1, "原密码错误");
                r.card.pwd = now;
            }
            case "1" -> r.card.pwd = md5("123456");
            default -> throw new Fail(-1, "modifyType");
        }
        return ok();
    }
}
