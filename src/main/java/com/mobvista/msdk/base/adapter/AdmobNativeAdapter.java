/*
 * Wraps Google Mobile Ads native ad loading behind the Adapter interface. init stores the context,
 * ad unit id, format choice and multiple-images flag. loadAd then builds an AdLoader with
 * listeners for app-install ads, content ads or both, and each loaded ad is copied into a
 * CampaignEx and handed to the AdapterListener. The callbacks read the listener, reporter, mode,
 * campaign and campaigns fields when they run, so setMode, setReporter and init must come before
 * loadAd. registerView later binds the stored native ad object to the matching Google ad view.
 */
package com.mobvista.msdk.base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.mobvista.msdk.base.common.report.AdReporter;
import com.mobvista.msdk.base.entity.CampaignEx;
import com.mobvista.msdk.base.utils.LogUtil;
import com.mobvista.msdk.out.Adapter;
import com.mobvista.msdk.out.AdapterListener;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.Frame;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance holds one current ad: each load callback overwrites campaign and campaigns, so a
 * later open event reports whichever ad was copied last.
 */
public class AdmobNativeAdapter implements Adapter {

    public static final String TAG = AdmobNativeAdapter.class.getSimpleName();

    /**
     * One of "both", "admob_type" or "admob_content"; empty means "both".
     */
    private String            adType;
    /**
     * Overwritten from params[3] in init, so the default only holds if init fails before that
     * cast.
     */
    private boolean           requestMultipleImages = false;
    private AdLoader          adLoader;
    private AdLoader.Builder  loaderBuilder;
    private AdapterListener   listener;
    private AdReporter        reporter;
    /**
     * Set in loadAd only when a reporter is present; callbacks subtract it from the current time,
     * e.g. a request at 1000 ms answered at 1350 ms reports "350".
     */
    private long              requestTime;
    /**
     * Replaced on every load callback and passed to onAdClicked when the ad is opened.
     */
    private CampaignEx        campaign;
    /**
     * A fresh one-element list is created per load callback; in mode 1 this same list is handed to
     * the Frame.
     */
    public List<CampaignEx>   campaigns;
    /**
     * Values other than 0 or 1 match neither delivery branch, so loaded ads then produce no
     * callback at all.
     */
    private int               mode;
    private String            adUnitId;
    private Context           context;

    /**
     * Sets reporter.
     *
     * @param reporter the reporter
     */
    public final void setReporter(AdReporter reporter) {
        this.reporter = reporter;
    }

    /** 0 delivers campaigns through onAdLoaded, 1 through onFrameAdLoaded. */
    public final void setMode(int mode) {
        this.mode = mode;
    }

