package app.adapters;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.fragments.EpisodesFragment;
import app.ui.databinding.AbstractSeasonActionBinding;

import com.brilelin.iptv.custom.BaseFragment;
import com.brilelin.iptv.models.SeasonsAndEpisodes;
import com.brilelin.iptv.models.SeriesEpisode;
import com.brilelin.iptv.models.SeriesSeason;

import net.lavanatv.R;

/**
 * Adapter for the seasons of a series.
 */
public class SeasonAdapter extends RecyclerView.Adapter<SeasonAdapter.SeasonViewHolder> {

    //instance of our data
    private SeasonsAndEpisodes seasonsAndEpisodes;
    //host fragment
    private BaseFragment host;
    //stream name, used in one of our fragments
    private String streamName;

    /**
     * Standard constructor.
     * @param host - Hosting fragment.
     * @param seasonsAndEpisodes - Seasons and episodes.
     * @param streamName - Selected series.
     */
    public SeasonAdapter(BaseFragment host, SeasonsAndEpisodes seasonsAndEpisodes,
                         String streamName) {
        this.host = host;
        // Held by reference; positions in this adapter index into its seasons array.
        this.seasonsAndEpisodes = seasonsAndEpisodes;
        this.streamName = streamName;
    }

    /**
     * ViewHolder of a season row; clicks and keys are handled on its root view.
     */
    class SeasonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
    View.OnKeyListener{

        AbstractSeasonActionBinding binding;

        SeasonViewHolder(@NonNull AbstractSeasonActionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            binding.getRoot().setOnClickListener(this);
            binding.getRoot().setOnKeyListener(this);
        }

        /**
         * Our OnClick listener upon adapters item view.
         * @param v The current view.
         */
        @Override
        public void onClick(View v) {
            EpisodesFragment fragment = new EpisodesFragment();

            Bundle bundle = new Bundle();
            // The series name and season number are passed on, not the position, since episodes
            // are looked up by season number.
            bundle.putString("streamName", streamName);
            //pass the number of the clicked season
            bundle.putInt("seasonNumber", seasonsAndEpisodes.getSeasons()
                    [this.getAdapterPosition()].getSeasonNumber());
            // The new fragment reads its values from these bundle keys.
            fragment.setArguments(bundle);
            host.getFragmentHost().showFragment(fragment);
        }

        /**
         * Keyboard handler for device's keyboards.
         * @param v The clicked view.
         * @param keyCode The code of keyboard.
         * @param event The key event.
         * @return - True if the key was handled, false otherwise.
         */
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // The right d-pad key opens the season like a click on key down; down and up are both
            // consumed so focus does not move.
            if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
                if(event.getAction() == KeyEvent.ACTION_DOWN) onClick(v);
                return true;
            }

            return false;
        }
    }

    /**
     * Our OnCreateViewHolder implementation, we should bind our XML file with RecyclerView.
     * @param parent - Current adapters view group.
     * @param viewType - View type.
     * @return - ViewHolder.
     */
    @NonNull
    @Override
    public SeasonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any parent other than a RecyclerView is rejected with a RuntimeException.
        if(parent instanceof RecyclerView){
            //we have to bind our layout with DataBinding
            AbstractSeasonActionBinding binding =
                    DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                            R.layout.season_item_layout, parent, false);

            //return simple instance of SeasonViewHolder
            return new SeasonViewHolder(binding);
        }else throw new RuntimeException("Something is wrong with the RecyclerView");
    }

    /**
     * Sets the season name with its episode count on the holder.
     * @param holder Current ViewHolder.
     * @param position Current position.
     */
    @Override
    public void onBindViewHolder(@NonNull SeasonViewHolder holder, int position) {
        // Episodes are stored in a map keyed by the season number as a string, for example "2" for
        // season 2.
        SeriesSeason season = this.seasonsAndEpisodes.getSeasons()[position];
        // A season with no entry in the map gets null here and is shown with a count of 0.
        SeriesEpisode [] episodes = seasonsAndEpisodes.getEpisodes().get(
                String.valueOf(season.getSeasonNumber()));

        //setup text, to be name and episodes count
        holder.binding.seasonName.setText(host.getString(
                R.string.season_name_with_episodes_count,
                season.getName(), (episodes!=null)?episodes.length:0));
    }

    /**
     * Return how much seasons currently in our episodes and seasons data.
     * @return - Count.
     */
    @Override
    public int getItemCount() {
        // The count follows the seasons array; seasons with no episodes are still listed.
        return seasonsAndEpisodes.getSeasons().length;
    }
}
