package unnamed;

import app.video.player.session.Session;

import kotlin.jvm.functions.Function1;

public final class SessionTask implements Runnable {

	@Override
	public final void run() {
		int i = this.kind;
		if (i != 0) {
			// Any kind other than 0 or 1 throws a NullPointerException.
			if (i != 1)
				throw null;
			Session session = (Session) this.target;
			Function1 callback = session.callback;
			// Both kinds report FALSE to the callback, and neither does anything when the callback
			// is null.
			if (callback != null) {
				callback.invoke(Boolean.FALSE);
				return;
			}
		} else {
			Session session = (Session) this.target;
			Function1 callback = session.callback;
			if (callback != null) {
				callback.invoke(Boolean.FALSE);
			}
		}
	}

	public SessionTask(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	public final int kind;
	public final Object target;
}
