/*
 * Tracks one analytics session at a time for an Android app, holding the current SessionRecord,
 * the page being viewed and the application context in a single shared instance. The resume,
 * pause, beginPage and endPage methods only check their arguments and hand a SessionTask to the
 * TaskExecutor; those tasks do the actual work and call back into startSession and endSession.
 * endSession writes the live session under one preference key; the next startSession moves that
 * stored copy into a list under a second key, and drainSessions turns the list into a JSON array
 * and deletes it. init sets appContext and registers with ReportManager; until a context is set,
 * endSession and drainSessions do nothing.
 */
package cn.jiguang.analytics.android.session;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.analytics.android.model.DeviceInfo;
import cn.jiguang.analytics.android.model.PageRecord;
import cn.jiguang.analytics.android.model.SessionRecord;
import cn.jiguang.analytics.android.common.log.Logger;
import cn.jiguang.analytics.android.common.storage.PrefsStore;
import cn.jiguang.analytics.android.common.util.HashUtils;
import cn.jiguang.analytics.android.common.util.JsonUtils;
import cn.jiguang.analytics.android.common.util.StringUtils2;
import cn.jiguang.analytics.android.common.util.TaskExecutor;

import cn.jiguang.api.JCoreInterface;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SessionManager extends BaseProvider {
    /**
     * Log messages and preference keys, looked up by index and filled by the static block at the
     * end of the class. Index 0 is the key of the single checkpointed session, 6 the key of the
     * saved list, and 15 the key read as the time seed for session ids.
     */
    final static String[] strings;
    /**
     * Shared with SessionTask, which reads and mutates it directly; null until the first
     * startSession.
     */
    SessionRecord currentSession;
    Context appContext;
    private boolean enabled = true;
    private static SessionManager instance = null;
    /**
     * Set only after registration succeeds, so a call with a null context leaves it false and init
     * can be called again.
     */
    private AtomicBoolean initialized = new AtomicBoolean();
    /**
     * Page opened by the latest BEGIN_PAGE task and not yet closed; set back to null whenever a
     * new session starts.
     */
    PageRecord currentRecord;
    boolean loaded;

    /**
     * Private so that instances come only from getInstance.
     */
    private SessionManager() {
    }

    /**
     * Creates the instance on the first call; later calls return that same object.
     */
    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /**
     * Moves the session that endSession last checkpointed from the single-record key into the
     * saved list. The record is removed from its key before it is appended, so the same checkpoint
     * is not archived twice. If an equal entry is already in the list, the first such entry is
     * removed before re-adding, so a re-saved record replaces it rather than being duplicated.
     */
    private synchronized void saveSession() {
        Logger.warn(strings[1], strings[5]);
        if (appContext == null) {
            return;
        }

        Object stored = PrefsStore.readObject(appContext, strings[0]);
        // Anything that is not a SessionRecord, including a missing value, is left in place and
        // nothing is archived.
        if (stored == null || !(stored instanceof SessionRecord)) {
            Logger.warn(strings[1], strings[2]);
            return;
        } else {
            PrefsStore.remove(appContext, strings[0]);
        }
        SessionRecord tmpSession = (SessionRecord) stored;

        // A missing list becomes a new empty one, so the first archived session starts the list.
        ArrayList<SessionRecord> toSaved = (ArrayList<SessionRecord>) PrefsStore.readList(appContext, strings[6]);
        if (toSaved != null) {

            if (toSaved.remove(tmpSession)) {
                Logger.warn(strings[1], strings[4]);
            }

        } else {
            toSaved = new ArrayList<SessionRecord>();
        }

        toSaved.add(tmpSession);

        for (SessionRecord sr : toSaved) {
            Logger.debug(strings[1], strings[3] + sr.toJson().toString());
        }

        // The whole list is rewritten under the list key on every save.
        PrefsStore.writeObject(appContext, strings[6], toSaved);

    }


    /**
     * Checkpoints the live session: it stamps lastTime with now, attaches a fresh device snapshot
     * as the end device and writes the record under the single-session key, overwriting the
     * previous checkpoint. It does nothing before a session or context exists. The session stays
     * current and is archived into the list only when the next startSession calls saveSession.
     */
    final synchronized void endSession() {
        if (currentSession == null || appContext == null) {
            return;
        }

        Logger.verbose(strings[1], strings[21] + currentSession.toJson().toString());

        currentSession.setLastTime(System.currentTimeMillis());

        DeviceInfo lastDevice = new DeviceInfo();
        lastDevice.collect(appContext);
        currentSession.setEndDevice(lastDevice);
        PrefsStore.writeObject(appContext, strings[0], currentSession);

    }

    /**
     * Archives the previous checkpoint through saveSession, then replaces currentSession with a
     * new record. The id is a hash of app key + device id + time seed. The seed is the time stored
     * under strings[15], which SessionTask writes on each resume, or now if nothing is stored. For
     * example, app key "k", device "d" and seed 1000 hash the string "kd1000". An empty app key or
     * device id is skipped, so the seed alone may be hashed.
     */
    final void startSession(Context context) {
        Logger.warn(strings[1], strings[19]);
        // Runs before appContext is replaced; if appContext is still null, saveSession returns
        // without archiving anything.
        saveSession();
        appContext = context.getApplicationContext();

        currentSession = new SessionRecord();

        long time = 0;
        time = PrefsStore.get(context).getLong(strings[15], System.currentTimeMillis());

        //appKey + deviceId + time 生成session id
        StringBuilder sb = new StringBuilder();
        String appkey = JCoreInterface.getAppKey();
        if (!StringUtils2.isEmpty(appkey))
            sb.append(appkey);
        String deviceId = JCoreInterface.getDeviceId(context);
        if (!StringUtils2.isEmpty(deviceId))
            sb.append(deviceId);
        sb.append(time);
        String sid = HashUtils.hash(sb.toString());

        // Start and last time are both now, and the device snapshot taken here becomes the start
        // device.
        currentSession.setStartTime(System.currentTimeMillis());
        currentSession.setLastTime(System.currentTimeMillis());
        currentSession.setId(sid);

        DeviceInfo device = new DeviceInfo();
        device.collect(context);
        currentSession.setStartDevice(device);

        // Clearing the open page stops an unfinished page from the old session being closed into
        // the new one.
        currentRecord = null;
    }

    /**
     * Accepts only non-null contexts that are not the Application object itself, so resume and
     * pause need a component context; a rejected context is logged and the call is dropped.
     */
    private static boolean isValidContext(Context context) {
        if (context == null) {
            Logger.debug(strings[1], strings[13]);
            return false;
        }

        if (context instanceof Application) {
            Logger.debug(strings[1], strings[12]);
            return false;
        }

        return true;
    }

    /**
     * Returns the archived sessions as one JSONArray and deletes the list key. Sessions that are
     * null, have no pages or serialise to empty JSON are skipped. For example, a list of three
     * sessions where one has zero pages gives a two-element array. The key is deleted whenever a
     * list was read, even if every entry was skipped; in that case, and when no context or no list
     * exists, null is returned. The session still under the single-record key is not included.
     */
    @Override
    public final Object drainSessions() {
        Logger.debug(strings[1], strings[7]);

        if (appContext == null) {
            Logger.severe(strings[1], strings[8]);
            return null;
        }

        ArrayList<SessionRecord> list = (ArrayList<SessionRecord>) PrefsStore.readList(appContext, strings[6]);

        JSONArray array = new JSONArray();

        if (list != null) {
            for (SessionRecord session : list) {

                if (session != null && session.getPages() != null && session.getPages().size() > 0) {
                    JSONObject json = session.toJson();

                    if (!JsonUtils.isEmpty(json)) {
                        array.put(json);
                    }
                }
            }

            PrefsStore.remove(appContext, strings[6]);

            if (!JsonUtils.isEmpty(array)) {
                return array;
            }
        }
        return null;
    }

    /**
     * Schedules a START task, so the session work runs on the executor rather than on the caller's
     * thread.
     */
    public final void resume(Context context) {
        Logger.verbose(strings[1], strings[14]);
        if (!isValidContext(context)) {
            return;
        }

        TaskExecutor.getInstance().execute(new SessionTask(this, SessionAction.START, context));
    }

    /**
     * Only the page name is checked here; a null context is replaced in the SessionTask
     * constructor by the owner's application context when one is set.
     */
    public final void beginPage(Context context, String pageName) {
        if (TextUtils.isEmpty(pageName)) {
            Logger.error(strings[1], strings[17]);
            return;
        }

        TaskExecutor.getInstance().execute(new SessionTask(this, SessionAction.BEGIN_PAGE, context, pageName));
    }

    /**
     * Schedules a FINISH task, which stamps the pause time and checkpoints the session through
     * endSession.
     */
    public final void pause(Context context) {
        Logger.verbose(strings[1], strings[18]);
        if (!isValidContext(context)) {
            return;
        }
        TaskExecutor.getInstance().execute(new SessionTask(this, SessionAction.FINISH, context));
    }

    /**
     * Uses the same empty-name check as beginPage; the END_PAGE task closes the page only if it
     * matches the one opened last.
     */
    public final void endPage(Context context, String pageName) {

        if (TextUtils.isEmpty(pageName)) {
            Logger.error(strings[1], strings[9]);
            return;
        }

        TaskExecutor.getInstance().execute(new SessionTask(this, SessionAction.END_PAGE, context, pageName));
    }

    /**
     * One-time setup: it keeps the application context, registers a SessionAnalysisAction through
     * JCoreInterface and adds this object as a provider to ReportManager. Later calls return at
     * once.
     */
    public final void init(Context context) {

        if (initialized.get()) {
            return;
        }

        if (context == null) {
            Logger.severe(strings[1], strings[20]);
            return;

        }

        appContext = context.getApplicationContext();

        JCoreInterface.setAnalysisAction(new SessionAnalysisAction(this));

        ReportManager.getInstance().addProvider(this);

        initialized.set(true);
    }

    // 解码字符串表
    static {
        // Builds strings once at class load. Each turn of the middle loop XORs one character of s
        // with a repeating five-value key picked by position modulo 5; once every character is
        // done, the result is interned and stored. len starts at -1, so the default branch fills
        // slot 0 first and each case n fills slot n+1. Case 22 fills the last slot, 23, and
        // publishes the array to strings.
        String[] strs = new String[24];
        String s = "";
        int len = -1;
        int ind = 0;

        outer:
        while (true) {
            char[] chs = s.toCharArray();
            int max = chs.length;
            int m = 0;
            boolean bool = (max <= 1);

            while (true) {
                if (bool) {
                    int o = m;
                    while (true) {
                        char c = chs[m];
                        char d;
                        if (o % 5 == 0) {
                            d = 90;
                        } else if (o % 5 == 1) {
                            d = 100;
                        } else if (o % 5 == 2) {
                            d = 3;
                        } else if (o % 5 == 3) {
                            d = 41;
                        } else {
                            d = 46;
                        }
                        chs[m] = (char) (c ^ d);
                        o++;
                        if (max != 0) {
                            break;
                        }
                        m = max;
                    }

                    m = o;
                    bool = false;
                    continue;
                }
                if (max <= m) {
                    String decoded = new String(chs).intern();
                    switch (len) {
                        case 0:
                            strs[ind] = decoded;
                            s = "";
                            len = 1;
                            ind = 2;
                            continue outer;
                        case 1:
                            strs[ind] = decoded;
                            s = "";
                            len = 2;
                            ind = 3;
                            continue outer;
                        case 2:
                            strs[ind] = decoded;
                            s = "";
                            len = 3;
                            ind = 4;
                            continue outer;
                        case 3:
                            strs[ind] = decoded;
                            s = "";
                            len = 4;
                            ind = 5;
                            continue outer;
                        case 4:
                            strs[ind] = decoded;
                            s = "";
                            len = 5;
                            ind = 6;
                            continue outer;
                        case 5:
                            strs[ind] = decoded;
                            s = "";
                            len = 6;
                            ind = 7;
                            continue outer;
                        case 6:
                            strs[ind] = decoded;
                            s = "";
                            len = 7;
                            ind = 8;
                            continue outer;
                        case 7:
                            strs[ind] = decoded;
                            s = "";
                            len = 8;
                            ind = 9;
                            continue outer;
                        case 8:
                            strs[ind] = decoded;
                            s = "";
                            len = 9;
                            ind = 10;
                            continue outer;
                        case 9:
                            strs[ind] = decoded;
                            s = "";
                            len = 10;
                            ind = 11;
                            continue outer;
                        case 10:
                            strs[ind] = decoded;
                            s = "";
                            len = 11;
                            ind = 12;
                            continue outer;
                        case 11:
                            strs[ind] = decoded;
                            s = "";
                            len = 12;
                            ind = 13;
                            continue outer;
                        case 12:
                            strs[ind] = decoded;
                            s = "";
                            len = 13;
                            ind = 14;
                            continue outer;
                        case 13:
                            strs[ind] = decoded;
                            s = "";
                            len = 14;
                            ind = 15;
                            continue outer;
                        case 14:
                            strs[ind] = decoded;
                            s = "";
                            len = 15;
                            ind = 16;
                            continue outer;
                        case 15:
                            strs[ind] = decoded;
                            s = "";
                            len = 16;
                            ind = 17;
                            continue outer;
                        case 16:
                            strs[ind] = decoded;
                            s = "";
                            len = 17;
                            ind = 18;
                            continue outer;
                        case 17:
                            strs[ind] = decoded;
                            s = "";
                            len = 18;
                            ind = 19;
                            continue outer;
                        case 18:
                            strs[ind] = decoded;
                            s = "";
                            len = 19;
                            ind = 20;
                            continue outer;
                        case 19:
                            strs[ind] = decoded;
                            s = "";
                            len = 20;
                            ind = 21;
                            continue outer;
                        case 20:
                            strs[ind] = decoded;
                            ind = 22;
                            s = "";
                            len = 21;
                            continue outer;
                        case 21:
                            strs[ind] = decoded;
                            ind = 23;
                            s = "";
                            len = 22;
                            continue outer;
                        case 22:
                            strs[ind] = decoded;
                            strings = strs;
                            break outer;
                        default:
                            strs[ind] = decoded;
                            s = "";
                            len = 0;
                            ind = 1;
                            continue outer;

                    }
                }
                bool = true;
            }
        }
    }
}
