package com.beltara.mdp.upload;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import com.beltara.mdp.proxy.UploadLogProxy;
import com.beltara.mdp.request.UploadLogRequest;
import com.beltara.mdp.response.CommonResponse;
import com.beltara.mdp.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Uploads the SDK's log files (external storage, mdpsdk/log), Base64-encoded, one request per
 * file; a file the server took is deleted.
 */
public class LogUploader {

    private final Context context;

    public LogUploader(Context context) {
        this.context = context;
    }

    public void upload() {
        File[] files = new File(Environment.getExternalStorageDirectory() + "/mdpsdk/log").listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            try {
                CommonResponse response = UploadLogProxy.uploadLog(context,
                        new UploadLogRequest(Base64.encodeToString(read(file), Base64.NO_WRAP)));
                if (response == null || !response.hasError()) {
                    file.delete();
                }
            } catch (IOException e) {
                LogUtil.e("ALCT", "LogUploader: reading " + file + " failed: " + e.getMessage());
            }
        }
    }

    private static byte[] read(File file) throws IOException {
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int off = 0;
            for (int n; off < data.length && (n = in.read(data, off, data.length - off)) > 0; ) {
                off += n;
            }
        }
        return data;
    }
}
