/*
 * Lists one day's recordings from the device card in the background and turns them into the flat
 * and hour-grouped lists the playback screen shows. Call the setters before execute, because
 * doInBackground reads queryDate and onPostExecute reads onlyHasLocal. doInBackground fetches the
 * records through the SDK and keeps any BaseException in error. onPostExecute then picks one
 * callback: the exception one, one of two no-data ones, or queryLocalSucess.
 */
package com.jalmenex.project.cameralist;

import android.os.AsyncTask;

import com.jalmenex.project.base.BaseApplication;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.resp.CloudPartInfoFile;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Looks up one camera channel's recordings on the device's card for one day (execute's argument:
 * the most recordings to list) and reports them to the callback on the main thread: the
 * recordings in order of their start, also grouped by the hour they start in.
 */
public class QueryPlayBackLocalListAsyncTask extends AsyncTask<String, Void, List<CloudPartInfoFile>> {
    private final String deviceSerial;
    private final int channelNo;
    private final QueryPlayBackListTaskCallback callback;
    /**
     * Null means today.
     */
    private Date queryDate;
    /**
     * Only chooses which no-data callback an empty result reports.
     */
    private boolean onlyHasLocal;
    /**
     * Set on the background thread and read in onPostExecute; when it is set, it wins over any
     * files.
     */
    private BaseException error;

    public QueryPlayBackLocalListAsyncTask(String deviceSerial, int channelNo, QueryPlayBackListTaskCallback callback) {
        this.deviceSerial = deviceSerial;
        this.channelNo = channelNo;
        this.callback = callback;
    }

    public void setQueryDate(Date queryDate) {
        this.queryDate = queryDate;
    }

    public void setOnlyHasLocal(boolean onlyHasLocal) {
        this.onlyHasLocal = onlyHasLocal;
    }

    @Override
    protected List<CloudPartInfoFile> doInBackground(String... params) {
        // With no argument there is no limit; with "20" the list stops at 20 recordings.
        int max = params.length > 0 ? Integer.parseInt(params[0]) : Integer.MAX_VALUE;
        Calendar begin = Calendar.getInstance();
        begin.setTime(queryDate == null ? new Date() : queryDate);
        // The range runs from 00:00:00.000 to 23:59:59.999 of the chosen day, in the device's
        // default time zone.
        begin.set(Calendar.HOUR_OF_DAY, 0);
        begin.set(Calendar.MINUTE, 0);
        begin.set(Calendar.SECOND, 0);
        begin.set(Calendar.MILLISECOND, 0);
        Calendar end = (Calendar) begin.clone();
        end.add(Calendar.DAY_OF_MONTH, 1);
        end.add(Calendar.MILLISECOND, -1);
        List<CloudPartInfoFile> files = new ArrayList<>();
        try {
            List<EZDeviceRecordFile> records = BaseApplication.getOpenSDK().searchRecordFileFromDevice(deviceSerial, channelNo, begin, end);
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            for (EZDeviceRecordFile record : records) {
                if (files.size() >= max) {
                    break;
                }
                CloudPartInfoFile file = new CloudPartInfoFile();
                file.setCloud(false);
                // The position is the index in the list, so the kept records are numbered 0, 1, 2
                // in the order the SDK returns them.
                file.setPosition(files.size());
                // Times become 14-digit strings, and onPostExecute relies on characters 8 and 9
                // being the hour.
                file.setStartTime(f.format(record.getStartTime().getTime()));
                file.setEndTime(f.format(record.getStopTime().getTime()));
                files.add(file);
            }
        } catch (BaseException e) {
            error = e;
        }
        return files;
    }

    @Override
    protected void onPostExecute(List<CloudPartInfoFile> files) {
        if (error != null) {
            callback.queryLocalException();
            return;
        }
        if (files.isEmpty()) {
            if (onlyHasLocal) {
                callback.queryOnlyLocalNoData();
            } else {
                callback.queryLocalNoData();
            }
            return;
        }
        Map<String, CloudPartInfoFileEx> hours = new LinkedHashMap<>();
        for (CloudPartInfoFile file : files) {
            // A start at 09:30:00 gives the key "09:00"; the LinkedHashMap keeps groups in the
            // order their first recording appears.
            String hour = file.getStartTime().substring(8, 10) + ":00";
            CloudPartInfoFileEx group = hours.get(hour);
            if (group == null) {
                group = new CloudPartInfoFileEx(hour);
                hours.put(hour, group);
            }
            group.getFiles().add(file);
        }
        // maxSize is the count of recordings kept, which is at most the limit given to execute.
        callback.queryLocalSucess(new ArrayList<>(hours.values()), files.size(), files);
    }
}
