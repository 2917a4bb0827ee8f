package com.jalmenex.project.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Provinces with the cities (and their districts) a project can be reported to.
 */
public class CityBean extends CommonResultBean {
    private List<CityInfos> result;

    public List<CityInfos> getResult() {
        return result;
    }

    public void setResult(List<CityInfos> result) {
        this.result = result;
    }

    public static class CityInfos implements Serializable {
        private String provinceName;
        private String provinceCode;
        private List<ZjjReportCityListInfo> zjjReportCityList;

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public List<ZjjReportCityListInfo> getZjjReportCityList() {
            return zjjReportCityList;
        }

        public void setZjjReportCityList(List<ZjjReportCityListInfo> zjjReportCityList) {
            this.zjjReportCityList = zjjReportCityList;
        }

        public static class ZjjReportCityListInfo implements Serializable {
            private int id;
            private String cityName;
            private String cityCode;
            private List<ZjjReportCityListBean> zjjReportCityList;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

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

            public List<ZjjReportCityListBean> getZjjReportCityList() {
                return zjjReportCityList;
            }

            public void setZjjReportCityList(List<ZjjReportCityListBean> zjjReportCityList) {
                this.zjjReportCityList = zjjReportCityList;
            }

            public static class ZjjReportCityListBean implements Serializable {
                private int id;
                private String cityName;
                private String cityCode;
                private String areaName;
                private String areaCode;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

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

                public String getAreaName() {
                    return areaName;
                }

                public void setAreaName(String areaName) {
                    this.areaName = areaName;
                }

                public String getAreaCode() {
                    return areaCode;
                }

                public void setAreaCode(String areaCode) {
                    this.areaCode = areaCode;
                }
            }
        }
    }
}
