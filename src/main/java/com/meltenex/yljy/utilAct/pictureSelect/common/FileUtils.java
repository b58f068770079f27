package com.meltenex.yljy.utilAct.pictureSelect.common;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Scanner;

public final class FileUtils {


    public static boolean exists(String filePath) {
        boolean result = false;
        if (!StringUtils.isEmpty(filePath)) {
            result = new File(filePath).exists();
        }
        return result;
    }


    public static String parseFilePath(String filePath) {
        String result = null;
        // createNewFile uses this result as the folder to create before making the file.
        if (!StringUtils.isEmpty(filePath))
            result = StringUtils.removeStartLast(filePath, '/');

        return result;
    }


    public static boolean existsFolder(String path) {
        boolean result = false;
        if (!StringUtils.isEmpty(path)) {
            File pathFile = new File(path);
            // isDirectory is already false for a missing path, so this is true only for an
            // existing directory.
            if (pathFile.isDirectory())
                result = pathFile.exists();
        }
        return result;
    }


    public static boolean makeSureFolderExist(String path) {
        boolean result;
        if (StringUtils.isEmpty(path))
            result = false;
        else {
            File pathFile = new File(path);
            // An existing path counts as success even if it is a regular file rather than a
            // folder; otherwise mkdirs also creates any missing parents.
            if (pathFile.exists())
                result = true;
            else
                result = pathFile.mkdirs();
        }
        return result;
    }


    public static boolean createFile(String filePath) {
        boolean result = false;
        if (!StringUtils.isEmpty(filePath)) {
            try {

                File file = new File(filePath);
                // The result of createNewFile is ignored, so an already existing file still gives
                // true; only an exception, such as a missing parent folder, leaves false.
                if(!file.exists()) file.createNewFile();
                result = true;
            } catch (Exception ex) {

            }
        }
        return result;
    }


    public static boolean createNewFile(String filePath) {
        boolean result = false;

        String path = parseFilePath(filePath);
        if (makeSureFolderExist(path)) {
            File saveFile = new File(filePath);
            // The delete runs only when the file exists, so an old file is removed to leave an
            // empty one; if it cannot be deleted, nothing is created and false is returned.
            if (!saveFile.exists() || saveFile.delete())
                try {

                    saveFile.createNewFile();
                    result = true;
                } catch (Exception ex) {

                }
        }
        return result;
    }


    public static boolean copyFile(InputStream inputStream, File destFile) {
        boolean result = false;
        OutputStream outputStream = null;
        // The destination is recreated empty before any read; if that fails, the input is never
        // touched. The input stream is left open for the caller.
        if (createNewFile(destFile.getAbsolutePath()))
            try {

                outputStream = new FileOutputStream(destFile);
                byte[] buffer = new byte[1024];
                while (true) {
                    // read returns -1 only at end of stream; a zero-length read writes nothing and
                    // the loop continues.
                    int bytesOfRead = inputStream.read(buffer);
                    if (bytesOfRead >= 0)
                        outputStream.write(buffer, 0, bytesOfRead);
                    else
                        break;
                }
                outputStream.flush();
                result = true;
            } catch (Exception ex) {
                result = false;
            } finally {

                if (outputStream != null)
                    try {
                        outputStream.close();
                    } catch (Exception ex) {
                    }
            }
        return result;
    }


    public static boolean copyFile(File sourFile, File destFile) {

        // The result of delete is ignored; FileOutputStream below truncates the file anyway.
        if (destFile.exists()) destFile.delete();

        boolean result;
        FileChannel srcChannel = null;
        FileChannel dstChannel = null;

        try {
            // Closing the channels in the finally block also closes the streams they came from.
            srcChannel = new FileInputStream(sourFile).getChannel();
            dstChannel = new FileOutputStream(destFile).getChannel();
            dstChannel.transferFrom(srcChannel, 0, srcChannel.size());
            result = true;
        } catch (Exception ex) {
            result = false;
        } finally {
            if (srcChannel != null)
                try {
                    srcChannel.close();
                } catch (Exception ex) {
                }

            if (dstChannel != null)
                try {
                    dstChannel.close();
                } catch (Exception ex) {
                }
        }
        return result;
    }


    public static String readFile(File file) {
        // A missing file gives null, while a read error gives whatever text was gathered before
        // it.
        if (!file.exists())
            return null;
        StringBuffer sbFileText = new StringBuffer();
        Scanner scanner = null;
        try {
            scanner = new Scanner(new FileInputStream(file));

            // Scanner.next returns whitespace-separated tokens, so spaces and line breaks are
            // dropped: "a b\nc" becomes "abc".
            while (scanner.hasNext())
                sbFileText.append(scanner.next());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (scanner != null)
                scanner.close();
        }
        return sbFileText.toString();
    }

    public static void readToStream(InputStream is, OutputStream os) throws IOException {
        // Copies in 4096-byte chunks until end of stream; neither stream is flushed or closed
        // here.
        byte[] buffer = new byte[1024 * 4];
        while (true) {
            int len = is.read(buffer);
            if (len == -1)
                return;

            os.write(buffer, 0, len);
        }

    }

    public static byte[] readToBytes(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        FileUtils.readToStream(is, baos);
        return baos.toByteArray();
    }

