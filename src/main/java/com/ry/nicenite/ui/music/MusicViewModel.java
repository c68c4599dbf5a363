package com.ry.nicenite.ui.music;

import android.app.Application;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.support.annotation.NonNull;

import com.google.gson.JsonArray;
import com.nicenite.app.R;
import com.ry.nicenite.ui.login.LoginActivity;
import com.ry.nicenite.ui.musicdownload.MusicDownloadFragment;
import com.ry.nicenite.utils.BleDeviceManager;
import com.ry.nicenite.utils.RetrofitClient;
import com.ry.nicenite.utils.UserSession;

import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

import unnamed.ActionCallback;
import unnamed.ApiService;
import unnamed.BindingCommand;
import unnamed.CompleteAction;
import io.reactivex.functions.Consumer;
import unnamed.RxUtils;

public class MusicViewModel extends BaseViewModel {

    //给RecyclerView添加ObservableList
    public ObservableList<MusicItemViewModel> items = new ObservableArrayList<>();
    //给RecyclerView添加ItemBinding
    public ItemBinding<MusicItemViewModel> itemBinding = ItemBinding.of(new OnItemBind<MusicItemViewModel>() {
        @Override
        public void onItemBind(ItemBinding itemBinding, int position, MusicItemViewModel item) {
            // Only items typed "Music", as set by MusicFragment, get a layout; any other type gets
            // none.
            if ("Music".equals((String) item.getItemType())) {
                // data-binding variable id
                itemBinding.set(2, R.layout.item_music);
            }
        }
    });
    public final BindingRecyclerViewAdapter<MusicItemViewModel> adapter = new BindingRecyclerViewAdapter<>();

    public BindingCommand downloadCommand;


    public MusicViewModel(@NonNull Application application) {
        super(application);
        new BaseViewModel.UIChangeLiveData();
        // Opens MusicDownloadFragment in a container activity when the download control is
        // triggered.
        downloadCommand = new BindingCommand(new ActionCallback() {
            @Override
            public void call() {

                startContainerActivity(MusicDownloadFragment.class.getCanonicalName());
            }
        });
    }

    /**
     * Same request as a pull-to-refresh: empty the shared buffer, then send EF so the reply starts
     * clean.
     */
    public void getDevMusicList() {
        BleDeviceManager.getInstance().musicListBuffer.setLength(0);
        BleDeviceManager.getInstance().sendCmd("EF", true);
    }

    public void getMusicList() {
        Map<String, String> requestBodyMap = new HashMap<>();
        // The server is asked for music matching the device hardware version, "1.0.0" when none is
        // stored.
        String _version = unnamed.SpUtils.getInstance().getString("hardware_ver", "1.0.0");
        requestBodyMap.put("hardwareVersionNum", _version);
        // Order matters: lifecycle binding first, then threading, then error mapping, so network
        // errors arrive as ResponseThrowable.
        RetrofitClient.getInstance().create(ApiService.class).getMusicList(UserSession.getInstance().getToken(), requestBodyMap)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())) //请求与View周期同步
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer()) //网络错误的过滤
                .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        // The dialog opened here is closed on both error and completion.
                        showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse<JsonArray>>() {
            @Override
            public void accept(BaseResponse<JsonArray> response) {
                if (response.getCode() == 200) {
                    JsonArray jsonArray = response.getData().getAsJsonArray();
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.size(); i++) {

                        }
                    }
                } else if (response.getCode() == 500) {
                    if (UserSession.getInstance().isLogin()) {
                        UserSession.getInstance().logout();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
            }

        }, (Consumer) new Consumer<ResponseThrowable>() {
            @Override
            public void accept(ResponseThrowable throwable) {
                //关闭对话框
                dismissDialog();
                throwable.printStackTrace();
            }
        }, new CompleteAction() {
            @Override
            public void run() {
                dismissDialog();
            }
        });
    }
}
