package unnamed;

import com.andrognito.patternlockview.PatternLockView;
import com.simplemobiletools.commons.views.MyTextView;
import com.simplemobiletools.commons.views.PatternTab;

import app.resource.ids.ViewIds;
import mp4.mediaplayer.videoplayer.R;

// step 0 hands the entered pattern hash to the listener, step 1 clears the pattern.
public final class PatternTabTask implements Runnable {

	@Override
	public final void run() {
		int i = this.step;
		if (i != 0) {
			// Any step other than 0 or 1 throws a NullPointerException.
			if (i != 1)
				throw null;
			((PatternLockView) this.tab.findViewById(ViewIds
					.pattern_lock_view)).clearPattern();
			// Only when requiredHash is empty are enteredHash and the title reset after clearing the
			// view; otherwise the stored pattern is kept.
			if (this.tab.requiredHash.length() == 0) {
				this.tab.enteredHash = "";
				((MyTextView) this.tab.findViewById(ViewIds.pattern_lock_title)).setText(R.string.insert_pattern);
				return;
			} else {
				return;
			}
		} else {
			this.tab.getHashListener().receivedHash(this.tab.enteredHash, 0);
		}
	}

	public PatternTabTask(int step, PatternTab tab) {
		this.step = step;
		this.tab = tab;
	}

	public final int step;
	public final PatternTab tab;
}
