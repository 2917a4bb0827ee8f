/*
 * Part of the backend stand-in (see BackendServer): the endpoints of notices, work logs, plans,
 * tasks (with quality and safety records), project data files, the knowledge base and uploads.
 * Everything is kept in the shared Store: what is released is what is listed, commented and read;
 * files uploaded are listed, renamed, deleted and downloaded. A notice, log, plan, task (or quality
 * or safety record) or file made adds the project's work message of its kind (MessageHandlers).
 */
package com.jalmenex.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

public class NoticeHandlers implements BackendServer.Part {

    static final String NOTICES = "notices";
    static final String NOTICE_COMMENTS = "notice_comments";
    static final String NOTICE_READS = "notice_reads";
    static final String JOURNALS = "journals";
    static final String PLANS = "plans";
    static final String PLAN_RECORDS = "plan_records";
    static final String TASKS = "tasks";
    static final String TASK_COMMENTS = "task_comments";
    static final String DATUM_FILES = "datum_files";
    static final String WIKI_FOLDERS = "wiki_folders";
    static final String WIKI_FILES = "wiki_files";
    static final String WIKI_VIEWS = "wiki_views";
    static final String UPLOADS = "uploads";

    private BackendServer server;

    @Override
    public void register(BackendServer server) {
        this.server = server;
        Store store = server.store;

        // ---- the project reads these screens make through ProjectDao (no other part serves them):
        // a project's detail, its manager and its members, from the projects part's rows
        server.on("/proj/detail", r -> {
            Map<String, Object> p = store.find("projects", "id", r.str("projId"));
            if (p == null) {
                return BackendServer.fail("200002", "项目不存在");
            }
            Map<String, Object> info = new LinkedHashMap<>(p);
            info.put("id", String.valueOf(p.get("id")));
            info.put("status", p.get("status") == null ? "1" : String.valueOf(p.get("status")));
            info.put("manager", p.get("manager") == null ? null : String.valueOf(p.get("manager")));
            return BackendServer.ok(info);
        });
        server.on("/proj/member/getmanager", r -> {
            Map<String, Object> p = store.find("projects", "id", r.str("projId"));
            if (p == null || p.get("manager") == null) {
                return BackendServer.fail("200002", "项目不存在");
            }
            Map<String, Object> m = user(store, String.valueOf(p.get("manager")));
            return BackendServer.ok(Store.row("userId", String.valueOf(p.get("manager")), "name", m == null ? null : m.get("name")));
        });
        server.on("/proj/member/list", r -> {
            List<Map<String, Object>> members = new ArrayList<>();
            for (Map<String, Object> m : store.where("projMembers", same("projId", r.str("projId")))) {
                Map<String, Object> info = new LinkedHashMap<>(m);
                info.put("id", String.valueOf(m.get("id")));
                info.put("userId", m.get("userId") == null ? null : String.valueOf(m.get("userId")));
                members.add(info);
            }
            return BackendServer.ok(page(members, r));
        });

        // ---- real-time presence (the work bench's "实时在场" and "参与上报未出勤" tiles), from the labour
        // part's workers and punches: a worker's punches of a day alternate entry and exit, so one
        // with an odd count today is on site now; the absent are those with no punch today
        server.on("/proj/worker/findRealTimePresenceWorker", r -> BackendServer.ok(page(presence(store, r, true), r)));
        server.on("/proj/worker/findReportAbsenceWorker", r -> BackendServer.ok(page(presence(store, r, false), r)));

        // ---- notices
        server.on("/proj/notice/save", r -> {
            String title = r.str("title");
            if (blank(title)) {
                return BackendServer.fail("200001", "请输入通知标题");
            }
            Map<String, Object> row = blank(r.str("id")) ? null : store.find(NOTICES, "id", r.str("id"));
            if (row == null) {
                row = author(store, r.uid());
                row.put("projId", r.str("projId"));
                row.put("createDate", now());
                store.insert(NOTICES, row);
                MessageHandlers.addWorkMessage(store, r.str("projId"), "通知", title, (String) row.get("createDate"));
            }
            row.put("title", title);
            row.put("remarks", r.str("remarks"));
            row.put("images", r.str("images"));
            return BackendServer.ok(null);
        });
        server.on("/proj/notice/list", r -> {
            String uid = r.uid();
            String type = r.str("type");
            List<Map<String, Object>> all = store.where(NOTICES, same("projId", r.str("projId")));
            all.sort(newestFirst());
            List<Map<String, Object>> shown = new ArrayList<>();
            int unRead = 0;
            for (Map<String, Object> n : all) {
                boolean read = hasRead(store, n.get("id"), uid);
                if (!read) {
                    unRead++;
                }
                // type "2" is the unread tab, anything else lists all
                if (!"2".equals(type) || !read) {
                    Map<String, Object> info = new LinkedHashMap<>(n);
                    info.put("id", String.valueOf(n.get("id")));
                    info.put("readFlag", read ? "1" : "0");
                    info.put("readNum", String.valueOf(readers(store, n.get("id")).size()));
                    info.put("commentNum", String.valueOf(store.where(NOTICE_COMMENTS, same("noticeId", n.get("id"))).size()));
                    shown.add(info);
                }
            }
            Map<String, Object> result = page(shown, r);
            result.put("unRead", unRead);
            return BackendServer.ok(result);
        });
        server.on("/proj/notice/detail", r -> {
            Map<String, Object> n = store.find(NOTICES, "id", r.str("id"));
            if (n == null) {
                return BackendServer.fail("200002", "通知不存在");
            }
            String uid = r.uid();
            if (uid != null && !hasRead(store, n.get("id"), uid)) {
                Map<String, Object> read = author(store, uid);
                read.put("noticeId", String.valueOf(n.get("id")));
                read.put("readDate", now());
                store.insert(NOTICE_READS, read);
            }
            Map<String, Object> info = new LinkedHashMap<>(n);
            info.put("id", String.valueOf(n.get("id")));
            List<Map<String, Object>> reads = readers(store, n.get("id"));
            info.put("readNum", String.valueOf(reads.size()));
            info.put("unReadNum", String.valueOf(unreadMembers(store, n, reads).size()));
            info.put("commentNum", String.valueOf(store.where(NOTICE_COMMENTS, same("noticeId", n.get("id"))).size()));
            List<Map<String, Object>> heads = new ArrayList<>();
            for (Map<String, Object> read : reads) {
                heads.add(Store.row("userId", read.get("userId"), "headImg", read.get("headImg")));
            }
            info.put("noticeLogs", heads);
            return BackendServer.ok(info);
        });
        server.on("/proj/notice/delete", r -> {
            String id = first(r.str("id"), r.str("noticeId"));
            if (!store.delete(NOTICES, "id", id)) {
                return BackendServer.fail("200002", "通知不存在");
            }
            store.delete(NOTICE_COMMENTS, "noticeId", id);
            store.delete(NOTICE_READS, "noticeId", id);
            return BackendServer.ok(null);
        });
        server.on("/proj/notice/comment/save", r -> {
            if (blank(r.str("remarks"))) {
                return BackendServer.fail("200003", "请输入评论内容");
            }
            if (store.find(NOTICES, "id", r.str("noticeId")) == null) {
                return BackendServer.fail("200002", "通知不存在");
            }
            Map<String, Object> c = author(store, r.uid());
            c.put("noticeId", r.str("noticeId"));
            c.put("remarks", r.str("remarks"));
            c.put("images", r.str("images"));
            c.put("createDate", now());
            store.insert(NOTICE_COMMENTS, c);
            return BackendServer.ok(null);
        });
        server.on("/proj/notice/comment/list", r -> {
            List<Map<String, Object>> list = store.where(NOTICE_COMMENTS, same("noticeId", r.str("noticeId")));
            list.sort(newestFirst());
            return BackendServer.ok(page(asStringIds(list), r));
        });
        server.on("/proj/notice/comment/delete", r -> store.delete(NOTICE_COMMENTS, "id", r.str("id"))
                ? BackendServer.ok(null) : BackendServer.fail("200004", "评论不存在"));
        server.on("/proj/notice/read/list", r -> {
            Map<String, Object> n = store.find(NOTICES, "id", r.str("id"));
            if (n == null) {
                return BackendServer.fail("200002", "通知不存在");
            }
            List<Map<String, Object>> reads = readers(store, n.get("id"));
            List<Map<String, Object>> unread = unreadMembers(store, n, reads);
            List<Map<String, Object>> shown = new ArrayList<>();
            // readFlag "1" lists those who read it, with the publisher marked; otherwise the unread
            for (Map<String, Object> row : "1".equals(r.str("readFlag")) ? reads : unread) {
                Map<String, Object> info = new LinkedHashMap<>(row);
                info.put("publisherFlag", String.valueOf(row.get("userId")).equals(String.valueOf(n.get("userId"))) ? "1" : "0");
                shown.add(info);
            }
            Map<String, Object> result = page(shown, r);
            result.put("readNum", reads.size());
            result.put("unReadNum", unread.size());
            return BackendServer.ok(result);
        });

        // ---- work logs
        server.on("/proj/record/save", r -> {
            if (blank(r.str("remarks"))) {
                return BackendServer.fail("200003", "请输入日志内容");
            }
            Map<String, Object> row = author(store, r.uid());
            row.put("projId", r.str("projId"));
            row.put("remarks", r.str("remarks"));
            row.put("images", r.str("images"));
            row.put("createDate", now());
            store.insert(JOURNALS, row);
            MessageHandlers.addWorkMessage(store, r.str("projId"), "日志", r.str("remarks"), (String) row.get("createDate"));
            return BackendServer.ok(null);
        });
        server.on("/proj/record/list", r -> {
            List<Map<String, Object>> list = store.where(JOURNALS, same("projId", r.str("projId")));
            list.sort(newestFirst());
            return BackendServer.ok(page(asStringIds(list), r));
        });
        server.on("/proj/record/delete", r -> store.delete(JOURNALS, "id", r.str("id"))
                ? BackendServer.ok(null) : BackendServer.fail("200004", "日志不存在"));

        // ---- plans: status "1" not started, "3" started, "2" finished
        server.on("/proj/plan/save", r -> {
            if (blank(r.str("title"))) {
                return BackendServer.fail("200001", "请输入计划名称");
            }
            if (!blank(r.str("startDate")) && !blank(r.str("endDate")) && r.str("endDate").compareTo(r.str("startDate")) < 0) {
                return BackendServer.fail("200005", "结束时间不能早于开始时间");
            }
            Map<String, Object> row = blank(r.str("id")) ? null : store.find(PLANS, "id", r.str("id"));
            if (row == null) {
                row = author(store, r.uid());
                row.put("projId", r.str("projId"));
                row.put("status", "1");
                row.put("createDate", now());
                store.insert(PLANS, row);
                MessageHandlers.addWorkMessage(store, r.str("projId"), "计划", r.str("title"), (String) row.get("createDate"));
            }
            row.put("title", r.str("title"));
            row.put("startDate", r.str("startDate"));
            row.put("endDate", r.str("endDate"));
            return BackendServer.ok(null);
        });
        server.on("/proj/plan/list", r -> {
            String status = r.str("status");
            List<Map<String, Object>> list = store.where(PLANS, same("projId", r.str("projId"))
                    .and(row -> blank(status) || status.equals(row.get("status"))));
            list.sort(newestFirst());
            return BackendServer.ok(page(asStringIds(list), r));
        });
        server.on("/proj/plan/detail", r -> {
            Map<String, Object> plan = store.find(PLANS, "id", r.str("id"));
            if (plan == null) {
                return BackendServer.fail("200002", "计划不存在");
            }
            Map<String, Object> info = new LinkedHashMap<>(plan);
            info.put("id", String.valueOf(plan.get("id")));
            List<Map<String, Object>> records = store.where(PLAN_RECORDS, same("projPlanId", plan.get("id")));
            List<Map<String, Object>> delays = new ArrayList<>();
            for (Map<String, Object> rec : records) {
                if ("1".equals(rec.get("type"))) {
                    info.put("kgxx", rec);
                } else if ("2".equals(rec.get("type"))) {
                    info.put("wgxx", rec);
                } else {
                    delays.add(rec);
                }
            }
            info.put("yqjlList", delays);
            return BackendServer.ok(info);
        });
        server.on("/proj/plan/delete", r -> store.delete(PLANS, "id", r.str("id"))
                ? BackendServer.ok(null) : BackendServer.fail("200002", "计划不存在"));
        server.on("/proj/planComment/save", r -> {
            Map<String, Object> plan = store.find(PLANS, "id", r.str("projPlanId"));
            if (plan == null) {
                return BackendServer.fail("200002", "计划不存在");
            }
            String type = r.str("msgType");
            String status = String.valueOf(plan.get("status"));
            if ("1".equals(type) && !"1".equals(status)) {
                return BackendServer.fail("200006", "计划已开工");
            }
            if ("2".equals(type) && !"3".equals(status)) {
                return BackendServer.fail("200006", "计划未开工");
            }
            Map<String, Object> rec = author(store, r.uid());
            rec.put("projPlanId", String.valueOf(plan.get("id")));
            rec.put("type", type);
            rec.put("delayType", r.str("delayType"));
            rec.put("remarks", r.str("remarks"));
            rec.put("images", r.str("images"));
            rec.put("createDate", now());
            store.insert(PLAN_RECORDS, rec);
            if ("1".equals(type)) {
                plan.put("status", "3");
                plan.put("actualStartDate", today());
            } else if ("2".equals(type)) {
                plan.put("status", "2");
                plan.put("actualEndDate", today());
            }
            return BackendServer.ok(null);
        });

        // ---- tasks; taskType 1 task, 2 safety, 3 quality; status 1 open, 2 finished
        server.on("/proj/task/save", r -> {
            if (blank(r.str("remarks")) && blank(r.str("title"))) {
                return BackendServer.fail("200003", "请输入内容");
            }
            if (blank(r.str("assigneeId"))) {
                return BackendServer.fail("200007", "请选择负责人");
            }
            Map<String, Object> row = blank(r.str("id")) ? null : store.find(TASKS, "id", r.str("id"));
            if (row == null) {
                row = author(store, r.uid());
                row.put("createBy", r.uid());
                row.put("projId", r.str("projId"));
                row.put("type", r.integer("taskType", 1));
                row.put("status", 1);
                row.put("createDate", now());
                store.insert(TASKS, row);
                // the work message's type is the kind of record: the list opens its screen
                int kind = r.integer("taskType", 1);
                MessageHandlers.addWorkMessage(store, r.str("projId"), kind == 2 ? "安全" : kind == 3 ? "质量" : "任务",
                        blank(r.str("remarks")) ? r.str("title") : r.str("remarks"), (String) row.get("createDate"));
            }
            // a change keeps the record's own type: only its content, person in charge and date move
            row.put("assigneeId", r.str("assigneeId"));
            row.put("assignee", r.str("assignee"));
            Map<String, Object> assignee = user(store, r.str("assigneeId"));
            row.put("assigneeHeadImg", assignee == null ? null : assignee.get("headImg"));
            row.put("title", r.str("title"));
            row.put("remarks", r.str("remarks"));
            row.put("endDate", r.str("endDate"));
            row.put("images", r.str("images"));
            return BackendServer.ok(null);
        });
        server.on("/proj/task/list", r -> {
            int status = r.integer("status", 0);
            int model = r.integer("model", 0);
            int type = r.integer("taskType", 0);
            String uid = r.uid();
            List<Map<String, Object>> list = store.where(TASKS, same("projId", r.str("projId")).and(row ->
                    (type == 0 || type == asInt(row.get("type")))
                            && (status == 0 || status == asInt(row.get("status")))
                            && (model != 1 || String.valueOf(row.get("assigneeId")).equals(uid))
                            && (model != 2 || String.valueOf(row.get("createBy")).equals(uid))));
            list.sort(newestFirst());
            return BackendServer.ok(page(list, r));
        });
        server.on("/proj/task/get", r -> {
            Map<String, Object> t = store.find(TASKS, "id", r.str("taskId"));
            if (t == null) {
                return BackendServer.fail("200002", "任务不存在");
            }
            Map<String, Object> info = new LinkedHashMap<>(t);
            info.put("status", String.valueOf(t.get("status")));
            return BackendServer.ok(info);
        });
        server.on("/proj/task/status/update", r -> {
            Map<String, Object> t = store.find(TASKS, "id", r.str("taskId"));
            if (t == null) {
                return BackendServer.fail("200002", "任务不存在");
            }
            t.put("status", r.integer("status", asInt(t.get("status"))));
            return BackendServer.ok(null);
        });
        server.on("/proj/task/delete", r -> {
            String id = r.str("taskId");
            if (!store.delete(TASKS, "id", id)) {
                return BackendServer.fail("200002", "任务不存在");
            }
            store.delete(TASK_COMMENTS, "taskId", id);
            return BackendServer.ok(null);
        });
        server.on("/proj/task/comment/save", r -> {
            if (blank(r.str("remarks")) && blank(r.str("images"))) {
                return BackendServer.fail("200003", "请输入评论内容");
            }
            if (store.find(TASKS, "id", r.str("taskId")) == null) {
                return BackendServer.fail("200002", "任务不存在");
            }
            Map<String, Object> c = author(store, r.uid());
            c.put("taskId", r.str("taskId"));
            c.put("remarks", r.str("remarks"));
            c.put("images", r.str("images"));
            c.put("createDate", now());
            store.insert(TASK_COMMENTS, c);
            return BackendServer.ok(null);
        });
        server.on("/proj/task/comment/list", r -> {
            List<Map<String, Object>> list = store.where(TASK_COMMENTS, same("taskId", r.str("taskId")));
            list.sort(newestFirst());
            return BackendServer.ok(page(asStringIds(list), r));
        });

        // ---- uploads: images of notices, logs, tasks and comments
        server.on("/upload/files", r -> {
            List<String> urls = new ArrayList<>();
            for (Map.Entry<String, byte[]> file : r.files.entrySet()) {
                urls.add(keep(store, utf8(r.fileNames.get(file.getKey())), file.getValue()));
            }
            return BackendServer.ok(Store.row("fileUrls", urls));
        });
        server.on("/files/*", r -> {
            String id = r.path.substring("/files/".length()).replaceFirst("/.*", "");
            Map<String, Object> f = store.find(UPLOADS, "id", id);
            return f == null ? BackendServer.fail("404", "no such file") : f.get("data");
        });

        // ---- project data files; type is the folder kind the screen lists
        server.on("/proj/filedata/upload", r -> {
            if (r.files.isEmpty()) {
                return BackendServer.fail("200008", "请选择文件");
            }
            String field = r.files.keySet().iterator().next();
            String fileName = utf8(r.fileNames.get(field));
            int dot = fileName.lastIndexOf('.');
            Map<String, Object> row = author(store, first(r.str("userId"), r.uid()));
            row.put("createBy", first(r.str("userId"), r.uid()));
            row.put("projId", r.str("projId"));
            row.put("parentId", r.str("parentId"));
            row.put("type", r.str("type"));
            row.put("name", dot > 0 ? fileName.substring(0, dot) : fileName);
            row.put("suffix", dot > 0 ? fileName.substring(dot + 1) : "");
            row.put("size", r.files.get(field).length);
            row.put("path", keep(store, fileName, r.files.get(field)));
            row.put("fileUrl", row.get("path")); // the visa and quote screens read the kept file's address as fileUrl
            row.put("createDate", now());
            store.insert(DATUM_FILES, row);
            MessageHandlers.addWorkMessage(store, r.str("projId"), "上传文件", fileName, (String) row.get("createDate"));
            return BackendServer.ok(row);
        });
        server.on("/proj/filedata/list", r -> {
            String name = r.str("name");
            String parent = r.str("parentId");
            String type = r.str("type");
            List<Map<String, Object>> list = store.where(DATUM_FILES, same("projId", r.str("projId")).and(row ->
                    (blank(name) || String.valueOf(row.get("name")).contains(name))
                            && (blank(parent) || parent.equals(String.valueOf(row.get("parentId"))))
                            && (blank(type) || type.equals(String.valueOf(row.get("type"))))));
            sortFiles(list, r.str("orderBy"));
            return BackendServer.ok(page(list, r));
        });
        server.on("/proj/filedata/rename", r -> {
            Map<String, Object> f = store.find(DATUM_FILES, "id", r.str("id"));
            if (f == null) {
                return BackendServer.fail("200002", "文件不存在");
            }
            if (blank(r.str("name"))) {
                return BackendServer.fail("200001", "请输入文件名");
            }
            f.put("name", r.str("name"));
            return BackendServer.ok(null);
        });
        server.on("/proj/filedata/delete", r -> store.delete(DATUM_FILES, "id", r.str("id"))
                ? BackendServer.ok(null) : BackendServer.fail("200002", "文件不存在"));

        // ---- knowledge base: folders, their files, and the files a user recently opened
        server.on("/wiki/file/folders", r -> BackendServer.ok(page(store.table(WIKI_FOLDERS), r)));
        server.on("/wiki/file/list", r -> {
            String folder = r.str("folderId");
            String name = r.str("name");
            List<Map<String, Object>> list;
            if (blank(folder)) {
                // no folder: the files this user opened or downloaded, latest first
                list = new ArrayList<>();
                List<Map<String, Object>> views = store.where(WIKI_VIEWS, same("userId", r.uid()));
                views.sort(Comparator.comparing((Map<String, Object> v) -> String.valueOf(v.get("viewDate"))).reversed());
                for (Map<String, Object> v : views) {
                    Map<String, Object> f = store.find(WIKI_FILES, "id", v.get("fileId"));
                    if (f != null && (blank(name) || String.valueOf(f.get("name")).contains(name))) {
                        Map<String, Object> info = new LinkedHashMap<>(f);
                        info.put("viewDate", v.get("viewDate"));
                        list.add(info);
                    }
                }
            } else {
                list = store.where(WIKI_FILES, same("folderId", folder)
                        .and(row -> blank(name) || String.valueOf(row.get("name")).contains(name)));
                sortFiles(list, r.str("orderBy"));
            }
            return BackendServer.ok(page(list, r));
        });
        server.on("/wiki/file/handle", r -> {
            if (store.find(WIKI_FILES, "id", r.str("fileId")) == null) {
                return BackendServer.fail("200002", "文件不存在");
            }
            String uid = r.uid();
            store.table(WIKI_VIEWS).removeIf(v -> String.valueOf(v.get("fileId")).equals(r.str("fileId"))
                    && String.valueOf(v.get("userId")).equals(uid));
            store.insert(WIKI_VIEWS, Store.row("fileId", r.str("fileId"), "userId", uid,
                    "handleType", r.str("handleType"), "viewDate", now()));
            return BackendServer.ok(null);
        });
    }

