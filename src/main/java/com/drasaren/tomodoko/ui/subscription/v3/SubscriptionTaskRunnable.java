/*
 * Packs a case number with up to three arguments so that one Runnable class can stand in for
 * sixteen different static calls. The constructor only stores the values. run reads them, casts
 * the three objects to the parameter types of the call picked by type, and passes them on in
 * order. Nothing checks that the objects suit the chosen case, so a wrong pairing only shows up as
 * a ClassCastException when run executes.
 */
package com.drasaren.tomodoko.ui.subscription.v3;

import android.app.Activity;
import android.app.Application;
import android.webkit.ValueCallback;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.billingclient.api.BillingClient;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.synelix.commonlib.init.ACPSManager;
import com.ogury.ed.internal.ib;
import com.ogury.ed.internal.w1_2;
import com.revenuecat.purchases.PurchasesOrchestrator$Companion$canMakePayments$2$1;
import com.revenuecat.purchases.google.attribution.GoogleDeviceIdentifiersFetcher;
import com.revenuecat.purchases.interfaces.Callback;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.operation.load.LoadOperationState;
import com.unity3d.services.core.properties.SdkProperties;
import com.unity3d.services.core.webview.WebView;
import com.vungle.ads.internal.downloader.AssetDownloadListener;
import com.vungle.ads.internal.downloader.AssetDownloader;
import com.vungle.ads.internal.downloader.DownloadRequest;
import com.vungle.ads.internal.load.DefaultAdLoader;
import com.vungle.ads.internal.load.DefaultAdLoader$fetchAdMetadata$1;
import com.vungle.ads.internal.load.MraidJsLoader$downloadJs$1$2;
import com.vungle.ads.internal.model.Placement;
import com.vungle.ads.internal.network.Response;
import com.vungle.ads.internal.network.TpatSender;
import com.vungle.ads.internal.util.ImageLoader;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

// Shared Runnable that dispatches to one of several targets selected by type.
public final class SubscriptionTaskRunnable implements Runnable {
    /**
     * 0 to 14 each have a case; every other value, negative or above 14, falls to the ImageLoader
     * call.
     */
    public final int type;
    /**
     * The three slots are untyped, and the class each must have depends wholly on type; cases 2
     * and 3 pass third on as a plain Object.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public SubscriptionTaskRunnable(int type, Object first, Object second, Object third) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.type;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        // Example: type 9 with a downloader, a request and a listener calls AssetDownloader.a with
        // those three. The same objects with type 15 reach the default, where the String cast on
        // first fails.
        switch (type)
        {
            // first must be the sheet's ConstraintLayout, second the SubscriptionBottomSheetV3 and
            // third its BottomSheetBehavior.
            case 0:
                SubscriptionBottomSheetV3.adjustSheetLayout((ConstraintLayout) first, (SubscriptionBottomSheetV3) second,
                        (BottomSheetBehavior) third);
                return;
            case 1:
                ACPSManager.onShowDialogFromInfo((JSONObject) first, (Activity) second, (ACPSManager) third);
                return;
            case 2:
                ib.a((ib) first, (Function1) second, third);
                return;
            case 3:
                w1_2.a((w1_2) first, (Function1) second, third);
                return;
            case 4:
                PurchasesOrchestrator$Companion$canMakePayments$2$1.b((BillingClient) first, (AtomicBoolean) second, (Callback) third);
                return;
            case 5:
                GoogleDeviceIdentifiersFetcher.a((GoogleDeviceIdentifiersFetcher) first, (Application) second, (Function1) third);
                return;
            case 6:
                LoadOperationState.b((LoadOperationState) first, (UnityAds.UnityAdsLoadError) second, (String) third);
                return;
            case 7:
                SdkProperties.a((IUnityAdsInitializationListener) first, (UnityAds.UnityAdsInitializationError) second, (String) third);
                return;
            case 8:
                WebView.a((WebView) first, (String) second, (ValueCallback) third);
                return;
            case 9:
                AssetDownloader.a((AssetDownloader) first, (DownloadRequest) second, (AssetDownloadListener) third);
                return;
            // Cases 10 and 11 share a target class but order their arguments differently: 10 takes
            // a Throwable then the Placement, while 11 takes the Placement then a network
            // Response.
            case 10:
                DefaultAdLoader$fetchAdMetadata$1.a((DefaultAdLoader) first, (Throwable) second, (Placement) third);
                return;
            case 11:
                DefaultAdLoader$fetchAdMetadata$1.b((DefaultAdLoader) first, (Placement) second, (Response) third);
                return;
            // Case 12 needs three File objects; case 13 needs a download error, its request and
            // one File.
            case 12:
                MraidJsLoader$downloadJs$1$2.b((File) first, (File) second, (File) third);
                return;
            case 13:
                MraidJsLoader$downloadJs$1$2.a((AssetDownloadListener.DownloadError) first, (DownloadRequest) second, (File) third);
                return;
            case 14:
                TpatSender.b((TpatSender) first, (String) second, (String) third);
                return;
            // Here the order flips: the String sits in first and the ImageLoader in second.
            default:
                ImageLoader.a((String) first, (ImageLoader) second, (Function1) third);
                return;
        }
    }
}
