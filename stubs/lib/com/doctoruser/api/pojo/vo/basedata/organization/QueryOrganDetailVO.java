// Stand-in for the doctor service's hospital details.
package com.doctoruser.api.pojo.vo.basedata.organization;

import lombok.Data;

@Data
public class QueryOrganDetailVO {

    private Integer organId;

    private String organName;
}
