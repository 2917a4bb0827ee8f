/*
 * Builds a sectioned city picker list. Cities are grouped by their type key into sections sorted
 * by key, and two fixed rows come first: a locate row at position 0 and a hot-city grid row at
 * position 1. Each section row hosts an inner grid backed by MyAdapter, while the hot row uses a
 * HotCityGridAdapter created on its first render and kept after that. Selection lives in three
 * places that the click handlers keep in step: the select flags on City and HotCityBean objects,
 * the selectedCityList of names, and locatedCitySelected for the located city. Every selection
 * change is reported through OnCityClickListener, whose second argument is true when an item was
 * just deselected.
 */
package com.jalmenex.project.activities.epidemic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.activities.epidemic.bean.City;
import com.jalmenex.project.activities.epidemic.bean.HotCityBean;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.view.MyGridViewProject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 城市列表适配器
 */

public class CityListAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Source list as passed in (or a new empty list). The locate row scans it to clear the select
     * flag of the city whose name matches the located one.
     */
    private List<City> mCities;
    /**
     * Rows of the outer list in display order. Index 0 is the locate placeholder, index 1 the
     * hot-city placeholder, then one entry per type key sorted by key, so a list position is also
     * an index here.
     */
    private List<Map.Entry<String, List<City>>> infoIds;
    /**
     * Text view of the most recently built locate row. It is reassigned each time position 0 is
     * rendered, and section grid clicks read it to restyle the located city.
     */
    private TextView state;
    /**
     * Created the first time position 1 is rendered and reused after that. The locate-row and
     * section-grid click handlers read it directly, so they expect the hot row to have been built
     * first.
     */
    private HotCityGridAdapter hotCityGridAdapter;

    private LayoutInflater inflater;
    // 111: locating, 666: locate failed, 888: located
    private int locateState = 111;
    /**
     * Name shown in the locate row in state 888. It is compared with hot and section city names to
     * mirror their selection.
     */
    private String locatedCity;
    private OnCityClickListener onCityClickListener;
    /**
     * Parsed once in the constructor into selectedCityList and not read again.
     */
    private String selectedCityNames;//城市名称(逗号分隔)
    /**
     * Mutable list of selected names. The handlers treat "全国" as an exclusive choice: choosing it
     * clears the list, and choosing any specific city removes it.
     */
    private List<String> selectedCityList;
    /**
     * Whether the located city is currently chosen. It decides which branch a tap on the locate
     * row takes.
     */
    private boolean locatedCitySelected = false;

    public CityListAdapter(Context context, List<City> cities, String names) {
        super();
        this.mContext = context;
        this.mCities = cities;
        this.selectedCityNames = names;
        inflater = LayoutInflater.from(context);
        // A null list is treated as empty, which leaves only the two fixed rows.
        if (mCities == null) {
            mCities = new ArrayList<>();
        }
        // Splits the comma-separated names, so "北京,上海" yields ["北京", "上海"]. The array is copied
        // into an ArrayList because the click handlers add and remove names, which the fixed-size
        // Arrays.asList view cannot do.
        if (!StringUtils.isEmpty(selectedCityNames)) {
            String[] str_lis = selectedCityNames.split(",");
            if (str_lis.length > 0) {
                List wrapped = Arrays.asList(str_lis);
                selectedCityList = new ArrayList<>(wrapped);
            } else {
                selectedCityList = new ArrayList<>();
            }
        } else {
            selectedCityList = new ArrayList<>();
        }
        int length = mCities.size();
        Map<String, List<City>> map = new HashMap();

        // Groups cities by getType() and keeps the input order inside each group. The put after
        // add stores the same list object again.
        for (int i = 0; i < length; i++) {
            if (map.containsKey(mCities.get(i).getType())) {
                List<City> data = map.get(mCities.get(i).getType());
                data.add(mCities.get(i));
                map.put(mCities.get(i).getType(), data);
            } else {
                List<City> list = new ArrayList<>();
                list.add(mCities.get(i));
                map.put(mCities.get(i).getType(), list);
            }
        }
        // Sorts sections by key with String.compareTo, which orders by UTF-16 code unit, so "A"
        // comes before "B" and uppercase comes before lowercase.
        infoIds = new ArrayList<Map.Entry<String, List<City>>>(map.entrySet());
        Collections.sort(infoIds, new Comparator<Map.Entry<String, List<City>>>() {
            @Override
            public int compare(Map.Entry<String, List<City>> o1, Map.Entry<String, List<City>> o2) {
                return (o1.getKey()).compareTo(o2.getKey());
            }
        });
        // Prepends the locate placeholder as index 0. Its single empty City only gives the row the
        // same shape as the others, because the row itself is drawn from locateState.
        Map<String, List<City>> locMap = new HashMap<>();
        List<City> locCity = new ArrayList<>();
        locCity.add(new City());
        locMap.put("定位", locCity);
        for (Map.Entry<String, List<City>> infoId : locMap.entrySet()) {
            infoIds.add(0, infoId);
        }

        // Inserts the hot-city placeholder at index 1, right after the locate row. This shifts
        // every sorted section down by two, which getItemViewType relies on.
        Map<String, List<City>> hotCityMap = new HashMap<>();
        List<City> hotCity = new ArrayList<>();
        hotCity.add(new City());
        hotCityMap.put("热门", hotCity);

        for (Map.Entry<String, List<City>> infoId : hotCityMap.entrySet()) {
            infoIds.add(1, infoId);
        }
    }

    /**
     * Takes one of the codes listed on locateState plus the located name, then redraws the list so
     * the locate row shows the new state.
     */
    public void updateLocateState(int state, String city) {
        this.locateState = state;
        this.locatedCity = city;
        notifyDataSetChanged();
    }

    /**
     * Linear scan used to jump to a section. It returns the position of the first row whose key
     * equals letter, or -1 if none matches. The fixed rows can also be found by their own keys
     * "定位" and "热门".
     */
    public int getLetterPosition(String letter) {
        for (int i = 0; i < infoIds.size(); i++) {
            if (letter.equals(infoIds.get(i).getKey())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return infoIds == null ? 0 : infoIds.size();
    }

    @Override
    public List<City> getItem(int position) {
        // Returns the row's City list. For the two fixed rows this is a one-element list holding
        // an empty City.
        return infoIds == null ? null : infoIds.get(position).getValue();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static final int VIEW_TYPE_COUNT = 3;

    /**
     * Positions 0 and 1 each get their own type, and every section row shares type 2. Only section
     * rows reuse convertView; the two fixed rows are inflated afresh on every call.
     */
    @Override
    public int getItemViewType(int position) {
        return position < 2 ? position : 2;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        switch (getItemViewType(position)) {
            case 0:
                // Locate row: the freshly inflated text view replaces the shared state field, so
                // later handlers restyle this newest instance.
                view = inflater.inflate(R.layout.view_locate_city, parent, false);
                state = (TextView) view.findViewById(R.id.tv_located_city);
                switch (locateState) {
                    case 111:
                        state.setText(mContext.getString(R.string.locating));
                        break;
                    case 666:
                        state.setText(R.string.located_failed);
                        break;
                    // In the located state the row is highlighted when the located name is already
                    // selected, for example located "西安" with selection ["西安"]. This branch only
                    // ever sets locatedCitySelected to true.
                    case 888:
                        state.setText(locatedCity);
                        if (selectedCityList != null) {
                            for (int l = 0; l < selectedCityList.size(); l++) {
                                if (selectedCityList.get(l).equals(locatedCity)) {
                                    locatedCitySelected = true;
                                    state.setBackgroundResource(R.mipmap.btn_xzcs_on);
                                    state.setTextColor(Color.RED);
                                }
                            }
                        }
                        break;
                }
                // Behaviour depends on locateState at the moment of the tap: 666 asks the listener
                // to retry locating, 888 toggles the located city, and 111 does nothing.
                state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (locateState == 666) {
                            if (onCityClickListener != null) {
                                onCityClickListener.onLocateClick();
                            }
                        } else if (locateState == 888) {
                            if (onCityClickListener != null) {
                                // Deselect path. It removes the highlight and reports a deselect,
                                // then clears the matching City flags, the list entry and the hot
                                // grid entry so that all three selection stores agree.
                                if (locatedCitySelected) {
                                    locatedCitySelected = false;
                                    state.setBackgroundResource(R.mipmap.btn_xzcs);
                                    state.setTextColor(mContext.getResources().getColor(R.color.color_1));//颜色值
                                    onCityClickListener.onCityClick(locatedCity, true);
                                    for (City c : mCities) {
                                        if (locatedCity.equals(c.getName())) {
                                            c.setSelect(false);
                                        }
                                    }
                                    if (selectedCityList != null) {
                                        if (selectedCityList.contains(locatedCity)) {
                                            selectedCityList.remove(locatedCity);
                                        }
                                    }

                                    List<HotCityBean> list = hotCityGridAdapter.getCity();
                                    if (list != null) {
                                        for (int i = 0; i < list.size(); i++) {
                                            if (locatedCity.equals(list.get(i).getHotCity())) {
                                                list.get(i).setSelect(false);
                                            }
                                        }
                                    }
                                    hotCityGridAdapter.setData(list);
                                } else {
                                    locatedCitySelected = true;
                                    state.setBackgroundResource(R.mipmap.btn_xzcs_on);
                                    state.setTextColor(Color.RED);
                                    onCityClickListener.onCityClick(locatedCity, false);
                                    if (selectedCityList != null) {
                                        if (selectedCityList.contains("全国")) {
                                            selectedCityList.remove("全国");
                                        }
                                        selectedCityList.add(locatedCity);
                                    } else {
                                        selectedCityList = new ArrayList<>();
                                        selectedCityList.add(locatedCity);
                                    }
                                    List<HotCityBean> list = hotCityGridAdapter.getCity();
                                    if (list != null) {
                                        list.get(0).setSelect(false);
                                        for (int i = 0; i < list.size(); i++) {
                                            if (locatedCity.equals(list.get(i).getHotCity())) {
                                                list.get(i).setSelect(true);
                                            }
                                        }
                                    }
                                    hotCityGridAdapter.setData(list);
                                }
                                // Redraws the outer list so that section rows re-derive their City
                                // flags from selectedCityList.
                                notifyDataSetChanged();
                            }
                        }
                    }
                });
                return view;
            case 1:
                // Hot row: the grid view is new on each render but is bound to the single cached
                // HotCityGridAdapter, so its flags survive redraws.
                view = inflater.inflate(R.layout.view_hot_city_project, parent, false);
                MyGridViewProject myGridView = (MyGridViewProject) view.findViewById(R.id.gridview_hot_city_project);
                if (hotCityGridAdapter == null) {
                    hotCityGridAdapter = new HotCityGridAdapter(mContext, selectedCityList);
                }
                myGridView.setAdapter(hotCityGridAdapter);
                myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (onCityClickListener != null) {
                            HotCityBean hotCity = (HotCityBean) hotCityGridAdapter.getItem(position);
                            // Tapping a selected hot entry deselects it. Only the five city names
                            // are removed from selectedCityList here, so deselecting "全国" clears
                            // its flag but leaves the name in the list.
                            if (hotCity.isSelect()) {
                                if (hotCity.getHotCity().equals(locatedCity)) {
                                    locatedCitySelected = false;
                                }
                                if ("北京".equals(hotCity.getHotCity()) || "广州".equals(hotCity.getHotCity()) || "深圳".equals(hotCity.getHotCity())
                                        || "西安".equals(hotCity.getHotCity()) || "上海".equals(hotCity.getHotCity())) {
                                    if (selectedCityList != null) {
                                        if (selectedCityList.contains(hotCity.getHotCity())) {
                                            selectedCityList.remove(hotCity.getHotCity());
                                        }
                                    }
                                }
                                hotCityGridAdapter.setUpData(position, false);
                                hotCityGridAdapter.notifyDataSetChanged();
                                notifyDataSetChanged();
                                // The listener hears of the deselect only after both adapters have
                                // been told to redraw.
                                onCityClickListener.onCityClick(hotCity.getHotCity(), true);
                            } else {

                                // Choosing "全国" makes it the only selection. The name list becomes
                                // ["全国"], the located city is unmarked, and every other hot flag
                                // is cleared.
                                if ("全国".equals(hotCity.getHotCity())) {
                                    if (selectedCityList != null) {
                                        selectedCityList.clear();
                                        selectedCityList.add("全国");
                                    } else {
                                        selectedCityList = new ArrayList<>();
                                        selectedCityList.add("全国");
                                    }
                                    locatedCitySelected = false;
                                    List<HotCityBean> list = hotCityGridAdapter.getCity();
                                    if (list != null) {
                                        for (int i = 0; i < list.size(); i++) {
                                            if ("全国".equals(list.get(i).getHotCity())) {
                                                list.get(i).setSelect(true);
                                            } else {
                                                list.get(i).setSelect(false);
                                            }
                                        }
                                    }
                                    hotCityGridAdapter.setData(list);
                                } else {
                                    // Choosing another hot city marks it, unmarks "全国", and adds
                                    // the name to selectedCityList when it is one of the five
                                    // listed names. "全国" is then dropped from the list.
                                    List<HotCityBean> list = hotCityGridAdapter.getCity();
                                    if (list != null) {
                                        for (int i = 0; i < list.size(); i++) {
                                            if ("全国".equals(list.get(i).getHotCity())) {
                                                if (list.get(i).isSelect()) {
                                                    list.get(i).setSelect(false);
                                                }
                                            } else {
                                                if (list.get(i).getHotCity().equals(hotCity.getHotCity())) {
                                                    list.get(i).setSelect(true);
                                                    if ("北京".equals(hotCity.getHotCity()) || "广州".equals(hotCity.getHotCity()) || "深圳".equals(hotCity.getHotCity())
                                                            || "西安".equals(hotCity.getHotCity()) || "上海".equals(hotCity.getHotCity())) {
                                                        selectedCityList.add(hotCity.getHotCity());
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    if (selectedCityList != null) {
                                        if (selectedCityList.contains("全国")) {
                                            selectedCityList.remove("全国");
                                        }
                                    }
                                    hotCityGridAdapter.setData(list);
                                }
                                // The outer redraw lets section rows pick up the new hot choice
                                // through their sync against selectedCityList.
                                notifyDataSetChanged();
                                onCityClickListener.onCityClick(hotCity.getHotCity(), false);
                            }
                        }
                    }
                });
                return view;
            default:
                // Section row: convertView is reused through CityViewHolder, but the inner grid
                // adapter is rebuilt from the row's City list on every call.
                CityViewHolder viewHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_city_listview_project, parent, false);
                    viewHolder = new CityViewHolder();
                    viewHolder.letter = (TextView) convertView.findViewById(R.id.tv_item_city_listview_letter);
                    viewHolder.myGridViewProject = (MyGridViewProject) convertView.findViewById(R.id.myGridView_project);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (CityViewHolder) convertView.getTag();
                }
                final Map.Entry<String, List<City>> entry = infoIds.get(position);
                if (entry != null) {
                    viewHolder.letter.setText(entry.getKey());
                    List<City> data = entry.getValue();
                    // Syncs City flags with selectedCityList before drawing. When "全国" is
                    // selected, every flag is cleared. Otherwise cities named in the list are set,
                    // while flags that are already true are left as they are by this loop.
                    if (selectedCityList != null && selectedCityList.size() > 0) {
                        if (selectedCityList.contains("全国")) {
                            for (int j = 0; j < data.size(); j++) {
                                data.get(j).setSelect(false);
                            }
                        } else {
                            for (int i = 0; i < selectedCityList.size(); i++) {
                                for (int j = 0; j < data.size(); j++) {
                                    City cityBean = data.get(j);
                                    if (cityBean.getName().equals(selectedCityList.get(i))) {
                                        cityBean.setSelect(true);
                                    }
                                }
                            }
                        }

                        // Second pass that clears stale flags, but only for the five hot names.
                        // For example, 北京 deselected in the hot grid is unset here, while other
                        // cities keep their flag until their own grid click clears it.
                        for (int j = 0; j < data.size(); j++) {
                            City cityBean = data.get(j);
                            if ("北京".equals(cityBean.getName()) || "广州".equals(cityBean.getName()) || "深圳".equals(cityBean.getName())
                                    || "西安".equals(cityBean.getName()) || "上海".equals(cityBean.getName())) {
                                if (cityBean.isSelect()) {
                                    if (!selectedCityList.contains(cityBean.getName())) {
                                        cityBean.setSelect(false);
                                    }
                                }
                            }
                        }

                    } else {
                        // A null or empty selection clears every flag in the row.
                        for (int j = 0; j < data.size(); j++) {
                            data.get(j).setSelect(false);
                        }
                    }

                    // MyAdapter wraps the same City objects, so flag changes made in its click
                    // handler are seen by the next outer render.
                    final MyAdapter myAdapter = new MyAdapter(data);
                    viewHolder.myGridViewProject.setAdapter(myAdapter);
                    viewHolder.myGridViewProject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (onCityClickListener != null) {
                                City cityBean = (City) myAdapter.getItem(position);
                                // Deselect: removes the name and, for the five hot names, also
                                // clears the hot grid entry. If the city is the located one, the
                                // shared locate text view is restyled directly instead of
                                // redrawing the outer list.
                                if (cityBean.isSelect()) {
                                    cityBean.setSelect(false);
                                    if (selectedCityList != null) {
                                        if (selectedCityList.contains(cityBean.getName())) {
                                            selectedCityList.remove(cityBean.getName());
                                        }
                                        if ("北京".equals(cityBean.getName()) || "广州".equals(cityBean.getName()) || "深圳".equals(cityBean.getName())
                                                || "西安".equals(cityBean.getName()) || "上海".equals(cityBean.getName())) {
                                            List<HotCityBean> list = hotCityGridAdapter.getCity();
                                            if (list != null) {
                                                for (int i = 0; i < list.size(); i++) {
                                                    if (list.get(i).getHotCity().equals(cityBean.getName())) {
                                                        list.get(i).setSelect(false);
                                                    }
                                                }
                                                hotCityGridAdapter.setData(list);
                                            }
                                        }
                                    }
                                    if (cityBean.getName().equals(locatedCity)) {
                                        locatedCitySelected = false;
                                        state.setBackgroundResource(R.mipmap.btn_xzcs);
                                        state.setTextColor(mContext.getResources().getColor(R.color.color_1));//颜色值
                                    }
                                    onCityClickListener.onCityClick(cityBean.getName(), true);
                                } else {
                                    // Select: a name is added to selectedCityList only when it
                                    // matches a hot grid entry, so other cities are marked solely
                                    // by their City flag. Hot entry 0 ("全国") is unmarked and its
                                    // name removed from the list.
                                    List<HotCityBean> list = hotCityGridAdapter.getCity();
                                    if (list != null) {
                                        for (int i = 0; i < list.size(); i++) {
                                            if (list.get(i).getHotCity().equals(cityBean.getName())) {
                                                list.get(i).setSelect(true);
                                                selectedCityList.add(cityBean.getName());
                                            }
                                        }
                                        if (list.get(0).isSelect()) {
                                            list.get(0).setSelect(false);
                                        }
                                        hotCityGridAdapter.setData(list);
                                    }
                                    selectedCityList.remove("全国");
                                    cityBean.setSelect(true);
                                    onCityClickListener.onCityClick(cityBean.getName(), false);
                                    if (cityBean.getName().equals(locatedCity)) {
                                        locatedCitySelected = true;
                                        state.setBackgroundResource(R.mipmap.btn_xzcs_on);
                                        state.setTextColor(Color.RED);
                                    }
                                }
                                // Only this inner grid is redrawn; other rows update on the next
                                // outer refresh.
                                myAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
                return convertView;
        }
    }

    /**
     * Cell holder for MyAdapter, stored as the view tag.
     */
    class ViewHolder {
        TextView tv_name;
        RelativeLayout rl;
    }

    /**
     * Inner grid adapter for one section. It holds the section's City list by reference and draws
     * each city highlighted when its select flag is set.
     */
    class MyAdapter extends BaseAdapter {
        private List<City> list;

        public MyAdapter(List<City> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list == null ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            if (convertView == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.select_employment_types_item, null);
                holder = new ViewHolder();
                holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
                holder.rl = (RelativeLayout) view.findViewById(R.id.rl);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            City city = list.get(position);
            if (city != null) {
                holder.tv_name.setText(city.getName());
                if (city.isSelect()) {
                    holder.rl.setBackgroundResource(R.mipmap.btn_xzcs_on);
                    holder.tv_name.setTextColor(Color.RED);
                } else {
                    holder.rl.setBackgroundResource(R.mipmap.btn_xzcs);
                    holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.color_1));//颜色值
                }
            }
            return view;
        }
    }

    /**
     * The listener must be set for any tap in the list to take effect, because every click handler
     * returns early while it is null.
     */
    public void setOnCityClickListener(OnCityClickListener onCityClickListener) {
        this.onCityClickListener = onCityClickListener;
    }

    /**
     * Receives every selection change as the city name (or "全国") plus isSelect, which is true when
     * the item was just deselected and false when it was just selected. onLocateClick fires on a
     * tap while locating has failed.
     */
    public interface OnCityClickListener {
        void onCityClick(String name, boolean isSelect);

        void onLocateClick();
    }

    /**
     * Holder for section rows, kept as the convertView tag so the letter and grid views are looked
     * up once.
     */
    public static class CityViewHolder {
        TextView letter;
        MyGridViewProject myGridViewProject;
    }
}
