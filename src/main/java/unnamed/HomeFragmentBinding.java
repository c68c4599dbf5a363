/*
 * Holds the home screen's view references and its view model slot for the data binding framework.
 * It is abstract: a subclass locates the views, passes them in, and implements setViewModel. The
 * constructor stores each view once in a final field and links the disconnect include as a child
 * binding. Code that uses the binding then reaches views through these fields instead of looking
 * them up again.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.ry.nicenite.ui.home.fragment.HomeFragmentViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding of R.layout.fragment_home (Impl HomeVoiceDetailBinding). emptyView holds the
 * fragment_home_disconnect include, includeLayout the fragment_home_none include.
 */
public abstract class HomeFragmentBinding extends ViewDataBinding {
    /**
     * Binding of the disconnect include; the constructor registers it as contained in this one.
     */
    public final FragmentHomeDisconnectBinding mboundView01;
    public final LineChart chart;
    public final ImageView homeDev;
    public final ImageView eleIcon;
    public final ImageView pickupIcon;
    public final ImageView receiveIcon;
    public final SmartRefreshLayout refreshLayout;
    public final RelativeLayout popupAnchor;
    public final ImageView uploadIcon;
    public final FrameLayout emptyView;
    public final FrameLayout includeLayout;
    public final LinearLayout llDevStatus;
    public final LinearLayout llVoiceIntervene;
    public final TextView tvDetail;
    public final TextView tvVoiceReport;

    /**
     * Not set by this class; setViewModel, which a subclass implements, is where a view model can
     * be stored.
     */
    protected HomeFragmentViewModel mViewModel;

    protected HomeFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            FragmentHomeDisconnectBinding mboundView01, LineChart chart, ImageView homeDev, ImageView eleIcon,
            ImageView pickupIcon, ImageView receiveIcon, SmartRefreshLayout refreshLayout, RelativeLayout popupAnchor,
            ImageView uploadIcon, FrameLayout emptyView, FrameLayout includeLayout, LinearLayout llDevStatus,
            LinearLayout llVoiceIntervene, TextView tvDetail, TextView tvVoiceReport) {
        // localFieldCount is the number of observables the subclass will register; it goes
        // straight to ViewDataBinding.
        super(bindingComponent, root, localFieldCount);
        this.mboundView01 = mboundView01;
        // Marks mboundView01 as contained in this binding, so rebind requests from the include are
        // routed through this one.
        setContainedBinding(mboundView01);
        this.chart = chart;
        this.homeDev = homeDev;
        this.eleIcon = eleIcon;
        this.pickupIcon = pickupIcon;
        this.receiveIcon = receiveIcon;
        this.refreshLayout = refreshLayout;
        this.popupAnchor = popupAnchor;
        this.uploadIcon = uploadIcon;
        this.emptyView = emptyView;
        this.includeLayout = includeLayout;
        this.llDevStatus = llDevStatus;
        this.llVoiceIntervene = llVoiceIntervene;
        this.tvDetail = tvDetail;
        this.tvVoiceReport = tvVoiceReport;
    }

    /**
     * Each subclass decides how a new view model reaches these views.
     */
    public abstract void setViewModel(HomeFragmentViewModel viewModel);
}
