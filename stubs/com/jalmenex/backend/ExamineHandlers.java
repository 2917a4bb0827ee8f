/*
 * Part of the backend stand-in (see BackendServer): the approvals part's endpoints. Approval flows
 * (purchase requests and orders: launch, lists per role, detail, comments, decisions), materials
 * (classifications, suppliers, stock in and out, stock and its search) and visas. Everything is
 * kept in the shared Store; the signed-in user is the "uid" header and the project the "pid" header.
 */
package com.jalmenex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import static com.jalmenex.backend.BackendServer.fail;
import static com.jalmenex.backend.BackendServer.ok;
import static com.jalmenex.backend.Store.row;

public class ExamineHandlers implements BackendServer.Part {

    /** Refusal code for a request the data does not allow (any code but OK is a failure to the app). */
    static final String REFUSED = "100001";

    static final String FLOWS = "examine_flows";
    static final String COMMENTS = "examine_comments";
    static final String CLASSIFY = "bm_classify";
    static final String MATERIALS = "bm_materials";
    static final String SUPPLIERS = "bm_suppliers";
    static final String BOUNDS = "bm_bounds";
    static final String VISAS = "visas";
    static final String VISA_QUOTES = "visa_quotes";
    static final String VISA_DATA = "visa_data";
    static final String VISA_CUSTOM = "visa_custom_data";

    /** The top-level material classifications every project starts with. */
    static final String[] TOP_CLASSIFY = {"主材料", "辅材料", "周转材料", "其他"};

    private Store store;

    @Override
    public void register(BackendServer server) {
        store = server.store;
        // approval flows
        server.on("/proj/flow/purchase/save", r -> launch(r, "1"));
        server.on("/proj/flow/order/save", r -> launch(r, "2"));
        server.on("/proj/flow/list", this::flowList);
        server.on("/proj/flow/purchase/get", this::flowDetail);
        server.on("/proj/flow/order/get", this::flowDetail);
        server.on("/proj/flow/comment/save", this::addComment);
        server.on("/proj/flow/comment/list", this::commentList);
        server.on("/proj/flow/handle", this::handle);
        server.on("/proj/flow/print", this::print);
        // materials
        server.on("/proj/bm/supplier/list", this::supplierList);
        server.on("/proj/bm/supplier/add", this::supplierSave);
        server.on("/proj/bm/classify/list", this::classifyList);
        server.on("/proj/bm/classify/add", this::classifyAdd);
        server.on("/proj/bm/classify/stock", this::classifyStock);
        server.on("/proj/bm/material/list", this::materialList);
        server.on("/proj/bm/inbound/add", r -> bound(r, 1));
        server.on("/proj/bm/outbound/add", r -> bound(r, 2));
        server.on("/proj/bm/inbound/list", r -> boundList(r, 1));
        server.on("/proj/bm/outbound/list", r -> boundList(r, 2));
        server.on("/proj/bm/inbound/detail", r -> boundDetail(r, 1));
        server.on("/proj/bm/outbound/detail", r -> boundDetail(r, 2));
        server.on("/proj/bm/stock/list", this::stockList);
        server.on("/proj/bm/stock/detail", this::stockDetail);
        server.on("/proj/bm/material/search", this::stockSearch);
        // visas
        server.on("/visa/findProjNameAndGetCode", this::visaCode);
        server.on("/visa/saveOrUpdateVisa", this::visaSave);
        server.on("/visa/findVisaDtlById", this::visaDetail);
        server.on("/visa/findPageVisaList", this::visaList);
        server.on("/visa/findVisaQuoteList", this::visaTotals);
        server.on("/visa/saveCustomVisaData", this::customDataSave);
        server.on("/visa/findCustomVisDataByProjId", this::customDataList);
    }

    // ------------------------------------------------------------------ shared helpers

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    static String project(BackendServer.Request r) {
        String p = r.str("projId");
        if (p == null || p.isEmpty() || "0".equals(p)) {
            p = r.headers.get("pid");
        }
        return p == null ? "" : p;
    }

    /** A user's row in the users table (kept by the account part), or null. */
    Map<String, Object> user(String uid) {
        return uid == null ? null : store.find("users", "id", uid);
    }

    String userName(String uid) {
        Map<String, Object> u = user(uid);
        if (u != null) {
            for (String k : new String[]{"name", "userName", "realName", "nickName", "mobile"}) {
                Object v = u.get(k);
                if (v != null && !String.valueOf(v).isEmpty()) {
                    return String.valueOf(v);
                }
            }
        }
        return uid == null ? "" : "用户" + uid;
    }

    String headImg(String uid) {
        Map<String, Object> u = user(uid);
        Object v = u == null ? null : u.get("headImg");
        return v == null ? "" : String.valueOf(v);
    }

    static String text(Object v) {
        return v == null ? "" : String.valueOf(v);
    }

