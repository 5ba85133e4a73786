// Stand-in part of RecorderLib (com.date.recorderlib.recorder): the PCM parameters a recording is made with.
package com.date.recorderlib.recorder;

import android.media.AudioFormat;

public class AudioParams {
    public int sampleRate = 16000;
    public int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    public int encoding = AudioFormat.ENCODING_PCM_16BIT;
}
