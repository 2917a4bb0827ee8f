/*
 * Feeds an AdapterView from a sorted copy of the given cities, with one extra row on top for the
 * located city, so each list position is one past its index in mCities. The constructor copies and
 * sorts once. updateLocateState redraws the top row, and getLetterPosition gives the row to jump
 * to for a letter.
 */
package com.valnelin.labor.ui.activity.conferenceActivity.cityPicker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnelin.labor.ui.activity.conferenceActivity.cityPicker.model.City;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The city picker's list: first the located city (its state: 111 locating, 666 failed, 888
 * located), then the cities sorted by their index letter, each letter's first city headed by it.
 * The city chosen before (xzcs) is marked.
 */
public class CityListAdapter extends BaseAdapter {

    public interface OnCityClickListener {
        void onCityClick(String name);

        void onLocateClick();
    }

    public static final int LOCATING = 111;
    public static final int FAILED = 666;
    public static final int SUCCESS = 888;

    private final Context mContext;
    private final List<City> mCities;
    private final String mSelected;
    private int locateState = LOCATING;
    private String locatedCity;
    private OnCityClickListener listener;

    public CityListAdapter(Context context, List<City> cities, String selected) {
        mContext = context;
        // Copies the list so sorting leaves the caller's order alone, and turns a null list into
        // an empty one.
        mCities = cities == null ? new ArrayList<>() : new ArrayList<>(cities);
        // Sorts by letter with "#" after all others, then by pinyin within one letter;
        // String.valueOf turns a null pinyin into the text "null". For example, letters B, #, A
        // sort to A, B, #.
        Collections.sort(mCities, (a, b) -> {
            String x = a.getLetter(), y = b.getLetter();
            if (x.equals(y)) {
                return String.valueOf(a.getPinyin()).compareTo(String.valueOf(b.getPinyin()));
            }
            return "#".equals(x) ? 1 : "#".equals(y) ? -1 : x.compareTo(y);
        });
        mSelected = selected;
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        this.listener = listener;
    }

    public void updateLocateState(int state, String city) {
        locateState = state;
        locatedCity = city;
        notifyDataSetChanged();
    }

    /** The list position of the first city under letter; -1 when none has it. */
    public int getLetterPosition(String letter) {
        for (int i = 0; i < mCities.size(); i++) {
            if (mCities.get(i).getLetter().equals(letter)) {
                // Adds one for the located-city row: the first A city, at index 0, is list
                // position 1.
                return i + 1;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return mCities.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Row 0 gives the located city's name, which is null until updateLocateState sets it.
        return position == 0 ? locatedCity : mCities.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row only when it is a TextView. Padding and the click listener are set
        // again on every call, because a reused view keeps the old ones.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        view.setPadding(30, 24, 30, 24);
        if (position == 0) {
            String text = locateState == LOCATING ? "定位中…" : locateState == FAILED ? "定位失败，点击重试" : "当前定位：" + locatedCity;
            view.setText(text);
            view.setOnClickListener(v -> {
                if (listener == null) {
                    return;
                }
                // Tapping while locating does nothing. Only a success picks the city, and only a
                // failure asks to locate again.
                if (locateState == SUCCESS) {
                    listener.onCityClick(locatedCity);
                } else if (locateState == FAILED) {
                    listener.onLocateClick();
                }
            });
            return view;
        }
        City city = mCities.get(position - 1);
        // A city gets its letter heading when it is the first city row or its letter differs from
        // the city above. For letters A, A, B at positions 1 to 3, only positions 1 and 3 get
        // headings.
        boolean first = position == 1 || !mCities.get(position - 2).getLetter().equals(city.getLetter());
        String name = city.getName() + (city.getName().equals(mSelected) ? "（已选）" : "");
        view.setText(first ? city.getLetter() + "\n" + name : name);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCityClick(city.getName());
            }
        });
        return view;
    }
}
