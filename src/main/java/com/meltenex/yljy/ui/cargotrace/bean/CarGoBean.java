package com.meltenex.yljy.ui.cargotrace.bean;

import java.util.List;

import lombok.Getter;

/**
 * The cargo of a sheet (the "cargo" object of api/getsheet/ and api/getonesheet/): where from and to,
 * what, how much, the fee standards and the extra services (added1..4: 1 = asked for).
 */
@Getter
public class CarGoBean {
    private StartpBean startp;
    private StartpBean endp;
    private List<EndplistBean> endplist;
    private String startaddrname;
    private String endaddrname;
    private String startstree;
    private String endstreet;
    private String startphone;
    private int endcount;
    private String distance;
    private String weight;
    private int pieces;
    private String cate;
    private String desc;
    private String memo;
    private double total;
    private String invoiceprice;
    private String insure;
    private String insurefee;
    private String timereq;
    private String timereqlabel;
    private String vehtypereq;
    private String vehtypedesc;
    private String startstandard;
    private String endstandard;
    private String upstairs;
    private String overtime;
    private String difffee1;
    private String difffee2;
    // the settlement lines and invoice number the older city freight screens show
    private String baseprice;
    private String deliverfee;
    private String overtimefee;
    private String price0;
    private String invoiceno;
    private String largeonelong;
    private String largeonewidth;
    private String largeoneheight;
    private int traycount;
    private double collection;
    private int added1;
    private int added2;
    private int added3;
    private int added4;

    /** A place: name, city, town and point [longitude, latitude]. */
    @Getter
    public static class StartpBean {
        private String name;
        private String city;
        private String town;
        private List<Double> point;
    }

    /** One unloading stop: its name and the receiver's phone. */
    @Getter
    public static class EndplistBean {
        private String name;
        private String phoneno;
    }
}
