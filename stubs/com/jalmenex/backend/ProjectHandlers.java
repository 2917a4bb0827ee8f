/*
 * Part of the backend stand-in (see BackendServer): projects, their members and joins, offices
 * (organisations), project QR codes, clock-in devices, temporary wages, the app centre's module
 * order, and participating units (contractors). Tables:
 *   projRegistry  projects known by their number (the authority's register) that can be added
 *   projects      projects added by a user: code, name, dates, address, status, officeId, manager,
 *                 groupId (the project's group in the message service, ImService)
 *   projMembers   projId, userId, name, mobile, position, userType ("1" admin, "9" group leader,
 *                 "2" member), joinStatus ("1" applied, "2" invited, "3" joined, "4" refused)
 *   offices       id, name, parentId (null for the root), ownerId (the user whose organisation it is)
 *   projQrCodes   cid, projId
 *   devices       deviceSn, projId, status ("0" new, "1" active), deviceName, deviceAddress, ...
 *   workers       id, projId, name, groupId, groupName, job, salary (daily wage owed in total)
 *   tempSalaries  id, projId, workerId, payMoney, payDate, payerImg, payeeImg, receiptImg, groupId
 *   moduleSorts   userId, projId, list (the user's order of app-centre modules)
 *   dicts         type, label, value: the server's dictionaries (project classes, ...)
 *   companies     participating units of a project
 *   reportCities  the cities a project reports its workers to: province, provinceCode, city,
 *                 cityCode (city null for a province reported to as a whole)
 * The signed-in user is the "uid" header; users come from the "users" table (account part).
 */
