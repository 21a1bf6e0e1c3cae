// Stand-in for play-services-base's Api (not served): names an API a GoogleApiClient is built with.
package com.google.android.gms.common.api;

public final class Api<O extends Api.ApiOptions> {
    public interface ApiOptions {
        interface HasOptions extends ApiOptions {}

        interface NotRequiredOptions extends ApiOptions {}

        interface Optional extends HasOptions, NotRequiredOptions {}
    }

    private final String name;

    public Api(String name) { this.name = name; }

    public String getName() { return name; }
}
