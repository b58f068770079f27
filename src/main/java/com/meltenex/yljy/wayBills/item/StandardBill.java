/*
 * Serializable waybill model that holds a bill's cargo, price, start point, end point, sender and
 * flag data, with one getter and setter for each field. Most setters store their argument as
 * given. A few setters normalize values as they are stored. setStarttime1 and setEndtime append
 * ":00" to shorter time strings and strip the all-zero placeholder. setPricetype turns an empty
 * value into "0". getSendList creates an empty list on first use, so that call never returns null,
 * and routeIndex starts at 9999 instead of 0.
 */
package com.meltenex.yljy.wayBills.item;

import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.entity.BillToObject;
import com.meltenex.yljy.bean.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 运单实体
 */

public class StandardBill implements Serializable {

    /**
     * Fixed serialization id, so saved or passed instances stay readable as long as the field
     * layout they share is still compatible.
     */
    private static final long serialVersionUID = -3415433792173128492L;
    private String billType;        // 运单类别 需求或者报价
    private String title;           // 标题
    private String content;         // 内容
    private String cargoCate;      // 货物种类
    private String category;         // 带单类别
    private String weight;          // 货物重量
    private String volume;          // 货物体积
    private String vehtypereq;      // 车型
    private String vehlenreq;       // 车长
    private String memo;            // 备注
    private String pricetype;       // 价格类型
    private String price;           // 一口价
    private String photoIds;        // 照片id集合
    /**
     * Stored by reference, so the setter does not copy the map and changes the caller makes to it
     * later are visible here.
     */
    private Map<String, String> photos;
    private String invoicerate;
    private String invoice;
    private String priceUnite;
    /**
     * Serializing a StandardBill also serializes this UserInfo, so that object must be
     * Serializable at run time or writing fails.
     */
    private UserInfo sender;

    /**
     * 起始地址
     */
    private String startnameShort;      // 货主单位简称
    private String startname;           // 货主单位
    private String startpoint;          // 起点名
    private String scity;               // 起点city
    private String startman;            // 发货人
    private String startphone;          // 联系电话
    private String starttime1;          //要求装车开始时间
    private String starttime2;          // 要求装车结束时间
    private String startpcode;          // 货主单位POI
    private String starthandling;       // 起始地地址POI
    private String startpark;           // 起始点停车
    private String noticePerson;      //司机到达时间地址需通知人

    /**
     * 终点地址
     */
    private String endnameShort;    // 收货单位简称
    private String endname;         // 收货单位
    private String endpoint;        // 终点名
    private String ecity;           // 终点city
    private String endman;          // 收货人
    private String endphone;        // 联系电话
    private String endhandling;     // 终点地址POI
    private String endpcode;        // 收货单位POI
    private String endtime;         // 要求到货时间

    private String toflag;          //运单结束后是否评价
    /**
     * Declared as ArrayList rather than List, so callers must pass that concrete type to
     * setImgPaths.
     */
    private ArrayList<String> imgPaths;
    private String sendCodes;

    private String lastTime;        //车牌有效期

    private String isZP;// 班线上是否有待发
    private String sheetCategory;// 派车方式
    private String transCoopFlag;

    /**
     * 发单方式
     */
    private String from ;

    /**
     * 零担配送方式
     */
    private String deliverykinds;

    /**
     * The int flags cangku, dajian and xiangtong default to 0 when their setters are never called.
     */
    private int cangku;//是否进行仓库管理

    /**
     * 大件标识
     */
    private int dajian ;
    /**
     * 厢同标识
     */
    private int xiangtong;
    /**
     * 市内区域取送货
     */
    private String toshineiqusong;
    /**
     * 省内区域取送货
     */
    private String toshengneiqusong;
    /**
     * 保网标识
     */
    private String to_baowang;

    private String payStatus;

    /**
     * 分包标识
     */
    private String subsheet;

    /**
     * 是否是卫星路由
     */
    private int routeIndex = 9999;

    /**
     * Reads the desc field that is declared just below; Java allows a method to use a field
     * declared later in the class.
     */
    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    private String desc;

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getVehtypereq() {
        return vehtypereq;
    }

    public void setVehtypereq(String vehtypereq) {
        this.vehtypereq = vehtypereq;
    }

    public String getVehlenreq() {
        return vehlenreq;
    }

