package com.tormeria.remoteimageserver.exception;

/**
 * 模板类异常
 */
public class FreeMarkerException extends RuntimeException{
    private String message;

    /**
     * The message is kept in a private field and not passed to super, so getMessage() returns null
     * for exceptions built this way.
     */
    public FreeMarkerException(String exceptionMsg){
        this.message=exceptionMsg;
    }

    public FreeMarkerException(String message, Throwable cause) {
        super(message, cause);
    }
}
