// Stand-in for the framework library's entity base class: the columns every table has.
package com.tormeria.framework.model;

import java.util.Date;

import lombok.Data;

@Data
public class BaseEntity {

    private Long id;

    private Date createTime;

    protected Integer status;
}
