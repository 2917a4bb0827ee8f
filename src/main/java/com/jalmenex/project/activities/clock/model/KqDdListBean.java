package com.jalmenex.project.activities.clock.model;

import com.jalmenex.project.bean.CommonResultBean;

import java.util.List;

/**
 * Reply of the project's clock-in settings.
 */
public class KqDdListBean extends CommonResultBean {
    private KqDdListInfo result;

    public KqDdListInfo getResult() {
        return result;
    }

    public void setResult(KqDdListInfo result) {
        this.result = result;
    }

    /**
     * The project's clock-in settings ("1" on, "0" off) and its places.
     */
    public static class KqDdListInfo {
        private int id;
        private String allowLeaderSign;
        private String allowWorkerSign;
        private String allowTemperatureSign;
        private String isPosition;
        private List<MapListBean> mapList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAllowLeaderSign() {
            return allowLeaderSign;
        }

        public void setAllowLeaderSign(String allowLeaderSign) {
            this.allowLeaderSign = allowLeaderSign;
        }

        public String getAllowWorkerSign() {
            return allowWorkerSign;
        }

        public void setAllowWorkerSign(String allowWorkerSign) {
            this.allowWorkerSign = allowWorkerSign;
        }

        public String getAllowTemperatureSign() {
            return allowTemperatureSign;
        }

        public void setAllowTemperatureSign(String allowTemperatureSign) {
            this.allowTemperatureSign = allowTemperatureSign;
        }

        public String getIsPosition() {
            return isPosition;
        }

        public void setIsPosition(String isPosition) {
            this.isPosition = isPosition;
        }

        public List<MapListBean> getMapList() {
            return mapList;
        }

        public void setMapList(List<MapListBean> mapList) {
            this.mapList = mapList;
        }

        /**
         * A clock-in place: a circle ("default", rangeArea metres round the point) or a drawn area, and the teams it is for (none: all).
         */
        public static class MapListBean {
            private int id;
            private String signAddress;
            private String detailAddress;
            private String latitude;
            private String longitude;
            private String areaType;
            private String rangeArea;
            private String mapImg;
            private List<GroupListBean> groupList;
            private List<PointListBean> pointList;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getSignAddress() {
                return signAddress;
            }

            public void setSignAddress(String signAddress) {
                this.signAddress = signAddress;
            }

            public String getDetailAddress() {
                return detailAddress;
            }

            public void setDetailAddress(String detailAddress) {
                this.detailAddress = detailAddress;
            }

            public String getLatitude() {
                return latitude;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public String getAreaType() {
                return areaType;
            }

            public void setAreaType(String areaType) {
                this.areaType = areaType;
            }

            public String getRangeArea() {
                return rangeArea;
            }

            public void setRangeArea(String rangeArea) {
                this.rangeArea = rangeArea;
            }

            public String getMapImg() {
                return mapImg;
            }

            public void setMapImg(String mapImg) {
                this.mapImg = mapImg;
            }

            public List<GroupListBean> getGroupList() {
                return groupList;
            }

            public void setGroupList(List<GroupListBean> groupList) {
                this.groupList = groupList;
            }

            public List<PointListBean> getPointList() {
                return pointList;
            }

            public void setPointList(List<PointListBean> pointList) {
                this.pointList = pointList;
            }

            /**
             * One corner of a drawn (custom) clock-in area.
             */
            public static class PointListBean {
                private String latitude;
                private String longitude;

                public String getLatitude() {
                    return latitude;
                }

                public void setLatitude(String latitude) {
                    this.latitude = latitude;
                }

                public String getLongitude() {
                    return longitude;
                }

                public void setLongitude(String longitude) {
                    this.longitude = longitude;
                }
            }

            /**
             * A team allowed to clock in at the place.
             */
            public static class GroupListBean {
                private int id;
                private String name;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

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
