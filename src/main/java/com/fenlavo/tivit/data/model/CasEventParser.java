/*
 * Splits a pipe-separated CAS event message into source, target and status, then adds zero, two or
 * three more fields as values according to the status; every failure surfaces as a
 * ResponseException.
 */
package com.fenlavo.tivit.data.model;

import com.fenlavo.tivit.constants.CASEvent;
import com.fenlavo.tivit.core.ErrorLog;

public final class CasEventParser implements MessageParser{

	@Override
	public Object parse(Object payload) throws ResponseException{
		try{
			String message = (String) payload;
			ErrorLog.logDebug();
			
			//read the event fields
			String[] comps = message.split("\\|");
			CASEvent event = new CASEvent();
			event.setSource(comps[0]);
			event.setTarget(comps[1]);
			event.setStatus(comps[2]);
			
			int status = Integer.parseInt(event.getStatus());
			// Status 2 needs five fields and status 3 needs six; a shorter message or any other
			// status ends in the catch below.
			switch(status){
			case 1:
				//no need to add parameters to the collection; done
				break;
			case 2:
				event.addValue(comps[3]);
				event.addValue(comps[4]);
				break;
			case 3:
				event.addValue(comps[3]);
				event.addValue(comps[4]);
				event.addValue(comps[5]);
				break;
			default:
				throw new ResponseException(
						"wrong event type:="+status);
			}
			return event;
		}catch(Exception ex){
			ErrorLog.logError();
			throw new ResponseException(ex.getMessage());
		}
	}

}
