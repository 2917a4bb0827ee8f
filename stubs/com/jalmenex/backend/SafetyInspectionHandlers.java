/*
 * Part of the backend stand-in (see BackendServer): the safety-inspection endpoints. A hazard saved
 * by safety/safetyDanger/save is kept in the shared Store, listed by state (1 waiting for
 * rectification, 2 waiting for review, 3 overdue, 4 rectified, 5 rectified after the deadline),
 * read by form, moved on by passSave (rectification and its review) and counted by realHome.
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

    @Override
    public void register(BackendServer server) {
        Store store = server.store;

        server.on("/safety/safetyDanger/getOpenRecord", r -> BackendServer.ok(Store.row("status", "1")));
        server.on("/safety/safetyDanger/openServer", r -> BackendServer.ok(null));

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
            row.put("createName", r.uid() == null ? "" : r.uid());
            store.insert(DANGERS, row);
            List<Map<String, Object>> files = new ArrayList<>();
            if (r.json != null && r.json.has("dangerFileList") && r.json.get("dangerFileList").isJsonArray()) {
                for (JsonElement e : r.json.getAsJsonArray("dangerFileList")) {
                    files.add(file(e.getAsJsonObject(), "0"));
                }
            }
            row.put("files", files);
            return BackendServer.ok(String.valueOf(row.get("id")));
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
                        "location", "rectificationDate"}) {
                    item.put(f, d.get(f));
                }
                item.put("status", status);
                item.put("fileName", "");
                item.put("filePath", "");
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
            Object files = d.get("files");
            return BackendServer.ok(Store.row("companyList", new ArrayList<>(), "dangerFileList", files == null ? new ArrayList<>() : files,
                    "dangerPostscript", d.get("postscript"), "emergencyLevelList", new ArrayList<>(),
                    "safetyDanger", danger, "safetyDangerConfigList", new ArrayList<>()));
        });

        // Rectification (status 4 from the person in charge), its review (4 passes, 1 sends it back).
        server.on("/safety/safetyDanger/passSave", r -> {
            Map<String, Object> d = store.find(DANGERS, "id", r.integer("id", -1));
            if (d == null) {
                return BackendServer.fail("200001", "隐患不存在");
            }
            String current = state(d);
            int status = r.integer("status", 0);
            if (status == 4 && ("1".equals(current) || "3".equals(current)) && auditOn(store, d.get("projId"))) {
                d.put("status", "2");
                d.put("auditStatus", "2");
            } else if (status == 4) {
                d.put("status", overdue(d) ? "5" : "4");
            } else if (status == 1) {
                d.put("status", "1");
                d.put("auditStatus", "1");
            } else {
                return BackendServer.fail("200001", "状态不正确");
            }
            JsonObject ps = r.json == null || !r.json.has("dangerPostscript") || !r.json.get("dangerPostscript").isJsonObject()
                    ? null : r.json.getAsJsonObject("dangerPostscript");
            if (ps != null && ps.has("rectificationResult")) {
                d.put("postscript", Store.row("rectificationResult", ps.get("rectificationResult").getAsString()));
            }
            if (r.json != null && r.json.has("dangerFileList") && r.json.get("dangerFileList").isJsonArray()) {
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> files = (List<Map<String, Object>>) d.get("files");
                JsonArray array = r.json.getAsJsonArray("dangerFileList");
                for (JsonElement e : array) {
                    files.add(file(e.getAsJsonObject(), "1"));
                }
            }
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
            List<Map<String, Object>> levelList = new ArrayList<>();
            int sort = 0;
            for (Map.Entry<String, Integer> e : byLevel.entrySet()) {
                levelList.add(Store.row("count", e.getValue(), "level", e.getKey(), "colorCode", "", "levelName", e.getKey(), "levelSort", sort++));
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
            return BackendServer.ok(null);
        });
    }

    private static Map<String, Object> file(JsonObject o, String stage) {
        Map<String, Object> f = new LinkedHashMap<>();
        for (String k : new String[]{"filePath", "fileName", "fileType"}) {
            f.put(k, o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "");
        }
        f.put("stage", stage);
        return f;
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
        return s != null && "1".equals(s.get("auditStatus"));
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
