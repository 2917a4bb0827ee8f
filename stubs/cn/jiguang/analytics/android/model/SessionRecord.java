/*
 * Stand-in for the JAnalytics SDK's session record (cn.jiguang.analytics.android.model), not served:
 * one use of the app from resume to pause, with the pages seen. Two records are the same session
 * when their ids match.
 */
package cn.jiguang.analytics.android.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SessionRecord implements Serializable {
    private String id;
    private long startTime;
    private long lastTime;
    private long resumeTime;
    private long pauseTime;
    private DeviceInfo startDevice;
    private DeviceInfo endDevice;
    private final List<PageRecord> pages = new ArrayList<>();

    public void setId(String id) {
        this.id = id;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public void setResumeTime(long resumeTime) {
        this.resumeTime = resumeTime;
    }

    public void setPauseTime(long pauseTime) {
        this.pauseTime = pauseTime;
    }

    public void setStartDevice(DeviceInfo startDevice) {
        this.startDevice = startDevice;
    }

    public void setEndDevice(DeviceInfo endDevice) {
        this.endDevice = endDevice;
    }

    public List<PageRecord> getPages() {
        return pages;
    }

    public void addPage(PageRecord page) {
        pages.add(page);
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("session_id", id);
            json.put("start_time", startTime);
            json.put("last_time", lastTime);
            json.put("resume_time", resumeTime);
            json.put("pause_time", pauseTime);
            if (startDevice != null) {
                json.put("start_device", startDevice.toJson());
            }
            if (endDevice != null) {
                json.put("end_device", endDevice.toJson());
            }
            JSONArray array = new JSONArray();
            for (PageRecord page : pages) {
                array.put(page.toJson());
            }
            json.put("pages", array);
        } catch (JSONException ignored) {
        }
        return json;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SessionRecord)) {
            return false;
        }
        String other = ((SessionRecord) o).id;
        return id == null ? other == null : id.equals(other);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
