package com.meltenex.yljy.thirdparty.event;

/**
 * Posted on the EventBus when the user has logged in (true) or out, so open screens refresh.
 */
public class LoginEvent {
    public boolean isLogin;

    public LoginEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }
}