    /*
     * params:
     * params[0]-->context
     * params[1]-->adUnitId
     * params[2]-->adType
     * params[3]-->RequestMultipleImages
     */
    @Override
    public boolean init(Object... params) {
        // Stays false on every early return, so a failed Play services check or a bad parameter
        // gives false.
        boolean result = false;
        try {
            //判断改平台的SDK是否接入
            if (!isGooglePlayServiceAvailable()) {
                LogUtil.debug(TAG, "Try to load ad from \"google play service\" but google play service not found.");
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
        try {
            // Fewer than four params, a wrong type or a null params[3] throws here, is caught
            // below, and init returns false. Fields cast before the failing one keep their new
            // values.
            this.context = (Context) params[0];
            this.adUnitId = (String) params[1];
            this.adType = (String) params[2];
            this.requestMultipleImages = (Boolean) params[3];
            result = true;
            // A null or empty ad unit id still gets stored, but init reports failure.
            if (TextUtils.isEmpty(adUnitId))
                result = false;
        } catch (Exception e) {
            return result;
        }
        return result;
    }

    @Override
    public boolean loadAd(final AdapterListener listener) {
        // Stored first so the asynchronous callbacks can reach it through getListener, which
        // clearListener can later null out.
        this.listener = listener;
        try {
            try {
                // Loading the classes here turns a missing library into an onError call and a
                // false return before the builder below is touched.
                Class.forName("com.google.android.gms.ads.AdLoader");
                Class.forName("com.google.android.gms.ads.formats.NativeCustomTemplateAd");
            } catch (ClassNotFoundException e) {
                if (listener != null) {
                    listener.onError("ClassNotFound:com.google.android.gms.ads.*, is google play service added to your project?");
                }
                return false;
            }
            // A new builder per call means listeners registered by an earlier loadAd are not
            // carried into this request.
            loaderBuilder = new AdLoader.Builder(context, adUnitId);
            // The default is written back to the field, so a later call sees "both" too.
            if (TextUtils.isEmpty(adType)) {
                adType = "both";
            }
            // The 6 passed here is the same type value the callbacks set on each CampaignEx.
            if (null != this.reporter) {
                requestTime = System.currentTimeMillis();
                this.reporter.setAdType(6);
            }

            // An adType other than the three handled values registers no format listener, yet the
            // loader is still built and the request still sent.
            if ("both".equals(adType)) {
                loaderBuilder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public final void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                        // The null check and listener check are combined, so onError is raised
                        // only when a listener is set.
                        if (nativeAppInstallAd == null && null != getListener()) {
                            getListener().onError("admob data error.");
                            return;
                        }
                        if (null != reporter) {
                            // Reported as a decimal string of elapsed milliseconds, with status 1
                            // for a successful load.
                            reporter.setLoadTime("" + (System.currentTimeMillis() - requestTime));
                            reporter.setStatus(1);
                            reporter.report();
                        }
                        List list = new ArrayList<>();
                        campaigns = new ArrayList<>();
                        campaign = new CampaignEx();
                        // Only the first image is used; an empty list, a null entry or a null URI
                        // leaves the image URL null.
                        campaign.setImageUrl(nativeAppInstallAd.getImages() != null && nativeAppInstallAd.getImages().size() != 0 && nativeAppInstallAd.getImages().get(0) != null && nativeAppInstallAd.getImages().get(0).getUri() != null ? nativeAppInstallAd.getImages().get(0).getUri().toString() : null);
                        campaign.setAdCall(nativeAppInstallAd.getCallToAction() == null ? null : nativeAppInstallAd.getCallToAction().toString());
                        campaign.setIconUrl(nativeAppInstallAd.getIcon() == null ? null : nativeAppInstallAd.getIcon().getUri() == null ? null : nativeAppInstallAd.getIcon().getUri().toString());
                        // Drawables are copied only when the SDK already provides them, so the URL
                        // and the drawable can be set independently.
                        if (null != nativeAppInstallAd.getIcon() && null != nativeAppInstallAd.getIcon().getDrawable()) {
                            campaign.setIconDrawable(nativeAppInstallAd.getIcon().getDrawable());
                        }
                        if (null != nativeAppInstallAd.getImages() && nativeAppInstallAd.getImages().size() > 0 && null != nativeAppInstallAd.getImages()
                                .get(0) && nativeAppInstallAd.getImages().get(0).getDrawable() != null) {
                            campaign.setBigDrawable(nativeAppInstallAd.getImages().get(0).getDrawable());
                        }
                        campaign.setAppName(nativeAppInstallAd.getHeadline() == null ? null : nativeAppInstallAd.getHeadline().toString());
                        campaign.setAppDesc(nativeAppInstallAd.getBody() == null ? null : nativeAppInstallAd.getBody().toString());
                        campaign.setType(6);
                        // Keeps the SDK object so registerView can later attach it to a
                        // NativeAppInstallAdView.
                        campaign.setNativead(nativeAppInstallAd);
                        campaign.setRating(nativeAppInstallAd.getStarRating());
                        campaign.setTemplate(2);
                        campaigns.add(campaign);
                        // registerView relies on this subtype to pick the install-ad view type.
                        campaign.setSubType("admob_type");
                        list.add(campaign);
                        // Mode 0 passes the one-campaign list directly, while mode 1 wraps the
                        // same campaign in a single Frame with template 2.
                        if (null != getListener() && mode == 0) {
                            getListener().onAdLoaded(list);
                        } else if (null != getListener() && mode == 1) {
                            Frame frame = new Frame();
                            frame.setCampaigns(campaigns);
                            frame.setTemplate(2);
                            List<Frame> frameToList = new ArrayList<Frame>();
                            frameToList.add(frame);
                            getListener().onFrameAdLoaded(frameToList);
                        }

                    }
                });
                // In "both" mode two listeners are registered, and whichever format the server
                // returns fires its own callback with its own one-campaign list.
                loaderBuilder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                    @Override
                    public final void onContentAdLoaded(NativeContentAd nativeContentAd) {
                        if (nativeContentAd == null && null != getListener()) {
                            getListener().onError("admob data error.");
                            return;
                        }
                        if (null != reporter) {
                            reporter.setLoadTime("" + (System.currentTimeMillis() - requestTime));
                            reporter.setStatus(1);
                            reporter.report();
                        }
                        List list = new ArrayList<>();
                        campaigns = new ArrayList<>();
                        campaign = new CampaignEx();
                        // The text fields share one try block, so an exception leaves the
                        // remaining ones unset while the drawables and delivery below still run.
                        try {
                            campaign.setAdCall(nativeContentAd.getCallToAction() == null ? null : nativeContentAd.getCallToAction().toString());
                            campaign.setIconUrl(nativeContentAd.getLogo() == null ? null : nativeContentAd.getLogo().getUri() == null ? null : nativeContentAd.getLogo().getUri()
                                    .toString());
                            campaign.setAppName(nativeContentAd.getHeadline() == null ? null : nativeContentAd.getHeadline().toString());
                            campaign.setAppDesc(nativeContentAd.getBody() == null ? null : nativeContentAd.getBody().toString());
                            campaign.setImageUrl(nativeContentAd.getImages() == null || nativeContentAd.getImages().size() == 0 || nativeContentAd.getImages().get(0) == null || nativeContentAd.getImages()
                                    .get(0).getUri() == null ? null : nativeContentAd.getImages().get(0).getUri().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Content ads expose a logo rather than an icon, so the logo fills both
                        // the icon URL and the icon drawable.
                        if (null != nativeContentAd.getLogo() && null != nativeContentAd.getLogo().getDrawable()) {
                            campaign.setIconDrawable(nativeContentAd.getLogo().getDrawable());
                        }
                        if (null != nativeContentAd.getImages() && nativeContentAd.getImages().size() > 0 && nativeContentAd.getImages()
                                .get(0).getDrawable() != null) {
                            campaign.setBigDrawable(nativeContentAd.getImages().get(0).getDrawable());
                        }
                        campaign.setType(6);
                        campaign.setTemplate(2);
                        campaign.setNativead(nativeContentAd);
                        campaigns.add(campaign);
                        // registerView uses this subtype to choose NativeContentAdView.
                        campaign.setSubType("admob_content");
                        list.add(campaign);
                        if (null != getListener() && mode == 0) {
                            getListener().onAdLoaded(list);
                        } else if (null != getListener() && mode == 1) {
                            Frame frame = new Frame();
                            frame.setCampaigns(campaigns);
                            List<Frame> frameToList = new ArrayList<Frame>();
                            frameToList.add(frame);
                            getListener().onFrameAdLoaded(frameToList);
                        }
                    }
                });
            } else if ("admob_type".equals(adType)) {
                // Only the app-install listener is registered, so content ads are not requested in
                // this mode.
                loaderBuilder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public final void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                        if (nativeAppInstallAd == null && null != getListener()) {
                            getListener().onError("admob data error.");
                            return;
                        }
                        if (null != reporter) {
                            reporter.setLoadTime("" + (System.currentTimeMillis() - requestTime));
                            reporter.setStatus(1);
                            reporter.report();
                        }
                        List list = new ArrayList<>();
                        campaigns = new ArrayList<>();
                        campaign = new CampaignEx();
                        campaign.setImageUrl(nativeAppInstallAd.getImages() != null && nativeAppInstallAd.getImages().size() != 0 && nativeAppInstallAd.getImages().get(0) != null && nativeAppInstallAd.getImages()
                                .get(0).getUri() != null ? nativeAppInstallAd.getImages().get(0).getUri().toString() : null);
                        campaign.setAdCall(nativeAppInstallAd.getCallToAction() == null ? null : nativeAppInstallAd.getCallToAction().toString());
                        campaign.setIconUrl(nativeAppInstallAd.getIcon() == null ? null : nativeAppInstallAd.getIcon().getUri() == null ? null : nativeAppInstallAd.getIcon().getUri().toString());
                        campaign.setAppName(nativeAppInstallAd.getHeadline() == null ? null : nativeAppInstallAd.getHeadline().toString());
                        campaign.setAppDesc(nativeAppInstallAd.getBody() == null ? null : nativeAppInstallAd.getBody().toString());
                        if (null != nativeAppInstallAd.getIcon() && null != nativeAppInstallAd.getIcon().getDrawable()) {
                            campaign.setIconDrawable(nativeAppInstallAd.getIcon().getDrawable());
                        }
                        if (null != nativeAppInstallAd.getImages() && nativeAppInstallAd.getImages().size() > 0 && null != nativeAppInstallAd.getImages()
                                .get(0) && nativeAppInstallAd.getImages().get(0).getDrawable() != null) {
                            campaign.setBigDrawable(nativeAppInstallAd.getImages().get(0).getDrawable());
                        }
                        campaign.setRating(nativeAppInstallAd.getStarRating());
                        campaign.setType(6);
                        campaign.setNativead(nativeAppInstallAd);
                        campaign.setRating(nativeAppInstallAd.getStarRating());
                        campaign.setTemplate(2);
                        campaigns.add(campaign);
                        campaign.setSubType("admob_type");
                        list.add(campaign);
                        if (null != getListener() && mode == 0) {
                            getListener().onAdLoaded(list);
                        } else if (null != getListener() && mode == 1) {
                            Frame frame = new Frame();
                            frame.setCampaigns(campaigns);
                            List<Frame> frameToList = new ArrayList<Frame>();
                            frameToList.add(frame);
                            getListener().onFrameAdLoaded(frameToList);
                        }
                    }
                });
            } else if ("admob_content".equals(adType)) {
                // Only the content-ad listener is registered, so app-install ads are not requested
                // in this mode.
                loaderBuilder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                    @Override
                    public final void onContentAdLoaded(NativeContentAd nativeContentAd) {
                        if (nativeContentAd == null && null != getListener()) {
                            getListener().onError("admob data error.");
                            return;
                        }
                        if (null != reporter) {
                            reporter.setLoadTime("" + (System.currentTimeMillis() - requestTime));
                            reporter.setStatus(1);
                            reporter.report();
                        }
                        List list = new ArrayList<>();
                        campaigns = new ArrayList<>();
                        campaign = new CampaignEx();
                        campaign.setImageUrl(nativeContentAd.getImages() != null && nativeContentAd.getImages().size() != 0 && nativeContentAd.getImages().get(0) != null && nativeContentAd.getImages()
                                .get(0).getUri() != null ? nativeContentAd.getImages().get(0).getUri().toString() : null);
                        campaign.setAdCall(nativeContentAd.getCallToAction() == null ? null : nativeContentAd.getCallToAction().toString());
                        campaign.setIconUrl(nativeContentAd.getLogo() == null ? null : nativeContentAd.getLogo().getUri() == null ? null : nativeContentAd.getLogo().getUri()
                                .toString());
                        campaign.setAppName(nativeContentAd.getHeadline() == null ? null : nativeContentAd.getHeadline().toString());
                        campaign.setAppDesc(nativeContentAd.getBody() == null ? null : nativeContentAd.getBody().toString());
                        campaign.setType(6);
                        campaign.setNativead(nativeContentAd);
                        // Content ads carry no star rating here, so the rating is fixed at zero.
                        campaign.setRating(0d);
                        if (null != nativeContentAd.getLogo() && null != nativeContentAd.getLogo().getDrawable()) {
                            campaign.setIconDrawable(nativeContentAd.getLogo().getDrawable());
                        }
                        if (null != nativeContentAd.getImages() && nativeContentAd.getImages().size() > 0 && null != nativeContentAd.getImages()
                                .get(0) && nativeContentAd.getImages().get(0).getDrawable() != null) {
                            campaign.setBigDrawable(nativeContentAd.getImages().get(0).getDrawable());
                        }
                        campaign.setTemplate(2);
                        campaigns.add(campaign);
                        campaign.setSubType("admob_content");
                        list.add(campaign);
                        if (null != getListener() && mode == 0) {
                            getListener().onAdLoaded(list);
                        } else if (null != getListener() && mode == 1) {
                            Frame frame = new Frame();
                            frame.setCampaigns(campaigns);
                            List<Frame> frameToList = new ArrayList<Frame>();
                            frameToList.add(frame);
                            getListener().onFrameAdLoaded(frameToList);
                        }
                    }
                });
            }
            // Shared by every format; a failed load reaches the listener as text with the numeric
            // code appended, e.g. "admob load error 3".
            loaderBuilder.withAdListener(new AdListener() {
                @Override
                public final void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    if (getListener() != null) {
                        getListener().onError("admob load error " + errorCode);
                    }
                }

                @Override
                public final void onAdOpened() {
                    super.onAdOpened();
                    if (getListener() != null) {
                        // An opened ad is reported as a click on the campaign field, which holds
                        // the ad copied by the most recent load callback.
                        getListener().onAdClicked(campaign);
                    }
                }
            });
            // The options are built once per load, and the loader is rebuilt on each call to
            // loadAd.
            // The requestMultipleImages flag read from params[3] in init is handed to the options
            // builder here.
            NativeAdOptions adOptions = new NativeAdOptions.Builder().a(requestMultipleImages).build();
            loaderBuilder.withNativeAdOptions(adOptions);
            adLoader = loaderBuilder.build();
            // Results arrive later through the callbacks above, so returning from loadAd only
            // means the request was started.
            adLoader.loadAd(new PublisherAdRequest.Builder().build());

        } catch (Exception e) {
            // Any exception while building or requesting becomes a generic onError through the
            // parameter listener; the method still returns true.
            LogUtil.error(TAG, e.getMessage());
            if (listener != null) {
                listener.onError("admob crash nothing reason");
            }
        }
        // True even after the catch, so callers learn of failures only through onError.
        return true;
    }

    /**
     * Both unregister overloads do nothing, so no ad is ever detached from a view here.
     */
    @Override
    public void unregisterView(Campaign campaign, View unitView) {
    }

    @Override
    public void unregisterView(Campaign campaign, View unitView,
                               List<View> clickViews) {
    }

    @Override
    public void registerView(Campaign campaign, View unitView,
                             List<View> clickViews) {
        // The click views are ignored; binding uses only the unit view.
        registerView(campaign, unitView);
    }

    @Override
    public void registerView(Campaign campaign, View unitView) {
        // Repeats the library check so a missing library is reported through onError instead of
        // failing on the instanceof checks below.
        try {
            Class.forName("com.google.android.gms.ads.AdLoader");
            Class.forName("com.google.android.gms.ads.formats.NativeCustomTemplateAd");
        } catch (ClassNotFoundException e) {
            if (listener != null) {
                listener.onError("ClassNotFound:com.google.android.gms.ads.*, is google play service added to your project?");
            }
            return;
        }
        // The campaign must be a CampaignEx, otherwise a ClassCastException escapes, because this
        // cast is outside any try.
        CampaignEx ca = (CampaignEx) campaign;
        // The subtype set by the load callbacks selects the view type. A mismatched view or native
        // ad object returns silently without binding anything.
        if ("admob_type".equals(ca.getSubType())) {
            if (ca.getNativead() instanceof NativeAppInstallAd) {

                NativeAppInstallAd installAd = (NativeAppInstallAd) ca.getNativead();
                if (unitView instanceof NativeAppInstallAdView) {
                    ((NativeAppInstallAdView) unitView).setNativeAd(installAd);
                    return;
                } else {
                    return;
                }
            }
        } else if ("admob_content".equals(ca.getSubType()) && ca.getNativead() instanceof NativeContentAd) {
            NativeContentAd contentAd = (NativeContentAd) ca.getNativead();
            if (unitView instanceof NativeContentAdView) {
                ((NativeContentAdView) unitView).setNativeAd(contentAd);
                return;
            } else {
                return;
            }
        }
    }

    /**
     * 校验目前是谷歌SDK是否已经集成
     */
    private static boolean isGooglePlayServiceAvailable() {
        // True only when both classes load; a ClassNotFoundException for either gives false.
        boolean result = false;
        try {
            Class.forName("com.google.android.gms.ads.AdLoader");
            Class.forName("com.google.android.gms.ads.formats.NativeCustomTemplateAd");
            result = true;
        } catch (ClassNotFoundException e) {
            return result;
        }
        return result;
    }

    /**
     * The callbacks read the listener through this getter, so a clearListener call made before an
     * ad arrives stops its delivery.
     */
    public final AdapterListener getListener() {
        return this.listener;
    }

    /**
     * After this, load results, load errors and open events from pending callbacks are dropped,
     * but the error paths inside loadAd and registerView that use a listener reference they
     * already hold still report.
     */
    public final void clearListener() {
        this.listener = null;
    }

}
