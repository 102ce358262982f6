/*
 * Serves lookups of check reference data over HTTP. Each handler delegates to CheckService and
 * wraps the result in a success response. Types, scan types and image types are fetched with no
 * input, while parts are queried by a check type id and items by a part id. A health endpoint runs
 * the service's check call and reports success.
 */
package com.tormeria.remoteimageserver.controller;

import com.tormeria.framework.response.BaseResponse;
import com.tormeria.framework.response.IError;
import com.tormeria.remoteimageserver.pojo.entity.CheckStandardEntity;
import com.tormeria.remoteimageserver.service.CheckService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "检查服务")
@RestController
@RequestMapping("/api/v1/check")
public class CheckController {

    @Autowired
    private CheckService checkService;

    @ApiOperation("查询检查类型")
    @GetMapping("/findCheckTypeList")
    public BaseResponse<List<CheckStandardEntity>> findCheckTypeList() {
        List<CheckStandardEntity> checkStandardEntityList = checkService.findCheckTypeList();
        return BaseResponse.success(checkStandardEntityList);
    }

    @ApiOperation("查询检查部位")
    @GetMapping("/findCheckPartList")
    public BaseResponse<List<CheckStandardEntity>> findCheckPartList(@RequestParam(value = "checkTypeId") Long checkTypeId) {
        // The parameter is required, so Spring rejects a request without it before this method
        // runs; this guard only matters if the value still binds to null.
        if (checkTypeId == null) {
            return BaseResponse.error(IError.PARAM_CHECK_FAILD);
        }

        List<CheckStandardEntity> checkStandardEntityList = checkService.findCheckPartList(checkTypeId);
        return BaseResponse.success(checkStandardEntityList);
    }

    @ApiOperation("查询检查项目")
    @GetMapping("/findCheckItemList")
    public BaseResponse<List<CheckStandardEntity>> findCheckItemList(@RequestParam(value = "checkPartId") Long checkPartId) {
        // Same rule as the part lookup: a null part id returns PARAM_CHECK_FAILD without calling
        // the service.
        if (checkPartId == null) {
            return BaseResponse.error(IError.PARAM_CHECK_FAILD);
        }

        List<CheckStandardEntity> checkStandardEntityList = checkService.findCheckItemList(checkPartId);
        return BaseResponse.success(checkStandardEntityList);
    }

    @ApiOperation("查询扫描类型")
    @GetMapping("/findScanTypeList")
    public BaseResponse<List<CheckStandardEntity>> findScanTypeList() {
        List<CheckStandardEntity> checkStandardEntityList = checkService.findScanTypeList();
        return BaseResponse.success(checkStandardEntityList);
    }

    @ApiOperation("查询影像类型")
    @GetMapping("/findImageTypeList")
    public BaseResponse<List<CheckStandardEntity>> findImageTypeList() {
        List<CheckStandardEntity> checkStandardEntityList = checkService.findImageTypeList();
        return BaseResponse.success(checkStandardEntityList);
    }

    @GetMapping("/check_health")
    public BaseResponse checkHealth() {
        // An exception from the check reaches the global handler, which still answers HTTP 200 but
        // with a system error body instead of success.
        checkService.check();
        return BaseResponse.success();
    }
}
