// Stand-in for the framework library's page of results.
package com.tormeria.framework.page;

import java.util.List;

import lombok.Data;

@Data
public class PageResult<T> {

    private int pageNum;

    private int pageSize;

    private int total;

    private int totalPages;

    private List<T> content;
}