package com.jalmenex.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import cn.jpush.im.android.api.ImService;
import cn.jpush.im.android.api.JMessageClient;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class ProjectHandlers implements BackendServer.Part {

    static final String REPORT_CITIES = "reportCities";

    private BackendServer server;
    private Store store;

    @Override
    public void register(BackendServer server) {
        this.server = server;
        this.store = server.store;
        if (store.table(REPORT_CITIES).isEmpty()) {
            String[][] cities = {{"安徽省", "340000", "滁州市", "341100"}, {"山东省", "370000", "威海市", "371000"},
                    {"广东省", "440000", "深圳市", "440300"}, {"湖北省", "420000", "武汉市", "420100"},
                    {"河南省", "410000", "开封市", "410200"}, {"贵州省", "520000", null, null},
                    {"贵州省", "520000", "六盘水市", "520200"}, {"贵州省", "520000", "黔南布依族苗族自治州", "522700"}};
            for (String[] c : cities) {
                store.insert(REPORT_CITIES, Store.row("province", c[0], "provinceCode", c[1], "city", c[2], "cityCode", c[3]));
            }
        }
        // the project classes (项目分类)
        if (store.first("dicts", d -> "proj_type".equals(d.get("type"))) == null) {
            String[][] classes = {{"房屋建筑", "1"}, {"市政工程", "2"}, {"公路工程", "3"}, {"水利工程", "4"}, {"其他", "99"}};
            for (String[] c : classes) {
                store.insert("dicts", Store.row("type", "proj_type", "label", c[0], "value", c[1]));
            }
        }

        // adding a project by its number
        server.on("/proj/findProj/*", this::findProj);
        server.on("/proj/addProjTenant", this::addProjTenant);
        server.on("/proj/addProjCorrelationProj", this::addProjCorrelationProj);
        server.on("/proj/add", this::addProject);
        server.on("/proj/update", this::updateProject);
        server.on("/proj/status/update", this::updateStatus);
        server.on("/proj/list", this::projectList);
        server.on("/proj/findSubProjList/*", this::subProjectList);
        server.on("/proj/get/cityList", this::reportCityList);
        server.on("/proj/get/*", this::projectInfo);
        server.on("/proj/updateOffice", this::updateOffice);
        server.on("/proj/removeProj", this::removeProject);
        server.on("/office/officeTree", this::officeTree);
        server.on("/sys/dict/list", this::dictionary);

        // members
        server.on("/proj/member/apply/add", this::applyJoin);
        server.on("/proj/member/confirm", this::confirmJoin);
        server.on("/proj/member/add/wgl", r -> addMembers(r, "9"));
        server.on("/proj/member/adds/wgl", this::addGroupLeaders);
        server.on("/proj/member/add", r -> addMembers(r, "2"));
        server.on("/proj/member/delete", this::deleteMembers);
        server.on("/proj/member/del/wgl", this::deleteGroupLeaders);
        server.on("/proj/member/update", this::updateMember);
        server.on("/proj/checkManager", this::checkManager);
        server.on("/proj/updateManager", this::updateManager);

        // QR codes and devices
        server.on("/proj/qrcode/project/validate", this::validateProjectQr);
        server.on("/proj/qrcode/project", this::projectQr);
        server.on("/files/qr/*", this::qrImage);
        server.on("/atten/device/activation", this::activateDevice);
        server.on("/moredian/device/activation", this::activateDeviceByCode);

        // temporary wages
        server.on("/temporarySalary/workerList", this::salaryWorkerList);
        server.on("/temporarySalary/payInfo", this::salaryPayInfo);
        server.on("/temporarySalary/get", this::salaryRecord);
        server.on("/temporarySalary/save", this::salarySave);
    }

    // ---------------------------------------------------------------- projects

    /** /proj/findProj/{type}/{code}[/{parentCode}]: the project with that number, from the projects added or the register. */
    private Object findProj(BackendServer.Request r) {
        String[] parts = r.path.substring("/proj/findProj/".length()).split("/");
        String code = parts.length > 1 ? parts[1] : "";
        if (code.isEmpty()) {
            return BackendServer.fail("1", "请输入项目编号");
        }
        Map<String, Object> found = store.find("projects", "code", code);
        if (found == null) {
            found = store.find("projRegistry", "code", code);
        }
        if (found == null) {
            return BackendServer.fail("1", "未查询到该项目编号的项目");
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("projInfo", projectView(found));
        return BackendServer.ok(result);
    }

    /** Adds the registered project with projCode to the office, managed by the signed-in user. */
    private Object addProjTenant(BackendServer.Request r) {
        String code = r.str("projCode");
        Map<String, Object> registered = store.find("projRegistry", "code", code);
        if (registered == null) {
            return BackendServer.fail("1", "未查询到该项目编号的项目");
        }
        if (store.find("projects", "code", code) != null) {
            return BackendServer.fail("1", "该项目已添加");
        }
        Map<String, Object> project = new LinkedHashMap<>(registered);
        project.remove("id");
        project.put("officeId", r.str("officeId"));
        project.put("contractNumber", r.str("contractNumber"));
        project.putIfAbsent("status", "1");
        project.put("manager", r.uid());
        project.put("addType", "1");
        store.insert("projects", project);
        addManagerMember(project, r.uid());
        newGroup(project, r.uid());
        return BackendServer.ok(null);
    }

    /**
     * Links the registered sub-project subProjCode under the project projCode, to confirm (status "3"):
     * the registered project's manager, when a user, is asked in 项目消息 (template 1) and answers there.
     */
    private Object addProjCorrelationProj(BackendServer.Request r) {
        Map<String, Object> parent = store.find("projects", "code", r.str("projCode"));
        Map<String, Object> registered = store.find("projRegistry", "code", r.str("subProjCode"));
        if (parent == null || registered == null) {
            return BackendServer.fail("1", "未查询到该项目编号的项目");
        }
        if (store.find("projects", "code", r.str("subProjCode")) != null) {
            return BackendServer.fail("1", "该项目已添加");
        }
        Map<String, Object> project = new LinkedHashMap<>(registered);
        project.remove("id");
        project.put("parentCode", parent.get("code"));
        project.put("officeId", parent.get("officeId"));
        project.putIfAbsent("status", "3");
        project.put("manager", r.uid());
        project.put("addType", "2");
        store.insert("projects", project);
        addManagerMember(project, r.uid());
        newGroup(project, r.uid());
        Map<String, Object> answerer = store.find("users", "mobile", registered.get("managerMobile"));
        if (answerer != null) {
            Map<String, Object> m = MessageHandlers.addProjectMessage(store, String.valueOf(answerer.get("id")), 1, "项目添加申请",
                    parent.get("name") + "申请添加项目" + project.get("name") + "为专业分包", (String) parent.get("name"), null,
                    System.currentTimeMillis());
            m.put("reProjCode", project.get("code"));
            m.put("subProjId", project.get("id"));
            m.put("askerId", r.uid());
        }
        return BackendServer.ok(null);
    }

    /** /proj/add: a new project from its name, dates, address and type, numbered here. */
    private Object addProject(BackendServer.Request r) {
        if (isBlank(r.str("name"))) {
            return BackendServer.fail("1", "请输入项目名称");
        }
        Map<String, Object> project = Store.row("name", r.str("name"), "startDate", r.str("startDate"),
                "endDate", r.str("endDate"), "province", r.str("province"), "city", r.str("city"),
                "area", r.str("area"), "address", r.str("address"), "type", r.str("type"),
                "zjjReportCityId", r.str("zjjReportCityId"), "status", "1", "manager", r.uid(), "addType", "1");
        store.insert("projects", project);
        project.put("code", "P" + project.get("id"));
        addManagerMember(project, r.uid());
        newGroup(project, r.uid());
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("projId", project.get("id"));
        result.put("groupId", String.valueOf(project.get("groupId")));
        return BackendServer.ok(result);
    }

    /** The project's message group, made with the message service, with the manager's account on it. */
    private void newGroup(Map<String, Object> project, String uid) {
        Map<String, Object> manager = user(uid);
        project.put("groupId", ImService.newGroup((String) project.get("name"), "", null, ImService.account(project.get("id") + "_"
                + (manager == null ? null : manager.get("mobile"))).getUserName()).getGroupID());
    }

    /** The account on the project of the phone (pid_phone, as the app signs in) joins the project's message group. */
    static void joinGroup(Map<String, Object> project, Object mobile) {
        if (project.get("groupId") != null && mobile != null) {
            JMessageClient.addGroupMembers(MessageHandlers.number(project.get("groupId")), java.util.Collections.singletonList(
                    ImService.account(project.get("id") + "_" + mobile).getUserName()), null);
        }
    }

    private void addManagerMember(Map<String, Object> project, String uid) {
        addManagerMember(store, project, uid);
    }

    static void addManagerMember(Store store, Map<String, Object> project, String uid) {
        Map<String, Object> user = uid == null ? null : store.find("users", "id", uid);
        store.insert("projMembers", Store.row("projId", project.get("id"), "userId", uid,
                "name", user == null ? null : user.get("name"), "mobile", user == null ? null : user.get("mobile"),
                "position", "项目经理", "headImg", user == null ? null : user.get("headImg"),
                "userType", "1", "joinStatus", "3"));
    }

    /** /proj/update: each field that is sent non-empty replaces the project's. */
    private Object updateProject(BackendServer.Request r) {
        Map<String, Object> project = store.find("projects", "id", r.str("projId"));
        if (project == null) {
            return BackendServer.fail("1", "项目不存在");
        }
        if (!canManage(project, r.uid())) {
            return BackendServer.fail("1", "无权限修改该项目");
        }
        for (String field : new String[]{"name", "headImg", "startDate", "endDate", "province", "city", "area",
                "address", "zjjReportCityId", "type"}) {
            String value = r.str(field);
            if (!isBlank(value)) {
                project.put(field, value);
            }
        }
        return BackendServer.ok(null);
    }

    private Object updateStatus(BackendServer.Request r) {
        Map<String, Object> project = store.find("projects", "id", r.str("projId"));
        if (project == null) {
            return BackendServer.fail("1", "项目不存在");
        }
        if (!canManage(project, r.uid())) {
            return BackendServer.fail("1", "无权限修改该项目");
        }
        project.put("status", r.str("status"));
        return BackendServer.ok(null);
    }

    private Object removeProject(BackendServer.Request r) {
        Map<String, Object> project = store.find("projects", "code", r.str("projCode"));
        if (project == null) {
            return BackendServer.fail("1", "项目不存在");
        }
        if (!canManage(project, r.uid())) {
            return BackendServer.fail("1", "无权限删除该项目");
        }
        store.delete("projMembers", "projId", project.get("id"));
        store.delete("projects", "id", project.get("id"));
        return BackendServer.ok(null);
    }

    private Object updateOffice(BackendServer.Request r) {
        Map<String, Object> project = store.find("projects", "code", r.str("code"));
        if (project == null) {
            project = store.find("projects", "id", r.str("code"));
        }
        if (project == null || store.find("offices", "id", r.str("officeId")) == null) {
            return BackendServer.fail("1", "项目或机构不存在");
        }
        project.put("officeId", r.str("officeId"));
        return BackendServer.ok(null);
    }

    /**
     * /proj/list: a page of 20 of the signed-in user's projects (those where they are a joined
     * member) with the given status, filtered by name and by office, with the counts per status.
     */
    private Object projectList(BackendServer.Request r) {
        String status = r.str("status");
        String name = r.str("name");
        String organ = r.str("organid");
        List<Map<String, Object>> mine = store.where("projects", p -> isJoinedMember(p, r.uid()));
        List<Map<String, Object>> matching = new ArrayList<>();
        int ongoing = 0, unconfirmed = 0, ended = 0;
        for (Map<String, Object> p : mine) {
            String s = String.valueOf(p.get("status"));
            if ("1".equals(s)) ongoing++;
            if ("3".equals(s)) unconfirmed++;
            if ("2".equals(s)) ended++;
            if (status != null && !status.equals(s)) continue;
            if (!isBlank(name) && !String.valueOf(p.get("name")).contains(name)) continue;
            if (!isBlank(organ) && !"0".equals(organ) && !organ.equals(String.valueOf(p.get("officeId")))) continue;
            if (p.get("parentCode") != null && !"3".equals(status)) continue;
            matching.add(p);
        }
        Map<String, Object> result = page(matching, r.integer("currentPage", 1), r.integer("pageSize", 20), this::listView);
        result.put("ongoingNum", String.valueOf(ongoing));
        result.put("unconfirmedNum", String.valueOf(unconfirmed));
        result.put("endNum", String.valueOf(ended));
        result.put("useNum", String.valueOf(ongoing));
        result.put("reNum", String.valueOf(unconfirmed));
        return BackendServer.ok(result);
    }

    /** /proj/findSubProjList/{code}/{status}: the sub-projects linked under the project. */
    private Object subProjectList(BackendServer.Request r) {
        String[] parts = r.path.substring("/proj/findSubProjList/".length()).split("/");
        String code = parts[0];
        String status = parts.length > 1 ? parts[1] : null;
        String name = r.str("name");
        List<Map<String, Object>> all = store.where("projects", p -> code.equals(String.valueOf(p.get("parentCode"))));
        List<Map<String, Object>> subs = new ArrayList<>();
        int[] counts = new int[4];
        for (Map<String, Object> p : all) {
            String s = String.valueOf(p.get("status"));
            if (s.matches("[1-3]")) {
                counts[Integer.parseInt(s)]++;
            }
            if ((status == null || status.equals(s)) && (isBlank(name) || String.valueOf(p.get("name")).contains(name))) {
                subs.add(p);
            }
        }
        Map<String, Object> result = page(subs, 1, Integer.MAX_VALUE, this::listView);
        // the counts per tab: in progress (1), to confirm (3), ended (2)
        result.put("useNum", String.valueOf(counts[1]));
        result.put("reNum", String.valueOf(counts[3]));
        result.put("endNum", String.valueOf(counts[2]));
        return BackendServer.ok(result);
    }

    private Map<String, Object> listView(Map<String, Object> p) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("id", String.valueOf(p.get("id")));
        v.put("projId", String.valueOf(p.get("id")));
        for (String f : new String[]{"code", "name", "headImg", "startDate", "endDate", "status", "addType", "manager"}) {
            v.put(f, p.get(f));
        }
        v.put("groupId", p.get("groupId") == null ? 0 : p.get("groupId"));
        List<Map<String, Object>> subs = new ArrayList<>();
        for (Map<String, Object> s : store.where("projects", s -> p.get("code") != null
                && p.get("code").equals(s.get("parentCode")))) {
            Map<String, Object> sv = new LinkedHashMap<>();
            sv.put("id", String.valueOf(s.get("id")));
            sv.put("projId", String.valueOf(s.get("id")));
            sv.put("code", s.get("code"));
            sv.put("name", s.get("name"));
            sv.put("startDate", s.get("startDate"));
            sv.put("endDate", s.get("endDate"));
            subs.add(sv);
        }
        v.put("subList", subs);
        return v;
    }

    /** /proj/get/{projId}: the project's details with all its members. */
    /**
     * /proj/get/cityList: the reporting cities by province. A city carries itself as its one
     * city-level entry (areaCode "0"); a province reported to as a whole is an entry of cityCode
     * "0" with none. The app sends the chosen entry's id as the project's zjjReportCityId.
     */
    private Object reportCityList(BackendServer.Request r) {
        Map<String, Map<String, Object>> provinces = new LinkedHashMap<>();
        for (Map<String, Object> c : store.table(REPORT_CITIES)) {
            Map<String, Object> province = provinces.computeIfAbsent(String.valueOf(c.get("province")), name -> Store.row(
                    "id", c.get("provinceCode"), "provinceCode", c.get("provinceCode"), "provinceName", name,
                    "zjjReportCityList", new ArrayList<>()));
            String id = String.valueOf(c.get("id"));
            Map<String, Object> city = c.get("city") == null
                    ? Store.row("id", id, "cityCode", "0", "cityName", c.get("province"), "zjjReportCityList", null)
                    : Store.row("id", id, "cityCode", c.get("cityCode"), "cityName", c.get("city"), "zjjReportCityList",
                    java.util.Collections.singletonList(Store.row("id", id, "cityName", c.get("city"),
                            "cityCode", c.get("cityCode"), "areaCode", "0", "areaName", null)));
            @SuppressWarnings("unchecked")
            List<Object> cities = (List<Object>) province.get("zjjReportCityList");
            cities.add(city);
        }
        return BackendServer.ok(new ArrayList<>(provinces.values()));
    }

    /** The reporting city's name as the app joins it (province, then city), or null when there is none. */
    static String reportCityName(Store store, Object id) {
        Map<String, Object> c = id == null ? null : store.find(REPORT_CITIES, "id", id);
        return c == null ? null : c.get("province") + (c.get("city") == null ? "" : String.valueOf(c.get("city")));
    }

    private Object projectInfo(BackendServer.Request r) {
        String id = r.path.substring("/proj/get/".length());
        Map<String, Object> project = store.find("projects", "id", id);
        if (project == null) {
            return BackendServer.fail("1", "项目不存在");
        }
        Map<String, Object> v = projectView(project);
        List<Map<String, Object>> members = new ArrayList<>();
        for (Map<String, Object> m : store.where("projMembers", m -> String.valueOf(m.get("projId")).equals(id))) {
            members.add(memberView(m));
        }
        v.put("projMemberVoList", members);
        v.put("empNum", members.size());
        return BackendServer.ok(v);
    }

    private Map<String, Object> projectView(Map<String, Object> p) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("id", p.get("id") == null ? null : String.valueOf(p.get("id")));
        for (String f : new String[]{"code", "name", "headImg", "startDate", "endDate", "status", "type", "province",
                "city", "area", "address", "contractorTenantName", "managerName", "managerMobile",
                "zjjReportCityId", "zjjReportStatus"}) {
            v.put(f, p.get(f));
        }
        v.put("zjjReportCityName", reportCityName(store, p.get("zjjReportCityId")));
        return v;
    }

    private Map<String, Object> memberView(Map<String, Object> m) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("id", String.valueOf(m.get("id")));
        for (String f : new String[]{"userId", "name", "mobile", "position", "headImg", "userType", "joinStatus",
                "workerGroupId"}) {
            v.put(f, m.get(f) == null ? null : String.valueOf(m.get(f)));
        }
        return v;
    }

    /** /sys/dict/list: the entries of one dictionary (e.g. "proj_type", the project classes) as label and value. */
    private Object dictionary(BackendServer.Request r) {
        String type = r.str("type");
        List<Map<String, Object>> entries = new ArrayList<>();
        for (Map<String, Object> d : store.where("dicts", d -> type != null && type.equals(d.get("type")))) {
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("label", d.get("label"));
            v.put("value", d.get("value"));
            entries.add(v);
        }
        return BackendServer.ok(entries);
    }

    // ---------------------------------------------------------------- offices

    /**
     * /office/officeTree: the signed-in user's organisation (the root office they own, else one
     * owned by nobody) with the offices under it; a name keeps the branches holding it.
     */
    private Object officeTree(BackendServer.Request r) {
        Map<String, Object> root = store.first("offices", o -> o.get("parentId") == null
                && r.uid() != null && r.uid().equals(String.valueOf(o.get("ownerId"))));
        if (root == null) {
            root = store.first("offices", o -> o.get("parentId") == null && o.get("ownerId") == null);
        }
        if (root == null) {
            return BackendServer.fail("1", "暂无机构");
        }
        Map<String, Object> tree = officeNode(root, r.str("name"));
        if (tree == null) {
            tree = new LinkedHashMap<>();
            tree.put("id", String.valueOf(root.get("id")));
            tree.put("name", root.get("name"));
            tree.put("childList", new ArrayList<>());
        }
        return BackendServer.ok(tree);
    }

    private Map<String, Object> officeNode(Map<String, Object> office, String name) {
        List<Map<String, Object>> children = new ArrayList<>();
        for (Map<String, Object> c : store.where("offices", o -> String.valueOf(office.get("id")).equals(String.valueOf(o.get("parentId"))))) {
            Map<String, Object> node = officeNode(c, name);
            if (node != null) {
                children.add(node);
            }
        }
        boolean matches = isBlank(name) || String.valueOf(office.get("name")).contains(name);
        if (!matches && children.isEmpty()) {
            return null;
        }
        Map<String, Object> node = new LinkedHashMap<>();
        node.put("id", String.valueOf(office.get("id")));
        node.put("name", office.get("name"));
        node.put("childList", children);
        return node;
    }

    // ---------------------------------------------------------------- members

    /** /proj/member/apply/add: the signed-in user asks to join; a manager approves later. */
    private Object applyJoin(BackendServer.Request r) {
        Map<String, Object> project = store.find("projects", "id", r.str("projId"));
        if (project == null) {
            return BackendServer.fail("1", "项目不存在");
        }
        if (isBlank(r.str("name"))) {
            return BackendServer.fail("1", "请输入姓名");
        }
        Map<String, Object> existing = store.first("projMembers", m -> sameId(m.get("projId"), project.get("id"))
                && r.uid() != null && r.uid().equals(String.valueOf(m.get("userId"))));
        if (existing != null && !"4".equals(String.valueOf(existing.get("joinStatus")))) {
            return BackendServer.fail("1", "1".equals(String.valueOf(existing.get("joinStatus"))) ? "已申请，请等待审核" : "您已是该项目成员");
        }
        if (existing != null) {
            store.delete("projMembers", "id", existing.get("id"));
        }
        Map<String, Object> user = user(r.uid());
        store.insert("projMembers", Store.row("projId", project.get("id"), "userId", r.uid(), "name", r.str("name"),
                "mobile", r.str("mobile"), "position", r.str("position"),
                "headImg", user == null ? null : user.get("headImg"), "userType", "2", "joinStatus", "1"));
        return BackendServer.ok(null);
    }

    /** /proj/member/confirm: a project admin lets an applicant in ("3") or refuses them ("4"). */
    private Object confirmJoin(BackendServer.Request r) {
        Map<String, Object> project = store.find("projects", "id", r.str("projId"));
        if (project == null) {
            return BackendServer.fail("1", "项目不存在");
        }
        if (!canManage(project, r.uid())) {
            return BackendServer.fail("1", "只有项目管理员可以审核");
        }
        String status = r.str("joinStatus");
        if (!"3".equals(status) && !"4".equals(status)) {
            return BackendServer.fail("1", "审核状态不正确");
        }
        Map<String, Object> member = store.first("projMembers", m -> sameId(m.get("projId"), project.get("id"))
                && String.valueOf(m.get("userId")).equals(r.str("userId")) && "1".equals(String.valueOf(m.get("joinStatus"))));
        if (member == null) {
            return BackendServer.fail("1", "没有该申请");
        }
        member.put("joinStatus", status);
        if ("3".equals(status)) {
            joinGroup(project, member.get("mobile"));
        }
        return BackendServer.ok(null);
    }

    /** Adds the listed people to the project: contacts as invited members, or group leaders (userType "9"). */
    private Object addMembers(BackendServer.Request r, String userType) {
        Map<String, Object> project = store.find("projects", "id", r.str("projId"));
        if (project == null) {
            return BackendServer.fail("1", "项目不存在");
        }
        if (!canManage(project, r.uid())) {
            return BackendServer.fail("1", "无权限添加成员");
        }
        JsonElement list = r.json == null ? null : r.json.get("projMember");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            return BackendServer.fail("1", "请选择成员");
        }
        int added = 0;
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            String mobile = text(o, "mobile");
            if (mobile != null) {
                mobile = mobile.replaceAll("[^0-9]", "");
            }
            final String phone = mobile;
            if (isBlank(phone) || store.first("projMembers", m -> sameId(m.get("projId"), project.get("id"))
                    && phone.equals(String.valueOf(m.get("mobile")))) != null) {
                continue;
            }
            Map<String, Object> user = store.find("users", "mobile", phone);
            store.insert("projMembers", Store.row("projId", project.get("id"),
                    "userId", user == null ? null : String.valueOf(user.get("id")), "name", text(o, "name"),
                    "mobile", phone, "position", text(o, "position"),
                    "headImg", user == null ? null : user.get("headImg"), "userType", userType,
                    "joinStatus", "2", "workerGroupId", text(o, "workerGroupId")));
            joinGroup(project, phone);
            added++;
        }
        if (added == 0) {
            return BackendServer.fail("1", "所选成员已在项目中");
        }
        return BackendServer.ok(null);
    }

    /** /proj/member/adds/wgl: the chosen workers (kId) become the leaders of their groups (groupId) on the project. */
    private Object addGroupLeaders(BackendServer.Request r) {
        Map<String, Object> project = store.find("projects", "id", r.str("projId"));
        if (project == null) {
            return BackendServer.fail("1", "项目不存在");
        }
        if (!canManage(project, r.uid())) {
            return BackendServer.fail("1", "无权限添加成员");
        }
        JsonElement list = r.json == null ? null : r.json.get("workerMessage");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            return BackendServer.fail("1", "请选择劳工");
        }
        // the whole request is checked before anything is saved: a group takes up to five leaders
        Map<String, Integer> leaders = new HashMap<>();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            Map<String, Object> worker = store.find("labourWorkers", "id", text(o, "kId"));
            if (worker == null || !sameId(worker.get("projId"), project.get("id"))) {
                return BackendServer.fail("1", "劳工不存在");
            }
            String groupId = text(o, "groupId");
            int count = leaders.computeIfAbsent(String.valueOf(groupId), g -> store.where("projMembers",
                    m -> sameId(m.get("projId"), project.get("id")) && "9".equals(m.get("userType"))
                            && g.equals(String.valueOf(m.get("workerGroupId")))).size()) + 1;
            if (count > 5) {
                return BackendServer.fail("1", "同一班组内最多只能设置5个班组长");
            }
            leaders.put(String.valueOf(groupId), count);
            Map<String, Object> user = worker.get("mobile") == null ? null : store.find("users", "mobile", worker.get("mobile"));
            rows.add(Store.row("projId", project.get("id"),
                    "userId", user == null ? null : String.valueOf(user.get("id")), "name", worker.get("name"),
                    "mobile", worker.get("mobile"), "position", "班组长", "userType", "9", "joinStatus", "3",
                    "workerGroupId", groupId));
        }
        for (Map<String, Object> row : rows) {
            store.insert("projMembers", row);
            joinGroup(project, row.get("mobile"));
        }
        return BackendServer.ok(null);
    }

    /** /proj/member/delete: ids, comma separated; the project's admin is never removed. */
    private Object deleteMembers(BackendServer.Request r) {
        String ids = r.str("ids");
        if (isBlank(ids)) {
            return BackendServer.fail("1", "请选择成员");
        }
        int removed = 0;
        for (String id : ids.split(",")) {
            Map<String, Object> member = store.find("projMembers", "id", id.trim());
            if (member == null || "1".equals(String.valueOf(member.get("userType")))) {
                continue;
            }
            Map<String, Object> project = store.find("projects", "id", member.get("projId"));
            if (project != null && canManage(project, r.uid())) {
                store.delete("projMembers", "id", member.get("id"));
                removed++;
            }
        }
        return removed == 0 ? BackendServer.fail("1", "删除失败") : BackendServer.ok(null);
    }

    /**
     * /proj/member/del/wgl: the chosen group leaders leave the project; each comes as his member id
     * (kId), with his group (groupId).
     */
    private Object deleteGroupLeaders(BackendServer.Request r) {
        Map<String, Object> project = store.find("projects", "id", r.str("projId"));
        if (project == null) {
            return BackendServer.fail("1", "项目不存在");
        }
        if (!canManage(project, r.uid())) {
            return BackendServer.fail("1", "无权限删除成员");
        }
        JsonElement list = r.json == null ? null : r.json.get("workerMessage");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            return BackendServer.fail("1", "请选择班组长");
        }
        int removed = 0;
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            Map<String, Object> leader = store.find("projMembers", "id", text(o, "kId"));
            if (leader != null && sameId(leader.get("projId"), project.get("id")) && "9".equals(String.valueOf(leader.get("userType")))) {
                store.delete("projMembers", "id", leader.get("id"));
                removed++;
            }
        }
        return removed == 0 ? BackendServer.fail("1", "删除失败") : BackendServer.ok(null);
    }

    private Object updateMember(BackendServer.Request r) {
        Map<String, Object> member = store.find("projMembers", "id", r.str("id"));
        if (member == null) {
            return BackendServer.fail("1", "成员不存在");
        }
        if (!isBlank(r.str("name"))) {
            member.put("name", r.str("name"));
        }
        if (r.str("position") != null) {
            member.put("position", r.str("position"));
        }
        if (!isBlank(r.str("appRoleId"))) {
            member.put("appRoleId", r.str("appRoleId"));
        }
        return BackendServer.ok(null);
    }

    /** /proj/checkManager: the registered user with that phone, or a null result. */
    private Object checkManager(BackendServer.Request r) {
        Map<String, Object> user = store.find("users", "mobile", r.str("phone"));
        if (user == null) {
            return BackendServer.ok(null);
        }
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("id", String.valueOf(user.get("id")));
        v.put("name", user.get("name"));
        v.put("mobile", user.get("mobile"));
        return BackendServer.ok(v);
    }

    /**
     * /proj/updateManager: the user with that phone is asked in 项目消息 (template 5) to become the
     * project's manager; their answer (see answer) makes the change.
     */
    private Object updateManager(BackendServer.Request r) {
        Map<String, Object> project = store.find("projects", "id", r.str("projId"));
        Map<String, Object> result = new LinkedHashMap<>();
        Map<String, Object> user = store.find("users", "mobile", r.str("phone"));
        if (project == null || user == null) {
            result.put("code", 400);
            result.put("message", project == null ? "项目不存在" : "该用户还未注册");
            return BackendServer.ok(result);
        }
        if (!canManage(project, r.uid())) {
            result.put("code", 403);
            result.put("message", "只有项目管理员可以变更");
            return BackendServer.ok(result);
        }
        Map<String, Object> asker = user(r.uid());
        Map<String, Object> m = MessageHandlers.addProjectMessage(store, String.valueOf(user.get("id")), 5, "项目管理员变更",
                "项目" + project.get("name") + "的管理员申请变更为您", (String) project.get("name"), null, System.currentTimeMillis());
        m.put("createName", user.get("name"));
        m.put("toName", asker == null ? null : asker.get("name"));
        m.put("projId", project.get("id"));
        m.put("askerId", r.uid());
        result.put("code", 200);
        result.put("message", "变更申请已发送");
        result.put("manager", user.get("name"));
        return BackendServer.ok(result);
    }

    /**
     * Carries out the answer to a project message that asks (/proj/message/updateMessageStatus): a
     * sub-contract accepted goes on (status "1") or refused is dropped, and the asker is told
     * (template 3 or 4); a manager change is made or dropped, and the old manager is told (7 or 8).
     */
    static void answer(Store store, Map<String, Object> asked, boolean agreed) {
        String askerId = asked.get("askerId") == null ? null : String.valueOf(asked.get("askerId"));
        int template = Integer.parseInt(String.valueOf(asked.get("msgTemplet")));
        Map<String, Object> project = store.find("projects", "id", template <= 2 ? asked.get("subProjId") : asked.get("projId"));
        if (askerId == null || project == null) {
            return;
        }
        String name = (String) project.get("name");
        if (template <= 2) {
            if (agreed) {
                project.put("status", "1");
            } else {
                store.delete("projMembers", "projId", project.get("id"));
                store.delete("projects", "id", project.get("id"));
            }
            MessageHandlers.addProjectMessage(store, askerId, agreed ? 3 : 4, "项目添加反馈",
                    "项目" + name + (agreed ? "的添加申请已通过" : "的添加申请未通过"), name, null, System.currentTimeMillis());
            return;
        }
        String newId = String.valueOf(asked.get("userId"));
        if (agreed) {
            project.put("manager", newId);
            for (Map<String, Object> m : store.where("projMembers", m -> sameId(m.get("projId"), project.get("id")))) {
                if ("1".equals(String.valueOf(m.get("userType")))) {
                    m.put("userType", "2");
                }
            }
            Map<String, Object> member = store.first("projMembers", m -> sameId(m.get("projId"), project.get("id"))
                    && newId.equals(String.valueOf(m.get("userId"))));
            if (member == null) {
                addManagerMember(store, project, newId);
            } else {
                member.put("userType", "1");
                member.put("joinStatus", "3");
            }
        }
        MessageHandlers.addProjectMessage(store, askerId, agreed ? 7 : 8, "项目管理员变更",
                "项目" + name + (agreed ? "的管理员已变更为" + asked.get("createName") : "的管理员变更失败"), name, null,
                System.currentTimeMillis()).put("toName", asked.get("createName"));
    }

    // ---------------------------------------------------------------- QR codes and devices

    /** /proj/qrcode/project: the project's invitation code ("<server>/qc/<cid>") and the address of its picture. */
    private Object projectQr(BackendServer.Request r) {
        Map<String, Object> project = store.find("projects", "id", r.str("projId"));
        if (project == null) {
            return BackendServer.fail("1", "项目不存在");
        }
        Map<String, Object> qr = store.find("projQrCodes", "projId", project.get("id"));
        if (qr == null) {
            qr = store.insert("projQrCodes", Store.row("cid", UUID.randomUUID().toString().replace("-", ""),
                    "projId", project.get("id")));
        }
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("content", server.baseUrl() + "/qc/" + qr.get("cid"));
        v.put("image", server.baseUrl() + "/files/qr/" + qr.get("cid") + ".png");
        return BackendServer.ok(v);
    }

    /** /proj/qrcode/project/validate: the project an invitation code's cid stands for. */
    private Object validateProjectQr(BackendServer.Request r) {
        Map<String, Object> qr = store.find("projQrCodes", "cid", r.str("content"));
        Map<String, Object> project = qr == null ? null : store.find("projects", "id", qr.get("projId"));
        if (project == null) {
            return BackendServer.fail("1", "二维码无效");
        }
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("projId", String.valueOf(project.get("id")));
        v.put("name", project.get("name"));
        v.put("headImg", project.get("headImg"));
        return BackendServer.ok(v);
    }

    /** The picture of an invitation code, a PNG drawn from the code's text. */
    private Object qrImage(BackendServer.Request r) throws WriterException {
        String cid = r.path.substring("/files/qr/".length()).replace(".png", "");
        if (store.find("projQrCodes", "cid", cid) == null) {
            return BackendServer.fail("404", "no such code");
        }
        BitMatrix matrix = new QRCodeWriter().encode(server.baseUrl() + "/qc/" + cid, BarcodeFormat.QR_CODE, 200, 200);
        return png(matrix);
    }

    /** /atten/device/activation: a registered clock-in device that is not yet active becomes active. */
    private Object activateDevice(BackendServer.Request r) {
        return activate(r.str("deviceSn"));
    }

    /** /moredian/device/activation: the device named by deviceSn, whose code must match. */
    private Object activateDeviceByCode(BackendServer.Request r) {
        Map<String, Object> device = store.find("devices", "deviceSn", r.str("deviceSn"));
        if (device != null && device.get("qrcode") != null && !String.valueOf(device.get("qrcode")).equals(r.str("content"))) {
            return BackendServer.fail("1", "二维码与设备不符");
        }
        return activate(r.str("deviceSn"));
    }

    private Object activate(String sn) {
        Map<String, Object> device = isBlank(sn) ? null : store.find("devices", "deviceSn", sn.trim());
        if (device == null) {
            return BackendServer.fail("1", "设备不存在");
        }
        if ("1".equals(String.valueOf(device.get("status")))) {
            return BackendServer.fail("1", "设备已激活");
        }
        device.put("status", "1");
        device.put("activatedAt", now());
        return BackendServer.ok(null);
    }

    // ---------------------------------------------------------------- temporary wages

    /**
     * /temporarySalary/workerList: with "type" the project's workers who may draw wages, otherwise
     * the payments made; name filters either; pages of 20.
     */
    private Object salaryWorkerList(BackendServer.Request r) {
        String projId = r.str("projId");
        String name = r.str("name");
        int pageNo = r.integer("currentPage", 1);
        if (r.str("type") != null) {
            List<Map<String, Object>> workers = store.where("workers", w -> sameId(w.get("projId"), projId)
                    && (isBlank(name) || String.valueOf(w.get("name")).contains(name)));
            return BackendServer.ok(page(workers, pageNo, 20, w -> {
                Map<String, Object> v = new LinkedHashMap<>();
                v.put("workerId", w.get("id"));
                v.put("workerName", w.get("name"));
                v.put("groupName", w.get("groupName"));
                v.put("job", w.get("job"));
                return v;
            }));
        }
        List<Map<String, Object>> paid = store.where("tempSalaries", s -> sameId(s.get("projId"), projId)
                && (isBlank(name) || String.valueOf(workerOf(s).get("name")).contains(name)));
        return BackendServer.ok(page(paid, pageNo, 20, this::paymentView));
    }

    /** /temporarySalary/payInfo: what the worker has earned and drawn, and what may still be drawn. */
    private Object salaryPayInfo(BackendServer.Request r) {
        Map<String, Object> worker = store.find("workers", "id", r.str("workerId"));
        if (worker == null) {
            return BackendServer.fail("1", "劳工不存在");
        }
        Map<String, Object> reply = BackendServer.ok(null);
        reply.put("salaryPayInfo", payInfo(worker));
        return reply;
    }

    private Map<String, Object> payInfo(Map<String, Object> worker) {
        BigDecimal salary = money(worker.get("salary"));
        BigDecimal paidSalary = money(worker.get("paidSalary"));
        BigDecimal drawn = BigDecimal.ZERO;
        for (Map<String, Object> s : store.where("tempSalaries", s -> sameId(s.get("workerId"), worker.get("id")))) {
            drawn = drawn.add(money(s.get("payMoney")));
        }
        BigDecimal notPaid = salary.subtract(paidSalary);
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("workerId", worker.get("id"));
        v.put("groupId", worker.get("groupId"));
        v.put("temporarySalaryNo", "LS" + worker.get("id") + "-" + (drawnCount(worker) + 1));
        v.put("workerName", worker.get("name"));
        v.put("groupName", worker.get("groupName"));
        v.put("leaderName", worker.get("leaderName"));
        v.put("projLeaderName", projectManagerName(worker.get("projId")));
        v.put("salary", salary.toPlainString());
        v.put("notPaySalary", notPaid.toPlainString());
        v.put("sumPayMoney", drawn.toPlainString());
        v.put("paySalary", notPaid.subtract(drawn).max(BigDecimal.ZERO).toPlainString());
        v.put("payDate", now());
        return v;
    }

    private int drawnCount(Map<String, Object> worker) {
        return store.where("tempSalaries", s -> sameId(s.get("workerId"), worker.get("id"))).size();
    }

    /** /temporarySalary/get: one payment with its receipt. */
    private Object salaryRecord(BackendServer.Request r) {
        Map<String, Object> s = store.find("tempSalaries", "id", r.str("id"));
        if (s == null) {
            return BackendServer.fail("1", "记录不存在");
        }
        Map<String, Object> reply = BackendServer.ok(null);
        reply.put("salaryPayInfo", paymentView(s));
        return reply;
    }

    /** /temporarySalary/save: a payment, at most what the worker may still draw. */
    private Object salarySave(BackendServer.Request r) {
        Map<String, Object> worker = store.find("workers", "id", r.str("workerId"));
        if (worker == null) {
            return BackendServer.fail("1", "劳工不存在");
        }
        BigDecimal amount = money(r.str("payMoney"));
        BigDecimal available = new BigDecimal(String.valueOf(payInfo(worker).get("paySalary")));
        if (amount.signum() <= 0 || amount.compareTo(available) > 0) {
            return BackendServer.fail("1", "支取金额不能超过可支取金额");
        }
        store.insert("tempSalaries", Store.row("projId", r.str("projId"), "workerId", worker.get("id"),
                "payMoney", amount.toPlainString(), "payDate", now(), "payerImg", r.str("payerImg"),
                "payeeImg", r.str("payeeImg"), "receiptImg", r.str("receiptImg"), "groupId", r.str("groupId"),
                "temporarySalaryNo", r.str("temporarySalaryNo")));
        return BackendServer.ok(null);
    }

    private Map<String, Object> paymentView(Map<String, Object> s) {
        Map<String, Object> worker = workerOf(s);
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("id", s.get("id"));
        v.put("workerId", s.get("workerId"));
        v.put("workerName", worker.get("name"));
        v.put("groupName", worker.get("groupName"));
        v.put("leaderName", worker.get("leaderName"));
        v.put("projLeaderName", projectManagerName(s.get("projId")));
        v.put("payMoney", s.get("payMoney"));
        v.put("payDate", s.get("payDate"));
        v.put("payerImg", s.get("payerImg"));
        v.put("payeeImg", s.get("payeeImg"));
        v.put("receiptImg", s.get("receiptImg"));
        return v;
    }

    private Map<String, Object> workerOf(Map<String, Object> salary) {
        Map<String, Object> worker = store.find("workers", "id", salary.get("workerId"));
        return worker == null ? new LinkedHashMap<>() : worker;
    }

    private String projectManagerName(Object projId) {
        Map<String, Object> admin = store.first("projMembers", m -> sameId(m.get("projId"), projId)
                && "1".equals(String.valueOf(m.get("userType"))));
        return admin == null ? null : (String) admin.get("name");
    }

    // ---------------------------------------------------------------- helpers

    private Map<String, Object> user(String uid) {
        return uid == null ? null : store.find("users", "id", uid);
    }

    private boolean canManage(Map<String, Object> project, String uid) {
        if (uid == null) {
            return false;
        }
        if (uid.equals(String.valueOf(project.get("manager")))) {
            return true;
        }
        return store.first("projMembers", m -> sameId(m.get("projId"), project.get("id"))
                && uid.equals(String.valueOf(m.get("userId"))) && "1".equals(String.valueOf(m.get("userType")))) != null;
    }

    private boolean isJoinedMember(Map<String, Object> project, String uid) {
        return uid != null && store.first("projMembers", m -> sameId(m.get("projId"), project.get("id"))
                && uid.equals(String.valueOf(m.get("userId")))
                && ("2".equals(String.valueOf(m.get("joinStatus"))) || "3".equals(String.valueOf(m.get("joinStatus"))))) != null;
    }

    static boolean sameId(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static BigDecimal money(Object value) {
        if (value == null || String.valueOf(value).trim().isEmpty()) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** A page of rows (1-based page number) as {count, list}. */
    static Map<String, Object> page(List<Map<String, Object>> rows, int pageNo, int pageSize,
                                    java.util.function.Function<Map<String, Object>, Map<String, Object>> view) {
        List<Map<String, Object>> list = new ArrayList<>();
        int from = Math.max(0, (pageNo - 1) * pageSize);
        for (int i = from; i < rows.size() && i < from + (long) pageSize; i++) {
            list.add(view.apply(rows.get(i)));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("count", rows.size());
        result.put("list", list);
        return result;
    }

    /** A black-and-white PNG of the matrix. */
    private static byte[] png(BitMatrix m) {
        int w = m.getWidth(), h = m.getHeight();
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(m.get(x, y) ? 0 : 255);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        writeInt(ihdr, w);
        writeInt(ihdr, h);
        ihdr.write(8);
        ihdr.write(0);
        ihdr.write(0);
        ihdr.write(0);
        ihdr.write(0);
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        writeInt(out, data.length);
        byte[] t = type.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
