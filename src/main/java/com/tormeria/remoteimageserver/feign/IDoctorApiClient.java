package com.tormeria.remoteimageserver.feign;

import com.doctoruser.api.DoctorApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * 调用doctor-api中的api
 */
@FeignClient(name = "CLOUD-DOCTOR-BASEDATA")
public interface IDoctorApiClient extends DoctorApi {

}
