/*
 * Plays one sound at a time through a single MediaPlayer, preferring a downloaded file path and
 * falling back to a raw resource id. prepare resets the player, sets the source and starts
 * playback asynchronously once preparation completes. loop arranges one more playback when the
 * current one ends. After release the player is null, and every method returns without acting.
 */
package com.megvii.liveness;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.File;

public class SoundPlayer {

    public Context context;
    public MediaPlayer mediaPlayer;

    public SoundPlayer(Context context) {
        this.context = context;
        mediaPlayer = new MediaPlayer();
    }

    public void release() {
        try {
            context = null;
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reset() {
        try {
            if (mediaPlayer != null)
                mediaPlayer.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void prepare(final int resBuiltinIndex, String resDownloadedName) {
        // The method does nothing when there is no player, or when there is neither a positive
        // resource id nor a non-empty file name. Setup errors are swallowed silently.
        if (mediaPlayer == null || (resBuiltinIndex <= 0 && TextUtils.isEmpty(resDownloadedName)))
            return;

        try {
            mediaPlayer.reset();
            File downloaded = null;
            if (!TextUtils.isEmpty(resDownloadedName))
                downloaded = new File(resDownloadedName);
            // The downloaded file is used only if it exists. Otherwise a resource id above zero is
            // used, and with neither no source is set.
            if (downloaded != null && downloaded.exists()) {
                mediaPlayer.setDataSource(resDownloadedName);
            } else if (resBuiltinIndex > 0) {
                AssetFileDescriptor fd = context.getResources().openRawResourceFd(resBuiltinIndex);
                mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                fd.close();
            }

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Playback starts from the prepared callback, so prepare returns before any
                    // sound begins.
                    SoundPlayer.this.mediaPlayer.start();
                }
            });
            mediaPlayer.prepareAsync();
        } catch (Throwable e) {
        }
    }

    public void loop(final int resBuiltinIndex, final String resDownloadedName) {
        if (mediaPlayer == null)
            return;
        // When the current playback completes, the sound is prepared and started again and the
        // completion listener is removed. Each loop call therefore adds a single repeat.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                try {
                    SoundPlayer.this.prepare(resBuiltinIndex, resDownloadedName);
                    if (SoundPlayer.this.mediaPlayer == null)
                        return;
                    SoundPlayer.this.mediaPlayer.setOnCompletionListener(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
