/*
 * Wraps an inflated settings-screen layout in an object whose final fields give direct, typed
 * access to each required child view. Callers can inflate the layout resource through one of the
 * two inflate methods, which both end in bind. They can also pass an already inflated root to bind
 * themselves. bind looks up every child by resource ID under the root and nests a separate binding
 * for the included app bar, and only then calls the private constructor, so a returned instance
 * never holds a null field. If any child is absent, no instance is made and bind throws instead.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.drasavia.R;

/**
 * Implements ViewBinding, so code that only knows the interface can still reach the root through
 * getRoot; every other view is a public final field set once by the constructor.
 */
public final class FragmentSettingsLayoutBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which narrows the return type to
     * LinearLayout; bind casts the given root to this type, so the layout's top element must be a
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView appVersionText;
    @NonNull
    public final RelativeLayout businessInformationLayout;
    @NonNull
    public final TextView cacheSize;
    @NonNull
    public final RelativeLayout clearBlockUserLayout;
    @NonNull
    public final RelativeLayout clearCacheLayout;
    /**
     * Group is the ConstraintLayout helper of that name; bind treats it like any other child and
     * requires it to be present just as it requires the rows.
     */
    @NonNull
    public final Group commercialGroup;
    /**
     * Holds a nested binding rather than a raw view: bind finds the included app bar's root by ID
     * and passes it to ComponentAppbarBinding.bind, so the app bar's own children are reached
     * through this field.
     */
    @NonNull
    public final ComponentAppbarBinding componentAppbar;
    @NonNull
    public final TextView currentLang;
    @NonNull
    public final RelativeLayout darkModeLayout;
    @NonNull
    public final TextView darkModeText;
    @NonNull
    public final ImageView etcApplicationImageview;
    @NonNull
    public final SwitchCompat freeUpdateNotiSwitch;
    @NonNull
    public final RelativeLayout fundSettlementLawLayout;
    @NonNull
    public final ImageView languageArrow;
    @NonNull
    public final RelativeLayout languageLayout;
    @NonNull
    public final TextView latestVersionText;
    @NonNull
    public final LinearLayout legacyNotificationLayout;
    @NonNull
    public final RelativeLayout licensesLayout;
    @NonNull
    public final ImageView modeArrow;
    @NonNull
    public final TextView nightlyReceiveDescription;
    @NonNull
    public final Group nightlyReceiveGroup;
    @NonNull
    public final SwitchCompat nightlyReceiveSwitch;
    @NonNull
    public final ImageView notifiArrow;
    @NonNull
    public final SwitchCompat notificationEmailSwitch;
    @NonNull
    public final RelativeLayout notificationLayout;
    /**
     * Typed as plain View, so only View methods are available on it without a cast; bind looks it
     * up with the same generic call as the typed fields.
     */
    @NonNull
    public final View notificationLayoutUnderbar;
    @NonNull
    public final SwitchCompat notificationMarketInfoAgree;
    @NonNull
    public final Group policyGroup;
    @NonNull
    public final RelativeLayout privacyPolicyLayout;
    @NonNull
    public final RelativeLayout specifiedCommercialLayout;
    @NonNull
    public final RelativeLayout termsOfUseLayout;
    @NonNull
    public final TextView updateAlertText;
    @NonNull
    public final Group updateGroup;
    @NonNull
    public final SwitchCompat updateNotiSwitch;
    @NonNull
    public final SwitchCompat useWifiSwitch;
    @NonNull
    public final RelativeLayout youthProtectionPolicyLayout;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null; the constructor itself checks nothing and just stores each reference in its matching
     * field.
     */
    private FragmentSettingsLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView appVersionText,
            @NonNull RelativeLayout businessInformationLayout, @NonNull TextView cacheSize,
            @NonNull RelativeLayout clearBlockUserLayout, @NonNull RelativeLayout clearCacheLayout,
            @NonNull Group commercialGroup, @NonNull ComponentAppbarBinding componentAppbar,
            @NonNull TextView currentLang, @NonNull RelativeLayout darkModeLayout,
            @NonNull TextView darkModeText, @NonNull ImageView etcApplicationImageview,
            @NonNull SwitchCompat freeUpdateNotiSwitch, @NonNull RelativeLayout fundSettlementLawLayout,
            @NonNull ImageView languageArrow, @NonNull RelativeLayout languageLayout,
            @NonNull TextView latestVersionText, @NonNull LinearLayout legacyNotificationLayout,
            @NonNull RelativeLayout licensesLayout, @NonNull ImageView modeArrow,
            @NonNull TextView nightlyReceiveDescription, @NonNull Group nightlyReceiveGroup,
            @NonNull SwitchCompat nightlyReceiveSwitch, @NonNull ImageView notifiArrow,
            @NonNull SwitchCompat notificationEmailSwitch,
            @NonNull RelativeLayout notificationLayout, @NonNull View notificationLayoutUnderbar,
            @NonNull SwitchCompat notificationMarketInfoAgree, @NonNull Group policyGroup,
            @NonNull RelativeLayout privacyPolicyLayout, @NonNull RelativeLayout specifiedCommercialLayout,
            @NonNull RelativeLayout termsOfUseLayout, @NonNull TextView updateAlertText,
            @NonNull Group updateGroup, @NonNull SwitchCompat updateNotiSwitch,
            @NonNull SwitchCompat useWifiSwitch, @NonNull RelativeLayout youthProtectionPolicyLayout) {
        this.rootView = rootView;
        this.appVersionText = appVersionText;
        this.businessInformationLayout = businessInformationLayout;
        this.cacheSize = cacheSize;
        this.clearBlockUserLayout = clearBlockUserLayout;
        this.clearCacheLayout = clearCacheLayout;
        this.commercialGroup = commercialGroup;
        this.componentAppbar = componentAppbar;
        this.currentLang = currentLang;
        this.darkModeLayout = darkModeLayout;
        this.darkModeText = darkModeText;
        this.etcApplicationImageview = etcApplicationImageview;
        this.freeUpdateNotiSwitch = freeUpdateNotiSwitch;
        this.fundSettlementLawLayout = fundSettlementLawLayout;
        this.languageArrow = languageArrow;
        this.languageLayout = languageLayout;
        this.latestVersionText = latestVersionText;
        this.legacyNotificationLayout = legacyNotificationLayout;
        this.licensesLayout = licensesLayout;
        this.modeArrow = modeArrow;
        this.nightlyReceiveDescription = nightlyReceiveDescription;
        this.nightlyReceiveGroup = nightlyReceiveGroup;
        this.nightlyReceiveSwitch = nightlyReceiveSwitch;
        this.notifiArrow = notifiArrow;
        this.notificationEmailSwitch = notificationEmailSwitch;
        this.notificationLayout = notificationLayout;
        this.notificationLayoutUnderbar = notificationLayoutUnderbar;
        this.notificationMarketInfoAgree = notificationMarketInfoAgree;
        this.policyGroup = policyGroup;
        this.privacyPolicyLayout = privacyPolicyLayout;
        this.specifiedCommercialLayout = specifiedCommercialLayout;
        this.termsOfUseLayout = termsOfUseLayout;
        this.updateAlertText = updateAlertText;
        this.updateGroup = updateGroup;
        this.updateNotiSwitch = updateNotiSwitch;
        this.useWifiSwitch = useWifiSwitch;
        this.youthProtectionPolicyLayout = youthProtectionPolicyLayout;
    }

    /**
     * Returns the same root view object that bind received, so repeated calls give the same
     * instance that a fragment can hand back as its content view.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no layout parameters from a
     * container; same as the three-argument form with null and false.
     */
    @NonNull
    public static FragmentSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing true for attachToParent needs a non-null parent, because the method then calls
     * addView on it.
     */
    @NonNull
    public static FragmentSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, even when attaching is wanted: when asked to attach,
        // LayoutInflater returns the parent rather than the new view, and bind needs the layout's
        // own root. The parent is still passed so the root's layout parameters are built from it.
        View root = inflater.inflate(R.layout.fragment_settings_layout, parent, false);
        // Attaching by hand gives the same tree as attaching during inflation, while root keeps
        // pointing at the inflated view.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view whose subtree holds the required IDs, whether it came from inflate or
     * elsewhere; the root itself must be a LinearLayout or the final cast throws
     * ClassCastException.
     */
    @NonNull
    public static FragmentSettingsLayoutBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        // Labeled block: a break leaves it early and skips the return, landing on the throw below
        // while id still holds the resource ID being looked up at that moment. Normal flow never
        // reaches the code after the block, because the block ends in return.
        missingId: {
            // Lookups run in this fixed order, which decides the ID reported when several are
            // absent; for example, if both cache_size and use_wifi_switch were missing, cache_size
            // is checked first and is the one named in the exception.
            id = R.id.app_version_text;
            // A null result is the only signal for a missing child. The generic result is cast to
            // the declared type on assignment, so a view of another class under this ID throws
            // ClassCastException rather than breaking out.
            TextView appVersionText = ViewBindings.findChildViewById(rootView, id);
            if (appVersionText == null) {
                break missingId;
            }

            id = R.id.business_information_layout;
            RelativeLayout businessInformationLayout = ViewBindings.findChildViewById(rootView, id);
            if (businessInformationLayout == null) {
                break missingId;
            }

            id = R.id.cache_size;
            TextView cacheSize = ViewBindings.findChildViewById(rootView, id);
            if (cacheSize == null) {
                break missingId;
            }

            id = R.id.clear_block_user_layout;
            RelativeLayout clearBlockUserLayout = ViewBindings.findChildViewById(rootView, id);
            if (clearBlockUserLayout == null) {
                break missingId;
            }

            id = R.id.clear_cache_layout;
            RelativeLayout clearCacheLayout = ViewBindings.findChildViewById(rootView, id);
            if (clearCacheLayout == null) {
                break missingId;
            }

            id = R.id.commercial_group;
            Group commercialGroup = ViewBindings.findChildViewById(rootView, id);
            if (commercialGroup == null) {
                break missingId;
            }

            id = R.id.component_appbar;
            // Fetched as a plain View because it is the root of an included layout; its children
            // are bound separately on the next step.
            View componentAppbar = ViewBindings.findChildViewById(rootView, id);
            if (componentAppbar == null) {
                break missingId;
            }
            // Runs only after the null check, so ComponentAppbarBinding.bind always gets a
            // non-null view. The later fields are still unchecked at this point, so this nested
            // binding is made even when a view further down is missing and bind then throws.
            ComponentAppbarBinding binding_componentAppbar = ComponentAppbarBinding.bind(componentAppbar);

            id = R.id.current_lang;
            TextView currentLang = ViewBindings.findChildViewById(rootView, id);
            if (currentLang == null) {
                break missingId;
            }

            id = R.id.dark_mode_layout;
            RelativeLayout darkModeLayout = ViewBindings.findChildViewById(rootView, id);
            if (darkModeLayout == null) {
                break missingId;
            }

            id = R.id.dark_mode_text;
            TextView darkModeText = ViewBindings.findChildViewById(rootView, id);
            if (darkModeText == null) {
                break missingId;
            }

            id = R.id.etc_application_imageview;
            ImageView etcApplicationImageview = ViewBindings.findChildViewById(rootView, id);
            if (etcApplicationImageview == null) {
                break missingId;
            }

            id = R.id.free_update_noti_switch;
            SwitchCompat freeUpdateNotiSwitch = ViewBindings.findChildViewById(rootView, id);
            if (freeUpdateNotiSwitch == null) {
                break missingId;
            }

            id = R.id.fund_settlement_law_layout;
            RelativeLayout fundSettlementLawLayout = ViewBindings.findChildViewById(rootView, id);
            if (fundSettlementLawLayout == null) {
                break missingId;
            }

            id = R.id.language_arrow;
            ImageView languageArrow = ViewBindings.findChildViewById(rootView, id);
            if (languageArrow == null) {
                break missingId;
            }

            id = R.id.language_layout;
            RelativeLayout languageLayout = ViewBindings.findChildViewById(rootView, id);
            if (languageLayout == null) {
                break missingId;
            }

            id = R.id.latest_version_text;
            TextView latestVersionText = ViewBindings.findChildViewById(rootView, id);
            if (latestVersionText == null) {
                break missingId;
            }

            id = R.id.legacy_notification_layout;
            LinearLayout legacyNotificationLayout = ViewBindings.findChildViewById(rootView, id);
            if (legacyNotificationLayout == null) {
                break missingId;
            }

            id = R.id.licenses_layout;
            RelativeLayout licensesLayout = ViewBindings.findChildViewById(rootView, id);
            if (licensesLayout == null) {
                break missingId;
            }

            id = R.id.mode_arrow;
            ImageView modeArrow = ViewBindings.findChildViewById(rootView, id);
            if (modeArrow == null) {
                break missingId;
            }

            id = R.id.nightly_receive_description;
            TextView nightlyReceiveDescription = ViewBindings.findChildViewById(rootView, id);
            if (nightlyReceiveDescription == null) {
                break missingId;
            }

            id = R.id.nightly_receive_group;
            Group nightlyReceiveGroup = ViewBindings.findChildViewById(rootView, id);
            if (nightlyReceiveGroup == null) {
                break missingId;
            }

            id = R.id.nightly_receive_switch;
            SwitchCompat nightlyReceiveSwitch = ViewBindings.findChildViewById(rootView, id);
            if (nightlyReceiveSwitch == null) {
                break missingId;
            }

            id = R.id.notifi_arrow;
            ImageView notifiArrow = ViewBindings.findChildViewById(rootView, id);
            if (notifiArrow == null) {
                break missingId;
            }

            id = R.id.notification_email_switch;
            SwitchCompat notificationEmailSwitch = ViewBindings.findChildViewById(rootView, id);
            if (notificationEmailSwitch == null) {
                break missingId;
            }

            id = R.id.notification_layout;
            RelativeLayout notificationLayout = ViewBindings.findChildViewById(rootView, id);
            if (notificationLayout == null) {
                break missingId;
            }

            id = R.id.notification_layout_underbar;
            View notificationLayoutUnderbar = ViewBindings.findChildViewById(rootView, id);
            if (notificationLayoutUnderbar == null) {
                break missingId;
            }

            id = R.id.notification_market_info_agree;
            SwitchCompat notificationMarketInfoAgree = ViewBindings.findChildViewById(rootView, id);
            if (notificationMarketInfoAgree == null) {
                break missingId;
            }

            id = R.id.policy_group;
            Group policyGroup = ViewBindings.findChildViewById(rootView, id);
            if (policyGroup == null) {
                break missingId;
            }

            id = R.id.privacy_policy_layout;
            RelativeLayout privacyPolicyLayout = ViewBindings.findChildViewById(rootView, id);
            if (privacyPolicyLayout == null) {
                break missingId;
            }

            id = R.id.specified_commercial_layout;
            RelativeLayout specifiedCommercialLayout = ViewBindings.findChildViewById(rootView, id);
            if (specifiedCommercialLayout == null) {
                break missingId;
            }

            id = R.id.terms_of_use_layout;
            RelativeLayout termsOfUseLayout = ViewBindings.findChildViewById(rootView, id);
            if (termsOfUseLayout == null) {
                break missingId;
            }

            id = R.id.update_alert_text;
            TextView updateAlertText = ViewBindings.findChildViewById(rootView, id);
            if (updateAlertText == null) {
                break missingId;
            }

            id = R.id.update_group;
            Group updateGroup = ViewBindings.findChildViewById(rootView, id);
            if (updateGroup == null) {
                break missingId;
            }

            id = R.id.update_noti_switch;
            SwitchCompat updateNotiSwitch = ViewBindings.findChildViewById(rootView, id);
            if (updateNotiSwitch == null) {
                break missingId;
            }

            id = R.id.use_wifi_switch;
            SwitchCompat useWifiSwitch = ViewBindings.findChildViewById(rootView, id);
            if (useWifiSwitch == null) {
                break missingId;
            }

            // Last lookup; getting past it means every required child was found.
            id = R.id.youth_protection_policy_layout;
            RelativeLayout youthProtectionPolicyLayout = ViewBindings.findChildViewById(rootView, id);
            if (youthProtectionPolicyLayout == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded, so each argument is non-null. The argument
            // order must match the constructor's parameter list exactly: many parameters share a
            // type, so a swap would compile but wire the wrong view to a field.
            return new FragmentSettingsLayoutBinding((LinearLayout) rootView, appVersionText,
                    businessInformationLayout, cacheSize, clearBlockUserLayout, clearCacheLayout,
                    commercialGroup, binding_componentAppbar, currentLang, darkModeLayout,
                    darkModeText, etcApplicationImageview, freeUpdateNotiSwitch,
                    fundSettlementLawLayout, languageArrow, languageLayout, latestVersionText,
                    legacyNotificationLayout, licensesLayout, modeArrow, nightlyReceiveDescription,
                    nightlyReceiveGroup, nightlyReceiveSwitch, notifiArrow,
                    notificationEmailSwitch, notificationLayout, notificationLayoutUnderbar,
                    notificationMarketInfoAgree, policyGroup, privacyPolicyLayout,
                    specifiedCommercialLayout, termsOfUseLayout, updateAlertText, updateGroup,
                    updateNotiSwitch, useWifiSwitch, youthProtectionPolicyLayout);
        }
        // Turns the numeric ID left in id into its resource name for the message. This local
        // variable shares the label's name, which Java allows because labels and variables live in
        // separate namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by that resource name, so each failed call
        // reports exactly one missing child even when several are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
