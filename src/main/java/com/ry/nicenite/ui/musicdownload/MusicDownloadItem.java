/*
 * Backs one row of the music library: the track, whether its preview is playing, and whether its
 * code is already stored on the device. The play command toggles a preview through the view model
 * and unticks every other row first, so at most one row is ticked. The download command first
 * checks the device connection. If fewer than ten codes are stored it appends to the next slot;
 * otherwise it asks the user which slot to replace. It then requests storage permission, records
 * the track and slot on the view model, downloads the file named after the slot index, and hands
 * the file to the device manager for transfer.
 */
package com.ry.nicenite.ui.musicdownload;

import android.Manifest;
import android.app.Activity;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.nicenite.app.R;
import com.ry.nicenite.entity.DevMusicBean;
import com.ry.nicenite.entity.MusicBean;
import com.ry.nicenite.utils.BleDeviceManager;
import com.ry.nicenite.utils.FileDownloader;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import me.goldze.mvvmhabit.base.AppManager;
import me.goldze.mvvmhabit.base.BaseApplication;
import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.goldze.mvvmhabit.http.NetworkUtil;

import unnamed.ActionCallback;
import unnamed.BindingCommand;
import io.reactivex.functions.Consumer;
import unnamed.DelayCallback;
import unnamed.HexUtils;
import unnamed.LogUtils;
import unnamed.RxUtils;
import unnamed.SpUtils;
import unnamed.ToastUtils;

public class MusicDownloadItem extends MultiItemViewModel<MusicDownloadViewModel> {

    public ObservableField<MusicBean> music = new ObservableField<>();

    /**
     * Ticked while this row's preview plays. It is cleared by the completion listener, by a second
     * tap, and when another row starts playing.
     */
    public ObservableField<Boolean> checked = new ObservableField<>(false);

    public BindingCommand playCommand;
    public BindingCommand downloadCommand;
    /**
     * VISIBLE when the device already holds this track and GONE otherwise. It is fixed at
     * construction, so the rows must be rebuilt to refresh it.
     */
    public ObservableInt visibility;
    private String[] downloadedCodes;

