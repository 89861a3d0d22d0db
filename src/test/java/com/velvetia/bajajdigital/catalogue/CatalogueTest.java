package com.velvetia.bajajdigital.catalogue;

import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import com.velvetia.bajajdigital.AppTest;
import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.common.container.ContainerActivity;

import org.robolectric.shadows.ShadowToast;

/** Helpers of issue 5's tests (catalogue): the shown screen, cards, titles and toasts. */
abstract class CatalogueTest extends AppTest {

    /** The screen on top of the content container's stack. */
    static Fragment shown(ContainerActivity activity) {
        Fragment content = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        return content == null ? null : content.getChildFragmentManager().findFragmentById(R.id.parent_frame);
    }

    static <F extends Fragment> F waitForScreen(ContainerActivity activity, Class<F> type) {
        waitFor(type.getSimpleName(), () -> type.isInstance(shown(activity)) && shown(activity).getView() != null);
        return type.cast(shown(activity));
    }

    static void back(ContainerActivity activity) {
        activity.onBackPressed();
        idle();
    }

    static String title(ContainerActivity activity) {
        return String.valueOf(activity.getSupportActionBar().getTitle());
    }

    static void waitForTitle(ContainerActivity activity, String title) {
        waitFor("the title " + title, () -> title.equals(title(activity)));
    }

    /** Taps the card (the RecyclerView item) that shows the text. */
    static void tapCard(ContainerActivity activity, String text) {
        TextView label = waitForText(activity, text);
        View card = label;
        ViewParent parent = card.getParent();
        while (!(parent instanceof RecyclerView)) {
            card = (View) parent;
            parent = card.getParent();
        }
        tap(card);
    }

    protected static void waitForToast(String part) {
        waitFor("a toast with " + part, () -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains(part));
    }

    static View view(View root, int id) {
        View v = root.findViewById(id);
        assertNotNull(v);
        return v;
    }
}
