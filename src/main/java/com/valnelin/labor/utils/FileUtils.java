/*
 * Helpers for app file storage: choosing and creating app folders on external storage or in the
 * app cache, copying, moving and deleting files, writing bytes or streams, and reading and writing
 * key-value property files. getDir picks a base path by checking isSDCardAvailable, then calling
 * getExternalStoragePath or getCachePath, and creates the folder through createDirs. The download,
 * cache and icon getters all go through getDir. The instance methods keep no state, so the object
 * from getInstance is only an access point, and the static helpers work without it. Failures are
 * mostly logged and reported as false or null rather than thrown.
 */
package com.valnelin.labor.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.alibaba.fastjson.util.IOUtils;
import com.valnelin.labor.constans.Constants;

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
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import me.jessyan.autosize.utils.LogUtils;

/**
 * 文件操作的工具类
 */

public class FileUtils {

    private static FileUtils fileUtils = null;

    /**
     * Creates the single instance on first use; the second null check inside the class lock stops
     * two threads that both saw null from each creating one.
     */
    public static FileUtils getInstance() {
        if (fileUtils == null) {
            synchronized (FileUtils.class) {
                if (fileUtils == null)
                    fileUtils = new FileUtils();
            }
        }
        return fileUtils;
    }

    // 应用的下载目录
    public static final String DOWNLOAD_DIR = "download";
    // 应用的缓存目录
    public static final String CACHE_DIR = "cache";
    // 应用的Icon文件夹
    public static final String ICON_DIR = "icon";

