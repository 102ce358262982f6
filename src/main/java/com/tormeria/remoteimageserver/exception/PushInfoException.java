/*
 * Unchecked exception for message-push failures, built from a message only.
 */
package com.tormeria.remoteimageserver.exception;

/**
 * 消息推送异常类
 */
public class PushInfoException extends RuntimeException {

    private String exceptionMsg;

    public PushInfoException(String exceptionMsg) {
        super(exceptionMsg);
        this.exceptionMsg = exceptionMsg;
    }
}
