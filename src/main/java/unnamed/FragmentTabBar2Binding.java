/*
 * Declares the binding type for the fragment_tab_bar_2 layout, holding a bindable view model whose
 * setter a concrete subclass supplies. Each static inflate or bind overload does one of two
 * things: it passes the default binding component to a fuller overload, or it calls
 * DataBindingUtil or ViewDataBinding with this layout's id and casts the result.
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

import me.goldze.mvvmhabit.base.BaseViewModel;

public abstract class FragmentTabBar2Binding extends ViewDataBinding {
  @NonNull
  public static FragmentTabBar2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentTabBar2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  public BaseViewModel getViewModel() {
    return viewModel;
  }

  @Deprecated
  public static FragmentTabBar2Binding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast holds only if the view was inflated from fragment_tab_bar_2.
    return (FragmentTabBar2Binding)bind(component, view, R.layout.fragment_tab_bar_2);
  }

  @NonNull
  public static FragmentTabBar2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public abstract void setViewModel(@Nullable BaseViewModel viewModel);

  @Deprecated
  @NonNull
  public static FragmentTabBar2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (FragmentTabBar2Binding)DataBindingUtil.inflate(inflater, R.layout.fragment_tab_bar_2, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentTabBar2Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
    // This overload inflates with no parent and does not attach, so the caller must add the root
    // view itself.
    return (FragmentTabBar2Binding)DataBindingUtil.inflate(inflater, R.layout.fragment_tab_bar_2, null, false, component);
  }

  @Bindable
  protected BaseViewModel viewModel;

  protected FragmentTabBar2Binding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    // _localFieldCount tells the base class how many observable fields this binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
  }
}
