/*
 * Maps one input to one output by mode and holds no other state, so each instance performs a
 * single fixed conversion. Mode 0 constructs a DefaultSurfaceProcessor from a DynamicRange. Modes
 * 1 to 3 convert a video profile, a List and a Long. Modes 4 to 13 and the default all take a ql.
 */
package androidx.camera.core.processing;

import androidx.arch.core.util.Function;
import androidx.camera.core.DynamicRange;
import androidx.camera.core.impl.EncoderProfilesProxy;
import androidx.camera.video.internal.BackupHdrProfileEncoderProfilesProvider;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.PreferenceUtils;

import com.applovin.impl.ql;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;

import java.util.List;

public final class OutputTransformFunction implements Function {
    public final int mode;

    public OutputTransformFunction(int i) {
        this.mode = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.mode) {
            case 0:
                // Constructs a new processor on every call; nothing is cached.
                return new DefaultSurfaceProcessor((DynamicRange) obj);
            case 1:
                return BackupHdrProfileEncoderProfilesProvider.a((EncoderProfilesProxy.VideoProfileProxy) obj);
            case 2:
                return WorkSpec.a((List) obj);
            case 3:
                // Casting null to Long succeeds, so a null input reaches the helper instead of
                // failing here.
                return PreferenceUtils.a((Long) obj);
            case 4:
                // Modes 4 to 13 call different static methods on com.applovin.impl.sdk.ad.b with
                // the same ql. Mode 14 and any value outside 0 to 13 go to AppLovinNativeAdImpl.x.
                return com.applovin.impl.sdk.ad.b.G((ql) obj);
            case 5:
                return com.applovin.impl.sdk.ad.b.C((ql) obj);
            case 6:
                return com.applovin.impl.sdk.ad.b.N((ql) obj);
            case 7:
                return com.applovin.impl.sdk.ad.b.Q((ql) obj);
            case 8:
                return com.applovin.impl.sdk.ad.b.y((ql) obj);
            case 9:
                return com.applovin.impl.sdk.ad.b.E((ql) obj);
            case 10:
                return com.applovin.impl.sdk.ad.b.H((ql) obj);
            case 11:
                return com.applovin.impl.sdk.ad.b.D((ql) obj);
            case 12:
                return com.applovin.impl.sdk.ad.b.x((ql) obj);
            case 13:
                return com.applovin.impl.sdk.ad.b.R((ql) obj);
            default:
                return AppLovinNativeAdImpl.x((ql) obj);
        }
    }
}
