// Stand-in for NoHttp (com.yolanda.nohttp): the disk cache store handed to NoHttp.Config. No request
// here asks for a cache mode, so it holds its directory and nothing is cached.
package com.yolanda.nohttp.cache;

import android.content.Context;

import java.io.File;

public class DiskCacheStore {
    private final File directory;

    public DiskCacheStore(Context context) {
        this.directory = new File(context.getCacheDir(), "NoHttpCache");
    }

    public File getDirectory() {
        return directory;
    }
}
