// Stand-in for the doctor service's hospital detail request.
package com.doctoruser.api.pojo.dto.organization;

import lombok.Data;

@Data
public class QueryOrganDetailDTO {

    private Integer organId;
}
