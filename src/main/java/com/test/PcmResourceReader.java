/*
 * Reads 16 kHz mono signed 16-bit PCM audio from an asset path, a numeric app resource or any
 * other URI, and hands it out as a stream source or a chunk source. The constructors check the
 * format and resolve the location. A resource is copied once into the app's private "audios"
 * directory and is then used through a file URI. Chunks collect in a queue guarded by lock, and
 * listeners hear onClosed whenever a chunk is added. They hear onOpened once the worker thread
 * runs start after reset, and a listener added late gets these calls replayed from the current
 * state.
 */
package com.test;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

public class PcmResourceReader {
    /**
     * Tag used for every log line this class writes.
     */
    public static String TAG = "LC";
    public String assetPath;
    /**
     * Cleared by reset, filled by addChunk and read by chunksFrom.
     */
    public LinkedBlockingQueue<AudioChunk> chunkQueue;
    public Scheduler dispatcher;
    public WorkerThread executor;
    /**
     * Goes false on each reset and true when the posted start runs on the worker; addListener
     * checks it to replay onOpened.
     */
    public boolean finished;
    public Context context;
    public Uri resourceUri;
    /**
     * Held while a chunk is added or the queue is checked for emptiness, together with the
     * onClosed notification that follows.
     */
    public Object lock;

    interface ReaderListener {
         void onOpened(PcmResourceReader reader);
         void onClosed(PcmResourceReader reader);
    }

    /**
     * A HashSet, so registering the same listener twice keeps one entry.
     */
    public Set<ReaderListener> listeners;

    public PcmResourceReader() {
        this.chunkQueue = new LinkedBlockingQueue<>();
        this.dispatcher = AudioServices.newScheduler();
        this.executor = AudioServices.newWorkerThread();
        this.finished = false;
        this.lock = new Object();
        this.listeners = new HashSet<>();
    }

    public PcmResourceReader(Context context, int resId, PcmFormat format) {
        // The numeric ID becomes the last path segment, which the URI constructor later parses
        // back into an int.
        this(context, Uri.parse("android.resource" + "://" + context.getPackageName() + "/" + resId), format);
    }

    public PcmResourceReader(Context context2, Uri uri, PcmFormat pcmFormat) {
        this();
        Arguments.requireNonNull("context", context2);
        Arguments.requireNonNull("uri", uri);
        Arguments.requireNonNull("pcmFormat", pcmFormat);
        // Only this exact format is accepted; any other encoding, rate or channel count fails
        // before any state is set.
        if (pcmFormat.getEncoding() != PcmFormat.Encoding.SignedLinear16 ||
                pcmFormat.getSampleRate() != 16000 ||
                pcmFormat.getChannelCount() != 1) {
            throw new IllegalArgumentException("Invalid PcmFormat");
        }

        this.context = context2;

        // The scheme picks the source: an assets path is kept for later splitting, an
        // android.resource URI is copied to a file, and any other URI is opened as given.
        if (uri.getScheme().equals("assets")) {
            this.assetPath = uri.getPath();
        } else if (uri.getScheme().equals("android.resource")) {
            this.resourceUri = resolveResourceUri(uri.getLastPathSegment());
            if (this.resourceUri == null) {
                // On a failed resource lookup reset is skipped, so the worker is never started and
                // onOpened never fires.
                return;
            }
        } else {
            this.resourceUri = uri;
        }
        reset();
    }

    public AudioInputSource openStream() throws FileNotFoundException {
        if (this.resourceUri != null) {
            InputStream inputStream = this.context.getContentResolver().openInputStream(this.resourceUri);
            return new AudioInputSource(AudioType.PCM_16K, inputStream);
        }

        // Example: "/sounds/beep.pcm" gives extension ".pcm", dir "/sounds" and basename "beep";
        // the path needs a dot after its last slash or substring throws.
        int lastDot = this.assetPath.lastIndexOf(".");
        int lastSlash = this.assetPath.lastIndexOf("/");
        String extension = this.assetPath.substring(lastDot, this.assetPath.length());
        String dir = this.assetPath.substring(0, lastSlash);
        String basename = this.assetPath.substring(lastSlash + 1, lastDot);
        AssetProvider provider = AudioServices.newAssetProvider(AudioServices.assets(this.context), extension, dir);
        return new AudioInputSource(AudioType.PCM_16K, basename, provider, true);
    }

