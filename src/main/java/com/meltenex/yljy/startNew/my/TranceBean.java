/*
 * Holds the reply that TranceModel's list request parses with Gson: a message, a result flag and a
 * list of ObjsBean records, each with owner and vehicle details in nested beans. No method here
 * computes anything. Gson fills the private fields by reflection from the JSON keys that match
 * them, and callers read them back through the getters. A key the JSON lacks leaves its field at
 * the Java default (null, 0, 0.0 or false), and a key with no matching field is skipped. Fields
 * typed Object take whatever JSON shape arrives, so code that reads them must test the runtime
 * type first.
 */
package com.meltenex.yljy.startNew.my;

import java.util.List;

/**
 * Top level of the reply, read from the keys msg, result and objs in any order. Any of the three
 * may be absent without the parse failing.
 */
public class TranceBean {

    /**
     * A missing key or a JSON null leaves this null, not an empty string, so display code must
     * allow for null.
     */
    private String msg;
    /**
     * A primitive boolean, so an absent or null result key reads as false. TranceModel decides
     * success from the raw text through ResultAnalysis before this bean exists, not from this
     * flag.
     */
    private boolean result;
    /**
     * Gson uses the declared element type to build each entry as an ObjsBean. For example, "objs":
     * [] gives an empty list, while a missing key or "objs": null leaves the field null, so
     * iterate only after a null check.
     */
    private List<ObjsBean> objs;

    public String getMsg() {
        return msg;
    }

    /**
     * Gson writes fields directly and never calls setters, so a check added to any setter in this
     * file would not run on parsed replies.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it also changes this
     * bean.
     */
    public List<ObjsBean> getObjs() {
        return objs;
    }

    /**
     * Keeps the given reference without copying it, so later changes to the caller's list show up
     * here.
     */
    public void setObjs(List<ObjsBean> objs) {
        this.objs = objs;
    }

    /**
     * One record of the objs list. Its String fields accept JSON strings, numbers or booleans as
     * text, so a number 20 becomes "20". Its int fields need whole numbers within int range, and
     * its Object fields keep whatever JSON value arrives.
     */
    public static class ObjsBean {

        /**
         * Kept as the text that arrived. Nothing in this class parses it, so any ordering or
         * comparison on it must convert it first.
         */
        private String addtime;
        /**
         * After parsing, a missing key and a real 0 look the same, because a missing int key
         * leaves the default 0.
         */
        private int category;
        /**
         * Typed Object, so a JSON null stays null, a string arrives as a String, a number as a
         * Double, an array as a List and an object as a Map. Callers must test with instanceof
         * before casting.
         */
        private Object circles__m319093576__names;
        private String code;
        /**
         * GpsdataBean declares no fields. A JSON object here yields an empty instance with its
         * contents dropped, and null leaves this null. A non-object value such as a string makes
         * the whole parse throw.
         */
        private GpsdataBean gpsdata;
        /**
         * Like the other Object fields, ltl, mergedispatch and mergesheet keep the raw JSON value.
         * With default Gson the number 3 becomes the Double 3.0, not an Integer.
         */
        private Object ltl;
        private Object mergedispatch;
        private Object mergesheet;
        /**
         * Null when the reply has no owner object, so chained calls such as getOwner().getName()
         * need a null check first.
         */
        private OwnerBean owner;
        /**
         * A value such as 2.5, or one above 2147483647, makes Gson throw while parsing, and the
         * whole reply is lost, not just this field.
         */
        private int pageview;
        private Object specline;
        /**
         * Quoted digits such as "2" also parse into 2, because Gson's int reading accepts numeric
         * strings.
         */
        private int status;
        /**
         * Primitive int like status, so a JSON null here reads as 0 instead of failing the parse.
         */
        private int taping;
        private int tc_real;
        private String tcphone;
        /**
         * thedriver and thelbs are raw Object values. A nested JSON object under either key
         * arrives as a Map, not as a typed bean.
         */
        private Object thedriver;
        private Object thelbs;
        /**
         * A String, not a boolean, so a JSON true arrives as "true". Comparisons need string
         * equality, not a boolean test.
         */
        private String vehAuthFlag;
        /**
         * Null when the key is absent or null. Otherwise it is built from the nested object by the
         * same field-name matching.
         */
        private VehcileBean vehcile;
        /**
         * Same String handling as vehAuthFlag: a numeric 1 in the JSON is stored as "1".
         */
        private String vehcileFlag;
        /**
         * Same rules as gpsdata: WlysettledBean has no fields, so only whether an object was
         * present survives parsing.
         */
        private WlysettledBean wlysettled;
        private String wlytc;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        /**
         * Returns the raw parsed value, whose runtime type depends on the JSON. Cast only after an
         * instanceof test.
         */
        public Object getMergesheet() {
            return mergesheet;
        }

