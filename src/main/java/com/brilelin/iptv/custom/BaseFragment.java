package com.brilelin.iptv.custom;

import androidx.fragment.app.Fragment;

import app.ui.main.host.FragmentHost;

import com.brilelin.iptv.activities.MainActivity;

/**
 * A fragment hosted by MainActivity that exposes a title, its activity and a FragmentHost binding.
 */
public abstract class BaseFragment extends Fragment {

    public abstract String getTitle2();

    public abstract MainActivity getMainActivity();

    public abstract FragmentHost getBinding();
}
