/*
 * Feign client for the organization API of CLOUD-DOCTOR-BASEDATA, used for hospital lookups.
 */
package com.tormeria.remoteimageserver.feign;

import com.doctoruser.api.OrganizationApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(name = "CLOUD-DOCTOR-BASEDATA")
public interface IhospitalApiClient extends OrganizationApi {
}