        public void setMergesheet(Object mergesheet) {
            this.mergesheet = mergesheet;
        }

        public String getWlytc() {
            return wlytc;
        }

        public void setWlytc(String wlytc) {
            this.wlytc = wlytc;
        }

        public int getTc_real() {
            return tc_real;
        }

        public void setTc_real(int tc_real) {
            this.tc_real = tc_real;
        }

        /**
         * Returns the nested bean by reference, so setters called on it change this record.
         */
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

        public String getVehcileFlag() {
            return vehcileFlag;
        }

        public void setVehcileFlag(String vehcileFlag) {
            this.vehcileFlag = vehcileFlag;
        }

        public int getPageview() {
            return pageview;
        }

        public void setPageview(int pageview) {
            this.pageview = pageview;
        }

        public WlysettledBean getWlysettled() {
            return wlysettled;
        }

        public void setWlysettled(WlysettledBean wlysettled) {
            this.wlysettled = wlysettled;
        }

        public Object getThedriver() {
            return thedriver;
        }

        public void setThedriver(Object thedriver) {
            this.thedriver = thedriver;
        }

        /**
         * Because GpsdataBean has no fields, this result can only show whether the key held an
         * object or was absent or null.
         */
        public GpsdataBean getGpsdata() {
            return gpsdata;
        }

        public void setGpsdata(GpsdataBean gpsdata) {
            this.gpsdata = gpsdata;
        }

        /**
         * Gson matches JSON keys to the field name, not to this accessor. Renaming the field
         * changes which key is read, while renaming the method does not.
         */
        public Object getCircles__m319093576__names() {
            return circles__m319093576__names;
        }

