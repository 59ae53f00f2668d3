/*
 * A single-method callback that receives text through accept.
 */
package q30;

public interface TextListener {
	void accept(String text);
}
