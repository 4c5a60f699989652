/*
 * Executor that posts every task to the Android main looper, so work runs later on the UI thread
 * and never inline.
 */
package app.auth;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

final class MainThreadExecutor implements Executor {
    MainThreadExecutor(byte marker) {
        this();
    }

    private MainThreadExecutor() {
    }

    @Override
    public final void execute(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
