// Stand-in for RecorderLib's RecorderConfig (com.date.recorderlib.recorder): the output format and audio
// parameters a recorder is set up with.
package com.date.recorderlib.recorder;

public class RecorderConfig {
    public enum RecorderFormat { WAV, MP3, PCM }

    private final RecorderFormat format;
    private AudioParams audioParams = new AudioParams();

    public RecorderConfig(RecorderFormat format) {
        this.format = format;
    }

    public RecorderFormat getFormat() {
        return format;
    }

    public AudioParams getAudioParams() {
        return audioParams;
    }

    public void setAudioParams(AudioParams audioParams) {
        this.audioParams = audioParams;
    }
}
