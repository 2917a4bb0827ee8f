/*
 * Models a three-level region tree returned in one reply: a list of provinces, each holding its
 * cities, each holding its areas. It extends CommonResultBean, so retCode and message sit beside
 * result. Readers walk result, then each CityInfos' zjjReportCityList, then each
 * ZjjReportCityListInfo's zjjReportCityList. Any level can be null when absent, so each list needs
 * a null check before iteration. Codes and names are strings, and nothing here checks that a
 * child's codes match its parent.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;
import com.jalmenex.project.bean.accountbean.*;
import com.jalmenex.project.bean.guize.*;
import com.jalmenex.project.bean.wangri.*;
import com.jalmenex.project.bean.personmonth.*;
import com.jalmenex.project.bean.persionbean.*;
import com.jalmenex.project.bean.dateaccountbean.*;

/** Reply or request shape of the labour part, as the screens read and Gson fills it. */
public class CityBean extends CommonResultBean implements Serializable {
    /**
     * Holds one entry per province. An empty or null list means there are no regions at all.
     */
    private List<CityInfos> result;

    public List<CityInfos> getResult() {
        return result;
    }

    public void setResult(List<CityInfos> result) {
        this.result = result;
    }

    public static class CityInfos implements Serializable {
        /**
         * The province id and provinceCode are separate strings, and the code is not derived from
         * the id.
         */
        private String id;
        private String provinceCode;
        private String provinceName;
        /**
         * This field has the same name as the inner level's list but a different element type:
         * here it holds cities, while one level down it holds areas.
         */
        private List<ZjjReportCityListInfo> zjjReportCityList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public List<ZjjReportCityListInfo> getZjjReportCityList() {
            return zjjReportCityList;
        }

        public void setZjjReportCityList(List<ZjjReportCityListInfo> zjjReportCityList) {
            this.zjjReportCityList = zjjReportCityList;
        }

        /**
         * A city node, carrying its own code, name and id plus the list of its areas.
         */
        public static class ZjjReportCityListInfo implements Serializable {
            private String cityCode;
            private String cityName;
            private String id;
            private List<ZjjReportCityListBean> zjjReportCityList;

            public String getCityCode() {
                return cityCode;
            }

            public void setCityCode(String cityCode) {
                this.cityCode = cityCode;
            }

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public List<ZjjReportCityListBean> getZjjReportCityList() {
                return zjjReportCityList;
            }

            public void setZjjReportCityList(List<ZjjReportCityListBean> zjjReportCityList) {
                this.zjjReportCityList = zjjReportCityList;
            }

            /**
             * The leaf node. It repeats cityName and cityCode alongside areaCode, areaName and id,
             * so one entry can name both its area and the city it belongs to when the data fills
             * both.
             */
            public static class ZjjReportCityListBean implements Serializable {
                private String cityName;
                private String cityCode;

                public String getCityName() {
                    return cityName;
                }

                public void setCityName(String cityName) {
                    this.cityName = cityName;
                }

                public String getCityCode() {
                    return cityCode;
                }

                public void setCityCode(String cityCode) {
                    this.cityCode = cityCode;
                }

                private String areaCode;
                private String areaName;
                /**
                 * This id is separate from the city and province ids, and nothing enforces
                 * uniqueness across levels.
                 */
                private String id;

                public String getAreaCode() {
                    return areaCode;
                }

                public void setAreaCode(String areaCode) {
                    this.areaCode = areaCode;
                }

                public String getAreaName() {
                    return areaName;
                }

                public void setAreaName(String areaName) {
                    this.areaName = areaName;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }
            }
        }
    }
}
