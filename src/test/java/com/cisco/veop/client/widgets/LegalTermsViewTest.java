/*
 * Shows a LegalTermsView inside a MainActivity backed by the local app server. It waits for the
 * document load by watching the progress bar, then reads the shown texts in view order. One test
 * loads document 1 and checks the title, body, OK button and the calls made to the dismiss
 * listener. The other asks for an unknown id and checks the fallback text, then builds a view with
 * no request and no listener.
 */
package com.cisco.veop.client.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cisco.veop.client.MainActivity;
import com.cisco.veop.sf_ui.ui_configuration.ColorScheme;
import com.cisco.veop.sf_ui.utils.DocumentManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.cisco.veop.client.AppTestRunner;

import appserver.LocalAppServer;

@RunWith(AppTestRunner.class)
public class LegalTermsViewTest {
    private Activity activity;
    /**
     * Each call to the dismiss listener adds one entry. JUnit builds a new test instance per test,
     * so the list starts empty every time.
     */
    private final List<String> answers = new ArrayList<>();

    @Before
    public void start() throws Exception {
        LocalAppServer.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Polls the condition against a 10000 ms wall-clock deadline. Between checks it drains the
     * main looper and sleeps 10 ms, so results posted from other threads get to run; past the
     * deadline it fails with "timed out".
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Walks the tree depth first in child order and collects every TextView, buttons included.
     * Index 0 is therefore the first text on screen.
     */
    private static List<TextView> texts(View view, List<TextView> found) {
        if (view instanceof TextView) {
            found.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private LegalTermsView show(int documentId) {
        LegalTermsView view = new LegalTermsView(activity, new DocumentManager.DocumentRequest(documentId),
                new ColorScheme(), () -> answers.add("dismissed"));
        activity.setContentView(view);
        view.setContainerBackground(new ColorDrawable(0xFF202020));
        return view;
    }

    private static ProgressBar progress(LegalTermsView view) {
        // The progress bar is taken to be the view's last child; any other view there makes the
        // cast throw.
        return (ProgressBar) view.getChildAt(view.getChildCount() - 1);
    }

    @Test
    public void showsTheTermsAndHandsBackTheAnswer() throws Exception {
        LegalTermsView view = show(1);
        await(() -> progress(view).getVisibility() == View.GONE);
        List<TextView> texts = texts(view, new ArrayList<>());
        assertEquals("Terms and conditions", texts.get(0).getText().toString());
        assertEquals("These terms govern your use of the TV service.", texts.get(1).getText().toString());
        assertEquals("OK", texts.get(2).getText().toString());

        texts.get(2).performClick();
        assertTrue(view.dismiss());
        // Two entries are expected: the OK click and the dismiss each reach the listener once.
        assertEquals(2, answers.size());
    }

    @Test
    public void aMissingDocumentShowsTheFallbackAndNoListenerHandsNothingBack() throws Exception {
        LegalTermsView view = show(99);
        await(() -> progress(view).getVisibility() == View.GONE);
        // Position 1, where the body text sits, holds the fallback message instead.
        assertEquals("The terms and conditions are not available.",
                texts(view, new ArrayList<>()).get(1).getText().toString());
        // With no request and no listener, dismiss reports false.
        assertFalse(new LegalTermsView(activity, null, new ColorScheme(), null).dismiss());
    }
}
