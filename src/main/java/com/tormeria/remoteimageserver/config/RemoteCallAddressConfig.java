/*
 * Exposes the remote.call.address property as a bean, and startup fails if the property is unset.
 */
package com.tormeria.remoteimageserver.config;

import lombok.Data;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
@Data
public class RemoteCallAddressConfig {

    @Value("${remote.call.address}")
    private String remoteCallAddress;
}
