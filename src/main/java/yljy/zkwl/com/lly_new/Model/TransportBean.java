/*
 * Holds a response whose objs list carries ObjsBean records, each pointing to one VehcileBean and
 * one OwnerBean through nested static classes that share no state and keep no back references.
 * Every type is a plain field holder: setters store the given value or reference as is, and
 * getters return it unchanged, with no checks, copies or derived values. Unset String and object
 * fields stay null and unset int fields stay 0, so a caller cannot tell an explicit 0 from a value
 * that was never set.
 */
package yljy.zkwl.com.lly_new.Model;

import java.util.List;

/**
 * Inherits whatever BaseBean declares and adds only the objs list; nothing here overrides or calls
 * into the parent.
 */
public class TransportBean extends BaseBean{


    /**
     * Null until setObjs is called; the list is kept by reference, so adding to or removing from
     * the list a caller passed in, or got back from getObjs, changes this bean's contents
     * directly.
     */
    private List<ObjsBean> objs;

    public List<ObjsBean> getObjs() {
        return objs;
    }

    public void setObjs(List<ObjsBean> objs) {
        this.objs = objs;
    }

    /**
     * Static nested, so instances can be made without a TransportBean; the link to the outer bean
     * exists only through the objs list.
     */
    public static class ObjsBean {

        /**
         * The four int fields here (status, taping, category, tc_real) default to 0; no code in
         * these classes gives meaning to particular values or checks their range.
         */
        private int status;
        /**
         * Null until setVehcile runs; getVehcile then hands back the same VehcileBean object, so
         * edits made through it show up in this record.
         */
        private VehcileBean vehcile;
        private int taping;
        private String tcphone;
        private OwnerBean owner;
        private int category;
        /**
         * ObjsBean and OwnerBean both have a field and accessor pair named code; they are separate
         * fields in separate objects, and nothing here links or compares them.
         */
        private String code;
        private String wlytc;
        private int tc_real;
        private String addtime;
        private String vehicle_color;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getWlytc() {
            return wlytc;
        }

        public void setWlytc(String wlytc) {
            this.wlytc = wlytc;
        }

        /**
         * Accessor names copy the field spelling including underscores, as in getTc_real and
         * getVehicle_color; renaming a field alone does not rename its accessors, so both must
         * change together to keep the names matching.
         */
        public int getTc_real() {
            return tc_real;
        }

        public void setTc_real(int tc_real) {
            this.tc_real = tc_real;
        }

        public OwnerBean getOwner() {
            return owner;
        }

        public void setOwner(OwnerBean owner) {
            this.owner = owner;
        }

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getTcphone() {
            return tcphone;
        }

        public void setTcphone(String tcphone) {
            this.tcphone = tcphone;
        }

        /**
         * Returns the stored reference, or null if setVehcile was never called, so callers must
         * check for null before calling the nested bean's getters.
         */
        public VehcileBean getVehcile() {
            return vehcile;
        }

        public void setVehcile(VehcileBean vehcile) {
            this.vehcile = vehcile;
        }

        public int getTaping() {
            return taping;
        }

        public void setTaping(int taping) {
            this.taping = taping;
        }

        public String getVehicle_color() {
            return vehicle_color;
        }

        public void setVehicle_color(String vehicle_color) {
            this.vehicle_color = vehicle_color;
        }
    }

    /**
     * Holds only Strings and ints, with no nested objects, so a VehcileBean can be copied field by
     * field without any deeper copying.
     */
    public static class VehcileBean {

        /**
         * Declared apart from and ahead of the other fields; field order has no effect on the
         * accessors, which each read and write only their own field.
         */
        private String new_contract_lease;

        public String getNew_contract_lease() {
            return new_contract_lease;
        }

        public void setNew_contract_lease(String new_contract_lease) {
            this.new_contract_lease = new_contract_lease;
        }

        private String vehname;
        private String vehtype;
        private String vehload;
        private String vehvol;
        private String vehheight;
        private String vehgpsid;
        private String operlicno;
        private String gpsphone;
        private String fullvehload;
        private String driverlic;
        private String goinglic;
        private String operlic;
        /**
         * The only int fields of this class are cityincheck, trunkincheck and tostreet, which read
         * 0 until set; every other field is a String that reads null until set.
         */
        private int cityincheck;
        private int trunkincheck;
        private int tostreet;
        private String vehlen;
        private String vehwidth;
        private String vehpic_front;
        private String plateno;
        private String vehweight;

        /**
         * The lease_contract fields are numbered 1 to 4 and then 9, with no 5 through 8; each is
         * an independent String, and no code here treats them as a sequence or array.
         */
        private String lease_contract1;
        private String lease_contract2;
        private String lease_contract3;
        private String lease_contract4;
        private String lease_contract9;

        /**
         * These four contract Strings are separate from the lease_contract group and from
         * new_contract_lease; no accessor reads or writes more than one field.
         */
        private String contracting_contract1;
        private String contractpic;
        private String contract_rely;
        private String contract_own;


        public String getLease_contract2() {
            return lease_contract2;
        }

        public void setLease_contract2(String lease_contract2) {
            this.lease_contract2 = lease_contract2;
        }

