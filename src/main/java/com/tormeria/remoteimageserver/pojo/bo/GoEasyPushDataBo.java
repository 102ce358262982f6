package com.tormeria.remoteimageserver.pojo.bo;

import lombok.Data;

/**
 * 推送给用户的消息
 */
@Data
public class GoEasyPushDataBo {

    /**
     * 业务编码
     */
    private String busiCode;

    /**
     * 用户中心的用户id
     */
    private String userId;

    /**
     * 消息内容
     */
    private String body;
}
