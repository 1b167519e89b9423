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
			((PatternLockView) ((PatternTab) this.target).a(ViewIds
					.pattern_lock_view)).e();
			// Only when f is empty are e_2 and the title reset after clearing the view; otherwise
			// the stored pattern is kept.
			if ((((PatternTab) this.target).f.length() == 0 ? 1 : 0) != 0) {
				PatternTab tab = (PatternTab) this.target;
				tab.e_2 = "";
				((MyTextView) tab.a(ViewIds.pattern_lock_title)).setText(R.string.insert_pattern);
				return;
			} else {
				return;
			}
		} else {
			((PatternTab) this.target).getHashListener().a(((PatternTab) this.target).e_2, 0);
		}
	}

	public PatternTabTask(int step, Object target) {
		this.step = step;
		this.target = target;
	}

	public final int step;
	public final Object target;
}
