/*
 * Resolves a password dialog's views from an inflated root. mapBindings fills a six-slot array,
 * the private constructor casts the slots into the base fields and keeps the ConstraintLayout root
 * privately, and a dirty flag shared under this object's lock tells the framework whether a rebind
 * is pending. With no variables or observed fields, a rebind only clears that flag.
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

public class PasswordBinding extends PasswordBaseBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the five view ids to slots 1 to 5; slot 0 holds the root view.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.password_layout, 2);
        sViewsWithIds.put(R.id.password, 3);
        sViewsWithIds.put(R.id.save, 4);
        sViewsWithIds.put(R.id.close, 5);
    }
    
    // non-zero while a rebind is pending
    private long dirtyFlags = -1L;
    // views
    private final ConstraintLayout rootLayout;

    public PasswordBinding(DataBindingComponent bindingComponent, View root) {
        // 6 covers the root plus the five ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the base signature: close in slot 5 goes first as closeButton and save in
        // slot 4 goes fourth, so the two Button casts must not be swapped.
        super(bindingComponent, root, 0
            , (Button) bindings[5]
            , (TextInputEditText) bindings[3]
            , (TextInputLayout) bindings[2]
            , (Button) bindings[4]
            , (TextView) bindings[1]
            );
        // The root is stored here, not in the base class, as the ConstraintLayout from slot 0.
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's lookup tag, then setRootTag stores this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets dirtyFlags to 1, so hasPendingBindings is true until the first executeBindings.
        invalidateAll();
    }

    /**
     * Only resets the flag: there are no expressions to apply to the views.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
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
     * The flag is set under the lock, and the rebind request is made after leaving it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns false for every id because no variables are declared.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
