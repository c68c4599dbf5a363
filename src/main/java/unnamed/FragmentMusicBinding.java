/*
 * Finds the music screen's views and sets a linear layout manager on the list once. bind hands the
 * view model's items, item binding and adapter to the list, and routes the download text's taps to
 * downloadCommand.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nicenite.app.R;
import com.ry.nicenite.ui.music.MusicViewModel;
import com.ry.nicenite.utils.CustomSeekbar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;

/**
 * Binding of R.layout.fragment_music: the device's music list (items through item_music), the
 * volume slider, the pull-to-refresh wrapper and the link to the download screen.
 */
public class FragmentMusicBinding extends ScreenBinding<MusicViewModel> {
    public final CustomSeekbar volumeSeekBar;
    public final SmartRefreshLayout refreshLayout;
    public final View emptyView;
    public final RecyclerView musicListView;
    public final TextView downloadText;

    public FragmentMusicBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        volumeSeekBar = root.findViewById(R.id.sb_music_volume);
        refreshLayout = root.findViewById(R.id.music_refreshLayout);
        emptyView = root.findViewById(R.id.tv_music_empty);
        musicListView = root.findViewById(R.id.rv_music);
        downloadText = root.findViewById(R.id.tv_music_download);
        // Done in the constructor, so the list already has a layout manager when bind attaches the
        // adapter.
        BindingRecyclerViewAdapters.setLayoutManager(musicListView, LayoutManagers.linear());
        start(root);
    }

    /**
     * Passing vm.adapter makes the list use the view model's own adapter object. The trailing
     * nulls leave out stable ids and a view-holder factory.
     */
    @Override
    protected void bind(MusicViewModel vm) {
        // The adapter watches the ObservableList itself, so items added later show up.
        BindingRecyclerViewAdapters.setAdapter(musicListView, vm.itemBinding, vm.items, vm.adapter, null, null);
        click(downloadText, vm.downloadCommand);
    }
}
