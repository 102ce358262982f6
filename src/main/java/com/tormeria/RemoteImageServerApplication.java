/*
 * Starts the Spring application that serves the remote imaging endpoints. The annotations register
 * the MyBatis mappers from the mapper package, enable declarative transactions, scan two base
 * packages for Feign clients and register the service with Eureka discovery.
 */
package com.tormeria;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.cloud.netflix.eureka.EnableEurekaClient;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.transaction.annotation.EnableTransactionManagement;

@MapperScan(value = {"com.tormeria.remoteimageserver.mapper"})
@SpringBootApplication
@EnableTransactionManagement
@EnableFeignClients(basePackages = {"com.tormeria","com.doctoruser"})
@EnableEurekaClient
@EnableDiscoveryClient
public class RemoteImageServerApplication {
    public static void main(String[] args) {
        SpringApplication.run(RemoteImageServerApplication.class, args);

    }
}
