package com.calderio.lty;

import android.content.Context;

import androidx.core.content.FileProvider;

import com.calderio.lty.util.SharedPreferencesHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandInServer;
import standin.Store;

/**
 * Base of the app's tests: one stand-in server per test JVM on a free loopback port, which the
 * app's Application is pointed at through the {@code lty.server} setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final StandInServer server;

    static {
        try {
            server = StandInServer.start(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty("lty.server", server.baseUrl());
    }

    /**
     * Robolectric runs this before it makes the Application, whose onCreate reads lty.server; a
     * static block alone runs only when the first test is made, after that.
     */
    @BeforeClass
    public static void startServerFirst() {
    }

    /**
     * FileProvider keeps each authority's folders in a static cache, made from the first test's
     * folders; every test has folders of its own.
     */
    @Before
    public void forgetFileProviderFolders() throws ReflectiveOperationException {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** A new account with a unique phone number and password "123456". */
    protected static Store.User newUser() {
        synchronized (server.store) {
            String phone = "139" + String.format("%08d", server.store.users.size() + 1);
            return server.store.addUser(phone, "123456", "user" + phone.substring(7));
        }
    }

    /** A new account, logged in as the login screen leaves it: token and userId in the prefs. */
    protected static Store.User loggedInUser() {
        Store.User u = newUser();
        synchronized (server.store) {
            server.store.login(u);
        }
        SharedPreferencesHelper prefs = new SharedPreferencesHelper(context(), "userDateSet");
        prefs.put("token", u.token);
        prefs.put("userId", u.id);
        prefs.put("username", u.phone);
        prefs.put("pwd", u.password);
        return u;
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads). */
    protected static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
