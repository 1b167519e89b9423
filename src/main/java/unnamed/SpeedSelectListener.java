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
			((Ref.IntRef) this.extra).element = which;
			((PlayerControls) this.target).player.setPlaybackParameters((PlaybackParameters) (new PlaybackParameters(((Number) ((PlayerControls) this.target).playbackSpeeds.get(which)).floatValue())));
		} else {
			((PlayerControls) this.target).playbackSpeedIndex = ((Ref.IntRef) this.extra).element;
			Config config = ConfigKt.getConfig(((PlayerControls) this.target).activity);
			int speedIndex = ((PlayerControls) this.target).playbackSpeedIndex;
			// apply() writes the preference asynchronously, so onClick does not wait on disk.
			config.prefs.edit().putInt("playerPlaybackSpeed", speedIndex).apply();
			PlayerControls controls = (PlayerControls) this.target;
			controls.playbackSpeedText.setText(controls.playbackSpeedLabels[((Ref.IntRef) this.extra).element]);
		}
	}

	public SpeedSelectListener(int kind, Object target, Object extra) {
		this.kind = kind;
		this.target = target;
		this.extra = extra;
	}

	public final int kind;
	public final Object target;
	public final Object extra;
}
