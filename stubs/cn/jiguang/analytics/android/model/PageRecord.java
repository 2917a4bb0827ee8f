/*
 * Stand-in for the JAnalytics SDK's page record (cn.jiguang.analytics.android.model), not served:
 * one page view of a session, with its times, its place in the session and the page before it.
 */
package cn.jiguang.analytics.android.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

public class PageRecord implements Serializable {
    private String name;
    private long startTime;
    private long endTime;
    private int index;
    private PageRecord parent;
    private DeviceInfo startDevice;
    private DeviceInfo endDevice;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setParent(PageRecord parent) {
        this.parent = parent;
    }

    public void setStartDevice(DeviceInfo startDevice) {
        this.startDevice = startDevice;
    }

    public void setEndDevice(DeviceInfo endDevice) {
        this.endDevice = endDevice;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            json.put("index", index);
            json.put("start_time", startTime);
            json.put("end_time", endTime);
            json.put("duration", endTime - startTime);
            if (parent != null) {
                json.put("parent", parent.getName());
                json.put("parent_index", parent.getIndex());
            }
            if (startDevice != null) {
                json.put("start_device", startDevice.toJson());
            }
            if (endDevice != null) {
                json.put("end_device", endDevice.toJson());
            }
        } catch (JSONException ignored) {
        }
        return json;
    }
}
