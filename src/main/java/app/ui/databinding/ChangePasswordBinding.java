/*
 * Concrete binding for the change-password layout, built on CredentialsBinding. A static
 * id-to-slot table drives ViewDataBinding.mapBindings into a nine-element array. The private
 * constructor hands slots 1 to 8 to the superclass and keeps slot 0 as its own root layout.
 * Nothing is bound from variables or observables, so the dirty flag only tracks whether
 * executeBindings has run since invalidateAll.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.lavanatv.R;

public class ChangePasswordBinding extends CredentialsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Three TextInputLayout and TextInputEditText pairs fill slots 2 to 7, each layout one slot
     * before its field. Slot 0 stays free for the root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.password_layout, 2);
        sViewsWithIds.put(R.id.password, 3);
        sViewsWithIds.put(R.id.new_password_layout, 4);
        sViewsWithIds.put(R.id.new_password, 5);
        sViewsWithIds.put(R.id.confirm_password_layout, 6);
        sViewsWithIds.put(R.id.confirm_password, 7);
        sViewsWithIds.put(R.id.save, 8);
    }

    /**
     * Guarded by this instance's lock outside the constructor.
     */
    private long dirtyFlags;
    /**
     * Cast from slot 0 here rather than passed to CredentialsBinding.
     */
    private final ConstraintLayout rootLayout;

    public ChangePasswordBinding(DataBindingComponent component, View root) {
        // 9 covers slots 0 to 8.
        this(component, root, ViewDataBinding.mapBindings(component, root, 9, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only resets the flag; there are no expressions to evaluate.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        // No variable id is accepted; false reports that the value was ignored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private ChangePasswordBinding(DataBindingComponent component, View root, Object[] viewsWithIds) {
        // Arguments run from the confirm-password pair down to the current-password pair, then the
        // save button and title: slots 7, 6, 5, 4, 3, 2, 8 and 1. CredentialsBinding's parameter
        // order decides this, so a change there must be mirrored here.
        super(component, root, 0, (TextInputEditText) viewsWithIds[7], (TextInputLayout) viewsWithIds[6]
                , (TextInputEditText) viewsWithIds[5]
                , (TextInputLayout) viewsWithIds[4]
                , (TextInputEditText) viewsWithIds[3], (TextInputLayout) viewsWithIds[2]
                , (Button) viewsWithIds[8], (TextView) viewsWithIds[1]);
        // All bits set; invalidateAll below narrows it to 1 and requests a rebind.
        dirtyFlags = -1;
        rootLayout = (ConstraintLayout) viewsWithIds[0];
        // The views are already mapped, so the plain tag is cleared before setRootTag records this
        // binding on root.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
