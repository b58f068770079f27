/*
 * Describes a nested result: a CarResoures holds one ObjsBean, which holds summary values and a
 * list of CarResourcesBean entries, and each entry holds a StartpBean and an EndpBean location.
 * Every class here only stores and returns values through getter and setter pairs; no method
 * checks, copies, converts or computes anything. Reading a nested value means walking getObjs,
 * then getCarResources, then an entry and its getStartp or getEndp, and any step can return null
 * when that part was never set. The outer class also inherits whatever BaseBean declares.
 */
package yljy.zkwl.com.lly_new.Model;

import java.util.List;

/**
 * The objs field is the only state this class adds; it stays null until setObjs is called, so
 * callers must check it before reading any nested value.
 */
public class CarResoures extends BaseBean {

    private ObjsBean objs;

    public ObjsBean getObjs() {
        return objs;
    }

    public void setObjs(ObjsBean objs) {
        this.objs = objs;
    }

    /**
     * Static nested class, so an ObjsBean can be created and passed around without any outer
     * CarResoures instance.
     */
    public static class ObjsBean {
        /**
         * The int fields mytheone_num, res_togo and res_history read 0 when never set, which
         * cannot be told apart from a value that really is 0.
         */
        private int mytheone_num;
        /**
         * An rno field also exists on each CarResourcesBean; nothing here keeps this value and the
         * per-entry values in step.
         */
        private String rno;
        /**
         * The time fields endtm and starttm are plain strings; any parsing or comparison is left
         * to the caller, and no check makes starttm come before endtm.
         */
        private String endtm;
        private int res_togo;
        private String q;
        private String starttm;
        private String resfrom;
        private String resto;
        /**
         * carcount is a String, unlike the int count-like fields above, so numeric use needs
         * parsing that can fail on empty or non-numeric text; nothing ties it to the size of
         * carResources.
         */
        private String carcount;
        private int res_history;
        private String generate;

        /**
         * May be null or empty, so loops over it need a null check first.
         */
        private List<CarResourcesBean> carResources;

        public int getMytheone_num() {
            return mytheone_num;
        }

        public void setMytheone_num(int mytheone_num) {
            this.mytheone_num = mytheone_num;
        }

        public String getRno() {
            return rno;
        }

        public void setRno(String rno) {
            this.rno = rno;
        }

        public String getEndtm() {
            return endtm;
        }

        public void setEndtm(String endtm) {
            this.endtm = endtm;
        }

        public int getRes_togo() {
            return res_togo;
        }

        public void setRes_togo(int res_togo) {
            this.res_togo = res_togo;
        }

        public String getQ() {
            return q;
        }

        public void setQ(String q) {
            this.q = q;
        }

        public String getStarttm() {
            return starttm;
        }

        public void setStarttm(String starttm) {
            this.starttm = starttm;
        }

        public String getResfrom() {
            return resfrom;
        }

        public void setResfrom(String resfrom) {
            this.resfrom = resfrom;
        }

        public String getResto() {
            return resto;
        }

        public void setResto(String resto) {
            this.resto = resto;
        }

        public String getCarcount() {
            return carcount;
        }

        public void setCarcount(String carcount) {
            this.carcount = carcount;
        }

        public int getRes_history() {
            return res_history;
        }

        public void setRes_history(int res_history) {
            this.res_history = res_history;
        }

        public String getGenerate() {
            return generate;
        }

        public void setGenerate(String generate) {
            this.generate = generate;
        }

        /**
         * Returns the stored list itself, so adding or removing through the result changes this
         * bean's contents.
         */
        public List<CarResourcesBean> getCarResources() {
            return carResources;
        }

        /**
         * Keeps the caller's list reference rather than a copy, so later changes to that list show
         * up here as well.
         */
        public void setCarResources(List<CarResourcesBean> carResources) {
            this.carResources = carResources;
        }

        /**
         * One entry of the carResources list, mixing String, int, double and Object fields, with
         * its start and end locations held in separate nested objects.
         */
        public static class CarResourcesBean {
            private String addtime;
            private String carBrand;
            private String carrying_requirement;
            /**
             * cleaningprice and parkingprice are double, while most other price-like fields are
             * String and a few are Object, so building any total from them needs parsing for the
             * strings, casts for the objects and the plain value for the doubles.
             */
            private double cleaningprice;
            private int deliverymode;
            private String endone;
            /**
             * endp and startp are null until set, so a chain such as getEndp().getCity() throws
             * NullPointerException on an entry that never received one.
             */
            private EndpBean endp;
            private String endstreet;
            private String endtime;
            private String estimatedMileage;
            private String estimatedPrice;
            private String etcprice;
            /**
             * The Object-typed fields first_other, otherprice, switchprice and totalcost accept
             * any value; readers must test the type with instanceof before casting, because a
             * wrong cast throws ClassCastException.
             */
            private Object first_other;
            /**
             * The int fields such as hidden, is_bond, serverflag, status, pricetp and deliverymode
             * default to 0 when unset; the class attaches no meaning to their values and never
             * checks a range.
             */
            private int hidden;
            private String id;
            private int is_bond;
            private String memo;
            private String no;
            private String oilprice;
            private String oparent;
            private int ordervehtype;
            private String other;
            private String othercost;
            private Object otherprice;
            private String owner;
            private String parent;
            private double parkingprice;
            private int payinsurance;
            private String payprice;
            private int pieces;
            private int pricetp;
            private String resid;
            /**
             * Separate from ObjsBean's rno; both are set independently.
             */
            private String rno;
            private int serverflag;
            private String sht;
            private String shtaddtime;
            private String singleprice;
            private String startone;
            private StartpBean startp;
            private String startstreet;
            private String starttime;
            private int status;
            private Object switchprice;
            private String theone;
            private Object totalcost;
            private int transportrequirements;
            private String veh;
            private String vessellimitation;

