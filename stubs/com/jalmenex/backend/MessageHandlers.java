/*
 * Part of the backend stand-in (see BackendServer): the app's message lists. Data-report messages
 * (the server's notes of data reports to the authorities, kept per user in "zjj_messages") are
 * listed newest first a page at a time, read one by one or all at once, and the user's setting
 * that turns them on or off is kept in "zjj_message_sets". Project messages ("proj_messages": requests
 * to add a project, templates 1 to 4, and project manager changes, templates 5 and 6) are listed by
 * kind with their newest message and unread count, read by kind, answered (agreed or refused) and
 * deleted. Safety inspection messages ("safety_messages", status 1 once read) and the wisdom site's
 * device warnings ("warn_messages", status "2" until read) are paged newest first and read one by
 * one or all at once. /proj/current names the current project (the pid header) with its IM group and a
 * row for each kind of its work messages ("work_messages"), with the kind's latest message when there is one.
 */
package com.jalmenex.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MessageHandlers implements BackendServer.Part {

    static final String ZJJ_MESSAGES = "zjj_messages";
    static final String ZJJ_MESSAGE_SETS = "zjj_message_sets";
    static final String PROJ_MESSAGES = "proj_messages";
    static final String SAFETY_MESSAGES = "safety_messages";
    static final String WARN_MESSAGES = "warn_messages";
    /** A project's work messages ("通知", "任务", "安全", "质量", ...) shown in the work message list. */
    static final String WORK_MESSAGES = "work_messages";
    /** The kinds of work message, each a row of the work message list that opens that kind's screen. */
    static final List<String> WORK_KINDS = java.util.Arrays.asList("通知", "任务", "安全", "质量", "日志", "材料", "计划", "审批", "上传文件");
    /** msgType of safety inspection messages and of the wisdom site's warnings in /proj/message/readAll. */
    static final String TYPE_SAFETY = "1";
    static final String TYPE_WARN = "2";
    /** The reply the app takes as "done" for read and save requests. */
    static final String DONE = "RETURN_SUCCESS";
    /** msgType of the data-report messages in /proj/message/readAll. */
    static final String TYPE_DATA_REPORT = "3";

    @Override
    public void register(BackendServer server) {
        Store store = server.store;

        server.on("/zjjMessage/zjjMessagePage", r -> {
            int page = Math.max(1, r.integer("currentPage", 1));
            int size = Math.max(1, r.integer("pageSize", 15));
            List<Map<String, Object>> mine = store.where(ZJJ_MESSAGES, m -> same(m.get("userId"), r.uid()));
            mine.sort((a, b) -> Long.compare(number(b.get("messageDate")), number(a.get("messageDate"))));
            List<Map<String, Object>> shown = new ArrayList<>();
            for (int i = (page - 1) * size; i < mine.size() && i < page * size; i++) {
                shown.add(mine.get(i));
            }
            Map<String, Object> pageOf = new LinkedHashMap<>();
            pageOf.put("list", shown);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("zjjMessageList", pageOf);
            return BackendServer.ok(result);
        });
        server.on("/zjjMessage/readMessage", r -> {
            Map<String, Object> m = store.first(ZJJ_MESSAGES,
                    x -> same(x.get("id"), r.str("id")) && same(x.get("userId"), r.uid()));
            if (m == null) {
                return BackendServer.fail("200001", "消息不存在");
            }
            m.put("status", "1");
            return BackendServer.ok(DONE);
        });
        server.on("/proj/message/readAll", r -> {
            String type = r.str("msgType");
            String table = TYPE_DATA_REPORT.equals(type) ? ZJJ_MESSAGES : TYPE_SAFETY.equals(type) ? SAFETY_MESSAGES
                    : TYPE_WARN.equals(type) ? WARN_MESSAGES : null;
            if (table == null) {
                return BackendServer.fail("200001", "未知的消息类型");
            }
            for (Map<String, Object> m : store.where(table, x -> same(x.get("userId"), r.uid()))) {
                m.put("status", TYPE_SAFETY.equals(type) ? (Object) 1 : "1");
            }
            return BackendServer.ok(DONE);
        });
        // ---- project messages: kind 1 is manager changes (template above 4), kind 2 project-add requests
        server.on("/proj/message/getNewestMessageList", r -> {
            List<Map<String, Object>> newest = new ArrayList<>();
            for (int kind = 1; kind <= 2; kind++) {
                List<Map<String, Object>> all = projectMessages(store, r.uid(), kind);
                if (all.isEmpty()) {
                    continue;
                }
                Map<String, Object> head = new LinkedHashMap<>(all.get(0));
                long unread = all.stream().filter(m -> !"1".equals(m.get("status"))).count();
                head.put("msgNum", String.valueOf(unread));
                newest.add(head);
            }
            newest.sort((a, b) -> Long.compare(number(b.get("createDates")), number(a.get("createDates"))));
            return BackendServer.ok(newest);
        });
        server.on("/proj/message/getMessageList", r -> {
            int kind = r.integer("type", 0);
            if (kind != 1 && kind != 2) {
                return BackendServer.fail("200001", "未知的消息类型");
            }
            List<Map<String, Object>> all = projectMessages(store, r.uid(), kind);
            for (Map<String, Object> m : all) {
                m.put("status", "1");
            }
            return BackendServer.ok(all);
        });
        server.on("/proj/message/updateMessageStatus", r -> {
            Map<String, Object> m = store.first(PROJ_MESSAGES,
                    x -> same(x.get("id"), r.str("id")) && same(x.get("userId"), r.uid()));
            String answer = r.str("isOperate");
            if (m == null) {
                return BackendServer.fail("200001", "消息不存在");
            }
            if (!"1".equals(answer) && !"2".equals(answer)) {
                return BackendServer.fail("200001", "操作有误");
            }
            if (!"0".equals(String.valueOf(m.get("isOperate")))) {
                return BackendServer.fail("200001", "该申请已处理");
            }
            m.put("isOperate", answer);
            ProjectHandlers.answer(store, m, "1".equals(answer));
            return BackendServer.ok(null);
        });
        server.on("/proj/message/deleteProMessage", r -> {
            Map<String, Object> m = store.first(PROJ_MESSAGES,
                    x -> same(x.get("id"), r.str("messageId")) && same(x.get("userId"), r.uid()));
            if (m == null) {
                return BackendServer.fail("200001", "消息不存在");
            }
            store.table(PROJ_MESSAGES).remove(m);
            return BackendServer.ok(null);
        });

        // ---- safety inspection messages and the wisdom site's device warnings
        server.on("/proj/message/safetyInspectionMessagePage", r -> BackendServer.ok(page(store, SAFETY_MESSAGES,
                r.uid(), "establishDate", r.integer("currentPage", 1), r.integer("pageSize", 15))));
        server.on("/proj/message/updateSafetyInspectionMessage", r -> {
            Map<String, Object> m = store.first(SAFETY_MESSAGES,
                    x -> same(x.get("id"), r.str("id")) && same(x.get("userId"), r.uid()));
            if (m == null) {
                return BackendServer.fail("200001", "消息不存在");
            }
            m.put("status", r.integer("status", 1));
            return BackendServer.ok(DONE);
        });
        server.on("/intelligentSite/warnMessage", r -> BackendServer.ok(page(store, WARN_MESSAGES,
                r.uid(), "warnDate", r.integer("currentPage", 1), r.integer("pageSize", 15))));

        // ---- the current project (the pid the app sends) with its IM group and its work messages
        server.on("/proj/current", r -> {
            Map<String, Object> project = r.headers.get("pid") == null ? null : store.find("projects", "id", r.headers.get("pid"));
            if (project == null) {
                return BackendServer.ok(null);
            }
            List<Map<String, Object>> all = store.where(WORK_MESSAGES, m -> same(m.get("projId"), project.get("id")));
            java.util.Collections.reverse(all); // those made in the same second: the later first
            all.sort((a, b) -> String.valueOf(b.get("createDate")).compareTo(String.valueOf(a.get("createDate"))));
            // one row a kind: its latest message (latest first), then the kinds with none
            Map<Object, Map<String, Object>> rows = new LinkedHashMap<>();
            for (Map<String, Object> m : all) {
                if (WORK_KINDS.contains(m.get("type"))) {
                    rows.putIfAbsent(m.get("type"), m);
                }
            }
            for (String kind : WORK_KINDS) {
                rows.putIfAbsent(kind, Store.row("type", kind));
            }
            List<Map<String, Object>> push = new ArrayList<>(rows.values());
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("projId", String.valueOf(project.get("id")));
            result.put("groupId", project.get("groupId") == null ? 0 : number(project.get("groupId")));
            result.put("name", project.get("name"));
            result.put("headImg", project.get("headImg"));
            result.put("push", push);
            return BackendServer.ok(result);
        });
        server.on("/zjjMessageSet/getZjjMessageSet", r -> BackendServer.ok(setting(store, r.uid())));
        server.on("/zjjMessageSet/save", r -> {
            String isOpen = r.str("isOpen");
            if (!"0".equals(isOpen) && !"1".equals(isOpen)) {
                return BackendServer.fail("200001", "开关状态有误");
            }
            Map<String, Object> set = setting(store, r.uid());
            if (r.str("id") != null && !same(set.get("id"), r.str("id"))) {
                return BackendServer.fail("200001", "设置不存在");
            }
            set.put("isOpen", isOpen);
            return BackendServer.ok(DONE);
        });
    }

    /** The user's data-report message setting; messages are on until the user turns them off. */
    static Map<String, Object> setting(Store store, String uid) {
        Map<String, Object> set = store.first(ZJJ_MESSAGE_SETS, s -> same(s.get("userId"), uid));
        if (set == null) {
            set = store.insert(ZJJ_MESSAGE_SETS, Store.row("userId", uid, "isOpen", "1"));
        }
        return set;
    }

    /** Adds a data-report message for a user, as the server does when a report to the authorities ends. */
    public static Map<String, Object> addDataReportMessage(Store store, String userId, String title, String content, long date) {
        return store.insert(ZJJ_MESSAGES, Store.row("userId", userId, "title", title, "content", content,
                "messageDate", date, "status", "0"));
    }

    /** One page ({"list": rows}) of the user's rows of a table, newest first by the date field (text). */
    static Map<String, Object> page(Store store, String table, String uid, String dateField, int page, int size) {
        List<Map<String, Object>> mine = store.where(table, m -> same(m.get("userId"), uid));
        java.util.Collections.reverse(mine); // those of the same date: the later first
        mine.sort((a, b) -> String.valueOf(b.get(dateField)).compareTo(String.valueOf(a.get(dateField))));
        List<Map<String, Object>> shown = new ArrayList<>();
        int from = (Math.max(1, page) - 1) * Math.max(1, size);
        for (int i = from; i < mine.size() && i < from + Math.max(1, size); i++) {
            shown.add(mine.get(i));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("list", shown);
        return result;
    }

    /** Adds a safety inspection message for a user, as the server does when a hazard is recorded or changes. */
    public static Map<String, Object> addSafetyMessage(Store store, String userId, String title, String content,
                                                       String establishDate, String safetyDangerStatus) {
        return store.insert(SAFETY_MESSAGES, Store.row("userId", userId, "title", title, "content", content,
                "establishDate", establishDate, "safetyDangerStatus", safetyDangerStatus, "status", 0));
    }

    /** Adds a device warning for a user, as the server does when a site device raises one. */
    public static Map<String, Object> addWarnMessage(Store store, String userId, String title, String deviceName,
                                                     String msgTemplate, String serviceType, String warnDate) {
        return store.insert(WARN_MESSAGES, Store.row("userId", userId, "title", title, "deviceName", deviceName,
                "msgTemplate", msgTemplate, "serviceType", serviceType, "warnDate", warnDate, "status", "2"));
    }

    /** Adds a work message to a project, as the server does when a notice, task or other record of it is made. */
    public static Map<String, Object> addWorkMessage(Store store, Object projId, String type, String content, String createDate) {
        return store.insert(WORK_MESSAGES, Store.row("projId", String.valueOf(projId), "type", type, "content", content,
                "createDate", createDate));
    }

    /** The user's project messages of one kind, newest first. */
    static List<Map<String, Object>> projectMessages(Store store, String uid, int kind) {
        List<Map<String, Object>> all = store.where(PROJ_MESSAGES, m -> same(m.get("userId"), uid)
                && (Integer.parseInt(String.valueOf(m.get("msgTemplet"))) > 4) == (kind == 1));
        all.sort((a, b) -> Long.compare(number(b.get("createDates")), number(a.get("createDates"))));
        return all;
    }

    /**
     * Adds a project message for a user, as the server does when a project is asked to be added
     * (templates 1 to 4, waiting for an answer) or its manager changes (5 and 6).
     */
    public static Map<String, Object> addProjectMessage(Store store, String userId, int msgTemplet, String title,
                                                        String massage, String projName, String companyName, long date) {
        return store.insert(PROJ_MESSAGES, Store.row("userId", userId, "msgTemplet", String.valueOf(msgTemplet),
                "title", title, "massage", massage, "projName", projName, "companyName", companyName,
                "createDates", String.valueOf(date), "isOperate", "0", "status", "0"));
    }

    static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    static long number(Object v) {
        return v instanceof Number ? ((Number) v).longValue() : v == null ? 0 : Long.parseLong(String.valueOf(v));
    }
}
