/*
 * Holds the user preferences in one lazily created instance, with defaults set both in the field
 * initializers and in the constructor. loadSettings reads every field from SharedPreferences under
 * fixed keys, and saveSettings writes the same keys back. BillingManager also writes
 * "sCustomizationPack" on its own. Other classes read the fields directly: HatDisplay uses
 * hatIndex, glassesIndex and fullVersionPack.
 */
package com.brimero.kiwitheparrot;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public class Settings2 {

  private static Settings2 instance;
  private Settings2() {
    touchEnabled = true;
    soundEnabled = false;
    sleepingMode = 1;
    awakeTime = 10;
    shakeEnabled = false;
    huntEnabled = false;
    appVersion = 0;
    theme = 0;
    petEnabled = false;
    talkEnabled = false;
    angryEnabled = false;
    bubbleEnabled = false;
    fullVersionPack = false;

    screenRatio = 0.885f;
  }
  public static synchronized Settings2 getInstance() {
      if (instance == null) {instance = new Settings2();}
      return instance;
  }
  
  //preferences and their defaults
  int appVersion = 0;
  boolean touchEnabled = true;
  boolean soundEnabled = false;
  int sleepingMode = 1;
  int awakeTime = 10;
  int theme = 0;
  boolean bubbleEnabled = false;
  boolean shakeEnabled = false;
  boolean huntEnabled = false;
  boolean petEnabled = false;
  boolean angryEnabled = false;
  boolean talkEnabled = false;
  /**
   * These stay at 0 until loadSettings runs; its default for a missing key is -1, which HatDisplay
   * treats as none.
   */
  int hatIndex;
  int glassesIndex;
  boolean fullVersionPack = false;

  float screenRatio = 0.885f;
    public void loadSettings(SharedPreferences prefs){
       touchEnabled = prefs.getBoolean("sTouch", true);
       soundEnabled = prefs.getBoolean("sSound", false);
       sleepingMode = prefs.getInt("sSleepingMode", 1);
       awakeTime = prefs.getInt("sAwakeTime", 10);
       shakeEnabled = prefs.getBoolean("sShake", false);
       huntEnabled = prefs.getBoolean("sHunt", false);
       appVersion = prefs.getInt("sCurAppVersion", 0);
       theme = prefs.getInt("sCurTheme", 0);
       hatIndex = prefs.getInt("sCurHat", -1);
       glassesIndex = prefs.getInt("sCurGlasses", -1);
       petEnabled = prefs.getBoolean("sPet", false);
       talkEnabled = prefs.getBoolean("sTalk", false);
       angryEnabled = prefs.getBoolean("sAngry", false);
       bubbleEnabled = prefs.getBoolean("sBubble", false);
       // These two keys fall back to the current in-memory value rather than a constant. A missing
       // key therefore keeps what is already set, such as a fullVersionPack flag set earlier by
       // BillingManager.
       screenRatio = prefs.getFloat("mScreenRatio", screenRatio);
       fullVersionPack = prefs.getBoolean("sCustomizationPack", fullVersionPack);
    }

    public void saveSettings(PreferenceManager pm, String packageName){
        // The package name chosen here decides which preference file getSharedPreferences returns.
        pm.setSharedPreferencesName(packageName);
        SharedPreferences prefs = pm.getSharedPreferences();

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("sTouch",touchEnabled);
        editor.putBoolean("sSound",soundEnabled);
        editor.putInt("sSleepingMode", sleepingMode);
        editor.putInt("sAwakeTime", Settings2.getInstance().awakeTime);
        editor.putBoolean("sShake",shakeEnabled);
        editor.putBoolean("sHunt",huntEnabled);
        editor.putInt("sCurAppVersion",appVersion);
        editor.putInt("sCurTheme",theme);
        editor.putInt("sCurHat",hatIndex);
        editor.putInt("sCurGlasses",glassesIndex);
        editor.putBoolean("sPet", petEnabled);
        editor.putBoolean("sTalk", talkEnabled);
        editor.putBoolean("sAngry", angryEnabled);
        editor.putBoolean("sBubble", bubbleEnabled);
        editor.putFloat("mScreenRatio", screenRatio);
        editor.putBoolean("sCustomizationPack", fullVersionPack);
        // apply updates the in-memory preferences at once and writes them to storage in the
        // background.
        editor.apply();

    }
}
