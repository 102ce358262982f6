/*
 * Turns any exception that escapes a controller into a normal response body. The handler logs the
 * request URI and the exception, then answers with HTTP 200 and a generic system error, so callers
 * must read the error inside the body rather than the status code.
 */
package com.tormeria.remoteimageserver.config;

import com.tormeria.framework.response.BaseResponse;
import com.tormeria.framework.response.IError;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

@ControllerAdvice
public class GlobalDefaultExceptionConfig {

    private final static Logger log =LoggerFactory.getLogger(GlobalDefaultExceptionConfig.class);


    @ExceptionHandler(value = Exception.class)
    @ResponseBody
    @ResponseStatus(HttpStatus.OK)
    public BaseResponse handleException(HttpServletRequest req, Exception ex) {
        log.error("系统错误！uri:{},错误信息:{}",req.getRequestURI(),ex);
        return BaseResponse.error(IError.SYSYTEM_UNKNOW);
    }
}
