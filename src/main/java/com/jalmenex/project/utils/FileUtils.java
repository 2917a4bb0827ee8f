/*
 * Picks and creates app folders, copies, writes and deletes files, reads and writes Properties
 * files, and compares string collections without regard to order. Instance methods are reached
 * through the one shared object from getInstance, and the static helpers need no instance. Folder
 * lookups pass through getDir, which uses external storage when it is mounted and the context
 * cache directory otherwise, then makes the folder with createDirs. Each Properties helper creates
 * a missing file before reading it, then loads, changes and stores the whole file. The
 * Activity-based copyFile copies on a background thread and returns to the UI thread for its
 * callback and to close its dialog.
 */
package com.jalmenex.project.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.format.DateFormat;

import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.constants.Constants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

public class FileUtils {
    /**
     * Filled on the first getInstance call and returned by every later call; FileUtils keeps no
     * other instance state.
     */
    private static FileUtils fileUtils = null;
    /**
     * Subfolder names that getDir appends to the chosen base path.
     */
    private static final String DOWNLOAD_DIR = "download";
    private static final String CACHE_DIR = "cache";
    private static final String ICON_DIR = "icon";

    /**
     * 获得文件工具类
     *
     * @return FileUtils
     */
    public static FileUtils getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each building one.
        if (fileUtils == null) {
            synchronized (FileUtils.class) {
                if (fileUtils == null) {
                    fileUtils = new FileUtils();
                }
            }
        }
        return fileUtils;
    }
    
    /**
     * 判断SDCard是否存在
     *
     * @return true存在
     */
    public boolean isSDCardAvailable() {
        // Only the exact MEDIA_MOUNTED state counts, so storage mounted read-only is treated as
        // unavailable.
        return (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()));
    }

    //-------------------------------------------完整路径------------------------------------

    /**
     * 获取下载目录路径
     *
     * @return java.lang.String 获取失败时为null
     */
    public String getDownloadDir() {
        return getDir(DOWNLOAD_DIR);
    }

    /**
     * 获取缓存目录路径
     *
     * @return java.lang.String 获取失败时为null
     */
    public String getCacheDir() {
        return getDir(CACHE_DIR);
    }

    /**
     * 获取图标目录路径
     *
     * @return java.lang.String 获取失败时为null
     */
    public String getIconDir() {
        return getDir(ICON_DIR);
    }

    /**
     * 获取存放目录路径
     *
     * @param dir 文件夹名称
     * @return java.lang.String 获取失败时为null
     */
    public String getDir(String dir) {
        // The path is base + dir + separator; with storage mounted and dir "cache" it becomes
        // "<external>/<ROOT_DIR>/cache/". Both bases already end in a separator, so none is added
        // before dir.
        StringBuilder sb = new StringBuilder();
        if (isSDCardAvailable()) {
            sb.append(getExternalStoragePath());
        } else {
            // Falls back to the app's private cache directory when external storage is not
            // mounted.
            sb.append(getCachePath());
        }
        sb.append(dir).append(File.separator);
        String path = sb.toString();
        // Returns null when the folder can neither be found nor made, so callers of
        // getDownloadDir, getCacheDir and getIconDir must check for null.
        if (createDirs(path)) {
            return path;
        } else {
            return null;
        }
    }

    /**
     * 获取外部存储的路径
     *
     * @return java.lang.String
     */
    public String getExternalStoragePath() {
        // Does not check the mount state itself; getDir checks it before calling this. The result
        // always ends in a separator.
        return Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + Constants.ROOT_DIR + File.separator;
    }

    /**
     * 获取缓存的路径
     *
     * @return java.lang.String 获取失败时为null
     */
    public String getCachePath() {
        File file = UIUtils.getInstance().getContext().getCacheDir();
        if (file == null) {
            return null;
        } else {
            // The trailing "/" lets getDir append a folder name directly.
            return file.getAbsolutePath() + "/";
        }
    }

    /**
     * 创建目录
     *
     * @param dir 目录路径
     * @return boolean true创建或存在
     */
    public boolean createDirs(String dir) {
        File file = new File(dir);
        // If the path exists as a plain file, mkdirs below fails and false is returned.
        if (file.exists() && file.isDirectory()) { // 如果文件存在并且是文件夹，则返回true
            return true;
        } else {
            // mkdirs also makes any missing parent folders and returns false if any level cannot
            // be made.
            return file.mkdirs();
        }
    }

    /**
     * 从一个文件复制到另外一个文件，可以选择是否删除源文件，源文件必须是个文件
     *
     * @param srcFile    源文件路径
     * @param targetFile 目标文件路径
     * @param deleteSrc  true删除源文件
     * @return boolean true整个方法过程中都没出现异常
     */
    public boolean copyFile(String srcFile, String targetFile, boolean deleteSrc) {
        return copyFile(new File(srcFile), new File(targetFile), deleteSrc);
    }

    /**
     * 从一个文件复制到另外一个文件，可以选择是否删除源文件，源文件必须是个文件
     *
     * @param srcFile    源文件
     * @param targetFile 目标文件
     * @param deleteSrc  true删除源文件
     * @return boolean true整个方法过程中都没出现异常
     */
    public boolean copyFile(File srcFile, File targetFile, boolean deleteSrc) {
        // Missing sources and directories are rejected before any stream opens, so the target is
        // neither created nor emptied.
        if (!srcFile.exists() || !srcFile.isFile()) // 判断源文件是否存在
        {
            return false;
        }
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(srcFile);
            // Opening the output stream empties an existing target first.
            fos = new FileOutputStream(targetFile);
            byte[] buffer = new byte[1024];
            int len;
            // read returns -1 at end of file, which ends the loop; each chunk is flushed as it is
            // written.
            while ((len = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
                fos.flush();
            }
            if (deleteSrc) // 如果需要删除源文件则执行
            {
                // The source is removed only after every byte is written, and the result of delete
                // does not change the return value.
                srcFile.delete();
            }
        } catch (Exception e) {
            // Any exception gives false; the finally block still closes both streams, output
            // first.
            LogUtils.getInstance().e(e);
            return false;
        } finally {
            IOUtils.getInstance().close(fos);
            IOUtils.getInstance().close(fis);
        }
        return true;
    }
    /**
     * 复制单个文件
     *
     * @param srcFileName  待复制的文件名
     * @param descFileName 目标文件名
     * @return 如果复制成功返回目标文件路径, 否则返回传入的文件路径
     */
    public static String copyFile(String srcFileName, String descFileName) {
        // Returns descFileName on success and srcFileName when the source is missing or copying
        // throws, so callers compare the result with their input: copyFile("/a.png", "/b.png")
        // gives "/b.png" on success and "/a.png" otherwise.
        File srcFile = new File(srcFileName);
        if (srcFile.exists()) { // 判断源文件是否存在
            InputStream inputStream = null; // 输入
            FileOutputStream outputStream = null; // 输出
            try {
                inputStream = new FileInputStream(srcFileName);
                outputStream = new FileOutputStream(descFileName);
                byte[] buffer = new byte[1444];
                boolean flag;

                // Reads until read returns -1 and writes each chunk with its real length c, so a
                // short last chunk is not padded.
                do {
                    int c = inputStream.read(buffer);
                    flag = (c != -1);

                    if (flag) {
                        outputStream.write(buffer, 0, c);
                    }
                } while (flag);

                outputStream.close(); // 关闭资源
                inputStream.close(); // 关闭资源
                return descFileName;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IOUtils.getInstance().close(outputStream);
                IOUtils.getInstance().close(inputStream);
            }
        }

        return srcFileName;
    }
    
    /**
     * 删除文件夹
     *
     * @param folderPath 文件夹路径及名称 如c:/fqf
     */
    public static void delFolder(String folderPath) {
        // Children are removed first because File.delete only removes an empty folder; the folder
        // itself goes last, and failures are silent.
        delAllFile(folderPath);
        String filePath = folderPath.toString();
        File myFilePath = new File(filePath);
        myFilePath.delete();
    }

    /**
     * 删除指定文件夹下所有文件
     *
     * @param path 文件夹完整绝对路径
     */
    public static void delAllFile(String path) {
        File file = new File(path);
        // A missing path or a plain file leaves the disk untouched.
        if (!file.exists()) {
            return;
        }
        if (!file.isDirectory()) {
            return;
        }
        String[] tempList = file.list();
        File temp;
        // File.list returns null when the folder cannot be read, in which case nothing is deleted.
        if (tempList != null) {
            for (int i = 0; i < tempList.length; i++) {
                // Joins the child name with exactly one separator whether or not path already ends
                // with one.
                if (path.endsWith(File.separator)) {
                    temp = new File(path + tempList[i]);
                } else {
                    temp = new File(path + File.separator + tempList[i]);
                }
                if (temp.isFile()) {
                    temp.delete();
                }
                // Subfolders are emptied by recursion and then removed, so nesting depth sets the
                // recursion depth.
                if (temp.isDirectory()) {
                    delAllFile(path + "/" + tempList[i]);// 先删除文件夹里面的文件
                    delFolder(path + "/" + tempList[i]);// 再删除空文件夹
                }
            }
        }
    }

    /**
     * 判断存放此文件的目录是否可写入
     *
     * @param file 目录或文件路径
     * @return boolean
     */
    public boolean isWriteable(String file) {
        try {
            // A path that StringUtils.isEmpty rejects returns false without touching the disk.
            if (StringUtils.isEmpty(file)) {
                return false;
            }
            File dir = new File(file);
            // Both existence and write permission are needed, so a file that does not exist yet
            // gives false even if its folder is writable; exceptions are logged and also give
            // false.
            return dir.exists() && dir.canWrite();
        } catch (Exception e) {
            LogUtils.getInstance().e(e);
        }
        return false;
    }

    /**
     * chmod命令 
     * 
     * @param path 文件路径
     * @param permission 要设置的权限
     */
    public void chmod(String path, String permission) {   
        try {
            String command = "chmod " + permission + " " + path;  
            // The process is started but not waited on, so the mode may not have changed yet when
            // this returns, and its exit status is not read.
            Runtime.getRuntime().exec(command);  
        } catch (Exception e) {
            LogUtils.getInstance().e(e);
        }
    }

    /**
     * 从输入流将数据写入文件，路径必须是以文件结尾，如/sdcard/xx.txt
     *
     * @param in 输入流
     * @param destFilePathAndName 目标文件路径
     * @param isCover true覆盖文件
     * @return boolean true写入成功
     */
    public boolean writeFile(InputStream in, String destFilePathAndName, boolean isCover) {
        boolean isSuccess = false;
        File file = new File(destFilePathAndName);
        FileOutputStream out = null;
        try {
            // With isCover an existing file is deleted first; without it, an existing file makes
            // the method skip writing and return false.
            if (isCover && file.exists()) //是否覆盖
            {
                file.delete();
            }
            // A null stream also gives false; parent folders are made before the file is opened.
            if (!file.exists() && in != null) //判断文件存不存在
            {
                File parent = new File(file.getParent());
                parent.mkdirs(); //创建目录
                byte buffer[] = new byte[1024];
                int iLen;
                out = new FileOutputStream(file);
                while ((iLen = in.read(buffer)) != -1) {
                    out.write(buffer, 0, iLen);
                }
                isSuccess = true;
            }
        } catch (Exception e) {
            LogUtils.getInstance().e(e);
        } finally {
            IOUtils.getInstance().close(out);
            // The caller's input stream is closed here on every path, so it cannot be reused
            // afterwards.
            IOUtils.getInstance().close(in);
        }
        return isSuccess;
    }

    /**
     * 写字符串到指定的文件中，路径必须是以文件结尾，如/sdcard/xx.txt
     *
     * @param data byte[]
     * @param destFilePathAndName 目标文件路径
     * @param append true追加
     * @return boolean 是否写入方法执行完成，目的是为检测整个方法中是否出现错误
     */
    public boolean writeFile(byte[] data, String destFilePathAndName, boolean append) {
        boolean isSuccess = false;
        RandomAccessFile stream = null;
        try {
            File file = new File(destFilePathAndName); //建立文件
            // When not appending, delete and recreate leaves an empty file; when appending, the
            // existing content stays.
            if (file.exists()) {
                if (!append) //根据参数，开始就删除文件内容
                {
                    file.delete();
                    file.createNewFile();
                }
            } else {
                file.createNewFile();
            }
            // A file that cannot be written gives false without an exception.
            if (file.canWrite()) //检查文件是否刻写
            {
                stream = new RandomAccessFile(file, "rw");
                // Seeking to the current length makes the write append: a 10-byte file plus 4
                // bytes becomes 14 bytes, while a freshly emptied file has length 0 and is written
                // from the start.
                stream.seek(stream.length());
                stream.write(data);
                isSuccess = true;
            }
        } catch (Exception e) {
            LogUtils.getInstance().e(e);
        } finally {
            IOUtils.getInstance().close(stream);
        }
        return isSuccess;
    }

    /**
     * 写字符串到指定的文件中，路径必须是以文件结尾，如/sdcard/xx.txt.
     *
     * @param data String
     * @param destFilePathAndName 目标文件路径
     * @param append true追加
     * @return boolean true写入成功
     */
    public boolean writeFile(String data, String destFilePathAndName, boolean append) {
        // getBytes uses the platform default charset.
        return writeFile(data.getBytes(), destFilePathAndName, append);
    }

    /**
     * 写properties文件
     *
     * @param destFilePathAndName 目标文件路径
     * @param key 文件中的key
     * @param value 文件中的value
     * @param comment 注释
     */
    public void writeProperties(String destFilePathAndName, String key, String value, String comment) {
        // An empty key or path makes this a silent no-op.
        if (StringUtils.isEmpty(key) || StringUtils.isEmpty(destFilePathAndName)) {
            return;
        }
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            File file = new File(destFilePathAndName);
            // Creating an empty file lets the FileInputStream below open on first use instead of
            // throwing FileNotFoundException.
            if (!file.exists() || !file.isFile()) {
                file.createNewFile();
            }
            in = new FileInputStream(file);
            Properties properties = new Properties();
            // The whole file is loaded so other keys survive the rewrite; a null value makes
            // setProperty throw, which is logged before the output stream opens, so the file is
            // left unchanged.
            properties.load(in);
            properties.setProperty(key, value);
            // The file is emptied only after loading has finished, and store then writes every
            // entry back under the comment and a timestamp line.
            out = new FileOutputStream(file);
            properties.store(out, comment);
        } catch (Exception e) {
            LogUtils.getInstance().e(e);
        } finally {
            IOUtils.getInstance().close(in);
            IOUtils.getInstance().close(out);
        }
    }

    /**
     * 读properties文件
     *
     * @param destFilePathAndName 目标文件路径
     * @param key 文件中的key
     * @param defaultVaule 默认值
     * @return java.lang.String 对应的值
     */
    public String readProperties(String destFilePathAndName, String key, String defaultVaule) {
        // Empty inputs give null rather than defaultVaule; the default applies only when the file
        // loads but lacks the key.
        if (StringUtils.isEmpty(key) || StringUtils.isEmpty(destFilePathAndName)) {
            return null;
        }
        FileInputStream in = null;
        String result = null;
        try {
            File file = new File(destFilePathAndName);
            if (!file.exists() || !file.isFile()) {
                file.createNewFile();
            }
            in = new FileInputStream(file);
            Properties properties = new Properties();
            properties.load(in);
            result = properties.getProperty(key, defaultVaule);
        } catch (IOException e) {
            LogUtils.getInstance().e(e);
        } finally {
            IOUtils.getInstance().close(in);
        }
        return result;
    }

    /**
     * 写properties文件
     *
     * @param destFilePathAndName 目标文件路径
     * @param map 数据
     * @param append true追加
     * @param comment 注释
     */
    public void writeMap(String destFilePathAndName, Map<String, String> map,
                         boolean append, String comment) {
        // A null or empty map, or an empty path, writes nothing.
        if (map == null || map.size() == 0 || StringUtils.isEmpty(destFilePathAndName)) {
            return;
        }
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            File file = new File(destFilePathAndName);
            if (!file.exists() || !file.isFile()) {
                file.createNewFile();
            }
            Properties properties = new Properties();
            // With append, existing entries are loaded and the map overrides matching keys;
            // without it the file keeps only the map's entries. For a file holding a=1 and b=2 and
            // a map with b=3, append gives a=1, b=3 and no append gives only b=3.
            if (append) {
                in = new FileInputStream(file);
                properties.load(in);
            }
            // A null key or value in the map makes putAll throw, which is logged before the file
            // is opened for writing.
            properties.putAll(map);
            out = new FileOutputStream(file);
            properties.store(out, comment);
        } catch (Exception e) {
            LogUtils.getInstance().e(e);
        } finally {
            IOUtils.getInstance().close(in);
            IOUtils.getInstance().close(out);
        }
    }

    /**
     * 读properties文件
     *
     * @param destFilePathAndName 目标文件路径
     * @param comment 注释（未使用）
     * @return java.util.Map<java.lang.String,java.lang.String> 获取失败时为null
     */
    public Map<String, String> readMap(String destFilePathAndName, String comment) {
        if (StringUtils.isEmpty(destFilePathAndName)) {
            return null;
        }
        FileInputStream in = null;
        Map<String, String> map = null;
        try {
            File file = new File(destFilePathAndName);
            if (!file.exists() || !file.isFile()) {
                file.createNewFile();
            }
            in = new FileInputStream(file);
            Properties properties = new Properties();
            properties.load(in);
            // The raw cast is needed because Properties is a Map of Object to Object; entries
            // loaded from a file are strings. An empty file gives an empty map, and a failure
            // leaves null.
            map = new HashMap<>((Map) properties);
        } catch (Exception e) {
            LogUtils.getInstance().e(e);
        } finally {
            IOUtils.getInstance().close(in);
        }
        return map;
    }

    /**
     * 复制文件，可选择复制完成后是否删除源文件
     *
     * @param oldPathFile 准备拷贝的文件源
     * @param newPathFile 拷贝到新绝对路径带文件名
     * @param deleteSrc   true删除源文件
     * @return boolean
     */
    public boolean copy(String oldPathFile, String newPathFile, boolean deleteSrc) {
        // Only existence is checked, so a directory source makes FileInputStream throw and the
        // method return false.
        File oldFile = new File(oldPathFile);
        if (!oldFile.exists()) {
            return false;
        }
        File dirFile = new File(newPathFile);
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(oldFile);
            out = new FileOutputStream(dirFile);
            byte[] buffer = new byte[1024];
            int iLen;
            while ((iLen = in.read(buffer)) != -1) {
                out.write(buffer, 0, iLen);
                out.flush();
            }
        } catch (Exception e) {
            LogUtils.getInstance().e(e);
            return false;
        } finally {
            IOUtils.getInstance().close(in);
            IOUtils.getInstance().close(out);
        }
        // The source is deleted only after both streams are closed and no exception occurred.
        if (deleteSrc) {
            oldFile.delete();
        }
        return true;
    }


    /**
     * 创建图片保存路径
     *
     * @return 图片保存路径
     */
    public static Uri getRootDir(String targetDir, String preStr) {
        // mkdir makes only the last level, so a missing parent leaves the folder absent; only a
        // Uri is built and no file is created.
        File dir = new File(targetDir);
        if (!dir.exists()) {
            dir.mkdir();
        }
        String target = targetDir + File.separator + preStr + System.currentTimeMillis() + ".jpg";
        return Uri.parse("file://" + target);
    }


    /**
     * 获取外部存储是否可用
     */
    public static boolean isSdCardExist() {
        // Same test as isSDCardAvailable, but static so it needs no instance.
        return (Environment.getExternalStorageState()).equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Gets the Uri of the copied file; the Activity-based copyFile calls it on the UI thread.
     */
    public interface CopyFileCallback {
        void copyCallback(Uri uri);
    }

    /**
     * 复制文件到应用的文件目录, 同一个文件名直接覆写.
     *
     * @param fileName 目标文件名
     * @param filePath 文件原始的文件路径
     * @param context  用于显示加载框和切回主线程
     * @param callback 文件复制回调
     */
    public void copyFile(final String fileName, final String filePath, final Activity context, final CopyFileCallback callback) {
        if (isSdCardExist()) {
            // The loading dialog is shown on the calling thread before the copy starts in the
            // background.
            final Dialog dialog = DialogCreator.createLoadingDialog(context, context.getString(R.string.jmui_loading));
            dialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    FileInputStream inputStream = null;
                    FileOutputStream outputStream = null;
                    try {
                        inputStream = new FileInputStream(new File(filePath));
                        File path = new File(Constants.FILE_DIR);
                        if (!path.exists()) {
                            path.mkdirs();
                        }
                        // The target path is FILE_DIR followed directly by fileName with no
                        // separator added, and an existing file of that name is emptied and
                        // overwritten.
                        final File tempFile = new File(Constants.FILE_DIR + fileName);
                        outputStream = new FileOutputStream(tempFile);
                        byte[] buffer = new byte[1 << 10];
                        int count;
                        while ((count = inputStream.read(buffer)) > 0) {
                            outputStream.write(buffer, 0, count);
                        }
                        inputStream.close();
                        outputStream.close();
                        // The callback is posted only after a copy that threw no IOException; on
                        // that failure it is skipped but the dialog is still dismissed.
                        context.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                callback.copyCallback(Uri.fromFile(tempFile));
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        IOUtils.getInstance().close(inputStream);
                        IOUtils.getInstance().close(outputStream);
                        // Posted after the callback from the same thread, so the UI thread runs
                        // the callback before dismissing the dialog.
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        });
                    }
                }
            }).start();
        } else {
            // Without mounted storage no dialog, thread or callback runs; only a toast is shown.
            CommonUtilsKt.showShortToast(context, "外部存储不存在");
        }
    }

    /**
     * 创建调用相机拍照后保存图像的文件名
     *
     * @param fileName 头像缓存的文件名, 如果不指定, 则使用时间戳命名
     * @return 图像路径
     */
    public static String createAvatarPath(String fileName) {
        // Only a path is returned; the folder and its parents are made, but no image file is
        // created.
        String avatarFilePath = Constants.PICTURE_DIR;
        File avatarFile = new File(avatarFilePath);
        if (!avatarFile.exists()) {
            avatarFile.mkdirs();
        }
        // A given name gets ".png" added, so "avatar" becomes "<PICTURE_DIR>/avatar.png".
        if (fileName != null) {
            fileName += ".png";
            avatarFile = new File(avatarFilePath, fileName);
        } else {
            // Without a name, a time-based name is used, so two calls within the same second
            // return the same path.
            new DateFormat();
            // The pattern gives year_monthday_hourminutesecond with HH as a 24-hour clock.
            fileName = DateFormat.format("yyyy_MMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + ".png";
            avatarFile = new File(avatarFilePath, fileName);
        }

        return avatarFile.getAbsolutePath();
    }

    //将分类请求过来的数据保存到sdcard
    public void writeSortDate2SDCard(String content, String destFilePathAndName) {
        //获取SD卡路径
        File sd = new File(Constants.APP_SORT_DATE);

        //创建目录
        File target = new File(sd, "sortDate");
        // The file is written with append false, so each call replaces earlier content under that
        // name, and the result of writeFile is dropped.
        if (!target.exists()) {
            target.mkdirs();
        }

        //创建文件
        File file = new File(target, destFilePathAndName);

        //写入数据
        getInstance().writeFile(content, file.getAbsolutePath(), false);
    }

    //读取存到本地的分类请求数据
    public String readSortDateFromSDCard(String name) {
        InputStreamReader is = null;
        try {
            // Same APP_SORT_DATE/sortDate layout as writeSortDate2SDCard, so names written there
            // can be read back here.
            File file = new File(Constants.APP_SORT_DATE + File.separator + "sortDate" + File.separator + name);
            if (file.exists()) {
                //注意：文件路径是一个已经存在的文件路径，不然会抛异常
                is = new InputStreamReader(new FileInputStream(file), "UTF-8");

                // readLine drops line endings and the lines are joined with nothing between them,
                // so a file holding "a", newline, "b" reads as "ab".
                BufferedReader br = new BufferedReader(is);
                String line;
                String response = "";
                while ((line = br.readLine()) != null) {
                    response += line;
                }
                LogUtils.d("读取出来的数据：" + response);
                return response;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.getInstance().close(is);
        }
        // null when the file is missing or reading fails; an empty file gives an empty string.
        return null;
    }

    /**
     * 通过此方法获取到图片的新的文件名
     *
     * @param context
     * @param url     原图片的文件名
     * @return 图片地址
     */
    public static File getSaveFile(Context context, String url) {
        // context is not used; url is taken as the file name with ".jpg" appended. The cache folder
        // is made here, since nothing else creates it.
        File file = new File(Constants.ZGZ_CACHE_DIR, url + ".jpg");
        file.getParentFile().mkdirs();
        return file;
    }

    //不考虑顺序，判断两组字符串数据是否相同
    public boolean compareData(String[] data1, String[] data2) {
        // Works on copies so sorting does not reorder the caller's arrays.
        String[] a = new String[data1.length];
        String[] b = new String[data2.length];
        int anum = data1.length;
        int bnum = data2.length;
        System.arraycopy(data1, 0, a, 0, anum);
        System.arraycopy(data2, 0, b, 0, bnum);
        Arrays.sort(a);
        Arrays.sort(b);
        // After sorting, equality means the same strings with the same counts: {"a","a","b"} and
        // {"a","b","b"} give false.
        if (Arrays.equals(b, a)) {
            return true;
        } else {
            return false;
        }
    }

    //不考虑顺序，判断两组字符串数据是否相同
    public boolean compareData(ArrayList<String> data1, ArrayList<String> data2) {
        // Copies are sorted so the caller's lists keep their order.
        ArrayList<String> a = new ArrayList();
        ArrayList<String> b = new ArrayList();
        int anum = data1.size();
        int bnum = data2.size();
        for (int i = 0; i < anum; i++) {
            a.add(data1.get(i));
        }
        for (int i = 0; i < bnum; i++) {
            b.add(data2.get(i));
        }
        Collections.sort(a);
        Collections.sort(b);
        // Lists of different sizes are rejected before any element comparison.
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            if (!a.get(i).equals(b.get(i))) {
                return false;
            }
        }
        return true;
    }
}
