/*
 * MyBatis mapper for the check-standard table. It has primary-key insert, select, update and
 * delete calls. It also has list queries that narrow step by step: check types, then the parts
 * under a type id, then the items under a part id, plus separate scan-type and image-type lists.
 */
package com.tormeria.remoteimageserver.mapper;

import com.tormeria.remoteimageserver.pojo.entity.CheckStandardEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface CheckStandardEntityMapper {
    int deleteByPrimaryKey(@Param("id") Long id);

    int insert(CheckStandardEntity record);

    int insertSelective(CheckStandardEntity record);

    CheckStandardEntity selectByPrimaryKey(@Param("id") Long id);

    int updateByPrimaryKeySelective(CheckStandardEntity record);

    int updateByPrimaryKey(CheckStandardEntity record);

    List<CheckStandardEntity> findCheckTypeList();

    /**
     * 查询检查部位列表
     * @param checkTypeId
     * @return
     */
    List<CheckStandardEntity> findCheckPartList(@Param("checkTypeId") Long checkTypeId);

    /**
     * 查询具体检查项目
     * @param checkPartId
     * @return
     */
    List<CheckStandardEntity> findCheckItemList(@Param("checkPartId") Long checkPartId);

    /**
     * 查询阅片类型列表
     * @return
     */
    List<CheckStandardEntity> findScanTypeList();

    /**
     * 查询影像类型列表
     * @return
     */
    List<CheckStandardEntity> findImageTypeList();

   /**
    * Returns a single entity, so the mapped query must yield at most one row; otherwise MyBatis
    * throws TooManyResultsException.
    */
   CheckStandardEntity selectOne();
}
