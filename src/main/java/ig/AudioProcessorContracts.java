/*
 * Groups the contracts that audio stages are wired with: processors that start and stop, feeders
 * and listeners that receive PCM byte arrays with a valid length, binders that register those
 * receivers, and file recorders with their callbacks.
 */
package ig;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

public interface AudioProcessorContracts {

    interface Processor {

        boolean isStarted();

        void start();

        void stop();
    }

    interface PcmFeeder {

        void onPcmFeed(byte[] pcm, int length);
    }

    interface FeederBinder {

        void setFeeder(PcmFeeder feeder);
    }

    interface Pcm16kProvider {

        void onPcm16kFeed(byte[] pcm, int length);

        /**
         * Hands the provider a Pcm16kBinder, whose addProvider and removeProvider register and
         * unregister providers.
         */
        void setPcm16kProvider(Pcm16kBinder binder);
    }

    interface Pcm16kBinder {

        void addProvider(Pcm16kProvider provider);

        void removeProvider(Pcm16kProvider provider);
    }

    interface PcmListener {

        /**
         * data callback
         */
        void onPcmData(byte[] res, int length);
    }

    interface PcmSinkBinder {

        void addPcmListener(PcmListener listener);

        void removePcmListener(PcmListener listener);
    }

    //  binder
    interface ErrorListenerBinder {

        void setErrorListener(AudioRecorder.ErrorListener listener);
    }

    interface FileListener {
        void onFile(File file);
    }
    /**
     * Extends FileListener, so a recorder also receives files through onFile; getTempFile is
     * declared non-null, while getFile and the acceptFile argument may be null.
     */
    interface FileRecorder extends FileListener {

        void setFile(File file);

        boolean acceptFile(@Nullable File file);

        @NonNull File getTempFile();

        @Nullable File getFile();
    }

    interface FileRecorderCallback {
        void onRecorder(FileRecorder recorder);
        void onFileDone();
    }
}
