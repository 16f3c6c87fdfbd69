// Stand-in for Google Mobile Ads' OnUserEarnedRewardListener (the app names it ob0).
package unnamed;

public interface ob0 {
    void a(kk0 reward);
}
