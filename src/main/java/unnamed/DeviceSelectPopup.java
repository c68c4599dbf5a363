/*
 * Shows a full-screen popup list of Bluetooth devices and marks the one at the current index with
 * a check icon. Tapping a row stores the new index, reports the position and device to the
 * listener, redraws the rows and closes the popup. Tapping the background only closes it. The
 * listener must be set before a row is tapped, because the click handler calls it without a check.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melratec.bluetooth.ibridge.BluetoothIBridgeDevice;
import com.nicenite.app.R;

import java.util.List;

/**
 * @Description 设备选择弹窗
 */

public class DeviceSelectPopup extends PopupWindow {

    private Context context;
    private View popupBackground;
    private ListView listView;
    private List<BluetoothIBridgeDevice> devices;
    /**
     * This row index is shown as selected; each row bind reads it and a click replaces it.
     */
    private int selectedIndex;
    private OnSelectListener listener;

    public DeviceSelectPopup(Context context, List<BluetoothIBridgeDevice> devices, int selectedIndex) {
        super(context);
        this.context = context;
        this.devices = devices;
        this.selectedIndex = selectedIndex;
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_popup_list, null);
        listView = contentView.findViewById(R.id.lv_popup);
        popupBackground = contentView.findViewById(R.id.ll_popup_bg);

        final QuickAdapter adapter = new QuickAdapter<BluetoothIBridgeDevice>(context, devices, R.layout.item_device) {
            @Override
            public void convert(ViewHolderHelper helper, BluetoothIBridgeDevice item, int position) {
                View selectIv = helper.getView(R.id.iv_device_selected);
                // Rows are recycled, so every bind sets the icon to visible or gone instead of
                // only showing it.
                if (selectedIndex == position) {
                    selectIv.setVisibility(View.VISIBLE);
                } else {
                    selectIv.setVisibility(View.GONE);
                }
                helper.setText(R.id.tv_income_title, item.getDeviceName());
            }
        };

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
                listener.onSelected(position, devices.get(position));
                // Redraws the rows so the check icon moves to the new index before the popup
                // closes.
                adapter.notifyDataSetChanged();
                dismiss();
            }
        });

        popupBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setTouchable(true);
        // A transparent background lets the outside-touch and focus settings dismiss the popup
        // without drawing a frame.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void show(View parent) {
        // The popup is anchored at the top with no offset; with its match-parent size it covers
        // the parent's window.
        showAtLocation(parent, Gravity.TOP, 0, 0);
    }

    public interface OnSelectListener {
        void onSelected(int pos, BluetoothIBridgeDevice item);
    }
}