        public String getLease_contract3() {
            return lease_contract3;
        }

        public void setLease_contract3(String lease_contract3) {
            this.lease_contract3 = lease_contract3;
        }

        public String getLease_contract4() {
            return lease_contract4;
        }

        public void setLease_contract4(String lease_contract4) {
            this.lease_contract4 = lease_contract4;
        }

        public String getLease_contract9() {
            return lease_contract9;
        }

        public void setLease_contract9(String lease_contract9) {
            this.lease_contract9 = lease_contract9;
        }

        public String getLease_contract1() {
            return lease_contract1;
        }

        public void setLease_contract1(String lease_contract1) {
            this.lease_contract1 = lease_contract1;
        }

        public String getContractpic() {
            return contractpic;
        }

        public void setContractpic(String contractpic) {
            this.contractpic = contractpic;
        }

        public String getContract_rely() {
            return contract_rely;
        }

        public void setContract_rely(String contract_rely) {
            this.contract_rely = contract_rely;
        }

        public String getContract_own() {
            return contract_own;
        }

        public void setContract_own(String contract_own) {
            this.contract_own = contract_own;
        }

        public String getContracting_contract1() {

            return contracting_contract1;
        }

        public void setContracting_contract1(String contracting_contract1) {
            this.contracting_contract1 = contracting_contract1;
        }

        public String getPlateno() {
            return plateno;
        }

        public void setPlateno(String plateno) {
            this.plateno = plateno;
        }

        public String getGpsphone() {
            return gpsphone;
        }

        public void setGpsphone(String gpsphone) {
            this.gpsphone = gpsphone;
        }

        public int getTostreet() {
            return tostreet;
        }

        public void setTostreet(int tostreet) {
            this.tostreet = tostreet;
        }

        public int getCityincheck() {
            return cityincheck;
        }

        public void setCityincheck(int cityincheck) {
            this.cityincheck = cityincheck;
        }

        public String getVehlen() {
            return vehlen;
        }

        public void setVehlen(String vehlen) {
            this.vehlen = vehlen;
        }

        public String getVehwidth() {
            return vehwidth;
        }

        public void setVehwidth(String vehwidth) {
            this.vehwidth = vehwidth;
        }

        public int getTrunkincheck() {
            return trunkincheck;
        }

        public void setTrunkincheck(int trunkincheck) {
            this.trunkincheck = trunkincheck;
        }

        public String getVehpic_front() {
            return vehpic_front;
        }

        public void setVehpic_front(String vehpic_front) {
            this.vehpic_front = vehpic_front;
        }

        public String getVehtype() {
            return vehtype;
        }

        public void setVehtype(String vehtype) {
            this.vehtype = vehtype;
        }

        public String getVehload() {
            return vehload;
        }

        public void setVehload(String vehload) {
            this.vehload = vehload;
        }

        public String getOperlicno() {
            return operlicno;
        }

        public void setOperlicno(String operlicno) {
            this.operlicno = operlicno;
        }

        public String getFullvehload() {
            return fullvehload;
        }

        public void setFullvehload(String fullvehload) {
            this.fullvehload = fullvehload;
        }

        public String getDriverlic() {
            return driverlic;
        }

        public void setDriverlic(String driverlic) {
            this.driverlic = driverlic;
        }

        public String getGoinglic() {
            return goinglic;
        }

        public void setGoinglic(String goinglic) {
            this.goinglic = goinglic;
        }

        public String getOperlic() {
            return operlic;
        }

        public void setOperlic(String operlic) {
            this.operlic = operlic;
        }

        public String getVehweight() {
            return vehweight;
        }

        public void setVehweight(String vehweight) {
            this.vehweight = vehweight;
        }

        public String getVehname() {
            return vehname;
        }

        public void setVehname(String vehname) {
            this.vehname = vehname;
        }

        public String getVehvol() {
            return vehvol;
        }

        public void setVehvol(String vehvol) {
            this.vehvol = vehvol;
        }

        public String getVehheight() {
            return vehheight;
        }

        public void setVehheight(String vehheight) {
            this.vehheight = vehheight;
        }

        public String getVehgpsid() {
            return vehgpsid;
        }

        public void setVehgpsid(String vehgpsid) {
            this.vehgpsid = vehgpsid;
        }


    }

    /**
     * Holds only String fields, all null until set; like the other nested classes, it keeps no
     * reference back to the ObjsBean that holds it.
     */
    public static class OwnerBean {

        private String code;
        private String name;
        private String qcno;
        private String qcpic;
        /**
         * The only field here named in camelCase, so its accessors are getTruckNVQ and setTruckNVQ
         * with that exact capitalization.
         */
        private String truckNVQ;

        public String getQcpic() {
            return qcpic;
        }

        public void setQcpic(String qcpic) {
            this.qcpic = qcpic;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getQcno() {
            return qcno;
        }

        public void setQcno(String qcno) {
            this.qcno = qcno;
        }

        public String getTruckNVQ() {
            return truckNVQ;
        }

        public void setTruckNVQ(String truckNVQ) {
            this.truckNVQ = truckNVQ;
        }
    }




}
