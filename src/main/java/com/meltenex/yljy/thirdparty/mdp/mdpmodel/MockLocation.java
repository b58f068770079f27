/*
 * Turns a Baidu BDLocation fix into a Location. The address string, latitude and longitude are
 * copied, and the time is the device's current local time.
 */
package com.meltenex.yljy.thirdparty.mdp.mdpmodel;

import android.util.Log;

import com.beltara.mdp.model.Location;
import com.baidu.location.BDLocation;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MockLocation {
    public static Location init(BDLocation dblocation){
        Location location=new Location();
        location.setLocation(dblocation.getAddrStr());
        location.setBaiduLatitude(dblocation.getLatitude());
        location.setBaiduLongitude(dblocation.getLongitude());
        // The pattern gives local time with a literal T between date and time and no zone suffix.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        location.setTime(sdf.format(new Date()));
        Log.i("MockLocation", "init: "+location.toString());
        return location;
    }
}