    public static String readToString(InputStream is) throws IOException {
        byte[] data = FileUtils.readToBytes(is);
        // Bytes are always decoded as UTF-8.
        return new String(data, "utf-8");
    }


    @SuppressLint("DefaultLocale")
    public static List<File> getFileList(File dirFile, String... fileExts) {
        List<File> fileList = new ArrayList<File>();

        File[] files = dirFile.listFiles();

        // listFiles gives null for a non-directory or an I/O error, which yields an empty list.
        if (files == null || files.length <= 0)
            return fileList;

        // Subdirectories are searched recursively with the same extension filter, so the result is
        // flat.
        for (File file : files) {
            if (file.isFile()) {
                if (fileExts == null || fileExts.length == 0)
                    fileList.add(file);
                else {
                    // Only the file name is lowercased, so the extensions must be given in
                    // lowercase: ".JPG" never matches. Matching is a plain suffix test, so "jpg"
                    // also matches "notjpg".
                    String fileName = file.getName().toLowerCase();
                    for (String ext : fileExts) {
                        if (fileName.endsWith(ext)) {
                            fileList.add(file);
                            break;
                        }
                    }
                }

            } else
                fileList.addAll(getFileList(file, fileExts));
        }
        return fileList;
    }


    public static String parseFileName(String fileName) {
        String trimName = StringUtils.trimToNull(fileName);

        if (trimName != null) {
            int index = trimName.lastIndexOf('.');
            // index > 0 rejects names with no dot and names that only start with one:
            // "photo.big.jpg" gives "photo.big", ".nomedia" gives null.
            if (index > 0)
                return trimName.substring(0, index);
        }
        return null;
    }


    public static String parseFileExt(String fileName) {
        String trimName = StringUtils.trimToNull(fileName);

        if (trimName != null) {
            int index = trimName.lastIndexOf('.');
            // The dot is kept: "photo.big.jpg" gives ".jpg"; no dot or a leading-only dot gives
            // null.
            if (index > 0)
                return trimName.substring(index);
        }
        return null;
    }


    public static String joinFilePath(String path, String fileName) {
        String result = null;

        String trimPath = StringUtils.trimToNull(path);
        if (trimPath != null) {

            String trimFileName = StringUtils.trimToNull(fileName);
            if (trimFileName != null) {
                // Avoids a doubled slash: "/sdcard" or "/sdcard/" with "a.jpg" both give
                // "/sdcard/a.jpg"; either part blank gives null.
                if (StringUtils.endWith(trimPath, '/'))
                    result = trimPath + trimFileName;
                else
                    result = trimPath + "/" + trimFileName;
            }
        }
        return result;
    }


    public static boolean existSdCard() {
        // Only MEDIA_MOUNTED counts, so read-only or removed storage gives false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }


    public static String getSdCardRootPath() {
        String path = null;

        if (existSdCard())
            path = Environment.getExternalStorageDirectory().getAbsolutePath();

        return path;
    }


    public static String getSdCardDefaultPath() {
        // Unlike the neighbouring methods, this does not check existSdCard; it returns a path only
        // when temp.txt already exists in the storage root.
        File file = new File(Environment.getExternalStorageDirectory(), "temp.txt");
        if (file.exists())
            return file.getAbsolutePath();

        return null;
    }


    public static File getSdCardFilePath(String path) {
        File file = null;

        if (existSdCard())
            file = new File(Environment.getExternalStorageDirectory(), path);

        return file;
    }



    public static String getSdCardPictureFilePath() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // createTempFile creates an empty file right away, named prefix + generated characters +
        // ".jpg", and throws IOException if the directory is missing or unwritable. The timestamp
        // uses the default time zone.
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        return Uri.fromFile(image).toString();
    }


    public static long getDirectorySize(File dir) {
        long result = 0;

        if (dir != null && dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();

            if (files != null) for (File file : files) {
                // Sums file lengths through all nested folders; a null, missing or non-directory
                // argument gives 0.
                if (file.isDirectory()) result += getDirectorySize(file);
                else result += file.length();
            }
        }

        return result;
    }


    public static boolean deleteFile(String filePath) {
        boolean result = false;

        // Blank or whitespace-only paths are rejected without touching the file system.
        if (!StringUtils.isEmptyOrWhitespace(filePath)) {
            File saveFile = new File(filePath);
            if (saveFile.exists()) result = saveFile.delete();
        }

        return result;
    }


    public static void deleteDirectory(File dir) {
        if (dir != null && dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();

            if (files != null) for (File file : files) {
                // A folder is emptied first because File.delete fails on a non-empty directory;
                // dir itself is kept, only its contents go.
                if (file.isDirectory()) deleteDirectory(file);

                file.delete();
            }
        }
    }


    public static String getFileLocalUrl(String path) {
        String result = StringUtils.trimToNull(path);

        if (result != null && result.indexOf("file://") != 0)
            result = "file://" + result;

        return result;
    }


    public static String getFileRemoteUrl(String path) {
        String result = StringUtils.trimToNull(path);

        if (result != null && result.indexOf("file://") == 0)
            result = result.substring("file://".length());

        return result;
    }
}
