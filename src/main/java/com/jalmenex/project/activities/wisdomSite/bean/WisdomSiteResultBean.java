/*
 * Holds the smart site home data as ten independent entries, each a field with its own getter and
 * setter, and each except vehicle typed by a static nested class declared here. The tower, lifter,
 * meter box, spray, curing and discharge entries pair one current device's values with a list.
 * Video and dust have no list, and the safety hat entry gives only int counts. Nothing here links
 * the entries or derives one from another, so each is read on its own after a null check. Each
 * nested type implements Serializable, as the bean itself does.
 */
package com.jalmenex.project.activities.wisdomSite.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The smart site home (intelligentSite/home): one entry per kind of device the project has; a kind
 * the project has not opened is null. Each holds the current device's readings and the serial
 * numbers of all devices of that kind. Readings are text as the devices report them.
 */
public class WisdomSiteResultBean implements Serializable {
    /**
     * No entry has a default object: each getter returns null until its setter runs, so guard
     * every get before reading the entry's fields.
     */
    private VideoResultInfo video;
    private DustResultInfo dustInfo;
    private TowerResultInfo towerInfo;
    private LifterResultInfo lifterInfo;
    private MeterboxResultInfo meterboxInfo;
    /**
     * vehicle uses the package-level VehicleResultInfo, the same type that VehicleResultBean pages
     * list, rather than a type nested here.
     */
    private VehicleResultInfo vehicle;
    private SafetyHatBean safetyHat;
    private SprayDeviceBean sprayDevice;
    /**
     * standardCuringDevice lacks the Bean or Info suffix of its neighbours but is stored and read
     * the same way.
     */
    private StandardCuringDevice standardCuringDevice;
    private DischargeDeviceBean dischargeDevice;

    public VideoResultInfo getVideo() {
        return video;
    }

    /**
     * Each setter stores the reference it is given without copying, so later edits to that object
     * show through the getter, and setting null clears the entry.
     */
    public void setVideo(VideoResultInfo video) {
        this.video = video;
    }

    public DustResultInfo getDustInfo() {
        return dustInfo;
    }

    public void setDustInfo(DustResultInfo dustInfo) {
        this.dustInfo = dustInfo;
    }

    public TowerResultInfo getTowerInfo() {
        return towerInfo;
    }

    public void setTowerInfo(TowerResultInfo towerInfo) {
        this.towerInfo = towerInfo;
    }

    public LifterResultInfo getLifterInfo() {
        return lifterInfo;
    }

    public void setLifterInfo(LifterResultInfo lifterInfo) {
        this.lifterInfo = lifterInfo;
    }

    public MeterboxResultInfo getMeterboxInfo() {
        return meterboxInfo;
    }

    public void setMeterboxInfo(MeterboxResultInfo meterboxInfo) {
        this.meterboxInfo = meterboxInfo;
    }

    public VehicleResultInfo getVehicle() {
        return vehicle;
    }

    public void setVehicle(VehicleResultInfo vehicle) {
        this.vehicle = vehicle;
    }

    public SafetyHatBean getSafetyHat() {
        return safetyHat;
    }

    public void setSafetyHat(SafetyHatBean safetyHat) {
        this.safetyHat = safetyHat;
    }

    public SprayDeviceBean getSprayDevice() {
        return sprayDevice;
    }

    public void setSprayDevice(SprayDeviceBean sprayDevice) {
        this.sprayDevice = sprayDevice;
    }

    public StandardCuringDevice getStandardCuringDevice() {
        return standardCuringDevice;
    }

    public void setStandardCuringDevice(StandardCuringDevice standardCuringDevice) {
        this.standardCuringDevice = standardCuringDevice;
    }

    public DischargeDeviceBean getDischargeDevice() {
        return dischargeDevice;
    }

    public void setDischargeDevice(DischargeDeviceBean dischargeDevice) {
        this.dischargeDevice = dischargeDevice;
    }

