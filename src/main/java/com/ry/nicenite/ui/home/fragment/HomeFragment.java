package com.ry.nicenite.ui.home.fragment;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melratec.bluetooth.ibridge.BluetoothIBridgeDevice;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.nicenite.app.R;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.ry.nicenite.app.TApplication;
import com.ry.nicenite.entity.InflateBean;
import com.ry.nicenite.entity.VoiceBean;
import com.ry.nicenite.entity.VoiceBean_Table;
import com.ry.nicenite.ui.home.activity.HomeActivity;
import com.ry.nicenite.utils.BleDeviceManager;
import com.ry.nicenite.utils.ChartUtils;
import com.ry.nicenite.utils.LoadingDialog;
import com.ry.nicenite.utils.UserSession;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.base.BaseFragment;

import unnamed.AndroidSchedulers;
import com.github.mikephil.charting.highlight.Highlight;
import io.reactivex.functions.Consumer;
import unnamed.DeviceSelectPopup;
import unnamed.HexUtils;
import unnamed.HomeFragmentBinding;
import unnamed.LanguageUtils;
import unnamed.LogUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.RefreshListener;
import unnamed.RxBus;
import unnamed.SpUtils;

/**
 * 主页
 */
public class HomeFragment extends BaseFragment<HomeFragmentBinding, HomeFragmentViewModel> {

    private Disposable mSubscription;

    /**
     * Pickup status 1 forces the normal icon whatever the power level. Values outside 1 to 5 also
     * fall back to it.
     */
    private void showEle(int ele) {
        if (BleDeviceManager.getInstance().getPickupStatus() == 1) {
            ele = 5;
        }
        int res = R.drawable.home_ico_ele_nor;
        switch (ele) {
            case 1:
                res = R.drawable.home_ico_ele_dis;
                break;
            case 2:
                res = R.drawable.home_ico_ele_pre02;
                break;
            case 3:
                res = R.drawable.home_ico_ele_pre01;
                break;
            case 4:
                res = R.drawable.home_ico_ele_pre;
                break;
            case 5:
                res = R.drawable.home_ico_ele_nor;
                break;
        }
        binding.eleIcon.setImageResource(res);
        ((ImageView) binding.includeLayout.findViewById(R.id.home_ele_n)).setImageResource(res);
    }

    private void showPickupStatus(int pickup_status) {
        int res = R.drawable.home_ico_pickup_nor;
        // Only when pickup status is not 1 does the real power level drive the power icon.
        if (pickup_status != 1) {
            res = R.drawable.home_ico_pickup_pre;
            showEle(BleDeviceManager.getInstance().getPower());
        } else {
            showEle(5);
        }
        binding.pickupIcon.setImageResource(res);
        ((ImageView) binding.includeLayout.findViewById(R.id.home_pickup_n)).setImageResource(res);
    }

    /**
     * The loading dialog is shared with the upload status, so a zero from either one dismisses it.
     */
    private void showReceivingSnoreDataStatus(int receivingSnoreDataStatus) {
        int res = R.drawable.home_ico_receiving_off;
        if (receivingSnoreDataStatus != 0) {
            res = R.drawable.home_ico_receiving_on;
            customLoadingDialog.setTextByReceiving(true);
            customLoadingDialog.show();
        } else {
            customLoadingDialog.dismiss();
        }
        binding.receiveIcon.setImageResource(res);
        ((ImageView) binding.includeLayout.findViewById(R.id.home_receive_snore_data)).setImageResource(res);
    }

    private void showUploadSnoreData2ServerStatus(int uploadSnoreData2ServerStatus) {
        int res = R.drawable.home_ico_upload_off;
        if (uploadSnoreData2ServerStatus != 0) {
            res = R.drawable.home_ico_upload_on;
            customLoadingDialog.setTextByReceiving(false);
            customLoadingDialog.show();
        } else {
            customLoadingDialog.dismiss();
        }
        binding.uploadIcon.setImageResource(res);
        ((ImageView) binding.includeLayout.findViewById(R.id.home_upload_snore_data)).setImageResource(res);
    }

