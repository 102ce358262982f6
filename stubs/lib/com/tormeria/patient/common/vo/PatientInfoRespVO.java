// Stand-in for the patient service's patient; age is text such as "45岁", gender "1" male or "0" female.
package com.tormeria.patient.common.vo;

import lombok.Data;

@Data
public class PatientInfoRespVO {

    private String patientId;

    private String name;

    private String age;

    private String gender;

    private String credNo;
}
