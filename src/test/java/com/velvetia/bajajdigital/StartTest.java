/*
 * Starts the app on a tall screen with native graphics and checks the guest login type, Home's
 * texts and the first banner's picture. It then prints every screen text, draws the decor view
 * into a PNG file and opens the side menu to look for its categories.
 */
package com.velvetia.bajajdigital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;

import com.velvetia.bajajdigital.features.common.container.ContainerActivity;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app starts on Home with a guest customer. Also the start command of the README: it prints the
 * texts on the screen and saves a screenshot to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1200dp")
public class StartTest extends AppTest {

    @Test
    public void startsOnHomeWithAGuest() throws Exception {
        ContainerActivity home = startApp();
        // The default 0 makes a missing key fail against the expected 3.
        assertEquals(3, prefs().getInt("LOGIN_TYPE", 0));
        waitForText(home, "Aurora 43");
        waitForText(home, "Brands");
        ViewPager banners = (ViewPager) home.findViewById(R.id.pager);
        // Waiting for the drawable keeps the screenshot from catching an empty banner.
        waitFor("the first banner's picture", () -> banners.getChildCount() > 0
                && ((ImageView) banners.getChildAt(0).findViewById(R.id.image)).getDrawable() != null);
        System.out.println("Screen texts: " + texts(home.getWindow().getDecorView()));
        View root = home.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // FileOutputStream throws if the target directory does not exist.
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            // compress returns false when encoding fails. PNG ignores the quality value of 100.
            assertTrue(shot.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // openDrawer above passes false, which skips the animation, so the menu frame can be
        // searched right away.
        View drawer = home.findViewById(R.id.nav_frame);
        waitFor("the side menu's categories", () -> findText(drawer, "Televisions") != null);
    }
}
