package com.dorroza.lawlib.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 文件读写
 */
public class FileIOUtil {

    /**
     * 以流的方式覆盖写入文件，父目录不存在时创建
     */
    public static boolean writeFileFromBytesByStream(String filePath, byte[] bytes) {
        if (filePath == null || bytes == null) {
            return false;
        }
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !FileUtil.createOrExistsDir(parent.getAbsolutePath())) {
            return false;
        }
        try (OutputStream os = new BufferedOutputStream(new FileOutputStream(file, false))) {
            os.write(bytes);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
