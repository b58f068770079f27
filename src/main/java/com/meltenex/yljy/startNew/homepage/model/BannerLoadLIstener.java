/*
 * Callback contract that receives a list of image URL strings on success.
 */
package com.meltenex.yljy.startNew.homepage.model;

import java.util.List;

public interface BannerLoadLIstener {
    void onSuccess(List<String> imageUrls);
}
