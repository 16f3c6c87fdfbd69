/*
 * Turns ad events into calls on an AdCallbackHandler, tagging each failure with the source name
 * and id taken from an AdResponseData when the object is built. An error carried by the response
 * data takes the place of the one passed to onAdError. Impressions and opens go straight through
 * to the handler.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbyh;

import javax.annotation.ParametersAreNonnullByDefault;

public final class AdErrorForwarder implements AdEventListener {

    public final AdCallbackHandler listener;

    /**
     * Error copied from the response data; when it is not null it replaces whatever error
     * onAdError receives.
     */
    public final zzbyh presetError;

    public final String sourceName;

    public final String sourceId;

    public AdErrorForwarder(AdCallbackHandler successListener, AdResponseData responseData) {
        this.listener = successListener;
        this.presetError = responseData.error;
        this.sourceName = responseData.sourceName;
        this.sourceId = responseData.sourceId;
    }

    @Override
    @ParametersAreNonnullByDefault
    public final void onAdError(zzbyh error) {
        zzbyh preset = this.presetError;
        if (preset != null) {
            error = preset;
        }
        // Values used when neither error exists: an empty domain and code 1, so the handler still
        // receives an AdErrorInfo instead of nothing.
        String domain = "";
        int code = 1;
        if (error != null) {
            domain = error.b;
            code = error.l;
        }
        AdErrorInfo errorInfo = new AdErrorInfo(domain, code);
        this.listener.onAdFailed(errorInfo, this.sourceName, this.sourceId);
    }

    @Override
    public final void onAdImpression() {
        this.listener.onAdImpression();
    }

    @Override
    public final void onAdOpened() {
        this.listener.onAdOpened();
    }
}
