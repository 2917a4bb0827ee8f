/*
 * Shows a bottom popup with up to three wheels for picking an hour, a minute and a type label, or
 * two ordinals from 1 to 9, and reports the choice through PopTimeCallBack.getSelect. The mode
 * string pText picks the layout: "2" and "4" use a 48-entry hour list whose second half carries
 * the "(次日)" suffix, "5" puts ordinals on both wheels, and "3", "4" and "5" hide the third wheel.
 * The constructor first fills the label arrays, then parses the preset value pVal into the index
 * fields hoursPos, minutePos and qdType, and only then builds the wheels, because setData reads
 * those indices. Wheel listeners record the labels the user scrolls to. The confirm button runs
 * CallBackValue, which merges those labels with the preset indices and fixed defaults.
 */
package com.jalmenex.project.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.interfaces.PopTimeCallBack;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.wheel.ArrayWheelAdapter;
import com.jalmenex.project.wheel.OnWheelChangedListener;
import com.jalmenex.project.wheel.WheelView;

public class PopowindowTimeSelect extends PopupWindow {

    private Activity mActivity;
    WheelView mKindsWheelOne;
    WheelView mKindsWheelTwo;
    WheelView mKindWheelThree;
    /**
     * Labels chosen by scrolling; null means the matching wheel has not been moved since the popup
     * opened.
     */
    private String mResult1 = null;
    private String mResult2 = null;
    private String mResult3 = null;
    private View rootView;
    /**
     * Preset indices parsed from pVal in the constructor; -1 means no label matched, and
     * CallBackValue then falls back to a default label.
     */
    private int minutePos = -1;
    private int qdType = -1;
    private int hoursPos = -1;
    private String text;
    /**
     * Hour() fills this only for modes "2" and "4": indices 0-23 hold "00" to "23", and 24-47 hold
     * the same labels with the "(次日)" suffix. In the other modes hourss gets the 24 plain labels
     * instead, so only one of the two arrays is filled in a given mode.
     */
    private String[] hours = new String[48];
    private String[] hourss = new String[24];
    private String[] minute = new String[60];
    /**
     * Filled only for modes "1" and "2"; in other modes both entries stay null.
     */
    private String[] type = new String[2];
    /**
     * Holds "1" to "9", filled by fillOrdinals and shown on both wheels in mode "5".
     */
    private String[] ordinals = new String[9];
    /**
     * The arrays each wheel shows, kept so CallBackValue can fall back to their first entries.
     */
    private String[] mResults1, mResults2, mResults3;
    public PopTimeCallBack callBack;

