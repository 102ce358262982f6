/*
 * Maps order states to the integer codes 0, 2 and 6, which are not contiguous. Cancelled orders
 * get code 1, which has no constant here.
 */
package com.tormeria.remoteimagecommon.enums;

/**
 * 远程影像订单状态
 */
public enum RemoteImageOrderStatusEnum {

    /**
     * 待会诊
     */
    WAITING(0),

    /**
     * 待进报告
     */
    RUNNING(2),

    /**
     * 已完成
     */
    FINISH(6);

    private Integer value;

    RemoteImageOrderStatusEnum(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
