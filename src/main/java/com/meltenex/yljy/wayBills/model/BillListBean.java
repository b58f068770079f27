/*
 * Describes a waybill list result as plain objects: top-level msg and result strings plus a list
 * of ObjsBean entries, each carrying its own fields and nested SenderBean, RedbuttonBean and
 * GraybuttonBean objects, with CarGoBean and FleetBean taken from other packages. No method does
 * more than store or return a field, so values arrive only through setters, direct package access
 * or a name-based binder, and nothing checks or converts them. Unset String and Object fields read
 * as null, unset int fields as 0 and the unset double as 0.0, except ObjsBean.addtime, which
 * starts as an empty string.
 */
package com.meltenex.yljy.wayBills.model;

import com.meltenex.yljy.cargotrace.bean.CarGoBean;
import com.meltenex.yljy.startNew.grabbill.adapter.FleetBean;

import java.util.List;

/**
 * No constructor is declared, so Java's default public no-argument constructor is the only way to
 * create it, which is also the form name-based binders instantiate.
 */
public class BillListBean {

    /**
     * msg and result are kept as raw strings; nothing here interprets result, so any success check
     * is left to the caller comparing it.
     */
    private String msg;
    private String result;
    /**
     * objs stays null when never set, so a missing list and an empty list are different values and
     * code iterating it needs a null check first.
     */
    private List<ObjsBean> objs;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing entries through it
     * changes this object.
     */
    public List<ObjsBean> getObjs() {
        return objs;
    }

    public void setObjs(List<ObjsBean> objs) {
        this.objs = objs;
    }

    /**
     * Declared static, so an entry can be created without an enclosing BillListBean instance,
     * letting a binder or caller build entries on their own.
     */
    public static class ObjsBean {

        private String no;
        private CarGoBean cargo;
        /**
         * deliverykinds, liaison, onetarget, title, theone, mergedispatch, mergesheet, content and
         * veh are typed Object, so whatever was stored keeps its runtime type and readers must
         * check it with instanceof before casting.
         */
        private Object deliverykinds;
        private String leftname;
        private Object liaison;
        /**
         * The name mystatus__m319093576 is used as it stands in the field and both accessors;
         * renaming any one of the three breaks the getter and setter pairing that name-based
         * binders rely on.
         */
        private int mystatus__m319093576;
        private String mystatusname__m319093576;
        private String newstatus;
        private Object onetarget;
        /**
         * paid, pageview, ringing, sheettype, status, category, changingfee and effective are
         * primitive ints, so an unset value reads as 0 and cannot be told apart from an explicit
         * 0.
         */
        private int paid;
        private int pageview;
        private String rightname;
        private int ringing;
        /**
         * singleprice has no access modifier, so classes in the same package can read or write it
         * directly and bypass setSingleprice; the same holds for enddate, line2, line3, line4 and
         * topleftcorner.
         */
        String singleprice;
        private String seqid;
        private String sheetcar;
        private int sheettype;
        private int status;
        private String statusname;
        private Object title;
        private int category;
        private Object theone;
        private Object mergedispatch;
        private int changingfee;
        private Object mergesheet;
        private Object content;
        /**
         * sender, redbutton and graybutton use the nested classes of this file, while cargo and
         * fleet use CarGoBean and FleetBean from the cargotrace and grabbill packages, so changes
         * to those types affect this entry too.
         */
        private SenderBean sender;
        private RedbuttonBean redbutton;
        private GraybuttonBean graybutton;
        private int effective;
        private Object veh;
        private FleetBean fleet;
        private String baotarget;
        private String cancelreason;
        /**
         * money and singleprice are strings, so any arithmetic on them needs parsing by the
         * caller, which must handle null and non-numeric text itself.
         */
        private String money;

        /**
         * getGraybutton and getRedbutton return null for an entry set without that button, so a
         * reader must check before using its opername, oper or color.
         */
        public GraybuttonBean getGraybutton() {
            return graybutton;
        }

