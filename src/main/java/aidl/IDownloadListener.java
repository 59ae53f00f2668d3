/*
 * Carries download callbacks across a Binder connection. A caller holding an IBinder gets an
 * object from Stub.asInterface: the local object, or a Proxy when the binder lives in another
 * process. Each Proxy method packs its arguments into a Parcel and sends them under a fixed
 * transaction code. On the receiving side, Stub.onTransact checks the interface token, reads the
 * arguments back in the same order and calls the matching method of a Stub subclass. A
 * process-wide default implementation, kept in Proxy.sDefaultImpl, serves calls the remote side
 * reports unhandled.
 */
package aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDownloadListener extends IInterface
{
	void onProgress(long current, long total) throws RemoteException;
	void onFileDownloaded(String name, String path) throws RemoteException;
	void onError(String message, int code) throws RemoteException;
	public abstract static class Stub extends Binder implements IDownloadListener
	{
		public static final String DESCRIPTOR = "com.weltetor.speech.aidl.IDownloadListener";
		public static final int TRANSACTION_onFileDownloaded = 2;
		public static final int TRANSACTION_onError = 3;
		/**
		 * Proxy sends these codes and onTransact dispatches on them, so both ends must agree:
		 * onProgress is 1, onFileDownloaded 2, onError 3.
		 */
		public static final int TRANSACTION_onProgress = 1;
		public Stub()
		{
			// Registering this object under the descriptor lets queryLocalInterface in asInterface
			// return it directly within the same process, so no Parcel is built.
			attachInterface(this, "com.weltetor.speech.aidl.IDownloadListener");
		}
		public static IDownloadListener getDefaultImpl()
		{
			return aidl.IDownloadListener.Stub.Proxy.sDefaultImpl;
		}
		@Override
		public android.os.IBinder asBinder()
		{
			return this;
		}
		public static aidl.IDownloadListener asInterface(IBinder binder)
		{
			if(binder == null)
			{
				return null;
			}
			// A non-null local interface means the binder belongs to this process; otherwise a
			// Proxy wraps it and every call becomes a transaction.
			IInterface local = binder.queryLocalInterface("com.weltetor.speech.aidl.IDownloadListener");
			if(local != null && local instanceof aidl.IDownloadListener)
			{
				return (aidl.IDownloadListener)local;
			}
			return new aidl.IDownloadListener.Stub.Proxy(binder);
		}
		public static boolean setDefaultImpl(IDownloadListener impl)
		{
			// The default can be set only once: a second call or a null impl returns false and
			// leaves the first one in place.
			if(aidl.IDownloadListener.Stub.Proxy.sDefaultImpl == null)
			{
				if(impl != null)
				{
					aidl.IDownloadListener.Stub.Proxy.sDefaultImpl = impl;
					return true;
				}
				return false;
			}
			return false;
		}
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
		{
			switch (code)
			{
				case TRANSACTION_onFileDownloaded:
					// enforceInterface rejects a Parcel whose leading token, written by
					// writeInterfaceToken in Proxy, names another interface. The two strings are
					// then read in the order Proxy wrote them, name before path.
					data.enforceInterface("com.weltetor.speech.aidl.IDownloadListener");
					onFileDownloaded(data.readString(), data.readString());
					reply.writeNoException();
					return true;
				// INTERFACE_TRANSACTION asks for the descriptor and carries no token, so none is
				// enforced.
				case INTERFACE_TRANSACTION:
					reply.writeString("com.weltetor.speech.aidl.IDownloadListener");
					return true;
				case TRANSACTION_onProgress:
					data.enforceInterface("com.weltetor.speech.aidl.IDownloadListener");
					onProgress(data.readLong(), data.readLong());
					reply.writeNoException();
					return true;
				case TRANSACTION_onError:
					data.enforceInterface("com.weltetor.speech.aidl.IDownloadListener");
					onError(data.readString(), data.readInt());
					reply.writeNoException();
					return true;
			}
			// Codes not listed here go to Binder's own handling, which returns false for codes it
			// does not know; that false makes Proxy fall back to sDefaultImpl.
			return super.onTransact(code, data, reply, flags);
		}
		public static class Proxy implements IDownloadListener
		{
			public static IDownloadListener sDefaultImpl;
			public IBinder remote;
			public Proxy(IBinder binder)
			{
				remote = binder;
			}
			@Override
			public android.os.IBinder asBinder()
			{
				return remote;
			}
			public String getInterfaceDescriptor()
			{
				return "com.weltetor.speech.aidl.IDownloadListener";
			}
			@Override
			public void onFileDownloaded(String name, String path) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken("com.weltetor.speech.aidl.IDownloadListener");
					data.writeString(name);
					data.writeString(path);
					boolean status = remote.transact(TRANSACTION_onFileDownloaded, data, reply, 0);
					// falls back to the default implementation when the remote side does not handle the call
					if(!status && getDefaultImpl() != null)
					{
						getDefaultImpl().onFileDownloaded(name, path);
						return;
					}
					// readException rethrows on this side any exception the remote onTransact
					// wrote into reply; after writeNoException it returns quietly.
					reply.readException();
				}
				finally
				{
					// Both Parcels came from the Parcel.obtain pool and go back in finally,
					// including on the early default return and when an exception is thrown.
					reply.recycle();
					data.recycle();
				}
			}
			@Override
			public void onProgress(long current, long total) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken("com.weltetor.speech.aidl.IDownloadListener");
					data.writeLong(current);
					data.writeLong(total);
					boolean status = remote.transact(TRANSACTION_onProgress, data, reply, 0);
					if(!status && getDefaultImpl() != null)
					{
						getDefaultImpl().onProgress(current, total);
						return;
					}
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}
			@Override
			public void onError(String message, int code) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken("com.weltetor.speech.aidl.IDownloadListener");
					data.writeString(message);
					data.writeInt(code);
					boolean status = remote.transact(TRANSACTION_onError, data, reply, 0);
					if(!status && getDefaultImpl() != null)
					{
						getDefaultImpl().onError(message, code);
						return;
					}
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
	/**
	 * Every callback here does nothing, and asBinder returns null.
	 */
	class Default implements IDownloadListener
	{
		@Override
		public android.os.IBinder asBinder()
		{
			return null;
		}
		@Override
		public void onFileDownloaded(String name, String path) throws RemoteException
		{
		}
		@Override
		public void onProgress(long current, long total) throws RemoteException
		{
		}
		@Override
		public void onError(String message, int code) throws RemoteException
		{
		}
	}
}
