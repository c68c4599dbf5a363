/*
 * Finds the alarm screen's views. On each bind it shows the alarm label, sets the switch from the
 * view model's ClockBean, and reattaches a listener that passes the user's toggles to
 * switchCommand.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.nicenite.app.R;
import com.ry.nicenite.ui.clock.ClockViewModel;
import com.ry.nicenite.utils.wheelview.WheelView;

/**
 * Binding of R.layout.fragment_clock: hour and minute wheels (ClockFragment fills them), the
 * alarm on/off switch (switchCommand) and its label (alarmStatus), under the shared toolbar.
 */
public class FragmentClockBinding extends ScreenBinding<ClockViewModel> {
    public final LayoutToolbarBinding toolbarBinding;
    public final WheelView hourWheel;
    public final WheelView minuteWheel;
    public final TextView alarmStatusText;
    public final Switch alarmSwitch;

    public FragmentClockBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        toolbarBinding = bindToolbar(root, R.id.clock_toolbar);
        hourWheel = root.findViewById(R.id.wv_clock_hour);
        minuteWheel = root.findViewById(R.id.wv_clock_minute);
        alarmStatusText = root.findViewById(R.id.tv_clock_status);
        alarmSwitch = root.findViewById(R.id.sw_clock);
        start(root);
    }

    @Override
    protected void bind(final ClockViewModel vm) {
        toolbar(toolbarBinding, vm);
        // alarmStatus follows the bean's on/off state, so its change also moves the switch.
        text(alarmStatusText, vm.alarmStatus);
        // The listener is cleared first because setChecked fires OnCheckedChangeListener. Without
        // this, the sync below would run switchCommand as if the user had toggled the switch.
        alarmSwitch.setOnCheckedChangeListener(null);
        // With no ClockBean, the switch keeps whatever state it already had.
        if (vm.clockBean != null) {
            alarmSwitch.setChecked(vm.clockBean.isOn());
        }
        // A fresh listener on every bind captures the current vm, which is why the parameter is
        // final.
        alarmSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggles are dropped while either the command or the bean is missing, so the
                // switch can move without any change reaching the model.
                if (vm.switchCommand != null && vm.clockBean != null) {
                    vm.switchCommand.execute(isChecked);
                }
            }
        });
    }
}
