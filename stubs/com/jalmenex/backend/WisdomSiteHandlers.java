/*
 * Part of the backend stand-in (see BackendServer): the wisdom site. It holds the site's devices
 * (spray devices and their timed rules, curing-room sensors and their readings, discharging
 * platforms and their weighings, safety hats bound to workers) and answers the monitors from them:
 * a device's state, its rules and its alarms are worked out from what it holds and what the app
 * sends.
 */
package com.jalmenex.backend;

import com.jalmenex.backend.BackendServer.Request;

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

public class WisdomSiteHandlers implements BackendServer.Part {

    public static final String SPRAYS = "wisdomSprayDevices";
    public static final String SPRAY_RULES = "wisdomSprayRules";
    public static final String CURING = "wisdomCuringDevices";
    public static final String CURING_READINGS = "wisdomCuringReadings";
    public static final String PLATFORMS = "wisdomDischargePlatforms";
    public static final String WEIGHINGS = "wisdomDischargeWeighings";
    public static final String HATS = "wisdomSafetyHats";
    public static final String HAT_MESSAGES = "wisdomSafetyHatMessages";
    public static final String HAT_SETTINGS = "wisdomSafetyHatSettings";
    /** Positions a hat reported: imei, projId, latitude, longitude, time ("yyyy-MM-dd HH:mm:ss"). */
    public static final String HAT_POSITIONS = "wisdomSafetyHatPositions";
    /** Project cameras: deviceSerial, channelNo, channelName, status (1 online), projId, defaultCode ("1" the one the labour board shows, shown first). */
    public static final String CAMERAS = "wisdomCameras";
    /**
     * Monitored machines with readings: kind ("tower", "lifter", "meterbox", "dust"), devsn, name,
     * projId; their readings in READINGS (devsn, time and the kind's values).
     */
    public static final String MACHINES = "wisdomMachines";
    /**
     * Vehicle passes read at the site's gates: projId, license, inOutType (0 in, 1 out),
     * createTime ("yyyy-MM-dd HH:mm:ss"), deviceName, imageFile, licenseTypeValue.
     */
    public static final String VEHICLE_PASSES = "wisdomVehiclePasses";
    public static final String READINGS = "wisdomReadings";
    /** The project workers that hats are bound to: the labour part's table. */
    public static final String WORKERS = LabourHandlers.WORKERS;

    /** Spray status: "1" spraying, "0" stopped. */
    static final String ON = "1", OFF = "0";

    private Store store;
    private BackendServer server;

    @Override
    public void register(BackendServer server) {
        store = server.store;
        this.server = server;
        server.on("/spray/sprayDevice/list", this::sprayList);
        server.on("/spray/sprayDevice/save", this::spraySave);
        server.on("/spray/sprayDevice/delete", r -> delete(SPRAYS, r));
        server.on("/spray/sprayDevice/details", this::sprayDetails);
        server.on("/spray/sprayDevice/manualOpen", this::sprayManual);
        server.on("/spray/sprayDevice/intervalOpen", this::sprayInterval);
        server.on("/spray/sprayDevice/timingOpen", this::sprayTiming);
        server.on("/spray/sprayRule/list", this::ruleList);
        server.on("/spray/sprayRule/save", this::ruleSave);
        server.on("/spray/sprayRule/delete", r -> delete(SPRAY_RULES, r));
        server.on("/standardCuring/standardCuringDevice/list", this::curingList);
        server.on("/standardCuring/standardCuringDevice/save", this::curingSave);
        server.on("/standardCuring/standardCuringDevice/delete", r -> delete(CURING, r));
        server.on("/standardCuring/standardCuringDevice/details", this::curingDetails);
        server.on("/standardCuring/standardCuringDevice/updatePriorityDisplay", this::curingPriority);
        server.on("/intelligentSite/dischargeInfo", this::dischargeInfo);
        server.on("/intelligentSite/dischargeWarnRec", this::dischargeWarnRec);
        server.on("/safetyHat/findWorker", r -> hatWorkers(r, false));
        server.on("/safetyHat/selectImei", r -> hatWorkers(r, true));
        server.on("/safetyHat/bind", this::hatBind);
        server.on("/safetyHat/findBindWorker", this::hatFindBound);
        server.on("/safetyHat/setting", this::hatSetting);
        server.on("/safetyHat/areaSetting", this::hatSetting);
        server.on("/safetyHat/getSafetyHatSet", this::hatGetSetting);
        server.on("/safetyHat/locationDetails", this::hatLocation);
        server.on("/safetyHat/trace", this::hatTrace);
        server.on("/safetyHat/pushMessage", this::hatPushMessage);
        server.on("/safetyHat/getMessageList", this::hatMessages);
        server.on("/safetyHat/fileUpload", this::hatVoiceUpload);
        server.on("/files/voice/*", this::hatVoiceFile);
        server.on("/intelligentSite/home", this::home);
        server.on("/intelligentSite/towerInfo", r -> machineInfo(r.str("devsn"), false));
        server.on("/intelligentSite/lifterInfo", r -> machineInfo(r.str("devsn"), false));
        server.on("/intelligentSite/meterboxInfo", r -> machineInfo(r.str("devsn"), true));
        server.on("/intelligentSite/dustInfo", r -> machineInfo(r.str("code"), true));
        server.on("/intelligentSite/readMessage", this::readWarning);
        server.on("/intelligentSite/towerWarnRec", this::machineAlarms);
        server.on("/intelligentSite/lifterWarnRec", this::machineAlarms);
        server.on("/vehicle/projvehicleInfo/historyList", this::vehicleHistory);
        server.on("/vehicle/projvehicleInfo/appointList", this::vehicleAppoint);
        server.on("/ys7/api/keyToken/get", this::cameraToken);
        server.on("/ys7/camera/list", this::cameraList);
        server.on("/ys7/camera/set/default/video", this::cameraDefault);
    }

    // ---- overview and video ------------------------------------------------------------------

