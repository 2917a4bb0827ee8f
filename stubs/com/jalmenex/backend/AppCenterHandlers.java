/*
 * Part of the backend stand-in (see BackendServer): the app centre's participating-unit
 * dictionaries and the project's clock-in devices. Tables:
 *   dicts          type, label, value: the unit dictionaries ("company_type", "economic_type",
 *                  "organization", "gz_corp_type", "enterprise_type"), the server's own, filled
 *                  with the standard entries when the server starts
 *   kqDeviceModels prefix, deviceName, deviceNo, type (protocol Q, R or V), deviceType: the models
 *                  of clock-in machine the server knows, by the start of their device id
 *   kqDevices      projId, deviceId or mdDeviceSn, deviceName, faceIp, deviceType, deviceTypeName,
 *                  type, deviceAddress, installType, status ("0" offline until it reports),
 *                  dataSource ("1" bound here), groups (the ids of the labour part's teams it is limited to)
 * The project is the "pid" header.
 */
package com.jalmenex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppCenterHandlers implements BackendServer.Part {

    private Store store;

    @Override
    public void register(BackendServer server) {
        this.store = server.store;
        seedDictionaries();
        seedDeviceModels();
        server.on("/proj/kq/worker/company/getCompanyTypeList", this::unitDictionaries);
        server.on("/proj/kq/worker/findByDeviceIdWhiteList", this::deviceModel);
        server.on("/kqDevice/list", this::deviceList);
        server.on("/kqDevice/save", r -> saveDevice(r, null));
        server.on("/kqDevice/update/*", r -> saveDevice(r, r.path.substring("/kqDevice/update/".length())));
        server.on("/kqDevice/get/*", this::deviceDetail);
        server.on("/kqDevice/delete/*", this::deleteDevice);
    }

    private void seedDictionaries() {
        String[][] entries = {
                {"company_type", "施工总承包", "1"}, {"company_type", "专业承包", "2"}, {"company_type", "劳务分包", "3"},
                {"company_type", "建设单位", "4"}, {"company_type", "监理单位", "5"},
                {"enterprise_type", "施工总承包", "1"}, {"enterprise_type", "专业承包", "2"}, {"enterprise_type", "劳务分包", "3"},
                {"economic_type", "国有企业", "1"}, {"economic_type", "集体企业", "2"}, {"economic_type", "私营企业", "3"},
                {"organization", "建设行政主管部门", "1"}, {"organization", "人社部门", "2"},
                {"gz_corp_type", "总承包单位", "1"}, {"gz_corp_type", "分包单位", "2"},
        };
        for (String[] e : entries) {
            if (store.first("dicts", d -> e[0].equals(d.get("type")) && e[2].equals(d.get("value"))) == null) {
                store.insert("dicts", Store.row("type", e[0], "label", e[1], "value", e[2]));
            }
        }
    }

    private void seedDeviceModels() {
        String[][] models = {
                {"Q", "齐鲁考勤机", "Q10", "Q", "1"},
                {"R", "人脸识别机", "R20", "R", "2"},
                {"V", "视频人脸机", "V30", "V", "3"},
        };
        for (String[] m : models) {
            if (store.find("kqDeviceModels", "prefix", m[0]) == null) {
                store.insert("kqDeviceModels", Store.row("prefix", m[0], "deviceName", m[1], "deviceNo", m[2],
                        "type", m[3], "deviceType", m[4]));
            }
        }
    }

    /** The unit dictionaries, each entry as orders (its code) and value (its label). */
    private Object unitDictionaries(BackendServer.Request r) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("companyType", dictionary("company_type"));
        result.put("enterpriseType", dictionary("enterprise_type"));
        result.put("economicType", dictionary("economic_type"));
        result.put("organization", dictionary("organization"));
        result.put("gzCorpType", dictionary("gz_corp_type"));
        return BackendServer.ok(result);
    }

    private List<Map<String, Object>> dictionary(String type) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> d : store.where("dicts", d -> type.equals(d.get("type")))) {
            list.add(Store.row("orders", d.get("value"), "value", d.get("label")));
        }
        return list;
    }

    private Map<String, Object> modelOf(String deviceId) {
        if (deviceId == null) {
            return null;
        }
        String id = deviceId.trim().toUpperCase();
        return store.first("kqDeviceModels", m -> id.startsWith(String.valueOf(m.get("prefix"))));
    }

    /** The model of machine a device id belongs to; an id of no known model is refused. */
    private Object deviceModel(BackendServer.Request r) {
        Map<String, Object> model = modelOf(r.str("deviceId"));
        if (model == null) {
            return BackendServer.fail("1", "该设备不在白名单中，请核对设备ID");
        }
        return BackendServer.ok(Store.row("deviceName", model.get("deviceName"), "deviceNo", model.get("deviceNo"),
                "type", model.get("type"), "deviceType", model.get("deviceType")));
    }

    private static String serialOf(Map<String, Object> d) {
        Object sn = d.get("mdDeviceSn") != null ? d.get("mdDeviceSn") : d.get("deviceId");
        return sn == null ? null : String.valueOf(sn);
    }

    /** Binds a device to the project (id null) or changes the bound device with that id. */
    private Object saveDevice(BackendServer.Request r, String id) {
        String pid = LabourHandlers.pid(r);
        Map<String, Object> device;
        if (id == null) {
            String serial = r.str("mdDeviceSn") != null ? r.str("mdDeviceSn") : r.str("deviceId");
            if (ProjectHandlers.isBlank(serial)) {
                return BackendServer.fail("1", "请输入设备ID");
            }
            Map<String, Object> model = modelOf(serial);
            if (model == null) {
                return BackendServer.fail("1", "该设备不在白名单中，请核对设备ID");
            }
            if (store.first("kqDevices", d -> serial.equals(serialOf(d))) != null) {
                return BackendServer.fail("1", "该设备已被绑定");
            }
            device = Store.row("projId", pid, "type", model.get("type"), "deviceTypeName", model.get("deviceName"),
                    "status", "0", "dataSource", "1");
            store.insert("kqDevices", device);
        } else {
            device = store.find("kqDevices", "id", id);
            if (device == null || !String.valueOf(device.get("projId")).equals(pid)) {
                return BackendServer.fail("1", "设备不存在");
            }
        }
        for (String f : new String[]{"deviceId", "mdDeviceSn", "deviceName", "faceIp", "deviceType", "deviceAddress",
                "installType"}) {
            if (r.str(f) != null) {
                device.put(f, r.str(f));
            }
        }
        List<String> groups = new ArrayList<>();
        JsonElement sent = r.json == null ? null : r.json.get("kqDeviceGroupList");
        if (sent != null && sent.isJsonArray()) {
            for (JsonElement g : (JsonArray) sent) {
                groups.add(g.getAsString());
            }
        }
        device.put("groups", groups);
        return BackendServer.ok(null);
    }

    private Map<String, Object> deviceView(Map<String, Object> d) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("id", String.valueOf(d.get("id")));
        for (String f : new String[]{"deviceId", "mdDeviceSn", "deviceName", "faceIp", "deviceType", "deviceTypeName",
                "type", "deviceAddress", "installType", "status", "dataSource"}) {
            v.put(f, d.get(f));
        }
        return v;
    }

    /** The project's bound devices, newest last, a page at a time. */
    private Object deviceList(BackendServer.Request r) {
        String pid = LabourHandlers.pid(r);
        List<Map<String, Object>> devices = store.where("kqDevices", d -> String.valueOf(d.get("projId")).equals(pid));
        return BackendServer.ok(ProjectHandlers.page(devices, r.integer("currentPage", 1), r.integer("pageSize", 20),
                this::deviceView));
    }

    /** One bound device with the ids of its groups, and all the project's groups to choose from. */
    private Object deviceDetail(BackendServer.Request r) {
        String pid = LabourHandlers.pid(r);
        Map<String, Object> device = store.find("kqDevices", "id", r.path.substring("/kqDevice/get/".length()));
        if (device == null || !String.valueOf(device.get("projId")).equals(pid)) {
            return BackendServer.fail("1", "设备不存在");
        }
        Map<String, Object> kqDevice = deviceView(device);
        kqDevice.put("kqDeviceGroupList", device.get("groups"));
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map<String, Object> g : store.where(LabourHandlers.GROUPS, g -> LabourHandlers.same(g.get("projId"), pid))) {
            groups.add(Store.row("id", String.valueOf(g.get("id")), "name", g.get("groupName")));
        }
        return BackendServer.ok(Store.row("groupList", groups, "kqDevice", kqDevice));
    }

    private Object deleteDevice(BackendServer.Request r) {
        String pid = LabourHandlers.pid(r);
        String id = r.path.substring("/kqDevice/delete/".length());
        Map<String, Object> device = store.find("kqDevices", "id", id);
        if (device == null || !String.valueOf(device.get("projId")).equals(pid)) {
            return BackendServer.fail("1", "设备不存在");
        }
        store.delete("kqDevices", "id", id);
        return BackendServer.ok(null);
    }
}
