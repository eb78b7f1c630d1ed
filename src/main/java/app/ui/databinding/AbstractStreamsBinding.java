/*
 * Base class for the streams layout binding. It holds final references to a button, the root
 * layout, a progress bar, a RecyclerView and a title label, which StreamsBinding locates and
 * passes in once at construction.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractStreamsBinding extends ViewDataBinding {

    public final Button allStreamsButton;
    public final ConstraintLayout rootLayout;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final TextView titleLabel;

    /**
     * Matched by position: StreamsBinding passes slots 2, 0, 4, 3 and 1, so allStreamsButton comes
     * from R.id.all_streams and recyclerView from R.id.recycler_view.
     */
    protected AbstractStreamsBinding(Object component, View root, int index, Button allStreamsButton,
                                     ConstraintLayout rootLayout, ProgressBar progressBar,
                                     RecyclerView recyclerView, TextView titleLabel) {
        super(component, root, index);
        this.allStreamsButton = allStreamsButton;
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.titleLabel = titleLabel;
    }

}
