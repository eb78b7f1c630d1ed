/*
 * Resolves a series detail screen's views from an inflated root: the logo, title and top label,
 * favourite and locked icons, genre, rating, release date, director, plot and cast text, and the
 * seasons section with its button layout, progress bar, label and list. mapBindings fills a
 * sixteen-slot array from the id table. The private constructor casts each slot into the base
 * constructor's order and keeps the LinearLayout root privately. A dirty flag shared under this
 * object's lock tells the framework whether a rebind is pending; with no variables, a rebind only
 * clears it.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import net.lavanatv.R;

public class SeriesDetailBinding extends SeriesDetailBaseBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps fifteen view ids to slots 1 to 15; slot 0 is left for the root view.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        sViewsWithIds.put(R.id.top_label, 1);
        sViewsWithIds.put(R.id.logo, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.favorite, 4);
        sViewsWithIds.put(R.id.locked, 5);
        sViewsWithIds.put(R.id.genre, 6);
        sViewsWithIds.put(R.id.rating, 7);
        sViewsWithIds.put(R.id.release_date, 8);
        sViewsWithIds.put(R.id.director, 9);
        sViewsWithIds.put(R.id.seasons_button_layout, 10);
        sViewsWithIds.put(R.id.seasons_progress_bar, 11);
        sViewsWithIds.put(R.id.seasons, 12);
        sViewsWithIds.put(R.id.seasons_rv, 13);
        sViewsWithIds.put(R.id.plot, 14);
        sViewsWithIds.put(R.id.cast, 15);
    }
    
    // non-zero while a rebind is pending
    private long dirtyFlags = -1L;
    // views
    private final LinearLayout rootLayout;

    public SeriesDetailBinding(DataBindingComponent bindingComponent, View root) {
        // 16 is the root slot plus the fifteen ids, so a new view needs both an id entry and a
        // larger count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private SeriesDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: cast from slot 15 comes
        // first and top_label from slot 1 comes last. Eleven of them are TextViews or ImageViews,
        // so a misplaced index still compiles but wires the wrong view.
        super(bindingComponent, root, 0
            , (TextView) bindings[15]
            , (TextView) bindings[9]
            , (ImageView) bindings[4]
            , (TextView) bindings[6]
            , (ImageView) bindings[5]
            , (ImageView) bindings[2]
            , (TextView) bindings[14]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[12]
            , (LinearLayout) bindings[10]
            , (ProgressBar) bindings[11]
            , (RecyclerView) bindings[13]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            );
        // The root LinearLayout from slot 0 is kept in this class rather than passed to the base
        // constructor.
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings read from the root, then setRootTag stores this binding
        // on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets dirtyFlags to 1, so hasPendingBindings is true until the first executeBindings.
        invalidateAll();
    }

    /**
     * With no expressions to evaluate, a rebind only sets the flag back to 0 inside the lock.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    /**
     * Any non-zero flag counts as pending, including the initial -1 and the 1 set by
     * invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * The flag is set under the lock, and requestRebind then asks the framework to run
     * executeBindings later.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns false for every variable id because this binding declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Returns false because there are no observed fields, which matches the zero local field count
     * passed to the base constructor.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
