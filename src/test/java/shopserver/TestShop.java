/*
 * Lazily creates one ShopServer on any free port (port 0) and publishes its address in the
 * shop.url property; synchronized so that concurrent first calls still create only one server.
 */
package shopserver;

import java.io.IOException;

/** One shop server for the whole test run; the shopserver package stays outside Robolectric's sandboxes. */
public final class TestShop {
    private static ShopServer server;

    private TestShop() {
    }

    public static synchronized ShopServer server() {
        if (server == null) {
            server = new ShopServer();
            try {
                System.setProperty("shop.url", "http://127.0.0.1:" + server.start(0));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }
}
