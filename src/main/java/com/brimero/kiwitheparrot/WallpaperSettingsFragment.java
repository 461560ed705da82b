/*
 * Builds the wallpaper settings screen and keeps it in step with the shared Settings2 object over
 * the fragment lifecycle. onCreatePreferences only inflates the entries. onCreateView removes or
 * wires entries, then calls bindPreferenceListeners and updatePreferenceStates, in that order.
 * onResume starts listening for preference changes and reapplies the states, and onPause stops
 * listening before saving and refreshing the game. Most branches test settings.fullVersionPack,
 * and every dialog and toast takes its context from rootView.
 */
package com.brimero.kiwitheparrot;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

/**
 * Settings screen for the wallpaper. Each stored preference change is copied into the shared
 * Settings2 object, and onPause writes the settings back to the preference file. In the free version
 * the locked entries are tinted and kept at their defaults.
 */
public class WallpaperSettingsFragment extends androidx.preference.PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The view returned by the superclass in onCreateView; dialogs and toasts take their context
     * from it.
     */
    private View rootView;

    private Settings2 settings = Settings2.getInstance();
    private GameState sceneConfig = GameState.getInstance();
    /**
     * Created again in each onCreateView from the hosting activity.
     */
    private ConsentManager gdprConsent;
    private KiwiController controller;

    public WallpaperSettingsFragment() {
        // Kept so that onPause can set its state to 0.
        controller = KiwiController.getInstance();
    }

    // In the free version the locked preferences are reset and the full version offer is shown instead.
    private void bindPreferenceListeners() {

        // Declared final so the anonymous listeners below can reset the same preference they
        // belong to.
        final ListPreference themes;
        final ListPreference hats;
        final ListPreference glasses;

        final CheckBoxPreference cbpBubbles;
        final CheckBoxPreference cbpPet;
        final CheckBoxPreference cbpShake;
        final CheckBoxPreference cbpAngry;
        final CheckBoxPreference cbpHunt;
        final CheckBoxPreference cbpTalk;
        final CheckBoxPreference cbpSound;

        // In the full version none of these listeners is set, so changes pass through normally.
        if (!settings.fullVersionPack) {
            themes = (ListPreference) findPreference("lp_themes");
            themes.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {

                    // Returning false rejects newValue, and the value is also set back to the
                    // default "0"; the hat and glasses listeners do the same with "-1".
                    themes.setValue("0");

                    showFullVersionDialog();
                    return false;

                }
            });
            hats = (ListPreference) findPreference("ilp_hats");
            hats.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {

                    hats.setValue("-1");

                    showFullVersionDialog();
                    return false;
                }
            });
            glasses = (ListPreference) findPreference("ilp_glasses");
            glasses.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {

                    glasses.setValue("-1");

                    showFullVersionDialog();

                    return false;
                }
            });
            cbpBubbles = (CheckBoxPreference) findPreference("cb_bubble");
            cbpBubbles.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {

                    // The checkbox entries use click callbacks instead and uncheck the box
                    // themselves; returning false reports the click as not handled.
                    cbpBubbles.setChecked(false);

                    showFullVersionDialog();

                    return false;
                }
            });
            cbpPet = (CheckBoxPreference) findPreference("cb_pet");
            cbpPet.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {

                    showFullVersionDialog();

                    cbpPet.setChecked(false);

                    return false;
                }
            });
            cbpShake = (CheckBoxPreference) findPreference("cb_shake");
            cbpShake.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {

                    showFullVersionDialog();

                    cbpShake.setChecked(false);

                    return false;
                }
            });
            cbpAngry = (CheckBoxPreference) findPreference("cb_angry");
            cbpAngry.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    showFullVersionDialog();

                    cbpAngry.setChecked(false);

                    return false;
                }
            });
            cbpHunt = (CheckBoxPreference) findPreference("cb_hunt");
            cbpHunt.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    showFullVersionDialog();

                    cbpHunt.setChecked(false);

                    return false;
                }
            });
            cbpTalk = (CheckBoxPreference) findPreference("cb_talk");
            cbpTalk.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {

                    showFullVersionDialog();

                    cbpTalk.setChecked(false);

                    return false;
                }
            });
            cbpSound = (CheckBoxPreference) findPreference("cbp_sound");
            cbpSound.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {

                    showFullVersionDialog();

                    cbpSound.setChecked(false);

                    return false;
                }
            });
        }
    }

    /**
     * The preference is used directly, and callers pass findPreference results straight in, so
     * each key must exist on the screen.
     */
    private void tintPreferenceTitle(Preference preference, int color) {

        // subSequence over the full length and toString copy the title as plain text, so any older
        // span is dropped before one new span covers every character.
        CharSequence title = preference.getTitle();
        String titleString = title.subSequence(0, title.length()).toString();
        Spannable colorSpan = new SpannableString(titleString);
        colorSpan.setSpan(new ForegroundColorSpan(color), 0, colorSpan.length(), 0);
        preference.setTitle(colorSpan);
    }

    private void sharePlayStoreLink() {


        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // The package name comes from the app_package string resource, so the shared link follows
        // that resource.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getString(R.string.app_package));
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out my new live wallpaper <3");

        // createChooser asks the user to pick a target each time rather than using a default app.
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with the unregister in onPause, so changes are copied again after each return.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

        // Re-applies the free or full look each time onResume runs, after the superclass call.
        updatePreferenceStates();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

        // Only inflates the entries; every listener and removal happens later in onCreateView.
        setPreferencesFromResource(R.xml.wallpaper_settings, rootKey);
    }

    /**
     * Returns true only when getPackageInfo finds the package; NameNotFoundException is the one
     * case that gives false.
     */
    public boolean isPackageInstalled(String packagename, Context context) {

        PackageManager pm = context.getPackageManager();

        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The two branches are exclusive. The free version tints the ten locked entries and passes
     * false to setEnabled for the three sleep and interaction entries. The full version passes true for
     * the same three but never removes a tint.
     */
    public void updatePreferenceStates() {
        if (!settings.fullVersionPack) {
            tintPreferenceTitle(findPreference("lp_themes"), -10066330);
            tintPreferenceTitle(findPreference("ilp_hats"), -10066330);
            tintPreferenceTitle(findPreference("ilp_glasses"), -10066330);
            tintPreferenceTitle(findPreference("cb_bubble"), -10066330);
            tintPreferenceTitle(findPreference("cb_pet"), -10066330);
            tintPreferenceTitle(findPreference("cb_shake"), -10066330);
            tintPreferenceTitle(findPreference("cb_angry"), -10066330);
            tintPreferenceTitle(findPreference("cb_hunt"), -10066330);
            tintPreferenceTitle(findPreference("cb_talk"), -10066330);
            tintPreferenceTitle(findPreference("cbp_sound"), -10066330);

            // The key is spelled pref_interactiion_info here and in onCreateView, and
            // findPreference matches only that exact spelling.
            findPreference("pref_interactiion_info").setEnabled(false);
            findPreference("lp_sleepmode").setEnabled(false);
            findPreference("lp_awaketime").setEnabled(false);
        }

        if (settings.fullVersionPack) {
            findPreference("pref_interactiion_info").setEnabled(true);
            findPreference("lp_sleepmode").setEnabled(true);
            findPreference("lp_awaketime").setEnabled(true);
        }

    }

    /**
     * Needs rootView, which onCreateView assigns. Every caller is a callback bound after that assignment.
     */
    public void showFullVersionDialog() {

        final Dialog dialog = new Dialog(rootView.getContext());
        dialog.setContentView(R.layout.layout_full_pack_info);
        dialog.setTitle("Full Version Pack");
        dialog.setCancelable(true);

        // Every click on this layout ends by dismissing the dialog, whichever branch ran.
        RelativeLayout rl_get_fullVersionPack = (RelativeLayout) dialog.findViewById(R.id.rl_get_fullversion_pack);
        rl_get_fullVersionPack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A purchase is tried only with a network. Any exception from launchPurchaseFlow,
                // including a null billingHelper, ends in the toast.
                if(NetworkUtils.getInstance().isNetworkAvailable(rootView.getContext())) {
                    try {
                        sceneConfig.billingHelper.launchPurchaseFlow();
                    } catch (Exception e) {
                        Toast.makeText(rootView.getContext(), "Shop not available, sorry!", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(rootView.getContext(), "Turn on internet connection!", Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is set before anything else, since the listeners built below read it when
        // clicked.
        View v = super.onCreateView(inflater, container, savedInstanceState);

        rootView = v;

        if (v != null) {
            v.setBackgroundColor(Color.BLACK);
        }

        gdprConsent = new ConsentManager(getActivity());

        Preference consent = findPreference("ps_gdpr");
        // The consent entry keeps its callback only in the free version with Settings.adsDisabled
        // set. Otherwise it is passed to removePreference.
        if (settings.fullVersionPack || !Settings.adsDisabled) {
            if(consent != null)
                getPreferenceScreen().removePreference(consent);
        } else {
            if (consent != null && gdprConsent != null) {
                consent.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        gdprConsent.loadConsentForm();
                        return true;
                    }
                });
            }
        }

        // The ad entries are changed only when both exist on the screen.
        Preference pref_main_ad = findPreference("pref_main_ad");
        Preference pref_category_ad = findPreference("pref_category_ad");

        if (pref_main_ad != null && pref_category_ad != null) {
            // The ad entries are spared only for the full version without
            // com.brimero.stealthaction installed. Exceptions from removePreference are ignored.
            if (isPackageInstalled("com.brimero.stealthaction", rootView.getContext()) || !settings.fullVersionPack) {
                try {
                    getPreferenceScreen().removePreference(pref_main_ad);
                    getPreferenceScreen().removePreference(pref_category_ad);
                } catch (Exception e) {

                }
            }
        }

        // Returning true from this listener marks the click handled after the share chooser opens.
        Preference sharePlayStoreLink = findPreference("cbp_share");
        if (sharePlayStoreLink != null) {
            sharePlayStoreLink.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {


                    sharePlayStoreLink();

                    return true;
                }
            });
        }

        // The about dialog is built fresh on each click from layout_about, and its about_exit
        // button only dismisses it.
        Preference button = findPreference("aboutapofiss");
        if (button != null && rootView != null) {
            button.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    final Dialog dialog = new Dialog(rootView.getContext());
                    dialog.setContentView(R.layout.layout_about);
                    dialog.setTitle("About");
                    dialog.setCancelable(true);

                    Button bt = (Button) dialog.findViewById(R.id.about_exit);
                    bt.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                    return true;
                }
            });
        }

        // Follows the same pattern as the about entry, with layout_interact_info and button1; in
        // the free version updatePreferenceStates disables this entry.
        Preference preference_interactionInfo = findPreference("pref_interactiion_info");
        if (preference_interactionInfo != null && rootView != null) {
            preference_interactionInfo.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    final Dialog dialog = new Dialog(rootView.getContext());
                    dialog.setContentView(R.layout.layout_interact_info);
                    dialog.setTitle("How to interact?");
                    dialog.setCancelable(true);

                    dialog.show();

                    Button bt = (Button) dialog.findViewById(R.id.button1);
                    bt.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();
                        }
                    });

                    return true;
                }
            });
        }

        // The theme title gets this color here, but in the free version updatePreferenceStates,
        // called at the end of this method, tints it again with the locked color, so only the full
        // version keeps this one.
        tintPreferenceTitle((ListPreference) findPreference("lp_themes"), -13159);
        ListPreference localListPreferences = (ListPreference) getPreferenceManager().findPreference("lp_themes");

        if (localListPreferences != null) {

            tintPreferenceTitle(localListPreferences, -13159);
        }

        Preference pref_fullVersionPack = findPreference("pref_green_pack");
        Preference pref_about_purchase = findPreference("pref_about_purchase");

        if (pref_fullVersionPack != null && pref_about_purchase != null) {
            // Full version: the pack entry gets the purchased layout and is disabled, and the
            // purchase info entry is removed. Free version: the pack entry gets the offer layout
            // and stays enabled.
            if (settings.fullVersionPack) {

                pref_fullVersionPack.setLayoutResource(R.layout.pref_fullversion_pack_purchased);
                pref_fullVersionPack.setEnabled(false);

                getPreferenceScreen().removePreference(pref_about_purchase);
            } else {

                pref_fullVersionPack.setLayoutResource(R.layout.pref_fullversion_pack);
                pref_fullVersionPack.setEnabled(true);
            }

            // The listener is set in both versions, and returning false reports the click as not
            // handled.
            pref_fullVersionPack.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {

                    // fullVersionPack is read at click time, so if it becomes true while the
                    // screen is open, a click shows the toast instead of the dialog.
                    if (!settings.fullVersionPack) {

                        showFullVersionDialog();
                    } else {
                        Toast.makeText(rootView.getContext(), "Pack already has been purchased! Restart Settings!", Toast.LENGTH_LONG).show();
                    }

                    return false;
                }
            });
        }

        // Runs once for each created view; onResume calls updatePreferenceStates again but never
        // this method.
        bindPreferenceListeners();

        updatePreferenceStates();

        // Returns the same view the superclass built, with its background set to black when it was
        // not null.
        return rootView;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Each key updates one Settings2 field, and keys not listed here leave Settings2
        // unchanged.
        if (key.equals("cbp_sound")) {

            // Boolean entries fall back to false when the key has no stored value.
            settings.soundEnabled = preferences.getBoolean("cbp_sound", false);
        }

        if (key.equals("cb_touch")) {

            settings.touchEnabled = preferences.getBoolean("cb_touch", false);
        }

        if (key.equals("lp_sleepmode")) {

            // List entries are stored as strings and parsed here; a stored value that is not a
            // whole number makes parseInt throw NumberFormatException.
            settings.sleepingMode = Integer.parseInt(preferences.getString("lp_sleepmode", "1"));
        }
        if (key.equals("lp_awaketime")) {

            settings.awakeTime = Integer.parseInt(preferences.getString("lp_awaketime", "10"));
        }

        if (key.equals("cb_shake")) {

            settings.shakeEnabled = preferences.getBoolean("cb_shake", false);
        }

        if (key.equals("cb_hunt")) {

            settings.huntEnabled = preferences.getBoolean("cb_hunt", false);
        }

        if (key.equals("ilp_hats")) {

            // -1 is the default here, the same value the free version writes back in
            // bindPreferenceListeners.
            settings.hatIndex = Integer.parseInt(preferences.getString("ilp_hats", "-1"));
        }

        if (key.equals("ilp_glasses")) {

            settings.glassesIndex = Integer.parseInt(preferences.getString("ilp_glasses", "-1"));
        }

        if (key.equals("lp_themes")) {

            // Theme 2 is the only value for which FallingObjectManager.updateParticles moves
            // particles.
            settings.theme = Integer.parseInt(preferences.getString("lp_themes", "0"));
        }

        if (key.equals("cb_pet")) {

            settings.petEnabled = preferences.getBoolean("cb_pet", false);
        }

        if (key.equals("cb_talk")) {

            settings.talkEnabled = preferences.getBoolean("cb_talk", false);
        }

        if (key.equals("cb_angry")) {

            settings.angryEnabled = preferences.getBoolean("cb_angry", false);
        }

        if (key.equals("cb_bubble")) {

            settings.bubbleEnabled = preferences.getBoolean("cb_bubble", false);
        }

        if(key.equals("lp_screen_size_ratio"))
        {
            // Float.parseFloat accepts a trailing f, so the default "0.885f" parses to 0.885.
            settings.screenRatio = Float.parseFloat(preferences.getString("lp_screen_size_ratio", "0.885f"));
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The listener is removed first, then saveSettings writes Settings2 to the preference file
        // named by pref_file.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        settings.saveSettings(getPreferenceManager(), getString(R.string.pref_file));

        // These calls run on every pause of the settings screen, after the save, even when no
        // setting changed.
        GameWorld.getInstance().updateLayout();
        HuntButtonManager.getInstance().updateHuntButton();
        controller.state = 0;
    }
}
