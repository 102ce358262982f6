/*
 * Reads only the userId out of a user-center response.
 */
package com.tormeria.remoteimageserver.pojo.bo;

import lombok.Data;

/**
 * 用户中心返回的用户
 */
@Data
public class RespBo {

    private String userId;
}
