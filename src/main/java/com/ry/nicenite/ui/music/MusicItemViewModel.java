package com.ry.nicenite.ui.music;

import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.nicenite.app.R;
import com.ry.nicenite.entity.DevMusicBean;
import com.ry.nicenite.utils.BleDeviceManager;
import com.umeng.analytics.MobclickAgent;

import me.goldze.mvvmhabit.base.BaseApplication;
import me.goldze.mvvmhabit.base.MultiItemViewModel;

import unnamed.ActionCallback;
import unnamed.BindingCommand;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import unnamed.DelayCallback;
import unnamed.LogUtils;
import unnamed.RxBus;
import unnamed.RxUtils;
import unnamed.SpUtils;
import unnamed.ToastUtils;

public class MusicItemViewModel extends MultiItemViewModel<MusicViewModel> {

    public ObservableField<DevMusicBean> music = new ObservableField<>();
    public ObservableField<Boolean> checked = new ObservableField<>(false);
    private Disposable mGetMusicPlayStatus;

    /**
     * Toggles playback of this item. Only one item is left checked after a play.
     */
    public BindingCommand itemClick = new BindingCommand(new ActionCallback() {
        @Override
        public void call() {
            if (BleDeviceManager.getInstance().isConnected()) {
                viewModel.showDialog();
                // The dialog always closes after a fixed second, whatever the device replies.
                RxUtils.delay(1000, new DelayCallback() {
                    @Override
                    protected void onDelay(Object id) {
                        viewModel.dismissDialog();
                    }
                });

                String playId = music.get().getIndex();
                // The analytics event is sent only when the user has allowed behavior data.
                if (SpUtils.getInstance().getBoolean("is_allow_behavior_data", false)) {
                    MobclickAgent.onEvent(BaseApplication.getInstance(), "playMusic", playId + "1");
                }
                LogUtils.e("jordan: BindingCommand itemClick , position=" + playId);
                // An empty index falls back to "0", so the base-16 parse below does not fail on
                // it.
                if (playId.equals("")) {
                    playId = "0";
                }
                // A checked item means it is playing, so a click pauses it with CD 01.
                if (checked.get()) { //暂停
                    BleDeviceManager.getInstance().sendCmd("CD", "01", false);
                    BleDeviceManager.getInstance().setPlayingNum(Integer.valueOf(playId, 16));
                    BleDeviceManager.getInstance().setPlaying(false);
                    setChecked(false);
                } else { // 播放
                    // The play payload is the hex index with "1" appended; the same index parsed
                    // in base 16 becomes the playing number.
                    BleDeviceManager.getInstance().sendCmd("E9", playId + "1", false);
                    BleDeviceManager.getInstance().setPlayingNum(Integer.valueOf(playId, 16));
                    BleDeviceManager.getInstance().setPlaying(true);
                    // Every other item is unchecked first, so only this one shows as playing.
                    for (int i = 0; i < viewModel.items.size(); i++) {
                        viewModel.items.get(i).setChecked(false);
                    }
                    setChecked(true);
                }
            } else {
                // Without a connection the item is unchecked and nothing is sent.
                ToastUtils.showLong(R.string.blk_connect_fail);
                setChecked(false);
            }
        }
    });

    public MusicItemViewModel(@NonNull MusicViewModel viewModel, DevMusicBean _music) {
        super(viewModel);
        music.set(_music);
        refreshMusicPlayStatus();
        // Each item listens on the shared String bus and reacts only to the play-status key, until
        // unSubscribe.
        mGetMusicPlayStatus = RxBus.getDefault().toObservable(String.class)
                .observeOn(unnamed.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        LogUtils.d("mGetMusicStatus: s=" + s);
                        int i = 0;
                        switch (s) {
                            case "note_music_play_status":
                                i = 0;
                                break;
                            default:
                                i = -1;
                                break;
                        }

                        switch (i) {
                            case 0: //获取音乐播放状态
                                refreshMusicPlayStatus();
                                break;
                        }
                    }
                });
    }

    /**
     * Ends the bus subscription; MusicFragment calls it when the item leaves the list.
     */
    public void unSubscribe() {
        mGetMusicPlayStatus.dispose();
    }

    private void setChecked(boolean is_checked) {
        checked.set(is_checked);
        // ObservableField.set notifies only on a change, so notifyChange forces the binding to
        // refresh even when the value is the same.
        checked.notifyChange();
    }

    /**
     * Syncs this item with the device's playing number. Items whose base-16 index does not match
     * are left unchanged.
     */
    public void refreshMusicPlayStatus() {
        boolean is_play = BleDeviceManager.getInstance().isPlaying();
        int get_play_position = BleDeviceManager.getInstance().getPlayingNum();
        String play_id = music.get().getIndex();
        LogUtils.e("jordan: refreshMusicPlayStatus, position=" + play_id);
        if (!play_id.equals("") && !play_id.isEmpty() && play_id != null) {
            int real_position = Integer.valueOf(play_id, 16);
            int real = get_play_position;
            if (get_play_position == real_position) {
                LogUtils.d("real position= ", real);
                // While playing, all items are cleared and this one is checked; otherwise only
                // this one is unchecked.
                if (is_play) {
                    for (int i = 0; i < viewModel.items.size(); i++) {
                        viewModel.items.get(i).setChecked(false);
                    }
                    setChecked(true);
                } else {
                    setChecked(false);
                }
            }
        }
    }
}
