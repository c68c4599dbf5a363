/*
 * Lists, extracts, reads single entries from and creates zip archives on local paths. The
 * two-argument UnZipFolder also drives firmware sending: it queues the extracted paths on
 * BleDeviceManager with the .so files last, starts sending, records the .so byte total and posts a
 * FirmwareUpdateEvent with 0. ZipFolder walks a file or folder recursively through ZipFiles into
 * one output stream.
 */
package com.ry.nicenite.utils;

import android.util.Log;

import com.ry.nicenite.entity.FirmwareUpdateEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import unnamed.RxBus;

/**
 * 解压zip文件
 */
public class ZipUtils {


    /**
     * 获取ZIP文件列表
     *
     * @param sZipFile
     * @param includeDirectories
     * @param includeFiles
     * @return
     * @throws Exception
     */
    public static List<File> GetFileList(String sZipFile, boolean includeDirectories, boolean includeFiles)
            throws Exception {
        List<File> oList = new ArrayList<File>();
        ZipInputStream oZip = new ZipInputStream(new FileInputStream(sZipFile));
        ZipEntry oEntry = null;
        while ((oEntry = oZip.getNextEntry()) != null) {
            String sEntryName = oEntry.getName();
            if (oEntry.isDirectory()) {
                // Drops the trailing "/" of directory entries. The returned Files are the bare
                // entry names and are not resolved against any directory.
                sEntryName = sEntryName.substring(0, sEntryName.length() - 1);
                File oDir = new File(sEntryName);
                if (includeDirectories)
                    oList.add(oDir);
            } else {
                File oFile = new File(sEntryName);
                if (includeFiles)
                    oList.add(oFile);
            }
        }
        oZip.close();
        return oList;
    }

    /**
     * 解压一个zip文件夹到指定文件夹
     *
     * @param sZipFile   压缩文件的路径
     * @param
     * @param sSourceDir 要解压到的路径
     * @throws Exception
     */
    public static void UnZipFolder(String sZipFile, String sSourceDir)
            throws Exception {
        ZipInputStream ins = new ZipInputStream(new FileInputStream(sZipFile));
        ZipEntry entry = null;
        List<String> soFiles = new ArrayList<>();
        int total = 0;
        while ((entry = ins.getNextEntry()) != null) {
            String sEntryName = entry.getName();
            if (entry.isDirectory()) {
                sEntryName = sEntryName.substring(0, sEntryName.length() - 1);
                File oDir = new File(sSourceDir + File.separator + sEntryName);
                oDir.mkdirs();
            } else {
                Log.e("ZIP", sSourceDir + File.separator + sEntryName);
                String filePath = sSourceDir + File.separator + sEntryName;
                // 拒绝解压到目标目录之外的条目
                if (!new File(filePath).getCanonicalPath()
                        .startsWith(new File(sSourceDir).getCanonicalPath() + File.separator)) {
                    throw new SecurityException("Zip entry outside target dir: " + sEntryName);
                }
                // The .so paths are held back and appended after all other files. For entries
                // a.bin, b.so, c.txt the queue becomes a.bin, c.txt, b.so.
                if (filePath.endsWith(".so")) {
                    soFiles.add(filePath);
                } else {
                    BleDeviceManager.getInstance().pendingFiles.add(filePath);
                }
                File oFile = new File(filePath);
                if (!oFile.exists()) {
                    Log.e("ZIP", "Create the file:" + filePath);
                    oFile.getParentFile().mkdirs();
                    oFile.createNewFile();
                }
                // Opening the file truncates any existing content.
                FileOutputStream out = new FileOutputStream(oFile);
                int readedBytes = 0;
                byte[] buffer = new byte[1024];
                // Reads only the current entry's bytes, ending at -1 at the entry boundary. The
                // total is an int.
                while ((readedBytes = ins.read(buffer)) != -1) {
                    // Counts the uncompressed bytes of the .so files, the ones sent, as the firmware size.
                    total = filePath.endsWith(".so") ? total + readedBytes : total;
                    out.write(buffer, 0, readedBytes);
                    out.flush();
                }
                out.close();


            }
        }
        BleDeviceManager.getInstance().pendingFiles.addAll(soFiles);
        ins.close();
        // Sending is started before the byte total is stored, and the zero-progress event is
        // posted last.
        BleDeviceManager.getInstance().sendFile();
        BleDeviceManager.getInstance().setFirmwareBytes(total);
        RxBus.getDefault().post(new FirmwareUpdateEvent(0L));
    }

