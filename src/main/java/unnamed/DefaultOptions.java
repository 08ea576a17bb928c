package unnamed;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.zbd;

@Deprecated
public final class DefaultOptions extends Auth.AuthCredentialsOptions {

    /**
     * The default options.
     */
    public static final DefaultOptions DEFAULT = new DefaultOptions.Builder().build();

    /**
     * The builder for the <code>DefaultOptions</code> object.
     */
    public static final class Builder extends Auth.AuthCredentialsOptions.Builder {
        /**
         * Builds the default options.
         *
         * @return The options built.
         */
        public DefaultOptions build() {
            // The tag argument is ignored by the constructor, so null is passed.
            return new DefaultOptions(this, null);
        }
    }

    /**
     * Initializes a new instance of <code>DefaultOptions</code>.
     *
     * @param builder Contains the configured behavior for the new options.
     */
    public DefaultOptions(DefaultOptions.Builder builder, zbd tag) {
        // Only the builder's configuration is carried into the options; the tag is dropped.
        super(builder);
    }

}
