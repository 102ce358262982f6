/*
 * Entity linking an image's storage URL to a remote image order. Fields default to an empty string
 * or zero instead of null.
 */
package com.tormeria.remoteimageserver.pojo.entity;

import com.tormeria.framework.model.BaseEntity;

import lombok.Data;

/**
 * 影像工单附加图片信息
 */
@Data
public class OrderImgEntity extends BaseEntity {

    /**
     * 浏览id
     */
    private String viewId = "";

    /**
     * 远程影像工单主键id
     */
    private Long orderId = 0L;

    /**
     * oss地址
     */
    private String imgUrl = "";

    /**
     * Every new instance starts with the inherited status set to 1.
     */
    public OrderImgEntity() {
        this.status = 1;
    }
}
