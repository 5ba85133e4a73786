// Stand-in for RecorderLib's AudioRecorder3 (com.date.recorderlib.recorder): the output format and sample
// rate a recording is made with.
package com.date.recorderlib.recorder;

public class AudioRecorder3 {
    public enum Format { WAV, MP3, PCM }

    private final Format format;
    private int sampleRate = 16000;

    public AudioRecorder3(Format format) {
        this.format = format;
    }

    public Format getFormat() {
        return format;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }
}
