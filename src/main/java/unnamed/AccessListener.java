/*
 * Result of a purchase check: one of the two methods is called for each check.
 */
package unnamed;

public interface AccessListener {
    void onAccessGranted();

    void onAccessDenied(int accessCount);
}
