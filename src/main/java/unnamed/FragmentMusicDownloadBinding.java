/*
 * Binds the fragment_music_download layout, exposing the included toolbar as a nested
 * LayoutToolbarBinding and holding a MusicDownloadViewModel slot for a subclass to fill. The
 * static inflate overloads inflate the layout through DataBindingUtil with either a supplied
 * component or the default one, then cast the result. bind attaches to a view already inflated
 * from that layout. The constructor registers the toolbar binding as contained, so its rebinds are
 * driven from this outer binding.
 */
package unnamed;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nicenite.app.R;
import com.ry.nicenite.ui.musicdownload.MusicDownloadViewModel;

public abstract class FragmentMusicDownloadBinding extends ViewDataBinding {
  @NonNull
  public final LayoutToolbarBinding toolbarBinding;

  /**
   * Read by the subclass's executeBindings on each rebind; getViewModel returns it unchanged, and
   * it is null until a model is set.
   */
  @Bindable
    protected MusicDownloadViewModel mViewModel;

  protected FragmentMusicDownloadBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LayoutToolbarBinding toolbarBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarBinding = toolbarBinding;
    // Once registered, the included toolbar does not schedule rebinds on its own. Its pending work
    // runs when the outer binding calls executeBindingsOn.
    setContainedBinding(this.toolbarBinding);
  }

  public abstract void setViewModel(@Nullable MusicDownloadViewModel viewModel);

  @Nullable
  public MusicDownloadViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMusicDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMusicDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMusicDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast relies on DataBindingUtil returning the binding registered for
    // fragment_music_download, which is the layout id passed here.
    return (FragmentMusicDownloadBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_music_download, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentMusicDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent and attachToRoot false, the caller must add the returned root view to a
    // container itself.
    return (FragmentMusicDownloadBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_music_download, null, false, component);
  }

  public static FragmentMusicDownloadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMusicDownloadBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // This creates no views; it maps the bindings onto the hierarchy already under view.
    return (FragmentMusicDownloadBinding) ViewDataBinding.bind(component, view, R.layout.fragment_music_download);
  }
}
