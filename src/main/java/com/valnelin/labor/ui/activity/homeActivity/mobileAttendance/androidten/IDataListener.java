package com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.androidten;

/**
 * The faces the detector tracks, as they change.
 */
public interface IDataListener {
    void onDetectorData(DetectorData detectorData);
}
