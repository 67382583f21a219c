/*
 * Observes the token upload started by storeAndSendToken; it keeps the Firebase task only to log
 * its token on success, and logs failures without detail.
 */
package com.galnolix.jaltero.notifications;

import logging.Logger;
import subscribers.EmptyObserver;
import com.google.android.gms.tasks.Task;

class TokenSendCallback extends EmptyObserver {
	final Task task;

	TokenSendCallback(Task task) {
		this.task = task;
	}

	@Override
	public void onComplete() {
		Logger.debug("tokens successfully sent to server. Token = %s", task.getResult());
	}

	@Override
	public void onError(Throwable e) {
		Logger.debug("could not send token to server..");
	}
}
