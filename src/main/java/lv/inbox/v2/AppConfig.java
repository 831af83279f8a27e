/*
 * Holds the app's fixed settings as static constants: feature flags, content authority and account
 * type strings, service endpoints, client identifiers, feedback details and a message size limit.
 * Callers read the fields directly, and no state changes at runtime.
 */
package lv.inbox.v2;

import org.jetbrains.annotations.NotNull;

public final class AppConfig {

    /**
     * These booleans are compile-time constants, so code that reads them gets the value inlined
     * and must be recompiled when one changes.
     */
    public static final boolean    newContactSyncEnabled                   = true;

    public static final boolean    adsEnabled                              = false;

    public static final String     contentAuthority                        = "vg.inbox.provider";
    public static final String     accountType                             = "vg.inbox.account";
    public static final int        adsPortalId                             = 0;
    public static final String     adsBannerEndpoint                       = "https://b.ads.example";
    public static final String     adsConsumer                             = "YOUR_ADS_CONSUMER_KEY";
    public static final String     loginEndPoint                           = "https://login.mail.example";
    public static final String     oauthAuthorizeEndPoint                  = loginEndPoint + "/oauth2/authorize";
    public static final String     oauthTokenEndpoint                      = loginEndPoint + "/oauth2/token";
    public static final String     oauthClientID                           = "YOUR_OAUTH_CLIENT_ID";
    public static final String     mapiEndpoint                            = "https://mapi.mail.example";
    public static final String     calendarEndPoint                        = "https://calendar.mail.example/dav/cal";
    public static final String     feedbackEmail                           = "feedback@mail.example";
    public static final String     feedbackSubject                         = "Android Native Application Feedback";
    /**
     * 50 * 1024 * 1024 evaluates to 52,428,800, well within int range.
     */
    public static final int        maxMessageSize                          = 50 * 1024 * 1024;
    public static final String     purchaseSubscriptionEndpoint            = "https://purchase.mail.example/api/google/";
    public static final String     purchaseId                              = "084e95a3_ad33_3894_5d0b_d04a5f017833";

    public static final String     serverClientId = "YOUR_SERVER_CLIENT_ID";
    public static final String     GCMSenderID = "YOUR_GCM_SENDER_ID";

    /**
     * Every field is static, so this instance carries no state of its own.
     */
    @NotNull
    public static final AppConfig  INSTANCE = new AppConfig();

}