    /**
     * The wisdom-site overview of the app's project: the camera shown first, each monitored
     * machine kind's first machine with its latest reading, the spray device, the curing room
     * shown first with its latest reading, the discharging platform's latest weighing, the latest
     * vehicle pass at the gates and the safety hats' count with their alarms. A kind the project has
     * no device of is left out (null).
     */
    private Object home(Request r) {
        String projId = projectOf(r);
        Map<String, Object> out = new LinkedHashMap<>();
        Map<String, Object> camera = null;
        for (Map<String, Object> c : inProject(CAMERAS, projId)) {
            if (camera == null || "1".equals(c.get("defaultCode"))) {
                camera = c;
            }
        }
        out.put("video", camera == null ? null : row("deviceSerial", camera.get("deviceSerial"), "channelNo",
                String.valueOf(camera.get("channelNo")), "channelName", camera.get("channelName"), "videoLevel", 2, "playState", false));
        out.put("towerInfo", machine("tower", projId, "towerList"));
        out.put("lifterInfo", machine("lifter", projId, "lifterList"));
        out.put("meterboxInfo", machine("meterbox", projId, "meterboxList"));
        Map<String, Object> dust = machine("dust", projId, null);
        if (dust != null) {
            dust.put("code", dust.get("devsn")); // the app knows an environment monitor by its code
        }
        out.put("dustInfo", dust);
        List<Map<String, Object>> sprays = inProject(SPRAYS, projId);
        if (!sprays.isEmpty()) {
            Map<String, Object> d = sprays.get(0);
            List<String> ids = new ArrayList<>();
            for (Map<String, Object> x : sprays) {
                ids.add(String.valueOf(x.get("id")));
            }
            out.put("sprayDevice", row("id", d.get("id"), "deviceName", d.get("deviceName"), "deviceSn", d.get("deviceSn"),
                    "installAddr", d.get("installAddr"), "status", status(d), "sprayDeviceList", ids));
        }
        List<Map<String, Object>> rooms = inProject(CURING, projId);
        if (!rooms.isEmpty()) {
            Map<String, Object> shown = rooms.get(0);
            List<Object> ids = new ArrayList<>();
            for (Map<String, Object> x : rooms) {
                ids.add(x.get("id"));
                if ("1".equals(x.get("priorityDisplay"))) {
                    shown = x;
                }
            }
            Map<String, Object> room = shown;
            List<Map<String, Object>> readings = store.where(CURING_READINGS, x -> String.valueOf(x.get("deviceId")).equals(String.valueOf(room.get("id"))));
            readings.sort((a, b) -> String.valueOf(a.get("time")).compareTo(String.valueOf(b.get("time"))));
            Map<String, Object> last = readings.isEmpty() ? row() : readings.get(readings.size() - 1);
            out.put("standardCuringDevice", row("id", room.get("id"), "deviceName", room.get("deviceName"),
                    "temperature", last.get("temperature"), "humidity", last.get("humidity"), "allIds", ids));
        }
        List<Map<String, Object>> platforms = inProject(PLATFORMS, projId);
        if (!platforms.isEmpty()) {
            Map<String, Object> p = platforms.get(0);
            List<String> sns = new ArrayList<>();
            for (Map<String, Object> x : platforms) {
                sns.add(String.valueOf(x.get("devsn")));
            }
            List<Map<String, Object>> all = weighings(String.valueOf(p.get("devsn")));
            double weight = all.isEmpty() ? 0 : ((Number) all.get(all.size() - 1).get("weight")).doubleValue();
            out.put("dischargeDevice", row("devsn", p.get("devsn"), "name", p.get("name"),
                    "status", String.valueOf(state(p, weight)), "weight", weight, "devsnList", sns));
        }
        Map<String, Object> pass = null;
        for (Map<String, Object> v : inProject(VEHICLE_PASSES, projId)) {
            if (pass == null || String.valueOf(v.get("createTime")).compareTo(String.valueOf(pass.get("createTime"))) >= 0) {
                pass = v;
            }
        }
        if (pass != null) {
            Map<String, Object> vehicle = new LinkedHashMap<>(pass);
            vehicle.put("stopDate", stayMinutes(pass));
            out.put("vehicle", vehicle);
        }
        int hats = inProject(HATS, projId).size();
        List<double[]> fence = fence(projId);
        Map<String, Object> set = hatSettings(projId);
        int outside = 0, sos = 0, stay = 0, low = 0, notWorn = 0;
        for (Map<String, Object> hat : inProject(HATS, projId)) {
            if (fence != null && hat.get("latitude") != null && !inside(fence, Double.parseDouble(String.valueOf(hat.get("longitude"))),
                    Double.parseDouble(String.valueOf(hat.get("latitude"))))) {
                outside++;
            }
            // an online hat's alarms: fallen (posture "2"), off the head ("1"), stranded and low
            // battery past the reminders that are on (1h and 25% unless set)
            if (hat.get("status") == null || "1".equals(String.valueOf(hat.get("status")))) {
                String posture = String.valueOf(hat.get("posture"));
                sos += "2".equals(posture) ? 1 : 0;
                notWorn += "1".equals(posture) ? 1 : 0;
                stay += "1".equals(set.get("staySetting")) && hat.get("stayTime") != null
                        && value(hat.get("stayTime"), 0) >= value(set.get("stayTime"), 1) ? 1 : 0;
                low += "1".equals(set.get("lowElectricitySetting")) && hat.get("batteryLevel") != null
                        && value(hat.get("batteryLevel"), 1) <= value(set.get("lowElectricity"), 0.25) ? 1 : 0;
            }
        }
        out.put("safetyHat", hats == 0 ? null : row("countNum", hats, "electronicFence", outside, "sos", sos, "stay", stay,
                "lowElectricity", low, "notWear", notWorn));
        return ok(out);
    }

