// Stand-in for Google Mobile Ads' LoadAdError (the app names it kb0): every load ends in one (no ad fills).
package unnamed;

public class kb0 {
}
