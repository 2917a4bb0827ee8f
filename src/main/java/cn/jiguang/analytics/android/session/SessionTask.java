/*
 * Runs one session or page action for SessionManager on the executor thread, chosen by the action
 * code given at construction. START reuses the live session, or has SessionManager start a new one
 * when a stored timestamp is old enough, then stamps the resume time. FINISH stamps the pause time
 * and checkpoints through endSession. BEGIN_PAGE builds a PageRecord linked to the last completed
 * page and holds it in owner.currentRecord; END_PAGE closes it only if the name and index still
 * match, then appends it and checkpoints. Tasks change the owner's fields directly, so the result
 * depends on the order the executor runs them.
 */
package cn.jiguang.analytics.android.session;

import android.content.Context;

import cn.jiguang.analytics.android.Config2;
import cn.jiguang.analytics.android.model.DeviceInfo;
import cn.jiguang.analytics.android.model.PageRecord;
import cn.jiguang.analytics.android.model.SessionRecord;
import cn.jiguang.analytics.android.common.log.Logger;
import cn.jiguang.analytics.android.common.storage.PrefsStore;

import java.util.List;

final class SessionTask implements Runnable {
    private static final String[] strings;
    /**
     * The SessionManager whose currentSession, currentRecord and appContext this task reads and
     * changes.
     */
    final SessionManager owner;
    /**
     * One of the SessionAction codes; any other value makes run do nothing after the context
     * check.
     */
    private int action;
    private Context context;
    private String pageName;

    public SessionTask(SessionManager sm, int action, Context context) {
        owner = sm;
        this.action = action;
        this.context = context;
    }

    /**
     * Page-task constructor: a null context falls back to the owner's application context when
     * init or startSession has set one. The three-argument constructor has no such fallback;
     * resume and pause reject null contexts before building the task.
     */
    public SessionTask(SessionManager sm, int action, Context context, String page) {
        owner = sm;
        this.action = action;
        this.context = context;
        this.pageName = page;
        if (context == null && sm.appContext != null) {
            this.context = sm.appContext.getApplicationContext();
        }
    }

    /**
     * Needs a live session, otherwise it logs and returns. It stamps the pause time, writes now
     * under SessionManager.strings[11] and lets endSession checkpoint the record with an end
     * device. The session is not cleared, so a later resume can continue it.
     */
    private void finishSession() {
        if (owner.currentSession == null) {
            Logger.error(strings[1], strings[2]);
            return;
        }

        Logger.verbose(SessionManager.strings[1], SessionManager.strings[10]);

        SessionRecord session = owner.currentSession;

        if (session != null) {
            session.setPauseTime(System.currentTimeMillis());
        }

        PrefsStore.get(owner.appContext).putLong(SessionManager.strings[11], System.currentTimeMillis());

        owner.endSession();

        Logger.debug(strings[1], strings[0] + owner.currentSession.toJson().toString());
    }

    /**
     * Decides whether to continue or replace the session. With t the time stored under this
     * class's strings[11] (0 if absent) and n now, a new session starts when t != 0 and n - t >=
     * Config2.SESSION_INTERVAL. For example, with an interval of 30000, t=1000 and n=40000 give
     * 39000, so a new session starts. A zero t keeps the current session and starts one only when
     * none exists.
     */
    private void startSession(Context context) {
        long preResumeTime =  PrefsStore.get(context).getLong(strings[11], 0);
        Logger.warn(strings[1], strings[15] + preResumeTime + strings[13] + System.currentTimeMillis() + strings[12] + (System.currentTimeMillis() - preResumeTime));

        if (preResumeTime != 0 && (System.currentTimeMillis() - preResumeTime) >= Config2.SESSION_INTERVAL) {
            //超过session过期时间,新开启一个
            owner.startSession(context);
        } else if (owner.currentSession == null) {
            //当前没有session,新建一个,并持有
            owner.startSession(context);
        }

        Logger.verbose(SessionManager.strings[1], SessionManager.strings[16]);

        SessionRecord session = owner.currentSession;

        if (session != null) {
            session.setResumeTime(System.currentTimeMillis());
        }

        // This timestamp is the seed SessionManager.startSession hashes into the next session id.
        PrefsStore.get(owner.appContext).putLong(SessionManager.strings[15], System.currentTimeMillis());

        Logger.debug(strings[1], strings[14] + owner.currentSession.toJson().toString());

        ReportManager.getInstance().onSessionResume();
    }

