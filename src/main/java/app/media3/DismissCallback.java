package app.media3;

/**
 * Told when a media option's action is done, so the sheet that offered it can close
 * (MediaOptions.setListener).
 */
public interface DismissCallback {
    void onDismiss();
}
