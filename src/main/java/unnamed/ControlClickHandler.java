/*
 * Dispatches clicks on the video player's controls by kind: actions delegated to PlayerControls,
 * an options popup menu, back navigation, a rotation toggle, and a call into the player activity.
 * Each branch returns after its one action, and an unknown kind throws a NullPointerException.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ActivityInfo;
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
				PlayerControls.performPrimaryAction(this.controls);
				return;
			case 1:
				Context context = this.controls.context;
				// Throws if the clicked view is null, because the popup is anchored to it.
				Intrinsics.checkNotNullExpressionValue(view, "it");
				PopupMenu popup = new PopupMenu(context, view);
				popup.getMenuInflater().inflate(R.menu.exo_menu, popup.getMenu());
				// The checkmarks mirror the controls' current shuffle and display flags each time
				// the menu opens.
				MenuItem shuffleItem = popup.getMenu().findItem(R.id.exo_sub_play_shuffle);
				shuffleItem.setChecked(this.controls.playShuffle);
				MenuItem displayItem = popup.getMenu().findItem(R.id.exo_sub_display_sr);
				displayItem.setChecked(this.controls.displaySr);
				// Stays null when no video is current; the menu listener gets the holder either
				// way.
				final Ref.ObjectRef<MediaOptions> options = new Ref.ObjectRef<>();
				MediaStoreVideo currentVideo = this.controls.currentVideoItem;
				if (currentVideo != null) {
					options.element = new MediaOptions(currentVideo.getDisplayName(), currentVideo.getContentUri(), currentVideo.getSize(), currentVideo.getTimeStamp());
				}

				popup.setOnMenuItemClickListener(new ControlsMenuListener(this.controls, options, context));
				popup.show();
				return;
			case 2:
				this.controls.activity.onBackPressed();
				return;
			case 3:
				PlayerControls.performSecondaryAction(this.controls);
				return;
			case 4:
				PlayerControls.performTertiaryAction(this.controls);
				return;
			case 5:
				int orientation = this.controls.activity.getRequestedOrientation();
				// Cycles portrait to full sensor, full sensor or sensor to sensor landscape, and
				// landscape to sensor portrait; any other request, such as unspecified, is left
				// unchanged.
				if (orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && orientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
					if (orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && orientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
						if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR || orientation == ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR) {
							this.controls.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
						}
					} else {
						this.controls.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
					}
				} else {
					this.controls.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
				}

				// Called even when the orientation was left unchanged, with the value read back
				// from the activity.
				this.controls.onOrientationChanged(this.controls.activity.getRequestedOrientation());
				return;
			case 6:
				PlayerControls.Listener listener = this.controls.listener;
				if (listener != null) {
					// Assumes the listener is the activity's ControlsListener; any other
					// implementation fails the cast.
					VideoPlayerActivity.handleControlsAction(((VideoPlayerActivity.ControlsListener) listener).outer);
				}

				return;
			default:
				throw null;
		}
	}

	public ControlClickHandler(int kind, PlayerControls controls) {
		this.kind = kind;
		this.controls = controls;
	}

	public final int kind;
	public final PlayerControls controls;
}
