/*
 * A Robolectric runner whose class-loader configuration does not acquire the shopserver package,
 * so those classes come from the parent loader and one copy serves every sandbox.
 */
package com.velvetia.bajajdigital;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/** Robolectric, with the shop server loaded once for all sandboxes. */
public class ShopRunner extends RobolectricTestRunner {
    public ShopRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // It starts from the default configuration, so only this package's handling changes.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("shopserver").build();
    }
}
