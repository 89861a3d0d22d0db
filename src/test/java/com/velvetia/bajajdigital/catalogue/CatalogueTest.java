/*
 * Helpers for the catalogue tests, built on shown(). The current screen is the fragment in
 * parent_frame, among the child fragments of the fragment in content_frame. waitForScreen and
 * waitForTitle poll until that screen or the title matches.
 */
package com.velvetia.bajajdigital.catalogue;

import android.support.v4.app.Fragment;

import com.velvetia.bajajdigital.AppTest;
import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.common.container.ContainerActivity;

/** Helpers of the catalogue tests: the shown screen, cards and titles. */
abstract class CatalogueTest extends AppTest {

    /** The screen on top of the content container's stack. */
    static Fragment shown(ContainerActivity activity) {
        Fragment content = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Returns null until the content fragment exists, and the polling callers treat that as
        // "not yet".
        return content == null ? null : content.getChildFragmentManager().findFragmentById(R.id.parent_frame);
    }

    static <F extends Fragment> F waitForScreen(ContainerActivity activity, Class<F> type) {
        waitFor(type.getSimpleName(), () -> type.isInstance(shown(activity)) && shown(activity).getView() != null);
        return type.cast(shown(activity));
    }

    static void back(ContainerActivity activity) {
        // idle() lets the back navigation finish before the next lookup.
        activity.onBackPressed();
        idle();
    }

    static void waitForTitle(ContainerActivity activity, String title) {
        waitFor("the title " + title, () -> title.equals(title(activity)));
    }

    /** Taps the card (the RecyclerView item) that shows the text. */
    static void tapCard(ContainerActivity activity, String text) {
        // Waits first, because the card may not be laid out yet.
        waitForText(activity, text);
        tap(row(activity, text));
    }
}
