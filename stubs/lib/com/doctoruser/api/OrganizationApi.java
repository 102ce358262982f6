// Stand-in for the organisation part of the doctor service's Feign contract (CLOUD-DOCTOR-BASEDATA).
package com.doctoruser.api;

import com.doctoruser.api.pojo.dto.BaseDTO;
import com.doctoruser.api.pojo.dto.organization.QueryOrganDetailDTO;
import com.doctoruser.api.pojo.vo.basedata.organization.QueryOrganDetailVO;
import com.tormeria.framework.response.BaseResponse;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

public interface OrganizationApi {

    @PostMapping("/organization/queryOrganDetail")
    BaseResponse<QueryOrganDetailVO> queryOrganDetail(@RequestBody QueryOrganDetailDTO queryOrganDetailDTO);

    @PostMapping("/organization/queryAppCodeByHospitalId")
    BaseResponse<String> queryAppCodeByHospitalId(@RequestBody BaseDTO baseDTO);
}
