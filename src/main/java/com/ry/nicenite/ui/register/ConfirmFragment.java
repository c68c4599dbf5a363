/*
 * Screen for setting a new password, either after a forgotten password or as a security change.
 * initParam reads the mode, phone and verification code from the arguments. initData sets the
 * title and hands phone and code to ConfirmViewModel. initViewObservable makes the two eye buttons
 * show or mask their fields. An empty or missing code later makes the view model use the logged-in
 * token instead of the phone and code.
 */
package com.ry.nicenite.ui.register;

import android.databinding.Observable;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nicenite.app.BR;
import com.nicenite.app.R;

import me.goldze.mvvmhabit.base.BaseFragment;

import unnamed.ConfirmBindingBase;

public class ConfirmFragment extends BaseFragment<ConfirmBindingBase, ConfirmViewModel> {
    private boolean mIsPwdForget;
    private String mPhone;
    private String mVerification;

    @Override
    public void initParam() {
        Bundle arguments = getArguments();
        // Without arguments the fields keep Java defaults (false, null); with arguments, missing
        // strings become empty. The view model treats null and empty codes alike.
        if (arguments != null) {
            mIsPwdForget = arguments.getBoolean("pwd_forget", false);
            mPhone= arguments.getString("phone","");
            mVerification= arguments.getString("verificationCode","");
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_confirm;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        binding.underlineText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        if (mIsPwdForget) {
            viewModel.setTitleText(getString(R.string.fgt_pwd));
        } else {
            viewModel.setTitleText(getString(R.string.security_modification));
        }
        // These values must reach the view model before submit, since updatePassword picks its
        // request from them.
        viewModel.setPhone(mPhone);
        viewModel.setVerification(mVerification);
    }

    @Override
    public void initViewObservable() {
        viewModel.visibility.passwordVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // HideReturnsTransformationMethod shows the text plainly and
                // PasswordTransformationMethod masks it; the pressed icon marks the visible state.
                if (viewModel.visibility.passwordVisible.get()) {
                    binding.passwordToggle.setImageResource(R.mipmap.show_psw_press);
                    binding.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    binding.passwordToggle.setImageResource(R.mipmap.show_psw);
                    binding.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        viewModel.visibility.confirmVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Same switch for the confirmation field, driven by its own flag.
                if (viewModel.visibility.confirmVisible.get()) {
                    binding.confirmToggle.setImageResource(R.mipmap.show_psw_press);
                    binding.confirmEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    binding.confirmToggle.setImageResource(R.mipmap.show_psw);
                    binding.confirmEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }
}
