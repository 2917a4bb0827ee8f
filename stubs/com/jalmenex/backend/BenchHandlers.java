/*
 * Part of the backend stand-in (see BackendServer): the home screen's endpoints. The work bench's
 * project statement (the current project, the user's role in it and its attendance figures from
 * the labour part's workers and punches), its banners ("banners": title, img, jumpType, ordered by
 * id), the pending worker audits, the enterprise bench's organisation info, and the unread message
 * counts that the message and mine tabs show (from the message, clock and wisdom site parts' tables).
 * The signed-in user is the "uid" header; the project is the body's projId or the "pid" header.
 */
package com.jalmenex.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class BenchHandlers implements BackendServer.Part {

    static final String BANNERS = "banners";
    /** Days of attendance the bench's charts show, today last. */
    static final int CHART_DAYS = 7;

    private Store store;

    @Override
    public void register(BackendServer server) {
        store = server.store;
        server.on("/proj/projInfoAndStatement", this::statement);
        server.on("/dynamic/getDynamicInformation", r -> BackendServer.ok(new ArrayList<>(store.table(BANNERS))));
        server.on("/kqWorkerAudit/getReadyAuditCount", this::readyAuditCount);
        server.on("/oms/projTenant/iconInfo", this::organInfo);
        server.on("/proj/message/getMessageCount", this::messageCount);
    }

    /**
     * The project asked for as the bench shows it, which becomes the user's current project; projId
     * 0 asks for the current one (the last shown, else the first the user belongs to). Refused when
     * the user is not in it (or has none).
     */
    private Object statement(BackendServer.Request r) {
        Map<String, Object> user = signedIn(r);
        if (user == null) {
            return BackendServer.fail(AccountHandlers.LOGGED_OUT, "登录已失效，请重新登录");
        }
        String asked = r.str("projId");
        Map<String, Object> member;
        if (asked == null || "0".equals(asked)) {
            member = joined(user.get("projId"), r.uid());
            if (member == null) {
                member = joined(null, r.uid());
            }
        } else {
            member = joined(asked, r.uid());
        }
        Map<String, Object> project = member == null ? null : store.find("projects", "id", member.get("projId"));
        if (project == null) {
            return BackendServer.fail("1", "暂无项目");
        }
        String projId = String.valueOf(project.get("id"));
        user.put("projId", projId);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("projId", LabourHandlers.num(project.get("id")));
        for (String f : new String[]{"code", "name", "headImg", "status", "province", "city", "address"}) {
            info.put(f, project.get(f) == null ? null : String.valueOf(project.get(f)));
        }
        // the reporting city's name, and the mode its unit editors take: "0" for 贵州省 as a whole, else "1"
        String city = ProjectHandlers.reportCityName(store, project.get("zjjReportCityId"));
        info.put("reportCity", city == null ? null : "贵州省".equals(city) ? "0" : "1");
        info.put("zjjReportCityName", city);

        Map<String, Object> result = new LinkedHashMap<>();
        result.put("projInfo", info);
        result.put("projId", info.get("projId"));
        result.put("userRole", LabourHandlers.num(member.get("userType")));
        result.put("workerGroupId", LabourHandlers.num(member.get("workerGroupId")));
        result.put("auditStatusCount", String.valueOf(pendingAudits(projId)));
        result.put("isBinding", store.first("devices", d -> same(d.get("projId"), projId) && "1".equals(String.valueOf(d.get("status")))) != null ? "1" : "0");
        attendance(projId, result);
        return BackendServer.ok(result);
    }

    /** The attendance of the project's workers on site: per day for the charts and today's figures. */
    private void attendance(String projId, Map<String, Object> result) {
        List<Map<String, Object>> onSite = store.where(LabourHandlers.WORKERS,
                w -> same(w.get("projId"), projId) && LabourHandlers.num(w.get("status")) == LabourHandlers.ON_SITE);
        Set<String> ids = new HashSet<>();
        for (Map<String, Object> w : onSite) {
            ids.add(String.valueOf(w.get("id")));
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1 - CHART_DAYS);
        List<Map<String, Object>> days = new ArrayList<>();
        int present = 0;
        for (int i = 0; i < CHART_DAYS; i++) {
            String date = day.format(calendar.getTime());
            Set<String> came = new HashSet<>();
            for (Map<String, Object> p : store.where(LabourHandlers.PUNCHES, p -> date.equals(p.get("date")))) {
                if (ids.contains(String.valueOf(p.get("workerId")))) {
                    came.add(String.valueOf(p.get("workerId")));
                }
            }
            present = came.size();
            String rate = String.valueOf(onSite.isEmpty() ? 0 : present * 100 / onSite.size());
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("workerDate", date);
            d.put("attendanceDate", date);
            d.put("workerNum", onSite.size());
            d.put("attendNum", present);
            d.put("attendRate", rate);
            d.put("reportAttendNum", present);
            d.put("reportAttendRate", rate);
            d.put("reportTotalNum", onSite.size());
            d.put("abnormalNum", onSite.size() - present);
            days.add(d);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        Map<String, Object> today = new LinkedHashMap<>();
        today.put("workerTotalNum", onSite.size());
        today.put("attendWorkerNum", present);
        today.put("todayAttendRate", (onSite.isEmpty() ? 0 : present * 100 / onSite.size()) + "%");
        today.put("groupTotalNum", store.where(LabourHandlers.GROUPS, g -> same(g.get("projId"), projId)).size());
        today.put("cuttentWorkerNum", present);
        today.put("noSignReportNum", onSite.size() - present);
        result.put("kqWorkerGroupWorkeNums", days);
        result.put("kqWorkerMainStatNum", today);
    }

    private int pendingAudits(String projId) {
        return store.where(LabourHandlers.WORKERS, w -> same(w.get("projId"), projId)
                && (LabourHandlers.WGL_AUDIT.equals(w.get("auditStatus")) || LabourHandlers.MGR_AUDIT.equals(w.get("auditStatus")))).size();
    }

    private Object readyAuditCount(BackendServer.Request r) {
        String projId = r.str("projId");
        if (store.find("projects", "id", projId) == null) {
            return BackendServer.fail("1", "项目不存在");
        }
        return BackendServer.ok(Store.row("count", String.valueOf(pendingAudits(projId))));
    }

    /** The organisation the user owns or the one asked for by officeId. */
    private Object organInfo(BackendServer.Request r) {
        String officeId = r.str("officeId");
        Map<String, Object> office = officeId != null ? store.find("offices", "id", officeId)
                : store.first("offices", o -> same(o.get("ownerId"), r.uid()));
        if (office == null) {
            return BackendServer.fail("1", "机构不存在");
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", String.valueOf(office.get("id")));
        info.put("name", office.get("name"));
        info.put("projNum", store.where("projects", p -> same(p.get("officeId"), office.get("id"))).size());
        return BackendServer.ok(info);
    }

    /** The user's unread counts: project messages, device warnings, temperature warnings, inspections, data reports. */
    private Object messageCount(BackendServer.Request r) {
        String uid = r.uid();
        if (signedIn(r) == null) {
            return BackendServer.fail(AccountHandlers.LOGGED_OUT, "登录已失效，请重新登录");
        }
        String pid = r.headers.get("pid");
        Map<String, Object> counts = new LinkedHashMap<>();
        counts.put("messageCount", store.where(MessageHandlers.PROJ_MESSAGES,
                m -> same(m.get("userId"), uid) && !"1".equals(String.valueOf(m.get("status")))).size());
        counts.put("warnCount", store.where(MessageHandlers.WARN_MESSAGES,
                m -> same(m.get("userId"), uid) && "2".equals(String.valueOf(m.get("status")))).size());
        counts.put("temperatureCount", store.where("temperature",
                c -> pid != null && same(c.get("projId"), pid) && ClockHandlers.kind(store, pid, c) != null).size());
        counts.put("inspectionMessageCount", store.where(MessageHandlers.SAFETY_MESSAGES,
                m -> same(m.get("userId"), uid) && !"1".equals(String.valueOf(m.get("status")))).size());
        counts.put("zjjMessageCount", store.where(MessageHandlers.ZJJ_MESSAGES,
                m -> same(m.get("userId"), uid) && !"1".equals(String.valueOf(m.get("status")))).size());
        return BackendServer.ok(counts);
    }

    /** The user's joined membership of the project (of any project when projId is null), or null. */
    private Map<String, Object> joined(Object projId, String uid) {
        return store.first("projMembers", m -> (projId == null || same(m.get("projId"), projId)) && same(m.get("userId"), uid)
                && ("2".equals(String.valueOf(m.get("joinStatus"))) || "3".equals(String.valueOf(m.get("joinStatus"))))
                && store.find("projects", "id", m.get("projId")) != null);
    }

    /** The user of the uid header when the appToken header is their current token, else null. */
    private Map<String, Object> signedIn(BackendServer.Request r) {
        Map<String, Object> user = store.find("users", "id", r.uid());
        String token = r.headers.get("apptoken");
        return user != null && token != null && token.equals(user.get("token")) ? user : null;
    }

    private static boolean same(Object a, Object b) {
        return LabourHandlers.same(a, b);
    }
}
