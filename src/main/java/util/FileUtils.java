/*
 * Static file-system helpers for an Android app: age tests, pruning of directory trees, size
 * measurement, copying, recursive deletion and null-safe closing. deleteAll, deleteStale and
 * deleteExpired share one pattern: a stack-driven walk records every node in a list whose
 * front-to-back order puts children ahead of their parents, and deletion then runs over that list
 * so directories are emptied before removal. Age comes from isOlderThan, using the modification
 * time, or from isUnusedSince, using the later of access and modification times. computeSizes and
 * buildTree collect directory levels top-down, then size them bottom-up.
 */
package util;

import android.annotation.TargetApi;
import android.net.LocalSocket;
import android.os.Build;
import android.system.ErrnoException;
import android.system.Os;

import androidx.annotation.RequiresApi;

import classfier.TreeNode;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.net.Socket;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class FileUtils {

    public static final String separator = "/";

    /**
     * Returns everything before the last slash, so "a/b/c" gives "a/b". A path without a slash
     * makes lastIndexOf return -1, which substring rejects with an exception.
     */
    public static String parentPath(String path) {
        return path.substring(0, path.lastIndexOf(separator));
    }


    /**
     * Os.stat reads the file's stat record; the annotation marks that this needs API level 21 or
     * higher, and a failed stat such as a missing file gives -1.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static class LastAccess {

        // Last access time in seconds, or -1 when it cannot be read.
        public static long lastAccessSeconds(String path) {
            try {
                return Os.stat(path).st_atime;
            }
            catch (ErrnoException e) {
                return -1;
            }
        }
    }

    public static void deleteIfUnusedSince (File f, long duration) {

        if (isUnusedSince(f, duration)) {

            f.delete();
        }
    }

    /**
     * True only when the last use lies at least duration and at most three years from now. With a
     * 7-day duration: last use 10 days ago gives true, 2 days ago false, 4 years ago false. A zero
     * mtime, which lastModified gives for a missing or unreadable file, answers false at once.
     */
    private static boolean isUnusedSince(File f, long duration) {

        long mtime = f.lastModified();

        if (mtime <= 0) {

            return false;
        }

        long now = System.currentTimeMillis();

        long msec_in_sec = 1000;

        // st_atime is in seconds; the -1 failure value becomes -1000 here and so takes the
        // fallback below.
        long in_use_date_msecs = LastAccess.lastAccessSeconds(f.getAbsolutePath()) * msec_in_sec;

        // Fall back to the modification time when no access time is available.

        if (in_use_date_msecs <= 0) {

            in_use_date_msecs = mtime;
        }

        long last_use_date_msecs = Math.max( mtime, in_use_date_msecs );

        // Intervals longer than three years are treated as bogus timestamps.
        long freebie_period = TimeUnit.DAYS.toMillis(3 * 365);

        long interval_since_use = Math.abs(now - last_use_date_msecs);

        if ((interval_since_use < duration) || (interval_since_use > freebie_period)) {

            return false;
        }

        return true;
    }

    public static void deleteIfOlderThan(File f, long duration) {

        if (isOlderThan(f, duration)) {

            f.delete();
        }
    }

    /**
     * Uses only the modification time: a file modified 5 days ago is older than a 3-day duration
     * but not a 7-day one. A future mtime gives a negative age and is not old for any non-negative
     * duration.
     */
    private static boolean isOlderThan(File f, long duration) {

        long mtime = f.lastModified();

        if (mtime <= 0) {

            return false;
        }

        long now = System.currentTimeMillis();

        long age = now - mtime;

        return age >= duration;
    }


    /**
     * Sums the lengths of regular files under node with an explicit stack. A missing node gives 0
     * and a plain file its own length. Directories whose listFiles returns null add nothing, and
     * an exception ends the walk with the sum reached so far.
     */
    @TargetApi(value = Build.VERSION_CODES.GINGERBREAD)
    public static long directorySize(File node) {

        long bytes = 0;

        try {

            if (! node.exists()) {

                node.toString();

                return bytes;
            }

            if (!node.isDirectory()) {

                return node.length();
            }

            LinkedList<File> stack = new LinkedList<File>();

            stack.push(node);

            while (!stack.isEmpty()) {

                File child = stack.pop();
                File[] listing = child.listFiles();

                if (listing == null) {

                    continue;
                }

                for (File everychild : listing) {

                    if (!everychild.isDirectory()) {

                        bytes+=everychild.length();
                    }
                    else {

                        stack.push(everychild);
                    }
                }
            }
        }
        catch (Exception e) {

            e.printStackTrace();
        }

        return bytes;
    }


    public static void deleteFile(String inPath){
        File file = new File(inPath);
        if(file.exists()){
            file.delete();
        }
    }

    /**
     * Reports true when there is nothing to delete, including a null argument; otherwise the
     * result of File.delete.
     */
    public static boolean deleteIfExists(File inputFile){

        if(inputFile != null){
            if(inputFile.exists()){
                return inputFile.delete();
            }
        }
        return true;
    }


    /**
     * Removes each existing path in parents with everything below it. Delete results are not
     * checked, so an entry that cannot be removed stays, and so do the directories it keeps
     * non-empty.
     */
    @TargetApi(value = Build.VERSION_CODES.GINGERBREAD)
    public static void deleteAll(List<File> parents) {

        if (parents == null || parents.isEmpty()) {

            return;
        }

        for (File node : parents) {

            if (! node.exists()) {

                continue;
            }

            LinkedList<File> stack = new LinkedList<File>();

            LinkedList<File> ptz = new LinkedList<File>();

            stack.push(node);

            while (!stack.isEmpty()) {

                File child = stack.pop();

                // A directory enters ptz before its descendants are popped, and push adds at the
                // front, so front-to-back iteration meets every child ahead of its parent.
                ptz.push(child);

                if (child.isDirectory()) {

                    File[] listing = child.listFiles();

                    if (listing == null || listing.length <= 0) {

                        continue;
                    }

                    for (File everychild : listing) {

                        stack.push(everychild);
                    }
                }
            }

            for (File everychild : ptz) {

                everychild.delete();
            }
        }
    }


    /**
     * Under each existing root, the root included, removes files and directories whose
     * modification time is at least duration old. A fresher entry keeps its ancestor directories,
     * since File.delete does not remove a non-empty directory.
     */
    @TargetApi(value = Build.VERSION_CODES.GINGERBREAD)
    public static void deleteStale(List<File> parents, long duration) {

        if (parents == null || parents.isEmpty()) {

            return;
        }

        for (File node : parents) {

            if (! node.exists()) {

                continue;
            }

            LinkedList<File> stack = new LinkedList<File>();

            LinkedList<File> ptz = new LinkedList<File>();

            LinkedList<File> staleDirs = new LinkedList<File>();

            stack.push(node);

            while (!stack.isEmpty()) {

                File child = stack.pop();

                ptz.push(child);

                if (child.isDirectory()) {

                    // Judged before its children are removed, which moves its modification time.
                    if (isOlderThan(child, duration)) {

                        staleDirs.push(child);
                    }

                    File[] listing = child.listFiles();

                    if (listing == null || listing.length <= 0) {

                        continue;
                    }

                    for (File everychild : listing) {

                        stack.push(everychild);
                    }
                }
            }

            // Children are decided before parents; most directories survive this pass because
            // deleting their children refreshes their modification time.
            for (File everychild : ptz) {

                deleteIfOlderThan(everychild, duration);
            }

            // Directories judged stale during the walk are removed now, each before its ancestors,
            // and only if they ended up empty.
            for (File everychild : staleDirs) {

                everychild.delete();
            }
        }
    }


    /**
     * Same walk as deleteStale, but judged by isUnusedSince, so an entry counts only when its
     * later of access and modification time lies between duration and three years away from now.
     */
    @TargetApi(value = Build.VERSION_CODES.GINGERBREAD)
    public static void deleteExpired(List<File> parents, long duration) {

        if (parents == null || parents.isEmpty()) {

            return;
        }

        for (File node : parents) {

            if (! node.exists()) {

                continue;
            }

            LinkedList<File> stack = new LinkedList<File>();

            LinkedList<File> ptz = new LinkedList<File>();

            LinkedList<File> expiredDirs = new LinkedList<File>();

            stack.push(node);

            while (!stack.isEmpty()) {

                File child = stack.pop();

                ptz.push(child);

                if (child.isDirectory()) {

                    // Judged before listing it and removing its children, both of which move its
                    // times.
                    if (isUnusedSince(child, duration)) {

                        expiredDirs.push(child);
                    }

                    File[] listing = child.listFiles();

                    if (listing == null || listing.length <= 0) {

                        continue;
                    }

                    for (File everychild : listing) {

                        stack.push(everychild);
                    }
                }
            }

            for (File everychild : ptz) {

                deleteIfUnusedSince(everychild, duration);
            }

            for (File everychild : expiredDirs) {

                everychild.delete();
            }
        }
    }


    /**
     * Each entry of parents is read as a directory plus a name pattern: for /d/cache/tmp.* every
     * entry of /d/cache whose whole name matches the regular expression tmp.*, or that
     * SensorCollector.matchesName accepts, is deleted with its contents. An entry without a parent
     * is skipped; a name that is not a valid regular expression makes String.matches throw.
     */
    @TargetApi(value = Build.VERSION_CODES.GINGERBREAD)
    public static void deleteMatching(List<File> parents) {

        if (parents == null || parents.isEmpty()) {

            return;
        }

        for (File child : parents) {

            File node = child.getParentFile();

            if (node == null) {

                continue;
            }

            final String pattern = child.getName();

            File[] kids = node.listFiles( new FileFilter(){

                @Override
                public boolean accept (File ff) {

                    String name = ff.getName();

                    if (name.matches(pattern)) {

                        return true;
                    }

                    if (SensorCollector.matchesName(name, pattern)) {

                        return true;
                    }

                    return false;
                }
            });

            if (kids == null || kids.length <= 0) {

                continue;
            }

            for (File everychild : kids) {

                deleteRecursively( everychild );
            }
        }
    }


    public static boolean containsPathSeparator(String parent) {

        if (parent.contains("/") || parent.contains("\\")) {

            return true;
        }

        return false;
    }

    /**
     * Maps root's children and their descendants, down to fanHeight levels counting the children
     * as the first, to byte sizes. With fanHeight 0 or less, or an empty or unreadable root, the
     * map is empty.
     */
    @TargetApi(value = Build.VERSION_CODES.GINGERBREAD)
    public static Map<File,Long> computeSizes(File root, int fanHeight) {

        Map<File,Long> results = new LinkedHashMap<File,Long>();

        LinkedList<List<File>> stack = new LinkedList<List<File>>();

        List<File> top = new ArrayList<>();

        final File[] array = root.listFiles();

        if (array != null && array.length > 0) {

            top.addAll(Arrays.asList(array));

            if (fanHeight > 0) {

                stack.push(top);
            }

            int level = fanHeight;

            // Runs at most fanHeight-1 times, each time listing the children of directories in the
            // level on top of the stack; it stops early when a level has none, so fewer levels may
            // be stacked.
            for (int j = level - 1; j >0; j--) {

                List<File> leaders = stack.peek();

                if (leaders == null) {

                    break;
                }

                List<File> followers = new ArrayList<>();

                for (File leader : leaders) {

                    if (leader.isDirectory()) {

                        File[] elements = leader.listFiles();

                        if (elements != null && elements.length > 0) {

                            followers.addAll(Arrays.asList(elements));
                        }
                    }
                }

                if (followers.isEmpty()) {

                    break;
                }

                stack.push(followers);
            }

            Map<File, Long> hmap = new HashMap<File, Long>();

            level = fanHeight;

            while (! stack.isEmpty()) {

                List<File> list = stack.pop();

                for (File entry : list) {

                    long payload = 42;

                    // The first list popped is the deepest collected and gets full directorySize
                    // values; shallower directories sum their children's stored values. With
                    // fanHeight 2 and root holding dir A (files x of 10 and y of 20 bytes) and
                    // file z of 5: x=10, y=20, then A=30 and z=5, in result order x, y, A, z.
                    if (level == fanHeight) {

                        payload = directorySize(entry);
                    }
                    else {

                        if (entry.isDirectory()) {

                            long score = 0;

                            File[] subEntries = entry.listFiles();

                            if (subEntries != null) {

                                for (File fall : subEntries) {

                                    // A child that is not in hmap, for example one created after
                                    // the scan, is left out of the sum.
                                    Long kidPayload = hmap.get(fall);

                                    if (kidPayload != null) {

                                        score += kidPayload;
                                    }
                                }
                            }

                            payload = score;
                        }
                        else {

                            payload = entry.length();
                        }
                    }

                    hmap.put(entry, payload);
                    results.put(entry, payload);
                }

                level--;
            }
        }

        return results;
    }


    /**
     * Appends each element as a child path; with a null parent the first element starts the path,
     * so buildFile(null, "a", "b") gives a/b. With no elements the parent comes back unchanged,
     * null included.
     */
    public static File buildFile(File parent, String... elements) {

        File file = parent;

        for (String folder : elements) {

            if (file == null) {

                file = new File(folder);
            }
            else {

                file = new File(file, folder);
            }
        }

        return file;
    }


    /**
     * Copies in into a new or truncated file at filePath in 10240-byte chunks, flushing after each
     * write. Errors are printed, not thrown, so a failed copy can leave a partial file. in is
     * closed in the finally block, so the caller must not use it afterwards.
     */
    public static void writeStreamToFile(InputStream in, String filePath) {

        int bufferSize = 10240;

        byte[] buffer = new byte[bufferSize];

        OutputStream out = null;

        BufferedInputStream bin = null;

        try {

            bin = new BufferedInputStream(in);

            out = new FileOutputStream(filePath);

            int bytes_in = bin.read(buffer, 0, bufferSize);

            while (bytes_in != -1) {

                out.write(buffer, 0, bytes_in);

                out.flush();

                bytes_in = bin.read(buffer, 0, bufferSize);
            }
        }
        catch (Exception e) {

            e.printStackTrace();
        }
        finally {

            closeOutputStream(out);

            closeInputStream(bin);

            closeInputStream(in);
        }
    }


    /**
     * Overwrites dst with the bytes of src through file channels, creating dst first when it is
     * missing. IOExceptions are printed and not rethrown, so the method returns normally either
     * way.
     */
    public static void copyFile(File src, File dst) {

        FileChannel inChannel = null;

        FileChannel outChannel = null;

        FileInputStream fis = null;

        FileOutputStream fos = null;

        try {

            if (!dst.exists()) {

                dst.createNewFile();
            }

            fis = new FileInputStream(src);

            fos = new FileOutputStream(dst);

            inChannel = fis.getChannel();

            outChannel = fos.getChannel();

            // A single transferTo may move fewer bytes than asked for, so it is repeated until the
            // whole source is copied or nothing more moves.
            long size = inChannel.size();

            long position = 0;

            while (position < size) {

                long moved = inChannel.transferTo(position, size - position, outChannel);

                if (moved <= 0) {

                    break;
                }

                position += moved;
            }
        }
        catch (IOException ioe) {

            ioe.printStackTrace();
        }
        finally {

            closeOutputStream(fos);

            closeInputStream(fis);

            closeChannel(inChannel);

            closeChannel(outChannel);
        }
    }

    /**
     * Returns true for null or missing input and for an entry that is neither file nor directory,
     * which stays in place. Children are deleted depth-first; the first child that fails ends the
     * walk with false, leaving later siblings and the directory itself.
     */
    public static boolean deleteRecursively(File file){
        if(file == null || !file.exists()){
            return true;
        }

        if(file.isFile()){
            return file.delete();
        }

        if(!file.isDirectory()){
            return true;
        }

        File[] childFiles = file.listFiles();
        if(childFiles == null || childFiles.length == 0){
            return file.delete();
        }

        for(int i=0;i<childFiles.length;i++) {
            if(!deleteRecursively(childFiles[i])){
                return false;
            }
        }
        return file.delete();
    }

    /**
     * Null-safe close; an IOException is printed rather than thrown, so it can be called from
     * finally blocks, as the copy methods above do.
     */
    public static void closeSocket(Socket socket) {

        if (socket == null) {

            return;
        }

        try {

            socket.close();
        }
        catch (IOException e) {

            e.printStackTrace();
        }
    }

    public static void closeLocalSocket(LocalSocket socket) {

        if (socket == null) {

            return;
        }

        try {

            socket.close();
        }
        catch (IOException e) {

            e.printStackTrace();
        }
    }

    public static void closeChannel(FileChannel fc) {

        if (fc == null) {

            return;
        }

        try {

            fc.close();
        }
        catch (IOException e) {

            e.printStackTrace();
        }
    }


    public static void closeOutputStream(OutputStream os) {

        if (os == null) {

            return;
        }

        try {

            os.close();
        }
        catch (IOException e) {

            e.printStackTrace();
        }
    }


    public static void closeInputStream(InputStream is) {

        if (is == null) {

            return;
        }

        try {

            is.close();
        }
        catch (IOException e) {

            e.printStackTrace();
        }
    }


    public static void closeReader(Reader outMax) {

        if (outMax == null) {

            return;
        }

        try {

            outMax.close();
        }
        catch (IOException e) {

            e.printStackTrace();
        }
    }


    public static void closeRandomAccessFile(RandomAccessFile raf) {

        if (raf == null) {

            return;
        }

        try {

            raf.close();
        }
        catch (IOException e) {

            e.printStackTrace();
        }
    }



    /**
     * Builds a TreeNode tree under root with sizes. A non-directory root becomes one leaf carrying
     * its length. Otherwise each pass gives every directory in the newest level a child list and
     * its children a parent link, and sizes are filled in bottom-up as in computeSizes. With depth
     * 0 or less nothing is stacked, so the root returns with no children and no size set.
     */
    @TargetApi(value = Build.VERSION_CODES.GINGERBREAD)
    public static TreeNode buildTree(File root, int depth) {

        if (! root.isDirectory()) {

            TreeNode node = new TreeNode(root, false);

            node.setSize( root.length() );

            return node;
        }

        TreeNode ptz = new TreeNode(root, true);

        LinkedList<List<TreeNode>> stack = new LinkedList<List<TreeNode>>();

        List<TreeNode> top = new ArrayList<>();

        top.add(ptz);

        if (depth > 0) {

            stack.push(top);
        }

        int j = depth;

        // Runs at most depth times, so up to depth+1 levels are kept: the root plus depth levels
        // of descendants. A directory whose listing fails still gets an empty child list.
        LOOP1:
        while (j-- > 0) {

            List<TreeNode> leaders = stack.peek();

            if (leaders == null) {

                break;
            }

            List<TreeNode> followers = new ArrayList<>();

            for (TreeNode leader : leaders) {

                File leadFile = leader.getFile();

                if (leadFile.isDirectory()) {

                    File[] elements = leadFile.listFiles();

                    List<TreeNode> kids = new ArrayList<>();

                    if (elements != null) {

                        for (File kid : elements) {

                            TreeNode tnf = new TreeNode(kid, kid.isDirectory());

                            tnf.setParent(leader);

                            kids.add(tnf);
                        }
                    }

                    leader.setChildren(kids);

                    followers.addAll(kids);
                }
            }

            if (followers.isEmpty()) {

                break LOOP1;
            }

            stack.push(followers);
        }

        Map<File, Long> hmap = new HashMap<>();

        j = depth;

        while (! stack.isEmpty()) {

            List<TreeNode> list = stack.pop();

            for (TreeNode entry : list) {

                File ff = entry.getFile();

                long payload = 42;

                // The deepest level gets directorySize values, so a directory there reports its
                // whole subtree although its children are not in the tree. With depth 1, root's
                // children get directorySize values and root then sums them.
                if (j == depth) {

                    payload = directorySize(ff);
                }
                else {

                    if (ff.isDirectory()) {

                        long score = 0;

                        File[] subEntries = ff.listFiles();

                        if (subEntries != null) {

                            for (File fall : subEntries) {

                                long kidPayload = hmap.get(fall);

                                score += kidPayload;
                            }
                        }

                        payload = score;
                    }
                    else {

                        payload = ff.length();
                    }
                }

                entry.setSize(payload);

                hmap.put(ff, payload);
            }

            j--;
        }

        return ptz;
    }


}
