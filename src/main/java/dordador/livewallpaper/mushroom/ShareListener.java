package dordador.livewallpaper.mushroom;

import android.content.Intent;
import android.preference.Preference;

class ShareListener implements Preference.OnPreferenceClickListener {
    final OptionsSettingsActivity activity;
    ShareListener(OptionsSettingsActivity optionsSettingsActivity) { this.activity = optionsSettingsActivity; }

    /**
     * Offers a short text with the app's name and its store link to the apps that share text.
     */
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, this.activity.getString(R.string.share_text, this.activity.getString(R.string.app_name), "market://details?id=" + this.activity.getPackageName()));
        this.activity.startActivity(Intent.createChooser(intent, this.activity.getString(R.string.share_title)));
        return false;
    }
}
