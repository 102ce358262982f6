/*
 * Makes view ids from random UUIDs with the dashes removed, giving 32 hex characters.
 */
package com.tormeria.remoteimageserver.utils;

import java.util.UUID;

/**
 * 唯一键生成
 */
public class UniqueKeyGenerator {

    /**
     * 生成浏览id
     */
    public static String generateViewId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