            /**
             * The accessor order differs from the field order, but each getter and setter pair
             * reads and writes only the field of the same name.
             */
            public int getIs_bond() {
                return is_bond;
            }

            public void setIs_bond(int is_bond) {
                this.is_bond = is_bond;
            }

            public String getSingleprice() {
                return singleprice;
            }

            public void setSingleprice(String singleprice) {
                this.singleprice = singleprice;
            }

            public String getOilprice() {
                return oilprice;
            }

            public void setOilprice(String oilprice) {
                this.oilprice = oilprice;
            }

            public String getEtcprice() {
                return etcprice;
            }

            public void setEtcprice(String etcprice) {
                this.etcprice = etcprice;
            }

            public String getPayprice() {
                return payprice;
            }

            public void setPayprice(String payprice) {
                this.payprice = payprice;
            }

            public String getCarrying_requirement() {
                return carrying_requirement;
            }

            public void setCarrying_requirement(String carrying_requirement) {
                this.carrying_requirement = carrying_requirement;
            }

            /**
             * Returns Object, so the caller decides how to read the value and must cope with null.
             */
            public Object getTotalcost() {
                return totalcost;
            }

            public void setTotalcost(Object totalcost) {
                this.totalcost = totalcost;
            }

            public String getTheone() {
                return theone;
            }

            public void setTheone(String theone) {
                this.theone = theone;
            }

            public int getOrdervehtype() {
                return ordervehtype;
            }

            public void setOrdervehtype(int ordervehtype) {
                this.ordervehtype = ordervehtype;
            }

            /**
             * pieces is an int with no lower bound; a negative or zero value is stored as given.
             */
            public int getPieces() {
                return pieces;
            }

            public void setPieces(int pieces) {
                this.pieces = pieces;
            }

            public String getOthercost() {
                return othercost;
            }

            public void setOthercost(String othercost) {
                this.othercost = othercost;
            }

            public String getOwner() {
                return owner;
            }

