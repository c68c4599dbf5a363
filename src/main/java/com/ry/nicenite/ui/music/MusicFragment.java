package com.ry.nicenite.ui.music;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nicenite.app.R;
import com.ry.nicenite.entity.DevMusicBean;
import com.ry.nicenite.entity.DevMusicDownLoadPack;
import com.ry.nicenite.entity.DevMusicEvent;
import com.ry.nicenite.entity.GetMusicListEvent;
import com.ry.nicenite.utils.BleDeviceManager;
import com.ry.nicenite.utils.CustomSeekbar;

import java.util.ArrayList;

import me.goldze.mvvmhabit.base.BaseFragment;

import io.reactivex.functions.Consumer;
import unnamed.FragmentMusicBinding;
import unnamed.GlobalDisposables;
import unnamed.HexUtils;
import unnamed.LogUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.RefreshListener;
import unnamed.RxBus;

public class MusicFragment extends BaseFragment<FragmentMusicBinding, MusicViewModel> {
    private io.reactivex.disposables.Disposable mSubMusic ;
    private io.reactivex.disposables.Disposable mGetMusicList ;
    private io.reactivex.disposables.Disposable mGetMusicVolumeStatus ;
    private io.reactivex.disposables.Disposable mMusicDownLoadPack ;

    private int mVolume;
    private int VOLUME_START_VALUE = -3;
    private int VOLUME_INTERVAL = 7;
    private int VOLUME_NUMBER = 6;

    /**
     * Maps a 1-based slider position to the device volume, value * 7 - 3; positions 1..6 give 4,
     * 11, 18, 25, 32 and 39.
     */
    private int getMusicRealVolume(int value) {
        return value * VOLUME_INTERVAL + VOLUME_START_VALUE;
    }

    /**
     * Inverse of getMusicRealVolume, but returning the 0-based slider index: 25 gives (25 + 3) / 7
     * - 1 = 3. The default -3 gives -1.
     */
    private int getMusicSeekBarValue(int value) {
        return (Integer.valueOf(value) - VOLUME_START_VALUE) / VOLUME_INTERVAL - 1;
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_music;
    }

    @Override
    public int initVariableId() {
        // data-binding variable id
        return 2 ;
    }

