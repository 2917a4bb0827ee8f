/*
 * Stand-in for the JAnalytics SDK's JSON helper (cn.jiguang.analytics.android.common.util), not served.
 */
package cn.jiguang.analytics.android.common.util;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonUtils {
    private JsonUtils() {
    }

    public static boolean isEmpty(JSONObject json) {
        return json == null || json.length() == 0;
    }

    public static boolean isEmpty(JSONArray array) {
        return array == null || array.length() == 0;
    }
}
