// Stand-in for the national freight platform location SDK (com.hdgq.locationlib): what the platform
// answers to init: the reporting interval and the servers to report to (url, public key, weight;
// weight 1 is the main server). Getters and setters in pairs: fastjson writes it.
package com.hdgq.locationlib.entity;

import java.util.List;

public class SendLocationInfo {

    private long time;
    private List<UrlInfoBean> urlInfoList;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public List<UrlInfoBean> getUrlInfoList() {
        return urlInfoList;
    }

    public void setUrlInfoList(List<UrlInfoBean> urlInfoList) {
        this.urlInfoList = urlInfoList;
    }

    public static class UrlInfoBean {

        private String url;
        private String publicKey;
        private int weight;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPublicKey() {
            return publicKey;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }
    }
}
