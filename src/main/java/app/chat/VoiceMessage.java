package app.chat;

import app.media.MediaInfo;
import app.model.BaseModel;

/** A voice message as the chat's voice list shows it: who sent it and its audio file. */
public final class VoiceMessage extends BaseModel {
    private String sender = "";
    private MediaInfo file;

    public final String getSender() {
        return sender;
    }

    public final void setSender(String sender) {
        this.sender = sender;
    }

    public final MediaInfo getFile() {
        return file;
    }

    public final void setFile(MediaInfo file) {
        this.file = file;
    }
}
