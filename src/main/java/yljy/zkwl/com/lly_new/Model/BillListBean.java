/*
 * Carries a list of ObjsBean entries together with the status fields inherited from BaseBean. Each
 * entry is a flat value holder of strings, ints and loosely typed Object fields, and it links to
 * the nested holders RedbuttonBean, GraybuttonBean, SenderBean and Veh; EndP is a further nested
 * holder with place strings and a point list. No method computes anything: every getter returns
 * the stored value or reference and every setter overwrites it. Values can therefore be set in any
 * order, unset references read as null and unset numbers read as zero.
 */
package yljy.zkwl.com.lly_new.Model;

import java.util.List;

/**
 * Extending BaseBean means one instance carries both the result, msg, errcount, newphoto and
 * need_login values and the objs list, so both are read from the same object.
 */
public class BillListBean extends BaseBean{

    /**
     * Starts null because it has no initializer; a caller that iterates getObjs without a null
     * check fails with NullPointerException until setObjs has run with a non-null list.
     */
    private List<ObjsBean> objs;

    /**
     * Hands back the stored list itself, not a copy, so adding or removing entries through the
     * returned list changes this bean's contents.
     */
    public List<ObjsBean> getObjs() {
        return objs;
    }

    /**
     * Keeps the caller's list reference as it is, including null or an empty list; later edits the
     * caller makes to that list are visible here.
     */
    public void setObjs(List<ObjsBean> objs) {
        this.objs = objs;
    }

    /**
     * Declared static, so an ObjsBean can be created without a BillListBean instance, for example
     * new BillListBean.ObjsBean(); each one is a single element of objs and holds no link back to
     * the list.
     */
    public static class ObjsBean {

        /**
         * RedbuttonBean and GraybuttonBean have the same three String fields but are separate
         * types, so a value of one cannot be stored in the other's field or passed to its setter
         * without copying the strings across.
         */
        private RedbuttonBean redbutton;
        private GraybuttonBean graybutton;


        private String baotarget;

        /**
         * Holds a Veh, which, unlike the other nested holders, is an inner class; the field is
         * null until setVeh runs.
         */
        private Veh veh;

        /**
         * etcpaidtime, oilpaidtime, paydriveretcpaidtime, paidtotime, cnpcoilpaidtime,
         * offlineoilpaidtime and offlineetcpaidtime are raw Strings with no parsing or format
         * check, so comparing or sorting them by time is left to the caller; each stays null until
         * its setter runs.
         */
        private String etcpaidtime;

        private String oilpaidtime;

        private String paydriveretcpaidtime;

        private String  paidtotime;

        private String cnpcoilpaidtime;

        private String offlineoilpaidtime;

        private String offlineetcpaidtime;

        /**
         * status, pageview and sheettype are primitive ints that default to 0, so a zero read back
         * cannot be told apart from a value that was never set.
         */
        private int status;

        private int pageview;
        private int sheettype;

        private String leftname;

        /**
         * The only reference field in ObjsBean with an initializer: getAddtime returns an empty
         * string rather than null until setAddtime is called, while setAddtime(null) still stores
         * null.
         */
        private String addtime = "";

        /**
         * paid is an int that defaults to 0; setPaid stores any int, including negative values.
         */
        private int paid;

        private String sheetcar;

        private String rightname;

        private String lowleftcorner;

        /**
         * changingfee is an int while money is a String, so the two cannot be added without the
         * caller first parsing money.
         */
        private int changingfee;

        private SenderBean sender;

        /**
         * Placed above the enddate field it returns; Java lets a method refer to a field declared
         * later in the class body, so this order has no effect.
         */
        public String getEnddate() {
            return enddate;
        }

        public void setEnddate(String enddate) {
            this.enddate = enddate;
        }

        /**
         * Package-private rather than private, like topleftcorner, heavyno, otmno, singleprice and
         * line2 to line4 below, so classes in this package can read or write it directly and
         * bypass the setter.
         */
        String enddate;
        private int category;

        private CarGoBean cargo;

        /**
         * content, title, theone, onetarget, mergesheet, liaison, deliverykinds and mergedispatch
         * are typed Object, so no shape is enforced: a reader must test with instanceof and cast
         * before use, and a wrong cast throws ClassCastException.
         */
        private Object content;

        private Object title;

        private Object theone;

        /**
         * Kept as a String, so a caller doing arithmetic must parse it first; for example,
         * Double.parseDouble throws NumberFormatException for text such as "abc" and
         * NullPointerException for null.
         */
        private String money;

        /**
         * Returns the raw Object, so a caller sees whatever value was last passed to
         * setMergesheet, with no conversion.
         */
        public Object getMergesheet() {
            return mergesheet;
        }

        public void setMergesheet(Object mergesheet) {
            this.mergesheet = mergesheet;
        }

        private Object mergesheet;

