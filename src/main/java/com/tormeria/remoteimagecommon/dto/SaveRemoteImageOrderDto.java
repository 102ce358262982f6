/*
 * Carries an order placement request: the ordering doctor, the reading expert, the patient, the
 * chosen check type, part, item and scan, the dcmFilrUrl and dcmPackUrl file locations, and the
 * channel and emergency flags. Every field is a String, ids included.
 */
package com.tormeria.remoteimagecommon.dto;

import lombok.Data;

/**
 * 下单请求
 */
@Data
public class SaveRemoteImageOrderDto {

    /**
     * 开单医生id
     */
    private String doctorId;

    /**
     * 阅片专家id
     */
    private String expertId;

    /**
     * 患者id
     */
    private String patientId;

    /**
     * 门诊号
     */
    private String patientNoCard;

    private String patientPhone;

    /**
     * Each check field comes as an id and name pair, and the tests send only the names.
     */
    private String checkTypeId;

    private String checkTypeName;

    private String checkPartId;

    private String checkPartName;

    private String checkItemId;

    private String checkItemName;

    private String checkScanningId;

    private String checkScanningName;

    private String dcmFilrUrl;

    private String dcmPackUrl;

    /**
     * 登记时间
     */
    private String registerTime;

    /**
     * 申请渠道，0=PC端，1=移动端
     */
    private String applicationChannels;

    /**
     * 是否急症 0否 1是
     */
    private String isEmergency;
}
