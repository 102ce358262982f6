/*
 * Unchecked exception for template errors, built from a message alone or from a message with its
 * cause.
 */
package com.tormeria.remoteimageserver.exception;

/**
 * 模板类异常
 */
public class FreeMarkerException extends RuntimeException{
    private String message;

    public FreeMarkerException(String exceptionMsg){
        super(exceptionMsg);
        this.message=exceptionMsg;
    }

    public FreeMarkerException(String message, Throwable cause) {
        super(message, cause);
    }
}
