// Stand-in for MVVMHabit (me.goldze.mvvmhabit), which no registry serves: the activity that hosts a single fragment named by class.
package me.goldze.mvvmhabit.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Shows the fragment whose class name is in the FRAGMENT extra, with the BUNDLE extra as its
 * arguments, filling the whole content area.
 */
public class ContainerActivity extends RxAppCompatActivity {
    public static final String FRAGMENT = "fragment";
    public static final String BUNDLE = "bundle";

    static Intent intent(Context context, String canonicalName, Bundle bundle) {
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtra(FRAGMENT, canonicalName);
        if (bundle != null) {
            intent.putExtra(BUNDLE, bundle);
        }
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        FragmentManager manager = getSupportFragmentManager();
        // After a recreation the fragment manager has already restored the fragment.
        if (manager.findFragmentById(android.R.id.content) == null) {
            String name = getIntent().getStringExtra(FRAGMENT);
            if (name == null) {
                throw new IllegalArgumentException("ContainerActivity needs the class name of a fragment");
            }
            Fragment fragment = Fragment.instantiate(this, name, getIntent().getBundleExtra(BUNDLE));
            // The fragment goes straight into android.R.id.content with no layout of its own,
            // unlike MVVMHabit's ContainerActivity, which sets its own container layout first.
            manager.beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
    }
}
