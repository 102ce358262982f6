/*
 * Tests the check dictionary endpoints under /api/v1/check/ against rows inserted straight into
 * check_standard. The type column decides which list a row appears in: 1 for types, 2 for parts, 3
 * for items, 4 for scan types and 5 for image types. Parts point to their type through
 * check_type_parent_id, and items point to their part through check_part_parent_id. The names
 * helper expects code "1" and returns the checkName of each row in data.
 */
package com.tormeria.remoteimageserver.controller;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

class CheckControllerTest extends ControllerTestSupport {

    private static final String CHECK = "/api/v1/check/";

    private List<String> names(String url) throws Exception {
        JSONObject response = call(get(CHECK + url));
        assertThat(response.getString("code")).isEqualTo("1");
        JSONArray data = response.getJSONArray("data");
        // Rows keep the order the endpoint returns them in, so containsExactly checks the ordering
        // too.
        return data.stream().map(row -> ((JSONObject) row).getString("checkName")).collect(Collectors.toList());
    }

    @Test
    void typesPartsAndItemsCascadeByTheirParents() throws Exception {
        // Row 4 is a part under type 2 that also carries check_part_parent_id 1, and row 6 is an
        // item under part 4 that also carries check_type_parent_id 1. The asserts below show that
        // parts filter only on check_type_parent_id and items only on check_part_parent_id.
        jdbcTemplate.update("insert into check_standard (id, check_name, type, check_type_parent_id, check_part_parent_id) values "
                + "(1, 'CT', 1, null, null), (2, 'MR', 1, null, null), "
                + "(3, '头部', 2, 1, null), (4, '胸部', 2, 2, 1), "
                + "(5, '头颅平扫', 3, 2, 3), (6, '胸部增强', 3, 1, 4)");

        assertThat(names("findCheckTypeList")).containsExactly("CT", "MR");
        assertThat(names("findCheckPartList?checkTypeId=1")).containsExactly("头部");
        assertThat(names("findCheckPartList?checkTypeId=2")).containsExactly("胸部");
        assertThat(names("findCheckItemList?checkPartId=3")).containsExactly("头颅平扫");
        assertThat(names("findCheckItemList?checkPartId=4")).containsExactly("胸部增强");
    }

    @Test
    void scanAndImageTypesAreListedApart() throws Exception {
        // The type 1 row checks that ordinary types stay out of both the scan list and the image
        // list.
        jdbcTemplate.update("insert into check_standard (check_name, type) values ('CT', 1), ('平扫', 4), ('增强', 5)");

        assertThat(names("findScanTypeList")).containsExactly("平扫");
        assertThat(names("findImageTypeList")).containsExactly("增强");
    }

    @Test
    void missingParameterAnswersTheErrorBody() throws Exception {
        // Without checkTypeId or checkPartId, the reply is still a JSON body, with code 202.
        assertThat(call(get(CHECK + "findCheckPartList")).getString("code")).isEqualTo("202");
        assertThat(call(get(CHECK + "findCheckItemList")).getString("code")).isEqualTo("202");
    }

    @Test
    void healthFollowsTheTable() throws Exception {
        assertThat(call(get(CHECK + "check_health")).getString("code")).isEqualTo("1");

        // Renaming the table makes the health query fail. The finally block renames it back so
        // that later tests, which share the same database, still find it.
        jdbcTemplate.execute("rename table check_standard to check_standard_away");
        try {
            assertThat(call(get(CHECK + "check_health")).getString("code")).isEqualTo("202");
        } finally {
            jdbcTemplate.execute("rename table check_standard_away to check_standard");
        }
    }
}
