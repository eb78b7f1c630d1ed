/*
 * Base class for a binding whose layout is built around an EPGView. It keeps final references to
 * the root layout, the EPGView, a label, a progress bar and a refresh button, all assigned once in
 * the constructor. EpgBinding is the subclass that locates these views and passes them in.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.sgerges.epgview.core.EPGView;

public abstract class AbstractEpgBinding extends ViewDataBinding {

    public final EPGView epgView;
    public final TextView noEpgLabel;
    public final ProgressBar progressBar;
    public final ConstraintLayout rootLayout;
    public final ImageButton refreshButton;

    /**
     * The parameter order differs from the slot order in EpgBinding (root 0, epgView 3, noEpgLabel
     * 4, progressBar 1, refreshButton 2). Each argument is matched by its position in the super
     * call, not by its slot number.
     */
    protected AbstractEpgBinding(Object component, View root, int index,
                                 ConstraintLayout rootLayout, EPGView epgView, TextView noEpgLabel,
                                 ProgressBar progressBar, ImageButton refreshButton) {
        super(component, root, index);
        this.rootLayout = rootLayout;
        this.epgView = epgView;
        this.noEpgLabel = noEpgLabel;
        this.progressBar = progressBar;
        this.refreshButton = refreshButton;
    }

}
