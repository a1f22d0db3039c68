/*
 * Stand-in for the kk "securityhttp" HTTP library (private, not served by a registry): one file
 * to upload in a multipart form: the file, its form field name and the file name sent with it.
 */
package com.kk.securityhttp.net.entry;

import java.io.File;

public class UpFileInfo {

    public File file;
    public String name;
    public String filename;
}
