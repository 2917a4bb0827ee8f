/*
 * Parses the bundled province_data.xml asset with a SAX handler into a province, city and district
 * tree, then flattens it into arrays and maps keyed by name. Each level is stored twice: once as
 * "name?id" strings and once as plain names. Results stay in the protected fields. They are passed
 * to the callback only when getProvinceId is true.
 */
package com.jalmenex.project.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.jalmenex.project.bean.CityModel;
import com.jalmenex.project.bean.DistrictModel;
import com.jalmenex.project.bean.ProvinceModel;
import com.jalmenex.project.interfaces.AreaDataCallBack;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class ParseAreaDataHepler {
    /**
     * Provinces as "name?id" strings in parse order. The field stays null until initDatas gets
     * past parsing.
     */
    protected String[] mProvinceDatas;
   
    /**
     * Maps a province name to its cities as "name?id" strings.
     */
    protected HashMap<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
    

    /**
     * Maps a city name to its districts as "name?id" strings. The key is the city name alone, so a
     * city name repeated under two provinces keeps only the last entry put.
     */
    protected HashMap<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
    //省市区元素以及对应的value
    protected Map<String,String[]> citisDatasMap = new HashMap<>();
    protected Map<String,String[]> districtDatasMap = new HashMap<>();
    /**
     * Plain province names, parallel to mProvinceDatas.
     */
    protected String[] provinceDatas;

    /**
     * 解析省市区的XML数据
     */
    public void initDatas(Context context, boolean getProvinceId, AreaDataCallBack dataCallBack) {
        AssetManager asset = context.getAssets();
        try {
            InputStream input = asset.open("province_data.xml");
            // 创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser parser = spf.newSAXParser();
            XmlParserHandler handler = new XmlParserHandler();
            // Parsing runs synchronously on the calling thread and fills the handler before
            // getDataList is read.
            parser.parse(input, handler);
            input.close();
            // 获取解析出来的数据
            List<ProvinceModel> provinceList = handler.getDataList();
            mProvinceDatas = new String[provinceList.size()];
            provinceDatas = new String[provinceList.size()];
            for (int i = 0; i < provinceList.size(); i++) {

                mProvinceDatas[i] = provinceList.get(i).getName() + "?" + provinceList.get(i).getProviceId();
                provinceDatas[i] = provinceList.get(i).getName();
                List<CityModel> cityList = provinceList.get(i).getCityList();
                String[] cityNames = new String[cityList.size()];
                String[] cityNamesWithoutId = new String[cityList.size()];
                for (int j = 0; j < cityList.size(); j++) {

                    cityNames[j] = cityList.get(j).getName() + "?" + cityList.get(j).getCityId();
                    cityNamesWithoutId[j] = cityList.get(j).getName();

                    List<DistrictModel> districtList = cityList.get(j).getDistrictList();
                    String[] districtNames = new String[districtList.size()];
                    String[] districtNamesWithoutId = new String[districtList.size()];
                    DistrictModel[] districtArray = new DistrictModel[districtList.size()];
                    for (int k = 0; k < districtList.size(); k++) {
                        // Reads from the end of the list, so districts are stored in reverse XML
                        // order. For example, the list [A,B,C] gives [C,B,A].
                        DistrictModel districtModel = new DistrictModel(districtList.get(districtList.size()-1-k).getName(), districtList.get(districtList.size()-1-k).getDistrictId());
                        districtArray[k] = districtModel;
                        districtNames[k] = districtModel.getName()+"?"+districtModel.getDistrictId();
                        districtNamesWithoutId[k] = districtModel.getName();
                    }
                    mDistrictDatasMap.put(cityNamesWithoutId[j],districtNames);
                    districtDatasMap.put(cityNamesWithoutId[j],districtNamesWithoutId);

                }
                mCitisDatasMap.put(provinceList.get(i).getName(),cityNames);
                citisDatasMap.put(provinceList.get(i).getName(),cityNamesWithoutId);
            }
            // When getProvinceId is false, nothing is reported and the data is held only in the
            // fields.
            if (getProvinceId) {
                dataCallBack.getAreaData(mProvinceDatas, mCitisDatasMap, mDistrictDatasMap);
                dataCallBack.getArearDataWithoutId(provinceDatas,citisDatasMap,districtDatasMap);

            }


        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

}