    public PopowindowTimeSelect(Activity pActivity, String pText, String pVal, Boolean isTomorrow, PopTimeCallBack pCallBack) {
        mActivity = pActivity;
        callBack = pCallBack;
        text = pText;
        //设置小时
        Hour();
        //设置分钟
        Minute();
        fillOrdinals();
        // The type labels are set before parsing because the pVal parsing below compares against
        // them.
        if ("1".equals(pText)) {
            type[0] = "需签到";
            type[1] = "无需签到";
        } else if ("2".equals(pText)) {
            type[0] = "需签退";
            type[1] = "无需签退";
        }
        if (!TextUtils.isEmpty(pVal)) {
            // Mode "5" expects pVal as two ordinals split at "/"; for example "3/7" gives hoursPos
            // 2 and minutePos 6.
            if ("5".equals(pText)) {
                String[] tTimes = pVal.split("/");
                for (int i = 0; i < ordinals.length; i++) {
                    if (ordinals[i].equals(tTimes[0])) {
                        hoursPos = i;
                    }
                    if (ordinals[i].equals(tTimes[1])) {
                        minutePos = i;
                    }
                }
            } else {
                String[] ts;
                String[] tPm;
                int nCount;
                // Only the hour list that Hour() filled is searched, so nCount is 48 for modes "2"
                // and "4" and 24 otherwise.
                if ("2".equals(text) || "4".equals(text)) {
                    nCount = hours.length;
                } else {
                    nCount = hourss.length;
                }
                // A value longer than 6 characters is read from its second character on and split
                // at "|". The first part is "HH:mm" and the second is a type label compared after
                // trimming. Values longer than 13 characters are cut at index 13, others at index
                // 12 or at their end, whichever comes first.
                if (pVal.length() > 6) {
                    if (pVal.length() > 13) {
                        tPm = pVal.substring(1, 13).split("[|]");
                    } else {
                        tPm = pVal.substring(1, Math.min(12, pVal.length())).split("[|]");
                    }
                    String[] strTimes = tPm[0].split(":");
                    for (int i = 0; i < nCount; i++) {
                        if ("2".equals(text) || "4".equals(text)) {
                            // With isTomorrow set, the hour is matched only against the suffixed
                            // half; for example "08" in mode "2" matches "08(次日)" at index 32
                            // rather than "08" at index 8.
                            if (isTomorrow) {
                                if (hours[i].equals(strTimes[0] + "(次日)")) {
                                    hoursPos = i;
                                }
                            } else {
                                if (hours[i].equals(strTimes[0])) {
                                    hoursPos = i;
                                }
                            }
                        } else {
                            if (hourss[i].equals(strTimes[0])) {
                                hoursPos = i;
                            }
                        }
                    }
                    // Minute labels are zero-padded, so "30" gives minutePos 30, but an unpadded
                    // "5" matches nothing and leaves minutePos at -1.
                    for (int j = 0; j < minute.length; j++) {
                        if (minute[j].equals(strTimes[1].trim())) {
                            minutePos = j;
                        }
                    }
                    // The type label after the "|" is compared after trimming, giving qdType 0 or
                    // 1.
                    for (int k = 0; k < type.length; k++) {
                        if (type[k].equals(tPm[1].trim())) {
                            qdType = k;
                        }
                    }
                } else {
                    // A value of up to 6 characters is read as plain "HH:mm"; for example "08:30"
                    // with isTomorrow false gives hoursPos 8 and minutePos 30.
                    ts = pVal.split(":");
                    for (int i = 0; i < nCount; i++) {
                        if ("2".equals(text) || "4".equals(text)) {
                            if (isTomorrow) {
                                if (hours[i].equals(ts[0] + "(次日)")) {
                                    hoursPos = i;
                                }
                            } else {
                                if (hours[i].equals(ts[0])) {
                                    hoursPos = i;
                                }
                            }
                        } else {
                            if (hourss[i].equals(ts[0])) {
                                hoursPos = i;
                            }
                        }
                    }
                    for (int j = 0; j < minute.length; j++) {
                        if (minute[j].equals(ts[1])) {
                            minutePos = j;
                        }
                    }
                }
            }
        }

        // The layout is inflated only after parsing, because setData below moves the wheels to the
        // parsed indices.
        rootView = LayoutInflater.from(mActivity).inflate(R.layout.popowindow_address_selecter_project, null);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setAnimationStyle(R.style.popupAnimation);
        this.setBackgroundDrawable(new ColorDrawable(mActivity.getResources().getColor(R.color.half_transparent)));
        this.setContentView(rootView);

        mKindsWheelOne = (WheelView) rootView.findViewById(R.id.wheelKindsOneProject);
        mKindsWheelTwo = (WheelView) rootView.findViewById(R.id.wheelKindsTwoProject);
        mKindWheelThree = (WheelView) rootView.findViewById(R.id.wheelKindsThreeProject);
        // mResults1 to mResults3 mirror what each wheel shows, for the fallback on empty results
        // in CallBackValue.
        if ("5".equals(text)) {
            mResults1 = mResults2 = ordinals;
            setData(ordinals, ordinals, type);
        } else {
            if ("2".equals(text) || "4".equals(text)) {
                mResults1 = hours;
            } else {
                mResults1 = hourss;
            }
            mResults2 = minute;
            if ("2".equals(text) || "4".equals(text)) {
                setData(hours, minute, type);
            } else {
                setData(hourss, minute, type);
            }
        }
        // Modes "3", "4" and "5" hide the type wheel and leave mResults3 unset; CallBackValue
        // reports an empty third value for them.
        if ("3".equals(text) || "4".equals(text) || "5".equals(text)) {
            mKindWheelThree.setVisibility(View.GONE);
        } else {
            mKindWheelThree.setVisibility(View.VISIBLE);
            mResults3 = type;
        }
        TextView txSure = (TextView) rootView.findViewById(R.id.txSure);
        TextView txCancel = (TextView) rootView.findViewById(R.id.txCancel);
        // Each wheel stores the label at its new index (newValue). A result stays null until its wheel is
        // moved, and CallBackValue then falls back to the preset position.
        mKindsWheelOne.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheelView, int oldValue, int newValue) {
                if ("5".equals(text)) {
                    mResult1 = ordinals[newValue];
                } else {
                    if ("2".equals(text) || "4".equals(text)) {
                        mResult1 = hours[newValue];
                    } else {
                        mResult1 = hourss[newValue];
                    }
                }
            }
        });
        mKindsWheelTwo.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheelView, int oldValue, int newValue) {
                if ("5".equals(text)) {
                    mResult2 = ordinals[newValue];
                } else {
                    mResult2 = minute[newValue];
                }
            }
        });
        mKindWheelThree.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheelView, int oldValue, int newValue) {
                mResult3 = type[newValue];
            }
        });
        //关闭
        txSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CallBackValue();
            }
        });

        txCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only dismisses the popup; the callback is not invoked.
                PopowindowTimeSelect.this.dismiss();
            }
        });
    }

    /**
     * Dismisses the popup, then resolves each of the three values in turn: first the label the
     * user scrolled to, then the label at the preset index, then a fixed default. It hands the
     * results to the callback.
     */
    protected void CallBackValue() {
        PopowindowTimeSelect.this.dismiss();
        if (mResult1 == null && !"5".equals(text)) {
            // The loop picks the entry at hoursPos; for example a preset of 8 in mode "1" yields
            // "08". With no preset the hour becomes "00".
            if (hoursPos != -1) {
                if ("2".equals(text) || "4".equals(text)) {
                    for (int i = 0; i < hours.length; i++) {
                        if (i == hoursPos) {
                            mResult1 = hours[hoursPos];
                        }
                    }
                } else {
                    for (int i = 0; i < hourss.length; i++) {
                        if (i == hoursPos) {
                            mResult1 = hourss[hoursPos];
                        }
                    }
                }
            } else {
                mResult1 = "00";
            }

        } else if (mResult1 == null && "5".equals(text)) {
            // In mode "5" an unresolved first ordinal takes the parsed position, else "1".
            if (hoursPos != -1) {
                for (int i = 0; i < ordinals.length; i++) {
                    if (i == hoursPos) {
                        mResult1 = ordinals[hoursPos];
                    }
                }
            } else {
                mResult1 = "1";
            }
        }
        if (mResult2 == null && !"5".equals(text)) {
            if (minutePos != -1) {
                for (int i = 0; i < minute.length; i++) {
                    if (i == minutePos) {
                        mResult2 = minute[minutePos];
                    }
                }
            } else {
                mResult2 = "00";
            }
        } else if (mResult2 == null && "5".equals(text)) {
            // The second ordinal resolves the same way, from minutePos or else "1".
            if (minutePos != -1) {
                for (int i = 0; i < ordinals.length; i++) {
                    if (i == minutePos) {
                        mResult2 = ordinals[minutePos];
                    }
                }
            } else {
                mResult2 = "1";
            }
        }
        // With neither a scrolled nor a parsed type, mode "1" gets its own first label, and every
        // other mode gets the first label that mode "2" uses.
        if (mResult3 == null) {
            if (qdType != -1) {
                for (int i = 0; i < type.length; i++) {
                    if (i == qdType) {
                        mResult3 = type[qdType];
                    }
                }
            } else {
                if ("1".equals(text)) {
                    mResult3 = "需签到";
                } else {
                    mResult3 = "需签退";
                }
            }
        }
        // The first entries of the shown arrays are used only when both the hour and the minute
        // came out empty.
        if (StringUtils.getInstance().isEmpty(mResult1) && StringUtils.getInstance().isEmpty(mResult2)) {
            mResult1 = mResults1[0];
            mResult2 = mResults2[0];
            if (!"3".equals(text) || !"4".equals(text) || !"5".equals(text)) {
                mResult3 = mResults3[0];
            }
        }

        // Modes without a type wheel report an empty third value, whatever mResult3 holds.
        if ("3".equals(text) || "4".equals(text) || "5".equals(text)) {
            callBack.getSelect(mResult1, mResult2, "");
        } else {
            callBack.getSelect(mResult1, mResult2, mResult3);
        }
    }

    ArrayWheelAdapter<String> mAdapter;
    private ArrayWheelAdapter<String> minuteAdapter;
    private ArrayWheelAdapter<String> typeAdapter;

    /**
     * Binds the label arrays to the wheels and moves each wheel to its preset index. Adapters are
     * created only while null, so a repeated call keeps the first arrays. The type wheel's
     * position is set only in modes "1" and "2", where qdType can have been parsed.
     */
    private void setData(String[] pStart, String[] pEnd, String[] pYears) {
        if (mAdapter == null) {
            mAdapter = new ArrayWheelAdapter(mActivity, pStart);
            mKindsWheelOne.setViewAdapter(mAdapter);
        }
        if (minuteAdapter == null) {
            minuteAdapter = new ArrayWheelAdapter(mActivity, pEnd);
            mKindsWheelTwo.setViewAdapter(minuteAdapter);
        }
        if (!"3".equals(text) || !"4".equals(text) || !"5".equals(text)) {
            if (typeAdapter == null) {
                typeAdapter = new ArrayWheelAdapter(mActivity, pYears);
                mKindWheelThree.setViewAdapter(typeAdapter);
            }
            mKindWheelThree.setVisibleItems(2);
        }

        mKindsWheelOne.setVisibleItems(2);
        mKindsWheelTwo.setVisibleItems(2);

        mKindsWheelOne.setCurrentItem(hoursPos);
        mKindsWheelTwo.setCurrentItem(minutePos);
        if ("1".equals(text) || "2".equals(text)) {
            mKindWheelThree.setCurrentItem(qdType);
        }
    }

    //小时
    private void Hour() {
        // Labels are zero-padded so they compare equal to the "HH" part taken from pVal.
        if ("2".equals(text) || "4".equals(text)) {
            for (int i = 0; i < 24; i++) {
                if (i < 10) {
                    hours[i] = "0" + i;
                } else {
                    hours[i] = "" + i;
                }
            }
            for (int i = 0; i < 24; i++) {
                if (i < 10) {
                    hours[i + 24] = "0" + i + "(次日)";
                } else {
                    hours[i + 24] = i + "(次日)";
                }
            }
        } else {
            for (int i = 0; i < 24; i++) {
                if (i < 10) {
                    hourss[i] = "0" + i;
                } else {
                    hourss[i] = "" + i;
                }
            }
        }

    }

    //分钟
    private void Minute() {
        // Fills "00" to "59" with zero padding, matching the minute part of pVal.
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minute[i] = "0" + i;
            } else {
                minute[i] = "" + i;
            }
        }
    }

    private void fillOrdinals() {
        // Stores "1" at index 0 through "9" at index 8, so each ordinal's index is its value minus
        // one.
        for (int day = 0; day < 9; day++) {
            ordinals[day] = "" + (day + 1);
        }
    }
}
