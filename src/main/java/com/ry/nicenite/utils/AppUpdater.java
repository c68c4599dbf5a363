/*
 * Runs the in-app update flow from static state shared by every caller. updateApp compares the
 * installed versionName with the server's latest and minimum versions and shows an update dialog,
 * which is forced when the minimum is newer. Its confirm button runs the storage check and, on API
 * 26+, the install-source check, after which downLoad starts UpdateAppService with the URL. The
 * hosting activity must forward its permission and settings results to
 * onActRequestPermissionsResult so that a denied check, or a return from settings, resumes the
 * flow. isDownloading blocks new checks until setIsDownloading(false) is called.
 */
package com.ry.nicenite.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.nicenite.app.R;
import com.ry.nicenite.entity.VersionBean;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.functions.Consumer;
import unnamed.ToastUtils;

/**
 * @Description: 更新
 */
public class AppUpdater {
    /**
     * Replaced by updateApp, downloadZip and onActRequestPermissionsResult, and read by every
     * dialog, permission check and service start, so all of them act on the activity passed in
     * most recently.
     */
    private static Activity currentActivity;
    private static String updateDescribe = "";
    private static String downloadUrl = "";
    /**
     * A forced update suppresses the downloading toasts and makes the update dialog
     * non-cancelable, with an exit button.
     */
    private static boolean isForceUpdate = false;
    /**
     * Set true when a download starts and cleared only through setIsDownloading; while it is true,
     * updateApp returns without comparing versions.
     */
    private static boolean isDownloading = false;
    /**
     * The hosting activity passes these codes back to onActRequestPermissionsResult, which uses
     * them to pick the branch that resumes the flow.
     */
    public static int REQUEST_READ_STORAGE = 86;
    public static int REQUEST_INSTALL_PERMISSION = 88;
    public static int REQUEST_UNKNOWN_SOURCES = 87;
    private static ConfirmDialog updateDialog;
    private static DownloadProgressDialog progressDialog;

    /**
     * 检查安装权限
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void checkInstallPermission() {
        // canRequestPackageInstalls reflects this package's install-unknown-apps setting; without
        // it the user is pointed to that setting.
        boolean hasInstallPermission = currentActivity.getPackageManager().canRequestPackageInstalls();
        if (hasInstallPermission) {
            downLoad();
        } else {
            showPermissionDialog(1);
        }
    }

    // 检查权限
    private static void checkPermission() {
        RxPermissions rxPermissions = new RxPermissions((FragmentActivity) currentActivity);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                checkInstallPermission();
                            } else {
                                downLoad();
                            }
                        } else {
                            // After a denial, the explanation dialog appears if a rationale may
                            // still be shown. Otherwise read storage is requested again, and its
                            // result returns with REQUEST_READ_STORAGE.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(currentActivity,
                                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                showPermissionDialog(0);
                            } else {
                                ActivityCompat.requestPermissions(currentActivity,
                                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_STORAGE);
                            }
                        }
                    }
                });
    }

    /**
     * 版本号比较
     *
     * @param version1
     * @param version2
     */
    public static int compareVersion(String version1, String version2) {
        // Segments are compared left to right: a longer segment counts as larger, and equal-length
        // segments are compared as strings, so digit runs order numerically without parsing.
        // "1.10.0" vs "1.9.2" stops at the second segment with 2-1=1. If all shared segments
        // match, more segments wins: "1.2" vs "1.2.0" gives 2-3=-1. Only the sign is meaningful.
        String[] versionArr1 = version1.split("\\.");
        String[] versionArr2 = version2.split("\\.");

        int minLen = Math.min(versionArr1.length, versionArr2.length);
        int diff = 0;
        for (int i = 0; i < minLen; i++) {
            diff = versionArr1[i].length() - versionArr2[i].length();
            if (diff != 0) {
                break;
            }
            diff = versionArr1[i].compareTo(versionArr2[i]);
            if (diff != 0) {
                break;
            }
        }
        diff = (diff != 0) ? diff : versionArr1.length - versionArr2.length;
        return diff;
    }

