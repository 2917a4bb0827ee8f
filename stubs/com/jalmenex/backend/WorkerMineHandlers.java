/*
 * Part of the backend stand-in (see BackendServer): the worker side's "mine" and shop endpoints.
 * Mine: the worker's history sheet (basic data, self introduction, project experience, skills) and
 * feedback. Shop: goods with their specifications and comments, shipping addresses, orders placed
 * from a product (one order per product) and their states: 0 unpaid, 1 paid (to deliver), 2
 * delivered (to receive), 3 received (to evaluate), 4 evaluated. Paying goes through Alipay, which
 * is not reachable here: an order is paid only on a pay call that reports Alipay's success.
 */
package com.jalmenex.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.jalmenex.backend.BackendServer.fail;
import static com.jalmenex.backend.BackendServer.ok;
import static com.jalmenex.backend.Store.row;
import static com.jalmenex.backend.WorkerHandlers.REFUSED;
import static com.jalmenex.backend.WorkerHandlers.TOKEN_INVALID;
import static com.jalmenex.backend.WorkerHandlers.W;
import static com.jalmenex.backend.WorkerHandlers.dbl;
import static com.jalmenex.backend.WorkerHandlers.num;
import static com.jalmenex.backend.WorkerHandlers.page;
import static com.jalmenex.backend.WorkerHandlers.reply;
import static com.jalmenex.backend.WorkerHandlers.s;
import static com.jalmenex.backend.WorkerHandlers.same;

/**
 * Serves the worker's "mine" and shop requests from the shared in-memory Store, which register
 * takes from the server before it maps each path under the W prefix to a handler. Each handler
 * looks up or changes rows and answers with ok or a fail. Shop handlers first resolve the worker
 * with me, which matches the userid and token headers. The order state moves from 0 to 1 in
 * payCall, from 2 to 3 in confirm, and from 3 to 4 in evaluate; no handler here sets 2. record
 * also copies each not yet synced project membership of the worker into a project experience row
 * once.
 */
public class WorkerMineHandlers implements BackendServer.Part {

    static final String USERS = WorkerHandlers.USERS;
    static final String PROJ_EXP = "worker_proj_experience";
    static final String SKILLS = "worker_skills";
    static final String OPINIONS = "worker_opinions";
    static final String GOODS = "worker_goods";
    static final String CATEGORIES = "worker_goods_categories";
    static final String COMMENTS = "worker_goods_comments";
    static final String ADDRESSES = "worker_addresses";
    static final String ORDERS = "worker_orders";

    private Store store;

    @Override
    public void register(BackendServer server) {
        store = server.store;
        // mine
        server.on(W + "user/record", this::record);
        server.on(W + "user/updateMyData", this::updateMyData);
        server.on(W + "user/addMyProj", r -> saveProject(r, false));
        server.on(W + "user/updateMyProj", r -> saveProject(r, true));
        server.on(W + "user/deleteMyProj", this::deleteProject);
        server.on(W + "user/addMySkill", r -> saveSkill(r, false));
        server.on(W + "user/updateMySkill", r -> saveSkill(r, true));
        server.on(W + "user/deleteMySkill", this::deleteSkill);
        server.on(W + "RealName/opinion/add", this::opinion);
        // shop
        server.on(W + "goods/list", this::goodsList);
        server.on(W + "goods/detail", this::goodsDetail);
        server.on(W + "goods/comment", this::goodsComments);
        server.on(W + "goods/tobuy", this::toBuy);
        server.on(W + "address/list", this::addressList);
        server.on(W + "address/save", this::addressSave);
        server.on(W + "address/delete", this::addressDelete);
        server.on(W + "order/save", this::orderSave);
        server.on(W + "order/list", this::orderList);
        server.on(W + "order/detail", this::orderDetail);
        server.on(W + "order/logistics", this::logistics);
        server.on(W + "order/confirm", this::confirm);
        server.on(W + "order/comment", this::evaluate);
        server.on(W + "order/pay", this::pay);
        server.on(W + "order/payCall", this::payCall);
    }

