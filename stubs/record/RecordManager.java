// Stands in for RecorderLib's RecordManager (the voice recorder singleton): records PCM from the
// microphone with AudioRecord into a WAV file in the record dir and hands the file to the result
// listener on the main thread when stopped.
package record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.date.recorderlib.recorder.AudioParams;
import com.date.recorderlib.recorder.AudioRecorder3;
import com.date.recorderlib.recorder.RecorderConfig;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class RecordManager {
    public interface ResultListener {
        void onResult(File file);
    }

    private static final RecordManager INSTANCE = new RecordManager();

    private final AudioParams params = new AudioParams();
    private String recordDir;
    private ResultListener resultListener;
    private volatile boolean recording;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public void setConfig(AudioRecorder3 config) {
        params.sampleRate = config.getSampleRate();
    }

    public void setConfig(RecorderConfig config) {
        AudioParams p = config.getAudioParams();
        params.sampleRate = p.sampleRate;
        params.channelConfig = p.channelConfig;
        params.encoding = p.encoding;
    }

    public void setRecordDir(String recordDir) {
        this.recordDir = recordDir;
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void start() {
        if (recording) return;
        final int sampleRate = params.sampleRate;
        final int channels = params.channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
        final int bufferSize = Math.max(AudioRecord.getMinBufferSize(sampleRate, params.channelConfig, params.encoding), 2048);
        final AudioRecord audioRecord;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, params.channelConfig, params.encoding, bufferSize);
        } catch (RuntimeException e) {
            return;
        }
        File dir = new File(recordDir == null ? "." : recordDir);
        dir.mkdirs();
        final File file = new File(dir, "record_" + System.currentTimeMillis() + ".wav");
        recording = true;
        new Thread(() -> {
            try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                out.setLength(0);
                out.write(new byte[44]);
                byte[] buffer = new byte[bufferSize];
                audioRecord.startRecording();
                while (recording) {
                    int n = audioRecord.read(buffer, 0, buffer.length);
                    if (n > 0) out.write(buffer, 0, n);
                }
                audioRecord.stop();
                writeWavHeader(out, sampleRate, channels, (int) out.length() - 44);
            } catch (IOException | RuntimeException e) {
                recording = false;
            } finally {
                audioRecord.release();
            }
            final ResultListener listener = resultListener;
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onResult(file));
            }
        }, "RecordManager").start();
    }

    public void stop() {
        recording = false;
    }

    private static void writeWavHeader(RandomAccessFile out, int sampleRate, int channels, int dataLength) throws IOException {
        int byteRate = sampleRate * channels * 2;
        out.seek(0);
        out.writeBytes("RIFF");
        out.writeInt(Integer.reverseBytes(36 + dataLength));
        out.writeBytes("WAVEfmt ");
        out.writeInt(Integer.reverseBytes(16));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeShort(Short.reverseBytes((short) channels));
        out.writeInt(Integer.reverseBytes(sampleRate));
        out.writeInt(Integer.reverseBytes(byteRate));
        out.writeShort(Short.reverseBytes((short) (channels * 2)));
        out.writeShort(Short.reverseBytes((short) 16));
        out.writeBytes("data");
        out.writeInt(Integer.reverseBytes(dataLength));
    }
}
