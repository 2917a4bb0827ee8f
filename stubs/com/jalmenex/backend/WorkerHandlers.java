/*
 * Part of the backend stand-in (see BackendServer): the worker side's endpoints (its server is the
 * app's server setting plus "/worker_uif/", see com.valnelin.labor.constans.Constants): codes and
 * login, real-name authentication, job posts and their collection, projects and their members,
 * the phone book (and which phone contacts use the app), wages, attendance (clock-in settings, records, offline photos), system messages
 * and uploads; and the manager side's scan of a worker's card code. The signed-in worker is the
 * "userId" header, checked against its "token" header.
 */
package com.jalmenex.backend;

import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import static com.jalmenex.backend.BackendServer.fail;
import static com.jalmenex.backend.BackendServer.ok;
import static com.jalmenex.backend.Store.row;

public class WorkerHandlers implements BackendServer.Part {

    /** The worker side's path prefix. */
    static final String W = "/worker_uif/restful/";

    static final String REFUSED = "100001";
    /** The reply the app treats as a lost session (DefaultObserver looks for "token无效"). */
    static final String TOKEN_INVALID = "token无效";

    static final String USERS = "worker_users";
    static final String CODES = "worker_codes";
    static final String PROJECTS = "worker_projects";
    static final String MEMBERS = "worker_proj_members";
    static final String JOBS = "worker_jobs";
    static final String JOB_TYPES = "worker_job_types";
    static final String COLLECTIONS = "worker_collections";
    static final String MESSAGES = "worker_sys_msgs";
    static final String SALARIES = "worker_salaries";
    static final String SIGNLOGS = "worker_signlogs";
    static final String FILES = "worker_files";
    static final String ID_CARDS = "worker_id_cards";
    static final String VERSIONS = "worker_versions";
    static final String DATA_POINTS = "worker_data_points";

    private Store store;
    private BackendServer server;
    private final Random random = new Random();

    @Override
    public void register(BackendServer server) {
        this.server = server;
        this.store = server.store;
        // account
        server.on(W + "code/get", this::sendCode);
        server.on(W + "login", this::login);
        server.on(W + "wechatLogin", this::wechatLogin);
        server.on(W + "updateLogin", this::updateLogin);
        server.on(W + "get/user", this::userByPhone);
        server.on(W + "user/getAllUserInfo", this::usersByPhones);
        server.on(W + "user/workerInfo", this::workerInfo);
        server.on(W + "proj/worker/get", this::workersData);
        server.on(W + "user/locationMatchingGroup", this::locationMatching);
        server.on(W + "system/dataPoint/update", this::dataPoint);
        server.on(W + "startup/guidePage", r -> ok(row("isPageLookingFile", setting("pageLookingFile"))));
        server.on(W + "srv/version/latest", this::latestVersion);
        server.on(W + "proj/version/latest", this::latestVersion);
        server.on("/worker_uif/srv/version/latest", this::latestVersion);
        // real-name authentication
        server.on(W + "worker/isAutonym", this::isAutonym);
        server.on(W + "worker/getIdCardOCR", this::idCardOcr);
        server.on(W + "RealName/authentication", this::authenticate);
        server.on(W + "upload/files", this::upload);
        server.on("/worker_uif/files/*", this::download);
        server.on("/worker_uif/face-api/face/rgb/detect", this::bioAssay);
        server.on("/faceid/v2/verify", this::faceVerify);
        // find work
        server.on(W + "work/job/list", this::jobList);
        server.on(W + "work/job/cityList", this::cityList);
        server.on(W + "work/job/jobList", this::jobTypes);
        server.on(W + "work/job/get", this::jobDetail);
        server.on(W + "job/add", this::collect);
        server.on(W + "job/delete", this::uncollect);
        server.on(W + "job/collectionJobList", this::collectionList);
        server.on(W + "job/deleteList", this::clearCollections);
        // projects
        server.on(W + "proj/list", this::projectList);
        server.on(W + "proj/get", this::projectInfo);
        server.on(W + "NFkqWorker/get", this::projectWorker);
        server.on(W + "worker/checkIsNewProj", this::newProject);
        server.on(W + "worker/updateProjStatus", this::updateProjStatus);
        server.on(W + "proj/getGroupWokerList", this::phoneBook);
        server.on(W + "get/manager", this::managers);
        server.on(W + "qrcode/project/validate", this::validateProject);
        server.on(W + "kqWorkerAudit/save", this::joinProject);
        server.on(W + "qrcode/workerUser", this::workerQr);
        server.on(W + "qrcode/workerUser/validate", this::validateWorkerQr);
        // the manager side's scan of a worker's card code, then whether he did real-name authentication
        server.on("/proj/qrcode/workerUser/validate", this::validateWorkerQr);
        server.on("/uifUserView/isAutonym", this::isAutonym);
        server.on("/uifUserView/get", this::realName);
        // wages
        server.on(W + "proj/salaryStatistics", this::wageStatistics);
        server.on(W + "proj/workerSalary", this::workerSalary);
        // attendance
        server.on(W + "proj/workerSiglog/list", this::signlogList);
        server.on(W + "proj/kqWorkerTotal", this::attendanceTotal);
        server.on(W + "arcface/getArcSet", this::clockSettings);
        server.on(W + "arcface/getOpenRecord", this::faceService);
        server.on(W + "arcface/anroiInitByProjId", this::facesReady);
        server.on(W + "arcface/initByProjId", this::workerFace);
        server.on(W + "arcface/pullRecord", this::pullRecord);
        server.on(W + "arcface/anroiSignlog", this::clockIn);
        server.on(W + "arcface/anroiSaveSignImg", this::savePhoto);
        server.on(W + "arcface/checkBeforeSignlog", this::checkBeforeClockIn);
        server.on(W + "arcface/signlog", this::signlog);
        // system messages
        server.on(W + "system/msg/get", this::systemMessage);
        server.on(W + "system/msg/update", this::readSystemMessage);
    }

