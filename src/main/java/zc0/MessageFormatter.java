/*
 * Replaces each empty {} pair in a template with the next argument's toString, or with nothing for
 * a null argument, and copies all other text unchanged. format runs the loop over the arguments,
 * and each appendArgument call fills one pair and returns where the next search starts.
 */
package zc0;

import com.didi.sdk.tools.utils.TextUtil;

public class MessageFormatter {

    /**
     * An empty template gives "". With no arguments the template is returned as is, braces
     * included.
     */
    public static FormatLog format(String template, Object... args) {
        if (TextUtil.isEmpty(template)) {
            return new FormatLog("");
        } else if (args == null || args.length == 0) {
            return new FormatLog(template);
        } else {
            StringBuilder sb = new StringBuilder("");
            int ri = 0;
            int wi = 0;
            Throwable throwable = null;

            // For example, take "a {} b" with "x" and an exception. The first call writes "a x"
            // and returns 4. The second finds no brace, writes " b", returns -1 and ends the loop.
            for(int i = 0; i < args.length; ++i) {
                ri = appendArgument(sb, template, args[i], ri);
                if (ri < 0) {
                    break;
                }

                ++wi;
                // append the rest of the template after the last argument
                if (i == args.length - 1 && ri < template.length()) {
                    // When there are more pairs than arguments, the unused pairs are copied
                    // literally, so "{} {}" with "a" gives "a {}".
                    sb.append(template.substring(ri));
                }
            }

            // A trailing Throwable becomes the exception only if it did not fill a pair, that is,
            // when wi stayed below the argument count.
            if (args.length > wi && args[args.length - 1] instanceof Throwable) {
                throwable = (Throwable)args[args.length - 1];
            }

            return new FormatLog(sb.toString(), throwable);
        }
    }

    /**
     * Returns the index just past the filled pair. It returns -1 once no pair is left, after
     * copying any remaining text.
     */
    public static int appendArgument(StringBuilder sb, String template, Object argument, int from) {
        try {
            if (from >= template.length()) {
                return -1;
            } else {
                int start = template.indexOf("{", from);
                // A '{' as the final character cannot open a pair.
                if (start >= 0 && start != template.length() - 1) {
                    int end = template.indexOf("}", start + 1);
                    if (end < 0) {
                        sb.append(template.substring(from));
                        return -1;
                    } else {
                        sb.append(template.substring(from, start));
                        if (TextUtil.isEmpty(template.substring(start + 1, end))) {
                            sb.append(argument != null ? argument.toString() : "");
                            return end + 1;
                        } else {
                            // Braces with content are copied literally and the search resumes
                            // after the '{', so "{x} {}" with "a" gives "{x} a".
                            sb.append(template.substring(start, start + 1));
                            return appendArgument(sb, template, argument, start + 1);
                        }
                    }
                } else {
                    sb.append(template.substring(from));
                    return -1;
                }
            }
        } catch (Exception e) {
            // Any exception ends formatting as though no pair remained.
            return -1;
        }
    }
}
