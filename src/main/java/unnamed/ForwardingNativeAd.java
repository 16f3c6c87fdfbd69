/*
 * Presents a native ad by splitting calls between two objects. Content getters such as headline,
 * body, icon, images, extras and the ad choices view read from the NativeAdAssets. State restore,
 * bundle checks, impressions and destroy go to the NativeAdController. The ad unit id is held
 * locally, and all three references are fixed at construction.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;

public final class ForwardingNativeAd extends NativeAdStub {

    public final String adUnitId;

    public final NativeAdController adapter;

    public final NativeAdAssets nativeAd;

    public ForwardingNativeAd(String adUnitId, NativeAdController adapter, NativeAdAssets nativeAd) {
        this.adUnitId = adUnitId;
        this.adapter = adapter;
        this.nativeAd = nativeAd;
    }

    @Override
    public final void restoreState(Bundle savedState) {
        this.adapter.restoreState(savedState);
    }

    @Override
    public final boolean validateBundle(Bundle bundle) {
        return this.adapter.validateBundle(bundle);
    }

    @Override
    public final WrappedObject getMediaView() {
        // The media view is the controller itself, wrapped, not an asset read from nativeAd.
        return ValueWrapper.wrap(this.adapter);
    }

    @Override
    public final String getHeadline() {
        return this.nativeAd.getHeadline();
    }

    @Override
    public final String getBody() {
        return this.nativeAd.getBody();
    }

    @Override
    public final NativeAdImage getIcon() {
        return this.nativeAd.getIcon();
    }

    @Override
    public final String getAdvertiser() {
        return this.nativeAd.getAdvertiser();
    }

    @Override
    public final String getStore() {
        return this.nativeAd.getStore();
    }

    @Override
    public final List<?> getImages() {
        return this.nativeAd.getImages();
    }

    @Override
    public final AdVideoController getVideoController() {
        return this.nativeAd.getVideoController();
    }

    @Override
    public final String getAdUnitId() {
        return this.adUnitId;
    }

    @Override
    public final void destroy() {
        // Only the controller is told to destroy; the assets object is left untouched.
        this.adapter.destroy();
    }

    @Override
    public final Bundle getExtras() {
        return this.nativeAd.getExtras();
    }

    @Override
    public final AdMetadataInfo getAdMetadata() {
        return this.nativeAd.getAdMetadata();
    }

    @Override
    public final WrappedObject getAdChoicesView() {
        return this.nativeAd.getAdChoicesView();
    }

    @Override
    public final void recordImpression(Bundle extras) {
        this.adapter.recordImpression(extras);
    }
}
