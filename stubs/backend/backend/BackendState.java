// Stand-in for the app's backend logic: in-memory state, every action's reply computed from it, and the courier/payment hooks.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

abstract class BackendState {
    private static final Gson GSON = new Gson();
    private static final Map<Integer, String> STATUS = Map.of(10, "待支付", 20, "待接单", 30, "待取件", 40, "配送中", 50, "已完成", 60, "已取消");
    private static final long DAY = 86_400_000L;

    final JsonObject cfg;
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private final Map<String, Member> members = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Captcha> captchas = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Payment> payments = new LinkedHashMap<>();
    private final Map<String, WeightLog> weightLogs = new LinkedHashMap<>();
    private final Map<String, Courier> couriers = new LinkedHashMap<>();
    private final List<Coupon> coupons = new ArrayList<>();
    private final List<Map<String, Object>> ledger = new ArrayList<>();
    private final List<Map<String, Object>> invoices = new ArrayList<>();
    private final List<Map<String, Object>> invites = new ArrayList<>();
    private final List<Map<String, Object>> notes = new ArrayList<>();
    private final Map<String, List<Map<String, Object>>> messages = new HashMap<>();
    private final List<String> failing = new ArrayList<>();
    private int seq = 100000;
    private String lastOrderId, lastPaySn;

    BackendState(JsonObject cfg) {
        this.cfg = cfg;
        files.put(s(version(), "file"), ("placeholder apk " + s(version(), "app_version")).getBytes());
    }

    public abstract String baseUrl();

    // ---- hooks for tests and runs (the SMS gateway, the courier's program, the payment notifications)

    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized String lastOrderId() {
        return lastOrderId;
    }

    public synchronized String lastPaySn() {
        return lastPaySn;
    }

    public synchronized void completePayment(String paySn) {
        tick();
        Payment pay = payments.get(paySn);
        if (pay == null || pay.finished) throw new IllegalStateException("no open payment " + paySn);
        Member m = members.get(pay.member_id);
        switch (pay.type) {
            case "order" -> paid(hookOrder(pay.related_sn, 10), pay.payment_id);
            case "order_update" -> settle(weightLogs.get(pay.related_sn), pay.payment_id);
            default -> {
                m.balance = r2(m.balance + pay.credit);
                ledger(m, 2, pay.credit, "余额充值", pay.pay_sn);
                message(m.member_id, "充值成功", "您已成功充值" + money(pay.fee) + "元，到账" + money(pay.credit) + "元");
            }
        }
        pay.finished = true;
        pay.outer_sn = "T" + pay.pay_sn;
    }

    public synchronized void acceptOrder(String orderId, String courierName, String courierPhone, double latitude, double longitude) {
        Order o = hookOrder(orderId, 20);
        Courier c = couriers.computeIfAbsent(courierPhone, k -> new Courier());
        c.id = c.id == 0 ? couriers.size() : c.id;
        c.name = courierName;
        c.phone = courierPhone;
        c.lat = latitude;
        c.lng = longitude;
        o.courier = c;
        o.status = 30;
        schedule(o, "配送员" + courierName + "已接单，正在前往取件", courierPhone);
        message(o.member_id, "配送员已接单", "您的订单" + o.order_sn + "已由配送员" + courierName + "（" + courierPhone + "）接单");
    }

    public synchronized void pickUpOrder(String orderId, String pickupImageUrl, String cancelPassword) {
        Order o = hookOrder(orderId, 30);
        o.pickup_image = pickupImageUrl;
        o.pickup_password = cancelPassword;
        o.status = 40;
        o.courier.lat = num(o.sender_addr_latitude, "");
        o.courier.lng = num(o.sender_addr_longitude, "");
        schedule(o, "配送员已取件，正在配送", o.courier.phone);
        message(o.member_id, "配送员已取件", "您的订单" + o.order_sn + "已取件，正在配送中。如需取消订单，取消密码为" + cancelPassword);
    }

    public synchronized void deliverOrder(String orderId, boolean needComment) {
        Order o = hookOrder(orderId, 40);
        o.status = 50;
        o.needComment = needComment;
        o.finish_time = time(now());
        for (Receiver r : o.receiver_addr_list) {
            r.is_finished = 1;
            r.finish_time = o.finish_time;
            o.courier.lat = num(r.receiver_addr_latitude, "");
            o.courier.lng = num(r.receiver_addr_longitude, "");
        }
        schedule(o, "订单已送达，感谢您的使用", o.courier.phone);
        message(o.member_id, "订单已送达", "您的订单" + o.order_sn + "已送达" + (needComment ? "，快去评价吧" : ""));
    }

    public synchronized void expireSession(String phone) {
        Objects.requireNonNull(member(phone), phone).sessionExpires = 0;
    }

    public synchronized void disableMember(String phone) {
        Objects.requireNonNull(member(phone), phone).is_enabled = 0;
    }

    public synchronized void publishVersion(String appVersion, String isReload, String description) {
        version().addProperty("app_version", appVersion);
        version().addProperty("is_reload", isReload);
        version().addProperty("description", description);
    }

    public synchronized String pushToken(String phone) {
        return Objects.requireNonNull(member(phone), phone).push_token;
    }

    /** The next call of the action fails as a busy server's does (50000), as a request that can't be served would. */
    public synchronized void failNext(String action) {
        failing.add(action);
    }

    public synchronized String cancelReason(String orderId) {
        return Objects.requireNonNull(orders.get(orderId), orderId).cancel_reason;
    }

    // ---- wire entry points

