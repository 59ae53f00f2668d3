/*
 * Lets a client control a service over Binder: start it with four strings, stop it, and register a
 * download listener. Stub.asInterface turns an IBinder into either the local object or a Proxy.
 * The Proxy marshals each call into a Parcel under a transaction code, and Stub.onTransact on the
 * service side unpacks it and calls the Stub subclass. setDownloadListener sends the listener as a
 * binder, so the service receives an IDownloadListener through which it can call back into the
 * client. A default implementation, set once, serves calls that the remote side reports as
 * unhandled.
 */
package aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IService extends IInterface
{
	void stop() throws RemoteException;
	void start(String first, String second, String third, String fourth) throws RemoteException;
	void setDownloadListener(IDownloadListener listener) throws RemoteException;
	public abstract static class Stub extends Binder implements IService
	{
		public static final String DESCRIPTOR = "com.weltetor.speech.aidl.IService";
		public static final int TRANSACTION_stop = 2;
		public static final int TRANSACTION_start = 3;
		/**
		 * The codes are setDownloadListener 1, stop 2 and start 3; Proxy and onTransact must agree
		 * on each.
		 */
		public static final int TRANSACTION_setDownloadListener = 1;
		public Stub()
		{
			attachInterface(this, "com.weltetor.speech.aidl.IService");
		}
		public static IService getDefaultImpl()
		{
			return aidl.IService.Stub.Proxy.sDefaultImpl;
		}
		@Override
		public android.os.IBinder asBinder()
		{
			return this;
		}
		public static aidl.IService asInterface(IBinder binder)
		{
			if(binder == null)
			{
				return null;
			}
			IInterface local = binder.queryLocalInterface("com.weltetor.speech.aidl.IService");
			// A local hit skips marshalling; any other binder is wrapped in a Proxy.
			if(local != null && local instanceof aidl.IService)
			{
				return (aidl.IService)local;
			}
			return new aidl.IService.Stub.Proxy(binder);
		}
		public static boolean setDefaultImpl(IService impl)
		{
			// Only the first non-null impl is kept; any later call returns false.
			if(aidl.IService.Stub.Proxy.sDefaultImpl == null)
			{
				if(impl != null)
				{
					aidl.IService.Stub.Proxy.sDefaultImpl = impl;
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
				case TRANSACTION_start:
					data.enforceInterface("com.weltetor.speech.aidl.IService");
					// The four strings are read in parameter order, first to fourth, matching the
					// writeString order in Proxy.start. Reordering only one side would shift every
					// argument into the wrong parameter.
					start(data.readString(), data.readString(), data.readString(), data.readString());
					reply.writeNoException();
					return true;
				case TRANSACTION_stop:
					data.enforceInterface("com.weltetor.speech.aidl.IService");
					// stop carries nothing beyond the interface token, so only the token is
					// checked before the call.
					stop();
					reply.writeNoException();
					return true;
				case TRANSACTION_setDownloadListener:
					data.enforceInterface("com.weltetor.speech.aidl.IService");
					// The strong binder read here is the listener's binder written by Proxy.
					// asInterface turns a null binder into a null listener. Otherwise it gives the
					// service a Proxy to call back through, or the listener itself when both ends
					// share a process.
					setDownloadListener(aidl.IDownloadListener.Stub.asInterface(data.readStrongBinder()));
					reply.writeNoException();
					return true;
				case INTERFACE_TRANSACTION:
					reply.writeString("com.weltetor.speech.aidl.IService");
					return true;
			}
			return super.onTransact(code, data, reply, flags);
		}
		public static class Proxy implements IService
		{
			public static IService sDefaultImpl;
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
				return "com.weltetor.speech.aidl.IService";
			}
			@Override
			public void stop() throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken("com.weltetor.speech.aidl.IService");
					// Flags 0 makes the call synchronous: transact waits until the service's
					// onTransact returns and has filled reply.
					boolean status = remote.transact(TRANSACTION_stop, data, reply, 0);
					// falls back to the default implementation when the remote side does not handle the call
					if(!status && getDefaultImpl() != null)
					{
						getDefaultImpl().stop();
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
			public void start(String first, String second, String third, String fourth) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken("com.weltetor.speech.aidl.IService");
					data.writeString(first);
					data.writeString(second);
					data.writeString(third);
					data.writeString(fourth);
					boolean status = remote.transact(TRANSACTION_start, data, reply, 0);
					if(!status && getDefaultImpl() != null)
					{
						getDefaultImpl().start(first, second, third, fourth);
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
			public void setDownloadListener(aidl.IDownloadListener listener) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken("com.weltetor.speech.aidl.IService");
					// Only the listener's binder travels. A null listener is sent as a null
					// binder, which the receiving onTransact turns back into null.
					data.writeStrongBinder((listener != null ? listener.asBinder(): null));
					boolean status = remote.transact(TRANSACTION_setDownloadListener, data, reply, 0);
					if(!status && getDefaultImpl() != null)
					{
						getDefaultImpl().setDownloadListener(listener);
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
	 * This implementation ignores every call and has no binder, so asBinder returns null.
	 */
	class Default implements IService
	{
		@Override
		public android.os.IBinder asBinder()
		{
			return null;
		}
		@Override
		public void stop() throws RemoteException
		{
		}
		@Override
		public void start(String first, String second, String third, String fourth) throws RemoteException
		{
		}
		@Override
		public void setDownloadListener(aidl.IDownloadListener listener) throws RemoteException
		{
		}
	}
}
