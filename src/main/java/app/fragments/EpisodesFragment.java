/*
 * Displays one season's header and its episode list. onAttach keeps the attaching activity as both
 * MainActivity and FragmentHost, and onCreate resolves the season from the seasonNumber argument.
 * onCreateView fills the name, number, overview, cover and episode list, and onViewCreated puts
 * the season name in the host title. collapseEpisode, from ExpandListener, hides one visible row's
 * details and restores its drop-down arrow.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.EpisodeAdapter;
import app.ui.databinding.AbstractSeasonBinding;

import app.core.ExpandListener;
import app.interfaces.FragmentHost;

import com.bumptech.glide.Glide;
import com.brilelin.iptv.activities.MainActivity;
import com.brilelin.iptv.custom.BaseFragment;
import com.brilelin.iptv.custom.StreamUtils;
import com.brilelin.iptv.models.SeriesEpisode;
import com.brilelin.iptv.models.SeriesSeason;

import net.lavanatv.R;

/**
 * Shows one season and its episodes, read from the static SeriesFragment.seasonsAndEpisodes, which
 * must be filled before this fragment is created.
 */
public class EpisodesFragment extends BaseFragment implements ExpandListener {

    private MainActivity activity;
    private String streamName;
    private AbstractSeasonBinding binding;
    private FragmentHost host;
    private SeriesSeason season;

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        // Both fields hold the same activity under two types; each cast throws ClassCastException
        // if the activity is not a MainActivity or does not implement FragmentHost.
        activity = (MainActivity) getActivity();
        host = (FragmentHost) getActivity();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        if (getArguments() != null) {

            streamName = getArguments().getString("streamName");

            // The season is picked from the shared season list by its number. Without arguments,
            // season and streamName stay null.
            season = StreamUtils.findSeasonByNumber(SeriesFragment.seasonsAndEpisodes.getSeasons(), getArguments().getInt("seasonNumber"));

        }

    }

    @Override
    public FragmentHost getFragmentHost() {

        return host;

    }

    @Override
    public MainActivity getMainActivity() {

        return activity;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        host.setFragmentTitle(season.getName());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.season_fragment, container, false);

        binding.streamName.setText(getString(R.string.stream_name_with_label, streamName));

        // The name is passed -1 where the number and overview pass a label string resource.
        StreamUtils.setHtmlText(binding.seasonName, season.getName(), -1);
        StreamUtils.setHtmlText(binding.seasonNumber, String.valueOf(season.getSeasonNumber()), R.string.season_number);
        StreamUtils.setHtmlText(binding.overview, season.getOverview(), R.string.overview);

        // Episodes are keyed by the season number as text, so season 3 is looked up under "3". A
        // missing key gives null, which the check below treats like an empty list.
        SeriesEpisode[] episodes = SeriesFragment.seasonsAndEpisodes.getEpisodes().get(String.valueOf(season.getSeasonNumber()));

        // A null or empty cover shows the placeholder at once; otherwise Glide shows the same
        // placeholder until the cover loads.
        if (season.getCover() == null || season.getCover().equals("")) {

            binding.logo.setImageDrawable(getResources().getDrawable(R.drawable.nopostrer));

        } else {

            Glide.with(activity).load(season.getCover()).placeholder(R.drawable.nopostrer).into(binding.logo);

        }

        // With no episodes only the list is hidden and the noEpisodes view stays; with episodes,
        // noEpisodes is hidden instead.
        if (episodes == null || episodes.length == 0) {

            binding.episodesRv.setVisibility(View.GONE);

        } else {

            binding.noEpisodes.setVisibility(View.GONE);

            binding.episodesRv.setHasFixedSize(true);
            // Nested scrolling is off, so the list does not scroll on its own inside the
            // surrounding layout.
            binding.episodesRv.setNestedScrollingEnabled(false);

            binding.episodesRv.setAdapter(new EpisodeAdapter(this, episodes, this, season.getSeasonNumber()));

        }

        return binding.getRoot();

    }

    @Override
    public void collapseEpisode(int pos) {

        // findViewHolderForAdapterPosition returns null for a row that is not laid out, such as
        // one scrolled off screen, and then nothing is reset.
        RecyclerView.ViewHolder holder = binding.episodesRv.findViewHolderForAdapterPosition(pos);

        if (holder != null) {

            holder.itemView.findViewById(R.id.details).setVisibility(View.GONE);

            ((ImageButton) holder.itemView.findViewById(R.id.expand)).setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_drop_down_black_24dp));

        }

    }


    @Override
    public String getFragmentTag() {
        return "EpisodesFragment";
    }


}
