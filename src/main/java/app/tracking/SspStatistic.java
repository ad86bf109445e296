/*
 * Holds one ad statistics record, whose sspStatisticType (SSP_STAT_TYPE_REQUEST, FILLED, ED or
 * CLICK) decides its fields and event name, and turns it into request parameters. getParams
 * rebuilds the map on every call: common fields, then device and app fields for REQUEST, FILLED
 * and ED records, then fields for the single type. sendSSP runs SendTask on the shared executor,
 * which sets the advertising id, sends the map with retries and, on HTTP 200, forwards it through
 * StatReporter to the event tracker. addInBuffer forwards at once and passes the record to
 * StatBuffer instead of sending it.
 */
package app.tracking;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executor;

import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SspStatistic implements Serializable {

    /**
     * Any value other than 1 to 4 still yields the common fields, but StatReporter sends no event
     * for it.
     */
    private int sspStatisticType;
    private int sourceId;
    private int sspId;
    @NotNull
    private String searchId;
    @Nullable
    private String placementId;
    @NotNull
    private String expTag;
    @Nullable
    private String headBiddingTag;
    private int clickType;
    /**
     * Sent only for REQUEST and FILLED records, and only when above zero.
     */
    private int adn;
    /**
     * Sent only for FILLED records, and only when above zero.
     */
    private long responseTime;
    /**
     * title and description are sent Base64-encoded, only for ED records and only when non-empty.
     */
    private String title;
    private String description;
    /**
     * Set to 1 by both constructors, which is the value of ET_ZDY; sent only for ED records.
     */
    private int edType;
    private boolean simulatedClick;
    /**
     * Chooses which of two decoded values getParams sends under its key.
     */
    private boolean useV2Url;
    /**
     * SendTask sets this just before it builds the parameters, so getParams calls made before
     * sending lack it unless it was set earlier.
     */
    private String gaid;
    public static final int SSP_STAT_TYPE_REQUEST = 1;
    public static final int SSP_STAT_TYPE_FILLED = 2;
    public static final int SSP_STAT_TYPE_ED = 3;
    public static final int SSP_STAT_TYPE_CLICK = 4;
    /**
     * ET_ values go in edType and CT_ values in clickType; CT_COUNT equals the number of CT_
     * values before it.
     */
    public static final int ET_DSF = 0;
    public static final int ET_ZDY = 1;
    public static final int CT_ZD = 0;
    public static final int CT_MN = 1;
    public static final int CT_TZ = 2;
    public static final int CT_COUNT = 3;
    public static final StatReporter Companion = new StatReporter(null);

    public final int getSspStatisticType() {
        return this.sspStatisticType;
    }

    public final void setSspStatisticType(int type) {
        this.sspStatisticType = type;
    }

    @NotNull
    public final String getSearchId() {
        return this.searchId;
    }

    public final void setSearchId(@NotNull String searchId) {
        Checks.checkNotNullParameter(searchId, StringDecoder.decode(""));
        this.searchId = searchId;
    }

    public final int getSourceId() {
        return this.sourceId;
    }

    public final void setSourceId(int receiver) {
        this.sourceId = receiver;
    }

    public final int getSspId() {
        return this.sspId;
    }

    public final void setSspId(int sspId) {
        this.sspId = sspId;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final int getAdn() {
        return this.adn;
    }

    public final void setAdn(int adn) {
        this.adn = adn;
    }

    public final long getResponseTime() {
        return this.responseTime;
    }

    public final void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }

    @Nullable
    public final String getPlacementId() {
        return this.placementId;
    }

    public final void setPlacementId(@Nullable String placementId) {
        this.placementId = placementId;
    }

    @NotNull
    public final String getExpTag() {
        return this.expTag;
    }

    public final void setExpTag(@NotNull String expTag) {
        this.expTag = expTag;
    }

    @Nullable
    public final String getHeadBiddingTag() {
        return this.headBiddingTag;
    }

    public final void setHeadBiddingTag(@Nullable String headBiddingTag) {
        this.headBiddingTag = headBiddingTag;
    }

    public final int getClickType() {
        return this.clickType;
    }

    public final void setClickType(int clickType) {
        this.clickType = clickType;
    }


    public SspStatistic(int sspStatisticType, int sourceId, int sspId, @NotNull String searchId, @NotNull String expTag, @Nullable String headBiddingTag) {
        this.edType = 1;
        this.sspStatisticType = sspStatisticType;
        this.sourceId = sourceId;
        this.sspId = sspId;
        this.searchId = searchId;
        this.expTag = expTag;
        this.headBiddingTag = headBiddingTag;
    }

    /**
     * Same as the other constructor but also sets placementId, which is otherwise left null and
     * then omitted from the parameters.
     */
    public SspStatistic(int sspStatisticType, int sourceId, int sspId, @NotNull String searchId, @Nullable String placementId, @NotNull String expTag, @Nullable String headBiddingTag) {
        this.edType = 1;
        this.sspStatisticType = sspStatisticType;
        this.sourceId = sourceId;
        this.sspId = sspId;
        this.searchId = searchId;
        this.placementId = placementId;
        this.expTag = expTag;
        this.headBiddingTag = headBiddingTag;
    }

    public final int getEdType() {
        return this.edType;
    }

    public final void setEdType(int edType) {
        this.edType = edType;
    }

    public final boolean getSimulatedClick() {
        return this.simulatedClick;
    }

    public final void setSimulatedClick(boolean simulatedClick) {
        this.simulatedClick = simulatedClick;
    }

    public final String getGaid() {
        return this.gaid;
    }

    public final void setGaid(String gaid) {
        this.gaid = gaid;
    }

    public final boolean getUseV2Url() {
        return this.useV2Url;
    }

    public final void setUseV2Url(boolean useV2Url) {
        this.useV2Url = useV2Url;
    }


    /**
     * Values that are null are skipped by appendParam, so a missing field means an absent key,
     * never a null entry.
     */
    public final Map<String, Object> getParams() {
        HashMap<String, Object> p = new HashMap<>();
        AdProviderInfo cfg = AdManager3.config;
        Context ctx = AdManager3.context;
        appendParam(p, StringDecoder.decode(""), this.sspStatisticType);
        appendParam(p, StringDecoder.decode(""), this.searchId);
        appendParam(p, StringDecoder.decode(""), this.sourceId);
        appendParam(p, StringDecoder.decode(""), this.sspId);
        // Read at call time, so two calls on the same record give different timestamps.
        appendParam(p, StringDecoder.decode(""), Clock.currentTime());
        appendParam(p, StringDecoder.decode(""), StringDecoder.decode(this.useV2Url ? "" : ""));
        if (!TextUtils.isEmpty(this.placementId)) {
            appendParam(p, StringDecoder.decode(""), this.placementId);
        }
        // Only null is skipped here, so an empty expTag is still sent, as an empty encoded value.
        if (this.expTag != null) {
            String tag = this.expTag;
            appendParam(p, StringDecoder.decode(""), Uri.encode(tag));
        }
        if (!TextUtils.isEmpty(this.headBiddingTag)) {
            appendParam(p, StringDecoder.decode(""), Uri.encode(this.headBiddingTag));
        }
        if (!TextUtils.isEmpty(this.gaid)) {
            appendParam(p, StringDecoder.decode(""), this.gaid);
        }
        // Device and app fields go only to REQUEST, FILLED and ED records; CLICK records get none
        // of them.
        if (this.sspStatisticType == SSP_STAT_TYPE_ED || this.sspStatisticType == SSP_STAT_TYPE_REQUEST || this.sspStatisticType == SSP_STAT_TYPE_FILLED) {
            if (cfg != null) {
                appendParam(p, StringDecoder.decode(""), cfg.getPlacementId());
                appendParam(p, StringDecoder.decode(""), cfg.getAdMarkup());
            }
            if (ctx != null) {
                // Without a context, network type, address and package name are left out.
                appendParam(p, StringDecoder.decode(""), Concurrency.INSTANCE.getNetworkType(ctx));
                appendParam(p, StringDecoder.decode(""), Concurrency.INSTANCE.getIpAddress(ctx));
            }
            String tz = StringDecoder.decode("");
            TimeZone timeZone = TimeZone.getDefault();
            Checks.checkNotNullExpressionValue(timeZone, StringDecoder.decode(""));
            // Raw offset in whole hours with daylight saving ignored; integer division drops part
            // hours, so +5:30 (19800000 ms) is sent as 5.
            appendParam(p, tz, timeZone.getRawOffset() / 3600000);
            appendParam(p, StringDecoder.decode(""), Concurrency.INSTANCE.getNetworkName(ctx));
            appendParam(p, StringDecoder.decode(""), Build.VERSION.RELEASE);
            // Model and manufacturer are sent Base64-encoded and only when non-empty.
            String builds = Build.MODEL;
            if (!TextUtils.isEmpty(builds)) {
                String modelKey = StringDecoder.decode("");
                Base64Encoder encoder = Base64Encoder.instance;
                Checks.checkNotNullExpressionValue(builds, StringDecoder.decode(""));
                appendParam(p, modelKey, encoder.encode(builds));
            }
            String buildm = Build.MANUFACTURER;
            if (!TextUtils.isEmpty(buildm)) {
                String manufacturerKey = StringDecoder.decode("");
                Base64Encoder encoder = Base64Encoder.instance;
                Checks.checkNotNullExpressionValue(buildm, StringDecoder.decode(""));
                appendParam(p, manufacturerKey, encoder.encode(buildm));
            }
            String iconUrl = cfg != null ? cfg.getIconUrl() : null;
            String sessionId = cfg != null ? cfg.getSessionId() : null;
            if (!TextUtils.isEmpty(iconUrl)) {
                appendParam(p, StringDecoder.decode(""), Uri.encode(iconUrl));
            }
            if (!TextUtils.isEmpty(sessionId)) {
                appendParam(p, StringDecoder.decode(""), Uri.encode(sessionId));
            }
            if (ctx != null) {
                String packageName = ctx.getPackageName();
                appendParam(p, StringDecoder.decode(""), packageName);
            }
        }
        if (this.sspStatisticType == SSP_STAT_TYPE_REQUEST) {
            if (this.adn > 0) {
                appendParam(p, StringDecoder.decode(""), this.adn);
            }
        }
        if (this.sspStatisticType == SSP_STAT_TYPE_FILLED) {
            if (this.adn > 0) {
                appendParam(p, StringDecoder.decode(""), this.adn);
            }
            if (this.responseTime > 0) {
                appendParam(p, StringDecoder.decode(""), this.responseTime);
            }
        }
        if (this.sspStatisticType == SSP_STAT_TYPE_ED) {
            if (!TextUtils.isEmpty(this.title)) {
                String titleKey = StringDecoder.decode("");
                Base64Encoder encoder = Base64Encoder.instance;
                String titleText = this.title;
                if (titleText == null) {
                    Checks.throwNpe();
                }
                appendParam(p, titleKey, encoder.encode(titleText));
            }
            if (!TextUtils.isEmpty(this.description)) {
                String descriptionKey = StringDecoder.decode("");
                Base64Encoder encoder = Base64Encoder.instance;
                String descriptionText = this.description;
                if (descriptionText == null) {
                    Checks.throwNpe();
                }
                appendParam(p, descriptionKey, encoder.encode(descriptionText));
            }
            appendParam(p, StringDecoder.decode(""), this.edType);
            appendParam(p, StringDecoder.decode(""), this.simulatedClick ? 1 : 0);
        }
        if (this.sspStatisticType == SSP_STAT_TYPE_CLICK) {
            appendParam(p, StringDecoder.decode(""), this.clickType);
        }
        Map<String, Object> map = p;
        return map;
    }

    /**
     * Values are stored as given, so callers convert or encode them before passing them in.
     */
    private final void appendParam(HashMap<String, Object> p, String key, Object value) {
        if (value != null) {
            p.put(key, value);
        }
    }

    /**
     * Runs one send on a worker thread; only the first record passed in is sent.
     */
    final class SendTask extends AsyncTask<SspStatistic, Integer, Void> {
        public SendTask() {
        }

        @Override
        public Void doInBackground(SspStatistic... args) {
            return doSend(args);
        }

        protected Void doSend(@NotNull SspStatistic... args) {
            Checks.checkNotNullParameter(args, StringDecoder.decode(""));
            Context ctx = AdManager3.context;
            // Returns without sending anything if the manager is not initialized or has no
            // context.
            if (!AdManager3.initialized || ctx == null) {
                return null;
            }
            SspStatistic sl = args[0];
            try {
                // The advertising id lookup blocks, so it happens here on the worker thread; any
                // failure is printed and the send goes on without a gaid.
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(ctx);
                if (adInfo != null) {
                    sl.setGaid(adInfo.getId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Built after the gaid is set, so the id is included when the lookup succeeded.
            Map<String, Object> params = sl.getParams();
            if (AdManager3.debugLogging) {
                Logger3.INSTANCE.warn(new SessionConfig(sl.getSourceId()), StringDecoder.decode("") + params);
            }
            // Without an endpoint URL nothing is sent and nothing is reported.
            String url = ConfigEndpoints.GG_STAT.getUrl();
            if (url == null) {
                return null;
            } else {
                // up to three attempts, three seconds apart
                for(int i = 0; i <= 2; ++i) {
                    int status = 0;

                    try {
                        // A thrown exception or a null response leaves status at 0 and counts as a
                        // failed attempt.
                        Response resp = ApiClient3.Companion.getLazyInstance().get(url, params);
                        if (resp != null) {
                            status = resp.code();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Only exactly 200 counts as success; any other code is retried.
                    if (status == 200) {
                        // The event tracker hears of the record only after a successful send;
                        // after three failures it is dropped with no event.
                        StatReporter.report(SspStatistic.Companion, sl, params);
                        return null;
                    }

                    // The wait also follows the third failure, so a send that fails throughout
                    // takes about nine seconds.
                    try {
                        Thread.sleep(3000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                return null;
            }
        }

        @Override
        public void onPostExecute(Void result) {
            this.onDone(result);
        }

        protected void onDone(Void result) {
        }
    }

    public static final class StatReporter {

        private StatReporter() {
        }

        public StatReporter(ConstructorMarker marker) {
            this();
        }

        /**
         * Static entry used by SendTask and addInBuffer to reach the private dispatch.
         */
        public static final void report(StatReporter sr, SspStatistic l, Map p) {
            sr.dispatch(l, p);
        }



        private final void dispatch(SspStatistic l, Map<String, ? extends Object> p) {
            String type = null;
            // Maps each of the four types to its own decoded event name; any other type leaves the
            // name null.
            switch (l.getSspStatisticType()) {
                case SSP_STAT_TYPE_REQUEST:
                    type = StringDecoder.decode("");
                    break;
                case SSP_STAT_TYPE_FILLED:
                    type = StringDecoder.decode("");
                    break;
                case SSP_STAT_TYPE_ED:
                    type = StringDecoder.decode("");
                    break;
                case SSP_STAT_TYPE_CLICK:
                    type = StringDecoder.decode("");
            }

            // Sends only when the type is known and an event tracker is set.
            if (type != null) {
                EventSink4 tracker = AdManager3.eventTracker;
                if (tracker != null) {
                    tracker.send(type, p);
                }
            }

        }
    }

    /**
     * Returns at once; sending, retries and reporting happen on the executor's thread.
     */
    public final void sendSSP() {
        (new SspStatistic.SendTask()).executeOnExecutor((Executor) Concurrency.INSTANCE.getExecutor(), this);
    }

    /**
     * Reports with freshly built parameters, which lack the gaid unless it was set earlier, and
     * then appends this record to StatBuffer.buffer.
     */
    public final void addInBuffer() {
        StatReporter.report(Companion, this, this.getParams());
        StatBuffer.buffer.add(this);
    }

    @Override
    @NotNull
    public String toString() {
        // Rebuilds the parameters, so the string shows the current timestamp rather than a stored
        // one.
        Map<String, ? extends Object> params = this.getParams();
        return params.toString();
    }
}
