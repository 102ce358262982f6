/*
 * Prepares working folders next to a file, removes them afterwards, and sends a zip file to the
 * client as a download.
 */
package com.tormeria.remoteimageserver.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.servlet.http.HttpServletResponse;

import org.springframework.util.FileSystemUtils;

/**
 * 临时文件与下载
 */
public class FileUtils {

    /**
     * 在file所在的目录下建立子目录folder，返回以/结尾的目录路径
     */
    public static String getPath(String file, String folder) {
        // Example: file /app/classes/bootstrap.yml with folder pdf gives /app/classes/pdf/. A
        // folder that already exists is reused.
        File dir = new File(new File(file).getParentFile(), folder);
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }

    /**
     * 删除目录及其中的文件
     */
    public static void deleteDir(String path) {
        FileSystemUtils.deleteRecursively(new File(path));
    }

    /**
     * 以附件形式把zip文件写入响应
     */
    public static void downloadZip(File file, HttpServletResponse response) throws IOException {
        response.setContentType("application/zip");
        response.setHeader("Content-Disposition", "attachment;filename=" + file.getName());
        // The length is set before the body is copied, so the client learns the size up front.
        response.setContentLengthLong(file.length());
        Files.copy(file.toPath(), response.getOutputStream());
        response.flushBuffer();
    }
}
