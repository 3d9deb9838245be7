package com.oblanor.portal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.oblanor.portal.activity.LoginActivity;
import com.oblanor.portal.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import hrserver.HrServer;

/**
 * Drives the app under Robolectric as a phone would: starts the activities that the app starts,
 * lets the main looper and the clock run while the stub server answers, and reads the screen.
 */
public class AppDriver {
    public final HrServer server;
    public Activity current;

    public AppDriver(HrServer server) {
        this.server = server;
    }

    /** Creates, starts and resumes an activity, which becomes the current one. */
    public <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        current = activity;
        return activity;
    }

    /** Lets the app run (main looper, clock, network answers) until the condition holds; fails after 20 s of app time. */
    public void waitFor(String what, BooleanSupplier condition) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 400; i++) {
            looper.idle();
            if (condition.getAsBoolean()) {
                return;
            }
            looper.idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("Timed out waiting for " + what);
    }

    /** Waits for the current activity to start another and launches that one; returns it. */
    public Activity follow() {
        final Activity from = current;
        final Intent[] next = new Intent[1];
        waitFor("an activity started from " + from.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return launchIntent(next[0]);
    }

    /** Launches the activity an intent names. */
    @SuppressWarnings("unchecked")
    public Activity launchIntent(Intent intent) {
        try {
            return launch((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The intent the current activity started last, without launching it (null if none). */
    public Intent nextStarted() {
        return shadowOf(current).getNextStartedActivity();
    }

    public void waitForToast(String text) {
        waitFor("toast \"" + text + "\"", () -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** Logs in through the login screen and returns the home screen it opens. */
    public MainActivity login(String empId, String password) {
        launch(LoginActivity.class, new Intent());
        type(R.id.text_input_email, empId);
        type(R.id.text_input_password, password);
        click(R.id.btn_login);
        return (MainActivity) follow();
    }

    /** Types into an EditText, or into the EditText a TextInputLayout wraps. */
    public void type(int viewId, String text) {
        View view = current.findViewById(viewId);
        EditText edit = view instanceof TextInputLayout ? ((TextInputLayout) view).getEditText() : (EditText) view;
        edit.setText(text);
    }

    /** Taps the shown view with this text, or the nearest ancestor that takes taps. */
    public void clickText(String text) {
        View view = find(current.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("No text \"" + text + "\" on " + current.getClass().getSimpleName() + ": " + visibleTexts());
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void click(int viewId) {
        View view = current.findViewById(viewId);
        if (view == null) {
            throw new AssertionError("No view " + current.getResources().getResourceEntryName(viewId));
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown TextViews (buttons included) of the current screen, top to bottom. */
    public List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        collect(current.getWindow().getDecorView(), texts);
        return texts;
    }

    public boolean showsText(String text) {
        for (String shown : visibleTexts()) {
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
