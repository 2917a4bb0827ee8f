/*
 * Part of the backend stand-in (see BackendServer): the labour part's endpoints. Workers, teams
 * (work groups), participating units, job types, attendance rules, punches, salary reports and exit
 * settlements are kept in the store per project (the "pid" header); the attendance statistics are
 * computed from the punches against each team's rule.
 */
package com.jalmenex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class LabourHandlers implements BackendServer.Part {

    static final String WORKERS = "labourWorkers";
    static final String GROUPS = "labourGroups";
    static final String UNITS = "labourUnits";
    static final String JOBS = "labourJobs";
    static final String RULES = "labourRules";
    static final String PUNCHES = "labourPunches";
    static final String SALARIES = "labourSalaries";
    static final String ATTENDS = "labourManagerAttends";
    /** A worker's stays on site: entryDate, exitDate and the files of the entry and of the exit. */
    static final String STAYS = "labourEntryExits";
    /** The enterprise register the server looks companies up in (its company-information service). */
    static final String REGISTER = "companyRegister";

    /**
     * Worker audit states as the app names them: waiting for the team leader, then for the manager,
     * passed; and refused. The audit codes the app sends: "2" the leader passes, "3" the manager
     * passes, "4" refuses (with a reason).
     */
    static final String WGL_AUDIT = "wgl_audit", MGR_AUDIT = "mgr_audit", AUDIT_PASSED = "audit_success", AUDIT_REFUSED = "audit_fail";
    /** Worker states: on site, left. */
    static final int ON_SITE = 1, LEFT = 2;
    /** Default rule of a team without one: in by 08:00, out from 17:00. */
    static final String DEFAULT_IN = "08:00", DEFAULT_OUT = "17:00";

    private Store store;

    @Override
    public void register(BackendServer server) {
        store = server.store;
        for (String name : new String[]{"普工", "木工", "钢筋工", "泥瓦工", "电工"}) {
            store.insert(JOBS, Store.row("name", name, "jobType", "2"));
        }
        String[][] dict = {
                {"politicsTypes", "中共党员", "01"}, {"politicsTypes", "中共预备党员", "02"}, {"politicsTypes", "共青团员", "03"},
                {"politicsTypes", "群众", "13"},
                {"contractPeriodTypes", "固定期限合同", "0"}, {"contractPeriodTypes", "以完成一定工作为期限的合同", "1"},
                {"empCategory", "建筑工人", "1"}, {"empCategory", "管理人员", "2"},
                {"culture", "小学", "1"}, {"culture", "初中", "2"}, {"culture", "高中", "3"}, {"culture", "中专", "4"},
                {"culture", "大专", "5"}, {"culture", "本科", "6"}, {"culture", "研究生", "7"},
                {"haiYanCulture", "小学", "10"}, {"haiYanCulture", "初中", "20"}, {"haiYanCulture", "高中", "30"},
                {"haiYanCulture", "大专及以上", "40"},
                {"health", "健康", "0"}, {"health", "良好", "1"}, {"health", "一般", "2"}, {"health", "较差", "3"},
                {"occupation", "普通工种", "1"}, {"occupation", "特种作业", "2"},
        };
        for (String[] e : dict) {
            store.insert("dicts", Store.row("type", "worker." + e[0], "label", e[1], "value", e[2]));
        }
        server.on("/sys/dict/worker", this::workerDict);
        server.on("/proj/kq/worker/getAutomaticFlag", this::automaticFlag);
        server.on("/proj/kq/worker/leaveFile", this::leaveFile);
        server.on("/proj/manager/notAuditCount", this::notAuditCount);
        server.on("/kqWorkerAudit/list", this::joinApplications);
        server.on("/uifWorkerView/get", this::applicant);
        server.on("/proj/kq/worker/getIdCardOCR", this::idCardOcr);
        server.on("/proj/kq/worker/job/list", this::jobList);
        server.on("/proj/kq/worker/add/jobs", this::addJob);
        server.on("/proj/kq/worker/group/list", this::groupList);
        server.on("/proj/kq/worker/group/count", this::groupCount);
        server.on("/proj/kq/worker/group/checkout", this::checkGroupName);
        server.on("/proj/kq/worker/group/saveSched", this::saveSched);
        server.on("/proj/kq/worker/group/save", this::saveGroup);
        server.on("/proj/kq/worker/group/update", this::updateGroup);
        server.on("/proj/kq/worker/group/delete", this::deleteGroup);
        server.on("/proj/kq/worker/group/schedRule", this::schedRule);
        server.on("/proj/kq/worker/group/getDeviceGroupListByProjId", this::schedList);
        server.on("/proj/kq/worker/save", this::saveWorker);
        server.on("/proj/kq/worker/list", this::workerList);
        server.on("/proj/kq/worker/get", this::workerDetail);
        server.on("/proj/kq/worker/exportWorkerByIdCardNo", this::resourceLibrary);
        server.on("/proj/kq/worker/update", this::updateWorker);
        server.on("/proj/kq/worker/updateWork", this::changeGroup);
        server.on("/proj/kq/worker/audit", this::audit);
        server.on("/proj/kq/worker/delete", this::deleteWorker);
        server.on("/proj/kq/worker/company/getCompanyListByProjId", this::unitList);
        server.on("/proj/kq/worker/group/searchTianYanCha", this::searchRegister);
        server.on("/proj/kq/worker/group/searchTianYanChaInfoById", this::registerEntry);
        server.on("/oms/kqWorkerCompanySource/save", this::saveUnit);
        server.on("/oms/kqWorkerCompanySource/get", this::unitDetail);
        server.on("/oms/kqWorkerCompanySource/delete", this::deleteUnit);
        server.on("/proj/kq/statis/statisDay", r -> statis(r, false));
        server.on("/proj/kq/statis/statisMonth", r -> statis(r, true));
        server.on("/proj/kq/statis/dayDetails", this::dayDetails);
        server.on("/proj/kq/statis/dayDetailsNew", this::dayDetailsNew);
        server.on("/proj/kq/statis/pastDayDetails", r -> pastDetails(r, false));
        server.on("/proj/kq/statis/pastMonthDetails", r -> pastDetails(r, true));
        server.on("/proj/kq/statis/personDetails", this::personDay);
        server.on("/proj/kq/statis/personalCountDetail", this::personMonth);
        server.on("/proj/kq/worker/getShiftsInfoByWorkerIdAndDate", this::errorDays);
        server.on("/proj/attnd/save", this::attendSave);
        server.on("/proj/attnd/list", this::attendList);
        server.on("/proj/workgroup/salary/statistics", this::teamSalary);
        server.on("/proj/workgroup/salary/workerdetail/list", this::teamSalaryDetail);
        server.on("/proj/workgroup/salary/wgl/confirm", this::leaderConfirm);
        server.on("/proj/workgroup/salary/manager/confirm", this::managerConfirm);
        server.on("/proj/workgroup/salary/audit/list", this::salaryAuditList);
        server.on("/proj/workgroup/worker/list", this::leaveCandidates);
        server.on("/proj/workgroup/worker/salary/statistics", this::workerSalary);
        server.on("/proj/workgroup/worker/leavejob", this::leaveJob);
        server.on("/proj/workgroup/worker/resume", this::resume);
        server.on("/proj/workgroup/worker/getSignatureWorkerInfo", this::settlementLetter);
        server.on("/proj/workgroup/worker/saveLeaveSettle", this::saveLeaveSettle);
    }

    // ---------------------------------------------------------------- helpers

    static String pid(BackendServer.Request r) {
        String p = r.headers.get("pid");
        if (p == null || p.isEmpty()) {
            p = r.str("projId");
        }
        return p == null ? "0" : p;
    }

    static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).replaceAll("\\.0$", "").equals(String.valueOf(b).replaceAll("\\.0$", ""));
    }

    static int num(Object o) {
        if (o == null) {
            return 0;
        }
        try {
            return (int) Double.parseDouble(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double dbl(Object o) {
        if (o == null || String.valueOf(o).isEmpty()) {
            return 0;
        }
        try {
            return Double.parseDouble(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /** A day "yyyy-MM-dd" from what the app sends ("2026-12-15", "2026-12", "20261215"). */
    static String day(String s) {
        if (s == null || s.isEmpty()) {
            return today();
        }
        if (s.matches("\\d{6}")) {
            return s.substring(0, 4) + "-" + s.substring(4, 6) + "-01";
        }
        if (s.matches("\\d{8}")) {
            return s.substring(0, 4) + "-" + s.substring(4, 6) + "-" + s.substring(6);
        }
        String[] p = s.split("[-/]");
        if (p.length >= 3) {
            return String.format(Locale.ROOT, "%s-%02d-%02d", p[0], num(p[1]), num(p[2]));
        }
        if (p.length == 2) {
            return String.format(Locale.ROOT, "%s-%02d-01", p[0], num(p[1]));
        }
        return today();
    }

    static String month(String s) {
        return day(s).substring(0, 7);
    }

    static <T> List<T> page(List<T> rows, BackendServer.Request r, int defaultSize) {
        int current = Math.max(1, r.integer("currentPage", 1));
        int size = Math.max(1, r.integer("pageSize", defaultSize));
        int from = Math.min(rows.size(), (current - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    static Map<String, Object> listResult(List<?> all, List<?> page) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("count", all.size());
        result.put("list", page);
        return result;
    }

    List<Map<String, Object>> workers(String pid) {
        return store.where(WORKERS, w -> same(w.get("projId"), pid));
    }

    /** Workers counted by attendance: audited and on site. */
    List<Map<String, Object>> activeWorkers(String pid, Object groupId) {
        return store.where(WORKERS, w -> same(w.get("projId"), pid) && AUDIT_PASSED.equals(w.get("auditStatus"))
                && num(w.get("status")) == ON_SITE && (groupId == null || num(groupId) == 0 || same(w.get("groupId"), groupId)));
    }

    /**
     * A worker's face picture: that of the app user with his ID number who passed the worker side's
     * real-name authentication (its liveness picture, verifyFace), else the one on his record (headImage).
     */
    static Object face(Store store, Map<String, Object> w) {
        Map<String, Object> u = w.get("idCardNo") == null ? null : store.first(WorkerHandlers.USERS, x -> "1".equals(x.get("isAuthentication"))
                && String.valueOf(w.get("idCardNo")).equalsIgnoreCase(String.valueOf(x.get("idCardNo"))));
        return u != null && u.get("verifyFace") != null ? u.get("verifyFace") : w.get("headImage");
    }

    Map<String, Object> group(Object id) {
        return store.find(GROUPS, "id", id);
    }

    String groupName(Object id) {
        Map<String, Object> g = group(id);
        return g == null ? "" : String.valueOf(g.get("groupName"));
    }

    /** The rule of a team: its in and out times. */
    String[] rule(Object groupId) {
        Map<String, Object> g = group(groupId);
        Map<String, Object> rule = g == null ? null : store.find(RULES, "id", g.get("schedId"));
        if (rule == null) {
            return new String[]{DEFAULT_IN, DEFAULT_OUT};
        }
        return new String[]{String.valueOf(rule.get("in")), String.valueOf(rule.get("out"))};
    }

    /** A worker's punches on a day, in time order. */
    List<Map<String, Object>> dayPunches(Object workerId, String day) {
        List<Map<String, Object>> punches = store.where(PUNCHES, p -> same(p.get("workerId"), workerId) && day.equals(p.get("date")));
        punches.sort(java.util.Comparator.comparing(p -> String.valueOf(p.get("time"))));
        return punches;
    }

    /** A worker's punch times ("HH:mm:ss") on a day, in order. */
    List<String> punches(Object workerId, String day) {
        List<String> times = new ArrayList<>();
        for (Map<String, Object> p : dayPunches(workerId, day)) {
            times.add(String.valueOf(p.get("time")));
        }
        return times;
    }

    /** One worker's day against the team's rule. */
    static final class DayCount {
        int late, early, absentTimes, absentDays, lateMinutes, earlyMinutes, workMinutes;
        String in = "", out = "";
        boolean signed;
    }

    static int minutes(String hhmm) {
        String[] p = hhmm.split(":");
        return num(p[0]) * 60 + (p.length > 1 ? num(p[1]) : 0);
    }

    DayCount count(Map<String, Object> worker, String day) {
        DayCount c = new DayCount();
        String[] rule = rule(worker.get("groupId"));
        List<String> times = punches(worker.get("id"), day);
        if (times.isEmpty()) {
            c.absentDays = 1; // absent (旷工), not counted as missed punches (缺卡)
            return c;
        }
        c.signed = true;
        c.in = times.get(0);
        if (minutes(c.in) > minutes(rule[0])) {
            c.late = 1;
            c.lateMinutes = minutes(c.in) - minutes(rule[0]);
        }
        if (times.size() < 2) {
            c.absentTimes = 1;
            return c;
        }
        c.out = times.get(times.size() - 1);
        if (minutes(c.out) < minutes(rule[1])) {
            c.early = 1;
            c.earlyMinutes = minutes(rule[1]) - minutes(c.out);
        }
        c.workMinutes = minutes(c.out) - minutes(c.in);
        return c;
    }

    /** The days counted for a date: that day, or every day of its month up to today. */
    static List<String> days(String date, boolean wholeMonth) {
        List<String> days = new ArrayList<>();
        if (!wholeMonth) {
            days.add(day(date));
            return days;
        }
        String first = month(date) + "-01";
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(first));
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(e);
        }
        String last = today();
        int m = c.get(Calendar.MONTH);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        while (c.get(Calendar.MONTH) == m && f.format(c.getTime()).compareTo(last) <= 0) {
            days.add(f.format(c.getTime()));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /** Totals of a worker over days: late, early, missed punches, absent days, shifts. */
    Map<String, Object> totals(Map<String, Object> w, List<String> days) {
        int late = 0, early = 0, absentTimes = 0, absentDays = 0, lateMin = 0, earlyMin = 0, work = 0, signed = 0;
        for (String d : days) {
            DayCount c = count(w, d);
            late += c.late;
            early += c.early;
            absentTimes += c.absentTimes;
            absentDays += c.absentDays;
            lateMin += c.lateMinutes;
            earlyMin += c.earlyMinutes;
            work += c.workMinutes;
            signed += c.signed ? 1 : 0;
        }
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("workerId", w.get("id"));
        t.put("id", w.get("id"));
        t.put("projId", w.get("projId"));
        t.put("workerName", w.get("name"));
        t.put("groupId", num(w.get("groupId")));
        t.put("groupName", groupName(w.get("groupId")));
        t.put("job", w.get("job"));
        t.put("showFace", face(store, w));
        t.put("status", absentDays > 0 ? 4 : absentTimes > 0 ? 3 : early > 0 ? 2 : late > 0 ? 1 : 0);
        t.put("lateTimes", late);
        t.put("lateDuration", lateMin);
        t.put("earlyTimes", early);
        t.put("earlyDuration", earlyMin);
        t.put("absentTimes", absentTimes);
        t.put("absentDays", absentDays);
        t.put("workDuration", work);
        t.put("signDays", signed);
        double shifts = signed;
        t.put("workShiftsRevise", shifts);
        t.put("salary", shifts * dbl(w.get("salary")));
        return t;
    }

    /** Counts of a set of worker totals, as AccountClass. */
    static Map<String, Object> counts(List<Map<String, Object>> totals) {
        int late = 0, early = 0, absentTimes = 0, absentDays = 0;
        double salary = 0, shifts = 0;
        for (Map<String, Object> t : totals) {
            late += num(t.get("lateTimes")) > 0 ? 1 : 0;
            early += num(t.get("earlyTimes")) > 0 ? 1 : 0;
            absentTimes += num(t.get("absentTimes")) > 0 ? 1 : 0;
            absentDays += num(t.get("absentDays")) > 0 ? 1 : 0;
            salary += dbl(t.get("salary"));
            shifts += dbl(t.get("workShiftsRevise"));
        }
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("allCount", totals.size());
        c.put("lateCount", late);
        c.put("earlyCount", early);
        c.put("absentTimesCount", absentTimes);
        c.put("absentDaysCount", absentDays);
        c.put("sumSalary", salary);
        c.put("sumWorkShiftsRevise", shifts);
        return c;
    }

    /** statisType: 0 all, 1 late, 2 early, 3 missed punches, 4 absent. */
    static boolean ofType(Map<String, Object> t, int statisType) {
        switch (statisType) {
            case 1: return num(t.get("lateTimes")) > 0;
            case 2: return num(t.get("earlyTimes")) > 0;
            case 3: return num(t.get("absentTimes")) > 0;
            case 4: return num(t.get("absentDays")) > 0;
            default: return true;
        }
    }

    // ---------------------------------------------------------------- home and job types

    Object notAuditCount(BackendServer.Request r) {
        String pid = pid(r);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("workerCount", store.where(WORKERS, w -> same(w.get("projId"), pid) && (WGL_AUDIT.equals(w.get("auditStatus")) || MGR_AUDIT.equals(w.get("auditStatus")))).size());
        result.put("salaryCount", store.where(SALARIES, s -> same(s.get("projId"), pid) && REPORT_AUDIT.equals(s.get("auditStatus"))).size());
        return BackendServer.ok(result);
    }

    /**
     * Reads the ID card in an uploaded photo (IDImage, the address the upload answered): the card
     * the recognition service knows by the photo's digest (the worker side's card table), in the
     * OCR reply's shape.
     */
    Object idCardOcr(BackendServer.Request r) throws Exception {
        String url = r.str("IDImage");
        int at = url == null ? -1 : url.indexOf("/files/");
        Map<String, Object> upload = at < 0 ? null
                : store.find(NoticeHandlers.UPLOADS, "id", url.substring(at + "/files/".length()).replaceFirst("/.*", ""));
        if (upload == null) {
            return BackendServer.fail("100001", "未上传图片");
        }
        Map<String, Object> card = store.find(WorkerHandlers.ID_CARDS, "digest", WorkerHandlers.sha256((byte[]) upload.get("data")));
        if (card == null) {
            return BackendServer.fail("100001", "身份证识别失败，请重新拍摄");
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("side", "back".equals(card.get("side")) ? 1 : 0);
        for (String f : new String[]{"name", "gender", "nationality", "address", "idcard_number", "birth_year",
                "birth_month", "birth_day", "issued_by", "valid_date_start", "valid_date_end", "portrait"}) {
            if (card.get(f) != null) {
                info.put(f, Store.row("result", card.get(f)));
            }
        }
        return BackendServer.ok(info);
    }

    /**
     * The applications of workers (worker side) to join the project, newest first: a membership the
     * worker asked for ("2") waits ("1"); once audited (auditDate) it was passed ("2", a member "1") or refused ("3").
     */
    Object joinApplications(BackendServer.Request r) {
        String pid = pid(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : store.where(WorkerHandlers.MEMBERS, m -> same(m.get("projId"), pid)
                && ("2".equals(String.valueOf(m.get("status"))) || m.get("auditDate") != null))) {
            String state = String.valueOf(m.get("status"));
            String audit = "2".equals(state) ? "1" : "1".equals(state) ? "2" : "3";
            Map<String, Object> u = store.find(WorkerHandlers.USERS, "id", m.get("userId"));
            Map<String, Object> auditor = m.get("auditBy") == null ? null : store.find("users", "id", m.get("auditBy"));
            list.add(0, Store.row("id", num(m.get("id")), "projId", num(pid), "uifWorkerId", num(m.get("userId")),
                    "uifWorkerName", u == null ? null : u.get("name"), "idCardNo", u == null ? null : u.get("idCardNo"),
                    "verifyFace", u == null ? null : u.get("verifyFace"), "createDates", m.get("time"), "auditStatus", audit,
                    "auditName", auditor == null ? null : auditor.get("name"), "auditDate", m.get("auditDate"), "dataSource", "uif"));
        }
        return BackendServer.ok(listResult(list, list));
    }

    /** The applying worker's own data (the worker side's user row), to fill the registration form. */
    Object applicant(BackendServer.Request r) {
        Map<String, Object> u = store.find(WorkerHandlers.USERS, "id", r.str("uifWorkerId"));
        if (u == null) {
            return BackendServer.fail("400", "人员不存在");
        }
        return BackendServer.ok(Store.row("name", u.get("name"), "idCardNo", u.get("idCardNo"), "sex", u.get("sex"),
                "idCardAddr", u.get("idCardAddr"), "mobile", u.get("phone") != null ? u.get("phone") : u.get("mobile")));
    }

    /** Job types: custom ("1"), the defaults ("2"), and those the project's workers already have ("3"). */
    Object jobList(BackendServer.Request r) {
        List<Map<String, Object>> jobs = new ArrayList<>();
        for (Map<String, Object> job : store.table(JOBS)) {
            jobs.add(new LinkedHashMap<>(job));
        }
        List<String> used = new ArrayList<>();
        for (Map<String, Object> w : workers(pid(r))) {
            String job = String.valueOf(w.get("job"));
            if (w.get("job") != null && !used.contains(job)) {
                used.add(job);
                jobs.add(Store.row("name", job, "jobType", "3"));
            }
        }
        return BackendServer.ok(listResult(jobs, jobs));
    }

    Object addJob(BackendServer.Request r) {
        String name = r.str("name");
        Map<String, Object> result = new LinkedHashMap<>();
        if (name == null || name.trim().isEmpty()) {
            return BackendServer.fail("400", "工种名称不能为空");
        }
        if (store.find(JOBS, "name", name.trim()) != null) {
            result.put("defeatedJob", name.trim());
            result.put("remind", "工种已存在");
        } else {
            store.insert(JOBS, Store.row("name", name.trim(), "jobType", "1"));
            result.put("successJob", name.trim());
        }
        return BackendServer.ok(result);
    }

    // ---------------------------------------------------------------- teams

    Object groupList(BackendServer.Request r) {
        String pid = pid(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> g : store.where(GROUPS, g -> same(g.get("projId"), pid))) {
            Map<String, Object> item = new LinkedHashMap<>(g);
            item.put("name", g.get("groupName"));
            list.add(item);
        }
        return BackendServer.ok(listResult(list, list));
    }

    Object groupCount(BackendServer.Request r) {
        String pid = pid(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> g : store.where(GROUPS, g -> same(g.get("projId"), pid))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("groupId", g.get("id"));
            item.put("groupName", g.get("groupName"));
            item.put("companyName", g.get("companyName"));
            item.put("paidRate", dbl(g.get("paidRate")));
            item.put("mgrAudit", store.where(WORKERS, w -> same(w.get("groupId"), g.get("id")) && MGR_AUDIT.equals(w.get("auditStatus"))).size());
            item.put("wglAudit", store.where(WORKERS, w -> same(w.get("groupId"), g.get("id")) && WGL_AUDIT.equals(w.get("auditStatus"))).size());
            item.put("auditSuccess", store.where(WORKERS, w -> same(w.get("groupId"), g.get("id")) && AUDIT_PASSED.equals(w.get("auditStatus"))).size());
            list.add(item);
        }
        Map<String, Object> result = listResult(list, page(list, r, 100));
        result.put("kqWorkerNumber", workers(pid).size());
        return BackendServer.ok(result);
    }

    Object checkGroupName(BackendServer.Request r) {
        String pid = pid(r);
        String name = r.str("name");
        String id = r.str("id");
        boolean taken = store.first(GROUPS, g -> same(g.get("projId"), pid) && String.valueOf(g.get("groupName")).equals(name)
                && (id == null || !same(g.get("id"), id))) != null;
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("same", taken);
        return BackendServer.ok(result);
    }

    Object saveSched(BackendServer.Request r) {
        JsonObject body = r.json;
        String in = DEFAULT_IN, out = DEFAULT_OUT, name = "";
        List<String[]> shifts = new ArrayList<>();
        if (body != null && body.has("kqSchedRules") && body.get("kqSchedRules").isJsonArray()) {
            // each normal shift (timeType 1) is kept; the day runs from the first one's start to the last one's end
            for (JsonElement e : body.getAsJsonArray("kqSchedRules")) {
                JsonObject rule = e.isJsonObject() ? e.getAsJsonObject() : null;
                if (rule != null && rule.has("timeType") && rule.get("timeType").getAsInt() == 1) {
                    in = shifts.isEmpty() ? text(rule, "workStartTime", in) : in;
                    out = text(rule, "workEndTime", out);
                    shifts.add(new String[]{text(rule, "workStartTime", DEFAULT_IN), out});
                }
            }
        }
        if (body != null && body.has("kqSched") && body.get("kqSched").isJsonObject()) {
            name = text(body.getAsJsonObject("kqSched"), "schedName", "");
        }
        Map<String, Object> rule = store.insert(RULES, Store.row("projId", pid(r), "name", name, "in", in, "out", out,
                "shifts", shifts, "updateTime", now()));
        return BackendServer.ok(String.valueOf(rule.get("id")));
    }

    static String text(JsonObject o, String key, String otherwise) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? otherwise : e.getAsString();
    }

    /** The project's attendance schedules (班制), to give a new team an existing one. */
    Object schedList(BackendServer.Request r) {
        String pid = pid(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> rule : store.where(RULES, x -> same(x.get("projId"), pid))) {
            list.add(Store.row("id", String.valueOf(rule.get("id")), "projId", pid, "schedName", rule.get("name"),
                    "schedTimes", rule.get("in") + "-" + rule.get("out"), "isDefault", "0"));
        }
        return BackendServer.ok(list);
    }

    Object saveGroup(BackendServer.Request r) {
        String pid = pid(r);
        String name = r.str("groupName");
        if (name == null || name.trim().isEmpty()) {
            return BackendServer.fail("400", "班组名称不能为空");
        }
        if (store.first(GROUPS, g -> same(g.get("projId"), pid) && name.equals(g.get("groupName"))) != null) {
            return BackendServer.fail("400", "班组名称已存在");
        }
        Map<String, Object> unit = store.find(UNITS, "id", r.str("companyId"));
        Map<String, Object> g = store.insert(GROUPS, Store.row("projId", num(pid), "groupName", name.trim(),
                "paidRate", r.str("paidRate"), "companyId", r.str("companyId"),
                "companyName", unit == null ? "" : unit.get("name"), "schedId", r.str("schedId"),
                "deviceIds", r.str("deviceIds"), "projectPart", r.str("projectPart"), "contractSum", r.str("contractSum"),
                "contractName", r.str("contractName"), "contractPath", r.str("contractPath"),
                "signType", r.integer("signType", 0), "createDate", now()));
        // the app reads the reply as ReleaseResultBean, whose result is an object
        return BackendServer.ok(Store.row("id", g.get("id")));
    }

    Object updateGroup(BackendServer.Request r) {
        Map<String, Object> g = group(r.str("groupId"));
        if (g == null) {
            return BackendServer.fail("400", "班组不存在");
        }
        if (r.str("name") != null) {
            g.put("groupName", r.str("name"));
        }
        if (r.str("paidRate") != null) {
            g.put("paidRate", r.str("paidRate"));
        }
        return BackendServer.ok(null);
    }

    Object deleteGroup(BackendServer.Request r) {
        String id = r.str("groupId");
        if (!store.where(WORKERS, w -> same(w.get("groupId"), id) && num(w.get("status")) == ON_SITE).isEmpty()) {
            return BackendServer.fail("400", "班组内还有在场人员，不能删除");
        }
        return store.delete(GROUPS, "id", id) ? BackendServer.ok(null) : BackendServer.fail("400", "班组不存在");
    }

    Object schedRule(BackendServer.Request r) {
        Map<String, Object> g = group(r.str("groupId"));
        Map<String, Object> rule = g == null ? null : store.find(RULES, "id", g.get("schedId"));
        // one rule a shift; a rule kept without its shifts is one shift, its in and out times
        @SuppressWarnings("unchecked")
        List<String[]> shifts = rule == null ? null : (List<String[]>) rule.get("shifts");
        if (shifts == null || shifts.isEmpty()) {
            shifts = java.util.Collections.singletonList(rule(r.str("groupId")));
        }
        List<Object> rules = new ArrayList<>();
        for (String[] times : shifts) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("in", "上班");
            item.put("checkIn", times[0]);
            item.put("out", "下班");
            item.put("checkOut", times[1]);
            rules.add(item);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("updateTime", rule == null ? (g == null ? "" : g.get("createDate")) : rule.get("updateTime"));
        result.put("rules", rules);
        return BackendServer.ok(result);
    }

    // ---------------------------------------------------------------- units

    Object unitList(BackendServer.Request r) {
        String pid = pid(r);
        List<Map<String, Object>> units = store.where(UNITS, u -> same(u.get("projId"), pid));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("count", units.size());
        result.put("KqWorkerCompanyProjcts", page(units, r, 100));
        result.put("kqWorkerCompanyProjcts", result.get("KqWorkerCompanyProjcts"));
        return BackendServer.ok(result);
    }

    /** Adds a unit to the project, or with an id updates that unit of the project. */
    Object saveUnit(BackendServer.Request r) {
        String pid = pid(r);
        String name = r.str("companyName") != null ? r.str("companyName") : r.str("name");
        if (name == null || name.trim().isEmpty()) {
            return BackendServer.fail("400", "单位名称不能为空");
        }
        String id = r.str("id") == null || r.str("id").isEmpty() ? null : r.str("id");
        Map<String, Object> existing = id == null ? null : store.first(UNITS, u -> same(u.get("id"), id) && same(u.get("projId"), pid));
        if (id != null && existing == null) {
            return BackendServer.fail("400", "单位不存在");
        }
        if (store.first(UNITS, u -> u != existing && same(u.get("projId"), pid) && name.equals(u.get("name"))) != null) {
            return BackendServer.fail("400", "该单位已添加");
        }
        Map<String, Object> unit = existing != null ? existing : new LinkedHashMap<>();
        if (r.json != null) {
            for (Map.Entry<String, JsonElement> e : r.json.entrySet()) {
                if (!"id".equals(e.getKey())) {
                    JsonElement v = e.getValue();
                    unit.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : BackendServer.GSON.fromJson(v, Object.class));
                }
            }
        }
        unit.put("projId", num(pid));
        unit.put("name", name.trim());
        unit.put("companyName", name.trim());
        if (existing == null) {
            store.insert(UNITS, unit);
        }
        return BackendServer.ok(unit.get("id"));
    }

    /** Companies of the register whose name holds the words typed. */
    Object searchRegister(BackendServer.Request r) {
        String name = r.str("name");
        if (name == null || name.trim().isEmpty()) {
            return BackendServer.fail("400", "请输入单位名称");
        }
        List<Object> found = new ArrayList<>();
        for (Map<String, Object> c : store.where(REGISTER, c -> String.valueOf(c.get("name")).contains(name.trim()))) {
            found.add(Store.row("id", String.valueOf(c.get("id")), "name", c.get("name")));
        }
        return BackendServer.ok(found);
    }

    /** One company of the register with its registration details. */
    Object registerEntry(BackendServer.Request r) {
        Map<String, Object> c = store.find(REGISTER, "id", r.str("id"));
        return c == null ? BackendServer.fail("400", "未查到该单位") : BackendServer.ok(c);
    }

    Object unitDetail(BackendServer.Request r) {
        Map<String, Object> unit = store.find(UNITS, "id", r.str("id"));
        return unit == null ? BackendServer.fail("400", "单位不存在") : BackendServer.ok(unit);
    }

    Object deleteUnit(BackendServer.Request r) {
        String id = r.str("id");
        if (store.first(GROUPS, g -> same(g.get("companyId"), id)) != null) {
            return BackendServer.fail("400", "该单位下有班组，不能删除");
        }
        return store.delete(UNITS, "id", id) ? BackendServer.ok(null) : BackendServer.fail("400", "单位不存在");
    }

    // ---------------------------------------------------------------- workers

    Object saveWorker(BackendServer.Request r) {
        String pid = pid(r);
        if (r.json == null) {
            return BackendServer.fail("400", "参数错误");
        }
        String idCardNo = r.str("idCardNo");
        String name = r.str("name");
        if (name == null || name.trim().isEmpty() || idCardNo == null || idCardNo.trim().isEmpty()) {
            return BackendServer.fail("400", "姓名和身份证号不能为空");
        }
        if (store.first(WORKERS, w -> same(w.get("projId"), pid) && idCardNo.equalsIgnoreCase(String.valueOf(w.get("idCardNo")))
                && num(w.get("status")) == ON_SITE) != null) {
            return BackendServer.fail("400", "该人员已在本项目登记");
        }
        if (group(r.str("groupId")) == null) {
            return BackendServer.fail("400", "请选择班组");
        }
        Map<String, Object> w = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : r.json.entrySet()) {
            JsonElement v = e.getValue();
            w.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : BackendServer.GSON.fromJson(v, Object.class));
        }
        w.remove("id");
        w.put("projId", num(pid));
        w.put("groupId", num(r.str("groupId")));
        w.put("groupName", groupName(r.str("groupId")));
        w.put("status", ON_SITE);
        w.put("auditStatus", WGL_AUDIT);
        w.put("health", num(w.get("health")));
        w.put("automaticFlag", num(w.get("automaticFlag")));
        w.put("createDate", now());
        store.insert(WORKERS, w);
        // saved from a join application (人员审核): the application is passed and the worker joins the project
        Map<String, Object> application = r.str("auditId") == null ? null
                : store.first(WorkerHandlers.MEMBERS, m -> same(m.get("id"), r.str("auditId")) && same(m.get("projId"), pid));
        if (application != null) {
            application.put("status", "1");
            application.put("auditDate", now());
            application.put("auditBy", r.uid());
        }
        return BackendServer.ok(w.get("id"));
    }

    Object workerList(BackendServer.Request r) {
        String pid = pid(r);
        String name = r.str("workerName");
        String groupId = r.str("workerGroupId");
        String flag = r.str("flag");
        int status = r.integer("workerStatus", 0);
        List<Map<String, Object>> all = store.where(WORKERS, w -> same(w.get("projId"), pid)
                && (name == null || name.isEmpty() || String.valueOf(w.get("name")).contains(name))
                && (groupId == null || groupId.isEmpty() || same(w.get("groupId"), groupId))
                && (status == 0 || num(w.get("status")) == status)
                && (flag == null || flag.isEmpty() || flag.equals(String.valueOf(w.get("auditStatus")))));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> w : page(all, r, 20)) {
            Map<String, Object> item = new LinkedHashMap<>(w);
            item.put("status", num(w.get("status")));
            list.add(item);
        }
        Map<String, Object> result = listResult(all, list);
        result.put("groupName", groupId == null ? "" : groupName(groupId));
        Map<String, Object> g = groupId == null ? null : group(groupId);
        result.put("companyName", g == null ? "" : g.get("companyName"));
        return BackendServer.ok(result);
    }

    Object workerDetail(BackendServer.Request r) {
        String pid = pid(r);
        String id = r.str("id");
        String idCardNo = r.str("idCardNo");
        Map<String, Object> w = id != null && !id.isEmpty() ? store.find(WORKERS, "id", id)
                : store.first(WORKERS, x -> same(x.get("projId"), pid) && idCardNo != null && idCardNo.equalsIgnoreCase(String.valueOf(x.get("idCardNo"))));
        if (w == null) {
            // the registration's duplicate check asks by ID number: not on record is no worker, not an error
            return id == null || id.isEmpty() ? BackendServer.ok(null) : BackendServer.fail("400", "人员不存在");
        }
        Map<String, Object> result = new LinkedHashMap<>(w);
        result.put("groupName", groupName(w.get("groupId")));
        result.put("verifyFace", face(store, w));
        result.put("entryexitFileList", stays(w));
        Map<String, Object> project = store.find("projects", "id", w.get("projId"));
        result.put("mandatoryParam", project == null || project.get("mandatoryParam") == null ? new ArrayList<>() : project.get("mandatoryParam"));
        return BackendServer.ok(result);
    }

    /**
     * The enterprise's resource library: a worker with this ID number registered on another
     * project (his values, whether he is blacklisted and whether the blacklist forbids entry), or none.
     */
    Object resourceLibrary(BackendServer.Request r) {
        String pid = pid(r);
        String idCardNo = r.str("idCardNo");
        Map<String, Object> w = idCardNo == null ? null : store.first(WORKERS, x -> !same(x.get("projId"), pid)
                && idCardNo.equalsIgnoreCase(String.valueOf(x.get("idCardNo"))));
        if (w == null) {
            return BackendServer.ok(null);
        }
        Map<String, Object> info = new LinkedHashMap<>(w);
        info.put("isBlacklist", w.get("isBlacklist") == null ? "0" : String.valueOf(w.get("isBlacklist")));
        info.put("blacklistSwitch", w.get("blacklistSwitch") == null ? "0" : String.valueOf(w.get("blacklistSwitch")));
        return BackendServer.ok(info);
    }

    /**
     * The worker's stays on site, latest first. The first stay begins on the registration day; a
     * worker who has left closes his open stay on his leave date.
     */
    List<Map<String, Object>> stays(Map<String, Object> w) {
        List<Map<String, Object>> list = store.where(STAYS, s -> same(s.get("workerId"), w.get("id")));
        if (list.isEmpty()) {
            String created = String.valueOf(w.get("createDate"));
            list.add(store.insert(STAYS, Store.row("workerId", w.get("id"), "entryDate", created.length() >= 10 ? created.substring(0, 10) : today(),
                    "exitDate", null, "laborAdmissCertif", null, "laborFileApply", null, "salaryFileProve", null)));
        }
        Map<String, Object> latest = list.get(list.size() - 1);
        if (num(w.get("status")) == LEFT && latest.get("exitDate") == null) {
            latest.put("exitDate", w.get("leaveDate") != null ? w.get("leaveDate") : today());
        }
        List<Map<String, Object>> result = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0; i--) {
            Map<String, Object> s = new LinkedHashMap<>(list.get(i));
            s.put("id", String.valueOf(s.get("id")));
            result.add(s);
        }
        return result;
    }

    /** The worker dictionaries (politics, contract period, category, education, health, occupation), each as label and value. */
    Object workerDict(BackendServer.Request r) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map<String, Object> d : store.where("dicts", d -> String.valueOf(d.get("type")).startsWith("worker."))) {
            @SuppressWarnings("unchecked")
            List<Object> list = (List<Object>) result.computeIfAbsent(String.valueOf(d.get("type")).substring("worker.".length()), k -> new ArrayList<>());
            list.add(Store.row("label", d.get("label"), "value", d.get("value")));
        }
        result.put("date", today());
        return BackendServer.ok(result);
    }

    /**
     * Whether the project reports its workers to the city's real-name platform by itself (the
     * project's automaticFlag). This call answers success as "000000", which is what the detail
     * screen checks for.
     */
    Object automaticFlag(BackendServer.Request r) {
        Map<String, Object> project = store.find("projects", "id", pid(r));
        Map<String, Object> reply = BackendServer.ok(project != null && Boolean.parseBoolean(String.valueOf(project.get("automaticFlag"))));
        reply.put("retCode", "000000");
        return reply;
    }

    /** Keeps the exit files (commitment letter, wage settlement proof) of a finished stay on site. */
    Object leaveFile(BackendServer.Request r) {
        Map<String, Object> stay = store.find(STAYS, "id", r.str("id"));
        if (stay == null) {
            return BackendServer.fail("400", "进退场记录不存在");
        }
        if (stay.get("exitDate") == null) {
            return BackendServer.fail("400", "人员尚未离场");
        }
        if (r.str("laborFileApply") != null) {
            stay.put("laborFileApply", r.str("laborFileApply"));
        }
        if (r.str("salaryFileProve") != null) {
            stay.put("salaryFileProve", r.str("salaryFileProve"));
        }
        return BackendServer.ok(null);
    }

    Object updateWorker(BackendServer.Request r) {
        Map<String, Object> w = store.find(WORKERS, "id", r.str("id"));
        if (w == null) {
            return BackendServer.fail("400", "人员不存在");
        }
        if (r.str("salary") != null) {
            w.put("salary", r.str("salary"));
        }
        if (r.str("workHour") != null) {
            w.put("workHour", r.str("workHour"));
        }
        return BackendServer.ok(null);
    }

    /** 更新劳务管理: the worker's changed fields as the body carries them (the ones it leaves out keep their values), and his team. */
    Object changeGroup(BackendServer.Request r) {
        Map<String, Object> w = store.find(WORKERS, "id", r.str("id"));
        if (w == null || group(r.str("groupId")) == null) {
            return BackendServer.fail("400", "人员或班组不存在");
        }
        if (r.str("mobile") != null && !r.str("mobile").matches("1\\d{10}")) {
            return BackendServer.fail("400", "请输入正确的手机号");
        }
        for (Map.Entry<String, JsonElement> e : r.json.entrySet()) {
            JsonElement v = e.getValue();
            if (!"id".equals(e.getKey()) && !"projId".equals(e.getKey())) {
                w.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : BackendServer.GSON.fromJson(v, Object.class));
            }
        }
        w.put("health", num(w.get("health")));
        w.put("automaticFlag", num(w.get("automaticFlag")));
        w.put("groupId", num(r.str("groupId")));
        w.put("groupName", groupName(r.str("groupId")));
        return BackendServer.ok(null);
    }

    Object audit(BackendServer.Request r) {
        String code = r.str("auditStatus");
        if (!"2".equals(code) && !"3".equals(code) && !"4".equals(code)) {
            return BackendServer.fail("400", "审核状态错误");
        }
        if ("4".equals(code) && (r.str("failedRemarks") == null || r.str("failedRemarks").trim().isEmpty())) {
            return BackendServer.fail("400", "请填写驳回原因");
        }
        List<String> ids = new ArrayList<>();
        if (r.json != null && r.json.has("idList") && r.json.get("idList").isJsonArray()) {
            for (JsonElement e : r.json.getAsJsonArray("idList")) {
                ids.add(e.getAsString());
            }
        }
        if (ids.isEmpty()) {
            return BackendServer.fail("400", "请选择人员");
        }
        int done = 0;
        for (String id : ids) {
            Map<String, Object> w = store.find(WORKERS, "id", id);
            if (w == null || AUDIT_PASSED.equals(w.get("auditStatus"))) {
                continue;
            }
            if ("4".equals(code)) {
                w.put("auditStatus", AUDIT_REFUSED);
                w.put("failedRemarks", r.str("failedRemarks"));
            } else {
                // a pass ends the audit: the app's screens send the leader's ("2", from the wgl_audit list),
                // and none lists mgr_audit to send the manager's ("3")
                w.put("auditStatus", AUDIT_PASSED);
                w.put("failedRemarks", null);
            }
            done++;
        }
        return done == 0 ? BackendServer.fail("400", "没有待审核的人员") : BackendServer.ok(done);
    }

    Object deleteWorker(BackendServer.Request r) {
        return store.delete(WORKERS, "id", r.str("id")) ? BackendServer.ok(null) : BackendServer.fail("400", "人员不存在");
    }

    // ---------------------------------------------------------------- attendance

    /** statisDay / statisMonth: the project's and each team's counts for a day or its month. */
    Object statis(BackendServer.Request r, boolean wholeMonth) {
        String pid = pid(r);
        String date = r.str("countdate") != null ? r.str("countdate") : r.str("countDate");
        List<String> days = days(date, wholeMonth);
        List<Map<String, Object>> all = new ArrayList<>();
        List<Map<String, Object>> groupCounts = new ArrayList<>();
        for (Map<String, Object> g : store.where(GROUPS, g -> same(g.get("projId"), pid))) {
            List<Map<String, Object>> totals = new ArrayList<>();
            for (Map<String, Object> w : activeWorkers(pid, g.get("id"))) {
                totals.add(totals(w, days));
            }
            all.addAll(totals);
            Map<String, Object> c = counts(totals);
            c.put("allCount", signed(totals));
            c.put("groupId", g.get("id"));
            c.put("groupName", g.get("groupName"));
            c.put("leaderName", g.get("leaderName"));
            c.put("groupMemberCount", String.valueOf(totals.size()));
            c.put("sal", String.valueOf(c.get("sumSalary")));
            groupCounts.add(c);
        }
        Map<String, Object> result = counts(all);
        result.put("allCount", signed(all));
        result.put("projMemberCount", all.size());
        result.put("sal", String.valueOf(result.get("sumSalary")));
        result.put("groupCounts", groupCounts);
        return BackendServer.ok(result);
    }

    /** How many of the workers punched at all (the screens show it as present of all members). */
    static int signed(List<Map<String, Object>> totals) {
        int n = 0;
        for (Map<String, Object> t : totals) {
            n += num(t.get("signDays")) > 0 ? 1 : 0;
        }
        return n;
    }

    /**
     * A worker's row of the day lists, with his punches of the day in time order as the lists read
     * them: comma-separated "code-time" entries, 5- in (installType 2) and 6- out (3); a punch of no
     * direction is its time alone.
     */
    Map<String, Object> persion(Map<String, Object> w, String day, String groupName) {
        List<String> times = new ArrayList<>();
        for (Map<String, Object> punch : dayPunches(w.get("id"), day)) {
            int type = num(punch.get("installType"));
            times.add((type == 2 ? "5-" : type == 3 ? "6-" : "") + punch.get("time"));
        }
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("workerId", w.get("id"));
        p.put("workerName", w.get("name"));
        p.put("job", w.get("job"));
        p.put("showFace", face(store, w));
        p.put("groupName", groupName);
        p.put("times", String.join(",", times));
        return p;
    }

    /** dayDetails: who punched on the day (with their punch times), a team's or the project's. */
    Object dayDetails(BackendServer.Request r) {
        String pid = pid(r);
        String d = day(r.str("countdate") != null ? r.str("countdate") : r.str("countDate"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> w : activeWorkers(pid, r.str("groupId"))) {
            List<String> times = punches(w.get("id"), d);
            if (!times.isEmpty()) {
                list.add(persion(w, d, groupName(w.get("groupId"))));
            }
        }
        return BackendServer.ok(listResult(list, page(list, r, 20)));
    }

    /** dayDetailsNew: today's signed and unsigned counts per team, and the workers of one state. */
    Object dayDetailsNew(BackendServer.Request r) {
        String pid = pid(r);
        String d = day(r.str("countDate"));
        int wanted = r.integer("workerStatus", 1); // 0 all, 1 punched, 2 not punched
        String name = r.str("groupName");
        Map<String, Object> total = new LinkedHashMap<>();
        int all = 0, has = 0;
        List<Map<String, Object>> groups = new ArrayList<>();
        List<Map<String, Object>> listAll = new ArrayList<>();
        for (Map<String, Object> g : store.where(GROUPS, g -> same(g.get("projId"), pid))) {
            int gAll = 0, gHas = 0;
            List<Map<String, Object>> members = new ArrayList<>();
            for (Map<String, Object> w : activeWorkers(pid, g.get("id"))) {
                List<String> times = punches(w.get("id"), d);
                gAll++;
                gHas += times.isEmpty() ? 0 : 1;
                if (wanted == 0 || (wanted == 1) != times.isEmpty()) {
                    members.add(persion(w, d, String.valueOf(g.get("groupName"))));
                }
            }
            all += gAll;
            has += gHas;
            if (name != null && !name.isEmpty() && !String.valueOf(g.get("groupName")).contains(name)) {
                continue;
            }
            Map<String, Object> gc = new LinkedHashMap<>();
            gc.put("groupId", g.get("id"));
            gc.put("groupName", g.get("groupName"));
            gc.put("groupNum", members.size());
            gc.put("total", gAll);
            gc.put("hasSignlog", gHas);
            gc.put("notSignlog", gAll - gHas);
            groups.add(gc);
            // without a groupId the list that comes with the groups is the first group's members
            if (r.str("groupId") == null ? groups.size() == 1 : same(r.str("groupId"), g.get("id"))) {
                listAll.addAll(members);
            }
        }
        total.put("total", all);
        total.put("hasSignlog", has);
        total.put("notSignlog", all - has);
        Map<String, Object> countGroup = new LinkedHashMap<>();
        countGroup.put("workerCount", total);
        countGroup.put("groupCount", groups);
        Map<String, Object> result = listResult(listAll, page(listAll, r, 10));
        result.put("countGroup", countGroup);
        return BackendServer.ok(result);
    }

    /** pastDayDetails / pastMonthDetails: each worker's totals of a day or month, of one statisType. */
    Object pastDetails(BackendServer.Request r, boolean wholeMonth) {
        String pid = pid(r);
        List<String> days = days(r.str("countDate"), wholeMonth);
        int type = r.integer("statisType", 0);
        List<Map<String, Object>> totals = new ArrayList<>();
        for (Map<String, Object> w : activeWorkers(pid, r.str("groupId"))) {
            totals.add(totals(w, days));
        }
        List<Map<String, Object>> chosen = new ArrayList<>();
        for (Map<String, Object> t : totals) {
            if (ofType(t, type)) {
                chosen.add(t);
            }
        }
        Map<String, Object> result = listResult(chosen, page(chosen, r, 20));
        result.put("counts", counts(totals));
        return BackendServer.ok(result);
    }

    /** personDetails: one worker's punches of a day against the rule; an on-time punch has an empty status, which the app reads as 正常. */
    Object personDay(BackendServer.Request r) {
        Map<String, Object> w = store.find(WORKERS, "id", r.str("workerId"));
        if (w == null) {
            return BackendServer.fail("400", "人员不存在");
        }
        String d = day(r.str("countDate"));
        String[] rule = rule(w.get("groupId"));
        DayCount c = count(w, d);
        List<Object> times = new ArrayList<>();
        times.add(Store.row("time", rule[0], "checkTime", c.in, "checkStatus", c.in.isEmpty() ? "缺卡" : c.late > 0 ? "迟到" : ""));
        times.add(Store.row("time", rule[1], "checkTime", c.out, "checkStatus", c.out.isEmpty() ? "缺卡" : c.early > 0 ? "早退" : ""));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("workerName", w.get("name"));
        result.put("groupName", groupName(w.get("groupId")));
        result.put("job", w.get("job"));
        result.put("times", times);
        result.put("ioTime", c.in.isEmpty() ? "" : c.in + (c.out.isEmpty() ? "" : "-" + c.out));
        result.put("signCount", punches(w.get("id"), d).size());
        result.put("workDuration", String.valueOf(c.workMinutes));
        result.put("workShiftsRevise", c.signed ? "1" : "0");
        return BackendServer.ok(result);
    }

    /** personalCountDetail: one worker's month, day by day, with the month's totals. */
    Object personMonth(BackendServer.Request r) {
        Map<String, Object> w = store.find(WORKERS, "id", r.str("workerId"));
        if (w == null) {
            return BackendServer.fail("400", "人员不存在");
        }
        List<String> days = days(r.str("countDate"), true);
        String[] weekNames = {"日", "一", "二", "三", "四", "五", "六"};
        List<Object> list = new ArrayList<>();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        for (String d : days) {
            DayCount c = count(w, d);
            Calendar cal = Calendar.getInstance();
            try {
                cal.setTime(f.parse(d));
            } catch (java.text.ParseException e) {
                throw new IllegalArgumentException(e);
            }
            Map<String, Object> detail = Store.row("inTime", c.in, "inStatus", c.in.isEmpty() ? "缺卡" : c.late > 0 ? "迟到" : "正常",
                    "outTime", c.out, "outStatus", c.out.isEmpty() ? "缺卡" : c.early > 0 ? "早退" : "正常");
            List<Object> details = new ArrayList<>();
            if (c.signed) { // a day without punches has no entries; the app shows it as 旷工
                details.add(detail);
            }
            list.add(Store.row("date", d, "week", "星期" + weekNames[cal.get(Calendar.DAY_OF_WEEK) - 1], "detailVOList", details));
        }
        Map<String, Object> t = totals(w, days);
        Map<String, Object> count = new LinkedHashMap<>();
        count.put("workerName", w.get("name"));
        count.put("groupName", t.get("groupName"));
        count.put("job", w.get("job"));
        count.put("showface", w.get("headImage"));
        count.put("allCount", String.valueOf(t.get("signDays")));
        count.put("lateTimes", String.valueOf(t.get("lateTimes")));
        count.put("lateDuration", String.valueOf(t.get("lateDuration")));
        count.put("earlyTimes", String.valueOf(t.get("earlyTimes")));
        count.put("earlyDuration", String.valueOf(t.get("earlyDuration")));
        count.put("absentTimes", String.valueOf(t.get("absentTimes")));
        count.put("absentDays", String.valueOf(t.get("absentDays")));
        count.put("workShiftsRevise", String.valueOf(t.get("workShiftsRevise")));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("workerCount", count);
        result.put("list", list);
        return BackendServer.ok(result);
    }

    /** The days of the month (as day numbers) on which the worker's punches break the rule. */
    Object errorDays(BackendServer.Request r) {
        Map<String, Object> w = store.find(WORKERS, "id", r.str("workerId"));
        if (w == null) {
            return BackendServer.fail("400", "人员不存在");
        }
        List<String> result = new ArrayList<>();
        for (String d : days(r.str("date"), true)) {
            DayCount c = count(w, d);
            if (c.late + c.early + c.absentTimes > 0) {
                result.add(String.valueOf(num(d.substring(8))));
            }
        }
        return BackendServer.ok(result);
    }

    /** The manager's own check-in at a place. */
    Object attendSave(BackendServer.Request r) {
        String address = r.str("address");
        if (address == null || address.isEmpty()) {
            return BackendServer.fail("400", "定位失败，请重新定位");
        }
        store.insert(ATTENDS, Store.row("projId", num(pid(r)), "userId", r.uid(), "address", address, "lng", r.str("lng"),
                "lat", r.str("lat"), "createDate", now(), "date", today()));
        return BackendServer.ok(null);
    }

    /** The check-ins, grouped by day, of a user (or of the caller), today's or up to a date. */
    Object attendList(BackendServer.Request r) {
        String pid = pid(r);
        String user = r.str("userId") == null || r.str("userId").isEmpty() ? r.uid() : r.str("userId");
        boolean todayOnly = "1".equals(r.str("isToday")) || "true".equals(r.str("isToday"));
        String upTo = r.str("dateTime") == null || r.str("dateTime").isEmpty() ? today() : day(r.str("dateTime"));
        TreeMap<String, List<Object>> byDay = new TreeMap<>(java.util.Collections.reverseOrder());
        for (Map<String, Object> a : store.where(ATTENDS, a -> same(a.get("projId"), pid) && same(a.get("userId"), user))) {
            String d = String.valueOf(a.get("date"));
            if ((todayOnly && !d.equals(today())) || d.compareTo(upTo) > 0) {
                continue;
            }
            Map<String, Object> userRow = store.find("users", "id", user);
            Map<String, Object> rec = new LinkedHashMap<>(a);
            rec.put("name", userRow == null ? "" : userRow.get("name"));
            byDay.computeIfAbsent(d, k -> new ArrayList<>()).add(rec);
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : byDay.entrySet()) {
            list.add(Store.row("createDate", e.getKey(), "records", e.getValue()));
        }
        return BackendServer.ok(listResult(list, page(list, r, 10)));
    }

    // ---------------------------------------------------------------- salary and exit settlement

    /** A month as the salary screens write it, "yyyyMM". */
    static String salaryMonth(String s) {
        return month(s).replace("-", "");
    }

    /** Salary report states: 1 waiting for the team leader, 2 under the manager's audit, 3 passed, 4 refused. */
    static final String REPORT_NEW = "1", REPORT_AUDIT = "2", REPORT_PASSED = "3", REPORT_REFUSED = "4";

    /** The salary report of a team's month, made from its workers' attendance when first asked. */
    Map<String, Object> report(Map<String, Object> g, String month) {
        String m = salaryMonth(month);
        Map<String, Object> rep = store.first(SALARIES, s -> same(s.get("groupId"), g.get("id")) && m.equals(s.get("salaryMonth")));
        if (rep == null) {
            List<Map<String, Object>> lines = new ArrayList<>();
            double sum = 0;
            for (Map<String, Object> w : activeWorkers(String.valueOf(g.get("projId")), g.get("id"))) {
                Map<String, Object> t = totals(w, days(m, true));
                Map<String, Object> line = new LinkedHashMap<>();
                line.put("workerId", num(w.get("id")));
                line.put("workerName", w.get("name"));
                line.put("workerJob", w.get("job"));
                line.put("unitSalary", String.valueOf(w.get("salary")));
                line.put("workHour", dbl(w.get("workHour")));
                line.put("workShifts", dbl(t.get("workShiftsRevise")));
                line.put("checkWorkShifts", String.valueOf(t.get("workShiftsRevise")));
                line.put("monthSalary", dbl(t.get("salary")));
                line.put("totalSalary", dbl(t.get("salary")));
                line.put("monthPaid", 0.0);
                line.put("totalPaid", 0.0);
                line.put("monthUnbilled", dbl(t.get("salary")));
                line.put("notPaidSalary", dbl(t.get("salary")));
                // what earlier passed reports paid this worker, and what they left unpaid
                double earlierPaid = 0, earlierUnpaid = 0;
                for (Map<String, Object> before : store.where(SALARIES, x -> same(x.get("groupId"), g.get("id"))
                        && String.valueOf(x.get("salaryMonth")).compareTo(m) < 0 && REPORT_PASSED.equals(x.get("auditStatus")))) {
                    for (Map<String, Object> l : lines(before)) {
                        if (same(l.get("workerId"), w.get("id"))) {
                            earlierPaid += dbl(l.get("monthPaid"));
                            earlierUnpaid += dbl(l.get("monthUnbilled"));
                        }
                    }
                }
                line.put("accumulatedDividend", earlierPaid);
                line.put("payMoney", earlierUnpaid);
                sum += dbl(t.get("salary"));
                lines.add(line);
            }
            rep = store.insert(SALARIES, Store.row("projId", g.get("projId"), "groupId", num(g.get("id")), "groupName", g.get("groupName"),
                    "companyName", g.get("companyName"), "paidRate", dbl(g.get("paidRate")), "salaryMonth", m,
                    "monthSalary", sum, "monthPaid", 0.0, "monthUnbilled", sum, "auditStatus", REPORT_NEW, "list", lines));
            rep.put("reportId", num(rep.get("id")));
        }
        return rep;
    }

    /** The months in which a team's workers punched, "yyyyMM". */
    List<String> punchedMonths(Object groupId) {
        List<String> months = new ArrayList<>();
        for (Map<String, Object> p : store.where(PUNCHES, p -> same(p.get("groupId"), groupId))) {
            String m = salaryMonth(String.valueOf(p.get("date")));
            if (!months.contains(m)) {
                months.add(m);
            }
        }
        java.util.Collections.sort(months, java.util.Collections.reverseOrder());
        return months;
    }

    static Map<String, Object> reportItem(Map<String, Object> s) {
        Map<String, Object> item = new LinkedHashMap<>(s);
        item.remove("list");
        item.put("reportId", num(s.get("id")));
        return item;
    }

    /** A team's salary reports (one per month it worked), with their totals. */
    Object teamSalary(BackendServer.Request r) {
        String groupId = r.str("workerGroupId") != null ? r.str("workerGroupId") : r.str("groupId");
        Map<String, Object> g = group(groupId);
        if (g == null) {
            return BackendServer.fail("400", "班组不存在");
        }
        for (String m : punchedMonths(g.get("id"))) {
            report(g, m);
        }
        List<Map<String, Object>> all = new ArrayList<>();
        double salary = 0, paid = 0;
        for (Map<String, Object> s : store.where(SALARIES, s -> same(s.get("groupId"), g.get("id")))) {
            Map<String, Object> item = reportItem(s);
            item.put("reportId", String.valueOf(s.get("id")));
            item.put("auditStatus", num(s.get("auditStatus")));
            salary += dbl(s.get("monthSalary"));
            paid += dbl(s.get("monthPaid"));
            all.add(item);
        }
        Map<String, Object> result = listResult(all, page(all, r, 20));
        result.put("groupName", g.get("groupName"));
        result.put("auditStatus", "");
        result.put("allMonthSalary", salary);
        result.put("allMonthPaid", paid);
        result.put("allMonthUnbilled", salary - paid);
        result.put("totalSalary", salary);
        result.put("totalPaid", paid);
        result.put("totalMonthUnbilled", salary - paid);
        return BackendServer.ok(result);
    }

    /** One team's report of a month with its workers' lines. */
    Object teamSalaryDetail(BackendServer.Request r) {
        Map<String, Object> g = group(r.str("workerGroupId") != null ? r.str("workerGroupId") : r.str("groupId"));
        String month = r.str("salaryMonth") != null ? r.str("salaryMonth") : r.str("month");
        if (g == null || month == null) {
            return BackendServer.fail("400", "班组或月份不存在");
        }
        return BackendServer.ok(reportItemWithLines(report(g, month)));
    }

    static Map<String, Object> reportItemWithLines(Map<String, Object> rep) {
        Map<String, Object> result = new LinkedHashMap<>(rep);
        result.put("reportId", num(rep.get("id")));
        return result;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> lines(Map<String, Object> rep) {
        return (List<Map<String, Object>>) rep.get("list");
    }

    /** The team leader confirms a report at a paid rate with each worker's pay: it goes to the manager. */
    Object leaderConfirm(BackendServer.Request r) {
        Map<String, Object> rep = store.find(SALARIES, "id", r.str("reportId"));
        if (rep == null) {
            return BackendServer.fail("400", "工资单不存在");
        }
        if (!REPORT_NEW.equals(rep.get("auditStatus")) && !REPORT_REFUSED.equals(rep.get("auditStatus"))) {
            return BackendServer.fail("400", "工资单已提交");
        }
        double rate = dbl(r.str("paidRate"));
        if (rate <= 0 || rate > 100) {
            return BackendServer.fail("400", "发放比例应在0到100之间");
        }
        double paid = 0, salary = 0;
        JsonArray given = r.json != null && r.json.has("paidList") && r.json.get("paidList").isJsonArray() ? r.json.getAsJsonArray("paidList") : new JsonArray();
        for (Map<String, Object> line : lines(rep)) {
            double linePaid = Math.round(dbl(line.get("monthSalary")) * rate) / 100.0;
            for (JsonElement e : given) {
                JsonObject o = e.getAsJsonObject();
                if (same(text(o, "workerId", ""), line.get("workerId"))) {
                    linePaid = dbl(text(o, "monthPaid", String.valueOf(linePaid)));
                    line.put("monthSalary", dbl(text(o, "monthSalary", String.valueOf(line.get("monthSalary")))));
                    line.put("checkWorkShifts", text(o, "checkWorkShifts", String.valueOf(line.get("checkWorkShifts"))));
                }
            }
            if (linePaid > dbl(line.get("monthSalary"))) {
                return BackendServer.fail("400", "实发不能大于应发");
            }
            line.put("monthPaid", linePaid);
            line.put("monthUnbilled", dbl(line.get("monthSalary")) - linePaid);
            line.put("notPaidSalary", line.get("monthUnbilled"));
            line.put("totalSalary", line.get("monthSalary"));
            paid += linePaid;
            salary += dbl(line.get("monthSalary"));
        }
        rep.put("paidRate", rate);
        rep.put("monthSalary", salary);
        rep.put("monthPaid", paid);
        rep.put("monthUnbilled", salary - paid);
        rep.put("auditStatus", REPORT_AUDIT);
        rep.put("failedRemarks", null);
        return BackendServer.ok(null);
    }

    /** The manager passes ("success") or refuses ("failed", with a reason) a report under audit. */
    Object managerConfirm(BackendServer.Request r) {
        Map<String, Object> rep = store.find(SALARIES, "id", r.str("reportId"));
        if (rep == null) {
            return BackendServer.fail("400", "工资单不存在");
        }
        if (!REPORT_AUDIT.equals(rep.get("auditStatus"))) {
            return BackendServer.fail("400", "工资单不在审核中");
        }
        String status = r.str("status");
        if ("failed".equals(status)) {
            String why = r.str("failedRemarks");
            if (why == null || why.trim().isEmpty()) {
                return BackendServer.fail("400", "请填写驳回原因");
            }
            rep.put("auditStatus", REPORT_REFUSED);
            rep.put("failedRemarks", why);
        } else if ("success".equals(status)) {
            rep.put("auditStatus", REPORT_PASSED);
            for (Map<String, Object> line : lines(rep)) {
                line.put("totalPaid", line.get("monthPaid"));
            }
        } else {
            return BackendServer.fail("400", "审核状态错误");
        }
        return BackendServer.ok(null);
    }

    /** The project's reports under audit ("doing") or audited ("done"), of a month or all. */
    Object salaryAuditList(BackendServer.Request r) {
        String pid = pid(r);
        String status = r.str("status");
        String month = r.str("salaryMonth");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> s : store.where(SALARIES, s -> same(s.get("projId"), pid)
                && ("doing".equals(status) ? REPORT_AUDIT.equals(s.get("auditStatus"))
                : "done".equals(status) ? REPORT_PASSED.equals(s.get("auditStatus")) || REPORT_REFUSED.equals(s.get("auditStatus"))
                : status == null || status.isEmpty() || status.equals(s.get("auditStatus")))
                && (month == null || month.isEmpty() || salaryMonth(month).equals(s.get("salaryMonth"))))) {
            all.add(reportItem(s));
        }
        Map<String, Object> result = listResult(all, page(all, r, 20));
        result.put("currentPage", Math.max(1, r.integer("currentPage", 1)));
        return BackendServer.ok(result);
    }

    /** Workers on site who may settle and leave, of a team or all. */
    Object leaveCandidates(BackendServer.Request r) {
        String pid = pid(r);
        String asked = r.str("workgroupId") != null ? r.str("workgroupId") : r.str("workerGroupId");
        // "0" is the team of one who leads none (a manager), as the bench answers it: all teams
        String groupId = "0".equals(asked) ? null : asked;
        String name = r.str("workerName");
        // workerStatus "0" (the group leader picker) asks for the workers of any status
        int status = r.integer("workerStatus", ON_SITE);
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> w : store.where(WORKERS, w -> same(w.get("projId"), pid) && AUDIT_PASSED.equals(w.get("auditStatus"))
                && (status == 0 || num(w.get("status")) == status) && (groupId == null || groupId.isEmpty() || same(w.get("groupId"), groupId))
                && (name == null || name.isEmpty() || String.valueOf(w.get("name")).contains(name)))) {
            Map<String, Object> item = new LinkedHashMap<>(w);
            item.put("groupName", groupName(w.get("groupId")));
            item.put("choose", false);
            all.add(item);
        }
        return BackendServer.ok(listResult(all, page(all, r, 20)));
    }

    /** A worker's settlement: what the reports owe and have paid, for the exit letter. */
    Object workerSalary(BackendServer.Request r) {
        Map<String, Object> w = store.find(WORKERS, "id", r.str("workerId") != null ? r.str("workerId") : r.str("id"));
        if (w == null) {
            return BackendServer.fail("400", "人员不存在");
        }
        double total = 0, paid = 0, shifts = 0;
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> s : store.where(SALARIES, s -> same(s.get("groupId"), w.get("groupId")))) {
            for (Map<String, Object> line : lines(s)) {
                if (same(line.get("workerId"), w.get("id"))) {
                    double monthPaid = REPORT_PASSED.equals(s.get("auditStatus")) ? dbl(line.get("monthPaid")) : 0;
                    total += dbl(line.get("monthSalary"));
                    paid += monthPaid;
                    shifts += dbl(line.get("workShifts"));
                    list.add(Store.row("salaryMonth", s.get("salaryMonth"), "monthSalary", line.get("monthSalary"),
                            "totalPaid", monthPaid, "workShifts", line.get("workShifts"), "unitSalary", line.get("unitSalary")));
                }
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("workerName", w.get("name"));
        result.put("groupName", groupName(w.get("groupId")));
        result.put("idCardNo", w.get("idCardNo"));
        result.put("companyName", group(w.get("groupId")) == null ? "" : group(w.get("groupId")).get("companyName"));
        result.put("createDate", w.get("createDate"));
        result.put("departureDate", w.get("leaveDate"));
        result.put("job", w.get("job"));
        result.put("workShifts", shifts);
        result.put("totalSalary", total);
        result.put("totalPaid", paid);
        result.put("list", list);
        return BackendServer.ok(result);
    }

    /** The exit settlement letter's facts: the worker, the team and project, and all the pay the passed reports gave. */
    Object settlementLetter(BackendServer.Request r) {
        Map<String, Object> w = store.find(WORKERS, "id", r.str("workerId"));
        if (w == null) {
            return BackendServer.fail("400", "人员不存在");
        }
        double paid = 0;
        for (Map<String, Object> s : store.where(SALARIES, s -> same(s.get("groupId"), w.get("groupId")) && REPORT_PASSED.equals(s.get("auditStatus")))) {
            for (Map<String, Object> line : lines(s)) {
                if (same(line.get("workerId"), w.get("id"))) {
                    paid += dbl(line.get("monthPaid"));
                }
            }
        }
        Map<String, Object> g = group(w.get("groupId"));
        Map<String, Object> project = store.find("projects", "id", w.get("projId"));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("workerName", w.get("name"));
        result.put("idCardNo", w.get("idCardNo"));
        result.put("companyName", g == null ? "" : g.get("companyName"));
        result.put("createDate", String.valueOf(w.get("createDate")).substring(0, 10));
        result.put("departureDate", w.get("leaveDate") != null ? w.get("leaveDate") : today());
        result.put("projName", project == null ? "" : project.get("name"));
        result.put("groupName", g == null ? "" : g.get("groupName"));
        result.put("job", w.get("job"));
        result.put("totalSalary", String.valueOf(Math.round(paid * 100) / 100.0));
        return BackendServer.ok(result);
    }

    /** The signed settlement: the worker leaves the site with the letter kept. */
    Object saveLeaveSettle(BackendServer.Request r) {
        Map<String, Object> w = store.find(WORKERS, "id", r.str("workerId"));
        if (w == null) {
            return BackendServer.fail("400", "人员不存在");
        }
        if (r.str("departureImg") == null || r.str("departureImg").isEmpty()) {
            return BackendServer.fail("400", "请签署离场承诺函");
        }
        w.put("status", LEFT);
        w.put("leaveDate", today());
        w.put("leaveFile", r.str("departureImg"));
        return BackendServer.ok(null);
    }

    /** Settles and lets go the chosen workers; each gets a leave date. */
    Object leaveJob(BackendServer.Request r) {
        List<String> ids = new ArrayList<>();
        if (r.json != null) {
            for (String key : new String[]{"workerIds", "ids", "idList"}) {
                if (r.json.has(key) && r.json.get(key).isJsonArray()) {
                    for (JsonElement e : r.json.getAsJsonArray(key)) {
                        ids.add(e.isJsonObject() ? text(e.getAsJsonObject(), "id", text(e.getAsJsonObject(), "workerId", "")) : e.getAsString());
                    }
                }
            }
        }
        if (ids.isEmpty() && r.str("workerId") != null) {
            ids.add(r.str("workerId"));
        }
        if (ids.isEmpty()) {
            return BackendServer.fail("400", "请选择人员");
        }
        int done = 0;
        for (String id : ids) {
            Map<String, Object> w = store.find(WORKERS, "id", id);
            if (w != null && num(w.get("status")) == ON_SITE) {
                w.put("status", LEFT);
                w.put("leaveDate", r.str("leaveDate") != null ? r.str("leaveDate") : today());
                if (r.str("commitmentImg") != null) {
                    w.put("leaveFile", r.str("commitmentImg"));
                }
                done++;
            }
        }
        return done == 0 ? BackendServer.fail("400", "没有可离场的人员") : BackendServer.ok(done);
    }

    /** 重新上岗: a worker who left is on site again; the stay he left is closed and a new one begins today. */
    Object resume(BackendServer.Request r) {
        Map<String, Object> w = store.find(WORKERS, "id", r.str("workerId"));
        if (w == null) {
            return BackendServer.fail("400", "人员不存在");
        }
        if (num(w.get("status")) != LEFT) {
            return BackendServer.fail("400", "该人员未离场");
        }
        stays(w);
        w.put("status", ON_SITE);
        w.remove("leaveDate");
        store.insert(STAYS, Store.row("workerId", w.get("id"), "entryDate", today(), "exitDate", null,
                "laborAdmissCertif", null, "laborFileApply", null, "salaryFileProve", null));
        return BackendServer.ok(null);
    }
}
