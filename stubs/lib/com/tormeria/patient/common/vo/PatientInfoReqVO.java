// Stand-in for the patient service's request for one patient.
package com.tormeria.patient.common.vo;

import lombok.Data;

@Data
public class PatientInfoReqVO {

    private String patientId;

    private String appCode;

    private String channelCode;

    private String hospitalId;
}
