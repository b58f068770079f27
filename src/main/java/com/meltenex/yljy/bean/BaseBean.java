package com.meltenex.yljy.bean;

/**
 * The status fields every api reply carries: result, msg and need_login (true when the session is
 * not logged in).
 */
public class BaseBean {
    private boolean result;
    private String msg;
    private boolean need_login;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isNeed_login() {
        return need_login;
    }

    public void setNeed_login(boolean need_login) {
        this.need_login = need_login;
    }
}
