/*
 * Resolves the login screen's views from an inflated root and tracks a pending-rebind flag. The
 * public constructor has mapBindings fill an eleven-slot array from the id table. The private
 * constructor casts the slots into the base fields in that class's parameter order and keeps the
 * root as its own private field. invalidateAll, hasPendingBindings and executeBindings then share
 * dirtyFlags under this object's lock; since no variables are declared, a rebind only clears the
 * flag.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import net.lavanatv.R;

public class LoginBinding extends LoginBaseBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each view id a slot index 1 to 10; slot 0 is reserved for the root view.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        sViewsWithIds.put(R.id.progress_bar, 1);
        sViewsWithIds.put(R.id.login_layout, 2);
        sViewsWithIds.put(R.id.login_prompt, 3);
        sViewsWithIds.put(R.id.username, 4);
        sViewsWithIds.put(R.id.password, 5);
        sViewsWithIds.put(R.id.remember_me, 6);
        sViewsWithIds.put(R.id.login, 7);
        sViewsWithIds.put(R.id.new_account, 8);
        sViewsWithIds.put(R.id.privacy_link, 9);
        sViewsWithIds.put(R.id.log, 10);
    }
    
    // non-zero while a rebind is pending
    private long dirtyFlags = -1L;
    // views
    private final LinearLayout rootLayout;

    public LoginBinding(DataBindingComponent bindingComponent, View root) {
        // 11 slots: the root in slot 0 plus ten ids, so a new view in the layout needs both a
        // table entry and a larger count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base order, not slot order: log sits in slot 10 and becomes
        // logView, the first argument, while the progress bar in slot 1 is passed eighth.
        super(bindingComponent, root, 0
            , (TextView) bindings[10]
            , (Button) bindings[7]
            , (ConstraintLayout) bindings[2]
            , (TextView) bindings[3]
            , (Button) bindings[8]
            , (EditText) bindings[5]
            , (TextView) bindings[9]
            , (MaterialProgressBar) bindings[1]
            , (CheckBox) bindings[6]
            , (EditText) bindings[4]
            );
        // The root is a LinearLayout kept privately, separate from login_layout, the
        // ConstraintLayout in slot 2 that is passed to the base constructor.
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's lookup tag, and setRootTag then stores this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves dirtyFlags at 1 so the binding reports pending work until executeBindings runs.
        invalidateAll();
    }

    /**
     * Clears the flag inside the lock so a concurrent invalidateAll is not lost between the check
     * and the reset.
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
     * Sets the flag under the lock, then asks the framework to schedule executeBindings outside
     * it.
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
