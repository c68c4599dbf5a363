/*
 * Hosts the phone verification step for changing or recovering a password. initParam reads the
 * pwd_forget flag from the arguments, and initData hands it to the view model, which sets the
 * title and phone. The flag defaults to false, so it only takes effect if initParam runs before
 * initData. The fragment reacts to two view-model signals. A code-sent event disables the get-code
 * button and starts a countdown that re-enables it. A change to the password-visible flag swaps
 * the eye icon and switches the password field between masked and plain text.
 */
package com.ry.nicenite.ui.modification;

import android.arch.lifecycle.Observer;
import android.databinding.Observable;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nicenite.app.BR;
import com.nicenite.app.R;

import me.goldze.mvvmhabit.base.BaseFragment;

import unnamed.FragmentModificationBinding;

public class ModificationFragment extends BaseFragment<FragmentModificationBinding, ModificationViewModel> {

    private boolean isPwdForget;
    /**
     * Counts 61 seconds in one-second ticks, showing whole seconds left on each tick, e.g. 45800
     * ms left shows 45; the cast applies before the division, which has no effect at these sizes.
     */
    CountDownTimer countDownTimer = new CountDownTimer(61000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            int seconds = (int) millisUntilFinished / 1000;
            showTimer(seconds);

        }

        @Override
        public void onFinish() {
            // Undoes what the code-sent observer set: label, enabled state and white text return
            // once the countdown ends.
            binding.tvGetCode.setText(R.string.get_code);
            binding.tvGetCode.setEnabled(true);
            binding.tvGetCode.setTextColor(Color.WHITE);
        }

    };

    private void showTimer(int seconds) {
        // The seconds value is turned into a string before being put into the refresh_code_second
        // format.
        binding.tvGetCode.setText(getResources().getString(R.string.refresh_code_second, seconds + ""));
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.initData(isPwdForget);
    }

    @Override
    public void initParam() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            isPwdForget = bundle.getBoolean("pwd_forget", false);
        }

    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_modification;
    }

    @Override
    public void initViewObservable() {
        viewModel.uiChangeObservable.codeSentEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void aVoid) {
                // Only reached after the server answered 200, so the button stays disabled until
                // onFinish and repeated sends are held off for the countdown.
                countDownTimer.start();
                binding.tvGetCode.setEnabled(false);
                binding.tvGetCode.setTextColor(getResources().getColor(R.color.blue_hint));
            }
        });
        // Fires on every change of passwordVisible, which togglePasswordClick flips;
        // HideReturnsTransformationMethod shows the typed text while PasswordTransformationMethod
        // masks it.
        viewModel.uiChangeObservable.passwordVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.uiChangeObservable.passwordVisible.get()) {
                    //切换后改为可见状态
                    binding.ivShowPassword.setImageResource(R.mipmap.show_psw_press);
                    binding.etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //切换后改为不可见状态
                    binding.ivShowPassword.setImageResource(R.mipmap.show_psw);
                    binding.etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling keeps onTick and onFinish from touching the binding after the fragment is
        // destroyed.
        countDownTimer.cancel();
    }
}
