/*
 * Shows a modal list of the device's current music slots so the user can pick one to overwrite.
 * The slot list is read once from the device manager when the dialog is built. Tapping a row or
 * its checkbox stores the row in selectedPosition and redraws the list, so only that row shows as
 * ticked. Confirm passes the chosen index and slot to the registered callback and then closes the
 * dialog.
 */
package com.ry.nicenite.ui.musicdownload;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.nicenite.app.R;
import com.ry.nicenite.entity.DevMusicBean;
import com.ry.nicenite.utils.BleDeviceManager;

import java.util.List;

import unnamed.QuickAdapter;
import unnamed.ViewHolderHelper;

public class MusicDownloadDialog extends Dialog {

    private Activity activity;
    private ListView listView;
    private List<DevMusicBean> devMusicList;
    private OnDevMusicClickListener listener;
    /**
     * -1 means no row is chosen yet; any other value is an index into devMusicList.
     */
    private int selectedPosition = -1;

    public MusicDownloadDialog(Activity context) {
        super(context, R.style.KevinDialogStyle);
        this.activity = context;
        devMusicList = BleDeviceManager.getInstance().getDevMusicList();
        View inflate = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_music_download, null);
        // The dialog has a fixed size of 335 by 410 dp, converted to pixels for the current screen
        // density.
        setContentView(inflate,
                new RelativeLayout.LayoutParams(DensityUtil.dp2px(getContext(), 335), DensityUtil.dp2px(getContext(), 410)));
        listView = inflate.findViewById(R.id.lv_dialog_music);
        View btn_ok = inflate.findViewById(R.id.btn_music_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming before a row is picked is ignored, because get(-1) would otherwise be
                // called on the list.
                if (selectedPosition == -1){
                    return;
                }
                if (listener != null) {
                    listener.onClick(selectedPosition, devMusicList.get(selectedPosition));
                    // Dismiss runs only inside the null check, so if no listener is registered the
                    // dialog stays open after confirm.
                    dismiss();
                }

            }
        });
        inflate.findViewById(R.id.btn_music_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();

            }
        });
        initData();
    }

    private void initData() {
        QuickAdapter<DevMusicBean> quickAdapter = new QuickAdapter<DevMusicBean>(activity, devMusicList, R.layout.item_music_dialog) {
            @Override
            public void convert(ViewHolderHelper holderHelper, final DevMusicBean data, final int position) {
                CheckBox checkBox = (CheckBox) holderHelper.getView(R.id.cb_music);
                // Row views are recycled, so the ticked state is worked out again from
                // selectedPosition on every bind instead of being kept on the view. For example,
                // after row 2 is picked, the next redraw unticks row 0.
                checkBox.setChecked(selectedPosition == position);
                checkBox.setText(data.getName());
                holderHelper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedPosition = position;
                        notifyDataSetChanged();
                    }
                });
                // The checkbox takes its own taps, so it needs the same handler as the row view.
                // The redraw that follows replaces the box's own toggle with the stored selection.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedPosition = position;
                        notifyDataSetChanged();

                    }
                });
            }
        };
        listView.setAdapter(quickAdapter);
    }

    /**
     * The callback gets the list index and the slot bean at that index. It must be set before the
     * user confirms, or confirm does nothing.
     */
    public void setOnDevMusicListClickListener(OnDevMusicClickListener listener) {
        this.listener = listener;
    }

    public interface OnDevMusicClickListener {
        void onClick(int index, DevMusicBean data);
    }

}
