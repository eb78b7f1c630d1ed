/*
 * Shows the signed-in user's account details. When the view is built, it reads the UserInfo from
 * MainActivity.auth and fills a data-bound layout with the username, status, trial flag,
 * connection counts and two formatted timestamps. The host activity is captured in onAttach and
 * used later to set the toolbar title. The options menu is requested in onCreate only so that the
 * shared refresh action can be hidden.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import app.interfaces.FragmentHost;
import app.ui.databinding.AccountFragmentBinding;

import com.brilelin.iptv.activities.MainActivity;
import com.brilelin.iptv.custom.BaseFragment;
import com.brilelin.iptv.models.UserInfo;

import net.lavanatv.R;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * A read-only view of the user info held in MainActivity.auth.
 */
public class AccountFragment extends BaseFragment {

    /**
     * Both fields refer to the same host activity, cast once in onAttach; they are null before
     * that callback runs.
     */
    private MainActivity activity;
    private FragmentHost navigator;

    @Override
    public MainActivity getMainActivity() {
        return this.activity;
    }

    @Override
    public FragmentHost getFragmentHost() {
        return this.navigator;
    }
    @Override
    public String getFragmentTag() { return "AccountFragment"; }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MainActivity that also implements FragmentHost, or these casts throw
        // ClassCastException.
        this.activity = (MainActivity) getActivity();
        this.navigator = (FragmentHost) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu below is never invoked and the refresh item would
        // stay visible.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        navigator.setFragmentTitle(R.string.account_frag_title);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu built by the activity must contain R.id.refresh; both the item and its action
        // view are hidden.
        menu.findItem(R.id.refresh).setVisible(false);
        menu.findItem(R.id.refresh).getActionView().setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AccountFragmentBinding binding = DataBindingUtil.inflate(inflater, R.layout.account_fragment, container, false);

        // This reads static activity state, so auth must already hold user info when the view is
        // created.
        UserInfo userInfo = MainActivity.auth.getUserInfo();

        binding.username.setText(userInfo.getUsername());

        // Only the exact, case-sensitive string "Active" counts as active; any other value, such
        // as "active", shows the inactive label in red.
        if (userInfo.getStatus().equals("Active")) {
            binding.status.setText(R.string.active);
            binding.status.setTextColor(getResources().getColor(R.color.Green));
        } else {
            binding.status.setText(R.string.inactive);
            binding.status.setTextColor(getResources().getColor(R.color.Red));
        }

        binding.isTrial.setText(userInfo.isTrial() ? R.string.yes : R.string.no);
        binding.activeConnections.setText(getString(R.string.count,userInfo.getActiveConnections()));
        binding.maxConnections.setText(getString(R.string.count,userInfo.getMaxConnections()));

        Calendar created = Calendar.getInstance();
        Calendar expDate = Calendar.getInstance();
        // Both values are treated as epoch milliseconds; for example 86400000 is one day after the
        // epoch.
        created.setTimeInMillis(userInfo.getCreatedAt());
        expDate.setTimeInMillis(userInfo.getExpDateMillis());
        // The default locale's date-time style is used, so the text differs with the device's
        // language and time zone.
        binding.createdAt.setText(DateFormat.getDateTimeInstance().format(created.getTime()));
        binding.expiryDate.setText(DateFormat.getDateTimeInstance().format(expDate.getTime()));

        return binding.getRoot();
    }

}
