/*
 * Registration screen that renders events and flags from RegisterViewModel. initData lets the view
 * model set up its view state. initViewObservable ties three visibility flags to the masking of
 * the three password fields, and ties the code-sent event to a 61 second countdown on the code
 * button. The timer writes the remaining seconds into the button text and restores the button when
 * it ends; onDestroy cancels it.
 */
package com.ry.nicenite.ui.register;

import android.arch.lifecycle.Observer;
import android.databinding.Observable;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import com.nicenite.app.BR;
import com.nicenite.app.R;

import me.goldze.mvvmhabit.base.BaseActivity;

import unnamed.RegisterBindingBase;

public class RegisterActivity extends BaseActivity<RegisterBindingBase, RegisterViewModel> {
    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_register;
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.initView();
        binding.underlineText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void initViewObservable() {
        // Each event starts the countdown and turns the code button blue and disabled, so no new
        // code is requested while it runs. onFinish turns it white and enabled again.
        viewModel.uiState.codeSentEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void v) {
                countDownTimer.start();
                binding.codeText.setEnabled(false);
                binding.codeText.setTextColor(getResources().getColor(R.color.blue_hint));
            }
        });
        viewModel.uiState.passwordVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Pressed icon and plain text when the flag is true, masked text otherwise; the
                // next two flags follow the same pattern.
                if (viewModel.uiState.passwordVisible.get()) {
                    binding.passwordToggle.setImageResource(R.mipmap.show_psw_press);
                    binding.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    binding.passwordToggle.setImageResource(R.mipmap.show_psw);
                    binding.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        viewModel.uiState.confirmVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.uiState.confirmVisible.get()) {
                    binding.confirmToggle.setImageResource(R.mipmap.show_psw_press);
                    binding.confirmEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    binding.confirmToggle.setImageResource(R.mipmap.show_psw);
                    binding.confirmEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        viewModel.uiState.agreementChecked.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The agreementChecked flag switches the masking of otherPasswordEdit and the icon
                // of otherPasswordToggle.
                if (viewModel.uiState.agreementChecked.get()) {
                    binding.otherPasswordToggle.setImageResource(R.mipmap.show_psw_press);
                    binding.otherPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    binding.otherPasswordToggle.setImageResource(R.mipmap.show_psw);
                    binding.otherPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }

    /**
     * Runs 61000 ms with a tick every 1000 ms. The field is built with the activity, but binding
     * is only read once a tick or finish fires, which happens after start is called from the
     * code-sent observer.
     */
    CountDownTimer countDownTimer = new CountDownTimer(61000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The cast applies to millisUntilFinished before the division, which gives the same
            // whole seconds at these sizes: 45999 ms left shows 45.
            int second = (int) millisUntilFinished / 1000;
            showTimer(second);
        }

        @Override
        public void onFinish() {
            // Restores the button to its idle text, enabled and white, ready for another request.
            binding.codeText.setText(R.string.get_code);
            binding.codeText.setEnabled(true);
            binding.codeText.setTextColor(Color.WHITE);
        }
    };

    private void showTimer(int second) {
        // The seconds are passed as a string argument to the refresh_code_second format resource.
        binding.codeText.setText(getResources().getString(R.string.refresh_code_second, "" + second));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from writing to the views of a destroyed activity.
        countDownTimer.cancel();
    }

}
