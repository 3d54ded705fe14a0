/*
 * Stand-in for the market server, which can't be had. In-memory state seeded from
 * market-seed.json, with the deal arithmetic and the money flow. Callers hold MarketServer's lock.
 */
package com.hs.kht.server;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds an in-memory market from a JSON seed, holding cards, merchants, products, deals,
 * transfers and a ledger. Each deal sums its lines and applies the four fee rates, rounding to two
 * places half-up. Deals, confirmations and transfers are queued as timed events, sorted by time,
 * and replayed. Replaying a deal with debt "0" charges the buyer at once and parks the seller's
 * net in "way" until confirmation moves it to "own". A failed transfer leaves the balance as it
 * was, and each ledger row records the card's balance after its event. Report names that already
 * exist are skipped, and a new merchant takes the first free SM number.
 */
final class MarketState {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final BigDecimal ZERO = new BigDecimal("0.00");

    static BigDecimal round(BigDecimal v) { return v.setScale(2, RoundingMode.HALF_UP); }

    static String fmt(BigDecimal v) { return round(v).toPlainString(); }

    static String md5(String s) {
        try {
            byte[] h = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, h));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static final class Card {
        String code, market, type, name, idNo, phone, state, master, transportNum = "", manageArea = "", pwd;
        BigDecimal own = ZERO, way = ZERO;
        JSONObject template;
        Merchant merchant;

        boolean normal() { return "1".equals(state); }

        boolean seller() { return "0".equals(type); }
    }

    /** The settlement bank account of a card; fields are the ones last submitted. */
    static final class Merchant {
        String id = "", status, czCard = "";
        int type;
        JSONObject fields = new JSONObject();

        String get(String key) { return fields.optString(key, ""); }
    }

    record Product(String id, String name, boolean byPiece) {
    }

    record Line(Product product, BigDecimal gross, BigDecimal tare, int pieces, BigDecimal price) {
        BigDecimal weight() { return product.byPiece() ? ZERO : gross.subtract(tare); }

        BigDecimal subtotal() {
            return round(price.multiply(product.byPiece() ? BigDecimal.valueOf(pieces) : weight()));
        }
    }

    /** A deal with its arithmetic. */
    static final class Deal {
        String no, market, seller, buyer, debt, serialId, qrcode;
        LocalDateTime time;
        final List<Line> lines = new ArrayList<>();
        boolean confirmed;
        BigDecimal total = ZERO, weight = ZERO, tare = ZERO, buyerSvc, buyerMng, sellerSvc, sellerMng;
        int pieces;

        void price(BigDecimal[] rates) {
            for (Line l : lines) {
                total = total.add(l.subtotal());
                weight = weight.add(l.weight());
                tare = tare.add(l.tare());
                pieces += l.pieces();
            }
            buyerSvc = round(total.multiply(rates[0]));
            buyerMng = round(total.multiply(rates[1]));
            sellerSvc = round(total.multiply(rates[2]));
            sellerMng = round(total.multiply(rates[3]));
        }

        BigDecimal buyerFee() { return buyerSvc.add(buyerMng); }

        BigDecimal buyerPayment() { return total.add(buyerFee()); }

        BigDecimal sellerFee() { return sellerSvc.add(sellerMng); }

        BigDecimal sellerRecive() { return total.subtract(sellerFee()); }

        /** Seller cards see the deals they sold, buyer cards the ones they bought. */
        boolean ownedBy(Card c) { return (c.seller() ? seller : buyer).equals(c.code); }

        BigDecimal ownFee(Card c) { return c.seller() ? sellerFee() : buyerFee(); }

        BigDecimal ownPayment(Card c) { return c.seller() ? sellerRecive() : buyerPayment(); }

        String other(Card c) { return c.seller() ? buyer : seller; }
    }

    static final class Transfer {
        String id, card, payType, fail;
        boolean recharge;
        LocalDateTime time;
        BigDecimal money, balance;
    }

    record Ledger(String card, String serialId, String source, LocalDateTime time, int type, boolean ok,
                  BigDecimal amount, BigDecimal balance, String errMsg) {
    }

    record Report(String card, LocalDate date, String name) {
    }

    static final class Code {
        String code;
        LocalDateTime until;
        boolean used;
    }

