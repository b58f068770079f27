/*
 * Holds one profile record as a tree of plain mutable objects. LoginBean wraps a single
 * ProfileBean, which carries scalar fields, string lists and nested objects: a VehinfoBean, an
 * OfficelocBean, an InvoiceBean, and the two look-alike types WlycomobjBean and WlyobjBean, each
 * with its own location type. No method here computes, validates or converts anything. Every
 * accessor reads or writes exactly one field, so values come back exactly as they were stored, and
 * nested beans and lists are held by reference rather than copied. Nothing requires an order of
 * calls, and any reference never set reads back as null.
 */
package com.meltenex.yljy.bean;

import java.util.List;

/**
 * Adds a single profile property on top of whatever BaseBean provides. A freshly constructed
 * instance has a null profile, so callers walking into nested data must check getProfile() first,
 * or a chain such as getProfile().getName() throws NullPointerException.
 */
public class LoginBean extends BaseBean {

    /**
     * Holds only the reference passed to setProfile; the ProfileBean object can be shared with
     * other holders, and changes made through any of them show up here.
     */
    private ProfileBean profile;

    /**
     * Returns the stored instance itself, so calling setters on the result changes this
     * LoginBean's state directly, with no need to call setProfile again.
     */
    public ProfileBean getProfile() {
        return profile;
    }

    /**
     * Accepts null without complaint, which simply clears the profile; no check or defensive copy
     * is made.
     */
    public void setProfile(ProfileBean profile) {
        this.profile = profile;
    }

    /**
     * Declared static, so it can be built as new LoginBean.ProfileBean() without an enclosing
     * LoginBean and keeps no hidden link back to one. When nothing has been set, a field's
     * declared type decides what its getter returns: 0 for int, 0.0 for double, and null for
     * String, List and nested bean fields.
     */
    public static class ProfileBean {

        /**
         * An int field cannot record absence: an unset value and a stored zero both read back as
         * 0. The same holds for every int field in this class, such as milepai, bankcards,
         * ridecount, paytimes and pxx1 to pxx4.
         */
        private int sheetpai;
        /**
         * Declared as a String rather than a boolean, so the setter accepts any text and nothing
         * here parses or normalises it. Callers comparing it must do so as strings and handle
         * null.
         */
        private String frms_is_real_name;
        private int sheetyun;
        private String addtime;
        /**
         * Null until setVehinfo is called. Chained reads such as getVehinfo().getPlateno() throw
         * NullPointerException on an unset profile.
         */
        private VehinfoBean vehinfo;
        private String code;
        /**
         * mile is a String while milepai and mileyun are int. No code here converts between them,
         * so arithmetic that mixes mile with the other two needs the caller to parse mile first.
         */
        private String mile;
        private int milepai;
        private int mileyun;
        private String blicno;
        private int bankcards;
        private int user_info_bind_bank;
        private String bond;
        private String desc;
        private String name;
        private int ridecount;
        private int tcguide;
        private String user_info_last_time;
        private String taxreg;
        private String com_addr;
        private int tc_real_count;
        private String commaster;
        private String phoneno;
        private String portrait;
        private String regip;
        private String preference;
        private String idcardpic_h;
        private String currentcity;
        /**
         * carcount and yuncount are Strings while ridecount and tc_real_count are int. Code that
         * treats these as counts must parse the String ones itself.
         */
        private String carcount;
        private String idcardpic_z;
        /**
         * pxx1 to pxx4, and yxx1 to yxx4 further down, are separate int fields rather than an
         * array. Reading them as a group takes four explicit getter calls each. They are declared
         * out of numeric order, which changes nothing, since each accessor names its own field.
         */
        private int pxx1;
        private int pxx2;
        private int pxx3;
        private int pxx4;
        private String user_info_bind_ido;
        private String user_info_quick_payment;
        private String idcard_real;
        private int yxx2;
        private int yxx1;
        private String veh;
        private String comname;
        private int yxx4;
        private String yuncount;
        private int tcshare;
        private String idcardpic_b;
        private String wly;
        private String com_man;
        private String com_real;
        private String blicense;
        private String user_info_mail;
        private String user_info_bind_phone;
        private int toevaluate;
        private String email_real;
        private String businessphone;
        private String payword_real;
        private String fleetscore;
        private String user_info_mercht_userno;
        private String comlogo;
        private int yxx3;
        private String com_phone;
        private String orgcode;
        private String invoice_tome;
        private int exampassed;
        private String user_info_dt_register;
        private String opermit;
        private String email;
        private String invoice_zhuan;
        private String wlycom;
        private String wareh;
        private int toload;
        private String invoice_toyou;
        private String idcardno;
        private String user_info_status;
        /**
         * Structured location held as a nested OfficelocBean. It sits alongside the plain String
         * officeaddrname and officephone, and nothing here keeps them consistent with each other.
         */
        private OfficelocBean officeloc;
        private String xcx_openid;
        /**
         * One InvoiceBean rather than a list, so the profile holds a single invoice record at a
         * time. Setting a new one replaces the reference, and the old object stays unchanged for
         * anyone still holding it.
         */
        private InvoiceBean invoice;
        private String officeman;
        private int paytimes;
        /**
         * coin and payamount are binary doubles, so many decimal amounts are stored only
         * approximately. For example, 0.1 + 0.2 evaluates to 0.30000000000000004, so equality
         * checks and display formatting need rounding or a tolerance.
         */
        private double coin;
        private String lastpay_time;
        private String sdk_openid;
        private String yun_name;
        private double payamount;
        private String servicefee;
        private String listenarea;
        private String officephone;
        private String officeaddrname;
        /**
         * The WlycomobjBean reference and the wlyobj field declared lower down are two independent
         * slots of different types. Setting one leaves the other untouched.
         */
        private WlycomobjBean wlycomobj;
        private String canntring;
        private String citycode;
        private String driver_account;
        private String otherphoto;
        private String qq;
        private String user_info_history_amount;
        private String user_info_history_time;
        private String user_info_mercht_userlogin;
        private String user_info_mercht_usertype;
        private String user_info_register_ip;

