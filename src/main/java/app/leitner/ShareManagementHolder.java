/*
 * Holds a reference to the share management activity and exposes it as a SettingsStore and a
 * UserSettings; the body adds only that field.
 */
package app.leitner;

import com.example.bist.share_management_activity;

public final class ShareManagementHolder implements SettingsStore, UserSettings {
    public final share_management_activity shareActivity;

    public ShareManagementHolder(share_management_activity share_management_activity) {
        this.shareActivity = share_management_activity;
    }
}
