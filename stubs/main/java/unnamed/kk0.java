// Stand-in for Google Mobile Ads' RewardItem (the app names it kk0).
package unnamed;

public class kk0 {
}
