/*
 * Extends BaseBean with one needtry flag, which reads false until setNeedtry(true).
 */
package com.meltenex.yljy.bean;

/**
 * @about： 尝试重新发送验证码
 */
public class TringSmsBean extends BaseBean {

    boolean needtry;

    public boolean isNeedtry() {
        return needtry;
    }

    public void setNeedtry(boolean needtry) {
        this.needtry = needtry;
    }
}