    /**
     * Aborts with a log when no context is available; for page tasks this means neither the caller
     * nor the owner supplied one.
     */
    @Override
    public final void run() {
        if (this.context == null) {
            Logger.fatal(strings[1], strings[10]);
            return;
        }

        if (action == SessionAction.START) {
            startSession(this.context);
        } else if (action == SessionAction.FINISH) {
            finishSession();
        } else if (action == SessionAction.BEGIN_PAGE) {
            Context context = this.context;
            String page = this.pageName;
            Logger.debug(strings[1], strings[9] + page);
            //未加载时先启动会话
            if (!owner.loaded) {
                startSession(context);
            }

            // Opening the same page name again only logs a warning; the new record still replaces
            // currentRecord.
            if (owner.currentRecord != null && page.equals(owner.currentRecord.getName())) {
                Logger.warn(strings[1], strings[4]);
            }

            PageRecord pageRecord = null;


            Logger.verbose(SessionManager.strings[1], SessionManager.strings[23] + page);

            //未获取到session则新建
            if (owner.currentSession == null) {

                Logger.error(SessionManager.strings[1], SessionManager.strings[22]);

                //开启新的session
                owner.startSession(owner.appContext);
            }

            // Start and end are both now at open, so a page that is never closed keeps a
            // zero-length span.
            PageRecord record = new PageRecord();
            record.setStartTime(System.currentTimeMillis());
            record.setEndTime(System.currentTimeMillis());
            record.setName(page);
            // Pages are appended only by END_PAGE, so with two completed pages the new record gets
            // the second as parent and index 3; END_PAGE later requires the index to still equal
            // the list size + 1.
            List<PageRecord> list = owner.currentSession.getPages();

            //寻找当前页面的父页面,直接在list中寻找已出现的最后一个页面即可
            if (list != null && list.size() > 0) {
                PageRecord parent = list.get(list.size() - 1);
                record.setParent(parent);
            }

            //根据list的长度确定页面序号
            record.setIndex(owner.currentSession.getPages().size() + 1);

            pageRecord = record;

            // The snapshot is taken through the task's context and becomes the page's start
            // device.
            DeviceInfo device = new DeviceInfo();
            device.collect(context);

            if (pageRecord != null) {
                pageRecord.setStartDevice(device);
                owner.currentRecord = pageRecord;

                Logger.info(strings[1], strings[7] + owner.currentRecord.toJson().toString());
            }
        } else if (action == SessionAction.END_PAGE) {
            Context context = this.context;
            String page = this.pageName;
            Logger.debug(strings[1], strings[3] + page);
            //未加载时先结束当前会话
            if (!owner.loaded) {
                // While loaded is false, finishSession runs first, stamping the pause time and
                // checkpointing before the page is closed.
                finishSession();
            }
            // Having no open page and having an open page with another name both log and return,
            // leaving currentRecord unchanged.
            if (owner.currentRecord == null) {
                Logger.severe(strings[1], strings[6]);
                return;
            }

            if (!owner.currentRecord.getName().equals(page)) {
                //非配对结束
                Logger.severe(strings[1], strings[6]);
               return ;
            }

            // The open page must still be next in line: index 3 passes only while the session
            // holds 2 pages; otherwise the page is not added.
            if (owner.currentRecord.getIndex() != (owner.currentSession.getPages().size() + 1)) {
                Logger.severe(strings[1], strings[8]);
                return ;
            }

            owner.currentRecord.setEndTime(System.currentTimeMillis());
            DeviceInfo device = new DeviceInfo();
            device.collect(context);
            owner.currentRecord.setEndDevice(device);

            Logger.info(strings[1], strings[5] + owner.currentRecord.toJson().toString());

            // The page joins the session only here, and endSession then checkpoints it.
            // currentRecord is not cleared, so a repeated endPage for the same name fails the
            // index check (3 against 4) instead of adding the page twice.
            owner.currentSession.addPage(owner.currentRecord);

            owner.endSession();

        }
    }


    // 解码字符串表
    static {
        // Same scheme as SessionManager's table but with its own five-value key: one character is
        // XORed per turn, then the string is interned and stored. o starts at -1, so the default
        // branch fills slot 0 and each case n fills slot n+1; case 14 fills slot 15 and publishes
        // the array to strings.
        String strs[] = new String[16];
        int o = -1, i = 0;
        String s = "";
        outer:
        for (; ; ) {
            char chs[] = s.toCharArray();
            int m = 0, j = chs.length;
            for (boolean bool = j <= 1; ; ) {
                if (bool) {
                    int k = m;
                    for (; ; ) {
                        chs[m] = (char) (chs[m] ^ (k % 5 == 0 ? 97 : k % 5 == 1 ? 59 : k % 5 == 2 ? 72 : k % 5 == 3 ? 93 : 101));
                        k++;
                        if (j != 0) break;
                        m = j;
                    }
                    m = k;
                    bool = false;
                    continue;
                }
                if (j <= m) {
                    String decoded = (new String(chs)).intern();
                    switch (o) {
                        case 0:
                            strs[i] = decoded;
                            s = "";
                            o = 1;
                            i = 2;
                            continue outer;
                        case 1:
                            strs[i] = decoded;
                            s = "";
                            o = 2;
                            i = 3;
                            continue outer;
                        case 2:
                            strs[i] = decoded;
                            s = "";
                            o = 3;
                            i = 4;
                            continue outer;
                        case 3:
                            strs[i] = decoded;
                            s = "";
                            o = 4;
                            i = 5;
                            continue outer;
                        case 4:
                            strs[i] = decoded;
                            s = "";
                            o = 5;
                            i = 6;
                            continue outer;
                        case 5:
                            strs[i] = decoded;
                            s = "";
                            o = 6;
                            i = 7;
                            continue outer;
                        case 6:
                            strs[i] = decoded;
                            s = "";
                            o = 7;
                            i = 8;
                            continue outer;
                        case 7:
                            strs[i] = decoded;
                            s = "";
                            o = 8;
                            i = 9;
                            continue outer;
                        case 8:
                            strs[i] = decoded;
                            s = "";
                            o = 9;
                            i = 10;
                            continue outer;
                        case 9:
                            strs[i] = decoded;
                            s = "";
                            o = 10;
                            i = 11;
                            continue outer;
                        case 10:
                            strs[i] = decoded;
                            s = "";
                            o = 11;
                            i = 12;
                            continue outer;
                        case 11:
                            strs[i] = decoded;
                            s = "";
                            o = 12;
                            i = 13;
                            continue outer;
                        case 12:
                            strs[i] = decoded;
                            s = "";
                            o = 13;
                            i = 14;
                            continue outer;
                        case 13:
                            strs[i] = decoded;
                            i = 15;
                            s = "";
                            o = 14;
                            continue outer;
                        case 14:
                            strs[i] = decoded;
                            strings = strs;
                            break outer;
                        default:
                            strs[i] = decoded;
                            s = "";
                            o = 0;
                            i = 1;
                            continue outer;
                    }
                }
                bool = true;
            }
        }
    }
}
