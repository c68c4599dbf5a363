package com.ry.nicenite.utils;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.melratec.bluetooth.ibridge.BluetoothIBridgeAdapter;
import com.melratec.bluetooth.ibridge.BluetoothIBridgeDevice;
import com.nicenite.app.R;
import com.ry.nicenite.app.TApplication;
import com.ry.nicenite.ble.BleBinder;
import com.ry.nicenite.entity.DevMusicBean;
import com.ry.nicenite.entity.DevMusicDownLoadPack;
import com.ry.nicenite.entity.DevMusicEvent;
import com.ry.nicenite.entity.DeviceBean;
import com.ry.nicenite.entity.FirmwareUpdateEvent;
import com.ry.nicenite.entity.MusicBean;
import com.ry.nicenite.entity.MusicUploadEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AndroidSchedulers;
import unnamed.DelayCallback;
import unnamed.HexUtils;
import unnamed.LogUtils;
import unnamed.RxBus;
import unnamed.RxUtils;
import unnamed.SpUtils;
import unnamed.ToastUtils;

public class BleDeviceManager {

    private String mac;                 //设备mac地址
    public BluetoothIBridgeDevice device;
    public BluetoothIBridgeAdapter adapter;
    public DeviceBean deviceBean = new DeviceBean();
    private int power;                  //设备电量
    private StringBuffer uuidBuffer = new StringBuffer();
    private byte[] fileData;            //文件数据
    public List<String> pendingFiles = new ArrayList<String>();
    private int fileOffset = 0;
    private boolean mtuReady;           //mtu是否成功
    private boolean firstDeviceReported;//已经上报第一个设备
    private boolean searching;
    public StringBuffer snoreDataBuffer = new StringBuffer();//下载鼾声数据
    private boolean commandFlowActive;
    private String lastCmdData;
    /**
     * 是否已经重发过
     */
    private boolean resendPending;

    private Disposable musicCmdSubscription;
    public List<BluetoothIBridgeDevice> foundDevices = new ArrayList<>();
    private long firstTime = 0;
    private long lastTime;
    private long curTime;

    /**
     * 固件文件总字节数
     */
    private int firmwareBytes = 0;

    public StringBuffer musicListBuffer = new StringBuffer();//歌单数据
    private List<MusicBean> musicBeanList;

    public StringBuffer mpsInfoBuffer = new StringBuffer();
    private int playingNum = 1;
    private boolean playing = false;
    private int pickupStatus = 1;
    private int receivingSnoreDataStatus = 0;
    /**
     * 侦听发声数据是否上传完成
     */
    private int uploadSnoreDataStatus = 0;

    public static final BleDeviceManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The holder class creates the single instance on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final BleDeviceManager instance =
                new BleDeviceManager();
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public long getFirstTime() {
        // Zero means unset; the first read then takes lastTime.
        if (firstTime == 0) {
            firstTime = lastTime;
        }
        return firstTime;
    }

    public long getLastTime() {
        return lastTime;
    }

    public long getCurTime() {
        return curTime;
    }

