/*
 * Appends the text of each listed log file to an existing target file, starting each block with a
 * separator line that names the source's absolute path. Each source gets its own reader and
 * appending writer, and both are closed in finally. An IO failure on one file is printed and the
 * loop moves on to the next entry.
 */
package t0;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class LogMerger {

    /**
     * 将各日志文件的内容追加到target文件
     * @param files--当前sdk所有的log文件
     * @param target--target文件
     */
    public static void merge(List<LogManager.LogEntry> files, File target) {

        // A null or missing target leaves everything untouched; the method never creates the
        // target.
        if (target != null && target.exists()) {

            for (int i = 0; i < files.size(); i++) {
                BufferedReader reader = null;
                FileWriter writer = null;
                File f = new File(files.get(i).getPath());
                // Entries whose path does not exist are skipped entirely, with no separator
                // written.
                if (f.exists()) {
                    try {
                        // No charset is given, so the reader and FileWriter both use the platform
                        // default encoding.
                        reader = new BufferedReader(new InputStreamReader(new FileInputStream(f)));
                        // Append mode keeps the target's earlier content and the blocks from files
                        // already merged.
                        writer = new FileWriter(target, true);
                        String line = "";
                        writer.append("======================以下日志内容来自："+f.getAbsolutePath()+"======================\n\n");
                        // readLine strips line terminators and each line gets "\n" back, so CRLF
                        // sources become LF and a last line without a newline gains one.
                        while ((line = reader.readLine()) != null) {
                            String content = line + "\n";
                            writer.append(content);
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // Reader and writer are closed in separate try blocks, so a failed close
                        // of one still closes the other; closing the writer flushes the appended
                        // text.
                        if(reader != null){
                            try {
                                reader.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }
                        if(writer != null){
                            try {
                                writer.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

    }
}
