/*
 * Singleton holding the user's message sync progress in the MMKV store of an IMSdk.ImContext: the
 * largest message sequence, the sequences up to which command and read messages were executed, and
 * a default browse position. Each getter and setter pair shares one key, and each method does
 * nothing, or returns a fixed value, when the context has no store. The browse position is the one
 * non-numeric value: it is written as a JSON object string and parsed back with Gson into
 * MessageDefaultBrowseIndex. saveMaxSequence also writes a debug line through FileLogger before
 * storing.
 */
package cache;

import kotlin.jvm.internal.Intrinsics;

import app.chat.res.IMSdk;
import app.audio.FileLogger;
import app.im.JsonConvertKt;

import com.tencent.mmkv.MMKV;

import com.google.gson.Gson;

public final class MessageSequenceStore {
    public static final MessageSequenceStore INSTANCE = new MessageSequenceStore();

    private MessageSequenceStore() {
    }

    public final long getCommandExeSequence(IMSdk.ImContext imContext) {
        Intrinsics.checkNotNullParameter(imContext, "imContext");
        MMKV mmkv = imContext.getMmkv();
        if (mmkv != null) {
            // A saved value comes back as stored and a missing key reads as MMKV's default of 0,
            // while a missing store gives -1 instead.
            return mmkv.decodeLong("command_message_exe_sequence");
        }
        return -1L;
    }

    public final MessageDefaultBrowseIndex getDefaultBrowseIndex(IMSdk.ImContext imContext) {
        Intrinsics.checkNotNullParameter(imContext, "imContext");
        MMKV mmkv = imContext.getMmkv();
        if (mmkv != null) {
            String json = mmkv.decodeString("message_default_browse_sequence");
            // Null is returned when there is no store, when the key was never written, or when
            // parsing fails.
            if (json != null) {
                Gson jsonParser = new Gson();
                Object parsed = null;
                try {
                    try {
                        parsed = jsonParser.fromJson(json, MessageDefaultBrowseIndex.class);
                    } catch (Exception e) {
                        // Parse errors are printed and parsed stays null, so a bad stored string
                        // gives null rather than an exception.
                        e.printStackTrace();
                    }
                } catch (Throwable ignored) {
                    // any other failure while parsing leaves the index unset
                }
                return (MessageDefaultBrowseIndex) parsed;
            }
            return null;
        }
        return null;
    }

    public final long getMaxSequence(IMSdk.ImContext imContext) {
        Intrinsics.checkNotNullParameter(imContext, "imContext");
        MMKV mmkv = imContext.getMmkv();
        if (mmkv != null) {
            // A missing store and a missing key both give 0 here.
            return mmkv.decodeLong("message_max_sequence");
        }
        return 0L;
    }

    public final long getReadExeSequence(IMSdk.ImContext imContext) {
        Intrinsics.checkNotNullParameter(imContext, "imContext");
        MMKV mmkv = imContext.getMmkv();
        if (mmkv != null) {
            return mmkv.decodeLong("read_message_exe_sequence");
        }
        return -1L;
    }

    public final void setCommandExeSequence(IMSdk.ImContext imContext, long sequence) {
        Intrinsics.checkNotNullParameter(imContext, "imContext");
        MMKV mmkv = imContext.getMmkv();
        if (mmkv != null) {
            mmkv.encode("command_message_exe_sequence", sequence);
        }
    }

    public final void saveDefaultBrowseIndex(MessageDefaultBrowseIndex messageDefaultBrowseIndex, IMSdk.ImContext imContext) {
        Intrinsics.checkNotNullParameter(messageDefaultBrowseIndex, "messageDefaultBrowseIndex");
        Intrinsics.checkNotNullParameter(imContext, "imContext");
        MMKV mmkv = imContext.getMmkv();
        if (mmkv != null) {
            // Serialized with JsonConvertKt.toJsonObject so that getDefaultBrowseIndex can read
            // the same key back with Gson.
            mmkv.encode("message_default_browse_sequence", JsonConvertKt.toJsonObject(messageDefaultBrowseIndex).toString());
        }
    }

    public final void saveMaxSequence(long maxSequence, IMSdk.ImContext imContext) {
        Intrinsics.checkNotNullParameter(imContext, "imContext");
        // Logged under the "MessageCache" tag before the write, whether or not a store exists.
        FileLogger.debug$default(FileLogger.Companion.getInstance(), "MessageCache", "==========================saveMessageMaxSequence: " + maxSequence + "====================== ", true, false, 8, null);
        MMKV mmkv = imContext.getMmkv();
        if (mmkv != null) {
            mmkv.encode("message_max_sequence", maxSequence);
        }
    }

    public final void setReadExeSequence(IMSdk.ImContext imContext, long sequence) {
        Intrinsics.checkNotNullParameter(imContext, "imContext");
        MMKV mmkv = imContext.getMmkv();
        if (mmkv != null) {
            mmkv.encode("read_message_exe_sequence", sequence);
        }
    }
}