    /** The kind's first machine in the project with its latest reading's values, and the list of its kind. */
    private Map<String, Object> machine(String kind, String projId, String listName) {
        List<Map<String, Object>> machines = store.where(MACHINES, m -> kind.equals(m.get("kind"))
                && (projId == null || String.valueOf(m.get("projId")).equals(projId)));
        if (machines.isEmpty()) {
            return null;
        }
        Map<String, Object> m = machines.get(0);
        Map<String, Object> out = row("devsn", m.get("devsn"), "name", m.get("name"));
        Map<String, Object> last = null;
        for (Map<String, Object> reading : store.where(READINGS, x -> String.valueOf(x.get("devsn")).equals(String.valueOf(m.get("devsn"))))) {
            if (last == null || String.valueOf(reading.get("time")).compareTo(String.valueOf(last.get("time"))) >= 0) {
                last = reading;
            }
        }
        if (last != null) {
            for (Map.Entry<String, Object> e : last.entrySet()) {
                if (!"id".equals(e.getKey()) && !"devsn".equals(e.getKey())) {
                    out.put(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        if (listName != null) {
            List<String> sns = new ArrayList<>();
            for (Map<String, Object> x : machines) {
                sns.add(String.valueOf(x.get("devsn")));
            }
            out.put(listName, sns);
        }
        return out;
    }

    /**
     * A machine's live data (by devsn, or an environment monitor by its code): the machine's own
     * fields (name, maxHeight...) with its latest reading's values; withHistory adds every reading
     * as historyList (oldest first, its time as pushDate).
     */
    private Object machineInfo(String devsn, boolean withHistory) {
        Map<String, Object> m = store.find(MACHINES, "devsn", devsn);
        if (m == null) {
            return fail("200003", "设备不存在");
        }
        List<Map<String, Object>> readings = store.where(READINGS, x -> String.valueOf(x.get("devsn")).equals(devsn));
        readings.sort((a, b) -> String.valueOf(a.get("time")).compareTo(String.valueOf(b.get("time"))));
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : m.entrySet()) {
            if (!"id".equals(e.getKey()) && !"kind".equals(e.getKey())) {
                out.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
            }
        }
        if (!readings.isEmpty()) {
            Map<String, Object> last = readings.get(readings.size() - 1);
            for (Map.Entry<String, Object> e : last.entrySet()) {
                if (!"id".equals(e.getKey())) {
                    out.put(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            out.put("localetime", last.get("time"));
        }
        if (withHistory) {
            List<Map<String, Object>> history = new ArrayList<>();
            for (Map<String, Object> x : readings) {
                Map<String, Object> h = new LinkedHashMap<>();
                for (Map.Entry<String, Object> e : x.entrySet()) {
                    if (!"id".equals(e.getKey()) && !"devsn".equals(e.getKey())) {
                        h.put("time".equals(e.getKey()) ? "pushDate" : e.getKey(), String.valueOf(e.getValue()));
                    }
                }
                history.add(h);
            }
            out.put("historyList", history);
        }
        return ok(out);
    }

    /**
     * Opens one of the user's device warnings (MessageHandlers' warn_messages) and marks it read. A
     * crane's or a lifter's warning answers that machine's live data (the warning names the machine
     * by its devsn, or by its name in the app's project); any other (a safety hat's) only that it is read.
     */
    private Object readWarning(Request r) {
        Map<String, Object> w = store.first(MessageHandlers.WARN_MESSAGES, x -> MessageHandlers.same(x.get("id"), r.str("id"))
                && MessageHandlers.same(x.get("userId"), r.uid()));
        if (w == null) {
            return fail("200001", "消息不存在");
        }
        w.put("status", "1");
        String kind = "TOWER_SERVER".equals(w.get("serviceType")) ? "tower" : "LIFTER_SERVER".equals(w.get("serviceType")) ? "lifter" : null;
        if (kind == null) {
            return ok(MessageHandlers.DONE);
        }
        String device = String.valueOf(w.get("deviceName")), projId = projectOf(r);
        Map<String, Object> m = store.first(MACHINES, x -> kind.equals(x.get("kind")) && (device.equals(String.valueOf(x.get("devsn")))
                || device.equals(String.valueOf(x.get("name"))) && (projId == null || projId.equals(String.valueOf(x.get("projId"))))));
        return m == null ? fail("200003", "设备不存在") : machineInfo(String.valueOf(m.get("devsn")), false);
    }

    /** One page of a crane's or lifter's alarm records: its readings whose state is not normal ("0"), newest first. */
    private Object machineAlarms(Request r) {
        String devsn = r.str("devsn");
        if (store.find(MACHINES, "devsn", devsn) == null) {
            return fail("200003", "设备不存在");
        }
        List<Map<String, Object>> alarms = new ArrayList<>();
        for (Map<String, Object> x : store.where(READINGS, x -> String.valueOf(x.get("devsn")).equals(devsn)
                && x.get("state") != null && !"0".equals(String.valueOf(x.get("state"))))) {
            Map<String, Object> a = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : x.entrySet()) {
                if (!"id".equals(e.getKey())) {
                    a.put(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            a.put("localetime", x.get("time"));
            alarms.add(a);
        }
        alarms.sort((a, b) -> String.valueOf(b.get("time")).compareTo(String.valueOf(a.get("time"))));
        return ok(row("list", page(alarms, r)));
    }

    /** The video platform's token for the app's project: one per project, kept once issued. */
    private Object cameraToken(Request r) {
        String projId = projectOf(r);
        Map<String, Object> token = store.find("wisdomCameraTokens", "projId", projId);
        if (token == null) {
            token = store.insert("wisdomCameraTokens", row("projId", projId,
                    "accessToken", "at." + java.util.UUID.randomUUID().toString().replace("-", ""), "appKey", "ezviz-" + projId));
        }
        return videoOk(row("accessToken", token.get("accessToken"), "appKey", token.get("appKey")));
    }

    /** The video platform's calls (token, camera list) answer success as "000000", the rest of the server "100000". */
    private static Map<String, Object> videoOk(Object result) {
        Map<String, Object> reply = ok(result);
        reply.put("retCode", "000000");
        return reply;
    }

    /** The project's cameras, one page (pageStart from 0), for the holder of the project's token. */
    private Object cameraList(Request r) {
        String projId = projectOf(r);
        Map<String, Object> token = store.find("wisdomCameraTokens", "projId", projId);
        if (token == null) {
            return fail("200013", "请先获取视频授权");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : inProject(CAMERAS, projId)) {
            list.add(row("deviceSerial", c.get("deviceSerial"), "channelNo", String.valueOf(c.get("channelNo")),
                    "channelName", c.get("channelName"), "status", c.get("status"), "isSupportPTZ", c.get("isSupportPTZ"),
                    "videoLevel", 2, "defaultCode", "1".equals(c.get("defaultCode")) ? "1" : "0"));
        }
        int size = r.integer("pageSize", 0);
        int from = r.integer("pageStart", 0) * Math.max(size, 0);
        if (size > 0) {
            list = from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
        }
        return videoOk(list);
    }

    /** Makes one camera the one the project's labour board shows (defaultCode "1"). */
    private Object cameraDefault(Request r) {
        String projId = r.str("projId");
        Map<String, Object> chosen = store.first(CAMERAS, c -> String.valueOf(c.get("projId")).equals(projId)
                && String.valueOf(c.get("deviceSerial")).equals(r.str("deviceSerial"))
                && String.valueOf(c.get("channelNo")).equals(r.str("channelNo")));
        if (chosen == null) {
            return fail("200014", "摄像头不存在");
        }
        for (Map<String, Object> c : inProject(CAMERAS, projId)) {
            c.put("defaultCode", "0");
        }
        chosen.put("defaultCode", "1");
        return ok("设置成功");
    }

    private List<Map<String, Object>> inProject(String table, String projId) {
        return store.where(table, x -> projId == null || String.valueOf(x.get("projId")).equals(projId));
    }

    // ---- smart spray -------------------------------------------------------------------------

    private Object sprayList(Request r) {
        String projId = r.str("projId");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : store.where(SPRAYS, d -> String.valueOf(d.get("projId")).equals(projId))) {
            out.add(row("id", d.get("id"), "deviceName", d.get("deviceName"), "deviceSn", d.get("deviceSn"),
                    "installAddr", d.get("installAddr"), "status", status(d), "sprayTime", d.get("sprayTime")));
        }
        return ok(out);
    }

    private Object spraySave(Request r) {
        String sn = r.str("deviceSn");
        if (sn == null || sn.trim().isEmpty()) {
            return fail("200001", "设备编号不能为空");
        }
        Map<String, Object> same = store.find(SPRAYS, "deviceSn", sn);
        Map<String, Object> d = r.str("id") == null ? null : store.find(SPRAYS, "id", r.str("id"));
        if (same != null && same != d) {
            return fail("200002", "设备编号已存在");
        }
        if (d == null) {
            d = store.insert(SPRAYS, row("manual", OFF, "projId", r.integer("projId", 0)));
        }
        d.put("deviceName", r.str("deviceName"));
        d.put("deviceSn", sn);
        d.put("installAddr", r.str("installAddr"));
        d.put("sprayTime", r.integer("sprayTime", 0));
        return ok("成功");
    }

    private Object sprayDetails(Request r) {
        Map<String, Object> d = store.find(SPRAYS, "id", r.str("id"));
        if (d == null) {
            return fail("200003", "设备不存在");
        }
        Map<String, Object> out = row("id", d.get("id"), "projId", d.get("projId"), "deviceName", d.get("deviceName"),
                "installAddr", d.get("installAddr"), "status", status(d), "sprayTime", d.get("sprayTime"));
        @SuppressWarnings("unchecked")
        Map<String, Object> interval = (Map<String, Object>) d.get("intervalRule");
        out.put("intervalRule", interval);
        Map<String, Object> next = nextTiming(d);
        out.put("timingRule", next);
        return ok(out);
    }

    private Object sprayManual(Request r) {
        Map<String, Object> d = store.find(SPRAYS, "id", r.str("id"));
        if (d == null) {
            return fail("200003", "设备不存在");
        }
        d.put("manual", ON.equals(r.str("status")) ? ON : OFF);
        return ok(ON.equals(r.str("status")) ? "喷淋已开启" : "喷淋已关闭");
    }

    private Object sprayInterval(Request r) {
        Map<String, Object> d = store.find(SPRAYS, "id", r.str("deviceId"));
        if (d == null) {
            return fail("200003", "设备不存在");
        }
        int interval = r.integer("intervalTime", 0);
        if (interval <= 0) {
            return fail("200004", "间隔时间必须大于0");
        }
        int sprayTime = r.integer("sprayTime", 0);
        d.put("intervalRule", row("id", r.str("id") == null ? store.newId() : r.integer("id", 0),
                "intervalTime", interval, "sprayTime", sprayTime == 0 ? d.get("sprayTime") : sprayTime,
                "status", r.str("status")));
        return ok("成功");
    }

    private Object sprayTiming(Request r) {
        Map<String, Object> rule = store.find(SPRAY_RULES, "id", r.str("id"));
        if (rule == null) {
            return fail("200005", "规则不存在");
        }
        rule.put("status", r.str("status"));
        return ok("成功");
    }

    private Object ruleList(Request r) {
        String deviceId = r.str("deviceId");
        List<Map<String, Object>> rules = store.where(SPRAY_RULES, x -> String.valueOf(x.get("deviceId")).equals(deviceId));
        rules.sort((a, b) -> String.valueOf(a.get("startTime")).compareTo(String.valueOf(b.get("startTime"))));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> x : rules) {
            out.add(row("id", x.get("id"), "startTime", x.get("startTime"), "endTime", x.get("endTime"), "status", x.get("status")));
        }
        return ok(out);
    }

    private Object ruleSave(Request r) {
        String start = r.str("startTime");
        String end = r.str("endTime");
        if (!isTime(start) || !isTime(end)) {
            return fail("200006", "时间格式错误");
        }
        if (end.compareTo(start) < 0) {
            return fail("200007", "结束时间不能早于开始时间");
        }
        String deviceId = r.str("deviceId");
        if (store.find(SPRAYS, "id", deviceId) == null) {
            return fail("200003", "设备不存在");
        }
        int id = r.integer("id", -1);
        Map<String, Object> rule = id < 0 ? null : store.find(SPRAY_RULES, "id", id);
        if (rule == null) {
            rule = store.insert(SPRAY_RULES, row("deviceId", Long.parseLong(deviceId)));
        }
        rule.put("startTime", start);
        rule.put("endTime", end);
        rule.put("status", r.integer("status", 1) == 1 ? ON : OFF);
        return ok("成功");
    }

    /** A device sprays when switched on by hand or when an active timed rule covers the time now. */
    private String status(Map<String, Object> device) {
        if (ON.equals(device.get("manual"))) {
            return ON;
        }
        String now = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
        for (Map<String, Object> rule : store.where(SPRAY_RULES, x -> String.valueOf(x.get("deviceId")).equals(String.valueOf(device.get("id"))))) {
            if (ON.equals(rule.get("status")) && now.compareTo(String.valueOf(rule.get("startTime"))) >= 0
                    && now.compareTo(String.valueOf(rule.get("endTime"))) < 0) {
                return ON;
            }
        }
        return OFF;
    }

    /** The timed rule that starts next (or is running), of the device's rules. */
    private Map<String, Object> nextTiming(Map<String, Object> device) {
        String now = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
        Map<String, Object> best = null;
        for (Map<String, Object> rule : store.where(SPRAY_RULES, x -> String.valueOf(x.get("deviceId")).equals(String.valueOf(device.get("id"))))) {
            if (String.valueOf(rule.get("endTime")).compareTo(now) <= 0) {
                continue;
            }
            if (best == null || String.valueOf(rule.get("startTime")).compareTo(String.valueOf(best.get("startTime"))) < 0) {
                best = rule;
            }
        }
        return best == null ? null : row("id", best.get("id"), "startTime", best.get("startTime"),
                "endTime", best.get("endTime"), "status", best.get("status"));
    }

    private static boolean isTime(String s) {
        return s != null && s.matches("([01]\\d|2[0-3]):[0-5]\\d");
    }

    // ---- curing room -------------------------------------------------------------------------

    private Object curingList(Request r) {
        String projId = r.str("projId");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> d : store.where(CURING, d -> String.valueOf(d.get("projId")).equals(projId))) {
            list.add(row("id", d.get("id"), "deviceName", d.get("deviceName"), "deviceSn", d.get("deviceSn"),
                    "deviceLocation", d.get("deviceLocation")));
        }
        return ok(row("num", list.size(), "list", list));
    }

    private Object curingSave(Request r) {
        String sn = r.str("deviceSn");
        if (sn == null || sn.trim().isEmpty()) {
            return fail("200001", "设备编号不能为空");
        }
        Map<String, Object> d = r.str("id") == null ? null : store.find(CURING, "id", r.str("id"));
        if (d == null) {
            d = store.insert(CURING, row("projId", r.integer("projId", 0), "priorityDisplay", "0"));
        }
        d.put("deviceName", r.str("deviceName"));
        d.put("deviceSn", sn);
        d.put("deviceLocation", r.str("deviceLocation"));
        return ok("成功");
    }

    /** The latest reading is the device's temperature and humidity; the history is every reading, newest first. */
    private Object curingDetails(Request r) {
        Map<String, Object> d = store.find(CURING, "id", r.str("id"));
        if (d == null) {
            return fail("200003", "设备不存在");
        }
        List<Map<String, Object>> readings = store.where(CURING_READINGS, x -> String.valueOf(x.get("deviceId")).equals(String.valueOf(d.get("id"))));
        readings.sort((a, b) -> String.valueOf(b.get("time")).compareTo(String.valueOf(a.get("time"))));
        Map<String, Object> latest = readings.isEmpty() ? row() : readings.get(0);
        List<Map<String, Object>> history = new ArrayList<>();
        for (Map<String, Object> x : readings) {
            history.add(row("time", x.get("time"), "temperature", x.get("temperature"), "humidity", x.get("humidity")));
        }
        return ok(row("standardCuringDevice", row("deviceName", d.get("deviceName"), "deviceLocation", d.get("deviceLocation"),
                "temperature", latest.get("temperature"), "humidity", latest.get("humidity"),
                "priorityDisplay", d.get("priorityDisplay")), "historyList", history));
    }

    /** Only one curing device of a project is shown first. */
    private Object curingPriority(Request r) {
        Map<String, Object> d = store.find(CURING, "id", r.str("id"));
        if (d == null) {
            return fail("200003", "设备不存在");
        }
        if ("1".equals(r.str("priorityDisplay"))) {
            for (Map<String, Object> other : store.where(CURING, x -> String.valueOf(x.get("projId")).equals(String.valueOf(d.get("projId"))))) {
                other.put("priorityDisplay", "0");
            }
        }
        d.put("priorityDisplay", r.str("priorityDisplay"));
        return ok("成功");
    }

    // ---- discharging platform ----------------------------------------------------------------

    /**
     * A platform's live data: its latest weighing, with the state worked out from the platform's
     * rated load: over it an alarm (1), over 90% of it a warning (2), else normal (0).
     */
    private Object dischargeInfo(Request r) {
        Map<String, Object> p = store.find(PLATFORMS, "devsn", r.str("devsn"));
        if (p == null) {
            return fail("200003", "设备不存在");
        }
        List<Map<String, Object>> all = weighings(String.valueOf(p.get("devsn")));
        return ok(record(p, all.isEmpty() ? null : all.get(all.size() - 1), true));
    }

    /** One page of a platform's alarm records: the weighings over the warning load, newest first. */
    private Object dischargeWarnRec(Request r) {
        Map<String, Object> p = store.find(PLATFORMS, "devsn", r.str("devsn"));
        if (p == null) {
            return fail("200003", "设备不存在");
        }
        List<Map<String, Object>> alarms = new ArrayList<>();
        List<Map<String, Object>> all = weighings(String.valueOf(p.get("devsn")));
        for (int i = all.size() - 1; i >= 0; i--) {
            Map<String, Object> w = all.get(i);
            if (state(p, ((Number) w.get("weight")).doubleValue()) != 0) {
                alarms.add(record(p, w, false));
            }
        }
        return ok(row("currentPage", r.integer("currentPage", 1), "pageSize", r.integer("pageSize", 0), "list", page(alarms, r)));
    }

    /** A weighing as the app's DischargingInfoBean; alarm records carry no name. */
    private Map<String, Object> record(Map<String, Object> p, Map<String, Object> w, boolean named) {
        double weight = w == null ? 0 : ((Number) w.get("weight")).doubleValue();
        return row("id", w == null ? 0 : w.get("id"), "projId", p.get("projId"), "devsn", p.get("devsn"),
                "weight", weight, "state", state(p, weight), "localetime", w == null ? null : w.get("time"),
                "name", named ? p.get("name") : null, "status", w == null ? "0" : "1");
    }

    private List<Map<String, Object>> weighings(String devsn) {
        return store.where(WEIGHINGS, w -> String.valueOf(w.get("devsn")).equals(devsn));
    }

    private static int state(Map<String, Object> platform, double weight) {
        double max = ((Number) platform.get("maxWeight")).doubleValue();
        return weight > max ? 1 : weight > max * 0.9 ? 2 : 0;
    }

    // ---- safety hats (personnel location) ----------------------------------------------------

    /** The project's workers, each with the imei of the hat bound to them; boundOnly keeps those with a hat. */
    private Object hatWorkers(Request r, boolean boundOnly) {
        String projId = projectOf(r);
        String query = r.str("query") != null ? r.str("query") : r.str("workerName");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> w : store.table(LabourHandlers.WORKERS)) {
            if (projId != null && !String.valueOf(w.get("projId")).equals(projId)) {
                continue;
            }
            String name = String.valueOf(w.get("name"));
            if (query != null && !query.isEmpty() && !name.contains(query)) {
                continue;
            }
            Map<String, Object> hat = store.find(HATS, "workerId", w.get("id"));
            if (boundOnly && hat == null) {
                continue;
            }
            list.add(row("workerId", w.get("id"), "workerName", name, "imei", hat == null ? null : hat.get("imei"), "select", false));
        }
        return ok(row("list", page(list, r)));
    }

    /**
     * Binds a hat to a worker, answering in the binding screen's codes: "000000" bound, "000001"
     * the hat is someone else's (sent again with confirm "true" it moves), anything else refused.
     * The worker's earlier hat is released.
     */
    private Object hatBind(Request r) {
        String imei = r.str("imei");
        String workerId = r.str("workerId");
        if (imei == null || !imei.matches("\\d{15}")) {
            return reply("000002", "请输入15位设备IMEI号");
        }
        Map<String, Object> worker = store.find(LabourHandlers.WORKERS, "id", workerId);
        if (worker == null) {
            return reply("000002", "人员不存在");
        }
        Map<String, Object> hat = store.find(HATS, "imei", imei);
        if (hat != null && !String.valueOf(hat.get("workerId")).equals(workerId) && !"true".equals(r.str("confirm"))) {
            Map<String, Object> other = store.find(LabourHandlers.WORKERS, "id", hat.get("workerId"));
            return reply("000001", "该设备已绑定" + (other == null ? "" : other.get("name")) + "，是否重新绑定？");
        }
        store.delete(HATS, "imei", imei);
        store.delete(HATS, "workerId", worker.get("id"));
        store.insert(HATS, row("imei", imei, "workerId", worker.get("id"), "projId", worker.get("projId")));
        return reply("000000", "绑定成功");
    }

    /** The project's hats whose wearer's name or IMEI holds the query, one page. */
    private Object hatFindBound(Request r) {
        String query = r.str("query");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> hat : inProject(HATS, projectOf(r))) {
            Map<String, Object> w = store.find(LabourHandlers.WORKERS, "id", hat.get("workerId"));
            String name = w == null ? "" : String.valueOf(w.get("name"));
            if (query == null || query.isEmpty() || name.contains(query) || String.valueOf(hat.get("imei")).contains(query)) {
                list.add(row("workerName", name, "verifyFace", w == null ? null : w.get("headImage"), "imei", hat.get("imei")));
            }
        }
        return ok(row("list", page(list, r)));
    }

    /** Stores the reminder settings the app sends (stranded time, low battery, area) for the project. */
    private Object hatSetting(Request r) {
        Map<String, Object> set = hatSettings(projectOf(r));
        if (r.json != null) {
            for (String key : r.json.keySet()) {
                if (!"projId".equals(key)) {
                    set.put(key, r.str(key));
                }
            }
        }
        if (set.containsKey("lowElectricity")) {
            double low = Double.parseDouble(String.valueOf(set.get("lowElectricity")));
            if (low < 0 || low > 100) {
                return fail("200010", "电量提醒须在0到100之间");
            }
        }
        return ok("设置成功");
    }

    private Object hatGetSetting(Request r) {
        Map<String, Object> set = hatSettings(projectOf(r));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("areaSetting", set.get("areaSetting"));
        out.put("staySetting", set.get("staySetting"));
        out.put("stayTime", number(set.get("stayTime")));
        out.put("lowElectricitySetting", set.get("lowElectricitySetting"));
        out.put("lowElectricity", number(set.get("lowElectricity")));
        out.put("safetyHatSetMap", row("customArea", set.get("customArea"), "locateAddress", set.get("locateAddress"),
                "detailAddress", set.get("detailAddress")));
        return ok(out);
    }

    private Map<String, Object> hatSettings(String projId) {
        Map<String, Object> set = store.find(HAT_SETTINGS, "projId", projId);
        return set != null ? set : store.insert(HAT_SETTINGS, row("projId", projId, "staySetting", "0", "lowElectricitySetting", "0"));
    }

    /**
     * Where the project's hats are: the one asked for (by IMEI or worker name; the first with a
     * position when the query is empty) with its wearer and state, every hat that has a position
     * (isSelected "1" for the one asked for), and the map: the area set for the project (its
     * "lon:lat" points) centred on its middle, or the middle of the hats when no area is on.
     * Nothing found answers no hats (the screen says none was found).
     */
    private Object hatLocation(Request r) {
        String projId = projectOf(r);
        String query = r.str("query") == null ? "" : r.str("query");
        Map<String, Object> chosen = null;
        List<Map<String, Object>> placed = new ArrayList<>();
        for (Map<String, Object> hat : inProject(HATS, projId)) {
            Map<String, Object> w = store.find(WORKERS, "id", hat.get("workerId"));
            String name = w == null ? "" : String.valueOf(w.get("name"));
            boolean hasPosition = hat.get("latitude") != null && hat.get("longitude") != null;
            if (hasPosition) {
                placed.add(hat);
            }
            if (chosen == null && (query.isEmpty() ? hasPosition : query.equals(hat.get("imei")) || (w != null && name.contains(query)))) {
                chosen = hat;
            }
        }
        if (chosen == null) {
            return ok(row("workerIdList", new ArrayList<>()));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        double lat = 0, lon = 0;
        for (Map<String, Object> hat : placed) {
            list.add(row("imei", hat.get("imei"), "status", hat.get("status") == null ? "1" : String.valueOf(hat.get("status")),
                    "isSelected", hat == chosen ? "1" : "0", "latitude", String.valueOf(hat.get("latitude")),
                    "longitude", String.valueOf(hat.get("longitude"))));
            lat += Double.parseDouble(String.valueOf(hat.get("latitude"))) / placed.size();
            lon += Double.parseDouble(String.valueOf(hat.get("longitude"))) / placed.size();
        }
        List<double[]> fence = fence(projId);
        String customArea = null;
        if (fence != null) {
            customArea = String.valueOf(hatSettings(projId).get("customArea"));
            lat = 0;
            lon = 0;
            for (double[] point : fence) {
                lon += point[0] / fence.size();
                lat += point[1] / fence.size();
            }
        }
        Map<String, Object> w = store.find(WORKERS, "id", chosen.get("workerId"));
        Map<String, Object> g = w == null ? null : store.find(LabourHandlers.GROUPS, "id", w.get("groupId"));
        Map<String, Object> out = row("workerId", w == null ? 0 : w.get("id"), "workerName", w == null ? null : w.get("name"),
                "mobile", w == null ? null : w.get("mobile"), "groupName", g == null ? null : g.get("groupName"),
                "job", w == null ? null : w.get("job"), "imei", chosen.get("imei"),
                "deviceStatus", chosen.get("status") == null ? "1" : String.valueOf(chosen.get("status")),
                "batteryLevel", number(chosen.get("batteryLevel")), "stayTime", number(chosen.get("stayTime")),
                "fixedBy", chosen.get("fixedBy"), "posture", chosen.get("posture") == null ? "0" : chosen.get("posture"),
                "latitude", chosen.get("latitude") == null ? null : String.valueOf(chosen.get("latitude")),
                "longitude", chosen.get("longitude") == null ? null : String.valueOf(chosen.get("longitude")),
                "newestTime", chosen.get("newestTime") == null ? 0 : chosen.get("newestTime"));
        out.put("map", row("latitude", String.valueOf(lat), "longitude", String.valueOf(lon), "customArea", customArea));
        out.put("workerIdList", list);
        return ok(out);
    }

    /**
     * The track of the worker's hat: its positions from beginDate to endDate ("yyyy-MM-dd HH:mm",
     * both minutes included) in time order, as "lon:lat" pairs joined by commas.
     */
    private Object hatTrace(Request r) {
        String projId = projectOf(r);
        String begin = r.str("beginDate"), end = r.str("endDate");
        if (begin == null || end == null || begin.length() < 16 || end.length() < 16) {
            return fail("200013", "请选择时间");
        }
        Map<String, Object> hat = null;
        for (Map<String, Object> h : inProject(HATS, projId)) {
            if (String.valueOf(h.get("workerId")).equals(r.str("workerId"))) {
                hat = h;
            }
        }
        if (hat == null) {
            return ok(row("location", ""));
        }
        String imei = String.valueOf(hat.get("imei"));
        List<Map<String, Object>> points = store.where(HAT_POSITIONS, p -> imei.equals(String.valueOf(p.get("imei")))
                && (projId == null || projId.equals(String.valueOf(p.get("projId"))))
                && minute(p).compareTo(begin.substring(0, 16)) >= 0 && minute(p).compareTo(end.substring(0, 16)) <= 0);
        points.sort((a, b) -> String.valueOf(a.get("time")).compareTo(String.valueOf(b.get("time"))));
        StringBuilder location = new StringBuilder();
        for (Map<String, Object> p : points) {
            location.append(location.length() == 0 ? "" : ",").append(p.get("longitude")).append(':').append(p.get("latitude"));
        }
        return ok(row("location", location.toString()));
    }

    private static String minute(Map<String, Object> position) {
        String time = String.valueOf(position.get("time"));
        return time.length() < 16 ? time : time.substring(0, 16);
    }

    /** The project's area ("lon:lat" points) when the area setting is on, else null. */
    private List<double[]> fence(String projId) {
        Map<String, Object> set = hatSettings(projId);
        Object area = set.get("customArea");
        if (!"1".equals(set.get("areaSetting")) || area == null || String.valueOf(area).isEmpty() || "null".equals(String.valueOf(area))) {
            return null;
        }
        List<double[]> points = new ArrayList<>();
        for (String p : String.valueOf(area).split(",")) {
            String[] lonLat = p.split(":");
            points.add(new double[]{Double.parseDouble(lonLat[0]), Double.parseDouble(lonLat[1])});
        }
        return points.size() < 3 ? null : points;
    }

    /** Whether (lon, lat) lies inside the polygon (ray casting). */
    private static boolean inside(List<double[]> polygon, double lon, double lat) {
        boolean in = false;
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            double[] a = polygon.get(i), b = polygon.get(j);
            if ((a[1] > lat) != (b[1] > lat) && lon < (b[0] - a[0]) * (lat - a[1]) / (b[1] - a[1]) + a[0]) {
                in = !in;
            }
        }
        return in;
    }

    /** Records a message pushed to one or more hats (imeis joined by commas). */
    private Object hatPushMessage(Request r) {
        String imeis = r.str("imei");
        if (imeis == null || imeis.isEmpty()) {
            return fail("200011", "请选择接收人");
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        for (String imei : imeis.split(",")) {
            Map<String, Object> hat = store.find(HATS, "imei", imei.trim());
            if (hat == null) {
                return fail("200012", "设备" + imei + "未绑定");
            }
            Map<String, Object> w = store.find(LabourHandlers.WORKERS, "id", hat.get("workerId"));
            store.insert(HAT_MESSAGES, row("imei", imei.trim(), "workerName", w == null ? null : w.get("name"),
                    "messageType", r.str("messageType"), "amrFile", r.str("amrFile"), "createDate", now,
                    "projId", hat.get("projId")));
        }
        return ok("发送成功");
    }

    /** Keeps an uploaded voice message ("file" part) and answers where it can be fetched. */
    private Object hatVoiceUpload(Request r) {
        byte[] data = r.files.get("file");
        if (data == null || data.length == 0) {
            return fail("200015", "请选择语音文件");
        }
        Map<String, Object> file = store.insert("wisdomVoiceFiles", row("name", r.fileNames.get("file"), "data", data,
                "projId", r.json == null ? null : r.str("projId")));
        String path = "/files/voice/" + file.get("id") + "/" + file.get("name");
        file.put("path", path);
        return ok(row("fileUploadToolVoList", java.util.Collections.singletonList(row("fileNamedirs", server.baseUrl() + path, "message", "上传成功"))));
    }

    private Object hatVoiceFile(Request r) {
        Map<String, Object> file = store.find("wisdomVoiceFiles", "path", r.path);
        return file == null ? fail("404", "no such file") : file.get("data");
    }

    private Object hatMessages(Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        String projId = projectOf(r);
        List<Map<String, Object>> all = store.table(HAT_MESSAGES);
        for (int i = all.size() - 1; i >= 0; i--) {
            Map<String, Object> m = all.get(i);
            if (!String.valueOf(m.get("projId")).equals(projId)) {
                continue; // another project's message
            }
            list.add(row("imei", m.get("imei"), "workerName", m.get("workerName"), "messageType", m.get("messageType"),
                    "amrFile", m.get("amrFile"), "createDate", m.get("createDate")));
        }
        return ok(row("list", page(list, r)));
    }

    // ---- vehicles ----------------------------------------------------------------------------

    /**
     * One page (10) of the project's gate passes, newest first, filtered by a part of the licence
     * and by the day (createTime's "yyyy-MM-dd" prefix). An exit carries stopDate: the minutes
     * since the same vehicle's last entry before it.
     */
    private Object vehicleHistory(Request r) {
        String projId = r.str("projId");
        String license = r.str("license");
        String day = r.str("createTime");
        List<Map<String, Object>> passes = store.where(VEHICLE_PASSES, v -> String.valueOf(v.get("projId")).equals(projId)
                && (license == null || license.isEmpty() || String.valueOf(v.get("license")).contains(license))
                && (day == null || day.isEmpty() || String.valueOf(v.get("createTime")).startsWith(day)));
        passes.sort((a, b) -> String.valueOf(b.get("createTime")).compareTo(String.valueOf(a.get("createTime"))));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> v : passes) {
            Map<String, Object> out = new LinkedHashMap<>(v);
            out.put("stopDate", stayMinutes(v));
            list.add(out);
        }
        return ok(row("list", page(list, r)));
    }

    /** Every pass of one vehicle (by licence) in the project, newest first. */
    private Object vehicleAppoint(Request r) {
        String projId = r.str("projId");
        String license = r.str("license");
        List<Map<String, Object>> passes = store.where(VEHICLE_PASSES, v -> String.valueOf(v.get("projId")).equals(projId)
                && String.valueOf(v.get("license")).equals(license));
        passes.sort((a, b) -> String.valueOf(b.get("createTime")).compareTo(String.valueOf(a.get("createTime"))));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> v : passes) {
            list.add(row("createTime", v.get("createTime"), "inOutType", v.get("inOutType"), "license", v.get("license")));
        }
        return ok(list);
    }

    private Long stayMinutes(Map<String, Object> exit) {
        if (!"1".equals(String.valueOf(exit.get("inOutType")))) {
            return null;
        }
        String out = String.valueOf(exit.get("createTime"));
        String lastIn = null;
        for (Map<String, Object> v : store.table(VEHICLE_PASSES)) {
            String t = String.valueOf(v.get("createTime"));
            if (String.valueOf(v.get("license")).equals(String.valueOf(exit.get("license")))
                    && "0".equals(String.valueOf(v.get("inOutType"))) && t.compareTo(out) < 0
                    && (lastIn == null || t.compareTo(lastIn) > 0)) {
                lastIn = t;
            }
        }
        if (lastIn == null) {
            return null;
        }
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            return (f.parse(out).getTime() - f.parse(lastIn).getTime()) / 60000;
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    // ---- common ------------------------------------------------------------------------------

    /** A reply with the code and message only. */
    private static Object reply(String code, String message) {
        return fail(code, message);
    }

    private Object delete(String table, Request r) {
        return store.delete(table, "id", r.str("id")) ? ok("删除成功") : fail("200003", "记录不存在");
    }

    /** The project of the request: its projId, or the project the app names in its "pid" header. */
    private String projectOf(Request r) {
        String projId = r.str("projId");
        if (projId == null) {
            projId = r.headers.get("pid");
        }
        return projId;
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> all, Request r) {
        int size = r.integer("pageSize", 0);
        if (size <= 0) {
            return all;
        }
        int from = (Math.max(1, r.integer("currentPage", 1)) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static double value(Object v, double otherwise) {
        return v == null ? otherwise : Double.parseDouble(String.valueOf(v));
    }

    private static Object number(Object v) {
        return v == null ? 0 : Double.parseDouble(String.valueOf(v));
    }
}
