package app.status.main;

/**
 * Receives the choice made in the ads consent dialog.
 */
public interface ConsentCallback {

    /**
     * Called for Cancel, when no choice was made.
     */
    void onCancel();

    /**
     * true means personalised ads, false means non-personalised.
     */
    void onOk(boolean personalized);
}
