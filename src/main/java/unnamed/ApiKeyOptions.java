package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.zaac;
import com.google.android.gms.common.internal.zaad;

public class ApiKeyOptions implements Api.ApiOptions {

    /**
     * Built from an empty builder, so apiKey is null and toBundle returns an empty bundle.
     */
    public static final ApiKeyOptions NO_OPTIONS = builder().build();

    /**
     * The api value stored under the "api" key; may be null.
     */
    public final String apiKey;

    /**
     * Returns a bundle holding the api key under "api" when it is set.
     */
    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        // A null key leaves "api" absent instead of storing null.
        if (apiKey != null) {
            bundle.putString("api", apiKey);
        }

        return bundle;
    }

    /**
     * Compares by the api key value.
     *
     * @param o Object to compare to.
     * @return True if the objects are equal.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ApiKeyOptions)) {
            return false;
        }
        ApiKeyOptions apiKeyOptions = (ApiKeyOptions) o;
        return Objects.equal(apiKey, apiKeyOptions.apiKey);
    }

    /**
     * Hash code based on the api key.
     *
     * @return The hash code.
     */
    @Override
    public final int hashCode() {
        return Objects.hashCode(apiKey);
    }

    /**
     * Builds instances of {@link ApiKeyOptions}.
     */
    public static class Builder {

        public Builder(zaac marker) {
        }

        /**
         * The api key for the built options.
         */
        public String apiKey;

        /**
         * Returns an instance of {@link ApiKeyOptions} holding the api key.
         */
        public ApiKeyOptions build() {
            // Reads apiKey at call time. Changing the builder afterwards does not alter options
            // already built.
            return new ApiKeyOptions(apiKey, null);
        }
    }

    public ApiKeyOptions(String apiKey, zaad marker) {
        this.apiKey = apiKey;
    }

    public static Builder builder() {
        return new Builder(null);
    }
}
