/*
 * Implements CheckService by passing each call straight to CheckStandardEntityMapper and returning
 * its result unchanged. No method adds filtering, caching or error handling, so empty lists and
 * exceptions from the mapper reach the caller as they are.
 */
package com.tormeria.remoteimageserver.service.impl;

import com.tormeria.remoteimageserver.mapper.CheckStandardEntityMapper;
import com.tormeria.remoteimageserver.pojo.entity.CheckStandardEntity;
import com.tormeria.remoteimageserver.service.CheckService;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class CheckServiceImpl implements CheckService {

    /**
     * Shared by every method; it is the only source of the data this service returns.
     */
    @Autowired
    private CheckStandardEntityMapper checkEntityMapper;


    /**
     * @Description:查找一级部位
     */
    @Override
    public List<CheckStandardEntity> findCheckTypeList() {
        return checkEntityMapper.findCheckTypeList();
    }

    /**
     * @Description:根据一级部位查找二级部位
     */
    @Override
    public List<CheckStandardEntity> findCheckPartList(Long partId) {
        // partId is handed over as given; a null id is not checked here.
        return checkEntityMapper.findCheckPartList(partId);
    }

    /**
     * @Description查找具体的部位
     */
    @Override
    public List<CheckStandardEntity> findCheckItemList(Long partId) {
        return checkEntityMapper.findCheckItemList(partId);
    }

    /**
     * @Description查找扫描类型
     */
    @Override
    public List<CheckStandardEntity> findScanTypeList() {
        return checkEntityMapper.findScanTypeList();
    }

    /**
     * @Description查找增强类型
     */
    @Override
    public List<CheckStandardEntity> findImageTypeList() {
        return checkEntityMapper.findImageTypeList();
    }

    /**
     * @Description:校验类
     */
    @Override
    public void check() {
        // The result of selectOne is discarded. Only an exception thrown by the mapper call is
        // visible to the caller.
        checkEntityMapper.selectOne();
    }

}
