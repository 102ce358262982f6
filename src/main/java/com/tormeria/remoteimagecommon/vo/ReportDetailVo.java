/*
 * Gathers everything the report detail view shows for one order: patient and check data, the
 * ordering doctor with their hospital and department, and the expert's findings, opinion,
 * positivity, risk and signature. It also holds the reading expert's name, image, department and
 * hospital, and the address of the uploaded report PDF.
 */
package com.tormeria.remoteimagecommon.vo;

import java.util.Date;

import lombok.Data;

/**
 * 报告详情
 */
@Data
public class ReportDetailVo {

    private Long id;

    private String viewId;

    private Integer orderStatus;

    private String patientName;

    private Integer patientSex;

    private Integer patientAge;

    private String patientNoCard;

    private String registerTime;

    private Integer isEmergency;

    private String checkTypeName;

    private String checkPartName;

    private String checkItemName;

    private String checkScanningName;

    private String doctorName;

    private String doctorImage;

    private String docHospitalName;

    private String docDeptName;

    /**
     * 影像所见
     */
    private String imageValue;

    /**
     * 诊断意见
     */
    private String reportContent;

    private Integer masculine;

    private Integer riskValue;

    private Date createTime;

    private Date applyTime;

    /**
     * 阅片专家
     */
    private String expectDocName;

    private String expectDocImage;

    private String expectDocDeptName;

    private String expectDocHospitalName;

    private String expertSignature;

    /**
     * 报告单pdf的地址
     */
    private String reportUrl;
}
