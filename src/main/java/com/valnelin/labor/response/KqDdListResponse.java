/*
 * Holds, as the result of a BaseResponse, a KqDdListInfo with two String flags and a list of
 * MapListBean areas. Each area carries its own latitude and longitude, a rangeArea int, an
 * areaType, its groups and a list of PointListBean points. Latitude and longitude are Strings
 * throughout, so any distance or inside-area test must parse them first, and nothing here parses
 * or checks them.
 */
package com.valnelin.labor.response;

import com.valnelin.labor.base.BaseResponse;
import java.util.List;

/**
 * The clock-in places of the worker's projects.
 */
public class KqDdListResponse extends BaseResponse {
    /**
     * Null until setResult is called.
     */
    private KqDdListInfo result;

    public KqDdListInfo getResult() {
        return result;
    }

    public void setResult(KqDdListInfo result) {
        this.result = result;
    }

    public static class KqDdListInfo {
        /**
         * isPosition and allowWorkerSign are Strings rather than booleans, and this class never
         * reads their values.
         */
        private String isPosition;
        private String allowWorkerSign;
        private List<MapListBean> mapList;

        public String getAllowWorkerSign() {
            return allowWorkerSign;
        }

        public void setAllowWorkerSign(String allowWorkerSign) {
            this.allowWorkerSign = allowWorkerSign;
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

        public static class MapListBean {
            /**
             * A String this class doesn't interpret, so whether an area uses its latitude,
             * longitude and rangeArea or its pointList is not decided here.
             */
            private String areaType;
            /**
             * Stored as text, so Double.parseDouble or similar is needed before any math, and that
             * throws on text that isn't a number.
             */
            private String latitude;
            private String longitude;
            /**
             * An int, so a fractional range can't be held, and no unit is stated in this class.
             */
            private int rangeArea;
            private List<GroupListBean> groupList;
            /**
             * The points are kept in list order, and no closing point is added or checked here.
             */
            private List<PointListBean> pointList;

            public String getAreaType() {
                return areaType;
            }

            public void setAreaType(String areaType) {
                this.areaType = areaType;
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

            public int getRangeArea() {
                return rangeArea;
            }

            public void setRangeArea(int rangeArea) {
                this.rangeArea = rangeArea;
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

            public static class GroupListBean {
                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }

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
        }
    }
}
