package com.beltara.mdp.exception;

/**
 * No valid token: none stored for the enterprise, the refresh failed, or the server answered 401.
 */
public class UnauthorizedException extends BaseException {

    public UnauthorizedException() {
        super("SS000001", "\u8eab\u4efd\u9a8c\u8bc1\u5df2\u8fc7\u671f");
    }
}