    public ChunkSource<AudioChunk> openReader() throws FileNotFoundException {
        if (this.resourceUri != null) {
            InputStream inputStream = this.context.getContentResolver().openInputStream(this.resourceUri);
            // The stream is opened only to surface FileNotFoundException early and is closed at
            // once; the chunk source reads by path.
            closeQuietly(inputStream, this.resourceUri + " input stream");
            return new FileChunkSource(AudioType.PCM_16K, this.resourceUri.getPath());
        }

        int lastDot = this.assetPath.lastIndexOf(".");
        int lastSlash = this.assetPath.lastIndexOf("/");
        String extension = this.assetPath.substring(lastDot, this.assetPath.length());
        String dir = this.assetPath.substring(0, lastSlash);
        String basename = this.assetPath.substring(lastSlash + 1, lastDot);
        return new FileChunkSource(AudioType.PCM_16K, basename);
    }

    /**
     * Listeners are notified while lock is still held, so a listener that calls back into addChunk
     * or addListener on another thread waits.
     */
    public void addChunk(AudioChunk chunk) {
        synchronized (this.lock) {
            this.chunkQueue.add(chunk);
            notifyClosed();
        }
    }

    /**
     * Skips the first offset chunks, so offset 0 returns every chunk and an offset at or past the
     * queue size returns an empty list.
     */
    public List<AudioChunk> chunksFrom(int offset) {
        List<AudioChunk> chunks = new ArrayList<>();
        int count = 0;
        for (AudioChunk chunk : this.chunkQueue) {
            if (count >= offset) {
                chunks.add(chunk);
            }
            count++;
        }
        return chunks;
    }

    public void start() {
        this.finished = true;
        notifyReady();
    }

    public void notifyClosed() {
        for (ReaderListener listener : listeners) {
            listener.onClosed(this);
        }
    }


    public void notifyReady() {
        for (ReaderListener listener : listeners) {
            listener.onOpened(this);
        }
    }

    /**
     * The listener is added before the checks, so replays reach it, but they go to every
     * registered listener, not only the new one.
     */
    public void addListener(ReaderListener listener) {
        this.listeners.add(listener);
        synchronized (this.lock) {
            if (!this.chunkQueue.isEmpty()) {
                notifyClosed();
            }
        }
        if (this.finished) {
            notifyReady();
        }
    }

    /**
     * Only a worker still in the NEW state is started, so only the first reset starts it; later
     * resets just post start again.
     */
    public final void reset() {
        this.chunkQueue.clear();
        this.finished = false;
        if (this.executor.getThread().getState() == Thread.State.NEW) {
            this.executor.start();
        }
        this.executor.getScheduler().post(new Runnable() {
            @Override
            public void run() {
                PcmResourceReader.this.start();
            }
        });
    }

    /**
     * Parses the last path segment as a resource ID, looks up its entry name and copies the raw
     * resource to "<name>.pcm16k". Each failure is logged and returns null. Example: an entry
     * named "beep" ends up as a file URI for beep.pcm16k in the audios directory.
     */
    public final Uri resolveResourceUri(String resId) {
        int i;
        File file;
        if (resId == null) {
            Log.e(TAG, "Resource ID not found");
            return null;
        }
        try {
            i = Integer.parseInt(resId);
        } catch (NumberFormatException e) {
            Log.e(TAG, "Resource ID cannot be parsed");
            return null;
        }
        String pcmName;
        try {
            pcmName = context.getResources().getResourceEntryName(i);
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, "Resource ID not found");
            return null;
        }
        String pcmPath = pcmName + ".pcm16k";
        File file2 = context.getDir("audios", Context.MODE_PRIVATE);
        try {
            file = copyResourceToFile(context, pcmPath, i, file2, pcmPath);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return Uri.parse("file://" + file.getAbsolutePath());
    }

    public final File copyResourceToFile(Context context, String pcmPath, int resourceId, File appDir, String pcmName) throws IOException {
        InputStream from = null;
        FileOutputStream to = null;
        // A file that already exists is returned as is, so the first copy made for a given entry
        // name is kept across readers.
        File newFile = new File(appDir, pcmName);
        if (newFile.exists()) {
            return newFile;
        }
        try {
            from = context.getResources().openRawResource(resourceId);
            to = new FileOutputStream(newFile);

            copyStream(from, to);
        } finally {
            // Both streams are closed here on success and on failure; close errors are logged, not
            // thrown.
            closeQuietly(from, resourceId + " file from assets");
            closeQuietly(to, newFile + " destination file");
        }
        return newFile;
    }

    /**
     * Copies in 1024-byte blocks until read returns -1, then closes out. On an IOException it logs
     * and rethrows, leaving closing to the caller.
     */
    public final void copyStream(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.close();
        } catch (IOException e) {
            Log.d(TAG, "Cannot copy inputStream to outputStream");
            throw e;
        }
    }

    /**
     * Null is ignored and close failures only reach the debug log, so cleanup never throws.
     */
    public final void closeQuietly(Closeable c, String describeForLog) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                Log.d(TAG, "Cannot close " + describeForLog);
            }
        }
    }
}
