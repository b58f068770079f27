/*
 * Serializable holder for one published rental listing, such as a truck, vessel, yard, warehouse
 * or office per the category comment, with every value kept as a string and the poster's personal
 * details in the nested Owner object. Values flow in and out through plain getters and setters
 * with no checks, except the three coordinate setters (office, start and end point). Those strip
 * square brackets from any non-empty input before storing it, so the getters return the bare text.
 * No setter depends on another, so fields can be filled in any order.
 */
package com.meltenex.yljy.bean;

import com.meltenex.yljy.base.util.AbStrUtil;

import java.io.Serializable;

public class VehicleBean implements Serializable {

    /**
     * Fixed so that serialized listings stay readable across class changes for as long as this
     * value is left unchanged.
     */
    private static final long serialVersionUID = 3606254670287638254L;
    private String category;//发布货源类型:公布信息类型(不固定1:出租货车;2:出租船只;3:出租堆场;4:出租仓库;5:出租办公室
    private String ycode;
    /**
     * Owner is a non-static inner class, so an Owner instance can only be created through an
     * enclosing VehicleBean (outer.new Owner()) and carries a hidden reference to it.
     */
    private Owner owner;//个人信息

    /**
     * Weight, length, price and the other amounts stay strings here; nothing in this class parses
     * or validates them, so any numeric conversion happens in the code that reads them.
     */
    private String vehweight;//载重 车重 单位(吨)
    private String vehtype;//车船类型：冷藏车 平板车
    private String policyno;//保险号码
    private String vehlen;//车长 船长
    private String plateno;//车牌
    private String specline;//航线
    private String startname;//开始地址
    private String endname;//结束地址
    private String price;//报价
    private String freq;//班次
    private String expected;//预计抵达日期
    private String insurance;//保险 是 否
    private String memo;//其它说明信息

    private String officeaddrname;//办公室地址
    private String officename;//办公室名称
    /**
     * Stored without square brackets: the setter turns input such as "[120.1,30.2]" into
     * "120.1,30.2".
     */
    private String officepoint;//办公室经纬度
    private String officeman;//办公室联系人
    private String officephone;//办公室联系电话

    /**
     * dort and amount are free strings with no checks here, so any allowed values are set by the
     * callers.
     */
    private String dort;//出租类型
    private String amount;//出租数量


    private String startpaddrname;//起始地址
    /**
     * Bracket-free like officepoint, because setStartppoint strips "[" and "]" before storing.
     */
    private String startppoint;//起始地址经纬度
    private String startpman;//起始联系人
    private String startpphone;//起始联系电话

    private String endpaddrname;//目的地址
    /**
     * Bracket-free like officepoint, because setEndppoint strips "[" and "]" before storing.
     */
    private String endppoint;//目的地址经纬度
    private String endpman;//目的联系人
    private String endpphone;//目的联系电话
    private String endpAreaName;//区域名称

    public String getYcode() {
        return ycode;
    }

