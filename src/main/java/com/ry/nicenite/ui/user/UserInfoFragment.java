/*
 * Shows and edits the user's profile. It installs the toolbar and fills a two-entry gender picker.
 * Each pick is written into the view model's copy of the user bean. When the view model's checked
 * flag changes, a date picker opens, seeded from the bean's birthday, and the chosen date goes
 * back through setBir. initData casts the host activity to AppCompatActivity, so the fragment
 * needs one.
 */
package com.ry.nicenite.ui.user;

import android.app.DatePickerDialog;
import android.databinding.Observable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;

import com.nicenite.app.BR;
import com.nicenite.app.R;
import com.ry.nicenite.utils.UserSession;

import java.util.Arrays;
import java.util.LinkedList;

import me.goldze.mvvmhabit.base.BaseFragment;

import unnamed.UserInfoDataBinding;

/**
 * 基本信息完善界面
 */

public class UserInfoFragment extends BaseFragment<UserInfoDataBinding, UserInfoViewModel> {
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_user_info;
    }

    @Override
    public void initParam() {

    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(binding.layoutToolbar.toolbar);
        viewModel.initView();

        //初始化选择器的内容
        LinkedList<String> linkedList = new LinkedList<String>(Arrays.asList(getString(R.string.male), getString(R.string.female)));
        binding.genderPicker.attachDataSource(linkedList);
        // The stored sex value is used as the list index, so 0 selects male and 1 selects female,
        // in the order the list was built.
        binding.genderPicker.setSelectedIndex(UserSession.getInstance().getUserBean().getSex());
        binding.genderPicker.addOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Writes to the view model's cloned bean, not the session bean. The session copy
                // changes only after a successful save.
                viewModel.userBean.setSex(position);
            }
        });
    }

    @Override
    public void initViewObservable() {
        // ObservableBoolean notifies only on a real change, and toggleCommand always flips it, so
        // each tap opens the dialog.
        viewModel.toggleState.checked.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                String bir = viewModel.userBean.getBirthday();
                // Expects a yyyy-MM-dd string. For "1990-07-15" year is 1990, month 7 becomes 6
                // because DatePickerDialog counts months from 0, and day is 15.
                int year = Integer.parseInt(bir.substring(0, 4));
                int month = Integer.parseInt(bir.substring(bir.indexOf("-") + 1, bir.lastIndexOf("-"))) - 1;
                int day = Integer.parseInt(bir.substring(bir.lastIndexOf("-") + 1));

                //弹出框
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        viewModel.setBir(year, month, dayOfMonth);
                    }
                }, year, month, day);
                datePickerDialog.show();

            }
        });

    }
}
