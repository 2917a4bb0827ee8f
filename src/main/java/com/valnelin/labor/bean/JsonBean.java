/*
 * Mirrors a nested region table in three levels: a root holds a list of provinces, each province
 * holds a list of cities, and each city holds a list of districts, each level reached by its
 * getter. Only ProvinceBean implements the picker's data interface, so a picker fed these objects
 * shows province names directly, while city and district names are read through getName.
 */
package com.valnelin.labor.bean;

import java.util.List;

/**
 * The province, city and district table (assets/province.json).
 */
public class JsonBean {
    /**
     * Null until set, so callers walking the tree must check each level; the lists below are also
     * null until set and may be empty.
     */
    private RootBean root;

    public RootBean getRoot() {
        return root;
    }

    public void setRoot(RootBean root) {
        this.root = root;
    }

    public static class RootBean {
        private List<ProvinceBean> province;

        public List<ProvinceBean> getProvince() {
            return province;
        }

        public void setProvince(List<ProvinceBean> province) {
            this.province = province;
        }

        public static class ProvinceBean implements com.contrarywind.interfaces.IPickerViewData {
            /** The province's name, as the picker shows it. */
            @Override
            public String getPickerViewText() {
                // Returns the same field as getName, so it gives null for a province whose name
                // was never set.
                return name;
            }

            private String name;
            private List<CityBean> city;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<CityBean> getCity() {
                return city;
            }

            public void setCity(List<CityBean> city) {
                this.city = city;
            }

            /**
             * Static nested classes need no outer instance, so a city can be created on its own,
             * e.g. new JsonBean.RootBean.ProvinceBean.CityBean().
             */
            public static class CityBean {
                private String name;
                private List<DistrictBean> district;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public List<DistrictBean> getDistrict() {
                    return district;
                }

                public void setDistrict(List<DistrictBean> district) {
                    this.district = district;
                }

                /**
                 * The leaf of the tree: a district holds only its name and no further list.
                 */
                public static class DistrictBean {
                    private String name;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }
                }
            }
        }
    }
}
