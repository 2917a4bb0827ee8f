/*
 * A Baidu GeoCoder looks up the trimmed keyword within the city extra when the search button is
 * pressed; its listener then replaces the result list. found and rows are parallel lists of at
 * most one entry, so a tapped position indexes found directly and choose returns that place to the
 * caller. The geocoder is made in onCreate and destroyed in onDestroy.
 */
package com.jalmenex.project.activities.clock.activity;

import android.os.Bundle;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.TitleBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Place search for the clock-in and site-range screens: the typed place is looked up in the
 * caller's "city"; picking a found place finishes with result code 111 and the extras "name",
 * "str" (its address) and "latLng" ("lat:lon").
 */
public class SearchInActivity extends BaseActivity {
    private EditText etSearch;
    private TextView tvEmpty;
    /**
     * Holds at most one result, at the same index as its row in rows.
     */
    private final List<GeoCodeResult> found = new ArrayList<>();
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private GeoCoder geoCoder;
    private String city;
    /**
     * The last searched text; it is read again when the result arrives and when a place is chosen,
     * so it labels the place, not whatever the box holds then.
     */
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_in);
        city = getIntent().getStringExtra("city");
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("查找地点");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(v -> finish());
        etSearch = findViewById(R.id.et_search);
        tvEmpty = findViewById(R.id.tv_empty);
        ListView listView = findViewById(R.id.listView);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> choose(found.get(position)));
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                // Each result replaces the previous list; an error or a result without a location
                // leaves it empty and shows the empty hint.
                found.clear();
                rows.clear();
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR && result.getLocation() != null) {
                    found.add(result);
                    // The row shows the keyword above the address, with an empty second line when
                    // the address is null.
                    rows.add(keyword + "\n" + (result.getAddress() == null ? "" : result.getAddress()));
                }
                tvEmpty.setVisibility(found.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(v -> search());
    }

    private void search() {
        keyword = etSearch.getText().toString().trim();
        // An empty keyword sends no request and keeps the previous list.
        if (StringUtils.isEmpty(keyword)) {
            return;
        }
        // A missing city extra is sent as an empty string.
        geoCoder.geocode(new GeoCodeOption().city(city == null ? "" : city).address(keyword));
    }

    private void choose(GeoCodeResult result) {
        LatLng point = result.getLocation();
        Intent data = new Intent();
        data.putExtra("name", keyword);
        data.putExtra("str", result.getAddress());
        // Latitude first, colon separated: a point at 31.2, 121.5 gives "31.2:121.5".
        data.putExtra("latLng", point.latitude + ":" + point.longitude);
        setResult(111, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the geocoder created in onCreate.
        geoCoder.destroy();
    }
}
