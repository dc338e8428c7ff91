package com.yh.hwscrj.lenovo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

/** Drives the app as a user would: runs the main looper, reads and clicks what dialogs show. */
public final class Driver {
    /**
     * Runs the main looper until the condition holds, its clock moving on with real time as on a device
     * (answers come from real HTTP threads).
     */
    public static void idleUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // Waits at most 10 seconds of wall-clock time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // Sleeps so HTTP threads can answer, then moves the looper clock by the same 10 ms so
            // its timers keep pace.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** The dialog shown last, if it is still showing. */
    public static Dialog shown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as none.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    public static boolean shows(String text) {
        return shown() != null && texts(shown()).contains(text);
    }

    /** The texts of the visible text views and buttons, top to bottom. */
    public static List<String> texts(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view is skipped together with everything inside it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Input fields are left out so typed values never appear among the texts; empty texts are
        // skipped.
        if (view instanceof TextView && !(view instanceof EditText) && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public static void click(Dialog dialog, String button) {
        for (Button b : views(dialog.getWindow().getDecorView(), Button.class)) {
            // Clicks the first visible button whose text matches exactly.
            if (b.getVisibility() == View.VISIBLE && button.equals(b.getText().toString())) {
                b.performClick();
                return;
            }
        }
        // The message lists what the dialog shows, to tell which button was there instead.
        fail("no button " + button + " in " + texts(dialog));
    }

    /** Types into the dialog's visible input fields, in order, a key at a time. */
    public static void type(Dialog dialog, String... values) {
        List<EditText> fields = new ArrayList<>();
        for (EditText field : views(dialog.getWindow().getDecorView(), EditText.class)) {
            if (field.getVisibility() == View.VISIBLE) {
                fields.add(field);
            }
        }
        for (int i = 0; i < values.length; i++) {
            // Cleared, then filled one character at a time so input filters see each key; more
            // values than visible fields throws.
            fields.get(i).setText("");
            for (char c : values[i].toCharArray()) {
                fields.get(i).append(String.valueOf(c));
            }
        }
    }

    /** Sets a static field, as a new process would have it. */
    public static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the action and fails unless it calls System.exit, which is trapped. */
    public static void assertExits(Runnable action) {
        SecurityManager old = System.getSecurityManager();
        // checkExit throws so the JVM keeps running; checkPermission allows everything, so
        // restoring the old manager is allowed too.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new ExitTrapped();
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            action.run();
            // fail throws an AssertionError, which the catch below does not take.
            fail("did not exit");
        } catch (ExitTrapped expected) {
            // System.exit was called
        } finally {
            System.setSecurityManager(old);
        }
    }

    /**
     * Unchecked, so it passes through the Runnable and click handlers up to the catch.
     */
    private static final class ExitTrapped extends SecurityException {
    }

    /**
     * Depth-first, each view before its children, and the root included.
     */
    public static <T extends View> List<T> views(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }
}