    /** The signed-in worker (userId and token headers); null when they do not match. */
    Map<String, Object> me(BackendServer.Request r) {
        Map<String, Object> u = store.find(USERS, "id", r.headers.get("userid"));
        return u != null && same(u.get("token"), r.headers.get("token")) ? u : null;
    }

    static Object denied() {
        return fail(REFUSED, TOKEN_INVALID);
    }

    // ---------------------------------------------------------------- mine

    /** The history sheet: basic data, the projects done and the skills. */
    Object record(BackendServer.Request r) {
        Map<String, Object> u = store.find(USERS, "id", r.str("userId"));
        if (u == null) {
            return fail(REFUSED, "用户不存在");
        }
        // The projects that added the worker become project experiences, each once.
        int newProjects = 0;
        for (Map<String, Object> m : store.where(WorkerHandlers.MEMBERS, m -> same(m.get("userId"), u.get("id")) && "0".equals(s(m.get("status"))) && m.get("synced") == null)) {
            Map<String, Object> p = store.find(WorkerHandlers.PROJECTS, "id", m.get("projId"));
            if (p != null) {
                store.insert(PROJ_EXP, row("userId", u.get("id"), "projName", p.get("name"), "projAddress", p.get("address"),
                        "startDate", p.get("startDate"), "endDate", p.get("endDate")));
                newProjects++;
            }
            m.put("synced", "1");
        }
        List<Map<String, Object>> projects = new ArrayList<>();
        for (Map<String, Object> p : store.where(PROJ_EXP, p -> same(p.get("userId"), u.get("id")))) {
            projects.add(row("id", p.get("id"), "projName", p.get("projName"), "projAddress", p.get("projAddress"),
                    "startDate", p.get("startDate"), "endDate", p.get("endDate"), "describe", p.get("describe")));
        }
        List<Map<String, Object>> skills = new ArrayList<>();
        for (Map<String, Object> k : store.where(SKILLS, k -> same(k.get("userId"), u.get("id")))) {
            skills.add(row("id", k.get("id"), "skillName", k.get("skillName"), "skillDescribe", k.get("skillDescribe")));
        }
        return ok(row("name", u.get("name"), "headImg", u.get("headImg"), "sex", u.get("sex"), "dateBirth", u.get("dateBirth"),
                "job", u.get("job"), "workYear", u.get("workYear"), "address", u.get("workAddress"),
                "introduction", u.get("introduction"), "isAuthentication", u.get("isAuthentication"),
                "newProjTotal", String.valueOf(newProjects), "projList", projects, "skillList", skills));
    }

    /** Basic data or the self introduction: the fields sent replace the stored ones. */
    Object updateMyData(BackendServer.Request r) {
        Map<String, Object> u = store.find(USERS, "id", r.str("userId"));
        if (u == null) {
            return fail(REFUSED, "用户不存在");
        }
        String name = r.str("name");
        if (name != null && "1".equals(s(u.get("isAuthentication"))) && !name.equals(u.get("name"))) {
            return fail(REFUSED, "已实名认证，姓名不能修改");
        }
        for (String f : new String[]{"name", "sex", "dateBirth", "job", "workYear", "locationCity", "workAddress", "introduction"}) {
            if (r.str(f) != null) {
                u.put(f, r.str(f));
            }
        }
        return ok(null);
    }

    Object saveProject(BackendServer.Request r, boolean update) {
        String userId = r.str("userId");
        if (store.find(USERS, "id", userId) == null) {
            return fail(REFUSED, "用户不存在");
        }
        String start = r.str("startDate");
        String end = r.str("endDate");
        if (r.str("projName") == null || r.str("projName").isEmpty()) {
            return fail(REFUSED, "请填写项目名称");
        }
        if (start != null && end != null && !start.isEmpty() && !end.isEmpty() && start.compareTo(end) > 0) {
            return fail(REFUSED, "开始时间不能晚于结束时间");
        }
        Map<String, Object> p;
        if (update) {
            p = store.first(PROJ_EXP, x -> same(x.get("id"), r.str("workProjId")) && same(x.get("userId"), userId));
            if (p == null) {
                return fail(REFUSED, "项目经验不存在");
            }
        } else {
            p = store.insert(PROJ_EXP, row("userId", num(userId)));
        }
        for (String f : new String[]{"projName", "projAddress", "startDate", "endDate", "describe"}) {
            p.put(f, r.str(f));
        }
        return ok(null);
    }

