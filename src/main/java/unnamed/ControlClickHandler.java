package unnamed;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;

import app.folder.MediaOptions;
import app.video.player.ui.playback.controls.ControlsMenuListener;
import app.video.player.ui.playback.controls.PlayerControls;

import androidx.appcompat.widget.PopupMenu;

import mp4.mediaplayer.videoplayer.R;
import mp4.mediaplayer.videoplayer.ui.player.video.VideoPlayerActivity;
import mp4.mediaplayer.videoplayer.ui.video.MediaStoreVideo;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

// kind selects which player control was clicked.
public final class ControlClickHandler implements View.OnClickListener {

	@Override
	public final void onClick(View view) {
		switch (this.kind) {
			case 0:
				PlayerControls.performPrimaryAction((PlayerControls) this.target);
				return;
			case 1:
				Context context = ((PlayerControls) this.target).context;
				Intrinsics.checkNotNullExpressionValue(view, "it");
				PopupMenu popup = new PopupMenu(context, view);
				popup.getMenuInflater().inflate(R.menu.exo_menu, ((PopupMenu) popup).getMenu());
				MenuItem shuffleItem = ((PopupMenu) popup).getMenu().findItem(R.id.exo_sub_play_shuffle);
				// Menu check marks are set from the current controller state before the popup is
				// shown.
				shuffleItem.setChecked(((PlayerControls) this.target).playShuffle);
				MenuItem displayItem = ((PopupMenu) popup).getMenu().findItem(R.id.exo_sub_display_sr);
				boolean displayChecked;
				if (((PlayerControls) this.target).displaySr) {
					displayChecked = true;
				} else {
					displayChecked = false;
				}

				displayItem.setChecked(displayChecked);
				// options stays null when there is no current video; the menu listener is handed
				// the holder either way.
				final Ref.ObjectRef<MediaOptions> options = new Ref.ObjectRef();
				options.element = (MediaOptions) null;
				MediaStoreVideo currentVideo = ((PlayerControls) this.target).currentVideoItem;
				if (currentVideo != null) {
					String displayName = currentVideo.getDisplayName();
					// The field is read again before each getter, and each read is null-checked,
					// since the field could change between reads.
					MediaStoreVideo uriVideo = ((PlayerControls) this.target).currentVideoItem;
					if (uriVideo == null) {
						Intrinsics.throwUninitializedPropertyAccessException("currentVideoItem");
						throw null;
					}

					Uri contentUri = uriVideo.getContentUri();
					MediaStoreVideo sizeVideo = ((PlayerControls) this.target).currentVideoItem;
					if (sizeVideo == null) {
						Intrinsics.throwUninitializedPropertyAccessException("currentVideoItem");
						throw null;
					}

					long size = sizeVideo.getSize();
					MediaStoreVideo timeVideo = ((PlayerControls) this.target).currentVideoItem;
					if (timeVideo == null) {
						Intrinsics.throwUninitializedPropertyAccessException("currentVideoItem");
						throw null;
					}

					int timeStamp = timeVideo.getTimeStamp();
					options.element = new MediaOptions(displayName, contentUri, size, timeStamp);
				}

				((PopupMenu) popup).setOnMenuItemClickListener(new ControlsMenuListener((PlayerControls) this.target, options, context));
				((PopupMenu) popup).show();
				return;
			case 2:
				((PlayerControls) this.target).activity.onBackPressed();
				return;
			case 3:
				PlayerControls.performSecondaryAction((PlayerControls) this.target);
				return;
			case 4:
				PlayerControls.performTertiaryAction((PlayerControls) this.target);
				return;
			case 5:
				int orientation = ((PlayerControls) this.target).activity.getRequestedOrientation();
				// Cycles orientation: portrait goes to full sensor, landscape to sensor portrait,
				// and sensor or full sensor to sensor landscape; any other value is left as it is.
				if (orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && orientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
					if (orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && orientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
						if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR || orientation == ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR) {
							((PlayerControls) this.target).activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
						}
					} else {
						((PlayerControls) this.target).activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
					}
				} else {
					((PlayerControls) this.target).activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
				}

				PlayerControls controls = (PlayerControls) this.target;
				// Reads the orientation back, so listeners get the value actually set, or the old
				// one when nothing changed.
				controls.onOrientationChanged(controls.activity.getRequestedOrientation());
				return;
			case 6:
				PlayerControls.Listener listener = ((PlayerControls) this.target).listener;
				if (listener != null) {
					// Only calls the activity when a listener is set; the listener is assumed to
					// be a VideoPlayerActivity.ControlsListener.
					VideoPlayerActivity.handleControlsAction(((VideoPlayerActivity.ControlsListener) listener).outer);
				}

				return;
			// An unknown kind throws a NullPointerException.
			default:
				throw null;
		}
	}

	public ControlClickHandler(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	public final int kind;
	public final Object target;
}
