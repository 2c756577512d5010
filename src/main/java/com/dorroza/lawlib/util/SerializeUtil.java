/*
 * Stores single Serializable objects in files with Java object streams and reads them back. save
 * writes the object, or deletes the file when it is null, and load reads it back. The ArrayList
 * helpers copy a list before saving and check the type after loading. Failures come back as false
 * or null rather than as exceptions.
 */
package com.dorroza.lawlib.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 对象与文件之间的Java序列化存取
 */
public class SerializeUtil {

    /**
     * @param obj       为null时清除该文件
     * @param createDir 父目录不存在时是否创建
     */
    public static boolean save(String fileName, Serializable obj, boolean createDir) {
        if (fileName == null) {
            return false;
        }
        if (obj == null) {
            // Deletion goes through FileUtil, and its result is what save reports.
            return FileUtil.deleteFile(new File(fileName));
        }
        File file = new File(fileName);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // With createDir false, a missing parent directory makes save fail without writing
            // anything. A failed mkdirs also returns false.
            if (!createDir || !parent.mkdirs()) {
                return false;
            }
        }
        // Opening the stream truncates the file. If writeObject then throws, for example
        // NotSerializableException for a member that cannot be serialized, save returns false
        // after the old contents are already gone.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(obj);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 文件不存在或无法读出时返回null
     */
    public static Object load(String fileName) {
        if (fileName == null) {
            return null;
        }
        File file = new File(fileName);
        if (!file.isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // The stored type is not checked here, so the caller must cast the result.
            return in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            return null;
        }
    }

    public static boolean saveArraylistToFile(List<?> list, String fileName, boolean createDir) {
        if (list == null) {
            return false;
        }
        // Copying into an ArrayList gives a concrete serializable list, so any List implementation
        // can be passed. Its elements must still be serializable.
        return save(fileName, new ArrayList<>(list), createDir);
    }

    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> loadArraylistFromFile(String fileName) {
        Object obj = load(fileName);
        // A file holding anything other than an ArrayList gives null. Element types are not
        // checked, so a wrong T only fails when the elements are used.
        if (obj instanceof ArrayList) {
            return (ArrayList<T>) obj;
        }
        return null;
    }
}
