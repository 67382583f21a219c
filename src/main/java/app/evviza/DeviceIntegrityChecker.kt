package app.evviza

import logging.Logger

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Debug

import io.sentry.Sentry
import io.sentry.SentryLevel

import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.net.InetSocketAddress
import java.net.Socket
import java.nio.charset.StandardCharsets
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

/**
 * Attempt to check for compromised devices.
 */
internal object DeviceIntegrityChecker {
    /**
     * Check if the device is rooted.
     *
     * @return True if test keys or an su binary are found.
     */
    @JvmStatic
    val isRooted: Boolean
        get() = hasTestKeys() || hasSuBinary() || hasSuInPath()

    /**
     * Build.TAGS may be null, which counts as no test keys instead of throwing.
     */
    private fun hasTestKeys(): Boolean {
        val tags = Build.TAGS
        return tags != null && tags.contains("test-keys")
    }

    private fun hasSuBinary(): Boolean {
        val paths = arrayOf(
            "/system/app/Superuser.apk",
            "/sbin/su",
            "/system/bin/su",
            "/system/xbin/su",
            "/data/local/xbin/su",
            "/data/local/bin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/data/local/su",
            "/su/bin/su"
        )
        // One existing path is enough; the check stops at the first path that exists.
        return paths.any { File(it).exists() }
    }

    /**
     * Any line printed by which means su was found on the search path. Any failure, such as which
     * being absent, gives false.
     */
    private fun hasSuInPath(): Boolean {
        var process: Process? = null
        return try {
            process =
                Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
            BufferedReader(
                InputStreamReader(
                    process.inputStream, StandardCharsets.UTF_8
                )
            ).readLine() != null
        } catch (t: Throwable) {
            false
        } finally {
            // Destroyed in finally so the child process never outlives the check, whether it
            // succeeded or failed.
            process?.destroy()
        }
    }

    /**
     * Check if the application's debug flag is enabled, or if debugger is attached.
     *
     * @return True if the application is debuggable.
     */
    @JvmStatic
    fun isDebugged(context: Context): Boolean =
        isDebuggerAttached || isAppDebuggable(context)

    // checks if debug.isDebuggerConnected() is true
    private val isDebuggerAttached: Boolean
        get() {
            val debugConnected = Debug.isDebuggerConnected()
            if (debugConnected) {
                Logger.log("debug.isdebuggerconnected returned true!")
            }
            return debugConnected
        }

    // checks if debug flag in the manifest is set
    private fun isAppDebuggable(context: Context): Boolean {
        // Infix `and` binds tighter than !=, so this reads as (flags and FLAG_DEBUGGABLE) != 0.
        val isDebuggable = context.applicationContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        if (isDebuggable) {
            Logger.log("debug was enabled in manifest!")
        }
        return isDebuggable
    }

    @JvmStatic
    val isEmulator: Boolean
        get() {
            // A single true entry marks the device as an emulator. The checks are independent
            // hints, not a score.
            val checks = booleanArrayOf(
                Build.BRAND.startsWith("generic") &&
                        Build.DEVICE.startsWith("generic"),
                Build.FINGERPRINT.startsWith("generic"),
                Build.FINGERPRINT.startsWith("unknown"),
                Build.HARDWARE.contains("goldfish"),
                Build.HARDWARE.contains("ranchu"),
                Build.MODEL.contains("google_sdk"),
                Build.MODEL.contains("Emulator"),
                Build.MODEL.contains("Android SDK built for x86"),
                Build.MANUFACTURER.contains("Genymotion"),
                Build.MANUFACTURER == "unknown",
                Build.PRODUCT.contains("sdk_google"),
                Build.PRODUCT.contains("google_sdk"),
                Build.PRODUCT.contains("sdk"),
                Build.PRODUCT.contains("sdk_x86"),
                Build.PRODUCT.contains("sdk_gphone64_arm64"),
                Build.PRODUCT.contains("vbox86p"),
                Build.PRODUCT.contains("emulator"),
                Build.PRODUCT.contains("simulator"),
                Build.BOARD == "unknown"
            )
            // Logged values are indices into checks, so reordering the array changes what a logged
            // number means.
            val failedChecks = ArrayList<Int>()
            for (i in checks.indices) {
                if (checks[i]) {
                    failedChecks.add(i)
                }
            }
            if (failedChecks.size > 0) {
                Logger.log("Emulator check failed for checks $failedChecks")
                return true
            }
            return false
        }

