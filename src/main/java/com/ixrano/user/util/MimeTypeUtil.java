/*
 * Maps a file name to a MIME type by URLConnection's name-based lookup; the file itself is never
 * read.
 */
package com.ixrano.user.util;

import java.net.URLConnection;

public class MimeTypeUtil {

    /**
     * 按文件名猜类型，猜不出时为 application/octet-stream
     */
    public static String getMimeType(String filePath) {
        String type = URLConnection.guessContentTypeFromName(filePath);
        return type == null ? "application/octet-stream" : type;
    }
}
