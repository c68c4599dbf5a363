/*
 * Fixed integer ids for the three binding variables; DataBinderMapper.convertBrIdToString maps
 * each id back to its name.
 */
package com.nicenite.app;

/**
 * Ids of the data binding variables, as the bindings test them in setVariable.
 */
public class BR {
    public static final int _all = 0;
    public static final int toolbarViewModel = 1;
    public static final int viewModel = 2;
}