    /**
     * 解压一个zip文件
     *
     * @param sZipFile 压缩文件的路径
     * @param sEntry   压缩文件夹中的文件名称
     * @return 返回一个inputstream
     * @throws Exception
     */
    public static InputStream UpZip(String sZipFile, String sEntry)
            throws Exception {
        ZipFile zf = new ZipFile(sZipFile);

        // getEntry returns null when sEntry is not in the archive. The ZipFile stays open behind
        // the returned stream.
        ZipEntry ze = zf.getEntry(sEntry);
        InputStream in = zf.getInputStream(ze);
        return in;

    }

    /**
     * 将文件或文件夹写入zip输出流
     *
     * @param fileToZip   要压缩的文件相对路径
     * @throws Exception
     */
    private static void ZipFiles(String sourcePath,String fileToZip, ZipOutputStream zipOut)
            throws Exception {
        if (zipOut == null) {
            return;
        }
        // sourcePath must end with a separator, and fileToZip becomes the entry name, so entries
        // are relative to sourcePath.
        File fis = new File(sourcePath + fileToZip);
        if (fis.isFile()) {
            ZipEntry zipEntry = new ZipEntry(fileToZip);
            FileInputStream in = new FileInputStream(fis);
            try {
                zipOut.putNextEntry(zipEntry);
                int len;
                byte[] buffer = new byte[4096];
                while ((len = in.read(buffer)) != -1) {
                    zipOut.write(buffer, 0, len);
                }
            } finally {
                in.close();
            }
            zipOut.closeEntry();
        } else {
            String fileList[] = fis.list();
            // An empty directory gets its own entry ending in a separator, so that it survives
            // extraction.
            if (fileList.length <= 0) {
                ZipEntry zipEntry = new ZipEntry(fileToZip + File.separator);
                zipOut.putNextEntry(zipEntry);
                zipOut.closeEntry();
            }

            for (int i = 0; i < fileList.length; i++) {
                ZipFiles(sourcePath,fileToZip + File.separator + fileList[i],zipOut);
            }
        }

    }

    //压缩文件夹
    public static void ZipFolder(String sourcePath,String folderToZip) throws Exception {
        ZipOutputStream out = new ZipOutputStream(
                new FileOutputStream(folderToZip));

        File file = new File(sourcePath);
        // The second argument is the path of the output zip. Entries start with the source's own
        // name: "/data/logs" yields "logs/a.txt" under "/data/".
        String dir = file.getParent()+File.separator;

        ZipFiles(dir, file.getName(), out);

        out.finish();
        out.close();
    }

    /**
     * 解压一个zip文件夹到指定文件夹
     *
     * @param sZipFile   压缩文件的路径
     * @param
     * @param sSourceDir 要解压到的路径
     * @throws Exception
     */
    public static void UnZipFolder(String sZipFile, String sSourceDir, String name)
            throws Exception {
        ZipInputStream ins = new ZipInputStream(new FileInputStream(sZipFile));
        ZipEntry entry = null;

        // Entry names are not used: each file entry is written to sSourceDir plus name, so that
        // file ends up holding the last file entry's bytes.
        while ((entry = ins.getNextEntry()) != null) {
            if (entry.isDirectory()) {
                // Each directory entry trims one more character from name.
                name = name.substring(0, name.length() - 1);
                File oDir = new File(sSourceDir + File.separator + name);
                oDir.mkdirs();
            } else {
                Log.e("ZIP", sSourceDir + File.separator + name);
                File oFile = new File(sSourceDir + File.separator + name);
                if (!oFile.exists()) {
                    Log.e("ZIP", "Create the file:" + sSourceDir + File.separator + name);
                    oFile.getParentFile().mkdirs();
                    oFile.createNewFile();
                }
                FileOutputStream out = new FileOutputStream(oFile);
                int readedBytes = 0;
                byte[] buffer = new byte[1024];
                while ((readedBytes = ins.read(buffer)) != -1) {
                    out.write(buffer, 0, readedBytes);
                    out.flush();
                }
                out.close();
            }
        }
        ins.close();
    }

}
