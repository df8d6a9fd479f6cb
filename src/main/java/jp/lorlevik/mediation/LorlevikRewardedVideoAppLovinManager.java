/*
 * Forwards age and consent signals to AppLovin's privacy settings through an IDependency, keeping
 * one shared instance whose dependency calls AppLovinPrivacySettings and writes debug logs.
 * Child-directed treatment maps straight onto the age-restricted flag. An under-age signal
 * withholds user consent and is remembered, so a later call with false only logs a message.
 */
package jp.lorlevik.mediation;

import android.content.Context;

import androidx.annotation.NonNull;

import com.applovin.sdk.AppLovinPrivacySettings;

import jp.lorlevik.fluctsdk.LorlevikLogger;

/*
 Shared handler for the AppLovin privacy flags.
*/
class LorlevikRewardedVideoAppLovinManager {
    private static final String TAG = "LorlevikRewardedVideoAppLovinManager";

    /**
     * Created eagerly in the static block and wired to AppLovinPrivacySettings and LorlevikLogger.
     */
    private static final LorlevikRewardedVideoAppLovinManager instance;

    private final IDependency dependencies;

    // Set once user consent has been withheld; the flag cannot be reset afterwards.
    private boolean userConsentFlagAlreadyDefined = false;

    static {
        instance = new LorlevikRewardedVideoAppLovinManager(new IDependency() {
            @Override
            public void setHasUserConsent(@NonNull Context context, boolean hasUserConsent) {
                AppLovinPrivacySettings.setHasUserConsent(hasUserConsent, context);
            }

            @Override
            public void setIsAgeRestrictedUser(@NonNull Context context, boolean isAgeRestrictedUser) {
                AppLovinPrivacySettings.setIsAgeRestrictedUser(isAgeRestrictedUser, context);
            }

            @Override
            public void logDebug(@NonNull String message) {
                LorlevikLogger.debug(TAG, message);
            }
        });
    }

    /**
     * Package-private, so an IDependency other than the AppLovin-backed one can be passed in.
     */
    LorlevikRewardedVideoAppLovinManager(@NonNull IDependency dependencies) {
        this.dependencies = dependencies;
    }

    static LorlevikRewardedVideoAppLovinManager getInstance() {
        return instance;
    }

    /**
     * Both true and false are passed through unchanged on every call.
     */
    void setChildDirectedTreatmentRequired(@NonNull Context context, boolean isChildDirectedTreatmentRequired) {
        dependencies.setIsAgeRestrictedUser(context, isChildDirectedTreatmentRequired);
    }

    /**
     * For example, true then false sends consent false once and afterwards only logs, while false
     * on its own sends nothing and leaves AppLovin's consent setting untouched.
     */
    void setUnderAgeOfConsentIfCan(@NonNull Context context, boolean underAgeOfConsentStatusDetermined) {
        if (underAgeOfConsentStatusDetermined) {
            dependencies.setHasUserConsent(context, false); //i.e. underAge
            userConsentFlagAlreadyDefined = true;
        } else {
            if (userConsentFlagAlreadyDefined) {
                dependencies.logDebug("AppLovin is can't reset `isUnderAgeOfConsent` flag.");
            }
        }
    }

    /**
     * Bundles the three side effects so the flag logic can run against a different implementation.
     */
    interface IDependency {
        void setHasUserConsent(@NonNull Context context, boolean hasUserConsent);

        void setIsAgeRestrictedUser(@NonNull Context context, boolean isAgeRestrictedUser);

        void logDebug(@NonNull String message);
    }
}
