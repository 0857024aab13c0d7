/*
 * Defines a Binder contract for update callbacks: a caller registers a callback and is later
 * notified with an integer status and a string payload. The nested Stub receives transactions and
 * dispatches them to the two abstract methods, while its private Proxy packs the same calls into
 * Parcels for a remote IBinder. asInterface picks between them, and a fallback set once is used
 * when a remote transact is not handled.
 */
package com.dorbebex.updater.upsdk.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface UpdateCallback extends IInterface {
    /**
     * Register callback
     *
     * @param callback UpdateCallback
     * @throws RemoteException
     */
    void registerCallback(UpdateCallback callback) throws RemoteException;

    /**
     * Update notification callback interface
     *
     * @param status The processing result
     * @param data   The result data
     * @throws RemoteException
     */
    void notifyResult(int status, String data) throws RemoteException;

    abstract class Stub extends Binder implements UpdateCallback {
        /**
         * Both ends must use the same descriptor: Proxy writes it as the interface token and
         * onTransact enforces it, so changing it breaks every peer built with the old value.
         */
        private static final java.lang.String DESCRIPTOR = "com.hihonor.updater.iface.UpdateCallback";
        static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 0);
        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION and must match the remote side, e.g.
         * notifyResult is FIRST_CALL_TRANSACTION + 1.
         */
        static final int TRANSACTION_notifyResult = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public Stub() {
            // attachInterface lets queryLocalInterface find this object, so asInterface in the
            // same process returns it directly instead of wrapping it in a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static UpdateCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iIn = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iIn != null && iIn instanceof UpdateCallback) {
                return (UpdateCallback) iIn;
            }
            else {
                return new Proxy(iBinder);
            }
        }

        public static UpdateCallback getDefaultImpl() {
            return UpdateCallback.Stub.Proxy.sDefaultImpl;
        }

        /**
         * A null impl leaves the fallback unset and returns false, so a later call can still
         * succeed; once one is set, any further call throws IllegalStateException.
         */
        public static boolean setDefaultImpl2(UpdateCallback impl) {
            if (UpdateCallback.Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            else if (impl != null) {
                UpdateCallback.Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // INTERFACE_TRANSACTION answers descriptor queries without calling the interface
                // methods.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // asInterface turns the incoming binder back into a callback: a null binder
                    // gives null, and a same-process binder gives the local object.
                    this.registerCallback(UpdateCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_notifyResult: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads in the order Proxy.notifyResult writes: the int status first, then the
                    // string.
                    this.notifyResult(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                }

                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements UpdateCallback {
            public static UpdateCallback sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public String getInterfaceDescriptor() {
                return UpdateCallback.Stub.DESCRIPTOR;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void registerCallback(UpdateCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    boolean _status = this.mRemote.transact(UpdateCallback.Stub.TRANSACTION_registerCallback, _data, _reply, 0);
                    // transact returns false when the remote side did not handle the code; the
                    // call then goes to the default implementation, if one is set, and the reply
                    // is not read.
                    if (!_status && UpdateCallback.Stub.getDefaultImpl() != null) {
                        UpdateCallback.Stub.getDefaultImpl().registerCallback(callback);
                        return;
                    }
                    // Rethrows any exception the remote side recorded in the reply.
                    _reply.readException();
                }
                finally {
                    // Both Parcels go back to the pool here, including after the early return or
                    // an exception.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void notifyResult(int status, String data) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(status);
                    _data.writeString(data);
                    boolean _status = this.mRemote.transact(UpdateCallback.Stub.TRANSACTION_notifyResult, _data, _reply, 0);
                    if (!_status && UpdateCallback.Stub.getDefaultImpl() != null) {
                        UpdateCallback.Stub.getDefaultImpl().notifyResult(status, data);
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * No-op implementation whose asBinder returns null, so it cannot be sent across processes.
     */
    class DefaultImpl implements UpdateCallback {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void registerCallback(UpdateCallback callback) throws RemoteException {

        }

        @Override
        public void notifyResult(int status, String data) throws RemoteException {

        }
    }
}
