/*
 * Declares lookups that return lists of CheckStandardEntity rows. Two of them are narrowed by a
 * parent id passed as partId. check() returns nothing and is used only for whatever its call does.
 */
package com.tormeria.remoteimageserver.service;

import com.tormeria.remoteimageserver.pojo.entity.CheckStandardEntity;

import java.util.List;

public interface CheckService {
    /**
     * @Description:查找一级部位
     */
    public List<CheckStandardEntity> findCheckTypeList();

    /**
     * @Description:根据一级部位查找二级部位
     */
    public List<CheckStandardEntity> findCheckPartList(Long partId);

    /**
     * @Description查找具体的部位
     */
    public List<CheckStandardEntity> findCheckItemList(Long partId);

    /**
     * @Description查找扫描类型
     */
    public List<CheckStandardEntity> findScanTypeList();

    /**
     * @Description查找增强类型
     */
    public List<CheckStandardEntity> findImageTypeList();

    /**
     * @Description:校验类
     */
    public void check();
}