    static BigDecimal number(Object v) {
        try {
            return v == null || text(v).trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(text(v).trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** One page of rows: {"count": all, "list": page} (pages count from 1). */
    static Map<String, Object> page(List<Map<String, Object>> rows, int currentPage, int pageSize) {
        int from = Math.max(0, (Math.max(currentPage, 1) - 1) * pageSize);
        int to = Math.min(rows.size(), from + pageSize);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("count", rows.size());
        result.put("list", from < to ? new ArrayList<>(rows.subList(from, to)) : new ArrayList<>());
        return result;
    }

    static List<Object> list(JsonElement e) {
        List<Object> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                out.add(BackendServer.GSON.fromJson(item, Object.class));
            }
        }
        return out;
    }

    static JsonArray array(BackendServer.Request r, String name) {
        if (r.json != null && r.json.has(name) && r.json.get(name).isJsonArray()) {
            return r.json.getAsJsonArray(name);
        }
        return new JsonArray();
    }

    static String str(JsonObject o, String name) {
        return o != null && o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    // ------------------------------------------------------------------ approval flows

    /**
     * Launches a purchase request (procDefId 1) or an order (2): the flow waits for the approver
     * named in flowInfo and is copied to flowInfo.ccUserIds (joined by "|", as the copy picker sends them).
     */
    private Object launch(BackendServer.Request r, String procDefId) {
        String uid = r.uid();
        JsonObject flow = r.json != null && r.json.has("flowInfo") && r.json.get("flowInfo").isJsonObject()
                ? r.json.getAsJsonObject("flowInfo") : null;
        String assigneeId = str(flow, "assigneeId");
        if (assigneeId == null || assigneeId.isEmpty()) {
            return fail(REFUSED, "请选择审批人");
        }
        List<Object> details = list(r.json == null ? null : r.json.get("details"));
        if (details.isEmpty()) {
            return fail(REFUSED, "请添加明细");
        }
        BigDecimal total = BigDecimal.ZERO;
        for (Object d : details) {
            @SuppressWarnings("unchecked") Map<String, Object> line = (Map<String, Object>) d;
            total = total.add(number(line.get("totalPrice")));
        }
        String cc = str(flow, "ccUserIds");
        String assignee = str(flow, "assignee");
        Map<String, Object> f = row(
                "procDefId", procDefId,
                "procDefName", userName(uid) + ("1".equals(procDefId) ? "的采购申请" : "的采购订单"),
                "projId", project(r),
                "initiatorId", uid,
                "createDate", now(),
                "title", r.str("title"),
                "type", r.str("type"),
                "purchaseDate", r.str("purchaseDate"),
                "companyName", r.str("companyName"),
                "assignee", r.str("assignee"),
                "orderDate", r.str("orderDate"),
                "remarks", r.str("remarks"),
                "images", r.str("images"),
                "details", details,
                "totalPrice", total.toPlainString(),
                "approver", assignee,
                "approverId", assigneeId,
                "ccUserIds", cc == null || cc.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(cc.split("\\|"))),
                "handledBy", new ArrayList<String>(),
                "status", "1",
                "resultVal", "",
                "statusRemark", "等待" + (assignee == null ? "" : assignee) + "审批");
        store.insert(FLOWS, f);
        f.put("procInstId", String.valueOf(f.get("id")));
        MessageHandlers.addWorkMessage(store, f.get("projId"), "审批", (String) f.get("procDefName"), (String) f.get("createDate"));
        return ok(row("procInstId", f.get("procInstId")));
    }

    @SuppressWarnings("unchecked")
    private static List<String> strings(Object v) {
        return v instanceof List ? (List<String>) v : new ArrayList<>();
    }

    /** The flows of one role: type 1 waiting for me, 2 handled by me, 3 launched by me, 4 copied to me. */
    private Object flowList(BackendServer.Request r) {
        String uid = r.uid();
        String type = r.str("type");
        String projId = project(r);
        Predicate<Map<String, Object>> mine;
        if ("1".equals(type)) {
            mine = f -> uid != null && uid.equals(f.get("approverId"))
                    && ("1".equals(f.get("status")) || "2".equals(f.get("status")));
        } else if ("2".equals(type)) {
            mine = f -> strings(f.get("handledBy")).contains(uid);
        } else if ("3".equals(type)) {
            mine = f -> uid != null && uid.equals(f.get("initiatorId"));
        } else if ("4".equals(type)) {
            mine = f -> strings(f.get("ccUserIds")).contains(uid);
        } else {
            return fail(REFUSED, "未知的列表类型");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> f : store.where(FLOWS, f -> projId.isEmpty() || projId.equals(text(f.get("projId"))))) {
            if (mine.test(f)) {
                rows.add(row("procInstId", f.get("procInstId"), "procDefId", f.get("procDefId"),
                        "procDefName", f.get("procDefName"), "userName", userName(text(f.get("initiatorId"))),
                        "headImg", headImg(text(f.get("initiatorId"))), "createDate", f.get("createDate"),
                        "status", f.get("status"), "statusRemark", f.get("statusRemark")));
            }
        }
        Collections.reverse(rows);
        return ok(page(rows, r.integer("currentPage", 1), r.integer("pageSize", 20)));
    }

    private Object flowDetail(BackendServer.Request r) {
        Map<String, Object> f = store.find(FLOWS, "procInstId", r.str("procInstId"));
        if (f == null) {
            return fail(REFUSED, "审批不存在");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        for (String k : new String[]{"procInstId", "procDefId", "title", "type", "purchaseDate", "companyName",
                "assignee", "orderDate", "remarks", "images", "totalPrice", "details"}) {
            d.put(k, f.get(k));
        }
        String initiator = text(f.get("initiatorId"));
        d.put("userName", userName(initiator));
        d.put("headImg", headImg(initiator));
        d.put("flowInfo", row("assignee", f.get("approver"), "assigneeId", f.get("approverId"),
                "ccUserIds", String.join("|", strings(f.get("ccUserIds"))), "status", f.get("status"),
                "statusRemark", f.get("statusRemark"), "resultVal", f.get("resultVal")));
        return ok(d);
    }

    private void comment(Map<String, Object> f, String uid, String content, String images) {
        store.insert(COMMENTS, row("procInstId", f.get("procInstId"), "userId", uid, "userName", userName(uid),
                "headImg", headImg(uid), "position", "", "createDate", now(), "content", content, "remarks", content,
                "images", images));
    }

    /** A comment by anyone the flow concerns: its initiator, its approver (now or before) or a copied user. */
    private Object addComment(BackendServer.Request r) {
        Map<String, Object> f = store.find(FLOWS, "procInstId", r.str("procInstId"));
        if (f == null) {
            return fail(REFUSED, "审批不存在");
        }
        String uid = r.uid();
        boolean concerned = uid != null && (uid.equals(f.get("initiatorId")) || uid.equals(f.get("approverId"))
                || strings(f.get("handledBy")).contains(uid) || strings(f.get("ccUserIds")).contains(uid));
        if (!concerned) {
            return fail(REFUSED, "无权评论");
        }
        String content = r.str("content");
        if (content == null || content.trim().isEmpty()) {
            return fail(REFUSED, "请输入评论内容");
        }
        comment(f, uid, content, r.str("images"));
        return ok(null);
    }

    private Object commentList(BackendServer.Request r) {
        String id = r.str("procInstId");
        List<Map<String, Object>> rows = store.where(COMMENTS, c -> text(c.get("procInstId")).equals(id));
        rows = new ArrayList<>(rows);
        Collections.reverse(rows);
        return ok(page(rows, r.integer("currentPage", 1), r.integer("pageSize", 20)));
    }

    /**
     * A decision on a flow: handleType 1 agree and 2 refuse end it, 3 passes it on to assignee/
     * assigneeId; only its current approver decides. 7 revokes it; only its initiator may, and only
     * while no approver has decided.
     */
    private Object handle(BackendServer.Request r) {
        Map<String, Object> f = store.find(FLOWS, "procInstId", r.str("procInstId"));
        if (f == null) {
            return fail(REFUSED, "审批不存在");
        }
        String uid = r.uid();
        String handleType = r.str("handleType");
        String content = r.str("content");
        String status = text(f.get("status"));
        boolean open = "1".equals(status) || "2".equals(status);
        if ("7".equals(handleType)) {
            if (uid == null || !uid.equals(f.get("initiatorId"))) {
                return fail(REFUSED, "只有发起人可以撤销");
            }
            if (!"1".equals(status)) {
                return fail(REFUSED, "审批已处理，无法撤销");
            }
            f.put("status", "4");
            f.put("statusRemark", "已撤销");
            comment(f, uid, "撤销" + (content == null || content.isEmpty() ? "" : "：" + content), r.str("images"));
            return ok(null);
        }
        if (!open) {
            return fail(REFUSED, "审批已结束");
        }
        if (uid == null || !uid.equals(f.get("approverId"))) {
            return fail(REFUSED, "您不是当前审批人");
        }
        List<String> handled = strings(f.get("handledBy"));
        if (!handled.contains(uid)) {
            handled.add(uid);
        }
        String opinion = content == null || content.isEmpty() ? "" : "：" + content;
        if ("1".equals(handleType)) {
            f.put("status", "3");
            f.put("resultVal", "1");
            f.put("statusRemark", "审批通过");
            comment(f, uid, "同意" + opinion, r.str("images"));
        } else if ("2".equals(handleType)) {
            f.put("status", "3");
            f.put("resultVal", "2");
            f.put("statusRemark", "审批拒绝");
            comment(f, uid, "拒绝" + opinion, r.str("images"));
        } else if ("3".equals(handleType)) {
            String to = r.str("assigneeId");
            if (to == null || to.isEmpty() || to.equals(uid)) {
                return fail(REFUSED, "请选择转交人");
            }
            String toName = r.str("assignee");
            f.put("approverId", to);
            f.put("approver", toName);
            f.put("status", "2");
            f.put("statusRemark", "等待" + (toName == null ? "" : toName) + "审批");
            comment(f, uid, "转交给" + (toName == null ? "" : toName) + opinion, r.str("images"));
        } else {
            return fail(REFUSED, "未知的操作");
        }
        return ok(null);
    }

    /** Print by mail: the server only records the request (no mail leaves this machine). */
    private Object print(BackendServer.Request r) {
        Map<String, Object> f = store.find(FLOWS, "procInstId", r.str("procInstId"));
        String email = r.str("email");
        if (f == null) {
            return fail(REFUSED, "审批不存在");
        }
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return fail(REFUSED, "邮箱格式不正确");
        }
        store.insert("examine_prints", row("procInstId", f.get("procInstId"), "email", email, "date", now()));
        return ok(null);
    }

    // ------------------------------------------------------------------ materials

    private void seedClassify(String projId) {
        if (store.first(CLASSIFY, c -> projId.equals(c.get("projId"))) == null) {
            for (String name : TOP_CLASSIFY) {
                Map<String, Object> c = store.insert(CLASSIFY, row("projId", projId, "parentId", "0", "name", name, "unit", ""));
                c.put("id", String.valueOf(c.get("id")));
            }
        }
    }

    private Object supplierList(BackendServer.Request r) {
        String projId = project(r);
        String name = r.str("name");
        List<Map<String, Object>> rows = store.where(SUPPLIERS, s -> projId.equals(s.get("projId"))
                && (name == null || name.isEmpty() || text(s.get("name")).contains(name)));
        return ok(rows);
    }

    /** Adds a supplier (empty id) or updates the project's supplier with that id. */
    private Object supplierSave(BackendServer.Request r) {
        String projId = project(r);
        String name = r.str("name");
        if (name == null || name.trim().isEmpty()) {
            return fail(REFUSED, "请输入供应商名称");
        }
        String id = r.str("id");
        Map<String, Object> s;
        if (id == null || id.isEmpty()) {
            if (store.first(SUPPLIERS, x -> projId.equals(x.get("projId")) && name.equals(x.get("name"))) != null) {
                return fail(REFUSED, "供应商已存在");
            }
            s = store.insert(SUPPLIERS, row("projId", projId, "tenantId", projId));
            s.put("id", String.valueOf(s.get("id")));
        } else {
            s = store.first(SUPPLIERS, x -> id.equals(x.get("id")) && projId.equals(x.get("projId")));
            if (s == null) {
                return fail(REFUSED, "供应商不存在");
            }
        }
        for (String k : new String[]{"name", "linkman", "phone", "fax", "address"}) {
            s.put(k, r.str(k));
        }
        return ok(null);
    }

    /** The classifications: each top-level one with its children (the material kinds and their units). */
    private Object classifyList(BackendServer.Request r) {
        String projId = project(r);
        seedClassify(projId);
        List<Map<String, Object>> parents = new ArrayList<>();
        for (Map<String, Object> p : store.where(CLASSIFY, c -> projId.equals(c.get("projId")) && "0".equals(c.get("parentId")))) {
            List<Map<String, Object>> children = new ArrayList<>();
            for (Map<String, Object> c : store.where(CLASSIFY, c -> p.get("id").equals(c.get("parentId")))) {
                children.add(row("id", c.get("id"), "parentId", c.get("parentId"), "name", c.get("name"), "unit", c.get("unit")));
            }
            parents.add(row("id", p.get("id"), "name", p.get("name"), "check", false, "children", children));
        }
        return ok(row("list", parents));
    }

    private Object classifyAdd(BackendServer.Request r) {
        String projId = project(r);
        seedClassify(projId);
        String parentId = r.str("parentId");
        String name = r.str("name");
        String unit = r.str("unit");
        Map<String, Object> parent = store.first(CLASSIFY, c -> projId.equals(c.get("projId"))
                && "0".equals(c.get("parentId")) && text(c.get("id")).equals(parentId));
        if (parent == null) {
            return fail(REFUSED, "材料分类不存在");
        }
        if (name == null || name.trim().isEmpty() || unit == null || unit.trim().isEmpty()) {
            return fail(REFUSED, "请输入材料名称和单位");
        }
        if (store.first(CLASSIFY, c -> parentId.equals(c.get("parentId")) && name.equals(c.get("name"))) != null) {
            return fail(REFUSED, "材料已存在");
        }
        Map<String, Object> c = store.insert(CLASSIFY, row("projId", projId, "parentId", parentId, "name", name, "unit", unit));
        c.put("id", String.valueOf(c.get("id")));
        return ok(null);
    }

    /** Top-level classification of a material kind (its parent), as text. */
    private String topOf(Object classifyId) {
        Map<String, Object> c = store.find(CLASSIFY, "id", text(classifyId));
        return c == null ? "" : "0".equals(c.get("parentId")) ? text(c.get("id")) : text(c.get("parentId"));
    }

    private Object classifyStock(BackendServer.Request r) {
        String projId = project(r);
        seedClassify(projId);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : store.where(CLASSIFY, c -> projId.equals(c.get("projId")) && "0".equals(c.get("parentId")))) {
            long balance = 0;
            for (Map<String, Object> m : store.where(MATERIALS, m -> projId.equals(m.get("projId")))) {
                if (text(p.get("id")).equals(topOf(m.get("classifyId")))) {
                    balance += ((Number) m.get("balance")).longValue();
                }
            }
            rows.add(row("id", Long.parseLong(text(p.get("id"))), "name", p.get("name"), "banlance", balance));
        }
        return ok(rows);
    }

