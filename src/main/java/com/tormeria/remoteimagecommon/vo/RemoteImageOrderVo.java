/*
 * One row of the receive or apply order list, holding status, patient, check names, both parties
 * with their hospitals, and creation and application times.
 */
package com.tormeria.remoteimagecommon.vo;

import java.util.Date;

import lombok.Data;

/**
 * 订单列表的一行
 */
@Data
public class RemoteImageOrderVo {

    private Long id;

    private String viewId;

    private Integer orderStatus;

    private String patientName;

    private Integer patientSex;

    private Integer patientAge;

    /**
     * Unlike the order request, which sends isEmergency as a string "0" or "1", this field is an
     * Integer.
     */
    private Integer isEmergency;

    private String checkTypeName;

    private String checkPartName;

    private String checkItemName;

    private Long doctorId;

    private String doctorName;

    private String docHospitalName;

    private Long expertId;

    private String expertName;

    private String expertHospitalName;

    private Date createTime;

    private Date applyTime;
}
