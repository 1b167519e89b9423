/*
 * Binds one song row. setItem stores the AudioFile and requests a rebind, and executeBindings
 * writes the item's name into itemName.
 */
package mp4.mediaplayer.videoplayer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.audio.adapter.AudioFile;
import mp4.mediaplayer.videoplayer.R;

/** Binding of audio_item_list (a song row): shows the item's name. */
public class AudioItemListBinding extends LayoutBinding {
    public final View itemLayout;
    public final TextView itemName;
    public final ImageView moreOptions;
    private AudioFile item;

    public AudioItemListBinding(DataBindingComponent component, View root) {
        // 0 local field slots: the row observes no LiveData, so it redraws only through setItem.
        super(component, root, 0);
        itemLayout = root.findViewById(R.id.itemLayout);
        itemName = root.findViewById(R.id.itemName);
        moreOptions = root.findViewById(R.id.moreOptions);
        setRootTag(root);
    }

    public AudioFile getItem() {
        return item;
    }

    public void setItem(AudioFile item) {
        this.item = item;
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        // A null item clears the text.
        itemName.setText(item == null ? null : item.getName());
    }
}
