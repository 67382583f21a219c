/*
 * Receives Firebase push messages, copies the data of each message into a Bundle and posts it as a
 * DialogEvent on the injected event bus. It also keeps the push token in step with the server.
 * onNewToken stores a changed token and sends it to the API only when an access token is stored.
 * The static helpers fetch the current token on demand and either log it or store and send it
 * without those checks.
 */
package com.galnolix.jaltero.notifications;

import android.annotation.SuppressLint;
import android.os.Bundle;

import app.evviza.EventBusHelper;
import logging.Logger;
import com.galnolix.jaltero.JalteroApplication;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import app.data.JalteroData;
import events.DialogEvent;
import subscribers.EmptyObserver;

import java.util.Map;

import com.google.android.gms.tasks.Task;

public class NotificationMessagingService extends FirebaseMessagingService {
	private final String tag = NotificationMessagingService.class.getSimpleName();

	/**
	 * Logs the part before the first colon as the instance token, then the whole result as the
	 * personal token; a failed task logs nothing.
	 */
	private static void logToken(Task task) {
		if (task.isSuccessful()) {
			// IID token
			Logger.debug("FirebaseInstanceIdToken = " + ((String) task.getResult()).split(":")[0]);
			Logger.debug("FirebasePersonalToken = " + (String) task.getResult());
		}
	}

	private static void storeAndSendToken(Task task) {
		if (task.isSuccessful()) {
			JalteroData jalteroData = JalteroApplication.getInstance().getAppComponent().jalteroData();
			jalteroData.preferences().setPushToken((String) task.getResult());
			jalteroData.api().addNewToken((String) task.getResult(), "android").subscribe(new TokenSendCallback(task));
		}
	}

	@SuppressLint("CheckResult") public static void uploadFirebaseToken() {
		FirebaseMessaging.getInstance().getToken()
				.addOnCompleteListener(task -> storeAndSendToken(task));
	}

	/**
	 * The catch covers exceptions thrown while getting the instance or starting the request, not
	 * failures of the task itself, which logToken skips.
	 */
	public static void logFirebaseTokens() {
		try {
			FirebaseMessaging.getInstance().getToken()
					.addOnCompleteListener(task -> logToken(task));
		} catch (Exception e) {
			Logger.error("could not log tokens after environment switch..");
		}
	}

	EventBusHelper eventBus;

	/**
	 * Injection has to run here, before any message arrives, because onMessageReceived uses
	 * eventBus without a null check.
	 */
	@Override public void onCreate() {
		super.onCreate();
		JalteroApplication.fromContext(this).getAppComponent()
				.inject(this);
	}

	@Override public void onMessageReceived(RemoteMessage remoteMessage) {
		super.onMessageReceived(remoteMessage);
		Bundle bundle = new Bundle();
		for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
			bundle.putString(entry.getKey(), entry.getValue());
		}
		Logger.debug("Sending ServerNotificationEvent from message extras: %s", bundle);
		eventBus.post(new DialogEvent(bundle));
	}

	@Override public void onNewToken(String s) {
		Logger.debug("Refreshed token: %s", s);
		registerPushToken(s);
	}

	/**
	 * A null or empty token, or one equal to the stored token, returns without storing or sending
	 * anything.
	 */
	@SuppressLint("CheckResult") private void registerPushToken(String token) {
		if (token != null && !token.isEmpty()) {
			JalteroData jalteroData = JalteroApplication.fromContext(this).getAppComponent().jalteroData();
			if (token.equals(jalteroData.preferences().getPushToken())) {
				return;
			}
			jalteroData.preferences().setPushToken(token);
			// only sent to the server when the stored access token is present
			if (!jalteroData.preferences().getAccessToken().isEmpty()) {
				jalteroData.api().addNewToken(token, "android")
						.subscribe(new EmptyObserver() {
							@Override public void onError(Throwable e) {
								Logger.warn(e, "Can't register new user push token");
							}
						});
			}
		}
	}
}
