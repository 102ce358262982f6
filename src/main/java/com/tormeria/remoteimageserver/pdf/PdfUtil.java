/*
 * Renders report pages in two steps. freemarkerRender fills a FreeMarker template from the
 * classpath templates folder with a data map and returns HTML. createPdf then lays that HTML out
 * into a PDF file with openhtmltopdf, embedding the font from pdf.font-path under FONT_FAMILY. The
 * font path reaches the static field only through the setter Spring calls on this component, so
 * createPdf needs the Spring context to have created the bean first.
 */
package com.tormeria.remoteimageserver.pdf;

import com.openhtmltopdf.pdfboxout.PdfRendererBuilder;
import com.tormeria.remoteimageserver.exception.FreeMarkerException;

import freemarker.template.Configuration;
import freemarker.template.TemplateException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 由freemarker模板生成html，再由html生成pdf
 */
@Component
public class PdfUtil {

    /**
     * pdf中使用的字体，可显示中文
     */
    public static final String FONT_FAMILY = "report-font";

    /**
     * One shared Configuration is used for all renders, so loaded templates are cached and reused
     * between reports.
     */
    private static final Configuration CONFIGURATION = new Configuration(Configuration.VERSION_2_3_31);

    static {
        CONFIGURATION.setClassForTemplateLoading(PdfUtil.class, "/templates");
        CONFIGURATION.setDefaultEncoding(StandardCharsets.UTF_8.name());
    }

    /**
     * Static so that the static createPdf can read it. It stays null until Spring calls
     * setFontPath.
     */
    private static String fontPath;

    /**
     * 用classpath下templates目录中的模板渲染数据
     */
    public static String freemarkerRender(Map<String, Object> dataMap, String templateName) {
        try (StringWriter writer = new StringWriter()) {
            CONFIGURATION.getTemplate(templateName).process(dataMap, writer);
            return writer.toString();
        } catch (IOException | TemplateException e) {
            // Failures to load and failures to process both become FreeMarkerException, which
            // names the template. It is unchecked, since the method declares no throws.
            throw new FreeMarkerException("模板渲染失败:" + templateName, e);
        }
    }

    /**
     * 把html写成pdf文件
     */
    public static void createPdf(String html, String filePath) throws IOException {
        // FileOutputStream creates or truncates filePath before rendering starts, and
        // try-with-resources closes it even if rendering throws.
        try (OutputStream outputStream = new FileOutputStream(filePath)) {
            PdfRendererBuilder builder = new PdfRendererBuilder();
            // Templates must ask for font-family FONT_FAMILY for their text to use this embedded
            // font.
            builder.useFont(new File(fontPath), FONT_FAMILY);
            // With a null base URI, relative links in the HTML have nothing to resolve against.
            builder.withHtmlContent(html, null);
            builder.toStream(outputStream);
            builder.run();
        }
    }

    @Value("${pdf.font-path}")
    public void setFontPath(String fontPath) {
        PdfUtil.fontPath = fontPath;
    }
}
