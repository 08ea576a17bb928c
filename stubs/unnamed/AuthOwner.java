package unnamed;

/**
 * Stand-in for the Play services object that SignOutRunnable reports for; only its manager field.
 */
public class AuthOwner {
    public AuthManager<?> manager;
}
