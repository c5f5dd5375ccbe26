package com.galbevo.rayagate;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import backend.BackendServer;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.robolectric.shadows.ShadowDialog;

/** Test helpers: the backend stand-in on domain_name's port, and waiting for its replies. */
final class Backend {
    private static boolean started;

    static synchronized void start() throws IOException {
        if (!started) {
            BackendServer.start(8765, Paths.get("stubs/backend/data"));
            started = true;
        }
    }

    /** A server on this machine that answers every request with HTTP 500 and counts them; returns its base URL. */
    static String failingServer(final AtomicInteger hits) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    static void await(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
        }
        assertTrue("timed out", false);
    }

    /** Waits until the activity has started that screen, passing over other started intents. */
    static void awaitStarted(final Activity activity, final Class<?> screen) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                    if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /** Waits until the latest dialog is a SweetAlertDialog turned to that alert type. */
    static SweetAlertDialog awaitSweetAlert(final int alertType) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog latest = ShadowDialog.getLatestDialog();
                return latest instanceof SweetAlertDialog && ((SweetAlertDialog) latest).getAlerType() == alertType;
            }
        });
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Waits for a shown dialog of that type. */
    static <T extends Dialog> T awaitDialog(final Class<T> type) throws Exception {
        final Object[] found = new Object[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog latest = ShadowDialog.getLatestDialog();
                found[0] = latest;
                return type.isInstance(latest) && latest.isShowing();
            }
        });
        return type.cast(found[0]);
    }
}
