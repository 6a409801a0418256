package app.flashcard;

/**
 * Holds the host activity so share callbacks can reach its context and holders.
 */
public final class ShareContextHolder implements h6.e.c_2 {
    public final HostActivity owner;

    public ShareContextHolder(HostActivity hostActivity) {
        this.owner = hostActivity;
    }
}
