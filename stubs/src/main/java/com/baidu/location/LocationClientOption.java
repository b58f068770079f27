// Stand-in for the Baidu location SDK (com.baidu.location): the settings of a LocationClient (how
// often to report, which coordinates, whether to look the address up, whether simulated locations
// are taken).
package com.baidu.location;

public class LocationClientOption {

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    String coorType = "gcj02";
    String addrType = "noaddr";
    int scanSpan;
    boolean openGps;
    boolean isNeedAddress;
    boolean isNeedAltitude;
    boolean isNeedLocationDescribe;
    boolean isNeedLocationPoiList;
    boolean locationNotify;
    boolean ignoreKillProcess = true;
    boolean ignoreCacheException = true;
    boolean enableSimulateGps;
    boolean disableCache;
    String prodName;
    String serviceName;

    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** "all" asks for the address, as setIsNeedAddress(true) does. */
    public void setAddrType(String addrType) {
        this.addrType = addrType;
        isNeedAddress = "all".equals(addrType);
    }

    /** Milliseconds between reports; under 1000 means a single report. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setIsNeedAltitude(boolean isNeedAltitude) {
        this.isNeedAltitude = isNeedAltitude;
    }

    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
        this.isNeedLocationDescribe = isNeedLocationDescribe;
    }

    public void setIsNeedLocationPoiList(boolean isNeedLocationPoiList) {
        this.isNeedLocationPoiList = isNeedLocationPoiList;
    }

    public void setLocationNotify(boolean locationNotify) {
        this.locationNotify = locationNotify;
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
        this.ignoreKillProcess = ignoreKillProcess;
    }

    public void SetIgnoreCacheException(boolean ignoreCacheException) {
        this.ignoreCacheException = ignoreCacheException;
    }

    /** false (the default): locations from a mock provider are refused. */
    public void setEnableSimulateGps(boolean enableSimulateGps) {
        this.enableSimulateGps = enableSimulateGps;
    }

    public void disableCache(boolean disableCache) {
        this.disableCache = disableCache;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public enum LocationMode {
        Hight_Accuracy,
        Battery_Saving,
        Device_Sensors
    }
}
