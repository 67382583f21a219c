/*
 * Runs a repeating Wi-Fi RTT ranging loop on the given looper's Handler. scheduleNext posts
 * rangingTask, which ranges against the current accessPoints through WifiRttManager. The callback
 * runs on the same handler through HandlerExecutor, schedules the next round, and turns successful
 * results into a native RangingResultList posted to the controller. The loop continues only while
 * enabled is true and RTT is available. Any instance that delivers results must be an
 * ArSessionController.RttScanner, because the callback casts to it.
 */
package com.alrirex.android.sdk._internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.rtt.RangingRequest;
import android.net.wifi.rtt.RangingResult;
import android.net.wifi.rtt.RangingResultCallback;
import android.net.wifi.rtt.WifiRttManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.alrirex.android.sdk._internal.nativesdk.RangingResultList;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Scans Wi-Fi RTT when possible and dispatches ranging results onward.
 */
public abstract class WifiRangingScanner {
  /**
   * Three minutes, i.e. 180000 ms.
   */
  public static final long SCAN_INTERVAL_MS = TimeUnit.MINUTES.toMillis(3);
  public final Handler handler;
  public final WifiRttManager wifiRttManager;

  public final Executor executor = new HandlerExecutor();
  /**
   * Every callback and every empty access point list reschedules with this delay, so by default a
   * new round starts about a second after the last one ends.
   */
  public int retryDelayMs = 1000;
  /**
   * Checked both when scheduling and when the task runs. Clearing it lets the current round finish
   * but queues no further round.
   */
  public boolean enabled;
  /** access points to range against */
  public volatile List<ScanResult> accessPoints = new ArrayList<>();

  public WifiRangingScanner(Context context, Looper looper) {
    handler = new Handler(looper);
    wifiRttManager = (WifiRttManager) context.getSystemService(Context.WIFI_RTT_RANGING_SERVICE);
  }

  public final void scheduleNext(int delayMs) {
    // Removing the pending post first keeps at most one rangingTask queued, so repeated calls
    // replace a round rather than stack rounds.
    handler.removeCallbacks(rangingTask);
    if (enabled && wifiRttManager.isAvailable()) {
      handler.postDelayed(rangingTask, delayMs);
    }
  }

  // <editor-fold defaultstate="collapsed" desc="rtt scan">
  public final Runnable rangingTask = new Runnable() {
    @SuppressLint("MissingPermission")
    @Override
    public void run() {
      // Checked again because the flag or availability may have changed since the post. Returning
      // here ends the loop.
      if (!enabled || !wifiRttManager.isAvailable()) {
        return;
      }

      if (!accessPoints.isEmpty()) {
        RangingRequest.Builder builder = PlatformApis.RangingRequestFactory.newBuilder();
        builder.addAccessPoints(accessPoints);
        RangingRequest request = builder.build();
        wifiRttManager.startRanging(request, executor, rangingCallback);
      } else {
        // With no access points there is nothing to range, so this polls again until a list is
        // set.
        scheduleNext(retryDelayMs);
      }
    }
  };

  public final RangingResultCallback rangingCallback = new RangingResultCallback() {
    @Override
    public void onRangingFailure(int code) {
      scheduleNext(retryDelayMs);
    }

    @Override
    public void onRangingResults(List<RangingResult> result) {
      result.size();
      // Rescheduled before processing, so the loop continues even when this batch yields nothing
      // usable.
      scheduleNext(retryDelayMs);
      if (result.isEmpty()) {
        return;
      }

      RangingResultList nativeResultList = new RangingResultList();
      for (RangingResult res : result) {

        if (res.getStatus() == RangingResult.STATUS_SUCCESS) {

          com.alrirex.android.sdk._internal.nativesdk.RangingResult nativeResult = new com.alrirex.android.sdk._internal.nativesdk.RangingResult();
          nativeResult.setAddress(res.getMacAddress().toString());
          // Elapsed-realtime timestamp minus now, normally zero or negative; for example, a result
          // stamped at 1200 ms read when the clock shows 1500 gives -300.
          nativeResult.setOffset((int) (res.getRangingTimestampMillis() - SystemClock.elapsedRealtime()));
          // RSSI in dBm is normally negative and is stored as its magnitude, so -65 becomes 65.
          nativeResult.setRssi(Math.abs(res.getRssi()));
          nativeResult.setDistanceMm(res.getDistanceMm());
          nativeResult.setDistanceStdDevMm(res.getDistanceStdDevMm());
          nativeResult.setNumAttempted(res.getNumAttemptedMeasurements());
          nativeResult.setNumSuccessful(res.getNumSuccessfulMeasurements());
          nativeResultList.add(nativeResult);

        } else {
          res.getMacAddress().toString();
          res.getStatus();
        }

      }
      if (!nativeResultList.isEmpty()) {
        // Results are posted only when at least one measurement succeeded.
        ArSessionController.RttScanner scanner = (ArSessionController.RttScanner) WifiRangingScanner.this;
        scanner.controller.post(new RangingResultsTask(scanner, nativeResultList), true);
      }
    }
  };
  // </editor-fold>

  /** Runs ranging callbacks on the scanner's handler thread. */
  public class HandlerExecutor implements Executor {
    public HandlerExecutor() {
    }

    @Override
    public void execute(Runnable r) {
      handler.post(r);
    }
  }
}
