/*
 * Holds one piece of synthesized audio with its position, progress and error details.
 */
package lx;

public class AudioChunk {
	public String serialNumber;
	public byte[] audioData;
	public int index;
	public int progress;
	public int errorNumber;
	public String errorMessage;
	public int totalLength;
}