        /**
         * Accessors are interleaved with field and nested-class declarations throughout
         * ProfileBean. Member placement has no effect on behaviour, so new accessors can go
         * anywhere in the class body.
         */
        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        /**
         * Returns the live VehinfoBean, so edits to it through the result are edits to this
         * profile.
         */
        public VehinfoBean getVehinfo() {
            return vehinfo;
        }

        public void setVehinfo(VehinfoBean vehinfo) {
            this.vehinfo = vehinfo;
        }

        /**
         * These list fields are declared after some methods. Instance fields without initializers
         * start as null wherever they appear, so each list getter returns null, not an empty list,
         * until its setter runs.
         */
        private List<String> wlying;
        /**
         * Declared with a wildcard element type. Elements read through getWlyselfing() come back
         * as Object, and nothing but null can be added through that reference. Any concrete List
         * can be passed to the setter.
         */
        private List<?> wlyselfing;
        private List<String> wlyselfin;
        private List<String> wlyin;
        /**
         * Its type is WlyobjBean, which has the same field names as WlycomobjBean but is a
         * distinct class. Objects of one type cannot be stored in the other's field.
         */
        private WlyobjBean wlyobj;
        /**
         * Like the other String lists here, it holds whatever list object is passed in, and may be
         * null.
         */
        private List<String> wlytc;

        /**
         * Returns the stored reference unchanged, or null if setWlyobj was never called.
         */
        public WlyobjBean getWlyobj() {
            return wlyobj;
        }

        public void setWlyobj(WlyobjBean wlyobj) {
            this.wlyobj = wlyobj;
        }

        /**
         * Plain text kept separately from officeloc. Updating one does not update the other.
         */
        public String getOfficeaddrname() {
            return officeaddrname;
        }

        public void setOfficeaddrname(String officeaddrname) {
            this.officeaddrname = officeaddrname;
        }

        /**
         * Six fields: prov, city, town, street, name and point. ParklocBean and ParklocBeanX
         * declare the same set, but the three are unrelated types, so moving data between them
         * means copying field by field.
         */
        public static class OfficelocBean {
            private String prov;
            private String city;
            private String town;
            private String street;
            private String name;
            /**
             * The list size is not checked anywhere. An empty list makes get(0) throw
             * IndexOutOfBoundsException, and elements are boxed Double values that may be null.
             * Unboxing a null element into a double throws NullPointerException.
             */
            private List<Double> point;

            public String getProv() {
                return prov;
            }

