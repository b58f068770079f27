// Stand-in for the Baidu Map SDK (com.baidu.mapapi): the result of a biking route search (never asked for by the app).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class BikingRouteResult extends SearchResult {
}