    public void setVehlenreq(String vehlenreq) {
        this.vehlenreq = vehlenreq;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getStartname() {
        return startname;
    }

    public void setStartname(String startname) {
        this.startname = startname;
    }

    public String getStartpoint() {
        return startpoint;
    }

    public void setStartpoint(String startpoint) {
        this.startpoint = startpoint;
    }

    public String getStartman() {
        return startman;
    }

    public void setStartman(String startman) {
        this.startman = startman;
    }

    public String getStartphone() {
        return startphone;
    }

    public void setStartphone(String startphone) {
        this.startphone = startphone;
    }

    public String getStarttime1() {
        return starttime1;
    }

    /**
     * Normalizes the value as it is stored, appending seconds first and then removing the zero
     * placeholder. A 16-character "yyyy-MM-dd HH:mm" value becomes 19 characters. A 16-character
     * all-zero value first grows into the full placeholder and is then cleared to "".
     */
    public void setStarttime1(String starttime1) {
        // Any non-empty value shorter than 18 characters gets ":00", including a 10-character date
        // with no time part. length() is only reached when AbStrUtil.isEmpty reports the value as
        // not empty.
        if (!AbStrUtil.isEmpty(starttime1) && starttime1.length() < 18) {
            starttime1 += ":00";
        }
        // String.replace removes every occurrence of the placeholder, so a value that equals it
        // exactly is stored as "". Values that AbStrUtil.isEmpty reports as empty are stored
        // unchanged.
        this.starttime1 = AbStrUtil.isEmpty(starttime1) ? starttime1 :
                starttime1.replace("0000-00-00 00:00:00", "");
    }

    public String getStarttime2() {
        return starttime2;
    }

    /**
     * Unlike setStarttime1, this setter adds no seconds and removes no placeholder.
     */
    public void setStarttime2(String starttime2) {
        this.starttime2 = starttime2;
    }

    public String getEndname() {
        return endname;
    }

    public void setEndname(String endname) {
        this.endname = endname;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getEndman() {
        return endman;
    }

    public void setEndman(String endman) {
        this.endman = endman;
    }

    public String getEndphone() {
        return endphone;
    }

    public void setEndphone(String endphone) {
        this.endphone = endphone;
    }

    public String getEndtime() {
        return endtime;
    }

    /**
     * Uses the same seconds-then-placeholder steps as setStarttime1, but only pads values whose
     * length is between 14 and 17.
     */
    public void setEndtime(String endtime) {
        // A 16-character "yyyy-MM-dd HH:mm" value gains ":00". A 10-character date-only value is
        // stored without a suffix, and a full 19-character value is never padded.
        if (!AbStrUtil.isEmpty(endtime) && endtime.length() < 18 && endtime.length() > 13) {
            endtime += ":00";
        }
        this.endtime = AbStrUtil.isEmpty(endtime) ? endtime :
                endtime.replace("0000-00-00 00:00:00", "");
    }

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public String getPricetype() {
        return pricetype;
    }

    /**
     * An empty pricetype becomes "0", so getPricetype returns "0" after any setter call that
     * AbStrUtil.isEmpty treats as empty. Before any call, the getter still returns null.
     */
    public void setPricetype(String pricetype) {
        this.pricetype = AbStrUtil.isEmpty(pricetype) ? "0" : pricetype;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Kept as text with no parsing, so any number format checks happen wherever the price is read.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public String getScity() {
        return scity;
    }

    public void setScity(String scity) {
        this.scity = scity;
    }

    public String getEcity() {
        return ecity;
    }

    public void setEcity(String ecity) {
        this.ecity = ecity;
    }

    public String getToflag() {
        return toflag;
    }

    public void setToflag(String toflag) {
        this.toflag = toflag;
    }

    public ArrayList<String> getImgPaths() {
        return imgPaths;
    }

    public void setImgPaths(ArrayList<String> imgPaths) {
        this.imgPaths = imgPaths;
    }

    public String getSendCodes() {
        return sendCodes;
    }

    public void setSendCodes(String sendCodes) {
        this.sendCodes = sendCodes;
    }

    public String getStarthandling() {
        return starthandling;
    }

    public void setStarthandling(String starthandling) {
        this.starthandling = starthandling;
    }

    public String getEndhandling() {
        return endhandling;
    }

    public void setEndhandling(String endhandling) {
        this.endhandling = endhandling;
    }

    public String getStartnameShort() {
        return startnameShort;
    }

    public void setStartnameShort(String startnameShort) {
        this.startnameShort = startnameShort;
    }

    public String getEndnameShort() {
        return endnameShort;
    }

    public void setEndnameShort(String endnameShort) {
        this.endnameShort = endnameShort;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCargoCate() {
        return this.cargoCate;
    }

    public void setCargoCate(String cargoCate) {
        this.cargoCate = cargoCate;
    }

    public String getInvoicerate() {
        return invoicerate;
    }

    public void setInvoicerate(String invoicerate) {
        this.invoicerate = invoicerate;
    }

    public Map<String, String> getPhotos() {
        return photos;
    }

    public void setPhotos(Map<String, String> photos) {
        this.photos = photos;
    }

    public String getPhotoIds() {
        return photoIds;
    }

    public void setPhotoIds(String photoIds) {
        this.photoIds = photoIds;
    }

    public String getPriceUnite() {
        return priceUnite;
    }

    public void setPriceUnite(String priceUnite) {
        this.priceUnite = priceUnite;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * 发货单位列表
     */
    public List<BillToObject> getSendList() {
        if (sendList == null) {
            sendList = new ArrayList<BillToObject>();
        }
        return sendList;
    }

    /**
     * Accepts null and keeps the caller's reference as given; if the list is null, the next
     * getSendList call replaces it with a new empty list.
     */
    public void setSendList(List<BillToObject> sendList) {
        this.sendList = sendList;
    }

    /**
     * 显示运单类型
     */
    private String transCategory;

    /**
     * Declared after its accessors, which Java allows. While it is still null, it is written as
     * null if the bill is serialized before getSendList runs.
     */
    private List<BillToObject> sendList;

    public String getTransCategory() {
        return transCategory;
    }

    public void setTransCategory(String transCategory) {
        this.transCategory = transCategory;
    }

    public String getStartpcode() {
        return startpcode;
    }

    public void setStartpcode(String startpcode) {
        this.startpcode = startpcode;
    }

    public String getEndpcode() {
        return endpcode;
    }

    public void setEndpcode(String endpcode) {
        this.endpcode = endpcode;
    }

    public String getIsZP() {
        return isZP;
    }

    public void setIsZP(String isZP) {
        this.isZP = isZP;
    }


    public String getSheetCategory() {
        return sheetCategory;
    }

    public void setSheetCategory(String sheetCategory) {
        this.sheetCategory = sheetCategory;
    }

    public String getTransCoopFlag() {
        return transCoopFlag;
    }

    public void setTransCoopFlag(String transCoopFlag) {
        this.transCoopFlag = transCoopFlag;
    }

    public String getNoticePerson() {
        return noticePerson;
    }

    public void setNoticePerson(String noticePerson) {
        this.noticePerson = noticePerson;
    }

    public String getStartpark() {
        return startpark;
    }

    public void setStartpark(String startpark) {
        this.startpark = startpark;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getDeliverykinds() {
        return deliverykinds;
    }

    public void setDeliverykinds(String deliverykinds) {
        this.deliverykinds = deliverykinds;
    }

    public int getCangku() {
        return cangku;
    }

    public void setCangku(int cangku) {
        this.cangku = cangku;
    }

    public int getDajian() {
        return dajian;
    }

    public void setDajian(int dajian) {
        this.dajian = dajian;
    }

    public int getXiangtong() {
        return xiangtong;
    }

    public void setXiangtong(int xiangtong) {
        this.xiangtong = xiangtong;
    }

    public String getToshineiqusong() {
        return toshineiqusong;
    }

    public void setToshineiqusong(String toshineiqusong) {
        this.toshineiqusong = toshineiqusong;
    }

    public String getToshengneiqusong() {
        return toshengneiqusong;
    }

    public void setToshengneiqusong(String toshengneiqusong) {
        this.toshengneiqusong = toshengneiqusong;
    }

    public String getTo_baowang() {
        return to_baowang;
    }

    public void setTo_baowang(String to_baowang) {
        this.to_baowang = to_baowang;
    }

    public String getSubsheet() {
        return subsheet;
    }

    public void setSubsheet(String subsheet) {
        this.subsheet = subsheet;
    }

    /**
     * Returns 9999 unless setRouteIndex has assigned another value.
     */
    public int getRouteIndex() {
        return routeIndex;
    }

    public void setRouteIndex(int routeIndex) {
        this.routeIndex = routeIndex;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public UserInfo getSender() {
        return sender;
    }

    public void setSender(UserInfo sender) {
        this.sender = sender;
    }
}