        public void setGraybutton(GraybuttonBean graybutton) {
            this.graybutton = graybutton;
        }

        public String getSingleprice() {
            return singleprice;
        }

        public void setSingleprice(String singleprice) {
            this.singleprice = singleprice;
        }

        public int getRinging() {
            return ringing;
        }

        public void setRinging(int ringing) {
            this.ringing = ringing;
        }

        public String getCancelreason() {
            return cancelreason;
        }

        public void setCancelreason(String cancelreason) {
            this.cancelreason = cancelreason;
        }

        public int getEffective() {
            return effective;
        }

        public void setEffective(int effective) {
            this.effective = effective;
        }

        public SenderBean getSender() {
            return sender;
        }

        public void setSender(SenderBean sender) {
            this.sender = sender;
        }

        public String getSeqid() {
            return seqid;
        }

        public void setSeqid(String seqid) {
            this.seqid = seqid;
        }

        public Object getTitle() {
            return title;
        }

        public void setTitle(Object title) {
            this.title = title;
        }

        public Object getContent() {
            return content;
        }

        public void setContent(Object content) {
            this.content = content;
        }

        public int getMystatus__m319093576() {
            return mystatus__m319093576;
        }

        public void setMystatus__m319093576(int mystatus__m319093576) {
            this.mystatus__m319093576 = mystatus__m319093576;
        }

        public RedbuttonBean getRedbutton() {
            return redbutton;
        }

        public void setRedbutton(RedbuttonBean redbutton) {
            this.redbutton = redbutton;
        }

        public String getBaotarget() {
            return baotarget;
        }

        public void setBaotarget(String baotarget) {
            this.baotarget = baotarget;
        }

        /**
         * Declared between methods like several fields further down; position in the class body
         * does not change how a field behaves, and among these only addtime has an initial value.
         */
        String enddate;

        public String getEnddate() {
            return enddate;
        }

        public void setEnddate(String enddate) {
            this.enddate = enddate;
        }

        public Object getVeh() {
            return veh;
        }

