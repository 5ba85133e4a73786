// Stand-in for the renamed utilcodex class FileUtils (r_2); hands on to com.blankj.utilcode.util.FileUtils.
package com.blankj.utilcode.util;

import java.io.File;
import java.util.List;

public final class r_2 {
    private r_2() {}
    public static boolean H(String path) { return FileUtils.isFileExists(path); }
    public static boolean G(File file) { return FileUtils.isFileExists(file); }
    public static long D(String path) { return FileUtils.getLength(path); }
    public static long x(File file) { return FileUtils.getLength(file); }
    public static boolean l(File file) { return FileUtils.delete(file); }
    public static boolean j(File file) { return FileUtils.delete(file); }
    public static boolean k(String path) { return FileUtils.delete(path); }
    public static boolean m(String path) { return FileUtils.delete(path); }
    public static boolean q(String dirPath) { return FileUtils.deleteAllInDir(dirPath); }
    public static boolean b(String src, String dest) { return FileUtils.copy(src, dest); }
    public static File u(String path) { return FileUtils.getFileByPath(path); }
    public static String v(String path) { return FileUtils.getFileExtension(path); }
    public static String v(File file) { return FileUtils.getFileExtension(file); }
    public static String z(String path) { return FileUtils.getFileName(path); }
    public static String z(File file) { return FileUtils.getFileName(file); }
    public static String A(File file) { return FileUtils.getFileName(file); }
    public static String B(String path) { return FileUtils.getFileNameNoExtension(path); }
    public static boolean R(File file, String newName) { return FileUtils.rename(file, newName); }
    public static List<File> J(String dirPath) { return FileUtils.listFilesInDir(dirPath); }
    public static List<File> M(String dirPath) { return FileUtils.listFilesInDir(dirPath); }
}
