package com.tormeria.remoteimageserver.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.client.RestTemplate;

@Configuration
public class ThirdBeanConfig {

    /**
     * create a restTemplate in the spring container
     *
     * @return restTemplate
     */
    @Bean
    public RestTemplate createRestTemplate() {
        // A plain RestTemplate with no timeouts or interceptors set, shared as one bean.
        return new RestTemplate();
    }
}
