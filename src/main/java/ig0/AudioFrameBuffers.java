/*
 * Defines frame-buffer contracts in which PCM frames come in through feedFrame and go out to input
 * and output FrameFeedCallbacks, plus error reporting through an ErrorBinder and an ErrorCallback.
 */
package ig0;

public interface AudioFrameBuffers {

    int mDataSize = 320;

    interface FrameBuffer {

        /**
         * Interface fields are static and final, so this array and mAlgBuffer are each a single
         * 320-byte array shared by every FrameBuffer implementation, and bytes written through one
         * are seen by all.
         */
        byte[] mRefBuffer = new byte[mDataSize];

        byte[] mAlgBuffer = new byte[mDataSize];

        void setInputCallback(FrameFeedCallback callback);

        void setOutputCallback(FrameFeedCallback callback);

        void feedFrame(byte[] data, int length);
    }

    interface FrameFeedCallback {

        void onPcmFeed(byte[] data, int length);
    }

    /**
     * A recorder that hands its frames to the callbacks attached to it and takes fed PCM.
     */
    interface Input extends FrameFeedCallback {

        void setInputCallback(FrameFeedCallback callback);

        void attachListener(FrameFeedCallback callback);
    }


   
    interface ErrorBinder {

    
        void setErrorCallback(ErrorCallback callback);
    }

  
    interface ErrorCallback {
        
        void onError(int code, String msg);
    }


}
