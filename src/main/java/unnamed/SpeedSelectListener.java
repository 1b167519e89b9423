/*
 * Speed dialog clicks: kind 1 records the clicked index in the shared IntRef and applies that
 * speed to the player at once, and kind 0 later reads the same IntRef while ignoring which.
 */
package unnamed;

import android.content.DialogInterface;

import app.video.player.prefs.Config;
import app.video.player.ui.playback.controls.PlayerControls;

import com.google.android.exoplayer2.PlaybackParameters;
import app.video.player.prefs.ConfigKt;

import kotlin.jvm.internal.Ref;

// kind 1 previews the chosen speed, kind 0 stores and shows it.
public final class SpeedSelectListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		int kind = this.kind;
		if (kind != 0) {
			if (kind != 1)
				throw null;
			this.chosen.element = which;
			// which must be a valid index into playbackSpeeds; the same index later selects the
			// label.
			this.controls.player.setPlaybackParameters(new PlaybackParameters(this.controls.playbackSpeeds.get(which)));
		} else {
			this.controls.playbackSpeedIndex = this.chosen.element;
			Config config = ConfigKt.getConfig(this.controls.activity);
			// Persisted under playerPlaybackSpeed with apply(), which writes asynchronously.
			config.prefs.edit().putInt("playerPlaybackSpeed", this.controls.playbackSpeedIndex).apply();
			this.controls.playbackSpeedText.setText(this.controls.playbackSpeedLabels[this.chosen.element]);
		}
	}

	public SpeedSelectListener(int kind, PlayerControls controls, Ref.IntRef chosen) {
		this.kind = kind;
		this.controls = controls;
		this.chosen = chosen;
	}

	public final int kind;
	public final PlayerControls controls;
	public final Ref.IntRef chosen;
}
