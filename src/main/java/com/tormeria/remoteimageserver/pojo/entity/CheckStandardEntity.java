package com.tormeria.remoteimageserver.pojo.entity;

import com.tormeria.framework.model.BaseEntity;

import lombok.Data;

/**
 * 检查部分标准表实体类
 *
 */
@Data
public class CheckStandardEntity extends BaseEntity {
    /**
     * 检查名称
     */
    private String checkName;

    /**
     * 类型
     */
    private Integer type;


    /**
     * 检查类型id(父id值)
     */
    private Long checkTypeParentId;

    /**
     * 检查部位id(父id值)
     */
    private Long checkPartParentId;
}
