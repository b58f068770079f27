/*
 * Converts a bitmap into a JPEG data URI string. The image is compressed at full quality into
 * memory, then Base64-encoded, then prefixed with the data:image/jpeg;base64, header.
 */
package com.meltenex.yljy.thirdparty.mdp.mdpmodel;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class Base64ImageUtil {

    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // Quality 100 is the highest setting the JPEG encoder accepts, so the image is
                // compressed as lightly as the format allows.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                // Closing a ByteArrayOutputStream does not clear its buffer, so toByteArray still
                // returns every compressed byte after the close above.
                byte[] bitmapBytes = baos.toByteArray();
                // Base64.DEFAULT wraps the encoded text with line breaks, so a large image gives a
                // multi-line string after the prefix.
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        result = "data:image/jpeg;base64," + result;
        return result;
    }
}