            public void setOwner(String owner) {
                this.owner = owner;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOparent() {
                return oparent;
            }

            public void setOparent(String oparent) {
                this.oparent = oparent;
            }

            public String getNo() {
                return no;
            }

            public void setNo(String no) {
                this.no = no;
            }

            /**
             * estimatedMileage and estimatedPrice are strings, so arithmetic on them needs parsing
             * and a plan for empty or null text.
             */
            public String getEstimatedMileage() {
                return estimatedMileage;
            }

            public void setEstimatedMileage(String estimatedMileage) {
                this.estimatedMileage = estimatedMileage;
            }

            public int getServerflag() {
                return serverflag;
            }

            public void setServerflag(int serverflag) {
                this.serverflag = serverflag;
            }

            public String getOther() {
                return other;
            }

            public void setOther(String other) {
                this.other = other;
            }

            public String getAddtime() {
                return addtime;
            }

            public void setAddtime(String addtime) {
                this.addtime = addtime;
            }

            public int getHidden() {
                return hidden;
            }

            public void setHidden(int hidden) {
                this.hidden = hidden;
            }

            public int getPricetp() {
                return pricetp;
            }

            public void setPricetp(int pricetp) {
                this.pricetp = pricetp;
            }

            public String getShtaddtime() {
                return shtaddtime;
            }

            public void setShtaddtime(String shtaddtime) {
                this.shtaddtime = shtaddtime;
            }

            public String getVeh() {
                return veh;
            }

            public void setVeh(String veh) {
                this.veh = veh;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public EndpBean getEndp() {
                return endp;
            }

            public void setEndp(EndpBean endp) {
                this.endp = endp;
            }

            public String getEndone() {
                return endone;
            }

            public void setEndone(String endone) {
                this.endone = endone;
            }

            public String getRno() {
                return rno;
            }

            public void setRno(String rno) {
                this.rno = rno;
            }

            public int getDeliverymode() {
                return deliverymode;
            }

            public void setDeliverymode(int deliverymode) {
                this.deliverymode = deliverymode;
            }

            public String getParent() {
                return parent;
            }

            public void setParent(String parent) {
                this.parent = parent;
            }

            public String getStartone() {
                return startone;
            }

            public void setStartone(String startone) {
                this.startone = startone;
            }

            public String getCarBrand() {
                return carBrand;
            }

            public void setCarBrand(String carBrand) {
                this.carBrand = carBrand;
            }

            public String getMemo() {
                return memo;
            }

            public void setMemo(String memo) {
                this.memo = memo;
            }

            /**
             * Returns whatever was stored, of any type, including null.
             */
            public Object getOtherprice() {
                return otherprice;
            }

            public void setOtherprice(Object otherprice) {
                this.otherprice = otherprice;
            }

            public String getEndstreet() {
                return endstreet;
            }

            public void setEndstreet(String endstreet) {
                this.endstreet = endstreet;
            }

            public String getVessellimitation() {
                return vessellimitation;
            }

            public void setVessellimitation(String vessellimitation) {
                this.vessellimitation = vessellimitation;
            }

            public String getSht() {
                return sht;
            }

            public void setSht(String sht) {
                this.sht = sht;
            }

            public String getEndtime() {
                return endtime;
            }

            public void setEndtime(String endtime) {
                this.endtime = endtime;
            }

            public int getPayinsurance() {
                return payinsurance;
            }

            public void setPayinsurance(int payinsurance) {
                this.payinsurance = payinsurance;
            }

            public String getEstimatedPrice() {
                return estimatedPrice;
            }

            public void setEstimatedPrice(String estimatedPrice) {
                this.estimatedPrice = estimatedPrice;
            }

            public String getResid() {
                return resid;
            }

            public void setResid(String resid) {
                this.resid = resid;
            }

            public Object getSwitchprice() {
                return switchprice;
            }

            public void setSwitchprice(Object switchprice) {
                this.switchprice = switchprice;
            }

            /**
             * Returns the stored StartpBean reference, so changes made through it alter this
             * entry's start location directly.
             */
            public StartpBean getStartp() {
                return startp;
            }

            public void setStartp(StartpBean startp) {
                this.startp = startp;
            }

            public double getCleaningprice() {
                return cleaningprice;
            }

            public void setCleaningprice(double cleaningprice) {
                this.cleaningprice = cleaningprice;
            }

            public Object getFirst_other() {
                return first_other;
            }

            public void setFirst_other(Object first_other) {
                this.first_other = first_other;
            }

            public String getStartstreet() {
                return startstreet;
            }

            public void setStartstreet(String startstreet) {
                this.startstreet = startstreet;
            }

            public double getParkingprice() {
                return parkingprice;
            }

            public void setParkingprice(double parkingprice) {
                this.parkingprice = parkingprice;
            }

            /**
             * transportrequirements is an int with no range check; an unset value reads 0.
             */
            public int getTransportrequirements() {
                return transportrequirements;
            }

            public void setTransportrequirements(int transportrequirements) {
                this.transportrequirements = transportrequirements;
            }

            public String getStarttime() {
                return starttime;
            }

            public void setStarttime(String starttime) {
                this.starttime = starttime;
            }

            /**
             * Has the same fields as EndpBean but is a separate type, so a StartpBean cannot be
             * used where an EndpBean is expected, and code handling both ends must be written for
             * each or copy fields across.
             */
            public static class StartpBean {
                /**
                 * The address parts name, prov, city, town and street are independent strings;
                 * nothing checks that they agree with each other or with the entry's startone and
                 * startstreet strings.
                 */
                private String name;
                private String prov;
                private String city;
                private String town;
                private String street;

                /**
                 * A list of Double with no size check; code reading it by index must check the
                 * size first, since an empty or short list throws IndexOutOfBoundsException, and a
                 * null element throws NullPointerException when unboxed to double.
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
                 * Returns the stored list itself, so edits through it change this location's
                 * point.
                 */
                public List<Double> getPoint() {
                    return point;
                }

                /**
                 * Stores the given list reference directly, so the caller and this bean share one
                 * list.
                 */
                public void setPoint(List<Double> point) {
                    this.point = point;
                }
            }

            /**
             * Mirrors StartpBean field for field; a change to one class's fields is not carried
             * over to the other.
             */
            public static class EndpBean {
                /**
                 * The address parts are independent strings; nothing checks that they agree with
                 * each other or with the entry's endone and endstreet strings.
                 */
                private String name;
                private String prov;
                private String city;
                private String town;
                private String street;

                /**
                 * Same rules as the start point list: no size check, indexed reads need a bounds
                 * check, and null elements fail on unboxing.
                 */
                private List<Double> point;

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

                /**
                 * Returns the stored list reference, shared with whoever set it.
                 */
                public List<Double> getPoint() {
                    return point;
                }

                public void setPoint(List<Double> point) {
                    this.point = point;
                }
            }
        }
    }
}
