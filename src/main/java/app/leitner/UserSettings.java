package app.leitner;

/** The share screen's holder as the owner of share-request errors (ShareAdapter.userSession). */
public interface UserSettings {
}
