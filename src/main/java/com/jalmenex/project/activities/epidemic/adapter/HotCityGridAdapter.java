/*
 * Backs the hot-city grid with six HotCityBean entries: "全国" first, then five city names, each
 * carrying a select flag. The constructor marks the entries whose names appear in the given
 * selection. After that, CityListAdapter drives selection by reading the list through getCity,
 * changing flags, and handing it back through setData or setUpData. getView highlights each entry
 * whose flag is set.
 */
package com.jalmenex.project.activities.epidemic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.activities.epidemic.bean.HotCityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门城市适配器
 */

public class HotCityGridAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Names in grid order. Index 0 is "全国", and CityListAdapter relies on that when it unmarks
     * entry 0.
     */
    private List<String> mCity;
    private List<HotCityBean> data;
    /**
     * Entries on display. getCity returns this same list, so callers change the displayed state
     * directly.
     */
    private List<HotCityBean> mCities;

    public HotCityGridAdapter(Context context, List<String> selectedCityList) {
        super();
        this.mContext = context;
        mCities = new ArrayList<>();
        mCity = new ArrayList<>();
        mCity.add("全国");
        mCity.add("北京");
        mCity.add("广州");
        mCity.add("深圳");
        mCity.add("西安");
        mCity.add("上海");
        for (int i = 0; i < mCity.size(); i++) {
            HotCityBean hotCityBean = new HotCityBean();
            hotCityBean.setHotCity(mCity.get(i));
            mCities.add(hotCityBean);
        }

        // Marks entries whose name equals a selected one, so selection ["上海"] flags the last
        // entry. Names not in the grid are ignored.
        if(selectedCityList!=null&&selectedCityList.size()>0){
            for (int i = 0; i < selectedCityList.size(); i++) {
                for (int j = 0; j < mCities.size(); j++) {
                    if(mCities.get(j).getHotCity().equals(selectedCityList.get(i))){
                        mCities.get(j).setSelect(true);
                    }
                }
            }
        }
    }

    public List<HotCityBean> getCity(){
        return mCities;
    }

    /**
     * Replaces the backing list and redraws. Every call from CityListAdapter passes the list it
     * got from getCity, so the object stays the same.
     */
    public void setData(List<HotCityBean> list){
        this.mCities = list;
        notifyDataSetChanged();
    }

    /**
     * Sets one flag without redrawing, so the caller must call notifyDataSetChanged afterwards.
     */
    public void setUpData(int position ,boolean select){
        mCities.get(position).setSelect(select);
    }

    @Override
    public int getCount() {
        return mCities == null ? 0 : mCities.size();
    }

    @Override
    public Object getItem(int position) {
        return mCities == null ? 0 : mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        HotCityViewHolder viewHolder;
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_hot_city_gridview, parent, false);
            viewHolder = new HotCityViewHolder();
            viewHolder.name = (TextView) view.findViewById(R.id.tv_hot_city_name);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (HotCityViewHolder) view.getTag();
        }
        // Background and text colour follow the entry's select flag, in the same style used for
        // section cities.
        viewHolder.name.setText(mCities.get(position).getHotCity());
        if(mCities.get(position).isSelect()){
            viewHolder.name.setBackgroundResource(R.mipmap.btn_xzcs_on);
            viewHolder.name.setTextColor(Color.RED);
        }else{
            viewHolder.name.setBackgroundResource(R.mipmap.btn_xzcs);
            viewHolder.name.setTextColor(mContext.getResources().getColor(R.color.color_1));//颜色值
        }
        return view;
    }

    public static class HotCityViewHolder {
        TextView name;
    }
}
