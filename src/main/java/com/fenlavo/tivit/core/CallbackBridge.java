/*
 * Session marker that only holds a reference to its owning session.
 */
package com.fenlavo.tivit.core;

import com.fenlavo.tivit.marker.SessionMarker;

final class CallbackBridge implements SessionMarker {

	final Session owner;

	CallbackBridge(Session owner) {
		this.owner = owner;
	}

}
