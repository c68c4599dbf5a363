/*
 * Data-binding adapters that tie a Switch's checked state to layout attributes: one passes each
 * user toggle to a command, the other sets the state.
 */
package unnamed;

import android.databinding.BindingAdapter;
import android.widget.CompoundButton;
import android.widget.Switch;

public class SwitchBindingAdapters {

    @BindingAdapter("onCheckedChangeCommand")
    public static void onCheckedChangeCommand(Switch switchKey, final BindingCommand<Boolean> command) {
        // With a null command no listener is set, so any earlier listener stays.
        if (command != null) {
            switchKey.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    command.execute(isChecked);
                }
            });
        }
    }

    @BindingAdapter("switchState")
    public static void setSwitchState(Switch switchKey, boolean state) {
        switchKey.setChecked(state);
    }


}
