package yljy.zkwl.com.lly_new.Model;

import org.litepal.crud.LitePalSupport;

/**
 * One GPS fix waiting to be sent (LitePal row): KeppLocationUtil saves it, HomeActivity's timer
 * posts the rows as api/putgps/ batchgps and clears the table when the server takes them.
 */
public class upGPSBean extends LitePalSupport {
    private String lat;
    private String lng;
    private String plateno;
    private String gpstype;
    private String loctime;

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getPlateno() {
        return plateno;
    }

    public void setPlateno(String plateno) {
        this.plateno = plateno;
    }

    public String getGpstype() {
        return gpstype;
    }

    public void setGpstype(String gpstype) {
        this.gpstype = gpstype;
    }

    public String getLoctime() {
        return loctime;
    }

    public void setLoctime(String loctime) {
        this.loctime = loctime;
    }
}
