/*
 * Packs every entry directly under filePath into one zip at zipPath + name + ".zip", sends it
 * through the HTTP response, then deletes both directories. Entries are named by file name alone,
 * so the archive is flat; any exception is logged and skips the remaining steps, including
 * cleanup.
 */
package com.tormeria.remoteimageserver.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZipUtils {
    private static final Logger log = LoggerFactory.getLogger(ZipUtils.class);

    public static void saveZip(String filePath, String zipPath, String name, HttpServletResponse response) {
        //创建Zip包
        File file = new File(zipPath + name + ".zip");
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(file))) {
            // listFiles returns null when filePath is not a readable directory, so the loop fails
            // and control lands in the catch.
            File[] files = new File(filePath).listFiles();
            //这里临时读取文件采用输入流存在InputStream/OutputStream的使用
            byte[] bufs = new byte[1024];
            for (File tempFile : files) {
                //创建ZIP实体，并添加进压缩包
                try (FileInputStream fis = new FileInputStream(tempFile)) {
                    ZipEntry zipEntry = new ZipEntry(tempFile.getName());
                    zos.putNextEntry(zipEntry);
                    //读取待压缩的文件并写进压缩包里
                    int read;
                    while ((read = fis.read(bufs)) != -1) {
                        zos.write(bufs, 0, read);
                    }
                    zos.flush();
                    zos.closeEntry();
                }
            }
            //写完压缩包目录后再下载
            zos.finish();
            FileUtils.downloadZip(file, response);
            FileUtils.deleteDir(filePath);
            FileUtils.deleteDir(zipPath);
        } catch (Exception e) {
            log.error("saveZip 异常",e);
        }
    }
}
