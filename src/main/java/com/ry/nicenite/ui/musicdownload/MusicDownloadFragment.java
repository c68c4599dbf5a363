/*
 * Hosts the music library list and shows the user the progress of uploads to the device. initData
 * starts observing upload events from the view model before it asks for the list. Each event
 * drives a progress dialog that is created on first use. When an event reports that the upload is
 * finished, the dialog closes and a success notice appears. After a short delay the chosen device
 * slot is rewritten with the new track's code, the slot list is sent to the device, and the list
 * is reloaded so the downloaded markers update.
 */
package com.ry.nicenite.ui.musicdownload;

import android.arch.lifecycle.Observer;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nicenite.app.BR;
import com.nicenite.app.R;
import com.ry.nicenite.entity.DevMusicBean;
import com.ry.nicenite.entity.MusicBean;
import com.ry.nicenite.entity.MusicUploadEvent;
import com.ry.nicenite.utils.BleDeviceManager;
import com.ry.nicenite.utils.ConfirmDialog;
import com.ry.nicenite.utils.DownloadProgressDialog;

import me.goldze.mvvmhabit.base.BaseFragment;

import unnamed.DelayCallback;
import unnamed.FragmentMusicDownloadBinding;
import unnamed.RxUtils;

public class MusicDownloadFragment extends BaseFragment<FragmentMusicDownloadBinding, MusicDownloadViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_music_download;
    }

    @Override
    public int initVariableId() {
        //数据绑定变量id
        return BR.viewModel;
    }


    private DownloadProgressDialog progressDialog;

    @Override
    public void initData() {
        super.initData();

        // The fragment is passed as the lifecycle owner, so updates stop when its lifecycle ends.
        // Null events are ignored.
        viewModel.uploadEvents.eventLiveData.observe(this, new Observer<MusicUploadEvent>() {
            @Override
            public void onChanged(@Nullable MusicUploadEvent musicUploadEvent) {
                if (musicUploadEvent != null) {
                    showProgress(musicUploadEvent.totalLen, musicUploadEvent.curLen, musicUploadEvent.isFinish);
                }
            }
        });
        // Passes the device's stored codes so each row can mark whether its track is already on
        // the device.
        viewModel.getMusicList(BleDeviceManager.getInstance().getDevMusicIdList());
    }

    @Override
    public void onDestroy() {
        // Cancels pending device music commands, releases the preview player and ends the bus
        // subscription, so none of them outlive the screen.
        BleDeviceManager.getInstance().disposableMusicCmd();
        viewModel.stopMusic();
        viewModel.unSubscribe();
        super.onDestroy();
    }

    public void showProgress(double total, double current, boolean isFinish) {
        // Created on the first event and reused after that. Both listener callbacks are empty, so
        // the dialog only reports progress.
        if (progressDialog == null) {
            progressDialog = new DownloadProgressDialog(getActivity());
            progressDialog.setMaxProgress(100);
            progressDialog.setOnListener(new DownloadProgressDialog.ProgressListener() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFail() {
                }
            });
        }

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        // Converts the amount sent into a whole percent against the maximum of 100. For example,
        // total 2000 and current 500 give 0.25 * 100 = 25. The cast truncates, so 1999 of 2000
        // shows 99.
        int progress = (int) (current / total * 100);
        progressDialog.setProgress(progress);
        if (isFinish) {
            progressDialog.dismiss();
            showConfirm(R.string.music_update_success, R.string.music_update_success_content);
            // Waits 300 ms after the success notice before syncing. currentMusic and
            // targetDevMusic were recorded when the download started; if either is missing,
            // nothing is synced.
            RxUtils.delay(300, new DelayCallback(){
                @Override
                protected void onDelay(Object value) {
                    MusicBean bean = viewModel.currentMusic;
                    DevMusicBean targetDevMusic = viewModel.targetDevMusic;
                    if (bean == null || targetDevMusic == null){
                        return;
                    }
                    //先更新本地记录的DevMusicList，然后再同步至设备
                    BleDeviceManager.getInstance().replaceDevMusic(targetDevMusic, bean.getCode()+"");
                    BleDeviceManager.getInstance().sendMusicListData();
                    // The list is reloaded only while the device is still connected, so the
                    // markers follow the device's current slot list.
                    if (BleDeviceManager.getInstance().isConnected()) {
                        viewModel.getMusicList(BleDeviceManager.getInstance().getDevMusicIdList());
                    }
                }
            });
        }
    }


    private void showConfirm(int titleRes, int contentRes) {
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setTitle(getString(titleRes));
        dialog.setContent(getString(contentRes));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
        dialog.show();
    }

    /**
     * Does nothing until the first progress event has created the dialog.
     */
    public void showProgressTip(String tip) {
        if (progressDialog != null) {
            progressDialog.setProgressTip(tip);
        }
    }
}