    Object deleteProject(BackendServer.Request r) {
        String userId = r.str("userId");
        boolean gone = store.table(PROJ_EXP).removeIf(x -> same(x.get("id"), r.str("workProjId")) && same(x.get("userId"), userId));
        return gone ? ok(null) : fail(REFUSED, "项目经验不存在");
    }

    Object saveSkill(BackendServer.Request r, boolean update) {
        String userId = r.str("userId");
        if (store.find(USERS, "id", userId) == null) {
            return fail(REFUSED, "用户不存在");
        }
        if (r.str("skillName") == null || r.str("skillName").isEmpty()) {
            return fail(REFUSED, "请填写技能名称");
        }
        Map<String, Object> k;
        if (update) {
            k = store.first(SKILLS, x -> same(x.get("id"), r.str("skillId")) && same(x.get("userId"), userId));
            if (k == null) {
                return fail(REFUSED, "技能不存在");
            }
        } else {
            k = store.insert(SKILLS, row("userId", num(userId)));
        }
        k.put("skillName", r.str("skillName"));
        k.put("skillDescribe", r.str("skillDescribe"));
        return ok(null);
    }

    Object deleteSkill(BackendServer.Request r) {
        String userId = r.str("userId");
        boolean gone = store.table(SKILLS).removeIf(x -> same(x.get("id"), r.str("skillId")) && same(x.get("userId"), userId));
        return gone ? ok(null) : fail(REFUSED, "技能不存在");
    }

    /** Feedback with an optional photo (the address of an upload). */
    Object opinion(BackendServer.Request r) {
        String remarks = r.str("remarks");
        if (remarks == null || remarks.trim().isEmpty()) {
            return fail(REFUSED, "请填写反馈内容");
        }
        store.insert(OPINIONS, row("userId", num(r.str("userId")), "remarks", remarks, "remarksImg", r.str("remarksImg"),
                "time", WorkerHandlers.now()));
        return reply(BackendServer.OK, "提交成功", null);
    }

    // ---------------------------------------------------------------- shop

    Map<String, Object> goodsRow(Map<String, Object> g) {
        return row("id", g.get("id"), "goodsName", g.get("goodsName"), "goodsImage", g.get("goodsImage"),
                "price", dbl(g.get("price")), "monthSaleCount", num(g.get("monthSaleCount")));
    }

