/*
 * Holds list data as plain fields: BillListBean extends BaseBean and carries objs, a list of
 * ObjsBean entries. Each ObjsBean nests a CarGoBean, a FleetBean, a SenderBean and two button
 * beans that share the same three String fields. Every method is a getter or setter that stores or
 * returns the field reference as is, with no validation, copying or derived values. The graph is
 * therefore filled by whatever code calls the setters and then read back field by field. Nothing
 * ties related fields together, and unset fields keep Java defaults: null for references, 0 for
 * numbers.
 */
package com.meltenex.yljy.bean;

import com.meltenex.yljy.ui.cargotrace.bean.CarGoBean;

import java.util.List;

/**
 * Inherits whatever BaseBean declares and adds only the objs list on top of it.
 */
public class BillListBean extends BaseBean {

    /**
     * Null until setObjs is called; a null list and an empty list are different states, and
     * callers of getObjs must handle both before iterating.
     */
    private List<ObjsBean> objs;

    /**
     * Returns the stored list itself, so adding or removing entries through the result changes
     * this bean's contents.
     */
    public List<ObjsBean> getObjs() {
        return objs;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
     * that list show up here.
     */
    public void setObjs(List<ObjsBean> objs) {
        this.objs = objs;
    }

    /**
     * One entry of objs. Its fields fall into three kinds. Strings are null until set, with
     * addtime the exception. Ints read 0 until set, so an absent value and a real 0 look alike.
     * Object fields hold whatever runtime type was stored, so readers must test them with
     * instanceof before casting.
     */
    public static class ObjsBean {
        private int sheettype;
        /**
         * Typed Object, like mergedispatch, liaison, mergesheet, theone, deliverykinds, veh,
         * content and onetarget; the getter hands back whatever was stored, possibly null, with no
         * conversion.
         */
        private Object title;
        private int changingfee;
        /**
         * Null until set; code that reads its oper, color or opername must check for null first,
         * and the same holds for graybutton.
         */
        private RedbuttonBean redbutton;
        private Object mergedispatch;
        private String sheetcar;
        private String rightname;
        /**
         * status, statusname and newstatus are stored separately; setStatus updates neither
         * String, so code that changes one must change the others itself to keep them in step.
         */
        private int status;
        private String statusname;
        private int ringing;
        private String leftname;
        private String lowleftcorner;
        private String lowrightcorner;
        private Object liaison;
        /**
         * The type comes from the cargotrace package; this bean only holds the reference, so the
         * shape of the cargo data is defined there.
         */
        private CarGoBean cargo;
        /**
         * Kept as a String, so sorting or comparing by seqid is lexical unless the caller parses
         * it; for example "10" sorts before "9".
         */
        private String seqid;
        private Object mergesheet;
        private Object theone;
        private String newstatus;
        private int category;
        private int pageview;
        /**
         * Starts as an empty string rather than null, so getAddtime returns a non-null value until
         * setAddtime is given null; every other String field of ObjsBean starts as null.
         */
        private String addtime = "";
        private int paid;
        private int effective;
        /**
         * Declared without private, as are enddate, topleftcorner, line4, line2, line3 and
         * heavyno, so classes in this package can read or write them directly without going
         * through the accessors.
         */
        String singleprice;
        /**
         * Kept as a String, like singleprice, so arithmetic on it requires parsing, which fails on
         * null or non-numeric text.
         */
        private String money;
        private Object deliverykinds;
        private Object veh;
        private String toprightcorner;
        /**
         * A String, so leading zeros and non-digit characters are kept exactly as stored.
         */
        private String no;
        private String baotarget;
        /**
         * Null until set; getFleet returns the same FleetBean instance, so changes made to it are
         * visible through this entry.
         */
        private FleetBean fleet;
        /**
         * The suffix is part of both the field name and the accessor names; if a mapper matches
         * fields or bean properties by name, renaming either one changes the name it looks for.
         */
        private int mystatus__m319093576;
        private Object content;
        /**
         * Shares its suffix with mystatus__m319093576 but is not kept in step with it; each setter
         * changes only its own field.
         */
        private String mystatusname__m319093576;
        private String cancelreason;
        String enddate;
        /**
         * Typed as SenderBean, which is nested in this class below, whereas cargo and fleet come
         * from separate classes.
         */
        private SenderBean sender;
        private Object onetarget;
        /**
         * Has the same shape as redbutton but is a distinct type, so a GraybuttonBean cannot be
         * passed where a RedbuttonBean is expected.
         */
        private GraybuttonBean graybutton;
        private String lowleftcornernext;
        String topleftcorner;
        String line4;
        String line2;
        String line3;
        String heavyno;

        public String getHeavyno() {
            return heavyno;
        }

        public void setHeavyno(String heavyno) {
            this.heavyno = heavyno;
        }

        public FleetBean getFleet() {
            return fleet;
        }

        public void setFleet(FleetBean fleet) {
            this.fleet = fleet;
        }

        public String getTopleftcorner() {
            return topleftcorner;
        }

        public void setTopleftcorner(String topleftcorner) {
            this.topleftcorner = topleftcorner;
        }

        public String getLine4() {
            return line4;
        }

        public void setLine4(String line4) {
            this.line4 = line4;
        }

        public String getLine2() {
            return line2;
        }

        public void setLine2(String line2) {
            this.line2 = line2;
        }

        public String getLine3() {
            return line3;
        }

        public void setLine3(String line3) {
            this.line3 = line3;
        }

        public String getToprightcorner() {
            return toprightcorner;
        }

        public void setToprightcorner(String toprightcorner) {
            this.toprightcorner = toprightcorner;
        }

        public String getSingleprice() {
            return singleprice;
        }

        public void setSingleprice(String singleprice) {
            this.singleprice = singleprice;
        }

        public String getEnddate() {
            return enddate;
        }

        public void setEnddate(String enddate) {
            this.enddate = enddate;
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

        public GraybuttonBean getGraybutton() {
            return graybutton;
        }

        public void setGraybutton(GraybuttonBean graybutton) {
            this.graybutton = graybutton;
        }

        public String getLowleftcornernext() {
            return lowleftcornernext;
        }

        public void setLowleftcornernext(String lowleftcornernext) {
            this.lowleftcornernext = lowleftcornernext;
        }

        public String getNewstatus() {
            return newstatus;
        }

        public void setNewstatus(String newstatus) {
            this.newstatus = newstatus;
        }

        public String getLowrightcorner() {
            return lowrightcorner;
        }

        public void setLowrightcorner(String lowrightcorner) {
            this.lowrightcorner = lowrightcorner;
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

        /**
         * Returns the stored Object without casting; a caller that expects a particular type must
         * test it first, or its own cast can throw ClassCastException.
         */
        public Object getMergesheet() {
            return mergesheet;
        }

        public void setMergesheet(Object mergesheet) {
            this.mergesheet = mergesheet;
        }

        public String getSeqid() {
            return seqid;
        }

        public void setSeqid(String seqid) {
            this.seqid = seqid;
        }

        public String getMystatusname__m319093576() {
            return mystatusname__m319093576;
        }

        public void setMystatusname__m319093576(String mystatusname__m319093576) {
            this.mystatusname__m319093576 = mystatusname__m319093576;
        }

        public String getStatusname() {
            return statusname;
        }

        public void setStatusname(String statusname) {
            this.statusname = statusname;
        }

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public CarGoBean getCargo() {
            return cargo;
        }

        public void setCargo(CarGoBean cargo) {
            this.cargo = cargo;
        }

        public int getPageview() {
            return pageview;
        }

        public void setPageview(int pageview) {
            this.pageview = pageview;
        }

        public Object getOnetarget() {
            return onetarget;
        }

        public void setOnetarget(Object onetarget) {
            this.onetarget = onetarget;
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

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        /**
         * paid, effective and changingfee are plain ints with no enforced range; setPaid stores
         * any value, including negatives, and getPaid returns it unchanged.
         */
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

        public int getChangingfee() {
            return changingfee;
        }

        public void setChangingfee(int changingfee) {
            this.changingfee = changingfee;
        }

        /**
         * Returns null until setSender is called, so chained calls such as getSender().getName()
         * need a null check first.
         */
        public SenderBean getSender() {
            return sender;
        }

        public void setSender(SenderBean sender) {
            this.sender = sender;
        }

        public int getEffective() {
            return effective;
        }

        public void setEffective(int effective) {
            this.effective = effective;
        }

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

        public Object getDeliverykinds() {
            return deliverykinds;
        }

        public void setDeliverykinds(Object deliverykinds) {
            this.deliverykinds = deliverykinds;
        }

        public Object getMergedispatch() {
            return mergedispatch;
        }

        public void setMergedispatch(Object mergedispatch) {
            this.mergedispatch = mergedispatch;
        }

        /**
         * Three Strings, each null until set; no method combines them, so, for example, a button
         * with opername set but oper null is a valid state here.
         */
        public static class GraybuttonBean {


            /**
             * oper :
             * color :
             * opername :
             */

            private String oper;
            private String color;
            private String opername;

            public String getOper() {
                return oper;
            }

            public void setOper(String oper) {
                this.oper = oper;
            }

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
        }

        /**
         * Has the same fields as GraybuttonBean but no type relation to it; editing one class does
         * not change the other.
         */
        public static class RedbuttonBean {
            /**
             * oper :
             * color :
             * opername :
             */

            private String oper;
            private String color;
            private String opername;

            public String getOper() {
                return oper;
            }

            public void setOper(String oper) {
                this.oper = oper;
            }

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
        }

        /**
         * Declared as a static nested class, so it can be created without an enclosing ObjsBean
         * instance.
         */
        public static class EndP {


            /**
             * prov :
             * city :
             * town :
             * name :
             * street :
             * point : [longitude, latitude]
             */

            private String prov;
            private String city;
            private String town;
            private String name;
            private String street;
            /**
             * Nothing checks the list's size; code reading point.get(0) and point.get(1) must
             * first confirm that two elements exist, since an empty or one-element list throws
             * IndexOutOfBoundsException.
             */
            private List<Double> point;

            public String getTown() {
                return town;
            }

            public void setTown(String town) {
                this.town = town;
            }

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

            /**
             * Returns the stored list itself, so edits made through it change this EndP's
             * coordinates.
             */
            public List<Double> getPoint() {
                return point;
            }

            public void setPoint(List<Double> point) {
                this.point = point;
            }
        }

        /**
         * Holds Strings, a block of ints (com_real, idcard_real, the pxx and yxx groups, milepai,
         * mileyun, sheetpai, sheetyun, yuncount, monthcount, monthbaocount), one double score, and
         * several Object fields. Every int reads 0 and every reference reads null until set.
         */
        public static class SenderBean {

            private String comname;
            private String addtime;
            private Object citycode;
            /**
             * com_real and idcard_real are ints rather than booleans, so any int value can be
             * stored and returned, not just 0 or 1.
             */
            private int com_real;
            private int milepai;
            private String code;
            private String desc;
            private String wlycom;
            private String wly;
            private String phoneno;
            private String name;
            /**
             * pxx1 to pxx4 and yxx1 to yxx4 are eight separate ints with no array or total; code
             * that needs them together must call each getter.
             */
            private int pxx1;
            private int idcard_real;
            private int monthbaocount;
            private String bond;
            private String portrait;
            private Object officephone;
            private int pxx4;
            private int mileyun;
            private Object officeman;
            private int pxx2;
            /**
             * Stored as a double that reads 0.0 when never set, which cannot be told apart from a
             * real score of zero.
             */
            private double score;
            private int yxx4;
            private int yxx2;
            private int yxx3;
            private Object officeaddrname;
            private int yuncount;
            private Object businessphone;
            private int sheetyun;
            private Object officeloc;
            private int sheetpai;
            private int pxx3;
            private Object currentcity;
            private int yxx1;
            private int monthcount;
            /**
             * Typed Object; getYun_name returns it without conversion, so callers must check its
             * runtime type before using it as any specific type.
             */
            private Object yun_name;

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

            /**
             * Unlike ObjsBean.addtime, this field has no initializer, so the getter returns null
             * until setAddtime is called.
             */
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

    }
}
