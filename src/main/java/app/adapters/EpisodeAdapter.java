/*
 * Binds an array of SeriesEpisode into rows showing title, plot and labelled detail lines, and
 * handles each row's play and expand controls. A click on play hands the row position and
 * seasonNumber to StreamUtils.playEpisode. A click on the label or expand button first asks the
 * ExpandListener to collapse the row stored in expandedIndex. It then toggles that index and the
 * row's arrow icon, with -1 meaning no row is expanded.
 */
package app.adapters;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.databinding.EpisodeItemBinding;

import app.core.ExpandListener;

import com.brilelin.iptv.custom.BaseFragment;
import com.brilelin.iptv.custom.StreamUtils;
import com.brilelin.iptv.models.SeriesEpisode;

import net.lavanatv.R;

/**
 * Shows the episodes with their details, tracks at most one expanded row, and starts playback
 * using seasonNumber.
 */
public class EpisodeAdapter extends RecyclerView.Adapter<EpisodeAdapter.EpisodeViewHolder> {

    private SeriesEpisode[] episodes;
    private BaseFragment host;
    private ExpandListener expandListener;
    /**
     * expandedIndex is -1 when no row is expanded. seasonNumber stays fixed for the adapter's life
     * and goes with every playback call.
     */
    private int expandedIndex = -1, seasonNumber;

    public EpisodeAdapter(BaseFragment host, SeriesEpisode[] episodes, ExpandListener expandListener, int seasonNumber) {
        this.expandListener = expandListener;
        this.host = host;
        this.episodes = episodes;
        this.seasonNumber = seasonNumber;
    }
    @Override
    public EpisodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (!(parent instanceof RecyclerView)) {
            throw new RuntimeException("Something is wrong with the RecyclerView");
        }
        EpisodeItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.episode_item_layout, parent, false);
        return new EpisodeViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(EpisodeViewHolder holder, int position) {
        SeriesEpisode episode = episodes[position];
        holder.binding.label.setText(episode.getTitle());
        holder.binding.plot.setText(episode.getInfo().getPlot());

        // StreamUtils.setHtmlText fills each detail line from the episode info value and a label
        // string resource.
        StreamUtils.setHtmlText(holder.binding.cast, episode.getInfo().getCast(), R.string.cast);
        StreamUtils.setHtmlText(holder.binding.rating, episode.getInfo().getRating(), R.string.rating);
        StreamUtils.setHtmlText(holder.binding.director, episode.getInfo().getDirector(), R.string.director);
        StreamUtils.setHtmlText(holder.binding.releaseDate, episode.getInfo().getReleaseDate(), R.string.release_date);
        StreamUtils.setHtmlText(holder.binding.duration, episode.getInfo().getDuration(), R.string.duration);
    }

    @Override
    public int getItemCount() {
        return episodes.length;
    }

    class EpisodeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnKeyListener {

        EpisodeItemBinding binding;

        EpisodeViewHolder(EpisodeItemBinding binding) {
            super(binding.getRoot());
            // Holders are never recycled. onBindViewHolder does not reset the arrow icon or the
            // details visibility, so a reused holder would carry one episode's expanded state onto
            // another.
            setIsRecyclable(false);
            this.binding = binding;
            binding.play.setOnClickListener(this);
            binding.label.setOnClickListener(this);
            binding.expand.setOnClickListener(this);
            itemView.setOnKeyListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == binding.play.getId()) {
                // The position is read at click time and sent with seasonNumber, so playback uses
                // the row's current index.
                StreamUtils.playEpisode(host, getAdapterPosition(), seasonNumber);
            } else {
                // collapse the previously expanded episode, if any
                if (expandedIndex != -1) {
                    expandListener.collapseEpisode(expandedIndex);
                }
                // Example: row 2 is open and clicked again, so row 2 is collapsed through the
                // listener, the arrow points down and expandedIndex becomes -1. If row 5 is
                // clicked instead, row 2 is collapsed, expandedIndex becomes 5, its arrow points
                // up and its details show.
                if (expandedIndex == getAdapterPosition()) {
                    binding.expand.setImageDrawable(host.getResources().getDrawable(R.drawable.ic_arrow_drop_down_black_24dp));
                    expandedIndex = -1;
                } else {
                    expandedIndex = getAdapterPosition();
                    binding.expand.setImageDrawable(host.getResources().getDrawable(R.drawable.ic_arrow_drop_up_black_24dp));
                    binding.details.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Returning false consumes no key, so every key event goes on to the view's default
            // handling.
            return false;
        }
    }
}
