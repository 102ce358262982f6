/*
 * Carries the current user and paging settings for an order list query. When the request leaves
 * paging out, it defaults to page 1 with 10 rows.
 */
package com.tormeria.remoteimagecommon.dto;

import lombok.Data;

/**
 * 订单列表的查询条件
 */
@Data
public class RemoteImageOrderDTO {

    /**
     * 当前用户id：接诊列表为专家id，申请列表为开单医生id
     */
    private Long curUserId;

    private Integer pageNum = 1;

    private Integer pageSize = 10;
}