    final Map<String, Card> cards = new LinkedHashMap<>();
    final Map<String, Merchant> merchants = new LinkedHashMap<>();
    final Map<String, Product> products = new HashMap<>();
    final List<Deal> deals = new ArrayList<>();
    final List<Transfer> transfers = new ArrayList<>();
    final List<Ledger> ledger = new ArrayList<>();
    final List<Report> reports = new ArrayList<>();
    final List<JSONObject> certificates = new ArrayList<>();
    final List<JSONObject> feedback = new ArrayList<>();
    final Map<String, Card> sessions = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    /** Fee rates as fractions of the deal money: buyer service, buyer management, seller service, seller management. */
    final BigDecimal[] rates = new BigDecimal[4];
    /** Seed tables; markets are rows [id, name, phone, address]. */
    final List<String[]> markets, menu, payNotice, faq, videos, feedTypes, heads, branches, bins;
    final JSONArray mktNotice, hsNotice;
    int versionCode;
    String versionName, updateInfo;

    MarketState(JSONObject seed, LocalDate today) throws JSONException {
        markets = table(seed.getJSONArray("markets"));
        JSONObject r = seed.getJSONObject("rates");
        String[] rateKeys = {"buyerSvc", "buyerMng", "sellerSvc", "sellerMng"};
        for (int i = 0; i < 4; i++) {
            rates[i] = new BigDecimal(r.getString(rateKeys[i]));
        }
        for (String[] a : table(seed.getJSONArray("cards"))) {
            Card c = new Card();
            c.code = a[0];
            c.market = a[1];
            c.type = a[2];
            c.name = a[3];
            c.idNo = a[4];
            c.phone = a[5];
            c.state = a[6];
            c.master = a[7];
            c.pwd = md5(seed.getString("password"));
            c.template = seed.getJSONObject("templates").optJSONObject(c.code);
            JSONArray info = seed.getJSONObject("sellerInfo").optJSONArray(c.code);
            if (info != null) {
                c.transportNum = info.getString(0);
                c.manageArea = info.getString(1);
            }
            cards.put(c.code, c);
        }
        JSONArray ms = seed.getJSONArray("merchants");
        for (int i = 0; i < ms.length(); i++) {
            JSONObject o = ms.getJSONObject(i);
            Merchant m = new Merchant();
            m.id = o.getString("id");
            m.type = o.getInt("type");
            m.status = o.getString("status");
            m.czCard = o.getString("czCard");
            m.fields = o.getJSONObject("fields");
            merchants.put(m.id, m);
            cards.get(o.getString("card")).merchant = m;
        }
        for (String[] p : table(seed.getJSONArray("products"))) {
            products.put(p[1], new Product(p[1], p[2], "4".equals(p[3])));
        }

        // Money events, replayed in time order (a stable sort keeps the seed's order for equal times).
        List<Map.Entry<LocalDateTime, Runnable>> events = new ArrayList<>();
        JSONArray ds = seed.getJSONArray("deals");
        for (int i = 0; i < ds.length(); i++) {
            JSONArray a = ds.getJSONArray(i);
            Deal d = new Deal();
            d.no = a.getString(0);
            d.time = today.plusDays(a.getInt(1)).atTime(LocalTime.parse(a.getString(2)));
            d.seller = a.getString(3);
            d.buyer = a.getString(4);
            d.market = cards.get(d.seller).market;
            d.debt = a.getString(5);
            d.serialId = "S" + d.no.substring(1);
            d.qrcode = a.optString(8, "");
            for (String[] l : table(a.getJSONArray(7))) {
                Product p = products.get(l[0]);
                d.lines.add(p.byPiece()
                        ? new Line(p, ZERO, ZERO, Integer.parseInt(l[1]), new BigDecimal(l[2]))
                        : new Line(p, new BigDecimal(l[1]), new BigDecimal(l[2]), 0, new BigDecimal(l[3])));
            }
            d.price(rates);
            deals.add(d);
            events.add(Map.entry(d.time, () -> applyDeal(d)));
            if ("confirmed".equals(a.getString(6))) {
                LocalDateTime t = d.time.plusHours(seed.getLong("confirmDelayHours"));
                events.add(Map.entry(t, () -> confirm(d, t)));
            }
        }
        for (String[] a : table(seed.getJSONArray("transfers"))) {
            Transfer t = new Transfer();
            t.id = a[0];
            t.card = a[1];
            t.recharge = "recharge".equals(a[2]);
            t.payType = seed.getJSONObject("payType").getString(a[2]);
            t.time = today.plusDays(Integer.parseInt(a[3])).atTime(LocalTime.parse(a[4]));
            t.money = new BigDecimal(a[5]);
            t.fail = a.length > 6 ? a[6] : null;
            transfers.add(t);
            events.add(Map.entry(t.time, () -> applyTransfer(t)));
        }
        events.sort(Map.Entry.comparingByKey());
        events.forEach(e -> e.getValue().run());
        deals.sort((a, b) -> a.time.compareTo(b.time));

        for (String[] a : table(seed.getJSONArray("reports"))) {
            addReport(a[0], today.plusDays(Integer.parseInt(a[1])), a[2]);
        }
        menu = table(seed.getJSONArray("menu"));
        payNotice = table(seed.getJSONArray("payNotice"));
        faq = table(seed.getJSONArray("faq"));
        videos = table(seed.getJSONArray("videos"));
        feedTypes = table(seed.getJSONArray("feedTypes"));
        heads = table(seed.getJSONArray("heads"));
        branches = table(seed.getJSONArray("branches"));
        bins = table(seed.getJSONArray("bins"));
        mktNotice = seed.getJSONArray("mktNotice");
        hsNotice = seed.getJSONArray("hsNotice");
        JSONObject up = seed.getJSONObject("update");
        versionCode = up.getInt("versionCode");
        versionName = up.getString("versionName");
        updateInfo = up.getString("updateInfo");
    }

