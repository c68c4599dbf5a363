/*
 * Downloads an update through the system DownloadManager, then either starts the package installer
 * for an APK or unpacks a zip. onStartCommand reads the URL and the isForce and isZip flags, and
 * initDownManager enqueues the request and registers DownloadReceiver for completion. For forced
 * or zip downloads, progressTimer polls the percentage once a second and passes it to
 * AppUpdater.showProgress. When the download completes, the receiver handles the file, stops the
 * service and the timer, and ends the process for an APK.
 */
package com.ry.nicenite.utils;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.nicenite.app.R;

import java.io.File;

public class UpdateAppService extends Service {

    DownloadManager downloadManager;
    DownloadReceiver receiver;
    /**
     * Set from enqueue. Both the receiver and getDownloadPercent query only this download.
     */
    private long downloadId;
    private boolean isForce = false;
    private boolean isZip = false;
    private int downloadPercent = 0;

    /**
     * A single one-second countdown whose onFinish starts it again. This gives a repeating poll
     * that ends when the percentage reaches 100 or the receiver cancels it.
     */
    CountDownTimer progressTimer = new CountDownTimer(1000, 1000) {
        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            downloadPercent = getDownloadPercent();
            AppUpdater.showProgress(downloadPercent);
            if(downloadPercent < 100){
                start();
            }
        }
    };

    class DownloadReceiver extends BroadcastReceiver{

        /**
         * The downloading flag is cleared before the file is checked, so it is cleared even when
         * this returns false for a missing, empty or non-regular file.
         */
        private boolean installApk(Context context, String file) {
            AppUpdater.setIsDownloading(false);
            Intent intent = new Intent(Intent.ACTION_VIEW);

            File apkFile = new File(file);
            if (apkFile.length() <= 0 ||!apkFile.exists() || !apkFile.isFile()) {
                return false;
            }
            // From API 24 a file URI cannot be passed to another app. The file is therefore
            // exposed through a FileProvider with the package name plus ".fileprovider" as its
            // authority, and the installer is granted read access. NEW_TASK is needed because this
            // context is not an activity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }


            context.startActivity(intent);
            return true;
        }


        @Override
        public void onReceive(Context context, Intent intent) {
            DownloadManager downloadService = (DownloadManager) context.getSystemService(DOWNLOAD_SERVICE);
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                Cursor c = downloadService.query(query);
                if (c.moveToFirst()) {
                    String localFile = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    String filePath = null;
                    // Above API 23 the path is parsed from the local URI column. Older releases
                    // read the "local_filename" column directly.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        if (localFile != null) {
                            filePath = Uri.parse(localFile).getPath();
                        }
                    } else {
                        filePath = c.getString(c.getColumnIndex("local_filename"));
                    }

                    String aimPath;
                    if(filePath != null && !TextUtils.isEmpty(filePath)){
                        if(isZip){
                            try {
                            AppUpdater.showProgress(100);
                                // Drops the last four characters, so "/files/Download/update.zip"
                                // unpacks into "/files/Download/update". Exceptions from the unzip
                                // are printed and swallowed, so the service still stops below.
                                aimPath = filePath.substring(0,filePath.length()-4);
                            ZipUtils.UnZipFolder(filePath, aimPath);} catch (Exception e){e.printStackTrace();}
                        }else {
                            installApk(context, filePath);
                        }
                    }
                    // stopSelf leads to onDestroy, which unregisters this receiver.
                    stopSelf();
                    progressTimer.cancel();
                    // For an APK the whole process exits right after the installer is started. A
                    // zip update leaves the app running.
                    if(!isZip) System.exit(0);
                }
                c.close();
            }
        }
    }


    private int getDownloadPercent(){
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        int percent = 0;
        if(c.moveToFirst()) {
            int columnIndex = c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
            long size = c.getLong(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            // Example: 2,500,000 of 10,000,000 bytes gives 2,500,000 * 100 / 10,000,000 = 25.
            // Multiplying before dividing, in long, keeps the precision. The result is 0 when no
            // row matches the id.
            percent = (int) (c.getLong(columnIndex) * 100 / size);
        }
        c.close();
        return percent;
    }
    private void initDownManager(String downloadUrl) {
        // The manager is fetched before the empty-URL check. With an empty URL nothing is enqueued
        // and no receiver is registered.
        downloadManager = (DownloadManager) this.getSystemService(DOWNLOAD_SERVICE);

        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        receiver = new DownloadReceiver();
        Uri uri = Uri.parse(downloadUrl);

        DownloadManager.Request request = new DownloadManager.Request(uri);

        // 设置下载路径和文件名
        request.setTitle(isZip?"":getString(R.string.app_name)+".apk");
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE|DownloadManager.Request.NETWORK_WIFI);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        }
        request.setVisibleInDownloadsUi(true);
        // The file goes in the app's external Downloads directory, named after the URL's last path
        // segment. That name is what the receiver later trims to build the unzip target.
        String filename = uri.getLastPathSegment();
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, filename);

        downloadId = downloadManager.enqueue(request);
        // The receiver is registered only after a download has been enqueued.
        registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }




    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // receiver is null only when initDownManager returned early. Unregistering a receiver that
        // was never registered would throw.
        if(receiver != null) unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) { // 系统重启服务时没有下载任务
            stopSelf();
            return START_NOT_STICKY;
        }
        String url = intent.getStringExtra("downLoadUrl");
        isForce = intent.getBooleanExtra("isForce",false);
        isZip = intent.getBooleanExtra("isZip",false);
        initDownManager(url);
        // A plain, non-forced APK download shows no in-app progress, only the system download
        // notification.
        if(isForce || isZip){
            AppUpdater.showProgress(downloadPercent);
            progressTimer.start();
        }
        // The base implementation returns START_STICKY, so the system may restart the service with
        // a null intent. The check at the top handles that case.
        return super.onStartCommand(intent, flags, startId);
    }
}