        public void setCircles__m319093576__names(Object circles__m319093576__names) {
            this.circles__m319093576__names = circles__m319093576__names;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getVehAuthFlag() {
            return vehAuthFlag;
        }

        public void setVehAuthFlag(String vehAuthFlag) {
            this.vehAuthFlag = vehAuthFlag;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        /**
         * Raw JSON value as parsed. It is a Map when the reply holds an object here.
         */
        public Object getThelbs() {
            return thelbs;
        }

        public void setThelbs(Object thelbs) {
            this.thelbs = thelbs;
        }

        public String getTcphone() {
            return tcphone;
        }

        public void setTcphone(String tcphone) {
            this.tcphone = tcphone;
        }

        /**
         * Returns the nested bean by reference, or null when the reply had no vehcile object.
         */
        public VehcileBean getVehcile() {
            return vehcile;
        }

        public void setVehcile(VehcileBean vehcile) {
            this.vehcile = vehcile;
        }

        public Object getSpecline() {
            return specline;
        }

        public void setSpecline(Object specline) {
            this.specline = specline;
        }

        public int getTaping() {
            return taping;
        }

        public void setTaping(int taping) {
            this.taping = taping;
        }

        public Object getMergedispatch() {
            return mergedispatch;
        }

        public void setMergedispatch(Object mergedispatch) {
            this.mergedispatch = mergedispatch;
        }

        public Object getLtl() {
            return ltl;
        }

        public void setLtl(Object ltl) {
            this.ltl = ltl;
        }

        /**
         * Has no fields, so nothing inside the gpsdata object is kept. Adding a field whose name
         * matches a JSON key inside that object is enough for Gson to start filling it.
         */
        public static class GpsdataBean {
        }

        /**
         * Nested record read from the owner key. Its int fields follow the same rules as those in
         * ObjsBean, and score is its only double.
         */
        public static class OwnerBean {

            /**
             * Text as received, with no parsing in this class.
             */
            private String addtime;
            /**
             * A String, so a numeric bond in the JSON is kept as its digits in text form.
             */
            private String bond;
            /**
             * businessphone, citycode, currentcity and the office fields are typed Object. A JSON
             * string stays a String, but a number becomes a Double, so 13800000000 turns into
             * 1.38E10 when printed.
             */
            private Object businessphone;
            private Object citycode;
            private String code;
            private int com_real;
            private String comname;
            private Object currentcity;
            private String desc;
            /**
             * com_real and idcard_real are ints, so a missing or null key reads as 0, the same as
             * an explicit 0.
             */
            private int idcard_real;
            private int milepai;
            private int mileyun;
            private int monthbaocount;
            private int monthcount;
            private String name;
            private Object officeaddrname;
            private Object officeloc;
            private Object officeman;
            private Object officephone;
            private String phoneno;
            private String portrait;
            /**
             * pxx1 to pxx4 are four separate fields, each read from its own key. A JSON array
             * under one name would not fill them and would make the parse fail.
             */
            private int pxx1;
            private int pxx2;
            private int pxx3;
            private int pxx4;
            /**
             * A double, so integral JSON such as 4 reads as 4.0 and a quoted "4.5" also parses. An
             * absent key leaves 0.0.
             */
            private double score;
            /**
             * sheetpai and sheetyun are ints and follow the same whole-number and range rules as
             * pageview.
             */
            private int sheetpai;
            private int sheetyun;
            private String wly;
            private String wlycom;
            /**
             * Object-typed, so a JSON array here arrives as a List and a string as a String.
             */
            private Object yun_name;
            private int yuncount;
            /**
             * yxx1 to yxx4 follow the same one-key-per-field rule as the pxx fields.
             */
            private int yxx1;
            private int yxx2;
            private int yxx3;
            private int yxx4;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public int getYuncount() {
                return yuncount;
            }

            public void setYuncount(int yuncount) {
                this.yuncount = yuncount;
            }

            public String getComname() {
                return comname;
            }

            public void setComname(String comname) {
                this.comname = comname;
            }

            public String getAddtime() {
                return addtime;
            }

            public void setAddtime(String addtime) {
                this.addtime = addtime;
            }

            public int getMilepai() {
                return milepai;
            }

            public void setMilepai(int milepai) {
                this.milepai = milepai;
            }

            public Object getOfficeaddrname() {
                return officeaddrname;
            }

            public void setOfficeaddrname(Object officeaddrname) {
                this.officeaddrname = officeaddrname;
            }

            public String getPortrait() {
                return portrait;
            }

            public void setPortrait(String portrait) {
                this.portrait = portrait;
            }

            /**
             * Raw JSON value. Check its type before casting.
             */
            public Object getYun_name() {
                return yun_name;
            }

            public void setYun_name(Object yun_name) {
                this.yun_name = yun_name;
            }

            public Object getCitycode() {
                return citycode;
            }

            public void setCitycode(Object citycode) {
                this.citycode = citycode;
            }

            public int getMileyun() {
                return mileyun;
            }

            public void setMileyun(int mileyun) {
                this.mileyun = mileyun;
            }

            public Object getOfficeloc() {
                return officeloc;
            }

            public void setOfficeloc(Object officeloc) {
                this.officeloc = officeloc;
            }

            public int getPxx4() {
                return pxx4;
            }

            public void setPxx4(int pxx4) {
                this.pxx4 = pxx4;
            }

            /**
             * Returns 0.0 both when score is absent and when it is really zero.
             */
            public double getScore() {
                return score;
            }

            public void setScore(double score) {
                this.score = score;
            }

            public int getYxx3() {
                return yxx3;
            }

            public void setYxx3(int yxx3) {
                this.yxx3 = yxx3;
            }

            public int getYxx2() {
                return yxx2;
            }

            public void setYxx2(int yxx2) {
                this.yxx2 = yxx2;
            }

            public int getYxx1() {
                return yxx1;
            }

            public void setYxx1(int yxx1) {
                this.yxx1 = yxx1;
            }

            public int getPxx3() {
                return pxx3;
            }

            public void setPxx3(int pxx3) {
                this.pxx3 = pxx3;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public int getYxx4() {
                return yxx4;
            }

            public void setYxx4(int yxx4) {
                this.yxx4 = yxx4;
            }

            public int getPxx1() {
                return pxx1;
            }

            public void setPxx1(int pxx1) {
                this.pxx1 = pxx1;
            }

            public Object getBusinessphone() {
                return businessphone;
            }

            public void setBusinessphone(Object businessphone) {
                this.businessphone = businessphone;
            }

            public int getPxx2() {
                return pxx2;
            }

            public void setPxx2(int pxx2) {
                this.pxx2 = pxx2;
            }

            public int getIdcard_real() {
                return idcard_real;
            }

            public void setIdcard_real(int idcard_real) {
                this.idcard_real = idcard_real;
            }

            public int getMonthcount() {
                return monthcount;
            }

            public void setMonthcount(int monthcount) {
                this.monthcount = monthcount;
            }

            public String getWlycom() {
                return wlycom;
            }

            public void setWlycom(String wlycom) {
                this.wlycom = wlycom;
            }

            public Object getOfficeman() {
                return officeman;
            }

            public void setOfficeman(Object officeman) {
                this.officeman = officeman;
            }

            public int getSheetyun() {
                return sheetyun;
            }

            public void setSheetyun(int sheetyun) {
                this.sheetyun = sheetyun;
            }

            public int getMonthbaocount() {
                return monthbaocount;
            }

            public void setMonthbaocount(int monthbaocount) {
                this.monthbaocount = monthbaocount;
            }

            public int getCom_real() {
                return com_real;
            }

            public void setCom_real(int com_real) {
                this.com_real = com_real;
            }

            public String getPhoneno() {
                return phoneno;
            }

            public void setPhoneno(String phoneno) {
                this.phoneno = phoneno;
            }

            public Object getOfficephone() {
                return officephone;
            }

            public void setOfficephone(Object officephone) {
                this.officephone = officephone;
            }

            public String getWly() {
                return wly;
            }

            public void setWly(String wly) {
                this.wly = wly;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getSheetpai() {
                return sheetpai;
            }

            public void setSheetpai(int sheetpai) {
                this.sheetpai = sheetpai;
            }

            public Object getCurrentcity() {
                return currentcity;
            }

            public void setCurrentcity(Object currentcity) {
                this.currentcity = currentcity;
            }

            public String getBond() {
                return bond;
            }

            public void setBond(String bond) {
                this.bond = bond;
            }
        }

        /**
         * Has no fields, like GpsdataBean, so the contents of a wlysettled object are dropped
         * during parsing.
         */
        public static class WlysettledBean {
        }

        /**
         * Vehicle record read from the vehcile key, with that exact spelling, because Gson's
         * default naming matches field names. vehlen, vehvol and vehweight are doubles,
         * cityincheck, tostreet and trunkincheck are ints, and most of the other fields are typed
         * Object.
         */
        public static class VehcileBean {

            /**
             * An int, so a missing key and 0 are indistinguishable after parsing.
             */
            private int cityincheck;
            private String cityincity;
            private Object commercial_codepic;
            /**
             * Held as Object, so a JSON string stays a String and a number becomes a Double. No
             * conversion happens here.
             */
            private Object commercialdate;
            private String commercialpic;
            private Object compulsory_codepic;
            private Object compulsorydate;
            private String compulsorypic;
            private Object driverlic;
            private Object engineno;
            private Object frameno;
            private String goinglic;
            private Object goingoverdate;
            private Object goingregdate;
            private Object goods_codepic;
            private Object goodsdate;
            private String goodspic;
            private Object gpsname;
            private Object gpsphone;
            private Object memo;
            private String operlic;
            private Object operoverdate;
            /**
             * Stored as received. This class does not trim, validate or normalise it.
             */
            private String plateno;
            private String policyno;
            private int tostreet;
            private Object trunkback;
            /**
             * Same int rules as cityincheck: fractional or out-of-range values fail the whole
             * parse.
             */
            private int trunkincheck;
            private Object trunkincity;
            private Object trunkout;
            private Object vehgpsdate;
            /**
             * vehgpsid is a String while vehgpsdate is an Object, so the two need different
             * handling when read.
             */
            private String vehgpsid;
            /**
             * vehlen, vehvol and vehweight are doubles, so 9 in the JSON reads as 9.0. A missing
             * key reads as 0.0, which cannot be told apart from a real zero.
             */
            private double vehlen;
            private String vehname;
            private String vehphone;
            /**
             * The three vehpic fields are plain Strings kept as received.
             */
            private String vehpic_end;
            private String vehpic_front;
            private String vehpic_side;
            private String vehtype;
            private double vehvol;
            private double vehweight;
            private Object worklic;

            public String getCommercialpic() {
                return commercialpic;
            }

            public void setCommercialpic(String commercialpic) {
                this.commercialpic = commercialpic;
            }

            public Object getTrunkout() {
                return trunkout;
            }

            public void setTrunkout(Object trunkout) {
                this.trunkout = trunkout;
            }

            public String getVehtype() {
                return vehtype;
            }

            public void setVehtype(String vehtype) {
                this.vehtype = vehtype;
            }

            public String getPlateno() {
                return plateno;
            }

            public void setPlateno(String plateno) {
                this.plateno = plateno;
            }

            public Object getCommercial_codepic() {
                return commercial_codepic;
            }

            public void setCommercial_codepic(Object commercial_codepic) {
                this.commercial_codepic = commercial_codepic;
            }

            /**
             * Returns 0.0 when the key was missing.
             */
            public double getVehweight() {
                return vehweight;
            }

            public void setVehweight(double vehweight) {
                this.vehweight = vehweight;
            }

            public Object getOperoverdate() {
                return operoverdate;
            }

            public void setOperoverdate(Object operoverdate) {
                this.operoverdate = operoverdate;
            }

            public String getPolicyno() {
                return policyno;
            }

            public void setPolicyno(String policyno) {
                this.policyno = policyno;
            }

            public String getVehphone() {
                return vehphone;
            }

            public void setVehphone(String vehphone) {
                this.vehphone = vehphone;
            }

            public Object getFrameno() {
                return frameno;
            }

            public void setFrameno(Object frameno) {
                this.frameno = frameno;
            }

            public String getGoinglic() {
                return goinglic;
            }

            public void setGoinglic(String goinglic) {
                this.goinglic = goinglic;
            }

            public String getCityincity() {
                return cityincity;
            }

            public void setCityincity(String cityincity) {
                this.cityincity = cityincity;
            }

            public String getVehpic_end() {
                return vehpic_end;
            }

            public void setVehpic_end(String vehpic_end) {
                this.vehpic_end = vehpic_end;
            }

            public String getGoodspic() {
                return goodspic;
            }

            public void setGoodspic(String goodspic) {
                this.goodspic = goodspic;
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

            public Object getCompulsory_codepic() {
                return compulsory_codepic;
            }

            public void setCompulsory_codepic(Object compulsory_codepic) {
                this.compulsory_codepic = compulsory_codepic;
            }

            public double getVehlen() {
                return vehlen;
            }

            public void setVehlen(double vehlen) {
                this.vehlen = vehlen;
            }

            public int getTrunkincheck() {
                return trunkincheck;
            }

            public void setTrunkincheck(int trunkincheck) {
                this.trunkincheck = trunkincheck;
            }

            public Object getGpsname() {
                return gpsname;
            }

            public void setGpsname(Object gpsname) {
                this.gpsname = gpsname;
            }

            public Object getMemo() {
                return memo;
            }

            public void setMemo(Object memo) {
                this.memo = memo;
            }

            public String getCompulsorypic() {
                return compulsorypic;
            }

            public void setCompulsorypic(String compulsorypic) {
                this.compulsorypic = compulsorypic;
            }

            public Object getVehgpsdate() {
                return vehgpsdate;
            }

            public void setVehgpsdate(Object vehgpsdate) {
                this.vehgpsdate = vehgpsdate;
            }

            public String getVehpic_front() {
                return vehpic_front;
            }

            public void setVehpic_front(String vehpic_front) {
                this.vehpic_front = vehpic_front;
            }

            public Object getTrunkincity() {
                return trunkincity;
            }

            public void setTrunkincity(Object trunkincity) {
                this.trunkincity = trunkincity;
            }

            public Object getEngineno() {
                return engineno;
            }

            public void setEngineno(Object engineno) {
                this.engineno = engineno;
            }

            public String getVehpic_side() {
                return vehpic_side;
            }

            public void setVehpic_side(String vehpic_side) {
                this.vehpic_side = vehpic_side;
            }

            public Object getDriverlic() {
                return driverlic;
            }

            public void setDriverlic(Object driverlic) {
                this.driverlic = driverlic;
            }

            public Object getGpsphone() {
                return gpsphone;
            }

            public void setGpsphone(Object gpsphone) {
                this.gpsphone = gpsphone;
            }

            public String getVehname() {
                return vehname;
            }

            public void setVehname(String vehname) {
                this.vehname = vehname;
            }

            public Object getCommercialdate() {
                return commercialdate;
            }

            public void setCommercialdate(Object commercialdate) {
                this.commercialdate = commercialdate;
            }

            public Object getGoingoverdate() {
                return goingoverdate;
            }

            public void setGoingoverdate(Object goingoverdate) {
                this.goingoverdate = goingoverdate;
            }

            public double getVehvol() {
                return vehvol;
            }

            public void setVehvol(double vehvol) {
                this.vehvol = vehvol;
            }

            public Object getGoods_codepic() {
                return goods_codepic;
            }

            public void setGoods_codepic(Object goods_codepic) {
                this.goods_codepic = goods_codepic;
            }

            public Object getGoingregdate() {
                return goingregdate;
            }

            public void setGoingregdate(Object goingregdate) {
                this.goingregdate = goingregdate;
            }

            public Object getWorklic() {
                return worklic;
            }

            public void setWorklic(Object worklic) {
                this.worklic = worklic;
            }

            public Object getGoodsdate() {
                return goodsdate;
            }

            public void setGoodsdate(Object goodsdate) {
                this.goodsdate = goodsdate;
            }

            public String getVehgpsid() {
                return vehgpsid;
            }

            public void setVehgpsid(String vehgpsid) {
                this.vehgpsid = vehgpsid;
            }

            public Object getCompulsorydate() {
                return compulsorydate;
            }

            public void setCompulsorydate(Object compulsorydate) {
                this.compulsorydate = compulsorydate;
            }

            public Object getTrunkback() {
                return trunkback;
            }

            public void setTrunkback(Object trunkback) {
                this.trunkback = trunkback;
            }

            public String getOperlic() {
                return operlic;
            }

            /**
             * Last accessor of VehcileBean. Like every setter here, it stores the value as given,
             * so code that builds a bean by hand can leave any String or Object field null.
             */
            public void setOperlic(String operlic) {
                this.operlic = operlic;
            }
        }
    }
}
