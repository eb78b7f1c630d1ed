package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.databinding.f;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.EpisodeAdapter;
import app.ui.databinding.AbstractSeasonBinding;

import app.core.ExpandListener;
import app.core.FragmentHost;

import com.bumptech.glide.c_2;
import com.brilelin.iptv.activities.MainActivity;
import com.brilelin.iptv.custom.BaseFragment;
import com.brilelin.iptv.custom.StreamUtils;
import com.brilelin.iptv.models.SeriesEpisode;
import com.brilelin.iptv.models.SeriesSeason;

import net.lavanatv.R;

/**
 * Shows one season and its episodes, read from the static SeriesInfoFragment.seriesInfo, which
 * must be filled before this fragment is created.
 */
public class EpisodesFragment extends BaseFragment implements ExpandListener {

    private MainActivity activity;
    private String streamName;
    private AbstractSeasonBinding binding;
    private FragmentHost host;
    private SeriesSeason season;

    @Override
    public void a(Context context) {

        super.a(context);

        activity = (MainActivity) g();
        host = (FragmentHost) g();

    }

    @Override
    public void c(Bundle savedInstanceState) {

        super.c(savedInstanceState);

        g(true);

        if (l() != null) {

            streamName = l().getString("streamName");

            // The season is found by the "seasonNumber" argument. Later code uses season with no
            // null check, so that number must exist among the series' seasons.
            season = StreamUtils.findSeasonByNumber(SeriesInfoFragment.seriesInfo.getSeasons(), l().getInt("seasonNumber"));

        }

    }

    @Override
    public FragmentHost getBinding() {

        return host;

    }

    @Override
    public MainActivity getMainActivity() {

        return activity;

    }

    @Override
    public void a(View view, Bundle savedInstanceState) {

        super.a(view, savedInstanceState);

        host.showTitleText(season.getName());

    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = f.a(inflater, R.layout.season_fragment, container, false);

        binding.streamName.setText(a(R.string.stream_name_with_label, streamName));

        StreamUtils.setHtmlText(binding.seasonName, season.getName(), -1);
        StreamUtils.setHtmlText(binding.seasonNumber, String.valueOf(season.getSeasonNumber()), R.string.season_number);
        StreamUtils.setHtmlText(binding.overview, season.getOverview(), R.string.overview);

        // Episodes are keyed by the season number as a string; season 2 looks up "2".
        SeriesEpisode[] episodes = SeriesInfoFragment.seriesInfo.getEpisodes().get(String.valueOf(season.getSeasonNumber()));

        // A null or empty cover shows the placeholder without loading anything.
        if (season.getCover() == null || season.getCover().equals("")) {

            binding.logo.setImageDrawable(z().getDrawable(R.drawable.nopostrer));

        } else {

            c_2.a(activity).a(season.getCover()).a(R.drawable.nopostrer).a(binding.logo);

        }

        // With no episodes, the list is hidden and the "no episodes" label stays visible;
        // otherwise the label is hidden.
        if (episodes == null || episodes.length == 0) {

            binding.episodesList.setVisibility(View.GONE);

        } else {

            binding.noEpisodesLabel.setVisibility(View.GONE);

            binding.episodesList.setHasFixedSize(true);
            binding.episodesList.setNestedScrollingEnabled(false);

            binding.episodesList.setAdapter(new EpisodeAdapter(this, episodes, this, season.getSeasonNumber()));

        }

        return binding.c();

    }

    @Override
    public void collapseEpisode(int pos) {

        // No collapse happens when no view holder is found for pos.
        RecyclerView.d0 view = binding.episodesList.c(pos);

        if (view != null) {

            view.b_4.findViewById(R.id.details).setVisibility(View.GONE);

            ((ImageButton) view.b_4.findViewById(R.id.expand)).setImageDrawable(z().getDrawable(R.drawable.ic_arrow_drop_down_black_24dp));

        }

    }


    @Override
    public String getTitle2() {
        return "EpisodesFragment";
    }


}
