package com.meltenex.yljy.ui.cargotrace;

import com.baidu.location.BDLocation;

/**
 * Gets the position a location request found.
 */
public interface LocaListener {
    void onLocResult(BDLocation location);
}
