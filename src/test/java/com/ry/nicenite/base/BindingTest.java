/*
 * Checks the MVVM binding beneath the account screens on ModificationFragment, reached from
 * Login's forgot-password link. Values set on the view model show in the views, and edits in the
 * views flow back into the fields. Click and focus-change commands also reach the view model. The
 * fragment's binding and viewModel fields are read by reflection under those exact names, so
 * renaming either breaks this test.
 */
package com.ry.nicenite.base;

import android.support.v4.app.Fragment;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.nicenite.app.R;
import com.ry.nicenite.AppHost;
import com.ry.nicenite.ui.login.LoginActivity;
import com.ry.nicenite.ui.modification.ModificationFragment;
import com.ry.nicenite.ui.modification.ModificationViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import me.goldze.mvvmhabit.base.ContainerActivity;
import unnamed.FragmentModificationBinding;
import unnamed.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The MVVM base the screens rest on (issue 3): a first-commit binding Impl (ModificationBindingImpl) shows the view
 * model's fields and writes edits back, and its BindingCommands reach their actions on a click or a focus change.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingTest {

    @Test
    public void containerBundleAndTwoWayBinding() throws Exception {
        // First run marked done so no consent dialog covers Login.
        SpUtils.getInstance().put("is_first_in", false);
        AppHost host = new AppHost().launch().run(2000);
        assertTrue(host.current instanceof LoginActivity);

        // Forgot password: LoginViewModel starts the container with {"pwd_forget": true}.
        host.click(R.id.tv_login_forget);
        assertTrue(host.current instanceof ContainerActivity);
        // The fragment is looked up in the container's android.R.id.content frame.
        ModificationFragment fragment = fragment(host);

        FragmentModificationBinding binding = ReflectionHelpers.getField(fragment, "binding");
        ModificationViewModel vm = ReflectionHelpers.getField(fragment, "viewModel");
        View root = binding.getRoot();
        // view model -> view
        vm.phone.set("13912345678");
        vm.inputCode.set("4321");
        // 200 ms of host time lets the bound changes reach the views before they are read.
        host.run(200);
        assertTrue(host.texts().contains("13912345678"));
        assertEquals("4321", binding.etPassword.getText().toString());
        // view -> view model (two-way)
        binding.etPassword.setText("9876");
        // Setting the text alone writes into inputCode through the two-way binding, with no host
        // time needed.
        assertEquals("9876", vm.inputCode.get());
        // The phone box is taken by position, as the second child of the binding's root.
        EditText phone = (EditText) ((android.view.ViewGroup) root).getChildAt(1);
        phone.setText("13700000000");
        assertEquals("13700000000", vm.phone.get());

        // BindingCommand: a click on the eye runs togglePasswordClick, the fragment shows the code
        binding.ivShowPassword.performClick();
        host.run(200);
        // The eye click sets passwordVisible, and the fragment then shows the code in plain text.
        assertTrue(vm.uiChangeObservable.passwordVisible.get());
        assertTrue(binding.etPassword.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        // BindingCommand<Boolean>: the phone field's focus change runs visibilityChangeClick with the new state
        phone.requestFocus();
        // Focus gained passes true and makes codeVisibility VISIBLE; moving focus to the code box
        // passes false and makes it INVISIBLE.
        assertEquals(View.VISIBLE, vm.codeVisibility.get());
        binding.etPassword.requestFocus();
        assertEquals(View.INVISIBLE, vm.codeVisibility.get());
    }

    private static ModificationFragment fragment(AppHost host) {
        // The cast fails if anything other than ModificationFragment sits in the content frame.
        Fragment f = ((ContainerActivity) host.current).getSupportFragmentManager().findFragmentById(android.R.id.content);
        return (ModificationFragment) f;
    }
}
