package com.meltenex.yljy.bean;

/**
 * One dictionary entry: its type and its code (the text shown).
 */
public class DictEntity {
    private String dicttype;
    private String dictcode;

    public String getDicttype() {
        return dicttype;
    }

    public void setDicttype(String dicttype) {
        this.dicttype = dicttype;
    }

    public String getDictcode() {
        return dictcode;
    }

    public void setDictcode(String dictcode) {
        this.dictcode = dictcode;
    }
}