    public MusicDownloadItem(@NonNull final MusicDownloadViewModel viewModel, MusicBean music, String[] downloadedCodes) {
        super(viewModel);
        this.music.set(music);
        this.downloadedCodes = downloadedCodes;
        boolean isDownloaded = false;
        // A row counts as downloaded only when its code string equals a device code exactly. A
        // null or empty downloadedCodes means none are downloaded.
        if (downloadedCodes != null && downloadedCodes.length > 0) {
            for (String id : downloadedCodes) {
                if (TextUtils.equals(music.getCode() + "", id)) {
                    isDownloaded = true;
                    break;
                }
            }
        }

        visibility = new ObservableInt(isDownloaded ? View.VISIBLE : View.GONE);

        playCommand = new BindingCommand(new ActionCallback() {
            @Override
            public void call() {
                //检查网络
                boolean networkConnected = NetworkUtil.isNetworkAvailable(BaseApplication.getInstance());
                // Without a network connection the tap is ignored, because the preview streams
                // from the track's URL.
                if (!networkConnected) {
                    return;
                }

                // The loading dialog stays up for a fixed 1000 ms, no matter when playback
                // actually starts.
                viewModel.showDialog();
                RxUtils.delay(1000, new DelayCallback() {
                    @Override
                    protected void onDelay(Object value) {
                        viewModel.dismissDialog();
                    }
                });
                // This is the row's position in musicItems. playMusic uses the same index into
                // musicBeans, which the view model fills in the same order.
                int index = viewModel.musicItems.indexOf(MusicDownloadItem.this);
                boolean isAllow = SpUtils.getInstance().getBoolean("is_allow_behavior_data", false);
                // An analytics event is sent only when the stored user setting allows behaviour
                // data. It is tagged with the 1-based row number.
                if (isAllow) {
                    MobclickAgent.onEvent(BaseApplication.getInstance(), "playMusic", (index + 1) + "");
                }
                // A second tap on the playing row stops it. Otherwise every row is unticked, then
                // this row is ticked and its track is played.
                if (checked.get()) {
                    setChecked(false);
                    viewModel.stopMusic();
                } else {
                    for (int i = 0; i < viewModel.musicItems.size(); i++) {
                        viewModel.musicItems.get(i).setChecked(false);
                    }
                    setChecked(true);
                    viewModel.playMusic(index);
                }
            }
        });

        downloadCommand = new BindingCommand(new ActionCallback() {
            @Override
            public void call() {
                //监测蓝牙连接状态
                if (!BleDeviceManager.getInstance().isConnected()) {
                    ToastUtils.showLong(R.string.blk_connect_fail);
                    setChecked(false);
                    return;
                }
                if (visibility.get() == View.VISIBLE) {
                    ToastUtils.showLong(R.string.downloaded);
                } else {
                    final Activity activity = AppManager.getAppManager().currentActivity();

                    //设备上的音频少于十个时直接追加到下一个序号，否则显示选择替换音频的dialog
                    if (downloadedCodes == null || downloadedCodes.length < 10) {
                        // Slots are numbered from 1. No stored codes gives slot 1, and three codes
                        // give 3 + 1 = 4. The number is converted with decToHex before it is
                        // stored as the slot index.
                        int index = downloadedCodes == null ? 1 : downloadedCodes.length + 1;
                        DevMusicBean devMusicBean = new DevMusicBean();
                        devMusicBean.setName("");
                        devMusicBean.setIndex(HexUtils.decToHex(index));
                        devMusicBean.setId("");
                        checkPermission((FragmentActivity) activity, devMusicBean);
                    } else {

                        // With ten or more codes the user picks an existing slot, and that slot
                        // goes through the same permission and download path.
                        MusicDownloadDialog downloadDialog = new MusicDownloadDialog(activity);
                        downloadDialog.show();
                        downloadDialog.setOnDevMusicListClickListener(new MusicDownloadDialog.OnDevMusicClickListener() {
                            @Override
                            public void onClick(int position, DevMusicBean devMusic) {
                                checkPermission((FragmentActivity) activity, devMusic);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Nothing happens if permission is denied. When it is granted, the track and slot are stored
     * on the view model before the download starts, because the fragment reads them after the
     * upload finishes.
     */
    private void checkPermission(final FragmentActivity activity, final DevMusicBean devMusic) {
        final RxPermissions rxPermissions = new RxPermissions(activity);
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        rxPermissions.request(permission).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    // The file is saved at the root of external storage and named from the slot
                    // index plus ".wav".
                    String devFileName = Environment.getExternalStorageDirectory().getPath();
                    String url = music.get().getUrl();
                    //记录当前升级音频和所在设备序号
                    viewModel.targetDevMusic = devMusic;
                    viewModel.currentMusic = music.get();
                    startDownloadFile(activity, url, devFileName, devMusic.getIndex() + ".wav");
                }
            }
        });
    }

    /**
     * notifyChange forces a rebind even when the value is unchanged, since set alone does not
     * notify for an equal value.
     */
    private void setChecked(boolean checked) {
        this.checked.set(checked);
        this.checked.notifyChange();
    }


    /**
     * Download callbacks can arrive off the main thread, so closing the dialog is posted to the
     * activity's UI thread.
     */
    private void startDownloadFile(final Activity activity, String url, String localFile, final String name) {
        viewModel.showDialog();
        FileDownloader.get().download(url, localFile, name, new FileDownloader.DownloadListener() {
            @Override
            public void onDownloadSuccess(final File file) {
                LogUtils.d("onDownloadSuccess: ", file.getPath());
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        viewModel.dismissDialog();
                    }
                });

                // Cancels any earlier music command and resets the pending list to hold only this
                // file before the transfer starts.
                BleDeviceManager.getInstance().disposableMusicCmd();
                BleDeviceManager.getInstance().pendingFiles.clear();
                BleDeviceManager.getInstance().pendingFiles.add(file.getAbsolutePath());
                BleDeviceManager.getInstance().cmdSetMusic(file.getAbsolutePath());
            }

            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadFailed(Exception e) {
                // On failure only the dialog is closed; the track and slot recorded on the view
                // model stay set.
                LogUtils.d("onDownloadFailed: ", e.toString());
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        viewModel.dismissDialog();
                    }
                });

            }
        });
    }
}
