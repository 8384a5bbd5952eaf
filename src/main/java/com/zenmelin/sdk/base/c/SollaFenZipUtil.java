package com.zenmelin.sdk.base.c;

import com.zenmelin.sdk.utils.Log.Logs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zips crash files before the crash handler uploads them.
 */
public class SollaFenZipUtil {

    private static final String TAG = "ltCrashHandler";
    private static final int BUFFER = 1024;

    /**
     * Writes the given files into zipFile, each as an entry path + file name (directories with
     * their content). Files that do not exist are left out; when none exists no zip is written.
     * An existing zipFile is replaced.
     */
    public static void ZipFiles(File zipFile, String path, File... srcFiles) {
        // A null path puts the entries at the zip root. The path is prefixed as it stands, so it
        // needs a trailing "/" to act as a folder: "logs/" + "a.log" gives "logs/a.log".
        String base = path == null ? "" : path;
        boolean any = false;
        // Checked before the output is opened, so an empty or all-missing list leaves an existing
        // zipFile as it was.
        for (File file : srcFiles) {
            if (file != null && file.exists()) {
                any = true;
            }
        }
        if (!any) {
            Logs.i(TAG, "ZipFiles nothing to zip for " + zipFile);
            return;
        }
        ZipOutputStream zos = null;
        try {
            // The parent directory must already exist. Otherwise FileOutputStream throws, which is
            // logged below.
            zos = new ZipOutputStream(new FileOutputStream(zipFile));
            for (File file : srcFiles) {
                if (file != null && file.exists()) {
                    addEntry(zos, file, base);
                }
            }
        } catch (IOException e) {
            // An error stops the remaining files. The zip keeps the entries already written and is
            // still closed.
            Logs.e(TAG, "ZipFiles error, e = " + e);
        } finally {
            close(zos);
        }
    }

    /**
     * Zips one file (or a directory with its content) into zipFile.
     */
    public static void compress(File srcFile, File zipFile) {
        ZipFiles(zipFile, "", srcFile);
    }

    private static void addEntry(ZipOutputStream zos, File file, String base) throws IOException {
        if (file.isDirectory()) {
            // A trailing "/" marks a directory entry in a zip. Children take it as their base,
            // e.g. "crash/" + "a.log".
            String dir = base + file.getName() + "/";
            zos.putNextEntry(new ZipEntry(dir));
            zos.closeEntry();
            // Null when the directory cannot be listed; it then stays in the zip as an empty
            // directory entry.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    addEntry(zos, child, dir);
                }
            }
            return;
        }
        // Opened before putNextEntry, so an unreadable file throws before an entry for it exists.
        InputStream in = new FileInputStream(file);
        try {
            zos.putNextEntry(new ZipEntry(base + file.getName()));
            byte[] buf = new byte[BUFFER];
            int len;
            while ((len = in.read(buf)) != -1) {
                zos.write(buf, 0, len);
            }
            zos.closeEntry();
        } finally {
            in.close();
        }
    }

    private static void close(ZipOutputStream zos) {
        if (zos != null) {
            try {
                zos.close();
            } catch (IOException e) {
                Logs.e(TAG, "close zip error, e = " + e);
            }
        }
    }
}
