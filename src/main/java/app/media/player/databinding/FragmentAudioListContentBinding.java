/*
 * Binds the mini player to a MediaFoldersViewModel. setViewModel stores the model and marks the
 * binding dirty. executeBindings then re-reads both LiveData, registers them in local slots 0 and
 * 1, and sets the title text and the play or pause icon. A change in either LiveData marks the
 * binding dirty again through LayoutBinding.onFieldChange.
 */
package app.media.player.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import app.folder.MediaFoldersViewModel;
import app.resource.ids.ViewIds;
import app.songs.data.entity.AudioItem;
import mp4.mediaplayer.videoplayer.databinding.LayoutBinding;
import mp4.mediaplayer.videoplayer.R;

/**
 * Binding of fragment_audio_list_content: the mini player shows the view model's current song and
 * whether it plays, following both LiveData while the lifecycle owner is started.
 */
public class FragmentAudioListContentBinding extends LayoutBinding {
    public final TextView songTitle;
    public final ImageView imgPlayPause;
    private MediaFoldersViewModel viewModel;

    public FragmentAudioListContentBinding(DataBindingComponent component, View root) {
        // 2 is the number of local field slots, one per observed LiveData, matching ids 0 and 1
        // below.
        super(component, root, 2);
        songTitle = root.findViewById(R.id.songTitle);
        imgPlayPause = root.findViewById(ViewIds.imgPlayPause);
        setRootTag(root);
    }

    public MediaFoldersViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(MediaFoldersViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        // A null view model gives null LiveData, which unregisters the slot, so no title and the
        // play icon show.
        LiveData<AudioItem> song = viewModel == null ? null : viewModel.getCurrentSong();
        LiveData<Boolean> playing = viewModel == null ? null : viewModel.getSongPlaying();
        updateLiveDataRegistration(0, song);
        updateLiveDataRegistration(1, playing);
        AudioItem current = song == null ? null : song.getValue();
        songTitle.setText(current == null ? null : current.getTitle());
        // Null or false both count as not playing.
        boolean isPlaying = playing != null && Boolean.TRUE.equals(playing.getValue());
        imgPlayPause.setImageResource(isPlaying ? R.drawable.ic_pause : R.drawable.ic_play);
    }
}
