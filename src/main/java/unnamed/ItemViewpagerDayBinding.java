/*
 * Binds the item_viewpager_day layout to a DayItemViewModel and exposes its LineChart and
 * PieChart. The constructor also receives many other views: sleep and sport flag images, info
 * rows, and time, distance and pace texts. It keeps only the two charts, so the other views are
 * not reachable as fields of this type. The static inflate overloads inflate the layout through
 * DataBindingUtil with a given component or the default one and cast the result. bind attaches to
 * a view already inflated from the layout.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.nicenite.app.R;
import com.ry.nicenite.ui.viewpager.vm.DayItemViewModel;

public abstract class ItemViewpagerDayBinding extends ViewDataBinding {
  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final PieChart pieChart;

  /**
   * Holds the model last given to the subclass's setViewModel; null until then, and returned
   * unchanged by getViewModel.
   */
  @Bindable
    protected DayItemViewModel mViewModel;

  protected ItemViewpagerDayBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LineChart lineChart, PieChart pieChart, ImageView sleepStartFlag, ImageView sleepMiddleFlag,
      ImageView sleepEndFlag, ImageView sportStartFlag, ImageView sportMiddleFlag,
      ImageView sportEndFlag, LinearLayout sleepLlStartInfo, LinearLayout sleepLlMiddleInfo,
      LinearLayout sleepLlEndInfo, LinearLayout sportLlStartInfo, LinearLayout sportLlEndInfo,
      TextView sleepStartTime, TextView sleepMiddleTime, TextView sleepEndTime,
      TextView sleepStartDistance, TextView sleepMiddleDistance, TextView sleepEndDistance,
      TextView sportStartTime, TextView sportEndTime, TextView sportStartDistance,
      TextView sportEndDistance, TextView sportPace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lineChart = lineChart;
    // Only the two charts are kept; every other view argument is dropped after the constructor
    // returns.
    this.pieChart = pieChart;
  }

  public abstract void setViewModel(@Nullable DayItemViewModel viewModel);

  @Nullable
  public DayItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemViewpagerDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root at once or only uses root
    // for its layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemViewpagerDayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params declared on the root element are not resolved against a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemViewpagerDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ItemViewpagerDayBinding) DataBindingUtil.inflate(inflater, R.layout.item_viewpager_day, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemViewpagerDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // The cast relies on DataBindingUtil returning the binding registered for item_viewpager_day,
    // which is the layout id passed here.
    return (ItemViewpagerDayBinding) DataBindingUtil.inflate(inflater, R.layout.item_viewpager_day, null, false, component);
  }

  public static ItemViewpagerDayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemViewpagerDayBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // This creates no views; it maps the bindings onto the hierarchy already under view.
    return (ItemViewpagerDayBinding) ViewDataBinding.bind(component, view, R.layout.item_viewpager_day);
  }
}
