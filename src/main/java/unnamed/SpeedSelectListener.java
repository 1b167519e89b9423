package unnamed;

import android.content.DialogInterface;

import app.video.player.prefs.Config;
import app.video.player.ui.playback.controls.PlayerControls;

import m.f.b.b.h0;
import m.f.b.c.e.a.ax1;

import n.l.b.l_2;

// kind 1 previews the chosen speed, kind 0 stores and shows it.
public final class SpeedSelectListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		int kind = this.kind;
		if (kind != 0) {
			if (kind != 1)
				throw null;
			((l_2) this.extra).e = which;
			((PlayerControls) this.target).player.a((h0) (new h0(((Number) ((PlayerControls) this.target).playbackSpeeds.get(which)).floatValue())));
		} else {
			((PlayerControls) this.target).playbackSpeedIndex = ((l_2) this.extra).e;
			Config config = ax1.d(((PlayerControls) this.target).activity);
			int speedIndex = ((PlayerControls) this.target).playbackSpeedIndex;
			// apply() writes the preference asynchronously, so onClick does not wait on disk.
			config.prefs.edit().putInt("playerPlaybackSpeed", speedIndex).apply();
			PlayerControls controls = (PlayerControls) this.target;
			controls.playbackSpeedText.setText(controls.playbackSpeedLabels[((l_2) this.extra).e]);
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