    /**
     * 关闭下载弹窗
     */
    public static void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 开启下载服务
     */
    private static void downLoad() {
        if (!isForceUpdate) {
            ToastUtils.showLong(R.string.setting_downloading);
        }
        isDownloading = true;
        // The flag and toast are set on the caller's thread, so isDownloading is already true when
        // this returns; only the service start runs on the new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(currentActivity, UpdateAppService.class);
                intent.putExtra("downLoadUrl", downloadUrl);
                intent.putExtra("isForce", isForceUpdate);
                currentActivity.startService(intent);
            }
        }).start();
    }

    /**
     * 下载zip升级包
     * @param activity
     * @param url
     */
    public static void downloadZip(Activity activity, String url) {
        // Sends "isZip" instead of the force flag, and skips the version check, the permission
        // checks and isDownloading.
        currentActivity = activity;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(currentActivity, UpdateAppService.class);
                intent.putExtra("downLoadUrl", url);
                intent.putExtra("isZip", true);
                currentActivity.startService(intent);
            }
        }).start();
    }

    /**
     * 权限弹窗
     *
     * @param code
     */
    private static void showPermissionDialog(int code) {
        // Code 1 selects the install-permission text; any other code gets the read-storage text.
        String str = currentActivity.getString(R.string.setting_update_read);
        if (code == 1) {
            str = currentActivity.getString(R.string.setting_update_install);
        }
        ConfirmDialog dialog = new ConfirmDialog(currentActivity);
        dialog.setTitle(currentActivity.getString(R.string.remind_tips));
        dialog.setContent(str);
        dialog.setOnLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", currentActivity.getPackageName(), null);
                if (code == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // For the install permission on API 26+ this goes to the unknown-sources screen
                    // for this package; otherwise the app details page opens.
                    intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri);
                } else {
                    intent.setData(uri);
                }
                // Opened with REQUEST_UNKNOWN_SOURCES; when that result is forwarded, the checks
                // run again from storage.
                currentActivity.startActivityForResult(intent, REQUEST_UNKNOWN_SOURCES);
            }
        });
        dialog.show();
    }

    /**
     * 权限结果回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     * @param activity
     */
    public static void onActRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults
            , RxAppCompatActivity activity) {
        currentActivity = activity;
        // A grant continues exactly as a grant does in checkPermission. A denial or an empty
        // result array shows the read-storage dialog.
        if (requestCode == REQUEST_READ_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    checkInstallPermission();
                } else {
                    downLoad();
                }
            } else {
                showPermissionDialog(0);
            }
        } else if (requestCode == REQUEST_INSTALL_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downLoad();
            } else {
                showPermissionDialog(1);
            }
        } else if (requestCode == REQUEST_UNKNOWN_SOURCES) {
            // The settings result itself is not inspected; the checks are simply repeated.
            checkPermission();
        }
    }

    public static void setIsDownloading(boolean downloading) {
        isDownloading = downloading;
    }

    /**
     * 升级弹窗
     */
    private static void showDialog() {
        // Keeps repeated checks from stacking dialogs; a dismissed dialog is replaced by a new
        // instance.
        if (updateDialog != null && updateDialog.isShowing()) return;
        updateDialog = new ConfirmDialog(currentActivity);
        updateDialog.setTitle(currentActivity.getString(R.string.setting_update));
        updateDialog.setContent(currentActivity.getString(R.string.setting_update_content) + "\n" + updateDescribe);
        updateDialog.setOnLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPermission();
                } else {
                    downLoad();
                }
            }
        });
        // The only other button finishes the current activity.
        if (isForceUpdate) {
            updateDialog.setCancelable(false);
            updateDialog.setBtnRight(currentActivity.getString(R.string.sign_out));
            updateDialog.setOnRightClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentActivity.finish();
                }
            });
        }
        updateDialog.show();
    }

    /**
     * 设置下载进度条
     *
     * @param progress
     */
    public static void showProgress(int progress) {
        // The dialog is created and shown once and then reused while it shows. Later calls only
        // move the progress; once it has been dismissed, the next call makes a new one.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new DownloadProgressDialog(currentActivity);
            progressDialog.setOnListener(new DownloadProgressDialog.ProgressListener() {
                @Override
                public void onSuccess() {
                    if (currentActivity != null) {
                        currentActivity.finish();
                    }
                }

                @Override
                public void onFail() {

                }
            });
            progressDialog.show();
        }
        progressDialog.setProgress(progress);
    }

    /**
     * 更新app
     *
     * @param activity
     * @param bean
     * @param showLatest 是否弹出当前版本是最新版本的弹窗
     */
    public static void updateApp(AppCompatActivity activity, VersionBean bean, boolean showLatest) {
        // isForceUpdate here still holds the value from the previous check.
        if (isDownloading) {
            if (!isForceUpdate) {
                ToastUtils.showLong(R.string.setting_downloading);
            }
            return;
        }
        String versionNum = bean.getVersionNum(); //最新版本号
        String versionAtleastNum = bean.getVersionAtleastNum(); //最小支持版本号
        // Returns before currentActivity, the URL or the description change.
        if (TextUtils.isEmpty(versionNum)) return;
        currentActivity = activity;
        downloadUrl = bean.getUpdatePackageUrl(); //安装包下载地址
        updateDescribe = bean.getDescribe(); // 描述
        if (TextUtils.isEmpty(versionNum)) return;
        String installedNum; //当前安装的版本号
        try {
            // If the package lookup fails, the check ends silently.
            installedNum = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        // An update is offered only when versionNum is newer than the installed version. If no
        // minimum version is given, no dialog appears at all.
        if (compareVersion(installedNum, versionNum) < 0) { // 需要更新时
            if (TextUtils.isEmpty(versionAtleastNum)) return;
            // The update is forced when the minimum supported version is also newer than the
            // installed one.
            isForceUpdate = compareVersion(installedNum, versionAtleastNum) < 0;
            showDialog();
        } else {
            // Installed 2.1 against latest 2.1 gives 0 and a toast; installed 2.2 gives 1, and
            // nothing is shown.
            if (showLatest && compareVersion(installedNum, versionNum) == 0) {
                ToastUtils.showLong(R.string.version_is_latest);
            }
        }
    }

}
