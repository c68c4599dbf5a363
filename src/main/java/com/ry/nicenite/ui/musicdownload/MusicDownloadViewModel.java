package com.ry.nicenite.ui.musicdownload;

import android.app.Application;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nicenite.app.R;
import com.ry.nicenite.entity.DevMusicBean;
import com.ry.nicenite.entity.MusicBean;
import com.ry.nicenite.entity.MusicUploadEvent;
import com.ry.nicenite.ui.base.viewmodel.ToolbarViewModel;
import com.ry.nicenite.utils.BleDeviceManager;
import com.ry.nicenite.utils.RetrofitClient;
import com.ry.nicenite.utils.UserSession;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

import unnamed.ApiService;
import unnamed.AndroidSchedulers;
import unnamed.CompleteAction;
import io.reactivex.functions.Consumer;
import unnamed.GlobalDisposables;
import unnamed.LogUtils;
import unnamed.RxBus;
import unnamed.RxUtils;
import unnamed.SingleLiveEvent;
import unnamed.SpUtils;
import unnamed.ToastUtils;
import com.google.gson.reflect.TypeToken;

/**
 * Holds the track list, one preview MediaPlayer, and the track and device slot chosen for upload.
 */
public class MusicDownloadViewModel extends ToolbarViewModel {
    /**
     * Observers subscribe through eventLiveData; the observe override only delegates.
     */
    public class UploadEventHolder extends SingleLiveEvent {

        public SingleLiveEvent<MusicUploadEvent> eventLiveData = new SingleLiveEvent<>();

        @Override
        public void observe(LifecycleOwner owner, Observer observer) {
            super.observe(owner, observer);
        }
    }


    /**
     * Filled from the cache, then replaced by a successful network response. playMusic indexes into
     * it by the row position in musicItems.
     */
    public List<MusicBean> musicBeans;
    public MusicBean currentMusic;
    public DevMusicBean targetDevMusic;

    public ObservableList<MusicDownloadItem> musicItems = new ObservableArrayList<>();
    public UploadEventHolder uploadEvents = new UploadEventHolder();


    public ItemBinding<MusicDownloadItem> itemBinding = ItemBinding.of(new OnItemBind<MusicDownloadItem>() {
        @Override
        public void onItemBind(ItemBinding itemBinding, int position, MusicDownloadItem item) {
            if ("MusicDownload".equals((String) item.getItemType())) {
                itemBinding.set(2, R.layout.item_music_download);
            }
        }
    });

    public final BindingRecyclerViewAdapter<MusicDownloadItem> itemBindingAdapter = new BindingRecyclerViewAdapter<>();


    public MusicDownloadViewModel(@NonNull Application application) {
        super(application);
        // Upload events are forwarded from construction until the fragment calls unSubscribe in
        // onDestroy.
        subscribe();
    }

    String specCodes = "24,17,22,25,27,23,30,29,21";

    /**
     * Shows the cached list at once, then replaces it with the network result. specArr holds the
     * device codes used to mark downloaded rows.
     */
    public void getMusicList(String[] specArr) {
        //1.先尝试获取缓存
        String cacheMusicJson = SpUtils.getInstance().getString("music_list", "");
        if (!TextUtils.isEmpty(cacheMusicJson)) {
            // This is the JSON stored by a previous successful response below.
            List<MusicBean> cacheMusicBeans = new Gson().fromJson(cacheMusicJson, new TypeToken<List<MusicBean>>(){}.getType());
            musicBeans = cacheMusicBeans;
            // Clearing first keeps repeated calls from adding duplicate rows.
            musicItems.clear();
            for (MusicBean bean : cacheMusicBeans) {
               if (specCodes.contains(bean.getCode()+"")){
                   LogUtils.e(" 111specArr.contains(bean.getCode()+\"\"="+specCodes.contains(bean.getCode()+""));
               }
                MusicDownloadItem itemMusic = new MusicDownloadItem(this, bean, specArr);
                itemMusic.multiItemType("MusicDownload");
                musicItems.add(itemMusic);
            }
        }

        //2.然后在请求网络数据(有缓存会先显示缓存的，再隐式加载)
        HashMap<String, String> queryMap = new HashMap<>();
        // Fetches one page of up to 200 tracks, page index 0.
        queryMap.put("pageNum", "0");
        queryMap.put("pageSize", "200");
        RetrofitClient.getInstance().create(ApiService.class)
                .getMusicFetch(UserSession.getInstance().getToken(), queryMap)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())  //线程调度
                .compose(RxUtils.exceptionTransformer())   //网络错误的异常转换
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<JsonObject>>() {
                    @Override
                    public void accept(BaseResponse<JsonObject> mapBaseResponse) {
                        // Any other code leaves the current rows and the cache untouched.
                        if (mapBaseResponse.getCode() == 200) {
                            try {
                                JsonObject data = mapBaseResponse.getData();
                                // Parsing comes before the clear below, so a missing or malformed
                                // "content" throws into the catch and the old rows stay.
                                musicBeans = new Gson().fromJson(data.get("content").getAsJsonArray(), new TypeToken<List<MusicBean>>(){}.getType());
                                BleDeviceManager.getInstance().setMusicBeanList(musicBeans);
                                musicItems.clear();
                                for (MusicBean bean : musicBeans) {
                                    if (specCodes.contains(bean.getCode()+"")){
                                        LogUtils.e("2222 specArr.contains(bean.getCode()+\"\"="+specCodes.contains(bean.getCode()+""));
                                    }
                                    MusicDownloadItem itemMusic = new MusicDownloadItem(MusicDownloadViewModel.this, bean, specArr);
                                    itemMusic.multiItemType("MusicDownload");
                                    musicItems.add(itemMusic);
                                }

                                //4.缓存原始数据
                                String musicJson = new Gson().toJson(musicBeans);
                                // The cache is written only after the rows were rebuilt from the
                                // same list.
                                SpUtils.getInstance().put("music_list", musicJson);
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtils.e("MusicDownload", e.getMessage());
                            }
                        }
                    }
                }, (Consumer) new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) {
                        // The error path dismisses the loading dialog here; the success path does
                        // it in the completion action.
                        dismissDialog();
                        ToastUtils.showShort(throwable.message);
                        throwable.printStackTrace();
                    }
                }, new CompleteAction() {
                    @Override
                    public void run() {
                        dismissDialog();
                    }
                });
    }

    MediaPlayer mediaPlayer;

    /**
     * Any previous player is released first, so only one preview plays at a time. Real playback
     * begins in MusicPreparedListener once the async prepare completes.
     */
    public void playMusic(int position) {
        stopMusic();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(musicBeans.get(position).getUrl());
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MusicPreparedListener(this, position));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void stopMusic() {
        // Setting the field to null makes a second call a no-op.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private Disposable subscription;

    public void subscribe() {
        // Events are moved to the main thread before they are pushed into the live event the
        // fragment observes.
        subscription = RxBus.getDefault().toObservable(MusicUploadEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MusicUploadEvent>() {
            @Override
            public void accept(MusicUploadEvent baseEvent) throws Exception {
                //相当于发布了一个事件
                uploadEvents.eventLiveData.setValue(baseEvent);
            }
        });
        // Registered globally as well; unSubscribe removes it again.
        GlobalDisposables.add(subscription);
    }

    public void unSubscribe() {
        // The guard makes repeated calls harmless.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            GlobalDisposables.remove(subscription);
        }

    }

}
