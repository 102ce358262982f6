// Stand-in for the framework library's error codes: only the codes this service answers.
package com.tormeria.framework.response;

public enum IError {
    SYSYTEM_UNKNOW("202", "系统未知错误"),
    PARAM_CHECK_FAILD("402", "参数校验失败"),
    DATA_NOT_EXIST("404", "数据不存在");

    private final String code;

    private final String msg;

    IError(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
