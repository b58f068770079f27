// Stand-in for the Baidu Map SDK (com.baidu.mapapi): SDKInitializer records that the SDK was
// initialised (with which application context) and the coordinate type the app chose; the searches
// (geocoder, POI) look places up through that context.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context context;
    private static CoordType coordType = CoordType.BD09LL;

    public static void initialize(Context appContext) {
        context = appContext;
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }

    /** The application context given to initialize (null before): the searches look addresses up through it. */
    public static Context getContext() {
        return context;
    }
}
