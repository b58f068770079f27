/*
 * Turns stored location records into the upload payload. The constructor maps each
 * LocationDBModel, in list order, into an MDPLocation and pairs the resulting list with the
 * monitoring token. Gson writes the token as "deviceToken" and the list as "locations". Equality
 * and hashing delegate to the token string and to the list's own equals and hashCode, so element
 * order matters.
 */
package com.beltara.mdp.request;

import com.beltara.mdp.entity.LocationDBModel;
import com.beltara.mdp.util.DateUtil;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传位置请求对象
 */

public class MDPUploadLocationRequest {

    @SerializedName(value = "deviceToken")
    /** 监控Token */
    private String deviceToken;

    @SerializedName(value = "locations")
    /** locations位置列表 */
    private List<MDPLocation> locations;

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setLocations(List<MDPLocation> locations) {
        this.locations = locations;
    }

    protected boolean canEqual(Object other) {
        return other instanceof MDPUploadLocationRequest;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MDPUploadLocationRequest)) return false;
        final MDPUploadLocationRequest other = (MDPUploadLocationRequest) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$deviceToken = this.getDeviceToken();
        final Object other$deviceToken = other.getDeviceToken();
        if (this$deviceToken == null ? other$deviceToken != null : !this$deviceToken.equals(other$deviceToken))
            return false;
        final Object this$locations = this.getLocations();
        final Object other$locations = other.getLocations();
        if (this$locations == null ? other$locations != null : !this$locations.equals(other$locations)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $deviceToken = this.getDeviceToken();
        result = result * PRIME + ($deviceToken == null ? 43 : $deviceToken.hashCode());
        final Object $locations = this.getLocations();
        result = result * PRIME + ($locations == null ? 43 : $locations.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "MDPUploadLocationRequest(deviceToken=" + this.getDeviceToken() + ", deviceLocations=" + this.getLocations() + ")";
    }

    public String getDeviceToken() {
        return this.deviceToken;
    }

    public List<MDPLocation> getLocations() {
        return this.locations;
    }

    /**
     * This is the only constructor. locationModels must not be null, because the loop iterates it
     * directly. An empty input gives an empty but non-null locations list.
     */
    public MDPUploadLocationRequest(String deviceToken, List<LocationDBModel> locationModels) {
        // 构造位置列表
        List<MDPLocation> deviceLocationList = new ArrayList<MDPLocation>();
        // One MDPLocation is made per model, so the output size always equals the input size. For
        // example, three stored points become three entries in the same order.
        for (LocationDBModel locationModel : locationModels) {
            MDPLocation deviceLocation = new MDPLocation();
            // The record's time is formatted with DateUtil.DATE_FORMAT before it is stored as the
            // trace time. Longitude, latitude and interval are copied across unchanged.
            deviceLocation.setTraceTime(DateUtil.DATE_FORMAT.format(locationModel.getTime()));
            deviceLocation.setLongitude(locationModel.getLongitude());
            deviceLocation.setLatitude(locationModel.getLatitude());
            deviceLocation.setInterval(locationModel.getInterval());
            deviceLocationList.add(deviceLocation);
        }
        // Both setters are plain assignments, so it makes no difference that the list is assigned
        // before the token.
        this.setLocations(deviceLocationList);
        this.setDeviceToken(deviceToken);
    }
}
