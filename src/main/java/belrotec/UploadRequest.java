/*
 * Describes an upload as a TransInfo. Files to send are queued on the inherited upload list, and
 * an optional listener receives the server's response text from UploadThread.
 */
package belrotec;

import android.content.Context;

import com.anbase.downup.trans.TransInfo;
import com.anbase.downup.uploads.FileWrapper;

public class UploadRequest extends TransInfo
{
	

	
	public OnResultListener resultListener;
	
	public UploadRequest(Context context, String url) {
		super(context, url, 1);
	}

	public void addFile(String header, String title, String path, String type) {
		this.mRequestUploadFs.add(new FileWrapper(header, path, title, type));
	}

	public void setResultListener(OnResultListener resultListener) {
		this.resultListener = resultListener;
	}
	
	

	public interface OnResultListener {
		void onResult(String result);
	}
}
