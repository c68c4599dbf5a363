// Stand-in for MVVMHabit (me.goldze.mvvmhabit), which no registry serves: the application base that makes itself reachable statically.
package me.goldze.mvvmhabit.base;

import android.app.Application;

public class BaseApplication extends Application {
    private static Application sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    public static Application getInstance() {
        if (sInstance == null) {
            // IllegalStateException here; the library throws a NullPointerException in this case.
            throw new IllegalStateException("The application has not been created yet");
        }
        return sInstance;
    }
}
