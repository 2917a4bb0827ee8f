/*
 * Part of the backend stand-in (see BackendServer): the safety-inspection endpoints. A hazard saved
 * by safety/safetyDanger/save is kept in the shared Store, listed by state (1 waiting for
 * rectification, 2 waiting for review, 3 overdue, 4 rectified, 5 rectified after the deadline),
 * read by form, moved on by passSave (rectification and its review) and counted by realHome and
 * redisHome. The dictionary (check types, urgency levels, check items) is kept in "safety_dict"
 * (projId 0 is every project's), the companies are the labour part's units of the project and the
 * people are the project's members. Each change tells the people the hazard then concerns through
 * their safety inspection messages (MessageHandlers).
 */
package com.jalmenex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SafetyInspectionHandlers implements BackendServer.Part {

    static final String DANGERS = "safety_dangers";
    static final String DANGER_FILES = "safety_danger_files";
    static final String SETTINGS = "safety_settings";
    static final String DICT = "safety_dict";
    public static final String NOT_OPEN = "尚未开通安全巡检功能，如需开通，请联系销售！";

    @Override
    public void register(BackendServer server) {
        Store store = server.store;
        if (store.table(DICT).isEmpty()) {
            String[][] dict = {{"checkType", "1", "日常检查", "0"}, {"checkType", "2", "专项检查", "0"}, {"checkType", "3", "节假日检查", "0"},
                    {"level", "1", "一般", "0", "#3CA05A"}, {"level", "2", "较大", "0", "#F0A030"}, {"level", "3", "重大", "0", "#E53935"},
                    {"checkItem", "1", "脚手架", "0"}, {"checkItem", "11", "临边防护", "1"}, {"checkItem", "12", "连墙件", "1"},
                    {"checkItem", "2", "临时用电", "0"}, {"checkItem", "21", "配电箱", "2"}, {"checkItem", "22", "电缆敷设", "2"}};
            for (String[] d : dict) {
                store.insert(DICT, Store.row("type", d[0], "value", d[1], "name", d[2], "parentValue", d[3], "projId", 0,
                        "colorCode", d.length > 4 ? d[4] : null));
            }
        }

        // Safety inspection is a service a project has opened (a "safety_open" row); nothing here opens
        // it, and the trial claim is refused, so a project without one is told to contact sales.
        server.on("/safety/safetyDanger/getOpenRecord", r -> store.first("safety_open",
                row -> String.valueOf(row.get("projId")).equals(r.str("projId"))) == null
                ? BackendServer.fail("100103", NOT_OPEN) : BackendServer.ok(Store.row("status", "1")));
        server.on("/safety/safetyDanger/openServer", r -> BackendServer.fail("100103", NOT_OPEN));

        server.on("/safety/safetyDanger/save", r -> {
            for (String field : new String[]{"checkType", "location", "dangerDescribe", "level", "rectificationPeople", "rectificationDate"}) {
                if (blank(r.str(field))) {
                    return BackendServer.fail("200001", "缺少必填项: " + field);
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            for (String field : new String[]{"projId", "checkType", "checkTypeName", "location", "companyId", "checkItem",
                    "checkItemName", "dangerDescribe", "rectificationRequirement", "level", "levelName", "rectificationPeople",
                    "rectificationPeopleName", "rectificationDate", "describeRecordPath", "describeRecordName",
                    "requirementRecordPath", "requirementRecordName"}) {
                row.put(field, r.str(field) == null ? "" : r.str(field));
            }
            row.put("describeDuration", r.integer("describeDuration", 0));
            row.put("requirementDuration", r.integer("requirementDuration", 0));
            row.put("status", "1");
            row.put("auditStatus", "1");
            row.put("createByStr", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
            row.put("createMonth", new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date()));
            Map<String, Object> user = store.find("users", "id", r.uid());
            row.put("createBy", r.uid());
            row.put("createName", user == null ? "" : user.get("name"));
            row.put("headImg", user == null || user.get("headImg") == null ? "" : user.get("headImg"));
            Map<String, Object> person = store.find("users", "id", r.str("rectificationPeople"));
            row.put("rectificationPeopleMobile", person == null ? "" : person.get("mobile"));
            store.insert(DANGERS, row);
            List<Map<String, Object>> files = new ArrayList<>();
            if (r.json != null && r.json.has("dangerFileList") && r.json.get("dangerFileList").isJsonArray()) {
                for (JsonElement e : r.json.getAsJsonArray("dangerFileList")) {
                    files.add(file(e.getAsJsonObject(), "0"));
                }
            }
            row.put("files", files);
            tell(store, row, r.uid());
            return BackendServer.ok(String.valueOf(row.get("id")));
        });

        // Voice notes (and videos) of a hazard: each file part is kept with the other uploads and
        // answered, in the order sent, with the address it is fetched from.
        server.on("/upload/uploadVideo", r -> {
            if (r.files.isEmpty()) {
                return BackendServer.fail("200008", "请选择文件");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, byte[]> part : r.files.entrySet()) {
                Map<String, Object> f = store.insert(NoticeHandlers.UPLOADS, Store.row("name", r.fileNames.get(part.getKey()), "data", part.getValue()));
                list.add(Store.row("fileNamedirs", server.baseUrl() + "/files/" + f.get("id") + "/" + f.get("name"), "message", "上传成功"));
            }
            return BackendServer.ok(Store.row("fileUploadToolVoList", list));
        });

        server.on("/safety/safetyDanger/list", r -> {
            String projId = r.str("projId");
            List<Map<String, Object>> all = store.where(DANGERS, d -> projId == null || projId.equals(d.get("projId")));
            int[] counts = new int[6];
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> d : all) {
                String status = state(d);
                counts[Integer.parseInt(status)]++;
                if (!blank(r.str("status")) && !r.str("status").equals(status)) continue;
                if (!blank(r.str("location")) && !String.valueOf(d.get("location")).contains(r.str("location"))) continue;
                if (!blank(r.str("checkType")) && !r.str("checkType").equals(d.get("checkType"))) continue;
                if (!blank(r.str("checkItem")) && !r.str("checkItem").equals(d.get("checkItem"))) continue;
                if (!blank(r.str("level")) && !r.str("level").equals(d.get("level"))) continue;
                Map<String, Object> item = new LinkedHashMap<>();
                for (String f : new String[]{"id", "checkItem", "checkType", "checkItemName", "dangerDescribe", "level",
                        "location", "rectificationDate", "compRectificationDate"}) {
                    item.put(f, d.get(f));
                }
                item.put("status", status);
                // The row's badge shows the urgency by its name, in the level's colour.
                Map<String, Object> level = store.first(DICT, l -> "level".equals(l.get("type")) && String.valueOf(d.get("level")).equals(l.get("value")));
                item.put("level", blank(String.valueOf(d.get("levelName"))) || d.get("levelName") == null ? d.get("level") : d.get("levelName"));
                item.put("colorCode", level == null ? "#999999" : level.get("colorCode"));
                // The row's picture: the first picture or video given when the hazard was raised.
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> files = d.get("files") == null ? new ArrayList<>() : (List<Map<String, Object>>) d.get("files");
                Map<String, Object> first = files.stream().filter(f -> "0".equals(f.get("stage"))).findFirst().orElse(Store.row("fileName", "", "filePath", ""));
                item.put("fileName", first.get("fileName"));
                item.put("filePath", first.get("filePath"));
                list.add(item);
            }
            int pageSize = r.integer("pageSize", 10);
            int pageNo = Math.max(1, r.integer("pageNo", 1));
            int from = Math.min(list.size(), (pageNo - 1) * pageSize);
            Map<String, Object> page = Store.row("count", list.size(), "firstResult", from, "html", "",
                    "list", list.subList(from, Math.min(list.size(), from + pageSize)), "maxResults", pageSize,
                    "pageNo", pageNo, "pageSize", pageSize);
            Map<String, Object> countMap = Store.row("waitRectification", counts[1], "waitCheckRectification", counts[2],
                    "overWaitRectification", counts[3], "alreadyRectification", counts[4], "completeRectification", counts[5]);
            return BackendServer.ok(Store.row("countMap", countMap, "page", page));
        });

        server.on("/safety/safetyDanger/form", r -> {
            Map<String, Object> d = store.find(DANGERS, "id", r.integer("id", -1));
            if (d == null) {
                return BackendServer.fail("200001", "隐患不存在");
            }
            Map<String, Object> danger = new LinkedHashMap<>(d);
            danger.remove("files");
            danger.remove("postscript");
            danger.put("status", state(d));
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> files = d.get("files") == null ? new ArrayList<>() : (List<Map<String, Object>>) d.get("files");
            List<Map<String, Object>> raised = new ArrayList<>();
            List<Map<String, Object>> rectified = new ArrayList<>();
            for (Map<String, Object> f : files) {
                ("0".equals(f.get("stage")) ? raised : rectified).add(f);
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> postscript = (Map<String, Object>) d.get("postscript");
            if (postscript != null) {
                postscript = new LinkedHashMap<>(postscript);
                postscript.put("dangerFileList", rectified);
            }
            // the project's companies (the labour part's units), urgency levels and check items
            String projId = String.valueOf(d.get("projId"));
            List<Map<String, Object>> companies = new ArrayList<>();
            for (Map<String, Object> u : store.where(LabourHandlers.UNITS, u -> String.valueOf(u.get("projId")).equals(projId))) {
                companies.add(Store.row("companyId", u.get("id"), "companyName", u.get("name")));
            }
            List<Map<String, Object>> levels = new ArrayList<>();
            for (Map<String, Object> l : dict(store, projId, "level")) {
                Map<String, Object> item = dictItem(l);
                item.put("description", l.get("name"));
                levels.add(item);
            }
            List<Map<String, Object>> configs = new ArrayList<>();
            for (Map<String, Object> c : dict(store, projId, "checkItem")) {
                configs.add(dictItem(c));
            }
            return BackendServer.ok(Store.row("companyList", companies, "dangerFileList", raised,
                    "dangerPostscript", postscript, "emergencyLevelList", levels,
                    "safetyDanger", danger, "safetyDangerConfigList", configs));
        });

        // Rectification (status 4 from the person in charge), its review (4 passes, 1 sends it back);
        // a rectified hazard (4 or 5, auditStatus "3": neither to rectify nor to review) stays so.
        server.on("/safety/safetyDanger/passSave", r -> {
            Map<String, Object> d = store.find(DANGERS, "id", r.integer("id", -1));
            if (d == null) {
                return BackendServer.fail("200001", "隐患不存在");
            }
            String current = state(d);
            int status = r.integer("status", 0);
            if ("4".equals(current) || "5".equals(current)) {
                return BackendServer.fail("200001", "状态不正确");
            } else if (status == 4 && ("1".equals(current) || "3".equals(current)) && auditOn(store, d.get("projId"))) {
                d.put("status", "2");
                d.put("auditStatus", "2");
            } else if (status == 4) {
                d.put("status", overdue(d) ? "5" : "4");
                d.put("auditStatus", "3");
                d.put("solvedMonth", new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date()));
                d.put("compRectificationDate", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
            } else if (status == 1) {
                d.put("status", "1");
                d.put("auditStatus", "1");
            } else {
                return BackendServer.fail("200001", "状态不正确");
            }
            JsonObject ps = r.json == null || !r.json.has("dangerPostscript") || !r.json.get("dangerPostscript").isJsonObject()
                    ? null : r.json.getAsJsonObject("dangerPostscript");
            if (ps != null && ps.has("rectificationResult")) {
                // The review screen sends its note in the same field: a hazard that was waiting for
                // review gets it as the audit result, any other as its rectification.
                String note = ps.get("rectificationResult").getAsString();
                Map<String, Object> user = store.find("users", "id", r.uid());
                String name = user == null ? "" : String.valueOf(user.get("name"));
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
                @SuppressWarnings("unchecked")
                Map<String, Object> old = (Map<String, Object>) d.get("postscript");
                Map<String, Object> postscript = old == null ? Store.row("id", d.get("id"), "safetyId", d.get("id")) : old;
                if ("2".equals(current)) {
                    postscript.put("auditResult", note);
                    postscript.put("auditDate", now);
                    postscript.put("auditorName", name);
                } else {
                    postscript.put("rectificationResult", note);
                    postscript.put("rectificationDate", now);
                    postscript.put("rectificationPeopleName", name);
                }
                d.put("postscript", postscript);
            }
            if (r.json != null && r.json.has("dangerFileList") && r.json.get("dangerFileList").isJsonArray()) {
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> files = (List<Map<String, Object>>) d.get("files");
                JsonArray array = r.json.getAsJsonArray("dangerFileList");
                for (JsonElement e : array) {
                    files.add(file(e.getAsJsonObject(), "1"));
                }
            }
            tell(store, d, r.uid());
            return BackendServer.ok(String.valueOf(d.get("id")));
        });

        // Statistics of a month (yyyy-MM, this month when not given): counts by state and level.
        BackendServer.Handler home = r -> {
            String projId = r.str("projId");
            String month = blank(r.str("month")) ? new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date()) : r.str("month");
            List<Map<String, Object>> all = store.where(DANGERS, d -> (projId == null || projId.equals(d.get("projId")))
                    && month.equals(d.get("createMonth")));
            Map<String, Integer> byState = new LinkedHashMap<>();
            Map<String, Integer> byLevel = new LinkedHashMap<>();
            Map<String, Integer> byItem = new LinkedHashMap<>();
            Map<String, String> itemNames = new LinkedHashMap<>();
            for (Map<String, Object> d : all) {
                byState.merge(state(d), 1, Integer::sum);
                byLevel.merge(String.valueOf(d.get("level")), 1, Integer::sum);
                byItem.merge(String.valueOf(d.get("checkItem")), 1, Integer::sum);
                itemNames.put(String.valueOf(d.get("checkItem")), String.valueOf(d.get("checkItemName")));
            }
            List<Map<String, Object>> safetyList = new ArrayList<>();
            for (String s : new String[]{"1", "2", "3", "4", "5"}) {
                safetyList.add(Store.row("count", byState.getOrDefault(s, 0), "status", s));
            }
            // every urgency level the project has, with its count (0 when none)
            List<Map<String, Object>> levelList = new ArrayList<>();
            int sort = 0;
            for (Map<String, Object> level : dict(store, projId, "level")) {
                levelList.add(Store.row("count", byLevel.getOrDefault(String.valueOf(level.get("value")), 0), "level", level.get("value"),
                        "colorCode", level.get("colorCode"), "levelName", level.get("name"), "levelSort", sort++));
            }
            List<Map<String, Object>> dangerList = new ArrayList<>();
            for (Map.Entry<String, Integer> e : byItem.entrySet()) {
                dangerList.add(Store.row("checkItem", e.getKey(), "checkItemName", itemNames.get(e.getKey()), "count", e.getValue(),
                        "countRate", String.format(Locale.US, "%.2f", 100.0 * e.getValue() / all.size())));
            }
            return BackendServer.ok(Store.row("dataCount", all.size(), "levelList", levelList,
                    "safetyDangerList", dangerList, "safetyList", safetyList));
        };
        server.on("/safety/safetyDanger/realHome", home);

        // The charts of the home page: hazards raised on each day of this month, raised and solved
        // in each of the last six months, and rectified / not rectified by check type.
        server.on("/safety/safetyDanger/redisHome", r -> {
            String projId = r.str("projId");
            List<Map<String, Object>> all = store.where(DANGERS, d -> projId == null || projId.equals(d.get("projId")));
            Date now = new Date();
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(now);
            List<Map<String, Object>> yearList = new ArrayList<>();
            for (int day = 1; day <= Integer.parseInt(today.substring(8)); day++) {
                String date = today.substring(0, 8) + String.format(Locale.US, "%02d", day);
                int count = 0;
                for (Map<String, Object> d : all) {
                    if (String.valueOf(d.get("createByStr")).startsWith(date)) count++;
                }
                yearList.add(Store.row("count", count, "currentDay", date.substring(5)));
            }
            List<Map<String, Object>> monthList = new ArrayList<>();
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.add(java.util.Calendar.MONTH, -5);
            for (int i = 0; i < 6; i++, c.add(java.util.Calendar.MONTH, 1)) {
                String month = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(c.getTime());
                int added = 0;
                int solved = 0;
                for (Map<String, Object> d : all) {
                    if (month.equals(d.get("createMonth"))) added++;
                    if (month.equals(d.get("solvedMonth"))) solved++;
                }
                monthList.add(Store.row("currentMonth", month, "monthAddCount", added, "monthSolveCount", solved));
            }
            Map<String, int[]> byType = new LinkedHashMap<>();
            for (Map<String, Object> d : all) {
                int[] n = byType.computeIfAbsent(String.valueOf(d.get("checkTypeName")), k -> new int[2]);
                String state = state(d);
                n["4".equals(state) || "5".equals(state) ? 0 : 1]++;
            }
            List<Map<String, Object>> rectificationList = new ArrayList<>();
            for (Map.Entry<String, int[]> e : byType.entrySet()) {
                int done = e.getValue()[0];
                int total = done + e.getValue()[1];
                rectificationList.add(Store.row("name", e.getKey(), "rate", String.format(Locale.US, "%.0f%%", 100.0 * done / total),
                        "alreadyRectificationCount", done, "notRectificationCount", e.getValue()[1]));
            }
            return BackendServer.ok(Store.row("monthList", monthList, "rectificationList", rectificationList,
                    "yearList", yearList, "total", all.size()));
        });

        server.on("/safety/safetyDanger/queryCondDictList", r -> {
            String projId = r.str("projId");
            List<Map<String, Object>> checkTypes = new ArrayList<>();
            List<Map<String, Object>> levels = new ArrayList<>();
            List<Map<String, Object>> parents = new ArrayList<>();
            Map<String, List<Map<String, Object>>> children = new LinkedHashMap<>();
            for (Map<String, Object> d : dict(store, projId, null)) {
                Map<String, Object> item = dictItem(d);
                if ("checkType".equals(d.get("type"))) {
                    checkTypes.add(item);
                } else if ("level".equals(d.get("type"))) {
                    item.put("id", String.valueOf(d.get("value")));
                    item.put("value", String.valueOf(d.get("value")));
                    item.put("parentId", "0");
                    item.put("description", d.get("name"));
                    levels.add(item);
                } else if ("0".equals(d.get("parentValue"))) {
                    parents.add(item);
                } else {
                    children.computeIfAbsent(String.valueOf(d.get("parentValue")), k -> new ArrayList<>()).add(item);
                }
            }
            List<Map<String, Object>> companies = new ArrayList<>();
            for (Map<String, Object> u : store.where(LabourHandlers.UNITS, u -> String.valueOf(u.get("projId")).equals(projId))) {
                companies.add(Store.row("id", u.get("id"), "name", u.get("name"), "contactNameStr", u.get("name"),
                        "projId", u.get("projId")));
            }
            return BackendServer.ok(Store.row("checkTypeList", checkTypes, "companyProjectList", companies,
                    "emergencyLevelList", levels, "parentsCheckItemList", parents, "childCheckItemMap", children));
        });

        // The check items grouped under their parents; a name keeps the items whose name holds it.
        server.on("/safety/safetyDangerConfig/list", r -> {
            List<Map<String, Object>> all = dict(store, r.str("projId"), "checkItem");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> parent : all) {
                if (!"0".equals(parent.get("parentValue"))) continue;
                List<Map<String, Object>> configs = new ArrayList<>();
                for (Map<String, Object> child : all) {
                    if (String.valueOf(parent.get("value")).equals(child.get("parentValue"))
                            && (blank(r.str("name")) || String.valueOf(child.get("name")).contains(r.str("name")))) {
                        configs.add(dictItem(child));
                    }
                }
                if (configs.isEmpty() && !blank(r.str("name"))) continue;
                Map<String, Object> item = dictItem(parent);
                item.put("configList", configs);
                item.put("remarks", "");
                item.put("expand", false);
                list.add(item);
            }
            return BackendServer.ok(Store.row("list", list));
        });

        // The project's members, those whose name holds the name asked for.
        server.on("/safety/safetyDanger/projMemberList", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> m : store.where("projMembers", m -> String.valueOf(m.get("projId")).equals(r.str("projId")))) {
                if (!blank(r.str("name")) && !String.valueOf(m.get("name")).contains(r.str("name"))) continue;
                list.add(Store.row("id", String.valueOf(m.get("userId")), "userId", String.valueOf(m.get("userId")),
                        "name", m.get("name"), "mobile", m.get("mobile"), "position", m.get("position"), "headImg", m.get("headImg")));
            }
            return BackendServer.ok(list);
        });

        server.on("/safety/projSettings/save", r -> {
            Map<String, Object> row = store.find(SETTINGS, "projId", r.str("projId"));
            if (row == null) {
                row = store.insert(SETTINGS, Store.row("projId", r.str("projId")));
            }
            if (r.json != null) {
                for (String key : r.json.keySet()) {
                    row.put(key, r.str(key));
                }
            }
            return BackendServer.ok("保存成功");
        });
        // The project's review setting: on ("1") or off ("2"), and the reviewer with his name.
        server.on("/safety/projSettings/form", r -> {
            Map<String, Object> row = store.find(SETTINGS, "projId", r.str("projId"));
            String people = row == null || row.get("safetyAuditPeople") == null ? "" : String.valueOf(row.get("safetyAuditPeople"));
            Map<String, Object> member = store.first("projMembers", m -> String.valueOf(m.get("projId")).equals(r.str("projId"))
                    && String.valueOf(m.get("userId")).equals(people));
            return BackendServer.ok(Store.row("projId", r.str("projId"), "isSafetyAudit", row == null ? "2" : row.get("isSafetyAudit"),
                    "safetyAuditPeople", people, "safetyAuditName", member == null ? "" : member.get("name")));
        });
    }

    /** The dictionary rows of a project (its own and everyone's), of one type or all. */
    private static List<Map<String, Object>> dict(Store store, String projId, String type) {
        return store.where(DICT, d -> ("0".equals(String.valueOf(d.get("projId"))) || String.valueOf(d.get("projId")).equals(projId))
                && (type == null || type.equals(d.get("type"))));
    }

    private static Map<String, Object> dictItem(Map<String, Object> d) {
        int value = Integer.parseInt(String.valueOf(d.get("value")));
        return Store.row("id", value, "name", d.get("name"), "parentId", Integer.parseInt(String.valueOf(d.get("parentValue"))),
                "projId", d.get("projId"), "sort", value, "type", d.get("type"), "value", value);
    }

    private static Map<String, Object> file(JsonObject o, String stage) {
        Map<String, Object> f = new LinkedHashMap<>();
        for (String k : new String[]{"filePath", "fileName", "fileType"}) {
            f.put(k, o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "");
        }
        // The add screen's files come as filePath and filename; their kind is read from the name.
        if ("".equals(f.get("fileName")) && o.has("filename") && !o.get("filename").isJsonNull()) {
            f.put("fileName", o.get("filename").getAsString());
        }
        if ("".equals(f.get("fileType"))) {
            String name = String.valueOf(f.get("filePath")).toLowerCase(Locale.ROOT);
            f.put("fileType", name.endsWith(".mp4") ? "video" : "image");
        }
        f.put("stage", stage);
        return f;
    }

    /**
     * Tells those a hazard now concerns, but not the one who acted: its rectifier while it waits for
     * rectification, the project's reviewer while it waits for review, and once rectified the one who
     * recorded it and its rectifier.
     */
    private static void tell(Store store, Map<String, Object> d, String actor) {
        String state = state(d);
        boolean done = "4".equals(state) || "5".equals(state);
        Map<String, Object> settings = store.find(SETTINGS, "projId", d.get("projId"));
        Object[] people = "2".equals(state) ? new Object[]{settings == null ? null : settings.get("safetyAuditPeople")}
                : done ? new Object[]{d.get("createBy"), d.get("rectificationPeople")} : new Object[]{d.get("rectificationPeople")};
        String title = "2".equals(state) ? "安全隐患待复查" : done ? "安全隐患已整改" : "安全隐患待整改";
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        java.util.Set<String> told = new java.util.HashSet<>(java.util.Collections.singleton(actor));
        for (Object person : people) {
            if (person != null && !blank(String.valueOf(person)) && told.add(String.valueOf(person))) {
                MessageHandlers.addSafetyMessage(store, String.valueOf(person), title,
                        d.get("location") + "：" + d.get("dangerDescribe"), today, state);
            }
        }
    }

    /** The stored state, with a hazard still waiting past its deadline shown as overdue (3). */
    private static String state(Map<String, Object> d) {
        String status = String.valueOf(d.get("status"));
        return "1".equals(status) && overdue(d) ? "3" : status;
    }

    private static boolean overdue(Map<String, Object> d) {
        String date = String.valueOf(d.get("rectificationDate"));
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        return date.length() >= 10 && date.substring(0, 10).compareTo(today) < 0;
    }

    private static boolean auditOn(Store store, Object projId) {
        Map<String, Object> s = store.find(SETTINGS, "projId", projId);
        return s != null && "1".equals(s.get("isSafetyAudit"));
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
