/*
 * Carries what the image viewer needs for one order: its viewId, the two uploaded file locations,
 * and the patient and check names shown beside them.
 */
package com.tormeria.remoteimagecommon.vo;

import lombok.Data;

/**
 * 订单的影像信息
 */
@Data
public class ImgInfoVo {

    private Long id;

    /**
     * 浏览id
     */
    private String viewId;

    /**
     * 病例中dcmFiles上传文件后的文件路径
     */
    private String dcmFilrUrl;

    /**
     * 病例中dcmPack上传文件后的文件路径
     */
    private String dcmPackUrl;

    private String patientName;

    private String checkTypeName;

    private String checkPartName;

    private String checkItemName;
}
