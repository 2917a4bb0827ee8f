/*
 * Part of the backend stand-in (see BackendServer): the epidemic (temperature) endpoints. It keeps the
 * temperature checks that the site's devices report ("temperature" rows: projId, groupId, groupName,
 * workerName, showFace, isMask, remarks = the temperature, installType, ioTime "yyyy-MM-dd HH:mm:ss"),
 * the project's monitor settings and the warning cities, and computes every count and list from them;
 * face clock-in: the project's plan orders, its faces and their changes ("faceChange" rows with the
 * devices that pulled them); the camera clock-in (the worker found by his face picture, the punch kept
 * with the labour part's punches, its picture and validity from the offline upload); and the clock
 * settings with their attendance places.
 */
package com.jalmenex.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ClockHandlers implements BackendServer.Part {

    /** From this temperature on a check is a fever; between the upper bound and this, a low fever. */
    private static final double FEVER = 38.0;

    /**
     * The camera clock-in's cut-off for "the same face": the summed difference of two 16 x 16 grey
     * thumbnails (0 to 255 a pixel) at and above which a picture is not of that worker, 20 grey
     * levels a pixel on average (256 x 20). Measured against a worker's face picture, his own camera
     * shots differed by 1,958 to 3,350 (13 a pixel at most), a stranger's by 7,886 (31 a pixel) and
     * another worker's by 23,084 to 30,128: 20 a pixel lies between his own face and anyone else's.
     */
    private static final long LIKENESS = 256 * 20;

    @Override
    public void register(BackendServer server) {
        Store store = server.store;
        // Face clock-in is a paid plan: a project has it only once an order for it is paid, until the
        // plan's expiredDate ("yyyy-MM-dd..."). Payment never succeeds here (the pay stand-ins answer
        // unpaid), so a project's own record decides. 100100 is never opened, 100103 expired.
        server.on("/arcface/getOpenRecord", r -> {
            Map<String, Object> plan = plan(store, r.str("projId"));
            if (plan == null) {
                return BackendServer.fail("100100", "尚未开通移动打卡功能，如需开通，请联系销售！");
            }
            if (String.valueOf(plan.get("expiredDate")).compareTo(today()) < 0) {
                return BackendServer.fail("100103", "移动打卡服务已于" + plan.get("expiredDate") + "到期");
            }
            // 支持人数: the project's workers on site whose face the camera clock-in can compare with
            int faces = store.where(LabourHandlers.WORKERS, w -> LabourHandlers.same(w.get("projId"), r.str("projId"))
                    && LabourHandlers.num(w.get("status")) == LabourHandlers.ON_SITE && LabourHandlers.face(store, w) != null).size();
            return BackendServer.ok(Store.row("faceCount", String.valueOf(faces), "expiredDate", plan.get("expiredDate")));
        });
        // The camera clock-in asks whether the project is ready for it: while its face plan is open.
        server.on("/android10/isReadyByProjId", r -> {
            Map<String, Object> plan = plan(store, r.str("projId"));
            return BackendServer.ok(plan != null && String.valueOf(plan.get("expiredDate")).compareTo(today()) >= 0);
        });
        // A camera clock-in (installType 2 in, 3 out) with the colour picture (formFile, base64). A face
        // engine can't be had here, so a plain likeness stands in for one: the picture and each face
        // picture (LabourHandlers.face) of the project's workers on site are shrunk to small grey thumbnails,
        // and the worker whose thumbnail differs least is the one clocking in, if it differs by less
        // than LIKENESS; a face like none of them is no worker's. The punch goes where the
        // attendance screens read punches; the offline upload (batchSave) adds its picture and validity.
        server.on("/android10/signlog", r -> {
            int[] sent = thumbnail(java.util.Base64.getMimeDecoder().decode(String.valueOf(r.str("formFile"))));
            Map<String, Object> worker = null;
            long nearest = Long.MAX_VALUE;
            for (Map<String, Object> w : store.where(LabourHandlers.WORKERS, w -> LabourHandlers.same(w.get("projId"), r.str("projId"))
                    && LabourHandlers.num(w.get("status")) == LabourHandlers.ON_SITE)) {
                int[] face = thumbnail(upload(store, LabourHandlers.face(store, w)));
                if (sent == null || face == null) {
                    continue;
                }
                long difference = 0;
                for (int i = 0; i < sent.length; i++) {
                    difference += Math.abs(sent[i] - face[i]);
                }
                if (difference < nearest && difference < LIKENESS) {
                    nearest = difference;
                    worker = w;
                }
            }
            if (worker == null) {
                return BackendServer.fail("100001", "未识别到该项目登记的人脸");
            }
            String now = LabourHandlers.now();
            Map<String, Object> punch = store.insert(LabourHandlers.PUNCHES, Store.row("projId", worker.get("projId"),
                    "workerId", worker.get("id"), "groupId", worker.get("groupId"), "date", now.substring(0, 10),
                    "time", now.substring(11), "ioTime", now, "installType", r.integer("installType", 2),
                    "deviceId", r.str("deviceId"), "isValid", 1));
            return BackendServer.ok(Store.row("id", String.valueOf(punch.get("id")), "workerNo", String.valueOf(worker.get("id")),
                    "workerName", worker.get("name"), "groupName", worker.get("groupName"), "job", worker.get("job"), "ioTime", now));
        });
        // The offline clock-ins of a day, sent once their pictures are uploaded: each punch (by id) takes
        // its picture's address, validity and temperature; the result lists the ids taken.
        server.on("/kqWorkerSignlog/batchSave", r -> {
            List<String> taken = new ArrayList<>();
            for (com.google.gson.JsonElement e : r.json.getAsJsonArray("list")) {
                com.google.gson.JsonObject sent = e.getAsJsonObject();
                Map<String, Object> punch = store.find(LabourHandlers.PUNCHES, "id", text(sent, "id"));
                if (punch != null && LabourHandlers.same(punch.get("projId"), text(sent, "projId"))) {
                    punch.put("faceUrl", text(sent, "showFace"));
                    punch.put("isValid", LabourHandlers.num(text(sent, "isValid")));
                    punch.put("temperature", text(sent, "temperature"));
                    taken.add(String.valueOf(punch.get("id")));
                }
            }
            return BackendServer.ok(taken.isEmpty() ? "失败" : String.join(",", taken));
        });
        // 历史套餐: the project's bought plans; each comes unticked ("edit" false), the invoice's ticks being the app's
        server.on("/arcface/orderList", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> order : page(store.where("clockPlanOrder",
                    row -> String.valueOf(row.get("projId")).equals(r.str("projId")) && "paid".equals(row.get("state"))), r)) {
                Map<String, Object> row = new LinkedHashMap<>(order);
                row.put("edit", false);
                list.add(row);
            }
            return BackendServer.ok(Store.row("list", list));
        });
        server.on("/arcface/initByProjId", r -> BackendServer.ok(store.where("face", row -> String.valueOf(row.get("projId")).equals(r.str("projId")))));
        server.on("/arcface/pullRecord", r -> {
            // The face screens send the device as serialnumber and take the changes as the result;
            // UpdateFaceUtils sends it as deviceId and reads them under "list".
            boolean listed = r.json == null || !r.json.has("serialnumber");
            String device = String.valueOf(listed ? r.str("deviceId") : r.str("serialnumber"));
            List<Map<String, Object>> changes = store.where("faceChange", row -> String.valueOf(row.get("projId")).equals(r.str("projId"))
                    && !((java.util.Set<?>) row.get("pulledBy")).contains(device));
            for (Map<String, Object> change : changes) {
                ((java.util.Set<Object>) change.get("pulledBy")).add(device);
            }
            return BackendServer.ok(listed ? Store.row("list", changes) : changes);
        });
        // Clock settings (ProjectDao's /arcset/* calls): one "arcSet" row per project with its switches,
        // and its attendance places ("kqPlace" rows: arcfaceSetId, signAddress, detailAddress, latitude,
        // longitude, areaType, rangeArea, mapImg, groupList, pointList).
        server.on("/arcset/getArcSet", r -> {
            Map<String, Object> set = arcSet(store, r.headers.get("pid"));
            Map<String, Object> result = new LinkedHashMap<>(set);
            result.put("mapList", store.where("kqPlace", row -> String.valueOf(row.get("arcfaceSetId")).equals(String.valueOf(set.get("id")))));
            return BackendServer.ok(result);
        });
        String[][] switches = {{"/arcset/setPosition", "isPosition"}, {"/arcset/setLeaderSign", "allowLeaderSign"},
                {"/arcset/setWorkerSign", "allowWorkerSign"}, {"/arcset/setTemperatureSign", "allowTemperatureSign"}};
        for (String[] sw : switches) {
            server.on(sw[0], r -> {
                Map<String, Object> set = arcSet(store, r.str("projId"));
                String value = r.str("watchValue");
                if (!String.valueOf(set.get("id")).equals(r.str("id")) || !("0".equals(value) || "1".equals(value))) {
                    return BackendServer.ok("RETURN_FAIL");
                }
                set.put(sw[1], value);
                return BackendServer.ok("RETURN_SUCCESS");
            });
        }
        // Adds a place to a clock setting, or changes the place whose id is sent: a circle of rangeArea
        // metres ("default") or the drawn area customArea ("lon:lat," points), for the teams groupArrId.
        server.on("/arcset/saveOrUpdate", r -> {
            Map<String, Object> set = store.find("arcSet", "id", r.str("arcfaceSetId"));
            if (set == null) {
                return BackendServer.fail("100001", "考勤设置不存在");
            }
            Map<String, Object> place = r.str("id") == null ? store.insert("kqPlace", Store.row("arcfaceSetId", set.get("id")))
                    : store.find("kqPlace", "id", r.str("id"));
            if (place == null) {
                return BackendServer.fail("100001", "考勤位置不存在");
            }
            for (String key : new String[]{"signAddress", "detailAddress", "latitude", "longitude", "mapImg", "areaType"}) {
                place.put(key, r.str(key));
            }
            place.put("rangeArea", r.integer("rangeArea", 0));
            List<Map<String, Object>> points = new ArrayList<>();
            if ("custom".equals(r.str("areaType")) && r.str("customArea") != null) {
                for (String point : r.str("customArea").split(",")) {
                    String[] lonLat = point.split(":");
                    if (lonLat.length == 2) {
                        points.add(Store.row("longitude", lonLat[0].trim(), "latitude", lonLat[1].trim()));
                    }
                }
            }
            place.put("pointList", points);
            List<Map<String, Object>> groups = new ArrayList<>();
            if (r.json != null && r.json.has("groupArrId") && r.json.get("groupArrId").isJsonArray()) {
                for (com.google.gson.JsonElement id : r.json.getAsJsonArray("groupArrId")) {
                    Map<String, Object> group = store.find(LabourHandlers.GROUPS, "id", id.getAsString());
                    if (group != null) {
                        groups.add(Store.row("id", group.get("id"), "name", group.get("groupName")));
                    }
                }
            }
            place.put("groupList", groups);
            return BackendServer.ok("保存成功");
        });
        // The project's teams (those 添加班组 made) a new clock-in place or device may be limited to.
        server.on("/kqDevice/get/0", r -> {
            List<Map<String, Object>> teams = new ArrayList<>();
            for (Map<String, Object> g : store.where(LabourHandlers.GROUPS, g -> LabourHandlers.same(g.get("projId"), LabourHandlers.pid(r)))) {
                teams.add(Store.row("id", String.valueOf(g.get("id")), "name", g.get("groupName")));
            }
            return BackendServer.ok(Store.row("groupList", teams));
        });
        server.on("/arcset/delete", r -> store.delete("kqPlace", "id", r.str("id"))
                ? BackendServer.ok("删除成功") : BackendServer.fail("100001", "考勤位置不存在"));
        server.on("/temperature/getTestingCount", r -> {
            List<Map<String, Object>> today = checks(store, r.str("projId"), today());
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("testingCount", today.size());
            result.put("feverCount", count(store, r.str("projId"), today, "fs"));
            return BackendServer.ok(result);
        });
        server.on("/temperature/dateProjTemperature", r -> {
            String projId = r.str("projId");
            List<Map<String, Object>> day = checks(store, projId, r.str("date"));
            Map<String, Object> settings = settings(store, projId);
            int cold = count(store, projId, day, "ds");
            int fever = count(store, projId, day, "fs");
            int low = 0;
            for (Map<String, Object> c : day) {
                if (temperature(c) < Double.parseDouble((String) settings.get("temperatureMin"))) {
                    low++;
                }
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("testingCount", day.size());
            result.put("errorCount", cold + fever + low);
            result.put("coldCount", cold);
            result.put("feverCount", fever);
            result.put("max", settings.get("temperatureMax"));
            result.put("min", settings.get("temperatureMin"));
            // the share of normal checks, shown as a percentage and as the ring's progress
            result.put("normal", day.isEmpty() ? "" : String.format(java.util.Locale.ROOT, "%.0f%%", 100.0 * (day.size() - cold - fever - low) / day.size()));
            return BackendServer.ok(result);
        });
        server.on("/temperature/projGroupList", r -> {
            String projId = r.str("projId");
            Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
            for (Map<String, Object> c : store.where("temperature", row -> projId.equals(String.valueOf(row.get("projId"))))) {
                Map<String, Object> g = groups.computeIfAbsent(String.valueOf(c.get("groupId")), id -> Store.row(
                        "id", Integer.parseInt(id), "name", c.get("groupName"), "workers", new java.util.HashSet<>(), "tested", new java.util.HashSet<>()));
                ((java.util.Set<Object>) g.get("workers")).add(c.get("workerName"));
                if (String.valueOf(c.get("ioTime")).startsWith(day(r.str("date")))) {
                    ((java.util.Set<Object>) g.get("tested")).add(c.get("workerName"));
                }
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> g : groups.values()) {
                list.add(Store.row("id", g.get("id"), "name", g.get("name"),
                        "workCount", String.valueOf(((java.util.Set<?>) g.get("workers")).size()),
                        "testingCount", String.valueOf(((java.util.Set<?>) g.get("tested")).size())));
            }
            return BackendServer.ok(Store.row("list", page(list, r)));
        });
        server.on("/temperature/groupWorkerList", r -> {
            List<Map<String, Object>> day = store.where("temperature", row -> String.valueOf(row.get("groupId")).equals(r.str("groupId"))
                    && String.valueOf(row.get("ioTime")).startsWith(day(r.str("date"))));
            return BackendServer.ok(Store.row("list", page(byWorker(day), r)));
        });
        server.on("/temperature/errorWarning", r -> {
            String projId = r.str("projId");
            List<Map<String, Object>> warned = new ArrayList<>();
            String kind = "1".equals(r.str("type")) ? "ds" : "fs"; // type 1 asks for low fevers; none for fevers
            for (Map<String, Object> c : checks(store, projId, r.str("date"))) {
                if (kind.equals(kind(store, projId, c))) {
                    warned.add(c);
                }
            }
            Map<String, Object> settings = settings(store, projId);
            return BackendServer.ok(Store.row("max", settings.get("temperatureMax"), "min", settings.get("temperatureMin"),
                    "page", Store.row("list", page(byWorker(warned), r))));
        });
        server.on("/temperature/updateSetting", r -> {
            Map<String, Object> settings = settings(store, r.str("projId"));
            for (String key : new String[]{"temperatureMin", "temperatureMax", "highAreas", "areasWarningSwitch",
                    "warningEntranceSwitch", "labourBoardSwitch"}) {
                if (r.str(key) != null && !r.str(key).isEmpty()) {
                    settings.put(key, r.str(key));
                }
            }
            return BackendServer.ok("保存成功");
        });
        server.on("/temperature/getWarningCityOrEntity", r -> BackendServer.ok(Store.row("temperature", settings(store, r.str("projId")))));
        server.on("/temperature/getWarningCity", r -> {
            String name = r.str("name");
            String type = r.str("type");
            List<Map<String, Object>> cities = store.where("city", row -> (name == null || name.isEmpty() || name.equals(row.get("name")))
                    && (type == null || type.isEmpty() || type.equals(row.get("type"))));
            return BackendServer.ok(Store.row("cityList", cities));
        });
        server.on("/proj/message/getTemperatureMessageList", r -> {
            String projId = r.headers.get("pid");
            List<Map<String, Object>> messages = new ArrayList<>();
            for (Map<String, Object> c : store.where("temperature", row -> projId == null || projId.equals(String.valueOf(row.get("projId"))))) {
                String kind = kind(store, String.valueOf(c.get("projId")), c);
                if (kind != null) {
                    messages.add(Store.row("id", String.valueOf(c.get("id")),
                            "title", "fs".equals(kind) ? "发热预警" : "低烧预警",
                            "msgTemplate", c.get("workerName") + "（" + c.get("groupName") + "）体温" + c.get("remarks") + "℃",
                            "warnDate", String.valueOf(c.get("ioTime")),
                            "warnState", "fs".equals(kind) ? "0" : "1"));
                }
            }
            return BackendServer.ok(Store.row("temperatureMessage", messages));
        });
    }

    /** The project's latest paid plan order (by expiredDate), or null. */
    private static Map<String, Object> plan(Store store, String projId) {
        Map<String, Object> plan = null;
        for (Map<String, Object> order : store.where("clockPlanOrder", row -> String.valueOf(row.get("projId")).equals(projId)
                && "paid".equals(row.get("state")))) {
            if (plan == null || String.valueOf(order.get("expiredDate")).compareTo(String.valueOf(plan.get("expiredDate"))) > 0) {
                plan = order;
            }
        }
        return plan;
    }

    /**
     * The bytes of a file kept by the uploads, from its address (".../files/<id>/<name>"), or by the
     * worker side's uploads (".../worker_uif/files/<id>"), or null.
     */
    private static byte[] upload(Store store, Object address) {
        int at = address == null ? -1 : String.valueOf(address).indexOf("/files/");
        String table = String.valueOf(address).contains("/worker_uif/files/") ? WorkerHandlers.FILES : NoticeHandlers.UPLOADS;
        Map<String, Object> f = at < 0 ? null
                : store.find(table, "id", String.valueOf(address).substring(at + "/files/".length()).replaceFirst("/.*", ""));
        return f == null ? null : (byte[]) f.get("data");
    }

    /** A picture as a 16 x 16 grey thumbnail (one brightness a pixel), or null when it is no picture. */
    private static int[] thumbnail(byte[] picture) throws java.io.IOException {
        java.awt.image.BufferedImage image = picture == null ? null : javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(picture));
        if (image == null) {
            return null;
        }
        java.awt.image.BufferedImage grey = new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_BYTE_GRAY);
        java.awt.Graphics2D g = grey.createGraphics();
        g.setRenderingHint(java.awt.RenderingHints.KEY_INTERPOLATION, java.awt.RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, 16, 16, null);
        g.dispose();
        return grey.getRaster().getPixels(0, 0, 16, 16, (int[]) null);
    }

    private static String text(com.google.gson.JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static String today() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date());
    }

    /** The day a request names as yyyy-MM-dd: the app leaves it out for today, and may send 2026-12-5. */
    private static String day(String date) {
        if (date == null || date.isEmpty()) {
            return today();
        }
        try {
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA);
            return format.format(format.parse(date));
        } catch (java.text.ParseException e) {
            return date;
        }
    }

    private static List<Map<String, Object>> checks(Store store, String projId, String date) {
        String day = day(date);
        return store.where("temperature", row -> String.valueOf(row.get("projId")).equals(projId)
                && String.valueOf(row.get("ioTime")).startsWith(day));
    }

    private static double temperature(Map<String, Object> check) {
        return Double.parseDouble(String.valueOf(check.get("remarks")));
    }

    /** "fs" for a fever, "ds" for a low fever (above the project's upper bound), else null. */
    static String kind(Store store, String projId, Map<String, Object> check) {
        double t = temperature(check);
        if (t >= FEVER) {
            return "fs";
        }
        return t > Double.parseDouble((String) settings(store, projId).get("temperatureMax")) ? "ds" : null;
    }

    private static int count(Store store, String projId, List<Map<String, Object>> checks, String kind) {
        int n = 0;
        for (Map<String, Object> c : checks) {
            if (kind.equals(kind(store, projId, c))) {
                n++;
            }
        }
        return n;
    }

    /** The project's clock settings, made on first use: positioning on, the other switches off. */
    private static Map<String, Object> arcSet(Store store, String projId) {
        Map<String, Object> set = store.find("arcSet", "projId", projId);
        if (set == null) {
            set = store.insert("arcSet", Store.row("projId", projId, "isPosition", "1", "allowLeaderSign", "0",
                    "allowWorkerSign", "0", "allowTemperatureSign", "0"));
        }
        return set;
    }

    /** The project's monitor settings, made with the usual bounds on first use. */
    private static Map<String, Object> settings(Store store, String projId) {
        Map<String, Object> s = store.find("temperatureSetting", "projId", projId);
        if (s == null) {
            s = store.insert("temperatureSetting", Store.row("projId", projId, "temperatureMin", "36.0", "temperatureMax", "37.3",
                    "highAreas", "", "areasWarningSwitch", "0", "warningEntranceSwitch", "0", "labourBoardSwitch", "0"));
        }
        return s;
    }

    /** The checks grouped by worker, each worker with the list of his checks. */
    private static List<Map<String, Object>> byWorker(List<Map<String, Object>> checks) {
        Map<Object, Map<String, Object>> workers = new LinkedHashMap<>();
        for (Map<String, Object> c : checks) {
            Map<String, Object> w = workers.computeIfAbsent(c.get("workerName"), n -> Store.row("name", n, "workerName", n,
                    "groupName", c.get("groupName"), "showFace", c.get("showFace"), "isMask", c.get("isMask"),
                    "remarks", c.get("remarks"), "installType", c.get("installType"), "ioTime", c.get("ioTime"),
                    "kqWorkerSignlogList", new ArrayList<>()));
            ((List<Object>) w.get("kqWorkerSignlogList")).add(Store.row("remarks", c.get("remarks"),
                    "installType", c.get("installType"), "ioTime", c.get("ioTime")));
        }
        return new ArrayList<>(workers.values());
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> all, BackendServer.Request r) {
        int size = r.integer("pageSize", 10);
        int from = Math.max(0, (r.integer("pageNo", 1) - 1) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
