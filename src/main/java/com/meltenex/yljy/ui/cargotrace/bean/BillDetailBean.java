package com.meltenex.yljy.ui.cargotrace.bean;

import com.meltenex.yljy.bean.BaseBean;
import com.meltenex.yljy.bean.DriverBean;
import com.meltenex.yljy.bean.FleetBean;

import java.util.List;

import lombok.Getter;

/**
 * The reply of api/getonesheet/: the sheet ("obj") with its cargo, trace log, photos, the next
 * operations the driver may do (newtodo, with their names), the prepared display lines and prices.
 */
@Getter
public class BillDetailBean extends BaseBean {
    private ObjBean obj;

    @Getter
    public static class ObjBean {
        private String no;
        private int category;
        private int status;
        private String addtime;
        private String enddate;
        private int countdown;
        private String kefu;
        private CarGoBean cargo;
        private SenderBean sender;
        private FleetBean fleet;
        private GpsdataBean gpsdata;
        private List<TraceLogBean> tracelog;
        private List<PhotoBean> photoes;
        private List<String> newtodo;
        private List<String> newtodoname;
        private List<DriverBean> driverlist;
        private String topleftcorner;
        private String tips0;
        private String tips1;
        private String tips2;
        private String line2;
        private String line3;
        private String line4;
        private String line5;
        private String line6;
        private String line7;
        private String markup;
        private String invoice;
        private String pricetitle;
        private String pricetitle1;
        private String pricetitle2;
        private List<Pricedetail> pricedetail;
        private List<Pricedetail> pricedetail1;
        private List<Pricedetail> pricedetail2;
        private String unloadimage;
        private String podimage;
    }

    /** Who sent the sheet. */
    @Getter
    public static class SenderBean {
        private String code;
        private String name;
        private String phoneno;
    }

    /** The driver's last reported place: name and point [longitude, latitude]. */
    @Getter
    public static class GpsdataBean {
        private String name;
        private List<Double> point;
    }
}
