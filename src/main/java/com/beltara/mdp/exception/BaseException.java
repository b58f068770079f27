package com.beltara.mdp.exception;

/**
 * An MDP call that failed; the error code is the generic "SS000000" unless a subclass names another.
 */
public class BaseException extends RuntimeException {

    private final String errorCode;

    public BaseException() {
        this("SS000000", "\u51fa\u4e86\u70b9\u5c0f\u95ee\u9898\u5566\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~");
    }

    protected BaseException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
