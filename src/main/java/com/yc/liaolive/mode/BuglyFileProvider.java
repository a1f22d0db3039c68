package com.yc.liaolive.mode;

import android.support.v4.content.FileProvider;

/**
 * Bugly日志适配文件的提供者
 */

public class BuglyFileProvider extends FileProvider{
}
