package com.tormeria.remoteimageserver.exception;

/**
 * 消息推送异常类
 */
public class PushInfoException extends RuntimeException {

    private String exceptionMsg;

    /**
     * The text is stored only in a private field, so getMessage() and the logged stack trace do
     * not show it.
     */
    public PushInfoException(String exceptionMsg) {
        this.exceptionMsg = exceptionMsg;
    }
}
