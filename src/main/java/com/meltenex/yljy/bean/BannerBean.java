package com.meltenex.yljy.bean;

import java.util.List;

/**
 * The reply of api/getad/: the home page's banner ads.
 */
public class BannerBean extends BaseBean {
    private List<BannerItem> objs;

    public List<BannerItem> getObjs() {
        return objs;
    }

    public static class BannerItem {
        private String adimg;

        public String getAdimg() {
            return adimg;
        }
    }
}