        private String seqid;

        /**
         * The suffixed name is used as it stands; this int and the String mystatusname__m319093576
         * are independent fields, and nothing here keeps them in step.
         */
        private int mystatus__m319093576;

        private String mystatusname__m319093576;

        /**
         * statusname and newstatus are free String fields beside the int status; setting one does
         * not update the others.
         */
        private String statusname;

        private Object onetarget;

        /**
         * ringing is an int with default 0 and no range check, so setRinging accepts any int
         * value.
         */
        private int ringing;

        private String cancelreason;

        private String newstatus;

         /**
          * A single field declaration split over several lines, with the semicolon on its own
          * line; heavyno, otmno and singleprice use the same layout, and it declares nothing
          * extra.
          */
         String topleftcorner

        ;

         String  heavyno

        ;

         String  otmno

        ;

         String  singleprice

        ;

         /**
          * line2, line3 and line4 are independent package-private String fields; nothing joins
          * them into one value.
          */
         String line2;

         String line3;

         String line4;

        private Object deliverykinds;

        private Object liaison;

        /**
         * lowleftcornernext is separate from lowleftcorner; setting one leaves the other
         * untouched.
         */
        private String lowleftcornernext;

        private String no;

        private Object mergedispatch;

        /**
         * Declared before its effective field, which is legal in Java; effective reads 0 until
         * setEffective runs.
         */
        public int getEffective() {
            return effective;
        }

        public void setEffective(int effective) {
            this.effective = effective;
        }

        private int effective;

        private String toprightcorner;

        /**
         * hyokaFlg is a plain int, not a boolean, so setHyokaFlg accepts any int value and no
         * two-state rule is enforced here.
         */
        private int hyokaFlg;

        public int getHyokaFlg() {
            return hyokaFlg;
        }

        public void setHyokaFlg(int hyokaFlg) {
            this.hyokaFlg = hyokaFlg;
        }

        /**
         * Each getter from here on returns its field unchanged, and each setter overwrites it with
         * no validation, so null or empty strings pass straight through.
         */
        public String getPaydriveretcpaidtime() {
            return paydriveretcpaidtime;
        }

        public void setPaydriveretcpaidtime(String paydriveretcpaidtime) {
            this.paydriveretcpaidtime = paydriveretcpaidtime;
        }

        public String getEtcpaidtime() {
            return etcpaidtime;
        }

        public void setEtcpaidtime(String etcpaidtime) {
            this.etcpaidtime = etcpaidtime;
        }

        public String getOilpaidtime() {
            return oilpaidtime;
        }

        public void setOilpaidtime(String oilpaidtime) {
            this.oilpaidtime = oilpaidtime;
        }

        public String getCnpcoilpaidtime() {
            return cnpcoilpaidtime;
        }

        public void setCnpcoilpaidtime(String cnpcoilpaidtime) {
            this.cnpcoilpaidtime = cnpcoilpaidtime;
        }

        public String getOfflineoilpaidtime() {
            return offlineoilpaidtime;
        }

        public void setOfflineoilpaidtime(String offlineoilpaidtime) {
            this.offlineoilpaidtime = offlineoilpaidtime;
        }

        public String getOfflineetcpaidtime() {
            return offlineetcpaidtime;
        }

        public void setOfflineetcpaidtime(String offlineetcpaidtime) {
            this.offlineetcpaidtime = offlineetcpaidtime;
        }

        public String getPaidtotime() {
            return paidtotime;
        }

        public void setPaidtotime(String paidtotime) {
            this.paidtotime = paidtotime;
        }

        public String getOtmno() {
            return otmno;
        }

        public void setOtmno(String otmno) {
            this.otmno = otmno;
        }


        public String getHeavyno() {
            return heavyno;
        }

        public void setHeavyno(String heavyno) {
            this.heavyno = heavyno;
        }

        /**
         * Reads the package-private topleftcorner field; code in this package that writes the
         * field directly gives the same result as calling setTopleftcorner.
         */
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

        /**
         * Another getter placed above its field: lowrightcorner is declared just after
         * setLowrightcorner, which Java allows.
         */
        public String getLowrightcorner() {
            return lowrightcorner;
        }

        public void setLowrightcorner(String lowrightcorner) {
            this.lowrightcorner = lowrightcorner;
        }

        private String lowrightcorner;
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

        /**
         * Returns the CarGoBean reference itself, so changes made through it alter this entry; it
         * is null until setCargo runs.
         */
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

        /**
         * Returns the stored RedbuttonBean reference; two entries given the same instance through
         * setRedbutton will both see any change made to it.
         */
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
         * Returns the stored Veh, whose hidden enclosing reference may point at a different
         * ObjsBean if the Veh was created from another entry and then passed to setVeh.
         */
        public Veh getVeh() {
            return veh;
        }