            public void setProv(String prov) {
                this.prov = prov;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getTown() {
                return town;
            }

            public void setTown(String town) {
                this.town = town;
            }

            public String getStreet() {
                return street;
            }

            public void setStreet(String street) {
                this.street = street;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Returns the list object itself rather than a copy, so add or set calls on the result
             * change this bean's point data.
             */
            public List<Double> getPoint() {
                return point;
            }

            /**
             * Stores the caller's list by reference, so later changes the caller makes to that
             * list are visible here. If an unmodifiable list is passed, modifying it through
             * getPoint() throws UnsupportedOperationException.
             */
            public void setPoint(List<Double> point) {
                this.point = point;
            }
        }

        /**
         * Null until setWlycomobj is called. Like the other nested getters, it hands back the
         * shared instance.
         */
        public WlycomobjBean getWlycomobj() {
            return wlycomobj;
        }

        public void setWlycomobj(WlycomobjBean wlycomobj) {
            this.wlycomobj = wlycomobj;
        }

        /**
         * Twenty-two fields, the same names as WlyobjBean. The only difference is the parkloc
         * type: ParklocBean here, ParklocBeanX there. Because the types differ, one cannot be
         * assigned to the other, and converting between them means copying every field, including
         * a rebuilt location object.
         */
        public static class WlycomobjBean {

            /**
             * A separate code value from ProfileBean's own code field. As a static nested class
             * this type has no outer instance, so the two never refer to each other.
             */
            private String code;
            private String parkname;
            /**
             * billingprice and billingtype are kept as Strings. Any numeric use, for example
             * Double.parseDouble(getBillingprice()), happens in the caller and throws
             * NumberFormatException on text that is not a number, or NullPointerException when
             * unset.
             */
            private String billingprice;
            private ParklocBean parkloc;
            private String parklogo;
            private String billingtype;
            private String parkdesc;
            private String parkurl;
            /**
             * The only int field in this class, so it reads 0 when unset while every other field
             * here reads null.
             */
            private int defaultshow;
            /**
             * The image-related fields come in groups numbered 1 to 4: parkimg, parkimgurl and
             * parkimgdesc. They are separate fields, not arrays, and are declared out of order.
             * Handling all four entries means calling each numbered getter explicitly.
             */
            private String parkimgurl3;
            private String parkphone;
            private String parkimg1;
            private String parkimg2;
            private String parkimgurl2;
            private String parkimgurl1;
            private String parkimg4;
            private String parkimgdesc4;
            private String parkimgurl4;
            private String parkimgdesc2;
            private String parkimgdesc3;
            private String parkimgdesc1;
            private String parkimg3;

            /**
             * Returns this object's own code, independent of ProfileBean.getCode().
             */
            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getParkname() {
                return parkname;
            }

            public void setParkname(String parkname) {
                this.parkname = parkname;
            }

            /**
             * Returns the stored text unchanged. No rounding, trimming or parsing happens here.
             */
            public String getBillingprice() {
                return billingprice;
            }

            public void setBillingprice(String billingprice) {
                this.billingprice = billingprice;
            }

            /**
             * Returns the nested ParklocBean by reference, or null when unset.
             */
            public ParklocBean getParkloc() {
                return parkloc;
            }

            /**
             * Stores the given location object without copying. Sharing one ParklocBean between
             * two WlycomobjBean instances means edits through either are seen by both.
             */
            public void setParkloc(ParklocBean parkloc) {
                this.parkloc = parkloc;
            }

            public String getParklogo() {
                return parklogo;
            }

            public void setParklogo(String parklogo) {
                this.parklogo = parklogo;
            }

            public String getBillingtype() {
                return billingtype;
            }

            public void setBillingtype(String billingtype) {
                this.billingtype = billingtype;
            }

            public String getParkdesc() {
                return parkdesc;
            }

            public void setParkdesc(String parkdesc) {
                this.parkdesc = parkdesc;
            }

            public String getParkurl() {
                return parkurl;
            }

            public void setParkurl(String parkurl) {
                this.parkurl = parkurl;
            }

            /**
             * Returns 0 both when the value was never set and when 0 was stored.
             */
            public int getDefaultshow() {
                return defaultshow;
            }

            public void setDefaultshow(int defaultshow) {
                this.defaultshow = defaultshow;
            }

            public String getParkimgurl3() {
                return parkimgurl3;
            }

            public void setParkimgurl3(String parkimgurl3) {
                this.parkimgurl3 = parkimgurl3;
            }

            public String getParkphone() {
                return parkphone;
            }

            public void setParkphone(String parkphone) {
                this.parkphone = parkphone;
            }

            public String getParkimg1() {
                return parkimg1;
            }

            public void setParkimg1(String parkimg1) {
                this.parkimg1 = parkimg1;
            }

            public String getParkimg2() {
                return parkimg2;
            }

            public void setParkimg2(String parkimg2) {
                this.parkimg2 = parkimg2;
            }

            public String getParkimgurl2() {
                return parkimgurl2;
            }

            public void setParkimgurl2(String parkimgurl2) {
                this.parkimgurl2 = parkimgurl2;
            }

            public String getParkimgurl1() {
                return parkimgurl1;
            }

            public void setParkimgurl1(String parkimgurl1) {
                this.parkimgurl1 = parkimgurl1;
            }

            public String getParkimg4() {
                return parkimg4;
            }

            public void setParkimg4(String parkimg4) {
                this.parkimg4 = parkimg4;
            }

            public String getParkimgdesc4() {
                return parkimgdesc4;
            }

            public void setParkimgdesc4(String parkimgdesc4) {
                this.parkimgdesc4 = parkimgdesc4;
            }

            public String getParkimgurl4() {
                return parkimgurl4;
            }

            public void setParkimgurl4(String parkimgurl4) {
                this.parkimgurl4 = parkimgurl4;
            }

            public String getParkimgdesc2() {
                return parkimgdesc2;
            }

            public void setParkimgdesc2(String parkimgdesc2) {
                this.parkimgdesc2 = parkimgdesc2;
            }

            public String getParkimgdesc3() {
                return parkimgdesc3;
            }

            public void setParkimgdesc3(String parkimgdesc3) {
                this.parkimgdesc3 = parkimgdesc3;
            }

            public String getParkimgdesc1() {
                return parkimgdesc1;
            }

            public void setParkimgdesc1(String parkimgdesc1) {
                this.parkimgdesc1 = parkimgdesc1;
            }

            public String getParkimg3() {
                return parkimg3;
            }

            public void setParkimg3(String parkimg3) {
                this.parkimg3 = parkimg3;
            }

            /**
             * Nested two levels deep, so its full name is
             * LoginBean.ProfileBean.WlycomobjBean.ParklocBean. It is static, so it can be created
             * without any outer object. Its field order differs from OfficelocBean's, but the
             * field set is the same.
             */
            public static class ParklocBean {

                private String town;
                private String prov;
                private String street;
                private String name;
                private String city;
                /**
                 * Holds the same kind of boxed Double list as OfficelocBean.point, with the same
                 * rules: size unchecked, elements may be null, stored by reference.
                 */
                private List<Double> point;

                public String getTown() {
                    return town;
                }

                public void setTown(String town) {
                    this.town = town;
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

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getCity() {
                    return city;
                }

                public void setCity(String city) {
                    this.city = city;
                }

                /**
                 * Hands back the live list, so callers that must not affect this bean should copy
                 * it first.
                 */
                public List<Double> getPoint() {
                    return point;
                }

                /**
                 * No defensive copy is made. The bean and the caller share the list from this
                 * point on.
                 */
                public void setPoint(List<Double> point) {
                    this.point = point;
                }
            }
        }

        /**
         * The twin of WlycomobjBean with identical field names. Its parkloc has type ParklocBeanX,
         * which is the only thing that separates the two classes at compile time.
         */
        public static class WlyobjBean {

            private String code;
            private String parkname;
            private String billingprice;
            /**
             * Typed as ParklocBeanX, so a ParklocBean taken from a WlycomobjBean cannot be stored
             * here without converting field by field.
             */
            private ParklocBeanX parkloc;
            private String parklogo;
            private String billingtype;
            private String parkdesc;
            private String parkurl;
            private int defaultshow;
            private String parkimgurl3;
            private String parkphone;
            private String parkimg1;
            private String parkimg2;
            private String parkimgurl2;
            private String parkimgurl1;
            private String parkimg4;
            private String parkimgdesc4;
            private String parkimgurl4;
            private String parkimgdesc2;
            private String parkimgdesc3;
            private String parkimgdesc1;
            private String parkimg3;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getParkname() {
                return parkname;
            }

            public void setParkname(String parkname) {
                this.parkname = parkname;
            }

            public String getBillingprice() {
                return billingprice;
            }

            public void setBillingprice(String billingprice) {
                this.billingprice = billingprice;
            }

            /**
             * Returns the ParklocBeanX reference as stored, or null.
             */
            public ParklocBeanX getParkloc() {
                return parkloc;
            }

            /**
             * Accepts null and stores references as given, exactly like the other nested setters.
             */
            public void setParkloc(ParklocBeanX parkloc) {
                this.parkloc = parkloc;
            }

            public String getParklogo() {
                return parklogo;
            }

            public void setParklogo(String parklogo) {
                this.parklogo = parklogo;
            }

            public String getBillingtype() {
                return billingtype;
            }

            public void setBillingtype(String billingtype) {
                this.billingtype = billingtype;
            }

            public String getParkdesc() {
                return parkdesc;
            }

            public void setParkdesc(String parkdesc) {
                this.parkdesc = parkdesc;
            }

            public String getParkurl() {
                return parkurl;
            }

            public void setParkurl(String parkurl) {
                this.parkurl = parkurl;
            }

            /**
             * Same 0-when-unset behaviour as WlycomobjBean.getDefaultshow().
             */
            public int getDefaultshow() {
                return defaultshow;
            }

            public void setDefaultshow(int defaultshow) {
                this.defaultshow = defaultshow;
            }

            public String getParkimgurl3() {
                return parkimgurl3;
            }

            public void setParkimgurl3(String parkimgurl3) {
                this.parkimgurl3 = parkimgurl3;
            }

            public String getParkphone() {
                return parkphone;
            }

            public void setParkphone(String parkphone) {
                this.parkphone = parkphone;
            }

            public String getParkimg1() {
                return parkimg1;
            }

            public void setParkimg1(String parkimg1) {
                this.parkimg1 = parkimg1;
            }

            public String getParkimg2() {
                return parkimg2;
            }

            public void setParkimg2(String parkimg2) {
                this.parkimg2 = parkimg2;
            }

            public String getParkimgurl2() {
                return parkimgurl2;
            }

            public void setParkimgurl2(String parkimgurl2) {
                this.parkimgurl2 = parkimgurl2;
            }

            public String getParkimgurl1() {
                return parkimgurl1;
            }

            public void setParkimgurl1(String parkimgurl1) {
                this.parkimgurl1 = parkimgurl1;
            }

            public String getParkimg4() {
                return parkimg4;
            }

            public void setParkimg4(String parkimg4) {
                this.parkimg4 = parkimg4;
            }

            public String getParkimgdesc4() {
                return parkimgdesc4;
            }

            public void setParkimgdesc4(String parkimgdesc4) {
                this.parkimgdesc4 = parkimgdesc4;
            }

            public String getParkimgurl4() {
                return parkimgurl4;
            }

            public void setParkimgurl4(String parkimgurl4) {
                this.parkimgurl4 = parkimgurl4;
            }

            public String getParkimgdesc2() {
                return parkimgdesc2;
            }

            public void setParkimgdesc2(String parkimgdesc2) {
                this.parkimgdesc2 = parkimgdesc2;
            }

            public String getParkimgdesc3() {
                return parkimgdesc3;
            }

            public void setParkimgdesc3(String parkimgdesc3) {
                this.parkimgdesc3 = parkimgdesc3;
            }

            public String getParkimgdesc1() {
                return parkimgdesc1;
            }

            public void setParkimgdesc1(String parkimgdesc1) {
                this.parkimgdesc1 = parkimgdesc1;
            }

            public String getParkimg3() {
                return parkimg3;
            }

            public void setParkimg3(String parkimg3) {
                this.parkimg3 = parkimg3;
            }

            /**
             * Field for field the same as ParklocBean, but a separate class nested in WlyobjBean.
             * A method written for one location type will not accept the other.
             */
            public static class ParklocBeanX {

                private String town;
                private String prov;
                private String street;
                private String name;
                private String city;
                /**
                 * Same list rules as the other point fields: boxed, possibly null elements, and no
                 * size check.
                 */
                private List<Double> point;

                public String getTown() {
                    return town;
                }

                public void setTown(String town) {
                    this.town = town;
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

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getCity() {
                    return city;
                }

                public void setCity(String city) {
                    this.city = city;
                }

                /**
                 * Returns the live list, not a snapshot.
                 */
                public List<Double> getPoint() {
                    return point;
                }

                /**
                 * Keeps the caller's list reference, so the caller and this bean share the list.
                 */
                public void setPoint(List<Double> point) {
                    this.point = point;
                }
            }
        }

        /**
         * Thirteen fields, two of them int (invoicetype and dftflag) and the rest String. Unset
         * int fields read as 0 and unset String fields as null.
         */
        public static class InvoiceBean {
            private String id;
            private String owner;
            private int invoicetype;
            /**
             * title and invoicetitle are independent Strings. Nothing here copies one into the
             * other or checks that they match.
             */
            private String title;
            private String invoiceno;
            private String invoicetitle;
            private String invoiceaddr;
            private String invoicephone;
            private String invoicebank;
            private String invoicebankno;
            /**
             * A separate field from ProfileBean.addtime, kept as free text with no date parsing.
             */
            private String addtime;
            private int dftflag;
            /**
             * Kept as a String, so any arithmetic with it needs parsing by the caller.
             */
            private String taxrate;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOwner() {
                return owner;
            }

            public void setOwner(String owner) {
                this.owner = owner;
            }

            /**
             * Returns 0 when never set, the same as when 0 was stored.
             */
            public int getInvoicetype() {
                return invoicetype;
            }

            public void setInvoicetype(int invoicetype) {
                this.invoicetype = invoicetype;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getInvoiceno() {
                return invoiceno;
            }

            public void setInvoiceno(String invoiceno) {
                this.invoiceno = invoiceno;
            }

            public String getInvoicetitle() {
                return invoicetitle;
            }

            public void setInvoicetitle(String invoicetitle) {
                this.invoicetitle = invoicetitle;
            }

            public String getInvoiceaddr() {
                return invoiceaddr;
            }

            public void setInvoiceaddr(String invoiceaddr) {
                this.invoiceaddr = invoiceaddr;
            }

            public String getInvoicephone() {
                return invoicephone;
            }

            public void setInvoicephone(String invoicephone) {
                this.invoicephone = invoicephone;
            }

            public String getInvoicebank() {
                return invoicebank;
            }

            public void setInvoicebank(String invoicebank) {
                this.invoicebank = invoicebank;
            }

            public String getAddtime() {
                return addtime;
            }

            public void setAddtime(String addtime) {
                this.addtime = addtime;
            }

            /**
             * Plain int read with no range check. Any int value that was stored comes back
             * unchanged.
             */
            public int getDftflag() {
                return dftflag;
            }

            public void setDftflag(int dftflag) {
                this.dftflag = dftflag;
            }

            public String getTaxrate() {
                return taxrate;
            }

            public void setTaxrate(String taxrate) {
                this.taxrate = taxrate;
            }

            /**
             * Its accessors sit after taxrate's even though the field is declared earlier. The
             * order carries no meaning.
             */
            public String getInvoicebankno() {
                return invoicebankno;
            }

            public void setInvoicebankno(String invoicebankno) {
                this.invoicebankno = invoicebankno;
            }
        }

        /**
         * Five String fields, including vehlen. Length values stay as text here and must be parsed
         * by callers that compare or compute with them.
         */
        public static class VehinfoBean {
            private String vehlen;
            private String vehtype;
            private String plateno;
            /**
             * A String field. ProfileBean's int tc_real_count is a separate value, and no code
             * here links the two.
             */
            private String tc_real;
            private String tc_level;

            /**
             * Returns the stored text unchanged, or null when unset.
             */
            public String getTc_level() {
                return tc_level;
            }

            public void setTc_level(String tc_level) {
                this.tc_level = tc_level;
            }

            public String getVehtype() {
                return vehtype;
            }

            public void setVehtype(String vehtype) {
                this.vehtype = vehtype;
            }

            public String getVehlen() {
                return vehlen;
            }

            public void setVehlen(String vehlen) {
                this.vehlen = vehlen;
            }

            public String getTc_real() {
                return tc_real;
            }

            public void setTc_real(String tc_real) {
                this.tc_real = tc_real;
            }

            public String getPlateno() {
                return plateno;
            }

            public void setPlateno(String plateno) {
                this.plateno = plateno;
            }
        }

        /**
         * Returns the raw int with no range check.
         */
        public int getSheetpai() {
            return sheetpai;
        }

        public void setSheetpai(int sheetpai) {
            this.sheetpai = sheetpai;
        }

        public String getFrms_is_real_name() {
            return frms_is_real_name;
        }

        public void setFrms_is_real_name(String frms_is_real_name) {
            this.frms_is_real_name = frms_is_real_name;
        }

        public int getSheetyun() {
            return sheetyun;
        }

        public void setSheetyun(int sheetyun) {
            this.sheetyun = sheetyun;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        /**
         * Returns the String form. Unlike getMilepai() and getMileyun(), it can be null.
         */
        public String getMile() {
            return mile;
        }

        public void setMile(String mile) {
            this.mile = mile;
        }

        public int getMilepai() {
            return milepai;
        }

        public void setMilepai(int milepai) {
            this.milepai = milepai;
        }

        public int getMileyun() {
            return mileyun;
        }

        public void setMileyun(int mileyun) {
            this.mileyun = mileyun;
        }

        public String getBlicno() {
            return blicno;
        }

        public void setBlicno(String blicno) {
            this.blicno = blicno;
        }

        public int getBankcards() {
            return bankcards;
        }

        public void setBankcards(int bankcards) {
            this.bankcards = bankcards;
        }

        public int getUser_info_bind_bank() {
            return user_info_bind_bank;
        }

        public void setUser_info_bind_bank(int user_info_bind_bank) {
            this.user_info_bind_bank = user_info_bind_bank;
        }

        public String getBond() {
            return bond;
        }

        public void setBond(String bond) {
            this.bond = bond;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        /**
         * The profile-level name is independent of OfficelocBean.getName() and the parkname
         * fields.
         */
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getRidecount() {
            return ridecount;
        }

        public void setRidecount(int ridecount) {
            this.ridecount = ridecount;
        }

        public int getTcguide() {
            return tcguide;
        }

        public void setTcguide(int tcguide) {
            this.tcguide = tcguide;
        }

        public String getUser_info_last_time() {
            return user_info_last_time;
        }

        public void setUser_info_last_time(String user_info_last_time) {
            this.user_info_last_time = user_info_last_time;
        }

        public String getTaxreg() {
            return taxreg;
        }

        public void setTaxreg(String taxreg) {
            this.taxreg = taxreg;
        }

        public String getCom_addr() {
            return com_addr;
        }

        public void setCom_addr(String com_addr) {
            this.com_addr = com_addr;
        }

        /**
         * Returns an int count field. Because it is a primitive, 0 is returned when it was never
         * set.
         */
        public int getTc_real_count() {
            return tc_real_count;
        }

        public void setTc_real_count(int tc_real_count) {
            this.tc_real_count = tc_real_count;
        }

        public String getCommaster() {
            return commaster;
        }

        public void setCommaster(String commaster) {
            this.commaster = commaster;
        }

        public String getPhoneno() {
            return phoneno;
        }

        public void setPhoneno(String phoneno) {
            this.phoneno = phoneno;
        }

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public String getRegip() {
            return regip;
        }

        public void setRegip(String regip) {
            this.regip = regip;
        }

        public String getPreference() {
            return preference;
        }

        public void setPreference(String preference) {
            this.preference = preference;
        }

        public String getIdcardpic_h() {
            return idcardpic_h;
        }

        public void setIdcardpic_h(String idcardpic_h) {
            this.idcardpic_h = idcardpic_h;
        }

        public String getCurrentcity() {
            return currentcity;
        }

        public void setCurrentcity(String currentcity) {
            this.currentcity = currentcity;
        }

        /**
         * Returns a String, so a missing value shows up as null rather than 0.
         */
        public String getCarcount() {
            return carcount;
        }

        public void setCarcount(String carcount) {
            this.carcount = carcount;
        }

        public String getIdcardpic_z() {
            return idcardpic_z;
        }

        public void setIdcardpic_z(String idcardpic_z) {
            this.idcardpic_z = idcardpic_z;
        }

        /**
         * Each of the four pxx getters reads only its own numbered field. There is no combined
         * accessor.
         */
        public int getPxx1() {
            return pxx1;
        }

        public void setPxx1(int pxx1) {
            this.pxx1 = pxx1;
        }

        public int getPxx2() {
            return pxx2;
        }

        public void setPxx2(int pxx2) {
            this.pxx2 = pxx2;
        }

        public int getPxx3() {
            return pxx3;
        }

        public void setPxx3(int pxx3) {
            this.pxx3 = pxx3;
        }

        public int getPxx4() {
            return pxx4;
        }

        public void setPxx4(int pxx4) {
            this.pxx4 = pxx4;
        }

        public String getUser_info_bind_ido() {
            return user_info_bind_ido;
        }

        public void setUser_info_bind_ido(String user_info_bind_ido) {
            this.user_info_bind_ido = user_info_bind_ido;
        }

        public String getUser_info_quick_payment() {
            return user_info_quick_payment;
        }

        public void setUser_info_quick_payment(String user_info_quick_payment) {
            this.user_info_quick_payment = user_info_quick_payment;
        }

        public String getIdcard_real() {
            return idcard_real;
        }

        public void setIdcard_real(String idcard_real) {
            this.idcard_real = idcard_real;
        }

        /**
         * The yxx getters behave like the pxx ones: one int each, 0 when unset.
         */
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

        public String getVeh() {
            return veh;
        }

        public void setVeh(String veh) {
            this.veh = veh;
        }

        public String getComname() {
            return comname;
        }

        public void setComname(String comname) {
            this.comname = comname;
        }

        public int getYxx4() {
            return yxx4;
        }

        public void setYxx4(int yxx4) {
            this.yxx4 = yxx4;
        }

        public String getYuncount() {
            return yuncount;
        }

        public void setYuncount(String yuncount) {
            this.yuncount = yuncount;
        }

        public int getTcshare() {
            return tcshare;
        }

        public void setTcshare(int tcshare) {
            this.tcshare = tcshare;
        }

        public String getIdcardpic_b() {
            return idcardpic_b;
        }

        public void setIdcardpic_b(String idcardpic_b) {
            this.idcardpic_b = idcardpic_b;
        }

        public String getWly() {
            return wly;
        }

        public void setWly(String wly) {
            this.wly = wly;
        }

        public String getCom_man() {
            return com_man;
        }

        public void setCom_man(String com_man) {
            this.com_man = com_man;
        }

        public String getCom_real() {
            return com_real;
        }

        public void setCom_real(String com_real) {
            this.com_real = com_real;
        }

        public String getBlicense() {
            return blicense;
        }

        public void setBlicense(String blicense) {
            this.blicense = blicense;
        }

        public String getUser_info_mail() {
            return user_info_mail;
        }

        public void setUser_info_mail(String user_info_mail) {
            this.user_info_mail = user_info_mail;
        }

        public String getUser_info_bind_phone() {
            return user_info_bind_phone;
        }

        public void setUser_info_bind_phone(String user_info_bind_phone) {
            this.user_info_bind_phone = user_info_bind_phone;
        }

        public int getToevaluate() {
            return toevaluate;
        }

        public void setToevaluate(int toevaluate) {
            this.toevaluate = toevaluate;
        }

        public String getEmail_real() {
            return email_real;
        }

        public void setEmail_real(String email_real) {
            this.email_real = email_real;
        }

        public String getBusinessphone() {
            return businessphone;
        }

        public void setBusinessphone(String businessphone) {
            this.businessphone = businessphone;
        }

        public String getPayword_real() {
            return payword_real;
        }

        public void setPayword_real(String payword_real) {
            this.payword_real = payword_real;
        }

        public String getFleetscore() {
            return fleetscore;
        }

        public void setFleetscore(String fleetscore) {
            this.fleetscore = fleetscore;
        }

        public String getUser_info_mercht_userno() {
            return user_info_mercht_userno;
        }

        public void setUser_info_mercht_userno(String user_info_mercht_userno) {
            this.user_info_mercht_userno = user_info_mercht_userno;
        }

        public String getComlogo() {
            return comlogo;
        }

        public void setComlogo(String comlogo) {
            this.comlogo = comlogo;
        }

        public int getYxx3() {
            return yxx3;
        }

        public void setYxx3(int yxx3) {
            this.yxx3 = yxx3;
        }

        public String getCom_phone() {
            return com_phone;
        }

        public void setCom_phone(String com_phone) {
            this.com_phone = com_phone;
        }

        public String getOrgcode() {
            return orgcode;
        }

        public void setOrgcode(String orgcode) {
            this.orgcode = orgcode;
        }

        public String getInvoice_tome() {
            return invoice_tome;
        }

        public void setInvoice_tome(String invoice_tome) {
            this.invoice_tome = invoice_tome;
        }

        public int getExampassed() {
            return exampassed;
        }

        public void setExampassed(int exampassed) {
            this.exampassed = exampassed;
        }

        public String getUser_info_dt_register() {
            return user_info_dt_register;
        }

        public void setUser_info_dt_register(String user_info_dt_register) {
            this.user_info_dt_register = user_info_dt_register;
        }

        public String getOpermit() {
            return opermit;
        }

        public void setOpermit(String opermit) {
            this.opermit = opermit;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getInvoice_zhuan() {
            return invoice_zhuan;
        }

        public void setInvoice_zhuan(String invoice_zhuan) {
            this.invoice_zhuan = invoice_zhuan;
        }

        public String getWlycom() {
            return wlycom;
        }

        public void setWlycom(String wlycom) {
            this.wlycom = wlycom;
        }

        public String getWareh() {
            return wareh;
        }

        public void setWareh(String wareh) {
            this.wareh = wareh;
        }

        public int getToload() {
            return toload;
        }

        public void setToload(int toload) {
            this.toload = toload;
        }

        public String getInvoice_toyou() {
            return invoice_toyou;
        }

        public void setInvoice_toyou(String invoice_toyou) {
            this.invoice_toyou = invoice_toyou;
        }

        public String getIdcardno() {
            return idcardno;
        }

        public void setIdcardno(String idcardno) {
            this.idcardno = idcardno;
        }

        public String getUser_info_status() {
            return user_info_status;
        }

        public void setUser_info_status(String user_info_status) {
            this.user_info_status = user_info_status;
        }

        /**
         * Returns the nested OfficelocBean by reference, or null. Callers must check before
         * reading prov, city or point.
         */
        public OfficelocBean getOfficeloc() {
            return officeloc;
        }

        public void setOfficeloc(OfficelocBean officeloc) {
            this.officeloc = officeloc;
        }

        public String getXcx_openid() {
            return xcx_openid;
        }

        public void setXcx_openid(String xcx_openid) {
            this.xcx_openid = xcx_openid;
        }

        /**
         * Returns the single InvoiceBean held by this profile, or null.
         */
        public InvoiceBean getInvoice() {
            return invoice;
        }

        public void setInvoice(InvoiceBean invoice) {
            this.invoice = invoice;
        }

        public String getOfficeman() {
            return officeman;
        }

        public void setOfficeman(String officeman) {
            this.officeman = officeman;
        }

        public int getPaytimes() {
            return paytimes;
        }

        public void setPaytimes(int paytimes) {
            this.paytimes = paytimes;
        }

        /**
         * Returns the double exactly as stored, including any rounding error from earlier
         * arithmetic.
         */
        public double getCoin() {
            return coin;
        }

        /**
         * Accepts any double, including NaN, the infinities and negative values, since no check is
         * made.
         */
        public void setCoin(double coin) {
            this.coin = coin;
        }

        public String getLastpay_time() {
            return lastpay_time;
        }

        public void setLastpay_time(String lastpay_time) {
            this.lastpay_time = lastpay_time;
        }

        public String getSdk_openid() {
            return sdk_openid;
        }

        public void setSdk_openid(String sdk_openid) {
            this.sdk_openid = sdk_openid;
        }

        public String getYun_name() {
            return yun_name;
        }

        public void setYun_name(String yun_name) {
            this.yun_name = yun_name;
        }

        /**
         * Same double behaviour as getCoin(): approximate decimal storage and 0.0 when unset.
         */
        public double getPayamount() {
            return payamount;
        }

        /**
         * Stores the value as is. Rounding to a currency precision, if needed, is up to the
         * caller.
         */
        public void setPayamount(double payamount) {
            this.payamount = payamount;
        }

        public String getServicefee() {
            return servicefee;
        }

        public void setServicefee(String servicefee) {
            this.servicefee = servicefee;
        }

        public String getListenarea() {
            return listenarea;
        }

        public void setListenarea(String listenarea) {
            this.listenarea = listenarea;
        }

        public String getOfficephone() {
            return officephone;
        }

        public void setOfficephone(String officephone) {
            this.officephone = officephone;
        }

        public String getCanntring() {
            return canntring;
        }

        public void setCanntring(String canntring) {
            this.canntring = canntring;
        }

        public String getCitycode() {
            return citycode;
        }

        public void setCitycode(String citycode) {
            this.citycode = citycode;
        }

        public String getDriver_account() {
            return driver_account;
        }

        public void setDriver_account(String driver_account) {
            this.driver_account = driver_account;
        }

        public String getOtherphoto() {
            return otherphoto;
        }

        public void setOtherphoto(String otherphoto) {
            this.otherphoto = otherphoto;
        }

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public String getUser_info_history_amount() {
            return user_info_history_amount;
        }

        public void setUser_info_history_amount(String user_info_history_amount) {
            this.user_info_history_amount = user_info_history_amount;
        }

        public String getUser_info_history_time() {
            return user_info_history_time;
        }

        public void setUser_info_history_time(String user_info_history_time) {
            this.user_info_history_time = user_info_history_time;
        }

        public String getUser_info_mercht_userlogin() {
            return user_info_mercht_userlogin;
        }

        public void setUser_info_mercht_userlogin(String user_info_mercht_userlogin) {
            this.user_info_mercht_userlogin = user_info_mercht_userlogin;
        }

        public String getUser_info_mercht_usertype() {
            return user_info_mercht_usertype;
        }

        public void setUser_info_mercht_usertype(String user_info_mercht_usertype) {
            this.user_info_mercht_usertype = user_info_mercht_usertype;
        }

        public String getUser_info_register_ip() {
            return user_info_register_ip;
        }

        public void setUser_info_register_ip(String user_info_register_ip) {
            this.user_info_register_ip = user_info_register_ip;
        }

        /**
         * Returns the live list or null. An unset list is null, not empty, so check before
         * iterating.
         */
        public List<String> getWlytc() {
            return wlytc;
        }

        /**
         * Keeps the caller's list by reference, with no copy and no null check.
         */
        public void setWlytc(List<String> wlytc) {
            this.wlytc = wlytc;
        }

        public List<String> getWlying() {
            return wlying;
        }

        public void setWlying(List<String> wlying) {
            this.wlying = wlying;
        }

        /**
         * The wildcard return type means elements are read as Object and must be cast by the
         * caller. A wrong cast fails with ClassCastException at the point of use, not here.
         */
        public List<?> getWlyselfing() {
            return wlyselfing;
        }

        /**
         * Accepts a List of any element type. Nothing records or checks what that element type is.
         */
        public void setWlyselfing(List<?> wlyselfing) {
            this.wlyselfing = wlyselfing;
        }

        /**
         * Returns the shared String list, or null when unset.
         */
        public List<String> getWlyselfin() {
            return wlyselfin;
        }

        public void setWlyselfin(List<String> wlyselfin) {
            this.wlyselfin = wlyselfin;
        }

        /**
         * Returns the stored reference. Editing the list through it changes the profile's data.
         */
        public List<String> getWlyin() {
            return wlyin;
        }

        /**
         * Stores the given list as is. Passing null clears the field.
         */
        public void setWlyin(List<String> wlyin) {
            this.wlyin = wlyin;
        }
    }
}