    /**
     * Check if the device runs reverse engineering
     * frameworks like Frida or Xposed.
     *
     * @return True if a hooking tool is found in the process maps or frida listens to its port.
     */
    @JvmStatic
    val isCompromised: Boolean
        get() {
            // check process list for hooking tools
            val memoryBasedDetection = scanProcessMaps(false) ||
                    scanProcessMaps(true)

            // check if frida is listening on the default port, on local addresses
            return memoryBasedDetection || isFridaListening("127.0.0.1") ||
                    isFridaListening("0.0.0.0")
        }

    /**
     * @param listenAddress the string representation of the address frida is configured to run on
     * listenAddress like 127.0.0.1 or 0.0.0.0
     * @return true if frida appears to be executed on this device
     */
    private fun isFridaListening(listenAddress: String): Boolean {
        val ref = Ref.BooleanRef()

        // open a socket in a new thread and try to connect to it.
        val latch = CountDownLatch(1)
        // The connect runs off the calling thread because Android forbids network access on the
        // main thread. The caller still blocks on the latch, for up to the 1500 ms connect timeout
        // per address.
        Thread { probePort(listenAddress, DEFAULT_PORT, ref, latch) }.start()
        // Setting ref before countDown and reading it after await makes the probe's result visible
        // here.
        latch.await()
        if (ref.element) {
            Logger.log("frida reverse engineering detected!")
            Sentry.captureMessage(
                "something was listening on port " + DEFAULT_PORT + " with address " +
                    listenAddress,
                SentryLevel.INFO
            )
        }
        return ref.element
    }

    private fun probePort(
        listenAddress: String, port: Int, ref: Ref.BooleanRef,
        latch: CountDownLatch
    ) {
        try {
            val sock = Socket()
            sock.connect(InetSocketAddress(listenAddress, port), 1500)
            Logger.log("Is listening on port $port. frida detected?")
            ref.element = true
            sock.close()
        } catch (e: IOException) {
            // nothing is listening on the port
        } finally {
            // Counted down in finally, so await also returns when connect throws something other
            // than IOException.
            latch.countDown()
        }
    }

    /**
     * @return true if some hooking tool is found in processes
     */
    private fun scanProcessMaps(otherApps: Boolean): Boolean {
        val pid = android.os.Process.myPid()
        // Any IOException or InterruptedException leaves this false.
        var processListenToPort = false
        try {
            val proc = if (otherApps) {
                Runtime.getRuntime().exec("cat /proc/$pid/self/maps")
            } else {
                Runtime.getRuntime().exec("cat /proc/$pid/maps")
            }
            val reader = BufferedReader(
                InputStreamReader(proc.inputStream)
            )
            var read: Int
            val buffer = CharArray(4096)
            val output = StringBuffer()
            // Output is drained completely before waitFor, because waiting first could stall once
            // the child fills its pipe.
            while (reader.read(buffer).also { read = it } > 0) {
                output.append(buffer, 0, read)
            }
            reader.close()

            // waits for the command to finish.
            proc.waitFor()
            val processOutput = output.toString()
            processListenToPort = hasHookingTool(processOutput)
        } catch (e: IOException) {
        } catch (e: InterruptedException) {
        }
        if (processListenToPort) {
            Logger.log("suspicious reverse engineering process detected! ")
        }
        return processListenToPort
    }

    /**
     * Matching is a case-sensitive substring test. The first tool found ends the scan with true.
     */
    private fun hasHookingTool(processOutput: String): Boolean {
        for (tool in listOf(
            "frida",
            "xposed",
            "substrate",
            "drozer",
            "rootcloak",
            "ssl trust killer",
            "ssltrustkiller"
        )) {
            if (processOutput.contains(tool)) {
                Sentry.captureMessage(
                    "tool name detected in active processes: $processOutput",
                    SentryLevel.INFO
                )
                return true
            }
        }
        return false
    }

    /**
     * Port probed on each local address by isFridaListening.
     */
    private const val DEFAULT_PORT = 27042
}