        public void setVeh(Veh veh) {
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
         * Returns "" on a fresh entry because of the field initializer, so a caller can call
         * string methods such as length() without a null check unless setAddtime(null) has run.
         */
        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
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

        public int getChangingfee() {
            return changingfee;
        }

        public void setChangingfee(int changingfee) {
            this.changingfee = changingfee;
        }

        /**
         * Returns the stored SenderBean, which is null until setSender runs; the SenderBean holds
         * no link back to this entry.
         */
        public SenderBean getSender() {
            return sender;
        }

        public void setSender(SenderBean sender) {
            this.sender = sender;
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
         * Static nested holder of place strings (town, city, name, prov, street) and a point list;
         * it is not tied to any ObjsBean instance and can be built on its own.
         */
        public static class EndP {
            private String town;
            private String city;
            private String name;
            private String prov;
            private String street;
            /**
             * point is a List<Double> with no size rule; nothing here checks how many values it
             * holds, and elements may be null because they are boxed Double objects.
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
             * Returns the list reference itself, so unboxing a null element into a double variable
             * throws NullPointerException.
             */
            public List<Double> getPoint() {
                return point;
            }

            public void setPoint(List<Double> point) {
                this.point = point;
            }
        }



        /**
         * Static nested holder with many independent fields, none derived from another; int and
         * double fields default to 0, while Object and String fields default to null.
         */
        public static class SenderBean {


            private String code;

            private String addtime;

            /**
             * milepai, mileyun, sheetpai, sheetyun, monthcount, monthbaocount and yuncount are
             * separate ints; nothing here keeps any total in step with its parts.
             */
            private int milepai;

            /**
             * officeaddrname, yun_name, citycode, officeloc, businessphone, officeman, officephone
             * and currentcity are typed Object, so their shape is unchecked and readers must cast.
             */
            private Object officeaddrname;
            private String portrait;

            private Object yun_name;
            private Object citycode;
            private int mileyun;
            private Object officeloc;
            /**
             * pxx1 to pxx4 and yxx1 to yxx4 are eight separate ints with no array or sum; each is
             * read and written on its own.
             */
            private int pxx4;
            /**
             * score is the only double here; it defaults to 0.0, and setScore accepts NaN or
             * infinity without complaint.
             */
            private double score;
            private int yxx3;
            private int yxx2;
            private int yxx1;
            private int pxx3;
            private String desc;
            private int yxx4;
            private int pxx1;
            private Object businessphone;
            private int pxx2;
            /**
             * idcard_real and com_real are ints rather than booleans, so any int value is stored
             * unchanged.
             */
            private int idcard_real;
            private int monthcount;
            private String wlycom;
            private Object officeman;
            private int sheetyun;
            private int monthbaocount;
            private int com_real;
            private String phoneno;
            private Object officephone;
            private String wly;
            private String name;
            private int sheetpai;
            private Object currentcity;
            /**
             * bond is a String, not a number; any parsing is left to callers.
             */
            private String bond;
            private int yuncount;
            private String comname;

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

        /**
         * Three String fields with plain accessors; no field is required, and all start null.
         */
        public static class GraybuttonBean {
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
         * Same field layout as GraybuttonBean but a distinct class, so code handling both must
         * treat them separately or copy values field by field.
         */
        public static class RedbuttonBean {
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
          * A non-static inner class of ObjsBean, unlike the other nested holders: each Veh keeps a
          * hidden reference to the ObjsBean that created it, and code outside ObjsBean must use
          * the entry.new Veh() form to build one.
          */
         public class Veh {

             String code;
             String vehcile__plateno;
             /**
              * vehcile_vehlen and vehcile_vehweight are doubles that default to 0.0, while the
              * plate number and vehicle type are Strings that default to null.
              */
             double vehcile_vehlen;
             double vehcile_vehweight;
             String vehcile__vehtype;
             String comowner;
             /**
              * tv_level is an int with no range check; setTv_level stores any value.
              */
             int tv_level;

             public String getCode() {
                 return code;
             }

             public void setCode(String code) {
                 this.code = code;
             }

             public int getTv_level() {
                 return tv_level;
             }

             public void setTv_level(int tv_level) {
                 this.tv_level = tv_level;
             }

             public double getVehcile_vehweight() {
                 return vehcile_vehweight;
             }

             public void setVehcile_vehweight(double vehcile_vehweight) {
                 this.vehcile_vehweight = vehcile_vehweight;
             }

             public double getVehcile_vehlen() {
                 return vehcile_vehlen;
             }

             public void setVehcile_vehlen(double vehcile_vehlen) {
                 this.vehcile_vehlen = vehcile_vehlen;
             }

             public String getVehcile__vehtype() {
                 return vehcile__vehtype;
             }

             public void setVehcile__vehtype(String vehcile__vehtype) {
                 this.vehcile__vehtype = vehcile__vehtype;
             }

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
    }
}
