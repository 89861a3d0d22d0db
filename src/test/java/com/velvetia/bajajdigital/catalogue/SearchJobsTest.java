/*
 * Drives the search screen end to end. A shared helper opens SearchActivity from the home
 * container's search menu item, and the tests then type into its box and check the suggestion
 * list, the empty-result message, and what a tap or the keyboard's search key starts. Suggestion
 * checks wait until the list's texts equal an exact ordered list, so order matters as much as
 * content. searchWithTheKeyboard is package-visible so other tests can reach a full result screen
 * the same way.
 */
package com.velvetia.bajajdigital.catalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.common.container.ContainerActivity;
import com.velvetia.bajajdigital.features.product.controllers.ProductDetailFragment;
import com.velvetia.bajajdigital.features.search.SearchActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Search with suggestions and full results. */
@Config(qualifiers = "h1200dp")
public class SearchJobsTest extends CatalogueTest {

    static SearchActivity openSearch(ContainerActivity home) {
        // The home screen must show "Brands" before the search menu item is clicked.
        waitForText(home, "Brands");
        org.robolectric.Shadows.shadowOf(home).clickMenuItem(R.id.action_search);
        return started(home, SearchActivity.class);
    }

    @Test
    public void suggestionsFollowTheTypingAndOpenTheProduct() {
        SearchActivity search = openSearch(startApp());
        EditText box = (EditText) search.findViewById(R.id.search_text);
        ListView list = (ListView) search.findViewById(R.id.listView);
        box.setText("nimbus");
        waitFor("the nimbus suggestions", () -> texts(list).equals(Arrays.asList("Nimbus N5 64 GB", "Nimbus N9 Pro 128 GB",
                "Nimbus Z", "Nimbus 20 W USB-C Charger")));
        // The doubled and trailing spaces are deliberate. The single expected match shows the
        // query still narrows correctly despite them.
        box.setText("nimbus  n9 ");
        waitFor("one suggestion", () -> texts(list).equals(Arrays.asList("Nimbus N9 Pro 128 GB")));
        // Tapping the row's move_to_edittext view copies the suggestion into the box instead of
        // opening the product.
        tap(list.getChildAt(0).findViewById(R.id.move_to_edittext));
        assertEquals("Nimbus N9 Pro 128 GB", box.getText().toString());
        box.setText("toaster");
        waitForText(search, "No products found");
        // With no matches the list is hidden, not just emptied.
        assertEquals(View.GONE, list.getVisibility());
        box.setText("earbuds");
        waitFor("the earbuds", () -> texts(list).equals(Arrays.asList("Lumio Wireless Earbuds")));
        // Tapping the label, unlike the arrow above, opens the product in a new container.
        tap(list.getChildAt(0).findViewById(R.id.label));
        ContainerActivity detail = started(search, ContainerActivity.class);
        waitForScreen(detail, ProductDetailFragment.class);
        waitForText(detail, "Lumio Wireless Earbuds");
        waitForText(detail, "Rs. 1,500 (38%)");
    }

    @Test
    public void theKeyboardsSearchShowsAllResults() {
        ContainerActivity home = startApp();
        ContainerActivity results = searchWithTheKeyboard(home, "aurora");
        BrowseJobsTest.waitForNames(results, "Aurora 43\" 4K LED TV", "Aurora 55\" QLED TV", "Aurora TV Wall Mount Kit");
        waitForTitle(results, "aurora");
        // The filter and sort bar stays hidden on keyboard search results.
        assertEquals(View.GONE, shown(results).getView().findViewById(R.id.filterSortLayout).getVisibility());
        waitForText(searchWithTheKeyboard(home, "toaster"), "No products found");
    }

    static ContainerActivity searchWithTheKeyboard(ContainerActivity home, String text) {
        SearchActivity search = openSearch(home);
        EditText box = (EditText) search.findViewById(R.id.search_text);
        box.setText(text);
        // The keyboard's search action must close SearchActivity at once. The next assertion
        // checks this before the results container is collected.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(search.isFinishing());
        return started(search, ContainerActivity.class);
    }
}
