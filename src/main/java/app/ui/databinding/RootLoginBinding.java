/*
 * Resolves the root login screen's views from an inflated root and keeps a pending-rebind flag for
 * the binding framework. mapBindings fills a twelve-slot array from the id table. The private
 * constructor casts the slots into the base constructor's order, and the base class stores none of
 * them; only the outer LinearLayout is kept here. invalidateAll, hasPendingBindings and
 * executeBindings then share dirtyFlags under this object's lock.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import net.lavanatv.R;

public class RootLoginBinding extends RootLoginBaseBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table: root_layout is an inner view given slot 1, while slot 0 is left for the
     * outer root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        sViewsWithIds.put(R.id.root_layout, 1);
        sViewsWithIds.put(R.id.logo, 2);
        sViewsWithIds.put(R.id.login_prompt, 3);
        sViewsWithIds.put(R.id.username, 4);
        sViewsWithIds.put(R.id.password, 5);
        sViewsWithIds.put(R.id.remember_me, 6);
        sViewsWithIds.put(R.id.login, 7);
        sViewsWithIds.put(R.id.privacy_link, 8);
        sViewsWithIds.put(R.id.fb_link, 9);
        sViewsWithIds.put(R.id.log, 10);
        sViewsWithIds.put(R.id.progress_bar, 11);
    }
    
    // non-zero while a rebind is pending
    private long dirtyFlags = -1L;
    // views
    private final LinearLayout rootLayout;

    public RootLoginBinding(DataBindingComponent bindingComponent, View root) {
        // 12 slots: the outer root in slot 0 plus eleven ids numbered 1 to 11.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private RootLoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base signature, not slot order: fb_link from slot 9 goes first and
        // root_layout from slot 1 is passed as the ConstraintLayout rootLayout.
        super(bindingComponent, root, 0
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (Button) bindings[7]
            , (TextView) bindings[3]
            , (ImageView) bindings[2]
            , (EditText) bindings[5]
            , (TextView) bindings[8]
            , (MaterialProgressBar) bindings[11]
            , (CheckBox) bindings[6]
            , (ConstraintLayout) bindings[1]
            , (EditText) bindings[4]
            );
        // Two different views are called root layout: this private field is the outer LinearLayout
        // in slot 0, and the ConstraintLayout in slot 1 goes only to the base constructor.
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the outer root's tag after mapping, then setRootTag stores this binding on the
        // root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves dirtyFlags at 1, so hasPendingBindings reports true until executeBindings runs.
        invalidateAll();
    }

    /**
     * Only resets the flag under the lock, because the layout has no variables to apply.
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
     * Sets the flag under the lock and schedules the rebind once the lock is released.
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
