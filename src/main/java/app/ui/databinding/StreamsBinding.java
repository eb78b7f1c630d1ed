/*
 * Concrete binding for the streams layout. Four view ids map to slots 1 to 4, and the public
 * constructor fills a five-element array with ViewDataBinding.mapBindings. The private constructor
 * casts each slot into AbstractStreamsBinding's fields. With no variables or observed fields, the
 * dirty flag only marks whether executeBindings has run since invalidateAll.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import net.lavanatv.R;

public class StreamsBinding extends AbstractStreamsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * title goes to slot 1, all_streams 2, recycler_view 3 and progress_bar 4; the constructor
     * reads slot 0 as the root ConstraintLayout.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.all_streams, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.progress_bar, 4);
    }

    /**
     * Guarded by this instance's lock outside the constructor.
     */
    private long dirtyFlags;

    public StreamsBinding(DataBindingComponent component, View root) {
        // 5 is the largest slot, 4, plus one.
        this(component, root, ViewDataBinding.mapBindings(component, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until executeBindings resets the flag.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is accepted for any id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private StreamsBinding(DataBindingComponent component, View root, Object[] viewsWithIds) {
        // The base order is button, root, progress bar, RecyclerView, title, so the slots go 2, 0,
        // 4, 3 and 1.
        super(component, root, 0, (Button) viewsWithIds[2], (ConstraintLayout) viewsWithIds[0]
                , (ProgressBar) viewsWithIds[4], (RecyclerView) viewsWithIds[3]
                , (TextView) viewsWithIds[1]);
        // All bits set; invalidateAll narrows it to 1 and schedules the first rebind.
        dirtyFlags = -1;
        // The views are already mapped, so the plain tag is cleared before setRootTag stores this
        // binding on root.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
