/* Stand-in for Megvii's ConUtil: the device's uuid for the liveness licence (made once, then kept). */
package com.megvii.livenesslib.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class ConUtil {
    public static String getUUIDString(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("megvii_uuid", Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
