/*
 * Stand-in for JPush's JCommonService (JPush Android SDK), which no registry here serves: the
 * push connection service. There is no connection here; it only runs while started.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