        public void setVeh(Object veh) {
            this.veh = veh;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getSheettype() {
            return sheettype;
        }

        public void setSheettype(int sheettype) {
            this.sheettype = sheettype;
        }

        public String getLeftname() {
            return leftname;
        }

        public void setLeftname(String leftname) {
            this.leftname = leftname;
        }

        /**
         * Starts as an empty string rather than null, so getAddtime on a fresh entry returns ""
         * until setAddtime stores another value, which may also be null.
         */
        private String addtime="";

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        /**
         * line2, line3 and line4 are independent strings; nothing here orders, joins or validates
         * them.
         */
        String line4;

        public String getLine4() {
            return line4;
        }

        public void setLine4(String line4) {
            this.line4 = line4;
        }

        String line2;

        public String getLine2() {
            return line2;
        }

        public void setLine2(String line2) {
            this.line2 = line2;
        }

        String line3;

        public String getLine3() {
            return line3;
        }

        public void setLine3(String line3) {
            this.line3 = line3;
        }

        public int getPaid() {
            return paid;
        }

        public void setPaid(int paid) {
            this.paid = paid;
        }

        public String getSheetcar() {
            return sheetcar;
        }

        public void setSheetcar(String sheetcar) {
            this.sheetcar = sheetcar;
        }

        public String getRightname() {
            return rightname;
        }

        public void setRightname(String rightname) {
            this.rightname = rightname;
        }

        public String getLowleftcorner() {
            return lowleftcorner;
        }

        public void setLowleftcorner(String lowleftcorner) {
            this.lowleftcorner = lowleftcorner;
        }

        /**
         * Declared after its accessors, which Java allows; lowleftcorner and lowleftcornernext are
         * separate strings with no link kept between them.
         */
        private String lowleftcorner;

        private String lowleftcornernext;

        public String getLowleftcornernext() {
            return lowleftcornernext;
        }

        public void setLowleftcornernext(String lowleftcornernext) {
            this.lowleftcornernext = lowleftcornernext;
        }

        public int getChangingfee() {
            return changingfee;
        }

        public void setChangingfee(int changingfee) {
            this.changingfee = changingfee;
        }

        public String getNewstatus() {
            return newstatus;
        }

        public void setNewstatus(String newstatus) {
            this.newstatus = newstatus;
        }

        /**
         * Returns an int, whereas BillInfo.category is a String, so moving a value between the two
         * needs an explicit conversion such as String.valueOf or Integer.parseInt, the latter
         * throwing NumberFormatException on non-numeric text.
         */
        public int getCategory() {
            return category;

        }

        public void setCategory(int category) {
            this.category = category;
        }

        public String getStatusname() {
            return statusname;
        }

        public void setStatusname(String statusname) {
            this.statusname = statusname;
        }

        public String getLowrightcorner() {
            return lowrightcorner;
        }

        private String lowrightcorner;
        public void setLowrightcorner(String lowrightcorner) {
            this.lowrightcorner = lowrightcorner;
        }
        public CarGoBean getCargo() {
            return cargo;
        }

        public void setCargo(CarGoBean cargo) {
            this.cargo = cargo;
        }

        public Object getOnetarget() {
            return onetarget;
        }

        public void setOnetarget(Object onetarget) {
            this.onetarget = onetarget;
        }

        public int getPageview() {
            return pageview;
        }

        public void setPageview(int pageview) {
            this.pageview = pageview;
        }

        public Object getTheone() {
            return theone;
        }

        public void setTheone(Object theone) {
            this.theone = theone;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public FleetBean getFleet() {
            return fleet;
        }

        public void setFleet(FleetBean fleet) {
            this.fleet = fleet;
        }

        /**
         * topleftcorner, toprightcorner, lowleftcorner and lowrightcorner are stored
         * independently; no method in this class formats or combines them.
         */
        String topleftcorner;

        public String getTopleftcorner() {
            return topleftcorner;
        }

        public void setTopleftcorner(String topleftcorner) {
            this.topleftcorner = topleftcorner;
        }

        public String getToprightcorner() {
            return toprightcorner;
        }

        public void setToprightcorner(String toprightcorner) {
            this.toprightcorner = toprightcorner;
        }

        private String toprightcorner;

        /**
         * Pairs by name with getMystatus__m319093576, but nothing keeps the int and this string
         * consistent; each is set on its own.
         */
        public String getMystatusname__m319093576() {
            return mystatusname__m319093576;
        }

        public void setMystatusname__m319093576(String mystatusname__m319093576) {
            this.mystatusname__m319093576 = mystatusname__m319093576;
        }

        /**
         * Holds address parts as separate strings plus a list of numbers; none of the setters
         * checks that the parts agree with each other or with point.
         */
        public static class EndP {

            private String city;
            private String name;
            private String prov;
            private String street;
            private String town;
            /**
             * Stored as List<Double>, so elements may be null and unboxing one to double throws
             * NullPointerException; neither the length nor the order of values is fixed here.
             */
            private List<Double> point;

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getProv() {
                return prov;
            }

            public void setProv(String prov) {
                this.prov = prov;
            }

            public String getStreet() {
                return street;
            }

            public void setStreet(String street) {
                this.street = street;
            }

            public String getTown() {
                return town;
            }

            public void setTown(String town) {
                this.town = town;
            }

            /**
             * Returns the stored list itself, so changing it through this reference changes this
             * object.
             */
            public List<Double> getPoint() {
                return point;
            }

            public void setPoint(List<Double> point) {
                this.point = point;
            }
        }

        /**
         * RedbuttonBean and GraybuttonBean have the same three string fields but are unrelated
         * classes, so one cannot be passed where the other is expected and shared handling needs
         * code for each.
         */
        public static class RedbuttonBean {

            /**
             * color is kept as raw text; turning it into a colour int, for example with
             * android.graphics.Color.parseColor, is left to the caller, and that call throws
             * IllegalArgumentException on text it cannot parse.
             */
            private String color;
            private String opername;
            private String oper;

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public String getOpername() {
                return opername;
            }

            public void setOpername(String opername) {
                this.opername = opername;
            }

            public String getOper() {
                return oper;
            }

            public void setOper(String oper) {
                this.oper = oper;
            }
        }

        public static class GraybuttonBean {

            private String opername;
            private String color;
            private String oper;

            public String getOpername() {
                return opername;
            }

            public void setOpername(String opername) {
                this.opername = opername;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public String getOper() {
                return oper;
            }

            public void setOper(String oper) {
                this.oper = oper;
            }
        }

        public Object getMergesheet() {
            return mergesheet;
        }

        public void setMergesheet(Object mergesheet) {
            this.mergesheet = mergesheet;
        }

        public Object getDeliverykinds() {
            return deliverykinds;
        }

        public void setDeliverykinds(Object deliverykinds) {
            this.deliverykinds = deliverykinds;
        }

        /**
         * no is a String, so leading zeros or letters in it are kept exactly as given.
         */
        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public Object getLiaison() {
            return liaison;
        }

        public void setLiaison(Object liaison) {
            this.liaison = liaison;
        }

        public Object getMergedispatch() {
            return mergedispatch;
        }

        public void setMergedispatch(Object mergedispatch) {
            this.mergedispatch = mergedispatch;
        }

        /**
         * Holds the sender's details as flat fields; its addtime is separate from ObjsBean.addtime
         * and has no initial value, so it reads as null until set.
         */
        public static class SenderBean {

            private String addtime;
            private String bond;
            /**
             * businessphone, citycode, currentcity, officeaddrname, officephone, officeloc,
             * officeman and yun_name are typed Object, so readers must check the runtime type
             * before casting or printing them as specific values.
             */
            private Object businessphone;
            private String phoneno;
            private String comname;
            private Object citycode;
            private Object currentcity;
            private int mileyun;
            private int sheetyun;
            /**
             * com_real and idcard_real are ints rather than booleans, so any int can be stored and
             * callers decide how each value is treated.
             */
            private int com_real;
            /**
             * monthcount and monthbaocount are separate ints with no relation enforced between
             * them; both default to 0 when unset.
             */
            private int monthcount;
            private String wlycom;
            private int yxx4;
            /**
             * The numbered pxx1 to pxx4 and yxx1 to yxx4 ints are independent fields; nothing here
             * groups, sums or checks them.
             */
            private int pxx3;
            private int idcard_real;
            private String desc;
            private String name;
            private int pxx2;
            private String code;
            private Object officeaddrname;
            private int sheetpai;
            private Object officephone;
            private int monthbaocount;
            private int yxx3;
            private Object officeloc;
            private String wly;
            private String portrait;
            private int pxx4;
            private int milepai;
            /**
             * score is a double, so display needs formatting by the caller; String.valueOf gives
             * "4.5" for 4.5 but "5.0" for 5.
             */
            private double score;
            private Object officeman;
            private int yxx2;
            private int pxx1;
            private Object yun_name;
            private int yuncount;
            private int yxx1;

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

            /**
             * portrait is a plain string with no check on its content, so a caller using it to
             * load an image must handle null or empty values.
             */
            public String getPortrait() {
                return portrait;
            }

            public void setPortrait(String portrait) {
                this.portrait = portrait;
            }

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

            /**
             * phoneno is typed String while businessphone and officephone are Object, so phone
             * values cannot be handled uniformly without checking their types first.
             */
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

            /**
             * name is independent of comname and wlycom; each is set and read on its own and may
             * be null while the others are filled.
             */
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

            /**
             * bond is held as a String while most counts in this class are ints, so numeric use of
             * it needs parsing with null and format checks.
             */
            public String getBond() {
                return bond;
            }

            public void setBond(String bond) {
                this.bond = bond;
            }
        }
    }
}