    synchronized JsonObject call(String action, JsonObject p) {
        JsonObject out;
        try {
            tick();
            if (failing.remove(action)) throw new Fail(50000, "服务器繁忙，请稍后再试");
            out = ok(dispatch(action, p));
        } catch (Fail f) {
            out = error(f.code, f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = error(50000, "服务器繁忙，请稍后再试");
        }
        System.out.println("[backend] " + action + " -> " + out.get("errcode"));
        return out;
    }

    synchronized JsonObject upload(Map<String, String> fields, String name, byte[] file) {
        if (blank(fields.get("auth"))) return error(40100, "上传认证失败");
        if (file == null || file.length == 0) return error(40101, "请选择要上传的文件");
        String stored = "upload-" + (++seq) + (name != null && name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg");
        files.put(stored, file);
        System.out.println("[backend] upload " + fields.get("action") + " -> " + stored);
        return ok(m("image_url", baseUrl() + "files/" + stored));
    }

    static JsonObject error(int code, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("errcode", code);
        out.addProperty("success", code == 10000);
        out.addProperty("message", message);
        out.add("data", JsonNull.INSTANCE);
        return out;
    }

    private static JsonObject ok(Object data) {
        JsonObject out = error(10000, "");
        out.add("data", GSON.toJsonTree(data));
        return out;
    }

    private Object dispatch(String a, JsonObject p) {
        return switch (a) {
            case "open_city.city_list" -> list(cfg.getAsJsonArray("open_cities"));
            case "version.get" -> m("app_version", s(version(), "app_version"), "is_reload", s(version(), "is_reload"),
                    "description", s(version(), "description"), "file", baseUrl() + "files/" + s(version(), "file"));
            case "activity.get_list" -> banners(p);
            case "order.config" -> orderConfig();
            case "increate.get_list" -> list(cfg.getAsJsonArray("increases"));
            case "order.get_weight_money" -> m("weight", s(p, "weight"), "weight_money", money(overflow(num(s(p, "weight"), "请选择重量"))));
            case "stamp.get_list" -> list(cfg.getAsJsonArray("remark_tags"));
            case "member.get_crowd_by_gps" -> crowdsNear(p); // the map home shows couriers before any login
            case "captcha.sms" -> sms(p);
            case "member.quick_login" -> quickLogin(p);
            case "member.login" -> passwordLogin(p);
            case "member.forget_password" -> forgetPassword(p);
            case "member.weixin_login" -> weixinLogin(p);
            case "order.calc_pay_price" -> {
                Member m = loggedIn(p);
                yield priceReply(quote(m, p), m);
            }
            default -> memberAction(a, me(p), p);
        };
    }

    private Object memberAction(String a, Member m, JsonObject p) {
        return switch (a) {
            case "member.get" -> memberInfo(m);
            case "member.edit" -> editMember(m, p);
            case "member.input_invite_code" -> {
                if (m.invited_by != null) throw new Fail(40005, "您已绑定过邀请码");
                bind(m, inviter(need(p, "invite_code", "请输入邀请码"), m));
                yield Map.of();
            }
            case "member.upload_push_token" -> {
                m.push_token = need(p, "push_token", "推送标识为空");
                yield Map.of();
            }
            case "member.get_message_list" -> {
                Map<String, Object> r = page(messages.getOrDefault(m.member_id, List.of()), n(p, "page_no", 1));
                r.put("pages", String.valueOf(r.get("pages")));
                r.put("total", String.valueOf(r.get("total")));
                yield r;
            }
            case "member.clear_message" -> {
                messages.remove(m.member_id);
                yield Map.of();
            }
            case "feedback.add" -> note(m, null, need(p, "content", "请输入您的意见"));
            case "order.complain" -> note(m, order(m, p), need(p, "content", "请输入投诉内容"));
            case "address.get_list" -> addresses(m, p);
            case "order.add_order" -> addOrder(m, p);
            case "coupon.get_best_coupon" -> bestCoupon(m, p);
            case "order.get_list" -> orderList(m, p);
            case "order.get_order", "order.comment_page_info" -> detail(order(m, p));
            case "order.get_schedule" -> m("list", reversed(order(m, p).schedule));
            case "order.get_crowd_position" -> crowdPosition(order(m, p));
            case "order.cancel" -> cancel(m, p);
            case "order.get_cancel_list" -> list(cfg.getAsJsonArray("cancel_reasons"));
            case "order.cancel_order_cause" -> cancelCause(m, p);
            case "order.comment" -> comment(m, p);
            case "order.get_comment_info" -> {
                Order o = order(m, p);
                if (o.comment == null) throw new Fail(40072, "该订单暂无评价");
                yield o.comment;
            }
            case "payment.get_list" -> m("list", cfg.getAsJsonArray("payments"));
            case "order.choice_pay_type" -> choosePayType(m, p);
            case "pay.add" -> addPayment(m, p);
            case "pay.get" -> {
                Payment pay = payments.get(String.valueOf(s(p, "pay_sn")));
                if (pay == null || !pay.member_id.equals(m.member_id)) throw new Fail(40040, "支付记录不存在");
                yield m("is_finish", pay.finished ? "1" : "0", "pay_outer_sn", pay.outer_sn);
            }
            case "order.update_add_weight" -> addWeight(m, p);
            case "order.weight_change_update_pay_type" -> weightPayType(m, p);
            case "order.get_weight_change_list" -> weightChanges(order(m, p));
            case "recharge.recharge_list" -> list(cfg.getAsJsonArray("recharge_options"));
            case "recharge.remainder" -> m("remainder", money(remainder(m)));
            case "invoice.add" -> addInvoice(m, p);
            case "invoice.records" -> {
                List<Map<String, Object>> rows = mine(invoices, m);
                yield m("list", rows, "total", rows.size(), "pages", 1);
            }
            case "balance.get_list" -> balances(m, p);
            case "coupon.get_list" -> couponList(m, p);
            case "coupon.center_bind" -> bindCoupon(m, p);
            case "invite.get_list" -> page(mine(invites, m), n(p, "page", 1));
            default -> throw new Fail(40004, "接口不存在：" + a);
        };
    }

    // ---- members, sessions, codes

    private Member me(JsonObject p) {
        String token = s(p, "member_session"), id = token == null ? null : sessions.get(token);
        Member m = id == null ? null : members.get(id);
        if (m == null || !id.equals(s(p, "member_id"))) throw new Fail(20025, "请先登录");
        if (m.is_enabled != 1) throw new Fail(20030, "无效用户，请联系客服");
        if (!token.equals(m.session)) throw new Fail(20027, "您的账号已在其他设备登录");
        if (m.sessionExpires < now()) throw new Fail(20026, "登录已过期，请重新登录");
        return m;
    }

    private Member loggedIn(JsonObject p) {
        try {
            return me(p);
        } catch (Fail notLoggedIn) {
            return null; // the home screen prices the form before any login
        }
    }

    private Object sms(JsonObject p) {
        String phone = phone(s(p, "phone_number")), key = UUID.randomUUID().toString().replace("-", "");
        String code = String.format("%06d", random.nextInt(1_000_000));
        captchas.put(key, new Captcha(phone, code, now() + 5 * 60_000));
        smsCodes.put(phone, code);
        System.out.println("[backend] SMS" + ("1".equals(s(p, "is_voice_sms")) ? " (voice)" : "") + " to " + phone + ": 您的验证码是" + code + "，5分钟内有效");
        return m("captcha_key", key);
    }

    private void checkCode(JsonObject p, String phone) {
        String key = String.valueOf(s(p, "captcha_key"));
        Captcha c = captchas.get(key);
        if (c == null || !c.phone().equals(phone) || !c.code().equals(s(p, "captcha_content"))) throw new Fail(40002, "验证码错误");
        if (c.expires() < now()) throw new Fail(40002, "验证码已过期，请重新获取");
        captchas.remove(key);
    }

    private Object quickLogin(JsonObject p) {
        String phone = phone(s(p, "member_phone"));
        checkCode(p, phone);
        Member m = member(phone);
        return session(m == null ? newMember(phone) : m, p, m == null);
    }

    private Object passwordLogin(JsonObject p) {
        Member m = member(phone(s(p, "member_phone")));
        if (m == null || m.password == null || !m.password.equals(s(p, "password"))) throw new Fail(40003, "手机号或密码错误");
        return session(m, p, false);
    }

    private Object forgetPassword(JsonObject p) {
        String phone = phone(s(p, "member_phone")), password = need(p, "password", "请输入密码");
        if (password.length() < 6) throw new Fail(40001, "密码至少6位");
        checkCode(p, phone);
        Member m = member(phone);
        if (m == null) throw new Fail(40006, "该手机号尚未注册");
        m.password = password;
        return Map.of();
    }

    private Object weixinLogin(JsonObject p) {
        String phone = phone(s(p, "member_phone")), code = s(p, "invite_code");
        checkCode(p, phone);
        Member m = member(phone), inviter = blank(code) ? null : inviter(code, m);
        boolean fresh = m == null;
        if (fresh) m = newMember(phone);
        m.weixin_uid = s(p, "weixin_uid");
        for (String k : List.of("nickname", "head_image")) {
            if (!blank(s(p, k)) && (fresh || blank(m.profile.get(k)))) m.profile.put(k, s(p, k));
        }
        if (inviter != null && m.invited_by == null) bind(m, inviter);
        return session(m, p, fresh);
    }

    private Object session(Member m, JsonObject p, boolean fresh) {
        if (m.is_enabled != 1) throw new Fail(20030, "无效用户，请联系客服");
        if (!blank(s(p, "push_token"))) m.push_token = s(p, "push_token");
        m.session = UUID.randomUUID().toString().replace("-", "");
        m.sessionExpires = now() + cfg.get("session_days").getAsLong() * DAY;
        sessions.put(m.session, m.member_id);
        return m("member_id", m.member_id, "member_session", m.session, "member_phone", m.member_phone,
                "login_type", fresh ? "2" : "1", "session_expire_time", time(m.sessionExpires));
    }

    private Member member(String phone) {
        return members.values().stream().filter(m -> m.member_phone.equals(phone)).findFirst().orElse(null);
    }

    private Member newMember(String phone) {
        Member m = new Member();
        m.member_id = String.valueOf(10001 + members.size());
        m.member_phone = phone;
        do {
            m.invite_code = "";
            for (int i = 0; i < 6; i++) m.invite_code += "ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32));
        } while (members.values().stream().anyMatch(x -> x.invite_code.equals(m.invite_code)));
        m.profile.putAll(Map.of("nickname", "用户" + phone.substring(7), "head_image", "", "sex", "1", "birthday", "", "job", ""));
        members.put(m.member_id, m);
        return m;
    }

    private Member inviter(String code, Member self) {
        Member inviter = members.values().stream().filter(x -> x.invite_code.equalsIgnoreCase(code.trim())).findFirst()
                .orElseThrow(() -> new Fail(40006, "邀请码不存在"));
        if (inviter == self) throw new Fail(40006, "不能填写自己的邀请码");
        return inviter;
    }

    private void bind(Member m, Member inviter) {
        m.invited_by = inviter.member_id;
        String phone = m.member_phone.substring(0, 3) + "****" + m.member_phone.substring(7);
        invites.add(0, m("member_id", inviter.member_id, "invitees_phone", phone, "invite_time", time(now()), "create_time", time(now())));
    }

    private Object memberInfo(Member m) {
        Map<String, Object> r = m("member_id", m.member_id, "member_phone", m.member_phone, "member_name", "",
                "invite_code", m.invite_code, "invite_total", String.valueOf(mine(invites, m).size()),
                "invoice_total", money(invoiced(m)), "balance", money(m.balance),
                "valid_balance", money(m.balance), "frozen_balance", "0.00", "integral", "0", "is_enabled", m.is_enabled,
                "app_version", s(version(), "app_version"));
        r.putAll(m.profile);
        return r;
    }

    private Object editMember(Member m, JsonObject p) {
        for (String k : List.of("head_image", "birthday", "job", "nickname", "sex")) {
            String v = s(p, k);
            if (v == null) continue;
            if (k.equals("sex") && !v.matches("[12]")) throw new Fail(40001, "性别参数错误");
            if (k.equals("nickname") && v.isBlank()) throw new Fail(40001, "请输入昵称");
            m.profile.put(k, v);
        }
        return Map.of();
    }

    private Object note(Member m, Order o, String content) {
        notes.add(m("member_id", m.member_id, "order_id", o == null ? "" : o.order_id, "content", content, "create_time", time(now())));
        return Map.of();
    }

    // ---- configuration

    private Object banners(JsonObject p) {
        List<Object> rows = new ArrayList<>();
        for (JsonElement e : cfg.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            if (s(b, "type").equals(s(p, "type")) && (blank(s(b, "city_id")) || s(b, "city_id").equals(s(p, "city_id")))) {
                rows.add(m("image", baseUrl() + "files/" + s(b, "image"), "url", s(b, "url"), "is_share", "0"));
            }
        }
        return m("list", rows, "total", rows.size(), "pages", 1);
    }

    private Object orderConfig() {
        JsonObject oc = cfg.getAsJsonObject("order_config");
        JsonArray titles = oc.getAsJsonArray("days"), hours = oc.getAsJsonArray("hours");
        LocalDateTime earliest = LocalDateTime.now().plusMinutes(oc.get("lead_minutes").getAsLong());
        List<Object> days = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            LocalDate day = LocalDate.now().plusDays(i);
            List<Object> slots = new ArrayList<>();
            for (int h = hours.get(0).getAsInt(); h <= hours.get(1).getAsInt(); h++) {
                List<String> minutes = new ArrayList<>();
                for (JsonElement mi : oc.getAsJsonArray("minutes")) {
                    if (day.atTime(h, mi.getAsInt()).isAfter(earliest)) minutes.add(mi.getAsString());
                }
                if (!minutes.isEmpty()) slots.add(m("hour", String.format("%02d", h), "minute", minutes));
            }
            days.add(m("title", titles.get(i).getAsString(), "date", day.toString(), "time_list", slots));
        }
        return m("min_kg", oc.get("min_kg"), "max_kg", oc.get("max_kg"), "item_type_list", oc.get("item_types"),
                "date_list", days, "banner_url", oc.get("banner_url"), "is_now_pickup", oc.get("is_now_pickup"));
    }

    private JsonObject version() {
        return cfg.getAsJsonObject("version");
    }

    // ---- pricing and orders

    private Quote quote(Member m, JsonObject p) {
        JsonObject oc = cfg.getAsJsonObject("order_config"), pr = cfg.getAsJsonObject("price");
        double weight = num(s(p, "weight"), "请选择重量");
        int min = oc.get("min_kg").getAsInt(), max = oc.get("max_kg").getAsInt();
        if (weight < min || weight > max) throw new Fail(40001, "重量需在" + min + "到" + max + "公斤之间");
        double lat = num(s(p, "sender_addr_latitude"), "寄件地址无效"), lng = num(s(p, "sender_addr_longitude"), "寄件地址无效");
        List<Receiver> rs = new ArrayList<>();
        JsonElement list = p.get("receiver_addr_list");
        if (list != null && list.isJsonArray()) for (JsonElement e : list.getAsJsonArray()) rs.add(GSON.fromJson(e, Receiver.class));
        if (rs.isEmpty()) throw new Fail(40001, "请输入收件地址");
        double km = 0;
        for (Receiver r : rs) {
            km += distance(lat, lng, num(r.receiver_addr_latitude, "收件地址无效"), num(r.receiver_addr_longitude, "收件地址无效"));
        }
        km = Math.round(km * 10) / 10.0;
        if (km > pr.get("max_km").getAsDouble()) throw new Fail(40001, "超出配送范围（最远" + pr.get("max_km").getAsString() + "公里）");
        double base = pr.get("base_price").getAsDouble()
                + Math.max(0, Math.ceil(km - pr.get("base_km").getAsDouble())) * pr.get("per_km").getAsDouble();
        long pickup = pickup(p);
        int hour = LocalDateTime.ofInstant(Instant.ofEpochMilli(pickup), ZoneId.systemDefault()).getHour();
        double night = hour >= pr.get("night_from").getAsInt() || hour < pr.get("night_to").getAsInt() ? pr.get("night_price").getAsDouble() : 0;
        double add = blank(s(p, "add_price")) ? 0 : num(s(p, "add_price"), "加价金额错误");
        if (add < 0) throw new Fail(40001, "加价金额错误");
        double over = overflow(weight), multi = (rs.size() - 1) * pr.get("multi_address_price").getAsDouble();
        double amount = r2(base + over + multi + night + add);
        Coupon c = blank(s(p, "coupon_id")) || m == null ? null : usableCoupon(m, s(p, "coupon_id"), amount);
        return new Quote(rs, weight, km, base, over, multi, night, add, amount, c == null ? 0 : Math.min(c.reduce, amount), c, pickup);
    }

    private Object priceReply(Quote q, Member m) {
        List<Object> rows = new ArrayList<>();
        rows.add(m("name", "基础运费（" + q.km() + "公里）", "value", money(q.base())));
        String[] names = {"续重费", "多地址费", "夜间服务费", "加价"};
        double[] values = {q.over(), q.multi(), q.night(), q.add()};
        for (int i = 0; i < names.length; i++) if (values[i] > 0) rows.add(m("name", names[i], "value", money(values[i])));
        if (q.cut() > 0) rows.add(m("name", "优惠券", "value", "-" + money(q.cut())));
        return m("pay_price", money(q.amount() - q.cut()), "order_amount", money(q.amount()), "distance", String.valueOf(q.km()),
                "add_price", fee(q.add()), "night_price", fee(q.night()), "coupon_id", q.coupon() == null ? "" : q.coupon().coupon_id,
                "coupon_sn", q.coupon() == null ? "" : q.coupon().coupon_sn, "coupon_amount", fee(q.cut()),
                "weight_distance_total", money(q.base() + q.over()), "overflow_price", "0", "cross_river_price", "0",
                "multiple_address_price", fee(q.multi()), "balance", money(m == null ? 0 : m.balance), "price_list", rows,
                "receiver_addr_list", q.rs(), "is_show_fee_tag", q.night() > 0 ? 1 : 0);
    }

    private long pickup(JsonObject p) {
        if (!"2".equals(s(p, "take_items_time_type"))) return now();
        long t;
        try {
            t = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(String.valueOf(s(p, "take_items_time"))).getTime();
        } catch (ParseException e) {
            throw new Fail(40001, "请选择取件时间");
        }
        if (t < now() - 60_000) throw new Fail(40001, "预约取件时间已过，请重新选择");
        return t;
    }

    private double overflow(double weight) {
        int min = cfg.getAsJsonObject("order_config").get("min_kg").getAsInt();
        return Math.max(0, Math.ceil(weight - min)) * cfg.getAsJsonObject("price").get("per_kg").getAsDouble();
    }

    private Object addOrder(Member m, JsonObject p) {
        Quote q = quote(m, p);
        JsonObject item = find(cfg.getAsJsonObject("order_config").getAsJsonArray("item_types"), "value", s(p, "items_type"));
        if (item == null) throw new Fail(40001, "请选择物品类型");
        if (blank(s(p, "sender")) || blank(s(p, "sender_phone")) || blank(s(p, "sender_addr"))) throw new Fail(40001, "请完善寄件人信息");
        for (Receiver r : q.rs()) {
            if (blank(r.receiver) || blank(r.receiver_phone) || blank(r.receiver_addr)) throw new Fail(40001, "请完善收件人信息");
        }
        if (s(p, "pay_price") != null && Math.abs(num(s(p, "pay_price"), "支付金额错误") - r2(q.amount() - q.cut())) > 0.005) {
            throw new Fail(40022, "订单价格已变化，请重新确认");
        }
        Order o = new Order();
        o.order_id = String.valueOf(++seq);
        o.order_sn = new SimpleDateFormat("yyyyMMdd").format(new Date(now())) + o.order_id;
        o.member_id = m.member_id;
        o.status = 10;
        o.items_type = s(item, "value");
        o.items_type_title = s(item, "title");
        o.take_items_time_type = "2".equals(s(p, "take_items_time_type")) ? "2" : "1";
        o.take_items_time = time(q.pickup());
        o.remark = Objects.toString(s(p, "remark"), "");
        o.sender = s(p, "sender");
        o.sender_phone = s(p, "sender_phone");
        o.sender_addr = s(p, "sender_addr");
        o.sender_addr_number = Objects.toString(s(p, "sender_addr_number"), "");
        o.sender_addr_latitude = s(p, "sender_addr_latitude");
        o.sender_addr_longitude = s(p, "sender_addr_longitude");
        o.weight = q.weight();
        o.distance = q.km();
        o.order_amount = q.amount();
        o.pay_price = r2(q.amount() - q.cut());
        o.add_price = q.add();
        o.night_price = q.night();
        o.coupon_amount = q.cut();
        o.coupon = q.coupon();
        o.receiver_addr_list = q.rs();
        o.created = now();
        for (int i = 0; i < q.rs().size(); i++) q.rs().get(i).order_multiple_address_id = o.order_id + "-" + (i + 1);
        if (o.coupon != null) o.coupon.used = true;
        orders.put(o.order_id, o);
        lastOrderId = o.order_id;
        schedule(o, "订单已提交，等待支付", "");
        if (o.pay_price == 0) paid(o, 0);
        return m("order_id", o.order_id, "order_sn", o.order_sn, "pay_price", money(o.pay_price), "pay_type", "99",
                "night_price_msg", o.night_price > 0 ? "夜间配送将加收" + money(o.night_price) + "元服务费" : "");
    }

    private Order order(Member m, JsonObject p) {
        Order o = orders.get(String.valueOf(s(p, "order_id")));
        if (o == null || !o.member_id.equals(m.member_id)) throw new Fail(40010, "订单不存在");
        return o;
    }

    private Order hookOrder(String orderId, int status) {
        tick();
        Order o = orders.get(orderId);
        if (o == null) throw new IllegalArgumentException("no order " + orderId);
        if (o.status != status) throw new IllegalStateException("order " + orderId + " is " + STATUS.get(o.status));
        return o;
    }

    private void tick() {
        for (Order o : orders.values()) if (o.status == 10 && residue(o) == 0) cancelOrder(o, "超时未支付");
    }

    private int residue(Order o) {
        long end = o.created + cfg.get("pay_minutes").getAsLong() * 60_000;
        return o.status == 10 ? (int) Math.max(0, (end - now()) / 1000) : 0;
    }

    private int tab(Order o) {
        return o.status == 10 ? 7 : o.status <= 40 ? 10 : o.status == 50 ? 4 : 5;
    }

    private Object orderList(Member m, JsonObject p) {
        String tab = s(p, "order_status_type"), kw = blank(s(p, "keywords")) ? null : s(p, "keywords").trim();
        List<Object> rows = new ArrayList<>();
        for (Order o : reversed(orders.values())) {
            if (!o.member_id.equals(m.member_id) || !(blank(tab) || "99".equals(tab) || tab.equals(String.valueOf(tab(o))))) continue;
            StringBuilder text = new StringBuilder(o.order_id + " " + o.order_sn + " " + o.sender + " " + o.sender_phone + " " + o.sender_addr);
            for (Receiver r : o.receiver_addr_list) text.append(' ').append(r.receiver).append(' ').append(r.receiver_phone).append(' ').append(r.receiver_addr);
            if (kw == null || text.toString().contains(kw)) rows.add(row(o));
        }
        return page(rows, n(p, "page", 1));
    }

    private Map<String, Object> row(Order o) {
        Courier c = o.courier;
        return m("order_id", o.order_id, "order_sn", o.order_sn, "order_status", String.valueOf(o.status), "order_status_title", STATUS.get(o.status),
                "order_amount", money(o.order_amount), "pay_amount", money(o.pay_price), "pay_status", o.status == 10 ? 0 : 1,
                "pay_type", o.pay_type, "pay_type_title", payTitle(o), "submit_order_date", time(o.created), "sender_addr", o.sender_addr,
                "receiver_addr", o.receiver_addr_list.get(0).receiver_addr, "is_multiple_address", o.receiver_addr_list.size() > 1 ? 1 : 0,
                "receiver_addr_list", o.receiver_addr_list, "crowd_id", c == null ? 0 : c.id, "crowd_name", c == null ? "" : c.name,
                "crowd_phone", c == null ? "" : c.phone, "distance", o.distance, "weight", o.weight, "is_show_crowd_num", o.status == 20 ? 1 : 2,
                "is_show_crowd_img", 0, "show_head_image", "", "is_need_cancel", o.status <= 40 ? 1 : 0,
                "is_need_comment", o.needComment && o.comment == null ? 1 : 0, "is_need_pay", o.status == 10 ? 1 : 0,
                "is_comment", o.comment == null ? 0 : 1, "is_can_phone", c == null ? 0 : 1, "status_type", tab(o));
    }

    private Object detail(Order o) {
        Map<String, Object> r = row(o);
        double added = weightLogs.values().stream().filter(w -> w.paid && w.order_id.equals(o.order_id)).mapToDouble(w -> w.price).sum();
        r.putAll(m("items_type_title", o.items_type_title, "weight", fmt(o.weight), "take_items_time_type", o.take_items_time_type,
                "take_items_time", o.take_items_time, "remark", o.remark, "pay_price", money(o.pay_price), "common_pay_price", money(o.order_amount),
                "coupon_use_price", o.coupon_amount > 0 ? money(o.coupon_amount) : "0", "add_price", money(o.add_price),
                "night_price", money(o.night_price), "pay_residue_time", residue(o), "sender", o.sender, "sender_phone", o.sender_phone,
                "sender_addr_number", o.sender_addr_number, "pickup_image", o.pickup_image, "is_commented", o.comment == null ? 0 : 1,
                "is_comment_title", o.comment == null ? "未评价" : "已评价", "is_can_change_weight", o.status >= 20 && o.status <= 40 ? 1 : 0,
                "add_weight_price", money(added), "create_time", time(o.created), "finish_time", o.finish_time));
        List<Object> types = new ArrayList<>();
        for (JsonElement e : cfg.getAsJsonArray("cancel_reasons")) types.add(m("type", s(e.getAsJsonObject(), "remark_type"), "value", s(e.getAsJsonObject(), "title")));
        r.put("remark_type", types);
        return r;
    }

    private String payTitle(Order o) {
        if (o.status == 10 || o.status == 60 && o.pay_type == 0) return "未支付";
        JsonObject pay = find(cfg.getAsJsonArray("payments"), "payment_id", String.valueOf(o.pay_type));
        return pay == null ? "优惠券抵扣" : s(pay, "payment_name");
    }

    private void schedule(Order o, String title, String phone) {
        o.schedule.add(m("title", title, "date", time(now()), "phone", phone));
    }

    private Object crowdPosition(Order o) {
        Courier c = o.courier;
        if (c == null) throw new Fail(40080, "暂无配送员接单");
        return m("latitude", String.valueOf(c.lat), "longitude", String.valueOf(c.lng), "crowd_id", String.valueOf(c.id), "crowd_name", c.name, "crowd_phone", c.phone);
    }

    private Object crowdsNear(JsonObject p) {
        double lat = num(s(p, "latitude"), "定位失败"), lng = num(s(p, "longitude"), "定位失败");
        List<Object> rows = new ArrayList<>();
        for (Courier c : couriers.values()) {
            if (distance(lat, lng, c.lat, c.lng) <= 5) rows.add(m("latitude", String.valueOf(c.lat), "longitude", String.valueOf(c.lng)));
        }
        return m("list", rows);
    }

    private Object addresses(Member m, JsonObject p) {
        boolean senders = !"2".equals(s(p, "type"));
        Map<String, Object> out = new LinkedHashMap<>();
        for (Order o : reversed(orders.values())) {
            if (!o.member_id.equals(m.member_id)) continue;
            if (senders) {
                address(out, o.sender, o.sender_phone, o.sender_addr, o.sender_addr_number, o.sender_addr_latitude, o.sender_addr_longitude);
            } else {
                for (Receiver r : o.receiver_addr_list) {
                    address(out, r.receiver, r.receiver_phone, r.receiver_addr, r.receiver_addr_number, r.receiver_addr_latitude, r.receiver_addr_longitude);
                }
            }
        }
        return m("list", out.values(), "total", out.size());
    }

    private void address(Map<String, Object> out, String name, String phone, String addr, String number, String lat, String lng) {
        out.putIfAbsent(name + "|" + phone + "|" + addr + "|" + number, m("name", name, "phone", phone, "address", addr,
                "addr_number", Objects.toString(number, ""), "latitude", num(lat, ""), "longitude", num(lng, ""), "addreaa_exp", addr));
    }

    private Object cancel(Member m, JsonObject p) {
        Order o = order(m, p);
        if (o.status > 40) throw new Fail(40011, "当前订单状态不能取消");
        if (o.status == 40 && !o.pickup_password.equals(s(p, "cancel_password"))) throw new Fail(40012, "取消密码错误");
        JsonObject reason = find(cfg.getAsJsonArray("cancel_reasons"), "remark_type", s(p, "remark_type"));
        cancelOrder(o, reason == null ? "用户取消" : s(reason, "title"));
        return Map.of();
    }

    private void cancelOrder(Order o, String reason) {
        double refund = o.status == 10 ? 0 : o.pay_price
                + weightLogs.values().stream().filter(w -> w.paid && w.order_id.equals(o.order_id)).mapToDouble(w -> w.price).sum();
        o.status = 60;
        o.cancel_reason = reason;
        if (o.coupon != null) o.coupon.used = false;
        Member m = members.get(o.member_id);
        if (refund > 0) {
            m.balance = r2(m.balance + refund);
            ledger(m, 3, refund, "订单退款", o.order_sn);
        }
        schedule(o, "订单已取消（" + reason + "）", "");
        message(o.member_id, "订单已取消", "您的订单" + o.order_sn + "已取消" + (refund > 0 ? "，" + money(refund) + "元已退回账户余额" : ""));
    }

    private Object cancelCause(Member m, JsonObject p) {
        Order o = order(m, p);
        if (o.status != 60) throw new Fail(40011, "订单尚未取消");
        JsonObject reason = find(cfg.getAsJsonArray("cancel_reasons"), "remark_type", s(p, "remark_type"));
        String remark = s(p, "remark");
        if (blank(remark) && reason == null) throw new Fail(40001, "请选择取消原因");
        o.cancel_reason = blank(remark) ? s(reason, "title") : remark;
        return Map.of();
    }

    private Object comment(Member m, JsonObject p) {
        Order o = order(m, p);
        if (o.comment != null) throw new Fail(40070, "该订单已评价");
        if (o.status != 50 || !o.needComment) throw new Fail(40070, "该订单暂不能评价");
        int speed = n(p, "speed", 0), attitude = n(p, "attitude", 0), quality = n(p, "quality", 0);
        if (Math.min(speed, Math.min(attitude, quality)) < 1 || Math.max(speed, Math.max(attitude, quality)) > 5) {
            throw new Fail(40071, "请为配送速度、服务态度和物品安全打分");
        }
        String content = need(p, "content", "请填写您的评价");
        o.comment = m("comment_id", String.valueOf(++seq), "order_id", o.order_id, "speed", String.valueOf(speed),
                "attitude", String.valueOf(attitude), "quality", String.valueOf(quality),
                "average_score", String.format(Locale.ROOT, "%.1f", (speed + attitude + quality) / 3.0), "content", content);
        return o.comment;
    }

    // ---- payments, weight changes, wallet

    private int payType(String id) {
        JsonObject pay = find(cfg.getAsJsonArray("payments"), "payment_id", id);
        if (pay == null) throw new Fail(40030, "请选择支付方式");
        return Integer.parseInt(id);
    }

    private Object choosePayType(Member m, JsonObject p) {
        Order o = order(m, p);
        if (o.status != 10) throw new Fail(40011, o.status == 60 ? "订单已取消" : "订单已支付");
        int type = payType(s(p, "pay_type"));
        if (type == 254) {
            debit(m, o.pay_price, "订单消费", o.order_sn);
            paid(o, 254);
        }
        return m("order_id", o.order_id, "order_sn", o.order_sn, "is_need_pay", type == 254 ? 0 : 1, "pay_type", String.valueOf(type),
                "pay_price", money(o.pay_price));
    }

    private void paid(Order o, int type) {
        o.pay_type = type;
        o.status = 20;
        schedule(o, "订单已支付，正在为您通知附近的配送员", "");
        message(o.member_id, "订单支付成功", "您的订单" + o.order_sn + "已支付" + money(o.pay_price) + "元，正在为您通知附近的配送员");
    }

    private Object addPayment(Member m, JsonObject p) {
        Payment pay = new Payment();
        pay.payment_id = payType(s(p, "payment_id"));
        if (pay.payment_id == 254) throw new Fail(40030, "余额支付请直接选择余额");
        pay.member_id = m.member_id;
        pay.type = Objects.toString(s(p, "type"), "");
        pay.related_sn = s(p, "related_sn");
        switch (pay.type) {
            case "order" -> {
                Order o = orders.get(String.valueOf(pay.related_sn));
                if (o == null || !o.member_id.equals(m.member_id) || o.status != 10) throw new Fail(40011, "订单已支付或已取消");
                pay.fee = o.pay_price;
            }
            case "order_update" -> {
                WeightLog w = weightLogs.get(String.valueOf(pay.related_sn));
                if (w == null || !w.member_id.equals(m.member_id) || w.paid) throw new Fail(40092, "补重记录不存在或已支付");
                if (orders.get(w.order_id).status > 40) throw new Fail(40090, "当前订单不能补重");
                pay.fee = w.price;
            }
            case "add_fee" -> {
                String id = s(p, "recharge_id");
                JsonObject option = blank(id) ? null : find(cfg.getAsJsonArray("recharge_options"), "recharge_id", id);
                if (!blank(id) && option == null) throw new Fail(40032, "充值套餐不存在");
                pay.fee = option == null ? num(s(p, "total_fee"), "请选择充值金额") : num(s(option, "amount"), "");
                pay.credit = option == null ? pay.fee : num(s(option, "real_amount"), "");
                if (pay.fee <= 0) throw new Fail(40032, "请选择充值金额");
            }
            default -> throw new Fail(40001, "支付类型错误");
        }
        pay.pay_sn = "P" + new SimpleDateFormat("yyyyMMdd").format(new Date(now())) + (++seq);
        payments.put(pay.pay_sn, pay);
        lastPaySn = pay.pay_sn;
        Object request = pay.payment_id == 2
                ? "out_trade_no=" + pay.pay_sn + "&total_amount=" + money(pay.fee) + "&subject=跑腿服务&product_code=QUICK_MSECURITY_PAY"
                : m("appid", "", "partnerid", "", "prepayid", "wx" + pay.pay_sn, "noncestr", UUID.randomUUID().toString().substring(0, 8),
                "timestamp", String.valueOf(now() / 1000), "packagevalue", "Sign=WXPay", "sign", "", "extData", pay.pay_sn);
        return m("pay_sn", pay.pay_sn, "request", request);
    }

    private Object addWeight(Member m, JsonObject p) {
        Order o = order(m, p);
        if (o.status < 20 || o.status > 40) throw new Fail(40090, "当前订单不能补重");
        int add = n(p, "add_weight", 0), max = cfg.getAsJsonObject("order_config").get("max_kg").getAsInt();
        if (add < 1) throw new Fail(40001, "请选择添加的重量");
        if (o.weight + add > max) throw new Fail(40091, "补重后超过最大重量" + max + "公斤");
        WeightLog w = new WeightLog();
        w.id = String.valueOf(++seq);
        w.order_id = o.order_id;
        w.member_id = m.member_id;
        w.add_weight = add;
        w.price = r2(overflow(o.weight + add) - overflow(o.weight));
        w.time = time(now());
        weightLogs.put(w.id, w);
        if (w.price == 0) settle(w, 0);
        return m("is_need_pay", w.price == 0 ? 2 : 1, "order_member_change_log_id", w.id, "add_weight_price", money(w.price),
                "order_id", o.order_id, "order_sn", o.order_sn);
    }

    private Object weightPayType(Member m, JsonObject p) {
        WeightLog w = weightLogs.get(String.valueOf(s(p, "order_member_change_log_id")));
        if (w == null || !w.member_id.equals(m.member_id)) throw new Fail(40010, "补重记录不存在");
        if (w.paid) throw new Fail(40092, "该补重已支付");
        Order o = orders.get(w.order_id);
        if (o.status < 20 || o.status > 40) throw new Fail(40090, "当前订单不能补重");
        int type = payType(s(p, "pay_type"));
        if (type == 254) {
            debit(m, w.price, "订单补重", o.order_sn);
            settle(w, 254);
        }
        return m("order_id", o.order_id, "order_sn", o.order_sn, "add_weight_price", money(w.price),
                "order_member_change_log_id", w.id, "is_need_pay", type == 254 ? "0" : "1");
    }

    private void settle(WeightLog w, int type) {
        if (w == null || w.paid) throw new IllegalStateException("weight change already settled");
        w.paid = true;
        w.pay_type = type;
        Order o = orders.get(w.order_id);
        o.weight += w.add_weight;
        schedule(o, "补重" + w.add_weight + "公斤" + (w.price > 0 ? "，已支付" + money(w.price) + "元" : ""), "");
    }

    private Object weightChanges(Order o) {
        List<Object> items = new ArrayList<>();
        for (WeightLog w : weightLogs.values()) {
            if (!w.order_id.equals(o.order_id)) continue;
            JsonObject pay = find(cfg.getAsJsonArray("payments"), "payment_id", String.valueOf(w.pay_type));
            items.add(m("time", w.time, "price", money(w.price), "weight", w.add_weight + "公斤",
                    "payType", !w.paid ? "未支付" : pay == null ? "无需支付" : s(pay, "payment_name")));
        }
        return m("items", items);
    }

    private void debit(Member m, double amount, String title, String sn) {
        if (m.balance + 0.005 < amount) throw new Fail(40031, "余额不足，请充值或选择其他支付方式");
        m.balance = r2(m.balance - amount);
        ledger(m, 1, amount, title, sn);
    }

    private void ledger(Member m, int type, double amount, String title, String sn) {
        ledger.add(0, m("balance_id", String.valueOf(ledger.size() + 1), "member_id", m.member_id, "balance_type", String.valueOf(type),
                "amount", (type == 1 ? "-" : "+") + money(amount), "balance_type_title", title, "related_sn", sn, "show_time", time(now()),
                "create_time", time(now()), "balance", money(m.balance), "status", "1", "status_title", "已完成"));
    }

    private Object balances(Member m, JsonObject p) {
        String type = s(p, "logic_type");
        List<Map<String, Object>> rows = new ArrayList<>();
        double spent = 0;
        for (Map<String, Object> r : mine(ledger, m)) {
            if ("1".equals(r.get("balance_type"))) spent -= Double.parseDouble((String) r.get("amount"));
            if (blank(type) || "0".equals(type) || type.equals(r.get("balance_type"))) rows.add(r);
        }
        Map<String, Object> r = page(rows, n(p, "page", 1));
        r.put("spend_amount", money(spent));
        return r;
    }

    private double recharged(Member m) {
        return payments.values().stream().filter(x -> x.finished && x.type.equals("add_fee") && x.member_id.equals(m.member_id)).mapToDouble(x -> x.fee).sum();
    }

    private double invoiced(Member m) {
        return mine(invoices, m).stream().mapToDouble(x -> Double.parseDouble((String) x.get("invoice_price"))).sum();
    }

    private double remainder(Member m) {
        return r2(recharged(m) - invoiced(m));
    }

    private Object addInvoice(Member m, JsonObject p) {
        String title = need(p, "invoice_title", "请输入发票抬头"), code = s(p, "invoice_code");
        if (!"个人".equals(title) && blank(code)) throw new Fail(40001, "请输入纳税人识别号");
        String address = need(p, "consignee_address", "请输入收件地址"), addressee = need(p, "addressee", "请输入收件人姓名");
        String phone = need(p, "addressee_phone", "请输入收件人电话");
        double rest = remainder(m), amount = blank(s(p, "invoice_price")) ? rest : num(s(p, "invoice_price"), "开票金额错误");
        if (rest <= 0) throw new Fail(40061, "暂无可开票金额");
        if (amount <= 0 || amount > rest + 0.005) throw new Fail(40062, "开票金额超出可开票金额");
        invoices.add(0, m("member_id", m.member_id, "invoice_sn", "I" + (++seq), "invoice_title", title, "invoice_code", Objects.toString(code, ""),
                "invoice_price", money(amount), "invoice_addr", address, "addressee", addressee, "addressee_phone", phone,
                "consignee_address", address, "mailing_title", amount > 300 ? "快递" : "快递(到付)", "mailing_content", "开票申请已受理，待寄出",
                "create_time", time(now())));
        return Map.of();
    }

    // ---- coupons

    private Object bindCoupon(Member m, JsonObject p) {
        String code = need(p, "coupon_sn", "请输入兑换码").toUpperCase(Locale.ROOT);
        JsonObject t = find(cfg.getAsJsonArray("coupon_codes"), "code", code);
        if (t == null) throw new Fail(40051, "兑换码无效");
        if (coupons.stream().anyMatch(c -> c.member_id.equals(m.member_id) && c.code.equals(code))) throw new Fail(40052, "该兑换码已兑换过");
        Coupon c = new Coupon();
        c.coupon_id = String.valueOf(++seq);
        c.coupon_sn = "Q" + c.coupon_id;
        c.member_id = m.member_id;
        c.code = code;
        c.title = s(t, "promotion_title");
        c.reduce = t.get("reduce_amount").getAsDouble();
        c.threshold = t.get("max_amount").getAsDouble();
        c.start = now();
        c.end = now() + t.get("valid_days").getAsLong() * DAY;
        coupons.add(c);
        return couponRow(c, true);
    }

    private Coupon usableCoupon(Member m, String id, double amount) {
        Coupon c = coupons.stream().filter(x -> x.coupon_id.equals(id) && x.member_id.equals(m.member_id)).findFirst()
                .orElseThrow(() -> new Fail(40053, "优惠券不存在"));
        if (c.used) throw new Fail(40053, "该优惠券已使用");
        if (c.end < now()) throw new Fail(40053, "该优惠券已过期");
        if (amount < c.threshold) throw new Fail(40053, "订单满" + fmt(c.threshold) + "元才能使用该优惠券");
        return c;
    }

    private Object couponList(Member m, JsonObject p) {
        boolean forOrder = "order".equals(s(p, "logic_type"));
        double total = blank(s(p, "order_total")) ? 0 : num(s(p, "order_total"), "订单金额错误");
        List<Object> rows = new ArrayList<>();
        for (Coupon c : reversed(coupons)) {
            boolean usable = !c.used && c.end >= now();
            if (!c.member_id.equals(m.member_id) || forOrder && !usable) continue;
            rows.add(couponRow(c, forOrder ? total >= c.threshold : usable));
        }
        return page(rows, n(p, "page", 1));
    }

    private Object bestCoupon(Member m, JsonObject p) {
        double total = num(s(p, "order_total"), "订单金额错误");
        Coupon best = null;
        for (Coupon c : coupons) {
            if (c.member_id.equals(m.member_id) && !c.used && c.end >= now() && c.threshold <= total
                    && (best == null || c.reduce > best.reduce)) best = c;
        }
        if (best == null) return m("is_have_coupon", 0, "balance", m.balance);
        Map<String, Object> r = couponRow(best, true);
        r.putAll(m("is_have_coupon", 1, "coupon_amount", Math.min(best.reduce, total), "balance", m.balance));
        return r;
    }

    private Map<String, Object> couponRow(Coupon c, boolean allowed) {
        boolean expired = c.end < now();
        String state = c.used ? "已使用" : expired ? "已过期" : "未使用";
        return m("coupon_id", c.coupon_id, "coupon_sn", c.coupon_sn, "member_id", c.member_id, "promotion_title", c.title,
                "reduce_amount", money(c.reduce), "max_amount", money(c.threshold), "amount_title", c.threshold > 0 ? "满" + fmt(c.threshold) + "元可用" : "无门槛",
                "start_time", time(c.start), "end_time", time(c.end), "start_time_date", time(c.start).substring(0, 10),
                "end_time_date", time(c.end).substring(0, 10), "valid_days", String.valueOf(Math.max(0, (c.end - now() + DAY - 1) / DAY)),
                "status", c.used ? "2" : expired ? "3" : "1", "status_title", state, "is_expires", expired ? "1" : "0",
                "is_allow_use", allowed ? 1 : 2);
    }

    // ---- messages

    private void message(String memberId, String title, String content) {
        messages.computeIfAbsent(memberId, k -> new ArrayList<>()).add(0, m("title", title, "content", content, "create_time", time(now())));
    }

    // ---- helpers

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private static Map<String, Object> list(JsonArray rows) {
        return m("list", rows, "total", rows.size(), "pages", 1);
    }

    private static Map<String, Object> page(List<?> all, int page) {
        int from = Math.min(all.size(), (Math.max(page, 1) - 1) * 10);
        return m("list", all.subList(from, Math.min(all.size(), from + 10)), "total", all.size(), "pages", (all.size() + 9) / 10);
    }

    private static List<Map<String, Object>> mine(List<Map<String, Object>> rows, Member m) {
        return rows.stream().filter(r -> m.member_id.equals(r.get("member_id"))).toList();
    }

    private static <T> List<T> reversed(Collection<T> items) {
        List<T> list = new ArrayList<>(items);
        Collections.reverse(list);
        return list;
    }

    private static JsonObject find(JsonArray rows, String key, String value) {
        for (JsonElement e : rows) if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        return null;
    }

    private static String s(JsonObject p, String key) {
        JsonElement e = p.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String need(JsonObject p, String key, String message) {
        if (blank(s(p, key))) throw new Fail(40001, message);
        return s(p, key).trim();
    }

    private static int n(JsonObject p, String key, int fallback) {
        try {
            return (int) Double.parseDouble(s(p, key));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static double num(String value, String message) {
        try {
            double d = Double.parseDouble(value.trim());
            if (Double.isFinite(d)) return d;
        } catch (RuntimeException ignored) {
            // reported below
        }
        throw new Fail(40001, message);
    }

    private static String phone(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) throw new Fail(40001, "请输入正确的手机号码");
        return phone;
    }

    private static boolean blank(String s) {
        return s == null || s.isBlank();
    }

    private static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    /** A surcharge: "0" when there is none, which the app's price list leaves out. */
    private static String fee(double v) {
        return v == 0 ? "0" : money(v);
    }

    private static String fmt(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 12742 * Math.asin(Math.sqrt(a));
    }

    // ---- state records

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    record Captcha(String phone, String code, long expires) {
    }

    record Quote(List<Receiver> rs, double weight, double km, double base, double over, double multi, double night, double add,
                 double amount, double cut, Coupon coupon, long pickup) {
    }

    static final class Member {
        String member_id, member_phone, password, invite_code, invited_by, push_token, weixin_uid, session;
        long sessionExpires;
        int is_enabled = 1;
        double balance;
        final Map<String, String> profile = new LinkedHashMap<>();
    }

    static final class Receiver {
        String receiver, receiver_phone, receiver_addr, receiver_addr_number, receiver_addr_latitude, receiver_addr_longitude;
        String order_multiple_address_id, finish_time = "", receive_password = "";
        int is_finished;
    }

    static final class Order {
        String order_id, order_sn, member_id, items_type, items_type_title, take_items_time_type, take_items_time, remark,
                sender, sender_phone, sender_addr, sender_addr_number, sender_addr_latitude, sender_addr_longitude,
                pickup_image = "", pickup_password = "", cancel_reason = "", finish_time = "";
        double weight, distance, order_amount, pay_price, add_price, night_price, coupon_amount;
        int status, pay_type;
        long created;
        boolean needComment;
        List<Receiver> receiver_addr_list;
        final List<Map<String, Object>> schedule = new ArrayList<>();
        Coupon coupon;
        Courier courier;
        Map<String, Object> comment;
    }

    static final class Payment {
        String pay_sn, member_id, type, related_sn, outer_sn = "";
        int payment_id;
        double fee, credit;
        boolean finished;
    }

    static final class WeightLog {
        String id, order_id, member_id, time;
        int add_weight, pay_type;
        double price;
        boolean paid;
    }

    static final class Coupon {
        String coupon_id, coupon_sn, member_id, code, title;
        double reduce, threshold;
        long start, end;
        boolean used;
    }

    static final class Courier {
        int id;
        String name, phone;
        double lat, lng;
    }
}
