package com.meltenex.yljy.thirdparty.map.item;

import android.widget.TextView;

/**
 * Holds the name and address TextViews of one POI list row. It keeps plain view references and has
 * no behaviour of its own.
 */
public class PoiItem {
    private TextView poiNameView;
    private TextView poiAddressView;

    public TextView getPoiNameView() {
        return poiNameView;
    }

    public void setPoiNameView(TextView poiNameView) {
        this.poiNameView = poiNameView;
    }

    public TextView getPoiAddressView() {
        return poiAddressView;
    }

    public void setPoiAddressView(TextView poiAddressView) {
        this.poiAddressView = poiAddressView;
    }


}
