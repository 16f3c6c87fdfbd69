// Stand-in for Google Mobile Ads' LoadAdError (the app names it kb0): every load ends in "no fill".
package unnamed;

public class kb0 {
    public int getCode() {
        return 3;
    }

    public String getMessage() {
        return "No fill";
    }
}
