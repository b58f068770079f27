package com.meltenex.yljy.ui.cargotrace;

/**
 * Constants of the bill screens, as one shared object (BillConstant.INSTANCE): the pay types of a
 * bill payment (the sheetdo operation that asks for it) and the event that reloads the bill list.
 */
public final class BillConstant {

    public static final BillConstant INSTANCE = new BillConstant();

    private BillConstant() {
    }

    public String getCARPAYPRE() {
        return "payforcarpre";
    }

    public String getCARCHANGE1() {
        return "payforcarchange1";
    }

    public String getCARCHANGE2() {
        return "payforcarchange2";
    }

    public String getPAYOWNFEE() {
        return "payownfee";
    }

    public int getEVENTREFRESH() {
        return 1001;
    }
}
