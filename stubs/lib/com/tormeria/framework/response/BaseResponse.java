// Stand-in for the framework library's response envelope: code "1" is success, as in ReturnCodeEnum.
package com.tormeria.framework.response;

import lombok.Data;

@Data
public class BaseResponse<T> {

    public static final String SUCCESS_CODE = "1";

    public static final String ERROR_CODE = "0";

    private String code;

    private String msg;

    private T data;

    public static <T> BaseResponse<T> success() {
        return success(null);
    }

    public static <T> BaseResponse<T> success(T data) {
        BaseResponse<T> response = new BaseResponse<>();
        response.setCode(SUCCESS_CODE);
        response.setMsg("成功");
        response.setData(data);
        return response;
    }

    public static <T> BaseResponse<T> error(IError error) {
        BaseResponse<T> response = new BaseResponse<>();
        response.setCode(error.getCode());
        response.setMsg(error.getMsg());
        return response;
    }

    public static <T> BaseResponse<T> error(String msg) {
        BaseResponse<T> response = new BaseResponse<>();
        response.setCode(ERROR_CODE);
        response.setMsg(msg);
        return response;
    }
}