    /**
     * 判断SDCARD是否可用
     */
    public boolean isSDCardAvailable() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return true;
        }
        return false;
    }

    /**
     * 获取下载目录
     */
    public String getDownloadDir() {
        return getDir(DOWNLOAD_DIR);
    }

    /**
     * 获取缓存目录
     */
    public String getCacheDir() {
        return getDir(CACHE_DIR);
    }

    /**
     * 获取图标目录
     */
    public String getIconDir() {
        return getDir(ICON_DIR);
    }

    /**
     * 获取应用下的一级目录，如果不存在，则新建一个文件夹
     */
    public String getDir(String name) {
        // Builds base + name + separator. For example, name "download" with storage mounted gives
        // getExternalStoragePath() followed by "download/". Returns null when the folder neither
        // exists nor can be created.
        StringBuilder sb = new StringBuilder();
        String dir;
        // 获取SDCard状态
        if (isSDCardAvailable()) {
            // 获取SDCard主目录路径
            sb.append(getExternalStoragePath());
        } else {
            // 获取当前APP的路径data/data/packagename/...
            sb.append(getCachePath());
        }
        dir = sb.append(name).append(File.separator).toString();
        if (createDirs(dir)) {
            return dir;
        } else {
            return null;
        }
    }

    /**
     * The path ends with a separator so getDir can append a folder name directly: external storage
     * root, separator, Constants.ROOT_DIR, separator.
     */
    public String getExternalStoragePath() {
        // 获取SDCard主目录路径
        StringBuilder sb = new StringBuilder();
        sb.append(Environment.getExternalStorageDirectory().getAbsolutePath());
        sb.append(File.separator);
        sb.append(Constants.ROOT_DIR);
        sb.append(File.separator);
        return sb.toString();
    }

    public String getCachePath() {
        File f= UIUtils.getInstance().getContext().getCacheDir();
        // getCacheDir may yield null, and that null is passed on to the caller.
        if (null == f) {
            return null;
        }
        // A trailing slash is added to match the form returned by getExternalStoragePath.
        return f.getAbsolutePath() + "/";
    }

    /***
     * 创建根缓存目录
     */
    public boolean createDirs(String dirPath) {
        File file = new File(dirPath);
        // An existing directory counts as success. Otherwise mkdirs also creates missing parents,
        // and it returns false if nothing could be made, including when a plain file already has
        // this path.
        if (file.exists() && file.isDirectory()) {
            return true;
        }
        return file.mkdirs();
    }
    
    /**
     * 复制文件
     * 
     * @param srcPath
     *            源文件
     * @param desPath
     *            目标地址
     * @param move
     *            是否同时移动操作
     * @return 是否成功
     */
    public boolean copyFile(String srcPath, String desPath, boolean move) {
        File src = new File(srcPath);
        File des = new File(desPath);
        return copyFile(src, des, move);
    }

    /**
     * 复制文件
     * 
     * @param src
     *            源文件
     * @param des
     *            目标文件
     * @param move
     *            是否同时移动操作
     * @return 是否成功
     */
    public boolean copyFile(File src, File des, boolean move) {
        // Only an existing regular file is copied; a missing source or a directory falls through
        // to false without opening anything.
        if (src.exists() && src.isFile()) {
            InputStream is = null;
            FileOutputStream os = null;
            try {
                is = new FileInputStream(src);
                // Opening the destination creates or truncates it. Its parent folder must already
                // exist, or the constructor throws and false is returned.
                os = new FileOutputStream(des);
                byte[] data = new byte[1024];
                int len = 0;
                // Chunks of up to 1024 bytes are copied until read stops returning data. For
                // example, a 2500-byte file takes writes of 1024, 1024 and 452.
                while ((len = is.read(data)) > 0) {
                    os.write(data, 0, len);
                    os.flush();
                }

                // 移动是删除原文件
                if (move)
                    src.delete();

                // With move set, the source is deleted before the streams are closed in finally.
                // The delete result is not checked, so true is returned even if the source
                // remains.
                return true;
            } catch (Exception e) {
                LogUtils.e(e.toString());
            } finally {
                // These closes run even after an exception, destination first, then source.
                IOUtils.close(os);
                IOUtils.close(is);
            }
        }

        return false;
    }

    /**
     * Static variant that returns a path instead of a flag: outputFile after a complete copy, and
     * inputFile when the source is missing or any step throws.
     */
    public static String copyFile(String inputFile, String outputFile) {
        InputStream inStream = null;
        FileOutputStream fs = null;
        try {
            if (new File(inputFile).exists()) { // 判断原文件是否存在
                inStream = new FileInputStream(inputFile);
                fs = new FileOutputStream(outputFile);
                byte[] buffer = new byte[1444];
                int length;
                while ((length = inStream.read(buffer)) != -1) {// 等于-1则读完流中的数据
                    fs.write(buffer, 0, length);
                }
                // Closing here flushes the output before outputFile is returned; the finally block
                // closes both streams again.
                fs.close();
                inStream.close();
                return outputFile;
            }
        } catch (Exception e) {
            e.printStackTrace(); // 输出异常信息
        } finally {
            IOUtils.close(fs);
            IOUtils.close(inStream);
        }
        return inputFile;
    }

    /**
     * The folder is emptied first because File.delete removes a directory only when it is empty;
     * the delete result is ignored.
     */
    public static void delFolder(String folderPath) {
        FileUtils.delAllFile(folderPath); // 删除完里面所有内容
        File myFilePath = new File(folderPath);
        myFilePath.delete(); // 删除空文件夹
    }

    /** 删除指定文件夹下所有文件 */
    public static void delAllFile(String path) {
        File file = new File(path);
        // Missing paths, plain files and directories whose listing is null are left alone.
        if (!file.exists()) {
            return;
        }
        if (!file.isDirectory()) {
            return;
        }
        String[] tempList = file.list();
        File temp = null;
        if (tempList == null) {
            return;
        }
        for (int i = 0; i < tempList.length; i++) {
            // The separator check avoids doubling it when the path already ends with one, e.g.
            // "a/" + "x" versus "a" + "/" + "x".
            if (path.endsWith(File.separator)) {
                temp = new File(path + tempList[i]);
            } else {
                temp = new File(path + File.separator + tempList[i]);
            }
            if (temp.isFile()) {
                temp.delete();
            }
            // Subfolders are emptied recursively and then removed through delFolder, giving a
            // depth-first delete of the whole tree.
            if (temp.isDirectory()) {
                delAllFile(path + "/" + tempList[i]);
                delFolder(path + "/" + tempList[i]);
            }
        }
    }

    /**
     * 判断文件是否可写
     * 
     * @param filePath
     *            文件名
     */
    public boolean isWriteable(String filePath) {
        try {
            // Empty paths are rejected before touching the file system. Otherwise the file must
            // already exist and be writable, so a path that could be created still reports false.
            if (StringUtils.getInstance().isEmpty(filePath)) {
                return false;
            }
            File file = new File(filePath);
            return (file.exists() && file.canWrite());
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
        return false;
    }

    /**
     * 改变文件的权限
     * 
     * @param filePath
     *            文件名
     */
    public void chmod(String filePath, String modeStr) {
        try {
            // Runtime.exec splits this single string on whitespace, so a path containing spaces
            // becomes several arguments. The process is started but not waited on or checked.
            String command = "chmod " + modeStr + " " + filePath;
            Runtime.getRuntime().exec(command);
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
    }

    /**
     * 写文件
     * 
     * @param inputStream
     *            输入流
     * @param path
     *            文件路径
     * @param append
     *            为true时先删除已存在的文件
     * @return {boolean}
     */
    public boolean writeFile(InputStream inputStream, String path, boolean append) {
        // When append is true, any existing file is deleted first so it can be rewritten. When it
        // is false, an existing file is left as is, nothing is written and the result is false. A
        // null stream also gives false.
        boolean res = false;
        File file = new File(path);
        FileOutputStream fos = null;
        try {
            // 存在并删除
            if (append) {
                if (file.exists())
                    file.delete();
            }

            if (!file.exists()) {
                if (inputStream != null) {
                    // Parent folders are created first. For a bare file name getParent returns
                    // null, new File(null) throws, and the catch leaves the result false.
                    File dir = new File(file.getParent());
                    dir.mkdirs();
                    byte[] buffer = new byte[1024];
                    fos = new FileOutputStream(file);
                    int count;
                    while ((count = inputStream.read(buffer)) != -1) {
                        fos.write(buffer, 0, count);
                    }
                    res = true;
                }
            }
        } catch (Exception e) {
            LogUtils.e(e.toString());
        } finally {
            IOUtils.close(fos);
            // The caller's input stream is closed in every case, so it cannot be reused after this
            // call.
            IOUtils.close(inputStream);
        }
        return res;
    }

    /**
     * 将字节信息写入文件
     * 
     * @param datas
     *            字节信息
     * @param filePath
     *            文件名
     * @param isAppend
     *            是否是拼接到文件末尾
     */
    public boolean writeFile(byte[] datas, String filePath, boolean isAppend) {
        boolean flag = false;
        File file = new File(filePath);
        RandomAccessFile raf = null;
        try {
            // Without isAppend, an existing file is deleted and recreated empty, so the seek below
            // starts at 0 and the bytes replace the old content. With isAppend, the old bytes stay
            // and the new ones follow them.
            if (file.exists()) {
                if (!isAppend) {
                    file.delete();
                    file.createNewFile();
                }
            } else {
                file.createNewFile();
            }
            // If the file is not writable, nothing is written and false is returned without an
            // exception.
            if (file.canWrite()) {
                raf = new RandomAccessFile(file, "rw");
                // Example: with isAppend true, a 10-byte file seeks to 10, so 4 new bytes fill
                // positions 10 to 13.
                raf.seek(raf.length());
                raf.write(datas);
                flag = true;
            }
        } catch (Exception e) {
            LogUtils.e(e.toString());
        } finally {
            IOUtils.close(raf);
        }
        return flag;
    }

    /**
     * 写文件
     * 
     * @param info
     *            写入的信息
     * @param path
     *            文件路径
     * @param isAppend
     *            是否是拼接到文件末尾
     * @return {boolean}
     */
    public boolean writeFile(String info, String path, boolean isAppend) {
        // getBytes uses the platform default charset, and a null info throws here, outside the
        // error handling of the byte overload.
        return writeFile(info.getBytes(), path, isAppend);
    }

    /**
     * 写property文件
     * 
     * @param filePath
     *            文件路径
     */
    public void writeProperties(String filePath, String name, String value, String desc) {
        // An empty name or path makes this a no-op. value is not checked, and Properties rejects
        // null with an exception that is logged.
        if (StringUtils.getInstance().isEmpty(name) || StringUtils.getInstance().isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            if (!file.exists() || !file.isFile()) {
                file.createNewFile();
            }
            // The whole file is loaded, one key is set and every entry is rewritten, so other keys
            // survive. desc becomes the header comment that store writes above a timestamp line.
            fis = new FileInputStream(file);
            Properties prop = new Properties();
            prop.load(fis);
            prop.setProperty(name, value);
            // The output is opened only after load has read the old contents, because opening it
            // truncates the file.
            fos = new FileOutputStream(file);
            prop.store(fos, desc);
        } catch (Exception e) {
            LogUtils.e(e.toString());
        } finally {
            IOUtils.close(fis);
            IOUtils.close(fos);
        }
    }

    /***
     * 读property文件
     * 
     * @param filePath
     *            文件路径
     */
    public String readProperties(String filePath, String name, String defaultValue) {
        // Returns null for an empty name or path, or on an IOException. Otherwise it returns the
        // stored value, or defaultValue when the key is absent.
        if (StringUtils.getInstance().isEmpty(name) || StringUtils.getInstance().isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        FileInputStream fis = null;
        try {
            // A missing file is created empty so that load succeeds and defaultValue comes back.
            if (!file.exists() || !file.isFile()) {
                file.createNewFile();
            }
            fis = new FileInputStream(file);
            Properties prop = new Properties();
            prop.load(fis);
            return prop.getProperty(name, defaultValue);
        } catch (IOException e) {
            LogUtils.e(e.toString());
        } finally {
            IOUtils.close(fis);
        }
        return null;
    }

    /***
     * 写map内容到写property文件
     * 
     * @param filePath
     *            文件路径
     */
    public void writeMap(String filePath, Map<String, String> infos, boolean isAppend, String desc) {
        // Null or empty maps and empty paths are ignored.
        if (null == infos || infos.size() == 0 || StringUtils.getInstance().isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            if (!file.exists() || !file.isFile()) {
                file.createNewFile();
            }
            Properties prop = new Properties();
            // With isAppend, the existing entries are loaded first and infos overrides equal keys:
            // a file holding a=1,b=2 plus {b=3} stores a=1,b=3. Without isAppend, the file ends up
            // holding only infos.
            if (isAppend) {
                fis = new FileInputStream(file);
                prop.load(fis);
            }
            prop.putAll(infos);
            fos = new FileOutputStream(file);
            prop.store(fos, desc);
        } catch (Exception e) {
            LogUtils.e(e.toString());
        } finally {
            IOUtils.close(fis);
            IOUtils.close(fos);
        }
    }

    /***
     * 读取配置文件,为map类型
     * 
     * @param filePath
     *            文件路径
     */
    @SuppressWarnings("rawtypes")
    public Map<String, String> readMap(String filePath, String defaultValue) {
        // Returns null for an empty path or when loading fails. A missing file is created and
        // yields an empty map.
        if (StringUtils.getInstance().isEmpty(filePath)) {
            return null;
        }
        Map<String, String> valueMap = null;
        File file = new File(filePath);
        FileInputStream fis = null;
        try {
            if (!file.exists() || !file.isFile()) {
                file.createNewFile();
            }
            fis = new FileInputStream(file);
            Properties prop = new Properties();
            prop.load(fis);
            // Every property is copied into a new HashMap, so later changes to the returned map do
            // not touch the file.
            valueMap = new HashMap(prop);
        } catch (Exception e) {
            LogUtils.e(e.toString());
        } finally {
            IOUtils.close(fis);
        }
        return valueMap;
    }

    /**
     * 文件拷贝
     * 
     * @param sourcePath
     *            输入文件路径
     * @param targetPath
     *            输出文件路径
     * @return 是否成功
     */
    public boolean copy(String sourcePath, String targetPath, boolean delete) {
        // Unlike copyFile, a directory source passes this check; it fails only when opening it
        // throws, which returns false.
        File sourceFile = new File(sourcePath);
        if (!sourceFile.exists()) {
            return false;
        }
        File targetFile = new File(targetPath);
        FileInputStream fi = null;
        FileOutputStream fo = null;
        try {
            fi = new FileInputStream(sourceFile);
            fo = new FileOutputStream(targetFile);
            byte[] buffer = new byte[1024];
            int length = -1;
            while ((length = fi.read(buffer)) != -1) {
                fo.write(buffer, 0, length);
                fo.flush();
            }
        } catch (Exception e) {
            LogUtils.e(e.toString());
            return false;
        } finally {
            IOUtils.close(fi);
            IOUtils.close(fo);
        }

        // The source is deleted only after a copy with no exceptions and after both streams are
        // closed in finally. true is returned even if the delete fails.
        if (delete) {
            // 原文件删除
            sourceFile.delete();
        }

        return true;
    }

    /**
     * 生成图片文件的Uri
     * @return Uri
     */
    public static Uri getRootDir(String dir, String name) {

        // Only the last folder level is created. If the parent is missing, dir stays absent, and
        // the Uri is still returned; no file is created here.
        File file = new File(dir);
        if(!file.exists()){
            file.mkdir();
        }

        // The current time in milliseconds is appended, so calls in different milliseconds give
        // different names. For example, dir "/pics" with name "img" gives "/pics/img" + millis +
        // ".jpg".
        String fileName = dir + File.separator + name +System.currentTimeMillis()+ ".jpg";

        Uri photoUri = Uri.parse("file://"+fileName);

        return photoUri;
    }


    /**
     * Same test as isSDCardAvailable, but static.
     */
    public static boolean isSdCardExist(){
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
    /**
     * 排序好的数据写入本地文件
     * @param str 要写入的内容
     */
    public void writeSortDate2SDCard(String str,String fileName) {
        // Files go in a sortDate folder under Constants.APP_SORT_DATE, created with its parents if
        // missing. Writing with isAppend false replaces any earlier content of the same fileName.
        File dir = new File(Constants.APP_SORT_DATE);
        File root = new File(dir, "sortDate");
        if (!root.exists()) {
            root.mkdirs();
        }
        getInstance().writeFile(str,new File(root, fileName).getAbsolutePath(), false);
    }

    /**
     * 读取SD卡排序好的数据信息
     * @return 排序好的地点字符串
     */
    public String readSortDateFromSDCard(String fileName) {
        InputStreamReader mInputStreamReader = null;
        BufferedReader br = null;
        try {
            // Reads from the same folder layout that writeSortDate2SDCard writes to.
            File file = new File(Constants.APP_SORT_DATE + File.separator + "sortDate"+File.separator+fileName);
            //Using InputStreamReader to set code as UTF-8
            mInputStreamReader = new InputStreamReader(
                    new FileInputStream(file), "UTF-8");
            br = new BufferedReader(mInputStreamReader);
            String str = "";
            String line = "";
            // readLine strips line terminators, so the lines are joined with nothing between them.
            while ((line = br.readLine()) != null) {
                str = str + line;
            }
            LogUtils.e("读取出来的数据："+str);
            return str;
        } catch (Exception e) {
            // Any failure, including a missing file, is printed and leads to null.
            e.printStackTrace();
        } finally {
            IOUtils.close(mInputStreamReader);
        }
        return null;
    }

    /**
     * Callback type with one method that receives a Uri.
     */
    public interface CopyFileCallback {
        void copyCallback(Uri uri);
    }

    //保存到sd
    public static File getSaveFile(Context context,String name) {
        // Only builds the path name + ".jpg" under Constants.LABOR_CACHE_DIR; nothing is created
        // on disk.
        return new File(Constants.LABOR_CACHE_DIR, name + ".jpg");
    }

    /**
     * 检查数据是否一致
     */
    public boolean compareData(String user[],String custom[]){

        // Sorting copies leaves the callers' arrays in their order. The check ignores order but
        // counts duplicates: {"b","a","a"} matches {"a","a","b"}, while {"a","b"} does not match
        // {"a","b","b"}.
        String[] sortedUser = new String[user.length];
        String[] sortedCustom = new String[custom.length];

        int i;

        for (i = 0; i < user.length; i++) {
            sortedUser[i] = user[i];
        }

        for (i = 0; i < custom.length; i++) {
            sortedCustom[i] = custom[i];
        }
        Arrays.sort(sortedUser);
        Arrays.sort(sortedCustom);

        if (Arrays.equals(sortedCustom, sortedUser)){
            return true;
        } else {
            return false;
        }
    }

    /**
     * 检查数据是否一致
     */
    public boolean compareData(ArrayList<String> user,ArrayList<String> custom){

        ArrayList<String> sortedUser = new ArrayList<>();
        ArrayList<String> sortedCustom = new ArrayList<>();

        int i;

        for (i = 0; i < user.size(); i++) {
            sortedUser.add(user.get(i)) ;
        }

        for (i = 0; i < custom.size(); i++) {
            sortedCustom.add(custom.get(i));
        }
        // Lists of different sizes fail before sorting. After sorting, elements are compared
        // pairwise, giving the same order-insensitive check as the array version.
        if (sortedUser.size()!=sortedCustom.size()) return false;
        Collections.sort(sortedUser);
        Collections.sort(sortedCustom);

        for (int j = 0; j < sortedUser.size(); j++) {
            if (!sortedUser.get(j).equals(sortedCustom.get(j))){
                return false;
            }
        }
        return true;
    }
}