    /**
     * Carries a channel identity plus an int videoLevel and a boolean playState, which default to
     * 0 and false when never set, and has no device list.
     */
    public static class VideoResultInfo implements Serializable {
        private String deviceSerial;
        /**
         * channelNo is a String here, so a channel number needs parsing before any arithmetic.
         */
        private String channelNo;
        private String channelName;
        /**
         * videoLevel defaults to 0; no range is checked here.
         */
        private int videoLevel;
        /**
         * playState pairs setPlayState with isPlayState, the JavaBeans form for a boolean getter.
         */
        private boolean playState;

        public String getDeviceSerial() {
            return deviceSerial;
        }

        public void setDeviceSerial(String deviceSerial) {
            this.deviceSerial = deviceSerial;
        }

        public String getChannelNo() {
            return channelNo;
        }

        public void setChannelNo(String channelNo) {
            this.channelNo = channelNo;
        }

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public int getVideoLevel() {
            return videoLevel;
        }

        public void setVideoLevel(int videoLevel) {
            this.videoLevel = videoLevel;
        }

        public boolean isPlayState() {
            return playState;
        }

        public void setPlayState(boolean playState) {
            this.playState = playState;
        }

    }

    /**
     * Environment readings of one dust device, identified by code rather than devsn, all kept as
     * strings and with no list of other devices.
     */
    public static class DustResultInfo implements Serializable {
        /**
         * code is this entry's only identifier; nothing here ties it to the devsn used by other
         * entries.
         */
        private String code;
        /**
         * pm25 and the readings after it are text; parse them before comparing, and expect null
         * when a reading is missing.
         */
        private String pm25;
        private String pm10;
        private String tsp;
        private String noise;
        private String temperature;
        private String humidity;
        private String windSpeed;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getPm25() {
            return pm25;
        }

        public void setPm25(String pm25) {
            this.pm25 = pm25;
        }

        public String getPm10() {
            return pm10;
        }

        public void setPm10(String pm10) {
            this.pm10 = pm10;
        }

        public String getTsp() {
            return tsp;
        }

        public void setTsp(String tsp) {
            this.tsp = tsp;
        }

        public String getNoise() {
            return noise;
        }

        public void setNoise(String noise) {
            this.noise = noise;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public String getHumidity() {
            return humidity;
        }

        public void setHumidity(String humidity) {
            this.humidity = humidity;
        }

        public String getWindSpeed() {
            return windSpeed;
        }

        public void setWindSpeed(String windSpeed) {
            this.windSpeed = windSpeed;
        }

    }

    /**
     * Current tower crane values with towerList beside them. It shares most fields with
     * TowerCraneResult.TowerCraneBean but adds level and towerList and lacks rotate, time and
     * maxHeight, so a value copied between the two loses those.
     */
    public static class TowerResultInfo implements Serializable {
        /**
         * devsn names the current tower; whether it appears in towerList is not checked here.
         */
        private String devsn;
        private String name;
        private String weight;
        private String height;
        private String scope;
        private String oblique;
        private String momper;
        private String ws;
        /**
         * level is text; no values for it are defined here, and the lifter entry has a level of
         * its own.
         */
        private String level;
        /**
         * Returned as stored, so adding to it changes this entry; it may be null as well as empty.
         */
        private List<String> towerList;

        public String getDevsn() {
            return devsn;
        }

