/*
 * Checks that a response, cast to AdResponse, carries a video view. It then returns the
 * VideoViewRef given at construction, not the view held in the response.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzebr;

public final class VideoViewChecker implements ResponseParser {
    public final VideoViewRef videoView;

    @Override
    public final VideoViewRef resolveVideoView(Object response) throws zzebr {
        VideoViewRef videoView = this.videoView;
        AdResponse adResponse = (AdResponse) response;
        // A null response or a response without a video view throws zzebr with code 1; any other
        // type fails the cast above.
        if (adResponse == null || adResponse.getVideoView() == null) {
            throw new zzebr(1, "Retrieve video view in html5 ad response failed.");
        }
        return videoView;
    }

    public VideoViewChecker(VideoViewRef videoView) {
        this.videoView = videoView;
    }
}
