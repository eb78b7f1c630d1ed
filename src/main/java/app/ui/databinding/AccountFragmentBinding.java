/*
 * Holds the account screen's views as public final fields. Each value TextView is paired with a
 * LinearLayout field of the same name plus "Layout", and there is a separate label. The subclass
 * finds the views and passes them to the constructor. The constructor hands component, root and
 * index to ViewDataBinding and then only stores the views, so the fields never change afterwards.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the account_fragment binding (AccountInfoBindingImpl). Each field is named after its
 * layout id; the constructor takes the views in the order AccountInfoBindingImpl passes them.
 */
public abstract class AccountFragmentBinding extends ViewDataBinding {

    public final TextView activeConnections;
    public final LinearLayout activeConnectionsLayout;
    public final TextView createdAt;
    public final LinearLayout createdAtLayout;
    public final TextView expiryDate;
    public final LinearLayout expiryDateLayout;
    public final TextView isTrial;
    public final LinearLayout isTrialLayout;
    public final TextView label;
    public final TextView maxConnections;
    public final LinearLayout maxConnectionsLayout;
    public final TextView status;
    public final LinearLayout statusLayout;
    public final TextView username;
    public final LinearLayout usernameLayout;

    /**
     * The arguments are positional and many share a type, so a subclass that swaps two TextViews
     * still compiles but binds the wrong view. The subclass's argument order must match this list
     * exactly.
     */
    protected AccountFragmentBinding(Object component, View root, int index,
                                     TextView activeConnections, LinearLayout activeConnectionsLayout,
                                     TextView createdAt, LinearLayout createdAtLayout,
                                     TextView expiryDate, LinearLayout expiryDateLayout,
                                     TextView isTrial, LinearLayout isTrialLayout, TextView label,
                                     TextView maxConnections, LinearLayout maxConnectionsLayout,
                                     TextView status, LinearLayout statusLayout,
                                     TextView username, LinearLayout usernameLayout) {
        // Java requires super first, so the fields are still unset while the ViewDataBinding
        // constructor runs.
        super(component, root, index);
        this.activeConnections = activeConnections;
        this.activeConnectionsLayout = activeConnectionsLayout;
        this.createdAt = createdAt;
        this.createdAtLayout = createdAtLayout;
        this.expiryDate = expiryDate;
        this.expiryDateLayout = expiryDateLayout;
        this.isTrial = isTrial;
        this.isTrialLayout = isTrialLayout;
        this.label = label;
        this.maxConnections = maxConnections;
        this.maxConnectionsLayout = maxConnectionsLayout;
        this.status = status;
        this.statusLayout = statusLayout;
        this.username = username;
        this.usernameLayout = usernameLayout;
    }

}
