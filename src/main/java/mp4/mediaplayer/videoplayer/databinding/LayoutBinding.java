package mp4.mediaplayer.videoplayer.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * What the app's bindings share, as the data binding compiler would write it in each: they bind no
 * variables by id, and a change marks them dirty until executeBindings runs.
 */
public abstract class LayoutBinding extends ViewDataBinding {
    /**
     * Starts true, so the first pending bind runs.
     */
    protected boolean dirty = true;

    protected LayoutBinding(DataBindingComponent component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        // Asks for executeBindings to run.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    /**
     * There are no variables by id; the typed setters are the only way in.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change of any observed field marks the binding dirty; returning true asks for a
        // rebind.
        dirty = true;
        return true;
    }
}
