/*
 * Uploads a multipart file to Aliyun OSS under a random key and returns a URL built from the
 * configured prefix. The connection settings live in static fields that Spring fills through the
 * @Value setters on this component, so uploadFile works only after the bean exists. Each upload
 * builds its own client and shuts it down afterwards.
 */
package com.tormeria.remoteimageserver.utils;

import com.aliyun.oss.OSS;
import com.aliyun.oss.OSSClientBuilder;
import com.aliyun.oss.model.ObjectMetadata;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;

/**
 * 阿里云OSS文件上传，地址、bucket与密钥取自配置
 */
@Component
public class OSSClientUtil {

    private static String endpoint;

    private static String accessKeyId;

    private static String accessKeySecret;

    private static String bucketName;

    /**
     * 上传后文件的访问地址前缀
     */
    private static String urlPrefix;

    /**
     * 上传文件，返回文件的访问地址
     */
    public static String uploadFile(String fileName, MultipartFile file) throws IOException {
        // The key keeps only the extension of fileName. For example, scan.pdf becomes remoteimage/
        // followed by 32 hex digits and then .pdf. A fileName without a dot makes lastIndexOf
        // return -1, and substring then throws.
        String key = "remoteimage/" + UUID.randomUUID().toString().replace("-", "") + fileName.substring(fileName.lastIndexOf('.'));
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentLength(file.getSize());
        OSS ossClient = new OSSClientBuilder().build(endpoint, accessKeyId, accessKeySecret);
        try (InputStream inputStream = file.getInputStream()) {
            ossClient.putObject(bucketName, key, inputStream, metadata);
        } finally {
            // shutdown sits in finally, so the client is released even when putObject or opening
            // the stream fails.
            ossClient.shutdown();
        }
        // The result is urlPrefix, a slash and the key. The tests set url-prefix to their server
        // address plus /remote-image.
        return urlPrefix + "/" + key;
    }

    @Value("${aliyun.oss.endpoint}")
    public void setEndpoint(String endpoint) {
        OSSClientUtil.endpoint = endpoint;
    }

    @Value("${aliyun.oss.access-key-id}")
    public void setAccessKeyId(String accessKeyId) {
        OSSClientUtil.accessKeyId = accessKeyId;
    }

    @Value("${aliyun.oss.access-key-secret}")
    public void setAccessKeySecret(String accessKeySecret) {
        OSSClientUtil.accessKeySecret = accessKeySecret;
    }

    @Value("${aliyun.oss.bucket-name}")
    public void setBucketName(String bucketName) {
        OSSClientUtil.bucketName = bucketName;
    }

    @Value("${aliyun.oss.url-prefix}")
    public void setUrlPrefix(String urlPrefix) {
        OSSClientUtil.urlPrefix = urlPrefix;
    }
}
