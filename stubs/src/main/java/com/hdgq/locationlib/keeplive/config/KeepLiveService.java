// Stand-in for the national freight platform location SDK (com.hdgq.locationlib): the callbacks a
// keep-live service calls when it starts working and when it stops.
package com.hdgq.locationlib.keeplive.config;

public interface KeepLiveService {
    void onWorking();

    void onStop();
}
