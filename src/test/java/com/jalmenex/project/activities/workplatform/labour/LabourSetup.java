/*
 * Seeds the in-process backend for the labour tests and signs the app in against it. manager must
 * run first: it starts the server, points the app's test URL at it, creates a user and a project
 * id, and waits for the sign key. team, worker and punch then insert rows that the screens load,
 * and monthOfPunches repeats punch across the current month.
 */
package com.jalmenex.project.activities.workplatform.labour;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jalmenex.backend.AccountHandlers;
import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.dao.SignKeyDao;
import com.jalmenex.project.utils.SesSharedReferences;

import java.util.Map;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;

/** Test set-up of the labour part: a signed-in manager of a project, and that project's teams, workers and punches. */
public final class LabourSetup {

    private LabourSetup() {
    }

    /** A manager signed in to a new project (its id is returned), as after a login and a project choice. */
    public static int manager(Context context, String mobile) throws InterruptedException {
        BackendServer server = BackendServer.start();
        // Constants.IP_TEST makes the app send its requests to this server.
        Constants.IP_TEST = server.clientUrl();
        Map<String, Object> user = AccountHandlers.addUser(server.store, mobile, "secret1", "0", "王经理");
        // The same token goes on the user row and into the preferences.
        user.put("token", "token-" + mobile);
        SesSharedReferences.setUserId(context, String.valueOf(user.get("id")));
        SesSharedReferences.setToken(context, "token-" + mobile);
        // Sets user type "0"; tests of the enterprise side set "1" after this call.
        SesSharedReferences.setUserType(context, "0");
        // The project id is only a fresh store id; no project row is inserted here.
        int pid = server.store.newId();
        SesSharedReferences.setPid(context, pid);
        // Clearing the key first stops the wait below from passing on a key left by an earlier
        // test.
        SesSharedReferences.setSignKey(context, null);
        // Fetches the key with a handler on the main looper, and the wait polls until the key is
        // stored.
        SignKeyDao.getInstance().getSignKey2(new Handler(Looper.getMainLooper()), context, 0);
        waitFor("the sign key", () -> SesSharedReferences.getSignKey(context) != null);
        return pid;
    }

    public static Store store() {
        // Reaches the store through BackendServer.start(), as manager does.
        return BackendServer.start().store;
    }

    public static Map<String, Object> team(int pid, String name) {
        return store().insert("labourGroups", Store.row("projId", pid, "groupName", name, "companyName", "城建劳务公司", "paidRate", "100", "createDate", "2026-12-01 08:00:00"));
    }

    public static Map<String, Object> worker(int pid, Map<String, Object> team, String name, String idCardNo, String auditStatus) {
        // Defaults are mobile 13800000000, salary 300, workHour 8, status 1 (on site) and
        // createDate 2026-12-01. Tests change status and other fields on the returned row.
        return store().insert("labourWorkers", Store.row("projId", pid, "groupId", team.get("id"), "groupName", team.get("groupName"),
                "name", name, "idCardNo", idCardNo, "mobile", "13800000000", "job", "木工", "salary", "300", "workHour", "8",
                "status", 1, "auditStatus", auditStatus, "health", 0, "automaticFlag", 0, "createDate", "2026-12-01 08:00:00"));
    }

    public static void punch(Map<String, Object> worker, String date, String time) {
        // One row per punch, carrying the worker's project and team. In and out are not marked;
        // each row has only a time.
        store().insert("labourPunches", Store.row("projId", worker.get("projId"), "workerId", worker.get("id"),
                "groupId", worker.get("groupId"), "date", date, "time", time));
    }

    /** Punches of every day of this month up to today, 07:55 and 17:05, but today's first at todayIn. */
    public static void monthOfPunches(Map<String, Object> worker, String todayIn) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        // Loops from the 1st up to today inclusive, so on the 10th, ten days get two punches each.
        int today = now.get(java.util.Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= today; d++) {
            // %tY-%<tm gives now's year and month, and %02d the day; day 5 of March 2025 gives
            // 2025-03-05.
            String day = String.format(java.util.Locale.ROOT, "%tY-%<tm-%02d", now, d);
            punch(worker, day, d == today ? todayIn : "07:55:00");
            punch(worker, day, "17:05:00");
        }
    }
}