    /**
     * The project's audited workers on site who are present now (present) or have not punched today,
     * each with the day's punches as "5-HH:mm" (entry) and "6-HH:mm" (exit), in order.
     */
    private static List<Map<String, Object>> presence(Store store, BackendServer.Request r, boolean present) {
        String pid = LabourHandlers.pid(r);
        String day = LabourHandlers.today();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> w : store.where(LabourHandlers.WORKERS, w -> LabourHandlers.same(w.get("projId"), pid)
                && LabourHandlers.AUDIT_PASSED.equals(w.get("auditStatus")) && LabourHandlers.num(w.get("status")) == LabourHandlers.ON_SITE)) {
            List<String> times = new ArrayList<>();
            for (Map<String, Object> p : store.where(LabourHandlers.PUNCHES, p -> LabourHandlers.same(p.get("workerId"), w.get("id"))
                    && day.equals(p.get("date")))) {
                times.add(String.valueOf(p.get("time")));
            }
            if (present ? times.size() % 2 == 0 : !times.isEmpty()) {
                continue;
            }
            java.util.Collections.sort(times);
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < times.size(); i++) {
                String t = times.get(i);
                shown.add((i % 2 == 0 ? "5-" : "6-") + (t.length() > 5 ? t.substring(0, 5) : t));
            }
            Map<String, Object> group = store.find(LabourHandlers.GROUPS, "id", w.get("groupId"));
            rows.add(Store.row("name", w.get("name"), "groupName", group == null ? w.get("groupName") : group.get("groupName"),
                    "job", w.get("job"), "showFace", w.get("headImage"), "times", String.join(",", shown)));
        }
        return rows;
    }

    /** Keeps an uploaded file and returns the address it is downloaded from. */
    private String keep(Store store, String fileName, byte[] data) {
        Map<String, Object> f = store.insert(UPLOADS, Store.row("name", fileName, "data", data));
        return server.baseUrl() + "/files/" + f.get("id") + "/" + fileName;
    }

    /** A multipart file name as sent (OkHttp writes it in UTF-8; the part header is read as Latin-1). */
    private static String utf8(String latin1) {
        return latin1 == null ? null : new String(latin1.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1),
                java.nio.charset.StandardCharsets.UTF_8);
    }

    /** A new row carrying the signed-in user's id, name, head picture and position. */
    static Map<String, Object> author(Store store, String uid) {
        Map<String, Object> u = user(store, uid);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userId", uid);
        Object name = u == null ? null : first(u.get("name"), u.get("realName"), u.get("userName"));
        row.put("name", name);
        row.put("userName", name);
        row.put("headImg", u == null ? null : u.get("headImg"));
        row.put("position", u == null ? null : first(u.get("position"), u.get("job")));
        return row;
    }

    static Map<String, Object> user(Store store, String uid) {
        if (uid == null) {
            return null;
        }
        Map<String, Object> u = store.find("users", "userId", uid);
        return u != null ? u : store.find("users", "id", uid);
    }

    private static boolean hasRead(Store store, Object noticeId, String uid) {
        return uid != null && store.first(NOTICE_READS, row -> String.valueOf(row.get("noticeId")).equals(String.valueOf(noticeId))
                && uid.equals(String.valueOf(row.get("userId")))) != null;
    }

    private static List<Map<String, Object>> readers(Store store, Object noticeId) {
        List<Map<String, Object>> list = store.where(NOTICE_READS, same("noticeId", noticeId));
        list.sort(Comparator.comparing((Map<String, Object> v) -> String.valueOf(v.get("readDate"))).reversed());
        return list;
    }

    /** The project's members (the projects part's "projMembers" rows) who have not read the notice. */
    private static List<Map<String, Object>> unreadMembers(Store store, Map<String, Object> notice, List<Map<String, Object>> reads) {
        List<Map<String, Object>> unread = new ArrayList<>();
        for (Map<String, Object> m : store.where("projMembers", same("projId", notice.get("projId")))) {
            String uid = String.valueOf(first(m.get("userId"), m.get("id")));
            boolean read = false;
            for (Map<String, Object> r : reads) {
                read |= uid.equals(String.valueOf(r.get("userId")));
            }
            if (!read) {
                Map<String, Object> row = author(store, uid);
                if (row.get("name") == null) {
                    row.put("userName", m.get("name"));
                }
                unread.add(row);
            }
        }
        return unread;
    }

    /** {count, list} for the page asked for by currentPage (from 1) and pageSize. */
    static Map<String, Object> page(List<Map<String, Object>> all, BackendServer.Request r) {
        int size = Math.max(1, r.integer("pageSize", 20));
        int pageNo = Math.max(1, r.integer("currentPage", 1));
        int from = Math.min(all.size(), (pageNo - 1) * size);
        int to = Math.min(all.size(), from + size);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("count", all.size());
        result.put("list", new ArrayList<>(all.subList(from, to)));
        return result;
    }

    /** Copies whose id is text, for the beans that read ids as strings. */
    private static List<Map<String, Object>> asStringIds(List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            Map<String, Object> copy = new LinkedHashMap<>(row);
            copy.put("id", String.valueOf(row.get("id")));
            out.add(copy);
        }
        return out;
    }

    /** orderBy 1 name, 2 newest, 3 size, 4 kind; anything else newest. */
    private static void sortFiles(List<Map<String, Object>> list, String orderBy) {
        if ("1".equals(orderBy)) {
            list.sort(Comparator.comparing((Map<String, Object> f) -> String.valueOf(f.get("name"))));
        } else if ("3".equals(orderBy)) {
            list.sort(Comparator.comparingInt((Map<String, Object> f) -> asInt(f.get("size"))).reversed());
        } else if ("4".equals(orderBy)) {
            list.sort(Comparator.comparing((Map<String, Object> f) -> String.valueOf(f.get("suffix"))));
        } else {
            list.sort(newestFirst());
        }
    }

    private static Comparator<Map<String, Object>> newestFirst() {
        return Comparator.comparingInt((Map<String, Object> row) -> asInt(row.get("id"))).reversed();
    }

    private static Predicate<Map<String, Object>> same(String field, Object value) {
        return row -> value != null && String.valueOf(value).equals(String.valueOf(row.get(field)));
    }

    private static int asInt(Object v) {
        try {
            return v == null ? 0 : (int) Double.parseDouble(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    @SafeVarargs
    private static <T> T first(T... values) {
        for (T v : values) {
            if (v != null && !(v instanceof String && ((String) v).isEmpty())) {
                return v;
            }
        }
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
