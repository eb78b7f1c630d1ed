package com.brilelin.iptv.custom;

import androidx.fragment.app.Fragment;

import app.interfaces.FragmentHost;

import com.brilelin.iptv.activities.MainActivity;

/**
 * A fragment hosted by MainActivity that exposes a tag, its activity and its FragmentHost.
 */
public abstract class BaseFragment extends Fragment {

    public abstract String getFragmentTag();

    public abstract MainActivity getMainActivity();

    public abstract FragmentHost getFragmentHost();
}
