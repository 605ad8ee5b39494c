/*
 * Turns a provider interface into a new instance of its implementation on every call. It finds a
 * lookup class by name, reads that class's static field for the implementation's class name, loads
 * that class and builds it with its no-argument constructor.
 */
package com.fendarel;

/**
 * Creates a module's provider across modules. The provider interface ProviderXForY is served by
 * the class named in com.fendarel.protocol.x_for_y's static field "value".
 */
public final class ProtocolUtils {

    private static final ProtocolUtils INSTANCE = new ProtocolUtils();

    public static ProtocolUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Throws IllegalStateException when no module serves the provider.
     */
    public <T> T create(Class<T> provider) {
        // The prefix is dropped, an underscore goes before each capital that follows a lowercase
        // letter or digit, and the result is lowercased: ProviderNewsForBase becomes NewsForBase,
        // then News_For_Base, then news_for_base.
        String table = provider.getSimpleName().replaceFirst("^Provider", "")
                .replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
        try {
            String implementation = (String) Class.forName("com.fendarel.protocol." + table).getField("value").get(null);
            return provider.cast(Class.forName(implementation).newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no provider for " + provider.getName(), e);
        }
    }
}