    /** Rows of a seed table as strings, e.g. [["102", "中国工商银行"], ...]. */
    private static List<String[]> table(JSONArray a) throws JSONException {
        List<String[]> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            JSONArray row = a.getJSONArray(i);
            String[] r = new String[row.length()];
            for (int k = 0; k < r.length; k++) {
                r[k] = row.getString(k);
            }
            out.add(r);
        }
        return out;
    }

    /** The first row of a table whose first column is key, or null. */
    static String[] row(List<String[]> table, String key) {
        return table.stream().filter(r -> r[0].equals(key)).findFirst().orElse(null);
    }

    // ---- money flow ----

    /** Balance deal: the buyer pays at once; the seller's part waits in "way" until the buyer confirms. */
    private void applyDeal(Deal d) {
        if ("0".equals(d.debt)) {
            Card buyer = cards.get(d.buyer), seller = cards.get(d.seller);
            buyer.own = buyer.own.subtract(d.buyerPayment());
            addLedger(buyer, "T" + d.serialId.substring(1), d.no, d.time, 4, true, d.buyerPayment(), "");
            seller.way = seller.way.add(d.sellerRecive());
        }
    }

    void confirm(Deal d, LocalDateTime at) {
        Card seller = cards.get(d.seller);
        seller.way = seller.way.subtract(d.sellerRecive());
        seller.own = seller.own.add(d.sellerRecive());
        d.confirmed = true;
        addLedger(seller, "T" + d.serialId.substring(1), d.no, at, 3, true, d.sellerRecive(), "");
    }

    private void applyTransfer(Transfer t) {
        Card c = cards.get(t.card);
        if (t.fail == null) {
            c.own = t.recharge ? c.own.add(t.money) : c.own.subtract(t.money);
        }
        t.balance = c.own;
        addLedger(c, "T" + t.id, t.id, t.time, t.recharge ? 1 : 2, t.fail == null, t.money,
                  t.fail == null ? "" : t.fail);
    }

    private void addLedger(Card c, String serial, String source, LocalDateTime t, int type, boolean ok,
                           BigDecimal amount, String err) {
        ledger.add(new Ledger(c.code, serial, source, t, type, ok, amount, c.own, err));
    }

    // ---- lookups and changes ----

    Card card(String market, String code) {
        Card c = cards.get(code);
        return c != null && c.market.equals(market) ? c : null;
    }

    /** The card's deals on its own side with from <= time < to, oldest first. */
    List<Deal> ownDeals(Card c, LocalDateTime from, LocalDateTime to) {
        return deals.stream().filter(d -> d.ownedBy(c) && !d.time.isBefore(from) && d.time.isBefore(to)).toList();
    }

    void addReport(String card, LocalDate day, String product) {
        String name = DateTimeFormatter.BASIC_ISO_DATE.format(day) + "_" + card + "_" + product + ".png";
        if (reports.stream().noneMatch(r -> r.name().equals(name))) {
            reports.add(new Report(card, day, name));
        }
    }

    Merchant newMerchant(Card c) {
        int n = merchants.size() + 1;
        while (merchants.containsKey(String.format("SM%04d", n))) {
            n++;
        }
        Merchant m = new Merchant();
        m.id = String.format("SM%04d", n);
        m.czCard = String.format("955880000000%04d", n);
        merchants.put(m.id, m);
        c.merchant = m;
        return m;
    }
}