    public void setYcode(String ycode) {
        this.ycode = ycode;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Personal details of whoever posted the listing; every member is a plain string with a
     * pass-through getter and setter, and nothing here checks or links them.
     */
    class Owner implements Serializable {


        private String code;

        private String name;

        private String comname;

        private String citycode;

        private String idcardpic_z;

        private String idcardpic_b;

        private String idcardno;

        private String phoneno;

        private String desc;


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

        public String getComname() {
            return comname;
        }

        public void setComname(String comname) {
            this.comname = comname;
        }

        public String getCitycode() {
            return citycode;
        }

        public void setCitycode(String citycode) {
            this.citycode = citycode;
        }

        public String getIdcardpic_z() {
            return idcardpic_z;
        }

        public void setIdcardpic_z(String idcardpic_z) {
            this.idcardpic_z = idcardpic_z;
        }

        public String getIdcardpic_b() {
            return idcardpic_b;
        }

        public void setIdcardpic_b(String idcardpic_b) {
            this.idcardpic_b = idcardpic_b;
        }

        public String getIdcardno() {
            return idcardno;
        }

        public void setIdcardno(String idcardno) {
            this.idcardno = idcardno;
        }

        public String getPhoneno() {
            return phoneno;
        }

        public void setPhoneno(String phoneno) {
            this.phoneno = phoneno;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }


    /**
     * Returns the same Owner reference that setOwner stored, not a copy, so changes made through
     * it show up in this listing.
     */
    public Owner getOwner() {
        return owner;
    }

    public void setOwner(Owner owner) {
        this.owner = owner;
    }

    public String getVehweight() {
        return vehweight;
    }

    public void setVehweight(String vehweight) {
        this.vehweight = vehweight;
    }

    public String getVehtype() {
        return vehtype;
    }

    public void setVehtype(String vehtype) {
        this.vehtype = vehtype;
    }

    public String getPolicyno() {
        return policyno;
    }

    public void setPolicyno(String policyno) {
        this.policyno = policyno;
    }

    public String getVehlen() {
        return vehlen;
    }

    public void setVehlen(String vehlen) {
        this.vehlen = vehlen;
    }

    public String getPlateno() {
        return plateno;
    }

    public void setPlateno(String plateno) {
        this.plateno = plateno;
    }

    public String getSpecline() {
        return specline;
    }

    public void setSpecline(String specline) {
        this.specline = specline;
    }

    public String getStartname() {
        return startname;
    }

    public void setStartname(String startname) {
        this.startname = startname;
    }

    public String getEndname() {
        return endname;
    }

    public void setEndname(String endname) {
        this.endname = endname;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getFreq() {
        return freq;
    }

    public void setFreq(String freq) {
        this.freq = freq;
    }

    public String getExpected() {
        return expected;
    }

    public void setExpected(String expected) {
        this.expected = expected;
    }

    public String getInsurance() {
        return insurance;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getOfficeaddrname() {
        return officeaddrname;
    }

    public void setOfficeaddrname(String officeaddrname) {
        this.officeaddrname = officeaddrname;
    }

    public String getOfficepoint() {
        return officepoint;
    }

    public void setOfficepoint(String officepoint) {
        // A value that AbStrUtil.isEmpty reports as empty is stored as passed. Otherwise every "["
        // and "]" is removed wherever it appears, not just at the ends, so "[[1,2]]" also becomes
        // "1,2".
        this.officepoint = !AbStrUtil.isEmpty(officepoint) ? officepoint.replace("[", "").replace("]", "") : officepoint;
    }

    public String getOfficename() {
        return officename;
    }

    public void setOfficename(String officename) {
        this.officename = officename;
    }

    public String getOfficeman() {
        return officeman;
    }

    public void setOfficeman(String officeman) {
        this.officeman = officeman;
    }

    public String getOfficephone() {
        return officephone;
    }

    public void setOfficephone(String officephone) {
        this.officephone = officephone;
    }

    public String getDort() {
        return dort;
    }

    public void setDort(String dort) {
        this.dort = dort;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStartpaddrname() {
        return startpaddrname;
    }

    public void setStartpaddrname(String startpaddrname) {
        this.startpaddrname = startpaddrname;
    }

    public String getStartppoint() {
        return startppoint;
    }

    public void setStartppoint(String startppoint) {
        // Same bracket-stripping rule as setOfficepoint: empty values pass through unchanged, and
        // all brackets are removed from the rest.
        this.startppoint = !AbStrUtil.isEmpty(startppoint) ? startppoint.replace("[", "").replace("]", "") : startppoint;

    }

    public String getStartpman() {
        return startpman;
    }

    public void setStartpman(String startpman) {
        this.startpman = startpman;
    }

    public String getStartpphone() {
        return startpphone;
    }

    public void setStartpphone(String startpphone) {
        this.startpphone = startpphone;
    }

    public String getEndpaddrname() {
        return endpaddrname;
    }

    public void setEndpaddrname(String endpaddrname) {
        this.endpaddrname = endpaddrname;
    }

    public String getEndppoint() {
        return endppoint;
    }

    public void setEndppoint(String endppoint) {
        // Same bracket-stripping rule as setOfficepoint, applied to the destination point.
        this.endppoint = !AbStrUtil.isEmpty(endppoint) ? endppoint.replace("[", "").replace("]", "") : endppoint;

    }

    public String getEndpman() {
        return endpman;
    }

    public void setEndpman(String endpman) {
        this.endpman = endpman;
    }

    public String getEndpphone() {
        return endpphone;
    }

    public void setEndpphone(String endpphone) {
        this.endpphone = endpphone;
    }

    public String getEndpAreaName() {
        return endpAreaName;
    }

    /**
     * Plain assignment like the other non-coordinate setters; the area name is not derived from
     * endppoint or endpaddrname.
     */
    public void setEndpAreaName(String endpAreaName) {
        this.endpAreaName = endpAreaName;
    }
}