    // ---------------------------------------------------------------- helpers

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    static Map<String, Object> reply(String code, String message, Object result) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("retCode", code);
        r.put("message", message);
        r.put("result", result);
        return r;
    }

    static String s(Object o) {
        return o == null ? null : String.valueOf(o);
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
        if (o == null) {
            return 0;
        }
        try {
            return Double.parseDouble(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    Object setting(String name) {
        Map<String, Object> row = store.find("worker_settings", "name", name);
        return row == null ? Boolean.FALSE : row.get("value");
    }

    /** The signed-in worker: the userId header with its token; null when either is wrong. */
    Map<String, Object> me(BackendServer.Request r) {
        String id = r.headers.get("userid");
        String token = r.headers.get("token");
        if (id == null || token == null) {
            return null;
        }
        Map<String, Object> u = store.find(USERS, "id", id);
        return u != null && same(u.get("token"), token) ? u : null;
    }

    Map<String, Object> project(Object id) {
        return store.find(PROJECTS, "id", id);
    }

    Map<String, Object> membership(Object projId, Object userId) {
        return store.first(MEMBERS, m -> same(m.get("projId"), projId) && same(m.get("userId"), userId));
    }

    static <T> List<T> page(List<T> all, int pageNum, int pageSize) {
        if (pageSize <= 0) {
            return all;
        }
        int from = Math.max(0, (Math.max(1, pageNum) - 1) * pageSize);
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + pageSize));
    }

    String fileUrl(Object id) {
        return server.baseUrl() + "/worker_uif/files/" + id;
    }

    static String sha256(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- account

    /** Sends a six-digit code to the phone (kept as the phone's latest code). */
    Object sendCode(BackendServer.Request r) {
        String phone = r.str("phone");
        if (phone == null || !phone.matches("^1[3-9]\\d{9}$")) {
            return fail(REFUSED, "手机号码格式不正确");
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        store.delete(CODES, "phone", phone);
        store.insert(CODES, row("phone", phone, "code", code, "time", System.currentTimeMillis()));
        return reply(BackendServer.OK, "验证码已发送", null);
    }

    /** True (and the code used up) when code is the latest code sent to phone. */
    boolean takeCode(String phone, String code) {
        Map<String, Object> c = store.find(CODES, "phone", phone);
        if (c != null && same(c.get("code"), code)) {
            store.delete(CODES, "phone", phone);
            return true;
        }
        return false;
    }

    Map<String, Object> signIn(Map<String, Object> u) {
        u.put("token", UUID.randomUUID().toString());
        Map<String, Object> firstProject = store.first(MEMBERS, m -> same(m.get("userId"), u.get("id")) && "1".equals(s(m.get("status"))));
        return row("token", u.get("token"), "userId", u.get("id"),
                "projId", firstProject == null ? "" : s(firstProject.get("projId")));
    }

    /** A code (a new phone becomes a worker) or the worker's password. */
    Object login(BackendServer.Request r) {
        String phone = r.str("loginName");
        String code = r.str("autoCode");
        if (phone == null || code == null) {
            return fail(REFUSED, "请输入手机号和验证码");
        }
        Map<String, Object> u = store.find(USERS, "phone", phone);
        boolean byPassword = u != null && u.get("password") != null && same(u.get("password"), code);
        if (!byPassword && !takeCode(phone, code)) {
            return fail(REFUSED, "验证码错误");
        }
        if (u == null) {
            u = store.insert(USERS, row("phone", phone, "name", "", "isAuthentication", "0", "job", ""));
        }
        String wechatId = r.str("wechatId");
        if (wechatId != null && !wechatId.isEmpty()) {
            u.put("wechatId", wechatId);
        }
        return ok(signIn(u));
    }

    Object wechatLogin(BackendServer.Request r) {
        String wechatId = r.str("wechatId");
        Map<String, Object> u = wechatId == null ? null : store.find(USERS, "wechatId", wechatId);
        if (u == null) {
            return fail("100105", "该微信未绑定手机号");
        }
        return ok(signIn(u));
    }

    /** Changes the worker's phone to loginName with the code sent to it. */
    Object updateLogin(BackendServer.Request r) {
        Map<String, Object> me = me(r);
        if (me == null) {
            return fail(REFUSED, TOKEN_INVALID);
        }
        String phone = r.str("loginName");
        if (phone == null || !phone.matches("^1[3-9]\\d{9}$")) {
            return fail(REFUSED, "手机号码格式不正确");
        }
        Map<String, Object> other = store.find(USERS, "phone", phone);
        if (other != null && other != me) {
            return fail(REFUSED, "该手机号已被使用");
        }
        if (!takeCode(phone, r.str("autoCode"))) {
            return fail(REFUSED, "验证码错误");
        }
        me.put("phone", phone);
        return ok(null);
    }

    Object userByPhone(BackendServer.Request r) {
        Map<String, Object> u = store.find(USERS, "phone", r.str("phone"));
        return ok(row("id", u == null ? 0 : u.get("id")));
    }

    /** Which of the phone numbers sent (userId, joined by commas) belong to the app's workers. */
    Object usersByPhones(BackendServer.Request r) {
        List<String> phones = Arrays.asList(String.valueOf(r.str("userId")).split(","));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> u : store.where(USERS, u -> phones.contains(s(u.get("phone"))))) {
            list.add(row("userId", u.get("id"), "Mobile", u.get("phone"), "headImage", u.get("headImg"), "verifyFace", u.get("verifyFace")));
        }
        return ok(row("list", list));
    }

    Map<String, Object> workerView(Map<String, Object> u) {
        return row("userId", u.get("id"), "name", u.get("name"), "nickname", u.get("name"), "headImg", u.get("headImg"),
                "job", u.get("job"), "sex", u.get("sex"), "idCardNo", u.get("idCardNo"), "loginName", u.get("phone"),
                "isAuthentication", u.get("isAuthentication"));
    }

    Object workerInfo(BackendServer.Request r) {
        Map<String, Object> u = store.find(USERS, "id", r.str("userId"));
        return u == null ? fail(REFUSED, "用户不存在") : ok(workerView(u));
    }

    Object workersData(BackendServer.Request r) {
        Map<String, Object> u = store.find(USERS, "id", r.str("userId"));
        return u == null ? fail(REFUSED, "用户不存在") : ok(workerView(u));
    }

    /** Keeps the worker's city; the groups of the worker's projects in that city. */
    Object locationMatching(BackendServer.Request r) {
        Map<String, Object> u = store.find(USERS, "id", r.str("userId"));
        String city = r.str("location");
        if (u == null) {
            return fail(REFUSED, "用户不存在");
        }
        u.put("locationCity", city);
        Set<String> groups = new LinkedHashSet<>();
        for (Map<String, Object> m : store.where(MEMBERS, m -> same(m.get("userId"), u.get("id")))) {
            Map<String, Object> p = project(m.get("projId"));
            if (p != null && city != null && String.valueOf(p.get("address")).contains(city) && m.get("groupName") != null) {
                groups.add(s(m.get("groupName")));
            }
        }
        return ok(String.join(",", groups));
    }

    Object dataPoint(BackendServer.Request r) {
        store.insert(DATA_POINTS, row("dataType", r.str("dataType"), "userId", r.headers.get("userid"), "time", now()));
        return ok(String.valueOf(store.where(DATA_POINTS, d -> same(d.get("dataType"), r.str("dataType"))).size()));
    }

    /** The latest version published for the client type (none published: no result). */
    Object latestVersion(BackendServer.Request r) {
        List<Map<String, Object>> all = store.table(VERSIONS);
        Map<String, Object> best = null;
        for (Map<String, Object> v : all) {
            if (best == null || num(v.get("versionNo")) > num(best.get("versionNo"))) {
                best = v;
            }
        }
        return ok(best);
    }

    // ---------------------------------------------------------------- real-name authentication

    Object isAutonym(BackendServer.Request r) {
        Map<String, Object> u = store.find(USERS, "id", r.str("userId"));
        return u == null ? fail(REFUSED, "用户不存在") : ok(row("isAutonym", "1".equals(s(u.get("isAuthentication"))) ? "1" : "0"));
    }

    /** The manager side's look at a scanned worker: his real-name data. */
    Object realName(BackendServer.Request r) {
        Map<String, Object> u = store.find(USERS, "id", r.str("uifUserId"));
        return u == null || !"1".equals(s(u.get("isAuthentication"))) ? fail(REFUSED, "该劳工未进行实名认证")
                : ok(row("name", u.get("name"), "idCardNo", u.get("idCardNo"), "sex", u.get("sex"), "idCardAddr", u.get("idCardAddr"), "mobile", u.get("phone")));
    }

    /**
     * Reads an ID card photo: the card whose photo it is (the cards the store knows, by the
     * photo's digest), its side and fields in the OCR reply's shape.
     */
    Object idCardOcr(BackendServer.Request r) throws Exception {
        String image = r.str("IDImage");
        if (image == null || image.isEmpty()) {
            return fail(REFUSED, "未上传图片");
        }
        byte[] bytes = Base64.getMimeDecoder().decode(image);
        // Unlike a real ID-card OCR service, which reads the text from the picture, this stub
        // recognises only photos whose exact SHA-256 digest is already a row in the ID-card table.
        // Any other photo fails, including a re-encoded copy of a known one. The side and fields
        // in the reply come from that stored row, not from the image.
        String digest = sha256(bytes);
        Map<String, Object> card = store.find(ID_CARDS, "digest", digest);
        if (card == null) {
            return fail(REFUSED, "身份证识别失败，请重新拍摄");
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("side", "back".equals(card.get("side")) ? 1 : 0);
        info.put("result", 1001);
        for (String f : new String[]{"name", "gender", "nationality", "address", "idcard_number", "birth_year",
                "birth_month", "birth_day", "issued_by", "valid_date_start", "valid_date_end", "portrait"}) {
            if (card.get(f) != null) {
                info.put(f, row("result", card.get(f), "quality", 1.0));
            }
        }
        return ok(info);
    }

    /** Keeps the worker's identity; the worker is then authenticated. Result: a project joined, else 0. */
    Object authenticate(BackendServer.Request r) {
        Map<String, Object> u = store.find(USERS, "id", r.str("userId"));
        if (u == null) {
            return fail(REFUSED, "用户不存在");
        }
        String idCardNo = r.str("idCardNo");
        if (idCardNo == null || !idCardNo.matches("^\\d{17}[\\dXx]$")) {
            return fail(REFUSED, "身份证号码不正确");
        }
        Map<String, Object> taken = store.find(USERS, "idCardNo", idCardNo);
        if (taken != null && taken != u) {
            return fail(REFUSED, "该身份证已被认证");
        }
        for (String f : new String[]{"name", "sex", "dateBirth", "idCardNo", "nation", "idCardAddr", "issuingAuthority",
                "validityStart", "validityEnd", "headImg", "verifyFace", "idCardFrontImg", "idCardBackImg", "locationCity"}) {
            if (r.str(f) != null) {
                u.put(f, r.str(f));
            }
        }
        u.put("isAuthentication", "1");
        Map<String, Object> m = store.first(MEMBERS, x -> same(x.get("userId"), u.get("id")));
        return ok(m == null ? 0 : num(m.get("projId")));
    }

    /** Keeps every file part; their addresses, in order. */
    Object upload(BackendServer.Request r) {
        if (r.files.isEmpty()) {
            return fail(REFUSED, "未选择文件");
        }
        List<String> urls = new ArrayList<>();
        for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
            Map<String, Object> row = store.insert(FILES, row("name", r.fileNames.get(f.getKey()), "data", f.getValue(),
                    "userId", r.headers.get("userid")));
            urls.add(fileUrl(row.get("id")));
        }
        return ok(row("fileUrls", urls));
    }

    Object download(BackendServer.Request r) {
        String id = r.path.substring(r.path.lastIndexOf('/') + 1);
        Map<String, Object> f = store.find(FILES, "id", id);
        return f == null ? fail("404", "no such file") : f.get("data");
    }

    static boolean isImage(byte[] data) {
        return data != null && data.length > 4
                && ((data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8 || (data[0] & 0xff) == 0x89 && data[1] == 'P');
    }

    /** Liveness of a clock-in photo pair: both must be pictures (JPEG or PNG). */
    Object bioAssay(BackendServer.Request r) {
        byte[] gray;
        byte[] colour;
        try {
            gray = Base64.getMimeDecoder().decode(String.valueOf(r.str("faceImg")));
            colour = Base64.getMimeDecoder().decode(String.valueOf(r.str("faceRgbImg")));
        } catch (IllegalArgumentException e) {
            gray = null;
            colour = null;
        }
        // A real liveness check judges the face in the pictures. This stub only looks at the
        // leading bytes of each decoded image, so any two JPEG or PNG files pass. A missing or
        // malformed Base64 string makes both images null, and the check fails.
        boolean live = isImage(gray) && isImage(colour);
        Map<String, Object> reply = reply(BackendServer.OK, live ? "检测通过" : "活体检测未通过", null);
        reply.put("returnCode", live ? "000000" : "100001");
        reply.put("bioAssay", live ? 1 : 0);
        return reply;
    }

    /**
     * The face service's comparison of a liveness picture with the ID photo (image_ref1): the two
     * are the same person when both are pictures.
     */
    Object faceVerify(BackendServer.Request r) {
        // A real face comparison scores the two faces against each other. This stub gives a fixed
        // confidence of 90.0 whenever both file parts are pictures and a delta field is sent, and
        // 0.0 otherwise, whoever is shown in them.
        boolean ok = isImage(r.files.get("image_ref1")) && isImage(r.files.get("image_best")) && r.form.get("delta") != null;
        JsonObject result = new JsonObject();
        JsonObject ref1 = new JsonObject();
        ref1.addProperty("confidence", ok ? 90.0 : 0.0);
        JsonObject thresholds = new JsonObject();
        thresholds.addProperty("1e-5", 76.5);
        ref1.add("thresholds", thresholds);
        result.add("result_ref1", ref1);
        result.addProperty("request_id", UUID.randomUUID().toString());
        return result.toString();
    }

    // ---------------------------------------------------------------- find work

    Map<String, Object> jobView(Map<String, Object> j, Object userId) {
        Map<String, Object> v = new LinkedHashMap<>(j);
        v.put("collect", userId != null && store.first(COLLECTIONS, c -> same(c.get("jobId"), j.get("id")) && same(c.get("userId"), userId)) != null);
        Object releaser = j.get("releaseUserId");
        v.put("jobCount", releaser == null ? 1 : store.where(JOBS, x -> same(x.get("releaseUserId"), releaser)).size());
        return v;
    }

    /** Posts filtered by city, job type, employment type and title; newest first. */
    Object jobList(BackendServer.Request r) {
        String city = r.str("address");
        String job = r.str("workCategory");
        String type = r.str("type");
        String title = r.str("title");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> j : store.table(JOBS)) {
            if (city != null && !city.isEmpty() && !String.valueOf(j.get("address")).contains(city)) {
                continue;
            }
            if (job != null && !job.isEmpty() && !Arrays.asList(job.split(",")).contains(s(j.get("job")))) {
                continue;
            }
            if (type != null && !type.isEmpty() && !same(j.get("type"), type)) {
                continue;
            }
            if (title != null && !title.isEmpty() && !String.valueOf(j.get("title")).contains(title)) {
                continue;
            }
            found.add(0, jobView(j, r.headers.get("userid")));
        }
        return ok(row("count", found.size(), "list", page(found, r.integer("pageNum", 1), r.integer("pageSize", 10))));
    }

    /** The cities that have posts, matching name. */
    Object cityList(BackendServer.Request r) {
        String name = r.str("name");
        Map<String, Map<String, Object>> cities = new LinkedHashMap<>();
        for (Map<String, Object> j : store.table(JOBS)) {
            String city = s(j.get("address"));
            if (city == null) {
                continue;
            }
            city = city.split("[ |，,]")[0];
            if (name != null && !name.isEmpty() && !city.contains(name)) {
                continue;
            }
            cities.putIfAbsent(city, row("name", city, "type", r.str("type") == null ? "1" : r.str("type"),
                    "pinyin", j.get("cityPinyin") == null ? city : j.get("cityPinyin")));
        }
        return ok(row("cityList", new ArrayList<>(cities.values())));
    }

    /** The job types matching name, and the worker's own. */
    Object jobTypes(BackendServer.Request r) {
        String name = r.str("name");
        List<Map<String, Object>> types = new ArrayList<>();
        for (Map<String, Object> t : store.table(JOB_TYPES)) {
            if (name == null || name.isEmpty() || String.valueOf(t.get("name")).contains(name)) {
                types.add(row("name", t.get("name"), "jobType", t.get("jobType")));
            }
        }
        Map<String, Object> u = store.find(USERS, "id", r.str("userId"));
        List<String> mine = new ArrayList<>();
        if (u != null && u.get("job") != null && !String.valueOf(u.get("job")).isEmpty()) {
            mine.addAll(Arrays.asList(String.valueOf(u.get("job")).split(",")));
        }
        return ok(row("myJob", mine, "jobList", types));
    }

    Object jobDetail(BackendServer.Request r) {
        Map<String, Object> j = store.find(JOBS, "id", r.str("jobId"));
        if (j == null) {
            return fail(REFUSED, "岗位不存在");
        }
        j.put("visits", num(j.get("visits")) + 1);
        return ok(jobView(j, r.str("userId")));
    }

    Object collect(BackendServer.Request r) {
        String jobId = r.str("jobId");
        String userId = r.str("userId");
        if (store.find(JOBS, "id", jobId) == null) {
            return fail(REFUSED, "岗位不存在");
        }
        if (store.first(COLLECTIONS, c -> same(c.get("jobId"), jobId) && same(c.get("userId"), userId)) == null) {
            store.insert(COLLECTIONS, row("jobId", num(jobId), "userId", num(userId), "time", now()));
        }
        return reply(BackendServer.OK, "收藏成功", null);
    }

    Object uncollect(BackendServer.Request r) {
        String jobId = r.str("jobId");
        String userId = r.str("userId");
        store.table(COLLECTIONS).removeIf(c -> same(c.get("jobId"), jobId) && same(c.get("userId"), userId));
        return reply(BackendServer.OK, "已取消收藏", null);
    }

    Object collectionList(BackendServer.Request r) {
        String userId = r.str("userId");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : store.where(COLLECTIONS, c -> same(c.get("userId"), userId))) {
            Map<String, Object> j = store.find(JOBS, "id", c.get("jobId"));
            if (j != null) {
                list.add(0, jobView(j, userId));
            }
        }
        // nothing collected: no list at all, which the page shows as 暂无数据
        return ok(row("count", list.size(), "list", list.isEmpty() ? null : page(list, r.integer("pageNum", 1), r.integer("pageSize", 10))));
    }

    Object clearCollections(BackendServer.Request r) {
        String userId = r.str("userId");
        store.table(COLLECTIONS).removeIf(c -> same(c.get("userId"), userId));
        return reply(BackendServer.OK, "已清空", null);
    }

    // ---------------------------------------------------------------- projects

    /** The worker's projects (joined), filtered by name. */
    Object projectList(BackendServer.Request r) {
        String userId = r.str("userId");
        String name = r.str("projName");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : store.where(MEMBERS, m -> same(m.get("userId"), userId) && "1".equals(s(m.get("status"))))) {
            Map<String, Object> p = project(m.get("projId"));
            if (p != null && (name == null || name.isEmpty() || String.valueOf(p.get("name")).contains(name))) {
                list.add(row("id", p.get("id"), "name", p.get("name"), "headImg", p.get("headImg"),
                        "startDate", m.get("startDate"), "endDate", m.get("endDate")));
            }
        }
        return ok(row("count", list.size(), "projList", page(list, r.integer("pageNum", 1), r.integer("pageSize", 10))));
    }

    Object projectInfo(BackendServer.Request r) {
        Map<String, Object> p = project(r.str("projId"));
        return p == null ? fail(REFUSED, "项目不存在") : ok(row("name", p.get("name"), "headImg", p.get("headImg")));
    }

    /** The worker in a project: the project, the group, the job, the wage. */
    Object projectWorker(BackendServer.Request r) {
        Map<String, Object> m = membership(r.str("projId"), r.str("userId"));
        Map<String, Object> p = project(r.str("projId"));
        Map<String, Object> u = store.find(USERS, "id", r.str("userId"));
        if (m == null || p == null || u == null) {
            return fail(REFUSED, "您不在该项目中");
        }
        return ok(row("projName", p.get("name"), "groupName", m.get("groupName"), "verifyFace", u.get("verifyFace"),
                "salary", m.get("salary"), "job", m.get("job"), "kqWorkDate", m.get("startDate"), "workerId", u.get("id"),
                "workerNo", m.get("workerNo"), "status", m.get("status")));
    }

    /** A project that added the worker and waits for the worker's answer (0: none). */
    Object newProject(BackendServer.Request r) {
        Map<String, Object> m = store.first(MEMBERS, x -> same(x.get("userId"), r.str("userId")) && "0".equals(s(x.get("status"))));
        return ok(row("isNewProj", m == null ? 0 : num(m.get("projId"))));
    }

    /** Accepts (type 1) or refuses (type 2) a project that added the worker. */
    Object updateProjStatus(BackendServer.Request r) {
        Map<String, Object> m = membership(r.str("projId"), r.str("userId"));
        if (m == null || !"0".equals(s(m.get("status")))) {
            return fail(REFUSED, "没有待确认的项目");
        }
        if ("1".equals(r.str("type"))) {
            m.put("status", "1");
            m.put("startDate", today());
        } else {
            store.table(MEMBERS).remove(m);
        }
        return ok(null);
    }

    /** A project's members by group, filtered by name or phone. */
    Object phoneBook(BackendServer.Request r) {
        String projId = r.str("projId");
        String keyword = r.str("keyword");
        Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        for (Map<String, Object> m : store.where(MEMBERS, m -> same(m.get("projId"), projId) && "1".equals(s(m.get("status"))))) {
            Map<String, Object> u = store.find(USERS, "id", m.get("userId"));
            if (u == null) {
                continue;
            }
            String name = s(u.get("name"));
            String phone = s(u.get("phone"));
            if (keyword != null && !keyword.isEmpty() && !(String.valueOf(name).contains(keyword) || String.valueOf(phone).contains(keyword))) {
                continue;
            }
            groups.computeIfAbsent(m.get("groupName") == null ? "未分组" : s(m.get("groupName")), k -> new ArrayList<>())
                    .add(row("uifUserId", u.get("id"), "workerName", name, "workerJob", m.get("job"), "mobile", phone,
                            "headImg", u.get("headImg")));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> g : groups.entrySet()) {
            list.add(row("groupName", g.getKey(), "count", g.getValue().size(), "nfGroupWorkerVOList", g.getValue()));
        }
        int projCount = store.where(MEMBERS, m -> same(m.get("userId"), r.headers.get("userid")) && "1".equals(s(m.get("status")))).size();
        return ok(row("projCount", projCount, "groupWorkerList", list));
    }

    /** The managers of the worker's projects, as comma-separated ids. */
    Object managers(BackendServer.Request r) {
        Set<String> ids = new LinkedHashSet<>();
        for (Map<String, Object> p : store.table(PROJECTS)) {
            if (p.get("managerIds") != null && !String.valueOf(p.get("managerIds")).isEmpty()) {
                ids.addAll(Arrays.asList(String.valueOf(p.get("managerIds")).split(",")));
            }
        }
        return ok(String.join(",", ids));
    }

    Object validateProject(BackendServer.Request r) {
        Map<String, Object> p = project(r.str("id"));
        return p == null ? fail(REFUSED, "二维码已失效") : ok(row("projId", s(p.get("id")), "name", p.get("name"), "headImg", p.get("headImg")));
    }

    /** Asks to join a project: the worker is added as waiting for the project's audit. */
    Object joinProject(BackendServer.Request r) {
        Map<String, Object> p = project(r.str("projId"));
        String userId = r.str("userId");
        if (p == null) {
            return fail(REFUSED, "项目不存在");
        }
        if (membership(p.get("id"), userId) != null) {
            return fail(REFUSED, "您已在该项目中");
        }
        store.insert(MEMBERS, row("projId", p.get("id"), "userId", num(userId), "status", "2", "time", now()));
        return ok(row("projId", s(p.get("id")), "name", p.get("name"), "headImg", p.get("headImg"), "message", "申请已提交，等待项目审核"));
    }

    /** The worker's QR card: a QR picture of the worker's card code ("<server>/uc/U/<id>", what the scanners read as a worker), valid for 30 days. */
    Object workerQr(BackendServer.Request r) throws Exception {
        String userId = r.str("userId");
        Map<String, Object> u = store.find(USERS, "id", userId);
        if (u == null) {
            return fail(REFUSED, "用户不存在");
        }
        com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter()
                .encode(server.baseUrl() + "/uc/U/" + userId, com.google.zxing.BarcodeFormat.QR_CODE, 200, 200);
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(m.getWidth(), m.getHeight(),
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                image.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        Map<String, Object> f = store.insert(FILES, row("name", "qr_" + userId + ".png", "data", out.toByteArray(), "userId", userId));
        return ok(row("image", fileUrl(f.get("id")), "days", 30));
    }

    /** The worker a card code names: the code's id as the worker side sends it ("id"), or as the manager side's scanner does ("content"). */
    Object validateWorkerQr(BackendServer.Request r) {
        Map<String, Object> u = store.find(USERS, "id", r.str("id") != null ? r.str("id") : r.str("content"));
        return u == null ? fail(REFUSED, "二维码已失效") : ok(row("userId", u.get("id"), "uifUserId", u.get("id"), "name", u.get("name")));
    }

    // ---------------------------------------------------------------- wages

    List<Map<String, Object>> salaries(Object projId, Object userId) {
        return store.where(SALARIES, x -> same(x.get("projId"), projId) && same(x.get("userId"), userId));
    }

    Object wageStatistics(BackendServer.Request r) {
        List<Map<String, Object>> rows = salaries(r.str("projId"), r.str("userId"));
        double should = 0;
        double paid = 0;
        String start = null;
        String end = null;
        for (Map<String, Object> x : rows) {
            should += dbl(x.get("monthSalary"));
            paid += dbl(x.get("monthPaid"));
            String month = s(x.get("reportDate"));
            start = start == null || month.compareTo(start) < 0 ? month : start;
            end = end == null || month.compareTo(end) > 0 ? month : end;
        }
        return ok(row("startDate", start, "endDate", end, "totalShouldMoney", should, "totalRealityMoney", paid,
                "totalWithoutMoney", should - paid));
    }

    Object workerSalary(BackendServer.Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> x : salaries(r.str("projId"), r.str("userId"))) {
            Map<String, Object> v = new LinkedHashMap<>(x);
            v.put("monthUnbilled", dbl(x.get("monthSalary")) - dbl(x.get("monthPaid")));
            list.add(v);
        }
        return ok(row("workerSalaryList", list));
    }

    // ---------------------------------------------------------------- attendance

    List<Map<String, Object>> signlogs(Object projId, Object userId, String datePrefix) {
        return store.where(SIGNLOGS, x -> same(x.get("projId"), projId) && same(x.get("userId"), userId)
                && String.valueOf(x.get("ioTime")).startsWith(datePrefix));
    }

    Object signlogList(BackendServer.Request r) {
        Object userId = r.str("userId");
        String date = r.str("kqWorkDate") == null ? today() : r.str("kqWorkDate");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> x : signlogs(r.str("projId"), userId, date)) {
            list.add(row("id", x.get("id"), "projId", x.get("projId"), "workerId", s(userId), "ioTime", x.get("ioTime"),
                    "ioMode", s(x.get("installType")), "installType", s(x.get("installType")), "isValid", s(x.get("isValid")),
                    "workerNo", x.get("workerNo"), "deviceId", x.get("deviceId"), "verifyMode", "face"));
        }
        return ok(row("now", now(), "kqWorkTimeList", list));
    }

    /**
     * A month's attendance: every day up to today and each day with clock-ins, its first and last
     * punch against the team's rule as the manager's statistics count them (LabourHandlers.count):
     * status 1 late, 2 left early, 3 a punch missing, 4 absent (no punch), an on-time day not
     * listed (the home paints each listed day's mark, and an on-time day has none); and the
     * month's late, early, missing-punch and absent days (lateDuration, earlyDuration, absent and
     * absenteeism, read as 迟到, 早退, 缺卡 and 旷工).
     */
    Object attendanceTotal(BackendServer.Request r) {
        String month = LabourHandlers.month(r.str("kqWorkDate"));
        String[] rule = rule(r.str("projId"), r.str("userId"));
        Map<String, List<String>> days = new java.util.TreeMap<>();
        for (String d : LabourHandlers.days(month, true)) {
            days.put(d, new ArrayList<>());
        }
        for (Map<String, Object> x : signlogs(r.str("projId"), r.str("userId"), month)) {
            days.computeIfAbsent(s(x.get("ioTime")).substring(0, 10), k -> new ArrayList<>()).add(s(x.get("ioTime")).substring(11));
        }
        int late = 0, early = 0, missing = 0, absent = 0;
        List<Map<String, Object>> shifts = new ArrayList<>();
        for (Map.Entry<String, List<String>> d : days.entrySet()) {
            List<String> times = d.getValue();
            java.util.Collections.sort(times);
            boolean isLate = !times.isEmpty() && LabourHandlers.minutes(times.get(0)) > LabourHandlers.minutes(rule[0]);
            boolean isEarly = times.size() > 1 && LabourHandlers.minutes(times.get(times.size() - 1)) < LabourHandlers.minutes(rule[1]);
            late += isLate ? 1 : 0;
            early += isEarly ? 1 : 0;
            missing += times.size() == 1 ? 1 : 0;
            absent += times.isEmpty() ? 1 : 0;
            int status = times.isEmpty() ? 4 : times.size() == 1 ? 3 : isEarly ? 2 : isLate ? 1 : 0;
            if (status > 0) {
                shifts.add(row("reportDate", d.getKey(), "status", status));
            }
        }
        return ok(row("kqWorkDate", month, "workShiftsRevise", (double) (days.size() - absent), "lateDuration", late,
                "earlyDuration", early, "absent", missing, "absenteeism", absent, "workerShifts", shifts));
    }

    /** The in and out times of the worker's team (his row in the project's labour register, by ID card); the default without one. */
    String[] rule(Object projId, Object userId) {
        Map<String, Object> u = store.find(USERS, "id", userId);
        Map<String, Object> w = u == null || u.get("idCardNo") == null ? null : store.first(LabourHandlers.WORKERS,
                x -> same(x.get("projId"), projId) && s(u.get("idCardNo")).equalsIgnoreCase(s(x.get("idCardNo"))));
        Map<String, Object> g = w == null ? null : store.find(LabourHandlers.GROUPS, "id", w.get("groupId"));
        Map<String, Object> rule = g == null ? null : store.find(LabourHandlers.RULES, "id", g.get("schedId"));
        return rule == null ? new String[]{LabourHandlers.DEFAULT_IN, LabourHandlers.DEFAULT_OUT} : new String[]{s(rule.get("in")), s(rule.get("out"))};
    }

    /** A project's clock-in settings (sn is the project): where and whether workers may clock in. */
    Object clockSettings(BackendServer.Request r) {
        Map<String, Object> p = project(r.str("sn"));
        if (p == null) {
            return fail(REFUSED, "项目不存在");
        }
        Map<String, Object> place = row("areaType", "default", "latitude", s(p.get("latitude")), "longitude", s(p.get("longitude")),
                "rangeArea", num(p.get("rangeArea")), "groupList", new ArrayList<>(), "pointList", new ArrayList<>());
        List<Object> groups = new ArrayList<>();
        for (Map<String, Object> m : store.where(MEMBERS, m -> same(m.get("projId"), p.get("id")) && m.get("groupName") != null)) {
            groups.add(row("name", m.get("groupName")));
        }
        place.put("groupList", groups);
        List<Object> places = new ArrayList<>();
        if (p.get("latitude") != null) {
            places.add(place);
        }
        return ok(row("isPosition", p.get("latitude") == null ? "0" : "1",
                "allowWorkerSign", "1".equals(s(p.get("allowWorkerSign"))) ? "1" : "0", "mapList", places));
    }

    /** The project's face service: open until its expiry (100100 never opened, 100103 expired). */
    Object faceService(BackendServer.Request r) {
        Map<String, Object> p = project(r.str("sn"));
        if (p == null || p.get("faceExpiredDate") == null) {
            return fail("100100", "该项目尚未开通人脸考勤服务");
        }
        String expiry = s(p.get("faceExpiredDate"));
        if (expiry.compareTo(today()) < 0) {
            return fail("100103", "人脸考勤服务已于" + expiry + "到期");
        }
        int faces = store.where(MEMBERS, m -> same(m.get("projId"), p.get("id")) && "1".equals(s(m.get("status")))).size();
        return ok(row("expiredDate", expiry, "faceCount", faces));
    }

    Object facesReady(BackendServer.Request r) {
        Map<String, Object> p = project(r.str("projId"));
        return ok(p != null && p.get("faceExpiredDate") != null && s(p.get("faceExpiredDate")).compareTo(today()) >= 0);
    }

    Object workerFace(BackendServer.Request r) {
        Map<String, Object> m = membership(r.str("projId"), r.str("workerId"));
        Map<String, Object> u = store.find(USERS, "id", r.str("workerId"));
        if (m == null || u == null) {
            return fail(REFUSED, "您不在该项目中");
        }
        return ok(row("name", u.get("name"), "groupName", m.get("groupName"), "job", m.get("job"),
                "workerNo", m.get("workerNo"), "verifyFace", u.get("verifyFace"), "feature", u.get("faceFeature"),
                "featureLength", u.get("faceFeature") == null ? "0" : String.valueOf(String.valueOf(u.get("faceFeature")).length())));
    }

    Object pullRecord(BackendServer.Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : store.where(MEMBERS, m -> same(m.get("projId"), r.str("projId")) && "1".equals(s(m.get("status"))))) {
            Map<String, Object> u = store.find(USERS, "id", m.get("userId"));
            if (u != null) {
                list.add(row("name", u.get("name"), "groupName", m.get("groupName"), "job", m.get("job"),
                        "workerNo", m.get("workerNo"), "verifyFace", u.get("verifyFace"), "operateType", "1"));
            }
        }
        return ok(list);
    }

    /** The worker of a project by worker number; null when not a member. */
    Map<String, Object> memberByNo(Object projId, Object workerNo) {
        return store.first(MEMBERS, m -> same(m.get("projId"), projId) && same(m.get("workerNo"), workerNo) && "1".equals(s(m.get("status"))));
    }

    /** A face clock-in (in: installType 2, out: 3) of the project's worker, with its photo. */
    Object clockIn(BackendServer.Request r) {
        Object projId = r.str("projId");
        Map<String, Object> p = project(projId);
        Map<String, Object> m = memberByNo(projId, r.str("workerNo"));
        if (p == null || m == null) {
            return fail(REFUSED, "您不在该项目中，无法打卡");
        }
        if (!"1".equals(s(p.get("allowWorkerSign")))) {
            return fail(REFUSED, "该项目未开启移动打卡");
        }
        Map<String, Object> u = store.find(USERS, "id", m.get("userId"));
        Map<String, Object> log = store.insert(SIGNLOGS, row("projId", num(projId), "userId", m.get("userId"),
                "workerNo", m.get("workerNo"), "deviceId", r.str("deviceId"), "installType", r.integer("installType", 2),
                "ioTime", now(), "isValid", 1, "photo", r.str("formFile")));
        return ok(row("id", s(log.get("id")), "groupName", m.get("groupName"), "ioTime", log.get("ioTime"), "job", m.get("job"),
                "workerName", u == null ? "" : u.get("name"), "workerNo", m.get("workerNo")));
    }

    /** An offline record's photo (its file address) and validity; result: the record's id. */
    Object savePhoto(BackendServer.Request r) {
        Map<String, Object> log = store.find(SIGNLOGS, "id", r.str("id"));
        if (log == null) {
            return ok("失败");
        }
        log.put("faceUrl", r.str("filePath"));
        log.put("isValid", num(r.str("isValid")));
        return ok(s(log.get("id")));
    }

    Object checkBeforeClockIn(BackendServer.Request r) {
        Map<String, Object> m = memberByNo(r.str("projId"), r.str("workerNo"));
        return m == null ? fail(REFUSED, "您不在该项目中，无法打卡") : ok("1");
    }

    Object signlog(BackendServer.Request r) {
        Map<String, Object> m = memberByNo(r.str("projId"), r.str("workerNo"));
        if (m == null) {
            return fail(REFUSED, "您不在该项目中，无法打卡");
        }
        Map<String, Object> log = store.insert(SIGNLOGS, row("projId", num(r.str("projId")), "userId", m.get("userId"),
                "workerNo", m.get("workerNo"), "deviceId", r.str("deviceId"), "installType", r.integer("installType", 2),
                "ioTime", r.str("ioTime") == null ? now() : r.str("ioTime"), "isValid", r.integer("isValid", 1),
                "photo", r.str("showFace")));
        return ok(s(log.get("id")));
    }

    // ---------------------------------------------------------------- system messages

    /** The newest message of the type that the worker has not closed and that is still shown. */
    Object systemMessage(BackendServer.Request r) {
        String type = r.str("type");
        String userId = r.headers.get("userid");
        Map<String, Object> found = null;
        for (Map<String, Object> m : store.table(MESSAGES)) {
            @SuppressWarnings("unchecked")
            List<Object> readBy = (List<Object>) m.computeIfAbsent("readBy", k -> new ArrayList<>());
            if (same(m.get("type"), type) && !readBy.contains(String.valueOf(userId))
                    && (m.get("pushEndDate") == null || s(m.get("pushEndDate")).compareTo(today()) >= 0)) {
                found = m;
            }
        }
        return ok(found == null ? null : row("id", s(found.get("id")), "content", found.get("content"), "pushEndDate", found.get("pushEndDate")));
    }

    Object readSystemMessage(BackendServer.Request r) {
        Map<String, Object> m = store.find(MESSAGES, "id", r.str("id"));
        if (m == null) {
            return fail(REFUSED, "消息不存在");
        }
        @SuppressWarnings("unchecked")
        List<Object> readBy = (List<Object>) m.computeIfAbsent("readBy", k -> new ArrayList<>());
        readBy.add(String.valueOf(r.headers.get("userid")));
        return ok("1");
    }
}
