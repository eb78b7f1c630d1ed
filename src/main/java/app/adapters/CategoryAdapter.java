/*
 * Lists the categories of one stream type as focusable rows and opens a StreamsFragment for the
 * tapped category. The constructor reads the category list once from MainActivity.streamCache
 * under the key type + "_categories". Each bind shows a category's name and how many streams
 * StreamUtils finds for it. A click packs the row's type and category into the new fragment's
 * arguments, then the host fragment's FragmentHost shows it.
 */
package app.adapters;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.databinding.AbstractItemBinding;
import app.fragments.StreamsFragment;

import com.brilelin.iptv.activities.MainActivity;
import com.brilelin.iptv.custom.BaseFragment;
import com.brilelin.iptv.custom.StreamUtils;
import com.brilelin.iptv.models.Category;
import com.brilelin.iptv.models.Stream;

import java.util.List;

import net.lavanatv.R;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    private String type;
    private List<? extends Parcelable> categories;
    private BaseFragment host;

    public CategoryAdapter(BaseFragment host, @Stream.Type String type) {
        this.type = type;
        this.host = host;
        // For type "live" the key is "live_categories". The entry must exist here, since
        // getItemCount and onBindViewHolder use the list with no null check.
        categories = MainActivity.streamCache.get(type+"_categories");
    }
    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(AbstractItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        // Elements are cast to Category, so the cached list must hold only Category objects.
        Category category = (Category) categories.get(position);
        holder.binding.label.setText(category.getName());
        holder.binding.progressBar.setVisibility(View.GONE);
        holder.binding.logo.setVisibility(View.VISIBLE);
        holder.binding.subtitle.setVisibility(View.VISIBLE);
        // StreamUtils recomputes the count on every bind; it is not stored with the row.
        holder.binding.subtitle.setText(host.getString(R.string.streams_count,
                StreamUtils.getStreamsByCategory(type, category.getId()).size()));
    }

    @Override
    public void onViewAttachedToWindow(CategoryViewHolder holder) {
        // the first category takes the focus
        if(holder.getAdapterPosition() == 0)
            holder.binding.rootLayout.requestFocus();
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {

        AbstractItemBinding binding;

        CategoryViewHolder(AbstractItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            itemView.setOnClickListener(view -> openCategory());
        }

        private void openCategory() {
            StreamsFragment streamsFragment = new StreamsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            // The position is read at click time, so the category matches the row where it sits
            // now.
            bundle.putParcelable("category", categories.get(getAdapterPosition()));
            streamsFragment.setArguments(bundle);
            host.getFragmentHost().showFragment(streamsFragment);
        }
    }
}
