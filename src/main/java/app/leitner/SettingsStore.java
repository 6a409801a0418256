package app.leitner;

/** The share screen's holder as the owner of share-request results (ShareAdapter.sessionStore). */
public interface SettingsStore {
}
