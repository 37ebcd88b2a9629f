/*
 * Local-only binder contract: the Stub registers itself under its descriptor, and asInterface
 * returns that same object, with no proxy for other processes.
 */
package com.belvenix.mgk.widget.medioplay;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface of SoundPlayerService, which runs in the app's own process: asInterface hands
 * back the service's own Stub.
 */
public interface ISoundPlayerService extends IInterface {

	/** Plays the list from its first entry. */
	void setFileInfo(List<Mp3Info> list) throws RemoteException;

	void start() throws RemoteException;

	void pause() throws RemoteException;

	void stop() throws RemoteException;

	boolean isPlaying() throws RemoteException;

	abstract class Stub extends Binder implements ISoundPlayerService {

		private static final String DESCRIPTOR = ISoundPlayerService.class.getName();

		public Stub() {
			// This registration lets queryLocalInterface find the Stub by DESCRIPTOR.
			attachInterface(this, DESCRIPTOR);
		}

		public static ISoundPlayerService asInterface(IBinder obj) {
			// For a binder from another process, queryLocalInterface gives null, so this returns
			// null there.
			return obj == null ? null : (ISoundPlayerService) obj.queryLocalInterface(DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
