package yljy.zkwl.com.lly_new.Model;

import java.util.List;

/** Reply of api/getonesheet/V2/: one sheet with its cargo, vehicle, trace log and photos. */
public class BillDetailBean extends BaseBean {
    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    /** The sheet. */
    public static class ObjBean {
        private String no;
        private String startcode;
        private String endcode;
        private int serverflag;
        private String line4;
        private String line7;
        private String sheetTemporaryNo;
        private String unloadimage;
        private String unloadimage_date;
        private String unloadstartimage;
        private String unloadstartimage_date;
        private String paidtotime;
        private String cnpcoilpaidtime;
        private String oilpaidtime;
        private String offlineoilpaidtime;
        private String etcpaidtime;
        private String offlineetcpaidtime;
        private String paydriveretcpaidtime;
        private CarGoBean cargo;
        private VehBean veh;
        private List<TraceLogBean> tracelog;
        private List<PodImgBean> photoes1;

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

        public int getServerflag() {
            return serverflag;
        }

        public void setServerflag(int serverflag) {
            this.serverflag = serverflag;
        }

        public String getLine4() {
            return line4;
        }

        public void setLine4(String line4) {
            this.line4 = line4;
        }

        public String getLine7() {
            return line7;
        }

        public void setLine7(String line7) {
            this.line7 = line7;
        }

        public String getSheetTemporaryNo() {
            return sheetTemporaryNo;
        }

        public void setSheetTemporaryNo(String sheetTemporaryNo) {
            this.sheetTemporaryNo = sheetTemporaryNo;
        }

        public String getUnloadimage() {
            return unloadimage;
        }

        public void setUnloadimage(String unloadimage) {
            this.unloadimage = unloadimage;
        }

        public String getUnloadimage_date() {
            return unloadimage_date;
        }

        public void setUnloadimage_date(String unloadimage_date) {
            this.unloadimage_date = unloadimage_date;
        }

        public String getUnloadstartimage() {
            return unloadstartimage;
        }

        public void setUnloadstartimage(String unloadstartimage) {
            this.unloadstartimage = unloadstartimage;
        }

        public String getUnloadstartimage_date() {
            return unloadstartimage_date;
        }

        public void setUnloadstartimage_date(String unloadstartimage_date) {
            this.unloadstartimage_date = unloadstartimage_date;
        }

        public String getPaidtotime() {
            return paidtotime;
        }

        public void setPaidtotime(String paidtotime) {
            this.paidtotime = paidtotime;
        }

        public String getCnpcoilpaidtime() {
            return cnpcoilpaidtime;
        }

        public void setCnpcoilpaidtime(String cnpcoilpaidtime) {
            this.cnpcoilpaidtime = cnpcoilpaidtime;
        }

        public String getOilpaidtime() {
            return oilpaidtime;
        }

        public void setOilpaidtime(String oilpaidtime) {
            this.oilpaidtime = oilpaidtime;
        }

        public String getOfflineoilpaidtime() {
            return offlineoilpaidtime;
        }

        public void setOfflineoilpaidtime(String offlineoilpaidtime) {
            this.offlineoilpaidtime = offlineoilpaidtime;
        }

        public String getEtcpaidtime() {
            return etcpaidtime;
        }

        public void setEtcpaidtime(String etcpaidtime) {
            this.etcpaidtime = etcpaidtime;
        }

        public String getOfflineetcpaidtime() {
            return offlineetcpaidtime;
        }

        public void setOfflineetcpaidtime(String offlineetcpaidtime) {
            this.offlineetcpaidtime = offlineetcpaidtime;
        }

        public String getPaydriveretcpaidtime() {
            return paydriveretcpaidtime;
        }

        public void setPaydriveretcpaidtime(String paydriveretcpaidtime) {
            this.paydriveretcpaidtime = paydriveretcpaidtime;
        }

        public CarGoBean getCargo() {
            return cargo;
        }

        public void setCargo(CarGoBean cargo) {
            this.cargo = cargo;
        }

        public VehBean getVeh() {
            return veh;
        }

        public void setVeh(VehBean veh) {
            this.veh = veh;
        }

        public List<TraceLogBean> getTracelog() {
            return tracelog;
        }

        public void setTracelog(List<TraceLogBean> tracelog) {
            this.tracelog = tracelog;
        }

        public List<PodImgBean> getPhotoes1() {
            return photoes1;
        }

        public void setPhotoes1(List<PodImgBean> photoes1) {
            this.photoes1 = photoes1;
        }

        /** The vehicle of the sheet. */
        public static class VehBean {
            private String vehcile__plateno;
            private String comowner;

            public String getVehcile__plateno() {
                return vehcile__plateno;
            }

            public void setVehcile__plateno(String vehcile__plateno) {
                this.vehcile__plateno = vehcile__plateno;
            }

            public String getComowner() {
                return comowner;
            }

            public void setComowner(String comowner) {
                this.comowner = comowner;
            }
        }

        /** A receipt photo: its number, path and whether the blur check flagged it. */
        public static class PodImgBean {
            private String id;
            private String photo;
            private boolean isblur;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public boolean isIsblur() {
                return isblur;
            }

            public void setIsblur(boolean isblur) {
                this.isblur = isblur;
            }
        }
    }
}
