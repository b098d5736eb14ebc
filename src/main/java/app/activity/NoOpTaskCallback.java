package app.activity;

import app.di.AdSession;

public final class NoOpTaskCallback extends AdSession {
	/**
	 * Deliberately empty; nothing is released on destroy.
	 */
	@Override
	public final void onDestroy() {
	}
}