    public void setCurTime(long curTime) {
        this.curTime = curTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public void setFirstTime(long firstTime) {
        this.firstTime = firstTime;
    }

    public int getReceivingSnoreDataStatus() {
        return receivingSnoreDataStatus;
    }

    public void setReceivingSnoreDataStatus(int receivingSnoreDataStatus) {
        this.receivingSnoreDataStatus = receivingSnoreDataStatus;
    }

    public void setBleConnectChangeListener(BleConnectChangeListener listener) {
        this.listener = listener;
    }

    public int getFirmwareBytes() {
        return firmwareBytes;
    }

    public void setFirmwareBytes(int firmwareBytes) {
        this.firmwareBytes = firmwareBytes;
    }

    public void setLastCmdData(String lastCmdData) {
        this.lastCmdData = lastCmdData;
    }

    public interface BleConnectChangeListener {

        void onBluetoothAdapterCreated(BluetoothIBridgeAdapter newAdapter);

        void onBluetoothAdapterDestroyed();

        void onDeviceFound(BluetoothIBridgeDevice device);

        void onFirstDeviceFound(BluetoothIBridgeDevice device);

        void onDiscoveryFinished();

        void onDeviceConnectFailed(BluetoothIBridgeDevice device, String errMsg);

        void onDeviceDisconnected(BluetoothIBridgeDevice device, String message);

        void onDeviceConnected(BluetoothIBridgeDevice device);

        void onDataReceived(BluetoothIBridgeDevice device, byte[] data, int dataLen);

        void onWriteFailed(BluetoothIBridgeDevice device, String errMsg);
    }

    public BleConnectChangeListener listener;

    /**
     * 蓝牙连接工具回调接口
     */
    public BleBinder.AdapterCallback adapterCallback = new BleBinder.AdapterCallback() {
        @Override
        public void onBluetoothAdapterCreated(BluetoothIBridgeAdapter newAdapter) {
            // Only the first adapter is taken; later ones are ignored until release() clears the
            // field.
            if (newAdapter != null && adapter == null) {
                adapter = newAdapter;
                adapter.setAutoBondBeforConnect(true);
                newAdapter.registerDataReceiver(dataReceiver);
                newAdapter.registerEventReceiver(eventReceiver);
                if (null != listener) {
                    listener.onBluetoothAdapterCreated(adapter);
                }
            }
        }


        @Override
        public void onBluetoothAdapterDestroyed() {
            // not use

        }
    };

    /**
     * 连接状态回调
     */
    public BluetoothIBridgeAdapter.EventReceiver eventReceiver = new BluetoothIBridgeAdapter.EventReceiver() {
        @Override
        public void onBluetoothOff() {
            // 蓝牙关闭

        }


        @Override
        public void onBluetoothOn() {
            // 蓝牙打开
        }


        @Override
        public void onDeviceFound(BluetoothIBridgeDevice device) {
            String deviceName = device.getDeviceName();
            String addr = device.getDeviceAddress();
            LogUtils.d("onDeviceFound", (deviceName != null ? deviceName + "  type:" + device.getDeviceType() : addr));
            //根据设备名称和蓝牙类型过滤
            if (!foundDevices.contains(device) && !TextUtils.isEmpty(deviceName) && deviceName.contains("Dream")) {
                if (TApplication.toothMode == device.getDeviceType()) {
                    foundDevices.add(device);
                }
                if (null != listener) {
                    listener.onDeviceFound(device);
                }
            }
            if (null != listener) {
                // The first kept device stops the search and is reported once per search;
                // searchDevice resets the flag.
                if (foundDevices.size() > 0 && !firstDeviceReported) {
                    firstDeviceReported = true;
                    stopSearch();
                    listener.onFirstDeviceFound(foundDevices.get(0));
                }
            }
        }


        @Override
        public void onDiscoveryFinished() {
            // 搜索结束事件
            if (null != listener) {
                listener.onDiscoveryFinished();
            }
        }

        @Override
        public void onDeviceConnected(BluetoothIBridgeDevice connectedDevice) {
            // 连接成功事件
            if (null != listener) {
                listener.onDeviceConnected(connectedDevice);
            }
            BleDeviceManager.this.device = connectedDevice;
            deviceBean.setName(connectedDevice.getDeviceName());
            //监听两个uuid （用于ble设备中可以设置所需的uuid，这样可以提前不去监听所有uuid，实现打开通知过程快速）
            adapter.bleSetTargetUUIDs(device, "0000ff00-0000-1000-8000-00805f9b34fb",
                    "0000ff01-0000-1000-8000-00805f9b34fb",
                    "0000ff02-0000-1000-8000-00805f9b34fb");
            // Classic devices can be queried at once. BLE devices start only after notifications
            // are enabled, in onDescriptorWrite.
            if (device.getDeviceType() == BluetoothIBridgeDevice.DEVICE_TYPE_CLASSIC) {  //经典蓝牙 开始通讯
                queryCmd();
            } else if (device.getDeviceType() == BluetoothIBridgeDevice.DEVICE_TYPE_BLE) {
                // BLE设备在通知打开(onDescriptorWrite)后开始通讯
            }
        }

        @Override
        public void onDeviceConnectFailed(BluetoothIBridgeDevice device, String errMsg) {
            // 连接失败事件
            if (null != listener) {
                listener.onDeviceConnectFailed(device, errMsg);
            }

        }


        @Override
        public void onDeviceDisconnected(BluetoothIBridgeDevice device, String errMsg) {
            // 断开事件
            if (null != listener) {
                listener.onDeviceDisconnected(device, errMsg);
            }

        }

        @Override
        public void onDeviceBondNone(BluetoothIBridgeDevice device) {
            // 绑定事件
        }

        @Override
        public void onDeviceBonded(BluetoothIBridgeDevice device) {
            // 绑定事件

        }

        @Override
        public void onWriteFailed(BluetoothIBridgeDevice device, String msg) {
        }

        @Override
        public void onDeviceBonding(BluetoothIBridgeDevice device) {
            // 绑定事件

        }

        @Override
        public void onDescriptorWrite(BluetoothIBridgeDevice device) {
            // 通知打开成功事件 开始下发指令
            queryCmd();
        }

        @Override
        public void onLeServiceDiscovered(BluetoothIBridgeDevice device, String errMsg) {
            //ble设备扫描到服务

        }

        @Override
        public void onMtuChange(BluetoothIBridgeDevice device) {
            //mtu调节回调
            if (device.getDeviceType() == BluetoothIBridgeDevice.DEVICE_TYPE_BLE) {
                int mtu = adapter.bleGetMtu();
                LogUtils.d("onMtuChange", "call back mtu: " + mtu);
                // mtuReady becomes true once the MTU reaches 250 and stays so until the next
                // search.
                if (mtu >= 250 && !mtuReady) {
                    mtuReady = true;
                }
            }
        }
    };


    /**
     * 发送指令
     *
     * @param cmd
     * @param needCallBack
     */
    public void sendCmd(String cmd, boolean needCallBack) {
        sendCmd(cmd, "", needCallBack);
    }

    /**
     * 发送指令
     *
     * @param cmd
     * @param data 16进制字符串
     */
    public void sendCmd(String cmd, String data, boolean needCallBack) {
        //发包协议
        String tmpByteCount = "00";
        int tmp;
        if (!TextUtils.isEmpty(data)) {
            //超过94字节分包发送
            byte[] dataBytes = ByteUtils.hexStr2Bytes(data);
            // Payloads longer than 94 bytes are split: the first 94 go out now and the rest is
            // kept in lastCmdData. It is sent later with command EB when the device answers with
            // type 15. For example, 100 data bytes give a frame with length byte 5E and 6 bytes
            // held back.
            if (dataBytes.length > 94) {
                byte[] dataBytes1 = Arrays.copyOfRange(dataBytes, 0, 94);
                byte[] dataBytes2 = Arrays.copyOfRange(dataBytes, 94, dataBytes.length);
                this.lastCmdData = new String(dataBytes2);
                data = ByteUtils.byte2HexStr(dataBytes1, false);
                // A new split clears the flag, so the next type 15 reply with nothing held back
                // sends DD once before falling back to the delayed D7.
                resendPending = false;
                tmp = 94;
            } else {
                this.lastCmdData = "";
                tmp = dataBytes.length;
            }
            tmpByteCount = String.format("%02X", tmp);
        }
        // Frame layout is A5, one length byte, one command byte, the data, then one XOR byte over
        // everything before it. For example, sendCmd("C2", true) builds A5 00 C2 and appends
        // A5^00^C2 = 67.
        String tmpSend = "A5" + tmpByteCount + cmd + data;
        byte[] data2 = ByteUtils.hexStr2Bytes(tmpSend);
        byte[] command = new byte[data2.length + 1];
        int xor = 0;
        for (int i = 0; i < data2.length; i++) {
            xor ^= data2[i];
            command[i] = data2[i];
        }
        command[data2.length] = (byte) xor;
        LogUtils.e("Cmd======", "sendCmd:" + ByteUtils.byte2HexStr(command, false));
        sendData(command, needCallBack);

    }

    /**
     * 发送数据
     *
     * @param data
     */
    // One sending thread: writes leave in the order they were asked for (music packets sent from
    // separate threads could overtake each other and corrupt the track).
    private final ExecutorService sendExecutor = Executors.newSingleThreadExecutor();

    public void sendData(final byte[] data, final boolean needCallBack) {
        // Nothing is sent unless a device is connected. The send runs on the sending thread, so
        // this returns before the write.
        if (null != device && null != adapter && device.isConnected()) {
            sendExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    adapter.send(device, data, data.length, needCallBack);
                }
            });
        }
    }

    private String cmdType;

    /**
     * 接收硬件返回的数据
     */
    public BluetoothIBridgeAdapter.DataReceiver dataReceiver = new BluetoothIBridgeAdapter.DataReceiver() {
        @Override
        public void onDataReceived(BluetoothIBridgeDevice fromDevice, byte[] data, int dataLen) {
            dealData(data, dataLen);
        }
    };

    private void dealData(byte[] data, int dataLen) {
        byte[] tmp = new byte[dataLen];
        System.arraycopy(data, 0, tmp, 0, dataLen);
        String dataHex = ByteUtils.byte2HexStr(tmp, false);
        LogUtils.e("dealData======", "收到回复: " + dataHex);
        String leftstr = dataHex;
        Integer index = 0;
        Integer totalLength = leftstr.length();
        List<String> cmds = new ArrayList<String>();

        while (index < totalLength) {
            String cmdFlagHead = leftstr.substring(0, 2);
            if (cmdFlagHead.equals("A5")) {  //socket回复数据  开头
                //数据长度
                if (index + 8 > totalLength) {// 数据长度小于最小命令长度，跳出
                    LogUtils.e("dealData======", "数据长度小于最小命令长度跳出: " + dataHex);
                    break;
                }
                String tmpstrDataLen = leftstr.substring(2, 4); //数据长度 取命令之后的3，4两位
                // Each frame is A5, length, type, data and XOR, so its hex length is 2 * length +
                // 8. For example, length 03 gives 14 hex characters (7 bytes), and 8 characters (4
                // bytes) is the smallest frame.
                Integer tmpstrDataLen_int = Integer.valueOf(tmpstrDataLen, 16) * 2;
                LogUtils.e("dealData======", "index " + index + ",totalLength=" + totalLength);
                LogUtils.e("dealData======", "leftStr.substring(2,4): " + leftstr.substring(2, 4));
                LogUtils.e("dealData======", "Integer.valueOf(leftStr.substring(2,4),16): " + Integer.valueOf(leftstr.substring(2, 4), 16));
                LogUtils.e("dealData======", "tmpStrDataLen: " + tmpstrDataLen_int);
                LogUtils.e("dealData======", "leftstr: " + leftstr);
                tmpstrDataLen_int = (tmpstrDataLen_int + 8);
                // A frame whose declared length runs past the packet is still queued, with all
                // remaining text, as the last command.
                if (index + tmpstrDataLen_int > dataHex.length()) {// 数据长度已经不够了
                    LogUtils.e("dealData======", "leftstr: " + leftstr + "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
                    cmds.add(leftstr);
                    break;
                }
                cmds.add(dataHex.substring(index, index + tmpstrDataLen_int));
                index += (tmpstrDataLen_int);
                if (index >= totalLength) {
                    LogUtils.e("dealData======", "剩下的字符串不够长度了: index=" + index + ",totallen=" + totalLength);
                    break;
                }
                leftstr = dataHex.substring(index, totalLength);
                LogUtils.e("dealData======", "leftStr: " + leftstr);
                // At most 16 frames are taken from one packet; the rest of the packet is dropped.
                if (cmds.size() > 15) {
                    break;
                }
            } else {
                // 异常数据，整包丢弃，已拆出的命令也不处理
                LogUtils.e("dealData======", "开头不是A5的异常数据: " + dataHex);
                return;
            }
        }
        for (int i = 0; i < cmds.size(); i++) {
            String cmd = cmds.get(i);
            dealOneCmdData(cmd);
        }

    }

    private void dealOneCmdData(String cmdall) {
        LogUtils.e("dealOneCmdData======", "收到回复: " + cmdall);
        String strData = cmdall;
        if (cmdall.startsWith("A5")) {
            // Type is the third byte. The data runs from the fourth byte to one byte before the
            // end, so the trailing XOR byte is cut off here and not compared.
            cmdType = cmdall.substring(4, 6);
            strData = cmdall.substring(6);
            strData = strData.substring(0, strData.length() - 2);
        }
        // A payload made only of zero digits is treated as empty.
        if ("".equals(strData.replace("0", ""))) {
            strData = "";
        }
        // strData为16进制原始数据，strText为转换后的文本
        String strText = HexUtils.hexStr2Str(strData);

        // cmdType is a field, so a frame not starting with A5 is handled under the type of the
        // previous frame; before any A5 frame it is null and the frame is ignored.
        if (null == cmdType) {
            return;
        }
        switch (cmdType) {
            case "02":
                deviceBean.setMac(strText);
                // While the query flow started by queryCmd is active, each reply triggers the next
                // request. 02 sends D7, 11 sends D3, 0F sends E0, 18 sends E1, 19 sends F4, 20
                // sends EE, 1C sends DF and 17 sends EF. 1F sends C7, and 08 sends C9 and ends the
                // flow.
                if (commandFlowActive) {
                    sendCmd("D7", true);
                }
                LogUtils.e("BLE", "DEV_DEVICE_MAC: " + strText);
                break;
            // Type 15 drives the remainder protocol. If a split remainder is held, it is sent with
            // EB. Otherwise the first such reply sends DD and sets resendPending, and every later
            // one sends D7 after 6 s.
            case "15":
                if (!TextUtils.isEmpty(lastCmdData)) {
                    sendCmd("EB", HexUtils.str2HexStr(lastCmdData), true);
                } else {
                    if (resendPending) {
                        RxUtils.delay(6000, new DelayCallback() {
                            @Override
                            protected void onDelay(Object object) {
                                sendCmd("D7", true);
                            }
                        });
                    } else {
                        resendPending = true;
                        sendCmd("DD", false);
                    }
                }
                break;
            case "11":
                deviceBean.setActivate("registed=1".equals(strText.replace("\n", "")));
                RxBus.getDefault().post("ble_activate");
                if (commandFlowActive) {
                    uuidBuffer.setLength(0);
                    sendCmd("D3", true);
                }
                LogUtils.e("BLE", "DEV_REGISTED_STATUS: " + strText);
                break;
            // Chunked transfers append each chunk and acknowledge it so the device sends the next
            // one. The pairs are 07 and C8 for snore data, 1D and F0 for the music list, 0E and D5
            // for the UUID, and 09 and CA for this buffer. The end types 08, 1F, 0F and 0A close
            // them.
            case "07":
                snoreDataBuffer.append(strData);
                sendCmd("C8", true);
                LogUtils.e("BLE", "e: " + strData);
                break;
            case "08":
                LogUtils.e("BLE", "DEV_SNORE_DATA_END: dataHex=" + cmdall);
                setReceivingSnoreDataStatus(0);
                RxBus.getDefault().post("note_receiving_snore_data_status");
                RxBus.getDefault().post("ble_show_data");
                if (commandFlowActive) {
                    // Clearing the flag here ends the chain, so replies handled after this no
                    // longer send follow-up requests.
                    commandFlowActive = false;
                    mpsInfoBuffer.setLength(0);
                    sendCmd("C9", true);
                }
                break;
            // While fileData still holds bytes, the next chunk goes out with CF. Once it is used
            // up, EC is sent and, 100 ms later, the next pending file is started.
            case "0B":
                if (null != fileData) {
                    cmdSetData("CF");
                } else {
                    sendCmd("EC", false);
                    RxUtils.delay(100, new DelayCallback() {
                        @Override
                        protected void onDelay(Object object) {
                            sendFile();
                        }
                    });
                }
                break;

            // This reply stops the periodic resend of the music header. The next pending file is
            // uploaded 500 ms later and then taken off the list.
            case "0C":
                disposableMusicCmd();
                if (pendingFiles.size() > 0) {
                    LogUtils.d("========", "uploading...");
                    RxUtils.delay(500, new DelayCallback() {
                        @Override
                        protected void onDelay(Object object) {
                            sendMusicFile(pendingFiles.get(0));
                            pendingFiles.remove(0);
                        }
                    });
                }
                break;
            case "1D":
                musicListBuffer.append(strData);
                sendCmd("F0", true);
                LogUtils.e("BLE", "CMD_MUSICLIST_ACCEPT: " + strData);
                break;
            case "1F":
                LogUtils.e("BLE", "CMD_MUSICLIST_GET_END: " + strData);
                // The end frame carries the last chunk too, so it is appended before the buffer is
                // decoded.
                musicListBuffer.append(strData);
                String musicList = HexUtils.hexStr2Str(musicListBuffer.toString());
                RxBus.getDefault().post(new DevMusicEvent(musicList));
                if (commandFlowActive) {
                    snoreDataBuffer.setLength(0);
                    sendCmd("C7", true);
                    setReceivingSnoreDataStatus(1);
                    RxBus.getDefault().post("note_receiving_snore_data_status");
                }
                break;
            case "1E":
                LogUtils.e("BLE", "CMD_MUSICLIST_SET_ACK: " + strData);
                break;
            case "09":
                LogUtils.e("BLE", "DEV_MPS_INFO_DATA: " + strData);
                mpsInfoBuffer.append(strData);
                sendCmd("CA", true);
                break;
            case "0A":
                LogUtils.e("BLE", "DEV_MPS_INFO_DATA_END: " + strData);
                mpsInfoBuffer.append(strData);
                RxBus.getDefault().post("inflate_data_end");
                break;
            case "19":
                LogUtils.e("BLE", "DEV_SNOREDET_LEVEL: " + strText);
                int sensity = -1;
                String version;
                try {
                    // The text is one key=value pair per line. A line without "=" throws, which is
                    // caught, so values parsed before it are kept and the rest are skipped. F4 is
                    // still sent.
                    String[] params = strText.split("\n");
                    Map<String, String> map = new HashMap<>();
                    for (int i = 0; i < params.length; i++) {
                        String[] temp = params[i].split("=");
                        map.put(temp[0], temp[1]);
                    }
                    String sensityStr = map.get("sensity");
                    if (!TextUtils.isEmpty(sensityStr)) {
                        sensity = Integer.valueOf(sensityStr);
                        SpUtils.getInstance().put("sensitivity", sensity);
                    }
                    version = map.get("version");
                    deviceBean.setCurVersion(version);
                    SpUtils.getInstance().put("hardware_ver", version);
                    LogUtils.e("BLE", "DEV_SNOREDET_LEVEL: " + strText);
                    LogUtils.e("BLE", "version: " + version);
                } catch (Exception e) {
                }
                if (commandFlowActive) {
                    sendCmd("F4", true);
                }
                break;
            case "18":
                // The hex digits are read as a decimal number, so the payload must hold only
                // decimal digits (for example "50" gives 50); other digits throw here. A zero
                // level arrives emptied by the zero check above.
                power = TextUtils.isEmpty(strData) ? 0 : Integer.valueOf(strData);
                LogUtils.e("BLE", "DEV_PICKUP_BAT: " + power);
                RxBus.getDefault().post("note_pickup_power_status");
                if (commandFlowActive) {
                    sendCmd("E1", true);
                }
                break;
            case "0F":
                deviceBean.setUuid(uuidBuffer.toString());
                uuidBuffer.setLength(0);
                if (commandFlowActive) {
                    sendCmd("E0", true);
                }
                LogUtils.e("BLE", "DEV_UUID_END: " + deviceBean.getUuid());
                break;
            case "0E":
                uuidBuffer.append(strText);
                sendCmd("D5", true);
                LogUtils.e("BLE", "DEV_UUID: " + strText);
                break;
            case "20":
                LogUtils.e("BLE", "DEV_MUSIC_VOLUME: " + strData);
                // Only the first byte is used, read as hex; for example "0A01" stores 10. A zero
                // volume arrives emptied by the zero check above.
                if (strData.length() <= 2) {
                    SpUtils.getInstance().put("note_music_volume_status", TextUtils.isEmpty(strData) ? 0 : Integer.valueOf(strData, 16).intValue());
                } else {
                    SpUtils.getInstance().put("note_music_volume_status", Integer.valueOf(strData.substring(0, 2), 16).intValue());
                }
                RxBus.getDefault().post("note_music_volume_status");
                if (commandFlowActive) {
                    sendCmd("EE", true);
                }
                break;
            case "1C":
                LogUtils.e("BLE", "DEV_MUSIC_PLAY_STATUS: " + strData);
                // Byte 0 equal to 00 means playing, and byte 2 is the track number in hex. The
                // payload needs at least 3 bytes.
                playing = strData.substring(0, 2).equals("00");
                playingNum = Integer.valueOf(strData.substring(4, 6), 16);
                RxBus.getDefault().post("note_music_play_status");
                if (commandFlowActive) {
                    sendCmd("DF", true);
                }
                break;
            case "17":
                int pickupStatus;
                String strDataTmp;
                LogUtils.e("BLE", "DEV_PICKUP_STATUS: " + strData);
                if (strData.length() > 2) {
                    strDataTmp = strData.substring(0, 2);
                } else {
                    strDataTmp = strData;
                }
                try {
                    // The first byte is read as a decimal number (00 arrives emptied by the zero
                    // check above). If that fails, pickupStatus keeps its previous value and no
                    // event is posted.
                    pickupStatus = TextUtils.isEmpty(strDataTmp) ? 0 : Integer.valueOf(strDataTmp);
                    this.pickupStatus = pickupStatus;
                    RxBus.getDefault().post("note_pickup_status");
                } catch (Exception e) {
                    LogUtils.e("BLE", "DEV_PICKUP_STATUS error: " + e);
                }
                if (commandFlowActive) {
                    Log.i("获取音乐列表文件：", "dealOneCmdData: ");
                    musicListBuffer.setLength(0);
                    sendCmd("EF", true);
                }
                break;
            default:
                break;
        }
    }

    public static String getNowDateTime(String fmt) {
        if (TextUtils.isEmpty(fmt)) {
            fmt = "yyyyMMddHHmmss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(fmt);
        return sdf.format(new Date());
    }

    public static void writeTxt(Context context, byte[] data, String fileNamePre, Boolean append) {
        String filePath = null;
        String fileName = getNowDateTime("yyyyMMdd") + ".txt";
        // When external storage is not mounted, logs go under the app's internal files directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "TingZhenQiLogs";
        } else {
            filePath = context.getFilesDir().getAbsolutePath() + File.separator + "TingZhenQiLogs";
        }
        File fileDir = new File(filePath);
        if (!fileDir.exists()) {
            if (!fileDir.mkdirs()) {
                try {
                    fileDir.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            File targetFile = new File(fileDir, fileNamePre + fileName);
            // append true deletes an existing file and starts fresh; false keeps it. Either way
            // the stream opens in append mode and writes onto the end.
            if (!append) {
                if (!targetFile.exists()) {
                    targetFile.createNewFile();
                }
            } else {
                if (targetFile.exists()) {
                    targetFile.delete();
                }
                targetFile.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(targetFile, true);
            try {
                fos.write(data);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                fos.close();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * 发送算法文件
     */
    public void cmdSetAlgorithm(final String path) {
        String fileLen = "";
        String md5 = "";
        String num = "01";
        byte newMd5val = 0;
        //把文件读为二进制流
        try (FileInputStream fis = new FileInputStream(path)) {
            //文件的总字节数
            fileLen = String.format("%08X", fis.available());
            // 把升级文件的md5值读取出来，此处假设是0x64
            md5 = String.format("%016X", 100);

            ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
            byte[] b = new byte[94];
            int i;
            while ((i = fis.read(b)) != -1) {
                bos.write(b, 0, i);
            }
            fis.close();
            byte[] mdString = bos.toByteArray();
            // The whole file stays in fileData and is sent later in CF chunks as the device asks
            // with type 0B.
            fileData = mdString;
            bos.close();

            for (byte b2 : mdString) {
                newMd5val = (byte) (newMd5val ^ b2);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Header is a 4-byte file length, the fixed 8-byte value 100, count 01, the XOR of all
        // file bytes, and 5E. That is 15 bytes, so the split branch below is never taken. If
        // reading fails, no header is sent.
        String tmpStr = fileLen + md5 + num + String.format("%02X", newMd5val) + "5E";
        String tmpByteCount = "00";
        int tmp;
        if (!TextUtils.isEmpty(tmpStr)) {
            //超过94字节分包发送
            byte[] dataBytes = ByteUtils.hexStr2Bytes(tmpStr);
            if (dataBytes.length > 94) {
                byte[] dataBytes1 = Arrays.copyOfRange(dataBytes, 0, 94);
                byte[] dataBytes2 = Arrays.copyOfRange(dataBytes, 94, dataBytes.length);
                this.lastCmdData = new String(dataBytes2);
                tmpStr = ByteUtils.byte2HexStr(dataBytes1, false);
                resendPending = false;
                tmp = 94;
            } else {
                this.lastCmdData = "";
                tmp = dataBytes.length;
            }
            tmpByteCount = String.format("%02X", tmp);
        }
        String tmpSend = "A5" + tmpByteCount + "CE" + tmpStr;
        byte[] data2 = ByteUtils.hexStr2Bytes(tmpSend);
        byte[] command = new byte[data2.length + 1];
        int xor = 0;
        for (int i = 0; i < data2.length; i++) {
            xor ^= data2[i];
            command[i] = data2[i];
        }
        command[data2.length] = (byte) xor;
        LogUtils.e("BLE", "sendCmd:" + ByteUtils.byte2HexStr(command, false));
        sendData(command, true);
    }

    /**
     * 分包发送升级数据
     *
     * @param strCmd
     */
    public void cmdSetData(String strCmd) {
        //地址
        String indexStr = String.format("%04X", fileOffset);
        String data = "";
        String tmpByteCount = "00";
        int tmp = 0;
        if (fileData != null && fileData.length > 0) {
            // Chunks carry 94 file bytes, and the length byte counts the 2 address bytes as well.
            // For example, a 200-byte file goes out as 94, 94 and 12 bytes, with lengths 60, 60
            // and 0E and addresses 0000, 0001 and 0002. A remainder of 95 or 96 bytes is sent
            // whole.
            if (fileData.length > 96) {
                byte[] dataBytes1 = Arrays.copyOfRange(fileData, 0, 94);
                byte[] dataBytes2 = Arrays.copyOfRange(fileData, 94, fileData.length);
                this.fileData = dataBytes2;
                data = ByteUtils.byte2HexStr(dataBytes1, false);
                tmp = 96;
            } else {
                data = ByteUtils.byte2HexStr(fileData, false);
                tmp = fileData.length + 2;
                this.fileData = null;
            }
            // The event carries the file bytes of this chunk (the length byte counts 2 address bytes more).
            RxBus.getDefault().post(new FirmwareUpdateEvent(tmp - 2));
            tmpByteCount = String.format("%02X", tmp);
        }
        String tmpSend = "A5" + tmpByteCount + strCmd + indexStr + data;
        byte[] data2 = ByteUtils.hexStr2Bytes(tmpSend);
        final byte[] command = new byte[data2.length + 1];
        int xor = 0;
        for (int i = 0; i < data2.length; i++) {
            xor ^= data2[i];
            command[i] = data2[i];
        }
        command[data2.length] = (byte) xor;
        LogUtils.e("BLE", "cmdSetMusicData:" + ByteUtils.byte2HexStr(command, false));
        sendData(command, true);
        if (fileData != null) {
            fileOffset++;
        } else {
            fileOffset = 0;
        }
    }

    /**
     * 发送音乐文件信息
     */
    public void cmdSetMusic(String path) {
        String fileLen = "";
        // The name is the text between the last "/" and ".wav"; a path without ".wav" after the
        // last slash throws here. It is inserted into the hex string unchanged, so it must be hex
        // digits itself.
        String musicName = path.substring(path.lastIndexOf("/") + 1, path.indexOf(".wav"));
        String md5 = "0100";
        byte newMd5val = 0;
        //把文件读为二进制流
        try (FileInputStream fis = new FileInputStream(path)) {
            //文件的总字节数
            fileLen = String.format("%08X", fis.available());

            ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
            byte[] b = new byte[1024];
            int i;
            while ((i = fis.read(b)) != -1) {
                bos.write(b, 0, i);
            }
            fis.close();
            byte[] mdString = bos.toByteArray();
            fileData = mdString;
            bos.close();

            for (byte b2 : mdString) {
                newMd5val = (byte) (newMd5val ^ b2);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        String tmpStr = fileLen + musicName + String.format("%02X", newMd5val) + md5;
        String tmpByteCount = "00";
        int tmp = 0;
        if (!TextUtils.isEmpty(tmpStr)) {
            byte[] dataBytes = ByteUtils.hexStr2Bytes(tmpStr);
            if (dataBytes.length > 94) {
                byte[] dataBytes1 = Arrays.copyOfRange(dataBytes, 0, 94);
                byte[] dataBytes2 = Arrays.copyOfRange(dataBytes, 94, dataBytes.length);
                this.lastCmdData = new String(dataBytes2);
                tmpStr = ByteUtils.byte2HexStr(dataBytes1, false);
                resendPending = false;
                tmp = 94;
            } else {
                this.lastCmdData = "";
                tmp = dataBytes.length;
            }
            tmpByteCount = String.format("%02X", tmp);
        }
        String tmpSend = "A5" + tmpByteCount + "D0" + tmpStr;
        byte[] data2 = ByteUtils.hexStr2Bytes(tmpSend);
        final byte[] command = new byte[data2.length + 1];
        int xor = 0;
        for (int i = 0; i < data2.length; i++) {
            xor ^= data2[i];
            command[i] = data2[i];
        }
        command[data2.length] = (byte) xor;
        LogUtils.e("Cmd======", "cmdSetMusic:" + ByteUtils.byte2HexStr(command, false));
        sendData(command, true);
        //定时重发
        Observable.interval(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        musicCmdSubscription = d;
                    }

                    @Override
                    public void onNext(@NonNull Long o) {
                        if (pendingFiles.size() > 0 && o <= 10) {
                            sendData(command, true);
                        } else {
                            disposableMusicCmd();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void connectDev(BluetoothIBridgeDevice dk) {
        // Device and address are stored even when no adapter exists; connecting happens only with
        // an adapter and when not already connected.
        this.device = dk;
        this.mac = device.getDeviceAddress();
        if (null != adapter) {
            if (!device.isConnected()) {
                adapter.connectDevice(device);
            }
        }
    }

    public boolean isConnected() {
        if (null != device) {
            return device.isConnected();
        } else {
            return false;
        }
    }

    public void disconnect() {
        if (null != adapter && null != device) {
            adapter.disconnectDevice(device);
        }
    }

    public void disposableMusicCmd() {
        // Safe to call repeatedly; it does nothing when no resend timer is running.
        if (null != musicCmdSubscription && !musicCmdSubscription.isDisposed()) {
            musicCmdSubscription.dispose();
            musicCmdSubscription = null;
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // stopSearch and disconnect run before the adapter is cleared because both use it.
        // Clearing it lets onBluetoothAdapterCreated accept a new one.
        stopSearch();
        if (null != adapter) {
            disconnect();
            adapter.unregisterDataReceiver(dataReceiver);
            adapter.unregisterEventReceiver(eventReceiver);
            adapter.destroy();
            adapter = null;

        }
        foundDevices.clear();
        snoreDataBuffer.setLength(0);
        musicListBuffer.setLength(0);
        uuidBuffer.setLength(0);
        if (musicBeanList != null) {
            musicBeanList.clear();
        }
        disposableMusicCmd();
        pendingFiles.clear();
    }

    /**
     * 搜索设备
     */
    public void searchDevice() {
        if (null != adapter) {
            firstDeviceReported = false;
            mtuReady = false;
            searching = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Classic discovery is started up to 7 times, 1.5 s apart (about 9 s), or
                    // until stopSearch clears searching.
                    if (TApplication.toothMode == BluetoothIBridgeDevice.DEVICE_TYPE_CLASSIC) {
                        int times = 0;
                        while (searching) {
                            adapter.startDiscovery();
                            if (times >= 6) {
                                break;
                            }
                            times++;
                            try {
                                Thread.sleep(1500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (TApplication.toothMode == BluetoothIBridgeDevice.DEVICE_TYPE_BLE) {
                        adapter.bleStartScan(10);
                    }
                }
            }).start();
        }
    }

    /**
     * 停止搜索设备
     */
    public void stopSearch() {
        searching = false;
        if (null != adapter) {
            adapter.stopDiscovery();
            adapter.bleStopScan();
        }
    }

    /**
     * 同步时间并开始查询设备信息
     */
    public void queryCmd() {
        // Sets the flag that lets replies chain further requests. The local time goes out first as
        // text (19 bytes, one frame), and the first query C2 follows 100 ms later.
        commandFlowActive = true;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Timestamp lastSeenTimestamp = new Timestamp(System.currentTimeMillis());
        String timeStr = dateFormat.format(lastSeenTimestamp);
        sendCmd("CB", HexUtils.str2HexStr(timeStr), false);
        RxUtils.delay(100, new DelayCallback() {
            @Override
            protected void onDelay(Object object) {
                sendCmd("C2", true);
            }
        });
    }

    public int getPickupStatus() {
        return pickupStatus;
    }

    public void setPickupStatus(int pickupStatus) {
        this.pickupStatus = pickupStatus;
    }

    public int getPower() {
        return power;
    }

    /**
     * 文件数据传输
     */
    public void sendFile() {
        if (pendingFiles.size() > 0) {
            String file = pendingFiles.get(0);
            // Only .so files are sent; any other file is taken off the list and the next one follows.
            if (file.endsWith(".so")) { //算法升级
                cmdSetAlgorithm(file);
            }
            pendingFiles.remove(0);
            if (!file.endsWith(".so")) {
                sendFile();
            }
        } else {     //全部文件发送完成
            // After the last file, the stored sensitivity and the latest version are written to
            // the device. The version is also recorded locally without waiting for a reply.
            int sensity = SpUtils.getInstance().getInt("sensitivity", 0);
            String newVersion = deviceBean.getLatestVersion();
            String strVolume = "sensity=" + sensity + "\nversion=" + newVersion;
            sendCmd("E2", HexUtils.str2HexStr(strVolume), true);
            deviceBean.setCurVersion(newVersion);
            AppUpdater.dismissProgress();
            ToastUtils.showLong(R.string.device_update_finish);
            RxBus.getDefault().post("ble_state_refresh");
        }
    }

    public void sendMusicFile(final String imagePath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int PACKET_SIZE = 256;
                try (FileInputStream fis = new FileInputStream(imagePath)) {
                    File tempFile = new File(imagePath);
                    long fileSize = fis.available();
                    int fileEntiretyCount;
                    // Packets are 256 bytes and the last one is padded with zeros. For example, a
                    // 600-byte file gives 3 packets, the last with 88 file bytes and 168 zeros.
                    int residueSize = (int) (fileSize % PACKET_SIZE);
                    if (residueSize == 0) {
                        fileEntiretyCount = (int) (fileSize / PACKET_SIZE);
                    } else {
                        fileEntiretyCount = (int) (fileSize / PACKET_SIZE) + 1;
                    }
                    LogUtils.e("BLE", "Cmd====== sendMusicFIle: 文件总长度" + fileSize);
                    LogUtils.e("BLE", "Cmd====== sendMusicFIle: 发送总包数" + fileEntiretyCount);
                    int sendSize;
                    int index = 1;
                    byte[] b = new byte[PACKET_SIZE];
                    while ((fis.read(b)) != -1) {
                        if (index == fileEntiretyCount && residueSize != 0) {
                            byte[] b_send = new byte[PACKET_SIZE];
                            System.arraycopy(b, 0, b_send, 0, residueSize);
                            // 最后一个包，补全256字节
                            for (int i = 0; i < PACKET_SIZE - residueSize; i++) {
                                b_send[i + residueSize] = 0;
                            }
                            sendData(b_send, false);
                            sendSize = PACKET_SIZE;
                        } else {
                            sendSize = b.length;
                            sendData(b.clone(), false);
                        }
                        LogUtils.e("BLE", "Cmd======: 发送包id：" + index + ",大小：" + sendSize);
                        final DevMusicDownLoadPack musicImagePack = new DevMusicDownLoadPack(index, b.clone());
                        RxBus.getDefault().post(musicImagePack);
                        RxBus.getDefault().post(new MusicUploadEvent(fileEntiretyCount, index, false));
                        index++;

                        try {
                            // Packets are spaced 30 ms apart. After the last one, ED follows 200
                            // ms later, and then the source file is deleted.
                            Thread.sleep(30);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    fis.close();
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    sendCmd("ED", true);
                    RxBus.getDefault().post(new MusicUploadEvent(fileEntiretyCount, fileEntiretyCount, true));
                    tempFile.delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public String[] getDevMusicIdList() {
        String str = musicListBuffer.toString();
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        str = HexUtils.hexStr2Str(str);
        String[] musicStrs = str.split("\n");
        // Lines are "index:id"; a line without ":" leaves a null entry. An empty buffer returns
        // null rather than an empty array.
        String[] result = new String[musicStrs.length];
        for (int i = 0; i < musicStrs.length; i++) {
            String tempM = musicStrs[i];
            String[] tempArray = tempM.split(":");
            if (tempArray.length > 1) {
                result[i] = tempArray[1];
            }
        }
        return result;
    }

    public String getMusicName(String id) {
        List<MusicBean> tmp = getMusicBeanList();
        if (tmp != null) {
            for (MusicBean musicBean : tmp) {
                // Codes are compared as text; no match gives "unknown".
                if (("" + musicBean.getCode()).equals(id)) {
                    return musicBean.getName();
                }
            }
        }
        return "unknown";
    }

    public List<DevMusicBean> getDevMusicList() {
        List<DevMusicBean> list = new ArrayList<>();
        String str = musicListBuffer.toString();
        str = HexUtils.hexStr2Str(str);
        String[] musicStrs = str.split("\n");
        for (int i = 0; i < musicStrs.length; i++) {
            String tempM = musicStrs[i];
            String[] tempArray = tempM.split(":");
            DevMusicBean m = new DevMusicBean();
            // Lines without ":" still add an empty bean, so positions match the lines of the list.
            if (tempArray.length > 1) {
                m.setIndex(HexUtils.decToHex(tempArray[0]));
                m.setId(tempArray[1]);
                m.setName(getMusicName(tempArray[1]));
            }
            list.add(m);
        }
        return list;
    }

    public void replaceDevMusic(DevMusicBean devMusicBean, String newId) {
        // The stored index is read back as hex and written into the list as decimal. For example,
        // index "0A" becomes the entry "10:newId".
        int inx = Integer.parseInt(devMusicBean.getIndex(), 16);
        String musicStr = inx + ":" + newId;
        String decStr = musicListBuffer.toString();
        decStr = HexUtils.hexStr2Str(decStr);
        // An empty id adds a new line; otherwise the existing "index:id" line is replaced. The
        // buffer is stored back as hex.
        if (TextUtils.isEmpty(devMusicBean.getId())) {
            if (!TextUtils.isEmpty(decStr)) {
                musicStr = decStr + "\n" + musicStr;
            }
        } else {
            musicStr = decStr.replaceAll("(?m)^" + inx + ":" + Pattern.quote(devMusicBean.getId()) + "$", Matcher.quoteReplacement(musicStr));
        }
        musicListBuffer.setLength(0);
        musicListBuffer.append(HexUtils.str2HexStr(musicStr));
    }

    public void sendMusicListData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The list is sent with a trailing terminator. A list over 94 bytes goes out in
                // pieces through the type 15 remainder exchange.
                sendCmd("F1", musicListBuffer.toString().trim() + "0A00000D0A", true); //发送"\n\0\0\r\n"
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                sendCmd("F2", false);
                String decStr = musicListBuffer.toString();
                decStr = HexUtils.hexStr2Str(decStr);
                RxBus.getDefault().post(new DevMusicEvent(decStr));
            }
        }).start();
    }

    public int getPlayingNum() {
        return playingNum;
    }

    public void setPlayingNum(int playingNum) {
        this.playingNum = playingNum;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public List<MusicBean> getMusicBeanList() {
        return musicBeanList;
    }

    public void setMusicBeanList(List<MusicBean> musicBeanList) {
        this.musicBeanList = musicBeanList;
    }

    public int getUploadSnoreDataStatus() {
        return uploadSnoreDataStatus;
    }

    public void setUploadSnoreDataStatus(int uploadSnoreDataStatus) {
        this.uploadSnoreDataStatus = uploadSnoreDataStatus;
    }
}
