/*
 * Concrete binding that feeds a MusicDownloadViewModel into a RecyclerView and an included
 * toolbar. Setters and change callbacks OR bits into mDirtyFlags and request a rebind.
 * executeBindings then copies and clears the flags under the lock and updates only the views whose
 * bits were set. The model's musicItems list is observed as local field 0 and the toolbar binding
 * as local field 1. The toolbar's own pending work is both invalidated and executed through this
 * binding.
 */
package unnamed;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nicenite.app.BR;
import com.nicenite.app.R;
import com.ry.nicenite.ui.musicdownload.MusicDownloadItem;
import com.ry.nicenite.ui.musicdownload.MusicDownloadViewModel;

public class FragmentMusicDownloadBindingImpl extends FragmentMusicDownloadBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    // The include inside slot 1 (toolbarContainer) is stored in slot 3, which matches the cast of
    // bindings[3] below.
    sIncludes.setIncludes(1, 
            new String[] {"layout_toolbar"},
            new int[] {3},
            new int[] {R.layout.layout_toolbar});
    sViewsWithIds = null;
  }
  @NonNull
  private final LinearLayout rootLayout;
  @NonNull
  private final RelativeLayout toolbarContainer;
  @NonNull
  private final RecyclerView recyclerView;

  public FragmentMusicDownloadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private FragmentMusicDownloadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 local fields are 0 for viewModel.musicItems and 1 for the toolbar include, matching
    // the cases in onFieldChange.
    super(bindingComponent, root, 2
        , (LayoutToolbarBinding) bindings[3]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.toolbarContainer = (RelativeLayout) bindings[1];
    this.toolbarContainer.setTag(null);
    this.recyclerView = (RecyclerView) bindings[2];
    this.recyclerView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Flag 3 (0x8) is set only here. That limits the one-time RecyclerView layout-manager and
        // divider setup in executeBindings to construction and full invalidation.
        mDirtyFlags = 0x8l;
    }
    // Invalidating the toolbar as well makes the next pass refresh the included views too.
    toolbarBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work inside the included toolbar counts as pending for this binding.
    if (toolbarBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      if (BR.viewModel == variableId) {
        setViewModel((MusicDownloadViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable MusicDownloadViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Flag 2 (0x4) is in both the 0xd and 0xc masks, so a new model reattaches the list adapter
      // and passes the model to the toolbar.
      mDirtyFlags |= 0x4l;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the list registered in executeBindings by updateRegistration(0, musicItems).
        return onChangeViewModelMusicItems((ObservableList<MusicDownloadItem>) object, fieldId);
      case 1 :
        return onChangeInclude((LayoutToolbarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelMusicItems(ObservableList<MusicDownloadItem> ViewModelMusicItems, int fieldId) {
    // field id 0 means "all properties changed"
    if (fieldId == BR._all) {
      synchronized(this) {
        // Only a change reported as BR._all sets flag 0 and returns true; any other field id
        // returns false, so no rebind is requested.
        mDirtyFlags |= 0x1l;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeInclude(LayoutToolbarBinding Include, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2l;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a change arriving during this pass sets fresh
      // bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MusicDownloadViewModel viewModel = this.mViewModel;
    me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter<MusicDownloadItem> viewModelItemBindingAdapter = null;
    ObservableList<MusicDownloadItem> viewModelMusicItems = null;
    me.tatarka.bindingcollectionadapter2.ItemBinding<MusicDownloadItem> viewModelItemBinding = null;

    // 0xd is flags 0, 2 and 3 (0x1|0x4|0x8): a list change, a new model or full invalidation.
    // After setViewModel alone, dirtyFlags is 0x4. Then 0x4 & 0xd is non-zero, so the adapter
    // inputs are re-read, while 0x4 & 0x8 is 0, so the layout setup is skipped.
    if ((dirtyFlags & 0xdl) != 0) {
                if (viewModel != null) {
                    // read viewModel.itemBindingAdapter
                    viewModelItemBindingAdapter = viewModel.itemBindingAdapter;
                    // read viewModel.musicItems
                    viewModelMusicItems = viewModel.musicItems;
                    // read viewModel.itemBinding
                    viewModelItemBinding = viewModel.itemBinding;
                }
        // Re-registers local field 0 on the current list, or on null when there is no model, so
        // list changes are followed for the latest model only.
        updateRegistration(0, viewModelMusicItems);
    }
    // 0xc is flags 2 and 3: the toolbar receives the model after a model change or full
    // invalidation, but not after a list change alone.
    if ((dirtyFlags & 0xcl) != 0) {
        this.toolbarBinding.setToolbarViewModel(viewModel);
    }
    if ((dirtyFlags & 0x8l) != 0) {
        me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.recyclerView, me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.vertical());
    }
    if ((dirtyFlags & 0xdl) != 0) {
        // When viewModel is null, the item binding, list and adapter passed here are all null.
        me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemBinding, viewModelMusicItems, viewModelItemBindingAdapter, null, null);
    }
    // Runs the toolbar's pending bindings after its model was set above, so the toolbar shows the
    // new model in this same pass.
    executeBindingsOn(toolbarBinding);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1l): viewModel.musicItems
        flag 1 (0x2l): include
        flag 2 (0x4l): viewModel
        flag 3 (0x8l): null
    flag mapping end*/
}
