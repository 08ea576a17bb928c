package io.realm;

/**
 * Stand-in for the model interface that Realm's annotation processor generates for UserProfile
 * (the "Badge" table); the proxy's accessors already override the model's, so it declares nothing.
 */
public interface BadgeModelInterface {
}
