/*
 * Creates a new instance of a class and fills it from another object's same-named properties
 * through Spring BeanUtils.
 */
package com.tormeria.remoteimageserver.utils;

import org.springframework.beans.BeanUtils;

/**
 * 对象属性复制
 */
public class BeanUtil {

    /**
     * 新建targetClass的对象，并复制source中同名的属性
     */
    public static <T> T copyProperties(Object source, Class<T> targetClass) {
        // instantiateClass needs a no-argument constructor and throws if targetClass lacks one.
        T target = BeanUtils.instantiateClass(targetClass);
        BeanUtils.copyProperties(source, target);
        return target;
    }
}
