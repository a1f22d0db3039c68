/*
 * Loads build.prop from the Android system root directory into a Properties table once, when the
 * object is built, and answers lookups from that table. Callers go through create(), which passes
 * on any IOException from opening or parsing the file.
 */
package com.yc.liaolive.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 读取系统目录下 build.prop 中的属性
 *
 * eg. BuildPropReader buildPropReader = BuildPropReader.create();
 *     buildPropReader.getProperty("persist.sys.language", "")
 */
public class BuildPropReader {
    private final Properties properties;

    private BuildPropReader() throws IOException {
        properties = new Properties();
        FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
        try {
            properties.load(in);
        } finally {
            // The finally block closes the stream even when load throws, so a malformed file does
            // not leak the file handle.
            in.close();
        }
    }

    public String getProperty(String name, String defaultValue) {
        return properties.getProperty(name, defaultValue);
    }

    public static BuildPropReader create() throws IOException {
        return new BuildPropReader();
    }
}
