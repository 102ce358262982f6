/*
 * Sends a string body by HTTP POST and returns the response body as text.
 */
package com.tormeria.remoteimageserver.utils;

import java.io.IOException;

import org.apache.http.Consts;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * http请求
 */
public class HttpUtils {

    /**
     * 以json发送post请求，返回响应内容
     */
    public static String post(String url, String json) throws IOException {
        return doPost(url, json, Consts.UTF_8.name(), ContentType.APPLICATION_JSON.getMimeType());
    }

    /**
     * 发送post请求，返回响应内容
     */
    public static String doPost(String url, String body, String charset, String mimeType) throws IOException {
        HttpPost httpPost = new HttpPost(url);
        // The charset both labels the request content type and encodes the body, and the same
        // charset decodes the reply.
        httpPost.setEntity(new StringEntity(body, ContentType.create(mimeType, charset)));
        // A new client is created and closed on every call, so no connection is reused between
        // requests. The response handler reads the whole body before the client closes.
        try (CloseableHttpClient httpClient = HttpClients.createDefault()) {
            // The handler returns the body whatever the status code is, so error responses come
            // back as ordinary strings.
            return httpClient.execute(httpPost, response -> EntityUtils.toString(response.getEntity(), charset));
        }
    }
}