    private Map<String, Object> materialView(Map<String, Object> m) {
        return row("id", m.get("id"), "stockId", m.get("id"), "classifyId", text(m.get("classifyId")),
                "name", m.get("name"), "brand", m.get("brand"), "spec", m.get("spec"), "unit", m.get("unit"),
                "price", m.get("price"), "balance", String.valueOf(m.get("balance")));
    }

    /** The materials already recorded under one material kind, to pick from for a stock-in. */
    private Object materialList(BackendServer.Request r) {
        String projId = project(r);
        String classifyId = r.str("classifyId");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : store.where(MATERIALS, m -> projId.equals(m.get("projId"))
                && text(m.get("classifyId")).equals(classifyId))) {
            rows.add(row("id", text(m.get("id")), "classifyId", Long.parseLong(text(m.get("classifyId"))),
                    "name", m.get("name"), "brand", m.get("brand"), "spec", m.get("spec"), "unit", m.get("unit"),
                    "price", m.get("price"), "num", 0));
        }
        return ok(page(rows, 1, Math.max(rows.size(), 1)));
    }

    /**
     * A stock-in (1) adds each material's num to its stock, recording a new material when no
     * material of the project has that id (or the same kind, name, brand, spec, unit and price);
     * a stock-out (2) takes each num off the material's balance and is refused whole when any
     * material has less in stock.
     */
    private Object bound(BackendServer.Request r, int type) {
        String projId = project(r);
        String uid = r.uid();
        JsonArray materials = array(r, "materials");
        if (materials.size() == 0) {
            return fail(REFUSED, type == 1 ? "请添加入库材料" : "请添加出库材料");
        }
        List<Map<String, Object>> lines = new ArrayList<>();
        List<Map<String, Object>> targets = new ArrayList<>();
        BigDecimal amount = BigDecimal.ZERO;
        for (JsonElement e : materials) {
            JsonObject o = e.getAsJsonObject();
            long num = o.has("num") ? o.get("num").getAsLong() : 0;
            if (num <= 0) {
                return fail(REFUSED, "数量必须大于0");
            }
            String id = str(o, "id");
            Map<String, Object> m = id == null || id.isEmpty() ? null
                    : store.first(MATERIALS, x -> projId.equals(x.get("projId")) && text(x.get("id")).equals(id));
            if (type == 1) {
                String classifyId = str(o, "classifyId");
                if (m == null) {
                    m = store.first(MATERIALS, x -> projId.equals(x.get("projId"))
                            && text(x.get("classifyId")).equals(classifyId) && text(x.get("name")).equals(text(str(o, "name")))
                            && text(x.get("brand")).equals(text(str(o, "brand"))) && text(x.get("spec")).equals(text(str(o, "spec")))
                            && text(x.get("unit")).equals(text(str(o, "unit"))) && text(x.get("price")).equals(text(str(o, "price"))));
                }
                if (m == null) {
                    if (store.find(CLASSIFY, "id", classifyId) == null) {
                        return fail(REFUSED, "材料分类不存在");
                    }
                    m = row("projId", projId, "classifyId", classifyId, "name", str(o, "name"), "brand", str(o, "brand"),
                            "spec", str(o, "spec"), "unit", str(o, "unit"), "price", str(o, "price"), "balance", 0L,
                            "pending", true);
                }
            } else {
                if (m == null) {
                    return fail(REFUSED, "材料不存在");
                }
                if (((Number) m.get("balance")).longValue() < num) {
                    return fail(REFUSED, m.get("name") + "库存不足");
                }
            }
            amount = amount.add(number(m.get("price")).multiply(BigDecimal.valueOf(num)));
            targets.add(m);
            lines.add(row("num", num));
        }
        // All lines checked: apply them.
        for (int i = 0; i < targets.size(); i++) {
            Map<String, Object> m = targets.get(i);
            if (Boolean.TRUE.equals(m.remove("pending"))) {
                store.insert(MATERIALS, m);
            }
            long num = (Long) lines.get(i).get("num");
            m.put("balance", ((Number) m.get("balance")).longValue() + (type == 1 ? num : -num));
            lines.set(i, row("id", text(m.get("id")), "classifyId", Long.parseLong(text(m.get("classifyId"))),
                    "name", m.get("name"), "brand", m.get("brand"), "spec", m.get("spec"), "unit", m.get("unit"),
                    "price", m.get("price"), "num", num));
        }
        StringBuilder summary = new StringBuilder();
        for (Map<String, Object> l : lines) {
            summary.append(summary.length() > 0 ? "、" : "").append(l.get("name")).append(l.get("num")).append(text(l.get("unit")));
        }
        Map<String, Object> b = store.insert(BOUNDS, row("projId", projId, "type", type, "occurDate", r.str("occurDate"),
                "supplierId", r.str("supplierId"), "supplier", r.str("supplier"), "receiptor", r.str("receiptor"),
                "operatorId", uid, "operator", userName(uid), "headImg", headImg(uid), "remarks", r.str("remarks"),
                "images", r.str("images"), "amount", amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString(),
                "summary", summary.toString(), "materials", lines, "createDate", now()));
        MessageHandlers.addWorkMessage(store, projId, "材料", (type == 1 ? "入库：" : "出库：") + summary, (String) b.get("createDate"));
        return ok(row("id", b.get("id")));
    }

    /** Whether a record's occurDate (yyyy-MM-dd...) falls in the cycle: "" all, "1" last week, "2" last month. */
    static boolean inCycle(String occurDate, String cycle) {
        if (cycle == null || cycle.isEmpty()) {
            return true;
        }
        Calendar from = Calendar.getInstance();
        from.add("1".equals(cycle) ? Calendar.DAY_OF_MONTH : Calendar.MONTH, "1".equals(cycle) ? -7 : -1);
        String since = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(from.getTime());
        return occurDate != null && occurDate.compareTo(since) >= 0;
    }

    private Object boundList(BackendServer.Request r, int type) {
        String projId = project(r);
        String cycle = r.str("cycle");
        List<Map<String, Object>> rows = new ArrayList<>();
        BigDecimal amount = BigDecimal.ZERO;
        for (Map<String, Object> b : store.where(BOUNDS, b -> projId.equals(b.get("projId")) && type == (Integer) b.get("type")
                && inCycle(text(b.get("occurDate")), cycle))) {
            amount = amount.add(number(b.get("amount")));
            rows.add(row("id", b.get("id"), "occurDate", b.get("occurDate"), "supplier", b.get("supplier"),
                    "receiptor", b.get("receiptor"), "summary", b.get("summary"), "amount", number(b.get("amount")).doubleValue()));
        }
        Collections.reverse(rows);
        Map<String, Object> result = page(rows, r.integer("currentPage", 1), r.integer("pageSize", 20));
        result.put("amount", amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        return ok(result);
    }

    private Object boundDetail(BackendServer.Request r, int type) {
        String projId = project(r);
        String id = r.str("boundId");
        Map<String, Object> b = store.first(BOUNDS, x -> projId.equals(x.get("projId")) && text(x.get("id")).equals(id)
                && type == (Integer) x.get("type"));
        if (b == null) {
            return fail(REFUSED, type == 1 ? "入库记录不存在" : "出库记录不存在");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        for (String k : new String[]{"id", "occurDate", "supplier", "receiptor", "operator", "headImg", "remarks",
                "images", "amount", "materials"}) {
            d.put(k, b.get(k));
        }
        return ok(d);
    }

    private Object stockList(BackendServer.Request r) {
        String projId = project(r);
        String classifyId = r.str("classifyId");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : store.where(MATERIALS, m -> projId.equals(m.get("projId")))) {
            if (classifyId == null || classifyId.isEmpty() || classifyId.equals(topOf(m.get("classifyId")))
                    || classifyId.equals(text(m.get("classifyId")))) {
                rows.add(materialView(m));
            }
        }
        return ok(page(rows, 1, Math.max(rows.size(), 1)));
    }

    /** The movements (stock-ins and stock-outs) of one material, newest first. */
    private Object stockDetail(BackendServer.Request r) {
        String projId = project(r);
        String stockId = r.str("stockId");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> b : store.where(BOUNDS, b -> projId.equals(b.get("projId")))) {
            for (Object o : (List<?>) b.get("materials")) {
                Map<?, ?> l = (Map<?, ?>) o;
                if (text(l.get("id")).equals(stockId)) {
                    rows.add(row("id", b.get("id"), "type", b.get("type"), "occurDate", b.get("occurDate"),
                            "operator", b.get("operator"), "supplier", b.get("supplier"), "receiptor", b.get("receiptor"),
                            "num", l.get("num"), "unit", l.get("unit"), "price", l.get("price")));
                }
            }
        }
        Collections.reverse(rows);
        return ok(page(rows, r.integer("currentPage", 1), r.integer("pageSize", 20)));
    }

    /** Materials in stock whose name, brand or spec contains the keyword. */
    private Object stockSearch(BackendServer.Request r) {
        String projId = project(r);
        String keyword = r.str("keyword");
        if (keyword == null || keyword.trim().isEmpty()) {
            return fail(REFUSED, "请输入关键字");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : store.where(MATERIALS, m -> projId.equals(m.get("projId")))) {
            if (text(m.get("name")).contains(keyword) || text(m.get("brand")).contains(keyword) || text(m.get("spec")).contains(keyword)) {
                rows.add(materialView(m));
            }
        }
        return ok(page(rows, r.integer("currentPage", 1), r.integer("pageSize", 20)));
    }

    // ------------------------------------------------------------------ visas

    private String projectName(String projId) {
        Map<String, Object> p = store.find("projects", "id", projId);
        if (p != null) {
            for (String k : new String[]{"projName", "name"}) {
                if (p.get(k) != null && !text(p.get(k)).isEmpty()) {
                    return text(p.get(k));
                }
            }
        }
        return "项目" + projId;
    }

    /** A new visa's project name and next code ("QZ-<n>", n counting the project's visas). */
    private Object visaCode(BackendServer.Request r) {
        String projId = project(r);
        int n = store.where(VISAS, v -> projId.equals(v.get("projId"))).size() + 1;
        return ok(row("projName", projectName(projId), "visaCode", String.format(Locale.ROOT, "QZ-%03d", n),
                "businessVisa", row("id", null), "visaQuoteList", new ArrayList<>(), "projVisaDataList", new ArrayList<>()));
    }

    /** The visa's quotes, oldest first. */
    private List<Map<String, Object>> quotesOf(Object visaId) {
        return store.where(VISA_QUOTES, q -> text(q.get("visaId")).equals(text(visaId)));
    }

    private Map<String, Object> latestQuote(Object visaId) {
        for (Map<String, Object> q : quotesOf(visaId)) {
            if ("1".equals(q.get("isLast"))) {
                return q;
            }
        }
        return null;
    }

    /** The sum of one charge code's lines in the visa's latest quote, "" when it has none. */
    private String latestAmount(Object visaId, String code) {
        Map<String, Object> q = latestQuote(visaId);
        BigDecimal sum = null;
        if (q != null) {
            for (Object o : (List<?>) q.get("visaQuoteDtlList")) {
                Map<?, ?> d = (Map<?, ?>) o;
                if (code.equals(text(d.get("quoteNameCode")))) {
                    sum = number(d.get("quoteAmount")).add(sum == null ? BigDecimal.ZERO : sum);
                }
            }
        }
        return sum == null ? "" : sum.toPlainString();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> object(JsonElement e) {
        return e == null || !e.isJsonObject() ? new LinkedHashMap<>() : BackendServer.GSON.fromJson(e, LinkedHashMap.class);
    }

    /**
     * Saves a visa with its data items and quotes (new when businessVisa.id is empty). Status "1"
     * closes it, allowed only when every data item is "not included" (1) or complete (4); any other
     * save takes its state from the latest quote: 4 consulting, 2 cost, 3 quoted. A closed visa
     * can't be changed.
     */
    private Object visaSave(BackendServer.Request r) {
        String projId = project(r);
        if (r.json == null) {
            return fail(REFUSED, "参数错误");
        }
        Map<String, Object> b = object(r.json.get("businessVisa"));
        String id = text(b.get("id"));
        String code = text(b.get("visaCode"));
        if (code.isEmpty()) {
            return fail(REFUSED, "请输入签证编号");
        }
        Map<String, Object> visa;
        if (id.isEmpty()) {
            if (store.first(VISAS, v -> projId.equals(v.get("projId")) && code.equals(v.get("visaCode"))) != null) {
                return fail(REFUSED, "签证编号已存在");
            }
            visa = store.insert(VISAS, row("projId", projId, "createDate", now()));
            visa.put("id", String.valueOf(visa.get("id")));
        } else {
            visa = store.first(VISAS, v -> projId.equals(v.get("projId")) && id.equals(v.get("id")));
            if (visa == null) {
                return fail(REFUSED, "签证不存在");
            }
            if ("1".equals(visa.get("status"))) {
                return fail(REFUSED, "签证已办结");
            }
        }
        Object visaId = visa.get("id");
        for (String k : new String[]{"projName", "visaCode", "visaPattern", "visaType", "visaArea", "visaContent",
                "lastApproveAmount", "fileName", "filePath", "fileSize"}) {
            visa.put(k, b.get(k));
        }
        // data items
        for (Object del : list(r.json.get("deleteProjDataIds"))) {
            store.table(VISA_DATA).removeIf(d -> text(d.get("id")).equals(text(del)) && text(d.get("visaId")).equals(text(visaId)));
        }
        for (JsonElement e : array(r, "projVisaDataList")) {
            Map<String, Object> item = object(e);
            Map<String, Object> d = store.first(VISA_DATA, x -> text(x.get("visaId")).equals(text(visaId))
                    && !text(item.get("id")).isEmpty() && text(x.get("id")).equals(text(item.get("id"))));
            if (d == null) {
                d = store.first(VISA_DATA, x -> text(x.get("visaId")).equals(text(visaId))
                        && text(x.get("visaData")).equals(text(item.get("visaData"))));
            }
            if (d == null) {
                d = store.insert(VISA_DATA, row("visaId", visaId, "projId", projId));
                d.put("id", String.valueOf(d.get("id")));
            }
            for (String k : new String[]{"visaDataCode", "visaData", "dataRegular", "submitStatus", "isFinishUpload",
                    "isHasProjData", "visaDataAppendixList"}) {
                d.put(k, item.get(k));
            }
            d.put("visaCode", code);
        }
        // quotes
        for (Object del : list(r.json.get("deleteQuoteIds"))) {
            store.table(VISA_QUOTES).removeIf(q -> text(q.get("id")).equals(text(del)) && text(q.get("visaId")).equals(text(visaId)));
        }
        List<Object> deletedLines = list(r.json.get("deleteQuoteDtlIds"));
        JsonArray sent = array(r, "visaQuoteList");
        for (int i = sent.size() - 1; i >= 0; i--) { // the app sends its newest first; new ones are stored oldest first
            Map<String, Object> item = object(sent.get(i));
            Map<String, Object> q = text(item.get("id")).isEmpty() ? null
                    : store.first(VISA_QUOTES, x -> text(x.get("visaId")).equals(text(visaId)) && text(x.get("id")).equals(text(item.get("id"))));
            if (q == null) {
                q = store.insert(VISA_QUOTES, row("visaId", visaId));
                q.put("id", String.valueOf(q.get("id")));
            }
            q.put("createDate", text(item.get("createDate")).isEmpty() ? now() : item.get("createDate"));
            List<Object> lines = new ArrayList<>();
            Object raw = item.get("visaQuoteDtlList");
            if (raw instanceof List) {
                for (Object o : (List<?>) raw) {
                    @SuppressWarnings("unchecked") Map<String, Object> line = new LinkedHashMap<>((Map<String, Object>) o);
                    if (deletedLines.contains(line.get("id"))) {
                        continue;
                    }
                    if (text(line.get("id")).isEmpty()) {
                        line.put("id", String.valueOf(store.newId()));
                    }
                    line.put("visaQuoteId", q.get("id"));
                    lines.add(line);
                }
            }
            q.put("visaQuoteDtlList", lines);
        }
        // The app marks its newest quote isLast "1"; without one the newest stored quote is the latest.
        List<Map<String, Object>> quotes = quotesOf(visaId);
        Map<String, Object> last = quotes.isEmpty() ? null : quotes.get(quotes.size() - 1);
        for (JsonElement e : array(r, "visaQuoteList")) {
            Map<String, Object> item = object(e);
            if ("1".equals(text(item.get("isLast")))) {
                for (Map<String, Object> q : quotes) {
                    if (text(q.get("id")).equals(text(item.get("id"))) || (text(item.get("id")).isEmpty()
                            && text(q.get("createDate")).equals(text(item.get("createDate"))))) {
                        last = q;
                    }
                }
            }
        }
        for (Map<String, Object> q : quotes) {
            q.put("isLast", q == last ? "1" : "0");
            for (Object o : (List<?>) q.get("visaQuoteDtlList")) {
                @SuppressWarnings("unchecked") Map<String, Object> line = (Map<String, Object>) o;
                line.put("isLast", q.get("isLast"));
            }
        }
        if ("1".equals(text(b.get("status")))) {
            for (Map<String, Object> d : store.where(VISA_DATA, x -> text(x.get("visaId")).equals(text(visaId)))) {
                String st = text(d.get("submitStatus"));
                if (!"1".equals(st) && !"4".equals(st)) {
                    return fail(REFUSED, "签证状态资料为不含或已完成时才能办结");
                }
            }
            visa.put("status", "1");
            visa.put("finishDate", now());
        } else if (!latestAmount(visaId, "4").isEmpty()) {
            visa.put("status", "4");
        } else if (!latestAmount(visaId, "2").isEmpty()) {
            visa.put("status", "2");
        } else {
            visa.put("status", "3");
        }
        return ok(row("id", visaId));
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        List<Map<String, Object>> copy = new ArrayList<>(rows);
        Collections.reverse(copy);
        return copy;
    }

    private List<Map<String, Object>> dataOf(Object visaId) {
        return store.where(VISA_DATA, d -> text(d.get("visaId")).equals(text(visaId)));
    }

    private Object visaDetail(BackendServer.Request r) {
        String projId = project(r);
        String id = r.str("id");
        Map<String, Object> visa = store.first(VISAS, v -> text(v.get("id")).equals(id)
                && (projId.isEmpty() || projId.equals(v.get("projId"))));
        if (visa == null) {
            return fail(REFUSED, "签证不存在");
        }
        Map<String, Object> b = new LinkedHashMap<>(visa);
        return ok(row("projName", null, "visaCode", null, "businessVisa", b,
                "visaQuoteList", newestFirst(quotesOf(visa.get("id"))), "projVisaDataList", dataOf(visa.get("id"))));
    }

    /** Whether a visa's status is in a list tab: "1" all, "2" quoted, "3" in approval (cost or consulting), "4" closed. */
    static boolean inTab(String status, String tab) {
        if ("2".equals(tab)) {
            return "3".equals(status);
        } else if ("3".equals(tab)) {
            return "2".equals(status) || "4".equals(status);
        } else if ("4".equals(tab)) {
            return "1".equals(status);
        }
        return true;
    }

    private Object visaList(BackendServer.Request r) {
        String projId = project(r);
        String tab = r.str("statusStr");
        List<Map<String, Object>> visas = store.where(VISAS, v -> projId.equals(v.get("projId")) && inTab(text(v.get("status")), tab));
        // table columns: every data item name the project's visas use, in first-use order
        List<String> columns = new ArrayList<>();
        for (Map<String, Object> d : store.where(VISA_DATA, d -> projId.equals(d.get("projId")))) {
            if (!columns.contains(text(d.get("visaData")))) {
                columns.add(text(d.get("visaData")));
            }
        }
        List<Map<String, Object>> header = new ArrayList<>();
        for (String c : columns) {
            header.add(row("visaData", c));
        }
        BigDecimal quote = BigDecimal.ZERO, consult = BigDecimal.ZERO, cost = BigDecimal.ZERO, approved = BigDecimal.ZERO;
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> v : visas) {
            Object vid = v.get("id");
            List<Map<String, Object>> states = new ArrayList<>();
            for (String c : columns) {
                Map<String, Object> d = store.first(VISA_DATA, x -> text(x.get("visaId")).equals(text(vid)) && c.equals(x.get("visaData")));
                states.add(row("visaId", vid, "visaData", c, "submitStatus", d == null ? "" : text(d.get("submitStatus"))));
            }
            List<Map<String, Object>> amounts = new ArrayList<>();
            for (String code : new String[]{"3", "4", "2"}) {
                amounts.add(row("visaId", vid, "quoteNameCode", code, "quoteAmount", latestAmount(vid, code)));
            }
            quote = quote.add(number(latestAmount(vid, "3")));
            consult = consult.add(number(latestAmount(vid, "4")));
            cost = cost.add(number(latestAmount(vid, "2")));
            approved = approved.add(number(v.get("lastApproveAmount")));
            items.add(row("id", vid, "projId", v.get("projId"), "visaCode", v.get("visaCode"), "status", text(v.get("status")),
                    "statusName", text(v.get("status")), "lastApproveAmount", v.get("lastApproveAmount"),
                    "visaDataMapList", states, "visaQuoteDtlVOList", amounts));
        }
        List<Map<String, Object>> sums = new ArrayList<>();
        sums.add(row("quoteNameCode", "3", "quoteAmountSum", quote.toPlainString()));
        sums.add(row("quoteNameCode", "4", "quoteAmountSum", consult.toPlainString()));
        sums.add(row("quoteNameCode", "2", "quoteAmountSum", cost.toPlainString()));
        sums.add(row("quoteNameCode", "1", "quoteAmountSum", approved.toPlainString()));
        return ok(row("count", String.valueOf(items.size()), "currentPage", "1", "list", items,
                "projVisaDataList", header, "amountSumList", sums));
    }

    /** The project's totals: latest quotes (3), latest costs (2) and approved amounts of closed visas (1). */
    private Object visaTotals(BackendServer.Request r) {
        String projId = project(r);
        BigDecimal quote = BigDecimal.ZERO, cost = BigDecimal.ZERO, approved = BigDecimal.ZERO;
        for (Map<String, Object> v : store.where(VISAS, v -> projId.equals(v.get("projId")))) {
            quote = quote.add(number(latestAmount(v.get("id"), "3")));
            cost = cost.add(number(latestAmount(v.get("id"), "2")));
            if ("1".equals(v.get("status"))) {
                approved = approved.add(number(v.get("lastApproveAmount")));
            }
        }
        List<Map<String, Object>> items = new ArrayList<>();
        items.add(row("quoteNameCode", "3", "quoteAmountSum", quote.toPlainString()));
        items.add(row("quoteNameCode", "2", "quoteAmountSum", cost.toPlainString()));
        items.add(row("quoteNameCode", "1", "quoteAmountSum", approved.toPlainString()));
        return ok(items);
    }

    /** A custom data item of the project: statusCode 1 added, 2 its name exists, 3 its rule exists. */
    private Object customDataSave(BackendServer.Request r) {
        String projId = project(r);
        Map<String, Object> c = object(r.json == null ? null : r.json.get("customVisaData"));
        String name = text(c.get("visaData"));
        String rule = text(c.get("dataRegular"));
        if (name.isEmpty()) {
            return fail(REFUSED, "请输入签证资料名称");
        }
        String statusCode;
        if (store.first(VISA_CUSTOM, x -> projId.equals(x.get("projId")) && name.equals(x.get("visaData"))) != null) {
            statusCode = "2";
        } else if (!rule.isEmpty() && store.first(VISA_CUSTOM, x -> projId.equals(x.get("projId")) && rule.equals(x.get("dataRegular"))) != null) {
            statusCode = "3";
        } else {
            Map<String, Object> row = store.insert(VISA_CUSTOM, row("projId", projId, "visaData", name, "dataRegular", rule));
            row.put("id", String.valueOf(row.get("id")));
            statusCode = "1";
        }
        return ok(row("statusCode", statusCode));
    }

    private Object customDataList(BackendServer.Request r) {
        String projId = project(r);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : store.where(VISA_CUSTOM, x -> projId.equals(x.get("projId")))) {
            rows.add(row("id", c.get("id"), "visaData", c.get("visaData"), "dataRegular", c.get("dataRegular")));
        }
        return ok(row("customVisaDataList", rows));
    }
}