        public void setDevsn(String devsn) {
            this.devsn = devsn;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getScope() {
            return scope;
        }

        public void setScope(String scope) {
            this.scope = scope;
        }

        public String getOblique() {
            return oblique;
        }

        public void setOblique(String oblique) {
            this.oblique = oblique;
        }

        public String getMomper() {
            return momper;
        }

        public void setMomper(String momper) {
            this.momper = momper;
        }

        public String getWs() {
            return ws;
        }

        public void setWs(String ws) {
            this.ws = ws;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public List<String> getTowerList() {
            return towerList;
        }

        public void setTowerList(List<String> towerList) {
            this.towerList = towerList;
        }

    }

    /**
     * Current lifter values with lifterList. It holds the reading names of
     * WarnRecResult.WarnRecResultBean except localetime, state and maxHeight, and adds level.
     */
    public static class LifterResultInfo implements Serializable {
        private String devsn;
        private String name;
        private String weight;
        private String height;
        private String speed;
        private String level;
        /**
         * driver, fdoor and bdoor are text; no values for them are defined here.
         */
        private String driver;
        private String fdoor;
        private String bdoor;
        /**
         * Returned as stored; it may be null when the reply carries none.
         */
        private List<String> lifterList;

        public String getDevsn() {
            return devsn;
        }

        public void setDevsn(String devsn) {
            this.devsn = devsn;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getSpeed() {
            return speed;
        }

        public void setSpeed(String speed) {
            this.speed = speed;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getDriver() {
            return driver;
        }

        public void setDriver(String driver) {
            this.driver = driver;
        }

        public String getFdoor() {
            return fdoor;
        }

        public void setFdoor(String fdoor) {
            this.fdoor = fdoor;
        }

        public String getBdoor() {
            return bdoor;
        }

        public void setBdoor(String bdoor) {
            this.bdoor = bdoor;
        }

        public List<String> getLifterList() {
            return lifterList;
        }

        public void setLifterList(List<String> lifterList) {
            this.lifterList = lifterList;
        }

    }

    /**
     * Current meter box values, every one a String, plus meterboxList; nothing here sums, converts
     * or checks them, so each value arrives exactly as set.
     */
    public static class MeterboxResultInfo implements Serializable {
        /**
         * devsn and name identify the meter box shown; nothing here ties them to an element of
         * meterboxList.
         */
        private String devsn;
        private String name;
        private String kw;
        private String kwh;
        private String aa;
        private String ba;
        private String ca;
        private String av;
        private String bv;
        private String cv;
        /**
         * Returned as stored, not copied; it may be null.
         */
        private List<String> meterboxList;

        public String getDevsn() {
            return devsn;
        }

        public void setDevsn(String devsn) {
            this.devsn = devsn;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getKw() {
            return kw;
        }

        public void setKw(String kw) {
            this.kw = kw;
        }

        public String getKwh() {
            return kwh;
        }

        public void setKwh(String kwh) {
            this.kwh = kwh;
        }

        public String getAa() {
            return aa;
        }

        public void setAa(String aa) {
            this.aa = aa;
        }

        public String getBa() {
            return ba;
        }

        public void setBa(String ba) {
            this.ba = ba;
        }

        public String getCa() {
            return ca;
        }

        public void setCa(String ca) {
            this.ca = ca;
        }

        public String getAv() {
            return av;
        }

        public void setAv(String av) {
            this.av = av;
        }

        public String getBv() {
            return bv;
        }

        public void setBv(String bv) {
            this.bv = bv;
        }

        public String getCv() {
            return cv;
        }

        public void setCv(String cv) {
            this.cv = cv;
        }

        public List<String> getMeterboxList() {
            return meterboxList;
        }

        public void setMeterboxList(List<String> meterboxList) {
            this.meterboxList = meterboxList;
        }

    }

    /**
     * The only entry made entirely of ints, with no device list or identifier. Each count is 0
     * when never set, so a missing count and a true zero look alike.
     */
    public static class SafetyHatBean implements Serializable {
        /**
         * countNum is not computed from the other five here; nothing checks that they add up to
         * it.
         */
        private int countNum;
        /**
         * electronicFence, sos, stay, lowElectricity and notWear each default to 0; no range is
         * checked, so a negative value passes through.
         */
        private int electronicFence;
        private int sos;
        private int stay;
        private int lowElectricity;
        private int notWear;

        public int getCountNum() {
            return countNum;
        }

        public void setCountNum(int countNum) {
            this.countNum = countNum;
        }

        public int getElectronicFence() {
            return electronicFence;
        }

        public void setElectronicFence(int electronicFence) {
            this.electronicFence = electronicFence;
        }

        public int getSos() {
            return sos;
        }

        public void setSos(int sos) {
            this.sos = sos;
        }

        public int getStay() {
            return stay;
        }

        public void setStay(int stay) {
            this.stay = stay;
        }

        public int getLowElectricity() {
            return lowElectricity;
        }

        public void setLowElectricity(int lowElectricity) {
            this.lowElectricity = lowElectricity;
        }

        public int getNotWear() {
            return notWear;
        }

        public void setNotWear(int notWear) {
            this.notWear = notWear;
        }

    }

    /**
     * Current spray device plus sprayDeviceList. It shares id, deviceName, deviceSn, installAddr
     * and status with SprayListBean but has no sprayTime.
     */
    public static class SprayDeviceBean implements Serializable {
        /**
         * An int id, as in SprayListBean, while StandardCuringDevice uses a long; it is 0 when
         * unset.
         */
        private int id;
        private String deviceName;
        private String deviceSn;
        private String installAddr;
        /**
         * status is text, so compare it with equals; it is null when unset.
         */
        private String status;
        /**
         * Returned as stored; whether deviceSn is in it is not checked here.
         */
        private List<String> sprayDeviceList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getDeviceSn() {
            return deviceSn;
        }

        public void setDeviceSn(String deviceSn) {
            this.deviceSn = deviceSn;
        }

        public String getInstallAddr() {
            return installAddr;
        }

        public void setInstallAddr(String installAddr) {
            this.installAddr = installAddr;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public List<String> getSprayDeviceList() {
            return sprayDeviceList;
        }

        public void setSprayDeviceList(List<String> sprayDeviceList) {
            this.sprayDeviceList = sprayDeviceList;
        }

    }

    /**
     * Current curing device's temperature and humidity as text, identified by a long id, with
     * allIds as a List<Integer> instead of the string lists the other entries use.
     */
    public static class StandardCuringDevice implements Serializable {
        /**
         * A long id; nothing here checks that it is one of allIds.
         */
        private long id;
        private String deviceName;
        private String temperature;
        private String humidity;
        /**
         * allIds holds Integer while id is long, so matching needs a widening such as
         * allIds.get(0).longValue() == id. An element 7 and an id 7L compare equal that way, but
         * List.contains(7L) returns false, because Long.equals rejects an Integer.
         */
        private List<Integer> allIds;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public String getHumidity() {
            return humidity;
        }

        public void setHumidity(String humidity) {
            this.humidity = humidity;
        }

        public List<Integer> getAllIds() {
            return allIds;
        }

        public void setAllIds(List<Integer> allIds) {
            this.allIds = allIds;
        }

    }

    /**
     * Current discharge device with a double weight, the only floating-point value in this bean,
     * plus devsnList.
     */
    public static class DischargeDeviceBean implements Serializable {
        private String devsn;
        private String name;
        /**
         * status is text; no values for it are defined here.
         */
        private String status;
        /**
         * A primitive double, so it cannot be null: an omitted weight and a real 0.0 look the
         * same. Sums are inexact, since 0.1 + 0.2 gives 0.30000000000000004, so round before
         * display.
         */
        private double weight;
        /**
         * Returned as stored, not copied; it may be null as well as empty.
         */
        private List<String> devsnList;

        public String getDevsn() {
            return devsn;
        }

        public void setDevsn(String devsn) {
            this.devsn = devsn;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public double getWeight() {
            return weight;
        }

        public void setWeight(double weight) {
            this.weight = weight;
        }

        public List<String> getDevsnList() {
            return devsnList;
        }

        public void setDevsnList(List<String> devsnList) {
            this.devsnList = devsnList;
        }

    }
}
