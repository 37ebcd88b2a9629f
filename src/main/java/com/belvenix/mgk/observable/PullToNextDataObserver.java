/*
 * DataSetObserver subclass adding an onNewData method that does nothing unless a subclass
 * overrides it.
 */
package com.belvenix.mgk.observable;

import android.database.DataSetObserver;

public class PullToNextDataObserver extends DataSetObserver {
	
	public void onNewData(){
		
	}

}