    @Override
    public void initData() {
        super.initData();
        // Slider labels "1" to "6", one per volume step.
        ArrayList<String> x = new ArrayList<>();
        for (int i = 1; i <= VOLUME_NUMBER; i++) {
            x.add(String.valueOf(i));
        }
        binding.volumeSeekBar.initData(x);

        // Shows the stored volume before any bus update arrives.
        refreshMusicVolume();
        mGetMusicVolumeStatus = RxBus.getDefault().toObservable(String.class)
                .observeOn(unnamed.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        LogUtils.d("mGetMusicStatus: s=" + s);
                        // The String bus carries other keys too; only the volume key triggers a
                        // refresh, and every other string maps to -1 and is ignored.
                        int i = 0;
                        switch (s) {
                            case "note_music_volume_status":
                                i = 0;
                                break;
                            default:
                                i = -1;
                                break;
                        }
                        switch (i) {
                            case 0: // 音量
                                refreshMusicVolume();
                                break;
                        }
                    }
                });
        GlobalDisposables.add(mGetMusicVolumeStatus);

        binding.volumeSeekBar.setResponseOnTouch(new CustomSeekbar.OnTouchResponseListener() {
            @Override
            public void onTouchResponse(int value) {
                // The slider reports a 0-based index, while getMusicRealVolume expects the 1-based
                // position.
                mVolume = value + 1;
                String _version = unnamed.SpUtils.getInstance().getString("hardware_ver", "1.0.0");
                // The volume goes out as its decimal text, e.g. "25", passed through
                // HexUtils.str2HexStr as the F3 payload.
                String getFittingNum = String.valueOf(getMusicRealVolume(mVolume));
                BleDeviceManager.getInstance().sendCmd("F3", HexUtils.str2HexStr(getFittingNum), true);
                LogUtils.d("music Volume : " + getMusicRealVolume(mVolume));
                LogUtils.d("music Volume （hex）: " + HexUtils.str2HexStr(getFittingNum));
            }
        });

        mMusicDownLoadPack = RxBus.getDefault().toObservable(DevMusicDownLoadPack.class).
                observeOn(unnamed.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DevMusicDownLoadPack>() {
                    @Override
                    public void accept(DevMusicDownLoadPack devDownLoadPack) {
                        BleDeviceManager.writeTxt(getContext(), devDownLoadPack.bytes, "NICENITE", false) ;

                    }
                });
        GlobalDisposables.add(mMusicDownLoadPack);
        // Builds the list from whatever the device has already buffered, so it appears without
        // waiting for a new event.
        String s = HexUtils.hexStr2Str(BleDeviceManager.getInstance().musicListBuffer.toString());
        refreshMusicList(s);

        //从总线接收事件
        mSubMusic = RxBus.getDefault().toObservable(DevMusicEvent.class)
                .observeOn(unnamed.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DevMusicEvent>() {
                    @Override
                    public void accept(DevMusicEvent event) throws Exception {
                        // Stops the refresh spinner before rebuilding, even if the result turns
                        // out empty.
                        binding.refreshLayout.finishRefresh();
                        String result = event.result.trim();
                        refreshMusicList(result);
                    }
                });

        //从总线接收事件,更新音乐列表
        mGetMusicList = RxBus.getDefault().toObservable(GetMusicListEvent.class)
                .observeOn(unnamed.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetMusicListEvent>() {
                    @Override
                    public void accept(GetMusicListEvent event) throws Exception {
                        // Only rebuilds when the list already has items; while the list is empty
                        // this event is ignored.
                        if (viewModel.items.size() > 0) {
                            String s = HexUtils.hexStr2Str(BleDeviceManager.getInstance().musicListBuffer.toString());

                            refreshMusicList(s);
                            binding.refreshLayout.finishRefresh();
                        }
                    }
                });
        GlobalDisposables.add(mSubMusic);

        binding.refreshLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (BleDeviceManager.getInstance().isConnected()) {
                    // The buffer is emptied before EF is sent so the reply is not appended to an
                    // older list.
                    BleDeviceManager.getInstance().musicListBuffer.setLength(0);
                    BleDeviceManager.getInstance().sendCmd("EF", true);
                    // Fallback that stops the spinner after 5 seconds if no list event ends it
                    // first.
                    binding.refreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            binding.refreshLayout.finishRefresh();
                        }
                    }, 5000);
                } else {
                    binding.refreshLayout.finishRefresh();
                    unnamed.ToastUtils.showLong(R.string.blk_connect_fail);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Disposes the bus subscriptions, the items' too, before dropping them from
        // GlobalDisposables.
        mSubMusic.dispose();
        mGetMusicList.dispose();
        mGetMusicVolumeStatus.dispose();
        mMusicDownLoadPack.dispose();
        for (int i = 0; i < viewModel.items.size(); i++) {
            viewModel.items.get(i).unSubscribe();
        }
        GlobalDisposables.remove(mSubMusic);
        GlobalDisposables.remove(mGetMusicList);
        GlobalDisposables.remove(mGetMusicVolumeStatus);
        GlobalDisposables.remove(mMusicDownLoadPack);
        super.onDestroy();
    }

    /**
     * Replaces the whole list. Each line is expected as "index:id". A line without a colon still
     * adds an item, with an empty bean.
     */
    public void refreshMusicList(String result) {
        String r = result.trim();
        // Cleared first so repeated calls never duplicate items; the old items stop listening to
        // the bus.
        for (int i = 0; i < viewModel.items.size(); i++) {
            viewModel.items.get(i).unSubscribe();
        }
        viewModel.items.clear();
        LogUtils.d("musicFragment", r);

        if (!TextUtils.isEmpty(r)) {
            binding.emptyView.setVisibility(View.GONE);
            binding.musicListView.setVisibility(View.VISIBLE);

            String results[] = r.split("\n");
            for (int i = 0; i < results.length; i++) {
                String str = results[i];
                String[] strArr = str.split(":");
                DevMusicBean devMusicBean = new DevMusicBean();
                if (strArr.length > 1) {
                    // The index field holds the first part after HexUtils.decToHex; items later
                    // parse it back in base 16.
                    devMusicBean.setIndex(HexUtils.decToHex(strArr[0]));
                    devMusicBean.setId(strArr[1]);
                    devMusicBean.setName(BleDeviceManager.getInstance().getMusicName(strArr[1]));
                }

                MusicItemViewModel itemViewModel = new MusicItemViewModel(viewModel, devMusicBean);
                itemViewModel.multiItemType("Music");
                viewModel.items.add(itemViewModel);
            }
        } else {
            // Empty or whitespace-only input shows the empty view with no items.
            binding.emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void refreshMusicVolume() {
        // Without a stored value this yields -3, so the slider is set to -1.
        int result = unnamed.SpUtils.getInstance().getInt("note_music_volume_status", VOLUME_START_VALUE);
        LogUtils.d("refreshMusicVolume: result=" + result);
        LogUtils.d("refreshMusicVolume: getMusicSeekBarValue(result)=" + getMusicSeekBarValue(result));
        mVolume = getMusicSeekBarValue(result);
        binding.volumeSeekBar.setProgress(mVolume);
    }
}
