/*
 * Maps a layout resource id to the binding class that wraps that layout's inflated root view. Only
 * the single-root lookup is filled in.
 */
package androidx.databinding;

import android.view.View;

import app.media.player.databinding.FragmentAudioListContentBinding;
import mp4.mediaplayer.videoplayer.R;
import mp4.mediaplayer.videoplayer.databinding.AudioItemListBinding;

/** The app's layout-to-binding table, as the data binding compiler would generate it. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Only these two layouts have bindings. Any other id falls through to null.
        if (layoutId == R.layout.audio_item_list) return new AudioItemListBinding(component, view);
        if (layoutId == R.layout.fragment_audio_list_content) return new FragmentAudioListContentBinding(component, view);
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // This overload takes a binding over several root views. It returns null for every layout.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
