/*
 * Holds an icon resource id, a label and an optional tag object; the text-and-tag constructor sets
 * the resource id to 0.
 */
package com.meltenex.yljy.utilAct.pictureSelect.bean;

public class ImageText {
    public int resId;
    public String text;
    public Object tag = null;

    public ImageText(int resId, String text) {
        this.resId = resId;
        this.text = text;
    }

    public ImageText(String text, Object tag) {
        resId = 0;
        this.text = text;
        this.tag = tag;
    }

    public ImageText(int resId, String text, Object tag) {
        this.resId = resId;
        this.text = text;
        this.tag = tag;
    }
}