    Object goodsList(BackendServer.Request r) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> g : store.table(GOODS)) {
            all.add(goodsRow(g));
        }
        return ok(row("total", all.size(), "list", page(all, r.integer("pageNo", 1), r.integer("pageSize", 10))));
    }

    List<Map<String, Object>> categories(Object goodsId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : store.where(CATEGORIES, c -> same(c.get("goodsId"), goodsId))) {
            list.add(row("id", c.get("id"), "category", c.get("category"), "price", dbl(c.get("price")), "stock", num(c.get("stock")),
                    "selected", false));
        }
        return list;
    }

    List<Map<String, Object>> comments(Object goodsId, boolean withImageOnly) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : store.where(COMMENTS, c -> same(c.get("goodsId"), goodsId))) {
            if (withImageOnly && (c.get("commentImage") == null || s(c.get("commentImage")).isEmpty())) {
                continue;
            }
            Map<String, Object> u = store.find(USERS, "id", c.get("userId"));
            list.add(0, row("comment", c.get("comment"), "commentImage", c.get("commentImage"), "commentDate", c.get("commentDate"),
                    "commentUser", u == null ? "" : u.get("name"), "verifyFace", u == null ? null : u.get("verifyFace"),
                    "score", c.get("score")));
        }
        return list;
    }

    Object goodsDetail(BackendServer.Request r) {
        Map<String, Object> g = store.find(GOODS, "id", r.str("goodsId"));
        if (g == null) {
            return fail(REFUSED, "商品不存在");
        }
        Map<String, Object> d = goodsRow(g);
        List<Map<String, Object>> all = comments(g.get("id"), false);
        d.put("freight", dbl(g.get("freight")));
        d.put("content", g.get("content"));
        d.put("goodsParam", g.get("goodsParam") == null ? "" : g.get("goodsParam"));
        d.put("goodsImageList", g.get("goodsImageList") == null ? new ArrayList<>() : g.get("goodsImageList"));
        d.put("categoryList", categories(g.get("id")));
        d.put("commentCount", all.size());
        d.put("commentList", all.size() > 2 ? all.subList(0, 2) : all);
        return ok(d);
    }

    /** A product's comments: all, or only those with pictures (isAll false). */
    Object goodsComments(BackendServer.Request r) {
        String goodsId = r.str("goodsId");
        // CommentActivity sends isAll 0 from its 全部 button and 1 from its 有图 button
        boolean withImageOnly = "1".equals(r.str("isAll")) || "true".equalsIgnoreCase(r.str("isAll"));
        return ok(row("imageCount", comments(goodsId, true).size(), "list", comments(goodsId, withImageOnly)));
    }

    Map<String, Object> defaultAddress(Object userId) {
        Map<String, Object> a = store.first(ADDRESSES, x -> same(x.get("userId"), userId) && "1".equals(s(x.get("isDefault"))));
        return a != null ? a : store.first(ADDRESSES, x -> same(x.get("userId"), userId));
    }

    Map<String, Object> addressRow(Map<String, Object> a) {
        return row("id", a.get("id"), "receiver", a.get("receiver"), "phone", a.get("phone"), "province", a.get("province"),
                "city", a.get("city"), "area", a.get("area"), "street", a.get("street") == null ? "" : a.get("street"),
                "address", a.get("address"), "isDefault", a.get("isDefault"));
    }

    /** The product and specification about to be bought, and the address offered (the default). */
    Object toBuy(BackendServer.Request r) {
        Map<String, Object> me = me(r);
        if (me == null) {
            return denied();
        }
        Map<String, Object> g = store.find(GOODS, "id", r.str("goodsId"));
        Map<String, Object> c = store.first(CATEGORIES, x -> same(x.get("id"), r.str("categoryId")) && g != null && same(x.get("goodsId"), g.get("id")));
        if (g == null || c == null) {
            return fail(REFUSED, "商品规格不存在");
        }
        Map<String, Object> a = defaultAddress(me.get("id"));
        return ok(row("goodsId", g.get("id"), "goodsName", g.get("goodsName"), "goodsImage", g.get("goodsImage"),
                "categoryId", c.get("id"), "category", c.get("category"), "price", dbl(c.get("price")),
                "freight", dbl(g.get("freight")), "stock", num(c.get("stock")), "address", a == null ? null : addressRow(a)));
    }

    Object addressList(BackendServer.Request r) {
        Map<String, Object> me = me(r);
        if (me == null) {
            return denied();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> a : store.where(ADDRESSES, x -> same(x.get("userId"), me.get("id")))) {
            list.add(addressRow(a));
        }
        return ok(list);
    }

    /** Adds (id 0) or edits an address; the worker's first address is the default. */
    Object addressSave(BackendServer.Request r) {
        Map<String, Object> me = me(r);
        if (me == null) {
            return denied();
        }
        String phone = r.str("phone");
        if (r.str("receiver") == null || r.str("receiver").trim().isEmpty() || phone == null || !phone.matches("^1[3-9]\\d{9}$")) {
            return fail(REFUSED, "请填写收货人和正确的手机号");
        }
        Map<String, Object> a;
        int id = r.integer("id", 0);
        if (id > 0) {
            a = store.first(ADDRESSES, x -> same(x.get("id"), id) && same(x.get("userId"), me.get("id")));
            if (a == null) {
                return fail(REFUSED, "地址不存在");
            }
        } else {
            boolean first = store.first(ADDRESSES, x -> same(x.get("userId"), me.get("id"))) == null;
            a = store.insert(ADDRESSES, row("userId", me.get("id"), "isDefault", first ? "1" : "0"));
        }
        for (String f : new String[]{"receiver", "phone", "province", "city", "area", "street", "address"}) {
            a.put(f, r.str(f));
        }
        return ok(s(a.get("id")));
    }

    Object addressDelete(BackendServer.Request r) {
        Map<String, Object> me = me(r);
        if (me == null) {
            return denied();
        }
        Map<String, Object> a = store.first(ADDRESSES, x -> same(x.get("id"), r.str("id")) && same(x.get("userId"), me.get("id")));
        if (a == null) {
            return fail(REFUSED, "地址不存在");
        }
        store.table(ADDRESSES).remove(a);
        if ("1".equals(s(a.get("isDefault")))) {
            Map<String, Object> next = store.first(ADDRESSES, x -> same(x.get("userId"), me.get("id")));
            if (next != null) {
                next.put("isDefault", "1");
            }
        }
        return ok(s(a.get("id")));
    }

    /** Places an order per product at the chosen address; it waits for payment (state 0). */
    Object orderSave(BackendServer.Request r) {
        Map<String, Object> me = me(r);
        if (me == null) {
            return denied();
        }
        Map<String, Object> a = store.first(ADDRESSES, x -> same(x.get("id"), r.str("addressId")) && same(x.get("userId"), me.get("id")));
        if (a == null) {
            return fail(REFUSED, "请选择收货地址");
        }
        if (r.json == null || !r.json.has("goodsList") || !r.json.get("goodsList").isJsonArray()
                || r.json.getAsJsonArray("goodsList").size() == 0) {
            return fail(REFUSED, "请选择商品");
        }
        List<Object> orderNos = new ArrayList<>();
        for (com.google.gson.JsonElement e : r.json.getAsJsonArray("goodsList")) {
            com.google.gson.JsonObject item = e.getAsJsonObject();
            Map<String, Object> g = store.find(GOODS, "id", item.get("goodsId").getAsString());
            Map<String, Object> c = store.find(CATEGORIES, "id", item.get("categoryId").getAsString());
            int count = item.get("count").getAsInt();
            if (g == null || c == null || count <= 0) {
                return fail(REFUSED, "商品规格不存在");
            }
            if (count > num(c.get("stock"))) {
                return fail(REFUSED, "库存不足");
            }
            c.put("stock", num(c.get("stock")) - count);
            String orderNo = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + store.newId();
            double price = dbl(c.get("price"));
            double freight = dbl(g.get("freight"));
            store.insert(ORDERS, row("userId", me.get("id"), "orderNo", orderNo, "orderStatus", "0",
                    "payWay", s(r.str("payWay")), "goodsId", g.get("id"), "goodsName", g.get("goodsName"),
                    "goodsImage", g.get("goodsImage"), "categoryId", c.get("id"), "category", c.get("category"),
                    "count", count, "price", price, "freight", freight, "amount", price * count,
                    "receiver", a.get("receiver"), "phone", a.get("phone"),
                    "address", s(a.get("province")) + s(a.get("city")) + s(a.get("area")) + s(a.get("address")),
                    "isNeedInvoice", r.str("isNeedInvoice"), "remarks", r.str("remarks"),
                    "createDate", System.currentTimeMillis()));
            orderNos.add(orderNo);
        }
        return ok(row("payParam", "out_trade_no=" + String.join(",", (List) orderNos) + "&total_amount=" + r.str("totalAmount")));
    }

    Map<String, Object> order(BackendServer.Request r, Map<String, Object> me) {
        return store.first(ORDERS, x -> same(x.get("id"), r.str("detailId")) && same(x.get("userId"), me.get("id")));
    }

    Map<String, Object> orderRow(Map<String, Object> o) {
        Map<String, Object> v = new LinkedHashMap<>(o);
        v.put("detailId", o.get("id"));
        v.remove("userId");
        return v;
    }

    /** The worker's orders, by state ("" all) and product name, newest first. */
    Object orderList(BackendServer.Request r) {
        Map<String, Object> me = me(r);
        if (me == null) {
            return denied();
        }
        String state = r.str("orderStatus");
        String name = r.str("goodsName");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> o : store.where(ORDERS, x -> same(x.get("userId"), me.get("id")))) {
            if (state != null && !state.isEmpty() && !state.equals(s(o.get("orderStatus")))) {
                continue;
            }
            if (name != null && !name.isEmpty() && !s(o.get("goodsName")).contains(name)) {
                continue;
            }
            list.add(0, orderRow(o));
        }
        return ok(row("total", list.size(), "list", page(list, r.integer("pageNo", 1), r.integer("pageSize", 15))));
    }

    Object orderDetail(BackendServer.Request r) {
        Map<String, Object> me = me(r);
        if (me == null) {
            return denied();
        }
        Map<String, Object> o = order(r, me);
        if (o == null) {
            return fail(REFUSED, "订单不存在");
        }
        Map<String, Object> v = orderRow(o);
        if (o.get("logisticsSteps") != null) {
            v.put("data", BackendServer.GSON.toJson(o.get("logisticsSteps"))); // the latest step heads the details
        }
        return ok(v);
    }

    /** The parcel's route, once delivered (the steps the shop recorded on the order). */
    Object logistics(BackendServer.Request r) {
        Map<String, Object> me = me(r);
        if (me == null) {
            return denied();
        }
        Map<String, Object> o = order(r, me);
        if (o == null) {
            return fail(REFUSED, "订单不存在");
        }
        if (num(o.get("orderStatus")) < 2) {
            return fail(REFUSED, "订单尚未发货");
        }
        Object steps = o.get("logisticsSteps") == null ? new ArrayList<>() : o.get("logisticsSteps");
        return ok(row("goodsImage", o.get("goodsImage"), "logisticsName", o.get("logisticsName"),
                "logisticsNumber", o.get("logisticsNumber"), "isSign", num(o.get("orderStatus")) >= 3 ? "1" : "0",
                "data", BackendServer.GSON.toJson(steps)));
    }

    /** Confirms receipt of a delivered order. */
    Object confirm(BackendServer.Request r) {
        Map<String, Object> me = me(r);
        if (me == null) {
            return denied();
        }
        Map<String, Object> o = order(r, me);
        if (o == null || !"2".equals(s(o.get("orderStatus")))) {
            return fail(REFUSED, "该订单不能确认收货");
        }
        o.put("orderStatus", "3");
        return ok(s(o.get("id")));
    }

    /** Evaluates a received order: the comment joins the product's comments. */
    Object evaluate(BackendServer.Request r) {
        Map<String, Object> me = me(r);
        if (me == null) {
            return denied();
        }
        Map<String, Object> o = order(r, me);
        if (o == null || !"3".equals(s(o.get("orderStatus")))) {
            return fail(REFUSED, "该订单不能评价");
        }
        store.insert(COMMENTS, row("goodsId", o.get("goodsId"), "userId", me.get("id"), "comment", r.str("comment"),
                "commentImage", r.str("commentImage"), "score", r.integer("score", 5), "commentDate", System.currentTimeMillis()));
        o.put("orderStatus", "4");
        return ok(s(o.get("id")));
    }

    /** Alipay's order text for an unpaid order. */
    Object pay(BackendServer.Request r) {
        Map<String, Object> me = me(r);
        if (me == null) {
            return denied();
        }
        Map<String, Object> o = order(r, me);
        if (o == null || !"0".equals(s(o.get("orderStatus")))) {
            return fail(REFUSED, "该订单不能支付");
        }
        return ok(row("payParam", "out_trade_no=" + o.get("orderNo") + "&total_amount=" + (dbl(o.get("amount")) + dbl(o.get("freight")))));
    }

    /**
     * Alipay's answer for a payment: an order whose number it names becomes paid only when the
     * answer reports success (trade_status TRADE_SUCCESS).
     */
    Object payCall(BackendServer.Request r) {
        Map<String, Object> me = me(r);
        if (me == null) {
            return denied();
        }
        String info = r.str("resultInfo");
        if (info == null || !info.contains("TRADE_SUCCESS")) {
            return fail(REFUSED, "支付未完成");
        }
        int paid = 0;
        for (Map<String, Object> o : store.where(ORDERS, x -> same(x.get("userId"), me.get("id")) && "0".equals(s(x.get("orderStatus"))))) {
            if (info.contains(s(o.get("orderNo")))) {
                o.put("orderStatus", "1");
                paid++;
            }
        }
        return paid > 0 ? ok(String.valueOf(paid)) : fail(REFUSED, "订单不存在");
    }
}
