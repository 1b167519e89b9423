/*
 * Runnable that reports false to the session's callback, if one is set.
 */
package unnamed;

import app.video.player.session.Session;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SessionTask implements Runnable {

	@Override
	public final void run() {
		int i = this.kind;
		// Kinds 0 and 1 behave the same; any other kind throws a NullPointerException.
		if (i != 0) {
			if (i != 1)
				throw null;
			// The callback is read when the task runs, not when it is built.
			Function1<? super Boolean, Unit> callback = this.session.callback;
			if (callback != null) {
				callback.invoke(Boolean.FALSE);
				return;
			}
		} else {
			Function1<? super Boolean, Unit> callback = this.session.callback;
			if (callback != null) {
				callback.invoke(Boolean.FALSE);
			}
		}
	}

	public SessionTask(int kind, Session session) {
		this.kind = kind;
		this.session = session;
	}

	public final int kind;
	public final Session session;
}
