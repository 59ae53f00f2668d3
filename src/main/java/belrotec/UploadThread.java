/*
 * Writes an upload as a multipart/form-data request body and hands the server's reply to the
 * request's listener. addRequestHeaders declares the boundary from the shared TransInfo.
 * transferData then writes the form fields, the files and the trailing bytes in that order, and
 * checks the response. While files are copied, the TransInfo byte counters drive progress reports,
 * and each buffer is followed by a pause or cancel check.
 */
package belrotec;

import android.content.Context;
import android.util.Pair;

import com.anbase.downup.FLog;
import com.anbase.downup.HttpConnection;
import com.anbase.downup.HttpRequestBuilder;
import com.anbase.downup.StreamUtils;
import com.anbase.downup.trans.TransController;
import com.anbase.downup.trans.TransInfo;
import com.anbase.downup.trans.TransThread;
import com.anbase.downup.uploads.FileWrapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

public class UploadThread extends TransThread
{
	public static final int BUFFER_SIZE = 4096;

	public UploadThread(Context context, TransController request, TransInfo trans) {
		super(context, request, trans);
	}

	@Override
	public void addRequestHeaders(InnerState connFactory,
			HttpRequestBuilder builder) throws UnsupportedEncodingException
	{
		if (builder.getTransInfo().mRequestUploadFs.size() < 1)
		{
			builder.setHeader("Connection", "close");
		} else
		{
			builder.setHeader("Connection", "Keep-Alive");
		}
		
		builder.setHeader("ENCTYPE", "multipart/form-data");
		// The boundary named here must match the boundaryBytes written before every part of the
		// body, or the server cannot split it.
		builder.setHeader("Content-Type", "multipart/form-data; boundary=" + transInfo.boundary);
	}

	@Override
	public void transferData(State request,
			InnerState step,
			HttpConnection connection)
			throws StopRequestException,
			IOException, RetryException
	{
		OutputStream outputStream = null;
		outputStream = connection.getOutputStream();
		writeFields(outputStream);
		writeFiles(outputStream, request, step);
		// The trailing bytes close the multipart body, so they go after the last part and before
		// the response is read.
		byte[] lastbytes = transInfo.getTrailingBytes();
		outputStream.write(lastbytes, 0, lastbytes.length);
		handleResponse(connection);
	}

	public final long computeTotalBytes(List<FileWrapper> list) {
		long bytes = 0;
		for (FileWrapper fileWrapper : list)
		{
			bytes += fileWrapper.getLength();
		}
		return bytes;
	}

	/**
	 * Null is ignored and close failures are swallowed, so cleanup in a finally block cannot hide
	 * an exception that is already propagating.
	 */
	public final void closeQuietly(InputStream is)
	{
		if (is == null)
		{
			return;
		}
		try
		{
			is.close();
		} catch (Exception e)
		{
			
		}
	}

	public final void handleResponse(HttpConnection connection) throws IOException, StopRequestException {
		int statusCode = connection.getResponseCode();
		// 206 Partial Content or 200 OK
		if (statusCode != 206
				&& statusCode != 200)
		{
			// Any status other than 200 or 206 stops the transfer; a 500 reply, for example, gives
			// the message "http error 500".
			throw new StopRequestException(
					statusCode, "http error "
							+ statusCode);
		}

		// The cast requires this thread's TransInfo to be an UploadRequest; any other type throws
		// ClassCastException once the status check passes.
		UploadRequest upload = (UploadRequest) this.transInfo;
		if (upload.resultListener != null) {
			String response = StreamUtils.readToString(connection.getInputStream());
			upload.resultListener.onResult(response);
		}
		
	}

	public final void writeFiles(OutputStream outputStream
			, State state, InnerState step)
			throws IOException, StopRequestException
	{
		final List<FileWrapper> list = this.transInfo.mRequestUploadFs;
		final byte[] boundaryBytes = this.transInfo.boundaryBytes;
		// The total counts only file lengths, not fields or part headers; files of 1000 and 3000
		// bytes give 4000.
		this.transInfo.mTotalBytes = computeTotalBytes(list);
		for (FileWrapper fileWrapper : list)
		{
			outputStream.write(boundaryBytes, 0, boundaryBytes.length);
			final byte[] fileTitle = fileWrapper.getHeaderBytes();
			outputStream.write(fileTitle, 0, fileTitle.length);
			final InputStream inputStream = fileWrapper.openInputStream();
			final byte[] buffer = new byte[BUFFER_SIZE];
			int read = 0;
			try
			{
				while ((read = inputStream.read(buffer, 0, buffer.length)) > 0) 
				{
					outputStream.write(buffer, 0, read);
					this.transInfo.mCurrentBytes += read;
					reportProgress(this.transInfo, step);
					if(read > 0)
						state.mGotData = true;
					FLog.debug("TransManager", "upload " + this.transInfo.mCurrentBytes + " for "+this.transInfo.mUri);
					// This call may throw to abort in the middle of a file; the finally block
					// still closes the file stream.
					checkPausedOrCanceled();
				}
			} finally
			{
				closeQuietly(inputStream);
			}
		}
		
	}

	public final void writeFields(OutputStream outputStream) throws IOException {
		final List<Pair<String, String>> list = this.transInfo.getFields();
		final byte[] boundaryBytes = this.transInfo.boundaryBytes;
		if (!list.isEmpty())
		{
			for (Pair<String, String> pair : list)
			{
				outputStream.write(boundaryBytes, 0, boundaryBytes.length);
				final byte[] buffer = this.transInfo.getFieldBytes(pair.first, pair.second);
				outputStream.write(buffer, 0, buffer.length);
			}
		}
	}
	

}
