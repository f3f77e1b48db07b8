/*
 * Holds an enabled flag and a Resolver. getResolver returns the Resolver only once initialized is
 * true, and before that it throws a NullPointerException.
 */
package unnamed;

import android.content.Context;

public final class ResolverHolder extends BaseHolder {
    public final boolean enabled;
    public boolean initialized;
    public Resolver resolver;

    public ResolverHolder(ParentContext parent, boolean enabled) {
        super(parent);
        parent.getClass();
        this.enabled = enabled;
    }

    public final Resolver getResolver(Context context) {
        if (!this.initialized) {
            throw null;
        }
        return this.resolver;
    }
}
