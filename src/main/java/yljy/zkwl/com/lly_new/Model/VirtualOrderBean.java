package yljy.zkwl.com.lly_new.Model;

/** Reply of api/creat_virtual_waybill/: the manual (virtual) waybill; type 1 created, 2 load clocked in (kept in pref virtualorderbean). */
public class VirtualOrderBean extends BaseBean {
    private String no;
    private String startcode;
    private String endcode;
    private int type;
    private Starpp startp;
    private Endp endp;

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getStartcode() {
        return startcode;
    }

    public void setStartcode(String startcode) {
        this.startcode = startcode;
    }

    public String getEndcode() {
        return endcode;
    }

    public void setEndcode(String endcode) {
        this.endcode = endcode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Starpp getStartp() {
        return startp;
    }

    public void setStartp(Starpp startp) {
        this.startp = startp;
    }

    public Endp getEndp() {
        return endp;
    }

    public void setEndp(Endp endp) {
        this.endp = endp;
    }

    /** Start place of the virtual waybill, with the time of the load clock-in. */
    public static class Starpp {
        private String addr;
        private String lat;
        private String lng;
        private String time;

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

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

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /** End place of the virtual waybill. */
    public static class Endp {
        private String addr;
        private String lat;
        private String lng;

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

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
    }
}
