package unnamed;

/**
 * Stand-in for Realm's configuration, part of the in-memory store that stands in for Realm (see
 * RealmContext): only the store's name matters here.
 */
public class DatabaseConfig {
    public final String name;

    DatabaseConfig(String name) {
        this.name = name;
    }

    public static class Builder {
        public String name = "default.realm";

        public Builder allowWrites() {
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public DatabaseConfig build() {
            return new DatabaseConfig(name);
        }
    }
}
