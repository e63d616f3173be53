package com.jalrelor.proxy.ui.fragment;

import android.os.Bundle;

/**
 * LineSelectActivity's first tab: the ordinary province line list, the same list as
 * ProvinceActivity's first page (LineFragment.newInstance("false", "2")). The tab host creates it
 * through this no-arg constructor, which sets those arguments.
 */
public class ProvinceLineFragment extends LineFragment {

    /**
     * The arguments are set in the no-arg constructor, so a copy rebuilt by the system gets the
     * same values. The keys must be the ones LineFragment reads.
     */
    public ProvinceLineFragment() {
        Bundle args = new Bundle();
        args.putString("param1", "false");
        args.putString("param2", "2");
        setArguments(args);
    }
}