    public LoadingDialog customLoadingDialog;
    private ArrayList<Entry> chartValues = new ArrayList<>();

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_home;
    }

    @Override
    public int initVariableId() {
        //data binding 中 viewModel 变量的 id
        return 2;
    }


    @Override
    public void initData() {
        Log.i("首页初始化", "initData: mode=" + TApplication.toothMode);
        //搜索设备
        viewModel.uiEvents.refreshEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void aVoid) {
                ((HomeActivity) getActivity()).searchBle();
            }
        });

        viewModel.uiEvents.showDialogEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void aVoid) {
                DeviceSelectPopup deviceSelectPopup = new DeviceSelectPopup(getContext(), BleDeviceManager.getInstance().foundDevices, SpUtils.getInstance().getInt("device_index", 0));
                deviceSelectPopup.setOnSelectListener(new DeviceSelectPopup.OnSelectListener() {
                    @Override
                    public void onSelected(int which, BluetoothIBridgeDevice device) {
                        // The picked index is stored under "device_index" and handed to the popup
                        // the next time it opens.
                        SpUtils.getInstance().put("device_index", which);
                        BleDeviceManager.getInstance().setMac(device.getDeviceAddress());
                        // A connection is started only when an adapter exists and the device is
                        // not already connected. Loading is shown before connecting.
                        if (BleDeviceManager.getInstance().adapter != null) {
                            if (!device.isConnected()) {
                                ((HomeActivity) getActivity()).showLoading(false);
                                BleDeviceManager.getInstance().connectDev(device);
                            }
                        }
                    }
                });
                deviceSelectPopup.show(binding.popupAnchor);
            }
        });

        viewModel.uiEvents.dismissDialogEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void aVoid) {
                binding.refreshLayout.finishRefresh();
            }
        });

        //下拉刷新
        binding.refreshLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                viewModel.initData(false);
                // The "C7" command and the receiving flag are only sent while connected. The post
                // lets the subscriber refresh the receiving icon.
                if (BleDeviceManager.getInstance().isConnected()) {
                    BleDeviceManager.getInstance().sendCmd("C7", true);
                    BleDeviceManager.getInstance().setReceivingSnoreDataStatus(1);

                    customLoadingDialog.setTip("数据接收中...\n请耐心等候");
                    customLoadingDialog.show();

                    RxBus.getDefault().post("note_receiving_snore_data_status");
                }

            }
        });

        // Handlers touch views, so events are observed on the main thread. The subscription is
        // disposed in onDestroy.
        mSubscription = RxBus.getDefault().toObservable(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String tag) {
                        switch (tag) {
                            case "ble_show_data":
                                LogUtils.e("alex: 接收完设备传输的鼾声数据，显示");
                                showData();
                                break;
                            case "ble_finish":
                                binding.refreshLayout.finishRefresh();
                                break;
                            case "note_pickup_status":
                                showPickupStatus(BleDeviceManager.getInstance().getPickupStatus());
                                break;
                            case "note_pickup_power_status":
                                showEle(BleDeviceManager.getInstance().getPower());
                                break;
                            case "note_receiving_snore_data_status":
                                showReceivingSnoreDataStatus(BleDeviceManager.getInstance().getReceivingSnoreDataStatus());
                                break;
                            case "note_upload_snore_data_status":
                                showUploadSnoreData2ServerStatus(BleDeviceManager.getInstance().getUploadSnoreDataStatus());
                                break;
                            case "inflate_data_end":
                                uploadInflateData();
                                break;
                            default:
                                break;
                        }
                    }
                });
        viewModel.initData(true);

        customLoadingDialog = new LoadingDialog(getActivity());
    }

    @Override
    public void onDestroy() {
        // Stops RxBus callbacks from reaching the binding after the fragment is gone.
        mSubscription.dispose();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (BleDeviceManager.getInstance().isConnected()) {
            LogUtils.e("alex: homeFragment onresume ");
            showData();
        }
    }

    //显示数据
    public void showData() {
        // With no found devices the empty view is shown, but stored readings are still processed
        // and charted below.
        if (BleDeviceManager.getInstance().foundDevices.size() > 0) {
            binding.emptyView.setVisibility(View.GONE);
            showEle(BleDeviceManager.getInstance().getPower());
            showPickupStatus(BleDeviceManager.getInstance().getPickupStatus());
            showReceivingSnoreDataStatus(BleDeviceManager.getInstance().getReceivingSnoreDataStatus());
        } else {
            binding.emptyView.setVisibility(View.VISIBLE);
        }
        // The buffer holds hex text. After conversion each line is one reading.
        String snoreData = BleDeviceManager.getInstance().snoreDataBuffer.toString();
        if (!TextUtils.isEmpty(snoreData)) {
            snoreData = HexUtils.hexStr2Str(snoreData);
            String[] itemArr = snoreData.split("\\n");
            for (int i = 0; i < itemArr.length; i++) {
                LogUtils.e("length= " + itemArr.length + ",current=" + i + ",item = " + itemArr[i]);
            }
            for (String item : itemArr) {
                VoiceBean voiceBean = new VoiceBean(BleDeviceManager.getInstance().getMac(), item);
                // Lines that yield no positive time or dB are dropped. The mac + time lookup keeps
                // a buffer that is read again from inserting duplicates.
                if (voiceBean.getTime() > 0 && voiceBean.getDb() > 0) {
                    VoiceBean voiceBean1 = SQLite.select().from(VoiceBean.class)
                            .where(VoiceBean_Table.mac.is(voiceBean.getMac()))
                            .and(VoiceBean_Table.time.is(voiceBean.getTime()))
                            .querySingle();
                    if (voiceBean1 == null) {
                        voiceBean.save();
                    }
                }
            }

        }

        List<VoiceBean> voiceList = SQLite.select().from(VoiceBean.class)
                .queryList();

        List<VoiceBean> upLoadArr = new ArrayList<>();
        // Collects unuploaded readings for every mac, not just the current device.
        for (VoiceBean voiceBean : voiceList) {
            if (!voiceBean.isUpload()) {
                upLoadArr.add(voiceBean);
            }
        }
        // Without collection consent the upload status is not touched at all.
        if (SpUtils.getInstance().getBoolean("is_allow_collect_data", false)) {

            if (upLoadArr.size() > 0) {
                LogUtils.e("upLoadArr.size=" + upLoadArr.size());
                // The status is set before posting, because the subscriber reads it back to choose
                // the icon and to show or dismiss the dialog.
                BleDeviceManager.getInstance().setUploadSnoreDataStatus(1);
                RxBus.getDefault().post("note_upload_snore_data_status");
                viewModel.uploadVoices(upLoadArr, 0);
            } else {
                Log.i("观察取消上传标记", "showData: 没有数据或者上传完了");
                BleDeviceManager.getInstance().setUploadSnoreDataStatus(0);
                RxBus.getDefault().post("note_upload_snore_data_status");
            }

        }
        Log.i("home", "showData: 如果有数据上传，则上传完毕，开始查询数据库");

        // Only readings for the current mac, strictly between lastTime and curTime, grouped to one
        // row per minute.
        List<VoiceBean> voices = SQLite.select().from(VoiceBean.class)
                .where(VoiceBean_Table.mac.is(BleDeviceManager.getInstance().getMac()))
                .and(VoiceBean_Table.time.greaterThan(BleDeviceManager.getInstance().getLastTime()))
                .and(VoiceBean_Table.time.lessThan(BleDeviceManager.getInstance().getCurTime()))
                .orderBy(VoiceBean_Table.time, true)
                .groupBy(VoiceBean_Table.timeMinute)
                .queryList();
        // With no readings in the window the chart is left as it was.
        if (voices.size() > 0) {
            binding.includeLayout.setVisibility(View.GONE);
            chartValues.clear();
            // Keyed by minute. If two readings share a minute, the later one in the list replaces
            // the earlier one.
            Map<Long, VoiceBean> minuteMap = new TreeMap<>();
            for (VoiceBean voiceBean : voices) {
                minuteMap.put(voiceBean.getTimeMinute(), voiceBean);
            }


            //从第一条数据所在分钟到当天结束，每分钟先填充 0 分贝
            Map<Long, VoiceBean> fullMinuteMap = new TreeMap<>();
            // The query orders by time ascending, so element 0 holds the earliest minute.
            long firstDataTime = voices.get(0).getTimeMinute();
            long last = LanguageUtils.getDayEnd(firstDataTime);
            // Placeholder pass: one zero-dB entry per minute (step 1000 * 60 = 60000 ms) from the
            // first reading's minute up to the value getDayEnd returns. The real readings are
            // merged in afterwards so that they replace placeholders with the same minute key.
            for (long i = firstDataTime; i < last; i += 1000 * 60) {
                VoiceBean voiceBean = new VoiceBean();
                voiceBean.setTimeMinute(i);
                voiceBean.setDb(0);
                fullMinuteMap.put(i, voiceBean);
            }
            // putAll must come after the placeholder loop, or the zeros would overwrite real
            // readings. Readings whose minute lies outside the placeholder range are still added,
            // and the TreeMap keeps them in time order.
            fullMinuteMap.putAll(minuteMap);

            // TreeMap iterates keys in ascending order, so the chart x values follow time. Index
            // is incremented before use, so the first point is at x = 1.
            Iterator<Long> iterator = fullMinuteMap.keySet().iterator();
            int index = 0;
            List<Long> showTime = new ArrayList<>();
            ArrayList<Float> markInts = new ArrayList<>();
            while (iterator.hasNext()) {
                Long key = iterator.next();
                float db = fullMinuteMap.get(key).getDb();
                index++;
                chartValues.add(new Entry(index, db));
                showTime.add(fullMinuteMap.get(key).getTimeMinute());
                LogUtils.e("voicesMap0", "getTime = " + fullMinuteMap.get(key).getTimeMinute() + ", getDb = " + db);
                // Only minutes louder than 60 dB are collected, by their x position, as marks on
                // the chart.
                if (db > 60) {
                    markInts.add((float) index);
                }
            }
            ChartUtils.showLineChart(getActivity(), binding.chart, chartValues, markInts, showTime, new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {

                }

                @Override
                public void onNothingSelected() {

                }
            });
        }
    }

    public void showDisconnect(boolean visible) {
        binding.emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    //充气数据的上传
    public void uploadInflateData() {
        // Each line is expected as "yyyy-MM-dd HH:mm:ss" and is turned into an epoch-millis
        // string, the form compared against stored InflateBean times.
        String res = HexUtils.hexStr2Str(BleDeviceManager.getInstance().mpsInfoBuffer.toString());
        LogUtils.e("uploadInflateData======", "data: " + res);
        if (res.length() != 0) {
            String[] item = res.split("\\n");
            List<InflateBean> dbInflateData = SQLite.select().from(InflateBean.class).queryList();

            SimpleDateFormat simp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            boolean contains = false;
            List<InflateBean> input_db_arr = new ArrayList<InflateBean>();
            for (String time : item) {
                try {
                    // If parsing fails, the raw line is kept as the time string.
                    time = simp.parse(time).getTime() + "";
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                for (InflateBean piu : dbInflateData) {//如果db中已经存在则跳过
                    if (time.equals(piu.getTime())) {
                        contains = true;
                        break;
                    }
                }
                if (!contains) {//不存在则加入待处理列表
                    InflateBean inflateBean = new InflateBean(time);
                    input_db_arr.add(inflateBean);
                }
                // Reset for the next line. Otherwise one match would mark every following line as
                // already stored.
                contains = false;
            }

            // When logged in, new entries are uploaded with false and earlier stored,
            // not-yet-uploaded ones with true. When logged out, new entries are only saved, and a
            // later logged-in call picks them up through the not-uploaded pass.
            if (UserSession.getInstance().isLogin()) {
                if (input_db_arr.size() > 0) {
                    viewModel.uploadInflateData(input_db_arr, false);
                }
                List<InflateBean> upLoadInflateArr = new ArrayList<>();
                for (InflateBean piu : dbInflateData) {
                    if (!piu.isUpload()) {
                        upLoadInflateArr.add(piu);
                    }
                }
                if (upLoadInflateArr.size() > 0) {
                    viewModel.uploadInflateData(upLoadInflateArr, true);
                }
            } else {
                for (InflateBean piu : input_db_arr) {
                    piu.save();
                }
            }
        }
    }
}
