/*
 * Runs each download on its own new thread. download builds the target File and hands it to save,
 * which creates the folder, requires HTTP 200, streams the body to disk in 8 KB chunks and reports
 * percentages. Any exception from save deletes the partial file and goes to onDownloadFailed;
 * otherwise onDownloadSuccess follows. The singleton holds no state, so concurrent downloads share
 * nothing. Listeners must move to the UI thread themselves.
 */
package com.ry.nicenite.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL to a file on a worker thread. The listener is called on that thread.
 */
public class FileDownloader {

    public interface DownloadListener {
        void onDownloadSuccess(File file);

        /** Percentage 0..100; only reported when the server sends the length. */
        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }

    private static final FileDownloader INSTANCE = new FileDownloader();

    public static FileDownloader get() {
        return INSTANCE;
    }

    private FileDownloader() {
    }

    public void download(final String url, final String dirPath, final String fileName, final DownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(dirPath, fileName);
                try {
                    save(url, file, listener);
                } catch (Exception e) {
                    // Removes whatever was written, so a failed download leaves no truncated file
                    // at the target path, provided the delete succeeds.
                    file.delete();
                    listener.onDownloadFailed(e);
                    return;
                }
                // Outside the try, so an exception from the success listener is neither reported
                // as onDownloadFailed nor causes the file to be deleted.
                listener.onDownloadSuccess(file);
            }
        }, "FileDownloader").start();
    }

    private void save(String url, File file, DownloadListener listener) throws IOException {
        File dir = file.getParentFile();
        // An existing folder skips mkdirs. A missing folder that cannot be created fails early
        // with an IOException.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        InputStream in = null;
        OutputStream out = null;
        try {
            // Allows 15 s to connect and 30 s between reads. A timeout surfaces as an IOException
            // and so reaches onDownloadFailed.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            int code = connection.getResponseCode();
            // Any code other than 200 is a failure, and the body is not written.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            // Is -1 when the server sends no length, which turns off the progress reports below.
            long total = connection.getContentLength();
            in = connection.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastPercent = -1;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                if (total > 0) {
                    // E.g. 4,096,000 of 8,192,000 bytes gives 50. The lastPercent check reports
                    // each value once, not once per chunk.
                    int percent = (int) (done * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        listener.onDownloading(percent);
                    }
                }
            }
            out.flush();
        } finally {
            // Closing in finally releases the file and the connection even when the copy fails
            // midway, before download deletes the file.
            if (out != null) {
                out.close();
            }
            if (in != null) {
                in.close();
            }
            connection.disconnect();
        }
    }
}
