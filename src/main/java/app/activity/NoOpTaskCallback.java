/*
 * Overrides SessionImpl's onDestroy with an empty body, so that hook does nothing here.
 */
package app.activity;

import app.di.AdSession;

public final class NoOpTaskCallback extends app.di.SessionImpl {
	@Override
	public final void onDestroy() {
	}
}
