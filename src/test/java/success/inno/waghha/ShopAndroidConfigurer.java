package success.inno.waghha;

import javax.inject.Inject;

import org.robolectric.config.AndroidConfigurer;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptors;
import org.robolectric.internal.bytecode.ShadowProviders;

/**
 * The app's org.apache.http comes from httpclient 4.5.14, not android-all's stale copies; the shop
 * server replacement is one instance for the whole test JVM, outside the sandboxes.
 */
public class ShopAndroidConfigurer extends AndroidConfigurer {

    @Inject
    public ShopAndroidConfigurer(ShadowProviders shadowProviders) {
        super(shadowProviders);
    }

    @Override
    public void configure(InstrumentationConfiguration.Builder builder, Interceptors interceptors) {
        super.configure(builder, interceptors);
        builder.doNotAcquirePackage("org.apache.http.");
        builder.doNotAcquirePackage("shop.");
    }
}
