/*
 * Small file helpers: make sure a directory exists, and read a text file from the app's assets as
 * UTF-8.
 */
package com.evnetro.speed.utils;

import com.evnetro.speed.base.App;

import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FileUtil {

    private FileUtil() {
    }

    public static boolean mkdir(File dir) {
        // True if the directory was already there or was just created; mkdirs also creates missing
        // parent directories.
        return dir.exists() || dir.mkdirs();
    }

    /** 读取 assets 文件,失败返回 null */
    public static String getFromAssets(String fileName) {
        try (InputStream in = App.getContext().getAssets().open(fileName)) {
            return IOUtils.toString(in, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
